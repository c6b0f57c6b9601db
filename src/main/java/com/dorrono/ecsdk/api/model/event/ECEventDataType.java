/*
 * Lower-case strings for eventType. equals and hashCode compare them ignoring case.
 */
package com.dorrono.ecsdk.api.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The event type definitions.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ECEventDataType
{
	String ALERT = "alert";
	String MESSAGE = "message";
	String TRIGGER = "trigger";
	String CHAT = "chat";
	String REPORT = "report";
	String ESCANNER = "escanner";
}
