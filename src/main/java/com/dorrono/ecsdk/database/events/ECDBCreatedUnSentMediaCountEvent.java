/*
 * Immutable holder for one media count, read through its public field.
 */
package com.dorrono.ecsdk.database.events;

public class ECDBCreatedUnSentMediaCountEvent {

    public final int count;

    public ECDBCreatedUnSentMediaCountEvent(int count) {
        this.count = count;
    }


}
