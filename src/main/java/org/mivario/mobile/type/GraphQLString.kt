/*
 * Maps the GraphQL String scalar to the Kotlin class kotlin.String.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLString {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(name = "String", className =
        "kotlin.String")
  }
}
