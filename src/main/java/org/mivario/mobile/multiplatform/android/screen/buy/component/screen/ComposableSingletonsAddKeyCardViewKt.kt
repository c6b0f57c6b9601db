/*
 * Holds a private composable lambda that draws the card-back drawable across the full available
 * width.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.R

@Suppress("UnusedReceiverParameter")
private val `lambda-1`: @Composable () -> Unit = @Composable {
    // Because contentDescription is null, accessibility services treat the image as decorative and
    // announce nothing for it.
    Image(
        painter = painterResource(
            id = R.drawable.back_of_credit_card
        ),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth()
    )
}
