/*
 * Holds typed references to the checkbox and the two text views of the
 * item_inactive_tickets_selectable layout, whose root is a ConstraintLayout. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up each child by ID and throws
 * a NullPointerException naming the first ID it cannot find. bind can also be called directly on a
 * view that is already inflated.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemInactiveTicketsSelectableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView ticketNameTextView;

  @NonNull
  public final TextView ticketTypeExpirationTextView;

  private ItemInactiveTicketsSelectableBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView ticketNameTextView,
      @NonNull TextView ticketTypeExpirationTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ticketNameTextView = ticketNameTextView;
    this.ticketTypeExpirationTextView = ticketTypeExpirationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInactiveTicketsSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInactiveTicketsSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_inactive_tickets_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInactiveTicketsSelectableBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the lookup that failed. For example, if only ticket_name_text_view is absent, id
    // names it when the block exits. The checks run in this fixed order, so only the first missing
    // ID is reported.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ticket_name_text_view;
      TextView ticketNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketNameTextView == null) {
        break missingId;
      }

      id = R.id.ticket_type_expiration_text_view;
      TextView ticketTypeExpirationTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeExpirationTextView == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed. The cast throws
      // ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new ItemInactiveTicketsSelectableBinding((ConstraintLayout) rootView, checkBox,
          ticketNameTextView, ticketTypeExpirationTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
