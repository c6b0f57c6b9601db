package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Secondary outline "show details" button with the expand icon; the click does nothing.
 */
val tripPlannerOverviewHeaderLambda1: @Composable () -> Unit =
    { Buttons.SecondaryOutlineButton(
        text = StringResources.getString("showDetails"),
        icon = painterResource(id = R.drawable.ic_expand),
        onClick = {}
    ) }
