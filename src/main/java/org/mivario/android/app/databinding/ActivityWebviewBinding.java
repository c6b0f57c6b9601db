/*
 * Binds the web view layout's views to typed fields: a progress bar, its frame, the web contents
 * and the coordinator at the root. The inflate overloads build the tree and call bind. bind finds
 * three views by id and uses the root itself as the coordinator. Any missing id ends in an
 * exception naming it, and getRoot returns the same CoordinatorLayout as the coordinator field.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

/**
 * A view binding for the `activity_webview.xml` layout file.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  /**
   * The same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout systemStatusResultsCoordinator;

  @NonNull
  public final WebView webContents;

  private ActivityWebviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView,
      @NonNull CoordinatorLayout systemStatusResultsCoordinator, @NonNull WebView webContents) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.systemStatusResultsCoordinator = systemStatusResultsCoordinator;
    this.webContents = webContents;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only shapes the root's layout params; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in order and the first null breaks out, leaving id on that view. For example, a
    // missing progress_view leaves id as R.id.progress_view and skips web_contents.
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

      // Taken from the root with no lookup, so it cannot be missing; this cast runs before the
      // web_contents lookup, so a root of another type throws ClassCastException even when
      // web_contents is absent.
      CoordinatorLayout systemStatusResultsCoordinator = (CoordinatorLayout) rootView;

      id = R.id.web_contents;
      WebView webContents = ViewBindings.findChildViewById(rootView, id);
      if (webContents == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((CoordinatorLayout) rootView, progressBar, progressView,
          systemStatusResultsCoordinator, webContents);
    }
    // Reached only after a break; getResourceName gives the failing id as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
