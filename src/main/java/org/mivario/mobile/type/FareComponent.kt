/*
 * Describes the GraphQL object type named fareComponent, with no interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.ObjectType

public class FareComponent {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("fareComponent").build()
  }
}
