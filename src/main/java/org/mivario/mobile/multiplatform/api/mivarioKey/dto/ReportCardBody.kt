/*
 * Serializable body with one report_lost_info property, which nests a ReportCardReason object.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
public data class ReportCardBody(
    val report_lost_info: ReportCardReason
)
