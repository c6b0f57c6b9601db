/*
 * Holds a composable item lambda that adds a fixed 50dp blank gap inside a lazy list.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a LazyItemScope extension it can be passed where a lazy list expects item content, and it
 * emits one spacer.
 */
internal val stopSelectBottomSheetContentLambda1: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(50.dp)) }
