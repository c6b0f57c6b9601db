/*
 * Lets the user pick order-history filters and returns them as a result. The filters are order
 * number, date range, type, status and total. Starting values come from saved state, or else from
 * the launching intent's extras, and initializeView writes them into the views. The reset menu
 * item, three single-choice dialogs that store list indices, and the two text fields then change
 * them. onApplyFiltersClicked reads the text fields, packs every value under the same FILTER_ keys
 * used for input, returns result code 17 and finishes.
 */
package org.mivario.android.app.septakey.order;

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

public class OrderFilterActivity extends BaseActivity {

  private static final String TAG = "OrderFilterActivity";

  private EditText orderNumberText;
  private TextView chosenDateText;
  private TextView chosenTypeText;
  private TextView chosenStatusText;
  private EditText chosenTotalText;

  /**
   * Filter values in the same form as the extras. Each index field is a position in its resource
   * array, and 0 is the unfiltered choice. A total of -1 means no total is set.
   */
  private String orderNumber = "";
  private int chosenDate = 0;
  private int chosenType = 0;
  private int chosenStatus = 0;
  private double chosenTotal = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initializeActivity(savedInstanceState);
    setContentView(R.layout.activity_order_filter);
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
    // The order number is saved from the text field rather than the orderNumber field, so text
    // typed but not yet applied survives recreation. chosenTotal holds the last restored or parsed
    // value.
    outState.putString("FILTER_ORDER_NUMBER", String.valueOf(orderNumberText.getText()));
    outState.putInt("FILTER_DATE", chosenDate);
    outState.putInt("FILTER_TYPE", chosenType);
    outState.putInt("FILTER_STATUS", chosenStatus);
    outState.putDouble("FILTER_TOTAL", chosenTotal);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.reset_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onSupportNavigateUp() {
    this.onBackPressed();
    return true;
  }

  private void initializeActivity(Bundle savedInstanceState) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
    }

    // Saved state takes precedence over the intent: the return stops the launch extras from
    // overwriting choices made before the activity was recreated.
    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState);
      return;
    }

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      restoreInstanceState(extras);
    }
  }

  /**
   * Reads the shared FILTER_ keys from either a saved bundle or intent extras; missing keys fall
   * back to the unfiltered defaults.
   */
  private void restoreInstanceState(Bundle extras) {
    orderNumber = extras.getString("FILTER_ORDER_NUMBER", "");
    chosenDate = extras.getInt("FILTER_DATE", 0);
    chosenType = extras.getInt("FILTER_TYPE", 0);
    chosenStatus = extras.getInt("FILTER_STATUS", 0);
    chosenTotal = extras.getDouble("FILTER_TOTAL", -1);
  }

  private void initializeView() {
    orderNumberText = findViewById(R.id.order_filter_order_number);
    chosenDateText = findViewById(R.id.order_filter_date);
    chosenTypeText = findViewById(R.id.order_filter_type);
    chosenStatusText = findViewById(R.id.order_filter_status);
    chosenTotalText = findViewById(R.id.trip_filter_fare);

    orderNumberText.setText(orderNumber);
    // Each label is looked up by index, so every chosen value must be a valid position in its
    // array or the lookup throws.
    chosenDateText.setText(getResources().getStringArray(R.array.filter_date_options)[chosenDate]);
    chosenTypeText.setText(getResources().getStringArray(R.array.filter_order_type_options)[chosenType]);
    chosenStatusText.setText(getResources().getStringArray(R.array.filter_order_status_options)[chosenStatus]);
    chosenTotalText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2)});
    // A negative total means none was set, so the field stays empty instead of showing -1.
    if (chosenTotal >= 0) {
      chosenTotalText.setText(MivarioKeyConstants.FARE_FORMATTER.format(chosenTotal));
    }
  }

  /**
   * Returns fields and views to the unfiltered state without closing the screen; nothing is sent
   * back until apply is pressed.
   */
  public void onResetClicked(MenuItem item) {
    orderNumber = "";
    chosenDate = 0;
    chosenStatus = 0;
    chosenType = 0;
    chosenTotal = -1;

    orderNumberText.setText(null);
    chosenDateText.setText(R.string.filter_option_all);
    chosenStatusText.setText(R.string.filter_option_all);
    chosenTypeText.setText(R.string.filter_option_all);
    chosenTotalText.setText(null);
  }

  public void onDateFilterClicked(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // The dialog opens with the current choice checked and closes on the first tap, so picking an
    // item applies it at once.
    builder.setTitle(R.string.filter_option_date)
        .setSingleChoiceItems(R.array.filter_date_options, chosenDate, (dialog, which) -> {
          // The 'which' argument contains the index position
          // of the selected item
          chosenDate = which;
          chosenDateText.setText(getResources().getStringArray(R.array.filter_date_options)[chosenDate]);
          dialog.dismiss();
        });
    builder.create().show();
  }

  public void onTypeFilterClicked(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Same pattern as the date dialog, using the order type array.
    builder.setTitle(R.string.filter_option_type)
        .setSingleChoiceItems(R.array.filter_order_type_options, chosenType, (dialog, which) -> {
          // The 'which' argument contains the index position
          // of the selected item
          chosenType = which;
          chosenTypeText.setText(getResources().getStringArray(R.array.filter_order_type_options)[chosenType]);
          dialog.dismiss();
        });
    builder.create().show();
  }

  public void onStatusFilterClicked(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Same pattern as the date dialog, using the order status array.
    builder.setTitle(R.string.filter_option_order_status)
        .setSingleChoiceItems(R.array.filter_order_status_options, chosenStatus, (dialog, which) -> {
          // The 'which' argument contains the index position
          // of the selected item
          chosenStatus = which;
          chosenStatusText.setText(getResources().getStringArray(R.array.filter_order_status_options)[chosenStatus]);
          dialog.dismiss();
        });
    builder.create().show();
  }

  public void onApplyFiltersClicked(View v) {

    Intent filterResult = new Intent();
    // The order number is trimmed here, so surrounding spaces never reach the history screen.
    filterResult.putExtra("FILTER_ORDER_NUMBER", String.valueOf(orderNumberText.getText()).trim());
    filterResult.putExtra("FILTER_DATE", chosenDate);
    filterResult.putExtra("FILTER_TYPE", chosenType);
    filterResult.putExtra("FILTER_STATUS", chosenStatus);

    // Example: text "12.5" sends 12.5, while an empty field sends -1 for no total.
    if (!String.valueOf(chosenTotalText.getText()).isEmpty()) {
      // The input filter limits digits, but text such as "." alone does not parse and is sent
      // back as no total.
      try {
        chosenTotal = Double.parseDouble(String.valueOf(chosenTotalText.getText()));
      } catch (NumberFormatException e) {
        chosenTotal = -1;
      }
    } else {
      chosenTotal = -1;
    }
    filterResult.putExtra("FILTER_TOTAL", chosenTotal);

    // OrderHistoryActivity only reads results with code 17. Leaving by back instead leaves its
    // filters unchanged.
    setResult(17, filterResult);
    finish();
  }
}
