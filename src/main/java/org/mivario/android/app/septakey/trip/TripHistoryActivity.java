/*
 * Shows a paged, filterable trip list for one of the logged-in user's keycards. The activity reads
 * the primary fare media id from the session, fills the keycard spinner, and wires the See More
 * button. Choosing a card, applying filters, or tapping See More each call
 * MivarioKeyServiceManager.getKeycardTrips, whose answer returns through onKeycardTripsLoaded or
 * onKeycardTripsLoadFailed. Filter choices are kept as integer indexes plus fareAmount and turned
 * into query values in applyFilterOptions. tripsShown and extraTripsLoaded track paging, so each
 * result either replaces the adapter's list or is appended to it.
 */
package org.mivario.android.app.septakey.trip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;
import org.mivario.android.app.services.apiinterfaces.model.septakey.trip.TripsResponse;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.view.TextView;

public class TripHistoryActivity extends BaseActivity implements MivarioKeyServiceManager.KeycardTripsListener {

    private static final String TAG = "TripHistoryActivity";

    /**
     * Fare media id sent with every trip query; it starts as the session's primary card and
     * changes when another spinner entry is chosen.
     */
    private String selectedKeycardId;

    private TripItemAdapter mAdapter;
    private RecyclerView recyclerViewTripHistory;
    private View progressView;
    private TextView noTripsMsg, appliedFilters, buttonSeeMore;
    private Spinner keycardOptions;
    private Date startDate;
    private Date endDate;
    /**
     * A value of -1 means no fare filter as it travels to and from the filter screen;
     * applyFilterOptions turns any negative value into null, and areFiltersApplied treats both -1
     * and null as "no fare filter".
     */
    private Double fareAmount = -1.0;
    private String mode;
    private String tripType;

    /**
     * Page size: a first page asks for start null and end 20, and later pages ask for 20-trip
     * ranges.
     */
    private final int NUMBER_TRIPS_TO_LOAD = 20;
    /**
     * Number of See More pages requested since the last reset; the next range is computed from it.
     */
    private int extraTripsLoaded = 0;
    /**
     * -1 marks that the next result is a first page and replaces the list; otherwise it holds how
     * many trips the adapter held after the last load, which the filter summary displays.
     */
    private int tripsShown = -1;

    /**
     * Positions in the filter option string arrays, where 0 means no filter on that field.
     */
    private int chosenDate = 0;
    private int chosenMode = 0;
    private int chosenType = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initializeView, because populateKeycardSpinnerOptions compares each card
        // against selectedKeycardId.
        initializeActivity(savedInstanceState);

        setContentView(R.layout.activity_trip_history);
        setTitle(R.string.trip_history_heading);

        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is checked again every time the screen comes back to the foreground.
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onKeycardTripsLoaded(Integer totalTrips, List<TripsResponse.KeycardTrip> tripList) {
        // The empty message uses different text depending on whether a filter narrowed the
        // results.
        if (tripList.isEmpty()) {
            if (areFiltersApplied()) {
                noTripsMsg.setText(R.string.trip_history_filtered_no_trips_msg);
            } else {
                noTripsMsg.setText(R.string.trip_history_no_trips_msg);
            }
            noTripsMsg.setVisibility(View.VISIBLE);
            Log.d(TAG, "No trips have been taken on keycard: " + selectedKeycardId);
        }
        else {
            noTripsMsg.setVisibility(View.GONE);
        }

        // A first page replaces the list; for example, totalTrips 45 shows See More, while 20 or
        // fewer leaves it hidden.
        if (tripsShown < 0) { // First page of trips
            if (totalTrips > NUMBER_TRIPS_TO_LOAD) { // Only display 'See More' button if 1st page not all trips
                buttonSeeMore.setVisibility(View.VISIBLE);
            }
        } else { // Additional page of trips requested (tripsShown >= 0)
            // A new list is built because updateList diffs the adapter's current list against the
            // argument; appending to the same object would make old and new identical and dispatch
            // no insertions.
            List<TripsResponse.KeycardTrip> updatedList = new ArrayList<>(mAdapter.getTripList());
            updatedList.addAll(tripList);

            // With 45 trips, pages of 20, 20 and 5 reach 45 on the third load, and the button is
            // hidden.
            if (updatedList.size() >= totalTrips) {
                buttonSeeMore.setVisibility(View.GONE);
            }
            tripList = updatedList;
        }
        // DiffUtil computes difference between previous and new list and just applies the difference
        mAdapter.updateList(tripList);
        mAdapter.notifyDataSetChanged();
        // Set before updateFiltersAppliedText, which prints this count.
        tripsShown = tripList.size();

        updateFiltersAppliedText(totalTrips);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onKeycardTripsLoadFailed() {
        // The summary is shown with a total of 0; paging counters are left as they were.
        updateFiltersAppliedText(0);
        Toast.makeText(this, R.string.error_msg_trip_history, Toast.LENGTH_SHORT).show();

        noTripsMsg.setVisibility(View.GONE);
        buttonSeeMore.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled filter screen leaves the current filters and list untouched.
        if (resultCode == RESULT_CANCELED) { return; } // if back button pressed to close filter screen

        // Only the low 16 bits of the request code are compared with the 15 sent by
        // onFilterClicked, and only result code 17 counts as applied filters.
        if ( (requestCode & 0xFFFF) == 15 && resultCode == 17 && data != null ) {
            chosenDate = data.getIntExtra("FILTER_DATE", 0);
            chosenMode = data.getIntExtra("FILTER_MODE", 0);
            chosenType = data.getIntExtra("FILTER_TYPE", 0);
            // Defaults to -1, meaning no fare filter, when the extra is absent.
            fareAmount = data.getDoubleExtra("FILTER_FARE", -1);
            applyFilterOptions();
        }
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }

        // Initial card; the spinner preselects the entry whose id matches it.
        selectedKeycardId = SessionManager.getSession().getPrimaryFareMediaId(this);
    }

    private void initializeView() {

        keycardOptions = findViewById(R.id.spinner_keycard);
        appliedFilters = findViewById(R.id.trip_history_filters_applied);
        progressView = findViewById(R.id.trip_history_progress_view);
        noTripsMsg = findViewById(R.id.trip_history_no_results_msg);
        recyclerViewTripHistory = findViewById(R.id.recyclerview_trip_history);
        buttonSeeMore = findViewById(R.id.button_see_more);

        recyclerViewTripHistory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TripItemAdapter(this, new ArrayList<>());
        recyclerViewTripHistory.setAdapter(mAdapter);

        populateKeycardSpinnerOptions();

        keycardOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner holds alias names, so the chosen alias is mapped back to a fare
                // media id; an empty id triggers no load.
                String keycardId = SessionManager.getSession().getFareMediaIdFor(parent.getItemAtPosition(position).toString());
                if(!keycardId.isEmpty()) {
                    selectedKeycardId = keycardId;
                    // Reset so the new card's trips replace the old card's list instead of being
                    // appended.
                    resetTripsShown();
                    progressView.setVisibility(View.VISIBLE);
                    MivarioKeyServiceManager.getKeycardTrips(TripHistoryActivity.this, selectedKeycardId,
                            startDate, endDate, fareAmount, mode, tripType, null, NUMBER_TRIPS_TO_LOAD);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The counter is incremented before the range is built, so the first tap asks for 21–40
        // and the second for 41–60.
        buttonSeeMore.setOnClickListener((view) -> {
            extraTripsLoaded++;
            // ex: (3 * 20) + 1 = 61 - 80
            MivarioKeyServiceManager.getKeycardTrips(this, selectedKeycardId, startDate, endDate, fareAmount, mode, tripType,
                    extraTripsLoaded * NUMBER_TRIPS_TO_LOAD + 1, (extraTripsLoaded + 1) * NUMBER_TRIPS_TO_LOAD);
        });
    }

    /**
     * Called before every fresh first-page query; See More reappears only if that page reports
     * more trips than it holds.
     */
    public void resetTripsShown() {
        tripsShown = -1;
        extraTripsLoaded = 0;
        buttonSeeMore.setVisibility(View.GONE);
    }

    /**
     * Builds alias names in session order and preselects the matching card, or index 0 if none
     * match; with zero or one card the spinner is made transparent and disabled.
     */
    private void populateKeycardSpinnerOptions() {

        List<KeycardDetails> cards = SessionManager.getSession().getKeycardDetails();

        List<String> cardNames = new ArrayList<>();
        int keycardSpinnerIndexSelected = 0;

        for(KeycardDetails cardDetails : cards) {
            if(selectedKeycardId.equals(cardDetails.getFareMediaId())) {
                // Index taken before the add, which equals this card's position in the list.
                keycardSpinnerIndexSelected = cardNames.size();
            }
            cardNames.add(cardDetails.getAliasName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_keycard, cardNames);
        keycardOptions.setAdapter(adapter);
        keycardOptions.setSelection(keycardSpinnerIndexSelected);

        if(cardNames.size() <= 1) {
            keycardOptions.setBackgroundColor(Color.TRANSPARENT);
            keycardOptions.setEnabled(false);
        } else {
            keycardOptions.setEnabled(true);
        }
    }

    private boolean areFiltersApplied() {
        // True when any index is non-zero or a fare other than -1 is set.
        return !(chosenDate == 0 && chosenMode == 0 && chosenType == 0 && (fareAmount == null || fareAmount == -1));
    }

    public void onFilterClicked(MenuItem item) {
        // The current choices are passed so the filter screen opens with them already set.
        Intent filterIntent = new Intent(this, TripFilterActivity.class);
        filterIntent.putExtra("FILTER_DATE", chosenDate);
        filterIntent.putExtra("FILTER_MODE", chosenMode);
        filterIntent.putExtra("FILTER_TYPE", chosenType);
        filterIntent.putExtra("FILTER_FARE", fareAmount);
        startActivityForResult(filterIntent, 15);
    }

    /**
     * Turns the saved choices into query arguments, then reloads from the first page.
     */
    private void applyFilterOptions() {
        switch (chosenDate) {
            case 1: // Today
                // Start and end are the same Date instance holding the current time.
                endDate = startDate = new Date();
                break;
            case 2: // Yesterday
                startDate = DateTimeUtils.getDateYesterday();
                endDate = startDate;
                break;
            case 3: // Last 7 Days
                startDate = DateTimeUtils.getDate7DaysAgo();
                endDate = new Date();
                break;
            case 4: // Last 30 Days
                startDate = DateTimeUtils.getDate30DaysAgo();
                endDate = new Date();
                break;
            case 5: // Last 3 Months
                startDate = DateTimeUtils.getDate3MonthsAgo();
                endDate = new Date();
                break;
            default: // All
                startDate = null;
                endDate = null;
        }

        if (chosenMode != 0) {
            // The text at the chosen position is sent as the mode; index 0 sends null, meaning no
            // mode filter.
            mode = getResources().getStringArray(R.array.filter_trip_mode_options)[chosenMode];
        } else {
            mode = null;
        }
        if (chosenType != 0) {
            tripType = getResources().getStringArray(R.array.filter_trip_type_options)[chosenType];
        } else {
            tripType = null;
        }
        // fareAmount is non-null here because onActivityResult has just set it from a primitive
        // extra; a negative value becomes null so no fare is sent.
        if (fareAmount < 0) {
            fareAmount = null;
        }

        resetTripsShown();

        MivarioKeyServiceManager.getKeycardTrips(TripHistoryActivity.this, selectedKeycardId,
                startDate, endDate, fareAmount, mode, tripType, null, NUMBER_TRIPS_TO_LOAD);
    }

    /**
     * Writes one of three summaries with tripsShown and totalTrips: unfiltered, date only, or a
     * combination. The combination is made from a fare prefixed with "$", the mode text, and the
     * trip-type label, joined by spaces and trimmed, followed by the date label.
     */
    private void updateFiltersAppliedText(int totalTrips) {
        if (!this.areFiltersApplied()) {
            appliedFilters.setText(getString(R.string.trip_filter_text_all, tripsShown, totalTrips));
        } else if (chosenMode == 0 && chosenType == 0 && this.fareAmount == null) {
            // Reached only when the date is the sole filter, so chosenDate is non-zero and picks
            // its applied label.
            appliedFilters.setText(getString(R.string.trip_filter_text_date,
                    getResources().getStringArray(R.array.filter_date_options_applied)[chosenDate],
                    tripsShown, totalTrips));
        } else {
            StringBuilder appliedFiltersStr = new StringBuilder();
            if (this.fareAmount != null) {
                appliedFiltersStr.append("$");
                appliedFiltersStr.append(MivarioKeyConstants.FARE_FORMATTER.format(this.fareAmount));
            }
            if (chosenMode != 0) {
                appliedFiltersStr.append(" ");
                appliedFiltersStr.append(this.mode);
            }
            if (chosenType != 0) {
                appliedFiltersStr.append(" ");
                appliedFiltersStr.append(getResources().getStringArray(R.array.filter_trip_type_options_applied)[chosenType]);
            }
            // Trimming removes the leading space left when no fare comes first.
            appliedFilters.setText(getString(R.string.trip_filter_text_combo, appliedFiltersStr.toString().trim(),
                    getResources().getStringArray(R.array.filter_date_options_applied)[chosenDate],
                    tripsShown, totalTrips));
        }
    }
}
