/*
 * Serializable partner program status plus three eligibility flags; with no @SerialName, the
 * property names are also the serialized field keys.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class KeyCardPartnerProgramInfo(
    val partner_program_status: String,
    val eligible_to_register: Boolean,
    val eligible_to_update: Boolean,
    val eligible_to_suspend_resume: Boolean
)
