/*
 * Binds the transit view layout, which has a progress overlay, a reset control, three line pickers
 * with a header, a top bar and a map button, all under a FrameLayout root. inflate loads the
 * layout and passes the root to bind. bind resolves eight children in order and throws on the
 * first that is missing. The private constructor runs only with every view found, so each public
 * field is non-null.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentTransitviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView transitviewLinePickerFirst;

  @NonNull
  public final TextView transitviewLinePickerSecond;

  @NonNull
  public final TextView transitviewLinePickerThird;

  @NonNull
  public final TextView transitviewPickerHeaderText;

  @NonNull
  public final LinearLayout transitviewTop;

  @NonNull
  public final Button viewMap;

  /**
   * Private, so every instance is built by bind with all eight views already confirmed.
   */
  private FragmentTransitviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressView, @NonNull TextView resetButton,
      @NonNull TextView transitviewLinePickerFirst,
      @NonNull TextView transitviewLinePickerSecond,
      @NonNull TextView transitviewLinePickerThird,
      @NonNull TextView transitviewPickerHeaderText, @NonNull LinearLayout transitviewTop,
      @NonNull Button viewMap) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.resetButton = resetButton;
    this.transitviewLinePickerFirst = transitviewLinePickerFirst;
    this.transitviewLinePickerSecond = transitviewLinePickerSecond;
    this.transitviewLinePickerThird = transitviewLinePickerThird;
    this.transitviewPickerHeaderText = transitviewPickerHeaderText;
    this.transitviewTop = transitviewTop;
    this.viewMap = viewMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransitviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransitviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so any parent is used only for layout params. The addView below attaches,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transitview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransitviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.progress_view;
      // The root is also a FrameLayout, but findChildViewById searches only below it. So
      // progress_view must be a descendant, not the root itself.
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.transitview_line_picker_first;
      TextView transitviewLinePickerFirst = ViewBindings.findChildViewById(rootView, id);
      if (transitviewLinePickerFirst == null) {
        break missingId;
      }

      id = R.id.transitview_line_picker_second;
      TextView transitviewLinePickerSecond = ViewBindings.findChildViewById(rootView, id);
      if (transitviewLinePickerSecond == null) {
        break missingId;
      }

      id = R.id.transitview_line_picker_third;
      TextView transitviewLinePickerThird = ViewBindings.findChildViewById(rootView, id);
      if (transitviewLinePickerThird == null) {
        break missingId;
      }

      id = R.id.transitview_picker_header_text;
      TextView transitviewPickerHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (transitviewPickerHeaderText == null) {
        break missingId;
      }

      id = R.id.transitview_top;
      LinearLayout transitviewTop = ViewBindings.findChildViewById(rootView, id);
      if (transitviewTop == null) {
        break missingId;
      }

      id = R.id.view_map;
      // Assigning the generic result to Button means a view with this id of another class fails
      // with a ClassCastException.
      Button viewMap = ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new FragmentTransitviewBinding((FrameLayout) rootView, progressView, resetButton,
          transitviewLinePickerFirst, transitviewLinePickerSecond, transitviewLinePickerThird,
          transitviewPickerHeaderText, transitviewTop, viewMap);
    }
    // Lookups stop at the first gap. For example, if transitview_line_picker_second is missing,
    // the first three views were found, and the report names only that picker, never reaching the
    // header, top bar or map button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
