/*
 * Holds typed references to four views of the fragment_ecorganizationpicker layout, whose root is
 * a LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each required view and constructs the binding only when all four are found; otherwise it
 * throws.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcorganizationpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView orgCheckedTv;

  @NonNull
  public final ImageView orgIv;

  @NonNull
  public final ImageView rightChevronIv;

  @NonNull
  public final TextView sectionHeader;

  /**
   * Private, so bind is the only way to create an instance, and every field is therefore non-null.
   */
  private FragmentEcorganizationpickerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView orgCheckedTv, @NonNull ImageView orgIv,
      @NonNull ImageView rightChevronIv, @NonNull TextView sectionHeader) {
    this.rootView = rootView;
    this.orgCheckedTv = orgCheckedTv;
    this.orgIv = orgIv;
    this.rightChevronIv = rightChevronIv;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcorganizationpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent but attachToRoot is false. The root's layout params are then
   * built for parent, while the returned view is the layout's own root rather than parent.
   * Attaching happens by hand below, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentEcorganizationpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ecorganizationpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcorganizationpickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still holding that lookup's ID. Lookups run in field
    // order, so if org_iv and sectionHeader were both absent, the exception would name org_iv.
    missingId: {
      id = R.id.org_checked_tv;
      CheckedTextView orgCheckedTv = ViewBindings.findChildViewById(rootView, id);
      if (orgCheckedTv == null) {
        break missingId;
      }

      id = R.id.org_iv;
      ImageView orgIv = ViewBindings.findChildViewById(rootView, id);
      if (orgIv == null) {
        break missingId;
      }

      id = R.id.right_chevron_iv;
      ImageView rightChevronIv = ViewBindings.findChildViewById(rootView, id);
      if (rightChevronIv == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEcorganizationpickerBinding((LinearLayout) rootView, orgCheckedTv, orgIv,
          rightChevronIv, sectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
