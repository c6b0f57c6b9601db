/*
 * Maps the GraphQL ID scalar to kotlin.String, so IDs are plain strings.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLID {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(name = "ID", className = "kotlin.String")
  }
}
