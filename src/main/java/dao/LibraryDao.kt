package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import library.Game

/** Reads and writes the games table. */
class LibraryDao(private val helper: SQLiteOpenHelper) {
    fun selectGameById(id: Int): Game? = selectOne("id = ?", id.toString())

    fun selectGameByFileUri(fileUri: String): Game? = selectOne("fileUri = ?", fileUri)

    fun selectAll(): List<Game> = helper.readableDatabase.query("games", null, null, null, null, null, "title").use { c ->
        generateSequence { if (c.moveToNext()) c.toGame() else null }.toList()
    }

    /** Inserts the game, or replaces the one with the same file; returns its id. */
    fun insert(game: Game): Int {
        val values = ContentValues().apply {
            put("fileName", game.fileName)
            put("fileUri", game.fileUri)
            put("title", game.title)
            put("systemId", game.systemId)
        }
        val db = helper.writableDatabase
        val existing = selectGameByFileUri(game.fileUri)
        if (existing != null) {
            db.update("games", values, "id = ?", arrayOf(existing.id.toString()))
            return existing.id
        }
        return db.insertOrThrow("games", null, values).toInt()
    }

    /** True if a game was deleted. */
    fun delete(id: Int): Boolean = helper.writableDatabase.delete("games", "id = ?", arrayOf(id.toString())) > 0

    private fun selectOne(where: String, arg: String): Game? =
        helper.readableDatabase.query("games", null, where, arrayOf(arg), null, null, null).use { if (it.moveToFirst()) it.toGame() else null }

    private fun Cursor.toGame() = Game(
        id = getInt(getColumnIndexOrThrow("id")),
        fileName = getString(getColumnIndexOrThrow("fileName")),
        fileUri = getString(getColumnIndexOrThrow("fileUri")),
        title = getString(getColumnIndexOrThrow("title")),
        systemId = getString(getColumnIndexOrThrow("systemId")),
    )
}
