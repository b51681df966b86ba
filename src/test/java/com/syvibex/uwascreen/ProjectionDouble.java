// Test double (stand-in) for the device's screen projection, which Robolectric does not have.
package com.syvibex.uwascreen;

import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Test double for the device's screen projection, which Robolectric lacks: the manager gives a
 * projection for an OK consent, and the projection's virtual display is the surface that frames
 * are drawn into (one at once, more by frame()).
 */
public class ProjectionDouble {
    static Surface display;

    /** The screen shows a new frame of that colour. */
    static void frame(int color) {
        Canvas canvas = display.lockHardwareCanvas();
        canvas.drawColor(color);
        display.unlockCanvasAndPost(canvas);
    }

    @Implements(MediaProjectionManager.class)
    public static class Manager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            return resultCode == android.app.Activity.RESULT_OK ? Shadow.newInstanceOf(MediaProjection.class) : null;
        }
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            display = surface;
            frame(0xff336699);
            return null;
        }

        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        }
    }
}
