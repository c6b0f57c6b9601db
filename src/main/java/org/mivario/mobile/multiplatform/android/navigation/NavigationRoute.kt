/*
 * Builds navigation route strings from a base name plus named arguments, either as a pattern with
 * placeholders or filled with concrete values.
 */
package org.mivario.mobile.multiplatform.android.navigation

import androidx.navigation.NamedNavArgument
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class NavigationRoute(
    val baseRouteName: String,
    val arguments: List<NamedNavArgument> = listOf()
) : AnalyticsLoggable {

    /**
     * Names of non-nullable arguments, which generateRouteWithValues insists are supplied.
     */
    private val requiredArguments = arguments.filter { !it.argument.isNullable }.map { it.name }

    /**
     * Pattern form: for arguments a and b on base "x", this yields "x?a={a}&b={b}".
     */
    val route: String
        get() = generateRoute(arguments.map { it.name to toNavParam(it.name) }.toMap())

    private fun generateRoute(paramValues: Map<String, String>): String {
        var baseString = baseRouteName
        var firstParam = true

        for (param in paramValues.entries) {
            val separator = if (firstParam) "?" else "&"

            baseString += "$separator${param.key}=${param.value}"
            firstParam = false
        }

        return baseString
    }

    fun generateRouteWithValues(
        paramValues: Map<String, String> = mapOf()
    ): String {
        // require throws IllegalArgumentException if a required value is missing or a key names no
        // declared argument.
        require(paramValues.keys.containsAll(requiredArguments))
        require(arguments.map { it.name }.containsAll(paramValues.keys))

        return generateRoute(paramValues)
    }

    private fun toNavParam(name: String): String = "{$name}"

}
