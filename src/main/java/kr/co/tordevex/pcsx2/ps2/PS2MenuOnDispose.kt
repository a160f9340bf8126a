/*
 * Calls NativeApp.resume() when the DisposableEffect that returns this object is disposed.
 */
package kr.co.tordevex.pcsx2.ps2

import androidx.compose.runtime.DisposableEffectResult
import kr.co.tordevex.pcsx2.NativeApp

class PS2MenuOnDispose : DisposableEffectResult {
    override fun dispose() {
        NativeApp.resume()
    }
}
