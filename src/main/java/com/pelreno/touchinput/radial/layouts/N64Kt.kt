package com.pelreno.touchinput.radial.layouts

import Y0.s2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.pelreno.touchinput.radial.ui.LemuroidButtonForeground
import com.pelreno.touchinput.radial.ui.LemuroidCrossForegroundAlternate

/**
 * One button face per field, reused on every render rather than a new lambda each time.
 */
internal object `ComposableSingletons$N64Kt` {
    internal var lambda_1: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(440488148,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "A")
    }

    internal var lambda_2: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(886025459,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "B")
    }

    /**
     * The key differs per field; changing it gives the lambda a new group identity.
     */
    internal var lambda_3: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(1331562770,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidButtonForeground(pressedState = it, label = "Z")
    }

    /**
     * Unlike the lettered faces, the cross face takes the pressed state positionally and draws no
     * label.
     */
    internal var lambda_4: Function3<s2_2, Composer, Int, Any?> = composableLambdaInstance(-354072538,
        /* tracked = */ false
    ) @Composable { it: s2_2 ->
        LemuroidCrossForegroundAlternate(it)
    }
}
