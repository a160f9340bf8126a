package app.cheats

import com.aldaro.retro.MainActivity
import com.aldaro.retro.callChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallAttributionTest {
    private fun getInstallation(): Map<*, *> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.callChannel("retroapp/install_attribution", "getInstallation").value as Map<*, *>
    }

    @Test
    fun storedRecordIsServedAgainToANewEngine() {
        val first = getInstallation()
        val second = getInstallation()
        assertEquals(first, second)
        assertEquals(36, (first["installationId"] as String).length)
    }
}
