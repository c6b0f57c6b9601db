/*
 * Describes the GraphQL object type Leg, which implements no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class Leg {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Leg").build()
  }
}
