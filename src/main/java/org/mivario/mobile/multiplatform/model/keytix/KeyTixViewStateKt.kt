/*
 * Builds a nineteen-character string of random decimal digits, each drawn from 0 to 9 inclusive.
 */
@file:JvmName("KeyTixViewStateKt")

package org.mivario.mobile.multiplatform.model.keytix

fun Int.Companion.getRandom(): Int {
    return (0..9).random()
}


fun String.Companion.getRandomNineteenDigitNumber(): String {
    val sb = StringBuilder()
    for (i in 1..19) {
        sb.append(Int.getRandom())
    }
    return sb.toString()
}
