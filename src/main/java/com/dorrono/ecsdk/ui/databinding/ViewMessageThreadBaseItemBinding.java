/*
 * Binds the view_message_thread_base_item layout, whose ConstraintLayout root holds card views,
 * text views, a profile image, a RecyclerView and an inner ConstraintLayout. The inflate overloads
 * build the tree and forward its root to bind. bind resolves all thirteen children by id in field
 * order and hands them to the private constructor. bind accepts any root view whose tree contains
 * these ids, so it also works on a view inflated elsewhere.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ViewMessageThreadBaseItemBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView messageThreadCard;

  @NonNull
  public final LinearLayout messageThreadCardContainer;

  @NonNull
  public final CardView messageThreadCardFooter;

  @NonNull
  public final TextView messageThreadCardFooterTv;

  @NonNull
  public final TextView messageThreadCardHeaderTv;

  /**
   * Only the RecyclerView reference is stored. bind sets no adapter or layout manager, and the
   * RecyclerView shows nothing until the caller supplies both.
   */
  @NonNull
  public final RecyclerView messageThreadCardImageContainer;

  @NonNull
  public final CardView messageThreadCardInProfileCard;

  @NonNull
  public final ImageView messageThreadCardInProfileIv;

  @NonNull
  public final LinearLayout messageThreadCardLl;

  @NonNull
  public final TextView messageThreadCardTimestamp;

  @NonNull
  public final TextView messageThreadCardTv;

  /**
   * This ConstraintLayout was found below the root, so it is never the same object as rootView.
   * findChildViewById cannot return the root it searches from.
   */
  @NonNull
  public final ConstraintLayout messageThreadCustomCl;

  @NonNull
  public final CardView messageThreadImageCard;

  /**
   * bind is the only caller and has already checked every argument for null, so the constructor
   * only stores the references.
   */
  private ViewMessageThreadBaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView messageThreadCard, @NonNull LinearLayout messageThreadCardContainer,
      @NonNull CardView messageThreadCardFooter, @NonNull TextView messageThreadCardFooterTv,
      @NonNull TextView messageThreadCardHeaderTv,
      @NonNull RecyclerView messageThreadCardImageContainer,
      @NonNull CardView messageThreadCardInProfileCard,
      @NonNull ImageView messageThreadCardInProfileIv, @NonNull LinearLayout messageThreadCardLl,
      @NonNull TextView messageThreadCardTimestamp, @NonNull TextView messageThreadCardTv,
      @NonNull ConstraintLayout messageThreadCustomCl, @NonNull CardView messageThreadImageCard) {
    this.rootView = rootView;
    this.messageThreadCard = messageThreadCard;
    this.messageThreadCardContainer = messageThreadCardContainer;
    this.messageThreadCardFooter = messageThreadCardFooter;
    this.messageThreadCardFooterTv = messageThreadCardFooterTv;
    this.messageThreadCardHeaderTv = messageThreadCardHeaderTv;
    this.messageThreadCardImageContainer = messageThreadCardImageContainer;
    this.messageThreadCardInProfileCard = messageThreadCardInProfileCard;
    this.messageThreadCardInProfileIv = messageThreadCardInProfileIv;
    this.messageThreadCardLl = messageThreadCardLl;
    this.messageThreadCardTimestamp = messageThreadCardTimestamp;
    this.messageThreadCardTv = messageThreadCardTv;
    this.messageThreadCustomCl = messageThreadCustomCl;
    this.messageThreadImageCard = messageThreadImageCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageThreadBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached. The
    // caller places getRoot() in a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageThreadBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With false, inflate returns this layout's root
    // instead of the parent, and bind must receive that root.
    View root = inflater.inflate(R.layout.view_message_thread_base_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw NullPointerException. Callers
      // must pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageThreadBaseItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Only the first absent child in field order gets reported. For example, if both
    // message_thread_card_tv and message_thread_image_card are missing, id holds
    // R.id.message_thread_card_tv when the break fires.
    missingId: {
      id = R.id.message_thread_card;
      // findChildViewById returns null when no descendant has the id. A descendant of another type
      // fails the implied cast with ClassCastException rather than taking the break.
      CardView messageThreadCard = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCard == null) {
        break missingId;
      }

      id = R.id.message_thread_card_container;
      LinearLayout messageThreadCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardContainer == null) {
        break missingId;
      }

      id = R.id.message_thread_card_footer;
      CardView messageThreadCardFooter = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardFooter == null) {
        break missingId;
      }

      id = R.id.message_thread_card_footer_tv;
      TextView messageThreadCardFooterTv = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardFooterTv == null) {
        break missingId;
      }

      id = R.id.message_thread_card_header_tv;
      TextView messageThreadCardHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardHeaderTv == null) {
        break missingId;
      }

      id = R.id.message_thread_card_image_container;
      // The RecyclerView is looked up like any other child, and nothing about its contents is
      // checked here.
      RecyclerView messageThreadCardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardImageContainer == null) {
        break missingId;
      }

      id = R.id.message_thread_card_in_profile_card;
      CardView messageThreadCardInProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardInProfileCard == null) {
        break missingId;
      }

      id = R.id.message_thread_card_in_profile_iv;
      ImageView messageThreadCardInProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardInProfileIv == null) {
        break missingId;
      }

      id = R.id.message_thread_card_ll;
      LinearLayout messageThreadCardLl = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardLl == null) {
        break missingId;
      }

      id = R.id.message_thread_card_timestamp;
      TextView messageThreadCardTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardTimestamp == null) {
        break missingId;
      }

      id = R.id.message_thread_card_tv;
      TextView messageThreadCardTv = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCardTv == null) {
        break missingId;
      }

      id = R.id.message_thread_custom_cl;
      ConstraintLayout messageThreadCustomCl = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadCustomCl == null) {
        break missingId;
      }

      id = R.id.message_thread_image_card;
      CardView messageThreadImageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadImageCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root throws
      // ClassCastException only after all thirteen lookups have passed.
      return new ViewMessageThreadBaseItemBinding((ConstraintLayout) rootView, messageThreadCard,
          messageThreadCardContainer, messageThreadCardFooter, messageThreadCardFooterTv,
          messageThreadCardHeaderTv, messageThreadCardImageContainer, messageThreadCardInProfileCard,
          messageThreadCardInProfileIv, messageThreadCardLl, messageThreadCardTimestamp,
          messageThreadCardTv, messageThreadCustomCl, messageThreadImageCard);
    }
    // getResourceName gives the full package:type/entry name, which the message quotes so a
    // maintainer can find the absent child in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
