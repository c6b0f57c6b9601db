/*
 * Describes the trigger_events table as the parent event table's columns plus four trigger
 * columns: type id and name, and reason id and reason text. The key list and the schema fragment
 * both start from the parent's result and append the four columns in the same order. getTableName
 * sends the shared table code to this table.
 */
package com.dorrono.ecsdk.database.schemes;

import java.util.Arrays;
import java.util.List;

/**
 * Table for Trigger Events, adding the trigger type and reason
 */
public class ECDBTriggerEvents extends ECDBEvents {

    public static final String TABLE_NAME = "trigger_events";

    public static final String COL_TYPE_ID = "typeId";

    public static final String COL_TYPE_NAME = "typeName";

    public static final String COL_REASON_ID = "reasonId";

    public static final String COL_REASON = "reason";

    public ECDBTriggerEvents() {
    }

    @Override
    public List<String> buildKeyArray() {
        List<String> keyArray = super.buildKeyArray();
        // addAll changes the list the parent returned, so the parent must return a modifiable
        // list, or this call throws.
        keyArray.addAll(Arrays.asList(COL_TYPE_ID, COL_TYPE_NAME, COL_REASON_ID, COL_REASON));
        return keyArray;
    }

    @Override
    public String buildTableSchemeInterior() {
        // The id columns are integer and the name columns are text. The fragment is appended
        // directly to the parent's text, and its last column keeps a trailing comma.
        return super.buildTableSchemeInterior() + COL_TYPE_ID + " integer," +
                COL_TYPE_NAME + " text," +
                COL_REASON_ID + " integer," +
                COL_REASON + " text,";
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
