package library

import java.io.Serializable

/** A game the library knows: its ROM file and the system it runs on. */
data class Game(
    val id: Int = 0,
    val fileName: String,
    val fileUri: String,
    val title: String,
    val systemId: String,
    val imageUrl: String? = null,
) : Serializable
