/*
 * Holds references to the views of an active-ticket row: two ImageViews, four of the app's
 * TextViews and an inner ConstraintLayout, all under a ConstraintLayout root. The inflate
 * overloads produce the view tree and pass it to bind. bind looks up the seven children one by one
 * in field order; the first lookup that returns null ends the block, and the method throws with
 * that view's resource ID. The holder is constructed only when all seven are found.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemActiveTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activateQrIconImageView;

  @NonNull
  public final TextView activateShowTicketTextView;

  @NonNull
  public final TextView barcodeNumberOfRiders;

  @NonNull
  public final TextView barcodeType;

  /**
   * Found by searching the root's children, so it is a different view from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout showTicketCardView;

  @NonNull
  public final TextView ticketExpirationTime;

  @NonNull
  public final ImageView transitTypeImageView;

  private ItemActiveTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activateQrIconImageView, @NonNull TextView activateShowTicketTextView,
      @NonNull TextView barcodeNumberOfRiders, @NonNull TextView barcodeType,
      @NonNull ConstraintLayout showTicketCardView, @NonNull TextView ticketExpirationTime,
      @NonNull ImageView transitTypeImageView) {
    this.rootView = rootView;
    this.activateQrIconImageView = activateQrIconImageView;
    this.activateShowTicketTextView = activateShowTicketTextView;
    this.barcodeNumberOfRiders = barcodeNumberOfRiders;
    this.barcodeType = barcodeType;
    this.showTicketCardView = showTicketCardView;
    this.ticketExpirationTime = ticketExpirationTime;
    this.transitTypeImageView = transitTypeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent's layout params apply to the root, while
    // the attach step stays under the caller's control.
    View root = inflater.inflate(R.layout.item_active_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveTicketsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that on failure it still holds the missing view's ID;
    // for example, if ticket_expiration_time is absent, the first five lookups succeed and the
    // message names ticket_expiration_time.
    int id;
    missingId: {
      id = R.id.activate_qr_icon_image_view;
      ImageView activateQrIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (activateQrIconImageView == null) {
        break missingId;
      }

      id = R.id.activate_show_ticket_text_view;
      TextView activateShowTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (activateShowTicketTextView == null) {
        break missingId;
      }

      id = R.id.barcode_number_of_riders;
      TextView barcodeNumberOfRiders = ViewBindings.findChildViewById(rootView, id);
      if (barcodeNumberOfRiders == null) {
        break missingId;
      }

      id = R.id.barcode_type;
      TextView barcodeType = ViewBindings.findChildViewById(rootView, id);
      if (barcodeType == null) {
        break missingId;
      }

      id = R.id.show_ticket_card_view;
      ConstraintLayout showTicketCardView = ViewBindings.findChildViewById(rootView, id);
      if (showTicketCardView == null) {
        break missingId;
      }

      id = R.id.ticket_expiration_time;
      TextView ticketExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (ticketExpirationTime == null) {
        break missingId;
      }

      id = R.id.transit_type_image_view;
      ImageView transitTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (transitTypeImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemActiveTicketsBinding((ConstraintLayout) rootView, activateQrIconImageView,
          activateShowTicketTextView, barcodeNumberOfRiders, barcodeType, showTicketCardView,
          ticketExpirationTime, transitTypeImageView);
    }
    // Reached only by a break; the resource name of the last ID tried goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
