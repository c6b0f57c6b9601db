/*
 * Turns an organization category string into a localized display name and a drawable icon from the
 * library's resources. Both methods switch on the same constants and fall back to the "other"
 * choice for any unrecognized string.
 */
package com.dorrono.ecsdk.api.model.organization;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dorrono.ecsdk.R;

public class ECOrganizationCategoryHelper {
    /**
     * Most categories use a string resource named like the constant, but HOSPITAL shows
     * health_care and CITY shows city_improvement_district. A null category throws
     * NullPointerException from the string switch.
     */
    public static String displayName(Context context, @ECOrganizationCategory String category){
        switch (category){
            case ECOrganizationCategory.BUSINESS:
                return context.getString(R.string.business);
            case ECOrganizationCategory.TRANSIT:
                return context.getString(R.string.transit);
            case ECOrganizationCategory.AIRPORT:
                return context.getString(R.string.airport);
            case ECOrganizationCategory.SCHOOL:
                return context.getString(R.string.school);
            case ECOrganizationCategory.HOSPITAL:
                return context.getString(R.string.health_care);
            case ECOrganizationCategory.CITY:
                return context.getString(R.string.city_improvement_district);
            case ECOrganizationCategory.OTHER:
                return context.getString(R.string.other);
            // Unrecognized strings such as "museum" get the same label as OTHER.
            default:
                return context.getString(R.string.other);
        }
    }

    /**
     * Loads through Context.getDrawable. OTHER and any unrecognized category share
     * category_placeholder, and a null category throws, as in displayName.
     */
    public static Drawable icon(Context context, @ECOrganizationCategory String category){
        switch (category){
            case ECOrganizationCategory.BUSINESS:
                return context.getDrawable(R.drawable.business);
            case ECOrganizationCategory.TRANSIT:
                return context.getDrawable(R.drawable.transit);
            case ECOrganizationCategory.AIRPORT:
                return context.getDrawable(R.drawable.airport);
            case ECOrganizationCategory.SCHOOL:
                return context.getDrawable(R.drawable.school);
            case ECOrganizationCategory.HOSPITAL:
                return context.getDrawable(R.drawable.hospital);
            case ECOrganizationCategory.CITY:
                return context.getDrawable(R.drawable.city);
            case ECOrganizationCategory.OTHER:
                return context.getDrawable(R.drawable.category_placeholder);
            default:
                return context.getDrawable(R.drawable.category_placeholder);
        }
    }
}
