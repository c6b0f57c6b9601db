/*
 * Two-value classification of a key card product: ELIGIBLE or EXISTING.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

enum class KeyCardProductType {
    ELIGIBLE, EXISTING
}
