/*
 * Declares the custom scalar named Long under this class, mapped to kotlin.Any.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.CustomScalarType

class SharedKotlinLong {
  companion object {
    val type: CustomScalarType = CustomScalarType(name = "Long", className = "kotlin.Any")
  }
}
