/*
 * Binds one thread list row layout to typed fields: a card, a checkbox, several icons and text
 * labels, two relative-layout containers and a nested options binding, all under a LinearLayout
 * root. inflate builds the layout and hands the root to bind, which looks up seventeen children by
 * id in a fixed order and builds an immutable holder from them. The options container is not kept
 * as a raw view; bind passes it to ViewListOptionsBinding.bind and stores that result. If any
 * lookup returns null, bind stops and throws a NullPointerException naming the missing id.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewThreadListItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; none of the public fields refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout cardViewTitleLl;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView rowAuthorIconIv;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final TextView rowDateTv;

  @NonNull
  public final TextView rowDetailTv;

  @NonNull
  public final ImageView rowIconIv;

  @NonNull
  public final ImageView rowIconMultiIv;

  @NonNull
  public final RelativeLayout rowInnerContainer;

  /**
   * Holds the binding returned by ViewListOptionsBinding.bind for the row_options_container view,
   * not that view itself.
   */
  @NonNull
  public final ViewListOptionsBinding rowOptionsContainer;

  @NonNull
  public final TextView rowOrgTv;

  @NonNull
  public final ImageView rowSenderIconIv;

  @NonNull
  public final TextView rowSenderTv;

  @NonNull
  public final TextView rowTitleTv;

  @NonNull
  public final ImageView threadArrow;

  @NonNull
  public final ImageView unreadIv;

  /**
   * Takes the nested options binding in place of the raw options view; bind is the only caller
   * because the constructor is private.
   */
  private ViewThreadListItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout cardViewTitleLl, @NonNull CheckBox checkBox,
      @NonNull ImageView rowAuthorIconIv, @NonNull RelativeLayout rowContainer,
      @NonNull TextView rowDateTv, @NonNull TextView rowDetailTv, @NonNull ImageView rowIconIv,
      @NonNull ImageView rowIconMultiIv, @NonNull RelativeLayout rowInnerContainer,
      @NonNull ViewListOptionsBinding rowOptionsContainer, @NonNull TextView rowOrgTv,
      @NonNull ImageView rowSenderIconIv, @NonNull TextView rowSenderTv,
      @NonNull TextView rowTitleTv, @NonNull ImageView threadArrow, @NonNull ImageView unreadIv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewTitleLl = cardViewTitleLl;
    this.checkBox = checkBox;
    this.rowAuthorIconIv = rowAuthorIconIv;
    this.rowContainer = rowContainer;
    this.rowDateTv = rowDateTv;
    this.rowDetailTv = rowDetailTv;
    this.rowIconIv = rowIconIv;
    this.rowIconMultiIv = rowIconMultiIv;
    this.rowInnerContainer = rowInnerContainer;
    this.rowOptionsContainer = rowOptionsContainer;
    this.rowOrgTv = rowOrgTv;
    this.rowSenderIconIv = rowSenderIconIv;
    this.rowSenderTv = rowSenderTv;
    this.rowTitleTv = rowTitleTv;
    this.threadArrow = threadArrow;
    this.unreadIv = unreadIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the row's layout params be built for that parent, while false keeps
    // it detached unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.view_thread_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreadListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Seventeen lookups run in order; a null from any of them breaks out with id still set to that
    // view, so only the first missing one is reported and the later ones are not searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView_title_ll;
      LinearLayout cardViewTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTitleLl == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.row_author_icon_iv;
      ImageView rowAuthorIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rowAuthorIconIv == null) {
        break missingId;
      }

      id = R.id.row_container;
      RelativeLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.row_date_tv;
      TextView rowDateTv = ViewBindings.findChildViewById(rootView, id);
      if (rowDateTv == null) {
        break missingId;
      }

      id = R.id.row_detail_tv;
      TextView rowDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (rowDetailTv == null) {
        break missingId;
      }

      id = R.id.row_icon_iv;
      ImageView rowIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rowIconIv == null) {
        break missingId;
      }

      id = R.id.row_icon_multi_iv;
      ImageView rowIconMultiIv = ViewBindings.findChildViewById(rootView, id);
      if (rowIconMultiIv == null) {
        break missingId;
      }

      id = R.id.row_inner_container;
      RelativeLayout rowInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowInnerContainer == null) {
        break missingId;
      }

      id = R.id.row_options_container;
      // Looked up as a plain View because it is handed to another binding's bind rather than
      // stored directly.
      View rowOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionsContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so it always receives a non-null view, and it runs
      // before row_org_tv and the later lookups.
      ViewListOptionsBinding binding_rowOptionsContainer = ViewListOptionsBinding.bind(rowOptionsContainer);

      id = R.id.row_org_tv;
      TextView rowOrgTv = ViewBindings.findChildViewById(rootView, id);
      if (rowOrgTv == null) {
        break missingId;
      }

      id = R.id.row_sender_icon_iv;
      ImageView rowSenderIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rowSenderIconIv == null) {
        break missingId;
      }

      id = R.id.row_sender_tv;
      TextView rowSenderTv = ViewBindings.findChildViewById(rootView, id);
      if (rowSenderTv == null) {
        break missingId;
      }

      id = R.id.row_title_tv;
      TextView rowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleTv == null) {
        break missingId;
      }

      id = R.id.thread_arrow;
      ImageView threadArrow = ViewBindings.findChildViewById(rootView, id);
      if (threadArrow == null) {
        break missingId;
      }

      id = R.id.unread_iv;
      ImageView unreadIv = ViewBindings.findChildViewById(rootView, id);
      if (unreadIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException after every child has been found.
      return new ViewThreadListItemBinding((LinearLayout) rootView, cardView, cardViewTitleLl,
          checkBox, rowAuthorIconIv, rowContainer, rowDateTv, rowDetailTv, rowIconIv,
          rowIconMultiIv, rowInnerContainer, binding_rowOptionsContainer, rowOrgTv,
          rowSenderIconIv, rowSenderTv, rowTitleTv, threadArrow, unreadIv);
    }
    // Example: if unread_iv alone is absent, sixteen lookups succeed, the last one breaks, and the
    // message ends with the resource name of unread_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
