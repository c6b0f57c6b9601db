/*
 * Inflates or wraps the activity_eccamera layout and holds its RelativeLayout root plus four
 * required children: an ImageButton, a CameraView, an ImageView and a TextView. inflate always
 * routes through bind, which finds each child by id under the root and builds the binding only
 * when all are found. Otherwise it throws NullPointerException naming the missing id.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityEccameraBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnCamera;

    @NonNull
    public final CameraView camera;

    @NonNull
    public final ImageView flashView;

    @NonNull
    public final TextView videoCounter;

    @NonNull
    public static ActivityEccameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEccameraBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is left to the addView call,
        // so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.activity_eccamera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEccameraBinding bind(@NonNull View rootView) {

        int id;
        // Each lookup first stores its id in id and then breaks out on null. The first missing
        // view in the order btn_camera, camera, flash_view, video_counter is therefore the one
        // named in the exception, and views later in the order are not checked.
        missingId:
        {
            id = R.id.btn_camera;
            ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.camera;
            CameraView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.flash_view;
            ImageView flashView = ViewBindings.findChildViewById(rootView, id);
            if (flashView == null) {
                break missingId;
            }

            id = R.id.video_counter;
            TextView videoCounter = ViewBindings.findChildViewById(rootView, id);
            if (videoCounter == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if the root passed to bind is
            // of another type.
            return new ActivityEccameraBinding((RelativeLayout) rootView, btnCamera, camera, flashView,
                videoCounter);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityEccameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnCamera,
                                    @NonNull CameraView camera, @NonNull ImageView flashView, @NonNull TextView videoCounter) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.camera = camera;
        this.flashView = flashView;
        this.videoCounter = videoCounter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
