/*
 * Kinds of alert; detours use their own date formats and are left out of trip legs.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

enum class AlertType {
    DETOUR,
    ALERT,
    ADVISORY
}
