/*
 * Holds the screen state for listing, adding, editing and deleting payment methods, with country
 * and state lists for the address fields.
 */
package org.mivario.mobile.multiplatform.model.paymentMethods

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

import unnamed.DataElement

/**
 * With the defaults, nothing is loading, there is no error, every list is empty and all three
 * success flags are false.
 */
data class PaymentMethodsViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val paymentMethods: List<PaymentMethod> = listOf(),
    val countries: List<DataElement> = listOf(),
    val states: List<DataElement> = listOf(),
    val addWasSuccessful: Boolean = false,
    val editWasSuccessful: Boolean = false,
    val deleteWasSuccessful: Boolean = false
) : BaseKMPViewState()
