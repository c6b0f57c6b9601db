/*
 * Binds the views of the connect screen layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * hand the new tree to bind, or passes an existing tree straight to bind. bind finds thirteen
 * required children by ID and stops at the first one it cannot find. Otherwise it passes them all,
 * with the root, to the private constructor.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentConnectBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chatArrow;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView commentArrow;

  @NonNull
  public final TextView customerServiceHeader;

  @NonNull
  public final ImageView facebookArrow;

  @NonNull
  public final TextView facebookLabel;

  @NonNull
  public final TextView liveChat;

  /**
   * The only container among these fields; bind assigns the found view to a RelativeLayout, so the
   * layout must declare this ID with that type or a ClassCastException follows.
   */
  @NonNull
  public final RelativeLayout rateTheApp;

  @NonNull
  public final TextView socialMediaHeader;

  @NonNull
  public final TextView tddLine;

  @NonNull
  public final ImageView twitterArrow;

  @NonNull
  public final TextView twitterLabel;

  @NonNull
  public final TextView voiceLine;

  /**
   * Private, so bind is the only place an instance is built; by then every argument has been
   * checked for null.
   */
  private FragmentConnectBinding(@NonNull FrameLayout rootView, @NonNull ImageView chatArrow,
      @NonNull TextView comment, @NonNull ImageView commentArrow,
      @NonNull TextView customerServiceHeader, @NonNull ImageView facebookArrow,
      @NonNull TextView facebookLabel, @NonNull TextView liveChat,
      @NonNull RelativeLayout rateTheApp, @NonNull TextView socialMediaHeader,
      @NonNull TextView tddLine, @NonNull ImageView twitterArrow, @NonNull TextView twitterLabel,
      @NonNull TextView voiceLine) {
    this.rootView = rootView;
    this.chatArrow = chatArrow;
    this.comment = comment;
    this.commentArrow = commentArrow;
    this.customerServiceHeader = customerServiceHeader;
    this.facebookArrow = facebookArrow;
    this.facebookLabel = facebookLabel;
    this.liveChat = liveChat;
    this.rateTheApp = rateTheApp;
    this.socialMediaHeader = socialMediaHeader;
    this.tddLine = tddLine;
    this.twitterArrow = twitterArrow;
    this.twitterLabel = twitterLabel;
    this.voiceLine = voiceLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root view that bind received, so this is the view a fragment hands back as
    // its content.
    return rootView;
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout parameters while
    // attaching stays the caller's choice; parent must be non-null whenever attachToParent is
    // true, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup break out to the error path below while id still
    // holds the ID that failed.
    missingId: {
      id = R.id.chat_arrow;
      ImageView chatArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatArrow == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_arrow;
      ImageView commentArrow = ViewBindings.findChildViewById(rootView, id);
      if (commentArrow == null) {
        break missingId;
      }

      id = R.id.customer_service_header;
      TextView customerServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceHeader == null) {
        break missingId;
      }

      id = R.id.facebook_arrow;
      ImageView facebookArrow = ViewBindings.findChildViewById(rootView, id);
      if (facebookArrow == null) {
        break missingId;
      }

      id = R.id.facebook_label;
      TextView facebookLabel = ViewBindings.findChildViewById(rootView, id);
      if (facebookLabel == null) {
        break missingId;
      }

      id = R.id.live_chat;
      TextView liveChat = ViewBindings.findChildViewById(rootView, id);
      if (liveChat == null) {
        break missingId;
      }

      id = R.id.rate_the_app;
      RelativeLayout rateTheApp = ViewBindings.findChildViewById(rootView, id);
      if (rateTheApp == null) {
        break missingId;
      }

      id = R.id.social_media_header;
      TextView socialMediaHeader = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaHeader == null) {
        break missingId;
      }

      id = R.id.tdd_line;
      TextView tddLine = ViewBindings.findChildViewById(rootView, id);
      if (tddLine == null) {
        break missingId;
      }

      id = R.id.twitter_arrow;
      ImageView twitterArrow = ViewBindings.findChildViewById(rootView, id);
      if (twitterArrow == null) {
        break missingId;
      }

      id = R.id.twitter_label;
      TextView twitterLabel = ViewBindings.findChildViewById(rootView, id);
      if (twitterLabel == null) {
        break missingId;
      }

      id = R.id.voice_line;
      TextView voiceLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentConnectBinding((FrameLayout) rootView, chatArrow, comment, commentArrow,
          customerServiceHeader, facebookArrow, facebookLabel, liveChat, rateTheApp,
          socialMediaHeader, tddLine, twitterArrow, twitterLabel, voiceLine);
    }
    // For example, if chat_arrow and comment are found but comment_arrow is not, id equals
    // R.id.comment_arrow and the name comes back in the form package:id/comment_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
