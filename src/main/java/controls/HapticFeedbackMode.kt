package controls

/** When the touch controls vibrate: never, on a press, or on a press and a release. */
enum class HapticFeedbackMode { NONE, PRESS, PRESS_RELEASE }
