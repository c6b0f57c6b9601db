/*
 * Binds the activity_pass_selection layout to typed fields so callers reach its views without
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up four required descendants by id, casts the root to LinearLayout and builds an immutable
 * holder whose getRoot returns that root. If a view is absent, binding stops with a
 * NullPointerException naming the first missing id.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * {@link ViewBinding} implementation for activity_pass_selection.xml.
 */
public final class ActivityPassSelectionBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView purchasePassNoResultsMsg;

  @NonNull
  public final RecyclerView recyclerviewPassCategories;

  /**
   * Private, so every instance comes from bind and only after all four lookups have succeeded.
   */
  private ActivityPassSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView,
      @NonNull TextView purchasePassNoResultsMsg,
      @NonNull RecyclerView recyclerviewPassCategories) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.purchasePassNoResultsMsg = purchasePassNoResultsMsg;
    this.recyclerviewPassCategories = recyclerviewPassCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with a false flag gives a detached root, and LayoutInflater then builds no
    // layout params from the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so parent only supplies layout params here; the explicit addView
    // below does any attaching, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pass_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, skipping the return, so the code after the block runs only on failure.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.purchase_pass_no_results_msg;
      TextView purchasePassNoResultsMsg = ViewBindings.findChildViewById(rootView, id);
      if (purchasePassNoResultsMsg == null) {
        break missingId;
      }

      id = R.id.recyclerview_pass_categories;
      RecyclerView recyclerviewPassCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPassCategories == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after
      // every child was found.
      return new ActivityPassSelectionBinding((LinearLayout) rootView, progressBar, progressView,
          purchasePassNoResultsMsg, recyclerviewPassCategories);
    }
    // Turns the numeric id into its package:type/name resource name for the message; when several
    // views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
