/*
 * Binds the item_pass_category layout: a heading text view and a nested RecyclerView that sits
 * beneath it in the same LinearLayout row. Both inflate overloads funnel into bind. bind looks up
 * the heading first and then the list, and either constructs the binding or throws with the first
 * missing id's resource name. Nothing is configured on the nested list here; callers receive the
 * bare view.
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

public final class ItemPassCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPassCategory;

  /**
   * Nested list for the category's passes. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerviewPurchaseablePasses;

  /**
   * Private, so construction happens only inside bind after both references are known to be
   * non-null.
   */
  private ItemPassCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPassCategory,
      @NonNull RecyclerView recyclerviewPurchaseablePasses) {
    this.rootView = rootView;
    this.itemPassCategory = itemPassCategory;
    this.recyclerviewPurchaseablePasses = recyclerviewPurchaseablePasses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately lets the parent supply
    // layout params even when the view is not attached. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_pass_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_pass_category;
      // The assignment casts to the app's TextView type, so a view with this id of another class
      // throws ClassCastException instead of breaking out as missing.
      TextView itemPassCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemPassCategory == null) {
        break missingId;
      }

      // id is updated before the lookup, so a missing list is reported by its own name rather than
      // the heading's.
      id = R.id.recyclerview_purchaseable_passes;
      RecyclerView recyclerviewPurchaseablePasses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPurchaseablePasses == null) {
        break missingId;
      }

      // Requires rootView itself to be a LinearLayout, or the cast throws.
      return new ItemPassCategoryBinding((LinearLayout) rootView, itemPassCategory,
          recyclerviewPurchaseablePasses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
