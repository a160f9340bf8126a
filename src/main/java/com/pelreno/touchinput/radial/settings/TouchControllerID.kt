package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gg.calsario.CalsaRioScope

/** One touch pad per controller layout: what it draws on the left and on the right. */
enum class TouchControllerID(
    val leftComposable: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit,
    val rightComposable: @Composable CalsaRioScope.(Modifier, TouchControllerSettingsManager.Settings) -> Unit,
) {
    NES(NESLeftConfig, NESRightPad.lambda),
    NES_WITH_DISK_B(NESLeftConfig, NESWithDiskBRightConfig),
    GB(NESLeftConfig, NESRightPad.lambda),
    GBA(GBALeftPad.lambda, GBARightPad.lambda),
    SNES(SNESLeftPad.lambda, SNESRightPad.lambda),
    N64(N64LeftConfig, N64RightConfig),
    DESMUME(DesmumeLeftConfig, DesmumeRightConfig),
    MELONDS(MelonDSLeftConfig, MelonDSRightConfig),
    NINTENDO_3DS(Nintendo3DSLeftConfig, Nintendo3DSRightConfig),
    GENESIS_3(Genesis3LeftConfig, Genesis3RightConfig),
    GENESIS_6(Genesis6LeftConfig, Genesis6RightConfig),
    SEGA32X(Genesis6LeftConfig, Genesis6RightConfig),
    SEGA_SATURN(SegaSaturnLeftConfig, SegaSaturnRightConfig),
    SMS(SMSLeftConfig, SMSRightConfig),
    GG(SMSLeftConfig, SMSRightConfig),
    PSX(PSXLeftConfig, PSXRightConfig),
    PSX_DUALSHOCK(PSXDualShockLeftConfig, PSXDualShockRightConfig),
    PS2(PS2LeftConfig, PS2RightConfig),
    PSP(PSPLeftPad.lambda, PSPRightPad.lambda),
    PCE(PCELeftConfig, PCERightConfig),
    PC_FX(PCFXLeftPad.lambda, PCFXRightConfig),
    ATARI2600(Atari2600LeftConfig, Atari2600RightConfig),
    ATARI5200(Atari5200LeftConfig, Atari5200RightConfig),
    ATARI7800(Atari7800LeftConfig, Atari7800RightConfig),
    JAGUAR(JaguarLeftConfig, JaguarRightConfig),
    LYNX(LynxLeftConfig, LynxRightConfig),
    NGP(NGPLeftConfig, NGPRightConfig),
    WS_LANDSCAPE(WSLandscapeLeftConfig, WSLandscapeRightConfig),
    WS_PORTRAIT(WSPortraitLeftConfig, WSPortraitRightConfig),
    THREE_DO(ThreeDOLeftConfig, ThreeDORightConfig),
    ARCADE_4(ArcadeLeftConfig, Arcade4RightConfig),
    ARCADE_6(ArcadeLeftConfig, Arcade6RightConfig),
    DOS(DOSLeftConfig, DOSRightConfig),
    ARCADE_KEYBOARD(DOSLeftConfig, DOSRightConfig),
    PICO(PicoLeftPad.lambda, PicoRightConfig),
}
