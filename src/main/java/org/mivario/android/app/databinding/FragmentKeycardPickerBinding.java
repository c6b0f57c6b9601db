/*
 * Gives typed access to the fragment_keycard_picker layout: a LinearLayout root holding an exit
 * image and a list. The inflate overloads inflate the layout and pass it to bind. bind finds both
 * children by id and throws, naming the first missing id, if either is absent.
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

public final class FragmentKeycardPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ListView keycardList;

  private FragmentKeycardPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull ListView keycardList) {
    this.rootView = rootView;
    this.exit = exit;
    this.keycardList = keycardList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeycardPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeycardPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the root is attached only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_keycard_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeycardPickerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // exit is checked first, so when both ids are missing the message names exit.
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.keycard_list;
      ListView keycardList = ViewBindings.findChildViewById(rootView, id);
      if (keycardList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentKeycardPickerBinding((LinearLayout) rootView, exit, keycardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
