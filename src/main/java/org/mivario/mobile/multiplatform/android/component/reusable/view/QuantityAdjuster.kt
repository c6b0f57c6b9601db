package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun QuantityAdjusterPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both variants get the same count and maxTickets so they can be compared side by side.
        // The empty onCountChanged means taps never change the fixed value of 3.
        QuantityAdjusters().QuantityAdjuster(
            count = 3, maxTickets = 3, onCountChanged = {})

        Spacer(modifier = Modifier.height(12.dp))

        QuantityAdjusters().QuantityAdjusterHorizontal(
            count = 3, maxTickets = 3, onCountChanged = {})
    }
}
