package com.aldaro.retro

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.MediaStore
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.shader.ShaderCatalogHost
import com.pelreno.lemuroid.app.shared.input.attachPad
import com.pelreno.lemuroid.app.shared.input.padKey
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.NetplayPortMapper
import com.pelreno.libretrodroid.ShaderConfig
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowInputEvent
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * The start command (start.sh, README): the host's part under Robolectric. It creates the
 * application, launches the launcher activity, then runs the steps in START_STEPS, one a line:
 * "<channel> <method> [JSON arguments]" plays a Dart call and prints the reply; "intent <uri or
 * activity class> [JSON extras]" starts an activity; "png <name>" saves the topmost window to target/screenshots;
 * "shader_catalog [HTTP status]" serves src/test/assets/shader-catalog on 127.0.0.1 and sets the
 * program's catalog address to it; "click <text>" touches the centre of the top window's Compose node
 * whose text, content description or test tag is <text>; "result <OK|CANCELED> [data uri]" answers
 * the top activity's pending startActivityForResult; "pad <id> [name]" attaches a gamepad with L2 and R2;
 * "key <pad id> <KEYCODE_...>" has the pad press and release the key on the top activity, "hold" the same
 * without the release; "stick <pad id> <x> <y>" moves the pad's stick on the top activity; "type <text>" sets
 * the text of the top window's first text field; "toggle <text>" touches the switch in the row of <text>; "netplay_lobby"
 * serves the stand-in netplay lobby on the run's lobby address, and prints its rooms; "upnp_gateway" serves
 * the stand-in UPnP gateway, points NetplayPortMapper.ssdpTarget at it, and prints its port mappings;
 * "tilt <x> <y> <z>" sends the accelerometer (there from the start) a reading; "emulator" prints what the
 * emulator stand-in holds; "content <uri>" reads a content URI through the app's ContentResolver; "library"
 * prints the library's games once its indexing work has ended.
 * Activities that the program starts are launched in turn, the top one with window focus; they pause, stop,
 * resume and are destroyed as on a device, a finished one hands its result to the one below it, and what the
 * native side sends to Dart is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [com.pelreno.libretrodroid.ShadowNetworkOpenConnection::class])
class StartProgram {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val activities = ArrayList<android.app.Activity>()
    private val controllers = HashMap<android.app.Activity, org.robolectric.android.controller.ActivityController<*>>()
    private val states = HashMap<android.app.Activity, Lifecycle.State>()
    private var lobby: com.pelreno.libretrodroid.StandInLobby? = null
    private var gateway: com.pelreno.libretrodroid.StandInGateway? = null
    private val sensors get() = app.getSystemService(SensorManager::class.java)!!

    @Test
    fun start() {
        Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        // The device's accelerometer
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        Robolectric.setupContentProvider(SharedStorage::class.java, "com.android.externalstorage.documents")
        // Frames come as the device's clock runs (idle), not all at once: an endless animation (a loading
        // indicator) would never let the looper settle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = activities.first() as FlutterActivity
        val messenger = main.flutterEngine!!.dartExecutor.binaryMessenger
        messenger.dartSide = { channel, method, args -> println("dart <- $channel $method ${show(args)}") }
        for (step in (System.getenv("START_STEPS") ?: "").lines().map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $step")
            val (head, rest) = step.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            when (head) {
                "intent" -> launch(rest.substringBefore(' ').let { target ->
                    if (':' in target) Intent(Intent.ACTION_VIEW, Uri.parse(target)) else Intent().setClassName(app, target)
                }.apply {
                    rest.substringAfter(' ', "").takeIf { it.isNotBlank() }?.let { putExtras(bundleOf(JSONObject(it))) }
                })
                "png" -> png(rest)
                "click" -> click(rest)
                "toggle" -> click(rest, toggle = true)
                "slide" -> slide(rest.substringBeforeLast(' '), rest.substringAfterLast(' ').toFloat())
                "shader_catalog" -> ShaderCatalogHost.serving(File("src/test/assets/shader-catalog")).let { host ->
                    rest.toIntOrNull()?.let { host.status = it }
                    host.pointAt(app)
                    println("shader catalog: ${host.url("catalog.json")} (status ${host.status})")
                }
                "result" -> result(rest)
                // The netplay lobby stand-in on the run's lobby address (BuildConfig); again: its rooms
                "netplay_lobby" -> (lobby ?: com.pelreno.libretrodroid.StandInLobby(java.net.URI(com.pelreno.lemuroid.BuildConfig.LEMUROID_NETPLAY_LOBBY_URL).port).also { lobby = it })
                    .let { println("netplay lobby: ${it.url} rooms ${synchronized(it.rooms) { it.rooms.toString() }}") }
                "pad" -> attachPad(rest.substringBefore(' ').toInt(), rest.substringAfter(' ', "Pad").ifBlank { "Pad" })
                    .also { println("pad: ${it.name} #${it.id} attached") }
                "key" -> key(rest)
                "hold" -> key(rest, release = false)
                "stick" -> stick(rest)
                "tilt" -> rest.split(Regex("\\s+")).map { it.toFloat() }.toFloatArray().let { values ->
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(values)
                        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!).setTimestamp(System.nanoTime()).build())
                    println("tilt: ${values.toList()} to ${shadowOf(sensors).listeners.size} listener(s)")
                }
                "emulator" -> emulator()
                "content" -> content(Uri.parse(rest))
                "upnp_gateway" -> upnpGateway()
                // The library's games, once its indexing work (a picked folder's) has ended
                "library" -> {
                    val until = System.currentTimeMillis() + 20_000
                    while (System.currentTimeMillis() < until && androidx.work.WorkManager.getInstance(app)
                            .getWorkInfosForUniqueWork(work.WorkScheduler.LIBRARY_INDEX_WORK).get().any { !it.state.isFinished }) idle(50)
                    println("library: ${com.pelreno.lemuroid.lib.library.db.RetrogradeDatabase.getInstance(app).gameDao().selectAll()}")
                }
                "type" -> semanticsNodes(topWindow()).firstNotNullOfOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText)?.action }
                    ?.invoke(androidx.compose.ui.text.AnnotatedString(rest)).also { println("typed: $rest ($it)") }
                else -> call(messenger, head, rest)
            }
            idle(200)
            startRequested()
        }
    }

    private fun call(messenger: io.flutter.plugin.common.BinaryMessenger, channel: String, rest: String) {
        val method = rest.substringBefore(' ')
        val json = rest.substringAfter(' ', "").trim()
        val args = if (json.isEmpty()) null else fromJson(if (json.startsWith("[")) JSONArray(json) else JSONObject(json))
        val name = if ('/' in channel) channel else "com.aldaro.retro/$channel"
        var reply: String? = null
        val handled = messenger.send(name, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success ${show(result)}" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = "error $errorCode: $errorMessage ${show(errorDetails)}"
            }
            override fun notImplemented() { reply = "notImplemented" }
        })
        if (!handled) reply = "no handler on $name"
        val until = System.currentTimeMillis() + 20_000
        while (reply == null && System.currentTimeMillis() < until) idle(20)
        println("reply: ${reply ?: "none within 20 s"}")
    }

    private fun launch(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: return println("started: no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<android.app.Activity>
        println("started: ${info.name} ${intent.dataString ?: ""} ${show(intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } })}")
        // As on a device: the top one is paused, the new one created, started and resumed, then the one below is
        // stopped, unless the new one is translucent
        val below = activities.lastOrNull()?.also { focus(it, false); moveTo(it, Lifecycle.State.STARTED) }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities += controller.get().also { controllers[it] = controller; states[it] = Lifecycle.State.RESUMED; focus(it, true) }
        if (below != null && !controller.get().obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
                .run { getBoolean(0, false).also { recycle() } }) moveTo(below, Lifecycle.State.CREATED)
    }

    /** Pauses (STARTED), stops (CREATED), destroys, or restarts and resumes an activity as a device does. */
    private fun moveTo(activity: android.app.Activity, to: Lifecycle.State) {
        val controller = controllers.getValue(activity)
        val from = states.getValue(activity)
        if (from == Lifecycle.State.RESUMED && to < from) controller.pause()
        if (from >= Lifecycle.State.STARTED && to <= Lifecycle.State.CREATED) controller.stop()
        if (to == Lifecycle.State.DESTROYED) controller.destroy().also { controllers.remove(activity); states.remove(activity) }
        if (from == Lifecycle.State.CREATED && to >= Lifecycle.State.STARTED) controller.restart()
        if (from < Lifecycle.State.RESUMED && to == Lifecycle.State.RESUMED) controller.resume()
        if (to != Lifecycle.State.DESTROYED) states[activity] = to
    }

    // A device gives window focus to its top window, and takes it from the one below
    private fun focus(activity: android.app.Activity, has: Boolean) {
        // Its window is laid out first (frames wait for the clock)
        idle(20)
        activity.window.decorView.viewRootImpl?.let { (Shadow.extract(it) as ShadowViewRootImpl).callWindowFocusChanged(has) }
        idle(0)
    }

    /** The top activity's pending startActivityForResult gets "OK" or "CANCELED", with a data URI if given. */
    private fun result(rest: String) {
        val activity = activities.last()
        val request = shadowOf(activity).nextStartedActivityForResult ?: return println("result: no request pending")
        val code = if (rest.substringBefore(' ') == "OK") android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED
        val data = rest.substringAfter(' ', "").takeIf { it.isNotBlank() }?.let { Intent().setData(Uri.parse(it)) }
        shadowOf(activity).receiveResult(request.intent, code, data)
        println("result: ${activity.javaClass.name} got ${rest.substringBefore(' ')} ${data?.dataString ?: ""}; finishing=${activity.isFinishing}")
    }

    /**
     * The UPnP gateway stand-in, where the port mapper's SSDP search goes, on the device's Wi-Fi; again: its
     * mappings, after up to 5 s in which the clock moves (the mapper's search waits 1.5 s by it) till there is one.
     */
    private fun upnpGateway() {
        val g = gateway?.also { g -> for (i in 1..200) if (synchronized(g.mappings) { g.mappings.isEmpty() }) idle(25) }
            ?: com.pelreno.libretrodroid.StandInGateway().also { gateway = it; NetplayPortMapper.ssdpTarget = it.ssdpAddress; onWifi() }
        println("upnp gateway: ssdp ${g.ssdpAddress} mappings ${synchronized(g.mappings) { g.mappings.toString() }}")
    }

    // The device joins the gateway's Wi-Fi: a loopback link, where the stand-in gateway listens
    private fun onWifi() {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
        val network = ShadowNetwork.newInstance(android.net.ConnectivityManager.TYPE_WIFI)
        shadowOf(cm).addNetwork(network, wifi)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(cm).setLinkProperties(network, android.net.LinkProperties().apply { addLinkAddress(android.net.LinkAddress(java.net.InetAddress.getLoopbackAddress(), 8)) })
    }

    private fun pad(id: String): InputDevice? = app.getSystemService(android.hardware.input.InputManager::class.java)!!.getInputDevice(id.toInt())

    /** "<pad id> <KEYCODE_...>": the pad presses (and, with [release], releases) the key on the top activity. */
    private fun key(rest: String, release: Boolean = true) {
        val pad = pad(rest.substringBefore(' ')) ?: return println("key: no pad $rest")
        val code = KeyEvent.keyCodeFromString(rest.substringAfter(' ').trim())
        val activity = activities.last()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).take(if (release) 2 else 1)) activity.dispatchKeyEvent(padKey(pad, action, code))
        println("key: ${rest.substringAfter(' ').trim()} ${if (release) "" else "held "}from ${pad.name} to ${activity.javaClass.simpleName}")
    }

    /** "<pad id> <x> <y>": the pad's left stick at x, y (-1..1) on the top activity; the clock moves on 30 ms. */
    private fun stick(rest: String) {
        val (id, x, y) = rest.split(Regex("\\s+"))
        val pad = pad(id) ?: return println("stick: no pad $id")
        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, x.toFloat()); setAxisValue(MotionEvent.AXIS_Y, y.toFloat()) }
        val now = android.os.SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, arrayOf(MotionEvent.PointerProperties()), arrayOf(coords),
            0, 0, 1f, 1f, pad.id, 0, InputDevice.SOURCE_JOYSTICK, 0).also { (Shadow.extract(it) as ShadowInputEvent).setDevice(pad) }
        val handled = activities.last().dispatchGenericMotionEvent(event)
        idle(30)
        println("stick: $x,$y from ${pad.name} to ${activities.last().javaClass.simpleName} (handled $handled)")
    }

    /** What the emulator stand-in of the topmost game holds. */
    private fun emulator() {
        fun find(v: android.view.View): GLRetroView? = v as? GLRetroView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = activities.asReversed().firstNotNullOfOrNull { find(it.window.decorView) } ?: return println("emulator: no game view")
        val keys = synchronized(view.keyEvents) { view.keyEvents.map { it.toList() } }
        val motions = synchronized(view.motionEvents) { view.motionEvents.map { it.toList() } }
        println("emulator: game ${view.data.gameFilePath} core ${view.data.coreFilePath} frames ${view.frames} speed ${view.frameSpeed}")
        println("emulator: options ${view.data.variables.joinToString(", ", "{", "}") { "${it.key}=${it.value}" }}")
        println("emulator: key events [action, code, port] ${keys.size}, last ${show(keys.takeLast(8))}")
        println("emulator: motion events [source, x, y, port] ${motions.size}, last ${show(motions.takeLast(8))}")
        println("emulator: shader ${when (val s = view.shader) {
            is ShaderConfig.Default -> "id ${s.id}"
            is ShaderConfig.RetroArchGlsl -> "${s.passes.size} passes ${show(s.passes.map { it.lineSequence().firstOrNull { l -> l.isNotBlank() }?.take(60) })} parameters ${s.parameters}"
            else -> s.toString()
        }}")
        println("emulator: state ${bytes(view.serializeState())}")
        println("emulator: netplay phase ${view.getCurrentNetplayStatus(false).phase} config ${fields(view.netplayConfig)}")
        println("emulator: viewport ${view.viewport} sent ${com.pelreno.libretrodroid.LibretroDroid.viewport} fraction ${com.pelreno.libretrodroid.LibretroDroid.viewportFraction} stretch ${com.pelreno.libretrodroid.LibretroDroid.stretchToFill}")
    }

    private fun fields(o: Any?): String = if (o == null) "null" else o.javaClass.fields.joinToString(", ", "{", "}") { f ->
        "${f.name}=${f.get(o).let { v -> if (v?.javaClass?.`package` == o.javaClass.`package`) fields(v) else v }}"
    }

    /** Reads [uri] as another app would: its type, its size and its first bytes, or the error. */
    private fun content(uri: Uri) = runCatching {
        val type = app.contentResolver.getType(uri)
        println("content: $uri type $type ${bytes(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })}")
    }.onFailure { println("content: $uri error $it") }

    private fun bytes(b: ByteArray): String = "${b.size} bytes, first " + b.take(32).toByteArray().let { head ->
        if (head.all { it in 32..126 || it == 10.toByte() }) "\"${String(head)}\"" else head.joinToString(" ") { "%02x".format(it) }
    }

    private fun startRequested() {
        while (true) {
            // What an activity starts (a crash screen that a game starts as it finishes) goes on top
            shadowOf(app).nextStartedActivity?.let { launch(it); idle(200); continue }
            finished(activities.drop(1).lastOrNull { it.isFinishing } ?: return)
            idle(200)
        }
    }

    // A finished activity is paused (its window goes with its destruction); the one below gets its result and, if
    // now the top, is restarted (if stopped), resumed and given focus; the finished one is then stopped and destroyed
    private fun finished(done: android.app.Activity) {
        moveTo(done, minOf(states.getValue(done), Lifecycle.State.STARTED))
        val below = activities[activities.indexOf(done) - 1]
        val top = done === activities.last()
        activities.remove(done)
        shadowOf(done).resultIntent?.let { shadowOf(below).receiveResult(done.intent, shadowOf(done).resultCode, it) }
        println("finished: ${done.javaClass.name} result ${shadowOf(done).resultCode} ${show(shadowOf(done).resultIntent?.extras?.let { b -> b.keySet().associateWith { b.get(it) } })}")
        if (top) moveTo(below, Lifecycle.State.RESUMED).also { focus(below, true) }
        moveTo(done, Lifecycle.State.DESTROYED)
    }

    /** Touches the node with the text or, with [toggle], the switch or check box in its row. */
    private fun click(text: String, toggle: Boolean = false) {
        val root = topWindow()
        // Screens that load their content show the node a little later (a draw lays it out): up to 3 s.
        // A node out of the window (or not there after 0.5 s) is scrolled to, as a finger would.
        val node = (1..40).firstNotNullOfOrNull { attempt ->
            // Positions as laid out now (a scroll moves them only once laid out)
            root.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            val found = findNode(root, text)?.let { n -> if (toggle) toggleBeside(root, n) else n }
            // Whole (not clipped) in the window
            found?.takeIf { n -> n.positionInWindow.y >= 0f && n.positionInWindow.y + n.size.height <= root.height } ?: null.also {
                if (found != null || attempt > 5) scroll(root, if ((found?.positionInWindow?.y ?: 1f) < 0f) -1f else 1f)
                idle(100)
            }
        }
            ?: return println("click: no node \"$text\"${if (toggle) " with a switch" else ""} among ${activities.last().javaClass.simpleName}")
        val at = node.boundsInWindow.center
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
            idle(50)
        }
        println("clicked: ${if (toggle) "switch of " else ""}$text at ${at.x},${at.y}")
    }

    /** Sets the slider nearest to the row of [label] (its description or a text beside it) to [value]. */
    private fun slide(label: String, value: Float) {
        val root = topWindow()
        val row = findNode(root, label) ?: return println("slide: no node \"$label\"")
        val slider = semanticsNodes(root).mapNotNull { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetProgress)?.let { n to it } }
            .minByOrNull { kotlin.math.abs(it.first.boundsInWindow.center.y - row.boundsInWindow.center.y) }
        println("slid: $label to $value (${slider?.second?.action?.invoke(value)})")
    }

    // The toggleable node nearest to the row of [label]
    private fun toggleBeside(root: android.view.View, label: androidx.compose.ui.semantics.SemanticsNode) =
        semanticsNodes(root).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .filter { kotlin.math.abs(it.boundsInWindow.center.y - label.boundsInWindow.center.y) < 60f }
            .minByOrNull { kotlin.math.abs(it.boundsInWindow.center.y - label.boundsInWindow.center.y) }

    // Scrolls the first scrolling list a third of the window down (or up); at the end, back to its top.
    private fun scroll(root: android.view.View, direction: Float) {
        val by = semanticsNodes(root).firstNotNullOfOrNull {
            it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)?.action
        } ?: return
        val state = semanticsNodes(root).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) }
        if (direction > 0 && state != null && state.value() >= state.maxValue()) by(0f, -state.value()) else by(0f, direction * root.height / 3f)
    }

    private fun semanticsNodes(root: android.view.View): Sequence<androidx.compose.ui.semantics.SemanticsNode> {
        val views = ArrayDeque<android.view.View>(listOf(root))
        return generateSequence { views.removeFirstOrNull() }.onEach { v ->
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { views.add(v.getChildAt(it)) }
        }.filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun findNode(root: android.view.View, text: String): androidx.compose.ui.semantics.SemanticsNode? {
        return semanticsNodes(root).filter { it.boundsInWindow.width > 0f }.firstOrNull { n ->
            val c = n.config
            c.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                c.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
                c.getOrNull(SemanticsProperties.TestTag) == text
        }
    }

    /** The top activity's topmost window: a dialog over it (the netplay host dialog), else its own. */
    private fun topWindow(): android.view.View =
        android.view.WindowManagerGlobal.getInstance().windowViews.lastOrNull { it.isShown && activityOf(it.context) === activities.last() }
            ?: activities.last().window.decorView

    private fun activityOf(context: android.content.Context?): android.app.Activity? =
        context as? android.app.Activity ?: (context as? android.content.ContextWrapper)?.let { activityOf(it.baseContext) }

    private fun png(name: String) {
        val view = topWindow()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${out.absolutePath}")
    }

    private fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        Thread.sleep(ms)
        // The device's clock runs by [ms], a frame at a time, then on while a frame is asked for (an animation
        // runs to its end), for 1 s at most: an endless one (a loading indicator) never ends
        var t = 0L
        while (t < ms || (t < ms + 1000 && org.robolectric.shadows.ShadowChoreographer.getNextVsyncTimeNanos() != 0L)) {
            looper.idleFor(java.time.Duration.ofMillis(16))
            t += 16
        }
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun bundleOf(json: JSONObject): Bundle = Bundle().apply {
        for (key in json.keys()) when (val v = json.get(key)) {
            is Int -> putInt(key, v)
            is Long -> putLong(key, v)
            is Boolean -> putBoolean(key, v)
            is JSONObject -> putBundle(key, bundleOf(v))
            else -> putString(key, v.toString())
        }
    }

    private fun show(value: Any?): String = when (value) {
        null -> "null"
        is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { "${it.key}=${show(it.value)}" }
        is Collection<*> -> value.joinToString(", ", "[", "]") { show(it) }
        is Bundle -> show(value.keySet().associateWith { value.get(it) })
        is Array<*> -> show(value.toList())
        else -> value.toString()
    }

    /**
     * The device's shared storage as its documents provider (authority com.android.externalstorage.documents,
     * documents "primary:<path>"), kept under target/run/ (host's part): the folder picker's trees, e.g.
     * content://com.android.externalstorage.documents/tree/primary%3ARoms for target/run/Roms. A plain provider
     * answering the documents contract's URIs: Robolectric's resolver calls the query that DocumentsProvider refuses.
     */
    class SharedStorage : ContentProvider() {
        private fun file(id: String) = File("target/run", id.substringAfter(':'))
        private fun type(f: File) = if (f.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"

        override fun onCreate() = true
        override fun getType(uri: Uri): String = type(file(DocumentsContract.getDocumentId(uri)))
        // A document (…/document/<id>) or its children (…/children), in a tree or not
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE)).apply {
                val id = DocumentsContract.getDocumentId(uri)
                val ids = if (uri.lastPathSegment == "children") file(id).list().orEmpty().sorted().map { if (id.endsWith(':')) id + it else "$id/$it" } else listOf(id)
                for (child in ids) file(child).let { f ->
                    newRow().add(Document.COLUMN_DOCUMENT_ID, child).add(Document.COLUMN_DISPLAY_NAME, f.name)
                        .add(Document.COLUMN_MIME_TYPE, type(f)).add(Document.COLUMN_SIZE, f.length())
                }
            }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    /** The device's MediaStore downloads, kept as files under target/run/ (host's part). */
    class Downloads : ContentProvider() {
        private val rows = HashMap<Long, ContentValues>()
        private fun file(id: Long): File = rows.getValue(id).let {
            File("target/run/${it.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)}${it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)}")
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply {
                rows.filter { (_, v) -> args == null || (v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) == args[0] && v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == args[1]) }
                    .keys.forEach { addRow(arrayOf(it)) }
            }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = rows.size + 1L
            rows[id] = ContentValues(values)
            return Uri.withAppendedPath(uri, id.toString())
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            val row = rows[uri.lastPathSegment!!.toLong()] ?: return 0
            row.putAll(values)
            println("downloads: ${file(uri.lastPathSegment!!.toLong()).path} (${file(uri.lastPathSegment!!.toLong()).length()} bytes)")
            return 1
        }

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            if (rows.remove(uri.lastPathSegment!!.toLong()) != null) 1 else 0

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val f = file(uri.lastPathSegment!!.toLong()).apply { parentFile!!.mkdirs() }
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode))
        }
    }
}
