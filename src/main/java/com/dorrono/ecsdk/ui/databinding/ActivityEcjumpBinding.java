/*
 * Inflates or wraps the activity_ecjump layout and holds its LinearLayout root with fourteen
 * required descendants: LinearLayouts, a FrameLayout, a RelativeLayout, ImageViews and TextViews.
 * The two inflate overloads create the tree and pass it to bind, which resolves every field by id
 * before the private constructor runs. Callers therefore get either a binding with no null field
 * or an exception naming the first id that was not found.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcjumpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout blurView;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final LinearLayout jumpBaseLl;

    @NonNull
    public final LinearLayout jumpButtonContainerLl;

    /**
     * This field is typed LinearLayout rather than Button, so the id jump_call_btn must name a
     * LinearLayout in the layout or bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout jumpCallBtn;

    @NonNull
    public final ImageView jumpCallIv;

    @NonNull
    public final TextView jumpCallTv;

    @NonNull
    public final LinearLayout jumpPoweredBottomContainer;

    @NonNull
    public final RelativeLayout jumpPoweredContainerRl;

    @NonNull
    public final LinearLayout jumpReportBtn;

    @NonNull
    public final ImageView jumpReportIv;

    @NonNull
    public final TextView jumpReportTv;

    @NonNull
    public final ImageView partnerLogoImageView;

    @NonNull
    public final TextView poweredByTv;

    /**
     * The single-argument form uses no parent and does no attaching, so the caller places getRoot
     * in its own view tree, for example via setContentView.
     */
    @NonNull
    public static ActivityEcjumpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcjumpBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps bind working on the layout's own
        // root, since inflating with attach true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_ecjump, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEcjumpBinding bind(@NonNull View rootView) {

        int id;
        // All fourteen lookups follow one pattern: set id, look the view up, and break to the
        // throw on null. Because id is reassigned before each lookup, after a break it names
        // exactly the view that was missing. For example, if only partner_logo_imageView is
        // absent, the first twelve lookups succeed and the message carries that view's resource
        // name.
        missingId:
        {
            id = R.id.blurView;
            // Lookups search below the root, so none of these ids may belong to the root
            // LinearLayout itself.
            LinearLayout blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.jump_base_ll;
            LinearLayout jumpBaseLl = ViewBindings.findChildViewById(rootView, id);
            if (jumpBaseLl == null) {
                break missingId;
            }

            id = R.id.jump_button_container_ll;
            LinearLayout jumpButtonContainerLl = ViewBindings.findChildViewById(rootView, id);
            if (jumpButtonContainerLl == null) {
                break missingId;
            }

            id = R.id.jump_call_btn;
            LinearLayout jumpCallBtn = ViewBindings.findChildViewById(rootView, id);
            if (jumpCallBtn == null) {
                break missingId;
            }

            id = R.id.jump_call_iv;
            ImageView jumpCallIv = ViewBindings.findChildViewById(rootView, id);
            if (jumpCallIv == null) {
                break missingId;
            }

            id = R.id.jump_call_tv;
            TextView jumpCallTv = ViewBindings.findChildViewById(rootView, id);
            if (jumpCallTv == null) {
                break missingId;
            }

            id = R.id.jump_powered_bottom_container;
            LinearLayout jumpPoweredBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (jumpPoweredBottomContainer == null) {
                break missingId;
            }

            id = R.id.jump_powered_container_rl;
            RelativeLayout jumpPoweredContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (jumpPoweredContainerRl == null) {
                break missingId;
            }

            id = R.id.jump_report_btn;
            LinearLayout jumpReportBtn = ViewBindings.findChildViewById(rootView, id);
            if (jumpReportBtn == null) {
                break missingId;
            }

            id = R.id.jump_report_iv;
            ImageView jumpReportIv = ViewBindings.findChildViewById(rootView, id);
            if (jumpReportIv == null) {
                break missingId;
            }

            id = R.id.jump_report_tv;
            TextView jumpReportTv = ViewBindings.findChildViewById(rootView, id);
            if (jumpReportTv == null) {
                break missingId;
            }

            id = R.id.partner_logo_imageView;
            ImageView partnerLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (partnerLogoImageView == null) {
                break missingId;
            }

            id = R.id.powered_by_tv;
            TextView poweredByTv = ViewBindings.findChildViewById(rootView, id);
            if (poweredByTv == null) {
                break missingId;
            }

            // The root is cast here, after all lookups, so a root of another class fails with
            // ClassCastException only once every child was found.
            return new ActivityEcjumpBinding((LinearLayout) rootView, blurView, fragment, jumpBaseLl,
                jumpButtonContainerLl, jumpCallBtn, jumpCallIv, jumpCallTv, jumpPoweredBottomContainer,
                jumpPoweredContainerRl, jumpReportBtn, jumpReportIv, jumpReportTv, partnerLogoImageView,
                poweredByTv);

        }
        // getResourceName gives the package-qualified name of the missing id, in the form
        // package:id/name, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only bind calls this constructor, and only with non-null arguments from successful lookups,
     * so the public final fields never hold null.
     */
    private ActivityEcjumpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blurView,
                                  @NonNull FrameLayout fragment, @NonNull LinearLayout jumpBaseLl,
                                  @NonNull LinearLayout jumpButtonContainerLl,
                                  @NonNull LinearLayout jumpCallBtn, @NonNull ImageView jumpCallIv,
                                  @NonNull TextView jumpCallTv,
                                  @NonNull LinearLayout jumpPoweredBottomContainer,
                                  @NonNull RelativeLayout jumpPoweredContainerRl,
                                  @NonNull LinearLayout jumpReportBtn, @NonNull ImageView jumpReportIv,
                                  @NonNull TextView jumpReportTv, @NonNull ImageView partnerLogoImageView,
                                  @NonNull TextView poweredByTv) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.fragment = fragment;
        this.jumpBaseLl = jumpBaseLl;
        this.jumpButtonContainerLl = jumpButtonContainerLl;
        this.jumpCallBtn = jumpCallBtn;
        this.jumpCallIv = jumpCallIv;
        this.jumpCallTv = jumpCallTv;
        this.jumpPoweredBottomContainer = jumpPoweredBottomContainer;
        this.jumpPoweredContainerRl = jumpPoweredContainerRl;
        this.jumpReportBtn = jumpReportBtn;
        this.jumpReportIv = jumpReportIv;
        this.jumpReportTv = jumpReportTv;
        this.partnerLogoImageView = partnerLogoImageView;
        this.poweredByTv = poweredByTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
