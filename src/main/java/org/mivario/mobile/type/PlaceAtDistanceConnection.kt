/*
 * Describes the GraphQL object placeAtDistanceConnection for Apollo, with no interfaces declared.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class PlaceAtDistanceConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "placeAtDistanceConnection").build()
  }
}
