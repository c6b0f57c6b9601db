/*
 * Binds a layout whose root is a FrameLayout to seven typed child views: three ImageViews, two
 * AppCompatTextViews and two LinearLayouts. The inflate overloads produce the view tree from the
 * layout resource and defer to bind. bind checks every child in a fixed order before constructing
 * the binding, so an instance only exists when all seven were found. A caller holding one can read
 * its fields without null checks.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcjumpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icOrgSelectChevron;

  @NonNull
  public final AppCompatTextView jumpAppNameTv;

  @NonNull
  public final ImageView jumpBackgroundIv;

  @NonNull
  public final ImageView jumpBadgeIv;

  @NonNull
  public final LinearLayout jumpBannerBgLl;

  @NonNull
  public final LinearLayout jumpSelectedOrgContainer;

  @NonNull
  public final AppCompatTextView jumpSelectedOrgTv;

  /**
   * Private, so instances only come from bind; since several parameters share a type, a call with
   * two ImageViews or two LinearLayouts swapped would still compile and silently bind the wrong
   * views.
   */
  private FragmentEcjumpBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icOrgSelectChevron, @NonNull AppCompatTextView jumpAppNameTv,
      @NonNull ImageView jumpBackgroundIv, @NonNull ImageView jumpBadgeIv,
      @NonNull LinearLayout jumpBannerBgLl, @NonNull LinearLayout jumpSelectedOrgContainer,
      @NonNull AppCompatTextView jumpSelectedOrgTv) {
    this.rootView = rootView;
    this.icOrgSelectChevron = icOrgSelectChevron;
    this.jumpAppNameTv = jumpAppNameTv;
    this.jumpBackgroundIv = jumpBackgroundIv;
    this.jumpBadgeIv = jumpBadgeIv;
    this.jumpBannerBgLl = jumpBannerBgLl;
    this.jumpSelectedOrgContainer = jumpSelectedOrgContainer;
    this.jumpSelectedOrgTv = jumpSelectedOrgTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcjumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcjumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated without attaching; if attaching is requested, it happens through
    // addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ecjump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcjumpBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ic_org_select_chevron;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
      // an id placed on the FrameLayout root would not satisfy this lookup.
      ImageView icOrgSelectChevron = ViewBindings.findChildViewById(rootView, id);
      if (icOrgSelectChevron == null) {
        break missingId;
      }

      id = R.id.jump_app_name_tv;
      AppCompatTextView jumpAppNameTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpAppNameTv == null) {
        break missingId;
      }

      id = R.id.jump_background_iv;
      ImageView jumpBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (jumpBackgroundIv == null) {
        break missingId;
      }

      id = R.id.jump_badge_iv;
      ImageView jumpBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (jumpBadgeIv == null) {
        break missingId;
      }

      id = R.id.jump_banner_bg_ll;
      LinearLayout jumpBannerBgLl = ViewBindings.findChildViewById(rootView, id);
      if (jumpBannerBgLl == null) {
        break missingId;
      }

      id = R.id.jump_selected_org_container;
      LinearLayout jumpSelectedOrgContainer = ViewBindings.findChildViewById(rootView, id);
      if (jumpSelectedOrgContainer == null) {
        break missingId;
      }

      id = R.id.jump_selected_org_tv;
      AppCompatTextView jumpSelectedOrgTv = ViewBindings.findChildViewById(rootView, id);
      if (jumpSelectedOrgTv == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other root type fails
      // here with ClassCastException, even after all seven lookups succeeded.
      return new FragmentEcjumpBinding((FrameLayout) rootView, icOrgSelectChevron, jumpAppNameTv,
          jumpBackgroundIv, jumpBadgeIv, jumpBannerBgLl, jumpSelectedOrgContainer,
          jumpSelectedOrgTv);
    }
    // Reached only by a break, with id holding the resource that was assigned last, which is the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
