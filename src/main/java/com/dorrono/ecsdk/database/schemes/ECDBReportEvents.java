/*
 * Describes the report_events table, built on the message events layout, so it holds the base
 * event columns, the message columns and the two report columns.
 */
package com.dorrono.ecsdk.database.schemes;

import java.util.Arrays;
import java.util.List;

/**
 * Table for Report Events, adding the type name and type
 */
public class ECDBReportEvents extends ECDBMessageEvents {


    public static final String TABLE_NAME = "report_events";

    public static final String COL_TYPE_NAME = "typeName";

    public static final String COL_TYPE = "type";


    public ECDBReportEvents() {
    }


    @Override
    public List<String> buildKeyArray() {
        // Grows the inherited 25-name list to 27.
        List<String> keyArray = super.buildKeyArray();
        keyArray.addAll(Arrays.asList(COL_TYPE_NAME, COL_TYPE));

        return keyArray;
    }

    @Override
    public String buildTableSchemeInterior() {
        // Report columns follow the message columns and end in a comma, as the inherited
        // getTableScheme requires.
        return super.buildTableSchemeInterior() + COL_TYPE_NAME + " text," +
                COL_TYPE + " integer,";
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
