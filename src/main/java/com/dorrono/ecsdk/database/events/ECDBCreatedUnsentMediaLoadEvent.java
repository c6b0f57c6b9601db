/*
 * Immutable holder for a loaded list of media items; the list reference is stored as given,
 * without copying.
 */
package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.List;

/**
 * Returns a list of ECMediaData
 */
public class ECDBCreatedUnsentMediaLoadEvent {

    public final List<ECMediaData> media;

    public ECDBCreatedUnsentMediaLoadEvent(List<ECMediaData> media) {
        this.media = media;
    }
}
