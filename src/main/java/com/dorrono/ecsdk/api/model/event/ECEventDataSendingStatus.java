/*
 * Int codes for the sendingStatus fields of events and media, kept only at source level.
 */
package com.dorrono.ecsdk.api.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ECEventDataSendingStatus
{
	int FAILED = 0;
	int WAITING = 1;
	int SUCCESS = 2;
	int SENDING = 3;
	int COMPLETE = 4;
}
