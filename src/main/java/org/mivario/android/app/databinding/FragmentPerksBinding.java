/*
 * Turns the perks screen layout into a set of typed view references. inflate loads the layout,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up each required child
 * by id and builds the binding only when every child is found. The binding holds the ScrollView
 * root and four child views, each fixed once in the private constructor.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentPerksBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView perksButton;

  @NonNull
  public final ImageView perksLogo;

  @NonNull
  public final RelativeLayout perksLogoLayout;

  @NonNull
  public final TextView perksTitle;

  private FragmentPerksBinding(@NonNull ScrollView rootView, @NonNull TextView perksButton,
      @NonNull ImageView perksLogo, @NonNull RelativeLayout perksLogoLayout,
      @NonNull TextView perksTitle) {
    this.rootView = rootView;
    this.perksButton = perksButton;
    this.perksLogo = perksLogo;
    this.perksLogoLayout = perksLogoLayout;
    this.perksTitle = perksTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a given parent only supplies layout params. Attaching
    // happens in the next step, so passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_perks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.perks_button;
      // The generic lookup result is assigned to the declared type. A view with this id but a
      // different class therefore throws a ClassCastException instead of the missing-view message.
      TextView perksButton = ViewBindings.findChildViewById(rootView, id);
      if (perksButton == null) {
        break missingId;
      }

      id = R.id.perks_logo;
      ImageView perksLogo = ViewBindings.findChildViewById(rootView, id);
      if (perksLogo == null) {
        break missingId;
      }

      id = R.id.perks_logo_layout;
      RelativeLayout perksLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (perksLogoLayout == null) {
        break missingId;
      }

      id = R.id.perks_title;
      TextView perksTitle = ViewBindings.findChildViewById(rootView, id);
      if (perksTitle == null) {
        break missingId;
      }

      return new FragmentPerksBinding((ScrollView) rootView, perksButton, perksLogo, perksLogoLayout,
          perksTitle);
    }
    // Lookups run in field order and stop at the first miss. If both perks_logo and perks_title
    // are absent, the message names only perks_logo, in its full package:type/entry resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
