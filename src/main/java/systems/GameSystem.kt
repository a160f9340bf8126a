package systems

import library.SystemId
import java.io.Serializable

/** A system the menu knows by its id (library.SystemId's value). */
data class GameSystem(val id: String) : Serializable {
    companion object {
        val NES = GameSystem(SystemId.NES.value)

        fun all(): List<GameSystem> = SystemId.values().map { GameSystem(it.value) }

        fun findById(id: String): GameSystem = all().firstOrNull { it.id == id } ?: GameSystem(id)
    }
}
