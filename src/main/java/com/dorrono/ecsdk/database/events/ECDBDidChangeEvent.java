/*
 * Field-less marker class; its type alone is the whole signal.
 */
package com.dorrono.ecsdk.database.events;

public class ECDBDidChangeEvent {


    public ECDBDidChangeEvent() {

    }
}
