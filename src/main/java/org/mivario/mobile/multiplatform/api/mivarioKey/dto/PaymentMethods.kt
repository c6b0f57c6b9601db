package org.mivario.mobile.multiplatform.api.mivarioKey.dto

/**
 * Convenience method for accessing the first character of a card number.
 * @see cardType
 */
private val String.cardFirst: Char
    get() = this.first()

/**
 * Convenience method for accessing the first two characters of a card number.
 * @see cardType
 */
private val String.cardFirstTwo: String
    get() = this.take(2)

/**
 * Convenience method for accessing the first three characters of a card number.
 * @see cardType
 */
private val String.cardFirstThree: String
    get() = this.take(3)

/**
 * Attempt to determine the card type based on the given card number. This extension method assumes
 * that the card number is present, but does not need to be complete. To be successful, the number
 * must be a string with at least two characters, but most of the time the first six characters are
 * recommended to determine the correct card type in most circumstances.
 */
val String.cardType: String
    get() =
        when {
            // first() throws on an empty string. A one-character string other than "4" falls
            // through to Unknown, because take returns fewer characters than asked.
            cardFirst == '4' -> {
                "Visa"
            }

            // Must stay ahead of the Maestro branch: 637, 638 and 639 also start with 63 and would
            // otherwise be reported as Maestro.
            listOf("637", "638", "639").contains(cardFirstThree) -> {
                "InstaPayment"
            }

            listOf("34", "37").contains(cardFirstTwo) -> {
                "Amex"
            }

            "35" == cardFirstTwo -> {
                "JCB"
            }

            "36" == cardFirstTwo || "30" == cardFirstTwo -> {
                "Diners Club"
            }

            listOf("50", "58", "63", "67").contains(cardFirstTwo) -> {
                "Maestro"
            }

            listOf("51", "52", "53", "54", "55").contains(cardFirstTwo) -> {
                "MasterCard"
            }

            listOf("60", "62", "64", "65").contains(cardFirstTwo) -> {
                "Discover"
            }

            else -> {
                "Unknown"
            }
        }
