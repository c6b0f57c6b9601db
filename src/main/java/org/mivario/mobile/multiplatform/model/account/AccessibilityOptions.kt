/*
 * Enumerates three trip-planning preferences held in the account model.
 */
package org.mivario.mobile.multiplatform.model.account

enum class AccessibilityOptions {
    MINIMIZE_WALKING,
    WHEELCHAIR_ACCESSIBLE,
    FEWEST_TRANSFERS
}
