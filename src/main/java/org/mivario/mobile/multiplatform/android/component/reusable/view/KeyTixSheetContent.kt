package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.ActivateKeyTixBottomSheetContent
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix

// Bottom sheet destination that lets the rider activate the ticket.
internal fun KeyTixSheetContent(
    ticket: KeyTix,
    activate: (Int) -> Unit,
): @Composable (NavBackStackEntry) -> Unit = {
    ActivateKeyTixBottomSheetContent().BuildUI(
        ticket.quantity,
        remember(activate) { ActivateQuantityLambda(activate) }
    )
}
