/*
 * Describes the GraphQL object type named fare, with no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class Fare {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("fare").build()
  }
}
