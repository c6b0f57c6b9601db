/*
 * Wraps the row_sound_settings layout, whose root element is a RelativeLayout exposed both through
 * getRoot and as mainLayout. It also exposes two required image views and one required text view.
 * inflate builds the tree, optionally attaches it, and passes the root to bind. bind casts the
 * root first and then looks up the children in order, throwing at the first one it cannot find.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class RowSoundSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView soundListImg;

  @NonNull
  public final ImageView soundListImg2;

  @NonNull
  public final TextView soundListTv;

  private RowSoundSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView soundListImg,
      @NonNull ImageView soundListImg2, @NonNull TextView soundListTv) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.soundListImg = soundListImg;
    this.soundListImg2 = soundListImg2;
    this.soundListTv = soundListTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSoundSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSoundSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes parent supply only layout params; a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_sound_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSoundSettingsBinding bind(@NonNull View rootView) {
    // Assigned only by the three lookups, so it always names the view that failed when the block
    // is left early.
    int id;
    missingId: {
      // Runs before any id is assigned and cannot break to the throw; a root that is not a
      // RelativeLayout fails here with ClassCastException instead of the named-view message.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // The ids are used exactly as spelled (sound_list_Img, sound_list_Img2, sound_list_tv),
      // including the mixed case.
      id = R.id.sound_list_Img;
      ImageView soundListImg = ViewBindings.findChildViewById(rootView, id);
      // Each null result skips the constructor and goes to the throw; because checks run in order,
      // only the first absent view is reported.
      if (soundListImg == null) {
        break missingId;
      }

      id = R.id.sound_list_Img2;
      ImageView soundListImg2 = ViewBindings.findChildViewById(rootView, id);
      if (soundListImg2 == null) {
        break missingId;
      }

      id = R.id.sound_list_tv;
      TextView soundListTv = ViewBindings.findChildViewById(rootView, id);
      if (soundListTv == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as mainLayout, so both fields refer to one object.
      return new RowSoundSettingsBinding((RelativeLayout) rootView, mainLayout, soundListImg,
          soundListImg2, soundListTv);
    }
    // Turns the numeric id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
