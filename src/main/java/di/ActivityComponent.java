/*
 * Builds the object graph for the application and supplies it to activities, fragments and
 * background work classes. A static Builder receives the application InjectTarget, and the private
 * constructor runs initialize, which fills the provider fields in dependency order from that one
 * input. When a(Object) is called with the application, injectMembers passes it several wc.e_2
 * values built from a class-keyed map of subcomponent-builder providers; the TV variant also
 * carries a map of five worker classes. Each nested subcomponent is an inner class, so when it
 * injects an activity, fragment or worker it calls get() on the outer component's shared provider
 * fields. The MainTV, TVSettings and Main subcomponents also hold providers bound to their own
 * activity.
 */
package di;

import bindings.ControllerBindings;
import cache.CacheCleanerWorkMembersInjector;
import channel.ChannelUpdateWorkMembersInjector;
import channel.InputMapper;
import com.pelreno.lemuroid.app.mobile.feature.game.GameActivity;
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.DosGamePadBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadComboTriggerBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadShortcutBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.main.MainActivity;
import com.pelreno.lemuroid.app.mobile.feature.main.MainStorageResetterProvider;
import com.pelreno.lemuroid.app.mobile.feature.main.MainViewModelFactoryProvider;
import com.pelreno.lemuroid.app.shared.game.ExternalGameLauncherActivity;
import com.pelreno.lemuroid.app.shared.game.GameLauncher;
import com.pelreno.lemuroid.app.shared.input.InputManager;
import com.pelreno.lemuroid.app.shared.library.CoreUpdateWork;
import com.pelreno.lemuroid.app.shared.library.LibraryIndexWork;
import com.pelreno.lemuroid.app.shared.savesync.SaveSyncWork;
import com.pelreno.lemuroid.app.shared.settings.StorageFrameworkPickerLauncher;
import com.pelreno.lemuroid.app.shared.settings.StorageResetter;
import com.pelreno.lemuroid.app.shared.storage.cache.CacheCleanerWork;
import com.pelreno.lemuroid.app.tv.channel.ChannelUpdateWork;
import com.pelreno.lemuroid.app.tv.favorites.TVFavoritesFragment;
import com.pelreno.lemuroid.app.tv.folderpicker.TVFolderPickerActivity;
import com.pelreno.lemuroid.app.tv.folderpicker.TVFolderPickerLauncher;
import com.pelreno.lemuroid.app.tv.game.TVGameActivity;
import com.pelreno.lemuroid.app.tv.gamemenu.TVGameMenuActivity;
import com.pelreno.lemuroid.app.tv.games.TVGamesFragment;
import com.pelreno.lemuroid.app.tv.home.TVHomeFragment;
import com.pelreno.lemuroid.app.tv.input.TVGamePadBindingActivity;
import com.pelreno.lemuroid.app.tv.input.TVGamePadShortcutBindingActivity;
import com.pelreno.lemuroid.app.tv.main.MainTVActivity;
import com.pelreno.lemuroid.app.tv.main.TVViewModelFactoryProvider;
import com.pelreno.lemuroid.app.tv.search.TVSearchFragment;
import com.pelreno.lemuroid.app.tv.settings.TVSettingsActivity;
import com.pelreno.lemuroid.app.tv.settings.TVSettingsDependenciesProvider;
import com.pelreno.lemuroid.app.tv.settings.TVSettingsStorageResetterProvider;
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase;
import com.pelreno.lemuroid.lib.saves.SavesManager;
import common.GameScreenSettings;
import common.StorageFrameworkPickerLauncherMembersInjector;
import controller.ControllerRepository;
import core.CoreLibrary;
import core.GameRepository;
import core.ResultCallback;
import database.RetrogradeDatabaseProvider;
import favorites.TVFavoritesFragmentMembersInjector;
import gameloader.GameActivityDependencies;
import gamemenu.GameMenuActivityMembersInjector;
import games.TVGamesFragmentMembersInjector;
import gamescreen.ExternalGameLauncherActivityMembersInjector;
import gamescreen.GameScreenMembersInjector;
import home.TVHomeFragmentMembersInjector;
import injection.BaseActivityMembersInjector;
import injection.BaseCompatActivityMembersInjector;
import input.DosGamePadBindingActivityMembersInjector;
import input.GamePadBindingActivityMembersInjector;
import input.GamePadShortcutBindingActivityMembersInjector;
import library.MainBindings;
import main.MainActivityMembersInjector;
import repository.SaveStateRepository;
import savestates.CoreConfig;
import savestates.SavesProvider;
import savesync.SaveSyncWorkMembersInjector;
import search.TVSearchFragmentMembersInjector;
import app.shader.NorveNexRepository;
import state.SaveStateHandler;
import sync.SaveManager;
import tv.MainTVActivityInjector;
import tv.TVFolderPickerActivityInjector;
import tv.TVFolderPickerLauncherInjector;
import tv.TVGameActivityInjector;
import tv.TVGameMenuActivityInjector;
import tv.TVGamePadBindingActivityInjector;
import tv.TVGamePadShortcutBindingActivityInjector;
import tv.TVSettingsActivityInjector;
import tvgamemenu.TVGameMenuActivityMembersInjector;
import tvinput.TVGamePadBindingActivityMembersInjector;
import tvinput.TVGamePadShortcutBindingActivityMembersInjector;
import tvmain.MainTVActivityMembersInjector;
import tvmain.TVFavoritesFragmentInjector;
import tvmain.TVGamesFragmentInjector;
import tvmain.TVHomeFragmentInjector;
import tvmain.TVSearchFragmentInjector;
import tvsettings.LoggerProvider;
import tvsettings.SaveDirectory;
import tvsettings.SettingsDependencies;
import tvsettings.TVSettingsFragment;
import tvsettings.TVSettingsFragmentInjector;
import tvsettings.TVSettingsFragmentMembersInjector;
import viewmodel.ViewModelFactory;
import work.CoreUpdateWorkMembersInjector;
import work.LibraryIndexWorkMembersInjector;

import java.util.Map;

// Dagger component wiring the application-wide providers and the Android injectors
// of every activity, fragment and worker.
public final class ActivityComponent implements AudioComponent {
    /**
     * Provider of the SaveStateHandler read by both game screens and by the SaveSync and
     * CacheCleaner workers; initialize builds it from the application provider, settingsRepository
     * and gamePadBindings, and controllerRepository is built on top of it.
     */
    private md.a_2 saveStateHandler;
    /**
     * Despite its name, this is the provider that every injection typed RetrogradeDatabase reads
     * (the four TV fragments, MainActivity, ExternalGameLauncherActivity and CoreUpdateWork);
     * DatabaseFactory builds it from the field named retrogradeDatabase, which wraps the
     * application.
     */
    private md.a_2 databaseHolder;
    /**
     * Built from the application provider and multiBindings; its only reader in this class is
     * mainBindings, so a change to its inputs reaches LibraryIndexWork and the game screen
     * dependencies through that field.
     */
    private md.a_2 workerFactory;
    private md.a_2 mainBindings;
    private md.a_2 loggerProvider;
    /**
     * Supplies the InputMapper that ChannelUpdateWork receives; WorkerFactory builds it from the
     * application provider, databaseHolder and coreOptions, so all three must be assigned before
     * it.
     */
    private md.a_2 inputMapper;
    private md.a_2 cacheCleanerBuilder;
    private md.a_2 storageFrameworkPickerBuilder;
    /**
     * Comes from HttpClientFactory.getInstance() with no inputs; gamePadBindings is its only
     * consumer in this class.
     */
    private md.a_2 inputDevices;
    /**
     * Cast to RetrogradeDatabaseProvider for MainActivity, MainTVActivity and
     * ExternalGameLauncherActivity; LibraryDaoFactory builds it from databaseHolder, and
     * gameLauncher takes it as one of its two inputs.
     */
    private md.a_2 retrogradeDatabaseProvider;
    private md.a_2 tvFolderPickerBuilder;
    private md.a_2 gameScreenSettings;
    /**
     * Built by PathFactory from the application and read by many later providers: saveManager,
     * pathResolver, saveStateRepository, savesManager, savesProvider, coreConfig,
     * dataStoreProvider, gameActivityDependencies, viewSettings and both activity-bound storage
     * resetters. Only StorageFrameworkPickerLauncher receives it directly, cast to
     * ControllerBindings.
     */
    private md.a_2 controllerBindings;
    /**
     * Holds yc.d_2.a applied to the application InjectTarget from the Builder, not a database. It
     * is the root input passed to most factories in initialize, and no injection site in this
     * class calls get() on it.
     */
    private md.a_2 retrogradeDatabase;
    private md.a_2 tvFolderPickerLauncherBuilder;
    private md.a_2 externalGameLauncherBuilder;
    private md.a_2 mainActivityBuilder;
    private md.a_2 coreUpdateBuilder;
    private md.a_2 dosGamePadBindingBuilder;
    /**
     * CoreLibrary provider built by TaskFactory from settingsRepository and pathResolver; injected
     * into MainActivity, ExternalGameLauncherActivity and CoreUpdateWork, and also the first input
     * of gameLauncher.
     */
    private md.a_2 coreLibrary;
    /**
     * Cast to SaveManager for MainActivity, TVHomeFragment, TVSettingsFragment and SaveSyncWork;
     * SchedulerFactory builds it from the application provider and controllerBindings.
     */
    private md.a_2 saveManager;
    /**
     * Although named for gamepad bindings, ApiClientFactory builds this from the application
     * provider and inputDevices, and saveStateHandler takes it as an input. Six injection sites
     * read it as a NorveNexRepository: GameMenu, TVGameMenu, Game, TVGame and Main activities, and
     * TVSettingsFragment.
     */
    private md.a_2 gamePadBindings;
    private md.a_2 savesManager;
    private md.a_2 savesProvider;
    private md.a_2 coreConfig;
    /**
     * Provider that CoreUpdateWork receives as a ResultCallback; PolicyFactory builds it from
     * controllerBindings and coreOptions, and nothing else here reads it.
     */
    private md.a_2 viewSettings;
    /**
     * Built by ProgressFactory from the application provider and coreOptions; its readers are the
     * two activity-bound view model factories, in MainSubcomponent and MainTVSubcomponent.
     */
    private md.a_2 saveStateManager;
    private md.a_2 saveDirectory;
    /**
     * Built by PreferencesFactory from the application provider and read by coreLibrary,
     * inputManager, saveStateHandler, gameRepository and gameScreenSettings; the two game screens
     * receive it through yc.b_2.a rather than through get().
     */
    private md.a_2 settingsRepository;
    private md.a_2 gameLauncher;
    private md.a_2 tvGameMenuBuilder;
    private md.a_2 tvGamePadBindingBuilder;
    private md.a_2 gameRepository;
    private md.a_2 fragmentFactory;
    private md.a_2 channelUpdateBuilder;
    private md.a_2 controllerRepository;
    private md.a_2 dataStoreProvider;
    /**
     * Holds the combination of fragmentFactory and dataStoreProvider assembled in initialize;
     * workerFactory is its only consumer.
     */
    private md.a_2 multiBindings;
    private md.a_2 workManagerProvider;
    private md.a_2 workManager;
    private md.a_2 mainTvBuilder;
    private md.a_2 tvGamePadShortcutBindingBuilder;
    private md.a_2 libraryIndexBuilder;
    private md.a_2 tvGameBuilder;
    private md.a_2 saveSyncBuilder;
    private md.a_2 tvSettingsBuilder;
    private md.a_2 saveStateRepository;
    private md.a_2 gamePadShortcutBindingBuilder;
    /**
     * Built by ClientFactory from controllerBindings; it feeds coreLibrary and
     * gameActivityDependencies and is not injected into any class directly.
     */
    private md.a_2 pathResolver;
    private md.a_2 gameBuilder;
    private md.a_2 gameViewModel;
    private md.a_2 gamePadComboTriggerBindingBuilder;
    private md.a_2 gamePadBindingBuilder;
    /**
     * InputManagerFactory builds this from the application provider and settingsRepository. It is
     * injected into both game screens, both game menus, MainActivity, TVSettingsFragment and every
     * binding and shortcut screen except the combo-trigger one, and it also feeds
     * controllerRepository and TVSettings' settingsDependencies.
     */
    private md.a_2 inputManager;
    /**
     * Comes from TimerFactory.getInstance() with no inputs; no injection site reads it, it only
     * feeds saveStateManager, inputMapper and viewSettings.
     */
    private md.a_2 coreOptions;
    private md.a_2 gameActivityDependencies;
    private md.a_2 gameMenuBuilder;

    /**
     * Entry point for building the component: returns a fresh Builder typed as
     * AudioComponent.Builder. The caller must hand it the application through c before calling
     * b(), or b() throws IllegalStateException.
     */
    public static AudioComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Injection entry for the application: the argument is cast to InjectTarget, so passing any
     * other type fails with ClassCastException before any injection happens.
     */
    @Override
    public void a(Object instance) {
        this.injectInstance((InjectTarget) instance);
    }

    /**
     * Reached only through Builder.b(), which has already rejected a missing application;
     * initialize reads builder.context once, so later calls to setContext on that Builder do not
     * change this component's root field.
     */
    private ActivityComponent(Builder builder) {
        this.initialize(builder);
    }

    /**
     * Maps each of the 17 activity and launcher classes to the provider of its subcomponent
     * builder; the 17 passed to c equals the number of g calls that follow. The providerMap
     * methods in MainTVSubcomponent and TVSettingsSubcomponent repeat these same 17 entries, so an
     * activity added here must be added there too to appear in their maps.
     */
    private Map activityMap() {
        return u8.j_2.c(17).g(
                MainActivity.class,
                this.mainActivityBuilder).g(ExternalGameLauncherActivity.class, this.externalGameLauncherBuilder)
                .g(GameActivity.class, this.gameBuilder).g(GameMenuActivity.class, this.gameMenuBuilder).g(
                        StorageFrameworkPickerLauncher.class,
                        this.storageFrameworkPickerBuilder).g(GamePadBindingActivity.class, this.gamePadBindingBuilder)
                .g(DosGamePadBindingActivity.class, this.dosGamePadBindingBuilder).g(GamePadShortcutBindingActivity.class, this.gamePadShortcutBindingBuilder)
                .g(GamePadComboTriggerBindingActivity.class, this.gamePadComboTriggerBindingBuilder).g(
                        MainTVActivity.class,
                        this.mainTvBuilder).g(TVGameActivity.class, this.tvGameBuilder).g(
                        TVGameMenuActivity.class,
                        this.tvGameMenuBuilder).g(TVFolderPickerLauncher.class, this.tvFolderPickerLauncherBuilder)
                .g(TVFolderPickerActivity.class, this.tvFolderPickerBuilder).g(
                        TVGamePadBindingActivity.class,
                        this.tvGamePadBindingBuilder).g(TVGamePadShortcutBindingActivity.class, this.tvGamePadShortcutBindingBuilder)
                .g(TVSettingsActivity.class, this.tvSettingsBuilder).a();
    }

    /**
     * Pairs the five background work classes with their builder providers in the order
     * LibraryIndex, SaveSync, ChannelUpdate, CoreUpdate, CacheCleaner. Only createTvViewModels
     * passes this map, and its result goes only to InjectionHelper.injectField in injectMembers.
     */
    private Map workerMap() {
        return u8.j_2.n(
                LibraryIndexWork.class,
                this.libraryIndexBuilder,
                SaveSyncWork.class,
                this.saveSyncBuilder,
                ChannelUpdateWork.class,
                this.channelUpdateBuilder,
                CoreUpdateWork.class,
                this.coreUpdateBuilder,
                CacheCleanerWork.class,
                this.cacheCleanerBuilder);
    }

    /**
     * Assigns every application-level field. The builder providers come first and read nothing;
     * the factory calls after them run in dependency order, because each create call reads the
     * current field values and a field read before its assignment would pass null.
     */
    private void initialize(Builder builder) {
        // Each get() returns a new MainActivity subcomponent builder. The builders in this block
        // are inner classes, so the subcomponents they produce read the outer fields assigned
        // further down at injection time, not at this point.
        this.mainActivityBuilder = new md.a_2() {
            @Override
            public SaveComponent.SaveComponentBuilder get() {
                return new MainSubcomponentBuilder();
            }
        };
        // The interface names in this block do not follow the activity names: Main uses
        // SaveComponent, this external launcher NetworkComponent, Game StorageComponent, the
        // storage picker SettingsComponent, DOS binding InputComponent and shortcut binding
        // GameLoaderComponent.
        this.externalGameLauncherBuilder = new md.a_2() {
            @Override
            public NetworkComponent.NetworkComponentBuilder get() {
                return new ExternalGameLauncherSubcomponentBuilder();
            }
        };
        this.gameBuilder = new md.a_2() {
            @Override
            public StorageComponent.StorageComponentBuilder get() {
                return new GameSubcomponentBuilder();
            }
        };
        this.gameMenuBuilder = new md.a_2() {
            @Override
            public GameMenuComponent.GameMenuComponentBuilder get() {
                return new GameMenuSubcomponentBuilder();
            }
        };
        this.storageFrameworkPickerBuilder = new md.a_2() {
            @Override
            public SettingsComponent.SettingsComponentBuilder get() {
                return new StorageFrameworkPickerLauncherSubcomponentBuilder();
            }
        };
        this.gamePadBindingBuilder = new md.a_2() {
            @Override
            public GamePadBindingComponent.GamePadBindingComponentBuilder get() {
                return new GamePadBindingSubcomponentBuilder();
            }
        };
        this.dosGamePadBindingBuilder = new md.a_2() {
            @Override
            public InputComponent.InputComponentBuilder get() {
                return new DosGamePadBindingSubcomponentBuilder();
            }
        };
        this.gamePadShortcutBindingBuilder = new md.a_2() {
            @Override
            public GameLoaderComponent.GameLoaderComponentBuilder get() {
                return new GamePadShortcutBindingSubcomponentBuilder();
            }
        };
        this.gamePadComboTriggerBindingBuilder = new md.a_2() {
            @Override
            public GamePadComboTriggerBindingComponent.GamePadComboTriggerBindingComponentBuilder get() {
                return new GamePadComboTriggerBindingSubcomponentBuilder();
            }
        };
        // From here the TV activities use their own injector interfaces; the MainTV and TVSettings
        // builders produce subcomponents that build extra providers of their own from the activity
        // set on them.
        this.mainTvBuilder = new md.a_2() {
            @Override
            public MainTVActivityInjector.Builder get() {
                return new MainTVSubcomponentBuilder();
            }
        };
        this.tvGameBuilder = new md.a_2() {
            @Override
            public TVGameActivityInjector.Builder get() {
                return new TVGameSubcomponentBuilder();
            }
        };
        this.tvGameMenuBuilder = new md.a_2() {
            @Override
            public TVGameMenuActivityInjector.Builder get() {
                return new TVGameMenuSubcomponentBuilder();
            }
        };
        this.tvFolderPickerLauncherBuilder = new md.a_2() {
            @Override
            public TVFolderPickerLauncherInjector.Builder get() {
                return new TVFolderPickerLauncherSubcomponentBuilder();
            }
        };
        this.tvFolderPickerBuilder = new md.a_2() {
            @Override
            public TVFolderPickerActivityInjector.Builder get() {
                return new TVFolderPickerSubcomponentBuilder();
            }
        };
        this.tvGamePadBindingBuilder = new md.a_2() {
            @Override
            public TVGamePadBindingActivityInjector.Builder get() {
                return new TVGamePadBindingSubcomponentBuilder();
            }
        };
        this.tvGamePadShortcutBindingBuilder = new md.a_2() {
            @Override
            public TVGamePadShortcutBindingActivityInjector.Builder get() {
                return new TVGamePadShortcutBindingSubcomponentBuilder();
            }
        };
        this.tvSettingsBuilder = new md.a_2() {
            @Override
            public TVSettingsActivityInjector.Builder get() {
                return new TVSettingsSubcomponentBuilder();
            }
        };
        // The five worker builder providers below are reached only through workerMap; none of them
        // appears in activityMap or either providerMap.
        this.libraryIndexBuilder = new md.a_2() {
            @Override
            public LibraryIndexWork.Injector.Builder get() {
                return new LibraryIndexSubcomponentBuilder();
            }
        };
        this.saveSyncBuilder = new md.a_2() {
            @Override
            public SaveSyncWork.Injector.Builder get() {
                return new SaveSyncSubcomponentBuilder();
            }
        };
        this.channelUpdateBuilder = new md.a_2() {
            @Override
            public ChannelUpdateWork.Injector.Builder get() {
                return new ChannelUpdateSubcomponentBuilder();
            }
        };
        this.coreUpdateBuilder = new md.a_2() {
            @Override
            public CoreUpdateWork.Injector.Builder get() {
                return new CoreUpdateSubcomponentBuilder();
            }
        };
        this.cacheCleanerBuilder = new md.a_2() {
            @Override
            public CacheCleanerWork.Injector.Builder get() {
                return new CacheCleanerSubcomponentBuilder();
            }
        };
        // Root of the graph: the application taken from the Builder, passed to yc.d_2.a and stored
        // in the field named retrogradeDatabase. The Builder has already rejected a missing
        // application before this constructor runs.
        this.retrogradeDatabase = yc.d_2.a(builder.context);
        // databaseHolder is read next by LibraryDaoFactory and later by mainBindings,
        // gameActivityDependencies and inputMapper, so moving this line below any of those would
        // hand them null.
        this.databaseHolder = yc.b_2.b(DatabaseFactory.create(this.retrogradeDatabase));
        this.retrogradeDatabaseProvider = yc.b_2.b(LibraryDaoFactory.create(this.databaseHolder));
        // controllerBindings is built this early because saveManager, pathResolver,
        // saveStateRepository and the three saves providers all take it as input.
        this.controllerBindings = yc.b_2.b(PathFactory.create(this.retrogradeDatabase));
        this.saveManager = yc.b_2.b(SchedulerFactory.create(this.retrogradeDatabase, this.controllerBindings));
        // coreOptions takes no inputs; it sits just before saveStateManager, the first factory
        // that reads it.
        this.coreOptions = yc.b_2.b(TimerFactory.getInstance());
        this.saveStateManager = yc.b_2.b(ProgressFactory.create(this.retrogradeDatabase, this.coreOptions));
        this.settingsRepository = yc.b_2.b(PreferencesFactory.create(this.retrogradeDatabase));
        this.pathResolver = yc.b_2.b(ClientFactory.create(this.controllerBindings));
        // Needs settingsRepository and pathResolver from the lines above, and gameLauncher on the
        // next line reads coreLibrary in turn, so the chain runs from the application through
        // controllerBindings, pathResolver and coreLibrary to gameLauncher.
        this.coreLibrary = yc.b_2.b(TaskFactory.create(this.settingsRepository, this.pathResolver));
        this.gameLauncher = yc.b_2.b(GameLauncherFactory.create(this.coreLibrary, this.retrogradeDatabaseProvider));
        this.saveStateRepository = yc.b_2.b(HandlerFactory.create(this.controllerBindings));
        this.inputManager = yc.b_2.b(InputManagerFactory.create(this.retrogradeDatabase, this.settingsRepository));
        this.inputDevices = yc.b_2.b(HttpClientFactory.getInstance());
        // gamePadBindings must be assigned here, after inputDevices and before saveStateHandler on
        // the next line, which reads it.
        this.gamePadBindings = yc.b_2.b(ApiClientFactory.create(this.retrogradeDatabase, this.inputDevices));
        this.saveStateHandler = yc.b_2.b(ConfigFactory.create(this.retrogradeDatabase, this.settingsRepository, this.gamePadBindings));
        this.savesManager = yc.b_2.b(SavesFactory.create(this.controllerBindings));
        this.savesProvider = yc.b_2.b(SaveSyncFactory.create(this.controllerBindings));
        this.coreConfig = yc.b_2.b(SaveStoreFactory.create(this.controllerBindings));
        this.gameRepository = yc.b_2.b(LoggerFactory.create(this.settingsRepository));
        this.fragmentFactory = yc.b_2.b(ContextStoreFactory.create(this.retrogradeDatabase));
        this.dataStoreProvider = yc.b_2.b(DataStoreFactory.create(this.retrogradeDatabase, this.controllerBindings));
        // Collects fragmentFactory and dataStoreProvider, both assigned on the two lines above,
        // into one value; the leading 2 equals the number of .a calls that follow.
        this.multiBindings = yc.f_2.a(2, 0).a(this.fragmentFactory).a(this.dataStoreProvider).b();
        // workerFactory reads multiBindings and so cannot move above the previous line.
        this.workerFactory = yc.b_2.b(WorkerFactoryProvider.create(this.retrogradeDatabase, this.multiBindings));
        this.workManager = yc.b_2.b(CoreServiceFactory.create(this.retrogradeDatabase));
        // workManagerProvider is built solely from workManager on the line above; both are
        // assigned before mainBindings, which reads only the provider.
        this.workManagerProvider = yc.b_2.b(WorkManagerProviderFactory.create(this.workManager));
        // mainBindings joins four earlier providers, databaseHolder, workerFactory,
        // workManagerProvider and saveStateRepository, so it must follow all of them;
        // LibraryIndexWork and gameActivityDependencies read it.
        this.mainBindings = yc.b_2.b(RepositoryFactory.create(this.databaseHolder, this.workerFactory, this.workManagerProvider, this.saveStateRepository));
        this.gameViewModel = yc.b_2.b(SaveManagerFactory.create(this.coreConfig, this.savesManager));
        // The widest factory call: nine providers, each assigned above, combine into the
        // GameActivityDependencies that both game screens receive, so this line must stay below
        // mainBindings and gameViewModel.
        this.gameActivityDependencies = yc.b_2.b(GameActivityDependenciesFactory.create(this.mainBindings, this.savesManager, this.coreConfig, this.gameRepository, this.databaseHolder,
                this.gameViewModel, this.controllerBindings, this.saveStateRepository, this.pathResolver));
        this.gameScreenSettings = yc.b_2.b(TaskRunnerFactory.create(this.settingsRepository));
        // controllerRepository depends on saveStateHandler and inputManager, both assigned
        // earlier, and is injected only into the two game screens.
        this.controllerRepository = yc.b_2.b(ControllerFactory.create(this.retrogradeDatabase, this.saveStateHandler, this.inputManager));
        // saveDirectory is built by RetryFactory from saveStateRepository alone, and
        // TVSettingsFragment is its only reader.
        this.saveDirectory = yc.b_2.b(RetryFactory.create(this.saveStateRepository));
        // loggerProvider takes no inputs; TVSettingsFragment is its only reader, cast to
        // LoggerProvider.
        this.loggerProvider = yc.b_2.b(DefaultPolicyFactory.getInstance());
        this.inputMapper = yc.b_2.b(WorkerFactory.create(this.retrogradeDatabase, this.databaseHolder, this.coreOptions));
        // Placed last because no other field depends on it; CoreUpdateWork reads it as a
        // ResultCallback.
        this.viewSettings = yc.b_2.b(PolicyFactory.create(this.controllerBindings, this.coreOptions));
    }

    /**
     * Public typed form of a(Object); the instance returned by injectMembers is discarded.
     */
    public void injectInstance(InjectTarget application) {
        this.injectMembers(application);
    }

    /**
     * Hands the application seven injector values, five through wc.d_2, one through xc.c_2 and one
     * through InjectionHelper.injectField, in the order shown; wc.d_2.f receives only the
     * application. Each create method passes activityMap's current result to wc.f_2.a when it is
     * called here.
     */
    private InjectTarget injectMembers(InjectTarget application) {
        wc.d_2.a(application, this.createMainViewModels());
        wc.d_2.b(application, this.createGameViewModels());
        wc.d_2.d(application, this.createGameMenuViewModels());
        wc.d_2.e(application, this.createDialogViewModels());
        wc.d_2.c(application, this.createLibraryViewModels());
        wc.d_2.f(application);
        xc.c_2.a(application, this.createSettingsViewModels());
        // The only value in this sequence built with the worker map, since createTvViewModels is
        // the only creator that passes workerMap.
        InjectionHelper.injectField(
                application,
                this.createTvViewModels());
        return application;
    }

    /**
     * Despite the name, no view model is created: like createGameViewModels,
     * createLibraryViewModels, createGameMenuViewModels, createSettingsViewModels and
     * createDialogViewModels, this passes activityMap and three u8.j_2.k() results to wc.f_2.a, so
     * those six differ only in name.
     */
    private wc.e_2 createMainViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
    }

    private wc.e_2 createGameViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
    }

    private wc.e_2 createLibraryViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
    }

    private wc.e_2 createGameMenuViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
    }

    /**
     * Most activity subcomponents read this method for their support fragment injector and
     * createGameMenuViewModels for their fragment injector; since the two bodies match, both
     * values come from identical arguments.
     */
    private wc.e_2 createSettingsViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
    }

    /**
     * Differs from the other six creators only in the third argument, which is workerMap instead
     * of u8.j_2.k(); a new worker class reaches injectMembers only through this method.
     */
    private wc.e_2 createTvViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), this.workerMap(), u8.j_2.k());
    }

    private wc.e_2 createDialogViewModels() {
        return wc.f_2.a(this.activityMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
    }

    /**
     * Injects GameMenuActivity; it keeps no fields of its own and ignores the builder passed to
     * its constructor.
     */
    private final class GameMenuSubcomponent implements GameMenuComponent {
        private GameMenuSubcomponent(GameMenuSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((GameMenuActivity) instance);
        }

        public void inject(GameMenuActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * Sets the two injector values first, then four services fetched from the outer providers
         * at the time of this call. GameMenuActivity, like MainActivity, goes through
         * BaseCompatActivityMembersInjector rather than BaseActivityMembersInjector.
         */
        private GameMenuActivity injectInstance(GameMenuActivity activity) {
            BaseCompatActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseCompatActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            GameMenuActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            GameMenuActivityMembersInjector.injectSavesManager(activity, (SavesManager) ActivityComponent.this.savesManager.get());
            GameMenuActivityMembersInjector.injectSavesProvider(activity, (SavesProvider) ActivityComponent.this.savesProvider.get());
            // The value comes from gamePadBindings and is cast to NorveNexRepository. A
            // provider yielding any other type would fail here with ClassCastException.
            GameMenuActivityMembersInjector.injectNorveNexRepository(activity, (NorveNexRepository) ActivityComponent.this.gamePadBindings.get());
            return activity;
        }
    }

    /**
     * Injects StorageFrameworkPickerLauncher, which receives ControllerBindings besides the two
     * injector values; it keeps no fields and ignores its builder.
     */
    private final class StorageFrameworkPickerLauncherSubcomponent implements SettingsComponent {
        private StorageFrameworkPickerLauncherSubcomponent(StorageFrameworkPickerLauncherSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((StorageFrameworkPickerLauncher) instance);
        }

        public void inject(StorageFrameworkPickerLauncher launcher) {
            this.injectInstance(launcher);
        }

        private StorageFrameworkPickerLauncher injectInstance(StorageFrameworkPickerLauncher launcher) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(launcher, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(launcher, ActivityComponent.this.createGameMenuViewModels());
            StorageFrameworkPickerLauncherMembersInjector.injectControllerBindings(launcher, (ControllerBindings) ActivityComponent.this.controllerBindings.get());
            return launcher;
        }
    }

    /**
     * Builder handed out by storageFrameworkPickerBuilder; c takes the launcher as Object, so a
     * value of another type fails with ClassCastException in c rather than in b().
     */
    private final class StorageFrameworkPickerLauncherSubcomponentBuilder extends SettingsComponent.SettingsComponentBuilder {
        private StorageFrameworkPickerLauncher launcher;

        private StorageFrameworkPickerLauncherSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setLauncher((StorageFrameworkPickerLauncher) instance);
        }

        /**
         * Rejects an unset launcher with IllegalStateException naming the class; otherwise each
         * call makes a new subcomponent. The subcomponent never reads the stored launcher, so
         * injection acts on whatever instance is later passed to its a(Object).
         */
        @Override
        public SettingsComponent b() {
            if (this.launcher == null) {
                throw new IllegalStateException(StorageFrameworkPickerLauncher.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new StorageFrameworkPickerLauncherSubcomponent(this);
            }
        }

        /**
         * Stores the launcher after passing it through yc.e_2.a; a second call replaces the
         * earlier value.
         */
        public void setLauncher(StorageFrameworkPickerLauncher launcher) {
            this.launcher = (StorageFrameworkPickerLauncher) yc.e_2.a(launcher);
        }
    }

    /**
     * Injects GamePadBindingActivity with the two injector values and the shared InputManager;
     * like the other subcomponents without fields, it ignores its builder.
     */
    private final class GamePadBindingSubcomponent implements GamePadBindingComponent {
        private GamePadBindingSubcomponent(GamePadBindingSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((GamePadBindingActivity) instance);
        }

        public void inject(GamePadBindingActivity activity) {
            this.injectInstance(activity);
        }

        private GamePadBindingActivity injectInstance(GamePadBindingActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            GamePadBindingActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            return activity;
        }
    }

    /**
     * Builder handed out by gamePadBindingBuilder; set-then-build contract: c casts and stores the
     * activity, b() refuses to build while it is still null.
     */
    private final class GamePadBindingSubcomponentBuilder extends GamePadBindingComponent.GamePadBindingComponentBuilder {
        private GamePadBindingActivity activity;

        private GamePadBindingSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((GamePadBindingActivity) instance);
        }

        /**
         * Each successful call creates a separate GamePadBindingSubcomponent, but all of them read
         * the same outer providers, so they inject the same InputManager provider.
         */
        @Override
        public GamePadBindingComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(GamePadBindingActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new GamePadBindingSubcomponent(this);
            }
        }

        public void setActivity(GamePadBindingActivity activity) {
            this.activity = (GamePadBindingActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects DosGamePadBindingActivity through an InputComponent, with the two injector values
     * and InputManager, the same set as the plain gamepad binding screen.
     */
    private final class DosGamePadBindingSubcomponent implements InputComponent {
        private DosGamePadBindingSubcomponent(DosGamePadBindingSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((DosGamePadBindingActivity) instance);
        }

        public void inject(DosGamePadBindingActivity activity) {
            this.injectInstance(activity);
        }

        private DosGamePadBindingActivity injectInstance(DosGamePadBindingActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            DosGamePadBindingActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            return activity;
        }
    }

    /**
     * Builder returned by dosGamePadBindingBuilder; the activity stored by c or setActivity only
     * gates b() and is not passed on to the subcomponent.
     */
    private final class DosGamePadBindingSubcomponentBuilder extends InputComponent.InputComponentBuilder {
        private DosGamePadBindingActivity activity;

        private DosGamePadBindingSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((DosGamePadBindingActivity) instance);
        }

        @Override
        public InputComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(DosGamePadBindingActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new DosGamePadBindingSubcomponent(this);
            }
        }

        public void setActivity(DosGamePadBindingActivity activity) {
            this.activity = (DosGamePadBindingActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects GamePadShortcutBindingActivity through a GameLoaderComponent; the services match the
     * other binding screens: two injector values and InputManager.
     */
    private final class GamePadShortcutBindingSubcomponent implements GameLoaderComponent {
        private GamePadShortcutBindingSubcomponent(GamePadShortcutBindingSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((GamePadShortcutBindingActivity) instance);
        }

        public void inject(GamePadShortcutBindingActivity activity) {
            this.injectInstance(activity);
        }

        private GamePadShortcutBindingActivity injectInstance(GamePadShortcutBindingActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            GamePadShortcutBindingActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            return activity;
        }
    }

    /**
     * Builder returned by gamePadShortcutBindingBuilder; b() throws IllegalStateException naming
     * GamePadShortcutBindingActivity when c or setActivity has not been called with an activity.
     */
    private final class GamePadShortcutBindingSubcomponentBuilder extends GameLoaderComponent.GameLoaderComponentBuilder {
        private GamePadShortcutBindingActivity activity;

        private GamePadShortcutBindingSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((GamePadShortcutBindingActivity) instance);
        }

        @Override
        public GameLoaderComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(GamePadShortcutBindingActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new GamePadShortcutBindingSubcomponent(this);
            }
        }

        public void setActivity(GamePadShortcutBindingActivity activity) {
            this.activity = (GamePadShortcutBindingActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects GamePadComboTriggerBindingActivity with the two injector values alone; unlike the
     * other binding screens it receives no InputManager.
     */
    private final class GamePadComboTriggerBindingSubcomponent implements GamePadComboTriggerBindingComponent {
        private GamePadComboTriggerBindingSubcomponent(GamePadComboTriggerBindingSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((GamePadComboTriggerBindingActivity) instance);
        }

        public void inject(GamePadComboTriggerBindingActivity activity) {
            this.injectInstance(activity);
        }

        private GamePadComboTriggerBindingActivity injectInstance(GamePadComboTriggerBindingActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            return activity;
        }
    }

    /**
     * Builder returned by gamePadComboTriggerBindingBuilder; a wrong argument type to c fails with
     * ClassCastException before anything is stored.
     */
    private final class GamePadComboTriggerBindingSubcomponentBuilder extends GamePadComboTriggerBindingComponent.GamePadComboTriggerBindingComponentBuilder {
        private GamePadComboTriggerBindingActivity activity;

        private GamePadComboTriggerBindingSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((GamePadComboTriggerBindingActivity) instance);
        }

        @Override
        public GamePadComboTriggerBindingComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(GamePadComboTriggerBindingActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new GamePadComboTriggerBindingSubcomponent(this);
            }
        }

        public void setActivity(GamePadComboTriggerBindingActivity activity) {
            this.activity = (GamePadComboTriggerBindingActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Subcomponent for MainTVActivity that, unlike the field-less ones, keeps six providers of its
     * own: the activity, a view model factory built from it, and builders for four TV fragments.
     * The fragment subcomponents are inner classes of this one, so they share its
     * viewModelFactory.
     */
    private final class MainTVSubcomponent implements MainTVActivityInjector {
        private md.a_2 activityInstance;
        private md.a_2 viewModelFactory;
        private md.a_2 tvHomeFragmentBuilder;
        private md.a_2 tvGamesFragmentBuilder;
        private md.a_2 tvSearchFragmentBuilder;
        private md.a_2 tvFavoritesFragmentBuilder;

        private MainTVSubcomponent(MainTVSubcomponentBuilder builder) {
            this.initialize(builder);
        }

        @Override
        public void a(Object instance) {
            this.inject((MainTVActivity) instance);
        }

        /**
         * Fills the four fragment builder providers first, then wraps builder.activity and builds
         * viewModelFactory; the factory call reads activityInstance, so that assignment must stay
         * first of the two.
         */
        private void initialize(final MainTVSubcomponentBuilder builder) {
            this.tvHomeFragmentBuilder = new md.a_2() {
                @Override
                public TVHomeFragmentInjector.Builder get() {
                    return new TVHomeFragmentSubcomponentBuilder();
                }
            };
            this.tvGamesFragmentBuilder = new md.a_2() {
                @Override
                public TVGamesFragmentInjector.Builder get() {
                    return new TVGamesFragmentSubcomponentBuilder();
                }
            };
            this.tvSearchFragmentBuilder = new md.a_2() {
                @Override
                public TVSearchFragmentInjector.Builder get() {
                    return new TVSearchFragmentSubcomponentBuilder();
                }
            };
            this.tvFavoritesFragmentBuilder = new md.a_2() {
                @Override
                public TVFavoritesFragmentInjector.Builder get() {
                    return new TVFavoritesFragmentSubcomponentBuilder();
                }
            };
            // Unlike the field-less subcomponents, this one does use the activity set on its
            // builder; MainTVSubcomponentBuilder.b() has already checked that it is not null.
            this.activityInstance = yc.d_2.a(builder.activity);
            // One factory per MainTV subcomponent: it combines that activity with databaseHolder,
            // saveStateManager and gameLauncher from the outer component, and all four fragment
            // subcomponents read this same field.
            this.viewModelFactory = yc.b_2.b(TVViewModelFactoryProvider.create(this.activityInstance, ActivityComponent.this.databaseHolder, ActivityComponent.this.saveStateManager,
                    ActivityComponent.this.gameLauncher));
        }

        public void inject(MainTVActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * The activity gets injector values built from providerMap rather than the outer
         * activityMap, and providerMap is the only map here containing the four TV fragment
         * classes; it also receives the RetrogradeDatabaseProvider.
         */
        private MainTVActivity injectInstance(MainTVActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, this.createPrimaryViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, this.createSecondaryViewModels());
            MainTVActivityMembersInjector.injectRetrogradeDatabaseProvider(activity, (RetrogradeDatabaseProvider) ActivityComponent.this.retrogradeDatabaseProvider.get());
            return activity;
        }

        /**
         * Identical to createSecondaryViewModels: both pass providerMap and three u8.j_2.k()
         * results to wc.f_2.a.
         */
        private wc.e_2 createPrimaryViewModels() {
            return wc.f_2.a(this.providerMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
        }

        private wc.e_2 createSecondaryViewModels() {
            return wc.f_2.a(this.providerMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
        }

        /**
         * Repeats the 17 activity entries of the outer activityMap and adds this subcomponent's
         * four fragment builders, giving the 21 passed to c; the fragment entries read this
         * instance's fields, so each MainTV subcomponent yields its own map.
         */
        private Map providerMap() {
            return u8.j_2.c(21).g(
                    MainActivity.class,
                    ActivityComponent.this.mainActivityBuilder).g(ExternalGameLauncherActivity.class, ActivityComponent.this.externalGameLauncherBuilder)
                    .g(GameActivity.class, ActivityComponent.this.gameBuilder).g(GameMenuActivity.class, ActivityComponent.this.gameMenuBuilder).g(
                            StorageFrameworkPickerLauncher.class,
                            ActivityComponent.this.storageFrameworkPickerBuilder).g(GamePadBindingActivity.class, ActivityComponent.this.gamePadBindingBuilder)
                    .g(DosGamePadBindingActivity.class, ActivityComponent.this.dosGamePadBindingBuilder).g(GamePadShortcutBindingActivity.class, ActivityComponent.this.gamePadShortcutBindingBuilder)
                    .g(GamePadComboTriggerBindingActivity.class, ActivityComponent.this.gamePadComboTriggerBindingBuilder).g(
                            MainTVActivity.class,
                            ActivityComponent.this.mainTvBuilder).g(TVGameActivity.class, ActivityComponent.this.tvGameBuilder).g(
                            TVGameMenuActivity.class,
                            ActivityComponent.this.tvGameMenuBuilder).g(TVFolderPickerLauncher.class, ActivityComponent.this.tvFolderPickerLauncherBuilder)
                    .g(TVFolderPickerActivity.class, ActivityComponent.this.tvFolderPickerBuilder).g(
                            TVGamePadBindingActivity.class,
                            ActivityComponent.this.tvGamePadBindingBuilder).g(
                            TVGamePadShortcutBindingActivity.class,
                            ActivityComponent.this.tvGamePadShortcutBindingBuilder).g(
                            TVSettingsActivity.class,
                            ActivityComponent.this.tvSettingsBuilder).g(TVHomeFragment.class, this.tvHomeFragmentBuilder).g(
                            TVGamesFragment.class,
                            this.tvGamesFragmentBuilder).g(TVSearchFragment.class, this.tvSearchFragmentBuilder).g(
                            TVFavoritesFragment.class,
                            this.tvFavoritesFragmentBuilder).a();
        }

        /**
         * Injects TVFavoritesFragment with the outer databaseHolder value as RetrogradeDatabase
         * and the enclosing MainTV subcomponent's view model factory.
         */
        private final class TVFavoritesFragmentSubcomponent implements TVFavoritesFragmentInjector {
            private TVFavoritesFragmentSubcomponent(TVFavoritesFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void a(Object instance) {
                this.inject((TVFavoritesFragment) instance);
            }

            public void inject(TVFavoritesFragment fragment) {
                this.injectInstance(fragment);
            }

            private TVFavoritesFragment injectInstance(TVFavoritesFragment fragment) {
                TVFavoritesFragmentMembersInjector.injectRetrogradeDatabase(fragment, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
                TVFavoritesFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) MainTVSubcomponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * Returned by each get() on tvFavoritesFragmentBuilder; b() creates the fragment
         * subcomponent through MainTVSubcomponent.this, tying it to that activity's view model
         * factory.
         */
        private final class TVFavoritesFragmentSubcomponentBuilder extends TVFavoritesFragmentInjector.Builder {
            private TVFavoritesFragment fragment;

            private TVFavoritesFragmentSubcomponentBuilder() {
            }

            @Override
            public void c(Object instance) {
                this.setFragment((TVFavoritesFragment) instance);
            }

            /**
             * Throws IllegalStateException naming TVFavoritesFragment when no fragment was set;
             * the fragment stored here is not handed to the subcomponent.
             */
            @Override
            public TVFavoritesFragmentInjector b() {
                if (this.fragment == null) {
                    throw new IllegalStateException(TVFavoritesFragment.class.getCanonicalName() + " must be set");
                } else {
                    return MainTVSubcomponent.this.new TVFavoritesFragmentSubcomponent(this);
                }
            }

            public void setFragment(TVFavoritesFragment fragment) {
                this.fragment = (TVFavoritesFragment) yc.e_2.a(fragment);
            }
        }

        /**
         * Injects TVSearchFragment with the same two values as the favorites fragment:
         * RetrogradeDatabase from databaseHolder and this MainTV subcomponent's view model
         * factory.
         */
        private final class TVSearchFragmentSubcomponent implements TVSearchFragmentInjector {
            private TVSearchFragmentSubcomponent(TVSearchFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void a(Object instance) {
                this.inject((TVSearchFragment) instance);
            }

            public void inject(TVSearchFragment fragment) {
                this.injectInstance(fragment);
            }

            private TVSearchFragment injectInstance(TVSearchFragment fragment) {
                TVSearchFragmentMembersInjector.injectRetrogradeDatabase(fragment, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
                TVSearchFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) MainTVSubcomponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * Builder returned by tvSearchFragmentBuilder; c casts its Object argument to
         * TVSearchFragment, so a different fragment type fails there with ClassCastException.
         */
        private final class TVSearchFragmentSubcomponentBuilder extends TVSearchFragmentInjector.Builder {
            private TVSearchFragment fragment;

            private TVSearchFragmentSubcomponentBuilder() {
            }

            @Override
            public void c(Object instance) {
                this.setFragment((TVSearchFragment) instance);
            }

            @Override
            public TVSearchFragmentInjector b() {
                if (this.fragment == null) {
                    throw new IllegalStateException(TVSearchFragment.class.getCanonicalName() + " must be set");
                } else {
                    return MainTVSubcomponent.this.new TVSearchFragmentSubcomponent(this);
                }
            }

            public void setFragment(TVSearchFragment fragment) {
                this.fragment = (TVSearchFragment) yc.e_2.a(fragment);
            }
        }

        /**
         * Injects TVGamesFragment with RetrogradeDatabase and the enclosing MainTV view model
         * factory, the same pair the search and favorites fragments get.
         */
        private final class TVGamesFragmentSubcomponent implements TVGamesFragmentInjector {
            private TVGamesFragmentSubcomponent(TVGamesFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void a(Object instance) {
                this.inject((TVGamesFragment) instance);
            }

            public void inject(TVGamesFragment fragment) {
                this.injectInstance(fragment);
            }

            private TVGamesFragment injectInstance(TVGamesFragment fragment) {
                TVGamesFragmentMembersInjector.injectRetrogradeDatabase(fragment, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
                TVGamesFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) MainTVSubcomponent.this.viewModelFactory.get());
                return fragment;
            }
        }

        /**
         * Builder returned by tvGamesFragmentBuilder; each successful b() creates a new fragment
         * subcomponent bound to the same enclosing MainTV subcomponent.
         */
        private final class TVGamesFragmentSubcomponentBuilder extends TVGamesFragmentInjector.Builder {
            private TVGamesFragment fragment;

            private TVGamesFragmentSubcomponentBuilder() {
            }

            @Override
            public void c(Object instance) {
                this.setFragment((TVGamesFragment) instance);
            }

            @Override
            public TVGamesFragmentInjector b() {
                if (this.fragment == null) {
                    throw new IllegalStateException(TVGamesFragment.class.getCanonicalName() + " must be set");
                } else {
                    return MainTVSubcomponent.this.new TVGamesFragmentSubcomponent(this);
                }
            }

            public void setFragment(TVGamesFragment fragment) {
                this.fragment = (TVGamesFragment) yc.e_2.a(fragment);
            }
        }

        /**
         * Injects TVHomeFragment; of the four TV fragments it is the only one that also receives
         * SaveManager.
         */
        private final class TVHomeFragmentSubcomponent implements TVHomeFragmentInjector {
            private TVHomeFragmentSubcomponent(TVHomeFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void a(Object instance) {
                this.inject((TVHomeFragment) instance);
            }

            public void inject(TVHomeFragment fragment) {
                this.injectInstance(fragment);
            }

            private TVHomeFragment injectInstance(TVHomeFragment fragment) {
                TVHomeFragmentMembersInjector.injectRetrogradeDatabase(fragment, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
                TVHomeFragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) MainTVSubcomponent.this.viewModelFactory.get());
                // SaveManager comes from the outer component, so the home fragment shares it with
                // MainActivity, TVSettingsFragment and SaveSyncWork.
                TVHomeFragmentMembersInjector.injectSaveManager(fragment, (SaveManager) ActivityComponent.this.saveManager.get());
                return fragment;
            }
        }

        /**
         * Builder returned by tvHomeFragmentBuilder; b() throws IllegalStateException naming
         * TVHomeFragment while the fragment is still unset.
         */
        private final class TVHomeFragmentSubcomponentBuilder extends TVHomeFragmentInjector.Builder {
            private TVHomeFragment fragment;

            private TVHomeFragmentSubcomponentBuilder() {
            }

            @Override
            public void c(Object instance) {
                this.setFragment((TVHomeFragment) instance);
            }

            @Override
            public TVHomeFragmentInjector b() {
                if (this.fragment == null) {
                    throw new IllegalStateException(TVHomeFragment.class.getCanonicalName() + " must be set");
                } else {
                    return MainTVSubcomponent.this.new TVHomeFragmentSubcomponent(this);
                }
            }

            public void setFragment(TVHomeFragment fragment) {
                this.fragment = (TVHomeFragment) yc.e_2.a(fragment);
            }
        }
    }

    /**
     * Builder for MainTVSubcomponent; the activity set here is read by
     * MainTVSubcomponent.initialize and becomes the source of its view model factory.
     */
    private final class MainTVSubcomponentBuilder extends MainTVActivityInjector.Builder {
        private MainTVActivity activity;

        private MainTVSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((MainTVActivity) instance);
        }

        /**
         * The null check matters more here than for the field-less subcomponents, because
         * MainTVSubcomponent.initialize reads builder.activity to build activityInstance and
         * viewModelFactory.
         */
        @Override
        public MainTVActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(MainTVActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new MainTVSubcomponent(this);
            }
        }

        public void setActivity(MainTVActivity activity) {
            this.activity = (MainTVActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Per-activity subcomponent for TVSettingsActivity holding its activity, a storage resetter,
     * settings dependencies and the TVSettingsFragment builder provider; the activity itself only
     * receives the two injector values, while the fragment receives the services.
     */
    private final class TVSettingsSubcomponent implements TVSettingsActivityInjector {
        private md.a_2 activityInstance;
        private md.a_2 storageResetter;
        private md.a_2 settingsDependencies;
        private md.a_2 settingsFragmentBuilder;

        private TVSettingsSubcomponent(TVSettingsSubcomponentBuilder builder) {
            this.initialize(builder);
        }

        @Override
        public void a(Object instance) {
            this.inject((TVSettingsActivity) instance);
        }

        /**
         * Assigns the fragment builder provider, then activityInstance, then the two providers;
         * storageResetter reads activityInstance, so the wrap of builder.activity must come before
         * it.
         */
        private void initialize(final TVSettingsSubcomponentBuilder builder) {
            this.settingsFragmentBuilder = new md.a_2() {
                @Override
                public TVSettingsFragmentInjector.Builder get() {
                    return new TVSettingsFragmentSubcomponentBuilder();
                }
            };
            this.activityInstance = yc.d_2.a(builder.activity);
            // The storage resetter is bound to this TVSettingsActivity and to the outer
            // controllerBindings, so each TVSettings subcomponent builds its own resetter
            // provider.
            this.storageResetter = yc.b_2.b(TVSettingsStorageResetterProvider.create(this.activityInstance, ActivityComponent.this.controllerBindings));
            // settingsDependencies reads only the outer inputManager, yet it is rebuilt for each
            // TVSettings subcomponent instead of living in the outer component.
            this.settingsDependencies = yc.b_2.b(TVSettingsDependenciesProvider.create(ActivityComponent.this.inputManager));
        }

        public void inject(TVSettingsActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * Only the two injector values are set here; both come from this subcomponent's
         * providerMap, whose keys include TVSettingsFragment.
         */
        private TVSettingsActivity injectInstance(TVSettingsActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, this.createPrimaryViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, this.createSecondaryViewModels());
            return activity;
        }

        private wc.e_2 createPrimaryViewModels() {
            return wc.f_2.a(this.providerMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
        }

        private wc.e_2 createSecondaryViewModels() {
            return wc.f_2.a(this.providerMap(), u8.j_2.k(), u8.j_2.k(), u8.j_2.k());
        }

        /**
         * The 17 outer activity entries plus TVSettingsFragment, 18 in total, matching the count
         * passed to c; an activity added to the outer activityMap must also be added here to
         * appear in this map.
         */
        private Map providerMap() {
            return u8.j_2.c(18).g(MainActivity.class, ActivityComponent.this.mainActivityBuilder).g(ExternalGameLauncherActivity.class, ActivityComponent.this.externalGameLauncherBuilder)
                    .g(GameActivity.class, ActivityComponent.this.gameBuilder).g(GameMenuActivity.class, ActivityComponent.this.gameMenuBuilder).g(
                            StorageFrameworkPickerLauncher.class,
                            ActivityComponent.this.storageFrameworkPickerBuilder).g(GamePadBindingActivity.class, ActivityComponent.this.gamePadBindingBuilder)
                    .g(DosGamePadBindingActivity.class, ActivityComponent.this.dosGamePadBindingBuilder).g(GamePadShortcutBindingActivity.class, ActivityComponent.this.gamePadShortcutBindingBuilder)
                    .g(GamePadComboTriggerBindingActivity.class, ActivityComponent.this.gamePadComboTriggerBindingBuilder).g(
                            MainTVActivity.class,
                            ActivityComponent.this.mainTvBuilder).g(TVGameActivity.class, ActivityComponent.this.tvGameBuilder).g(
                            TVGameMenuActivity.class,
                            ActivityComponent.this.tvGameMenuBuilder).g(TVFolderPickerLauncher.class, ActivityComponent.this.tvFolderPickerLauncherBuilder)
                    .g(TVFolderPickerActivity.class, ActivityComponent.this.tvFolderPickerBuilder).g(
                            TVGamePadBindingActivity.class,
                            ActivityComponent.this.tvGamePadBindingBuilder).g(
                            TVGamePadShortcutBindingActivity.class,
                            ActivityComponent.this.tvGamePadShortcutBindingBuilder).g(
                            TVSettingsActivity.class,
                            ActivityComponent.this.tvSettingsBuilder).g(TVSettingsFragment.class, this.settingsFragmentBuilder).a();
        }

        /**
         * Injects TVSettingsFragment with seven values: two from this TVSettings subcomponent,
         * storageResetter and settingsDependencies, and five from the outer component.
         */
        private final class TVSettingsFragmentSubcomponent implements TVSettingsFragmentInjector {
            private TVSettingsFragmentSubcomponent(TVSettingsFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void a(Object instance) {
                this.inject((TVSettingsFragment) instance);
            }

            public void inject(TVSettingsFragment fragment) {
                this.injectInstance(fragment);
            }

            /**
             * The storage resetter is the one bound to the activity held by this subcomponent, so
             * a fragment injected here uses that activity's resetter; saveDirectory comes from
             * RetryFactory over saveStateRepository.
             */
            private TVSettingsFragment injectInstance(TVSettingsFragment fragment) {
                TVSettingsFragmentMembersInjector.injectStorageResetter(fragment, (StorageResetter) TVSettingsSubcomponent.this.storageResetter.get());
                TVSettingsFragmentMembersInjector.injectSaveDirectory(fragment, (SaveDirectory) ActivityComponent.this.saveDirectory.get());
                TVSettingsFragmentMembersInjector.injectSettingsDependencies(fragment, (SettingsDependencies) TVSettingsSubcomponent.this.settingsDependencies.get());
                TVSettingsFragmentMembersInjector.injectInputManager(fragment, (InputManager) ActivityComponent.this.inputManager.get());
                TVSettingsFragmentMembersInjector.injectLoggerProvider(fragment, (LoggerProvider) ActivityComponent.this.loggerProvider.get());
                TVSettingsFragmentMembersInjector.injectSaveManager(fragment, (SaveManager) ActivityComponent.this.saveManager.get());
                TVSettingsFragmentMembersInjector.injectNorveNexRepository(fragment, (NorveNexRepository) ActivityComponent.this.gamePadBindings.get());
                return fragment;
            }
        }

        /**
         * Builder returned by settingsFragmentBuilder; b() creates the fragment subcomponent
         * through TVSettingsSubcomponent.this, so it reaches that instance's resetter and
         * dependencies.
         */
        private final class TVSettingsFragmentSubcomponentBuilder extends TVSettingsFragmentInjector.Builder {
            private TVSettingsFragment fragment;

            private TVSettingsFragmentSubcomponentBuilder() {
            }

            @Override
            public void c(Object instance) {
                this.setFragment((TVSettingsFragment) instance);
            }

            /**
             * Throws IllegalStateException naming TVSettingsFragment when no fragment was set;
             * otherwise each call returns a new fragment subcomponent.
             */
            @Override
            public TVSettingsFragmentInjector b() {
                if (this.fragment == null) {
                    throw new IllegalStateException(TVSettingsFragment.class.getCanonicalName() + " must be set");
                } else {
                    return TVSettingsSubcomponent.this.new TVSettingsFragmentSubcomponent(this);
                }
            }

            public void setFragment(TVSettingsFragment fragment) {
                this.fragment = (TVSettingsFragment) yc.e_2.a(fragment);
            }
        }
    }

    /**
     * Builder for TVSettingsSubcomponent; its activity is read during the subcomponent's
     * initialize and becomes activityInstance.
     */
    private final class TVSettingsSubcomponentBuilder extends TVSettingsActivityInjector.Builder {
        private TVSettingsActivity activity;

        private TVSettingsSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((TVSettingsActivity) instance);
        }

        /**
         * The null check protects TVSettingsSubcomponent.initialize, which reads builder.activity
         * to build activityInstance and the storage resetter.
         */
        @Override
        public TVSettingsActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(TVSettingsActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVSettingsSubcomponent(this);
            }
        }

        public void setActivity(TVSettingsActivity activity) {
            this.activity = (TVSettingsActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects TVGamePadShortcutBindingActivity with the two injector values and InputManager, the
     * same set as the non-TV shortcut screen but through its own injector interface.
     */
    private final class TVGamePadShortcutBindingSubcomponent implements TVGamePadShortcutBindingActivityInjector {
        private TVGamePadShortcutBindingSubcomponent(TVGamePadShortcutBindingSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((TVGamePadShortcutBindingActivity) instance);
        }

        public void inject(TVGamePadShortcutBindingActivity activity) {
            this.injectInstance(activity);
        }

        private TVGamePadShortcutBindingActivity injectInstance(TVGamePadShortcutBindingActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            TVGamePadShortcutBindingActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            return activity;
        }
    }

    /**
     * Builder returned by tvGamePadShortcutBindingBuilder; a wrong type given to c fails with
     * ClassCastException, a missing activity fails in b() with IllegalStateException.
     */
    private final class TVGamePadShortcutBindingSubcomponentBuilder extends TVGamePadShortcutBindingActivityInjector.Builder {
        private TVGamePadShortcutBindingActivity activity;

        private TVGamePadShortcutBindingSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((TVGamePadShortcutBindingActivity) instance);
        }

        @Override
        public TVGamePadShortcutBindingActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(TVGamePadShortcutBindingActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVGamePadShortcutBindingSubcomponent(this);
            }
        }

        public void setActivity(TVGamePadShortcutBindingActivity activity) {
            this.activity = (TVGamePadShortcutBindingActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects TVGamePadBindingActivity with the two injector values and InputManager; it ignores
     * its builder.
     */
    private final class TVGamePadBindingSubcomponent implements TVGamePadBindingActivityInjector {
        private TVGamePadBindingSubcomponent(TVGamePadBindingSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((TVGamePadBindingActivity) instance);
        }

        public void inject(TVGamePadBindingActivity activity) {
            this.injectInstance(activity);
        }

        private TVGamePadBindingActivity injectInstance(TVGamePadBindingActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            TVGamePadBindingActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            return activity;
        }
    }

    /**
     * Builder returned by tvGamePadBindingBuilder; the stored activity only gates b() and is not
     * passed on.
     */
    private final class TVGamePadBindingSubcomponentBuilder extends TVGamePadBindingActivityInjector.Builder {
        private TVGamePadBindingActivity activity;

        private TVGamePadBindingSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((TVGamePadBindingActivity) instance);
        }

        @Override
        public TVGamePadBindingActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(TVGamePadBindingActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVGamePadBindingSubcomponent(this);
            }
        }

        public void setActivity(TVGamePadBindingActivity activity) {
            this.activity = (TVGamePadBindingActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects TVFolderPickerActivity with the two injector values alone; no service from the outer
     * component is fetched.
     */
    private final class TVFolderPickerSubcomponent implements TVFolderPickerActivityInjector {
        private TVFolderPickerSubcomponent(TVFolderPickerSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((TVFolderPickerActivity) instance);
        }

        public void inject(TVFolderPickerActivity activity) {
            this.injectInstance(activity);
        }

        private TVFolderPickerActivity injectInstance(TVFolderPickerActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            return activity;
        }
    }

    /**
     * Builder returned by tvFolderPickerBuilder; each successful b() yields a new subcomponent
     * that reads nothing from the builder.
     */
    private final class TVFolderPickerSubcomponentBuilder extends TVFolderPickerActivityInjector.Builder {
        private TVFolderPickerActivity activity;

        private TVFolderPickerSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((TVFolderPickerActivity) instance);
        }

        @Override
        public TVFolderPickerActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(TVFolderPickerActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVFolderPickerSubcomponent(this);
            }
        }

        public void setActivity(TVFolderPickerActivity activity) {
            this.activity = (TVFolderPickerActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects TVFolderPickerLauncher with the two injector values alone, unlike
     * StorageFrameworkPickerLauncher, which also receives ControllerBindings.
     */
    private final class TVFolderPickerLauncherSubcomponent implements TVFolderPickerLauncherInjector {
        private TVFolderPickerLauncherSubcomponent(TVFolderPickerLauncherSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((TVFolderPickerLauncher) instance);
        }

        public void inject(TVFolderPickerLauncher launcher) {
            this.injectInstance(launcher);
        }

        private TVFolderPickerLauncher injectInstance(TVFolderPickerLauncher launcher) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(launcher, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(launcher, ActivityComponent.this.createGameMenuViewModels());
            return launcher;
        }
    }

    /**
     * Builder returned by tvFolderPickerLauncherBuilder; its setter is named setLauncher but
     * follows the same contract as the activity builders.
     */
    private final class TVFolderPickerLauncherSubcomponentBuilder extends TVFolderPickerLauncherInjector.Builder {
        private TVFolderPickerLauncher launcher;

        private TVFolderPickerLauncherSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setLauncher((TVFolderPickerLauncher) instance);
        }

        @Override
        public TVFolderPickerLauncherInjector b() {
            if (this.launcher == null) {
                throw new IllegalStateException(TVFolderPickerLauncher.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVFolderPickerLauncherSubcomponent(this);
            }
        }

        /**
         * Replaces any launcher set earlier; the value passes through yc.e_2.a before the cast.
         */
        public void setLauncher(TVFolderPickerLauncher launcher) {
            this.launcher = (TVFolderPickerLauncher) yc.e_2.a(launcher);
        }
    }

    /**
     * Injects TVGameMenuActivity with the same four services as GameMenuActivity, in a different
     * order, and through BaseActivityMembersInjector rather than the compat injector.
     */
    private final class TVGameMenuSubcomponent implements TVGameMenuActivityInjector {
        private TVGameMenuSubcomponent(TVGameMenuSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((TVGameMenuActivity) instance);
        }

        public void inject(TVGameMenuActivity activity) {
            this.injectInstance(activity);
        }

        private TVGameMenuActivity injectInstance(TVGameMenuActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            TVGameMenuActivityMembersInjector.injectSavesManager(activity, (SavesManager) ActivityComponent.this.savesManager.get());
            TVGameMenuActivityMembersInjector.injectSavesProvider(activity, (SavesProvider) ActivityComponent.this.savesProvider.get());
            TVGameMenuActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            TVGameMenuActivityMembersInjector.injectNorveNexRepository(activity, (NorveNexRepository) ActivityComponent.this.gamePadBindings.get());
            return activity;
        }
    }

    /**
     * Builder returned by tvGameMenuBuilder; b() throws IllegalStateException naming
     * TVGameMenuActivity while the activity is unset.
     */
    private final class TVGameMenuSubcomponentBuilder extends TVGameMenuActivityInjector.Builder {
        private TVGameMenuActivity activity;

        private TVGameMenuSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((TVGameMenuActivity) instance);
        }

        @Override
        public TVGameMenuActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(TVGameMenuActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVGameMenuSubcomponent(this);
            }
        }

        public void setActivity(TVGameMenuActivity activity) {
            this.activity = (TVGameMenuActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects TVGameActivity with the same game screen services as GameActivity, through
     * GameScreenMembersInjector.
     */
    private final class TVGameSubcomponent implements TVGameActivityInjector {
        private TVGameSubcomponent(TVGameSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((TVGameActivity) instance);
        }

        public void inject(TVGameActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * Same eleven services as GameActivity in the same order, after the two injector values;
         * keeping the two lists alike keeps both game screens injected the same way.
         */
        private TVGameActivity injectInstance(TVGameActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            GameScreenMembersInjector.injectSaveStateHandler(activity, (SaveStateHandler) ActivityComponent.this.saveStateHandler.get());
            GameScreenMembersInjector.injectSavesManager(activity, (SavesManager) ActivityComponent.this.savesManager.get());
            GameScreenMembersInjector.injectSavesProvider(activity, (SavesProvider) ActivityComponent.this.savesProvider.get());
            GameScreenMembersInjector.injectCoreConfig(activity, (CoreConfig) ActivityComponent.this.coreConfig.get());
            GameScreenMembersInjector.injectGameRepository(activity, (GameRepository) ActivityComponent.this.gameRepository.get());
            GameScreenMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            GameScreenMembersInjector.injectGameActivityDependencies(activity, (GameActivityDependencies) ActivityComponent.this.gameActivityDependencies.get());
            GameScreenMembersInjector.injectGameScreenSettings(activity, (GameScreenSettings) ActivityComponent.this.gameScreenSettings.get());
            GameScreenMembersInjector.injectControllerRepository(activity, (ControllerRepository) ActivityComponent.this.controllerRepository.get());
            // The only argument in this method not obtained by get(): the settingsRepository
            // provider itself goes through yc.b_2.a, and GameActivity's subcomponent does the
            // same.
            GameScreenMembersInjector.injectSettingsRepository(activity, yc.b_2.a(ActivityComponent.this.settingsRepository));
            GameScreenMembersInjector.injectNorveNexRepository(activity, (NorveNexRepository) ActivityComponent.this.gamePadBindings.get());
            return activity;
        }
    }

    /**
     * Builder returned by tvGameBuilder; the activity it stores is only checked in b() and not
     * handed to TVGameSubcomponent.
     */
    private final class TVGameSubcomponentBuilder extends TVGameActivityInjector.Builder {
        private TVGameActivity activity;

        private TVGameSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((TVGameActivity) instance);
        }

        @Override
        public TVGameActivityInjector b() {
            if (this.activity == null) {
                throw new IllegalStateException(TVGameActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new TVGameSubcomponent(this);
            }
        }

        public void setActivity(TVGameActivity activity) {
            this.activity = (TVGameActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects LibraryIndexWork with MainBindings alone; it is reached through workerMap, not
     * through any activity map.
     */
    private final class LibraryIndexSubcomponent implements LibraryIndexWork.Injector {
        private LibraryIndexSubcomponent(LibraryIndexSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((LibraryIndexWork) instance);
        }

        public void inject(LibraryIndexWork work) {
            this.injectInstance(work);
        }

        private LibraryIndexWork injectInstance(LibraryIndexWork work) {
            LibraryIndexWorkMembersInjector.injectMainBindings(work, (MainBindings) ActivityComponent.this.mainBindings.get());
            return work;
        }
    }

    /**
     * Builder returned by libraryIndexBuilder; b() checks only that a work instance was set before
     * building.
     */
    private final class LibraryIndexSubcomponentBuilder extends LibraryIndexWork.Injector.Builder {
        private LibraryIndexWork work;

        private LibraryIndexSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setWork((LibraryIndexWork) instance);
        }

        @Override
        public LibraryIndexWork.Injector b() {
            if (this.work == null) {
                throw new IllegalStateException(LibraryIndexWork.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new LibraryIndexSubcomponent(this);
            }
        }

        public void setWork(LibraryIndexWork work) {
            this.work = (LibraryIndexWork) yc.e_2.a(work);
        }
    }

    /**
     * SaveSyncWork receives SaveManager and SaveStateHandler from the same outer providers the
     * activities read.
     */
    private final class SaveSyncSubcomponent implements SaveSyncWork.Injector {
        private SaveSyncSubcomponent(SaveSyncSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((SaveSyncWork) instance);
        }

        public void inject(SaveSyncWork work) {
            this.injectInstance(work);
        }

        private SaveSyncWork injectInstance(SaveSyncWork work) {
            SaveSyncWorkMembersInjector.injectSaveManager(work, (SaveManager) ActivityComponent.this.saveManager.get());
            SaveSyncWorkMembersInjector.injectSaveStateHandler(work, (SaveStateHandler) ActivityComponent.this.saveStateHandler.get());
            return work;
        }
    }

    /**
     * Builder returned by saveSyncBuilder; c casts to SaveSyncWork, so a different worker type
     * fails there with ClassCastException.
     */
    private final class SaveSyncSubcomponentBuilder extends SaveSyncWork.Injector.Builder {
        private SaveSyncWork work;

        private SaveSyncSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setWork((SaveSyncWork) instance);
        }

        @Override
        public SaveSyncWork.Injector b() {
            if (this.work == null) {
                throw new IllegalStateException(SaveSyncWork.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new SaveSyncSubcomponent(this);
            }
        }

        public void setWork(SaveSyncWork work) {
            this.work = (SaveSyncWork) yc.e_2.a(work);
        }
    }

    /**
     * ChannelUpdateWork receives only the InputMapper that WorkerFactory builds in initialize.
     */
    private final class ChannelUpdateSubcomponent implements ChannelUpdateWork.Injector {
        private ChannelUpdateSubcomponent(ChannelUpdateSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((ChannelUpdateWork) instance);
        }

        public void inject(ChannelUpdateWork work) {
            this.injectInstance(work);
        }

        private ChannelUpdateWork injectInstance(ChannelUpdateWork work) {
            ChannelUpdateWorkMembersInjector.injectInputMapper(work, (InputMapper) ActivityComponent.this.inputMapper.get());
            return work;
        }
    }

    /**
     * Builder returned by channelUpdateBuilder; b() throws IllegalStateException naming
     * ChannelUpdateWork while no work instance is set.
     */
    private final class ChannelUpdateSubcomponentBuilder extends ChannelUpdateWork.Injector.Builder {
        private ChannelUpdateWork work;

        private ChannelUpdateSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setWork((ChannelUpdateWork) instance);
        }

        @Override
        public ChannelUpdateWork.Injector b() {
            if (this.work == null) {
                throw new IllegalStateException(ChannelUpdateWork.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new ChannelUpdateSubcomponent(this);
            }
        }

        public void setWork(ChannelUpdateWork work) {
            this.work = (ChannelUpdateWork) yc.e_2.a(work);
        }
    }

    /**
     * Injects CoreUpdateWork with three values: the database, a result callback and CoreLibrary.
     */
    private final class CoreUpdateSubcomponent implements CoreUpdateWork.Injector {
        private CoreUpdateSubcomponent(CoreUpdateSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((CoreUpdateWork) instance);
        }

        public void inject(CoreUpdateWork work) {
            this.injectInstance(work);
        }

        /**
         * CoreUpdateWork is the only consumer of viewSettings, received as ResultCallback; its
         * database comes from databaseHolder, like each RetrogradeDatabase injection here.
         */
        private CoreUpdateWork injectInstance(CoreUpdateWork work) {
            CoreUpdateWorkMembersInjector.injectRetrogradeDatabase(work, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
            CoreUpdateWorkMembersInjector.injectResultCallback(work, (ResultCallback) ActivityComponent.this.viewSettings.get());
            CoreUpdateWorkMembersInjector.injectCoreLibrary(work, (CoreLibrary) ActivityComponent.this.coreLibrary.get());
            return work;
        }
    }

    /**
     * Builder returned by coreUpdateBuilder; each successful b() creates a new
     * CoreUpdateSubcomponent reading the shared outer providers.
     */
    private final class CoreUpdateSubcomponentBuilder extends CoreUpdateWork.Injector.Builder {
        private CoreUpdateWork work;

        private CoreUpdateSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setWork((CoreUpdateWork) instance);
        }

        @Override
        public CoreUpdateWork.Injector b() {
            if (this.work == null) {
                throw new IllegalStateException(CoreUpdateWork.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new CoreUpdateSubcomponent(this);
            }
        }

        public void setWork(CoreUpdateWork work) {
            this.work = (CoreUpdateWork) yc.e_2.a(work);
        }
    }

    /**
     * CacheCleanerWork receives only SaveStateHandler, shared with SaveSyncWork and both game
     * screens.
     */
    private final class CacheCleanerSubcomponent implements CacheCleanerWork.Injector {
        private CacheCleanerSubcomponent(CacheCleanerSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((CacheCleanerWork) instance);
        }

        public void inject(CacheCleanerWork work) {
            this.injectInstance(work);
        }

        private CacheCleanerWork injectInstance(CacheCleanerWork work) {
            CacheCleanerWorkMembersInjector.injectSaveStateHandler(work, (SaveStateHandler) ActivityComponent.this.saveStateHandler.get());
            return work;
        }
    }

    /**
     * Builder returned by cacheCleanerBuilder; the work instance it stores is checked for null in
     * b() and not used afterwards.
     */
    private final class CacheCleanerSubcomponentBuilder extends CacheCleanerWork.Injector.Builder {
        private CacheCleanerWork work;

        private CacheCleanerSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setWork((CacheCleanerWork) instance);
        }

        @Override
        public CacheCleanerWork.Injector b() {
            if (this.work == null) {
                throw new IllegalStateException(CacheCleanerWork.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new CacheCleanerSubcomponent(this);
            }
        }

        public void setWork(CacheCleanerWork work) {
            this.work = (CacheCleanerWork) yc.e_2.a(work);
        }
    }

    /**
     * Builder for GameMenuSubcomponent, returned by gameMenuBuilder; it follows the same
     * set-then-build contract as the builders above.
     */
    private final class GameMenuSubcomponentBuilder extends GameMenuComponent.GameMenuComponentBuilder {
        private GameMenuActivity activity;

        private GameMenuSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((GameMenuActivity) instance);
        }

        /**
         * Throws IllegalStateException naming GameMenuActivity when no activity was set; otherwise
         * each call creates a new GameMenuSubcomponent.
         */
        @Override
        public GameMenuComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(GameMenuActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new GameMenuSubcomponent(this);
            }
        }

        public void setActivity(GameMenuActivity activity) {
            this.activity = (GameMenuActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects ExternalGameLauncherActivity through a NetworkComponent; it keeps no fields and
     * ignores its builder.
     */
    private final class ExternalGameLauncherSubcomponent implements NetworkComponent {
        private ExternalGameLauncherSubcomponent(ExternalGameLauncherSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((ExternalGameLauncherActivity) instance);
        }

        public void inject(ExternalGameLauncherActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * Besides the two injector values, the activity receives both database values, CoreLibrary
         * and GameLauncher; GameLauncher is itself built from coreLibrary and
         * retrogradeDatabaseProvider, so all four come from one chain of providers.
         */
        private ExternalGameLauncherActivity injectInstance(ExternalGameLauncherActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            ExternalGameLauncherActivityMembersInjector.injectRetrogradeDatabase(activity, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
            ExternalGameLauncherActivityMembersInjector.injectRetrogradeDatabaseProvider(activity, (RetrogradeDatabaseProvider) ActivityComponent.this.retrogradeDatabaseProvider.get());
            ExternalGameLauncherActivityMembersInjector.injectCoreLibrary(activity, (CoreLibrary) ActivityComponent.this.coreLibrary.get());
            ExternalGameLauncherActivityMembersInjector.injectGameLauncher(activity, (GameLauncher) ActivityComponent.this.gameLauncher.get());
            return activity;
        }
    }

    /**
     * Builder returned by externalGameLauncherBuilder; c casts to ExternalGameLauncherActivity, so
     * another activity type fails there with ClassCastException.
     */
    private final class ExternalGameLauncherSubcomponentBuilder extends NetworkComponent.NetworkComponentBuilder {
        private ExternalGameLauncherActivity activity;

        private ExternalGameLauncherSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((ExternalGameLauncherActivity) instance);
        }

        @Override
        public NetworkComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(ExternalGameLauncherActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new ExternalGameLauncherSubcomponent(this);
            }
        }

        public void setActivity(ExternalGameLauncherActivity activity) {
            this.activity = (ExternalGameLauncherActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Per-activity subcomponent for MainActivity holding the activity, a view model factory and a
     * storage resetter, both built from that activity.
     */
    private final class MainSubcomponent implements SaveComponent {
        private md.a_2 activityInstance;
        private md.a_2 viewModelFactory;
        private md.a_2 storageResetter;

        private MainSubcomponent(MainSubcomponentBuilder builder) {
            this.initialize(builder);
        }

        @Override
        public void a(Object instance) {
            this.inject((MainActivity) instance);
        }

        /**
         * Wraps builder.activity first, because both the view model factory and the storage
         * resetter read activityInstance.
         */
        private void initialize(MainSubcomponentBuilder builder) {
            this.activityInstance = yc.d_2.a(builder.activity);
            // Same inputs as the MainTV view model factory, the activity plus databaseHolder,
            // saveStateManager and gameLauncher, but built through MainViewModelFactoryProvider.
            this.viewModelFactory = yc.b_2.b(MainViewModelFactoryProvider.create(this.activityInstance, ActivityComponent.this.databaseHolder,
                    ActivityComponent.this.saveStateManager, ActivityComponent.this.gameLauncher));
            // The mobile counterpart of TVSettings' resetter: bound to this MainActivity and the
            // outer controllerBindings.
            this.storageResetter = yc.b_2.b(MainStorageResetterProvider.create(this.activityInstance, ActivityComponent.this.controllerBindings));
        }

        public void inject(MainActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * Nine services after the two injector values; viewModelFactory and storageResetter come
         * from this subcomponent and are bound to the activity given to its builder, the rest from
         * the outer component.
         */
        private MainActivity injectInstance(MainActivity activity) {
            BaseCompatActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseCompatActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            MainActivityMembersInjector.injectRetrogradeDatabaseProvider(activity, (RetrogradeDatabaseProvider) ActivityComponent.this.retrogradeDatabaseProvider.get());
            MainActivityMembersInjector.injectSaveManager(activity, (SaveManager) ActivityComponent.this.saveManager.get());
            MainActivityMembersInjector.injectRetrogradeDatabase(activity, (RetrogradeDatabase) ActivityComponent.this.databaseHolder.get());
            MainActivityMembersInjector.injectViewModelFactory(activity, (ViewModelFactory) this.viewModelFactory.get());
            MainActivityMembersInjector.injectSaveStateRepository(activity, (SaveStateRepository) ActivityComponent.this.saveStateRepository.get());
            MainActivityMembersInjector.injectCoreLibrary(activity, (CoreLibrary) ActivityComponent.this.coreLibrary.get());
            MainActivityMembersInjector.injectStorageResetter(activity, (StorageResetter) this.storageResetter.get());
            MainActivityMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            MainActivityMembersInjector.injectNorveNexRepository(activity, (NorveNexRepository) ActivityComponent.this.gamePadBindings.get());
            return activity;
        }
    }

    /**
     * Builder for MainSubcomponent; its activity is read in MainSubcomponent.initialize, so the
     * null check in b() guards that read.
     */
    private final class MainSubcomponentBuilder extends SaveComponent.SaveComponentBuilder {
        private MainActivity activity;

        private MainSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((MainActivity) instance);
        }

        /**
         * Throws IllegalStateException naming MainActivity when no activity was set; otherwise
         * each call builds a new MainSubcomponent with fresh activity-bound providers.
         */
        @Override
        public SaveComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new MainSubcomponent(this);
            }
        }

        public void setActivity(MainActivity activity) {
            this.activity = (MainActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Injects GameActivity through a StorageComponent; it keeps no fields and ignores its builder.
     */
    private final class GameSubcomponent implements StorageComponent {
        private GameSubcomponent(GameSubcomponentBuilder builder) {
        }

        @Override
        public void a(Object instance) {
            this.inject((GameActivity) instance);
        }

        public void inject(GameActivity activity) {
            this.injectInstance(activity);
        }

        /**
         * Two injector values, then the eleven game screen services in the same order as
         * TVGameActivity; each comes from the outer component's shared providers.
         */
        private GameActivity injectInstance(GameActivity activity) {
            BaseActivityMembersInjector.injectSupportFragmentInjector(activity, ActivityComponent.this.createSettingsViewModels());
            BaseActivityMembersInjector.injectFragmentInjector(activity, ActivityComponent.this.createGameMenuViewModels());
            GameScreenMembersInjector.injectSaveStateHandler(activity, (SaveStateHandler) ActivityComponent.this.saveStateHandler.get());
            GameScreenMembersInjector.injectSavesManager(activity, (SavesManager) ActivityComponent.this.savesManager.get());
            GameScreenMembersInjector.injectSavesProvider(activity, (SavesProvider) ActivityComponent.this.savesProvider.get());
            GameScreenMembersInjector.injectCoreConfig(activity, (CoreConfig) ActivityComponent.this.coreConfig.get());
            GameScreenMembersInjector.injectGameRepository(activity, (GameRepository) ActivityComponent.this.gameRepository.get());
            GameScreenMembersInjector.injectInputManager(activity, (InputManager) ActivityComponent.this.inputManager.get());
            GameScreenMembersInjector.injectGameActivityDependencies(activity, (GameActivityDependencies) ActivityComponent.this.gameActivityDependencies.get());
            GameScreenMembersInjector.injectGameScreenSettings(activity, (GameScreenSettings) ActivityComponent.this.gameScreenSettings.get());
            GameScreenMembersInjector.injectControllerRepository(activity, (ControllerRepository) ActivityComponent.this.controllerRepository.get());
            // settingsRepository is passed as the provider run through yc.b_2.a instead of a get()
            // result, matching the TV game screen.
            GameScreenMembersInjector.injectSettingsRepository(activity, yc.b_2.a(ActivityComponent.this.settingsRepository));
            GameScreenMembersInjector.injectNorveNexRepository(activity, (NorveNexRepository) ActivityComponent.this.gamePadBindings.get());
            return activity;
        }
    }

    /**
     * Builder returned by gameBuilder; the GameActivity it stores is only checked in b().
     */
    private final class GameSubcomponentBuilder extends StorageComponent.StorageComponentBuilder {
        private GameActivity activity;

        private GameSubcomponentBuilder() {
        }

        @Override
        public void c(Object instance) {
            this.setActivity((GameActivity) instance);
        }

        @Override
        public StorageComponent b() {
            if (this.activity == null) {
                throw new IllegalStateException(GameActivity.class.getCanonicalName() + " must be set");
            } else {
                return ActivityComponent.this.new GameSubcomponent(this);
            }
        }

        public void setActivity(GameActivity activity) {
            this.activity = (GameActivity) yc.e_2.a(activity);
        }
    }

    /**
     * Public builder for the whole component, returned by builder(); it needs exactly one input,
     * the application InjectTarget.
     */
    public static final class Builder extends AudioComponent.Builder {
        /**
         * The application that initialize wraps as the graph's root; it stays null until c or
         * setContext is called.
         */
        private InjectTarget context;

        private Builder() {
        }

        /**
         * Casts its Object argument to InjectTarget, so a value of another type fails here with
         * ClassCastException.
         */
        @Override
        public void c(Object instance) {
            this.setContext((InjectTarget) instance);
        }

        /**
         * Refuses to build while no application was set, throwing IllegalStateException with the
         * InjectTarget class name; each successful call builds a new, separate component with its
         * own providers.
         */
        @Override
        public AudioComponent b() {
            if (this.context == null) {
                throw new IllegalStateException(InjectTarget.class.getCanonicalName() + " must be set");
            } else {
                return new ActivityComponent(this);
            }
        }

        /**
         * Stores the application after passing it through yc.e_2.a; calling it again before b()
         * replaces the earlier value.
         */
        public void setContext(InjectTarget application) {
            this.context = (InjectTarget) yc.e_2.a(application);
        }
    }
}
