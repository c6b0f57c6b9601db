package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.TextFieldEyebrow

/**
 * `object` providing a collection of selection text field views.
 */
object SelectionTextFields {
    /**
     * Adds a selection text field view.
     *
     * @param onClick: `() -> Unit` On click action of the text field.
     * @param text: `String` Main text of the text field.
     * @param upperText: `String?` Upper text of the text field.
     * @param leftIcon: `@Composable (() -> Unit)?` The icon to be displayed on the left side of the text field.
     * @param rightIcon: `@Composable (() -> Unit)?` The icon to be displayed on the right side of the text field.
     * @param active: `Boolean` Whether the text field is active or not.
     */
    @Composable
    fun SelectionTextField(
        onClick: () -> Unit,
        text: String,
        upperText: String? = null,
        leftIcon: @Composable (() -> Unit)? = null,
        rightIcon: @Composable (() -> Unit)? = null,
        active: Boolean = true
    ) {
        // Modifier order matters here: the top padding comes before clickable and background, so
        // the 16dp gap above the field is neither tappable nor filled, and the horizontal padding
        // comes last so it insets the content inside the colored area.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .let {
                    // An inactive field gets no click handler at all and is drawn at half opacity,
                    // so taps on it do nothing.
                    if (active) it.clickable { onClick() }
                    else it.alpha(0.5f)
                }
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .background(
                    color = MaterialTheme.colors.primaryVariant,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 12.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The end padding of 44dp when a right icon is present matches the icon slot's width,
            // so long text stops short of the icon instead of running under it.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .wrapContentWidth()
                    .padding(end = if (rightIcon != null) 44.dp else 0.dp)
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leftIcon != null) {
                    // Filling the Row's height, which IntrinsicSize.Max sets to its tallest child,
                    // lets the left icon center against the text column however many lines that
                    // column has.
                    Box(Modifier.fillMaxHeight().wrapContentWidth(), contentAlignment = Alignment.Center) {
                        leftIcon()
                    }
                }
                // The 12dp start inset applies only with a left icon, so text without one lines up
                // with the field's own 12dp padding.
                Column(
                    Modifier.wrapContentSize().padding(start = if (leftIcon != null) 12.dp else 0.dp, top = 10.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (upperText != null) {
                        Text(
                            text = upperText,
                            color = MaterialTheme.colors.TextFieldEyebrow,
                            style = MaterialTheme.typography.body4
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                    // Main text is capped at two lines with an ellipsis, which keeps the field's
                    // height bounded.
                    Text(
                        text = text,
                        color = MaterialTheme.colors.onPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
            if (rightIcon != null) {
                // The right icon sits in a fixed 44dp slot pinned to the end of the Box,
                // overlapping the Row rather than being laid out inside it.
                Box(modifier = Modifier.fillMaxHeight().width(44.dp).align(Alignment.CenterEnd), contentAlignment = Alignment.CenterEnd) {
                    rightIcon()
                }
            }
        }
    }
}
