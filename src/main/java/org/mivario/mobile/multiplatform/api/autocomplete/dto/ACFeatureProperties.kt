package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.Serializable

/**
 * The `properties` of an Autocomplete API feature. Every field is optional: stops from OTP carry
 * only a few (name, label, modes), addresses and places carry the address parts.
 */
@Serializable
data class ACFeatureProperties(
    val id: String? = null,
    val gid: String? = null,
    val layer: String? = null,
    val source: String? = null,
    val source_id: String? = null,
    val modes: List<String>? = null,
    val name: String? = null,
    val label: String? = null,
    val confidence: String? = null,
    val match_type: String? = null,
    val housenumber: String? = null,
    val street: String? = null,
    val postalcode: String? = null,
    val country: String? = null,
    val country_gid: String? = null,
    val country_id: String? = null,
    val country_a: String? = null,
    val region: String? = null,
    val region_gid: String? = null,
    val region_a: String? = null,
    val county: String? = null,
    val county_gid: String? = null,
    val county_a: String? = null,
    val locality: String? = null,
    val locality_gid: String? = null,
    val localadmin: String? = null,
    val localadmin_gid: String? = null,
    val continent: String? = null,
    val continent_gid: String? = null,
    val addendum: ACAddendum? = null,
)
