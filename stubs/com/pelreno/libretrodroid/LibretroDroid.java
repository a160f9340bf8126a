// Stand-in for the emulator core's static bridge (a libretro core, not rebuilt): it answers from
// the running stand-in view (its core options, a standard pad on each of four ports) and keeps the
// viewport, stretch and touch values it is sent so that a run can read them back.
package com.pelreno.libretrodroid;

import android.graphics.Rect;
import android.graphics.RectF;

public final class LibretroDroid {
    static volatile GLRetroView current;

    public static volatile Rect viewport;
    /** The viewport last sent as fractions of the view (x, y, width, height). */
    public static volatile RectF viewportFraction;
    public static volatile boolean stretchToFill;
    public static volatile float[] lastTouch;

    private LibretroDroid() {}

    public static Controller[][] getControllers() {
        Controller[][] ports = new Controller[4][];
        for (int i = 0; i < ports.length; i++) ports[i] = new Controller[] {new Controller(1, "RetroPad")};
        return ports;
    }

    public static Variable[] getVariables() {
        GLRetroView view = current;
        return view == null ? new Variable[0] : view.getData().variables;
    }

    public static void onTouchEvent(float x, float y) { lastTouch = new float[] {x, y}; }

    public static void setViewport(int left, int top, int width, int height) {
        viewport = new Rect(left, top, left + width, top + height);
    }

    public static void setViewport(float x, float y, float width, float height) {
        viewportFraction = new RectF(x, y, x + width, y + height);
    }

    public static void setStretchToFill(boolean stretch) { stretchToFill = stretch; }

    public static NetplayGameInfo getNetplayGameInfo() {
        NetplayGameInfo info = new NetplayGameInfo();
        GLRetroView view = current;
        if (view != null) {
            GLRetroView.GLRetroViewData data = view.getData();
            info.coreName = data.coreFilePath == null ? "" : new java.io.File(data.coreFilePath).getName();
            info.contentName = data.gameFilePath == null ? "" : new java.io.File(data.gameFilePath).getName();
        }
        return info;
    }
}
