/*
 * Wraps one Android Location in an event; the field is final, so it is set once when the event is
 * built.
 */
package com.dorrono.ecsdk.ui.events;

import android.location.Location;

public class ECLocationUpdateEvent {
    public final Location location;
    public ECLocationUpdateEvent(Location location) {
        this.location = location;
    }
}
