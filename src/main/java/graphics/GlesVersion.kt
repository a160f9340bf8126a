package graphics

import android.app.ActivityManager
import android.content.Context

/**
 * The OpenGL ES major version this device runs: the higher of what the system declares
 * (reqGlEsVersion, major in the upper 16 bits) and what a GL renderer reported once its context
 * came up (GlesVersion.reported).
 */
fun getGlesVersion(context: Context): Int {
    val declared =
        context.getSystemService(ActivityManager::class.java)
            ?.deviceConfigurationInfo
            ?.reqGlEsVersion
            ?: 0
    return maxOf(declared shr 16, GlesVersion.reported)
}

object GlesVersion {
    /** Set by the emulator's GL view with the major version of the context it created. */
    @Volatile
    @JvmStatic
    var reported: Int = 0
}
