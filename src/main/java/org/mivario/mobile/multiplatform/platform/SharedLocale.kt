/*
 * Lists the two supported locales, each paired with its language code string.
 */
package org.mivario.mobile.multiplatform.platform

enum class SharedLocale(val string: String) {
    EN ("en"),
    ES ("es")
}
