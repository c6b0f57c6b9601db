/*
 * Value-change handler for a date field that stores the filtered text and splits it into separate
 * month and year states.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.util.DateInputVisualTransformation

internal class DateValueChange(
    private val transform: DateInputVisualTransformation,
    private val month: MutableState<String>,
    private val year: MutableState<String>,
    private val dateState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(it: String) {
        // dateState is written first because month and year are both read back from it.
        dateState.value = transform.filtered(it)
        month.value = dateState.value.take(transform.numberOfMonthDigits)
        // takeLast counts from the end, so with both digit counts at 2, "1225" gives month "12"
        // and year "25".
        year.value = dateState.value.takeLast(transform.numberOfYearDigits)
    }

}
