/*
 * Describes the GraphQL object type Geometry, which implements no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class Geometry {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Geometry").build()
  }
}
