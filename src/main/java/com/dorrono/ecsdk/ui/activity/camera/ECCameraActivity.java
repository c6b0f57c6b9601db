/*
 * Shows a full-screen camera that takes one photo or one video, chosen by a boolean intent extra,
 * then returns the saved file's Uri to the caller as RESULT_OK and finishes. onCreate sets up the
 * CameraView and wires the shutter and flash buttons; the shutter either takes a picture snapshot
 * or starts and stops a recording. A taken picture is decoded, written as JPEG on a background
 * thread into the app's external DCIM directory, and the result is posted back on the main thread.
 * A taken video is returned straight from the library's result file. The media file name is
 * generated once per activity and cached in mediaName, so the path written to and the path
 * reported back are the same.
 */
package com.dorrono.ecsdk.ui.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.dorrono.ecsdk.ui.databinding.ActivityEccameraBinding;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class ECCameraActivity extends ECBaseActivity {
    // views
    ImageButton mCameraBtn;
    /**
     * Shows the seconds left in a recording and is updated by the timer started in
     * cameraClickAction; it is hidden in picture mode.
     */
    TextView mVideoCounter;
    CameraView cameraView;

    // output
    String mediaName;
    /**
     * Progress dialog shown while a picture is saved; it is kept in a field so both onDestroy and
     * the post-save callback can dismiss it.
     */
    AlertDialog dialog;

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult compares against
     * it to tell that result apart from others.
     */
    private final int STORAGE_CODE = 1234;

    // general
    int flashValue = 0;
    /**
     * Set once in onCreate from the CAMERA_VIDEO extra; it picks the file extension in
     * getPhotoFilename and the shutter behaviour in cameraClickAction.
     */
    boolean shouldRecordVideo = false;
    /**
     * True from the takeVideo call until onVideoTaken resets it; while it is set, the shutter
     * stops the recording instead of starting one.
     */
    boolean isRecordingVideo = false;

    // constants
    public static String CAMERA_VIDEO = "camera_video";

    // media directory, empty until used
    private File mediaDirectory = null;

    /**
     * View binding inflated in onCreate; every view this activity uses is taken from it.
     */
    private ActivityEccameraBinding binding;

    /**
     * Maps an EXIF orientation tag to a clockwise angle in degrees. ORIENTATION_NORMAL maps to 0;
     * any other tag, including undefined, gives 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) return 90;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) return 180;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        else if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) return 0;
        return 0;
    }

    /**
     * Creates the media directory if it doesn't already exist.
     */
    private void initMediaDirectory() {
        // The directory is app-specific external storage; mkdirs does nothing when it already
        // exists, so repeated calls are harmless.
        mediaDirectory = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        mediaDirectory.mkdirs();
    }

    /**
     * Returns true only if every permission in the array is already held; otherwise it starts an
     * asynchronous request with STORAGE_CODE and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission(){

        String[] permArray;
        // On API 33 and above the granular media permissions are requested in addition to the two
        // legacy storage ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        else {
            permArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }

        if (EasyPermissions.hasPermissions(this, permArray)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_storage_description), STORAGE_CODE, permArray);
            return false;
        }
    }

    /**
     * Resolves the directory on first use and caches it in mediaDirectory for later calls.
     */
    public File getMediaDirectory() {
        if (mediaDirectory == null) initMediaDirectory();
        return mediaDirectory;
    }

    /**
     * Returns a file with the same name on every call within one activity instance, because the
     * name is generated once and cached; this lets onPictureTaken write to destFile and later
     * report that same path in the result intent.
     */
    public File getMediaFile() {
        File directory = getMediaDirectory();
        directory.mkdirs();

        if (mediaName == null) mediaName = getPhotoFilename();

        return new File(directory, mediaName);
    }

    /**
     * @return The filename of the photo.
     */
    public String getPhotoFilename() {
        // Names have one-second resolution, e.g. DORRONO_Media_20240131_142305.jpg; two activities
        // started within the same second get the same name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The extension follows the mode: .mp4 when recording video, .jpg for photos.
        return "DORRONO_Media_" + timestamp + (shouldRecordVideo ? ".mp4" : ".jpg");
    }

    /**
     * Rotates the bitmap by the orientation read from the target file, writes it as JPEG at
     * quality 100, and returns true once compress returns without throwing; any exception is
     * printed and the method returns false. The stream is closed in finally even if compress
     * throws.
     */
    public static Boolean savePhotoToDisk(File file, Bitmap bitmap){

        Boolean success = false;
        try {
            if (file == null) file = new ECCameraActivity().getMediaFile();

            // The EXIF data is read from the target file before the bitmap is written; a newly
            // created empty file has no orientation tag, so the default ORIENTATION_NORMAL applies
            // and the image is left unrotated.
            if (!file.exists()) file.createNewFile();

            ExifInterface ei = new ExifInterface(file.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int angle = ECCameraActivity.exifToDegrees(orientation);

            Matrix matrix = new Matrix();
            // For example, ORIENTATION_ROTATE_90 gives an angle of 90, so the bitmap is turned a
            // quarter turn clockwise and its width and height swap in the copy; with an angle of 0
            // the pixels pass through unchanged.
            if (orientation != 0.0F) matrix.preRotate(angle);

            // The filter flag smooths the pixels when the matrix rotates the image.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            FileOutputStream out = new FileOutputStream(file);
            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                success = true;
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Android creates activities through reflection, which needs this public no-argument
     * constructor.
     */
    public ECCameraActivity() {
    }

    /**
     * Acts in one of three ways: in video mode while idle it starts a recording, in video mode
     * while recording it stops it, and in picture mode it takes a snapshot. Results arrive later
     * in the CameraListener registered in onCreate.
     */
    public void cameraClickAction(ImageButton v) {
        if (shouldRecordVideo && !isRecordingVideo) {
            // The resource is read as seconds and multiplied by 1000; for example, a value of 15
            // gives 15000 ms, which is passed both as the maximum duration and to takeVideo.
            int videoLength = (getResources().getInteger(R.integer.MAX_VIDEO_LENGTH)*1000);// in Milliseconds
            cameraView.setVideoMaxDuration(videoLength);
            cameraView.takeVideo(getMediaFile(), videoLength);
            isRecordingVideo = true;
            v.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_camera_video_stop));
            // Runs on the main thread and ticks about once a second; millisUntilFinished/1000
            // truncates, so 14999 ms shows as 14.
            CountDownTimer mTimeCounter = new CountDownTimer(videoLength, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mVideoCounter.setText(String.format("%d", millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    mVideoCounter.setText("0");
                }
            }.start();
        } else if (shouldRecordVideo) {
            // isRecordingVideo stays true here; onVideoTaken resets it when the library delivers
            // the finished file.
            cameraView.stopVideo();
            v.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_camera_video));
        } else {
            // The snapshot is delivered to onPictureTaken, which saves it and closes the activity.
            cameraView.takePictureSnapshot();
        }
    }

    /**
     * Cycles flashValue from 0 to 1 to 2 and back to 0, meaning off, on and auto, updating the
     * icon, the content description and the camera flash together. The starting value of 0 matches
     * the Flash.OFF set in onCreate.
     */
    public void cameraFlashAction(ImageView v) {
        switch (flashValue) {
            case 0:
                flashValue = 1;
                v.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on));
                cameraView.setFlash(Flash.ON);
                v.setContentDescription(getString(R.string.camera_flash_btn_on));
                break;
            case 1:
                flashValue = 2;
                v.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_auto));
                cameraView.setFlash(Flash.AUTO);
                v.setContentDescription(getString(R.string.camera_flash_btn_auto));
                break;
            case 2:
                flashValue = 0;
                v.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off));
                v.setContentDescription(getString(R.string.camera_flash_btn_off));
                cameraView.setFlash(Flash.OFF);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEccameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        cameraView = binding.camera;

        mCameraBtn = binding.btnCamera;
        mCameraBtn.setOnClickListener(v -> cameraClickAction((ImageButton)v));

        mVideoCounter = binding.videoCounter;
        binding.flashView.setOnClickListener(v -> cameraFlashAction((ImageView)v));

        // Read before the mode-specific setup below and before any call to getPhotoFilename, which
        // uses it to choose the extension.
        shouldRecordVideo = getIntent().getBooleanExtra(CAMERA_VIDEO, false);

        // At most 1024x1024 if available, otherwise the biggest size
        SizeSelector sizeSelector;
            sizeSelector = SizeSelectors.or(
                    SizeSelectors.and(
                            SizeSelectors.maxWidth(1024),
                            SizeSelectors.maxHeight(1024)
                    ), SizeSelectors.biggest()
            );

        // Picture
        cameraView.setEngine(Engine.CAMERA2);
        cameraView.setLifecycleOwner(this);
        cameraView.setPictureSize(sizeSelector);

        // General Options
        cameraView.setFlash(Flash.OFF);
        cameraView.setSoundEffectsEnabled(false);
        cameraView.setPlaySounds(false);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);

        // Check camera mode
        if (shouldRecordVideo) {
            // Set proper icon next to timer
            mCameraBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.button_camera_video));

            // Enable camera video settings
            cameraView.setVideoMaxSize(19000000L);
            cameraView.setVideoSize(sizeSelector);
            cameraView.setMode(Mode.VIDEO);

            // Set the initial button text
            mVideoCounter.setVisibility(View.VISIBLE);
            mVideoCounter.setText(String.format("%d", 15));
        }
        else {
            mVideoCounter.setVisibility(View.GONE);
            cameraView.setMode(Mode.PICTURE);
        }

        // Held weakly so the decode and save callbacks, which can outlive the activity, do not
        // keep it alive; each callback checks for null before using it.
        final WeakReference<ECCameraActivity> activityRef = new WeakReference<>(this);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final PictureResult result) {
                // Fetched before the dialog and the decoding so the background save and the result
                // intent both use this one cached path.
                final File destFile = getMediaFile();
                LayoutInflater inflater = getLayoutInflater();
                dialog = new AlertDialog.Builder(ECCameraActivity.this, R.style.SpinnerDialog)
                        .setCancelable(false)
                        .setView(inflater.inflate(R.layout.view_progress_dialog, null))
                        .create();
                dialog.show();
                // Hiding the shutter prevents further captures while the save is in progress.
                mCameraBtn.setVisibility(View.GONE);

                CameraUtils.decodeBitmap(result.getData(), (Bitmap bitmap) -> {
                    final ECCameraActivity thisActivity = activityRef.get();
                    if (thisActivity == null) return;

                    // A new single-thread executor runs the file write so the JPEG compression
                    // stays off the main thread; the Handler on the main looper brings the final
                    // step back to the UI thread.
                    final Executor exec = Executors.newSingleThreadExecutor();
                    final Handler handler = new Handler(Looper.getMainLooper());

                    exec.execute(() -> {
                        // Create a new activity reference to the asyncActivity thread's handler
                        WeakReference<ECCameraActivity> asyncActivityRef = new WeakReference<>(thisActivity);

                        ECCameraActivity.savePhotoToDisk(destFile, bitmap);

                        // Posted to the main looper because dismissing the dialog, setResult and
                        // finish are UI operations.
                        handler.post(() -> {
                            Timber.d("ECCamera Save Photo Post Execute");
                            ECCameraActivity thePostExecuteActivity = asyncActivityRef.get();
                            // The activity may have finished or been destroyed during the save; in
                            // that case nothing is dismissed or returned.
                            if (thePostExecuteActivity != null && !thePostExecuteActivity.isFinishing() && !thePostExecuteActivity.isDestroyed()) {

                                if (thePostExecuteActivity.dialog != null && thePostExecuteActivity.dialog.isShowing()) {
                                    thePostExecuteActivity.dialog.dismiss();
                                }

                                Intent resultIntent = new Intent();
                                // getMediaFile returns the cached path, the same destFile the
                                // bitmap was written to.
                                resultIntent.setData(Uri.fromFile(thePostExecuteActivity.getMediaFile()));
                                thePostExecuteActivity.setResult(Activity.RESULT_OK, resultIntent);

                                thePostExecuteActivity.finish();
                            }
                        });
                    });
                });
            }

            @Override
            public void onVideoTaken(final VideoResult result) {
                // The library writes to the file passed to takeVideo, and result.getFile() points
                // to it.
                Timber.d("Ended Because of: %s", result.getTerminationReason());
                isRecordingVideo = false;
                mCameraBtn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_camera_video));
                Intent resultIntent = new Intent();

                // Unlike the picture path, the video result is returned directly from this
                // callback with no background step.
                resultIntent.setData(Uri.fromFile(result.getFile()));

                setResult(Activity.RESULT_OK, resultIntent);

                ECCameraActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Releases the camera and its resources held by the view.
        cameraView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * All grant results are combined with &=, so permissionsGranted is true only if each one was
     * granted; an empty grantResults array leaves it true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean permissionsGranted = true;
        for (int perm: grantResults){
            permissionsGranted &= perm == PackageManager.PERMISSION_GRANTED;
        }

        if (requestCode == 16 && !permissionsGranted) {
            // Camera perms not granted, no use for operating this activity. Finish and propagate this result.
            Intent resultIntent = new Intent();
            // Result code 2 tells the caller the screen closed because permissions were refused.
            // finish only schedules the close, so the code below still runs during this call.
            setResult(2, resultIntent);
            finish();
        }

        // Storage permissions are re-checked unless this result is for the storage request itself
        boolean storageGranted = requestCode == STORAGE_CODE ? permissionsGranted : checkStoragePermission();
        // The isOpened check avoids opening a camera that is already open, for example when both a
        // camera result and a storage result arrive.
        if (permissionsGranted && !cameraView.isOpened() && storageGranted) {
            cameraView.open();
        }
    }

    /**
     * Opening and closing the camera are left to the lifecycle owner set in onCreate, so this
     * override only calls super.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
