/*
 * Binds the view_option_select layout, a LinearLayout root containing a title, a search EditText
 * and a ListView. inflate builds the tree and calls bind. bind takes the root itself as
 * LinearLayout01 and looks up the other three views by id before building the binding.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewOptionSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field points to the same LinearLayout as rootView, because bind fills both from one cast
   * of the root.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final EditText dialogSearchBox;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only the ListView reference is stored. Its items appear once the caller sets an adapter.
   */
  @NonNull
  public final ListView list;

  private ViewOptionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull EditText dialogSearchBox,
      @NonNull TextView dialogTitle, @NonNull ListView list) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.dialogSearchBox = dialogSearchBox;
    this.dialogTitle = dialogTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_option_select, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionSelectBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing-child error can occur.
      LinearLayout linearLayout01 = (LinearLayout) rootView;

      // The lookups run in the order search box, title, list, and the error names the first of
      // these that is absent.
      id = R.id.dialog_search_box;
      EditText dialogSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (dialogSearchBox == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ViewOptionSelectBinding((LinearLayout) rootView, linearLayout01, dialogSearchBox,
          dialogTitle, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
