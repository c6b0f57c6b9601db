/*
 * Shows the detail screen for one event (alert, message, report, trigger or chat) and reports the
 * loaded event to the host activity. onCreateView binds the views, then takes the event either as
 * a parcel from the arguments or by id from the local database through loadMessageFor and
 * loadMessage. Both paths end in loadMessageView, which notifies the host, runs the shared
 * configureForBase setup, media and map steps, and then the setup for the event's type. The host
 * must implement Callbacks, and every step reads the shared eventData field, so it must be set
 * before any configure method runs.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECMessageDetailMapsActivity;
import com.dorrono.ecsdk.ui.adapters.ECDetailMediaAdapter;
import com.dorrono.ecsdk.ui.adapters.ECReportMediaAdapter;
import com.dorrono.ecsdk.ui.databinding.FragmentEcmessageDetailBinding;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.ui.utility.CirclePageIndicatorDecoration;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECNotificationUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Also serves as an AdapterView item listener for media cells whose tag is an
 * ECDetailMediaAdapter.MediaHolder.
 */
public class ECMessageDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The event on screen. It is null until set from the arguments or loaded from the database,
     * and every configure method reads it.
     */
    public ECEventData eventData;
    /**
     * Zero means no id was given; loadMessage retries only while this is non-zero.
     */
    public int messageIdToLoad = 0;
    /**
     * Overwritten by loadMessageFor with the argument value, or with the same "alert" default when
     * the argument is absent.
     */
    public String messageTypeToLoad = "alert";
    LinearLayout mAccuracyContainer;
    TextView mAccuracyTextView;
    TextView mDateTextView;
    LinearLayout mExpiresContainer;
    TextView mExpiresTextView;
    TextView mMessageTextView;
    TextView mReportLocationTextView;
    LinearLayout mReportLocationContainer;
    TextView mReportTypeTextView;
    LinearLayout mReportTypeContainer;
    LinearLayout mSenderContainer;
    Marker currentLocationMarker;
    RecyclerView mImageRV;
    /**
     * Assigned only inside onMapReady, so it stays null until the map has loaded asynchronously.
     */
    GoogleMap mapView;
    LinearLayout mMessageContainer;
    FrameLayout mMapContainer;
    FrameLayout mMapOuterContainer;
    LinearLayout mMessageTitleContainer;
    TextView mTitleTextView;
    Location mLocation;
    TextView mSenderTextView;
    /**
     * Kept as a field so onDestroyView can unregister mAdapterDataObserver from it.
     */
    ECReportMediaAdapter mAdapter;
    ImageView mSenderIcon;
    LinearLayout mOrganizationContainer;
    TextView mOrganizationTextView;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentEcmessageDetailBinding binding;
    /**
     * Counts the database retries made by loadMessage; retrying stops once it reaches 3.
     */
    private int messageReloadCount = 0;

    /**
     * Starts as the no-op instance, so calls made before onAttach or after onDetach do nothing.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * One shared no-op implementation, used whenever no host activity is attached.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void messageDataLoaded(ECEventData eventData) {
        }
    };
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentEcmessageDetailBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        mAccuracyContainer = binding.detailAccuracyContainer;
        mAccuracyTextView = binding.detailAccuracyText;
        mDateTextView = binding.detailDateText;
        mExpiresContainer = binding.detailExpiresContainer;
        mExpiresTextView = binding.detailExpiresText;
        mReportLocationContainer = binding.detailReportLocationContainer;
        mReportLocationTextView = binding.detailReportLocationText;
        mReportTypeContainer = binding.detailReportTypeContainer;
        mReportTypeTextView = binding.detailReportTypeText;
        mSenderContainer = binding.detailSenderContainer;
        mSenderTextView = binding.detailSenderText;
        mOrganizationContainer = binding.detailOrganizationContainer;
        mOrganizationTextView = binding.detailOrganizationText;
        mSenderIcon = binding.detailSenderIcon;
        mMessageContainer = binding.messageMessageContainer;
        mMessageTextView = binding.detailMessageText;
        mMessageTitleContainer = binding.messageTitleContainer;
        mTitleTextView = binding.detailTitleText;
        mImageRV = binding.detailImageContainer;
        mMapContainer = binding.mapContainer;
        mMapOuterContainer = binding.mapOuterContainer;

        binding.openMapButton.setOnClickListener(v -> {
            mapTapAction();
        });

        binding.detailExpiresIcon.setOnClickListener(v -> {
            onExpiresIconClick();
        });

        // If eventData was assigned through the public field before the view was created, the host
        // hears about it again here.
        if (isAdded() && (mCallbacks != null)) {
            if (eventData != null) {
                mCallbacks.messageDataLoaded(eventData);
            }
        }

        // Arguments must be set, since they are dereferenced directly. A parcel under
        // "item_message" wins over an id when both keys are present.
        Bundle arguments = getArguments();
        if (arguments.containsKey("item_message")) {
            eventData = getArguments().getParcelable("item_message");
            clearNotificationIfExists();
        } else if (arguments.containsKey("item_message_id")) {
            loadMessageFor(arguments);
            return rootView;
        }
        loadMessageView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view here, so the observer is detached from it as the view is
        // torn down.
        binding = null;
        if (mAdapter != null && mAdapterDataObserver != null) {
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host activity must implement Callbacks, otherwise attaching fails
        // immediately.
        if (!(context instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) context;
        // Replays an event that was loaded before attachment to the newly attached host.
        if (eventData != null) {
            mCallbacks.messageDataLoaded(eventData);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the event id as the notification id to cancel; does nothing when no event is loaded.
     */
    public void clearNotificationIfExists() {
        if (eventData != null) {
            ECNotificationUtils.clearNotification(getActivity(), eventData.id);
        }
    }

    /**
     * A zero latitude or longitude counts as no location: the map is hidden and the accuracy row
     * shows the text for a null fix. Otherwise a new map fragment is put in map_container and
     * filled once it is ready.
     */
    private void configureGPS() {

        ECGPSData gps = eventData.gps;
        if (gps == null || gps.lat == 0 || gps.lon == 0) {
            mMapContainer.setVisibility(View.GONE);
            mMapOuterContainer.setVisibility(View.GONE);
            mAccuracyTextView.setText(ECLocationHelper.accuracyText(getContext(), null));
            mAccuracyContainer.setVisibility(View.VISIBLE);
        } else {

            mMapContainer.setVisibility(View.VISIBLE);
            mMapOuterContainer.setVisibility(View.VISIBLE);

            // try to load google maps
            final SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();

            // Replaces whatever map fragment a previous call placed in the same container.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.map_container, supportMapFragment).commit();
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mapView = googleMap;
                    // The map view takes no clicks or focus, and with every gesture turned off
                    // below, the preview stays static.
                    supportMapFragment.getView().setClickable(false);
                    supportMapFragment.getView().setFocusable(false);
                    UiSettings settings = googleMap.getUiSettings();
                    settings.setCompassEnabled(false);
                    settings.setZoomControlsEnabled(false);
                    settings.setAllGesturesEnabled(false);
                    settings.setRotateGesturesEnabled(false);
                    settings.setTiltGesturesEnabled(false);
                    settings.setMyLocationButtonEnabled(false);
                    settings.setMapToolbarEnabled(false);
                    mapView.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                    // With at least one media item, the map gets a negative bottom padding equal
                    // to message_details_media_offset, which moves the point the camera centres
                    // on.
                    List<ECMediaData> media = eventData.media;
                    if (media != null && !media.isEmpty()) {
                        if (eventData.eventType != "trigger" || eventData.media.size() > 1) {
                            int mapOffset = getResources().getDimensionPixelSize(R.dimen.message_details_media_offset);
                            mapView.setPadding(0, 0, 0, -1 * mapOffset);
                        }
                    }

                    ECGPSData gps = eventData.gps;
                    double lat = gps.lat;
                    double lon = gps.lon;
                    float acc = gps.accuracy;

                    // Picks a marker hue in degrees for defaultMarker from the accuracy in metres.
                    // For example 10 gives 120, 40 gives 0, and 100 gives 270; zero, negative or
                    // over-150 values also give 270.
                    float markerColor = 0.0f;
                    if (acc <= 15.0f && acc > 0) { // accurate
                        markerColor = 120;
                    } else if (acc <= 65.0f && acc > 15) {
                        markerColor = 0.0f;
                    } else if (acc <= 150.0f && acc > 65) {
                        markerColor = 270;
                    } else { // error result or unknown accuracy
                        markerColor = 270;
                    }

                    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon));
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(markerColor));
                    mapView.addMarker(markerOptions);

                    // start zoomed out, then animate in to the location
                    mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 5.0f));
                    LatLng latLng = new LatLng(lat, lon);
                    mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                }
            });

            // The accuracy text is set at once from the event's GPS data, before the map has
            // loaded.
            mAccuracyContainer.setVisibility(View.VISIBLE);
            mAccuracyTextView.setText(ECLocationHelper.accuracyText(getContext(), eventData.gps));
        }
    }

    /**
     * Prefers the organizations the app can currently use and falls back to all app organizations
     * when that list is empty. Returns the one whose id equals the event's organizationId, or null
     * when none matches.
     */
    private ECOrganizationData findOrg() {
        List<ECOrganizationData> orgs = ECOrganizationHelper.getAvailableAppOrgs(this.getContext());
        if (orgs.size() == 0) {
            orgs = ECOrganizationHelper.getAppOrgs(this.getContext());
        }
        if (eventData != null && orgs != null) {
            for (ECOrganizationData org : orgs) {
                if (eventData.organizationId == org.id) {
                    return org;
                }
            }
        }
        return null;
    }

    /**
     * Falls back to the raw id as text, so an organizationId of 42 with no matching org shows
     * "42". Returns null only when no event is loaded.
     */
    private String findOrganizationName() {
        if (eventData != null) {
            ECOrganizationData org = findOrg();
            if (org != null) {
                return org.name;
            }
            return eventData.organizationId + "";
        }
        return null;
    }

    /**
     * Events from today show only the time, such as "3:05:09 PM"; older ones add month, day and a
     * two-digit year before it.
     */
    private void updateDate() {
        if (eventData != null && eventData.timestamp != null) {
            if (DateUtils.isToday(eventData.timestamp.getTime())) {
                mDateTextView.setText(DateFormat.format("h:mm:ss a", eventData.timestamp));
            } else {
                mDateTextView.setText(DateFormat.format("M/d/yy, h:mm:ss a", eventData.timestamp));
            }
        }
    }

    /**
     * Fills every field shared by all event types, then media and map. The first time an event
     * with a timestamp is shown, it is stamped as viewed and saved back to the database. Ends by
     * hiding the expires, report-type and title rows, which the type-specific methods run
     * afterwards may show again.
     */
    public void configureForBase() {
        if (this.eventData == null) {
            Timber.e("EventData is null");
            return;
        }
        if (this.eventData.viewedTimestamp == null && this.eventData.timestamp != null) {
            this.eventData.viewedTimestamp = new Date();
            ECDBLoader.getInstance(getContext()).saveMessage(this.eventData);
        }

        // configure the message
        if (this.eventData.message != null || (this.eventData.media != null && this.eventData.media.size() >=1)) {
            mMessageTextView.setVisibility(View.VISIBLE);
            String message = (this.eventData.message != null ? this.eventData.message : "");

            // if not incoming add the additional information
            if (!this.eventData.incoming) {
                message = (message != null ? message + "\n\n-----------\n" : "");
                String added = getString(R.string.event_success_detail_message);

                //add the org message
                ECOrganizationData org = findOrg();
                if (org != null && org.eventDetailSuccessMessage != null && !org.eventDetailSuccessMessage.isEmpty()) {
                    added = org.eventDetailSuccessMessage;
                }

                message += added;
            }

            mMessageTextView.setText(message);
        }
        else {
            mMessageTextView.setVisibility(View.GONE);
        }

        // Without an author name, the sender row shows the "author unknown" string;
        // configureForMessage and configureForReport may replace it.
        String authorName = this.eventData.authorName;
        if (authorName != null) {
            mSenderTextView.setText(authorName);

            if (this.eventData.eventType == "alert") {
                mSenderIcon.setImageResource(R.drawable.ic_detail_organization);
            } else {
                mSenderIcon.setImageResource(R.drawable.ic_detail_sender);
            }
            ImageViewCompat.setImageTintList(mSenderIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ec_icon)));
        }
        else{
            mSenderTextView.setText(getString(R.string.author_unknown));
        }

        // configure the date text
        updateDate();

        // Display the report location
        List<ECLocationData> locs = this.eventData.locations;
        // Only the first location's name is shown, even when there are several.
        if (locs != null && !locs.isEmpty()) {
            mReportLocationTextView.setText(this.eventData.locations.get(0).name);
            mReportLocationContainer.setVisibility(View.VISIBLE);
        } else {
            mReportLocationContainer.setVisibility(View.GONE);
        }

        // find the org and display
        String orgName = findOrganizationName();
        if (orgName != null) {
            mOrganizationTextView.setText(orgName);
            mOrganizationContainer.setVisibility(View.VISIBLE);
        } else {
            mOrganizationContainer.setVisibility(View.GONE);
        }

        // Overwrites the icon and tint chosen above with the sender icon and ec_c_icon tint;
        // configureForAlert later replaces them again for alerts.
        mSenderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_detail_sender));
        ImageViewCompat.setImageTintList(mSenderIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ec_c_icon)));

        // Hidden here; the type-specific methods run after this one may show the title and
        // report-type rows.
        mExpiresContainer.setVisibility(View.GONE);
        mReportTypeContainer.setVisibility(View.GONE);
        mMessageTitleContainer.setVisibility(View.GONE);
        configureMedia();
        configureGPS();
    }

    /**
     * Also the default for unknown event types, so eventData must be an ECAlertEventData in those
     * cases too. A non-null title hides the organization row; an empty title leaves the title row
     * hidden as set by configureForBase.
     */
    public void configureForAlert() {
        ECAlertEventData alert = (ECAlertEventData) this.eventData;
        // show title if not null
        if (alert == null || alert.title == null) {
            mMessageTitleContainer.setVisibility(View.GONE);
        } else {
            mOrganizationContainer.setVisibility(View.GONE); // Don't show organization name if we are showing alert title
            if (alert.title != null && !alert.title.isEmpty()) {
                mMessageTitleContainer.setVisibility(View.VISIBLE);
                mTitleTextView.setText(alert.title);
            }
            mExpiresContainer.setVisibility(View.GONE);
        }
        mSenderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_detail_organization));
        ImageViewCompat.setImageTintList(mSenderIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ec_icon)));
    }

    public void configureForChat() {
    }

    /**
     * An id of 0 marks an event that was never sent. Debug builds append the retry count, so an
     * unsent event with retryCount 2 gets the not-sent text, then " 2 ", then the incoming text
     * when escanner is set.
     */
    public void configureForMessage() {
        ECMessageEventData message = (ECMessageEventData) this.eventData;
        if (message != null) {
            String title = null;
            if (message.id == 0) {
                title = getString(R.string.event_not_sent) + (ECSDKConfig.getIsDebug() ? " " + this.eventData.retryCount : "") + " ";
            }

            title = (title != null ? title : "") + (message.escanner ? getString(R.string.event_incoming_message) : "");

            if (title == null || title.isEmpty()) {
                mMessageTitleContainer.setVisibility(View.GONE);
            } else {
                mMessageTitleContainer.setVisibility(View.VISIBLE);
                mTitleTextView.setText(title);
            }
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        // Anonymous messages replace whatever sender name configureForBase set.
        if (message.anonymous) {
            mSenderTextView.setText(getString(com.dorrono.ecsdk.R.string.event_author_anonymous));
        }
    }

    /**
     * The title row is always shown for a report: the not-sent prefix when the id is 0, then
     * either the incoming or the my-report string, chosen by escanner. The report-type row appears
     * only for a non-empty typeName.
     */
    public void configureForReport() {
        ECReportEventData report = (ECReportEventData) this.eventData;
        if (report != null) {
            String title = null;
            if (report.id == 0) {
                title = getString(R.string.event_not_sent) + (ECSDKConfig.getIsDebug() ? " " + this.eventData.retryCount : "") + " ";
            }

            title = (title != null ? title : "") + (getString(this.eventData.escanner?R.string.event_incoming_report:R.string.event_my_report_title));
            mMessageTitleContainer.setVisibility(View.VISIBLE);
            mTitleTextView.setText(title);

            String typeName = report.typeName;
            if (typeName == null || typeName.isEmpty()) {
                mReportTypeContainer.setVisibility(View.GONE);
            } else {
                mReportTypeContainer.setVisibility(View.VISIBLE);
                mReportTypeTextView.setText(report.typeName);
            }
        } else {
            mMessageTitleContainer.setVisibility(View.GONE);
        }

        // Own reports without an author show "myself" instead of "unknown". The anonymous check
        // comes last, so it overrides both.
        if (this.eventData.authorName == null && !this.eventData.escanner) {
            mSenderTextView.setText(getString(com.dorrono.ecsdk.R.string.event_author_myself));
        }

        if (report.anonymous) {
            mSenderTextView.setText(getString(com.dorrono.ecsdk.R.string.event_author_anonymous));
        }
    }

    /**
     * Uses the event's typeName as the title, or looks up a name from typeId when typeName is
     * null.
     */
    public void configureForTrigger() {
        ECTriggerEventData event = (ECTriggerEventData) this.eventData;
        String typeName = event.typeName;
        if (typeName == null) {
            typeName = ECUIUtils.getTriggerName(getContext(), event.typeId);
        }
        String title = typeName;
        mMessageTitleContainer.setVisibility(View.VISIBLE);
        mTitleTextView.setText(title);
    }

    /**
     * Shows media as a horizontal list of 160 by 160 cells and hides the list when there is none.
     * Any item-range change whose payload is an ECMediaData opens a preview of that item.
     */
    public void configureMedia() {
        List<ECMediaData> media = eventData.media;
        if (media == null || media.isEmpty()) {
            mImageRV.setVisibility(View.GONE);
        } else {
            mAdapter = new ECReportMediaAdapter(getActivity(), R.layout.adapter_ecreport_media, eventData.media, 160, 160, false);
            mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    if (payload instanceof ECMediaData) {
                        ECUIUtils.previewMedia(getActivity(), (ECMediaData) payload);
                    }
                }
            };
            mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
            mImageRV.setAdapter(mAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            mImageRV.setLayoutManager(layoutManager);
            mImageRV.setVisibility(View.VISIBLE);

            // The circular page indicator is added only when there is more than one item and the
            // event has a non-zero location.
            if (eventData.media.size() > 1) {
                
                ECGPSData gps = eventData.gps;
                if( gps!=null && gps.lat != 0 && gps.lon != 0 ) {

                    final CirclePageIndicatorDecoration decoration = new CirclePageIndicatorDecoration();
                    mImageRV.addItemDecoration(decoration);
                }
            }
        }
    }

    /**
     * Reads the event from the database by id and type. On success it clears the notification,
     * notifies the host and renders the view. On a miss it calls itself again at once with the
     * stored id and type; with a non-zero id and every read missing, the count goes 0 to 3, giving
     * four reads in total before the failure is logged.
     */
    public void loadMessage(int messageId, String messageType) {
        ECEventBaseData data = ECDBLoader.getInstance(getContext()).loadMessage(messageId, messageType);
        if (data != null) {
            eventData = (ECEventData) data;
            Timber.d("Loaded:" + eventData.id);
            // try to clear the message
            clearNotificationIfExists();

            // send it back
            if (isAdded() && (mCallbacks != null)) {
                if (eventData != null) {
                    mCallbacks.messageDataLoaded(eventData);
                }
            }
            loadMessageView();
        } else {
            if (messageIdToLoad != 0 && messageReloadCount < 3) {
                Timber.d("Loading:" + messageIdToLoad );
                messageReloadCount++;
                loadMessage(messageIdToLoad, messageTypeToLoad);
            } else {
                Timber.d("Problem loading:" + messageIdToLoad + " number of Attempts: " + messageTypeToLoad);
            }
        }
    }

    /**
     * Takes the id and type from the extras, with the type defaulting to "alert". A separate
     * notification_id, when present, is cleared before loading. Does nothing without
     * item_message_id.
     */
    public void loadMessageFor(Bundle extras) {
        if (extras.containsKey("item_message_id")) {
            messageIdToLoad = extras.getInt("item_message_id");
            messageTypeToLoad = extras.getString("item_message_type", "alert");

            if (extras.containsKey("notification_id")) {
                ECNotificationUtils.clearNotification(getActivity(), extras.getInt("notification_id"));
            }
            loadMessage(messageIdToLoad, messageTypeToLoad);
        }
    }

    /**
     * Order matters: the host is notified, the shared fields, media and map are set, and then the
     * type-specific method adjusts the title, sender and icon rows on top of them. Unknown types
     * fall through to the alert setup; chat adds nothing.
     */
    public void loadMessageView() {
        if (this.eventData != null) {
            if (isAdded() && (mCallbacks != null)) {
                if (eventData != null) {
                    mCallbacks.messageDataLoaded(eventData);
                }
            }

            configureForBase();
            configureMedia();
            configureGPS();

            switch (this.eventData.eventType) {
                case "alert":
                    configureForAlert();
                    break;
                case "chat":
                    configureForChat();
                    break;
                case "message":
                    configureForMessage();
                    break;
                case "report":
                    configureForReport();
                    break;
                case "trigger":
                    configureForTrigger();
                    break;
                default:
                    configureForAlert();
                    break;
            }
        }
    }

    /**
     * Hands the whole event to the maps screen under the same "item_message" key this fragment
     * reads from its arguments.
     */
    public void mapTapAction() {
        Intent intent = new Intent(getActivity(), ECMessageDetailMapsActivity.class);
        intent.putExtra("item_message", this.eventData);
        startActivity(intent);
    }

    public void onExpiresIconClick() {
        Toast.makeText(getContext(),getString(R.string.event_expires_toast),Toast.LENGTH_SHORT).show();
    }

    /**
     * The clicked view's tag must be an ECDetailMediaAdapter.MediaHolder; a missing holder or
     * missing media is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Timber.d("Clicked:" + i);
        ECDetailMediaAdapter.MediaHolder holder = (ECDetailMediaAdapter.MediaHolder) view.getTag();
        if (holder != null && holder.hMedia != null) {
            ECUIUtils.previewMedia(getActivity(), holder.hMedia);
        }
    }

    /**
     * The host is told each time event data becomes available. It can be called several times for
     * the same event, from onAttach, onCreateView, loadMessage and loadMessageView.
     */
    public interface Callbacks {
        void messageDataLoaded(ECEventData eventData);
    }
}
