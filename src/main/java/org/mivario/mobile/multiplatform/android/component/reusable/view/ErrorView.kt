/*
 * Shows a centered message for content that failed to load. The public BuildUI takes the name of
 * the missing item and looks up a header and a subtext in string resources. It passes both to a
 * private overload that lays out an illustration, the two texts and an optional outlined button in
 * a padded, full-width column. The public entry never sets showButton, so its callers get no close
 * button.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

public object ErrorView {
    @Composable
    public fun BuildUI(missing: String) {
        // The same name goes into both lookups, lowercased for the subtext; for example, "Routes"
        // is passed to the header string as "Routes" and to the subtext string as "routes".
        BuildUI(
            headerText = StringResources.getString("unsuccessfulLoad", missing),
            subtext = StringResources.getString("unsuccessfulLoadInfo", missing.lowercase())
        )
    }

    /**
     * Each default not supplied is evaluated during composition at the call site, so the drawable
     * and the "close" string are resolved on every recomposition that omits them.
     */
    @Composable
    private fun BuildUI(
        image: Painter = painterResource(R.drawable.image_nearby_illustration),
        headerText: String,
        subtext: String,
        showButton: Boolean = false,
        buttonTitle: String = StringResources.getString("close"),
        onClose: () -> Unit = {},
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative for accessibility services;
            // its height is fixed at 100.dp while its width fills the column.
            Image(
                painter = image, contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(100.dp),
                alignment = Alignment.Center
            )

            Text(
                text = headerText,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2.bold()
            )

            Text(
                text = subtext,
                modifier = Modifier.fillMaxWidth().padding(top = 2.dp, bottom = 20.dp),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3
            )

            // The button appears only when showButton is true, and clicking it calls onClose,
            // which does nothing by default.
            if (showButton) {
                Buttons.PrimaryOutlineButton(
                    text = buttonTitle,
                    onClick = { onClose() },
                )
            }
        }
    }
}
