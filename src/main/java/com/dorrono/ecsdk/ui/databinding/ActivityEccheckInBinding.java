/*
 * Inflates or wraps the activity_eccheck_in layout and holds its LinearLayout root with seven
 * required children: two containers, a header TextView, a location TextView, two Buttons and the
 * map_container FrameLayout. inflate only creates the view tree and hands it over, and bind does
 * all lookups. The private constructor is reached only through bind, so a binding exists only when
 * every child was found.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEccheckInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout checkInButtonContainer;

    @NonNull
    public final RelativeLayout checkInContainer;

    @NonNull
    public final TextView checkInHeader;

    @NonNull
    public final Button checkInHelp;

    @NonNull
    public final TextView checkInLocation;

    @NonNull
    public final Button checkInOK;

    @NonNull
    public final FrameLayout mapContainer;

    /**
     * Inflates without a parent, so the caller must add getRoot to a view tree itself.
     */
    @NonNull
    public static ActivityEccheckInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEccheckInBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, but it still uses parent, when given, to build
        // the root's layout params. The manual addView does the attaching, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_eccheck_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEccheckInBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in field order and break out at the first null. If both checkInHelp and
        // checkInOK are absent, the message names checkInHelp, the earlier one.
        missingId:
        {
            id = R.id.checkIn_button_container;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // the view already typed as the local variable. A view with the right id but another
            // class fails with ClassCastException.
            LinearLayout checkInButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkInButtonContainer == null) {
                break missingId;
            }

            id = R.id.checkIn_container;
            RelativeLayout checkInContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkInContainer == null) {
                break missingId;
            }

            id = R.id.checkInHeader;
            TextView checkInHeader = ViewBindings.findChildViewById(rootView, id);
            if (checkInHeader == null) {
                break missingId;
            }

            id = R.id.checkInHelp;
            Button checkInHelp = ViewBindings.findChildViewById(rootView, id);
            if (checkInHelp == null) {
                break missingId;
            }

            id = R.id.checkIn_location;
            TextView checkInLocation = ViewBindings.findChildViewById(rootView, id);
            if (checkInLocation == null) {
                break missingId;
            }

            id = R.id.checkInOK;
            Button checkInOK = ViewBindings.findChildViewById(rootView, id);
            if (checkInOK == null) {
                break missingId;
            }

            id = R.id.map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            return new ActivityEccheckInBinding((LinearLayout) rootView, checkInButtonContainer,
                    checkInContainer, checkInHeader, checkInHelp, checkInLocation, checkInOK, mapContainer);

        }
        // This is reached only via break, with id still holding the failing lookup's id, which is
        // turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityEccheckInBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout checkInButtonContainer, @NonNull RelativeLayout checkInContainer,
                                     @NonNull TextView checkInHeader, @NonNull Button checkInHelp,
                                     @NonNull TextView checkInLocation, @NonNull Button checkInOK,
                                     @NonNull FrameLayout mapContainer) {
        this.rootView = rootView;
        this.checkInButtonContainer = checkInButtonContainer;
        this.checkInContainer = checkInContainer;
        this.checkInHeader = checkInHeader;
        this.checkInHelp = checkInHelp;
        this.checkInLocation = checkInLocation;
        this.checkInOK = checkInOK;
        this.mapContainer = mapContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
