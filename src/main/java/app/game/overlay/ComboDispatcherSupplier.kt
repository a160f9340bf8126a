/*
 * Exposes one fixed ComboKeyDispatcher as a function type, and each invocation hands back the
 * instance given at construction.
 */
package app.game.overlay

import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher

class ComboDispatcherSupplier(private val dispatcher: ComboKeyDispatcher) : () -> ComboKeyDispatcher {


    override fun invoke(): ComboKeyDispatcher {
        return dispatcher
    }
}
