/*
 * Binds the item_mobile_ticket_type layout to fields for a pass icon, three text views and an
 * expand arrow button. The layout's ConstraintLayout root also serves as
 * mobileTicketTypeContainer. inflate creates the views and passes the root to bind. bind resolves
 * the five children in declaration order and reuses the root for the container field. It throws a
 * NullPointerException naming the first ID it cannot resolve.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemMobileTicketTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mobileTicketPassIcon;

  /**
   * This field is set from the root rather than from a child lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mobileTicketTypeContainer;

  @NonNull
  public final TextView ticketType;

  @NonNull
  public final TextView ticketTypeDetails;

  @NonNull
  public final ImageButton ticketTypeExpandArrow;

  @NonNull
  public final TextView ticketTypeNumberOfTicketsTextView;

  private ItemMobileTicketTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mobileTicketPassIcon,
      @NonNull ConstraintLayout mobileTicketTypeContainer, @NonNull TextView ticketType,
      @NonNull TextView ticketTypeDetails, @NonNull ImageButton ticketTypeExpandArrow,
      @NonNull TextView ticketTypeNumberOfTicketsTextView) {
    this.rootView = rootView;
    this.mobileTicketPassIcon = mobileTicketPassIcon;
    this.mobileTicketTypeContainer = mobileTicketTypeContainer;
    this.ticketType = ticketType;
    this.ticketTypeDetails = ticketTypeDetails;
    this.ticketTypeExpandArrow = ticketTypeExpandArrow;
    this.ticketTypeNumberOfTicketsTextView = ticketTypeNumberOfTicketsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileTicketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so parent-dependent layout params
    // are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileTicketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent by hand below.
    // A true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_mobile_ticket_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileTicketTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id naming the child that was
    // missing. That name is used in the exception below.
    missingId: {
      id = R.id.mobile_ticket_pass_icon;
      ImageView mobileTicketPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (mobileTicketPassIcon == null) {
        break missingId;
      }

      // No lookup happens here, so id still refers to mobile_ticket_pass_icon. The cast runs
      // before the remaining four lookups. A root of another type therefore throws
      // ClassCastException before any later missing ID can be reported.
      ConstraintLayout mobileTicketTypeContainer = (ConstraintLayout) rootView;

      id = R.id.ticket_type;
      TextView ticketType = ViewBindings.findChildViewById(rootView, id);
      if (ticketType == null) {
        break missingId;
      }

      id = R.id.ticket_type_details;
      TextView ticketTypeDetails = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeDetails == null) {
        break missingId;
      }

      id = R.id.ticket_type_expand_arrow;
      ImageButton ticketTypeExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeExpandArrow == null) {
        break missingId;
      }

      id = R.id.ticket_type_number_of_tickets_text_view;
      TextView ticketTypeNumberOfTicketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeNumberOfTicketsTextView == null) {
        break missingId;
      }

      return new ItemMobileTicketTypeBinding((ConstraintLayout) rootView, mobileTicketPassIcon,
          mobileTicketTypeContainer, ticketType, ticketTypeDetails, ticketTypeExpandArrow,
          ticketTypeNumberOfTicketsTextView);
    }
    // getResourceName converts the failed numeric ID into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
