/*
 * Describes the GraphQL object Plan for Apollo; the builder adds no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class Plan {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Plan").build()
  }
}
