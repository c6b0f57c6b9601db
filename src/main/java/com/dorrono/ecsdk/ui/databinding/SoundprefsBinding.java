/*
 * Wraps the soundprefs layout and exposes a ListView, a framework Toolbar and a TextView as
 * required fields. inflate builds the tree, optionally attaches it, and passes the root to bind.
 * bind looks up each child by id in order and throws at the first one it cannot find; otherwise it
 * casts the root to LinearLayout and builds the binding.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class SoundprefsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the platform id android.R.id.list, not a module id.
   */
  @NonNull
  public final ListView list;

  /**
   * Typed as the platform android.widget.Toolbar, so the layout's view under sounds_toolbar must
   * be that class or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar soundsToolbar;

  @NonNull
  public final TextView textView2;

  private SoundprefsBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull Toolbar soundsToolbar, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.list = list;
    this.soundsToolbar = soundsToolbar;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundprefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundprefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent supply only layout params; addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.soundprefs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundprefsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Framework id; if no view carries it, the exception message names it as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The lookup result is assigned as android.widget.Toolbar, so a different toolbar class
      // under this id raises ClassCastException here rather than a null.
      id = R.id.sounds_toolbar;
      Toolbar soundsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (soundsToolbar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new SoundprefsBinding((LinearLayout) rootView, list, soundsToolbar, textView2);
    }
    // Resolves the id of the first failed lookup to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
