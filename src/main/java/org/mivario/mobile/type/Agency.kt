/*
 * Describes the GraphQL object type Agency, which implements the Node interface.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class Agency {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Agency").interfaces(listOf(Node.type)).build()
  }
}
