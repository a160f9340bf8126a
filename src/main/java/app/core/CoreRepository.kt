/*
 * Holds a directories manager, a fixed base Uri and a Retrofit-created CoreVars.Service to back
 * the CoreVars contract.
 */
package app.core

import android.net.Uri
import app.core.vars.CoreVars
import storage.DirectoriesManager
import retrofit2.Retrofit

class CoreRepository(
    private val directoriesManager: DirectoriesManager,
    retrofit: Retrofit,
) : CoreVars {

    private val baseUri =
        Uri.parse(
            "https://cdn.example/cores/",
        )

    private val service =
        retrofit.create(CoreVars.Service::class.java)

    companion object
}
