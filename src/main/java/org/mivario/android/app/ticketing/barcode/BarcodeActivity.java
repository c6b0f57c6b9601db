package org.mivario.android.app.ticketing.barcode;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityBarcodeBinding;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.barcode.QRFormatRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.barcode.QRFormatResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;

public class BarcodeActivity extends BaseActivity implements MobileTicketingServiceManager.QrFormatListener {

    /**
     * The value is in seconds despite the name: 300 * 1000 ms gives a 5 minute refresh.
     */
    private static final int REFRESH_DELAY_MINUTES = 300; // refresh the QR code every 5 minutes
    private static final int EXPIRATION_DELAY_SECONDS = 1;
    private static final String TAG = BarcodeActivity.class.getSimpleName();

    private ActivityBarcodeBinding binding;
    private Handler qrRefreshHandler;
    private TicketStub activeTicket;
    /**
     * The system's brightness mode and level before onResume sets full manual brightness; onPause
     * puts them back.
     */
    private int savedBrightnessMode;
    private int savedBrightnessLevel;
    /**
     * QR requests are posted on this background thread so the main thread only handles the
     * countdown and drawing.
     */
    private final HandlerThread mHandlerThread = new HandlerThread("AsyncQRGenerationThread");

    private final Handler expirationCountdownHandler = new Handler(Looper.getMainLooper());
    /**
     * Helper method that generate a new QR code based off the {@link BarcodeActivity#activeTicket}'s barcode.
     */
    private final Runnable generateNewQRCodeRunnable = new Runnable() {
        @Override
        public void run() {
            QRFormatRequest request = new QRFormatRequest(activeTicket.getBarcode());
            MobileTicketingServiceManager.qrCodeFormat(BarcodeActivity.this, request);
            // Reposts itself on the background looper, so a new formatted code is requested every
            // 5 minutes until onPause or expiry removes it.
            qrRefreshHandler.postDelayed(this, REFRESH_DELAY_MINUTES * 1000); // Next run will happen in REFRESH_DELAY_MINUTES secs
        }
    };
    /**
     * Helper method that loops updates the time left on the barcode expiration.
     */
    private final Runnable expirationCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the deactivation time passes, the countdown stops rescheduling and the QR
            // refresh is cancelled before the alert is shown.
            if (activeTicket.getDeactivationTime() > System.currentTimeMillis()) {
                binding.barcodeCountdownTextview.setText(getString(R.string.barcode_expires_in, DateTimeUtils.getTimerCountdown(activeTicket.getDeactivationTime(), System.currentTimeMillis())));
                // Ticks once per second: EXPIRATION_DELAY_SECONDS * 1000 = 1000 ms.
                expirationCountdownHandler.postDelayed(this, EXPIRATION_DELAY_SECONDS * 1000);
            } else {
                if(qrRefreshHandler != null) {
                    qrRefreshHandler.removeCallbacks(generateNewQRCodeRunnable);
                }
                showTicketExpiredAlert();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializeView, which reads activeTicket; when there is neither saved
        // state nor extras it finishes the activity, and onCreate stops there.
        initializeActivity(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setupNFCSuppression();

        binding = ActivityBarcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.barcode_title);
        initializeView();
        // The thread has to be started before getLooper() for the handler to get its looper.
        mHandlerThread.start();
        qrRefreshHandler = new Handler(mHandlerThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);

        // kick off the QR code generation
        if (GeneralUtils.isConnectedToInternet(this)) {
            qrRefreshHandler.post(generateNewQRCodeRunnable);
            // This first delay is passed as 1 ms, not seconds; later ticks use the full second.
            expirationCountdownHandler.postDelayed(expirationCountdownRunnable, EXPIRATION_DELAY_SECONDS);
        } else {
            GeneralUtils.showNoNetworkConnectionToast(this, R.string.error_msg_no_network);
            // Offline, the spinner is hidden and neither the QR code nor the countdown loop is
            // started.
            binding.progressView.setVisibility(View.GONE);
        }

        if (hasWriteSettingsPermission()) {
            // The system's brightness mode and level are kept for onPause; 255, the top of the
            // 0-255 brightness range, is set in manual mode while the code is on screen.
            savedBrightnessMode = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            savedBrightnessLevel = Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            changeScreenBrightness(255);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        qrRefreshHandler.removeCallbacks(generateNewQRCodeRunnable);
        expirationCountdownHandler.removeCallbacks(expirationCountdownRunnable);

        if (hasWriteSettingsPermission()) {
            // On pause the brightness mode and level go back to what they were before onResume.
            Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, savedBrightnessMode);
            Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, savedBrightnessLevel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the QR thread's looper; any refresh still queued on it is dropped.
        mHandlerThread.quit();
    }

    /**
     * Helper method to reduce the amount of code to initialize this class
     *
     * @param savedInstanceState bundle to restore instance
     */
    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreInstanceState(getIntent().getExtras());
        } else {
            Log.e(TAG, "Empty Intent,  this activity needs to be passed an Active Ticket Stub");
            Toast.makeText(this, R.string.barcode_generic_failure, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Helper method that restores the active ticket from the given bundle.
     *
     * @param bundle bundle to restore the instance from.
     */
    private void restoreInstanceState(Bundle bundle) {
        // The ticket is read under the key "ACTIVE TICKET" from both saved state and the launching
        // intent's extras.
        activeTicket = (TicketStub) bundle.getSerializable("ACTIVE TICKET");
    }

    /**
     * Sets up the text views and day color box.
     */
    private void initializeView() {

        if (activeTicket.getColorCode() != null) {
            // Color.parseColor throws IllegalArgumentException if the color code is not a valid
            // color string.
            binding.barcodeDayColorView.setBackgroundColor(Color.parseColor(activeTicket.getColorCode()));
        } else {
            Log.e(TAG, "Failed to get the get the day color");
            binding.barcodeDayColorView.setBackgroundColor(Color.WHITE);
        }

        //Set the number of tickets
        binding.barcodeTicketTypeLayout.ticketTypeNumberOfTicketsTextView.setText(getResources().getQuantityString(R.plurals.barcode_number_of_riders, activeTicket.getNumberOfRiders(), activeTicket.getNumberOfRiders()));
        binding.barcodeTicketTypeLayout.ticketTypeNumberOfTicketsTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Generates and displays barcode on the imageView.
     *
     * @param message used to generate the QR code
     */
    private void generateBarcode(String message) {

        // The bitmap is sized to the image view's current pixel size; before the first layout the
        // view has no size, so the code is drawn once it has one.
        int width = binding.barcodeImageview.getWidth();
        int height = binding.barcodeImageview.getHeight();
        if (width == 0 || height == 0) {
            binding.barcodeImageview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    generateBarcode(message);
                }
            });
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        int dpi = getResources().getDisplayMetrics().densityDpi;

        Log.i(TAG, "QR code at: " + height + "x" + width + "px at this dpi: " + dpi);
        Log.i(TAG, "Pixel to DP conversion on the width " + width / density);

        // encode the message as a QR code via ZXing

        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            Map<EncodeHintType, Object> hint = new HashMap<>();
            // Level H gives the highest error correction, so the code still scans with some of it
            // damaged.
            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hint.put(EncodeHintType.CHARACTER_SET, "UTF8");
            BitMatrix matrix = writer.encode(message, BarcodeFormat.QR_CODE, width, height, hint);
            Bitmap encodedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    // Copies the matrix pixel by pixel into an RGB_565 bitmap, which is enough for
                    // black and white.
                    encodedBitmap.setPixel(i, j, matrix.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
            binding.barcodeImageview.setImageBitmap(encodedBitmap);
            Log.d(TAG, "Displaying new QR code on screen");
        } catch (WriterException e) {
            // On an encoding failure the previous image is left in place.
            e.printStackTrace();
        }
    }

    private void showTicketExpiredAlert() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setCancelable(false) // prevents the dialog from being cancel via back or alert
                .setTitle(R.string.barcode_expire_alert_title)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> finish()) //finish the activity
                .create();
        alert.show();
    }

    /**
     * Enables NFC reader mode with an empty callback so that tags discovered while the barcode is shown
     * are not dispatched through the normal NFC intent handling.
     */
    private void setupNFCSuppression() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (nfcAdapter != null) {
            // With reader mode on, NFC-A tags are sent to this empty callback while the activity
            // is in the foreground and do not go through normal NFC dispatch.
            nfcAdapter.enableReaderMode(this,
                    new NfcAdapter.ReaderCallback() {
                        @Override
                        public void onTagDiscovered(Tag tag) {// empty stub to suppress normal nfc behavior.
                        }
                    },
                    NfcAdapter.FLAG_READER_NFC_A |
                            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                    null);
        }
    }

    /**
     * Actionbar routes to the onBackPressed method.
     *
     * @return true
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onQrFormatSuccess(QRFormatResponse response) {
        Log.d(TAG, "Successfully formatted the QR code");
        generateBarcode(response.getFormattedQrCode());
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onQrFormatFailure() {
        CrashlyticsManager.log(Log.ERROR, TAG, "Failed to format the QR code!");
        // If formatting fails, the raw barcode from the ticket is encoded instead, so a code is
        // still shown.
        generateBarcode(activeTicket.getBarcode());
        binding.progressView.setVisibility(View.GONE);
    }

    /**
     * Check whether the device has permissions to modify the system settings.
     *
     * @return true if Settings.System.canWrite() and false if not
     */
    private boolean hasWriteSettingsPermission() {
        // The check is strictly greater than M, so on API 23 itself brightness is never touched.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Settings.System.canWrite(getBaseContext());
    }

    /**
     * This method increases the screen brightness.
     *
     * @param brightness int from 0-255
     */
    private void changeScreenBrightness(int brightness) {
        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
