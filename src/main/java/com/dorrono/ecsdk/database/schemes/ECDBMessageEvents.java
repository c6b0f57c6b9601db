/*
 * Describes the message_events table: all base event columns plus a reply id, a sent time and an
 * anonymous flag. It reuses the events CREATE layout under its own name.
 */
package com.dorrono.ecsdk.database.schemes;

import java.util.Arrays;
import java.util.List;

/**
 * Table for Message Events
 */
public class ECDBMessageEvents extends ECDBEvents {

    public static final String TABLE_NAME = "message_events";


    public static final String COL_REPLY_ID = "replyId";

    public static final String COL_SENT_TIMESTAMP = "sentTimestamp";

    public static final String COL_ANONYMOUS = "anonymous";

    public ECDBMessageEvents() {
    }

    @Override
    public List<String> buildKeyArray() {
        List<String> keyArray = super.buildKeyArray();
        // Starting from the parent's 22 names, the list becomes 25; ECDBReportEvents appends to it
        // in turn.
        keyArray.addAll(Arrays.asList(COL_REPLY_ID, COL_SENT_TIMESTAMP, COL_ANONYMOUS));
        return keyArray;
    }

    @Override
    public String buildTableSchemeInterior() {
        // The trailing comma is kept so the inherited getTableScheme can append its key clauses.
        return super.buildTableSchemeInterior() + COL_REPLY_ID + " integer," +
                COL_SENT_TIMESTAMP + " integer," +
                COL_ANONYMOUS + " integer,";
    }


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
