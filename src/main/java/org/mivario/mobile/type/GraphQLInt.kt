/*
 * Maps the GraphQL Int scalar to the Kotlin class kotlin.Int.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(name = "Int", className = "kotlin.Int")
  }
}
