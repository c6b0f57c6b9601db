/*
 * Binds the item_submenu_autoload_settings layout, a LinearLayout root holding a single text view
 * for a settings entry. Both inflate overloads lead into bind, which is also usable on an existing
 * view. bind searches only for the text view. It takes the container directly from the root, so
 * getRoot and itemSubmenuAutoloadSettingsContainer return the same LinearLayout.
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

public final class ItemSubmenuAutoloadSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSubmenuAutoloadSettings;

  /**
   * Same object as rootView. Click handling or visibility set through this field affects the whole
   * item.
   */
  @NonNull
  public final LinearLayout itemSubmenuAutoloadSettingsContainer;

  /**
   * Private, so instances come only from bind after the text lookup succeeds.
   */
  private ItemSubmenuAutoloadSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSubmenuAutoloadSettings,
      @NonNull LinearLayout itemSubmenuAutoloadSettingsContainer) {
    this.rootView = rootView;
    this.itemSubmenuAutoloadSettings = itemSubmenuAutoloadSettings;
    this.itemSubmenuAutoloadSettingsContainer = itemSubmenuAutoloadSettingsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmenuAutoloadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmenuAutoloadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens in the addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_submenu_autoload_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmenuAutoloadSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_submenu_autoload_settings;
      // The assignment casts to the app's TextView type, so a view with this id but another class
      // throws rather than being reported missing.
      TextView itemSubmenuAutoloadSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemSubmenuAutoloadSettings == null) {
        break missingId;
      }

      // The container id sits on the root element, so no child search is done. This step cannot
      // break out, but the cast throws if the root is not a LinearLayout.
      LinearLayout itemSubmenuAutoloadSettingsContainer = (LinearLayout) rootView;

      return new ItemSubmenuAutoloadSettingsBinding((LinearLayout) rootView,
          itemSubmenuAutoloadSettings, itemSubmenuAutoloadSettingsContainer);
    }
    // Only the text-view lookup can reach this point, so the message always carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
