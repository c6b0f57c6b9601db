/*
 * Describes the alert_events table: every base event column plus a title, an expiry time and an
 * anonymous flag. It keeps the primary key and unique rule that ECDBEvents.getTableScheme builds.
 */
package com.dorrono.ecsdk.database.schemes;

import java.util.Arrays;
import java.util.List;

/**
 * Table for Alert Events
 */
public class ECDBAlertEvents extends ECDBEvents {

    public static final String TABLE_NAME = "alert_events";

    public static final String COL_TITLE = "title";

    public static final String COL_EXPIRES = "expiresTimestamp";
    /**
     * COL_ANONYMOUS is simply an int as boolean. 0 = False and everything else is true
     */
    public static final String COL_ANONYMOUS = "anonymous";

    public ECDBAlertEvents() {
    }

    @Override
    public List<String> buildKeyArray() {
        // The parent returns a modifiable ArrayList, so appending here is allowed; the list grows
        // from 22 to 25 names.
        List<String> keyArray = super.buildKeyArray();

        keyArray.addAll(Arrays.asList(
                COL_TITLE, COL_EXPIRES, COL_ANONYMOUS
        ));

        return keyArray;
    }

    @Override
    public String buildTableSchemeInterior() {
        // Each added fragment ends in a comma because getTableScheme appends the PRIMARY KEY
        // clause right after this text.
        return super.buildTableSchemeInterior() +
                COL_TITLE + " text," +
                COL_EXPIRES + " integer," +
                COL_ANONYMOUS + " integer," ;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
