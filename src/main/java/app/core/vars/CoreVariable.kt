/*
 * Immutable serializable key and value pair, both held as strings.
 */
package app.core.vars

import java.io.Serializable

data class CoreVariable(val key: String, val value: String) : Serializable
