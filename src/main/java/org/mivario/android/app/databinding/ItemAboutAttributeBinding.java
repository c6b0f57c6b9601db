/*
 * Binds an about-screen attribution row whose whole layout is a single TextView from the app's own
 * view package. The root is itself the title view, so bind does no child lookup. It casts the root
 * and exposes it both through getRoot and as the public aboutAttributionTitle field.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemAboutAttributeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView aboutAttributionTitle;

  private ItemAboutAttributeBinding(@NonNull TextView rootView,
      @NonNull TextView aboutAttributionTitle) {
    this.rootView = rootView;
    this.aboutAttributionTitle = aboutAttributionTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_about_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutAttributeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the title; a layout whose root is not this TextView type fails here with
    // ClassCastException.
    TextView aboutAttributionTitle = (TextView) rootView;

    // rootView and aboutAttributionTitle are passed as the same object, so changes made through
    // either field affect one view.
    return new ItemAboutAttributeBinding((TextView) rootView, aboutAttributionTitle);
  }
}
