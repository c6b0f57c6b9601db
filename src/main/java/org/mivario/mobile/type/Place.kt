/*
 * Describes the GraphQL object Place for Apollo, declaring no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class Place {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Place").build()
  }
}
