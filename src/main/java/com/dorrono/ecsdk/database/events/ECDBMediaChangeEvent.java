/*
 * Immutable holder for one media item, stored as passed, with no null check.
 */
package com.dorrono.ecsdk.database.events;

import com.dorrono.ecsdk.api.model.event.ECMediaData;

public class ECDBMediaChangeEvent {

    public final ECMediaData media;

    public ECDBMediaChangeEvent(ECMediaData media) {
        this.media = media;
    }


}
