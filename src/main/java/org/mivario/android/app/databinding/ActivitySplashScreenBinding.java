/*
 * Binds the splash-screen layout, a RelativeLayout that holds two required image views, into a
 * holder that does not change after construction. inflate builds R.layout.activity_splash_screen
 * and passes the tree to bind, which looks up each image id and throws NullPointerException naming
 * the first id it cannot find.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mivarioLogo;

  @NonNull
  public final ImageView splashImage;

  private ActivitySplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mivarioLogo, @NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.mivarioLogo = mivarioLogo;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The manual addView below keeps the returned root as
    // the inflated RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. mivario_logo is
    // checked first, so it is the one reported if both images are absent.
    missingId: {
      id = R.id.mivario_logo;
      ImageView mivarioLogo = ViewBindings.findChildViewById(rootView, id);
      if (mivarioLogo == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is detected only after both
      // children have been found.
      return new ActivitySplashScreenBinding((RelativeLayout) rootView, mivarioLogo, splashImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
