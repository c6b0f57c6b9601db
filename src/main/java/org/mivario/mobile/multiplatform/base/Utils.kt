package org.mivario.mobile.multiplatform.base

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.math.roundToInt

/**
 * Shared helpers; every member is stateless apart from the random generators.
 */
internal object Utils {

    /**
     * Check multiple values for `null` / `nil`
     *
     * ## Example usage
     *
     * ```
     * multiLet(
     * "first",    // [E1]
     * "second",   // [E2]
     * null,       // [E3]
     * ) { values ->
     * // the values will only be available here
     * // if _none_ of the elements were `null` in the first place
     * }
     * ```
     *
     * - Parameter elements: a list of elements to be validated
     * - Parameter closure: The block of code defining what to do with values if all are not null
     */
    inline fun <T: Any, U> multiLet(vararg elements: T?, closure: (List<T>) -> U): U? {
        // One null anywhere means the closure never runs and the result is null.
        return if (elements.any { it == null }) {
            null
        } else {
            // No nulls remain here, so filterNotNull only narrows the type; order and size match
            // the arguments.
            closure(elements.filterNotNull())
        }
    }


    /**
     * Maps every element concurrently and waits for all of the results.
     */
    suspend fun <A, B> Iterable<A>.asyncMap(f: suspend (A) -> B): List<B> = coroutineScope {
        // Each element gets its own child coroutine; awaitAll keeps input order, and one failure
        // cancels the rest and is rethrown.
        map { async { f(it) } }.awaitAll()
    }


    /**
     * String extension to strip all html tags from the underlying string.
     */
    val String.noHtml get() = this.replace("<[^>]*>".toRegex(), "")
        .replace("\n", "").replace("\r","")


    /**
     * Both pools are rebuilt on every access rather than stored.
     */
    private val String.Companion.alphabeticalChars get() = ('A'..'Z') + ('a'..'z')
    private val String.Companion.numericChars get() = ('0'..'9').toList()

    /**
     * Keeps only ASCII digits, so "(215) 555-0123" becomes "2155550123".
     */
    val String.numericOnly
        get() = this.filter { String.numericChars.contains(it) }

    /**
     * Length 0 or less gives an empty string, since the range is then empty.
     */
    fun String.Companion.randomAlphaNumeric(length: Int): String {
        val charPool = alphabeticalChars + numericChars
        return (1..length)
            .map { charPool.random() }
            .joinToString("")
    }

    fun String.Companion.randomAlphabetical(length: Int): String {
        val charPool = alphabeticalChars
        return (1..length)
            .map { charPool.random() }
            .joinToString("")
    }


    /**
     * Extension function of [String] to format any phone number strings to be displayed or used in a `tel` Intent,
     * replacing any all occurrences `tel:` and adding dashes: `-` at the 3rd and 7th index
     * Ex: `2155550123` becomes: `215-555-0123`
     * Ex: `tel:2155550123` becomes: `215-555-0123`
     *
     * @return The underlying [String] formatted as a phone number or the same string if it is too short
     */
    val String.phoneDisplay: String get() {
        val number = replace("tel:", "")
        // Seven is the shortest length where both inserts stay in bounds: "5550123" becomes
        // "555-012-3".
        return if (number.length >= 7) {
            // The second index counts the first dash, so digit 7 of "2155550123" lands after
            // "215-555".
            number.addCharAtIndex('-', 3).addCharAtIndex('-',7)
        } else {
            // Returns the receiver unchanged, so a short "tel:" string keeps its prefix.
            this
        }
    }

    /**
     * Extension function of [String] that adds a [Char] at a specific index of the string.
     *
     * @param c The character to add at the index. Cannot be null.
     * @param index The index of the underlying string that the character should be added
     */
    fun String.addCharAtIndex(c: Char, index: Int): String {
        // An index below zero or past the length makes insert throw.
        return StringBuilder(this).insert(index, c).toString()
    }


    /**
     * Check that a Boolean is false; returns null if the Boolean itself is null.
     */
    fun Boolean?.isFalseOrNull(): Boolean? {
        // True only for false; null stays null rather than counting as false.
        return if (this != null) {
            this == false
        } else {
            null
        }
    }


    /**
     * Format a value as US Dollars, rounded to two decimal places.
     */
    val Int.asDollars: String get() {
        // The Int is already whole, so the rounding never changes it: 5 prints as "$5.0".
        val btnTextValueAfter = (this * 100.0).roundToInt() / 100.0
        return "$$btnTextValueAfter"
    }

    /**
     * Format a value as US Dollars, rounded to two decimal places.
     */
    val Double.asDollars: String get() {
        // Rounds to cents but keeps Double formatting, so 2.5 prints "$2.5" and 2.499 prints
        // "$2.5".
        val btnTextValueAfter = (this * 100.0).roundToInt() / 100.0
        return "$$btnTextValueAfter"
    }


}
