package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelreno.touchinput.radial.layouts.Arcade4Right
import com.pelreno.touchinput.radial.layouts.Arcade6Right
import com.pelreno.touchinput.radial.layouts.ArcadeLeft
import com.pelreno.touchinput.radial.layouts.Atari2600Left
import com.pelreno.touchinput.radial.layouts.Atari2600Right
import com.pelreno.touchinput.radial.layouts.Atari5200Left
import com.pelreno.touchinput.radial.layouts.Atari5200Right
import com.pelreno.touchinput.radial.layouts.DOSRight
import com.pelreno.touchinput.radial.layouts.DesmumeLeft
import com.pelreno.touchinput.radial.layouts.DesmumeRight
import com.pelreno.touchinput.radial.layouts.Genesis3Left
import com.pelreno.touchinput.radial.layouts.Genesis3Right
import com.pelreno.touchinput.radial.layouts.Genesis6Left
import com.pelreno.touchinput.radial.layouts.Genesis6Right
import com.pelreno.touchinput.radial.layouts.JaguarLeft
import com.pelreno.touchinput.radial.layouts.LynxLeft
import com.pelreno.touchinput.radial.layouts.LynxRight
import com.pelreno.touchinput.radial.layouts.N64Left
import com.pelreno.touchinput.radial.layouts.N64Right
import com.pelreno.touchinput.radial.layouts.NESRight
import com.pelreno.touchinput.radial.layouts.Nintendo3DSLeft
import com.pelreno.touchinput.radial.layouts.Nintendo3DSRight
import com.pelreno.touchinput.radial.layouts.PCFXRight
import com.pelreno.touchinput.radial.layouts.PS2Left
import com.pelreno.touchinput.radial.layouts.PS2Right
import com.pelreno.touchinput.radial.layouts.PSXDualShockLeft
import com.pelreno.touchinput.radial.layouts.PSXDualShockRight
import com.pelreno.touchinput.radial.layouts.PSXRight
import com.pelreno.touchinput.radial.layouts.PicoRight
import com.pelreno.touchinput.radial.layouts.SMSLeft
import com.pelreno.touchinput.radial.layouts.SMSRight
import com.pelreno.touchinput.radial.layouts.SegaSaturnLeft
import com.pelreno.touchinput.radial.layouts.ThreeDOLeft
import com.pelreno.touchinput.radial.layouts.WSLandscapeLeft
import com.pelreno.touchinput.radial.layouts.WSLandscapeRight
import com.pelreno.touchinput.radial.layouts.WSPortraitLeft
import com.pelreno.touchinput.radial.layouts.WSPortraitRight
import gg.calsario.CalsaRioScope

// The pad lambdas that had no copy in source form, written like the other *Config vals, and the
// lambdas over the *Pad objects.

internal val PicoRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PicoRight(modifier, settings)
    }

internal val Genesis3LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Genesis3Left(modifier, settings)
    }

internal val Genesis3RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Genesis3Right(modifier, settings)
    }

internal val Genesis6LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Genesis6Left(modifier, settings)
    }

internal val Genesis6RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Genesis6Right(modifier, settings)
    }

internal val N64LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        N64Left(modifier, settings)
    }

internal val N64RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        N64Right(modifier, settings)
    }

internal val DesmumeLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        DesmumeLeft(modifier, settings)
    }

internal val DesmumeRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        DesmumeRight(modifier, settings)
    }

internal val Nintendo3DSLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Nintendo3DSLeft(modifier, settings)
    }

internal val Nintendo3DSRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Nintendo3DSRight(modifier, settings)
    }

internal val SegaSaturnLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        SegaSaturnLeft(modifier, settings)
    }

internal val SMSLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        SMSLeft(modifier, settings)
    }

internal val SMSRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        SMSRight(modifier, settings)
    }

internal val PSXRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PSXRight(modifier, settings)
    }

internal val PSXDualShockLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PSXDualShockLeft(modifier, settings)
    }

internal val PSXDualShockRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PSXDualShockRight(modifier, settings)
    }

internal val PS2LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PS2Left(modifier, settings)
    }

internal val PS2RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PS2Right(modifier, settings)
    }

internal val PCFXRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PCFXRight(modifier, settings)
    }

internal val Atari2600LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Atari2600Left(modifier, settings)
    }

internal val Atari2600RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Atari2600Right(modifier, settings)
    }

internal val Atari5200LeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Atari5200Left(modifier, settings)
    }

internal val Atari5200RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Atari5200Right(modifier, settings)
    }

internal val JaguarLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        JaguarLeft(modifier, settings)
    }

internal val LynxLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        LynxLeft(modifier, settings)
    }

internal val LynxRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        LynxRight(modifier, settings)
    }

internal val WSLandscapeLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        WSLandscapeLeft(modifier, settings)
    }

internal val WSLandscapeRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        WSLandscapeRight(modifier, settings)
    }

internal val WSPortraitLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        WSPortraitLeft(modifier, settings)
    }

internal val WSPortraitRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        WSPortraitRight(modifier, settings)
    }

internal val ThreeDOLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        ThreeDOLeft(modifier, settings)
    }

internal val ArcadeLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        ArcadeLeft(modifier, settings)
    }

internal val Arcade4RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Arcade4Right(modifier, settings)
    }

internal val Arcade6RightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        Arcade6Right(modifier, settings)
    }

internal val DOSRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        DOSRight(modifier, settings)
    }

/** The NES pad with the disk side key. */
internal val NESWithDiskBRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        NESRight(modifier, settings, true)
    }

internal val NESLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        NESLeftPad.invoke(this, modifier, settings)
    }

internal val SegaSaturnRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        SegaSaturnRightPad.invoke(this, modifier, settings)
    }

internal val MelonDSLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        MelonDSLeftPad.invoke(this, modifier, settings)
    }

internal val MelonDSRightConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        MelonDSRightPad.invoke(this, modifier, settings)
    }

internal val PSXLeftConfig: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit =
    { modifier, settings ->
        PSXLeftPad.invoke(this, modifier, settings)
    }
