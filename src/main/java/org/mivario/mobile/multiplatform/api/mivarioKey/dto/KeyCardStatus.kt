/*
 * Five key card states; unlike the partner program record, this enum carries no @Serializable
 * annotation.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

enum class KeyCardStatus {
    ACTIVE, EXPIRED, EXPIRING, DEACTIVATED, OTHER
}
