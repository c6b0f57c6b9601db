/*
 * Holds direct references to the children of the view_list_alert layout, so a caller can fill an
 * alert row without repeated lookups. Both inflate methods build the view tree and pass its root
 * to bind. bind looks up each child by id, wraps the options row in its own ViewListOptionsBinding
 * and passes everything to the private constructor, so bind is the only way to get an instance. A
 * binding never changes after it is built, and every field points into the same tree whose
 * LinearLayout root getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewListAlertBinding implements ViewBinding {
  /**
   * The layout root itself stays private and is reached only through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView rowAuthorIconIv;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final ImageView rowDateIconIv;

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

  @NonNull
  public final TextView rowLocationTv;

  /**
   * This is not a view but a nested binding over the view found under row_options_container, so
   * its delete, reply and share icons are reached through this field's own fields.
   */
  @NonNull
  public final ViewListOptionsBinding rowOptionsContainer;

  @NonNull
  public final TextView rowSenderTv;

  @NonNull
  public final TextView rowThreadTv;

  @NonNull
  public final TextView rowTitleTv;

  @NonNull
  public final TextView rowTypeTv;

  @NonNull
  public final ImageView threadArrow;

  /**
   * Only bind calls this constructor, after every argument has been found in the tree. The
   * constructor itself does no checks.
   */
  private ViewListAlertBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView rowAuthorIconIv, @NonNull RelativeLayout rowContainer,
      @NonNull ImageView rowDateIconIv, @NonNull TextView rowDateTv, @NonNull TextView rowDetailTv,
      @NonNull ImageView rowIconIv, @NonNull ImageView rowIconMultiIv,
      @NonNull RelativeLayout rowInnerContainer, @NonNull TextView rowLocationTv,
      @NonNull ViewListOptionsBinding rowOptionsContainer, @NonNull TextView rowSenderTv,
      @NonNull TextView rowThreadTv, @NonNull TextView rowTitleTv, @NonNull TextView rowTypeTv,
      @NonNull ImageView threadArrow) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rowAuthorIconIv = rowAuthorIconIv;
    this.rowContainer = rowContainer;
    this.rowDateIconIv = rowDateIconIv;
    this.rowDateTv = rowDateTv;
    this.rowDetailTv = rowDetailTv;
    this.rowIconIv = rowIconIv;
    this.rowIconMultiIv = rowIconMultiIv;
    this.rowInnerContainer = rowInnerContainer;
    this.rowLocationTv = rowLocationTv;
    this.rowOptionsContainer = rowOptionsContainer;
    this.rowSenderTv = rowSenderTv;
    this.rowThreadTv = rowThreadTv;
    this.rowTitleTv = rowTitleTv;
    this.rowTypeTv = rowTypeTv;
    this.threadArrow = threadArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root gets no layout params from a container.
    // The caller adds getRoot() to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Passing
    // false makes inflate return the layout root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.view_list_alert, parent, false);
    if (attachToParent) {
      // Adding the view by hand here ends the same way as inflating attached. parent must not be
      // null when attachToParent is true, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListAlertBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Lookups run in field order, so when several children are absent only the first one checked
    // is reported. For example, with both checkBox and thread_arrow missing, id still holds
    // R.id.checkBox at the break.
    missingId: {
      id = R.id.checkBox;
      // findChildViewById searches only below the root, never the root itself, and returns null
      // when no view has the id. A view found with another type fails the implied cast with
      // ClassCastException.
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

      id = R.id.row_date_icon_iv;
      ImageView rowDateIconIv = ViewBindings.findChildViewById(rootView, id);
      if (rowDateIconIv == null) {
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

      id = R.id.row_location_tv;
      TextView rowLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (rowLocationTv == null) {
        break missingId;
      }

      id = R.id.row_options_container;
      // This lookup returns a plain View because the view goes straight to the nested binder
      // instead of into a field.
      View rowOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionsContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, and this block does not catch its
      // failures. A missing delete, reply or share icon throws from ViewListOptionsBinding.bind
      // and names that inner id, and a container that is not a LinearLayout throws
      // ClassCastException.
      ViewListOptionsBinding binding_rowOptionsContainer = ViewListOptionsBinding.bind(rowOptionsContainer);

      id = R.id.row_sender_tv;
      TextView rowSenderTv = ViewBindings.findChildViewById(rootView, id);
      if (rowSenderTv == null) {
        break missingId;
      }

      id = R.id.row_thread_tv;
      TextView rowThreadTv = ViewBindings.findChildViewById(rootView, id);
      if (rowThreadTv == null) {
        break missingId;
      }

      id = R.id.row_title_tv;
      TextView rowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleTv == null) {
        break missingId;
      }

      id = R.id.row_type_tv;
      TextView rowTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (rowTypeTv == null) {
        break missingId;
      }

      id = R.id.thread_arrow;
      ImageView threadArrow = ViewBindings.findChildViewById(rootView, id);
      if (threadArrow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ViewListAlertBinding((LinearLayout) rootView, checkBox, rowAuthorIconIv,
          rowContainer, rowDateIconIv, rowDateTv, rowDetailTv, rowIconIv, rowIconMultiIv,
          rowInnerContainer, rowLocationTv, binding_rowOptionsContainer, rowSenderTv, rowThreadTv,
          rowTitleTv, rowTypeTv, threadArrow);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
