// Stand-in for the touch-pad library's control ids (gg.calsario, not served to this build),
// written from the project's callers.
package gg.calsario.ids

/** Identifies one control of a pad; the Int is the key code or motion source it reports. */
sealed class Id {
    abstract val id: Int

    data class Key(override val id: Int) : Id()

    data class DiscreteDirection(override val id: Int) : Id()

    data class ContinuousDirection(override val id: Int) : Id()
}
