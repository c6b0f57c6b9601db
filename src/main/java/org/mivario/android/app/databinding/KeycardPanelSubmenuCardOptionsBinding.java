/*
 * Binds the keycard_panel_submenu_card_options layout by holding its LinearLayout root and four
 * required TextView children in final fields. Both inflate overloads create the root and pass it
 * to bind, and bind can also be called on an existing view. bind searches the children in a fixed
 * order and throws NullPointerException naming the first missing id. Otherwise it returns a
 * binding whose last field, itemKeycardCardOptionsSubmenu, is the root itself.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class KeycardPanelSubmenuCardOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other three items, typed as the app's own TextView class, so the view under this id
   * must be that class or a subclass.
   */
  @NonNull
  public final TextView itemKeycardCardOptionsBack;

  @NonNull
  public final TextView itemKeycardCardOptionsChangePin;

  @NonNull
  public final TextView itemKeycardCardOptionsHotlist;

  @NonNull
  public final TextView itemKeycardCardOptionsRename;

  /**
   * Same object as rootView. bind takes it from the cast root, not from a search.
   */
  @NonNull
  public final LinearLayout itemKeycardCardOptionsSubmenu;

  /**
   * Private. Instances come only from bind, with arguments in the same order as its searches.
   */
  private KeycardPanelSubmenuCardOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemKeycardCardOptionsBack,
      @NonNull TextView itemKeycardCardOptionsChangePin,
      @NonNull TextView itemKeycardCardOptionsHotlist,
      @NonNull TextView itemKeycardCardOptionsRename,
      @NonNull LinearLayout itemKeycardCardOptionsSubmenu) {
    this.rootView = rootView;
    this.itemKeycardCardOptionsBack = itemKeycardCardOptionsBack;
    this.itemKeycardCardOptionsChangePin = itemKeycardCardOptionsChangePin;
    this.itemKeycardCardOptionsHotlist = itemKeycardCardOptionsHotlist;
    this.itemKeycardCardOptionsRename = itemKeycardCardOptionsRename;
    this.itemKeycardCardOptionsSubmenu = itemKeycardCardOptionsSubmenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeycardPanelSubmenuCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeycardPanelSubmenuCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be built. The manual addView below keeps the
    // returned view the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.keycard_panel_submenu_card_options, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeycardPanelSubmenuCardOptionsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Searches run back, change_pin, hotlist, rename. If back and change_pin exist but hotlist
      // does not, id ends as R.id.item_keycard_card_options_hotlist and rename is skipped.
      id = R.id.item_keycard_card_options_back;
      // A view of the wrong class under this id throws ClassCastException at this assignment. Only
      // an absent id reaches the null check.
      TextView itemKeycardCardOptionsBack = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardCardOptionsBack == null) {
        break missingId;
      }

      id = R.id.item_keycard_card_options_change_pin;
      TextView itemKeycardCardOptionsChangePin = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardCardOptionsChangePin == null) {
        break missingId;
      }

      id = R.id.item_keycard_card_options_hotlist;
      TextView itemKeycardCardOptionsHotlist = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardCardOptionsHotlist == null) {
        break missingId;
      }

      id = R.id.item_keycard_card_options_rename;
      TextView itemKeycardCardOptionsRename = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardCardOptionsRename == null) {
        break missingId;
      }

      // The root is cast after all four searches succeed, so a non-LinearLayout root fails here
      // rather than earlier.
      LinearLayout itemKeycardCardOptionsSubmenu = (LinearLayout) rootView;

      return new KeycardPanelSubmenuCardOptionsBinding((LinearLayout) rootView,
          itemKeycardCardOptionsBack, itemKeycardCardOptionsChangePin,
          itemKeycardCardOptionsHotlist, itemKeycardCardOptionsRename, itemKeycardCardOptionsSubmenu);
    }
    // getResourceName expands the kept id to package:id/name, so the exception message pinpoints
    // the first absent item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
