package app.game.overlay

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * A semantics block in function form, so one instance can be passed wherever a
 * SemanticsPropertyReceiver lambda is expected.
 */
class DesignInfoSemantics(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Exposes the measurer to layout tooling as design info.
        receiver.designInfoProvider = measurer
    }
}
