/*
 * Builds one outgoing ECMessageEventData for the user and sends it through the local database
 * loader. onCreate takes the message from the arguments or starts a new one. The user then
 * attaches media through camera, audio recorder or gallery pickers, whose results come back in
 * onActivityResult and pass through addMedia, which enforces the active organization's media
 * limit. sendMessage stamps the message and saves it, and later ECDBLoaderServiceEvent posts on
 * the main thread save it again while a send is in progress. Permission grants from
 * EasyPermissions are dispatched by request code in onPermissionsGranted.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.database.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.camera.ECCameraActivity;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraUtils;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Holds the message being composed and implements the EasyPermissions callbacks, so permission
 * results can reopen the picker or start GPS.
 */
public class ECCreateMessageFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public final static String ARG_MESSAGE = "message";

    /**
     * The message under construction. It is null before onCreate and after onDetach, and the
     * generated state saver stores and restores it as a Parcelable.
     */
    public ECMessageEventData mMessageEvent;
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_IMAGE = 1;
    public static final int REQUEST_CODE_VIDEO = 2;
    public static final int REQUEST_CODE_TRIMMED_VIDEO = 5;
    public static final int REQUEST_CODE_AUDIO = 3;

    public static final int REQUEST_CODE_LIBRARY = 4;

    /**
     * Shares the value 5 with REQUEST_CODE_TRIMMED_VIDEO, so a result with code 5 always takes the
     * library branch in onActivityResult.
     */
    public static final int REQUEST_CODE_TRIMMED_LIBRARY_VIDEO = 5;

    public static final int REQUEST_CODE_LIBRARY_KIT = 6;

    //Result code
    public final static int RESULT_PERMISSION_ERROR = 2;
    /**
     * Decides whether the video options appear. showSelectMediaPrompt clears it for good when
     * video capture is unavailable, and the state saver keeps the cleared value across recreation.
     */
    public boolean canRecordVideo = true;
    public boolean canRecordAudio = false;

    /**
     * Set by sendMessage and cleared only in onDetach; while it is true, each
     * ECDBLoaderServiceEvent is acted on.
     */
    boolean sendingMessage = false;
    /**
     * Progress dialog shown during sending and dismissed in onDetach.
     */
    android.app.AlertDialog sendingDialog;
    /**
     * Spinner shown by saveFileToDisk while a picked image is decoded and written; the background
     * callback dismisses it.
     */
    AlertDialog dialog;

    /**
     * Becomes true after a storage grant. After that, a missing permission on a library pick also
     * shows the explanatory dialog with a settings link.
     */
    private boolean askedForStoragePerm = false;
    /**
     * Distinct codes let onPermissionsGranted tell a plain storage grant, a library storage grant
     * and a location grant apart.
     */
    private int STORAGE_CODE = 1234;
    private int STORAGE_CODE_LIBRARY = 2222;
    private int LOCATION_CODE = 123;

    /**
     * onCreate calls this when no message came from the arguments; each call starts a new random
     * thread.
     */
    public void createMessage() {
        createMessage(UUID.randomUUID().toString(), "message");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECDBLoaderServiceEvent dbLoaderServiceEvent) {
        // Ignored unless a send has started. Because the flag stays set until onDetach, every
        // later loaded event saves the same message again.
        if (sendingMessage) {
            // A null or not-loaded event is shown to the user as a generic error instead of a
            // save.
            if (dbLoaderServiceEvent != null && dbLoaderServiceEvent.loaded) {
                ECDBLoader.getInstance(getContext()).saveCreatedMessage(mMessageEvent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.report_error_generic_message))
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                builder.create().show();
            }
        }
    }

    public void createMessage(String eventType) {
        createMessage(UUID.randomUUID().toString(), eventType);
    }

    public void createMessage(String thread, String eventType) {
        // Each overload allocates a new message object, so any media attached to the previous one
        // is dropped. initMessage must run after this assignment because it writes straight into
        // mMessageEvent.
        mMessageEvent = new ECMessageEventData();
        initMessage(thread, eventType);
    }

    /**
     * Copies src into dst in 1 KiB chunks, creating or overwriting dst. The loop ends once read
     * stops returning a positive count, and the nested try-with-resources closes both streams even
     * if a write fails.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Stores the event in the arguments under ARG_MESSAGE. onCreate assigns it to an
     * ECMessageEventData field, so any other ECEventData subtype fails there with a
     * ClassCastException.
     */
    public static ECCreateMessageFragment newInstance(ECEventData messageEvent) {
        ECCreateMessageFragment fragment = new ECCreateMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MESSAGE, messageEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the whole file into memory and shows a non-cancelable spinner. It then decodes the
     * bytes into a Bitmap, writes that Bitmap to a new camera media file on a background thread
     * and, back on the main thread, attaches it as a library photo. The byte array is sized from
     * file.length() cast to int.
     */
    private void saveFileToDisk(File fileFromPath) {
        File file = fileFromPath;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        byte[] imageData = new byte[(int) file.length()];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            DataInputStream in = new DataInputStream(buf);
            in.readFully(imageData);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.view_progress_dialog, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.SpinnerDialog);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setView(dialogLayout);

            dialog = dialogBuilder.create();
            dialog.show();

            // decodeBitmap delivers its result through the callback, so the media is added only
            // after decoding finishes, not when this method returns.
            CameraUtils.decodeBitmap(imageData, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // A new single-thread executor per decode keeps the disk write off the main
                    // thread. The Handler bound to the main Looper brings the result back, so
                    // addMedia and the dialog work run on the UI thread.
                    Executor executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());

                    executor.execute(() -> {
                        // A fresh ECCameraActivity instance is used here only to obtain a
                        // destination file.
                        File destFile = new ECCameraActivity().getMediaFile();
                        ECCameraActivity.savePhotoToDisk(destFile, bitmap);


                        handler.post(() -> {
                            //UI Thread work here
                            Timber.d("EC Create Message Save photo Post Execute");

                            ECMediaData media = new ECMediaData(true);
                            media.localUrl = destFile.getAbsolutePath();
                            media.library = true;
                            media.type = "photo";
                            Timber.d("Media " + "eventType:" + media.type);
                            addMedia(media);
                            // Checked because the dialog field is shared with any other call of
                            // this method.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                    });
                }
            });
        } catch (FileNotFoundException e) {
            Timber.e(e);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * Does not trim anything. It reports whether the file is at least 100 MiB and, if so, shows a
     * dialog explaining trimming. The size is divided by 1024 twice with integer division, so
     * 150,000,000 bytes gives 146,484 KiB and then 143 MiB and returns true, while 104,857,599
     * bytes gives 99 MiB and returns false.
     */
    private boolean trimVideoIfNeeded(File video, boolean library ){
        boolean trimming = false;

        long fileSize = video.length();
        long size = fileSize / 1024;
        long size1 = size / 1024;

        //if size is 100 MB or more, show the trim dialog
        if (size1 >= 100) {
            //add info of trimming to the user IE send blurb to assit
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.trim_video_description))
                    .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }
                    );
            AlertDialog dialog = builder.create();
            dialog.show();
            trimming = true;

        }

        return trimming;
    }

    /**
     * Attaches media only while the list is below the active organization's mediaLimit, resetting
     * the item's sending status to 1 and its retry count to 0. With a limit of 3, a third item is
     * added but a fourth opens the limit prompt instead.
     */
    public void addMedia(ECMediaData media) {
        // After onDetach the message is null, so late results are logged and dropped.
        if (mMessageEvent == null) {
            Timber.log( Log.ERROR, "Problem saving media. messageEvent is null");
        } else {
            // A restored or passed-in message may have no list yet, so one is created on demand.
            if (mMessageEvent.media == null) {
                mMessageEvent.media = new ArrayList<ECMediaData>();
            }
            if (mMessageEvent.media.size() < ECOrganizationHelper.getActiveOrg(getActivity()).mediaLimit) {
                media.sendingStatus = 1;
                media.retryCount = 0;
                mMessageEvent.media.add(media);

            } else {
                showMediaLimitPrompt();
            }
        }
    }

    /**
     * Returns an empty list when the message has either non-blank text or at least one media item,
     * and one localized error otherwise. Text made only of spaces with no media therefore yields
     * the error.
     */
    public List<String> checkMessageComplete() {
        List<String> errorList = new ArrayList<String>();
        String messageBody = "";
        if (mMessageEvent != null && mMessageEvent.message != null) {
            messageBody = mMessageEvent.message.trim();
        }
        Boolean media = false;
        if (mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
            media = true;
        }
        Boolean messageBool = false;
        if (mMessageEvent != null && messageBody != null && !messageBody.isEmpty()) {
            messageBool = true;
        }
        if (media == false && messageBool == false) {
            errorList.add(getString(R.string.report_error_media_or_message_message));
        }

        return errorList;
    }

    /**
     * Checks only the read permissions but requests the wider set; on TIRAMISU and later both sets
     * switch to the media-specific permissions. When a request is started it returns false, and
     * the outcome arrives later through onRequestPermissionsResult, where the library code makes
     * onPermissionsGranted reopen the picker.
     */
    public boolean checkStoragePermission(Boolean library) {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permsRead = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO};
            permsRead = new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO};
        }

        if (EasyPermissions.hasPermissions(getContext(), permsRead)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_storage_description),
                    library ? STORAGE_CODE_LIBRARY : STORAGE_CODE, perms);
            return false;
        }
    }

    /**
     * Fills the defaults of a new outgoing message and expects mMessageEvent to be set already.
     * The organization id is set here only when location permission is not yet held, because
     * requestLocations returns true only when it is held. sendMessage can fill the id later from
     * the active organization.
     */
    public void initMessage(String thread, String eventType) {
        mMessageEvent.thread = thread;
        mMessageEvent.eventType = eventType;
        mMessageEvent.media = new ArrayList<ECMediaData>();
        // sendMessage later changes this status from 3 to 1.
        mMessageEvent.sendingStatus = 3;
        mMessageEvent.echoId = UUID.randomUUID().toString();
        mMessageEvent.gps = ECUISDK.getGPSData();
        mMessageEvent.authorName = getString(com.dorrono.ecsdk.R.string.event_author_myself);
        mMessageEvent.incoming = false;
        // Passing true asks for location permission when it is missing.
        if(!requestLocations(true)) {
            if (ECOrganizationHelper.getActiveOrg(getActivity()) != null) {
                mMessageEvent.organizationId = ECOrganizationHelper.getActiveOrg(getActivity()).id;
            }
        }
    }

    public boolean isMessageComplete() {
        return checkMessageComplete().isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checked for every request code. RESULT_PERMISSION_ERROR is 2 and the branches below need
        // RESULT_OK, so a permission error only shows this dialog with a link to the app's
        // settings page.
        if (resultCode == RESULT_PERMISSION_ERROR) {
            try {
                Activity fActivity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(fActivity);
                builder.setMessage(getString(R.string.permissions_camera_denied_description)).setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", fActivity.getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                );
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // Camera photos use the URI's raw path as the local file path.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            String path = fileUri.getPath();
            Timber.d("Camera Image URI: %s", path);

            File file = new File(path);
            Timber.d("Image");

            ECMediaData media = new ECMediaData(true);
            media.localUrl = path;
            media.type = "photo";
            addMedia(media);

        }
        // Camera videos are resolved to a full path and added only when they are under the 100 MiB
        // threshold; larger ones only get the trim dialog.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            String path = ECUIUtils.getFullPath(getActivity(),fileUri);

            File file = new File(path);
            boolean trimming = trimVideoIfNeeded(file,false);
            if (!trimming) {
                Timber.d("Video");

                ECMediaData media = new ECMediaData(true);
                media.localUrl = path;
                media.type = "video";
                addMedia(media);
            }

        }

        // Audio is added without a size check.
        if (requestCode == REQUEST_CODE_AUDIO && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            String path = ECUIUtils.getFullPath(getActivity(),fileUri);

            File file = new File(path);
            Timber.d("Audio");

            ECMediaData media = new ECMediaData(true);
            media.localUrl = path;
            media.type = "audio";
            addMedia(media);

        }

        // Gallery picks are first copied into the app's own storage, and the path of that copy
        // becomes the media's local URL.
        if (requestCode == REQUEST_CODE_LIBRARY && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();

            File destFile = saveFileFromUri(fileUri);

            String mediaType = ECUIUtils.getMediaTypeForUri(getActivity(), fileUri);
            boolean trimming = false;

            // saveFileFromUri returns null only when it fails before naming the destination, for
            // example when the URI cannot be opened; that case shows a generic media error.
            if (destFile != null) {
                trimming = trimVideoIfNeeded(destFile,true);
                // Only large videos are held back. A 150 MB photo is still added, because the size
                // dialog alone does not stop non-video media.
                boolean addToMessage = !trimming || !mediaType.equalsIgnoreCase("video");
                if (addToMessage) {
                    Timber.d("Library Media URI: %s", fileUri.getPath());

                    ECMediaData media = new ECMediaData(true);
                    media.localUrl = destFile.getPath();
                    media.library = true;
                    media.type = mediaType;
                    Timber.d("Media " + "eventType:" + mediaType);
                    addMedia(media);


                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.media_error_generic_message))
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }

        // Both trimmed codes equal 5, so this test matches a single value and library is always
        // true here.
        if ((requestCode == REQUEST_CODE_TRIMMED_LIBRARY_VIDEO || requestCode == REQUEST_CODE_TRIMMED_VIDEO) && resultCode == Activity.RESULT_OK) {
            boolean library = false;
            if (requestCode == REQUEST_CODE_TRIMMED_LIBRARY_VIDEO) {
                library = true;
            }

            Uri fileUri = data.getData();
            String path = fileUri.getPath();
            File destFile = new File(path);
            // The returned trimmed video is checked again against the 100 MiB threshold before it
            // is attached.
            boolean trimming = trimVideoIfNeeded(destFile,library);
            if (!trimming) {
                ECMediaData media = new ECMediaData(true);
                media.localUrl = destFile.getPath();
                media.library = library;
                media.type = "video";
                Timber.d("Media " + "eventType:" + media.type);
                addMedia(media);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach; both @Subscribe methods are delivered on the
        // main thread while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A message from the arguments takes priority; otherwise a new one is created, so
        // mMessageEvent is non-null once onCreate returns.
        if (getArguments() != null && getArguments().containsKey(ARG_MESSAGE)) {
            mMessageEvent = getArguments().getParcelable(ARG_MESSAGE);
        }
        if (mMessageEvent == null) {
            createMessage();
        }

    }

    @Override
    public void onDetach() {
        // Dismisses the sending dialog and drops the message and the sending flag, so later events
        // and results do nothing, then unregisters from the EventBus.
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
        sendingMessage = false;
        mMessageEvent = null;
        EventBus.getDefault().unregister(this);

        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent apiEventSendEvent) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // A library grant reopens the picker right away, and a plain storage grant only records
        // the grant. A location grant stores the preference and starts GPS, as requestLocations
        // does. Any other code triggers a non-library storage check.
        if (requestCode == STORAGE_CODE_LIBRARY) {
            askedForStoragePerm = true;
            selectLibraryMedia();
        } else if (requestCode == STORAGE_CODE) {
            askedForStoragePerm = true;
        } else if (requestCode == LOCATION_CODE) {
            ECPreferenceManager.putBoolean(getActivity(),"location_accepted", true);
            ECUISDK.startGPS();
        } else if (requestCode != STORAGE_CODE_LIBRARY && requestCode != STORAGE_CODE) {
            checkStoragePermission(false);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passing false never prompts, so GPS starts on resume only when location permission is
        // already held.
        requestLocations(false);
    }

    /**
     * Does nothing when no installed app handles the sound-recording intent; otherwise the result
     * returns as REQUEST_CODE_AUDIO.
     */
    public void recordAudio() {
        Intent i = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(i, REQUEST_CODE_AUDIO);
        }
    }

    /**
     * Opens the in-app camera in video mode; the result returns as REQUEST_CODE_VIDEO.
     */
    public void recordVideo() {
        Intent videoIntent = new Intent(getActivity(), ECCameraActivity.class);
        videoIntent.putExtra(ECCameraActivity.CAMERA_VIDEO, true);
        startActivityForResult(videoIntent, REQUEST_CODE_VIDEO);
    }


    /**
     * List.remove matches the item by equals. mMessageEvent must not be null here.
     */
    public void removeMedia(ECMediaData media) {
        if (mMessageEvent.media != null) {
            mMessageEvent.media.remove(media);
        }
    }

    /**
     * Removes only the first media item whose id matches. Finding it before removing it avoids
     * changing the list during the loop.
     */
    public void removeMediaForId(int foreignId) {
        if (mMessageEvent.media != null) {
            ECMediaData found = null;
            for (ECMediaData media : mMessageEvent.media) {
                if (media.id == foreignId) {
                    found = media;
                    break;
                }
            }
            if (found != null) {
                removeMedia(found);
            }
        }
    }

    /**
     * Returns true only when fine location is already granted, after storing the location_accepted
     * preference and starting GPS. When permission is missing and manual is true, a request is
     * made and false is returned; the grant is then handled in onPermissionsGranted under
     * LOCATION_CODE.
     */
    public boolean  requestLocations(Boolean manual) {

        String locationsPermsList[] = {Manifest.permission.ACCESS_FINE_LOCATION};

        if(EasyPermissions.hasPermissions(getActivity(), locationsPermsList)) {
            //android.permission.ACCESS_FINE_LOCATION
            ECPreferenceManager.putBoolean(getActivity(),"location_accepted", true);

            ECUISDK.startGPS();

            return  true;
        } else if(manual) {

            EasyPermissions.requestPermissions(this, getString(R.string.permissions_location_description),
                    LOCATION_CODE, locationsPermsList);
        }

        return false;
    }

    /**
     * Copies the content into a timestamped file under the app's external DCIM directory. Two
     * picks within the same second get the same name and overwrite each other. Both streams are
     * closed before returning.
     */
    public File saveFileFromUri(Uri uri) {
        // If opening the URI fails, file stays null and null is returned. A failure during copying
        // still returns the file that was already created.
        InputStream cr = null;
        File file = null;
        try {
            cr = getContext().getContentResolver().openInputStream(uri);

            String mediaType = ECUIUtils.getMediaTypeForUri(getActivity(), uri);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String mediaFileName = "DORRONO_Media_" + timeStamp + (mediaType == "photo" ? ".jpg": ".mp4");

            // The file goes to the app-specific external DCIM directory returned by
            // getExternalFilesDir.
            file =  new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM), mediaFileName);

            try (OutputStream output = new FileOutputStream(file)) {

                byte[] buffer = new byte[1024];
                int length;

                // Transfer bytes from in to out
                while ((length = cr.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e);
        } finally {
            // The input stream is closed here because it is not part of the try-with-resources
            // block.
            if (cr != null) {
                try {
                    cr.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
        return file;
    }
    /**
     * Lists Photo and Cancel, with Video between them when canRecordVideo is true. Both pickers
     * return through REQUEST_CODE_LIBRARY, and onActivityResult asks ECUIUtils for the media type.
     */
    public void selectLibraryMedia() {

        CharSequence options[] = new CharSequence[]{getString(R.string.photo), getString(R.string.text_cancel)};
        if (canRecordVideo) {
            options = new CharSequence[]{getString(R.string.photo), getString(R.string.video), getString(R.string.text_cancel)};
        }
        final CharSequence fOptions[] = options;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.add_media));
        builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Choices are matched by their localized label text, not by position,
                        // because the option array changes with canRecordVideo.
                        if (fOptions[item].equals(getString(R.string.photo))) {
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            );
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                            startActivityForResult(intent, REQUEST_CODE_LIBRARY);
                        } else if (fOptions[item].equals(getString(R.string.video))) {
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            );
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                            startActivityForResult(intent, REQUEST_CODE_LIBRARY);
                        } else if (fOptions[item].equals(getString(R.string.text_cancel))) {
                            dialog.dismiss();
                        }
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    public void sendMessage() {
        // Test devices get a dialog and nothing is sent.
        if (ECUIUtils.isTestDevice(getContext())) {
            ECUIUtils.showGenericDialog("Test devices can't use this feature", getContext());
        } else {
            if (mMessageEvent != null) {
                // Stamps the send time, sets status and sending status to 1 and marks the message
                // as outgoing.
                mMessageEvent.timestamp = ECUtils.getGMTDateTime();
                if (ECUISDK.areCreatedMessagesRead()) {
                    mMessageEvent.viewedTimestamp = ECUtils.getGMTDateTime();
                }
                mMessageEvent.status = 1;
                mMessageEvent.sendingStatus = 1;
                mMessageEvent.incoming = false;

                // Every attached item gets a fresh sending state. When the text is empty, a
                // placeholder is chosen from the first item's type only, so audio or any other
                // type gets no placeholder.
                if (mMessageEvent.media != null && !mMessageEvent.media.isEmpty()) {
                    for (ECMediaData emd : mMessageEvent.media) {
                        emd.sendingStatus = 1;
                        emd.retryCount = 0;
                    }
                    String type = mMessageEvent.media.get(0).type;
                    switch(type) {
                        case "video":
                            if (mMessageEvent.message == null || mMessageEvent.message.isEmpty()) {
                                mMessageEvent.message = "Video Only";
                            }
                            break;
                        case "photo":
                            if (mMessageEvent.message == null || mMessageEvent.message.isEmpty()) {
                                mMessageEvent.message = "Photo Only";
                            }
                            break;
                    }
                }

                // GPS data is refreshed at send time, replacing the value stored when the message
                // was created.
                mMessageEvent.gps = ECUISDK.getGPSData();

                // The message is saved only when it has an organization or one is active. An
                // existing id is replaced by the active one only when they differ and the message
                // is not a reply: with id 7, active 9 and replyId 0 it becomes 9, but with replyId
                // 42 it stays 7. An id of 0 takes the active organization's id, which the outer
                // test guarantees is present.
                if (ECOrganizationHelper.getActiveOrg(getActivity()) != null || mMessageEvent.organizationId != 0) {
                    if (mMessageEvent.organizationId != 0) {
                        if (ECOrganizationHelper.getActiveOrg(getActivity()) != null) {
                            if (ECOrganizationHelper.getActiveOrg(getActivity()).id != mMessageEvent.organizationId && mMessageEvent.replyId == 0) {
                                mMessageEvent.organizationId = ECOrganizationHelper.getActiveOrg(getActivity()).id;
                            }
                        }
                    } else {
                        mMessageEvent.organizationId = ECOrganizationHelper.getActiveOrg(getActivity()).id;
                    }

                    ECDBLoader.getInstance(getContext()).saveCreatedMessage(mMessageEvent);
                }
                // The flag is set even when nothing was saved here, so a later loaded event from
                // the database loader can still trigger the save.
                sendingMessage = true;
                // The blocking sending dialog appears only when the USE_THREAD_ACTIVITIES resource
                // is false; onDetach dismisses it.
                if (!getResources().getBoolean(R.bool.USE_THREAD_ACTIVITIES)) {
                    sendingDialog = new SpotsDialog.Builder().setContext(getActivity()).setMessage(getString(R.string.text_sending)).setCancelable(false).build();
                    sendingDialog.show();
                }

            } else {
                ECUIUtils.showGenericDialog(getString(R.string.report_error_generic_message), getContext());
            }
        }
    }

    /**
     * Formats the limit message with the active organization's name.
     */
    public void showMediaLimitPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(getString(R.string.report_media_limit_message), ECOrganizationHelper.getActiveOrg(getActivity()).name))
                .setPositiveButton(R.string.text_ok, (dialog, id) -> {
                            dialog.dismiss();
                        }
                );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showSelectMediaPrompt(boolean showDialog) {

        // Stops with the limit prompt when the list already holds mediaLimit items. mMessageEvent
        // and its media list must be non-null here.
        if (mMessageEvent.media.size() >= ECOrganizationHelper.getActiveOrg(getActivity()).mediaLimit) {
            showMediaLimitPrompt();
            return;
        }

        // Starts with four slots, one per option. Each unavailable option lowers the count and
        // clears its flag, so the fill below matches the array size: with video available and
        // audio not, the array holds photo, video and library.
        int optionNumber = 4;
        android.content.Intent takePictureIntent = new android.content.Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null && canRecordVideo) {
            // Video capture is available, keep the option
        } else {
            optionNumber = optionNumber - 1;
            canRecordVideo = false;
        }

        android.content.Intent intent = new android.content.Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null && canRecordAudio) {
            // Keep the audio option
        } else {
            canRecordAudio = false;
            optionNumber = optionNumber - 1;
        }

        final String[] addMediaOptions = new String[optionNumber];
        int count = 0;
        addMediaOptions[count] = getString(R.string.add_photo);
        count ++;
        if (canRecordVideo) {
            addMediaOptions[count] = getString(R.string.add_video);
            count++;
        }

        if (canRecordAudio) {
            addMediaOptions[count] = getString(R.string.add_audio);
            count++;
        }

        // The library option always takes the last slot.
        addMediaOptions[count] = getString(R.string.from_library);

        final Activity fActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(addMediaOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {


                       // The tapped label is compared against each option's string, so only the
                       // matching action runs.
                       String lItem = addMediaOptions[item];
                        if (getString(R.string.add_photo).equals(lItem)) {
                            takePhoto();
                        }
                        if (getString(R.string.add_video).equals(lItem)) {
                            recordVideo();
                        }
                        if (getString(R.string.add_audio).equals(lItem)) {
                            recordAudio();
                        }

                        if (getString(R.string.from_library).equals(lItem)) {
                            // When permission is missing, checkStoragePermission has already
                            // started a request whose grant reopens the picker. The extra dialog
                            // with a settings link appears only after a storage grant has been
                            // recorded earlier.
                            if(checkStoragePermission(true)) {
                                selectLibraryMedia();
                            } else if(askedForStoragePerm) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fActivity);
                                builder.setMessage(getString(R.string.permissions_storage_description)).setCancelable(false).setPositiveButton(getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {

                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton(getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", fActivity.getPackageName(), null));
                                                startActivity(intent);
                                            }
                                        }
                                );
                                AlertDialog permissionDialog = builder.create();
                                permissionDialog.show();
                            }
                        }

                        if (getString(R.string.view_media).equals(lItem)) {
                            if(mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
                                ECUIUtils.previewMedia(getActivity(),mMessageEvent.media.get(0));
                            }
                        }

                        if (getString(R.string.clear_media).equals(lItem)) {
                            if(mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
                                removeMedia(mMessageEvent.media.get(0));

                            }
                        }

                    }
                }
        );
        builder.create();
        builder.show();

    }


    /**
     * Opens the in-app camera for a photo; the result returns as REQUEST_CODE_IMAGE.
     */
    public void takePhoto() {

        Intent photoIntent = new Intent(getActivity(), ECCameraActivity.class);
        startActivityForResult(photoIntent, REQUEST_CODE_IMAGE);

    }


}
