/*
 * Holds five private composable lambdas of icon content: three identical red warning icons, one
 * green check icon and a credit-card icon. The three warnings and the check use fillMaxSize, so
 * whoever places them decides their size through the bounds it gives them. The card icon instead
 * fixes its own width. None takes parameters or reads state beyond the MaterialTheme colours, so
 * each draws the same thing wherever it is placed.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen

/**
 * fillMaxSize with alertRed tint makes this warning take exactly the box its host gives it.
 * lambda-2 and lambda-3 draw the same icon.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-1`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Rounded.WarningAmber,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = MaterialTheme.colors.alertRed
    )
}

@Suppress("UnusedReceiverParameter")
private val `lambda-2`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Rounded.WarningAmber,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = MaterialTheme.colors.alertRed
    )
}

@Suppress("UnusedReceiverParameter")
private val `lambda-3`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Rounded.WarningAmber,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = MaterialTheme.colors.alertRed
    )
}

/**
 * This is the success counterpart to the warnings above: the same sizing rule, but CheckCircle
 * tinted realtimeGreen.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-4`: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Rounded.CheckCircle,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = MaterialTheme.colors.realtimeGreen
    )
}

/**
 * Width is pinned at 40 dp rather than filling the parent. The onSurface tint keeps the card icon
 * readable against the theme's surface colour in either light or dark colours.
 */
@Suppress("UnusedReceiverParameter")
private val `lambda-5`: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(
            id = R.drawable.ic_credit_card
        ),
        contentDescription = "",
        modifier = Modifier.width(40.dp),
        tint = MaterialTheme.colors.onSurface
    )
}
