// Stand-in for the touch-pad library's haptic setting (gg.calsario, not served to this build).
package gg.calsario.config

enum class HapticFeedbackType { NONE, PRESS, PRESS_RELEASE }
