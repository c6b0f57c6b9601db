/*
 * Wraps the view tree of the fragment_organization layout in an object whose final public fields
 * give typed access to ten child views, each of them required. inflate builds the tree from the
 * layout resource, optionally attaches it to a parent, and passes the root to bind. bind looks up
 * each child by id in a fixed order and stops at the first one it cannot find, throwing an
 * exception. If every lookup succeeds, bind hands the views and the root to the private
 * constructor. The root must be a LinearLayout, because bind casts it to one.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOrganizationBinding implements ViewBinding {
  /**
   * Root of the inflated tree; callers reach it only through getRoot, which returns it as a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addOrgExtraFieldsLl;

  @NonNull
  public final TextView addOrgItemFooterTv;

  @NonNull
  public final TextView addOrgItemHeaderTv;

  @NonNull
  public final TextView addOrgItemNameTv;

  @NonNull
  public final MaterialButton deleteOrgBtn;

  @NonNull
  public final ImageView rightChevronIv;

  @NonNull
  public final ImageButton selectedOrgIB;

  @NonNull
  public final LinearLayout subscribedAlertTopicsBtn;

  @NonNull
  public final TextView subscribedTopics;

  @NonNull
  public final TextView subscribedTopicsTitle;

  /**
   * Private, so instances come only from bind, after every argument has been found under the root.
   */
  private FragmentOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addOrgExtraFieldsLl, @NonNull TextView addOrgItemFooterTv,
      @NonNull TextView addOrgItemHeaderTv, @NonNull TextView addOrgItemNameTv,
      @NonNull MaterialButton deleteOrgBtn, @NonNull ImageView rightChevronIv,
      @NonNull ImageButton selectedOrgIB, @NonNull LinearLayout subscribedAlertTopicsBtn,
      @NonNull TextView subscribedTopics, @NonNull TextView subscribedTopicsTitle) {
    this.rootView = rootView;
    this.addOrgExtraFieldsLl = addOrgExtraFieldsLl;
    this.addOrgItemFooterTv = addOrgItemFooterTv;
    this.addOrgItemHeaderTv = addOrgItemHeaderTv;
    this.addOrgItemNameTv = addOrgItemNameTv;
    this.deleteOrgBtn = deleteOrgBtn;
    this.rightChevronIv = rightChevronIv;
    this.selectedOrgIB = selectedOrgIB;
    this.subscribedAlertTopicsBtn = subscribedAlertTopicsBtn;
    this.subscribedTopics = subscribedTopics;
    this.subscribedTopicsTitle = subscribedTopicsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout params from, so
    // layout_* attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build the root's layout params;
    // attaching is done by the addView below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a lookup fails the root stays added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it identifies the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor; lookups run in field order, so if several views are absent only the first is
    // reported.
    missingId: {
      id = R.id.add_org_extra_fields_ll;
      // findChildViewById returns null when no view under rootView has this id; the result is
      // assigned to the declared type, so a view of an incompatible class fails with
      // ClassCastException rather than a null.
      LinearLayout addOrgExtraFieldsLl = ViewBindings.findChildViewById(rootView, id);
      if (addOrgExtraFieldsLl == null) {
        break missingId;
      }

      id = R.id.add_org_item_footer_tv;
      TextView addOrgItemFooterTv = ViewBindings.findChildViewById(rootView, id);
      if (addOrgItemFooterTv == null) {
        break missingId;
      }

      id = R.id.add_org_item_header_tv;
      TextView addOrgItemHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (addOrgItemHeaderTv == null) {
        break missingId;
      }

      id = R.id.add_org_item_name_tv;
      TextView addOrgItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (addOrgItemNameTv == null) {
        break missingId;
      }

      id = R.id.delete_org_btn;
      MaterialButton deleteOrgBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteOrgBtn == null) {
        break missingId;
      }

      id = R.id.right_chevron_iv;
      ImageView rightChevronIv = ViewBindings.findChildViewById(rootView, id);
      if (rightChevronIv == null) {
        break missingId;
      }

      id = R.id.selected_org_IB;
      ImageButton selectedOrgIB = ViewBindings.findChildViewById(rootView, id);
      if (selectedOrgIB == null) {
        break missingId;
      }

      id = R.id.subscribed_alert_topics_btn;
      LinearLayout subscribedAlertTopicsBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribedAlertTopicsBtn == null) {
        break missingId;
      }

      id = R.id.subscribed_topics;
      TextView subscribedTopics = ViewBindings.findChildViewById(rootView, id);
      if (subscribedTopics == null) {
        break missingId;
      }

      id = R.id.subscribed_topics_title;
      TextView subscribedTopicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribedTopicsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout, even after
      // every child was found.
      return new FragmentOrganizationBinding((LinearLayout) rootView, addOrgExtraFieldsLl,
          addOrgItemFooterTv, addOrgItemHeaderTv, addOrgItemNameTv, deleteOrgBtn, rightChevronIv,
          selectedOrgIB, subscribedAlertTopicsBtn, subscribedTopics, subscribedTopicsTitle);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the exception
    // message names the absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
