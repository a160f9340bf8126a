/*
 * Wraps one fixed ComboKeyDispatcher as a no-argument function that returns that same instance on
 * every call.
 */
package app.game.overlay

import com.pelreno.touchinput.radial.ui.ComboKeyDispatcher

class ComboDispatcherGetter(private val dispatcher: ComboKeyDispatcher) : () -> ComboKeyDispatcher {

    override fun invoke(): ComboKeyDispatcher {
        return dispatcher
    }
}
