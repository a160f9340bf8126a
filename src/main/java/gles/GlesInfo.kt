package gles

import android.content.Context
import graphics.getGlesVersion

object GlesInfo {
    /** The highest OpenGL ES major version the device supports (graphics.getGlesVersion). */
    fun maxSupportedVersion(context: Context): Int = getGlesVersion(context)
}
