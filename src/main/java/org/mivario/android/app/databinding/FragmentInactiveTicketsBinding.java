/*
 * Gives typed access to the views of the fragment_inactive_tickets layout, so callers can reach
 * them without looking each one up again. Callers either inflate the layout through one of the
 * inflate overloads, which pass the new root to bind, or call bind on a view that is already
 * inflated. bind looks up six children by id in a fixed order and wraps the fare type child in an
 * ItemMobileTicketTypeBinding. If any child is missing it throws, so every field of a returned
 * instance is set, and each field is assigned only once, in the private constructor.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentInactiveTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView purchasedDividerTextView;

  /**
   * Holds the binding that ItemMobileTicketTypeBinding.bind builds over the child with id
   * purchased_fare_type_view, not that child view itself.
   */
  @NonNull
  public final ItemMobileTicketTypeBinding purchasedFareTypeView;

  @NonNull
  public final TextView purchasedNoTicketsTextView;

  @NonNull
  public final Button purchasedTicketActivateButton;

  @NonNull
  public final RecyclerView purchasedTicketListRecycler;

  @NonNull
  public final ConstraintLayout purchasedTicketsListGroup;

  private FragmentInactiveTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView purchasedDividerTextView,
      @NonNull ItemMobileTicketTypeBinding purchasedFareTypeView,
      @NonNull TextView purchasedNoTicketsTextView, @NonNull Button purchasedTicketActivateButton,
      @NonNull RecyclerView purchasedTicketListRecycler,
      @NonNull ConstraintLayout purchasedTicketsListGroup) {
    this.rootView = rootView;
    this.purchasedDividerTextView = purchasedDividerTextView;
    this.purchasedFareTypeView = purchasedFareTypeView;
    this.purchasedNoTicketsTextView = purchasedNoTicketsTextView;
    this.purchasedTicketActivateButton = purchasedTicketActivateButton;
    this.purchasedTicketListRecycler = purchasedTicketListRecycler;
    this.purchasedTicketsListGroup = purchasedTicketsListGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInactiveTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInactiveTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. The parent still
    // supplies layout params for the root, and attaching happens only once. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_inactive_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInactiveTicketsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.purchased_divider_text_view;
      TextView purchasedDividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedDividerTextView == null) {
        break missingId;
      }

      id = R.id.purchased_fare_type_view;
      View purchasedFareTypeView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedFareTypeView == null) {
        break missingId;
      }
      // Runs the nested bind before the remaining lookups, so its result is ready to go into the
      // constructor.
      ItemMobileTicketTypeBinding binding_purchasedFareTypeView = ItemMobileTicketTypeBinding.bind(purchasedFareTypeView);

      id = R.id.purchased_no_tickets_text_view;
      TextView purchasedNoTicketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedNoTicketsTextView == null) {
        break missingId;
      }

      id = R.id.purchased_ticket_activate_button;
      Button purchasedTicketActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTicketActivateButton == null) {
        break missingId;
      }

      id = R.id.purchased_ticket_list_recycler;
      RecyclerView purchasedTicketListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTicketListRecycler == null) {
        break missingId;
      }

      id = R.id.purchased_tickets_list_group;
      ConstraintLayout purchasedTicketsListGroup = ViewBindings.findChildViewById(rootView, id);
      if (purchasedTicketsListGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException after all lookups have succeeded.
      return new FragmentInactiveTicketsBinding((ConstraintLayout) rootView,
          purchasedDividerTextView, binding_purchasedFareTypeView, purchasedNoTicketsTextView,
          purchasedTicketActivateButton, purchasedTicketListRecycler, purchasedTicketsListGroup);
    }
    // Reached only by a break, so id holds the first id that failed in lookup order.
    // getResourceName turns that int into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
