/*
 * Describes the GraphQL object type Alert, which implements the Node interface.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class Alert {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Alert").interfaces(listOf(Node.type)).build()
  }
}
