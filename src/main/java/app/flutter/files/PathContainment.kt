package app.flutter.files

import java.io.File
import java.io.IOException

internal fun isWithinDirectory(
    child: File,
    directory: File,
): Boolean {
    return isCanonicallyWithin(child, directory)
}

internal fun isCanonicallyWithin(
    child: File,
    directory: File,
): Boolean {
    return try {
        // Canonical paths resolve "..", "." and symlinks first, so a link pointing outside the
        // directory is not counted as inside.
        val normalizedChild = child.canonicalPath
        val normalizedDirectory = directory.canonicalPath
        // Match whole path segments so a sibling sharing the name prefix is not accepted
        normalizedChild == normalizedDirectory ||
            normalizedChild.startsWith(normalizedDirectory.trimEnd(File.separatorChar) + File.separator)
    } catch (_: IOException) {
        // A path that cannot be canonicalized counts as outside.
        false
    }
}
