/*
 * Stateless Compose selector controls: circle and rounded-box toggles, radio and checkbox rows
 * with labels, an animated switch, and a slider with an optional floating value label and min/max
 * captions. Every control takes its checked state or value from the caller and only reports clicks
 * or drags back through callbacks, so the caller must feed the new state back in for the control
 * to change. The only state held here is remembered interaction sources and the switch's animated
 * bias. Switch gets its thumb position from animateAlignmentAsState, which animates a float bias
 * and derives an alignment from it. CustomSlider places its value label with spacer weights
 * proportional to where the value sits in its range.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange
import org.mivario.mobile.multiplatform.android.theme.*
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Groups the composables in one object with no fields, so each call depends only on its arguments
 * and the current MaterialTheme.
 */
object CustomSelectorComposables {

    /**
     * Reports the opposite of the current checked value and changes nothing itself. If the caller
     * ignores the callback, the toggle keeps its look.
     */
    private fun circleTextToggleClick(onCheckedChange: (Boolean) -> Unit, checked: Boolean) = onCheckedChange(!checked)

    @Composable
    fun CircleTextToggle(
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        enabled: Boolean = true,
        text: String,
        textColor: Color = MaterialTheme.colors.surface,
        selectedTextColor: Color = MaterialTheme.colors.ToggleSelectedTextColor,
        backgroundColor: Color = MaterialTheme.colors.GrayColor,
        selectedBackgroundColor: Color = MaterialTheme.colors.secondary
    ) {
        // clip comes first, so both the fill and the click ripple stay inside the circle.
        // size(48.dp) with aspectRatio(1f) keeps the target a fixed square, and a circle within
        // it.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(if (checked) selectedBackgroundColor else backgroundColor, CircleShape)
                .size(48.dp)
                .aspectRatio(1f)
                .clickable(enabled = enabled) { circleTextToggleClick(onCheckedChange, checked) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = if (checked) selectedTextColor else textColor,
                style = MaterialTheme.typography.body3.bold()
            )
        }
    }

    /**
     * Same inversion as circleTextToggleClick: the caller receives !checked and owns the state.
     */
    private fun roundedBoxToggleClick(onCheckedChange: (Boolean) -> Unit, checked: Boolean) = onCheckedChange(!checked)

    @Composable
    fun RoundedBoxToggle(
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        enabled: Boolean = true,
        text: String,
        icon: Painter? = null,
        monochrome: Boolean = false,
        color: Color = if (monochrome) MaterialTheme.colors.onSecondary else MaterialTheme.colors.secondary,
        baseIconColor: Color = color,
        selectedTextColor: Color = MaterialTheme.colors.ToggleSelectedTextColor
    ) {
        // Height is fixed at 32dp and width comes from the content plus 12dp of horizontal padding
        // on each side.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .let {
                    // Checked draws a solid fill in color. Unchecked draws a 2dp border in
                    // color.setAlpha(.5f) over a surface fill, so the box outline stays visible
                    // either way.
                    if (checked) {
                        it.background(color, RoundedCornerShape(4.dp))
                    } else {
                        it
                            .border(
                                2.dp,
                                color.setAlpha(.5f),
                                RoundedCornerShape(4.dp)
                            )
                            .background(MaterialTheme.colors.surface, RoundedCornerShape(4.dp))
                    }
                }
                .clickable(enabled = enabled) { roundedBoxToggleClick(onCheckedChange, checked) }
                .height(32.dp)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Without an icon, the spacer is skipped too and the text starts right at the padding
            // edge. A checked icon uses selectedTextColor, like the text. An unchecked icon uses
            // baseIconColor, which is color unless overridden.
            if (icon != null) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .height(20.dp),
                    tint = if (checked) selectedTextColor else baseIconColor
                )

                Spacer(modifier = Modifier.width(6.dp))
            }

            Text(
                text = text,
                color = if (checked) selectedTextColor else color,
                style = MaterialTheme.typography.body3.bold()
            )
        }
    }

    /**
     * A null onClick makes the click a no-op that still returns Unit, but the row stays clickable
     * when enabled and still shows feedback.
     */
    private fun radioButtonWithTextClick(onClick: (() -> Unit)?) = onClick?.invoke() ?: run { Unit }

    @Composable
    fun RadioButtonWithText(
        checked: Boolean = true,
        enabled: Boolean = true,
        text: String? = null,
        textColor: Color = MaterialTheme.colors.GrayTextColor,
        selectedTextColor: Color = MaterialTheme.colors.secondary,
        buttonColor: Color = MaterialTheme.colors.GrayColor,
        selectedButtonColor: Color = MaterialTheme.colors.secondary,
        onClick: (() -> Unit)? = null
    ) {
        // The whole row, button and label together, is the single click target.
        Row(
            modifier = Modifier
                .clickable(enabled = enabled) { radioButtonWithTextClick(onClick) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // onClick = null leaves the RadioButton without its own click handling, so only the
            // row's clickable responds and each tap gives one onClick call.
            RadioButton(
                selected = checked,
                onClick = null,
                modifier = Modifier
                    .size(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = selectedButtonColor,
                    unselectedColor = buttonColor
                )
            )

            // With no text, the row holds only the 24dp button and no spacer.
            if (text != null) {
                Spacer(modifier = Modifier
                    .width(4.dp))

                Text(
                    text = text,
                    color = if (checked) selectedTextColor else textColor,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }

    /**
     * Same null-tolerant call as radioButtonWithTextClick: a missing onClick means a click does
     * nothing.
     */
    private fun checkboxWithTextClick(onClick: (() -> Unit)?) = onClick?.invoke() ?: run { Unit }

    /**
     * monochrome swaps every default to an onSecondary-based palette. The checkmark then uses
     * secondary so it stays in contrast with the onSecondary box fill, the reverse of the
     * non-monochrome pair.
     */
    @Composable
    fun CheckboxWithText(
        checked: Boolean = true,
        onClick: (() -> Unit)? = null,
        enabled: Boolean = true,
        text: String? = null,
        monochrome: Boolean = false,
        textColor: Color = if (monochrome) MaterialTheme.colors.onSecondary.setAlpha(.5f) else MaterialTheme.colors.neutralGray60,
        uncheckedColor: Color = if (monochrome) MaterialTheme.colors.onSecondary.setAlpha(.5f) else MaterialTheme.colors.neutralGray60,
        checkedTextColor: Color = if (monochrome) MaterialTheme.colors.onSecondary else MaterialTheme.colors.secondary,
        checkedButtonColor: Color = if (monochrome) MaterialTheme.colors.onSecondary else MaterialTheme.colors.secondary,
        checkmarkColor: Color = if (monochrome) MaterialTheme.colors.secondary else MaterialTheme.colors.onSecondary
    ) {
        Row(
            modifier = Modifier
                .clickable(enabled = enabled) { checkboxWithTextClick(onClick) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // onCheckedChange = null makes the checkbox draw-only, and the enclosing row's
            // clickable handles input.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier
                    .size(24.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = checkedButtonColor,
                    uncheckedColor = uncheckedColor,
                    checkmarkColor = checkmarkColor
                )
            )

            if (text != null) {
                Spacer(modifier = Modifier
                    .width(4.dp))

                Text(
                    text = text,
                    color = if (checked) checkedTextColor else textColor,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }

    /**
     * Inverts checked for the switch's clickable handler; the caller must store the result.
     */
    private fun switchClick(onCheckedChange: (Boolean) -> Unit, checked: Boolean) = onCheckedChange(!checked)

    /**
     * Turns a target bias of -1 (start) or 1 (end) into a horizontal BiasAlignment that glides
     * between them. The derivedStateOf is remembered once and reads the animated float inside its
     * lambda, so each animation frame updates the alignment without creating a new state object.
     */
    @Composable
    private fun animateAlignmentAsState(targetBiasValue: Float): State<BiasAlignment> {
        // Runs with animateFloatAsState's default animation spec, and each new target starts from
        // the value currently shown.
        val bias = animateFloatAsState(targetBiasValue)
        // The alignment is derived from the animated bias and only recalculated when read
        return remember {
            derivedStateOf { BiasAlignment(animateAlignmentAsStateLambda(bias), verticalBias = 0f) }
        }
    }

    /**
     * Reads state.value inside derivedStateOf's block, so the read is tracked and a change in the
     * bias recomputes the alignment.
     */
    private fun animateAlignmentAsStateLambda(state: State<Float>) = state.value

    /**
     * By default thumbSize = height - borderWidth, so 24dp - 8dp = 16dp, which leaves a 4dp margin
     * above and below the thumb inside the track.
     */
    @Composable
    fun Switch(
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
        width: Dp = 48.dp,
        height: Dp = 24.dp,
        monochrome: Boolean = false,
        checkedTrackColor: Color = if (monochrome) MaterialTheme.colors.onSecondary else MaterialTheme.colors.secondary,
        uncheckedTrackColor: Color = if (monochrome) MaterialTheme.colors.onSecondary.setAlpha(.5f) else MaterialTheme.colors.neutralGray60,
        thumbColor: Color = if (monochrome) MaterialTheme.colors.secondary else MaterialTheme.colors.onSecondary,
        borderWidth: Dp = 8.dp,
        thumbSize: Dp = height - borderWidth
    ) {
        // This value is used to drive the offset of the toggle's thumb
        val alignment by animateAlignmentAsState(if (checked) 1f else -1f)

        // RoundedCornerShape(50) rounds by 50 percent, giving the track pill-shaped ends. When
        // disabled, the track is neutralGray40 whether checked or not.
        Box(
            modifier = Modifier
                .toggleable(
                    value = checked,
                    enabled = enabled,
                    role = Role.Switch,
                    onValueChange = onCheckedChange
                )
                .size(width, height)
                .background(
                    if (enabled) {
                        if (checked) checkedTrackColor else uncheckedTrackColor
                    } else {
                        MaterialTheme.colors.neutralGray40
                    },
                    RoundedCornerShape(50)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled
                ) { switchClick(onCheckedChange, checked) },
            contentAlignment = Alignment.Center
        ) {
            // The thumb's padding of borderWidth / 2 sits outside its size. With the defaults, its
            // aligned box is 4 + 16 + 4 = 24dp wide. At bias -1 the circle is drawn from 4dp to
            // 20dp, and at bias 1 it stops 4dp short of the right end. That matches the vertical
            // margin.
            Box(
                modifier = Modifier
                    .padding(start = borderWidth / 2, end = borderWidth / 2)
                    .size(thumbSize)
                    .background(
                        if (enabled) thumbColor else MaterialTheme.colors.neutralGray20,
                        CircleShape
                    )
                    .align(alignment),
                contentAlignment = Alignment.TopStart
            ) { }
        }
    }

    /**
     * Draws the Material3 default thumb at a fixed 24x24dp, with the colors and enabled flag
     * passed on from CustomSlider.
     */
    @Composable
    private fun customSliderThumb(source: MutableInteractionSource, colors: SliderColors, enabled: Boolean) {
        SliderDefaults.Thumb(
            interactionSource = source,
            colors = colors,
            enabled = enabled,
            thumbSize = DpSize(height = 24.dp, width = 24.dp)
        )
    }

    /**
     * Controlled slider: the thumb only moves when the caller passes the new value back.
     * valueTextStringTemplateId turns the rounded value into the label text. For example, a value
     * of 6.6 is passed as 7.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CustomSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
        steps: Int = 0,
        minText: String? = null,
        maxText: String? = null,
        valueTextStringTemplateId: ((Int) -> String)? = null,
        thumbColor: Color = Color.White,
        themeColor: Color = MaterialTheme.colors.secondary,
        onValueChangeFinished: (() -> Unit)? = null
    ) {
        // Remembered so the thumb keeps the same interaction source across recompositions.
        val source = remember { MutableInteractionSource() }
        // Both tick colors are transparent, so when steps > 0 the slider still snaps to them but
        // draws no tick dots.
        val colors = SliderDefaults.colors(
            thumbColor = thumbColor,
            activeTrackColor = themeColor,
            activeTickColor = Color.Transparent,
            inactiveTrackColor = MaterialTheme.colors.neutralGray30,
            inactiveTickColor = Color.Transparent
        )
        Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (valueTextStringTemplateId != null) {
                // spaceSize is the value's fraction of the range. For example, in 0..10 a value of
                // 7 gives 0.7 before the label and 0.3 after it. Compose weights must be positive,
                // so a zero at either end becomes 0.01. A value of 0 gives weights 0.01 and 1,
                // which puts the label at the far left.
                val spaceSize = (value - valueRange.start) / (valueRange.endInclusive - valueRange.start)
                val secondSpaceSize = 1 - spaceSize
                val firstSpaceSize = if (spaceSize != 0f) spaceSize else 0.01f
                val secondSpaceSizeMod = if (secondSpaceSize != 0f) secondSpaceSize else 0.01f
                // Uses 16dp of horizontal padding, against the slider's 20dp, so the label's band
                // is a little wider than the track.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Spacer(
                        modifier = Modifier.weight(firstSpaceSize)
                    )

                    Text(
                        text = valueTextStringTemplateId(value.roundToInt()),
                        color = themeColor,
                        style = MaterialTheme.typography.subtitle2.bold()
                    )

                    Spacer(
                        modifier = Modifier.weight(secondSpaceSizeMod)
                    )
                }
            }

            // onValueChange goes straight to the Slider with no clamping or rounding here. The
            // track is drawn by SliderDefaults.Track, using the same colors object as the thumb.
            Slider(
                value,
                onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                enabled = enabled,
                valueRange = valueRange,
                onValueChangeFinished = onValueChangeFinished,
                thumb = {
                    customSliderThumb(source, colors, enabled)
                },
                track = {
                    SliderDefaults.Track(it, colors = colors, enabled = enabled)
                },
                steps = steps
            )

            // The tick line and captions appear only when both minText and maxText are given. If
            // either is null, both rows are skipped.
            if (minText != null && maxText != null) {
                Row(
                    modifier = with(ComposeUtils) {
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 36.dp, end = 36.dp, bottom = 6.dp)
                            .height(12.dp)
                            .drawBorder(MaterialTheme.colors.neutralGray30, 2.dp, right = 2.dp, cap = StrokeCap.Round)
                    },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) { }

                // Shares the 36dp inset of the row above, with minText at the left edge. The
                // weight(1f) spacer pushes maxText to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 36.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = minText,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body4,
                    )

                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )

                    Text(
                        text = maxText,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body4
                    )
                }
            }
        }
    }
}
