/*
 * Binds R.layout.fragment_active_tickets to a ConstraintLayout root with two children: a TextView
 * and a RecyclerView. inflate inflates the layout and passes it to bind, which finds both children
 * by id and builds the binding only if both exist. Otherwise it throws NullPointerException naming
 * the first id that was missing.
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

public final class FragmentActiveTicketsBinding implements ViewBinding {
  /**
   * bind sets this by casting, so a root other than ConstraintLayout throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the app's own TextView class, not the platform one, and the layout view under this id
   * must match it.
   */
  @NonNull
  public final TextView activeNoTicketsTextView;

  @NonNull
  public final RecyclerView activeTicketListRecycler;

  /**
   * Called only from bind, after both children have been found.
   */
  private FragmentActiveTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeNoTicketsTextView, @NonNull RecyclerView activeTicketListRecycler) {
    this.rootView = rootView;
    this.activeNoTicketsTextView = activeNoTicketsTextView;
    this.activeTicketListRecycler = activeTicketListRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is left to the flag below, while parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_active_tickets, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveTicketsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Both lookups share this block's single failure exit, and id keeps the id that was last
    // tried.
    missingId: {
      id = R.id.active_no_tickets_text_view;
      TextView activeNoTicketsTextView = ViewBindings.findChildViewById(rootView, id);
      if (activeNoTicketsTextView == null) {
        break missingId;
      }

      id = R.id.active_ticket_list_recycler;
      // Assigned as RecyclerView, so the view under this id must be a RecyclerView or a subclass.
      // It is looked up second, so it is reported only when the TextView was found.
      RecyclerView activeTicketListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketListRecycler == null) {
        break missingId;
      }

      return new FragmentActiveTicketsBinding((ConstraintLayout) rootView,
          activeNoTicketsTextView, activeTicketListRecycler);
    }
    // Reached only through a break. For example, a layout without the list gives a message that
    // ends in id/active_ticket_list_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
