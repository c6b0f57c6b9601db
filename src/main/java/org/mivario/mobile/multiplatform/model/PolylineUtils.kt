package org.mivario.mobile.multiplatform.model

import kotlin.math.pow

/**
 * Utility to handle polyline strings.
 */
object PolylineUtils {

    /**
     * Decodes an encoded polyline string into coordinates; anything other than a string gives an empty list.
     */
    fun decode(polyline: Any): List<Coordinate> {
        if (polyline !is String) return listOf()

        val coordinates = mutableListOf<MutableList<Int>>()
        coordinates.add(mutableListOf())

        // Split the characters into 5-bit chunks, one group per encoded value
        polyline.forEach { char ->
            val b = char.code - 63
            // After subtracting 63, bit 0x20 set means more 5-bit chunks follow for the same
            // value.
            val is_last_chunk = (b and 0x20) == 0
            val chunk = b and 0x1F
            coordinates.last().add(chunk)
            if (is_last_chunk) coordinates.add(mutableListOf())
        }
        // Removes the group opened after the last finishing chunk. A trailing unfinished value is
        // dropped along with it.
        coordinates.removeAt(coordinates.lastIndex)

        val result = coordinates.map {
            // Chunks are least significant first, so chunks [1, 2] give 1 or (2 shl 5) = 65.
            val unsigned = it.mapIndexed { i, value ->  value shl (i*5) }.reduce { x, y -> x or y }
            // A set low bit marks a negative value, which is stored inverted.
            val inverted = if ((unsigned and 1) > 0) unsigned.inv() else unsigned
            (inverted shr 1).toDouble() / 100000.0
        }

        // Values are deltas from the previous point, so they are summed up
        var longitude = 0.0
        var latitude = 0.0
        val latLngs = mutableListOf<Coordinate>()
        (result.indices step 2).forEach {
            // A zero delta pair adds no point, so repeated positions are skipped.
            if (result[it] == 0.0 && result[it+1] == 0.0) return@forEach
            // Each encoded pair is latitude first, then longitude.
            longitude += result[it+1]
            latitude += result[it]
            latLngs.add(
                Coordinate(
                    longitude = round(longitude, 5),
                    latitude = round(latitude, 5),
                )
            )
        }

        return latLngs
    }

    private fun round(value:Double, precision:Int): Double {
        val e = 10.0.pow(precision.toDouble())
        // toInt truncates toward zero, so 39.952587 becomes 39.95258.
        return (value * e).toInt() / e
    }
}
