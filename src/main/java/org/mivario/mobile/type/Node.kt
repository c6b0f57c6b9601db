/*
 * Describes the GraphQL interface Node for Apollo; Route, Stop, Trip and placeAtDistance list it
 * as an interface.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.InterfaceType

class Node {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "Node").build()
  }
}
