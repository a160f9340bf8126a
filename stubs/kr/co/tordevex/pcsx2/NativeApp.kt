// Stand-in for the PS2 emulator core's native bridge (kr.co.tordevex.pcsx2.NativeApp, JNI into a
// core that is not rebuilt): it records the calls it gets so that a run can read them back.
package kr.co.tordevex.pcsx2

object NativeApp {
    /** Names of the calls received, oldest first. */
    val calls: MutableList<String> = mutableListOf()

    @JvmStatic
    fun resume() {
        calls += "resume"
    }
}
