/*
 * Describes the GraphQL object placeAtDistance and declares it as implementing Node through
 * Node.type.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class PlaceAtDistance {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "placeAtDistance")
        .interfaces(listOf(
            Node.type
        )).build()
  }
}
