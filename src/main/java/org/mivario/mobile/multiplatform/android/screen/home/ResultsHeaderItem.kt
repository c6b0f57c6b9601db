/*
 * Returns the composable for the results list header, which shows headerString as capped h3 text
 * in the theme's onSurface color.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.util.CappedText

/**
 * The padding gives 20 dp on each side and 10 dp below the text, with nothing above it.
 */
internal fun ResultsHeaderItem(headerString: String): @Composable (LazyItemScope) -> Unit = { scope: LazyItemScope ->

        val headerModifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 10.dp)
        CappedText(
            headerString,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h3,
            modifier = headerModifier
        )
}
