/*
 * Binds the trip history layout's views to typed fields: the see-more text, a progress bar and its
 * frame, the list, a keycard spinner and two message labels. Both inflate overloads build the view
 * tree and delegate to bind. bind looks up the seven views one by one and either returns a holder
 * with final fields or throws an exception naming the first absent id. getRoot returns the
 * LinearLayout at the top of the layout, which bind obtains by casting the root it was given.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * A view binding for the `activity_trip_history.xml` layout file.
 */
public final class ActivityTripHistoryBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type before building the holder.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the app's own TextView type, so callers get that class's methods rather than a
   * Button's.
   */
  @NonNull
  public final TextView buttonSeeMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewTripHistory;

  @NonNull
  public final Spinner spinnerKeycard;

  @NonNull
  public final TextView tripHistoryFiltersApplied;

  @NonNull
  public final TextView tripHistoryNoResultsMsg;

  /**
   * Held as a FrameLayout separate from progressBar; bind finds each under its own id, so both
   * must exist in the layout.
   */
  @NonNull
  public final FrameLayout tripHistoryProgressView;

  /**
   * Private so instances are made only by bind after each of the seven lookups has returned
   * non-null.
   */
  private ActivityTripHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSeeMore, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerviewTripHistory, @NonNull Spinner spinnerKeycard,
      @NonNull TextView tripHistoryFiltersApplied, @NonNull TextView tripHistoryNoResultsMsg,
      @NonNull FrameLayout tripHistoryProgressView) {
    this.rootView = rootView;
    this.buttonSeeMore = buttonSeeMore;
    this.progressBar = progressBar;
    this.recyclerviewTripHistory = recyclerviewTripHistory;
    this.spinnerKeycard = spinnerKeycard;
    this.tripHistoryFiltersApplied = tripHistoryFiltersApplied;
    this.tripHistoryNoResultsMsg = tripHistoryNoResultsMsg;
    this.tripHistoryProgressView = tripHistoryProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false; the manual addView
    // below attaches the root when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_trip_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, and the
    // code after the block runs only then. For example, if spinner_keycard is absent, the first
    // three lookups succeed, id is R.id.spinner_keycard, and the last three are skipped.
    missingId: {
      id = R.id.button_see_more;
      TextView buttonSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeMore == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_trip_history;
      RecyclerView recyclerviewTripHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTripHistory == null) {
        break missingId;
      }

      id = R.id.spinner_keycard;
      Spinner spinnerKeycard = ViewBindings.findChildViewById(rootView, id);
      if (spinnerKeycard == null) {
        break missingId;
      }

      id = R.id.trip_history_filters_applied;
      TextView tripHistoryFiltersApplied = ViewBindings.findChildViewById(rootView, id);
      if (tripHistoryFiltersApplied == null) {
        break missingId;
      }

      id = R.id.trip_history_no_results_msg;
      TextView tripHistoryNoResultsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tripHistoryNoResultsMsg == null) {
        break missingId;
      }

      id = R.id.trip_history_progress_view;
      FrameLayout tripHistoryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (tripHistoryProgressView == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a root of another type fails with
      // ClassCastException only once all seven views are found.
      return new ActivityTripHistoryBinding((LinearLayout) rootView, buttonSeeMore, progressBar,
          recyclerviewTripHistory, spinnerKeycard, tripHistoryFiltersApplied,
          tripHistoryNoResultsMsg, tripHistoryProgressView);
    }
    // getResourceName turns the failing id into its package:type/entry name, giving a readable
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
