package graphics

import android.app.ActivityManager
import android.content.Context

/** The device's OpenGL ES major version (2 when the system reports none). */
fun getGlesVersion(context: Context): Int {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val version = activityManager.deviceConfigurationInfo.reqGlEsVersion shr 16
    return if (version > 0) version else 2
}
