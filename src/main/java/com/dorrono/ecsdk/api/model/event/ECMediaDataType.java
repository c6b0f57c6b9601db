/*
 * Media type strings; note that IMAGE is stored as "photo", not "image".
 */
package com.dorrono.ecsdk.api.model.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The media type definitions.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ECMediaDataType
{
	String IMAGE = "photo";
	String VIDEO = "video";
	String AUDIO = "audio";
	String PROFILE = "profile";
}
