/*
 * Gives typed access to the fragment_line_picker layout: an exit image, a filter text field of the
 * app's own EditText type and a list, under a LinearLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind resolves the three children in order and throws a
 * NullPointerException that names the first missing id.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;

public final class FragmentLinePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  /**
   * Typed as org.mivario.android.app.view.EditText, not the platform widget, so the lookup in bind
   * returns that class.
   */
  @NonNull
  public final EditText lineFilterText;

  @NonNull
  public final ListView lineList;

  private FragmentLinePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull EditText lineFilterText, @NonNull ListView lineList) {
    this.rootView = rootView;
    this.exit = exit;
    this.lineFilterText = lineFilterText;
    this.lineList = lineList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself only when asked; attaching with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_line_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinePickerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // The order of these checks decides which id the exception reports when several are missing,
      // here exit, then line_filter_text, then line_list.
      id = R.id.line_filter_text;
      EditText lineFilterText = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterText == null) {
        break missingId;
      }

      id = R.id.line_list;
      ListView lineList = ViewBindings.findChildViewById(rootView, id);
      if (lineList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FragmentLinePickerBinding((LinearLayout) rootView, exit, lineFilterText, lineList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
