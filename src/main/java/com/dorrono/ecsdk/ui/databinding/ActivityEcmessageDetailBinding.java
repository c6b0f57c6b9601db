/*
 * Inflates or wraps the activity_ecmessage_detail layout and holds its LinearLayout root, two
 * required FrameLayout children, and the root again as parentContainer. inflate produces the tree
 * and passes it to bind, which looks up chat_bar_fragment, then ecitem_detail_container, and
 * throws on the first one missing.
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

public final class ActivityEcmessageDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout chatBarFragment;

    @NonNull
    public final FrameLayout ecitemDetailContainer;

    @NonNull
    public final LinearLayout parentContainer;

    @NonNull
    public static ActivityEcmessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is detached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcmessageDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because the attaching is done by the
        // addView call below rather than by the inflater.
        View root = inflater.inflate(R.layout.activity_ecmessage_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEcmessageDetailBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup breaks out of this block with id set to the missing view's id. The
        // normal path returns from inside the block and never reaches the throw.
        missingId:
        {
            id = R.id.chat_bar_fragment;
            FrameLayout chatBarFragment = ViewBindings.findChildViewById(rootView, id);
            if (chatBarFragment == null) {
                break missingId;
            }

            id = R.id.ecitem_detail_container;
            FrameLayout ecitemDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (ecitemDetailContainer == null) {
                break missingId;
            }

            // The root layout doubles as the parent container
            LinearLayout parentContainer = (LinearLayout) rootView;

            // rootView and parentContainer are the same LinearLayout, so getRoot and
            // parentContainer return one object. A root of another class fails the casts with
            // ClassCastException.
            return new ActivityEcmessageDetailBinding((LinearLayout) rootView, chatBarFragment,
                    ecitemDetailContainer, parentContainer);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityEcmessageDetailBinding(@NonNull LinearLayout rootView,
                                           @NonNull FrameLayout chatBarFragment, @NonNull FrameLayout ecitemDetailContainer,
                                           @NonNull LinearLayout parentContainer) {
        this.rootView = rootView;
        this.chatBarFragment = chatBarFragment;
        this.ecitemDetailContainer = ecitemDetailContainer;
        this.parentContainer = parentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
