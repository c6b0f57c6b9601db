/*
 * Binds the keycard_panel_submenu_autoload layout by holding its LinearLayout root, a back
 * TextView and a RecyclerView in final fields. The inflate overloads build the root and pass it to
 * bind, which also works on a view inflated elsewhere. bind searches for the two children in order
 * and throws NullPointerException naming the first one missing. Otherwise it returns a binding in
 * which the root also fills itemKeycardAutoloadSubmenu.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class KeycardPanelSubmenuAutoloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemKeycardAutoloadBack;

  /**
   * Declared as androidx RecyclerView, so the layout must use that class under this id or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView itemKeycardAutoloadSettingsRecyclerview;

  /**
   * Not searched for: bind assigns the cast root, so this field and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout itemKeycardAutoloadSubmenu;

  private KeycardPanelSubmenuAutoloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemKeycardAutoloadBack,
      @NonNull RecyclerView itemKeycardAutoloadSettingsRecyclerview,
      @NonNull LinearLayout itemKeycardAutoloadSubmenu) {
    this.rootView = rootView;
    this.itemKeycardAutoloadBack = itemKeycardAutoloadBack;
    this.itemKeycardAutoloadSettingsRecyclerview = itemKeycardAutoloadSettingsRecyclerview;
    this.itemKeycardAutoloadSubmenu = itemKeycardAutoloadSubmenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeycardPanelSubmenuAutoloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeycardPanelSubmenuAutoloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so inflate returns the new root rather than the parent. The
    // parent is passed only for LayoutParams.
    View root = inflater.inflate(R.layout.keycard_panel_submenu_autoload, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeycardPanelSubmenuAutoloadBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The back item is searched first. If it is absent, id keeps R.id.item_keycard_autoload_back
      // and the RecyclerView is never looked up.
      id = R.id.item_keycard_autoload_back;
      TextView itemKeycardAutoloadBack = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardAutoloadBack == null) {
        break missingId;
      }

      id = R.id.item_keycard_autoload_settings_recyclerview;
      RecyclerView itemKeycardAutoloadSettingsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardAutoloadSettingsRecyclerview == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a wrong root type surfaces
      // here as ClassCastException.
      LinearLayout itemKeycardAutoloadSubmenu = (LinearLayout) rootView;

      return new KeycardPanelSubmenuAutoloadBinding((LinearLayout) rootView,
          itemKeycardAutoloadBack, itemKeycardAutoloadSettingsRecyclerview,
          itemKeycardAutoloadSubmenu);
    }
    // Reached only through a break. getResourceName turns the id into package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
