/*
 * Wraps a dropdown row layout that pairs an image view with a CheckedTextView carrying the
 * framework text1 id. inflate builds the tree from multiline_spinner_dropdown_item, optionally
 * attaches it, and passes the root to bind. bind finds both children in order and throws at the
 * first one it cannot find; otherwise it casts the root to LinearLayout and builds the binding.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class MultilineSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreImageView;

  /**
   * Bound under the platform id android.R.id.text1 rather than a module id, so the layout must
   * declare that exact framework id.
   */
  @NonNull
  public final CheckedTextView text1;

  private MultilineSpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView moreImageView, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.moreImageView = moreImageView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultilineSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultilineSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent supply only layout params; addView below requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.multiline_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultilineSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so the throw can name whichever of the two ids was
    // not found.
    int id;
    missingId: {
      id = R.id.more_imageView;
      ImageView moreImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreImageView == null) {
        break missingId;
      }

      // Uses a framework id; if it is absent, getResourceName below yields android:id/text1, so
      // the message reads "Missing required view with ID: android:id/text1".
      id = android.R.id.text1;
      // The view must be a CheckedTextView or a subclass of it; a plain TextView under text1 fails
      // with ClassCastException.
      CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new MultilineSpinnerDropdownItemBinding((LinearLayout) rootView, moreImageView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
