/*
 * Binds the activity_topic_select layout: a LinearLayoutCompat root holding a fragment container
 * and a header TextView. bind looks up both children and returns a binding only if both exist. The
 * inflate overloads create the tree and always go through bind.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityTopicSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FragmentContainerView topicsFragment;

  @NonNull
  public final TextView topicsHeaderTv;

  private ActivityTopicSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FragmentContainerView topicsFragment, @NonNull TextView topicsHeaderTv) {
    this.rootView = rootView;
    this.topicsFragment = topicsFragment;
    this.topicsHeaderTv = topicsHeaderTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true, parent must be non-null,
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_topic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // topics_fragment is checked before topics_header_tv, so when both are absent the message
    // names topics_fragment.
    missingId: {
      id = R.id.topics_fragment;
      FragmentContainerView topicsFragment = ViewBindings.findChildViewById(rootView, id);
      if (topicsFragment == null) {
        break missingId;
      }

      id = R.id.topics_header_tv;
      TextView topicsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (topicsHeaderTv == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayoutCompat throws
      // ClassCastException only after both children were found. The FragmentContainerView is only
      // stored; no fragment is touched here.
      return new ActivityTopicSelectBinding((LinearLayoutCompat) rootView, topicsFragment,
          topicsHeaderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
