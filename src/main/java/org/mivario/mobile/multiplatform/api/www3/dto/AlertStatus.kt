/*
 * States that alertStatus computes from dates and active hours.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

enum class AlertStatus {
    ACTIVE,
    UPCOMING,
    INACTIVE,
}
