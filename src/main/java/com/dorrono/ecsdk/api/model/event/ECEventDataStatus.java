/*
 * Codes 1 to 7 for the status field, kept only at source level, so the annotation leaves nothing
 * at run time.
 */
package com.dorrono.ecsdk.api.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event status definitions.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ECEventDataStatus
{
	int STATUS_NEW = 1;
	int STATUS_SENT = 2;
	int STATUS_OPEN = 3;
	int STATUS_DELETED = 4;
	int STATUS_UPDATE = 5;
	int STATUS_EXPIRED = 6;
	int STATUS_REMOTE_DELETE = 7;
}
