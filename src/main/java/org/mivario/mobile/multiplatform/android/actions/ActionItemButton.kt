package org.mivario.mobile.multiplatform.android.actions

import androidx.compose.ui.graphics.painter.Painter

/**
 * A top bar button; a positive badgeNumber is drawn as a count over the icon.
 */
class ActionItemButton(
    baseText: String,
    baseIcon: Painter,
    val badgeNumber: Int? = null,
    val onClick: () -> Unit
) : ActionItem(baseText, baseIcon)
