/*
 * When invoked, sets the view model's state to not loading and leaves every other field unchanged.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal class ReloadAllDataClearLoading(
    private val vm: StopArrivalsVM
) : () -> Unit {
    override fun invoke() {
        vm.setState {
            copy(isLoading = false)
        }
    }
}
