/*
 * Binds the views of the barcode screen layout to typed fields, so callers reach them without
 * looking each one up. Both inflate methods build the view tree and then hand it to bind, or
 * callers can call bind on a tree they already hold. bind looks up each required child by id in a
 * fixed order and wraps the ticket-type subtree in its own nested binding. If a child is missing,
 * it fails with that child's id. Every field is final and set once in the private constructor, so
 * a finished binding holds a full set of views.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ActivityBarcodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the root to
   * ConstraintLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView barcodeCountdownContainer;

  @NonNull
  public final TextView barcodeCountdownTextview;

  @NonNull
  public final View barcodeDayColorView;

  @NonNull
  public final ImageView barcodeImageview;

  @NonNull
  public final CardView barcodeQrCodeContainer;

  @NonNull
  public final CardView barcodeTicketTypeContainer;

  /**
   * Holds a nested binding, not a plain view. bind builds it by passing the view found under
   * barcode_ticket_type_layout to ItemMobileTicketTypeBinding.bind.
   */
  @NonNull
  public final ItemMobileTicketTypeBinding barcodeTicketTypeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityBarcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView barcodeCountdownContainer, @NonNull TextView barcodeCountdownTextview,
      @NonNull View barcodeDayColorView, @NonNull ImageView barcodeImageview,
      @NonNull CardView barcodeQrCodeContainer, @NonNull CardView barcodeTicketTypeContainer,
      @NonNull ItemMobileTicketTypeBinding barcodeTicketTypeLayout,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.barcodeCountdownContainer = barcodeCountdownContainer;
    this.barcodeCountdownTextview = barcodeCountdownTextview;
    this.barcodeDayColorView = barcodeDayColorView;
    this.barcodeImageview = barcodeImageview;
    this.barcodeQrCodeContainer = barcodeQrCodeContainer;
    this.barcodeTicketTypeContainer = barcodeTicketTypeContainer;
    this.barcodeTicketTypeLayout = barcodeTicketTypeLayout;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root then gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params here,
    // and attaching is done by hand below, so the root is returned either way.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found. For example, if progress_bar is absent, id equals R.id.progress_bar when the block
    // exits.
    missingId: {
      id = R.id.barcode_countdown_container;
      CardView barcodeCountdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeCountdownContainer == null) {
        break missingId;
      }

      id = R.id.barcode_countdown_textview;
      TextView barcodeCountdownTextview = ViewBindings.findChildViewById(rootView, id);
      if (barcodeCountdownTextview == null) {
        break missingId;
      }

      id = R.id.barcode_day_color_view;
      View barcodeDayColorView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeDayColorView == null) {
        break missingId;
      }

      id = R.id.barcode_imageview;
      ImageView barcodeImageview = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageview == null) {
        break missingId;
      }

      id = R.id.barcode_qr_code_container;
      CardView barcodeQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.barcode_ticket_type_container;
      CardView barcodeTicketTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTicketTypeContainer == null) {
        break missingId;
      }

      id = R.id.barcode_ticket_type_layout;
      View barcodeTicketTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTicketTypeLayout == null) {
        break missingId;
      }
      // This call runs before the progress views are checked. Anything it throws is not caught
      // here, so it does not reach the missing-id message below.
      ItemMobileTicketTypeBinding binding_barcodeTicketTypeLayout = ItemMobileTicketTypeBinding.bind(barcodeTicketTypeLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a missing view is reported before a
      // wrong root type.
      return new ActivityBarcodeBinding((ConstraintLayout) rootView, barcodeCountdownContainer,
          barcodeCountdownTextview, barcodeDayColorView, barcodeImageview, barcodeQrCodeContainer,
          barcodeTicketTypeContainer, binding_barcodeTicketTypeLayout, progressBar, progressView);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends in something
    // like id/progress_view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
