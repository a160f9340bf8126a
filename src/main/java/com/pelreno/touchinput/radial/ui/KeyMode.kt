package com.pelreno.touchinput.radial.ui

import kotlinx.serialization.Serializable

/** How a combo button sends its keys: all held together, or one after another. */
@Serializable
enum class KeyMode { Simultaneous, Sequence }
