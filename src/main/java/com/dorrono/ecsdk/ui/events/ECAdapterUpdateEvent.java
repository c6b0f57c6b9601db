/*
 * An empty event class whose type alone carries the signal.
 */
package com.dorrono.ecsdk.ui.events;

public class ECAdapterUpdateEvent {
}
