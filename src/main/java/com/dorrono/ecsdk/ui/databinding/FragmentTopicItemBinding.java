/*
 * Wraps the view tree of the fragment_topic_item layout and exposes its text view and its
 * checkmark image view as required fields. inflate builds the tree, optionally attaches it, and
 * passes the root to bind. bind looks up the two children in order and throws at the first one it
 * cannot find; otherwise it builds the binding around the root, which it casts to LinearLayout.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentTopicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView selectedCheckmark;

  private FragmentTopicItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView selectedCheckmark) {
    this.rootView = rootView;
    this.content = content;
    this.selectedCheckmark = selectedCheckmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while parent still supplies layout
    // params; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, and id still holds the value that was
    // not found.
    missingId: {
      // This R.id.content is this module's resource id, not the framework android.R.id.content, so
      // the layout must use the module-defined id.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.selected_checkmark;
      ImageView selectedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckmark == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new FragmentTopicItemBinding((LinearLayout) rootView, content, selectedCheckmark);
    }
    // Resolves the id to its package:type/entry name so the message shows which view was absent,
    // for example the selected_checkmark entry when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
