/*
 * Source-only annotation listing the lowercase organization kind strings that orgType holds and
 * ECOrganizationCategoryHelper maps to labels and icons.
 */
package com.dorrono.ecsdk.api.model.organization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ECOrganizationCategory {
    String BUSINESS = "business";
    String TRANSIT = "transit";
    String AIRPORT = "airport";
    String SCHOOL = "school";
    String HOSPITAL = "hospital";
    String CITY = "city";
    String OTHER = "other";
}
