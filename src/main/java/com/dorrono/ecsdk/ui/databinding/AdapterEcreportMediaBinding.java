/*
 * Binds one media tile from the adapter_ecreport_media layout. The clear icon, the image button
 * and the type icon are found under the RelativeLayout root, and the root itself is also exposed
 * as mediaImageContainer. bind returns a binding only when all three children exist. The
 * three-argument inflate can build a tile with a parent's layout parameters without adding it to
 * that parent.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class AdapterEcreportMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearMedia;

  @NonNull
  public final ImageView mediaImageButton;

  @NonNull
  public final RelativeLayout mediaImageContainer;

  @NonNull
  public final ImageView mediaTypeIcon;

  private AdapterEcreportMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearMedia, @NonNull ImageView mediaImageButton,
      @NonNull RelativeLayout mediaImageContainer, @NonNull ImageView mediaTypeIcon) {
    this.rootView = rootView;
    this.clearMedia = clearMedia;
    this.mediaImageButton = mediaImageButton;
    this.mediaImageContainer = mediaImageContainer;
    this.mediaTypeIcon = mediaTypeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEcreportMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tile's root layout attributes have no parent layout
    // parameters to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEcreportMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. inflate(inflater, parent, false) sizes the tile for parent and
    // leaves adding it to the caller, while true adds it here and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_ecreport_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEcreportMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run clear_media, mediaImageButton, then media_type_icon. With the first and last
    // both absent, clear_media is the name reported.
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

      // mediaImageContainer is the root itself, not a looked-up child, so it is the same object as
      // getRoot(). Because this cast sits between lookups, a root of another type fails here with
      // ClassCastException after the first two children were already found.
      RelativeLayout mediaImageContainer = (RelativeLayout) rootView;

      id = R.id.media_type_icon;
      ImageView mediaTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeIcon == null) {
        break missingId;
      }

      return new AdapterEcreportMediaBinding((RelativeLayout) rootView, clearMedia, mediaImageButton,
          mediaImageContainer, mediaTypeIcon);
    }
    // Reports the id stored before the failing lookup, as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
