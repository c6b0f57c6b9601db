/*
 * Gives typed access to the activity_eula layout. bind finds the disclaimer text, its scroll view,
 * two LinearLayouts and the start button under the RelativeLayout root, and the inflate overloads
 * build the tree and delegate to bind. A binding exists only when all five views were found, so
 * its final fields are all non-null. Otherwise bind throws, naming the first id it could not find.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class ActivityEulaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eulaDisclaimer;

  @NonNull
  public final ScrollView eulaScrollView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout startBtnBar;

  @NonNull
  public final Button startUsingButton;

  private ActivityEulaBinding(@NonNull RelativeLayout rootView, @NonNull TextView eulaDisclaimer,
      @NonNull ScrollView eulaScrollView, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout startBtnBar, @NonNull Button startUsingButton) {
    this.rootView = rootView;
    this.eulaDisclaimer = eulaDisclaimer;
    this.eulaScrollView = eulaScrollView;
    this.linearLayout1 = linearLayout1;
    this.startBtnBar = startBtnBar;
    this.startUsingButton = startUsingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root RelativeLayout gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching. Attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is eulaDisclaimer, eulaScrollView, linearLayout1, start_btn_bar, startUsingButton.
    // If only the button is absent, four lookups succeed and the fifth breaks with
    // startUsingButton in id.
    missingId: {
      id = R.id.eulaDisclaimer;
      TextView eulaDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (eulaDisclaimer == null) {
        break missingId;
      }

      id = R.id.eulaScrollView;
      ScrollView eulaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (eulaScrollView == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.start_btn_bar;
      LinearLayout startBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (startBtnBar == null) {
        break missingId;
      }

      id = R.id.startUsingButton;
      Button startUsingButton = ViewBindings.findChildViewById(rootView, id);
      if (startUsingButton == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a RelativeLayout throws
      // ClassCastException after every child lookup has succeeded.
      return new ActivityEulaBinding((RelativeLayout) rootView, eulaDisclaimer, eulaScrollView,
          linearLayout1, startBtnBar, startUsingButton);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
