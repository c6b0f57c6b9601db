// Stand-in for the route shape files KmlServiceImpl fetches
// (https://schedules.transit.example/kmls/{route}.kml): a KML document with one line through the
// route's stops (a parent route's children each give one), in the
// Placemark/MultiGeometry/LineString/coordinates form the map reads.
package org.mivario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

import static org.mivario.stubs.TransitData.DATA;

final class KmlServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = Stubs.path(exchange);
        List<TransitData.Route> routes = path.startsWith("/kmls/") && path.endsWith(".kml")
                ? DATA.routesFor(path.substring(6, path.length() - 4)) : List.of();
        if (routes.isEmpty()) {
            TransitData.notFound(exchange);
            return;
        }
        StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        for (TransitData.Route r : routes) {
            kml.append("<Placemark><name>").append(r.longName).append("</name><MultiGeometry><LineString><coordinates>");
            for (int id : r.stops) {
                TransitData.Stop s = DATA.stop(id);
                kml.append(s.lon).append(',').append(s.lat).append(",0 ");
            }
            kml.append("</coordinates></LineString></MultiGeometry></Placemark>\n");
        }
        Stubs.send(exchange, 200, "application/vnd.google-earth.kml+xml", kml.append("</Document></kml>\n").toString());
    }
}
