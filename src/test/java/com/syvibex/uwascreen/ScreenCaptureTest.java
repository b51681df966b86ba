/*
 * Runs ScreenCaptureFrag as a caller would, with ProjectionDouble standing in for the device's
 * projection. Attaching the fragment asks for consent, and an OK starts CaptureScreenService.
 * Frames drawn through ProjectionDouble.frame then reach the callback as bitmaps, and a path set
 * with SetImagePath gets one JPG of the next frame. Native graphics mode lets the drawing and the
 * JPEG decoding give real pixel values.
 */
package com.syvibex.uwascreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.ralritra.ok1028.GameHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen-capture library as its caller uses it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ProjectionDouble.Manager.class, ProjectionDouble.Projection.class})
public class ScreenCaptureTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Holds every bitmap the callback gets, in order.
    final List<Bitmap> frames = new ArrayList<Bitmap>();
    Activity activity;
    ScreenCaptureFrag capture;

    @Before
    public void setUp() throws Exception {
        // Reset before getInstance so that one test's fragment and callback do not carry into the
        // next.
        GameHost.reset(ScreenCaptureFrag.class, "instance");
        activity = Robolectric.setupActivity(Activity.class);
        capture = ScreenCaptureFrag.getInstance();
        capture.setScreenCaptureCallback(new ScreenCaptureFrag.ScreenCaptureCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                frames.add(bitmap);
            }
        });
    }

    private void idle() {
        // Runs the main looper's queued work. It is needed after the commit and after each frame,
        // before any result is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches the fragment, consents, and runs the service it starts. */
    private void startCapture() {
        activity.getFragmentManager().beginTransaction().add(capture, "capture").commit();
        idle();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScreenCaptureFrag.RECORD_REQUEST_CODE, consent.requestCode);
        // Feeding RESULT_OK back makes ProjectionDouble's manager hand out a projection; any other
        // result code gives null.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(CaptureScreenService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test creates it and
        // delivers one start command.
        Robolectric.buildService(CaptureScreenService.class, service).create().startCommand(0, 1);
        idle();
    }

    /** The image is a JPG of that colour, within a JPEG's few units a channel. */
    private static void assertJpgOf(int color, File file) throws Exception {
        byte[] jpg = Files.readAllBytes(file.toPath());
        // Every JPEG starts with the bytes 0xFF 0xD8.
        assertTrue(jpg[0] == (byte) 0xff && jpg[1] == (byte) 0xd8);
        int pixel = BitmapFactory.decodeByteArray(jpg, 0, jpg.length).getPixel(10, 10);
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is not checked. For example, for
        // 0xffff0000 a decoded red of 0xfc differs by 3 and passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(pixel), Math.abs((pixel >> shift & 0xff) - (color >> shift & 0xff)) <= 4);
        }
    }

    @Test
    public void consentStartsTheServiceAndFramesReachTheCallbackAndOneJpgPerPath() throws Exception {
        startCapture();
        // The one frame so far is the 0xff336699 drawn when the virtual display was made. It is a
        // bitmap rather than a JPEG, so its pixel must match exactly.
        assertEquals(1, frames.size());
        assertTrue(frames.get(0).getWidth() >= 405);
        assertEquals(0xff336699, frames.get(0).getPixel(10, 10));

        File dir = new File(folder.getRoot(), "shots");
        capture.SetImagePath(dir.getPath() + "/a.jpg");
        ProjectionDouble.frame(0xffff0000);
        idle();
        File shot = new File(dir, "a.jpg");
        assertJpgOf(0xffff0000, shot);
        // The shots folder did not exist before, and afterwards it holds only a.jpg.
        assertEquals(1, dir.list().length);

        assertTrue(shot.delete());
        ProjectionDouble.frame(0xff00ff00);
        idle();
        // A path is used once: the next frame writes no file but still reaches the callback.
        assertFalse(shot.exists());
        assertEquals(2, frames.size());

        // Spaces around the path are dropped, and b.jpg is written in the folder.
        capture.SetImagePath(" " + dir.getPath() + "/b.jpg ");
        ProjectionDouble.frame(0xff0000ff);
        idle();
        assertEquals(0xff0000ff, frames.get(2).getPixel(10, 10));
        assertJpgOf(0xff0000ff, new File(dir, "b.jpg"));
    }
}
