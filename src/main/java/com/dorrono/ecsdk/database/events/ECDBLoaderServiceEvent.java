/*
 * Immutable holder for a single loaded flag set at construction.
 */
package com.dorrono.ecsdk.database.events;

public class ECDBLoaderServiceEvent {


    public final boolean loaded;

    public ECDBLoaderServiceEvent(boolean value) {
        this.loaded = value;
    }
}
