/*
 * Renders the body of a popup dialog as an object that can be called as a composable: the
 * constructor fixes the texts, slots and callbacks, and each invocation lays them out inside a
 * Material surface. Everything sits in one horizontally centered column, top to bottom: an
 * optional close row, a header icon box, an optional title, description and bold subtext, then the
 * caller's extra content and buttons. The close icon and the completion callback passed to the
 * buttons share the shared visibleState: each sets it to false and then calls onClose.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

class PopupDialogSurface(
    private val widthModifier: Modifier,
    private val showCloseButton: Boolean,
    private val headerText: String?,
    private val descriptionText: String?,
    private val subtext: String?,
    private val extraContent: @Composable () -> Unit,
    private val buttons: @Composable ColumnScope.(onComplete: () -> Unit) -> Unit,
    private val onClose: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val headerIcon: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.surface,
            contentColor = contentColorFor(MaterialTheme.colors.surface),
        ) {
            // widthModifier is the base of the column's modifier, so any width or size constraint
            // the caller sets also bounds the 14 dp padded content.
            Column(
                modifier = widthModifier.padding(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (showCloseButton) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth().padding(bottom = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The weighted spacer takes all free width in the row, which pushes the
                        // close icon to the end even though the arrangement is Start.
                        Spacer(Modifier.weight(1f))

                        // Hides the dialog and notifies the caller
                        val onCloseClick = remember(headerText, onClose, visibleState) {
                            {
                                // Visibility is cleared before onClose runs, so the callback
                                // already finds the state set to false.
                                visibleState.value = false
                                onClose()
                            }
                        }

                        Icon(
                            imageVector = Icons.Sharp.Close,
                            contentDescription = "Close",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable(onClick = onCloseClick),
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                }

                // The box is always laid out at 20 dp, so this space is kept even when headerIcon
                // draws nothing.
                Box(
                    modifier = Modifier
                        .size(20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    headerIcon()
                }

                // Null checks use referential inequality, which for null behaves the same as !=;
                // the 2 dp gap is added only when the title is present.
                if (headerText !== null) {
                    Spacer(modifier = Modifier.height(2.dp))

                    // Dialog title
                    Text(
                        text = headerText,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h3,
                        textAlign = TextAlign.Center
                    )
                }

                // The description gets its own 2 dp gap, again only when it is present.
                if (descriptionText !== null) {
                    Spacer(modifier = Modifier.height(2.dp))

                    // Dialog description
                    Text(
                        text = descriptionText,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body3,
                        textAlign = TextAlign.Center
                    )
                }

                // This 6 dp gap is always added, whether or not subtext or extra content follows.
                Spacer(modifier = Modifier.height(6.dp))

                if (subtext !== null) {
                    Text(
                        text = subtext,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body3.bold(),
                        textAlign = TextAlign.Center
                    )
                }

                extraContent()

                // Completion callback handed to the buttons
                val onButtonClick = remember(headerText, onClose, visibleState) {
                    {
                        visibleState.value = false
                        onClose()
                    }
                }

                // The buttons run in the column's scope and receive the completion lambda; the
                // dialog only closes from here if a button actually calls it.
                buttons(onButtonClick)
            }
        }
    }
}
