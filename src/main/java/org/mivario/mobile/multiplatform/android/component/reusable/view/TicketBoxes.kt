/*
 * Preview that applies the app theme around empty content.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme

@Composable
fun BuildTicketUIPreview()
{
    MIVARIOApplicationTheme {

    }
}
