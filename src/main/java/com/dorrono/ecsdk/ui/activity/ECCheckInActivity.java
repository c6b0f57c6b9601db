/*
 * Shows the user's current position on a map and lets them send a check-in message with a map
 * snapshot by email, SMS or another app. Location arrives as sticky EventBus events that feed
 * updateMap, and both updateMap and the async map callback read the shared mapView and mLocation,
 * so whichever arrives last completes the camera and marker setup. checkInHelp and checkInOk set
 * mSubject, snapshot the map to check-in.png and then open the context menu, whose items build
 * share intents from mSubject, mShareUrl and a reverse-geocoded address. Picking a share target
 * sets mSharedSky, so the next onResume shows the emergency dialog.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.FileProvider;

import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECLocationUpdateEvent;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECCheckInActivity extends ECBaseActivity {

    GoogleMap mapView;
    Boolean didZoom = false;
    Location mLocation;
    ShareActionProvider mShareActionProvider;
    /**
     * Set when the user picks a share target and cleared once onResume has shown the emergency
     * dialog.
     */
    boolean mSharedSky = false;
    ProgressDialog mProgressDlg;
    ECGPSData mGpsData;
    Marker currentLocationMarker;
    String mSubject;
    /**
     * Starts empty and holds a search URL for the last known location once updateMap has run with
     * one.
     */
    String mShareUrl = "";
    /**
     * True from onCreate and onResume until onDestroy; the snapshot callback checks it before
     * opening the context menu.
     */
    boolean mIsAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eccheck_in);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Makes Action Bar Back arrow work to send user back to previous screen
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Create context menu
        registerForContextMenu(findViewById(R.id.checkIn_container));

        mIsAvailable = true;

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Uses replace, so on recreation a restored map fragment in the container is swapped for
        // this new one instead of stacking.
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();

        // If a sticky location event has been posted, registering delivers it right away on this
        // main thread while mapView is still null, so updateMap fills in the text and share URL
        // but skips the camera and marker until onMapReady calls it again.
        EventBus.getDefault().register(this);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mapView = googleMap;

                UiSettings uiSettings = googleMap.getUiSettings();
                uiSettings.setCompassEnabled(false);
                uiSettings.setZoomControlsEnabled(true);
                uiSettings.setAllGesturesEnabled(true);
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
                uiSettings.setMyLocationButtonEnabled(true);
                updateMap();
            }
        });



    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.eccheck_in, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        if (R.id.action_share_email == item.getItemId()) {
            // Each share item works the same way: when the item has a ShareActionProvider, the
            // listener is installed before the intent so that picking a target sets mSharedSky.
            mShareActionProvider = (ShareActionProvider) item.getActionProvider();
            if (mShareActionProvider != null) {
                setShareAction();
                mShareActionProvider.setShareIntent(createEmailShareIntent(mShareUrl));
            }
            return true;
        } else if (R.id.action_share_sms == item.getItemId()) {
            mShareActionProvider = (ShareActionProvider) item.getActionProvider();
            if (mShareActionProvider != null) {
                setShareAction();
                mShareActionProvider.setShareIntent(createSMSShareIntent(mShareUrl));
            }
            return true;
        } else if (R.id.action_share_other == item.getItemId()) {
            mShareActionProvider = (ShareActionProvider) item.getActionProvider();
            if (mShareActionProvider != null) {
                setShareAction();
                mShareActionProvider.setShareIntent(createOtherShareIntent(mShareUrl));
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Goes to the parent activity declared for this one in the manifest.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sticky, so the most recent location posted before this activity registered is still
     * received; it runs on the main thread because it touches views and the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ECLocationUpdateEvent locationUpdateEvent) {
        // Events without a location are ignored, so mLocation keeps the last good fix.
        if (locationUpdateEvent != null && locationUpdateEvent.location != null) {
            mLocation = locationUpdateEvent.location;
            updateMap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpMapIfNeeded();
        mIsAvailable = true;
        // For example, after the user shares a help check-in and comes back from the chosen app,
        // the dialog shows sw_emergency_message with "911" filled into its format slot; resetting
        // the flag makes it show once.
        if (mSharedSky) {
            ECUIUtils.showGenericDialog(String.format(getString(R.string.sw_emergency_message), "911"), this);
            mSharedSky = false;
        }
    }

    @Override
    public void onDestroy() {
        mIsAvailable = false;
        // Pairs with the register call in onCreate; until then the bus holds a reference to this
        // activity.
        EventBus.getDefault().unregister(this);
        clearLoadingDialog();
        super.onDestroy();
    }

    public void clearLoadingDialog() {
        if (mProgressDlg != null && mProgressDlg.isShowing()) {
            mProgressDlg.dismiss();
            mProgressDlg = null;
        }
    }

    public void updateMap() {
        if (mLocation != null) {
            // A fresh ECGPSData is built on each update; generateLocationString later attaches the
            // geocoded address to it.
            mGpsData = new ECGPSData(mLocation);

            // Zooms to level 17 only once, on the first update after the map is ready, so later
            // fixes move the marker without pulling the camera back from where the user panned.
            if (!didZoom && mapView != null) {
                mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 17));
                didZoom = true;
            }

            ((TextView) findViewById(R.id.checkIn_location)).setText("Lon: " + Location.convert(mLocation.getLongitude(), Location.FORMAT_DEGREES) +
                    "\nLat:  " + Location.convert(mLocation.getLatitude(), Location.FORMAT_DEGREES));
            // Update location, you'll need to use a global variable to store the original
            if (currentLocationMarker == null && mapView != null) {
                // Created once, with the blank_spacer drawable as its icon; later updates only
                // move it.
                currentLocationMarker = mapView.addMarker(new MarkerOptions()
                        .position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.blank_spacer)));
            }

            // This will get called the second time so it needs to be re-tested
            if (currentLocationMarker != null) {
                // Reverse-geocoding here also sets the marker's title to the longitude line and
                // its snippet to the latitude line; the returned string itself is discarded.
                currentLocationMarker.setPosition(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                // Also updates the marker's title and snippet
                generateLocationString(mLocation);
            }

            // For example, latitude 40.5 and longitude -73.25 give "40.5,-73.25" after query=,
            // using Java's default double-to-string formatting.
            mShareUrl = "https://www.google.com/maps/search/?api=1&query=" + mLocation.getLatitude() + "," + mLocation.getLongitude();
        }
    }

    private String generateLocationString(Location location) {
        if (location == null) {
            // Location is null, so we don't have any address information
            return "";
        }

        // Get the address for that location
        String locationDetails = "";
        Geocoder geocoder = new Geocoder(this);
        try {
            // Asks for at most one address and waits for the result.
            List<Address> locatedAddress = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (locatedAddress != null && locatedAddress.size() > 0) {
                Address thisAddress = locatedAddress.get(0);
                if (mGpsData != null) {
                    mGpsData.locationDetails = thisAddress;
                }
                String streetName = "";
                // The street is built as number then name: "12" and "Main St" give "12 Main St";
                // with no number it becomes " Main St" with a leading space.
                if (thisAddress.getSubThoroughfare() != null) {
                    streetName = thisAddress.getSubThoroughfare();
                }

                if (thisAddress.getThoroughfare() != null) {
                    streetName += " " + thisAddress.getThoroughfare();
                }

                String cityName = "";
                // Locality is preferred, with sub-locality as the fallback; admin area, country
                // code and postal code are each appended after a comma when present, as in
                // "Springfield, IL, US, 62701".
                if (thisAddress.getLocality() != null) {
                    cityName = thisAddress.getLocality();
                } else if (thisAddress.getSubLocality() != null) {
                    cityName = thisAddress.getSubLocality();
                }

                if (thisAddress.getAdminArea() != null) {
                    cityName += ", " + thisAddress.getAdminArea();
                }

                if (thisAddress.getCountryCode() != null) {
                    cityName += ", " + thisAddress.getCountryCode();
                }

                if (thisAddress.getPostalCode() != null) {
                    cityName += ", " + thisAddress.getPostalCode();
                }

                String lonLabel = getString(R.string.text_lon) + ": ";
                String lonData = Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
                String latLabel = getString(R.string.text_lat) + ":  ";
                String latData = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);

                // Latitude line, longitude line, then street and city joined by a space; when the
                // lookup finds nothing or throws, the empty string set above is what gets
                // returned.
                locationDetails = latLabel + latData + "\n" + lonLabel + lonData + "\n" + streetName + " " + cityName;

                if (currentLocationMarker != null) {
                    currentLocationMarker.setTitle(lonLabel + lonData);
                    currentLocationMarker.setSnippet(latLabel + latData);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Return it
        return locationDetails;
    }

    private void setUpMapIfNeeded() {
    }

    public Intent createEmailShareIntent(String mUrl) {
        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {  });
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_activity_ecsky_writer) + ": " + mSubject);
        // The body is the check-in message, the map URL, a blank line and the geocoded address.
        intent.putExtra(Intent.EXTRA_TEXT, mSubject + "\n" + mUrl + "\n\n" + generateLocationString(mLocation));
        String filePath = ECUIUtils.getImagePath(this) + "/" + "check-in.png";
        if (filePath != null && new File(filePath).exists()) {
            File file = new File(filePath);
            // The image is exposed through a FileProvider whose authority is the app's package
            // name plus .ecsdk.provider, and the read-permission flag lets the receiving app open
            // it.
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".ecsdk.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The rfc822 type is set only when an image is attached; otherwise the intent carries
            // no type.
            intent.setType("message/rfc822");
        }
        return intent;
    }

    /**
     * The parameter shadows the field: this.mSubject is the check-in message and the parameter is
     * whatever the caller passes, which from the context menu is mShareUrl.
     */
    public Intent createSMSShareIntent(String mSubject) {
        String subject = getString(R.string.title_activity_ecsky_writer) + ": " + this.mSubject + " " + mSubject + " " + generateLocationString(mLocation);
        Uri uri = Uri.parse("sms:");
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        intent.putExtra("sms_body", subject);
        String filePath = ECUIUtils.getImagePath(this) + "/" + "check-in.png";
        String type = "text/plain";

        // The type switches from text/plain to image/png only when the snapshot file exists and is
        // attached.
        if (filePath != null && new File(filePath).exists()) {
            File file = new File(filePath);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".ecsdk.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            type = "image/png";
        }

        intent.setType(type);

        return intent;
    }

    /**
     * Follows the SMS pattern, but puts subject and text in the standard extras so any ACTION_SEND
     * target can read them.
     */
    public Intent createOtherShareIntent(String mSubject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_activity_ecsky_writer) + ": " + this.mSubject);
        intent.putExtra(Intent.EXTRA_TEXT, this.mSubject + " " + mSubject + " " + generateLocationString(mLocation));
        String filePath = ECUIUtils.getImagePath(this) + "/" + "check-in.png";
        String type = "text/plain";

        if (filePath != null && new File(filePath).exists()) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://".concat(filePath)));
            File file = new File(filePath);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".ecsdk.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            type = "image/png";
        }

        intent.setType(type);
        return intent;
    }

    private void setShareAction() {

        if (mShareActionProvider != null) {
            mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
                @Override
                public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
                    // Read in onResume once the user returns from the chosen app.
                    mSharedSky = true;
                    return false;
                }
            });
        }
    }

    public void checkInHelp(View view) {
        // The message is stored first because the share intents built after the snapshot read
        // mSubject.
        mSubject = getString(R.string.sw_help_message);
        saveMapAsImage();
    }

    public void checkInOk(View view) {
        mSubject = getString(R.string.sw_ok_message);
        saveMapAsImage();
    }

    public void saveMapAsImage() {

        // Without a ready map there is nothing to snapshot, so the tap does nothing.
        if (mapView == null) {
            return;
        }

        ECCheckInActivity ctx = this;

        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                try {
                    //the save method is here
                    ECUIUtils.saveImage(ctx, "check-in.png", snapshot);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this sits in finally, the share menu opens even if saving failed,
                    // and the intents then go out without an image; the check skips it once the
                    // activity is destroyed.
                    if (mIsAvailable) {
                        showSkywriterOptionsDlg();
                    }
                }
            }
        };

        // The snapshot arrives later through the callback, so the saved file is only there once
        // onSnapshotReady has run.
        mapView.snapshot(callback);
    }

    private void showSkywriterOptionsDlg() {
        // Opens the context menu registered on the check-in container in onCreate, whose items are
        // handled in onContextItemSelected.
        openContextMenu(findViewById(R.id.checkIn_container));
    }

    private void showSkywriterNoLocationError() {
        ECUIUtils.showGenericDialog(getResources().getString(R.string.sw_no_location), this);
    }
}
