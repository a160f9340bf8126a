package app.flutter.files

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PathContainmentTest {
    @Test
    fun acceptsOnlyWholeSegmentsInsideTheDirectory() {
        val root = Files.createTempDirectory("pc").toFile()
        val dir = File(root, "games").apply { mkdirs() }
        assertTrue(isWithinDirectory(File(dir, "a/b.nes"), dir))
        assertTrue(isWithinDirectory(dir, dir))
        assertFalse(isWithinDirectory(File(root, "games2/b.nes"), dir))
        assertFalse(isWithinDirectory(File(dir, "../other/b.nes"), dir))
    }
}
