package com.dorrono.ecsdk.ui.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrono.ecsdk.ui.R;

/**
 * Shows the license text with web and email links made clickable.
 */
public class ECEulaActivity extends ECBaseActivity {

    boolean onboardingComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView disclaimer  = findViewById(R.id.eulaDisclaimer);
        // LinkMovementMethod is needed for taps on the links to open them; without it, the links
        // render but do nothing.
        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        // The auto link mask is set before the text, since it only takes effect when the text is
        // set.
        disclaimer.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        disclaimer.setLinksClickable(true);
        // The text is built from header, body and footer with blank lines between, followed by the
        // privacy label and the display form of the privacy link.
        disclaimer.setText(getString(R.string.eula_header) + "\n\n" + getString(R.string.eula_text) + "\n\n" + getString(R.string.eula_footer) +
                " DORRONO " + getResources().getString(R.string.privacy) + ": " + getResources().getString(R.string.privacy_url_display));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.eula, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
