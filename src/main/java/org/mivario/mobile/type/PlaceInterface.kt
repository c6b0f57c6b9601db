/*
 * Describes the GraphQL interface PlaceInterface, which Stop lists among its interfaces.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.InterfaceType

class PlaceInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder(name = "PlaceInterface").build()
  }
}
