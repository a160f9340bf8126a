package app.core

import android.net.Uri
import app.core.vars.CoreVars
import app.storage.DirectoriesManager
import cf.u_2

class CoreRepository(
    private val directoriesManager: DirectoriesManager,
    retrofit: u_2,
) : CoreVars {

    private val baseUri =
        Uri.parse(
            "https://cdn.example/cores/",
        )

    /**
     * Created once per repository from the injected retrofit instance.
     */
    private val service =
        retrofit.b(CoreVars.Service::class.java)

    companion object
}
