package org.mivario.android.app;

import android.content.Context;

/**
 * The transit modes a trip can be taken on, named as the Key service names a trip's mode (the
 * same names as the trip filter's mode options).
 */
public enum TransitType {
    BUS("Bus", R.drawable.ic_route_bus, R.color.line_color_bus),
    TROLLEY("Trolley", R.drawable.ic_route_bus_no_ring, R.color.line_color_trolley),
    SUBWAY("Subway", R.drawable.ic_route_metro, R.color.line_color_subway),
    /**
     * "Regional Rail" must match the service's name apart from case, space included.
     */
    RAIL("Regional Rail", R.drawable.ic_route_regional_rail, R.color.line_color_rail);

    private final String mode;
    private final int tabActiveImageResource;
    private final int lineColorResource;

    TransitType(String mode, int tabActiveImageResource, int lineColorResource) {
        this.mode = mode;
        this.tabActiveImageResource = tabActiveImageResource;
        this.lineColorResource = lineColorResource;
    }

    /**
     * The type for a mode name, ignoring case; an unknown or missing mode counts as a bus.
     */
    public static TransitType getValue(String mode) {
        // equalsIgnoreCase returns false for null, so a null mode falls through to BUS.
        for (TransitType transitType : values()) {
            if (transitType.mode.equalsIgnoreCase(mode)) {
                return transitType;
            }
        }
        // Unknown names are not rejected; they become BUS.
        return BUS;
    }

    public int getTabActiveImageResource() {
        return tabActiveImageResource;
    }

    /**
     * The colour resource of a route's line; every route of a mode shares its mode's colour.
     */
    public int getLineColor(String route, Context context) {
        // route and context are not read; only the mode decides the colour.
        return lineColorResource;
    }
}
