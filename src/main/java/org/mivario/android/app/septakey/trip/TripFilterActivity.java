/*
 * Lets the user pick trip-list filters: a date option, a travel mode and a trip type from fixed
 * string-array choices, plus a fare amount typed as text. The choices live as array indices in the
 * chosen fields, where 0 means no filter and a fare of -1 means none. They are seeded from saved
 * state or, on first creation, from the launching intent's extras, using the same four keys the
 * result uses. Each picker dialog updates its field and label at once, Reset returns everything to
 * the defaults, and Apply parses the fare, returns all four values in the result Intent and
 * finishes.
 */
package org.mivario.android.app.septakey.trip;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.util.DecimalDigitsInputFilter;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public class TripFilterActivity extends BaseActivity {

    private static final String TAG = TripFilterActivity.class.getSimpleName();

    private TextView chosenDateText;
    private TextView chosenModeText;
    private TextView chosenTypeText;
    /**
     * Only the fare is edited directly, and its value reaches chosenFare only when Apply is
     * tapped.
     */
    private EditText chosenFareText;

    // initialize chosen options to 0 (no filter selected)
    private int chosenDate = 0;
    private int chosenMode = 0;
    private int chosenType = 0;
    // initialize chosen fare to -1 (arbitrary value indicating no fare entered)
    private double chosenFare = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializeView, which uses the restored indices to pick the initial
        // labels.
        initializeActivity(savedInstanceState);
        setContentView(R.layout.activity_trip_filter);
        setTitle(R.string.button_filter);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // chosenFare holds the last restored or applied value, not text typed since then, so the
        // fare saved here can differ from what the field currently shows.
        outState.putInt("FILTER_DATE", chosenDate);
        outState.putInt("FILTER_MODE", chosenMode);
        outState.putInt("FILTER_TYPE", chosenType);
        outState.putDouble("FILTER_FARE", chosenFare);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reset_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the Up arrow through back handling, so leaving this way skips
        // onApplyFiltersClicked and no filter result is set here.
        onBackPressed();
        return true;
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }

        // Saved state takes precedence over the intent extras, so after a rotation the user's
        // unapplied choices are kept rather than the caller's originals.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        } else {
            if (getIntent().getExtras() != null) {
                restoreInstanceState(getIntent().getExtras());
            }

        }
    }

    private void restoreInstanceState(Bundle icicle) {
        // Missing keys fall back to 0 and -1. Values are taken as given, so an index outside its
        // string array makes initializeView throw an ArrayIndexOutOfBoundsException.
        chosenDate = icicle.getInt("FILTER_DATE", 0);
        chosenMode = icicle.getInt("FILTER_MODE", 0);
        chosenType = icicle.getInt("FILTER_TYPE", 0);
        chosenFare = icicle.getDouble("FILTER_FARE", -1);
    }

    private void initializeView() {
        chosenDateText = (TextView) findViewById(R.id.trip_filter_date);
        chosenModeText = (TextView) findViewById(R.id.trip_filter_mode);
        chosenTypeText = (TextView) findViewById(R.id.trip_filter_type);
        chosenFareText = (EditText) findViewById(R.id.trip_filter_amount);
        chosenFareText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2)});

        // set the initial text based on what was previously selected
        chosenDateText.setText(getResources().getStringArray(R.array.filter_date_options)[chosenDate]);
        chosenModeText.setText(getResources().getStringArray(R.array.filter_trip_mode_options)[chosenMode]);
        chosenTypeText.setText(getResources().getStringArray(R.array.filter_trip_type_options)[chosenType]);
        // Only a non-negative fare is written into the field, so the -1 default leaves it empty
        // while a fare of 0 is shown.
        if (chosenFare >= 0) {
            chosenFareText.setText(MivarioKeyConstants.FARE_FORMATTER.format(chosenFare));
        }
    }

    /**
     * Takes a MenuItem, the form an onClick handler named in menu XML needs. It clears only this
     * screen's state and sends no result.
     */
    public void onResetClicked(MenuItem item) {
        // initialize chosen options back to 0 (no filter selected)
        chosenDate = 0;
        chosenMode = 0;
        chosenType = 0;
        chosenFare = -1;

        // reset the text views back to initial states
        chosenDateText.setText(R.string.filter_option_all);
        chosenModeText.setText(R.string.filter_option_all);
        chosenTypeText.setText(R.string.filter_option_all);
        // Clearing the text matters because Apply reads the fare from this field, not from
        // chosenFare.
        chosenFareText.setText(null);

    }

    public void onDateFilterClicked(View view) {
        AlertDialog.Builder dateFilterDialog = new AlertDialog.Builder(this);
        dateFilterDialog.setTitle(R.string.filter_option_date)
                .setSingleChoiceItems(R.array.filter_date_options, chosenDate, (dialog, which) -> {
                    chosenDate = which;
                    chosenDateText.setText(getResources().getStringArray(R.array.filter_date_options)[chosenDate]);

                    dialog.dismiss();
                });
        dateFilterDialog.create().show();
    }

    public void onModeFilterClicked(View view) {
        AlertDialog.Builder modeFilterDialog = new AlertDialog.Builder(this);
        modeFilterDialog.setTitle(R.string.filter_trip_option_mode)
                .setSingleChoiceItems(R.array.filter_trip_mode_options, chosenMode, (dialog, which) -> {
                    chosenMode = which;
                    chosenModeText.setText(getResources().getStringArray(R.array.filter_trip_mode_options)[chosenMode]);
                    dialog.dismiss();
                });
        modeFilterDialog.create().show();
    }

    public void onTypeFilterClicked(View view) {
        AlertDialog.Builder typeFilterDialog = new AlertDialog.Builder(this);
        typeFilterDialog.setTitle(R.string.filter_option_type)
                .setSingleChoiceItems(R.array.filter_trip_type_options, chosenType, (dialog, which) -> {
                    chosenType = which;
                    chosenTypeText.setText(getResources().getStringArray(R.array.filter_trip_type_options)[chosenType]);
                    dialog.dismiss();
                });
        typeFilterDialog.create().show();
    }

    public void onApplyFiltersClicked(View view) {
        // The extras use the same keys that restoreInstanceState reads, so a result handed back to
        // this screen as extras reopens it with the same filters.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FILTER_DATE", chosenDate);
        returnIntent.putExtra("FILTER_MODE", chosenMode);
        returnIntent.putExtra("FILTER_TYPE", chosenType);
        // The fare is read only here, not as the user types. Empty text becomes -1, and otherwise
        // the text is parsed, so "2.50" becomes 2.5; text that does not parse, such as "." alone,
        // also becomes -1.
        if (!String.valueOf(chosenFareText.getText()).isEmpty()) {
            try {
                chosenFare = Double.parseDouble(String.valueOf(chosenFareText.getText()));
            } catch (NumberFormatException e) {
                chosenFare = -1;
            }
        } else {
            chosenFare = -1;
        }

        returnIntent.putExtra("FILTER_FARE", chosenFare);
        // The caller must test for this exact result code, which is not RESULT_OK.
        setResult(17, returnIntent);
        finish();
    }
}
