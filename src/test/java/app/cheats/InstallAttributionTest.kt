package app.cheats

import com.aldaro.retro.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallAttributionTest {
    private fun getInstallation(): Map<*, *> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var reply: Any? = null
        activity.flutterEngine!!.dartExecutor.binaryMessenger.send(
            "retroapp/install_attribution", MethodCall("getInstallation", null),
            object : MethodChannel.Result {
                override fun success(result: Any?) { reply = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode }
                override fun notImplemented() { reply = "notImplemented" }
            },
        )
        return reply as Map<*, *>
    }

    @Test
    fun storedRecordIsServedAgainToANewEngine() {
        val first = getInstallation()
        val second = getInstallation()
        assertEquals(first, second)
        assertEquals(36, (first["installationId"] as String).length)
    }
}
