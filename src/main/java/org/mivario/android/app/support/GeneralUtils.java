/*
 * Static helpers for UI code: a connectivity check, a short toast, hiding the soft keyboard,
 * opening the dialer, and turning the customer service number inside a text view into a link. The
 * link's tap handler calls dialPhoneNumber, so a tap opens the dialer with that number.
 * centsToDollars converts whole cents into a dollar amount.
 */
package org.mivario.android.app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import org.mivario.android.app.R;

/**
 * Abstract and holding only static members, so it serves as a holder of functions and is not
 * instantiated.
 */
public abstract class GeneralUtils {

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and the absence of an active network both count as offline. A network
        // that exists but is not yet connected also returns false.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showNoNetworkConnectionToast(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a null view there is no window token to use, so the keyboard is left as it is.
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void dialPhoneNumber(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. If no app handles the intent, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Makes the customer service number inside the text view's text dial when tapped.
     */
    public static void makeCustomerServicePhoneNumberClickable(Activity activity, TextView textView) {
        String phoneNumber = activity.getString(R.string.mivario_key_customer_service_phone_number);
        String text = String.valueOf(textView.getText());
        // Only the first occurrence of the number becomes a link. If the text does not contain it,
        // the view is left untouched.
        int start = text.indexOf(phoneNumber);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialPhoneNumber(activity, phoneNumber);
            }
        }, start, start + phoneNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan would get no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static double centsToDollars(int cents) {
        // Dividing by 100.0 keeps the fraction: 250 cents gives 2.5, where integer division 250 /
        // 100 would give 2.
        return cents / 100.0;
    }
}
