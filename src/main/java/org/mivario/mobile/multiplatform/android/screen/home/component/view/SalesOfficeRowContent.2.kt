/*
 * Builds the composable body for a station's sales office row. When the office is inactive, it
 * shows a single sentence with a bold middle phrase. When active, it lays out one responsive stack
 * for each entry in station.hours, and SalesOfficeWindowContent fills each stack. The caller's
 * text color is used in both branches, and fontScale is passed only to SalesOfficeWindowContent.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.DynamicLayout
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Returns a lambda instead of emitting UI directly, so nothing is drawn until the caller invokes
 * it inside its own composable scope.
 */
internal fun SalesOfficeRowContent(
    isActive: Boolean,
    coloring: Color,
    station: Station,
    fontScale: Float,
): @Composable () -> Unit = {

        if (!isActive) {
            Text(
                text = buildAnnotatedString {
                    // The three resource strings are joined with no separators, so any spacing
                    // between them must be part of the resource texts.
                    append(StringResources.getString("thereIs"))
                    // Only the middle fragment is bold, because the style from withStyle applies
                    // just to text appended inside its block.
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(StringResources.getString("noOffice"))
                    }
                    append(StringResources.getString("atThisLocation"))
                },
                color = coloring,
                style = MaterialTheme.typography.subtitle2,
            )
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty hours list leaves the Column empty, with no placeholder text.
                for (i in station.hours) {
                    DynamicLayout.DynamicLayoutStack(
                        breakpoint = 1.3f,
                        verticalContentModifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        horizontalContentModifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Passes the same 1.3f value that the stack uses as its breakpoint, plus
                        // the outer Column scope through this@Column; the trailing () invokes the
                        // returned composable lambda.
                        SalesOfficeWindowContent(fontScale, 1.3f, this@Column, i, coloring)()
                    }
                }
            }
        }
}
