/*
 * Holds one set of device, network, app and timestamp details, every value a required string, for
 * serialization.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the snake_case property names as keys, and decoding fails if any
 * of them is missing.
 */
@Serializable
data class DeviceParams(
    val device_id: String,
    val device_model: String,
    val device_manufacturer_version: String,
    val device_imei_number: String,
    val device_os: String,
    val os_release_version: String,
    val network_type: String,
    val carrier_name: String,
    val rooted: String,
    val app_id: String,
    val app_version: String,
    val app_interface_version: String,
    val os_sdk_version: String,
    val device_phone_number: String,
    val country_code: String,
    val trx_time: String
)
