/*
 * Serves single ROM files read-only to another app through content URIs that carry the file's
 * absolute path as a query parameter. buildRomUri creates such a URI and resolveRomFile parses it
 * back into an existing file. getType, query and openFile all go through resolveRomFile, so a bad
 * URI surfaces as FileNotFoundException. Insert, update and delete always throw, and the MIME type
 * is chosen from the file extension alone.
 */
package com.aldaro.retro

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

/** Read-only provider that serves a ROM file, named by its absolute path, to My Boy. */
class MyBoyRomProvider : ContentProvider() {

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("My Boy ROM provider is read-only")
    }

    override fun getType(uri: Uri): String {
        return mimeTypeOf(resolveRomFile(uri))
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("My Boy ROM provider is read-only")
    }

    /**
     * There is nothing to set up, since each request resolves its file from the URI.
     */
    override fun onCreate(): Boolean = true

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // Only the exact mode "r" is accepted, so "rw", "w" and even "rt" are refused.
        if (mode != "r") throw FileNotFoundException("My Boy ROM provider is read-only")
        return ParcelFileDescriptor.open(resolveRomFile(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        val file = resolveRomFile(uri)
        // A null projection yields the three default columns, and requested columns the provider
        // does not know get null, so DISPLAY_NAME plus "_id" returns the single row of name and
        // null.
        val columns = projection ?: DEFAULT_PROJECTION
        val cursor = MatrixCursor(columns)
        cursor.newRow().apply {
            for (column in columns) {
                add(
                    when (column) {
                        OpenableColumns.DISPLAY_NAME -> file.name
                        // Size is read from the file at query time, in bytes.
                        OpenableColumns.SIZE -> file.length()
                        MediaStore.MediaColumns.MIME_TYPE -> mimeTypeOf(file)
                        else -> null
                    }
                )
            }
        }
        return cursor
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        throw UnsupportedOperationException("My Boy ROM provider is read-only")
    }

    /** Resolves the absolute, existing ROM file named by a URI from [buildRomUri]. */
    @Throws(FileNotFoundException::class)
    fun resolveRomFile(uri: Uri): File {
        if (uri.lastPathSegment != ROM_PATH_SEGMENT) {
            throw FileNotFoundException("Unsupported My Boy ROM URI: $uri")
        }
        // The query value comes back decoded, undoing the encoding that buildRomUri applied to the
        // path.
        val romPath = uri.getQueryParameter(PATH_PARAMETER)
            ?: throw FileNotFoundException("Missing My Boy ROM path")
        // Relative paths, directories and missing files are all rejected, so only an absolute path
        // to an existing regular file is served.
        return File(romPath)
            .takeIf { it.isAbsolute && it.isFile }
            ?: throw FileNotFoundException("My Boy ROM is unavailable: $romPath")
    }

    companion object {
        /**
         * This is appended to the app's package name to form the authority in buildRomUri.
         */
        private const val AUTHORITY_SUFFIX = "myboyrom"
        private const val ROM_PATH_SEGMENT = "rom"
        private const val PATH_PARAMETER = "path"
        /**
         * These columns are used when the caller names none, and their order here is the column
         * order of the returned cursor.
         */
        private val DEFAULT_PROJECTION = arrayOf(
            MediaStore.MediaColumns.MIME_TYPE,
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
        )

        /** Builds the content URI through which this provider serves [file]. */
        fun buildRomUri(context: Context, file: File): Uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority("${context.packageName}.$AUTHORITY_SUFFIX")
            .appendPath(ROM_PATH_SEGMENT)
            .appendQueryParameter(PATH_PARAMETER, file.absolutePath)
            .build()

        /**
         * The extension check ignores case, so GAME.ZIP is typed application/zip, while .gba, .gb
         * or no extension all get the GBA ROM type.
         */
        fun mimeTypeOf(file: File): String = if (file.extension.equals("zip", ignoreCase = true)) {
            "application/zip"
        } else {
            "application/x-gba-rom"
        }
    }
}
