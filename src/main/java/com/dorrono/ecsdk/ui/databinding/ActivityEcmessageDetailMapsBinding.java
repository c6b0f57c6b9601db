/*
 * Inflates or wraps the activity_ecmessage_detail_maps layout and holds its RelativeLayout root
 * with a required TextView and a Material TabLayout. inflate only builds the tree and passes it
 * on. bind finds both views by id under the root and either returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEcmessageDetailMapsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView mapAccuracyTv;

    @NonNull
    public final TabLayout mapTabLayout;

    @NonNull
    public static ActivityEcmessageDetailMapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcmessageDetailMapsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater compute layout params from the parent
        // without attaching. The addView below does the attaching, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_ecmessage_detail_maps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEcmessageDetailMapsBinding bind(@NonNull View rootView) {

        int id;
        // Order matters for the error: if both views are absent, only map_accuracy_tv is reported,
        // since the block is left at the first null.
        missingId:
        {
            id = R.id.map_accuracy_tv;
            TextView mapAccuracyTv = ViewBindings.findChildViewById(rootView, id);
            if (mapAccuracyTv == null) {
                break missingId;
            }

            id = R.id.map_tab_layout;
            TabLayout mapTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (mapTabLayout == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with ClassCastException even
            // after both lookups succeed.
            return new ActivityEcmessageDetailMapsBinding((RelativeLayout) rootView, mapAccuracyTv,
                    mapTabLayout);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityEcmessageDetailMapsBinding(@NonNull RelativeLayout rootView,
                                               @NonNull TextView mapAccuracyTv, @NonNull TabLayout mapTabLayout) {
        this.rootView = rootView;
        this.mapAccuracyTv = mapAccuracyTv;
        this.mapTabLayout = mapTabLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
