/*
 * Shows one event's GPS position on a map as a colored marker with an info window. onCreate reads
 * the event from the "item_message" extra and asks the map fragment for its map, which arrives
 * later in onMapReady. onMapReady then handles location permission, sets the gestures and map-type
 * tabs, colors the pin and accuracy badge by GPS accuracy, builds the marker text through
 * createEventBody and getAddressString, and zooms the camera in. mMap is shared with the tab
 * handlers and the permission callback, which null-check it because they may run before the map is
 * ready.
 */
package com.dorrono.ecsdk.ui.activity;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.ActivityEcmessageDetailMapsBinding;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * An activity showing the location of a single message on a map.
 */
public class ECMessageDetailMapsActivity extends ECBaseActivity implements OnMapReadyCallback, EasyPermissions.PermissionCallbacks {

    // UI
    private ActivityEcmessageDetailMapsBinding binding;

    // Settings
    private int FINE_LOCATION_CODE = 123;

    /**
     * Tab positions 0, 1 and 2 select the normal, satellite and hybrid map types in onMapReady's
     * listener.
     */
    TabLayout mapTabLayout;
    private GoogleMap mMap;
    private Location mLocation;
    private Marker currentLocationMarker;

    TextView mMapAccuracyTV;


    /**
     * Set only from the intent extra, so it stays null when the extra is absent. createEventBody
     * and getAddressString dereference it and are only called from onMapReady after that null
     * check.
     */
    private ECEventBaseData mEventData;

    // Getters
    public String createEventBody() {

        // Coordinates are rounded to four decimals, e.g. lat 12.345678 gives "LAT:12.3457" (the
        // separator follows the default locale). With no GPS data the result is just the address
        // string, which is then empty too.
        String subtitle =  ((mEventData.gps != null) ? "LAT:"+String.format("%.4f", mEventData.gps.lat) + " LON:"+String.format("%.4f", mEventData.gps.lon) + "\n" : "")+ getAddressString();
        return subtitle;
    }
    public String getAddressString(){
        String message = "";
        // locationDetails is cast to Address. Missing parts become empty strings but their
        // separators stay, so an address with only the locality "Springfield" yields "
        // Springfield, , ".
        if((mEventData.gps != null) && (mEventData.gps.locationDetails != null)){
            Address gpsAddress = (Address) mEventData.gps.locationDetails;
            String address0 = (gpsAddress.getSubThoroughfare() == null) ? "" : gpsAddress.getSubThoroughfare();
            String address1 = (gpsAddress.getThoroughfare() == null) ? "" : gpsAddress.getThoroughfare();
            String address2 = (gpsAddress.getLocality() == null) ? "" : gpsAddress.getLocality();
            String address3 = (gpsAddress.getAdminArea() == null) ? "" : gpsAddress.getAdminArea();
            String address4 = (gpsAddress.getPostalCode() == null) ? "" : gpsAddress.getPostalCode();
            message = address0 + " "
                    + address1 + " "
                    + address2 + ", "
                    + address3 + ", "
                    + address4;
        }
        return message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view binding is inflated before setContentView so its root becomes the content view
        // and its fields replace findViewById lookups below.
        binding = ActivityEcmessageDetailMapsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Set the Toolbar as the supporting action bar for the Activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // UI
        mMapAccuracyTV = binding.mapAccuracyTv;
        mapTabLayout = binding.mapTabLayout;

        // Fetch data
        Bundle extras = getIntent().getExtras();
        // Without this extra mEventData stays null and onMapReady shows an empty map.
        if (extras != null && extras.containsKey("item_message")) {
            mEventData = extras.getParcelable("item_message");
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered asynchronously to onMapReady; nothing map-related can run before
        // that.
        mapFragment.getMapAsync(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecdetail_map, menu);
        return true;
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker for the message location, sets up the map type tabs
     * and moves the camera to the marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // mMap is stored before this check, so a later permission grant can still enable the
        // location layer. The tab listener, marker and camera setup are skipped when there is no
        // GPS data.
        if ((mEventData == null) || (mEventData.gps == null)) {
            return;
        }


        LatLng eventLocation = new LatLng(mEventData.gps.lat, mEventData.gps.lon);

        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // With permission already granted the my-location layer is enabled and "location_accepted"
        // is saved now. Otherwise onPermissionsGranted does the same once the user accepts.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            mMap.setMyLocationEnabled(true);
            ECPreferenceManager.putBoolean(this, "location_accepted", true);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_location_description),
                    FINE_LOCATION_CODE, perms);
        }

        UiSettings uiSettings =  mMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Tab 2 is selected before the listener is attached, so this selection does not call
        // setMapHybrid. The map is already hybrid from the line above.
        mapTabLayout.getTabAt(2).select();
        mapTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        setMapNormal();
                        break;
                    case 1:
                        setMapSatellite();
                        break;
                    case 2:
                        setMapHybrid();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ColorStateList accuracySelector = this.getResources().getColorStateList(R.color.ec_c_gps_accuracy, null);
        float pinColor = 0.0f;
        float accuracy = mEventData.gps.accuracy;
        // Accuracy bands are (0,15] green, (15,65] red, (65,150] violet and above 150 violet.
        // Zero, negative or NaN values fall to the last branch, which is also violet. For example,
        // accuracy 40 takes the second branch and gives HUE_RED. The badge color is looked up in
        // the ec_c_gps_accuracy state list with a different state per band, and the given fallback
        // is used when no entry matches.
        if((accuracy <= 15) && (accuracy > 0)) {
            mMapAccuracyTV.setBackgroundColor(accuracySelector.getColorForState(new int[]{android.R.attr.state_pressed}, Color.GREEN));
            pinColor = BitmapDescriptorFactory.HUE_GREEN;
        } else if ((accuracy <= 65) && (accuracy > 15)) {
            mMapAccuracyTV.setBackgroundColor(accuracySelector.getColorForState(new int[]{android.R.attr.state_focused}, Color.RED));
            pinColor = BitmapDescriptorFactory.HUE_RED;
        } else if ((accuracy <= 150) && (accuracy > 65)) {
            mMapAccuracyTV.setBackgroundColor(accuracySelector.getColorForState(new int[]{android.R.attr.state_checked}, getColor(R.color.violet)));
            pinColor = BitmapDescriptorFactory.HUE_VIOLET;
        } else if (accuracy > 150) {
            mMapAccuracyTV.setBackgroundColor(accuracySelector.getColorForState(new int[]{android.R.attr.state_active}, getColor(R.color.violet)));
            pinColor = BitmapDescriptorFactory.HUE_VIOLET;
        } else {
            mMapAccuracyTV.setBackgroundColor(accuracySelector.getColorForState(new int[]{android.R.attr.state_selected}, getColor(R.color.violet)));
            pinColor = BitmapDescriptorFactory.HUE_VIOLET;
        }

        MarkerOptions markerOptions = new MarkerOptions().position(eventLocation);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(pinColor));

        String subTitle = createEventBody();
        markerOptions.snippet(subTitle);

        // The title reads "<authorName> on: <MM/dd/yy date>". Marker title and snippet are later
        // read back by the custom info window.
        String timestampStr = DateFormat.format("MM/dd/yy", mEventData.timestamp).toString();
        String title = mEventData.authorName + " on: " + timestampStr;
        markerOptions.title(title);
        mMap.addMarker(markerOptions);
        mMapAccuracyTV.setText(ECLocationHelper.accuracyText(this, mEventData.gps));
        mMapAccuracyTV.setTextColor(ECLocationHelper.accuracyTextColor(this, mEventData.gps));

        // The camera jumps to zoom 5 first and then animates to 16, giving a visible zoom-in onto
        // the marker.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(eventLocation, 5);
        mMap.moveCamera(cameraUpdate);

        // Animate the zoom in to level 16.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(eventLocation, 16);
        mMap.animateCamera(cameraUpdate);

        // Colors are resolved once here and captured by the adapter, so each info window reuses
        // them instead of looking them up on every tap.
        int titleColor = ContextCompat.getColorStateList(this, R.color.ec_c_text_on_background).getDefaultColor();
        int snippetColor = ContextCompat.getColorStateList(this, R.color.ec_c_text_on_background_60).getDefaultColor();

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default info window frame and asks getInfoContents for
                // the inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // A vertical layout stacks a bold title over the dimmer snippet, both taken from
                // the tapped marker.
                LinearLayout info = new LinearLayout(getApplicationContext());
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(getApplicationContext());
                title.setTextColor(titleColor);
                title.setGravity(Gravity.START);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(getApplicationContext());
                snippet.setTextColor(snippetColor);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up acts as back here, returning to whichever screen started this activity rather
            // than a fixed parent.
            case android.R.id.home:
                // This ID represents the Home or Up button; go back to the previous screen.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Denial is ignored; the map simply stays without the my-location layer.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the request made in onMapReady (code 123) is handled. The mMap check guards against
        // a grant arriving before or without a map.
        if (requestCode == FINE_LOCATION_CODE) {
            ECPreferenceManager.putBoolean(this,"location_accepted", true);
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }
    /**
     * These setters are reached from the tab listener and do nothing until mMap is set. The
     * MAP_TYPE constants are static, so reaching them through the instance selects the same
     * values.
     */
    public void setMapNormal(){
        if(mMap != null){
            mMap.setMapType(mMap.MAP_TYPE_NORMAL);
        }
    }
    public void setMapHybrid(){
        if(mMap != null){
            mMap.setMapType(mMap.MAP_TYPE_HYBRID);
        }
    }
    public void setMapSatellite(){
        if(mMap != null){
            mMap.setMapType(mMap.MAP_TYPE_SATELLITE);
        }
    }
}
