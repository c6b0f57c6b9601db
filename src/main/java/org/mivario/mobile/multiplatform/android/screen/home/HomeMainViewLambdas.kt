/*
 * Holds a lazy-list item block that shows SystemRRWideAlert, letting a list host it as one item.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.component.reusable.SystemRRWideAlert

val lambda1: @Composable LazyItemScope.() -> Unit = @Composable { SystemRRWideAlert() }
