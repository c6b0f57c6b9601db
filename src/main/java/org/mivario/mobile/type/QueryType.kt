/*
 * Describes the GraphQL object QueryType for Apollo, built without declared interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

class QueryType {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "QueryType").build()
  }
}
