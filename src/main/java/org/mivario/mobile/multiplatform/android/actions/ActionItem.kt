package org.mivario.mobile.multiplatform.android.actions

import androidx.compose.ui.graphics.painter.Painter

/**
 * An icon action of the top bar (TopBarActions draws the two kinds: ActionItemButton and
 * ActionItemToggle). baseText is the icon's content description.
 */
abstract class ActionItem(
    val baseText: String,
    val baseIcon: Painter
)
