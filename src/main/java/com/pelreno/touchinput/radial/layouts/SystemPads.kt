package com.pelreno.touchinput.radial.layouts

import android.view.KeyEvent.KEYCODE_BUTTON_A
import android.view.KeyEvent.KEYCODE_BUTTON_B
import android.view.KeyEvent.KEYCODE_BUTTON_C
import android.view.KeyEvent.KEYCODE_BUTTON_L1
import android.view.KeyEvent.KEYCODE_BUTTON_L2
import android.view.KeyEvent.KEYCODE_BUTTON_R1
import android.view.KeyEvent.KEYCODE_BUTTON_R2
import android.view.KeyEvent.KEYCODE_BUTTON_SELECT
import android.view.KeyEvent.KEYCODE_BUTTON_START
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBL
import android.view.KeyEvent.KEYCODE_BUTTON_THUMBR
import android.view.KeyEvent.KEYCODE_BUTTON_X
import android.view.KeyEvent.KEYCODE_BUTTON_Y
import android.view.KeyEvent.KEYCODE_BUTTON_Z
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_ESCAPE
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import com.pelreno.touchinput.controller.R
import com.pelreno.touchinput.radial.controls.LemuroidControlAnalog
import com.pelreno.touchinput.radial.controls.LemuroidControlButton
import com.pelreno.touchinput.radial.controls.LemuroidControlCross
import com.pelreno.touchinput.radial.controls.LemuroidControlDpadAsAnalog
import com.pelreno.touchinput.radial.controls.LemuroidControlFaceButtons
import com.pelreno.touchinput.radial.settings.TouchControllerSettingsManager.Settings
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import gg.calsario.CalsaRioScope
import gg.calsario.ids.Id
import gg.calsario.layouts.radial.LayoutRadial
import gg.calsario.layouts.radial.radial

// Each system's left and right touch pad. A pad is a primary dial (d-pad, stick or face
// buttons) with secondary buttons on a ring around it. Motion ids: 0 d-pad, 1 left stick,
// 2 right stick, 3 d-pad drawn as a stick (drives the d-pad and the left stick).

private typealias FaceDrawing = @Composable (State<Boolean>) -> Unit

private fun labels(vararg keys: Pair<Int, String>): Map<Int, FaceDrawing> =
    keys.associate { (key, label) -> key to { pressed: State<Boolean> -> LemuroidButtonForeground(pressedState = pressed, label = label) } }

@Composable
private fun CalsaRioScope.Pad(
    modifier: Modifier,
    settings: Settings,
    primary: @Composable () -> Unit,
    secondary: @Composable () -> Unit = {},
) {
    LayoutRadial(modifier = modifier, primaryDial = primary, secondaryDials = secondary)
}

@Composable
private fun CalsaRioScope.Key(key: Int, label: String?, degrees: Float, scale: Float = 1f, face: FaceDrawing? = null) {
    LemuroidControlButton(Modifier.radial(degrees, scale), Id.Key(key), label, face)
}

@Composable
private fun CalsaRioScope.Dpad(settings: Settings) {
    if (settings.useAnalogDpad) {
        LemuroidControlDpadAsAnalog(Modifier.fillMaxSize(), Id.ContinuousDirection(3))
    } else {
        LemuroidControlCross(Modifier.fillMaxSize(), Id.DiscreteDirection(0))
    }
}

@Composable
private fun CalsaRioScope.Stick(id: Int, modifier: Modifier = Modifier.fillMaxSize()) {
    LemuroidControlAnalog(modifier, Id.ContinuousDirection(id))
}

@Composable
private fun CalsaRioScope.Face(ids: List<Int>, faces: Map<Int, FaceDrawing>, rotation: Float = 0f) {
    LemuroidControlFaceButtons(Modifier.fillMaxSize(), ids, faces, rotation)
}

/** A d-pad with the given secondary keys: the common left pad. */
@Composable
private fun CalsaRioScope.DpadPad(modifier: Modifier, settings: Settings, secondary: @Composable () -> Unit = {}) {
    Pad(modifier, settings, primary = { Dpad(settings) }, secondary = secondary)
}

@Composable
private fun CalsaRioScope.Select(degrees: Float = -60f, label: String = "SELECT") = Key(KEYCODE_BUTTON_SELECT, label, degrees)

@Composable
private fun CalsaRioScope.Start(degrees: Float = 240f, label: String = "START") = Key(KEYCODE_BUTTON_START, label, degrees)

private val psFaceIds = listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_X, KEYCODE_BUTTON_Y, KEYCODE_BUTTON_B)
private val abxyIds = listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_X, KEYCODE_BUTTON_Y, KEYCODE_BUTTON_B)

// Nintendo

@Composable
fun CalsaRioScope.NESLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Select() }
}

/** With [withDiskB], a DISK key (L) switches the disk side. */
@Composable
fun CalsaRioScope.NESRight(modifier: Modifier = Modifier, settings: Settings, withDiskB: Boolean = false) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B),
            mapOf(KEYCODE_BUTTON_A to `ComposableSingletons$NESKt`.lambda_1, KEYCODE_BUTTON_B to `ComposableSingletons$NESKt`.lambda_2),
            rotation = 15f,
        )
    }) {
        Start()
        if (withDiskB) Key(KEYCODE_BUTTON_L1, "DISK", 120f)
    }
}

@Composable
fun CalsaRioScope.GBALeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Select(); Key(KEYCODE_BUTTON_L1, "L", 120f) }
}

@Composable
fun CalsaRioScope.GBARight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B), labels(KEYCODE_BUTTON_A to "A", KEYCODE_BUTTON_B to "B"), rotation = 15f)
    }) { Start(); Key(KEYCODE_BUTTON_R1, "R", 60f) }
}

@Composable
fun CalsaRioScope.SNESLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Select(); Key(KEYCODE_BUTTON_L1, "L", 120f) }
}

@Composable
fun CalsaRioScope.SNESRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(abxyIds, labels(KEYCODE_BUTTON_A to "A", KEYCODE_BUTTON_X to "X", KEYCODE_BUTTON_Y to "Y", KEYCODE_BUTTON_B to "B"))
    }) { Start(); Key(KEYCODE_BUTTON_R1, "R", 60f) }
}

@Composable
fun CalsaRioScope.N64Left(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = { Stick(1) }) {
        Key(KEYCODE_BUTTON_L1, "L", 120f)
        Key(KEYCODE_BUTTON_L2, null, -60f, face = `ComposableSingletons$N64Kt`.lambda_3)
    }
}

/** The C buttons are a second cross that drives the right stick. */
@Composable
fun CalsaRioScope.N64Right(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_Y),
            mapOf(KEYCODE_BUTTON_B to `ComposableSingletons$N64Kt`.lambda_1, KEYCODE_BUTTON_Y to `ComposableSingletons$N64Kt`.lambda_2),
            rotation = 315f,
        )
    }) {
        LemuroidControlCross(Modifier.radial(90f, 1.6f, 1.15f), Id.DiscreteDirection(2), `ComposableSingletons$N64Kt`.lambda_4)
        Key(KEYCODE_BUTTON_R1, "R", 150f)
        Start(240f)
    }
}

@Composable
private fun CalsaRioScope.DSLeft(modifier: Modifier, settings: Settings, microphone: Int) {
    DpadPad(modifier, settings) {
        Select()
        Key(KEYCODE_BUTTON_L1, "L", 120f)
        Key(microphone, "MIC", 60f)
    }
}

@Composable
private fun CalsaRioScope.DSRight(modifier: Modifier, settings: Settings, closeScreen: Int) {
    val faces = mapOf<Int, FaceDrawing>(KEYCODE_BUTTON_A to dsButtonAForeground, KEYCODE_BUTTON_B to dsButtonBForeground) +
        labels(KEYCODE_BUTTON_X to "X", KEYCODE_BUTTON_Y to "Y")
    Pad(modifier, settings, primary = { Face(abxyIds, faces) }) {
        Start()
        Key(KEYCODE_BUTTON_R1, "R", 60f)
        Key(closeScreen, null, 120f) { LemuroidButtonForeground(pressedState = it, drawableId = R.drawable.button_close_screen) }
    }
}

@Composable
fun CalsaRioScope.DesmumeLeft(modifier: Modifier = Modifier, settings: Settings) = DSLeft(modifier, settings, KEYCODE_BUTTON_THUMBL)

@Composable
fun CalsaRioScope.DesmumeRight(modifier: Modifier = Modifier, settings: Settings) = DSRight(modifier, settings, KEYCODE_BUTTON_L2)

@Composable
fun CalsaRioScope.MelonDSLeft(modifier: Modifier = Modifier, settings: Settings) = DSLeft(modifier, settings, KEYCODE_BUTTON_L2)

@Composable
fun CalsaRioScope.MelonDSRight(modifier: Modifier = Modifier, settings: Settings) = DSRight(modifier, settings, KEYCODE_BUTTON_THUMBL)

@Composable
fun CalsaRioScope.Nintendo3DSLeft(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = { Stick(1) }) {
        Select()
        Key(KEYCODE_BUTTON_L1, "L", 120f)
        LemuroidControlCross(Modifier.radial(60f, 1.2f), Id.DiscreteDirection(0))
    }
}

@Composable
fun CalsaRioScope.Nintendo3DSRight(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_A to `ComposableSingletons$Nintendo3DSKt`.lambda_1,
        KEYCODE_BUTTON_B to `ComposableSingletons$Nintendo3DSKt`.lambda_2,
        KEYCODE_BUTTON_Y to `ComposableSingletons$Nintendo3DSKt`.lambda_3,
        KEYCODE_BUTTON_X to `ComposableSingletons$Nintendo3DSKt`.lambda_4,
    )
    Pad(modifier, settings, primary = { Face(abxyIds, faces) }) { Start(); Key(KEYCODE_BUTTON_R1, "R", 60f) }
}

// Sega

@Composable
fun CalsaRioScope.Genesis3Left(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Select(label = "MODE") }
}

@Composable
fun CalsaRioScope.Genesis3Right(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_Y, KEYCODE_BUTTON_B, KEYCODE_BUTTON_A),
            labels(KEYCODE_BUTTON_Y to "A", KEYCODE_BUTTON_B to "B", KEYCODE_BUTTON_A to "C"),
            rotation = 210f,
        )
    }) { Start() }
}

@Composable
fun CalsaRioScope.Genesis6Left(modifier: Modifier = Modifier, settings: Settings) = Genesis3Left(modifier, settings)

@Composable
fun CalsaRioScope.Genesis6Right(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_Y, KEYCODE_BUTTON_B, KEYCODE_BUTTON_A, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_X, KEYCODE_BUTTON_L1),
            labels(
                KEYCODE_BUTTON_Y to "A", KEYCODE_BUTTON_B to "B", KEYCODE_BUTTON_A to "C",
                KEYCODE_BUTTON_L1 to "X", KEYCODE_BUTTON_X to "Y", KEYCODE_BUTTON_R1 to "Z",
            ),
            rotation = 210f,
        )
    }) { Start() }
}

@Composable
fun CalsaRioScope.SegaSaturnLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Select(); Key(KEYCODE_BUTTON_L2, "L", 120f) }
}

@Composable
fun CalsaRioScope.SegaSaturnRight(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_B to `ComposableSingletons$SegaSaturnKt`.`lambda-1`,
        KEYCODE_BUTTON_A to `ComposableSingletons$SegaSaturnKt`.`lambda-2`,
        KEYCODE_BUTTON_X to `ComposableSingletons$SegaSaturnKt`.`lambda-3`,
        KEYCODE_BUTTON_Y to `ComposableSingletons$SegaSaturnKt`.`lambda-4`,
    ) + labels(KEYCODE_BUTTON_R1 to "C", KEYCODE_BUTTON_L1 to "Z")
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_L1, KEYCODE_BUTTON_X, KEYCODE_BUTTON_Y),
            faces,
            rotation = 210f,
        )
    }) { Start(); Key(KEYCODE_BUTTON_R2, "R", 60f) }
}

@Composable
fun CalsaRioScope.SMSLeft(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings)

@Composable
fun CalsaRioScope.SMSRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B), labels(KEYCODE_BUTTON_A to "2", KEYCODE_BUTTON_B to "1"), rotation = 15f)
    }) { Start() }
}

// Sony

@Composable
fun CalsaRioScope.PSXLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Select()
        Key(KEYCODE_BUTTON_L1, "L1", 100f)
        Key(KEYCODE_BUTTON_L2, "L2", 140f)
    }
}

@Composable
fun CalsaRioScope.PSXRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = { Face(psFaceIds, psxFaces) }) {
        Start()
        Key(KEYCODE_BUTTON_R1, "R1", 80f)
        Key(KEYCODE_BUTTON_R2, "R2", 40f)
    }
}

private val psxFaces: Map<Int, FaceDrawing> = mapOf(
    KEYCODE_BUTTON_A to ComposableSingletonsPSXDualShockKt.lambda_1,
    KEYCODE_BUTTON_B to ComposableSingletonsPSXDualShockKt.lambda_2,
    KEYCODE_BUTTON_Y to ComposableSingletonsPSXDualShockKt.lambda_3,
    KEYCODE_BUTTON_X to ComposableSingletonsPSXDualShockKt.lambda_4,
)

@Composable
fun CalsaRioScope.PSXDualShockLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Select()
        Key(KEYCODE_BUTTON_L1, "L1", 100f)
        Key(KEYCODE_BUTTON_L2, "L2", 140f)
        Stick(1, Modifier.radial(20f, 1.3f))
        Key(KEYCODE_BUTTON_THUMBL, "L3", 60f, 0.8f)
    }
}

@Composable
fun CalsaRioScope.PSXDualShockRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = { Face(psFaceIds, psxFaces) }) {
        Start()
        Key(KEYCODE_BUTTON_R1, "R1", 80f)
        Key(KEYCODE_BUTTON_R2, "R2", 40f)
        Stick(2, Modifier.radial(160f, 1.3f))
        Key(KEYCODE_BUTTON_THUMBR, "R3", 120f, 0.8f)
    }
}

@Composable
fun CalsaRioScope.PS2Left(modifier: Modifier = Modifier, settings: Settings) = PSXDualShockLeft(modifier, settings)

@Composable
fun CalsaRioScope.PS2Right(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_B to ComposableSingletonsPS2Kt.lambda_1,
        KEYCODE_BUTTON_A to ComposableSingletonsPS2Kt.lambda_2,
        KEYCODE_BUTTON_X to ComposableSingletonsPS2Kt.lambda_3,
        KEYCODE_BUTTON_Y to ComposableSingletonsPS2Kt.lambda_4,
    )
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_Y, KEYCODE_BUTTON_X, KEYCODE_BUTTON_A), faces)
    }) {
        Start()
        Key(KEYCODE_BUTTON_R1, "R1", 80f)
        Key(KEYCODE_BUTTON_R2, "R2", 40f)
        Stick(2, Modifier.radial(160f, 1.3f))
        Key(KEYCODE_BUTTON_THUMBR, "R3", 120f, 0.8f)
    }
}

@Composable
fun CalsaRioScope.PSPLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Select()
        Key(KEYCODE_BUTTON_L1, "L", 120f)
        Stick(1, Modifier.radial(30f, 1.3f))
    }
}

@Composable
fun CalsaRioScope.PSPRight(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_A to ComposableSingletonsPSPKt.lambda_1,
        KEYCODE_BUTTON_B to ComposableSingletonsPSPKt.lambda_2,
        KEYCODE_BUTTON_Y to ComposableSingletonsPSPKt.lambda_3,
        KEYCODE_BUTTON_X to ComposableSingletonsPSPKt.lambda_4,
    )
    Pad(modifier, settings, primary = { Face(psFaceIds, faces) }) { Start(); Key(KEYCODE_BUTTON_R1, "R", 60f) }
}

// NEC

@Composable
fun CalsaRioScope.PCELeft(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings) { Select() }

@Composable
fun CalsaRioScope.PCERight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_A), labels(KEYCODE_BUTTON_B to "I", KEYCODE_BUTTON_A to "II"), rotation = 15f)
    }) { Start(label = "RUN") }
}

@Composable
fun CalsaRioScope.PCFXLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Select()
        Key(KEYCODE_BUTTON_L2, "MODE 1", 100f)
        Key(KEYCODE_BUTTON_R2, "MODE 2", 140f)
    }
}

@Composable
fun CalsaRioScope.PCFXRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B, KEYCODE_BUTTON_X, KEYCODE_BUTTON_Y, KEYCODE_BUTTON_L1, KEYCODE_BUTTON_R1),
            labels(
                KEYCODE_BUTTON_A to "I", KEYCODE_BUTTON_B to "II", KEYCODE_BUTTON_X to "III",
                KEYCODE_BUTTON_Y to "IV", KEYCODE_BUTTON_L1 to "V", KEYCODE_BUTTON_R1 to "VI",
            ),
            rotation = 330f,
        )
    }) { Start(label = "RUN") }
}

// Atari

@Composable
fun CalsaRioScope.Atari2600Left(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Select()
        Key(KEYCODE_BUTTON_L1, "DIFF.A", 100f)
        Key(KEYCODE_BUTTON_L2, "DIFF.B", 140f)
    }
}

@Composable
fun CalsaRioScope.Atari2600Right(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_B), mapOf(KEYCODE_BUTTON_B to ComposableSingletonsAtari2600.lambda_1))
    }) { Start(label = "RESET") }
}

@Composable
fun CalsaRioScope.Atari5200Left(modifier: Modifier = Modifier, settings: Settings) = Pad(modifier, settings, primary = { Stick(1) })

@Composable
fun CalsaRioScope.Atari5200Right(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_B), mapOf(KEYCODE_BUTTON_B to ComposableSingletonsAtari5200.lambda_1))
    }) {
        Start()
        Key(KEYCODE_BUTTON_A, "RESET", 150f)
        Select(120f, "PAUSE")
    }
}

@Composable
fun CalsaRioScope.Atari7800Left(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings) { Select() }

@Composable
fun CalsaRioScope.Atari7800Right(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_A),
            mapOf(KEYCODE_BUTTON_A to ComposableSingletonsAtari7800.lambda_1, KEYCODE_BUTTON_B to ComposableSingletonsAtari7800.lambda_2),
            rotation = 15f,
        )
    }) { Start() }
}

@Composable
fun CalsaRioScope.JaguarLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Key(KEYCODE_BUTTON_L1, "OPTION", -60f) }
}

@Composable
fun CalsaRioScope.JaguarRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_Y, KEYCODE_BUTTON_B, KEYCODE_BUTTON_A),
            labels(KEYCODE_BUTTON_Y to "A", KEYCODE_BUTTON_B to "B", KEYCODE_BUTTON_A to "C"),
            rotation = 210f,
        )
    }) { Key(KEYCODE_BUTTON_R1, "PAUSE", 240f) }
}

@Composable
fun CalsaRioScope.LynxLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Key(KEYCODE_BUTTON_L1, "OPTION 1", 100f)
        Key(KEYCODE_BUTTON_R1, "OPTION 2", 140f)
    }
}

@Composable
fun CalsaRioScope.LynxRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B), labels(KEYCODE_BUTTON_A to "A", KEYCODE_BUTTON_B to "B"), rotation = 15f)
    }) { Start(label = "PAUSE") }
}

// SNK, Bandai, 3DO, Pico

@Composable
fun CalsaRioScope.NGPLeft(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings)

@Composable
fun CalsaRioScope.NGPRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_A),
            mapOf(KEYCODE_BUTTON_A to `ComposableSingletons$NGPKt`.lambda_1, KEYCODE_BUTTON_B to `ComposableSingletons$NGPKt`.lambda_2),
            rotation = 15f,
        )
    }) { Start(label = "OPTION") }
}

@Composable
fun CalsaRioScope.WSLandscapeLeft(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings)

@Composable
fun CalsaRioScope.WSLandscapeRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_A, KEYCODE_BUTTON_B),
            mapOf(KEYCODE_BUTTON_A to WSComposableSingletons.lambda5, KEYCODE_BUTTON_B to WSComposableSingletons.lambda6),
            rotation = 15f,
        )
    }) { Start() }
}

@Composable
fun CalsaRioScope.WSPortraitLeft(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings)

@Composable
fun CalsaRioScope.WSPortraitRight(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_A to WSComposableSingletons.lambda1,
        KEYCODE_BUTTON_B to WSComposableSingletons.lambda2,
        KEYCODE_BUTTON_Y to WSComposableSingletons.lambda3,
        KEYCODE_BUTTON_X to WSComposableSingletons.lambda4,
    )
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_Y, KEYCODE_BUTTON_X, KEYCODE_BUTTON_A), faces)
    }) { Start() }
}

@Composable
fun CalsaRioScope.ThreeDOLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) {
        Key(KEYCODE_BUTTON_L1, "L", 120f)
        Select(label = "X")
    }
}

@Composable
fun CalsaRioScope.ThreeDORight(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_A to ThreeDOComposableSingletons.lambda1,
        KEYCODE_BUTTON_B to ThreeDOComposableSingletons.lambda2,
        KEYCODE_BUTTON_Y to ThreeDOComposableSingletons.lambda3,
    )
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_Y, KEYCODE_BUTTON_B, KEYCODE_BUTTON_A), faces, rotation = 210f)
    }) {
        Start(label = "P")
        Key(KEYCODE_BUTTON_R1, "R", 60f)
    }
}

@Composable
fun CalsaRioScope.PicoLeft(modifier: Modifier = Modifier, settings: Settings) = DpadPad(modifier, settings)

@Composable
fun CalsaRioScope.PicoRight(modifier: Modifier = Modifier, settings: Settings) {
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_A), labels(KEYCODE_BUTTON_A to "Pen", KEYCODE_BUTTON_B to "Red"), rotation = 15f)
    })
}

// Arcade

@Composable
fun CalsaRioScope.ArcadeLeft(modifier: Modifier = Modifier, settings: Settings) {
    DpadPad(modifier, settings) { Select(label = "COIN") }
}

/** A secondary slot that presses a combo button (which sends its own keys) while touched. */
@Composable
private fun ComboSlot(modifier: Modifier, combo: FaceDrawing) {
    val pressed = remember { mutableStateOf(false) }
    Box(
        modifier.testTag("combo").pointerInput(Unit) {
            detectTapGestures(onPress = {
                pressed.value = true
                tryAwaitRelease()
                pressed.value = false
            })
        },
    ) { combo(pressed) }
}

/** Labels follow the game menu's arcade list: A is BUTTON_B, B is BUTTON_A, X is BUTTON_Y, Y is BUTTON_X. */
@Composable
fun CalsaRioScope.Arcade4Right(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_A to ComposableSingletons.Arcade4Kt.lambda1,
        KEYCODE_BUTTON_B to ComposableSingletons.Arcade4Kt.lambda2,
        KEYCODE_BUTTON_Y to ComposableSingletons.Arcade4Kt.lambda3,
        KEYCODE_BUTTON_X to ComposableSingletons.Arcade4Kt.lambda4,
    )
    Pad(modifier, settings, primary = {
        Face(listOf(KEYCODE_BUTTON_Y, KEYCODE_BUTTON_X, KEYCODE_BUTTON_A, KEYCODE_BUTTON_B), faces, rotation = 45f)
    }) {
        Start()
        ComboSlot(Modifier.radial(90f, 1.6f), ComposableSingletons.Arcade4Kt.lambda6)
    }
}

@Composable
fun CalsaRioScope.Arcade6Right(modifier: Modifier = Modifier, settings: Settings) {
    val faces = mapOf(
        KEYCODE_BUTTON_X to ComposableSingletons.Arcade6Kt.lambda2,
        KEYCODE_BUTTON_A to ComposableSingletons.Arcade6Kt.lambda3,
        KEYCODE_BUTTON_B to ComposableSingletons.Arcade6Kt.lambda4,
        KEYCODE_BUTTON_Y to ComposableSingletons.Arcade6Kt.lambda5,
        KEYCODE_BUTTON_R1 to ComposableSingletonsArcade6.lambda_2,
    ) + labels(KEYCODE_BUTTON_L1 to "L")
    Pad(modifier, settings, primary = {
        Face(
            listOf(KEYCODE_BUTTON_B, KEYCODE_BUTTON_A, KEYCODE_BUTTON_R1, KEYCODE_BUTTON_L1, KEYCODE_BUTTON_X, KEYCODE_BUTTON_Y),
            faces,
            rotation = 210f,
        )
    }) { Start() }
}

// DOS (and the arcade keyboard): arrow keys on the d-pad, the mouse on the right.

@Composable
fun CalsaRioScope.DOSLeft(modifier: Modifier = Modifier, settings: Settings) {
    val visibility = LocalDosLayoutVisibility.current
    DpadPad(modifier, settings) {
        if (visibility.isVisible(DosLayoutControls.keyId(KEYCODE_ESCAPE))) Key(KEYCODE_ESCAPE, "Esc", 60f)
        if (visibility.isVisible(DosLayoutControls.keyId(KEYCODE_ENTER))) Key(KEYCODE_ENTER, "Enter", -60f)
    }
}

@Composable
fun CalsaRioScope.DOSRight(modifier: Modifier = Modifier, settings: Settings) {
    val visibility = LocalDosLayoutVisibility.current
    val mouse = listOf(KEYCODE_BUTTON_B to "L", KEYCODE_BUTTON_X to "M", KEYCODE_BUTTON_A to "R")
        .filter { (key, _) -> visibility.isVisible(DosLayoutControls.keyId(key)) }
    if (visibility.isVisible("dos_mouse")) {
        Pad(modifier, settings, primary = { Stick(2) }) {
            mouse.forEachIndexed { i, (key, label) -> Key(key, label, 150f + i * 40f) }
        }
    } else {
        Pad(modifier, settings, primary = { Face(mouse.map { it.first }, labels(*mouse.toTypedArray()), rotation = 150f) })
    }
}
