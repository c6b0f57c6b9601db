// Stand-in for the agency website's station locations that MivarioOrgServiceImpl reads
// (https://www.mivario.example/api/station-locations.json): each metro and rail station of
// TransitData keyed by its stop id, with coordinates as text.
package org.mivario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.mivario.stubs.TransitData.DATA;
import static org.mivario.stubs.TransitData.obj;

final class MivarioOrgServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!Stubs.path(exchange).equals("/api/station-locations.json")) {
            TransitData.notFound(exchange);
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (TransitData.Stop s : DATA.stops()) {
            // Buses stop at street corners; stations are where a metro, trolley or train calls.
            if (DATA.routesAt(s.id).stream().anyMatch(r -> r.type != 3)) {
                out.put(String.valueOf(s.id), obj("lng", String.valueOf(s.lon), "lat", String.valueOf(s.lat),
                        "stopid", String.valueOf(s.id), "stopname", s.name));
            }
        }
        TransitData.json(exchange, out);
    }
}
