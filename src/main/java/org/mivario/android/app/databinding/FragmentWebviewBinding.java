/*
 * Binds the web-view layout: a FrameLayout root containing a ProgressBar, a FrameLayout named
 * progressView and a WebView. Inflation feeds bind, which resolves the three children in order.
 * bind stops at the first one that is absent and throws with that ID's resource name, so the
 * holder is built only when all three are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final WebView webContents;

  private FragmentWebviewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressView, @NonNull WebView webContents) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.webContents = webContents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order progress_bar, progress_view, web_contents; if both progress_bar
      // and web_contents are missing, only progress_bar is reported.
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

      id = R.id.web_contents;
      WebView webContents = ViewBindings.findChildViewById(rootView, id);
      if (webContents == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind expects the layout's outermost view to be one.
      return new FragmentWebviewBinding((FrameLayout) rootView, progressBar, progressView,
          webContents);
    }
    // Reached only through a break, when id holds the ID that findChildViewById returned null for;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
