package kr.co.tordevex.pcsx2.ps2

import androidx.activity.ComponentActivity

/** The PS2 emulator screen that EmulatorLauncher starts. */
class PS2Activity : ComponentActivity()
