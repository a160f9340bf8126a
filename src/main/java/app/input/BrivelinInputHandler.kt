/*
 * Connects mouse, touchscreen and stylus input to a native brivelin controller and the libretro
 * core. On creation it waits for the first rendered frame, then finds usable controllers and
 * attaches the native library on the view's event queue. Back on the coroutine scope it installs a
 * touch listener and a preference listener. The preference under settingKey picks the active
 * controller, which refreshSelection publishes through selectedGun, hands to the input controller
 * and turns into a port and core-option mapping. Touches are scaled to -1..1 before they are
 * queued, and onDestroy unregisters the listener and queues a detach.
 */
package app.input

import coroutines.launchOnState
import library.CoreId
import library.Game
import library.SystemId
import library.SystemInfo
import android.content.Context
import android.content.SharedPreferences
import android.view.InputDevice
import android.view.MotionEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.aldaro.retro.R
import app.brivelin.BrivelinController
import com.pelreno.lemuroid.app.shared.game.brivelin.BrivelinNative
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.LibretroDroid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * isNetplayEnabled is asked again on each refresh, so while it returns true the next refresh
 * always resolves to no gun.
 */
class BrivelinInputHandler(
    private val appContext: Context,
    private val game: Game,
    private val system: SystemId,
    private val coreConfig: SystemInfo.Core,
    private val preferences: SharedPreferences,
    private val retroGameView: RetroViewHolder,
    private val inputs: RetroInputController,
    private val sideEffects: SideEffects,
    private val isNetplayEnabled: () -> Boolean,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {
    /**
     * Stays empty until the native attach succeeds, so before that any stored preference resolves
     * to no selected gun.
     */
    var options: List<BrivelinController> = emptyList()
        private set
    /**
     * Null means no gun is selected; the touch listener, handleMotionEvent, reloadGun and
     * refreshSelection all test this value.
     */
    private val selectedGunState = MutableStateFlow<BrivelinController?>(null)
    private var attached = false
    private var enabled = true
    /**
     * -1 means no finger is tracked; only the touchscreen path reads or sets it, apart from
     * releasePointer.
     */
    private var activePointerId = -1
    /**
     * Last aimed position in view pixels, reused by lift and secondary-finger events so that they
     * never move the aim.
     */
    private var lastX = 0f
    private var lastY = 0f
    val selectedGun: StateFlow<BrivelinController?> = selectedGunState
    private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    private val settingKey = BrivelinController.toPrefKey(game.systemId, coreConfig.coreId.value)
    /**
     * Set by onDestroy and read after the asynchronous attach, so an attach that finishes after
     * destruction is undone.
     */
    private var destroyed = false

    /**
     * While disabled, handleMotionEvent still consumes pointer events without sending them, and
     * reloadGun does nothing.
     */
    fun setEnabled(value: Boolean) {
        enabled = value
        if (!value) releasePointer()
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.launchOnState(Lifecycle.State.CREATED) {
            // Wait until the first frame has been rendered.
            retroGameView.awaitView().glRetroEvents
                .filter { it is GLRetroView.GLRetroEvents.FrameRendered }
                .first()
            val view = retroGameView.view ?: return@launchOnState
            if (!BrivelinNative.available) return@launchOnState

            // getControllers and getVariables are called here on the view's event queue, and the
            // result is handed back through scope.launch.
            view.queueEvent {
                val controllers = LibretroDroid.getControllers()
                val discovered =
                    BrivelinController.fromControllers(controllers).ifEmpty {
                        // Stella reports no brivelin controller; offer one when its crosshair
                        // option exists and the first port has a controller with id 1.
                        if (coreConfig.coreId == CoreId.STELLA &&
                            LibretroDroid.getVariables().any { it.key == "stella_brivelin_crosshair" } &&
                            controllers.getOrNull(0)?.any { it.id == 1 } == true
                        ) {
                            listOf(BrivelinController(0, 1, appContext.getString(R.string.brivelin_stella_controller)))
                        } else {
                            emptyList()
                        }
                    }
                // A failure here leaves the handler unattached with no options and no touch
                // listener, so no gun can ever be selected.
                if (discovered.isEmpty()) return@queueEvent
                val corePath = retroGameView.corePath() ?: return@queueEvent
                if (!BrivelinNative.attach(corePath)) return@queueEvent

                scope.launch {
                    // onDestroy may run while the attach is pending; attached was still false
                    // then, so it queued no detach, and this branch queues it instead.
                    if (destroyed) {
                        view.queueEvent { detachBrivelin() }
                        return@launch
                    }
                    options = discovered
                    attached = true
                    // With a gun selected, handleMotionEvent decides; with none, the event is
                    // consumed only when the system does not support touch.
                    view.setOnTouchListener { _, event ->
                        if (selectedGunState.value != null) {
                            handleMotionEvent(event)
                        } else {
                            !system.supportsTouch
                        }
                    }
                    // Kept in a field so onDestroy can unregister it; keys other than settingKey
                    // are ignored.
                    val listener =
                        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                            if (key == settingKey) {
                                refreshSelection()
                            }
                        }
                    preferences.registerOnSharedPreferenceChangeListener(listener)
                    preferenceListener = listener
                    // Applies the stored preference once, right after attaching.
                    refreshSelection()
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Set first so a pending attach sees it; releasePointer runs while attached is still true,
        // so its release is queued before the detach.
        destroyed = true
        preferenceListener?.let { preferences.unregisterOnSharedPreferenceChangeListener(it) }
        preferenceListener = null
        releasePointer()
        if (attached) {
            retroGameView.view?.queueEvent { detachBrivelin() }
        }
        attached = false
    }

    override fun onPause(owner: LifecycleOwner) {
        releasePointer()
    }

    /**
     * Queues the native release only once attached; the tracked finger is cleared in every case.
     */
    private fun releasePointer() {
        activePointerId = -1
        if (attached) {
            retroGameView.view?.queueEvent { releaseBrivelin() }
        }
    }

    fun reloadGun() {
        if (isGunSelected() && enabled) {
            retroGameView.view?.queueEvent { reloadBrivelin() }
        }
    }

    private fun detachBrivelin() {
        if (BrivelinNative.available) BrivelinNative.detach()
    }

    private fun releaseBrivelin() {
        if (BrivelinNative.available) BrivelinNative.release()
        // Moves the core's touch position to -2, outside the -1..1 range that sendTouch produces.
        LibretroDroid.onTouchEvent(-2f, -2f)
    }

    private fun reloadBrivelin() {
        if (BrivelinNative.available) BrivelinNative.reload()
    }

    fun isGunSelected(): Boolean = selectedGunState.value != null

    /**
     * Returns false for no gun or for a source that is neither mouse nor touch or stylus, leaving
     * the event to others; while disabled it swallows the event.
     */
    fun handleMotionEvent(event: MotionEvent): Boolean {
        if (!isGunSelected()) return false

        val isFromMouse = event.isFromSource(InputDevice.SOURCE_MOUSE)
        val isFromTouchscreen = event.isFromSource(InputDevice.SOURCE_TOUCHSCREEN) || event.isFromSource(InputDevice.SOURCE_STYLUS)
        if (!isFromMouse && !isFromTouchscreen) return false
        if (!enabled) return true

        if (isFromMouse) {
            // Every listed action resends position and both button states, so moving with the
            // primary button held keeps firing, and the secondary button maps to reload.
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_HOVER_MOVE,
                MotionEvent.ACTION_BUTTON_PRESS,
                MotionEvent.ACTION_BUTTON_RELEASE,
                ->
                    sendTouch(
                        x = event.x,
                        y = event.y,
                        pressed = (event.buttonState and MotionEvent.BUTTON_PRIMARY) != 0,
                        reload = (event.buttonState and MotionEvent.BUTTON_SECONDARY) != 0,
                        updateAim = true,
                    ).let { true }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_HOVER_EXIT,
                -> {
                    releasePointer()
                    true
                }
                else -> true
            }
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only this first finger's id is tracked, so later fingers never steer the aim.
                activePointerId = event.getPointerId(event.actionIndex)
                lastX = event.x
                lastY = event.y
                sendTouch(lastX, lastY, true, false, updateAim = true)
                true
            }
            // An extra finger does not move the aim; it keeps the trigger held and turns on the
            // reload while more than one pointer is down.
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_POINTER_DOWN,
            -> {
                // If the tracked finger is gone, the index is negative and the event is consumed
                // without sending anything; for example, a MOVE with two fingers down sends reload
                // true.
                val index = event.findPointerIndex(activePointerId)
                if (index >= 0) {
                    lastX = event.getX(index)
                    lastY = event.getY(index)
                    sendTouch(lastX, lastY, true, event.pointerCount > 1, updateAim = true)
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
                // Release reuses the last aimed position and sends no coordinate, since updateAim
                // is false.
                sendTouch(lastX, lastY, false, false, updateAim = false)
                true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Lifting the tracked finger releases the trigger even while other fingers stay
                // down, and they cannot aim again until a new ACTION_DOWN.
                if (pointerId == activePointerId) {
                    activePointerId = -1
                    sendTouch(lastX, lastY, false, false, updateAim = false)
                } else if (activePointerId >= 0) {
                    // POINTER_UP still counts the lifting finger, so more than 2 means at least
                    // two fingers remain and reload stays held.
                    sendTouch(lastX, lastY, true, event.pointerCount > 2, updateAim = false)
                }
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                releasePointer()
                true
            }
            else -> true
        }
    }

    /**
     * Nothing is sent when the view is missing or not laid out yet, with zero width or height.
     */
    private fun sendTouch(
        x: Float,
        y: Float,
        pressed: Boolean,
        reload: Boolean,
        updateAim: Boolean,
    ) {
        val view = retroGameView.view ?: return
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) {
            return
        }
        // Maps pixels to -1..1; with width 1080, x 0 gives -1, x 540 gives 0 and x 1080 gives 1.
        val nx = (x * 2f / width) - 1f
        val ny = (y * 2f / height) - 1f

        // In order: aim the core's pointer, let the native side read it, then move the pointer
        // back off screen.
        view.queueEvent {
            if (updateAim) {
                LibretroDroid.onTouchEvent(nx, ny)
            }
            if (BrivelinNative.available) {
                BrivelinNative.updateFromPointer(pressed = pressed, reload = reload, updateAim = updateAim)
            }
            LibretroDroid.onTouchEvent(-2f, -2f)
        }
    }

    private fun refreshSelection() {
        // A missing preference reads as "disabled", which selects nothing unless some option's key
        // equals it.
        val name = preferences.getString(settingKey, "disabled")
        val selected = options.firstOrNull { it.key == name }
            .takeIf { !isNetplayEnabled.invoke() }
        // An unchanged result returns early, so rewriting the same value neither releases the
        // pointer nor shows the hint again.
        if (selected == selectedGunState.value) {
            return
        }
        // Releasing first drops any held trigger before the selected gun changes.
        releasePointer()
        selectedGunState.value = selected
        inputs.setActiveGun(selected)
        retroGameView.view?.let { view ->
            if (selected != null) view.releasePointerCapture()
            // Native brivelin and core calls are always queued on the view's event queue.
            view.queueEvent { applyControllerMapping(selected) }
            if (selected != null) {
                sideEffects.showHint(appContext.getString(R.string.brivelin_selected_hint))
            }
        }
    }

    /**
     * Builds a map from each matching core option key to its first value starting with "brivelin";
     * with no selection an empty map is applied.
     */
    private fun applyControllerMapping(selected: BrivelinController?) {
        // Select the chosen port on the native brivelin, or -1 for none.
        if (BrivelinNative.available) BrivelinNative.select(selected?.port ?: -1, 0)
        val controllerTypes =
            selected?.let { controller ->
                LibretroDroid.getVariables()
                    .mapNotNull { variable ->
                        val key = variable.key ?: return@mapNotNull null
                        if (!BRIVELIN_SETTING_KEYS.any { key.equals(it, ignoreCase = true) }) return@mapNotNull null
                        // Values are read after the first ';' and split on '|'; for example,
                        // "Input; pad|brivelin gun" yields pad and brivelin gun. A description
                        // with no ';' gives no values, so its key is dropped.
                        val options =
                            variable.description
                                ?.substringAfter(';', "")
                                ?.trim()
                                ?.split('|')
                                .orEmpty()
                        val interfaceName = options.firstOrNull { it.startsWith("brivelin", ignoreCase = true) } ?: return@mapNotNull null
                        key to interfaceName
                    }.toMap()
            } ?: emptyMap()
        retroGameView.applyControllerTypes(controllerTypes)
    }

    companion object {
        /**
         * Core option keys, compared ignoring case, whose values may name a brivelin interface.
         */
        private val BRIVELIN_SETTING_KEYS =
            listOf(
                "zapper_mode",
                "zapper_device",
                "brivelin_mode",
                "brivelin_input",
                "gun_input",
            )
    }
}
