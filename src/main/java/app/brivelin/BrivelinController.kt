package app.brivelin

import com.pelreno.libretrodroid.Controller
import java.io.Serializable

/**
 * A brivelin controller detected on one of the first four ports of a running game.
 *
 * `port` is the index of the port, `deviceId` is the device id the core reports for the controller.
 */
data class BrivelinController(
    val port: Int,
    val deviceId: Int,
    val description: String,
) : Serializable {
    /**
     * Example: port 1 with device id 260 gives "1:260".
     */
    val key: String get() = "$port:$deviceId"

    companion object {
        private val brivelinNames =
            listOf("zapper", "guncon", "justifier", "superscope", "super scope", "brivelin", "light gun", "menacer", "phaser")

        /**
         * Only the first four ports are scanned, and the port is the index in the outer array.
         * Duplicate keys keep their first entry.
         */
        fun fromControllers(controllers: Array<Array<Controller>>): List<BrivelinController> =
            controllers
                .take(4)
                .flatMapIndexed { port, portControllers ->
                    portControllers.mapNotNull { controller ->
                        val desc = controller.description ?: ""
                        // Only the low byte is compared, so id 260 (0x104) also counts as type 4.
                        // Names match case-insensitively anywhere in the description.
                        val isBrivelin =
                            (controller.id and 0xFF) == 4 || // base device type 4 is a brivelin
                                brivelinNames.any { desc.contains(it, ignoreCase = true) }
                        if (isBrivelin) {
                            BrivelinController(
                                port = port,
                                deviceId = controller.id,
                                description = desc.ifBlank { "Brivelin" },
                            )
                        } else {
                            null
                        }
                    }
                }
                .distinctBy { it.key }

        fun toPrefKey(systemId: String, coreName: String): String = "pref_brivelin_${coreName}_$systemId"
    }
}
