/*
 * Describes the GraphQL object type Itinerary, which implements no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class Itinerary {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Itinerary").build()
  }
}
