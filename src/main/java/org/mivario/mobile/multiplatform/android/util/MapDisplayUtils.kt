/*
 * Map display helpers: reuseTileOverlay draws a tile layer whose URLs come from KmlVM.tileUrlFor
 * with the theme's dark flag, and getKmlLines parses a KML string into one list of LatLng points
 * per LineString found under Placemark and MultiGeometry.
 */
package org.mivario.mobile.multiplatform.android.util

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.UrlTileProvider
import com.google.maps.android.compose.TileOverlay
import com.google.maps.android.compose.rememberTileOverlayState
import org.mivario.mobile.multiplatform.model.stops.KmlVM
import java.net.URL
import java.util.regex.Pattern
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import java.io.StringReader

object MapDisplayUtils {

    val Offset.Companion.center get() = Offset(.5f, .5f)

    @Composable
    fun reuseTileOverlay() {
        // Read during composition and captured by the tile provider below, which passes it with
        // every tile request.
        val isDarkMode = !MaterialTheme.colors.isLight

        val tileOverlayState = rememberTileOverlayState()
        // A zIndex of -99 keeps these tiles below overlays drawn at higher zIndex values.
        TileOverlay(
            tileProvider = object : UrlTileProvider(256, 256) {
                override fun getTileUrl(x: Int, y: Int, z: Int): URL =
                    URL(KmlVM.tileUrlFor(x, y, z, isDarkMode))
            },
            state = tileOverlayState,
            fadeIn = false,
            visible = true,
            zIndex = -99f
        )
    }

    fun getKmlLines(kml: String?): List<List<LatLng>> {
        // A null document yields no lines and no parsing work.
        if (kml == null) return emptyList()
        val result = mutableListOf<List<LatLng>>()
        try {
            val dbFactory = DocumentBuilderFactory.newInstance()
            // Do not resolve external entities; parsers that reject these features keep their defaults.
            runCatching {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            }
            dbFactory.isExpandEntityReferences = false
            val docBuilder = dbFactory.newDocumentBuilder()
            val doc = docBuilder.parse(InputSource(StringReader(kml)))
            val xpath = XPathFactory.newInstance().newXPath()
            val lines =
                xpath.evaluate(
                    "//Placemark/MultiGeometry/LineString/coordinates",
                    doc.documentElement,
                    XPathConstants.NODESET
                ) as NodeList
            for (i in 0 until lines.length) {
                val coords = lines.item(i).textContent
                // KML coordinate tuples are separated by whitespace; blank pieces from leading or
                // trailing whitespace are dropped.
                val line = coords.split(Pattern.compile("\\s+")).filter {
                    it.isNotBlank()
                }.map {
                    val parts = it.split(",")
                    // Each KML tuple is longitude, latitude and an optional altitude, so the order
                    // is swapped for LatLng; tuples with fewer than two parts are skipped.
                    if (parts.size >= 2) LatLng(parts[1].toDouble(), parts[0].toDouble()) else null
                }.filterNotNull()
                result.add(line)
            }
            return result
        } catch (ex: Exception) {
            println(ex)
        }
        return emptyList()
    }
}
