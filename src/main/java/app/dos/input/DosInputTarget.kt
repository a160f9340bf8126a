/*
 * Holds one bindable DOS target: a key code with a display label and an optional string resource
 * id.
 */
package app.dos.input

data class DosInputTarget(
    val keyCode: Int,
    val label: String,
    val labelResId: Int? = null,
)
