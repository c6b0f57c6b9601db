/*
 * Binds the ticket panel layout: a RecyclerView of active ticket stubs, a buy-ticket TextView and
 * a header under a ConstraintLayout root. inflate loads the layout and delegates to bind. bind
 * finds the three children by id in order and throws on the first that is missing. All public
 * fields are therefore non-null once a binding exists.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentTicketPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activeTicketStubRecycler;

  @NonNull
  public final TextView buttonBuyTicket;

  @NonNull
  public final TextView ticketingHeader;

  /**
   * Private, so instances come only from bind after its three lookups succeed.
   */
  private FragmentTicketPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activeTicketStubRecycler, @NonNull TextView buttonBuyTicket,
      @NonNull TextView ticketingHeader) {
    this.rootView = rootView;
    this.activeTicketStubRecycler = activeTicketStubRecycler;
    this.buttonBuyTicket = buttonBuyTicket;
    this.ticketingHeader = ticketingHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params. The caller is responsible for
    // adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means a parent only supplies layout params here. Attachment happens through
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ticket_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.active_ticket_stub_recycler;
      // The generic lookup casts to RecyclerView. A view with this id but another class throws a
      // ClassCastException instead of the missing-view message.
      RecyclerView activeTicketStubRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketStubRecycler == null) {
        break missingId;
      }

      id = R.id.button_buy_ticket;
      TextView buttonBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyTicket == null) {
        break missingId;
      }

      id = R.id.ticketing_header;
      TextView ticketingHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketingHeader == null) {
        break missingId;
      }

      return new FragmentTicketPanelBinding((ConstraintLayout) rootView,
          activeTicketStubRecycler, buttonBuyTicket, ticketingHeader);
    }
    // If both button_buy_ticket and ticketing_header are absent, the message names
    // button_buy_ticket, since lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
