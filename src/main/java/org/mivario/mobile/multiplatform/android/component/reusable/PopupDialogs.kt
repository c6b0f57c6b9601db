/*
 * Defines file-private composable lambdas for popup dialogs: lambda3 and lambda4 each draw one
 * tinted icon, while lambda1, lambda2 and lambda5 emit nothing when composed.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen

/**
 * Emits no UI when composed.
 */
private val lambda1: @Composable () -> Unit = {
}

private val lambda2: @Composable () -> Unit = {
}

/**
 * A null contentDescription keeps the check mark out of accessibility announcements, and
 * fillMaxSize lets the caller's bounds set the icon size.
 */
private val lambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Check,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
        tint = MaterialTheme.colors.realtimeGreen
    )
}

/**
 * Unlike lambda3, this fills only the width and uses the onSurface tint rather than realtimeGreen.
 */
private val lambda4: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = R.drawable.ic_trash
        ),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(),
        tint = MaterialTheme.colors.onSurface
    )
}

/**
 * The ColumnScope receiver means it can only be called from a column scope, yet it adds no
 * children.
 */
private val lambda5: @Composable ColumnScope.() -> Unit = {
}
