/*
 * Inflates or wraps the activity_ecmessage_list layout and holds its LinearLayout root with two
 * required FrameLayout children, chat_bar_fragment and content_fragment. Both inflate overloads
 * create the tree and defer to bind, which resolves the children in that order and builds the
 * binding only when both exist.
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

public final class ActivityEcmessageListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout chatBarFragment;

    @NonNull
    public final FrameLayout contentFragment;

    @NonNull
    public static ActivityEcmessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcmessageListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ecmessage_list, parent, false);
        if (attachToParent) {
            // Adding after inflation, instead of inflating with attach true, keeps root pointing
            // at the layout's own LinearLayout rather than the parent, which bind needs for its
            // cast.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEcmessageListBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.chat_bar_fragment;
            FrameLayout chatBarFragment = ViewBindings.findChildViewById(rootView, id);
            if (chatBarFragment == null) {
                break missingId;
            }

            id = R.id.content_fragment;
            FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
            if (contentFragment == null) {
                break missingId;
            }

            return new ActivityEcmessageListBinding((LinearLayout) rootView, chatBarFragment,
                    contentFragment);

        }
        // This is reached only after a break, with id holding the failed lookup's id, whose
        // resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityEcmessageListBinding(@NonNull LinearLayout rootView,
                                         @NonNull FrameLayout chatBarFragment, @NonNull FrameLayout contentFragment) {
        this.rootView = rootView;
        this.chatBarFragment = chatBarFragment;
        this.contentFragment = contentFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
