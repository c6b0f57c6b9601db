/*
 * Describes the GraphQL object Trip and declares it as implementing the Node interface.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class Trip {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Trip")
        .interfaces(listOf(
            Node.type
        )).build()
  }
}
