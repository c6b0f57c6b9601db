/*
 * Serializable holder for one reason string, nested under ReportCardBody's report_lost_info field.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
public data class ReportCardReason(
    val reason: String
)
