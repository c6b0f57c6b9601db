package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix

/**
 * "Presents a surface."
 *
 * Presents a specified ticket within a surface.
 *
 * @param ticket The ticket to be displayed.
 * @param visibleState The [MutableState] to track the visibility of the popup.
 */
@Composable
private fun TicketPopupDialogSurface(ticket: KeyTix, visibleState: MutableState<Boolean>) =
    Surface(
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colors.background,
        contentColor = contentColorFor(MaterialTheme.colors.surface),
        content = { TicketPopupDialogContent(ticket, visibleState) }
    )
