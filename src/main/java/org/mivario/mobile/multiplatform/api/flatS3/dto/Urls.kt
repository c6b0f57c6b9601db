/*
 * Holds the support phone numbers and web links the app shows, decoded through
 * kotlinx.serialization. It also provides a fixed sample instance and two getters that format the
 * lost-and-found numbers for display through Utils.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.base.Utils

/**
 * No property has a default value, so every one of the 23 keys must be present when decoding, or
 * decoding fails.
 */
@Serializable
data class Urls(
    val helpPhone: String,
    val supportPhone: String,
    val fileReport: String,
    val feedbackForm: String,
    val liveChat: String,
    val generalLostFoundPhone: String,
    val rrLostFoundPhone: String,
    val faresInfo: String,
    val alertsInfo: String,
    val travelAccessibility: String,
    val adviceAndHelp: String,
    val mobilityDevices: String,
    val serviceAnimals: String,
    val generalAccessibility: String,
    val dorronoPrivacyPolicy: String,
    val learnMoreKeytix: String,
    val editKeyProfile: String,
    val mivarioCopyright: String,
    val transferKeyFunds: String,
    val aboutMivarioKey: String,
    val realTimeMap: String,
    val systemMap: String,
    val keytixurl: String
) {
    companion object {
        /**
         * The values are passed by position, so their order must follow the constructor. For
         * example, the first two values fill helpPhone and supportPhone, and the last fills
         * keytixurl.
         */
        val mock: Urls = Urls(
            "5551234567",
            "5559876543",
            "https://example.com/file-report",
            "https://example.com/feedback",
            "https://example.com/chat",
            "5550000001",
            "5550000002",
            "https://example.com/fares",
            "https://example.com/alerts",
            "https://example.com/accessibility",
            "https://example.com/advice",
            "https://example.com/devices",
            "https://example.com/animals",
            "https://example.com/accessibility-info",
            "https://example.com/privacy",
            "https://example.com/keytix",
            "https://example.com/edit-profile",
            "https://example.com/copyright",
            "https://example.com/transfer-funds",
            "https://example.com/about",
            "https://example.com/realtime-map",
            "https://example.com/system-map.pdf",
            "https://transit.example/fares/how-to-use-key-tix/?hideNav=true",
        )
    }

    /**
     * This getter has no backing field, so it is worked out again on each read and is left out of
     * serialization; with(Utils) brings phoneDisplay into scope.
     */
    val generalLostFoundPhoneDisplay: String get() = with(Utils) { generalLostFoundPhone.phoneDisplay }

    /**
     * This works the same way, applied to the rr lost-and-found number.
     */
    val rrLostFoundPhoneDisplay: String get() = with(Utils) { rrLostFoundPhone.phoneDisplay }
}
