/*
 * Maps the three route categories to transit modes, filter codes, query fragments and localized
 * labels. Each member is an exhaustive when over the enum, so adding a constant needs a new branch
 * in every one of them. Labels are looked up by key on each read and are not stored. The
 * companion's list helpers merge several selected categories into one mode list or one query
 * value. The query value always puts BUS, then RAIL, then the metro modes, whatever the input
 * order, and is empty for an empty list.
 */
package org.mivario.mobile.multiplatform.model

import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.platform.StringResourcesInternal
import org.mivario.mobile.multiplatform.platform.lang
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.TransportMode

enum class RouteType {
  BUS, METRO, RR;

  /**
   * Only RR counts as rail; METRO is reported by isMetro instead.
   */
  val isRail: Boolean
    get() = this == RR

  val isMetro: Boolean
    get() = this == METRO

  /**
   * METRO and BUS each map to two codes, so the result is a list rather than a single value.
   */
  fun asGTFSData(): List<Int> {
    return when (this) {
      METRO -> listOf(0, 1)
      RR -> listOf(2)
      BUS -> listOf(3, 11)
    }
  }

  fun asGTFSNames(): String {
    return when (this) {
      METRO -> "SUBWAY"
      RR -> "RAIL"
      BUS -> "BUS"
    }
  }

  val asTransportModes: List<TransportMode>
    get() = when (this) {
      // One METRO selection asks for subway, tram and trolleybus together.
      METRO -> listOf(TransportMode(Mode.SUBWAY), TransportMode(Mode.TRAM), TransportMode(Mode.TROLLEYBUS))
      RR -> listOf(TransportMode(Mode.RAIL))
      BUS -> listOf(TransportMode(Mode.BUS))
    }

  // URL-encoded "{ mode: X },\n" entries for the transport mode query
  val asQueryString: String
    get() = when (this) {
      METRO -> "%7B%20mode%3A%20SUBWAY%20%7D%2C%0A%7B%20mode%3A%20TRAM%20%7D%2C%0A%7B%20mode%3A%20TROLLEYBUS%20%7D%2C%0A"
      RR -> "%7B%20mode%3A%20RAIL%20%7D%2C%0A"
      BUS -> "%7B%20mode%3A%20BUS%20%7D%2C%0A"
    }

  val asString: String
    get() = when (this) {
      // selectText and routeText build their sentences around this label.
      METRO -> StringResources.getString("metro")
      RR -> StringResources.getString("rail")
      BUS -> StringResources.getString("bus")
    }

  val startStopDescription: String get() {
    // METRO and RR share the station keys while BUS uses the stop keys; strFor resolves the key
    // for the current lang.
    return StringResourcesInternal.strFor(
      lang,
      when (this) {
        METRO, RR -> "startingStation"
        BUS -> "startingStop"
      }
    )
  }

  val endStopDescription: String get() {
    return StringResourcesInternal.strFor(
      lang,
      when (this) {
        METRO, RR -> "endingStation"
        BUS -> "endingStop"
      }
    )
  }

  val stopDescription: String get() {
    return StringResourcesInternal.strFor(
      lang,
      when (this) {
        METRO, RR -> "station"
        BUS -> "stop"
      }
    )
  }

  val vehicleLabel: String get() {
    return StringResourcesInternal.strFor(
      lang,
      when (this) {
        METRO -> "vehicle"
        RR -> "train"
        BUS -> "bus"
      }
    )
  }

  val selectText: String get() {
    // RR ends with the line string and the others with the route string, each piece joined by one
    // space.
    return StringResources.getString("select") + " " + asString + " " + (if (this == RR) StringResources.getString("line") else StringResources.getString("route"))
  }

  val routeText: String get() {
    return asString + " " + StringResources.getString("route")
  }

  companion object {

    val defaultValue: RouteType get() {
      return BUS
    }

    private fun RouteType.asMode(): List<Mode> {
      return when (this) {
        RR -> listOf(Mode.RAIL)
        BUS -> listOf(Mode.BUS)
        METRO -> listOf(Mode.SUBWAY, Mode.TRAM)
      }
    }

    fun List<RouteType>.asModes(): List<Mode> {
      // Adds each category's modes in list order, so an empty list gives an empty result and a
      // repeated category repeats its modes.
      val modes = mutableListOf<Mode>()
      for (routeType in this) {
        modes.addAll(routeType.asMode())
      }
      return modes
    }

    // URL-encoded, comma-separated list of the selected modes
    val List<RouteType>.asQueryString: String
      get() = listOfNotNull(
        if (contains(BUS)) "BUS" else null,
        if (contains(RR)) "RAIL" else null,
        if (contains(METRO)) "SUBWAY%2C%20TRAM%2C%20TROLLEYBUS" else null
      ).joinToString("%2C%20")
  }
}
