package com.pelreno.lemuroid.lib.library.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import dao.LibraryDao

/** The library's database: one table of games. */
class RetrogradeDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "retrograde", null, 1) {
    private val libraryDao = LibraryDao(this)

    fun gameDao(): LibraryDao = libraryDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE games (id INTEGER PRIMARY KEY AUTOINCREMENT, fileName TEXT NOT NULL, " +
                "fileUri TEXT NOT NULL UNIQUE, title TEXT NOT NULL, systemId TEXT NOT NULL)",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        @Volatile private var instance: RetrogradeDatabase? = null

        fun getInstance(context: Context): RetrogradeDatabase =
            instance ?: synchronized(this) { instance ?: RetrogradeDatabase(context.applicationContext).also { instance = it } }
    }
}
