package org.mivario.mobile.multiplatform.android

import com.dorrono.ecsdk.api.model.ECUserData

data class DorronoUserInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val cellPhone: String
) {
    companion object {
        /**
         * Missing SDK fields become empty strings, so callers never see null but cannot tell an
         * unset field from a blank one.
         */
        fun from(userData: ECUserData): DorronoUserInfo {
            return DorronoUserInfo(
                firstName = userData.firstName ?: "",
                lastName = userData.lastName ?: "",
                email = userData.email ?: "",
                cellPhone = userData.phone ?: ""
            )
        }
    }
}
