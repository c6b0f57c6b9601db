/*
 * Gives typed access to the views of the fragment_keycard_panel layout. The inflate overloads
 * create the layout and pass its root to bind; bind can also be called directly on an existing
 * view. bind looks up seven children in a fixed order and throws naming the first one that is
 * missing. The keycardPanel field is the root itself, so it and getRoot() return the same object.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentKeycardPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAddKeycard;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so toggling
   * this field changes several views at once.
   */
  @NonNull
  public final Group dismissButtonVisibility;

  @NonNull
  public final Group dismissibleKeycardGroup;

  @NonNull
  public final ImageView hideKeycard;

  /**
   * This is the same object as rootView, filled from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout keycardPanel;

  @NonNull
  public final RecyclerView recyclerviewKeycards;

  @NonNull
  public final TextView mivarioKeyHeader;

  @NonNull
  public final ImageView mivarioKeyImage;

  private FragmentKeycardPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonAddKeycard, @NonNull Group dismissButtonVisibility,
      @NonNull Group dismissibleKeycardGroup, @NonNull ImageView hideKeycard,
      @NonNull ConstraintLayout keycardPanel, @NonNull RecyclerView recyclerviewKeycards,
      @NonNull TextView mivarioKeyHeader, @NonNull ImageView mivarioKeyImage) {
    this.rootView = rootView;
    this.buttonAddKeycard = buttonAddKeycard;
    this.dismissButtonVisibility = dismissButtonVisibility;
    this.dismissibleKeycardGroup = dismissibleKeycardGroup;
    this.hideKeycard = hideKeycard;
    this.keycardPanel = keycardPanel;
    this.recyclerviewKeycards = recyclerviewKeycards;
    this.mivarioKeyHeader = mivarioKeyHeader;
    this.mivarioKeyImage = mivarioKeyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeycardPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeycardPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here; attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_keycard_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeycardPanelBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are missing, the exception names the earliest
      // one.
      id = R.id.button_add_keycard;
      TextView buttonAddKeycard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddKeycard == null) {
        break missingId;
      }

      id = R.id.dismiss_button_visibility;
      Group dismissButtonVisibility = ViewBindings.findChildViewById(rootView, id);
      if (dismissButtonVisibility == null) {
        break missingId;
      }

      id = R.id.dismissible_keycard_group;
      Group dismissibleKeycardGroup = ViewBindings.findChildViewById(rootView, id);
      if (dismissibleKeycardGroup == null) {
        break missingId;
      }

      id = R.id.hide_keycard;
      ImageView hideKeycard = ViewBindings.findChildViewById(rootView, id);
      if (hideKeycard == null) {
        break missingId;
      }

      // No lookup is done here and id is left unchanged, because the root always exists. A root
      // that is not a ConstraintLayout throws ClassCastException at this point, before the later
      // lookups run.
      ConstraintLayout keycardPanel = (ConstraintLayout) rootView;

      id = R.id.recyclerview_keycards;
      RecyclerView recyclerviewKeycards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewKeycards == null) {
        break missingId;
      }

      id = R.id.mivario_key_header;
      TextView mivarioKeyHeader = ViewBindings.findChildViewById(rootView, id);
      if (mivarioKeyHeader == null) {
        break missingId;
      }

      id = R.id.mivario_key_image;
      ImageView mivarioKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (mivarioKeyImage == null) {
        break missingId;
      }

      return new FragmentKeycardPanelBinding((ConstraintLayout) rootView, buttonAddKeycard,
          dismissButtonVisibility, dismissibleKeycardGroup, hideKeycard, keycardPanel,
          recyclerviewKeycards, mivarioKeyHeader, mivarioKeyImage);
    }
    // id still holds the lookup that broke out, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
