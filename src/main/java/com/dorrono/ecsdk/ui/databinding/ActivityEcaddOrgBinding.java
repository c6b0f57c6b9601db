/*
 * Inflates or wraps the activity_ecadd_org layout, a LinearLayout root holding a required
 * FrameLayout with id container. Both inflate overloads end in bind, which looks the FrameLayout
 * up below the root and throws if it is absent, so every instance holds non-null views.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcaddOrgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;


    @NonNull
    public static ActivityEcaddOrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcaddOrgBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root the parent's layout params
        // without attaching it. The addView below does the attaching, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_ecadd_org, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEcaddOrgBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup leaves this labeled block by break and falls through to the throw, with
        // id still holding the missing view's id, whose resource name goes into the message.
        missingId:
        {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            return new ActivityEcaddOrgBinding((LinearLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityEcaddOrgBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container ) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
