/*
 * Produces a success dialog's description body as a composable lambda: full-width centred text in
 * onSurface colour and h3 style, followed by a fixed gap.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
fun SuccessDescriptionContent(descriptionText: String?) =
    @Composable {
        Text(
            text = descriptionText ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3,
        )
        // The 40 dp spacer is emitted even when descriptionText is null, so the gap below the text
        // never changes.
        Spacer(Modifier.height(40.dp))
    }
