/*
 * Draws a checklist that tests one input string against a list of rules, with an optional heading
 * above it. Each rule's validator is called with the current input every time this composable
 * runs, and the rows appear in list order. When the input is empty, every row shows a neutral dot.
 * Otherwise each row shows a green check or an error-coloured cross next to the rule's text.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FiberManualRecord
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen

/**
 * A utility class for displaying text field validations in a column.
 */
object TextFieldValidation {

    /**
     * Displays text field validations in a column.
     *
     * @param inputText The input text to be validated.
     * @param heading The heading of the text field validations (optional).
     * @param validations A collection of validations to be displayed.
     */
    @Composable
    fun TextFieldValidations(
        inputText: String,
        heading: String? = null,
        validations: List<TextValidation.Validation>,
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A null heading skips both the heading and its 8dp spacer, so the first rule row sits
            // at the top of the column.
            if (heading != null) {
                Text(
                    text = heading,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2,
                )
                Spacer(Modifier.height(8.dp))
            }

            for (validation in validations) {
                // The validator runs even when the input is empty; its result still sets the
                // icon's content description.
                val isValid = validation.validator(inputText)
                // Emptiness takes precedence over validity. With empty input, a rule whose
                // validator returns false still shows the neutral dot and onSurface text, not an
                // error.
                val isEmpty = inputText.isEmpty()

                // Rows are indented 20dp from the start, and the 6dp bottom padding spaces
                // consecutive rules apart.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 6.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both states take 26dp of width: the empty state has 8 + 4 + 14 and the
                    // filled state has 0 + 20 + 6. The rule text therefore starts at the same x
                    // whether a dot or an icon is shown. The 10dp top padding lowers the small dot
                    // toward the text line.
                    Box(
                        modifier = Modifier
                            .padding(
                                start = if (isEmpty) 8.dp else 0.dp,
                                top = if (isEmpty) 10.dp else 2.dp,
                                end = if (isEmpty) 14.dp else 6.dp,
                                bottom = 0.dp
                            )
                            .size(if (isEmpty) 4.dp else 20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Picks the dot for empty input, then the check or cross by the validator
                        // result.
                        val icon: ImageVector = if (isEmpty) Icons.Rounded.FiberManualRecord
                        else if (isValid) Icons.Rounded.CheckCircle
                        else Icons.Rounded.Close

                        val iconColor: Color = if (isEmpty) MaterialTheme.colors.onSurface
                        else if (isValid) MaterialTheme.colors.realtimeGreen
                        else MaterialTheme.colors.error

                        // The description is set by isValid alone, whichever of the three icons is
                        // drawn.
                        Icon(
                            imageVector = icon,
                            contentDescription = if (isValid) "Valid" else "Invalid",
                            modifier = Modifier.fillMaxSize(),
                            tint = iconColor
                        )
                    }
                    // The text turns error-coloured only when the input is non-empty and the rule
                    // fails.
                    Text(
                        text = validation.displayText,
                        color = if (isEmpty || isValid) MaterialTheme.colors.onSurface else MaterialTheme.colors.error,
                        style = MaterialTheme.typography.subtitle2,
                    )
                }
            }
        }
    }
}
