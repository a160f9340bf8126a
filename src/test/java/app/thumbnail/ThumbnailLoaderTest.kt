package app.thumbnail

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import app.drawable.TextDrawable
import library.Game
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThumbnailLoaderTest {
    @Test
    fun missingCoverLeavesTheTitlePlaceholder() {
        // Coil loads only into a view attached to a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity).also { activity.setContentView(it) }
        val game = Game(fileName = "a.nes", fileUri = "file:///a.nes", title = "Super Mario (USA)", systemId = "nes",
            imageUrl = "file:///nonexistent/cover.png")
        ThumbnailLoader.loadThumbnail(game, view)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(view.drawable is TextDrawable)
    }
}
