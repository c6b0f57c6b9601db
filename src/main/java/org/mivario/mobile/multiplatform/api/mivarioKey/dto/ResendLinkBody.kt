/*
 * Wraps a ResendActivationInfo so it serializes as the nested activation_info object of a JSON
 * body.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResendLinkBody(val activation_info: ResendActivationInfo) {
    companion object {
        /**
         * Builds the full nested body from a bare id, e.g. "abc" serializes as
         * {"activation_info":{"contact_id":"abc"}}.
         */
        fun from(contactId: String) =
            ResendLinkBody(ResendActivationInfo(contactId))
    }
}
