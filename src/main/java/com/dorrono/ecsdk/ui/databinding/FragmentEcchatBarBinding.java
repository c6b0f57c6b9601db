/*
 * Binds a LinearLayout-rooted layout to typed references for an ImageButton, an EditText and a
 * Button. inflate creates the tree from the layout resource and passes it to bind. bind resolves
 * the three children in a fixed order and fails fast on the first one that is missing. Callers
 * reach the views through the public final fields and the root through getRoot.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcchatBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mediaBtn;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final Button sendBtn;

  private FragmentEcchatBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton mediaBtn,
      @NonNull EditText messageText, @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.mediaBtn = mediaBtn;
    this.messageText = messageText;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcchatBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcchatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; parent only supplies layout params, and the explicit
    // addView below does any attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ecchat_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcchatBarBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order, so when several views are absent the message names the earliest
    // one. For example, with both media_btn and send_btn missing it reports media_btn, because
    // that check runs first and the block is left before send_btn is tried.
    missingId: {
      id = R.id.media_btn;
      ImageButton mediaBtn = ViewBindings.findChildViewById(rootView, id);
      if (mediaBtn == null) {
        break missingId;
      }

      id = R.id.messageText;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new FragmentEcchatBarBinding((LinearLayout) rootView, mediaBtn, messageText, sendBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable; this line only runs after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
