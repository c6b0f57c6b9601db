/*
 * Preview that renders RouteSelectTextField with an empty lambda and the string "Text".
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.runtime.Composable

@Composable
fun RouteSelectTextField.BuildUIPreview() {
    RouteSelectTextField(
        {}, "Text"
    )
}
