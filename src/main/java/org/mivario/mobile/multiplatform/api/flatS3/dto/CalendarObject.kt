/*
 * Holds a calendar record that kotlinx.serialization can encode and decode; keys missing on decode
 * take the defaults: special becomes true, and the added and removed service lists become empty.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

@Serializable
data class CalendarObject(
    val release_name: String,
    val special: Boolean?=true,
    val service_id: List<String>,
    val service_added: List<String>? = listOf(),
    val service_removed: List<String>? = listOf()
)
