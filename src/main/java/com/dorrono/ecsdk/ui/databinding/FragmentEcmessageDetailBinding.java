/*
 * Binds a RelativeLayout-rooted layout to thirty-five typed child views: fourteen LinearLayouts,
 * nine TextViews, eight ImageViews, two FrameLayouts, one RecyclerView and one Button.
 * Construction runs one way. An inflate overload builds the tree from the layout resource, and
 * bind resolves every child by id in a fixed order. Only when all children are present does the
 * private constructor copy them into public final fields. If any lookup fails, bind throws instead
 * of returning, so no partly filled binding can exist. After that the object is a plain holder
 * that adds no behaviour beyond getRoot.
 */
package com.dorrono.ecsdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.ecsdk.ui.R;

public final class FragmentEcmessageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The eight sections from accuracy through sender each keep three fields in the same order: a
   * LinearLayout container, an ImageView and a TextView. A new section added this way needs a
   * field, a constructor parameter, a lookup and a constructor argument, all in matching
   * positions.
   */
  @NonNull
  public final LinearLayout detailAccuracyContainer;

  @NonNull
  public final ImageView detailAccuracyIcon;

  @NonNull
  public final TextView detailAccuracyText;

  @NonNull
  public final LinearLayout detailDateContainer;

  @NonNull
  public final ImageView detailDateIcon;

  @NonNull
  public final TextView detailDateText;

  @NonNull
  public final LinearLayout detailExpiresContainer;

  @NonNull
  public final ImageView detailExpiresIcon;

  @NonNull
  public final TextView detailExpiresText;

  /**
   * The only RecyclerView in the binding; nothing here gives it an adapter or layout manager, so
   * it shows no items until the code using the binding sets those.
   */
  @NonNull
  public final RecyclerView detailImageContainer;

  @NonNull
  public final LinearLayout detailMessageContainer;

  @NonNull
  public final ImageView detailMessageIcon;

  @NonNull
  public final TextView detailMessageText;

  @NonNull
  public final LinearLayout detailOrganizationContainer;

  @NonNull
  public final ImageView detailOrganizationIcon;

  @NonNull
  public final TextView detailOrganizationText;

  @NonNull
  public final LinearLayout detailReportLocationContainer;

  @NonNull
  public final ImageView detailReportLocationIcon;

  @NonNull
  public final TextView detailReportLocationText;

  @NonNull
  public final LinearLayout detailReportTypeContainer;

  @NonNull
  public final ImageView detailReportTypeIcon;

  @NonNull
  public final TextView detailReportTypeText;

  @NonNull
  public final LinearLayout detailSenderContainer;

  @NonNull
  public final ImageView detailSenderIcon;

  @NonNull
  public final TextView detailSenderText;

  /**
   * A TextView with no matching container or icon field, unlike the sections above.
   */
  @NonNull
  public final TextView detailTitleText;

  @NonNull
  public final LinearLayout dividerView;

  /**
   * mapContainer and mapOuterContainer share the FrameLayout type, so only their positions in the
   * constructor and in bind keep them apart.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout mapOuterContainer;

  @NonNull
  public final LinearLayout mediaMapContainer;

  @NonNull
  public final LinearLayout messageDividerView;

  @NonNull
  public final LinearLayout messageInfoContainer;

  @NonNull
  public final LinearLayout messageMessageContainer;

  @NonNull
  public final LinearLayout messageTitleContainer;

  /**
   * The single Button, and the last view that bind checks; its id is reported only when every
   * earlier lookup succeeded.
   */
  @NonNull
  public final Button openMapButton;

  /**
   * Private, so bind is the only way to get an instance. Many parameters share a type: fourteen
   * LinearLayouts, nine TextViews and eight ImageViews. The compiler therefore cannot catch two
   * same-typed arguments being swapped. The assignments below and the call at the end of bind must
   * follow the parameter list's order.
   */
  private FragmentEcmessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailAccuracyContainer, @NonNull ImageView detailAccuracyIcon,
      @NonNull TextView detailAccuracyText, @NonNull LinearLayout detailDateContainer,
      @NonNull ImageView detailDateIcon, @NonNull TextView detailDateText,
      @NonNull LinearLayout detailExpiresContainer, @NonNull ImageView detailExpiresIcon,
      @NonNull TextView detailExpiresText, @NonNull RecyclerView detailImageContainer,
      @NonNull LinearLayout detailMessageContainer, @NonNull ImageView detailMessageIcon,
      @NonNull TextView detailMessageText, @NonNull LinearLayout detailOrganizationContainer,
      @NonNull ImageView detailOrganizationIcon, @NonNull TextView detailOrganizationText,
      @NonNull LinearLayout detailReportLocationContainer,
      @NonNull ImageView detailReportLocationIcon, @NonNull TextView detailReportLocationText,
      @NonNull LinearLayout detailReportTypeContainer, @NonNull ImageView detailReportTypeIcon,
      @NonNull TextView detailReportTypeText, @NonNull LinearLayout detailSenderContainer,
      @NonNull ImageView detailSenderIcon, @NonNull TextView detailSenderText,
      @NonNull TextView detailTitleText, @NonNull LinearLayout dividerView,
      @NonNull FrameLayout mapContainer, @NonNull FrameLayout mapOuterContainer,
      @NonNull LinearLayout mediaMapContainer, @NonNull LinearLayout messageDividerView,
      @NonNull LinearLayout messageInfoContainer, @NonNull LinearLayout messageMessageContainer,
      @NonNull LinearLayout messageTitleContainer, @NonNull Button openMapButton) {
    this.rootView = rootView;
    this.detailAccuracyContainer = detailAccuracyContainer;
    this.detailAccuracyIcon = detailAccuracyIcon;
    this.detailAccuracyText = detailAccuracyText;
    this.detailDateContainer = detailDateContainer;
    this.detailDateIcon = detailDateIcon;
    this.detailDateText = detailDateText;
    this.detailExpiresContainer = detailExpiresContainer;
    this.detailExpiresIcon = detailExpiresIcon;
    this.detailExpiresText = detailExpiresText;
    this.detailImageContainer = detailImageContainer;
    this.detailMessageContainer = detailMessageContainer;
    this.detailMessageIcon = detailMessageIcon;
    this.detailMessageText = detailMessageText;
    this.detailOrganizationContainer = detailOrganizationContainer;
    this.detailOrganizationIcon = detailOrganizationIcon;
    this.detailOrganizationText = detailOrganizationText;
    this.detailReportLocationContainer = detailReportLocationContainer;
    this.detailReportLocationIcon = detailReportLocationIcon;
    this.detailReportLocationText = detailReportLocationText;
    this.detailReportTypeContainer = detailReportTypeContainer;
    this.detailReportTypeIcon = detailReportTypeIcon;
    this.detailReportTypeText = detailReportTypeText;
    this.detailSenderContainer = detailSenderContainer;
    this.detailSenderIcon = detailSenderIcon;
    this.detailSenderText = detailSenderText;
    this.detailTitleText = detailTitleText;
    this.dividerView = dividerView;
    this.mapContainer = mapContainer;
    this.mapOuterContainer = mapOuterContainer;
    this.mediaMapContainer = mediaMapContainer;
    this.messageDividerView = messageDividerView;
    this.messageInfoContainer = messageInfoContainer;
    this.messageMessageContainer = messageMessageContainer;
    this.messageTitleContainer = messageTitleContainer;
    this.openMapButton = openMapButton;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers can use
   * the root as that layout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the root element are not turned into
   * LayoutParams, and the caller must add the root to a container itself.
   */
  @NonNull
  public static FragmentEcmessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcmessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; parent, when given, only supplies layout params. The attach
    // happens explicitly on the next lines, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ecmessage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view, whether or not it came from inflate; the view must be a RelativeLayout that
   * has every listed id among its descendants.
   */
  @NonNull
  public static FragmentEcmessageDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order, and the first missing view ends the search, so later views are
    // never looked up. For example, with detail_date_icon and open_map_button both absent, the
    // error names detail_date_icon, the fifth lookup, and never reaches open_map_button, the
    // thirty-fifth.
    missingId: {
      id = R.id.detail_accuracy_container;
      // findChildViewById searches below rootView, not rootView itself. Its result is assigned to
      // the declared type without a check, so an id carried by a view of another class fails here
      // with ClassCastException rather than with the missing-view exception.
      LinearLayout detailAccuracyContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailAccuracyContainer == null) {
        break missingId;
      }

      id = R.id.detail_accuracy_icon;
      ImageView detailAccuracyIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailAccuracyIcon == null) {
        break missingId;
      }

      id = R.id.detail_accuracy_text;
      TextView detailAccuracyText = ViewBindings.findChildViewById(rootView, id);
      if (detailAccuracyText == null) {
        break missingId;
      }

      id = R.id.detail_date_container;
      LinearLayout detailDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailDateContainer == null) {
        break missingId;
      }

      id = R.id.detail_date_icon;
      ImageView detailDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailDateIcon == null) {
        break missingId;
      }

      id = R.id.detail_date_text;
      TextView detailDateText = ViewBindings.findChildViewById(rootView, id);
      if (detailDateText == null) {
        break missingId;
      }

      id = R.id.detail_expires_container;
      LinearLayout detailExpiresContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailExpiresContainer == null) {
        break missingId;
      }

      id = R.id.detail_expires_icon;
      ImageView detailExpiresIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailExpiresIcon == null) {
        break missingId;
      }

      id = R.id.detail_expires_text;
      TextView detailExpiresText = ViewBindings.findChildViewById(rootView, id);
      if (detailExpiresText == null) {
        break missingId;
      }

      // Only the RecyclerView's presence is checked; the binding sets nothing on it, so an empty
      // list still passes.
      id = R.id.detail_image_container;
      RecyclerView detailImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailImageContainer == null) {
        break missingId;
      }

      id = R.id.detail_message_container;
      LinearLayout detailMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailMessageContainer == null) {
        break missingId;
      }

      id = R.id.detail_message_icon;
      ImageView detailMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailMessageIcon == null) {
        break missingId;
      }

      id = R.id.detail_message_text;
      TextView detailMessageText = ViewBindings.findChildViewById(rootView, id);
      if (detailMessageText == null) {
        break missingId;
      }

      id = R.id.detail_organization_container;
      LinearLayout detailOrganizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailOrganizationContainer == null) {
        break missingId;
      }

      id = R.id.detail_organization_icon;
      ImageView detailOrganizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailOrganizationIcon == null) {
        break missingId;
      }

      id = R.id.detail_organization_text;
      TextView detailOrganizationText = ViewBindings.findChildViewById(rootView, id);
      if (detailOrganizationText == null) {
        break missingId;
      }

      id = R.id.detail_report_location_container;
      LinearLayout detailReportLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailReportLocationContainer == null) {
        break missingId;
      }

      id = R.id.detail_report_location_icon;
      ImageView detailReportLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailReportLocationIcon == null) {
        break missingId;
      }

      id = R.id.detail_report_location_text;
      TextView detailReportLocationText = ViewBindings.findChildViewById(rootView, id);
      if (detailReportLocationText == null) {
        break missingId;
      }

      id = R.id.detail_report_type_container;
      LinearLayout detailReportTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailReportTypeContainer == null) {
        break missingId;
      }

      id = R.id.detail_report_type_icon;
      ImageView detailReportTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailReportTypeIcon == null) {
        break missingId;
      }

      id = R.id.detail_report_type_text;
      TextView detailReportTypeText = ViewBindings.findChildViewById(rootView, id);
      if (detailReportTypeText == null) {
        break missingId;
      }

      id = R.id.detail_sender_container;
      LinearLayout detailSenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailSenderContainer == null) {
        break missingId;
      }

      id = R.id.detail_sender_icon;
      ImageView detailSenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailSenderIcon == null) {
        break missingId;
      }

      id = R.id.detail_sender_text;
      TextView detailSenderText = ViewBindings.findChildViewById(rootView, id);
      if (detailSenderText == null) {
        break missingId;
      }

      // The title is checked after all eight sections, so a layout missing both a section view and
      // the title reports the section view.
      id = R.id.detail_title_text;
      TextView detailTitleText = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleText == null) {
        break missingId;
      }

      // dividerView and messageDividerView, which is checked later, are both LinearLayouts; only
      // their distinct ids keep the two lookups apart.
      id = R.id.dividerView;
      LinearLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // A failure here means all twenty-seven earlier views were found, since any earlier failed
      // check would already have left the block.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_outer_container;
      FrameLayout mapOuterContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapOuterContainer == null) {
        break missingId;
      }

      id = R.id.media_map_container;
      LinearLayout mediaMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaMapContainer == null) {
        break missingId;
      }

      id = R.id.messageDividerView;
      LinearLayout messageDividerView = ViewBindings.findChildViewById(rootView, id);
      if (messageDividerView == null) {
        break missingId;
      }

      id = R.id.message_info_container;
      LinearLayout messageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInfoContainer == null) {
        break missingId;
      }

      id = R.id.message_message_container;
      LinearLayout messageMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageMessageContainer == null) {
        break missingId;
      }

      id = R.id.message_title_container;
      LinearLayout messageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleContainer == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means every one of the thirty-five ids
      // resolved to a view of the expected type.
      id = R.id.open_map_button;
      Button openMapButton = ViewBindings.findChildViewById(rootView, id);
      if (openMapButton == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout, and it is checked only after all
      // lookups, so a wrong root type still fails here. The argument list must follow the
      // constructor's parameter order exactly.
      return new FragmentEcmessageDetailBinding((RelativeLayout) rootView, detailAccuracyContainer,
          detailAccuracyIcon, detailAccuracyText, detailDateContainer, detailDateIcon, detailDateText,
          detailExpiresContainer, detailExpiresIcon, detailExpiresText, detailImageContainer,
          detailMessageContainer, detailMessageIcon, detailMessageText, detailOrganizationContainer,
          detailOrganizationIcon, detailOrganizationText, detailReportLocationContainer,
          detailReportLocationIcon, detailReportLocationText, detailReportTypeContainer,
          detailReportTypeIcon, detailReportTypeText, detailSenderContainer, detailSenderIcon,
          detailSenderText, detailTitleText, dividerView, mapContainer, mapOuterContainer,
          mediaMapContainer, messageDividerView, messageInfoContainer, messageMessageContainer,
          messageTitleContainer, openMapButton);
    }
    // Only reachable through a break; getResourceName converts the numeric id into its
    // package:type/name string so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
