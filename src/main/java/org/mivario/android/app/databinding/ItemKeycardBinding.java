/*
 * Wraps the item_keycard layout in one object with a field per view. The layout has a LinearLayout
 * root holding an expanding container, action and detail rows, several text controls, an expand
 * image and a RecyclerView of balances. inflate builds the view tree and hands it to bind, which
 * resolves eleven children by ID in a fixed order and then builds the binding. itemKeycardRootview
 * is not looked up; it is the root itself, so it and getRoot return the same view. If any lookup
 * comes back empty, binding stops with a NullPointerException naming that resource.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemKeycardBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot, and the same object that bind stores in
   * itemKeycardRootview.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout itemExpandingContainer;

  @NonNull
  public final LinearLayout itemKeycardActions;

  @NonNull
  public final TextView itemKeycardAddBalance;

  @NonNull
  public final TextView itemKeycardAddProduct;

  @NonNull
  public final LinearLayout itemKeycardAutoloadSettings;

  @NonNull
  public final TextView itemKeycardCardOptions;

  @NonNull
  public final LinearLayout itemKeycardDetails;

  @NonNull
  public final ImageView itemKeycardExpandCard;

  @NonNull
  public final TextView itemKeycardName;

  /**
   * This is not a child view: bind assigns the root here, so code using this field acts on the
   * whole item.
   */
  @NonNull
  public final LinearLayout itemKeycardRootview;

  @NonNull
  public final TextView pinnedDividerTextView;

  @NonNull
  public final RecyclerView recyclerviewKeycardBalances;

  private ItemKeycardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemExpandingContainer,
      @NonNull LinearLayout itemKeycardActions, @NonNull TextView itemKeycardAddBalance,
      @NonNull TextView itemKeycardAddProduct, @NonNull LinearLayout itemKeycardAutoloadSettings,
      @NonNull TextView itemKeycardCardOptions, @NonNull LinearLayout itemKeycardDetails,
      @NonNull ImageView itemKeycardExpandCard, @NonNull TextView itemKeycardName,
      @NonNull LinearLayout itemKeycardRootview, @NonNull TextView pinnedDividerTextView,
      @NonNull RecyclerView recyclerviewKeycardBalances) {
    this.rootView = rootView;
    this.itemExpandingContainer = itemExpandingContainer;
    this.itemKeycardActions = itemKeycardActions;
    this.itemKeycardAddBalance = itemKeycardAddBalance;
    this.itemKeycardAddProduct = itemKeycardAddProduct;
    this.itemKeycardAutoloadSettings = itemKeycardAutoloadSettings;
    this.itemKeycardCardOptions = itemKeycardCardOptions;
    this.itemKeycardDetails = itemKeycardDetails;
    this.itemKeycardExpandCard = itemKeycardExpandCard;
    this.itemKeycardName = itemKeycardName;
    this.itemKeycardRootview = itemKeycardRootview;
    this.pinnedDividerTextView = pinnedDividerTextView;
    this.recyclerviewKeycardBalances = recyclerviewKeycardBalances;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeycardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached. Layout attributes on the root
    // that depend on a parent therefore get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under this method's control.
    // The inflater still uses parent to build layout params. If attachToParent is true while
    // parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_keycard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeycardBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id naming the child that was not
    // found. The search uses ViewBindings.findChildViewById, which looks through rootView's
    // descendants.
    missingId: {
      id = R.id.item_expanding_container;
      ConstraintLayout itemExpandingContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemExpandingContainer == null) {
        break missingId;
      }

      id = R.id.item_keycard_actions;
      LinearLayout itemKeycardActions = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardActions == null) {
        break missingId;
      }

      id = R.id.item_keycard_add_balance;
      TextView itemKeycardAddBalance = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardAddBalance == null) {
        break missingId;
      }

      id = R.id.item_keycard_add_product;
      TextView itemKeycardAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardAddProduct == null) {
        break missingId;
      }

      id = R.id.item_keycard_autoload_settings;
      LinearLayout itemKeycardAutoloadSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardAutoloadSettings == null) {
        break missingId;
      }

      id = R.id.item_keycard_card_options;
      TextView itemKeycardCardOptions = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardCardOptions == null) {
        break missingId;
      }

      id = R.id.item_keycard_details;
      LinearLayout itemKeycardDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardDetails == null) {
        break missingId;
      }

      id = R.id.item_keycard_expand_card;
      ImageView itemKeycardExpandCard = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardExpandCard == null) {
        break missingId;
      }

      id = R.id.item_keycard_name;
      TextView itemKeycardName = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardName == null) {
        break missingId;
      }

      // The root fills this field without a lookup, so id still holds item_keycard_name here. This
      // cast runs before the last two lookups. A root that is not a LinearLayout therefore throws
      // ClassCastException even if pinned_divider_text_view or recyclerview_keycard_balances is
      // also missing.
      LinearLayout itemKeycardRootview = (LinearLayout) rootView;

      id = R.id.pinned_divider_text_view;
      TextView pinnedDividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinnedDividerTextView == null) {
        break missingId;
      }

      id = R.id.recyclerview_keycard_balances;
      RecyclerView recyclerviewKeycardBalances = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewKeycardBalances == null) {
        break missingId;
      }

      // Every local is non-null at this point, which matches the @NonNull fields. The root is cast
      // a second time for the private rootView field.
      return new ItemKeycardBinding((LinearLayout) rootView, itemExpandingContainer,
          itemKeycardActions, itemKeycardAddBalance, itemKeycardAddProduct,
          itemKeycardAutoloadSettings, itemKeycardCardOptions, itemKeycardDetails,
          itemKeycardExpandCard, itemKeycardName, itemKeycardRootview, pinnedDividerTextView,
          recyclerviewKeycardBalances);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message. It needs the ID to exist in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
