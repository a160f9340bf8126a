// Stand-in for the emulator core's GL view (a libretro core and its OpenGL renderer, not rebuilt):
// it keeps what it is sent so that a run can read it back, runs a "GL thread" that executes queued
// events and emits a FrameRendered event per frame while resumed, and draws a plain placeholder.
// Its netplay drives the project's port mapper and lobby announcer as the core does: configured on
// start, each status tick (every frame) passed to the announcer, both cleared on stop.
package com.pelreno.libretrodroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public class GLRetroView extends View implements DefaultLifecycleObserver {
    public static final int MOTION_SOURCE_DPAD = 0;
    public static final int MOTION_SOURCE_ANALOG_LEFT = 1;
    public static final int MOTION_SOURCE_ANALOG_RIGHT = 2;

    /** The events of the renderer; the tree waits for FrameRendered. */
    public abstract static class GLRetroEvents {
        public static final class FrameRendered extends GLRetroEvents {
            public static final FrameRendered INSTANCE = new FrameRendered();
            private FrameRendered() {}
        }
    }

    /** What the view was started with: the core, the game and its folders, the core options. */
    public static class GLRetroViewData {
        public String coreFilePath;
        public String gameFilePath;
        public String systemDirectory;
        public String savesDirectory;
        public Variable[] variables = new Variable[0];
    }

    private final GLRetroViewData data;
    private final List<int[]> keyEvents = Collections.synchronizedList(new ArrayList<>());
    private final List<float[]> motionEvents = Collections.synchronizedList(new ArrayList<>());
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final MutableSharedFlow<GLRetroEvents> events =
        SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    private final MutableStateFlow<NetplayStatus> netplayStatus = StateFlowKt.MutableStateFlow(new NetplayStatus());
    private final MutableSharedFlow<NetplayEvent> netplayEvents =
        SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile Thread glThread;
    private volatile long frames;
    private volatile RectF viewport = new RectF(0f, 0f, 1f, 1f);
    private volatile NetplayConfig netplayConfig;
    private volatile int resets;
    private volatile boolean audioEnabled = true;
    private volatile int frameSpeed = 1;
    private volatile int currentDisk;
    private volatile byte[] state;
    private volatile ShaderConfig shader = new ShaderConfig.Default();
    private final CoroutineScope netplayScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    private NetplayPortMapper portMapper;
    private NetplayLobbyAnnouncer announcer;

    public GLRetroView(Context context, GLRetroViewData data) {
        super(context);
        this.data = data;
        LibretroDroid.current = this;
    }

    public GLRetroViewData getData() { return data; }
    public List<int[]> getKeyEvents() { return keyEvents; }
    public List<float[]> getMotionEvents() { return motionEvents; }
    public long getFrames() { return frames; }
    public NetplayConfig getNetplayConfig() { return netplayConfig; }

    public Flow<GLRetroEvents> getGLRetroEvents() { return events; }
    public Flow<NetplayStatus> getNetplayStatus() { return netplayStatus; }
    public Flow<NetplayEvent> getNetplayEvents() { return netplayEvents; }

    public RectF getViewport() { return viewport; }
    /** Draws the game in it; the app hands it to the core (app.video.IntegerScalingController). */
    public void setViewport(RectF viewport) {
        this.viewport = viewport;
        invalidate();
    }

    public void sendKeyEvent(int action, int keyCode, int port) { keyEvents.add(new int[] {action, keyCode, port}); }
    public void sendKeyboardEvent(int action, int keyCode, int port) { keyEvents.add(new int[] {action, keyCode, port}); }
    public void sendMotionEvent(int source, float x, float y, int port) { motionEvents.add(new float[] {source, x, y, port}); }
    public void sendMouseMotionEvent(float x, float y, float dx, float dy, int port, int buttons) {
        motionEvents.add(new float[] {-1, x, y, port, dx, dy, buttons});
    }

    /** Runs [event] on the GL thread; with the thread stopped it runs at its next start. */
    public void queueEvent(Runnable event) { queue.add(event); }

    public boolean startNetplay(NetplayConfig config) {
        netplayConfig = config;
        NetplayStatus status = new NetplayStatus();
        status.enabled = true;
        status.hosting = config.isServer;
        status.host = config.host;
        status.port = config.port;
        status.localNickname = config.nickname;
        status.discoveryMode = config.discoveryMode;
        status.relayHost = config.relayHost;
        status.relayPort = config.relayPort;
        status.relaySession = config.relaySession;
        status.relayEnabled = !config.relayHost.isEmpty() && config.relayPort > 0;
        status.lobbyServerUrl = config.lobby == null ? "" : config.lobby.serverUrl;
        // A host waits for players (2); a client is connecting (3). No peer ever answers here.
        status.phase = config.isServer ? 2 : 3;
        netplayStatus.setValue(status);
        netplayDrivers();
        portMapper.configure(config);
        announcer.configure(config);
        announcer.update(status);
        return true;
    }

    public void stopNetplay() {
        netplayStatus.setValue(new NetplayStatus());
        netplayDrivers();
        portMapper.configure(null);
        announcer.clear();
    }

    private synchronized void netplayDrivers() {
        if (portMapper != null) return;
        portMapper = new NetplayPortMapper(getContext(), netplayScope, message -> {
            android.util.Log.i("GLRetroView", message);
            return Unit.INSTANCE;
        });
        announcer = new NetplayLobbyAnnouncer(getContext(), netplayScope, event -> {
            netplayEvents.tryEmit(event);
            return Unit.INSTANCE;
        }, (message, error) -> {
            android.util.Log.i("GLRetroView", message, error);
            return Unit.INSTANCE;
        });
    }

    public NetplayStatus getCurrentNetplayStatus(boolean refresh) { return netplayStatus.getValue(); }

    /** Core options as the core reads them: a given key replaces the old value, a new one is added. */
    public void updateVariables(Variable... variables) {
        List<Variable> all = new ArrayList<>(java.util.Arrays.asList(data.variables));
        for (Variable v : variables) {
            all.removeIf(it -> it.key.equals(v.key));
            all.add(v);
        }
        data.variables = all.toArray(new Variable[0]);
    }

    public void reset() { resets++; }
    public int getResets() { return resets; }

    public boolean getAudioEnabled() { return audioEnabled; }
    public void setAudioEnabled(boolean enabled) { audioEnabled = enabled; }

    public int getFrameSpeed() { return frameSpeed; }
    public void setFrameSpeed(int speed) { frameSpeed = speed; }

    public int getAvailableDisks() { return 1; }
    public int getCurrentDisk() { return currentDisk; }
    public void changeDisk(int index) { currentDisk = index; }

    /** The core's state: the bytes last given to unserializeState, or the running game's name and frame count. */
    public byte[] serializeState() {
        byte[] kept = state;
        if (kept != null) return kept.clone();
        return (data.gameFilePath + ":" + frames).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public boolean unserializeState(byte[] bytes) {
        state = bytes.clone();
        return true;
    }

    public ShaderConfig getShader() { return shader; }
    public void setShader(ShaderConfig shader) { this.shader = shader; }

    @Override public void onResume(@NonNull LifecycleOwner owner) {
        if (glThread != null) return;
        Thread thread = new Thread(this::renderLoop, "GLThread-stand-in");
        glThread = thread;
        thread.setDaemon(true);
        thread.start();
    }

    @Override public void onPause(@NonNull LifecycleOwner owner) { stopThread(); }

    @Override public void onDestroy(@NonNull LifecycleOwner owner) {
        stopThread();
        if (netplayStatus.getValue().enabled) stopNetplay();
        if (LibretroDroid.current == this) LibretroDroid.current = null;
    }

    private void stopThread() {
        Thread thread = glThread;
        glThread = null;
        if (thread != null) thread.interrupt();
    }

    private void renderLoop() {
        // The GL context the renderer creates: OpenGL ES 3.
        graphics.GlesVersion.setReported(3);
        while (glThread == Thread.currentThread()) {
            Runnable event;
            while ((event = queue.poll()) != null) event.run();
            frames++;
            events.tryEmit(GLRetroEvents.FrameRendered.INSTANCE);
            NetplayLobbyAnnouncer lobby = announcer;
            if (lobby != null) lobby.update(netplayStatus.getValue());
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        float w = getWidth(), h = getHeight();
        RectF screen = new RectF(viewport.left * w, viewport.top * h, viewport.right * w, viewport.bottom * h);
        float side = Math.min(screen.width(), screen.height()) * 0.8f;
        paint.setColor(Color.rgb(40, 90, 160));
        canvas.drawRect(screen.centerX() - side / 2, screen.centerY() - side * 3 / 8,
            screen.centerX() + side / 2, screen.centerY() + side * 3 / 8, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12f, side / 14));
        String game = data.gameFilePath == null ? "" : new java.io.File(data.gameFilePath).getName();
        canvas.drawText(game, screen.centerX(), screen.centerY(), paint);
    }
}
