/*
 * Describes the GraphQL object Stoptime for Apollo, with no interfaces declared.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class Stoptime {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Stoptime").build()
  }
}
