/*
 * Compose Material button variants share one 8dp-rounded shape for full-size buttons and a pill
 * shape for chips. Each public function wraps a Material `Button`, `OutlinedButton` or
 * `TextButton` and sets its colours through `ButtonDefaults`, with defaults read from
 * `MaterialTheme` at composition. The content is either the shared `ButtonLabel` row or its own
 * `Icon` and `Text`. Faded states come from `setAlpha` on the given colours, and the preview at
 * the end renders each variant once inside the app theme.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * The app's buttons. Primary: filled with the button colour; PrimaryOutline: outlined in the text
 * colour; SecondaryAlt: small rounded chip (a checked chip is filled); SecondaryOutline /
 * SecondaryOutlineAlt: small outlined chips; TextButton: a plain text link; FloatingBackButton: a
 * round back arrow over a map.
 */
object Buttons {
    /**
     * Used by `PrimaryButton` and `PrimaryOutlineButton`.
     */
    private val shape = RoundedCornerShape(8.dp)
    /**
     * The `Int` overload of `RoundedCornerShape` is a percentage, so 50 gives each corner half the
     * chip's height and makes a pill at any size.
     */
    private val chipShape = RoundedCornerShape(50)

    /**
     * Lays out an optional leading icon, the text, then an optional trailing icon, all tinted with
     * the one `color`. Each spacer is added only with its icon, so a text-only label has no stray
     * 8dp gap. Icons get a null content description because the text already names the action.
     */
    @Composable
    private fun ButtonLabel(text: String, color: Color, icon: Painter?, trailingIcon: Painter? = null) {
        icon?.let {
            Icon(it, null, Modifier.size(20.dp), tint = color)
            Spacer(Modifier.width(8.dp))
        }
        Text(text, color = color, style = MaterialTheme.typography.subtitle2.bold(), textAlign = TextAlign.Center)
        trailingIcon?.let {
            Spacer(Modifier.width(8.dp))
            Icon(it, null, Modifier.size(20.dp), tint = color)
        }
    }

    /**
     * Keeps a minimum height of 48dp. When disabled, the background goes through `setAlpha(0.4f)`
     * and the content through `setAlpha(0.7f)`.
     */
    @Composable
    fun PrimaryButton(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        buttonColor: Color = MaterialTheme.colors.buttonColor,
        textColor: Color = Color.White,
        icon: Painter? = null,
        withArrow: Boolean = false,
        onClick: () -> Unit = {}
    ) = Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor,
            contentColor = textColor,
            disabledBackgroundColor = buttonColor.setAlpha(0.4f),
            disabledContentColor = textColor.setAlpha(0.7f)
        )
    ) {
        // `Text` is given an explicit colour, which takes precedence over the button's content
        // colour, so the disabled fade must be repeated here to match `disabledContentColor`.
        ButtonLabel(text, if (enabled) textColor else textColor.setAlpha(0.7f), icon, if (withArrow) {
            // The painter is built only when `withArrow` is true and fills the trailing slot. The
            // auto-mirrored arrow flips in right-to-left layouts.
            androidx.compose.ui.graphics.vector.rememberVectorPainter(Icons.AutoMirrored.Rounded.ArrowForward)
        } else null)
    }

    /**
     * The border defaults to the text colour, and both the border and the text go through
     * `setAlpha(0.4f)` when disabled. With `filled = true` the background becomes
     * `borderColor.setAlpha(0.1f)` and the `backgroundColor` argument is ignored.
     */
    @Composable
    fun PrimaryOutlineButton(
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        textColor: Color = MaterialTheme.colors.buttonColor,
        borderColor: Color = textColor,
        backgroundColor: Color = Color.Transparent,
        filled: Boolean = false,
        onClick: () -> Unit = {}
    ) = OutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        enabled = enabled,
        shape = shape,
        border = BorderStroke(1.dp, if (enabled) borderColor else borderColor.setAlpha(0.4f)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (filled) borderColor.setAlpha(0.1f) else backgroundColor,
            contentColor = textColor
        )
    ) {
        // No icon is passed. The disabled text uses 0.4 here, against 0.7 in `PrimaryButton`.
        ButtonLabel(text, if (enabled) textColor else textColor.setAlpha(0.4f), null)
    }

    /**
     * `checked` overrides both colour arguments, giving the theme `buttonColor` background and
     * white content. There is no `enabled` parameter, so the chip is always clickable.
     */
    @Composable
    fun SecondaryAltButton(
        text: String? = null,
        modifier: Modifier = Modifier,
        icon: Painter? = null,
        trailingIcon: Painter? = null,
        contentDescription: String? = null,
        checked: Boolean = false,
        buttonColor: Color = MaterialTheme.colors.surface,
        textColor: Color = MaterialTheme.colors.onSurface,
        onClick: () -> Unit = {}
    ) = Button(
        onClick = onClick,
        modifier = modifier,
        shape = chipShape,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (checked) MaterialTheme.colors.buttonColor else buttonColor,
            contentColor = if (checked) Color.White else textColor
        )
    ) {
        // Computed the same way as `contentColor`, because the children below take an explicit
        // colour rather than inheriting it.
        val color = if (checked) Color.White else textColor
        // Icon-only mode: only here is `contentDescription` used, `trailingIcon` is dropped, and
        // if `icon` is also null the chip has no content.
        if (text == null) {
            icon?.let { Icon(it, contentDescription, Modifier.size(20.dp), tint = color) }
        } else {
            // In text mode the icons are decorative and `contentDescription` is unused.
            ButtonLabel(text, color, icon, trailingIcon)
        }
    }

    /**
     * The border, icon and text are all fixed to the theme `buttonColor`. Its own `Icon` and
     * `Text` are laid out instead of `ButtonLabel`, so the icon can carry `contentDescription` and
     * the text is not centre-aligned.
     */
    @Composable
    fun SecondaryOutlineButton(
        text: String,
        modifier: Modifier = Modifier,
        icon: Painter? = null,
        contentDescription: String? = null,
        onClick: () -> Unit = {}
    ) = OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = chipShape,
        border = BorderStroke(1.dp, MaterialTheme.colors.buttonColor),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.buttonColor)
    ) {
        icon?.let {
            Icon(it, contentDescription, Modifier.size(20.dp), tint = MaterialTheme.colors.buttonColor)
            Spacer(Modifier.width(8.dp))
        }
        Text(text, color = MaterialTheme.colors.buttonColor, style = MaterialTheme.typography.subtitle2.bold())
    }

    /**
     * With a transparent background the border is `textColor.setAlpha(0.5f)`; otherwise the border
     * takes the background colour and blends into it. The text is `subtitle2` without bold.
     */
    @Composable
    fun SecondaryOutlineAltButton(
        text: String,
        modifier: Modifier = Modifier,
        textColor: Color = MaterialTheme.colors.onSurface,
        backgroundColor: Color = Color.Transparent,
        onClick: () -> Unit = {}
    ) = OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = chipShape,
        border = BorderStroke(1.dp, if (backgroundColor == Color.Transparent) textColor.setAlpha(0.5f) else backgroundColor),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = backgroundColor, contentColor = textColor)
    ) {
        Text(text, color = textColor, style = MaterialTheme.typography.subtitle2)
    }

    /**
     * The call is qualified to reach the Material `TextButton` instead of this object's own
     * function of the same name. `fillMaxWidth` is always appended to the caller's modifier.
     */
    @Composable
    fun TextButton(
        text: String,
        modifier: Modifier = Modifier,
        textColor: Color = MaterialTheme.colors.buttonColor,
        onClick: () -> Unit = {}
    ) = androidx.compose.material.TextButton(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Text(text, color = textColor, style = MaterialTheme.typography.subtitle2.bold(), textAlign = TextAlign.Center)
    }

    /**
     * Fixed at a 48dp circle with zero content padding: the default horizontal padding of 16dp on
     * each side would leave only 16dp for the 20dp icon.
     */
    @Composable
    fun FloatingBackButton(modifier: Modifier = Modifier, onPress: () -> Unit) = Button(
        onClick = onPress,
        modifier = modifier.size(48.dp),
        shape = CircleShape,
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.onSurface
        )
    ) {
        // The `Row` centres the icon in the circle. The icon carries the "Back" description
        // because there is no text.
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Rounded.ArrowBackIos, "Back", Modifier.size(20.dp))
        }
    }
}

/**
 * Stacks every variant with 16dp gaps inside the app theme, with empty click handlers.
 */
@Preview(showBackground = true)
@Composable
internal fun BuildButtonsPreview() {
    MIVARIOApplicationTheme {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Buttons.PrimaryOutlineButton(text = "Outlined Button") {}
            // Same outline button with its background tinted from the border colour.
            Buttons.PrimaryOutlineButton(text = "Filled Outlined Button", filled = true) {}
            Buttons.SecondaryAltButton(text = "Secondary Alt Button") {}
            // Same chip checked, so both states can be compared.
            Buttons.SecondaryAltButton(text = "Secondary Alt Button", checked = true) {}
            Buttons.SecondaryOutlineButton(text = "Secondary Outline Button") {}
            Buttons.SecondaryOutlineAltButton(text = "Secondary Outline Alt Button") {}
            Buttons.PrimaryButton(text = "Filled Button") {}
            // Shows the trailing forward arrow next to the plain primary button above.
            Buttons.PrimaryButton(text = "Filled Button Arrow Forward", withArrow = true) {}
            Buttons.TextButton(text = "Text Button") {}
            Buttons.FloatingBackButton {}
        }
    }
}
