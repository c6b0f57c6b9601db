/*
 * Describes the GraphQL object StoptimesInPattern for Apollo, with no interfaces declared.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class StoptimesInPattern {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "StoptimesInPattern").build()
  }
}
