/*
 * Wraps the ticket management layout, rooted in a constraint layout, and exposes its button, card,
 * description text, tab strip, pager and progress views as typed fields. inflate creates the tree
 * from that layout and hands it to bind. bind looks up the seven children in field order, stops at
 * the first missing one with an exception naming it, and otherwise constructs the holder.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * Instances are created only by bind, so all fields are non-null references into one inflated
 * tree.
 */
public final class ActivityManageTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button manageBuyAdditionalButton;

  @NonNull
  public final CardView manageTicketContainer;

  /**
   * Declared with the app's TextView class, so the view under this id must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView manageTicketDescriptionTextview;

  /**
   * bind only finds the tab strip and the pager; it does not link one to the other.
   */
  @NonNull
  public final TabLayout manageTicketTabLayout;

  @NonNull
  public final ViewPager2 manageTicketViewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  private ActivityManageTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button manageBuyAdditionalButton, @NonNull CardView manageTicketContainer,
      @NonNull TextView manageTicketDescriptionTextview, @NonNull TabLayout manageTicketTabLayout,
      @NonNull ViewPager2 manageTicketViewPager, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView) {
    this.rootView = rootView;
    this.manageBuyAdditionalButton = manageBuyAdditionalButton;
    this.manageTicketContainer = manageTicketContainer;
    this.manageTicketDescriptionTextview = manageTicketDescriptionTextview;
    this.manageTicketTabLayout = manageTicketTabLayout;
    this.manageTicketViewPager = manageTicketViewPager;
    this.progressBar = progressBar;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return this layout's root, not the parent; the explicit addView
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manage_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and each failure breaks out with id still set. Example: if
    // the pager is absent, the first four lookups pass, id is R.id.manage_ticket_view_pager, and
    // the two progress views are never searched.
    missingId: {
      id = R.id.manage_buy_additional_button;
      Button manageBuyAdditionalButton = ViewBindings.findChildViewById(rootView, id);
      if (manageBuyAdditionalButton == null) {
        break missingId;
      }

      id = R.id.manage_ticket_container;
      CardView manageTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageTicketContainer == null) {
        break missingId;
      }

      id = R.id.manage_ticket_description_textview;
      TextView manageTicketDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (manageTicketDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.manage_ticket_tab_layout;
      TabLayout manageTicketTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageTicketTabLayout == null) {
        break missingId;
      }

      id = R.id.manage_ticket_view_pager;
      ViewPager2 manageTicketViewPager = ViewBindings.findChildViewById(rootView, id);
      if (manageTicketViewPager == null) {
        break missingId;
      }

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

      // Casting the root last means a root of another type throws ClassCastException only after
      // all children were found.
      return new ActivityManageTicketsBinding((ConstraintLayout) rootView,
          manageBuyAdditionalButton, manageTicketContainer, manageTicketDescriptionTextview,
          manageTicketTabLayout, manageTicketViewPager, progressBar, progressView);
    }
    // The full package:type/name form makes the failing view readable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
