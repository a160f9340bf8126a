/*
 * Wires the application's object graph. A Builder seeded with a LemuroidApplication constructs one
 * AppComponentImpl, whose initialize creates every shared holder field in dependency order. It
 * then gives the application injectors built from Maps that pair each activity or work class with
 * a factory field. A factory's get() returns a fresh per-type builder; seeding that builder with
 * the instance and calling b() yields an inner subcomponent whose inject method pushes
 * dependencies into the instance through the *Injection helper classes. Every subcomponent and
 * subcomponent builder is a non-static inner class, so each one reads the enclosing component's
 * holders through the static getters and shares them.
 */
package app.injection;

import com.pelreno.lemuroid.app.mobile.feature.game.GameActivity;
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.DosGamePadBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadComboTriggerBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.input.GamePadShortcutBindingActivity;
import com.pelreno.lemuroid.app.mobile.feature.main.MainActivity;
import com.pelreno.lemuroid.app.shared.game.ExternalGameLauncherActivity;
import com.pelreno.lemuroid.app.shared.game.GameLauncher;
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager;
import com.pelreno.lemuroid.app.shared.library.CoreUpdateWork;
import com.pelreno.lemuroid.app.shared.library.LibraryIndexWork;
import com.pelreno.lemuroid.app.shared.savesync.SaveSyncWork;
import com.pelreno.lemuroid.app.shared.settings.SettingsInteractor;
import com.pelreno.lemuroid.app.shared.settings.StorageFrameworkPickerLauncher;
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
import com.pelreno.lemuroid.app.tv.search.TVSearchFragment;
import com.pelreno.lemuroid.app.tv.settings.TVSettingsActivity;
import com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase;
import com.pelreno.lemuroid.lib.saves.StatesManager;

import java.util.Map;

import base.RetrogradeActivityInjection;
import base.RetrogradeAppCompatActivityInjection;
import bios.BiosManager;
import cachework.CacheCleanerWorkInjection;
import channel.ChannelHandler;
import channel.ChannelUpdateWorkInjection;
import common.ControllerConfigsManager;
import common.StorageFrameworkPickerLauncherInjection;
import core.CoreUpdater;
import core.CoreVariablesManager;
import core.CoresSelection;
import game.GameLoader;
import gamemenu.GameMenuActivityInjection;
import gameui.ExternalGameLauncherInjection;
import gameui.GameActivityInjection;
import input.DosGamePadBindingInjection;
import input.GamePadBindingInjection;
import input.GamePadShortcutBindingInjection;
import interaction.GameInteractor;
import launch.GameLaunchTaskHandler;
import library.LemuroidLibrary;
import librarywork.CoreUpdateWorkInjection;
import librarywork.LibraryIndexWorkInjection;
import mobilemain.MainActivityInjection;
import rumble.RumbleManager;
import saves.SavesManager;
import saves.StatesPreviewManager;
import savesync.SaveSyncManager;
import savesyncwork.SaveSyncWorkInjection;
import settings.SettingsManager;
import storage.DirectoriesManager;
import store.SettingsStore;
import tvfavorites.TVFavoritesFragmentInjection;
import tvgamemenu.GameMenuInjection;
import tvgames.TVGamesFragmentInjection;
import tvhome.TVHomeFragmentInjection;
import tvinjection.MainTVSubcomponent;
import tvinjection.TVFolderPickerActivitySubcomponent;
import tvinjection.TVFolderPickerLauncherSubcomponent;
import tvinjection.TVGameMenuSubcomponent;
import tvinjection.TVGamePadBindingSubcomponent;
import tvinjection.TVGamePadShortcutBindingSubcomponent;
import tvinjection.TVGameSubcomponent;
import tvinjection.TVSettingsSubcomponent;
import tvinput.TVGamePadBindingInjection;
import tvinput.TVGamePadShortcutBindingInjection;
import tvmain.MainTVActivityInjection;
import tvmain.TVFavoritesFragmentSubcomponent;
import tvmain.TVGamesFragmentSubcomponent;
import tvmain.TVHomeFragmentSubcomponent;
import tvmain.TVSearchFragmentSubcomponent;
import tvsearch.TVSearchFragmentInjection;
import tvsettings.BiosPreferences;
import tvsettings.CoresSelectionPreferences;
import tvsettings.GamePadPreferences;
import tvsettings.TVSettingsFragment;
import tvsettings.TVSettingsFragmentInjection;
import tvsettings.TVSettingsFragmentSubcomponent;

/**
 * Every field below is public and non-final and is assigned once, inside initialize, during
 * construction. Nothing in this class reassigns them afterwards, so every subcomponent created
 * later reads the same holder objects through the static getters.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Read through getSaveSyncManagerProvider by the SaveSyncWork, TV home fragment, TV settings
   * fragment and MainActivity injections, so all four call get() on this one object.
   */
  public nh.a_2 saveSyncManagerProvider;

  /**
   * Used only inside initialize, as an input to the shortcuts generator, the channel handler and
   * the core updater. It has no static getter, so subcomponents cannot reach it directly.
   */
  public nh.a_2 networkClientProvider;

  /**
   * Built from the application and the network client. Through its getter, only the two
   * GameInteractorFactory calls in the MainTV and MainActivity subcomponents read it.
   */
  public nh.a_2 shortcutsGeneratorProvider;

  /**
   * Feeds five holders in initialize: cores selection, input devices, settings manager, core
   * variables and controller configs. The two game activity injections pass this holder to
   * zf.b_2.a instead of calling get() on it.
   */
  public nh.a_2 sharedPreferencesProvider;

  /**
   * Internal input only. Cores selection and the game loader are built from it, and no getter
   * exposes it to subcomponents.
   */
  public nh.a_2 coreManagerProvider;

  /**
   * Combines shared preferences and the core manager. The game launcher is built from it, and the
   * CoreUpdateWork, external launcher and MainActivity injections each call get() on it.
   */
  public nh.a_2 coresSelectionProvider;

  /**
   * Built from cores selection and the launch task handler, so both must be assigned first. Both
   * GameInteractorFactory calls and the external game launcher injection consume it.
   */
  public nh.a_2 gameLauncherProvider;

  /**
   * Built from the directories manager. The library, the game loader and the BIOS preferences use
   * it, and MainActivity's injection reads it directly.
   */
  public nh.a_2 biosManagerProvider;

  /**
   * The most widely read holder in this class. The rumble manager and the TV GamePadPreferences
   * are built from it, and eleven injection methods call get() on it, from the game pad binding
   * screens to both game activities.
   */
  public nh.a_2 inputDeviceManagerProvider;

  /**
   * Takes no inputs and is read only when the settings store is constructed.
   */
  public nh.a_2 settingsSerializerProvider;

  /**
   * Built before the settings manager, which takes it as its third argument. Six injection methods
   * read it: the TV settings fragment, both game menus, both game activities and MainActivity.
   */
  public nh.a_2 settingsStoreProvider;

  /**
   * Depends on the application, shared preferences and the settings store. The rumble manager is
   * built from it, and CacheCleanerWork, SaveSyncWork and both game activities call get() on it.
   */
  public nh.a_2 settingsManagerProvider;

  /**
   * Built from the directories manager. The saves coherency engine and the game loader both take
   * it, and both game activities and both game menus read it.
   */
  public nh.a_2 statesManagerProvider;

  /**
   * Read only by the two game menu injections and the two game activity injections; no holder in
   * initialize depends on it.
   */
  public nh.a_2 statesPreviewManagerProvider;

  /**
   * An input to the saves coherency engine and the game loader, and read directly by the two game
   * activity injections.
   */
  public nh.a_2 savesManagerProvider;

  /**
   * Built from shared preferences. The game loader takes it, and the two game activities read it
   * directly.
   */
  public nh.a_2 coreVariablesManagerProvider;

  /**
   * One of the two members placed into storageProvidersProvider; nothing else reads it.
   */
  public nh.a_2 storageAccessProviderProvider;

  /**
   * The second member of storageProvidersProvider, built from the application and the directories
   * manager.
   */
  public nh.a_2 localStorageProviderProvider;

  /**
   * Holds the object built by zf.f.a(2, 0) after the two storage providers are added. The field is
   * declared as nh.a_2, so initialize casts it back to zf.f when building the registry.
   */
  public nh.a_2 storageProvidersProvider;

  /**
   * Takes the application and the storage provider collection; only the library is built from it.
   */
  public nh.a_2 storageProviderRegistryProvider;

  /**
   * Used only to build gameMetadataProviderProvider.
   */
  public nh.a_2 metadataDatabaseProvider;

  /**
   * One of the four inputs passed to LemuroidLibraryFactory.create.
   */
  public nh.a_2 gameMetadataProviderProvider;

  /**
   * Combines the database, the storage registry, the metadata provider and the BIOS manager. The
   * game loader takes it, and LibraryIndexWork is the only injection that reads it.
   */
  public nh.a_2 lemuroidLibraryProvider;

  /**
   * Built from the saves and states managers and consumed only by the game loader.
   */
  public nh.a_2 savesCoherencyEngineProvider;

  /**
   * Needs nine other holders, so initialize assigns it near the end. Both game activity injections
   * read it.
   */
  public nh.a_2 gameLoaderProvider;

  /**
   * Built from shared preferences and read only by the two game activity injections.
   */
  public nh.a_2 controllerConfigsManagerProvider;

  /**
   * Factory fields like this hold an object whose get() returns a brand new subcomponent builder
   * on every call. Each is paired with its activity class in activityInjectorFactories and again
   * in the wider maps of the MainTV and TVSettings subcomponents.
   */
  public nh.a_2 mainActivityFactory;

  /**
   * Built from the application, the settings manager and the input device manager, in that
   * argument order. Both game activities read it.
   */
  public nh.a_2 rumbleManagerProvider;

  /**
   * Paired with ExternalGameLauncherActivity. Its subcomponent injects the database, the launch
   * task handler, cores selection and the game launcher.
   */
  public nh.a_2 externalGameLauncherFactory;

  /**
   * Built from the BIOS manager and read only by the TV settings fragment injection.
   */
  public nh.a_2 biosPreferencesProvider;

  /**
   * Paired with GameActivity. Its subcomponent injects the same dependencies, in the same order,
   * as the TV game subcomponent.
   */
  public nh.a_2 gameActivityFactory;

  /**
   * Takes no inputs and is read only by the TV settings fragment injection.
   */
  public nh.a_2 coresSelectionPreferencesProvider;

  /**
   * Paired with GameMenuActivity. Its subcomponent sets the input device, states, states preview
   * and settings store values.
   */
  public nh.a_2 gameMenuFactory;

  /**
   * Combines the application, the database and the network client. ChannelUpdateWork is its only
   * reader.
   */
  public nh.a_2 channelHandlerProvider;

  /**
   * Paired with StorageFrameworkPickerLauncher, whose subcomponent adds the directories manager to
   * the two fragment injectors.
   */
  public nh.a_2 storageFrameworkPickerFactory;

  /**
   * Built from the directories manager and the network client, and read only by CoreUpdateWork's
   * injection.
   */
  public nh.a_2 coreUpdaterProvider;

  /**
   * Paired with GamePadBindingActivity. Like the other binding screens, its subcomponent sets only
   * the fragment injectors and the input device manager.
   */
  public nh.a_2 gamePadBindingFactory;

  public nh.a_2 dosGamePadBindingFactory;

  public nh.a_2 gamePadShortcutBindingFactory;

  /**
   * GamePadComboTriggerBindingActivity's subcomponent sets only the two application-wide fragment
   * injectors.
   */
  public nh.a_2 gamePadComboTriggerBindingFactory;

  /**
   * Paired with MainTVActivity. The subcomponent reached through this factory creates four TV
   * fragment factories of its own.
   */
  public nh.a_2 mainTvFactory;

  public nh.a_2 tvGameFactory;

  public nh.a_2 tvGameMenuFactory;

  /**
   * TVFolderPickerLauncher and TVFolderPickerActivity each have their own factory, and both
   * subcomponents set only the fragment injectors.
   */
  public nh.a_2 tvFolderPickerLauncherFactory;

  public nh.a_2 tvFolderPickerActivityFactory;

  public nh.a_2 tvGamePadBindingFactory;

  public nh.a_2 tvGamePadShortcutBindingFactory;

  /**
   * Paired with TVSettingsActivity. Its subcomponent adds a TVSettingsFragment factory on top of
   * the seventeen application-wide pairs.
   */
  public nh.a_2 tvSettingsFactory;

  /**
   * The five work factory fields from here on are paired with their work classes only in
   * workerInjectorFactories, so workerInjector is the only injector that can reach them.
   */
  public nh.a_2 libraryIndexWorkFactory;

  public nh.a_2 saveSyncWorkFactory;

  public nh.a_2 channelUpdateWorkFactory;

  public nh.a_2 coreUpdateWorkFactory;

  public nh.a_2 cacheCleanerWorkFactory;

  /**
   * Wraps the LemuroidApplication taken from the builder through zf.d_2.a. Most other holders are
   * built from it.
   */
  public nh.a_2 applicationProvider;

  /**
   * Built right after the application because the launch task handler, the library, the game
   * loader and the channel handler all take it as an input.
   */
  public nh.a_2 retrogradeDatabaseProvider;

  /**
   * The game launcher is built from it, and the MainTV, external launcher and MainActivity
   * injections read it.
   */
  public nh.a_2 gameLaunchTaskHandlerProvider;

  /**
   * Takes only the application. Nine holders in initialize, both settings interactor factories and
   * the storage framework picker injection depend on it.
   */
  public nh.a_2 directoriesManagerProvider;

  /**
   * Ignores the marker argument; builders pass null for it, and this constructor simply delegates
   * to the one-argument constructor.
   */
  public AppComponentImpl(Builder builder, AccessMarker marker) {
    this(builder);
  }

  /**
   * initialize assigns every holder and factory field before the constructor returns, so any
   * method called on a finished component sees them set.
   */
  public AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Static accessors like this one return the holder field itself, not an instance. Inner
   * subcomponents pass AppComponentImpl.this and then call get() on the result.
   */
  public static nh.a_2 getSaveSyncManagerProvider(AppComponentImpl component) {
    return component.saveSyncManagerProvider;
  }

  public static nh.a_2 getSavesManagerProvider(AppComponentImpl component) {
    return component.savesManagerProvider;
  }

  public static nh.a_2 getSettingsManagerProvider(AppComponentImpl component) {
    return component.settingsManagerProvider;
  }

  public static nh.a_2 getSettingsStoreProvider(AppComponentImpl component) {
    return component.settingsStoreProvider;
  }

  public static nh.a_2 getSharedPreferencesProvider(AppComponentImpl component) {
    return component.sharedPreferencesProvider;
  }

  public static nh.a_2 getShortcutsGeneratorProvider(AppComponentImpl component) {
    return component.shortcutsGeneratorProvider;
  }

  public static nh.a_2 getStatesManagerProvider(AppComponentImpl component) {
    return component.statesManagerProvider;
  }

  public static nh.a_2 getStatesPreviewManagerProvider(AppComponentImpl component) {
    return component.statesPreviewManagerProvider;
  }

  public static nh.a_2 getStorageFrameworkPickerFactory(AppComponentImpl component) {
    return component.storageFrameworkPickerFactory;
  }

  public static nh.a_2 getTvFolderPickerActivityFactory(AppComponentImpl component) {
    return component.tvFolderPickerActivityFactory;
  }

  public static nh.a_2 getTvFolderPickerLauncherFactory(AppComponentImpl component) {
    return component.tvFolderPickerLauncherFactory;
  }

  public static nh.a_2 getTvGameFactory(AppComponentImpl component) {
    return component.tvGameFactory;
  }

  public static nh.a_2 getTvGameMenuFactory(AppComponentImpl component) {
    return component.tvGameMenuFactory;
  }

  public static nh.a_2 getTvGamePadBindingFactory(AppComponentImpl component) {
    return component.tvGamePadBindingFactory;
  }

  public static nh.a_2 getTvGamePadShortcutBindingFactory(AppComponentImpl component) {
    return component.tvGamePadShortcutBindingFactory;
  }

  public static nh.a_2 getTvSettingsFactory(AppComponentImpl component) {
    return component.tvSettingsFactory;
  }

  /**
   * Calls fragmentInjector() each time rather than reading a stored value, so every caller gets an
   * injector built from a freshly assembled factory Map.
   */
  public static xf.e getFragmentInjector(AppComponentImpl component) {
    return component.fragmentInjector();
  }

  /**
   * Like getFragmentInjector, this rebuilds on every call, here through supportFragmentInjector().
   * Most activity subcomponents use it as their support fragment injector.
   */
  public static xf.e getSupportFragmentInjector(AppComponentImpl component) {
    return component.supportFragmentInjector();
  }

  /**
   * Returns a Builder with no application set. seedInstance or c must supply one before b(), which
   * otherwise throws IllegalStateException.
   */
  public static AppComponent.Builder newBuilder() {
    return new Builder(null);
  }

  public static nh.a_2 getBiosManagerProvider(AppComponentImpl component) {
    return component.biosManagerProvider;
  }

  public static nh.a_2 getBiosPreferencesProvider(AppComponentImpl component) {
    return component.biosPreferencesProvider;
  }

  public static nh.a_2 getChannelHandlerProvider(AppComponentImpl component) {
    return component.channelHandlerProvider;
  }

  public static nh.a_2 getCoreUpdaterProvider(AppComponentImpl component) {
    return component.coreUpdaterProvider;
  }

  public static nh.a_2 getCoresSelectionPreferencesProvider(AppComponentImpl component) {
    return component.coresSelectionPreferencesProvider;
  }

  public static nh.a_2 getCoreVariablesManagerProvider(AppComponentImpl component) {
    return component.coreVariablesManagerProvider;
  }

  public static nh.a_2 getCoresSelectionProvider(AppComponentImpl component) {
    return component.coresSelectionProvider;
  }

  public static nh.a_2 getDirectoriesManagerProvider(AppComponentImpl component) {
    return component.directoriesManagerProvider;
  }

  public static nh.a_2 getDosGamePadBindingFactory(AppComponentImpl component) {
    return component.dosGamePadBindingFactory;
  }

  public static nh.a_2 getExternalGameLauncherFactory(AppComponentImpl component) {
    return component.externalGameLauncherFactory;
  }

  public static nh.a_2 getGameActivityFactory(AppComponentImpl component) {
    return component.gameActivityFactory;
  }

  public static nh.a_2 getGameLauncherProvider(AppComponentImpl component) {
    return component.gameLauncherProvider;
  }

  public static nh.a_2 getGameLoaderProvider(AppComponentImpl component) {
    return component.gameLoaderProvider;
  }

  public static nh.a_2 getGameMenuFactory(AppComponentImpl component) {
    return component.gameMenuFactory;
  }

  public static nh.a_2 getGamePadBindingFactory(AppComponentImpl component) {
    return component.gamePadBindingFactory;
  }

  public static nh.a_2 getGamePadComboTriggerBindingFactory(AppComponentImpl component) {
    return component.gamePadComboTriggerBindingFactory;
  }

  public static nh.a_2 getGamePadShortcutBindingFactory(AppComponentImpl component) {
    return component.gamePadShortcutBindingFactory;
  }

  public static nh.a_2 getInputDeviceManagerProvider(AppComponentImpl component) {
    return component.inputDeviceManagerProvider;
  }

  public static nh.a_2 getLemuroidLibraryProvider(AppComponentImpl component) {
    return component.lemuroidLibraryProvider;
  }

  public static nh.a_2 getMainActivityFactory(AppComponentImpl component) {
    return component.mainActivityFactory;
  }

  public static nh.a_2 getMainTvFactory(AppComponentImpl component) {
    return component.mainTvFactory;
  }

  public static nh.a_2 getGameLaunchTaskHandlerProvider(AppComponentImpl component) {
    return component.gameLaunchTaskHandlerProvider;
  }

  public static nh.a_2 getControllerConfigsManagerProvider(AppComponentImpl component) {
    return component.controllerConfigsManagerProvider;
  }

  public static nh.a_2 getRetrogradeDatabaseProvider(AppComponentImpl component) {
    return component.retrogradeDatabaseProvider;
  }

  public static nh.a_2 getRumbleManagerProvider(AppComponentImpl component) {
    return component.rumbleManagerProvider;
  }

  /**
   * Rebuilds its Map argument on every call through activityInjectorFactories and passes v7.j.h()
   * for the three remaining arguments.
   */
  public final xf.e activityInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
  }

  /**
   * Takes exactly the same arguments as activityInjector, so this injector is also built from the
   * seventeen activity-class pairs.
   */
  public final xf.e broadcastReceiverInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
  }

  /**
   * Same arguments as activityInjector; injectLemuroidApplication passes the result to xf.d_2.c.
   */
  public final xf.e contentProviderInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
  }

  /**
   * Same arguments as activityInjector. The static getFragmentInjector calls this, so every
   * activity subcomponent except MainTV and TVSettings ends up with an injector built this way.
   */
  public final xf.e fragmentInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
  }

  /**
   * Same construction as fragmentInjector. It is given both to the application through yf.c_2.a
   * and to most activities through getSupportFragmentInjector.
   */
  public final xf.e supportFragmentInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
  }

  /**
   * The only injector built with workerInjectorFactories in its third position; every other
   * injector passes v7.j.h() there. injectLemuroidApplication hands this one to
   * LemuroidApplicationInjection.
   */
  public final xf.e workerInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), workerInjectorFactories(), v7.j.h());
  }

  /**
   * Same arguments as activityInjector; handed to the application through xf.d_2.e.
   */
  public final xf.e serviceInjector() {
    return xf.f.a(activityInjectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
  }

  /**
   * Casts the argument to LemuroidApplication, so passing any other type throws ClassCastException
   * before injection starts.
   */
  @Override
  public void a(Object instance) {
    inject((LemuroidApplication) instance);
  }

  /**
   * Assembles seventeen class/factory pairs, matching the 17 passed to v7.j.b. The values are the
   * factory fields, which are set only once initialize has run. Adding an activity means adding a
   * factory field, a pair here, and the same pair in the MainTV and TVSettings maps, which repeat
   * these seventeen.
   */
  public final Map activityInjectorFactories() {
    return v7.j.b(17)
        .g(MainActivity.class, mainActivityFactory)
        .g(ExternalGameLauncherActivity.class, externalGameLauncherFactory)
        .g(GameActivity.class, gameActivityFactory)
        .g(GameMenuActivity.class, gameMenuFactory)
        .g(StorageFrameworkPickerLauncher.class, storageFrameworkPickerFactory)
        .g(GamePadBindingActivity.class, gamePadBindingFactory)
        .g(DosGamePadBindingActivity.class, dosGamePadBindingFactory)
        .g(GamePadShortcutBindingActivity.class, gamePadShortcutBindingFactory)
        .g(GamePadComboTriggerBindingActivity.class, gamePadComboTriggerBindingFactory)
        .g(MainTVActivity.class, mainTvFactory)
        .g(TVGameActivity.class, tvGameFactory)
        .g(TVGameMenuActivity.class, tvGameMenuFactory)
        .g(TVFolderPickerLauncher.class, tvFolderPickerLauncherFactory)
        .g(TVFolderPickerActivity.class, tvFolderPickerActivityFactory)
        .g(TVGamePadBindingActivity.class, tvGamePadBindingFactory)
        .g(TVGamePadShortcutBindingActivity.class, tvGamePadShortcutBindingFactory)
        .g(TVSettingsActivity.class, tvSettingsFactory)
        .a();
  }

  /**
   * Passes five class/factory pairs to v7.j.l as alternating arguments, class first. The work
   * factory fields must already be assigned, which initialize guarantees.
   */
  public final Map workerInjectorFactories() {
    return v7.j.l(
        LibraryIndexWork.class, libraryIndexWorkFactory,
        SaveSyncWork.class, saveSyncWorkFactory,
        ChannelUpdateWork.class, channelUpdateWorkFactory,
        CoreUpdateWork.class, coreUpdateWorkFactory,
        CacheCleanerWork.class, cacheCleanerWorkFactory);
  }

  /**
   * Works in two phases. First come the anonymous factory objects, which only capture this. Then
   * come the application-wide holders, each wired from holders assigned earlier in the method.
   */
  public final void initialize(Builder builder) {
    // The anonymous class is an inner class of this component, so the builder it creates is bound
    // to this component, and its subcomponent reads these same holders. Each get() returns a new
    // builder, so two MainActivity injections never share one.
    this.mainActivityFactory = new nh.a_2() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder(null);
      }
    };
    // Same pattern as the factory above: one fresh builder per get(), with nothing cached in the
    // field.
    this.externalGameLauncherFactory = new nh.a_2() {
      @Override
      public ExternalGameLauncherSubcomponent.Builder get() {
        return new ExternalGameLauncherSubcomponentBuilder(null);
      }
    };
    // GameActivitySubcomponentBuilder(null) goes through the marker constructor, which just calls
    // the no-argument one.
    this.gameActivityFactory = new nh.a_2() {
      @Override
      public GameActivitySubcomponent.Builder get() {
        return new GameActivitySubcomponentBuilder(null);
      }
    };
    this.gameMenuFactory = new nh.a_2() {
      @Override
      public GameMenuSubcomponent.Builder get() {
        return new GameMenuSubcomponentBuilder(null);
      }
    };
    this.storageFrameworkPickerFactory = new nh.a_2() {
      @Override
      public StorageFrameworkPickerLauncherSubcomponent.Builder get() {
        return new StorageFrameworkPickerLauncherSubcomponentBuilder(null);
      }
    };
    // The three mobile game pad binding factories here and below create builders whose
    // subcomponents differ only in which *Injection class receives the input device manager.
    this.gamePadBindingFactory = new nh.a_2() {
      @Override
      public GamePadBindingSubcomponent.Builder get() {
        return new GamePadBindingSubcomponentBuilder(null);
      }
    };
    this.dosGamePadBindingFactory = new nh.a_2() {
      @Override
      public DosGamePadBindingSubcomponent.Builder get() {
        return new DosGamePadBindingSubcomponentBuilder(null);
      }
    };
    this.gamePadShortcutBindingFactory = new nh.a_2() {
      @Override
      public GamePadShortcutBindingSubcomponent.Builder get() {
        return new GamePadShortcutBindingSubcomponentBuilder(null);
      }
    };
    this.gamePadComboTriggerBindingFactory = new nh.a_2() {
      @Override
      public GamePadComboTriggerBindingSubcomponent.Builder get() {
        return new GamePadComboTriggerBindingSubcomponentBuilder(null);
      }
    };
    // MainTV's builder leads to a subcomponent that creates four more fragment factories in its
    // own initialize.
    this.mainTvFactory = new nh.a_2() {
      @Override
      public MainTVSubcomponent.Builder get() {
        return new MainTVSubcomponentBuilder(null);
      }
    };
    // TV game builder. Its subcomponent sets the same eleven dependencies as GameActivity's.
    this.tvGameFactory = new nh.a_2() {
      @Override
      public TVGameSubcomponent.Builder get() {
        return new TVGameSubcomponentBuilder(null);
      }
    };
    this.tvGameMenuFactory = new nh.a_2() {
      @Override
      public TVGameMenuSubcomponent.Builder get() {
        return new TVGameMenuSubcomponentBuilder(null);
      }
    };
    this.tvFolderPickerLauncherFactory = new nh.a_2() {
      @Override
      public TVFolderPickerLauncherSubcomponent.Builder get() {
        return new TVFolderPickerLauncherSubcomponentBuilder(null);
      }
    };
    this.tvFolderPickerActivityFactory = new nh.a_2() {
      @Override
      public TVFolderPickerActivitySubcomponent.Builder get() {
        return new TVFolderPickerActivitySubcomponentBuilder(null);
      }
    };
    this.tvGamePadBindingFactory = new nh.a_2() {
      @Override
      public TVGamePadBindingSubcomponent.Builder get() {
        return new TVGamePadBindingSubcomponentBuilder(null);
      }
    };
    this.tvGamePadShortcutBindingFactory = new nh.a_2() {
      @Override
      public TVGamePadShortcutBindingSubcomponent.Builder get() {
        return new TVGamePadShortcutBindingSubcomponentBuilder(null);
      }
    };
    // TVSettings' builder leads to a subcomponent that creates a TVSettingsFragment factory and
    // per-subcomponent holders.
    this.tvSettingsFactory = new nh.a_2() {
      @Override
      public TVSettingsSubcomponent.Builder get() {
        return new TVSettingsSubcomponentBuilder(null);
      }
    };
    // Work builders follow the same pattern as the activity builders. These five are reached only
    // through workerInjectorFactories.
    this.libraryIndexWorkFactory = new nh.a_2() {
      @Override
      public LibraryIndexWork.WorkSubcomponent.Builder get() {
        return new LibraryIndexWorkSubcomponentBuilder(null);
      }
    };
    this.saveSyncWorkFactory = new nh.a_2() {
      @Override
      public SaveSyncWork.WorkSubcomponent.Builder get() {
        return new SaveSyncWorkSubcomponentBuilder(null);
      }
    };
    this.channelUpdateWorkFactory = new nh.a_2() {
      @Override
      public ChannelUpdateWork.WorkSubcomponent.Builder get() {
        return new ChannelUpdateWorkSubcomponentBuilder(null);
      }
    };
    this.coreUpdateWorkFactory = new nh.a_2() {
      @Override
      public CoreUpdateWork.WorkSubcomponent.Builder get() {
        return new CoreUpdateWorkSubcomponentBuilder(null);
      }
    };
    this.cacheCleanerWorkFactory = new nh.a_2() {
      @Override
      public CacheCleanerWork.WorkSubcomponent.Builder get() {
        return new CacheCleanerWorkSubcomponentBuilder(null);
      }
    };
    // Providers are created in dependency order; each one only uses providers created above it.
    this.applicationProvider = zf.d_2.a(Builder.getApplication(builder));
    // The database comes first because four later holders take it as an input.
    this.retrogradeDatabaseProvider = zf.b_2.b(RetrogradeDatabaseFactory.create(applicationProvider));
    this.gameLaunchTaskHandlerProvider =
        zf.b_2.b(GameLaunchTaskHandlerFactory.create(retrogradeDatabaseProvider));
    // The directories manager comes next; save sync and the file-based holders below need it.
    this.directoriesManagerProvider = zf.b_2.b(DirectoriesManagerFactory.create(applicationProvider));
    this.saveSyncManagerProvider =
        zf.b_2.b(SaveSyncManagerFactory.create(applicationProvider, directoriesManagerProvider));
    // The network client takes no inputs, but it must precede the shortcuts generator, the channel
    // handler and the core updater.
    this.networkClientProvider = zf.b_2.b(NetworkClientFactory.create());
    this.shortcutsGeneratorProvider =
        zf.b_2.b(ShortcutsGeneratorFactory.create(applicationProvider, networkClientProvider));
    // Shared preferences must precede cores selection, input devices, the settings manager, core
    // variables and controller configs.
    this.sharedPreferencesProvider = zf.b_2.b(SharedPreferencesFactory.create(applicationProvider));
    this.coreManagerProvider = zf.b_2.b(CoreManagerFactory.create(directoriesManagerProvider));
    this.coresSelectionProvider =
        zf.b_2.b(CoresSelectionFactory.create(sharedPreferencesProvider, coreManagerProvider));
    // Both inputs, cores selection and the launch task handler, are assigned above.
    this.gameLauncherProvider =
        zf.b_2.b(GameLauncherFactory.create(coresSelectionProvider, gameLaunchTaskHandlerProvider));
    this.biosManagerProvider = zf.b_2.b(BiosManagerFactory.create(directoriesManagerProvider));
    this.inputDeviceManagerProvider =
        zf.b_2.b(InputDeviceManagerFactory.create(applicationProvider, sharedPreferencesProvider));
    // Serializer, then store, then manager: each takes the one before it.
    this.settingsSerializerProvider = zf.b_2.b(SettingsSerializerFactory.create());
    this.settingsStoreProvider =
        zf.b_2.b(SettingsStoreFactory.create(applicationProvider, settingsSerializerProvider));
    this.settingsManagerProvider = zf.b_2.b(SettingsManagerFactory.create(
        applicationProvider, sharedPreferencesProvider, settingsStoreProvider));
    // The states, states preview and saves holders each take only the directories manager and can
    // be reordered among themselves, but all must precede the coherency engine and the game
    // loader.
    this.statesManagerProvider = zf.b_2.b(StatesManagerFactory.create(directoriesManagerProvider));
    this.statesPreviewManagerProvider =
        zf.b_2.b(StatesPreviewManagerFactory.create(directoriesManagerProvider));
    this.savesManagerProvider = zf.b_2.b(SavesManagerFactory.create(directoriesManagerProvider));
    this.coreVariablesManagerProvider =
        zf.b_2.b(CoreVariablesManagerFactory.create(sharedPreferencesProvider));
    // Both storage providers must exist before the collection below adds them.
    this.storageAccessProviderProvider =
        zf.b_2.b(StorageAccessProviderFactory.create(applicationProvider));
    this.localStorageProviderProvider =
        zf.b_2.b(LocalStorageProviderFactory.create(applicationProvider, directoriesManagerProvider));
    // Both storage providers are collected into one set for the registry.
    this.storageProvidersProvider =
        zf.f.a(2, 0).a(storageAccessProviderProvider).a(localStorageProviderProvider).b();
    // The cast matches the object built just above. If storageProvidersProvider were built another
    // way, this cast would throw ClassCastException during construction.
    this.storageProviderRegistryProvider = zf.b_2.b(
        StorageProviderRegistryFactory.create(applicationProvider, (zf.f) storageProvidersProvider));
    this.metadataDatabaseProvider = zf.b_2.b(MetadataDatabaseFactory.create(applicationProvider));
    this.gameMetadataProviderProvider =
        zf.b_2.b(GameMetadataProviderFactory.create(metadataDatabaseProvider));
    // All four inputs exist at this point; the BIOS manager was assigned well above.
    this.lemuroidLibraryProvider = zf.b_2.b(LemuroidLibraryFactory.create(
        retrogradeDatabaseProvider, storageProviderRegistryProvider, gameMetadataProviderProvider,
        biosManagerProvider));
    this.savesCoherencyEngineProvider =
        zf.b_2.b(SavesCoherencyEngineFactory.create(savesManagerProvider, statesManagerProvider));
    // The nine inputs go to GameLoaderFactory.create in exactly this order. Every one is assigned
    // above, so moving this statement earlier would pass a null field.
    this.gameLoaderProvider = zf.b_2.b(GameLoaderFactory.create(
        lemuroidLibraryProvider, statesManagerProvider, savesManagerProvider,
        coreVariablesManagerProvider, retrogradeDatabaseProvider, savesCoherencyEngineProvider,
        directoriesManagerProvider, biosManagerProvider, coreManagerProvider));
    this.controllerConfigsManagerProvider =
        zf.b_2.b(ControllerConfigsManagerFactory.create(sharedPreferencesProvider));
    // Needs the settings manager and the input device manager, both assigned earlier.
    this.rumbleManagerProvider = zf.b_2.b(RumbleManagerFactory.create(
        applicationProvider, settingsManagerProvider, inputDeviceManagerProvider));
    // BIOS preferences take the BIOS manager; cores selection preferences on the next line take
    // nothing.
    this.biosPreferencesProvider = zf.b_2.b(BiosPreferencesFactory.create(biosManagerProvider));
    this.coresSelectionPreferencesProvider = zf.b_2.b(CoresSelectionPreferencesFactory.create());
    // Takes the network client assigned near the top of this phase.
    this.channelHandlerProvider = zf.b_2.b(ChannelHandlerFactory.create(
        applicationProvider, retrogradeDatabaseProvider, networkClientProvider));
    this.coreUpdaterProvider =
        zf.b_2.b(CoreUpdaterFactory.create(directoriesManagerProvider, networkClientProvider));
  }

  /**
   * Both a(Object) and this method route to injectLemuroidApplication and discard its return
   * value.
   */
  public void inject(LemuroidApplication application) {
    injectLemuroidApplication(application);
  }

  /**
   * Gives the application six separately built injectors through xf.d_2 and yf.c_2, calls xf.d_2.f
   * on it, and finally sets the worker injector, the only one that includes work factories. Each
   * getter call rebuilds its own Map.
   */
  public final LemuroidApplication injectLemuroidApplication(LemuroidApplication application) {
    xf.d_2.a(application, activityInjector());
    xf.d_2.b(application, broadcastReceiverInjector());
    xf.d_2.d(application, fragmentInjector());
    xf.d_2.e(application, serviceInjector());
    xf.d_2.c(application, contentProviderInjector());
    xf.d_2.f(application);
    yf.c_2.a(application, supportFragmentInjector());
    LemuroidApplicationInjection.injectWorkerInjector(application, workerInjector());
    return application;
  }

  /**
   * Collects the single required input, the LemuroidApplication, before construction. Unlike every
   * subcomponent builder it is static, because it is used before any component exists.
   */
  public static final class Builder extends AppComponent.Builder {
    /**
     * Set by seedInstance or c; b() refuses to build while it is null.
     */
    public LemuroidApplication application;

    /**
     * Ignores the marker and delegates to the no-argument constructor; newBuilder passes null
     * here.
     */
    public Builder(AccessMarker marker) {
      this();
    }

    public Builder() {}

    /**
     * Used by initialize to read the seeded application into applicationProvider.
     */
    public static LemuroidApplication getApplication(Builder builder) {
      return builder.application;
    }

    /**
     * Casts to LemuroidApplication before storing, so a wrong type fails here with
     * ClassCastException.
     */
    @Override
    public void c(Object instance) {
      seedInstance((LemuroidApplication) instance);
    }

    /**
     * Throws IllegalStateException naming the LemuroidApplication class when no application was
     * seeded. Otherwise it constructs the component, which runs initialize immediately. Each call
     * builds a separate component with its own holders.
     */
    @Override
    public AppComponent b() {
      if (application == null) {
        throw new IllegalStateException(LemuroidApplication.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this, null);
    }

    /**
     * Stores the value zf.e.a returns for the given instance. Calling it again replaces the
     * earlier application.
     */
    public void seedInstance(LemuroidApplication instance) {
      application = (LemuroidApplication) zf.e.a(instance);
    }
  }

  /**
   * A work subcomponent with no fields; its only job is to set the settings manager on a
   * CacheCleanerWork.
   */
  public final class CacheCleanerWorkSubcomponentImpl implements CacheCleanerWork.WorkSubcomponent {
    public CacheCleanerWorkSubcomponentImpl(CacheCleanerWorkSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public CacheCleanerWorkSubcomponentImpl(CacheCleanerWorkSubcomponentBuilder builder) {}

    /**
     * Casts to CacheCleanerWork; other types throw ClassCastException.
     */
    @Override
    public void a(Object instance) {
      inject((CacheCleanerWork) instance);
    }

    public void inject(CacheCleanerWork work) {
      injectCacheCleanerWork(work);
    }

    /**
     * Calls get() on the application-wide settings manager holder through the enclosing component
     * and returns the same work object it was given.
     */
    public final CacheCleanerWork injectCacheCleanerWork(CacheCleanerWork work) {
      CacheCleanerWorkInjection.injectSettingsManager(
          work, (SettingsManager) AppComponentImpl.getSettingsManagerProvider(AppComponentImpl.this).get());
      return work;
    }
  }

  /**
   * A non-static inner class created by cacheCleanerWorkFactory.get(), so it belongs to the
   * component that created that factory.
   */
  public final class CacheCleanerWorkSubcomponentBuilder extends CacheCleanerWork.WorkSubcomponent.Builder {
    public CacheCleanerWork seedInstance;

    public CacheCleanerWorkSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public CacheCleanerWorkSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((CacheCleanerWork) instance);
    }

    /**
     * Refuses to build without a seeded work instance, throwing IllegalStateException with the
     * work class's canonical name.
     */
    @Override
    public CacheCleanerWork.WorkSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(CacheCleanerWork.class.getCanonicalName() + " must be set");
      }
      return new CacheCleanerWorkSubcomponentImpl(this, null);
    }

    /**
     * Overwrites any previously seeded instance.
     */
    public void seedInstance(CacheCleanerWork work) {
      seedInstance = (CacheCleanerWork) zf.e.a(work);
    }
  }

  /**
   * Sets three dependencies on a CoreUpdateWork: the database, the core updater and cores
   * selection.
   */
  public final class CoreUpdateWorkSubcomponentImpl implements CoreUpdateWork.WorkSubcomponent {
    public CoreUpdateWorkSubcomponentImpl(CoreUpdateWorkSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public CoreUpdateWorkSubcomponentImpl(CoreUpdateWorkSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((CoreUpdateWork) instance);
    }

    public void inject(CoreUpdateWork work) {
      injectCoreUpdateWork(work);
    }

    /**
     * The three values come from three application-wide holders, each fetched with get() right
     * before its setter runs.
     */
    public final CoreUpdateWork injectCoreUpdateWork(CoreUpdateWork work) {
      CoreUpdateWorkInjection.injectRetrogradeDatabase(
          work, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
      CoreUpdateWorkInjection.injectCoreUpdater(
          work, (CoreUpdater) AppComponentImpl.getCoreUpdaterProvider(AppComponentImpl.this).get());
      CoreUpdateWorkInjection.injectCoresSelection(
          work, (CoresSelection) AppComponentImpl.getCoresSelectionProvider(AppComponentImpl.this).get());
      return work;
    }
  }

  /**
   * The builder for CoreUpdateWork. Only its null check reads the seeded instance.
   */
  public final class CoreUpdateWorkSubcomponentBuilder extends CoreUpdateWork.WorkSubcomponent.Builder {
    public CoreUpdateWork seedInstance;

    public CoreUpdateWorkSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public CoreUpdateWorkSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((CoreUpdateWork) instance);
    }

    /**
     * Throws IllegalStateException when no CoreUpdateWork was seeded.
     */
    @Override
    public CoreUpdateWork.WorkSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(CoreUpdateWork.class.getCanonicalName() + " must be set");
      }
      return new CoreUpdateWorkSubcomponentImpl(this, null);
    }

    public void seedInstance(CoreUpdateWork work) {
      seedInstance = (CoreUpdateWork) zf.e.a(work);
    }
  }

  /**
   * Gives a ChannelUpdateWork the channel handler, which was built from the application, the
   * database and the network client.
   */
  public final class ChannelUpdateWorkSubcomponentImpl implements ChannelUpdateWork.WorkSubcomponent {
    public ChannelUpdateWorkSubcomponentImpl(ChannelUpdateWorkSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public ChannelUpdateWorkSubcomponentImpl(ChannelUpdateWorkSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((ChannelUpdateWork) instance);
    }

    public void inject(ChannelUpdateWork work) {
      injectChannelUpdateWork(work);
    }

    /**
     * A single setter call; returns the same work object.
     */
    public final ChannelUpdateWork injectChannelUpdateWork(ChannelUpdateWork work) {
      ChannelUpdateWorkInjection.injectChannelHandler(
          work, (ChannelHandler) AppComponentImpl.getChannelHandlerProvider(AppComponentImpl.this).get());
      return work;
    }
  }

  /**
   * The builder for ChannelUpdateWork, created fresh by channelUpdateWorkFactory.get().
   */
  public final class ChannelUpdateWorkSubcomponentBuilder extends ChannelUpdateWork.WorkSubcomponent.Builder {
    public ChannelUpdateWork seedInstance;

    public ChannelUpdateWorkSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public ChannelUpdateWorkSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((ChannelUpdateWork) instance);
    }

    /**
     * Throws IllegalStateException naming ChannelUpdateWork when nothing was seeded.
     */
    @Override
    public ChannelUpdateWork.WorkSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChannelUpdateWork.class.getCanonicalName() + " must be set");
      }
      return new ChannelUpdateWorkSubcomponentImpl(this, null);
    }

    public void seedInstance(ChannelUpdateWork work) {
      seedInstance = (ChannelUpdateWork) zf.e.a(work);
    }
  }

  /**
   * Sets the save sync manager and then the settings manager on a SaveSyncWork.
   */
  public final class SaveSyncWorkSubcomponentImpl implements SaveSyncWork.WorkSubcomponent {
    public SaveSyncWorkSubcomponentImpl(SaveSyncWorkSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public SaveSyncWorkSubcomponentImpl(SaveSyncWorkSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((SaveSyncWork) instance);
    }

    public void inject(SaveSyncWork work) {
      injectSaveSyncWork(work);
    }

    /**
     * Both holders belong to the enclosing component, so this work sees the same save sync manager
     * as MainActivity and the TV home fragment.
     */
    public final SaveSyncWork injectSaveSyncWork(SaveSyncWork work) {
      SaveSyncWorkInjection.injectSaveSyncManager(
          work, (SaveSyncManager) AppComponentImpl.getSaveSyncManagerProvider(AppComponentImpl.this).get());
      SaveSyncWorkInjection.injectSettingsManager(
          work, (SettingsManager) AppComponentImpl.getSettingsManagerProvider(AppComponentImpl.this).get());
      return work;
    }
  }

  /**
   * The builder for SaveSyncWork, reached only through workerInjectorFactories.
   */
  public final class SaveSyncWorkSubcomponentBuilder extends SaveSyncWork.WorkSubcomponent.Builder {
    public SaveSyncWork seedInstance;

    public SaveSyncWorkSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public SaveSyncWorkSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((SaveSyncWork) instance);
    }

    /**
     * Throws IllegalStateException naming SaveSyncWork when nothing was seeded.
     */
    @Override
    public SaveSyncWork.WorkSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(SaveSyncWork.class.getCanonicalName() + " must be set");
      }
      return new SaveSyncWorkSubcomponentImpl(this, null);
    }

    public void seedInstance(SaveSyncWork work) {
      seedInstance = (SaveSyncWork) zf.e.a(work);
    }
  }

  /**
   * Gives LibraryIndexWork the library holder's instance. Building that instance drew on the
   * database, the storage registry, metadata and BIOS holders.
   */
  public final class LibraryIndexWorkSubcomponentImpl implements LibraryIndexWork.WorkSubcomponent {
    public LibraryIndexWorkSubcomponentImpl(LibraryIndexWorkSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public LibraryIndexWorkSubcomponentImpl(LibraryIndexWorkSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((LibraryIndexWork) instance);
    }

    public void inject(LibraryIndexWork work) {
      injectLibraryIndexWork(work);
    }

    /**
     * The only injection in this class that reads lemuroidLibraryProvider directly.
     */
    public final LibraryIndexWork injectLibraryIndexWork(LibraryIndexWork work) {
      LibraryIndexWorkInjection.injectLemuroidLibrary(
          work, (LemuroidLibrary) AppComponentImpl.getLemuroidLibraryProvider(AppComponentImpl.this).get());
      return work;
    }
  }

  /**
   * The builder for LibraryIndexWork.
   */
  public final class LibraryIndexWorkSubcomponentBuilder extends LibraryIndexWork.WorkSubcomponent.Builder {
    public LibraryIndexWork seedInstance;

    public LibraryIndexWorkSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public LibraryIndexWorkSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((LibraryIndexWork) instance);
    }

    /**
     * Throws IllegalStateException naming LibraryIndexWork when nothing was seeded.
     */
    @Override
    public LibraryIndexWork.WorkSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(LibraryIndexWork.class.getCanonicalName() + " must be set");
      }
      return new LibraryIndexWorkSubcomponentImpl(this, null);
    }

    public void seedInstance(LibraryIndexWork work) {
      seedInstance = (LibraryIndexWork) zf.e.a(work);
    }
  }

  /**
   * Unlike most activity subcomponents, this one owns fields: a fragment factory and three
   * holders, created per subcomponent instance. Its settings interactor is seeded with the
   * TVSettingsActivity it was built for.
   */
  public final class TVSettingsSubcomponentImpl implements TVSettingsSubcomponent {
    /**
     * Paired with TVSettingsFragment in injectorFactories. Its get() returns a builder for the
     * nested fragment subcomponent.
     */
    public nh.a_2 tvSettingsFragmentFactory;

    /**
     * Wraps the TVSettingsActivity read back from the builder; the settings interactor takes it as
     * its first input.
     */
    public nh.a_2 seedInstanceProvider;

    /**
     * Read by the nested fragment subcomponent through getSettingsInteractorProvider.
     */
    public nh.a_2 settingsInteractorProvider;

    /**
     * Built from the application-wide input device manager and read by the nested fragment
     * subcomponent.
     */
    public nh.a_2 gamePadPreferencesProvider;

    public TVSettingsSubcomponentImpl(TVSettingsSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    /**
     * initialize must run here because injectorFactories and the nested fragment subcomponent read
     * the fields it sets.
     */
    public TVSettingsSubcomponentImpl(TVSettingsSubcomponentBuilder builder) {
      initialize(builder);
    }

    public static nh.a_2 getGamePadPreferencesProvider(TVSettingsSubcomponentImpl subcomponent) {
      return subcomponent.gamePadPreferencesProvider;
    }

    public static nh.a_2 getSettingsInteractorProvider(TVSettingsSubcomponentImpl subcomponent) {
      return subcomponent.settingsInteractorProvider;
    }

    /**
     * Both private injectors use this subcomponent's 18-entry map rather than the component's
     * 17-entry one, which is what lets TVSettingsFragment be resolved for this activity.
     */
    private xf.e supportFragmentInjector() {
      return xf.f.a(injectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
    }

    private xf.e fragmentInjector() {
      return xf.f.a(injectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
    }

    /**
     * Repeats the seventeen pairs of activityInjectorFactories, reached through the static
     * getters, and adds TVSettingsFragment with this subcomponent's own factory, making the
     * eighteen passed to v7.j.b.
     */
    private Map injectorFactories() {
      return v7.j.b(18)
          .g(MainActivity.class, AppComponentImpl.getMainActivityFactory(AppComponentImpl.this))
          .g(ExternalGameLauncherActivity.class, AppComponentImpl.getExternalGameLauncherFactory(AppComponentImpl.this))
          .g(GameActivity.class, AppComponentImpl.getGameActivityFactory(AppComponentImpl.this))
          .g(GameMenuActivity.class, AppComponentImpl.getGameMenuFactory(AppComponentImpl.this))
          .g(StorageFrameworkPickerLauncher.class, AppComponentImpl.getStorageFrameworkPickerFactory(AppComponentImpl.this))
          .g(GamePadBindingActivity.class, AppComponentImpl.getGamePadBindingFactory(AppComponentImpl.this))
          .g(DosGamePadBindingActivity.class, AppComponentImpl.getDosGamePadBindingFactory(AppComponentImpl.this))
          .g(GamePadShortcutBindingActivity.class, AppComponentImpl.getGamePadShortcutBindingFactory(AppComponentImpl.this))
          .g(GamePadComboTriggerBindingActivity.class, AppComponentImpl.getGamePadComboTriggerBindingFactory(AppComponentImpl.this))
          .g(MainTVActivity.class, AppComponentImpl.getMainTvFactory(AppComponentImpl.this))
          .g(TVGameActivity.class, AppComponentImpl.getTvGameFactory(AppComponentImpl.this))
          .g(TVGameMenuActivity.class, AppComponentImpl.getTvGameMenuFactory(AppComponentImpl.this))
          .g(TVFolderPickerLauncher.class, AppComponentImpl.getTvFolderPickerLauncherFactory(AppComponentImpl.this))
          .g(TVFolderPickerActivity.class, AppComponentImpl.getTvFolderPickerActivityFactory(AppComponentImpl.this))
          .g(TVGamePadBindingActivity.class, AppComponentImpl.getTvGamePadBindingFactory(AppComponentImpl.this))
          .g(TVGamePadShortcutBindingActivity.class, AppComponentImpl.getTvGamePadShortcutBindingFactory(AppComponentImpl.this))
          .g(TVSettingsActivity.class, AppComponentImpl.getTvSettingsFactory(AppComponentImpl.this))
          .g(TVSettingsFragment.class, tvSettingsFragmentFactory)
          .a();
    }

    /**
     * Casts to TVSettingsActivity; other types throw ClassCastException.
     */
    @Override
    public void a(Object instance) {
      inject((TVSettingsActivity) instance);
    }

    /**
     * The fragment factory captures this subcomponent. seedInstanceProvider is assigned before
     * settingsInteractorProvider because the latter takes it as an argument; reversing the two
     * would pass null.
     */
    public final void initialize(TVSettingsSubcomponentBuilder builder) {
      this.tvSettingsFragmentFactory = new nh.a_2() {
        @Override
        public TVSettingsFragmentSubcomponent.Builder get() {
          return new TVSettingsFragmentSubcomponentBuilder(null);
        }
      };
      this.seedInstanceProvider = zf.d_2.a(TVSettingsSubcomponentBuilder.getActivity(builder));
      // Uses the settings interactor factory from the TV settings package, fed the seeded activity
      // and the component's directories manager.
      this.settingsInteractorProvider = zf.b_2.b(
          com.pelreno.lemuroid.app.tv.settings.SettingsInteractorFactory.create(
              seedInstanceProvider, AppComponentImpl.getDirectoriesManagerProvider(AppComponentImpl.this)));
      // GamePadPreferences takes only the application-wide input device manager.
      this.gamePadPreferencesProvider = zf.b_2.b(
          com.pelreno.lemuroid.app.tv.settings.GamePadPreferencesFactory.create(
              AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this)));
    }

    public void inject(TVSettingsActivity activity) {
      injectTVSettingsActivity(activity);
    }

    /**
     * Installs this subcomponent's injectors, support fragment first, in place of the
     * application-wide ones that the simpler activity subcomponents use.
     */
    public final TVSettingsActivity injectTVSettingsActivity(TVSettingsActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(activity, supportFragmentInjector());
      RetrogradeActivityInjection.injectFragmentInjector(activity, fragmentInjector());
      return activity;
    }

    /**
     * Nested one level deeper, so it can use both TVSettingsSubcomponentImpl.this and
     * AppComponentImpl.this.
     */
    public final class TVSettingsFragmentSubcomponentImpl implements TVSettingsFragmentSubcomponent {
      public TVSettingsFragmentSubcomponentImpl(TVSettingsFragmentSubcomponentBuilder builder, AccessMarker marker) {
        this(builder);
      }

      public TVSettingsFragmentSubcomponentImpl(TVSettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void a(Object instance) {
        inject((TVSettingsFragment) instance);
      }

      public void inject(TVSettingsFragment fragment) {
        injectTVSettingsFragment(fragment);
      }

      /**
       * Sets seven dependencies. The settings interactor and game pad preferences come from the
       * enclosing activity subcomponent; the other five come from the application component.
       */
      public final TVSettingsFragment injectTVSettingsFragment(TVSettingsFragment fragment) {
        TVSettingsFragmentInjection.injectSettingsInteractor(
            fragment,
            (SettingsInteractor) TVSettingsSubcomponentImpl.getSettingsInteractorProvider(TVSettingsSubcomponentImpl.this).get());
        TVSettingsFragmentInjection.injectBiosPreferences(
            fragment, (BiosPreferences) AppComponentImpl.getBiosPreferencesProvider(AppComponentImpl.this).get());
        TVSettingsFragmentInjection.injectGamePadPreferences(
            fragment,
            (GamePadPreferences) TVSettingsSubcomponentImpl.getGamePadPreferencesProvider(TVSettingsSubcomponentImpl.this).get());
        TVSettingsFragmentInjection.injectInputDeviceManager(
            fragment, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
        TVSettingsFragmentInjection.injectCoresSelectionPreferences(
            fragment,
            (CoresSelectionPreferences) AppComponentImpl.getCoresSelectionPreferencesProvider(AppComponentImpl.this).get());
        TVSettingsFragmentInjection.injectSaveSyncManager(
            fragment, (SaveSyncManager) AppComponentImpl.getSaveSyncManagerProvider(AppComponentImpl.this).get());
        TVSettingsFragmentInjection.injectSettingsStore(
            fragment, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(AppComponentImpl.this).get());
        return fragment;
      }
    }

    /**
     * Created by tvSettingsFragmentFactory.get() inside the activity subcomponent, so its product
     * is tied to that activity's holders.
     */
    public final class TVSettingsFragmentSubcomponentBuilder extends TVSettingsFragmentSubcomponent.Builder {
      public TVSettingsFragment seedInstance;

      public TVSettingsFragmentSubcomponentBuilder(AccessMarker marker) {
        this();
      }

      public TVSettingsFragmentSubcomponentBuilder() {}

      @Override
      public void c(Object instance) {
        seedInstance((TVSettingsFragment) instance);
      }

      /**
       * Throws IllegalStateException naming TVSettingsFragment when nothing was seeded.
       */
      @Override
      public TVSettingsFragmentSubcomponent b() {
        if (seedInstance == null) {
          throw new IllegalStateException(TVSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new TVSettingsFragmentSubcomponentImpl(this, null);
      }

      /**
       * Replaces any fragment seeded earlier.
       */
      public void seedInstance(TVSettingsFragment fragment) {
        seedInstance = (TVSettingsFragment) zf.e.a(fragment);
      }
    }
  }

  /**
   * Its seeded activity becomes the subcomponent's seedInstanceProvider through getActivity.
   */
  public final class TVSettingsSubcomponentBuilder extends TVSettingsSubcomponent.Builder {
    public TVSettingsActivity seedInstance;

    public TVSettingsSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVSettingsSubcomponentBuilder() {}

    /**
     * Called from TVSettingsSubcomponentImpl.initialize after b() has confirmed the activity is
     * set.
     */
    public static TVSettingsActivity getActivity(TVSettingsSubcomponentBuilder builder) {
      return builder.seedInstance;
    }

    @Override
    public void c(Object instance) {
      seedInstance((TVSettingsActivity) instance);
    }

    /**
     * Throws IllegalStateException when no activity was seeded. Otherwise it constructs the
     * subcomponent, which runs initialize immediately.
     */
    @Override
    public TVSettingsSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVSettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new TVSettingsSubcomponentImpl(this, null);
    }

    /**
     * Stores the value zf.e.a returns for the activity; a later call replaces it.
     */
    public void seedInstance(TVSettingsActivity activity) {
      seedInstance = (TVSettingsActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets the application-wide fragment injectors and the input device manager on a
   * TVGamePadShortcutBindingActivity.
   */
  public final class TVGamePadShortcutBindingSubcomponentImpl implements TVGamePadShortcutBindingSubcomponent {
    public TVGamePadShortcutBindingSubcomponentImpl(
        TVGamePadShortcutBindingSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public TVGamePadShortcutBindingSubcomponentImpl(TVGamePadShortcutBindingSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((TVGamePadShortcutBindingActivity) instance);
    }

    public void inject(TVGamePadShortcutBindingActivity activity) {
      injectTVGamePadShortcutBindingActivity(activity);
    }

    /**
     * The support fragment injector is set first, then the fragment injector, then the input
     * device manager. Each injector comes from a fresh static getter call.
     */
    public final TVGamePadShortcutBindingActivity injectTVGamePadShortcutBindingActivity(
        TVGamePadShortcutBindingActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      TVGamePadShortcutBindingInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the TV shortcut binding subcomponent.
   */
  public final class TVGamePadShortcutBindingSubcomponentBuilder
      extends TVGamePadShortcutBindingSubcomponent.Builder {
    public TVGamePadShortcutBindingActivity seedInstance;

    public TVGamePadShortcutBindingSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVGamePadShortcutBindingSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((TVGamePadShortcutBindingActivity) instance);
    }

    /**
     * Throws IllegalStateException naming TVGamePadShortcutBindingActivity when nothing was
     * seeded.
     */
    @Override
    public TVGamePadShortcutBindingSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVGamePadShortcutBindingActivity.class.getCanonicalName()
            + " must be set");
      }
      return new TVGamePadShortcutBindingSubcomponentImpl(this, null);
    }

    public void seedInstance(TVGamePadShortcutBindingActivity activity) {
      seedInstance = (TVGamePadShortcutBindingActivity) zf.e.a(activity);
    }
  }

  /**
   * Same shape as the TV shortcut binding subcomponent, but it delivers the input device manager
   * through TVGamePadBindingInjection.
   */
  public final class TVGamePadBindingSubcomponentImpl implements TVGamePadBindingSubcomponent {
    public TVGamePadBindingSubcomponentImpl(TVGamePadBindingSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public TVGamePadBindingSubcomponentImpl(TVGamePadBindingSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((TVGamePadBindingActivity) instance);
    }

    public void inject(TVGamePadBindingActivity activity) {
      injectTVGamePadBindingActivity(activity);
    }

    /**
     * Two fragment injectors, then the shared input device manager instance.
     */
    public final TVGamePadBindingActivity injectTVGamePadBindingActivity(TVGamePadBindingActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      TVGamePadBindingInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the TV game pad binding subcomponent.
   */
  public final class TVGamePadBindingSubcomponentBuilder extends TVGamePadBindingSubcomponent.Builder {
    public TVGamePadBindingActivity seedInstance;

    public TVGamePadBindingSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVGamePadBindingSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((TVGamePadBindingActivity) instance);
    }

    /**
     * Throws IllegalStateException naming TVGamePadBindingActivity when nothing was seeded.
     */
    @Override
    public TVGamePadBindingSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVGamePadBindingActivity.class.getCanonicalName() + " must be set");
      }
      return new TVGamePadBindingSubcomponentImpl(this, null);
    }

    public void seedInstance(TVGamePadBindingActivity activity) {
      seedInstance = (TVGamePadBindingActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets only the two application-wide fragment injectors on a TVFolderPickerActivity.
   */
  public final class TVFolderPickerActivitySubcomponentImpl implements TVFolderPickerActivitySubcomponent {
    public TVFolderPickerActivitySubcomponentImpl(
        TVFolderPickerActivitySubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public TVFolderPickerActivitySubcomponentImpl(TVFolderPickerActivitySubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((TVFolderPickerActivity) instance);
    }

    public void inject(TVFolderPickerActivity activity) {
      injectTVFolderPickerActivity(activity);
    }

    /**
     * Returns the same activity after setting both injectors.
     */
    public final TVFolderPickerActivity injectTVFolderPickerActivity(TVFolderPickerActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      return activity;
    }
  }

  /**
   * The builder for the TV folder picker activity subcomponent.
   */
  public final class TVFolderPickerActivitySubcomponentBuilder
      extends TVFolderPickerActivitySubcomponent.Builder {
    public TVFolderPickerActivity seedInstance;

    public TVFolderPickerActivitySubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVFolderPickerActivitySubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((TVFolderPickerActivity) instance);
    }

    /**
     * Throws IllegalStateException naming TVFolderPickerActivity when nothing was seeded.
     */
    @Override
    public TVFolderPickerActivitySubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVFolderPickerActivity.class.getCanonicalName() + " must be set");
      }
      return new TVFolderPickerActivitySubcomponentImpl(this, null);
    }

    public void seedInstance(TVFolderPickerActivity activity) {
      seedInstance = (TVFolderPickerActivity) zf.e.a(activity);
    }
  }

  /**
   * Like the folder picker activity subcomponent, this sets only the two fragment injectors, here
   * on a TVFolderPickerLauncher.
   */
  public final class TVFolderPickerLauncherSubcomponentImpl implements TVFolderPickerLauncherSubcomponent {
    public TVFolderPickerLauncherSubcomponentImpl(
        TVFolderPickerLauncherSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public TVFolderPickerLauncherSubcomponentImpl(TVFolderPickerLauncherSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((TVFolderPickerLauncher) instance);
    }

    public void inject(TVFolderPickerLauncher launcher) {
      injectTVFolderPickerLauncher(launcher);
    }

    /**
     * Passes the launcher to RetrogradeActivityInjection for both injectors.
     */
    public final TVFolderPickerLauncher injectTVFolderPickerLauncher(TVFolderPickerLauncher launcher) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          launcher, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          launcher, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      return launcher;
    }
  }

  /**
   * The builder for the TV folder picker launcher subcomponent.
   */
  public final class TVFolderPickerLauncherSubcomponentBuilder
      extends TVFolderPickerLauncherSubcomponent.Builder {
    public TVFolderPickerLauncher seedInstance;

    public TVFolderPickerLauncherSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVFolderPickerLauncherSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((TVFolderPickerLauncher) instance);
    }

    /**
     * Throws IllegalStateException naming TVFolderPickerLauncher when nothing was seeded.
     */
    @Override
    public TVFolderPickerLauncherSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVFolderPickerLauncher.class.getCanonicalName() + " must be set");
      }
      return new TVFolderPickerLauncherSubcomponentImpl(this, null);
    }

    public void seedInstance(TVFolderPickerLauncher launcher) {
      seedInstance = (TVFolderPickerLauncher) zf.e.a(launcher);
    }
  }

  /**
   * Sets the fragment injectors, then the states, states preview, input device and settings store
   * instances, all from the application component.
   */
  public final class TVGameMenuSubcomponentImpl implements TVGameMenuSubcomponent {
    public TVGameMenuSubcomponentImpl(TVGameMenuSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public TVGameMenuSubcomponentImpl(TVGameMenuSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((TVGameMenuActivity) instance);
    }

    public void inject(TVGameMenuActivity activity) {
      injectTVGameMenuActivity(activity);
    }

    /**
     * Uses GameMenuInjection from the TV game menu package. The mobile GameMenuActivity uses
     * GameMenuActivityInjection and sets the input device manager first.
     */
    public final TVGameMenuActivity injectTVGameMenuActivity(TVGameMenuActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      GameMenuInjection.injectStatesManager(
          activity, (StatesManager) AppComponentImpl.getStatesManagerProvider(AppComponentImpl.this).get());
      GameMenuInjection.injectStatesPreviewManager(
          activity,
          (StatesPreviewManager) AppComponentImpl.getStatesPreviewManagerProvider(AppComponentImpl.this).get());
      GameMenuInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      GameMenuInjection.injectSettingsStore(
          activity, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the TV game menu subcomponent.
   */
  public final class TVGameMenuSubcomponentBuilder extends TVGameMenuSubcomponent.Builder {
    public TVGameMenuActivity seedInstance;

    public TVGameMenuSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVGameMenuSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((TVGameMenuActivity) instance);
    }

    /**
     * Throws IllegalStateException naming TVGameMenuActivity when nothing was seeded.
     */
    @Override
    public TVGameMenuSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVGameMenuActivity.class.getCanonicalName() + " must be set");
      }
      return new TVGameMenuSubcomponentImpl(this, null);
    }

    public void seedInstance(TVGameMenuActivity activity) {
      seedInstance = (TVGameMenuActivity) zf.e.a(activity);
    }
  }

  /**
   * Fills a TVGameActivity with the same values, in the same order, as
   * GameActivitySubcomponentImpl does for GameActivity.
   */
  public final class TVGameSubcomponentImpl implements TVGameSubcomponent {
    public TVGameSubcomponentImpl(TVGameSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public TVGameSubcomponentImpl(TVGameSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((TVGameActivity) instance);
    }

    public void inject(TVGameActivity activity) {
      injectTVGameActivity(activity);
    }

    /**
     * Sets eleven service values after the two fragment injectors. Shared preferences is passed as
     * zf.b_2.a of its holder rather than as a get() result.
     */
    public final TVGameActivity injectTVGameActivity(TVGameActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      GameActivityInjection.injectSettingsManager(
          activity, (SettingsManager) AppComponentImpl.getSettingsManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectStatesManager(
          activity, (StatesManager) AppComponentImpl.getStatesManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectStatesPreviewManager(
          activity,
          (StatesPreviewManager) AppComponentImpl.getStatesPreviewManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectSavesManager(
          activity, (SavesManager) AppComponentImpl.getSavesManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectCoreVariablesManager(
          activity,
          (CoreVariablesManager) AppComponentImpl.getCoreVariablesManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectGameLoader(
          activity, (GameLoader) AppComponentImpl.getGameLoaderProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectControllerConfigsManager(
          activity,
          (ControllerConfigsManager) AppComponentImpl.getControllerConfigsManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectRumbleManager(
          activity, (RumbleManager) AppComponentImpl.getRumbleManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectSharedPreferences(
          activity, zf.b_2.a(AppComponentImpl.getSharedPreferencesProvider(AppComponentImpl.this)));
      GameActivityInjection.injectSettingsStore(
          activity, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the TV game subcomponent.
   */
  public final class TVGameSubcomponentBuilder extends TVGameSubcomponent.Builder {
    public TVGameActivity seedInstance;

    public TVGameSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public TVGameSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((TVGameActivity) instance);
    }

    /**
     * Throws IllegalStateException naming TVGameActivity when nothing was seeded.
     */
    @Override
    public TVGameSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(TVGameActivity.class.getCanonicalName() + " must be set");
      }
      return new TVGameSubcomponentImpl(this, null);
    }

    public void seedInstance(TVGameActivity activity) {
      seedInstance = (TVGameActivity) zf.e.a(activity);
    }
  }

  /**
   * Owns four TV fragment factories and a game interactor holder, all created per subcomponent
   * instance. Its fragments draw from this subcomponent's map and holder.
   */
  public final class MainTVSubcomponentImpl implements MainTVSubcomponent {
    /**
     * The four fragment factory fields are paired with their fragment classes in
     * injectorFactories. Each get() returns a new nested fragment builder.
     */
    public nh.a_2 tvHomeFragmentFactory;

    public nh.a_2 tvGamesFragmentFactory;

    public nh.a_2 tvSearchFragmentFactory;

    public nh.a_2 tvFavoritesFragmentFactory;

    /**
     * Wraps the MainTVActivity read back from the builder; the game interactor takes it as its
     * first input.
     */
    public nh.a_2 seedInstanceProvider;

    /**
     * Read by all four nested TV fragment subcomponents through getGameInteractorProvider, so
     * fragments of one MainTVActivity share this holder.
     */
    public nh.a_2 gameInteractorProvider;

    public MainTVSubcomponentImpl(MainTVSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    /**
     * initialize must run before any injection because injectorFactories and the fragment
     * subcomponents read its fields.
     */
    public MainTVSubcomponentImpl(MainTVSubcomponentBuilder builder) {
      initialize(builder);
    }

    public static nh.a_2 getGameInteractorProvider(MainTVSubcomponentImpl subcomponent) {
      return subcomponent.gameInteractorProvider;
    }

    /**
     * Both private injectors are built from this subcomponent's 21-entry map, so TV home, games,
     * search and favorites fragments can be resolved.
     */
    private xf.e supportFragmentInjector() {
      return xf.f.a(injectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
    }

    private xf.e fragmentInjector() {
      return xf.f.a(injectorFactories(), v7.j.h(), v7.j.h(), v7.j.h());
    }

    /**
     * Seventeen application-wide pairs plus the home, games, search and favorites fragments make
     * the 21 passed to v7.j.b.
     */
    private Map injectorFactories() {
      return v7.j.b(21)
          .g(MainActivity.class, AppComponentImpl.getMainActivityFactory(AppComponentImpl.this))
          .g(ExternalGameLauncherActivity.class, AppComponentImpl.getExternalGameLauncherFactory(AppComponentImpl.this))
          .g(GameActivity.class, AppComponentImpl.getGameActivityFactory(AppComponentImpl.this))
          .g(GameMenuActivity.class, AppComponentImpl.getGameMenuFactory(AppComponentImpl.this))
          .g(StorageFrameworkPickerLauncher.class, AppComponentImpl.getStorageFrameworkPickerFactory(AppComponentImpl.this))
          .g(GamePadBindingActivity.class, AppComponentImpl.getGamePadBindingFactory(AppComponentImpl.this))
          .g(DosGamePadBindingActivity.class, AppComponentImpl.getDosGamePadBindingFactory(AppComponentImpl.this))
          .g(GamePadShortcutBindingActivity.class, AppComponentImpl.getGamePadShortcutBindingFactory(AppComponentImpl.this))
          .g(GamePadComboTriggerBindingActivity.class, AppComponentImpl.getGamePadComboTriggerBindingFactory(AppComponentImpl.this))
          .g(MainTVActivity.class, AppComponentImpl.getMainTvFactory(AppComponentImpl.this))
          .g(TVGameActivity.class, AppComponentImpl.getTvGameFactory(AppComponentImpl.this))
          .g(TVGameMenuActivity.class, AppComponentImpl.getTvGameMenuFactory(AppComponentImpl.this))
          .g(TVFolderPickerLauncher.class, AppComponentImpl.getTvFolderPickerLauncherFactory(AppComponentImpl.this))
          .g(TVFolderPickerActivity.class, AppComponentImpl.getTvFolderPickerActivityFactory(AppComponentImpl.this))
          .g(TVGamePadBindingActivity.class, AppComponentImpl.getTvGamePadBindingFactory(AppComponentImpl.this))
          .g(TVGamePadShortcutBindingActivity.class, AppComponentImpl.getTvGamePadShortcutBindingFactory(AppComponentImpl.this))
          .g(TVSettingsActivity.class, AppComponentImpl.getTvSettingsFactory(AppComponentImpl.this))
          .g(TVHomeFragment.class, tvHomeFragmentFactory)
          .g(TVGamesFragment.class, tvGamesFragmentFactory)
          .g(TVSearchFragment.class, tvSearchFragmentFactory)
          .g(TVFavoritesFragment.class, tvFavoritesFragmentFactory)
          .a();
    }

    /**
     * Casts to MainTVActivity; other types throw ClassCastException.
     */
    @Override
    public void a(Object instance) {
      inject((MainTVActivity) instance);
    }

    /**
     * Creates the fragment factories first, then seedInstanceProvider, then the interactor that
     * needs it; the interactor must come after seedInstanceProvider.
     */
    public final void initialize(MainTVSubcomponentBuilder builder) {
      this.tvHomeFragmentFactory = new nh.a_2() {
        @Override
        public TVHomeFragmentSubcomponent.Builder get() {
          return new TVHomeFragmentSubcomponentBuilder(null);
        }
      };
      this.tvGamesFragmentFactory = new nh.a_2() {
        @Override
        public TVGamesFragmentSubcomponent.Builder get() {
          return new TVGamesFragmentSubcomponentBuilder(null);
        }
      };
      this.tvSearchFragmentFactory = new nh.a_2() {
        @Override
        public TVSearchFragmentSubcomponent.Builder get() {
          return new TVSearchFragmentSubcomponentBuilder(null);
        }
      };
      this.tvFavoritesFragmentFactory = new nh.a_2() {
        @Override
        public TVFavoritesFragmentSubcomponent.Builder get() {
          return new TVFavoritesFragmentSubcomponentBuilder(null);
        }
      };
      this.seedInstanceProvider = zf.d_2.a(MainTVSubcomponentBuilder.getActivity(builder));
      // Uses the GameInteractorFactory from the TV main package, fed the seeded activity, the
      // database, the shortcuts generator and the game launcher.
      this.gameInteractorProvider = zf.b_2.b(com.pelreno.lemuroid.app.tv.main.GameInteractorFactory.create(
          seedInstanceProvider,
          AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this),
          AppComponentImpl.getShortcutsGeneratorProvider(AppComponentImpl.this),
          AppComponentImpl.getGameLauncherProvider(AppComponentImpl.this)));
    }

    public void inject(MainTVActivity activity) {
      injectMainTVActivity(activity);
    }

    /**
     * Apart from its own injectors, only the launch task handler is set on the activity itself;
     * the game interactor goes to its fragments.
     */
    public final MainTVActivity injectMainTVActivity(MainTVActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(activity, supportFragmentInjector());
      RetrogradeActivityInjection.injectFragmentInjector(activity, fragmentInjector());
      MainTVActivityInjection.injectGameLaunchTaskHandler(
          activity,
          (GameLaunchTaskHandler) AppComponentImpl.getGameLaunchTaskHandlerProvider(AppComponentImpl.this).get());
      return activity;
    }

    /**
     * Each of the four TV fragment subcomponents sets the database and this activity's game
     * interactor; only the home fragment also gets the save sync manager.
     */
    public final class TVFavoritesFragmentSubcomponentImpl implements TVFavoritesFragmentSubcomponent {
      public TVFavoritesFragmentSubcomponentImpl(TVFavoritesFragmentSubcomponentBuilder builder, AccessMarker marker) {
        this(builder);
      }

      public TVFavoritesFragmentSubcomponentImpl(TVFavoritesFragmentSubcomponentBuilder builder) {}

      @Override
      public void a(Object instance) {
        inject((TVFavoritesFragment) instance);
      }

      public void inject(TVFavoritesFragment fragment) {
        injectTVFavoritesFragment(fragment);
      }

      /**
       * The database comes from the application component and the game interactor from the
       * enclosing MainTV subcomponent.
       */
      public final TVFavoritesFragment injectTVFavoritesFragment(TVFavoritesFragment fragment) {
        TVFavoritesFragmentInjection.injectRetrogradeDb(
            fragment, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
        TVFavoritesFragmentInjection.injectGameInteractor(
            fragment, (GameInteractor) MainTVSubcomponentImpl.getGameInteractorProvider(MainTVSubcomponentImpl.this).get());
        return fragment;
      }
    }

    /**
     * The builder for the favorites fragment subcomponent, created by
     * tvFavoritesFragmentFactory.get().
     */
    public final class TVFavoritesFragmentSubcomponentBuilder extends TVFavoritesFragmentSubcomponent.Builder {
      public TVFavoritesFragment seedInstance;

      public TVFavoritesFragmentSubcomponentBuilder(AccessMarker marker) {
        this();
      }

      public TVFavoritesFragmentSubcomponentBuilder() {}

      @Override
      public void c(Object instance) {
        seedInstance((TVFavoritesFragment) instance);
      }

      /**
       * Throws IllegalStateException naming TVFavoritesFragment when nothing was seeded.
       */
      @Override
      public TVFavoritesFragmentSubcomponent b() {
        if (seedInstance == null) {
          throw new IllegalStateException(TVFavoritesFragment.class.getCanonicalName() + " must be set");
        }
        return new TVFavoritesFragmentSubcomponentImpl(this, null);
      }

      public void seedInstance(TVFavoritesFragment fragment) {
        seedInstance = (TVFavoritesFragment) zf.e.a(fragment);
      }
    }

    /**
     * The search fragment subcomponent, with the same two dependencies as favorites.
     */
    public final class TVSearchFragmentSubcomponentImpl implements TVSearchFragmentSubcomponent {
      public TVSearchFragmentSubcomponentImpl(TVSearchFragmentSubcomponentBuilder builder, AccessMarker marker) {
        this(builder);
      }

      public TVSearchFragmentSubcomponentImpl(TVSearchFragmentSubcomponentBuilder builder) {}

      @Override
      public void a(Object instance) {
        inject((TVSearchFragment) instance);
      }

      public void inject(TVSearchFragment fragment) {
        injectTVSearchFragment(fragment);
      }

      /**
       * Sets the database and then the shared game interactor, returning the same fragment.
       */
      public final TVSearchFragment injectTVSearchFragment(TVSearchFragment fragment) {
        TVSearchFragmentInjection.injectRetrogradeDb(
            fragment, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
        TVSearchFragmentInjection.injectGameInteractor(
            fragment, (GameInteractor) MainTVSubcomponentImpl.getGameInteractorProvider(MainTVSubcomponentImpl.this).get());
        return fragment;
      }
    }

    /**
     * The builder for the search fragment subcomponent.
     */
    public final class TVSearchFragmentSubcomponentBuilder extends TVSearchFragmentSubcomponent.Builder {
      public TVSearchFragment seedInstance;

      public TVSearchFragmentSubcomponentBuilder(AccessMarker marker) {
        this();
      }

      public TVSearchFragmentSubcomponentBuilder() {}

      @Override
      public void c(Object instance) {
        seedInstance((TVSearchFragment) instance);
      }

      /**
       * Throws IllegalStateException naming TVSearchFragment when nothing was seeded.
       */
      @Override
      public TVSearchFragmentSubcomponent b() {
        if (seedInstance == null) {
          throw new IllegalStateException(TVSearchFragment.class.getCanonicalName() + " must be set");
        }
        return new TVSearchFragmentSubcomponentImpl(this, null);
      }

      public void seedInstance(TVSearchFragment fragment) {
        seedInstance = (TVSearchFragment) zf.e.a(fragment);
      }
    }

    /**
     * The games fragment subcomponent, with the same two dependencies as favorites and search.
     */
    public final class TVGamesFragmentSubcomponentImpl implements TVGamesFragmentSubcomponent {
      public TVGamesFragmentSubcomponentImpl(TVGamesFragmentSubcomponentBuilder builder, AccessMarker marker) {
        this(builder);
      }

      public TVGamesFragmentSubcomponentImpl(TVGamesFragmentSubcomponentBuilder builder) {}

      @Override
      public void a(Object instance) {
        inject((TVGamesFragment) instance);
      }

      public void inject(TVGamesFragment fragment) {
        injectTVGamesFragment(fragment);
      }

      /**
       * Database first, then the game interactor from the enclosing activity subcomponent.
       */
      public final TVGamesFragment injectTVGamesFragment(TVGamesFragment fragment) {
        TVGamesFragmentInjection.injectRetrogradeDb(
            fragment, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
        TVGamesFragmentInjection.injectGameInteractor(
            fragment, (GameInteractor) MainTVSubcomponentImpl.getGameInteractorProvider(MainTVSubcomponentImpl.this).get());
        return fragment;
      }
    }

    /**
     * The builder for the games fragment subcomponent.
     */
    public final class TVGamesFragmentSubcomponentBuilder extends TVGamesFragmentSubcomponent.Builder {
      public TVGamesFragment seedInstance;

      public TVGamesFragmentSubcomponentBuilder(AccessMarker marker) {
        this();
      }

      public TVGamesFragmentSubcomponentBuilder() {}

      @Override
      public void c(Object instance) {
        seedInstance((TVGamesFragment) instance);
      }

      /**
       * Throws IllegalStateException naming TVGamesFragment when nothing was seeded.
       */
      @Override
      public TVGamesFragmentSubcomponent b() {
        if (seedInstance == null) {
          throw new IllegalStateException(TVGamesFragment.class.getCanonicalName() + " must be set");
        }
        return new TVGamesFragmentSubcomponentImpl(this, null);
      }

      public void seedInstance(TVGamesFragment fragment) {
        seedInstance = (TVGamesFragment) zf.e.a(fragment);
      }
    }

    /**
     * The home fragment subcomponent, the only TV fragment that also receives the save sync
     * manager.
     */
    public final class TVHomeFragmentSubcomponentImpl implements TVHomeFragmentSubcomponent {
      public TVHomeFragmentSubcomponentImpl(TVHomeFragmentSubcomponentBuilder builder, AccessMarker marker) {
        this(builder);
      }

      public TVHomeFragmentSubcomponentImpl(TVHomeFragmentSubcomponentBuilder builder) {}

      @Override
      public void a(Object instance) {
        inject((TVHomeFragment) instance);
      }

      public void inject(TVHomeFragment fragment) {
        injectTVHomeFragment(fragment);
      }

      /**
       * Three values: the database and save sync manager from the application component, and the
       * game interactor from MainTV.
       */
      public final TVHomeFragment injectTVHomeFragment(TVHomeFragment fragment) {
        TVHomeFragmentInjection.injectRetrogradeDb(
            fragment, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
        TVHomeFragmentInjection.injectGameInteractor(
            fragment, (GameInteractor) MainTVSubcomponentImpl.getGameInteractorProvider(MainTVSubcomponentImpl.this).get());
        TVHomeFragmentInjection.injectSaveSyncManager(
            fragment, (SaveSyncManager) AppComponentImpl.getSaveSyncManagerProvider(AppComponentImpl.this).get());
        return fragment;
      }
    }

    /**
     * The builder for the home fragment subcomponent.
     */
    public final class TVHomeFragmentSubcomponentBuilder extends TVHomeFragmentSubcomponent.Builder {
      public TVHomeFragment seedInstance;

      public TVHomeFragmentSubcomponentBuilder(AccessMarker marker) {
        this();
      }

      public TVHomeFragmentSubcomponentBuilder() {}

      @Override
      public void c(Object instance) {
        seedInstance((TVHomeFragment) instance);
      }

      /**
       * Throws IllegalStateException naming TVHomeFragment when nothing was seeded.
       */
      @Override
      public TVHomeFragmentSubcomponent b() {
        if (seedInstance == null) {
          throw new IllegalStateException(TVHomeFragment.class.getCanonicalName() + " must be set");
        }
        return new TVHomeFragmentSubcomponentImpl(this, null);
      }

      public void seedInstance(TVHomeFragment fragment) {
        seedInstance = (TVHomeFragment) zf.e.a(fragment);
      }
    }
  }

  /**
   * Its seeded activity becomes the MainTV subcomponent's seedInstanceProvider through
   * getActivity.
   */
  public final class MainTVSubcomponentBuilder extends MainTVSubcomponent.Builder {
    public MainTVActivity seedInstance;

    public MainTVSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public MainTVSubcomponentBuilder() {}

    /**
     * Called from MainTVSubcomponentImpl.initialize once b() has confirmed the activity is set.
     */
    public static MainTVActivity getActivity(MainTVSubcomponentBuilder builder) {
      return builder.seedInstance;
    }

    @Override
    public void c(Object instance) {
      seedInstance((MainTVActivity) instance);
    }

    /**
     * Throws IllegalStateException when no MainTVActivity was seeded. Otherwise it constructs the
     * subcomponent, running its initialize.
     */
    @Override
    public MainTVSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainTVActivity.class.getCanonicalName() + " must be set");
      }
      return new MainTVSubcomponentImpl(this, null);
    }

    /**
     * Stores the value zf.e.a returns for the activity, replacing any earlier one.
     */
    public void seedInstance(MainTVActivity activity) {
      seedInstance = (MainTVActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets only the two application-wide fragment injectors on a GamePadComboTriggerBindingActivity.
   */
  public final class GamePadComboTriggerBindingSubcomponentImpl implements GamePadComboTriggerBindingSubcomponent {
    public GamePadComboTriggerBindingSubcomponentImpl(
        GamePadComboTriggerBindingSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public GamePadComboTriggerBindingSubcomponentImpl(GamePadComboTriggerBindingSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((GamePadComboTriggerBindingActivity) instance);
    }

    public void inject(GamePadComboTriggerBindingActivity activity) {
      injectGamePadComboTriggerBindingActivity(activity);
    }

    /**
     * Unlike the other binding screens, no input device manager is set here.
     */
    public final GamePadComboTriggerBindingActivity injectGamePadComboTriggerBindingActivity(
        GamePadComboTriggerBindingActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      return activity;
    }
  }

  /**
   * The builder for the combo trigger binding subcomponent.
   */
  public final class GamePadComboTriggerBindingSubcomponentBuilder
      extends GamePadComboTriggerBindingSubcomponent.Builder {
    public GamePadComboTriggerBindingActivity seedInstance;

    public GamePadComboTriggerBindingSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public GamePadComboTriggerBindingSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((GamePadComboTriggerBindingActivity) instance);
    }

    /**
     * Throws IllegalStateException naming GamePadComboTriggerBindingActivity when nothing was
     * seeded.
     */
    @Override
    public GamePadComboTriggerBindingSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(GamePadComboTriggerBindingActivity.class.getCanonicalName()
            + " must be set");
      }
      return new GamePadComboTriggerBindingSubcomponentImpl(this, null);
    }

    public void seedInstance(GamePadComboTriggerBindingActivity activity) {
      seedInstance = (GamePadComboTriggerBindingActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets the fragment injectors and the input device manager on a GamePadShortcutBindingActivity.
   */
  public final class GamePadShortcutBindingSubcomponentImpl implements GamePadShortcutBindingSubcomponent {
    public GamePadShortcutBindingSubcomponentImpl(
        GamePadShortcutBindingSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public GamePadShortcutBindingSubcomponentImpl(GamePadShortcutBindingSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((GamePadShortcutBindingActivity) instance);
    }

    public void inject(GamePadShortcutBindingActivity activity) {
      injectGamePadShortcutBindingActivity(activity);
    }

    /**
     * The input device manager goes through GamePadShortcutBindingInjection after both injectors
     * are set.
     */
    public final GamePadShortcutBindingActivity injectGamePadShortcutBindingActivity(
        GamePadShortcutBindingActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      GamePadShortcutBindingInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the shortcut binding subcomponent.
   */
  public final class GamePadShortcutBindingSubcomponentBuilder extends GamePadShortcutBindingSubcomponent.Builder {
    public GamePadShortcutBindingActivity seedInstance;

    public GamePadShortcutBindingSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public GamePadShortcutBindingSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((GamePadShortcutBindingActivity) instance);
    }

    /**
     * Throws IllegalStateException naming GamePadShortcutBindingActivity when nothing was seeded.
     */
    @Override
    public GamePadShortcutBindingSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(GamePadShortcutBindingActivity.class.getCanonicalName() + " must be set");
      }
      return new GamePadShortcutBindingSubcomponentImpl(this, null);
    }

    public void seedInstance(GamePadShortcutBindingActivity activity) {
      seedInstance = (GamePadShortcutBindingActivity) zf.e.a(activity);
    }
  }

  /**
   * Same shape as the shortcut binding subcomponent, delivering the input device manager through
   * DosGamePadBindingInjection.
   */
  public final class DosGamePadBindingSubcomponentImpl implements DosGamePadBindingSubcomponent {
    public DosGamePadBindingSubcomponentImpl(DosGamePadBindingSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public DosGamePadBindingSubcomponentImpl(DosGamePadBindingSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((DosGamePadBindingActivity) instance);
    }

    public void inject(DosGamePadBindingActivity activity) {
      injectDosGamePadBindingActivity(activity);
    }

    /**
     * Two fragment injectors, then the shared input device manager.
     */
    public final DosGamePadBindingActivity injectDosGamePadBindingActivity(DosGamePadBindingActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      DosGamePadBindingInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the DOS game pad binding subcomponent.
   */
  public final class DosGamePadBindingSubcomponentBuilder extends DosGamePadBindingSubcomponent.Builder {
    public DosGamePadBindingActivity seedInstance;

    public DosGamePadBindingSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public DosGamePadBindingSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((DosGamePadBindingActivity) instance);
    }

    /**
     * Throws IllegalStateException naming DosGamePadBindingActivity when nothing was seeded.
     */
    @Override
    public DosGamePadBindingSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(DosGamePadBindingActivity.class.getCanonicalName() + " must be set");
      }
      return new DosGamePadBindingSubcomponentImpl(this, null);
    }

    public void seedInstance(DosGamePadBindingActivity activity) {
      seedInstance = (DosGamePadBindingActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets the fragment injectors and the input device manager through GamePadBindingInjection.
   */
  public final class GamePadBindingSubcomponentImpl implements GamePadBindingSubcomponent {
    public GamePadBindingSubcomponentImpl(GamePadBindingSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public GamePadBindingSubcomponentImpl(GamePadBindingSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((GamePadBindingActivity) instance);
    }

    public void inject(GamePadBindingActivity activity) {
      injectGamePadBindingActivity(activity);
    }

    /**
     * Returns the same activity after the three setter calls.
     */
    public final GamePadBindingActivity injectGamePadBindingActivity(GamePadBindingActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      GamePadBindingInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the game pad binding subcomponent.
   */
  public final class GamePadBindingSubcomponentBuilder extends GamePadBindingSubcomponent.Builder {
    public GamePadBindingActivity seedInstance;

    public GamePadBindingSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public GamePadBindingSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((GamePadBindingActivity) instance);
    }

    /**
     * Throws IllegalStateException naming GamePadBindingActivity when nothing was seeded.
     */
    @Override
    public GamePadBindingSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(GamePadBindingActivity.class.getCanonicalName() + " must be set");
      }
      return new GamePadBindingSubcomponentImpl(this, null);
    }

    public void seedInstance(GamePadBindingActivity activity) {
      seedInstance = (GamePadBindingActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets the fragment injectors and the directories manager on a StorageFrameworkPickerLauncher.
   */
  public final class StorageFrameworkPickerLauncherSubcomponentImpl
      implements StorageFrameworkPickerLauncherSubcomponent {
    public StorageFrameworkPickerLauncherSubcomponentImpl(
        StorageFrameworkPickerLauncherSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public StorageFrameworkPickerLauncherSubcomponentImpl(StorageFrameworkPickerLauncherSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((StorageFrameworkPickerLauncher) instance);
    }

    public void inject(StorageFrameworkPickerLauncher launcher) {
      injectStorageFrameworkPickerLauncher(launcher);
    }

    /**
     * The directories manager is the same instance that the settings interactors and file-based
     * holders were built from.
     */
    public final StorageFrameworkPickerLauncher injectStorageFrameworkPickerLauncher(
        StorageFrameworkPickerLauncher launcher) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          launcher, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          launcher, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      StorageFrameworkPickerLauncherInjection.injectDirectoriesManager(
          launcher, (DirectoriesManager) AppComponentImpl.getDirectoriesManagerProvider(AppComponentImpl.this).get());
      return launcher;
    }
  }

  /**
   * The builder for the storage framework picker subcomponent.
   */
  public final class StorageFrameworkPickerLauncherSubcomponentBuilder
      extends StorageFrameworkPickerLauncherSubcomponent.Builder {
    public StorageFrameworkPickerLauncher seedInstance;

    public StorageFrameworkPickerLauncherSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public StorageFrameworkPickerLauncherSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((StorageFrameworkPickerLauncher) instance);
    }

    /**
     * Throws IllegalStateException naming StorageFrameworkPickerLauncher when nothing was seeded.
     */
    @Override
    public StorageFrameworkPickerLauncherSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(StorageFrameworkPickerLauncher.class.getCanonicalName() + " must be set");
      }
      return new StorageFrameworkPickerLauncherSubcomponentImpl(this, null);
    }

    public void seedInstance(StorageFrameworkPickerLauncher launcher) {
      seedInstance = (StorageFrameworkPickerLauncher) zf.e.a(launcher);
    }
  }

  /**
   * Uses RetrogradeAppCompatActivityInjection for the fragment injectors, as MainActivity does,
   * where the other activities use RetrogradeActivityInjection.
   */
  public final class GameMenuSubcomponentImpl implements GameMenuSubcomponent {
    public GameMenuSubcomponentImpl(GameMenuSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public GameMenuSubcomponentImpl(GameMenuSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((GameMenuActivity) instance);
    }

    public void inject(GameMenuActivity activity) {
      injectGameMenuActivity(activity);
    }

    /**
     * Sets the input device, states, states preview and settings store values after both
     * injectors.
     */
    public final GameMenuActivity injectGameMenuActivity(GameMenuActivity activity) {
      RetrogradeAppCompatActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeAppCompatActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      GameMenuActivityInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      GameMenuActivityInjection.injectStatesManager(
          activity, (StatesManager) AppComponentImpl.getStatesManagerProvider(AppComponentImpl.this).get());
      GameMenuActivityInjection.injectStatesPreviewManager(
          activity,
          (StatesPreviewManager) AppComponentImpl.getStatesPreviewManagerProvider(AppComponentImpl.this).get());
      GameMenuActivityInjection.injectSettingsStore(
          activity, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the mobile game menu subcomponent.
   */
  public final class GameMenuSubcomponentBuilder extends GameMenuSubcomponent.Builder {
    public GameMenuActivity seedInstance;

    public GameMenuSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public GameMenuSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((GameMenuActivity) instance);
    }

    /**
     * Throws IllegalStateException naming GameMenuActivity when nothing was seeded.
     */
    @Override
    public GameMenuSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(GameMenuActivity.class.getCanonicalName() + " must be set");
      }
      return new GameMenuSubcomponentImpl(this, null);
    }

    public void seedInstance(GameMenuActivity activity) {
      seedInstance = (GameMenuActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets thirteen values on a GameActivity: the two fragment injectors and eleven application-wide
   * dependencies.
   */
  public final class GameActivitySubcomponentImpl implements GameActivitySubcomponent {
    public GameActivitySubcomponentImpl(GameActivitySubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public GameActivitySubcomponentImpl(GameActivitySubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((GameActivity) instance);
    }

    public void inject(GameActivity activity) {
      injectGameActivity(activity);
    }

    /**
     * Most values are get() results. Shared preferences is the exception: its holder is passed
     * through zf.b_2.a instead.
     */
    public final GameActivity injectGameActivity(GameActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      GameActivityInjection.injectSettingsManager(
          activity, (SettingsManager) AppComponentImpl.getSettingsManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectStatesManager(
          activity, (StatesManager) AppComponentImpl.getStatesManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectStatesPreviewManager(
          activity,
          (StatesPreviewManager) AppComponentImpl.getStatesPreviewManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectSavesManager(
          activity, (SavesManager) AppComponentImpl.getSavesManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectCoreVariablesManager(
          activity,
          (CoreVariablesManager) AppComponentImpl.getCoreVariablesManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectGameLoader(
          activity, (GameLoader) AppComponentImpl.getGameLoaderProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectControllerConfigsManager(
          activity,
          (ControllerConfigsManager) AppComponentImpl.getControllerConfigsManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectRumbleManager(
          activity, (RumbleManager) AppComponentImpl.getRumbleManagerProvider(AppComponentImpl.this).get());
      GameActivityInjection.injectSharedPreferences(
          activity, zf.b_2.a(AppComponentImpl.getSharedPreferencesProvider(AppComponentImpl.this)));
      GameActivityInjection.injectSettingsStore(
          activity, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the GameActivity subcomponent.
   */
  public final class GameActivitySubcomponentBuilder extends GameActivitySubcomponent.Builder {
    public GameActivity seedInstance;

    public GameActivitySubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public GameActivitySubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((GameActivity) instance);
    }

    /**
     * Throws IllegalStateException naming GameActivity when nothing was seeded.
     */
    @Override
    public GameActivitySubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(GameActivity.class.getCanonicalName() + " must be set");
      }
      return new GameActivitySubcomponentImpl(this, null);
    }

    public void seedInstance(GameActivity activity) {
      seedInstance = (GameActivity) zf.e.a(activity);
    }
  }

  /**
   * Sets the fragment injectors, then the database, launch task handler, cores selection and game
   * launcher, on an ExternalGameLauncherActivity.
   */
  public final class ExternalGameLauncherSubcomponentImpl implements ExternalGameLauncherSubcomponent {
    public ExternalGameLauncherSubcomponentImpl(ExternalGameLauncherSubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    public ExternalGameLauncherSubcomponentImpl(ExternalGameLauncherSubcomponentBuilder builder) {}

    @Override
    public void a(Object instance) {
      inject((ExternalGameLauncherActivity) instance);
    }

    public void inject(ExternalGameLauncherActivity activity) {
      injectExternalGameLauncherActivity(activity);
    }

    /**
     * All four service values come from application-wide holders, so this activity shares them
     * with MainActivity and the game interactors.
     */
    public final ExternalGameLauncherActivity injectExternalGameLauncherActivity(
        ExternalGameLauncherActivity activity) {
      RetrogradeActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      ExternalGameLauncherInjection.injectRetrogradeDb(
          activity, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
      ExternalGameLauncherInjection.injectGameLaunchTaskHandler(
          activity,
          (GameLaunchTaskHandler) AppComponentImpl.getGameLaunchTaskHandlerProvider(AppComponentImpl.this).get());
      ExternalGameLauncherInjection.injectCoresSelection(
          activity, (CoresSelection) AppComponentImpl.getCoresSelectionProvider(AppComponentImpl.this).get());
      ExternalGameLauncherInjection.injectGameLauncher(
          activity, (GameLauncher) AppComponentImpl.getGameLauncherProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * The builder for the external launcher subcomponent.
   */
  public final class ExternalGameLauncherSubcomponentBuilder extends ExternalGameLauncherSubcomponent.Builder {
    public ExternalGameLauncherActivity seedInstance;

    public ExternalGameLauncherSubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public ExternalGameLauncherSubcomponentBuilder() {}

    @Override
    public void c(Object instance) {
      seedInstance((ExternalGameLauncherActivity) instance);
    }

    /**
     * Throws IllegalStateException naming ExternalGameLauncherActivity when nothing was seeded.
     */
    @Override
    public ExternalGameLauncherSubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(ExternalGameLauncherActivity.class.getCanonicalName() + " must be set");
      }
      return new ExternalGameLauncherSubcomponentImpl(this, null);
    }

    public void seedInstance(ExternalGameLauncherActivity activity) {
      seedInstance = (ExternalGameLauncherActivity) zf.e.a(activity);
    }
  }

  /**
   * Creates two per-subcomponent holders seeded with the MainActivity, yet gives the activity the
   * application-wide fragment injectors rather than a map of its own.
   */
  public final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    /**
     * Wraps the MainActivity read back from the builder; both interactors below take it as their
     * first input.
     */
    public nh.a_2 seedInstanceProvider;

    /**
     * Built from the GameInteractorFactory in the mobile main package; get() is called once,
     * during injectMainActivity.
     */
    public nh.a_2 gameInteractorProvider;

    /**
     * Built from the mobile main SettingsInteractorFactory with the seeded activity and the
     * directories manager.
     */
    public nh.a_2 settingsInteractorProvider;

    public MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder, AccessMarker marker) {
      this(builder);
    }

    /**
     * initialize runs here so that both holders exist before injectMainActivity calls get() on
     * them.
     */
    public MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Casts to MainActivity; other types throw ClassCastException.
     */
    @Override
    public void a(Object instance) {
      inject((MainActivity) instance);
    }

    /**
     * seedInstanceProvider must be assigned first, since both interactors take it as an argument.
     */
    public final void initialize(MainActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = zf.d_2.a(MainActivitySubcomponentBuilder.getActivity(builder));
      this.gameInteractorProvider = zf.b_2.b(
          com.pelreno.lemuroid.app.mobile.feature.main.GameInteractorFactory.create(
              seedInstanceProvider,
              AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this),
              AppComponentImpl.getShortcutsGeneratorProvider(AppComponentImpl.this),
              AppComponentImpl.getGameLauncherProvider(AppComponentImpl.this)));
      this.settingsInteractorProvider = zf.b_2.b(
          com.pelreno.lemuroid.app.mobile.feature.main.SettingsInteractorFactory.create(
              seedInstanceProvider, AppComponentImpl.getDirectoriesManagerProvider(AppComponentImpl.this)));
    }

    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets nine values after the two fragment injectors. The game interactor and the settings
     * interactor come from this subcomponent's holders; the rest come from the application
     * component.
     */
    public final MainActivity injectMainActivity(MainActivity activity) {
      RetrogradeAppCompatActivityInjection.injectSupportFragmentInjector(
          activity, AppComponentImpl.getSupportFragmentInjector(AppComponentImpl.this));
      RetrogradeAppCompatActivityInjection.injectFragmentInjector(
          activity, AppComponentImpl.getFragmentInjector(AppComponentImpl.this));
      MainActivityInjection.injectGameLaunchTaskHandler(
          activity,
          (GameLaunchTaskHandler) AppComponentImpl.getGameLaunchTaskHandlerProvider(AppComponentImpl.this).get());
      MainActivityInjection.injectSaveSyncManager(
          activity, (SaveSyncManager) AppComponentImpl.getSaveSyncManagerProvider(AppComponentImpl.this).get());
      MainActivityInjection.injectRetrogradeDb(
          activity, (RetrogradeDatabase) AppComponentImpl.getRetrogradeDatabaseProvider(AppComponentImpl.this).get());
      MainActivityInjection.injectGameInteractor(activity, (GameInteractor) gameInteractorProvider.get());
      MainActivityInjection.injectBiosManager(
          activity, (BiosManager) AppComponentImpl.getBiosManagerProvider(AppComponentImpl.this).get());
      MainActivityInjection.injectCoresSelection(
          activity, (CoresSelection) AppComponentImpl.getCoresSelectionProvider(AppComponentImpl.this).get());
      MainActivityInjection.injectSettingsInteractor(activity, (SettingsInteractor) settingsInteractorProvider.get());
      MainActivityInjection.injectInputDeviceManager(
          activity, (InputDeviceManager) AppComponentImpl.getInputDeviceManagerProvider(AppComponentImpl.this).get());
      MainActivityInjection.injectSettingsStore(
          activity, (SettingsStore) AppComponentImpl.getSettingsStoreProvider(AppComponentImpl.this).get());
      return activity;
    }
  }

  /**
   * Its seeded activity becomes the subcomponent's seedInstanceProvider through getActivity.
   */
  public final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder {
    public MainActivity seedInstance;

    public MainActivitySubcomponentBuilder(AccessMarker marker) {
      this();
    }

    public MainActivitySubcomponentBuilder() {}

    /**
     * Called from MainActivitySubcomponentImpl.initialize once b() has confirmed the activity is
     * set.
     */
    public static MainActivity getActivity(MainActivitySubcomponentBuilder builder) {
      return builder.seedInstance;
    }

    @Override
    public void c(Object instance) {
      seedInstance((MainActivity) instance);
    }

    /**
     * Throws IllegalStateException when no MainActivity was seeded. Otherwise it constructs the
     * subcomponent, running its initialize.
     */
    @Override
    public MainActivitySubcomponent b() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this, null);
    }

    /**
     * Stores the value zf.e.a returns for the activity, replacing any earlier one.
     */
    public void seedInstance(MainActivity activity) {
      seedInstance = (MainActivity) zf.e.a(activity);
    }
  }
}
