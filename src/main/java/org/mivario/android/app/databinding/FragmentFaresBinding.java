/*
 * Binds the fares screen layout, whose root is a LinearLayout, to twenty-three typed child fields.
 * Eighteen of them form image, label and text trios for cash, cross, oneDayCon, oneDayInd, trail
 * and weekly. The other five are keyImage, keyCardText, mivarioKeyLabel, mivarioKeyLink and
 * moreAboutFaresButton. inflate builds the tree from R.layout.fragment_fares and hands it to bind.
 * bind looks up each child by ID and either builds the binding or throws, naming the first missing
 * ID.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentFaresBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; no other method reads it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cashImage;

  @NonNull
  public final TextView cashLabel;

  @NonNull
  public final TextView cashText;

  @NonNull
  public final ImageView crossImage;

  @NonNull
  public final TextView crossLabel;

  @NonNull
  public final TextView crossText;

  @NonNull
  public final TextView keyCardText;

  @NonNull
  public final ImageView keyImage;

  /**
   * Declared as the project's TextView rather than a Button, so the layout must use that view type
   * under this ID or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView moreAboutFaresButton;

  @NonNull
  public final ImageView oneDayConImage;

  @NonNull
  public final TextView oneDayConLabel;

  @NonNull
  public final TextView oneDayConText;

  @NonNull
  public final ImageView oneDayIndImage;

  @NonNull
  public final TextView oneDayIndLabel;

  @NonNull
  public final TextView oneDayIndText;

  @NonNull
  public final TextView mivarioKeyLabel;

  /**
   * Also a TextView, so any link behaviour must be set up by the caller; this class only holds the
   * reference.
   */
  @NonNull
  public final TextView mivarioKeyLink;

  @NonNull
  public final ImageView trailImage;

  @NonNull
  public final TextView trailLabel;

  @NonNull
  public final TextView trailText;

  @NonNull
  public final ImageView weeklyImage;

  @NonNull
  public final TextView weeklyLabel;

  @NonNull
  public final TextView weeklyText;

  /**
   * Takes the root followed by the children in the same order bind finds them; all twenty-four
   * arguments are stored unchanged in final fields.
   */
  private FragmentFaresBinding(@NonNull LinearLayout rootView, @NonNull ImageView cashImage,
      @NonNull TextView cashLabel, @NonNull TextView cashText, @NonNull ImageView crossImage,
      @NonNull TextView crossLabel, @NonNull TextView crossText, @NonNull TextView keyCardText,
      @NonNull ImageView keyImage, @NonNull TextView moreAboutFaresButton,
      @NonNull ImageView oneDayConImage, @NonNull TextView oneDayConLabel,
      @NonNull TextView oneDayConText, @NonNull ImageView oneDayIndImage,
      @NonNull TextView oneDayIndLabel, @NonNull TextView oneDayIndText,
      @NonNull TextView mivarioKeyLabel, @NonNull TextView mivarioKeyLink, @NonNull ImageView trailImage,
      @NonNull TextView trailLabel, @NonNull TextView trailText, @NonNull ImageView weeklyImage,
      @NonNull TextView weeklyLabel, @NonNull TextView weeklyText) {
    this.rootView = rootView;
    this.cashImage = cashImage;
    this.cashLabel = cashLabel;
    this.cashText = cashText;
    this.crossImage = crossImage;
    this.crossLabel = crossLabel;
    this.crossText = crossText;
    this.keyCardText = keyCardText;
    this.keyImage = keyImage;
    this.moreAboutFaresButton = moreAboutFaresButton;
    this.oneDayConImage = oneDayConImage;
    this.oneDayConLabel = oneDayConLabel;
    this.oneDayConText = oneDayConText;
    this.oneDayIndImage = oneDayIndImage;
    this.oneDayIndLabel = oneDayIndLabel;
    this.oneDayIndText = oneDayIndText;
    this.mivarioKeyLabel = mivarioKeyLabel;
    this.mivarioKeyLink = mivarioKeyLink;
    this.trailImage = trailImage;
    this.trailLabel = trailLabel;
    this.trailText = trailText;
    this.weeklyImage = weeklyImage;
    this.weeklyLabel = weeklyLabel;
    this.weeklyText = weeklyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind was given, so a fragment can hand it back as its
    // content view.
    return rootView;
  }

  @NonNull
  public static FragmentFaresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below lets the parent's layout parameters apply without
    // the inflater attaching the view; when attachToParent is true, parent must be non-null or
    // addView is called on null.
    View root = inflater.inflate(R.layout.fragment_fares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated tree passes the same checks as one passed
    // directly to bind.
    return bind(root);
  }

  @NonNull
  public static FragmentFaresBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup breaks out of this block to the error path, and id keeps the value of
    // the lookup that failed.
    missingId: {
      id = R.id.cash_image;
      ImageView cashImage = ViewBindings.findChildViewById(rootView, id);
      if (cashImage == null) {
        break missingId;
      }

      id = R.id.cash_label;
      TextView cashLabel = ViewBindings.findChildViewById(rootView, id);
      if (cashLabel == null) {
        break missingId;
      }

      id = R.id.cash_text;
      TextView cashText = ViewBindings.findChildViewById(rootView, id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.cross_image;
      ImageView crossImage = ViewBindings.findChildViewById(rootView, id);
      if (crossImage == null) {
        break missingId;
      }

      id = R.id.cross_label;
      TextView crossLabel = ViewBindings.findChildViewById(rootView, id);
      if (crossLabel == null) {
        break missingId;
      }

      id = R.id.cross_text;
      TextView crossText = ViewBindings.findChildViewById(rootView, id);
      if (crossText == null) {
        break missingId;
      }

      // Lookups stop at the first null, so only the earliest missing ID in this sequence is
      // reported; with key_card_text and weekly_text both absent, the message names key_card_text.
      id = R.id.key_card_text;
      TextView keyCardText = ViewBindings.findChildViewById(rootView, id);
      if (keyCardText == null) {
        break missingId;
      }

      id = R.id.key_image;
      ImageView keyImage = ViewBindings.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      id = R.id.more_about_fares_button;
      TextView moreAboutFaresButton = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutFaresButton == null) {
        break missingId;
      }

      id = R.id.one_day_con_image;
      ImageView oneDayConImage = ViewBindings.findChildViewById(rootView, id);
      if (oneDayConImage == null) {
        break missingId;
      }

      id = R.id.one_day_con_label;
      TextView oneDayConLabel = ViewBindings.findChildViewById(rootView, id);
      if (oneDayConLabel == null) {
        break missingId;
      }

      id = R.id.one_day_con_text;
      TextView oneDayConText = ViewBindings.findChildViewById(rootView, id);
      if (oneDayConText == null) {
        break missingId;
      }

      id = R.id.one_day_ind_image;
      ImageView oneDayIndImage = ViewBindings.findChildViewById(rootView, id);
      if (oneDayIndImage == null) {
        break missingId;
      }

      id = R.id.one_day_ind_label;
      TextView oneDayIndLabel = ViewBindings.findChildViewById(rootView, id);
      if (oneDayIndLabel == null) {
        break missingId;
      }

      id = R.id.one_day_ind_text;
      TextView oneDayIndText = ViewBindings.findChildViewById(rootView, id);
      if (oneDayIndText == null) {
        break missingId;
      }

      // The mivario key views are checked after the oneDayInd group, which sets their place in the
      // reporting order.
      id = R.id.mivario_key_label;
      TextView mivarioKeyLabel = ViewBindings.findChildViewById(rootView, id);
      if (mivarioKeyLabel == null) {
        break missingId;
      }

      id = R.id.mivario_key_link;
      TextView mivarioKeyLink = ViewBindings.findChildViewById(rootView, id);
      if (mivarioKeyLink == null) {
        break missingId;
      }

      id = R.id.trail_image;
      ImageView trailImage = ViewBindings.findChildViewById(rootView, id);
      if (trailImage == null) {
        break missingId;
      }

      id = R.id.trail_label;
      TextView trailLabel = ViewBindings.findChildViewById(rootView, id);
      if (trailLabel == null) {
        break missingId;
      }

      id = R.id.trail_text;
      TextView trailText = ViewBindings.findChildViewById(rootView, id);
      if (trailText == null) {
        break missingId;
      }

      id = R.id.weekly_image;
      ImageView weeklyImage = ViewBindings.findChildViewById(rootView, id);
      if (weeklyImage == null) {
        break missingId;
      }

      id = R.id.weekly_label;
      TextView weeklyLabel = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLabel == null) {
        break missingId;
      }

      id = R.id.weekly_text;
      TextView weeklyText = ViewBindings.findChildViewById(rootView, id);
      if (weeklyText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed; the cast throws ClassCastException if
      // the root of the layout is not a LinearLayout.
      return new FragmentFaresBinding((LinearLayout) rootView, cashImage, cashLabel, cashText,
          crossImage, crossLabel, crossText, keyCardText, keyImage, moreAboutFaresButton,
          oneDayConImage, oneDayConLabel, oneDayConText, oneDayIndImage, oneDayIndLabel,
          oneDayIndText, mivarioKeyLabel, mivarioKeyLink, trailImage, trailLabel, trailText, weeklyImage,
          weeklyLabel, weeklyText);
    }
    // If, say, only trail_text is missing, id equals R.id.trail_text and the name comes back in
    // the form package:id/trail_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never see a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
