/*
 * String constants naming the report item kinds, such as the value set on ECReportItemData.type;
 * source retention means the compiler drops any use of this type as an annotation.
 */
package com.dorrono.ecsdk.api.model.organization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ECReportItemDataType {
	public static final String REPORT_LOCATION = "reportLocation";
	public static final String REPORT_TYPE = "reportType";
	public static final String SELECT = "select";
	public static final String TEXT = "text";
	public static final String TOGGLE = "toggle";
}
