/*
 * Describes the GraphQL object Stop, which implements both Node and PlaceInterface, in that listed
 * order.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class Stop {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Stop")
        .interfaces(listOf(
            Node.type,
            PlaceInterface.type
        )).build()
  }
}
