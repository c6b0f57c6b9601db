/*
 * Describes the GraphQL object placeAtDistanceEdge for Apollo, declaring no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class PlaceAtDistanceEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "placeAtDistanceEdge").build()
  }
}
