package com.pelreno.lemuroid.lib.android

import android.app.Activity
import android.app.Application
import com.pelreno.lemuroid.app.mobile.feature.gamemenu.GameMenuActivity
import com.pelreno.lemuroid.app.mobile.feature.input.DosGamePadBindingActivity
import com.pelreno.lemuroid.app.shared.input.InputDeviceManager
import com.pelreno.lemuroid.app.shared.settings.StorageFrameworkPickerLauncher
import com.pelreno.lemuroid.lib.saves.StatesManager
import androidx.preference.PreferenceManager
import previews.StatesPreviewManager
import app.shader.NorveNexRepository
import okhttp3.OkHttpClient
import storage.DirectoriesManager

/**
 * Sets the @Inject fields of the activities from one set of application-wide objects, built on
 * first use (the objects the Dagger graph in app/injection would provide).
 */
object ActivityInjector {
    private var objects: AppObjects? = null
    private var objectsApplication: Application? = null

    class AppObjects(application: Application) {
        val directoriesManager = DirectoriesManager(application)
        val inputDeviceManager =
            InputDeviceManager(application, lazy { PreferenceManager.getDefaultSharedPreferences(application) })
        val statesManager = StatesManager(directoriesManager)
        val statesPreviewManager = StatesPreviewManager(directoriesManager)
        val shaderFilterCatalogRepository = NorveNexRepository(application, OkHttpClient())
    }

    @Synchronized
    fun objects(application: Application): AppObjects =
        objects?.takeIf { objectsApplication === application }
            ?: AppObjects(application).also { objects = it; objectsApplication = application }

    fun inject(activity: Activity) {
        val appObjects = objects(activity.application)
        when (activity) {
            is GameMenuActivity -> {
                activity.inputDeviceManager = appObjects.inputDeviceManager
                activity.statesManager = appObjects.statesManager
                activity.statesPreviewManager = appObjects.statesPreviewManager
                activity.norveNexCatalogRepository = appObjects.shaderFilterCatalogRepository
            }
            is DosGamePadBindingActivity -> activity.inputDeviceManager = appObjects.inputDeviceManager
            is StorageFrameworkPickerLauncher -> activity.directoriesManager = appObjects.directoriesManager
        }
    }
}
