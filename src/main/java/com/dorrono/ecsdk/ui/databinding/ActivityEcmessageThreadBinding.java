/*
 * Wraps the view tree of the activity_ecmessage_thread layout: a LinearLayout root plus nineteen
 * typed references to its children, so callers can reach each one without their own lookups.
 * Either inflate overload builds the tree and hands it to bind. bind resolves every child by id in
 * a fixed order, and only when all are found does it call the private constructor. All references
 * are final and set once, so a binding always reflects exactly the tree it was bound to. If any
 * required child is absent, bind throws instead of returning a partly filled binding.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEcmessageThreadBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, and typed as LinearLayout because bind casts the given root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child found under the matching id in bind. None can be null, since
   * bind throws before reaching the constructor if any lookup fails.
   */
  @NonNull
  public final FrameLayout chatBarFragment;

  @NonNull
  public final LinearLayout detailExpiresContainer;

  @NonNull
  public final ImageView detailExpiresIcon;

  @NonNull
  public final TextView detailExpiresText;

  @NonNull
  public final LinearLayout detailOrganizationContainer;

  @NonNull
  public final ImageView detailOrganizationIcon;

  @NonNull
  public final TextView detailOrganizationText;

  @NonNull
  public final LinearLayout detailReportLocationContainer;

  @NonNull
  public final ImageView detailReportLocationIcon;

  @NonNull
  public final TextView detailReportLocationText;

  @NonNull
  public final LinearLayout detailReportTypeContainer;

  @NonNull
  public final ImageView detailReportTypeIcon;

  @NonNull
  public final TextView detailReportTypeText;

  @NonNull
  public final TextView detailTitleText;

  @NonNull
  public final LinearLayout messageDetailsContainer;

  @NonNull
  public final LinearLayout messageInfoContainer;

  @NonNull
  public final RecyclerView messageThreadRecyclerView;

  @NonNull
  public final LinearLayout messageTitleContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityEcmessageThreadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatBarFragment, @NonNull LinearLayout detailExpiresContainer,
      @NonNull ImageView detailExpiresIcon, @NonNull TextView detailExpiresText,
      @NonNull LinearLayout detailOrganizationContainer, @NonNull ImageView detailOrganizationIcon,
      @NonNull TextView detailOrganizationText,
      @NonNull LinearLayout detailReportLocationContainer,
      @NonNull ImageView detailReportLocationIcon, @NonNull TextView detailReportLocationText,
      @NonNull LinearLayout detailReportTypeContainer, @NonNull ImageView detailReportTypeIcon,
      @NonNull TextView detailReportTypeText, @NonNull TextView detailTitleText,
      @NonNull LinearLayout messageDetailsContainer, @NonNull LinearLayout messageInfoContainer,
      @NonNull RecyclerView messageThreadRecyclerView,
      @NonNull LinearLayout messageTitleContainer, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.chatBarFragment = chatBarFragment;
    this.detailExpiresContainer = detailExpiresContainer;
    this.detailExpiresIcon = detailExpiresIcon;
    this.detailExpiresText = detailExpiresText;
    this.detailOrganizationContainer = detailOrganizationContainer;
    this.detailOrganizationIcon = detailOrganizationIcon;
    this.detailOrganizationText = detailOrganizationText;
    this.detailReportLocationContainer = detailReportLocationContainer;
    this.detailReportLocationIcon = detailReportLocationIcon;
    this.detailReportLocationText = detailReportLocationText;
    this.detailReportTypeContainer = detailReportTypeContainer;
    this.detailReportTypeIcon = detailReportTypeIcon;
    this.detailReportTypeText = detailReportTypeText;
    this.detailTitleText = detailTitleText;
    this.messageDetailsContainer = messageDetailsContainer;
    this.messageInfoContainer = messageInfoContainer;
    this.messageThreadRecyclerView = messageThreadRecyclerView;
    this.messageTitleContainer = messageTitleContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcmessageThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build the root's layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcmessageThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent is
    // still passed so the inflater can build the root's layout parameters for that container.
    // Attaching by hand below keeps root as the layout's own root, because inflating with attach
    // set to true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_ecmessage_thread, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if it throws for a missing child, root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEcmessageThreadBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step stores its id in id before searching, so after a break, id names the view that
    // failed. Reaching the return means all nineteen lookups succeeded.
    missingId: {
      // Lookups stop at the first miss and follow this order. If detail_expires_icon and
      // swipe_container were both absent, only detail_expires_icon would be reported.
      id = R.id.chat_bar_fragment;
      FrameLayout chatBarFragment = ViewBindings.findChildViewById(rootView, id);
      if (chatBarFragment == null) {
        break missingId;
      }

      id = R.id.detail_expires_container;
      LinearLayout detailExpiresContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailExpiresContainer == null) {
        break missingId;
      }

      id = R.id.detail_expires_icon;
      ImageView detailExpiresIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailExpiresIcon == null) {
        break missingId;
      }

      id = R.id.detail_expires_text;
      TextView detailExpiresText = ViewBindings.findChildViewById(rootView, id);
      if (detailExpiresText == null) {
        break missingId;
      }

      id = R.id.detail_organization_container;
      LinearLayout detailOrganizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailOrganizationContainer == null) {
        break missingId;
      }

      id = R.id.detail_organization_icon;
      ImageView detailOrganizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailOrganizationIcon == null) {
        break missingId;
      }

      id = R.id.detail_organization_text;
      TextView detailOrganizationText = ViewBindings.findChildViewById(rootView, id);
      if (detailOrganizationText == null) {
        break missingId;
      }

      id = R.id.detail_report_location_container;
      LinearLayout detailReportLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailReportLocationContainer == null) {
        break missingId;
      }

      id = R.id.detail_report_location_icon;
      ImageView detailReportLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailReportLocationIcon == null) {
        break missingId;
      }

      id = R.id.detail_report_location_text;
      TextView detailReportLocationText = ViewBindings.findChildViewById(rootView, id);
      if (detailReportLocationText == null) {
        break missingId;
      }

      id = R.id.detail_report_type_container;
      LinearLayout detailReportTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailReportTypeContainer == null) {
        break missingId;
      }

      id = R.id.detail_report_type_icon;
      ImageView detailReportTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailReportTypeIcon == null) {
        break missingId;
      }

      id = R.id.detail_report_type_text;
      TextView detailReportTypeText = ViewBindings.findChildViewById(rootView, id);
      if (detailReportTypeText == null) {
        break missingId;
      }

      id = R.id.detail_title_text;
      TextView detailTitleText = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleText == null) {
        break missingId;
      }

      id = R.id.message_details_container;
      LinearLayout messageDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsContainer == null) {
        break missingId;
      }

      id = R.id.message_info_container;
      LinearLayout messageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInfoContainer == null) {
        break missingId;
      }

      id = R.id.message_thread_recycler_view;
      // findChildViewById is generic in its return type. A view of another class under this id
      // would therefore fail with ClassCastException at this assignment, not with the missing-view
      // error.
      RecyclerView messageThreadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadRecyclerView == null) {
        break missingId;
      }

      id = R.id.message_title_container;
      LinearLayout messageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleContainer == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root that is not a LinearLayout
      // fails here with ClassCastException rather than the missing-view message.
      return new ActivityEcmessageThreadBinding((LinearLayout) rootView, chatBarFragment,
          detailExpiresContainer, detailExpiresIcon, detailExpiresText, detailOrganizationContainer,
          detailOrganizationIcon, detailOrganizationText, detailReportLocationContainer,
          detailReportLocationIcon, detailReportLocationText, detailReportTypeContainer,
          detailReportTypeIcon, detailReportTypeText, detailTitleText, messageDetailsContainer,
          messageInfoContainer, messageThreadRecyclerView, messageTitleContainer, swipeContainer);
    }
    // Reached only by a break. getResourceName turns the int id into its package:type/entry name,
    // so a missing chat_bar_fragment yields a message ending in id/chat_bar_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never hold a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
