/*
 * Field-less marker class; like ECDBDidChangeEvent, its type is the whole signal.
 */
package com.dorrono.ecsdk.database.events;

public class ECDBWillChangeEvent {

    public ECDBWillChangeEvent() {

    }
}
