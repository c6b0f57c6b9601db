/*
 * Renders a wrapping row of rounded toggles for picking one or several values of type T, with an
 * optional "all" toggle, and reports each change as a complete new list through
 * onSelectionUpdated. The caller owns the selection: the composable only reads selectedItems and
 * expects the updated list to be passed back on recomposition. Checking an item that carries an
 * analytics event logs it through logEvent. mapSelectionsToOptions turns stored raw values back
 * into their ToggleItem entries.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

object RoundedSelectionToggleSet : AnalyticsLoggable {
    /**
     * Data class equality compares every field, so set removal and membership need the exact same
     * item, not just an equal value.
     */
    data class ToggleItem<T>(
        val text: String,
        val value: T,
        val icon: Painter? = null,
        val iconColor: Color? = null,
        val analyticsEvent: AnalyticsEvent? = null
    )

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun <T> RoundedSelectionToggleSet(
        toggleItems: List<ToggleItem<T>>,
        selectOnlyOne: Boolean = false,
        showAll: Boolean = false,
        allowNone: Boolean = true,
        selectedItems: List<ToggleItem<T>> = listOf(),
        onSelectionUpdated: (List<ToggleItem<T>>) -> Unit = {}
    ) {
        // Values are compared rather than items, so an entry with a different icon or text still
        // shows as selected.
        val selectedValues = selectedItems.map { selection -> selection.value }
        // Force a valid selection when the current one breaks the single-choice or non-empty rules
        if ((selectOnlyOne && selectedItems.size != 1) || (!allowNone && selectedItems.isEmpty())) {
            // This runs during composition, so the callback keeps firing on each recomposition
            // until the caller passes back a valid list.
            if (!selectOnlyOne && showAll) {
                onSelectionUpdated(toggleItems)
            } else {
                // Requires toggleItems to be non-empty; the first item becomes the fallback
                // selection.
                onSelectionUpdated(toggleItems.subList(0, 1))
            }
        }
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (showAll && !selectOnlyOne) {
                CustomSelectorComposables.RoundedBoxToggle(
                    checked = selectedItems.size == toggleItems.size,
                    onCheckedChange = { checked ->
                        if (checked) {
                            onSelectionUpdated(toggleItems)
                        } else if (allowNone) {
                            onSelectionUpdated(listOf())
                        }
                    },
                    text = StringResources.getString("all")
                )
            }

            toggleItems.forEach { item ->
                CustomSelectorComposables.RoundedBoxToggle(
                    checked = selectedValues.contains(item.value) && !(showAll && selectedItems.size == toggleItems.size),
                    onCheckedChange = { checked ->
                        val value = selectedItems.toMutableSet()
                        val selectedValues = value.map { selected -> selected.value }
                        if ((showAll && checked && selectedItems.size == toggleItems.size) || selectOnlyOne) {
                            value.clear()
                        }
                        if (checked) {
                            item.analyticsEvent?.let { logEvent(it) }
                            value.add(item)
                        } else if (allowNone || (value.size > 1 && selectedValues.contains(item.value))) {
                            value.remove(item)
                        }
                        onSelectionUpdated(value.toList())
                    },
                    text = item.text,
                    icon = item.icon,
                    baseIconColor = item.iconColor ?: MaterialTheme.colors.secondary
                )
            }
        }
    }

    fun <T> mapSelectionsToOptions(selections: List<T>, options: List<ToggleItem<T>>): List<ToggleItem<T>> {
        // Keeps the order of selections and takes the first option with an equal value.
        return selections.map { selection -> options.first { option -> option.value == selection } }
    }
}
