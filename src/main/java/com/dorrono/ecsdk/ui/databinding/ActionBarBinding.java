/*
 * Inflates or wraps the action_bar layout, whose root view is itself a MaterialToolbar, and
 * exposes that one toolbar both as the root and as the toolbar field. Both inflate overloads end
 * in bind, which checks for null and casts, so a root of any other type fails with
 * ClassCastException.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    private final com.google.android.material.appbar.MaterialToolbar rootView;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_bar, parent, false);
        // The attaching is done here rather than by the inflater, so attachToParent true with a
        // null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root and the toolbar are the same object, so no child lookup is needed.
        com.google.android.material.appbar.MaterialToolbar toolbar = (com.google.android.material.appbar.MaterialToolbar) rootView;

        return new ActionBarBinding((com.google.android.material.appbar.MaterialToolbar) rootView, toolbar);
    }

    private ActionBarBinding(@NonNull com.google.android.material.appbar.MaterialToolbar rootView,
                          @NonNull com.google.android.material.appbar.MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public com.google.android.material.appbar.MaterialToolbar getRoot() {
        return rootView;
    }
}
