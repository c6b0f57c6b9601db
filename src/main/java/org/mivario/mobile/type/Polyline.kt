/*
 * Declares the custom scalar Polyline, mapped to kotlin.Any, so its values carry no specific
 * Kotlin type.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.CustomScalarType

class Polyline {
  companion object {
    val type: CustomScalarType = CustomScalarType(name = "Polyline", className = "kotlin.Any")
  }
}
