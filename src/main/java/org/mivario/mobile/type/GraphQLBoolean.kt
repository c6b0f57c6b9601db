package org.mivario.mobile.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `Boolean` scalar type represents `true` or `false`.
 */
public class GraphQLBoolean {
  public companion object {
    /**
     * Maps the built-in GraphQL Boolean scalar to kotlin.Boolean.
     */
    public val type: CustomScalarType = CustomScalarType(name = "Boolean", className =
        "kotlin.Boolean")
  }
}
