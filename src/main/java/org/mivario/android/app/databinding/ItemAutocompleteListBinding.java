/*
 * Binds an address autocomplete row: a FrameLayout root with a LinearLayout entry container, two
 * of the app's TextViews for the street and the city/state/zip text, and an ImageView logo. bind
 * looks up the four children by ID and throws on the first one that is absent. Otherwise it wraps
 * them, together with the root, in the holder.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemAutocompleteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cityStateZipText;

  /**
   * The container for the row's content, a LinearLayout found below the root rather than the root
   * itself.
   */
  @NonNull
  public final LinearLayout entryView;

  @NonNull
  public final ImageView googleLogo;

  @NonNull
  public final TextView streetText;

  private ItemAutocompleteListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cityStateZipText, @NonNull LinearLayout entryView,
      @NonNull ImageView googleLogo, @NonNull TextView streetText) {
    this.rootView = rootView;
    this.cityStateZipText = cityStateZipText;
    this.entryView = entryView;
    this.googleLogo = googleLogo;
    this.streetText = streetText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToParent false lets the parent generate layout params for the
    // root; attaching, when requested, is done with addView.
    View root = inflater.inflate(R.layout.item_autocomplete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw. The checks stop at the
    // first failure, so a layout missing both entry_view and street_text reports entry_view.
    missingId: {
      id = R.id.city_state_zip_text;
      TextView cityStateZipText = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZipText == null) {
        break missingId;
      }

      id = R.id.entry_view;
      LinearLayout entryView = ViewBindings.findChildViewById(rootView, id);
      if (entryView == null) {
        break missingId;
      }

      id = R.id.google_logo;
      ImageView googleLogo = ViewBindings.findChildViewById(rootView, id);
      if (googleLogo == null) {
        break missingId;
      }

      id = R.id.street_text;
      TextView streetText = ViewBindings.findChildViewById(rootView, id);
      if (streetText == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemAutocompleteListBinding((FrameLayout) rootView, cityStateZipText, entryView,
          googleLogo, streetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
