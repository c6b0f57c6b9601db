/*
 * Binds one media tile from the adapter_ecthread_media layout: clear and type icons, the image
 * button, a retry button and a status icon under a RelativeLayout root. That root is also exposed
 * as mediaImageContainer. bind looks up five children in a fixed order and builds the binding only
 * if all are present. Otherwise it throws, naming the first one it could not find.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class AdapterEcthreadMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearMedia;

  @NonNull
  public final ImageView mediaImageButton;

  @NonNull
  public final RelativeLayout mediaImageContainer;

  @NonNull
  public final AppCompatButton mediaRetryBtn;

  @NonNull
  public final AppCompatImageButton mediaStatusIcon;

  @NonNull
  public final ImageView mediaTypeIcon;

  private AdapterEcthreadMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearMedia, @NonNull ImageView mediaImageButton,
      @NonNull RelativeLayout mediaImageContainer, @NonNull AppCompatButton mediaRetryBtn,
      @NonNull AppCompatImageButton mediaStatusIcon, @NonNull ImageView mediaTypeIcon) {
    this.rootView = rootView;
    this.clearMedia = clearMedia;
    this.mediaImageButton = mediaImageButton;
    this.mediaImageContainer = mediaImageContainer;
    this.mediaRetryBtn = mediaRetryBtn;
    this.mediaStatusIcon = mediaStatusIcon;
    this.mediaTypeIcon = mediaTypeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEcthreadMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the tile is inflated without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEcthreadMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to produce layout parameters for the tile's root. Attaching is done by
    // addView below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_ecthread_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEcthreadMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is clear_media, mediaImageButton, media_retry_btn, media_status_icon,
    // media_type_icon. If the retry button and the status icon are both absent, the break fires at
    // media_retry_btn.
    missingId: {
      id = R.id.clear_media;
      ImageView clearMedia = ViewBindings.findChildViewById(rootView, id);
      if (clearMedia == null) {
        break missingId;
      }

      id = R.id.mediaImageButton;
      ImageView mediaImageButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageButton == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it equals getRoot(). A root that is not a
      // RelativeLayout throws ClassCastException here, after clear_media and mediaImageButton
      // succeeded but before the remaining three lookups.
      RelativeLayout mediaImageContainer = (RelativeLayout) rootView;

      id = R.id.media_retry_btn;
      AppCompatButton mediaRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaRetryBtn == null) {
        break missingId;
      }

      id = R.id.media_status_icon;
      AppCompatImageButton mediaStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaStatusIcon == null) {
        break missingId;
      }

      id = R.id.media_type_icon;
      ImageView mediaTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeIcon == null) {
        break missingId;
      }

      // The repeated cast cannot fail at this point, because the same cast already succeeded for
      // mediaImageContainer.
      return new AdapterEcthreadMediaBinding((RelativeLayout) rootView, clearMedia, mediaImageButton,
          mediaImageContainer, mediaRetryBtn, mediaStatusIcon, mediaTypeIcon);
    }
    // getResourceName turns the id left by the break into a readable name. It throws
    // Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
