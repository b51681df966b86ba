/*
 * Runs screen capture from a fragment singleton that both the host activity and
 * CaptureScreenService reach through getInstance. When its activity is created in the IDLE state,
 * it opens the system consent dialog. On approval it either starts CaptureScreenService (API 26+),
 * which calls start(MediaProjection), or calls start(int, Intent) directly. Both paths mirror the
 * screen into a small virtual display backed by an ImageReader. Each frame becomes a Bitmap that
 * is passed to the callback and, once per new path set through SetImagePath, saved to disk. The
 * state and mCapture fields control when permission is requested again and when frames are saved.
 */
package com.syvibex.uwascreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import java.nio.ByteBuffer;

public class ScreenCaptureFrag extends Fragment {
    /**
     * getInstance creates this on first use; its lifecycle callbacks only run after it has been
     * added to an activity.
     */
    private static ScreenCaptureFrag instance;
    public static final int RECORD_REQUEST_CODE = 1000;
    private static final String TAG = "uwa_Screencap";
    private static boolean debug = false;
    public enum State { IDLE, RUNNING }
    /**
     * RUNNING once the consent dialog has been launched; MediaProjectionStopCallback resets it to
     * IDLE so the next onActivityCreated asks again.
     */
    public State state = State.IDLE;

    public interface ScreenCaptureCallback {
        void onBitmap(Bitmap bitmap);
    }
    private ScreenCaptureCallback screenCaptureCallback;

    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private MediaProjectionManager projectionManager;
    private Activity mActivity;
    private Context mContext;
    private Intent intent;
    private int resultCode = Activity.RESULT_CANCELED;
    /**
     * When true, onStop starts capture again with the saved resultCode and intent instead of going
     * back to IDLE.
     */
    private boolean needRestart = false;

    private long oldTime = 0;
    private int fps = 20;
    /**
     * True means the next frame is saved; it is cleared after a save and set again by SetImagePath
     * when the path changes.
     */
    private Boolean mCapture = true;
    private String mImagePath = null;
    private String mImageName;

    public static ScreenCaptureFrag getInstance() {
        if (instance == null) {
            instance = new ScreenCaptureFrag();
        }
        return instance;
    }

    public Activity getApplicationActivity() { return getActivity(); }

    // for saving img path/name
    public void SetImagePath(String img_path) {
        if(debug) Log.i(TAG, "SetImagePath");
        // The stored directory plus name is the last path, trimmed; the same path again changes
        // nothing.
        if (this.mImagePath == null ? img_path != null : !(this.mImagePath + mImageName).equals(img_path.trim())) {
            mCapture = true; // if img_path changes, enable capture
            this.mImagePath = img_path;
            if(debug) Log.d(TAG, "mImagePath1:" + this.mImagePath);
            this.mImagePath = mImagePath.trim();
            // For " /sdcard/shots/a.jpg", the trimmed path gives the name "a.jpg" and the
            // directory "/sdcard/shots/"; a path with no slash gives that whole string as the name
            // and an empty directory.
            mImageName = this.mImagePath.substring(this.mImagePath.lastIndexOf("/") + 1);
            if(debug) Log.d(TAG, "mImageName:" + mImageName);
            this.mImagePath = this.mImagePath.substring(0, this.mImagePath.lastIndexOf(mImageName));
            if (debug) Log.d(TAG, "mImagePath2:" + this.mImagePath);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(debug) Log.i(TAG, "ScreenCaptureFrag onAttach");
        // The host must be an Activity; otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(debug) Log.i(TAG, "ScreenCaptureFrag onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(debug) Log.i(TAG, "ScreenCaptureFrag onActivityCreated");
        projectionManager = (MediaProjectionManager)
                mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The IDLE check stops a recreated activity from prompting again while a capture session
        // is already running.
        if ((projectionManager != null) && (state == State.IDLE)) {
            if(debug) Log.i(TAG, "this.projectionManager != null");
            // The user's answer comes back to onActivityResult, matched by RECORD_REQUEST_CODE.
            startActivityForResult(
                    projectionManager.createScreenCaptureIntent(),
                    RECORD_REQUEST_CODE);
            state = State.RUNNING;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(debug) Log.i(TAG, "ScreenCaptureFrag onActivityResult");
        if(debug) Log.i(TAG, "init service");
        if (resultCode == Activity.RESULT_OK && requestCode == RECORD_REQUEST_CODE) {
            if(debug) Log.i(TAG, "init service 1000");
            // On API 26+ the permission result goes through the foreground service, which calls
            // start(MediaProjection); older versions start the projection here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(debug) Log.i(TAG, "init service >= Q");
                Intent service = new Intent(mActivity.getApplicationContext(), CaptureScreenService.class);
                if(debug) Log.i(TAG, "new init service is done");
                service.putExtra("code", resultCode);
                service.putExtra("data", data);
                mActivity.startForegroundService(service);
            } else {
                getInstance().start(resultCode, data);
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if(debug) Log.i(TAG, "ScreenCaptureFrag onDestroy");
    }

    public void start(int result, Intent data) {
        if(debug) Log.i(TAG, "start: " + result + " - " + data.toString());
        if (projectionManager != null) {
            // getMediaProjection can return null, and in that case no display or stop callback is
            // set up.
            mediaProjection = projectionManager.getMediaProjection(result, data);
            if (mediaProjection != null) {
                // These are saved so that onStop can call start again when needRestart is set.
                this.resultCode = result;
                this.intent = data;
                Log.i(TAG, "start: resultCode: " + result + " - intent: " + data);
                initVirtualDisplay(mActivity);
                // A null handler means the stop callback runs on the looper of the calling thread.
                mediaProjection.registerCallback(new MediaProjectionStopCallback(), null);
            }
            if(debug) Log.d(TAG, "Capture screen start success!");
        } else {
            if(debug) Log.d(TAG, "Capture screen start failed! ProjectionManager is null");
        }
    }

    public void start(MediaProjection mediaProjection) {
        if(debug) Log.i(TAG, "start(MediaProjection mediaProjection)");
        this.mediaProjection = mediaProjection;
        // projectionManager and mActivity are only set by onActivityCreated and onAttach, so
        // capture starts only after those have run.
        if (projectionManager != null) {
            if(debug) Log.i(TAG, "this.projectionManager != null");
            initVirtualDisplay(mActivity);
            this.mediaProjection.registerCallback(new MediaProjectionStopCallback(), null);
        } else {
            if(debug) Log.i(TAG, "this.projectionManager == null");
        }
    }

    public void initVirtualDisplay(Activity activity) {
        if(debug) Log.i(TAG, "initVirtualDisplay");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenDensity = metrics.densityDpi;

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        //Get the real screen size.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);

        // The short side is fixed and the long side is scaled to keep the aspect ratio: a
        // 2400x1080 landscape screen gives 405 high by 2400*405/1080 = 900 wide.
        int shortSide = 405;
        int virtualDisplayWidth, virtualDisplayHeight;
        // A square screen falls into the portrait branch.
        if(mDisplayMetrics.heightPixels < mDisplayMetrics.widthPixels) {
            virtualDisplayHeight = shortSide;
            virtualDisplayWidth = mDisplayMetrics.widthPixels * virtualDisplayHeight / mDisplayMetrics.heightPixels;
        } else {  // portrait screen
            virtualDisplayWidth = shortSide;
            virtualDisplayHeight = mDisplayMetrics.heightPixels * virtualDisplayWidth / mDisplayMetrics.widthPixels;
        }

        // Only one image can be held at a time, so each frame must be closed before the next one
        // can be acquired.
        imageReader = ImageReader.newInstance(virtualDisplayWidth, virtualDisplayHeight, PixelFormat.RGBA_8888, 1);
        imageReader.setOnImageAvailableListener(new ImageAvailableListener(), null);

        String name = "Screenshot";
        int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
        virtualDisplay = mediaProjection.createVirtualDisplay(name,
                virtualDisplayWidth, virtualDisplayHeight,
                screenDensity, flags, imageReader.getSurface(),
                null, null);
    }

    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // The MediaProjection is no longer valid in the current process.
            // So we should stop mirroring the screen and release the resource.
            if(debug) Log.i(TAG, "onStop: ");
            if (virtualDisplay != null)  {
                virtualDisplay.release();
            }
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
                imageReader.close();
            }

            // Unregistering keeps this callback from firing again for a projection that has
            // already stopped.
            mediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
            if (needRestart) {
                needRestart = false;
                start(resultCode, intent);
            } else {
                // allow ask again
                state = State.IDLE;
                // Dropping the activity means a later start needs onAttach to run again first.
                mActivity = null;
            }
        }
    }

    public void setScreenCaptureCallback(ScreenCaptureCallback callback) {
        this.screenCaptureCallback = callback;
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            if(debug) Log.i(TAG, "onImageAvailable");
            // The image is closed at the end of every path, even when capture is off, so the
            // reader's single slot is freed for the next frame.
            Image image = imageReader.acquireNextImage();
            long currTime = System.currentTimeMillis();
            if (mCapture) {
                if(debug) Log.d(TAG, "capture next");
                // get image
                if (image != null) {
                    oldTime = currTime;
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int width = image.getWidth();
                    int height = image.getHeight();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // With width 900, pixelStride 4 and rowStride 3712, rowPadding is 3712 - 3600
                    // = 112 bytes, and the bitmap is 900 + 112/4 = 928 pixels wide.
                    int rowPadding = rowStride - pixelStride * width;

                    // The bitmap is widened by the padding pixels so that copyPixelsFromBuffer
                    // matches the buffer's row layout; the extra columns on the right hold the
                    // padding.
                    Bitmap bitmap = Bitmap.createBitmap(width+rowPadding/pixelStride, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    if (screenCaptureCallback != null){
                        screenCaptureCallback.onBitmap(bitmap);
                    }

                    // Frames are only saved once a path has been set, and mCapture then stops
                    // further saves; with no path set, the callback receives every frame.
                    if (bitmap != null && mImagePath != null && mImageName != null) {
                        if(debug) Log.d(TAG, "mImagePath:" + mImagePath);
                        FileUtil.createFile(mImagePath, mImageName);
                        // The file is written to the directory plus name, with the format "JPG"
                        // and the value 70 passed on to FileUtil.
                        FileUtil.saveBitmap(mImagePath + mImageName, bitmap, "JPG", 70);
                        mCapture = false; // disable capture
                    }
                }
            }
            if (image != null) {
                image.close();
            }
        }
    }
}
