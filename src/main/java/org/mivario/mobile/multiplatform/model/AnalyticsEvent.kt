/*
 * Lists each tracked user action as an enum constant whose lowercased name becomes the Firebase
 * event name in Analytics.logEvent, and supplies companion helpers that build parameter maps. A
 * caller picks a constant, may build a map with one of the helpers, and passes both to logEvent.
 * logEvent logs the text form and forwards the pair to Firebase Analytics. Every helper returns a
 * read-only map with fixed string keys. Nullable inputs are replaced by text, so the map type
 * stays Map<String, Any>.
 */
package org.mivario.mobile.multiplatform.model

/**
 * Analytics.logEvent sends name.lowercase(), not the ordinal, so renaming a constant changes the
 * event name that gets reported, while reordering or regrouping constants does not.
 */
enum class AnalyticsEvent {
    HOME_TAB_TAP,
    SCHEDULES_TAB_TAP,
    BUY_TAB_TAP,
    HELP_TAB_TAP,
    ACCOUNT_TAB_TAP,

    BACK_BUTTON_TAP,
    ALERTVIEW_BUTTON_TAP,

    FAVORITES_SUBTAB_SELECT,

    FAVORITES_REFRESH,
    FAVORITE_STATION_TILE_TAP,
    FAVORITE_TRIP_TILE_TAP,
    FAVORITE_SCHEDULE_TILE_TAP,
    EDIT_FAVORITES_TAP,
    EDIT_SPECIFIC_FAV_TAP,
    DELETE_SPECIFIC_FAV_TAP,
    REORDER_SPECIFIC_FAV_TAP,
    SAVE_FAVORITE_TAP,
    CANCEL_SAVE_FAVORITE_TAP,

    NEARBY_SUBTAB_SELECT,

    EXPAND_MAP_TAP,
    ENABLE_LOCATION_TAP,
    NEARBY_TILE_TAP,
    NEARBY_REFRESH,
    NEARBY_SHRINK_MAP_TAP,
    NEARBY_REDO_SEARCH_TAP,
    NEARBY_ALL_FILTER_TAP,
    NEARBY_BUS_FILTER_TAP,
    NEARBY_METRO_FILTER_TAP,
    NEARBY_RR_FILTER_TAP,
    NEARBY_MAP_TILE_TAP,
    STATION_FAVORITE_TAP,
    STATION_REFRESH,
    STATION_TRIP_TAP,

    TRIP_SEARCH_TAP,
    TRIP_SEARCH_CLEAR,
    TRIP_SEARCH_CANCEL,
    TRIP_SEARCH_RESULT_TAP,
    TRIP_RESULTS_FAVORITE_TAP,
    TRIP_RESULTS_STARTING_POINT_TAP,
    TRIP_RESULTS_DESTINATION_TAP,
    TRIP_RESULTS_SWAP_TAP,
    TRIP_RESULTS_LEAVE_NOW_TAP,
    TRIP_RESULTS_DEPART_AT_TAP,
    TRIP_RESULTS_ARRIVE_BY_TAP,
    TRIP_RESULTS_PREFERENCES_TAP,
    TRIP_RESULTS_RESULT_TAP,
    TRIP_PLANNER_REFRESH_TAP,
    TRIP_TAPPED,

    TRIP_OVERVIEW_INFO_TAP,
    TRIP_OVERVIEW_ALERTS_TAP,
    TRIP_OVERVIEW_SHOW_DETAILS_TAP,
    TRIP_OVERVIEW_HIDE_DETAILS_TAP,
    TRIP_OVERVIEW_EXPAND_STOPS,

    SAVED_LOCATION_ADD_HOME_TAP,
    SAVED_LOCATION_ADD_WORK_TAP,
    SAVED_LOCATION_SEARCH_CANCEL,
    SAVED_LOCATION_SEARCH_CLEAR,
    SAVED_LOCATION_SEARCH_RESULT_TAP,
    TRIP_SEARCH_SAVED_HOME_TAP,
    TRIP_SEARCH_SAVED_WORK_TAP,
    SAVED_LOCATION_EDIT_TAP,

    TRIP_PREFERENCES_MINIMIZE_WALKING_TAP,
    TRIP_PREFERENCES_WHEELCHAIR_ACCESSIBLE_TAP,
    TRIP_PREFERENCES_FEWEST_TRANSFERS_TAP,

    GLOBAL_PREFERENCES_AUTO_REFRESH_ENABLED_TAP,

    SCHEDULES_SEARCH_CANCEL,
    SCHEDULES_SEARCH_CLEAR,
    SCHEDULES_REALTIME_SYSTEM_MAP_TAP,
    SCHEDULES_SEARCH_RESULT_TAP,
    SCHEDULES_INFO_TAP,
    SCHEDULES_BUS_TAP,
    SCHEDULES_METRO_TAP,
    SCHEDULES_RR_TAP,
    SCHEDULES_RR_SELECT_ROUTES_TAP,
    ARE_ROUTES_LOADED_FROM_CONFIG,
    SCHEDULES_ROUTES_SELECT_BOTTOM_SHEET_BUILD_ERRORVIEW,
    VIEW_SCHEDULES_TAP,

    SCHEDULES_ROUTE_LEVEL_MAP_TAP,
    SCHEDULES_RESULTS_REFRESH,

    SCHEDULES_UPCOMING_TAP,
    SCHEDULES_PAST_TAP,
    SCHEDULES_TRIPS_TAP,

    SCHEDULES_ALERTS_TAP,
    SCHEDULES_ALERTS_FILTER_ALL_TAP,
    SCHEDULES_ALERTS_FILTER_DETOURS_TAP,
    SCHEDULES_ALERTS_FILTER_ALERTS_TAP,
    SCHEDULES_ALERTS_FILTER_ADVISORIES_TAP,
    SCHEDULES_ALERTS_TOGGLE_SKIPPED_STOPS,
    SCHEDULES_STOP_INFO_TAP,
    SCHEDULES_CONNECTING_ROUTES_TAP,
    SCHEDULES_DATE_ADJUSTMENT,
    SCHEDULES_DATE_ADJUSTMENT_EDIT_TAP,
    SCHEDULES_REFRESH_TAP,

    SCHEDULES_MAP_TAP,
    SCHEDULES_SWAP_STOPS_TAP,
    SCHEDULES_FAVORITE_TAP,
    SCHEDULES_MAP_REFRESH,
    SCHEDULES_TOGGLE_STOPS,
    SCHEDULES_MAP_STATION_TAP,
    SCHEDULES_HIDE_MAP_TAP,
    SCHEDULES_TRIP_TAP,
    SCHEDULES_TRIP_UPCOMING_TAP,
    SCHEDULES_TRIP_PREVIOUS_TAP,
    SCHEDULES_TRIP_REFRESH_TAP,
    SCHEDULES_TRIP_CLOSE_TAP,
    SCHEDULES_TRIP_REFRESH,

    KEYCARD_SUBTAB_TAP,
    KEYTIX_SUBTAB_TAP,
    PARKING_SUBTAB_TAP,
    FARE_INFO_SUBTAB_TAP,
    KEYTIX_CREATE_ACCOUNT_TAP,
    KEYTIX_LOGIN_TAP,
    BUY_KEYTIX_TAP,
    KEYTIX_LEARN_MORE_TAP,
    KEYTIX_ACTIVATE_TAP,
    KEYTIX_SHEET_CANCEL_TAP,
    KEYTIX_SHEET_ACTIVATE_TAP,
    BUY_KEYTIX_INCREMENT_TAP,
    BUY_KEYTIX_DECREMENT_TAP,
    BUY_KEYTIX_ADD_PAY_METHOD_TAP,
    BUY_KEYTIX_USE_TEMP_CARD_TAP,
    BUY_KEYTIX_DONT_USE_TEMP_CARD_TAP,
    BUY_KEYTIX_CANCEL_ORDER_TAP,
    BUY_KEYTIX_PAY_TAP,
    KEYTIX_ENLARGE_TAP,

    KEYCARD_CREATE_ACCOUNT_TAP,
    KEYCARD_LOGIN_TAP,
    KEYCARD_ADD_NEW_TAP,
    KEYCARD_ADD_FUNDS_TAP,
    KEYCARD_MANAGE_TAP,
    KEYCARD_VIEW_TRANSACTIONS_TAP,
    ADD_FUNDS_ADD_PAY_METHOD_TAP,
    ADD_FUNDS_CANCEL_TAP,
    ADD_FUNDS_PAY_TAP,
    MANAGE_CARD_ADD_FUNDS_TAP,
    MANAGE_CARD_BUY_PASSES_TAP,
    MANAGE_CARD_RECENT_TXNS_TAP,
    MANAGE_CARD_SET_AS_PREFERRED_TAP,
    MANAGE_CARD_SET_AS_PREFERRED_INFO_TAP,
    MANAGE_CARD_AUTOLOAD_TAP,
    MANAGE_CARD_PAY_METHODS_TAP,
    MANAGE_CARD_ADDITIONAL_ACTIONS_TAP,
    BUY_PASS_TIMEFRAME_DAY_SELECTED,
    BUY_PASS_TIMEFRAME_WEEK_SELECTED,
    BUY_PASS_TIMEFRAME_MONTH_SELECTED,
    BUY_PASS_BUY_TAP,
    BUY_PASS_CHECKOUT_ADD_PAY_METHOD,
    BUY_PASS_CHECKOUT_CANCEL_TAP,
    BUY_PASS_CHECKOUT_PAY_TAP,
    TXN_HISTORY_TRIP_HISTORY_TAP,
    TXN_HISTORY_ORDER_HISTORY_TAP,
    AUTOLOAD_SETTINGS_EDIT_PAY_TAP,
    AUTOLOAD_SETTINGS_CANCEL_TAP,
    AUTOLOAD_SETTINGS_SAVE_TAP,
    ADDITIONAL_ACTIONS_REPORT_KEYCARD_TAP,
    ADDITIONAL_ACTIONS_RENAME_KEYCARD_TAP,
    RENAME_KEYCARD_UPDATE_TAP,
    RENAME_KEYCARD_CANCEL_TAP,
    RENAME_KEYCARD_DELETE_TAP,
    EDIT_CREDIT_CARD_SAVE_TAP,
    EDIT_CREDIT_CARD_REMOVE_TAP,
    PAYMENT_METHOD_ADD_TAP,
    PAYMENT_METHOD_ADD_SAVE_TAP,

    DORRONO_INBOX_TAP,

    CALL_FOR_HELP_TAP,
    REPORT_A_CONCERN_TAP,

    ESRP_TAP,
    CALL_SUPPORT_TAP,
    LIVE_CHAT_TAP,
    FEEDBACK_FORM_TAP,
    GENERAL_LOST_FOUND_TAP,
    RR_LOST_FOUND_TAP,
    REPORT_KEYCARD_TAP,
    REPORT_KEYCARD_CANCEL_TAP,
    REPORT_KEYCARD_DEACTIVATE_TAP,
    ACCESSIBILITY_TAP,
    ACCESSIBILITY_TRAVEL_TAP,
    ACCESSIBILITY_ADVICE_TAP,
    ACCESSIBILITY_MOBILITY_TAP,
    ACCESSIBILITY_ANIMALS_TAP,
    ACCESSIBILITY_LEARN_MORE_TAP,
    ONBOARDING_TAP,
    ABOUT_THE_APP_TAP,
    ABOUT_THE_APP_EXPAND_INFO,
    ABOUT_THE_APP_COPYRIGHT_LINK,
    SYSTEM_MAP_TAP,

    ACCOUNT_PROFILE_TAP,
    ACCOUNT_PROFILE_CHANGE_PASSWORD_TAP,
    ACCOUNT_PROFILE_EDIT_PROFILE_TAP,
    ACCOUNT_TRIP_PREFERENCES_TAP,
    ACCOUNT_SAVED_LOCATIONS_TAP,
    ACCOUNT_TXN_HISTORY,
    ACCOUNT_PAYMENT_METHODS,
    ACCOUNT_KEY_CARDS_TAP,
    ACCOUNT_KEY_TIX_TAP,
    ACCOUNT_SYS_WIDE_ALERTS_TAP,
    ACCOUNT_SAFETY_CONTACT_INFO_TAP,
    ACCOUNT_CREATE_ACCOUNT_TAP,
    ACCOUNT_LOGIN_TAP,
    ACCOUNT_LOGOUT_TAP,
    ACCOUNT_SAFETY_CONTACT_PRIVACY_POLICY,
    ACCOUNT_SAFETY_CONTACT_SAVE_CHANGES,
    ACCOUNT_SHEET_CLOSE_TAP,
    ACCOUNT_SHEET_LOGIN_TAP,
    ACCOUNT_SHEET_FORGOT_TAP,
    ACCOUNT_SHEET_FORGOT_SUBMIT,
    ACCOUNT_SHEET_RESET_SUBMIT,
    ACCOUNT_SHEET_RESET_STEP_TWO_SUBMIT,
    ACCOUNT_SHEET_CREATE_ACCOUNT_TAP,
    ACCOUNT_SHEET_ADD_KEYCARD_TAP,

    ONBOARDING_LETS_BEGIN_TAP,
    ONBOARDING_NO_THANKS_CLOSE_TAP,
    ONBOARDING_START_USING_APP_TAP,
    ONBOARDING_LOGIN_TO_ACCESS_TAP,
    ONBOARDING_LATER_TAP,

    FORCE_UPDATE_NOW_TAP,

    ALERTS_SUBTAB_SELECT,
    SYSTEM_WIDE_ALERT_TAP,
    SYSTEM_WIDE_ALERT_DISMISS,
    SEVERE_ALERT_TAP,
    SEVERE_ALERT_DISMISS,
    RR_WIDE_ALERT_TAP,
    RR_WIDE_ALERT_DISMISS,
    /**
     * The semicolon closes the constant list so the companion object can follow.
     */
    ;

    /**
     * These are stateless builders: each call returns a new read-only map from mapOf, whose keys
     * keep the order written, which is also the order they appear in the printed log line.
     */
    companion object {
        /**
         * Builds a single-key map, e.g. backButtonParams("Home") gives {screen=Home}, which
         * logEvent prints after PARAMS:.
         */
        fun backButtonParams(screen: String): Map<String, Any> = mapOf("screen" to screen)
        /**
         * Two keys in written order, e.g. alertviewButtonParams("Error", "OK") gives {title=Error,
         * buttonTitle=OK}.
         */
        fun alertviewButtonParams(title: String, buttonTitle: String): Map<String, Any> =
            mapOf("title" to title, "buttonTitle" to buttonTitle)
        /**
         * The reason text is passed through as given, with no validation or trimming here.
         */
        fun reportKeyCardDeactivateParams(reason: String): Map<String, Any> = mapOf("reason" to reason)
        /**
         * The cancel and clear helpers build identical single-key maps, so only the event constant
         * passed alongside tells the two actions apart.
         */
        fun schedulesSearchCancelParams(query: String): Map<String, Any> = mapOf("query" to query)
        fun schedulesSearchClearParams(query: String): Map<String, Any> = mapOf("query" to query)
        /**
         * Three string keys, e.g. ("red", "Red Line", "R1") gives {query=red, resultName=Red Line,
         * resultId=R1}.
         */
        fun schedulesSearchResultParams(
            query: String,
            resultName: String,
            resultId: String,
        ): Map<String, Any> = mapOf("query" to query, "resultName" to resultName, "resultId" to resultId)
        /**
         * endStopId is optional, but map values must be non-null Any, so a missing end stop is
         * stored as the text "null". For example, ("12", "0", "S1", null) gives {routeId=12,
         * direction=0, startStopId=S1, endStopId=null}.
         */
        fun viewSchedulesParams(
            routeId: String,
            direction: String,
            startStopId: String,
            endStopId: String?
        ): Map<String, Any> = mapOf(
            "routeId" to routeId,
            "direction" to direction,
            "startStopId" to startStopId,
            "endStopId" to (endStopId ?: "null")
        )
        /**
         * The flag is stored in the map as a Boolean value, not as text.
         */
        fun scheduleSelectRRRouteParams(areRRRoutesLoaded: Boolean): Map<String, Any>
            = mapOf("areRRRoutesLoaded" to areRRRoutesLoaded)
        /**
         * message defaults to null, which is reported as "Success", and only a message passed by
         * the caller replaces that text. For example, (true, 12) gives {areAllRoutesLoaded=true,
         * size=12, message=Success}. size stays an Int.
         */
        fun areAllRoutesLoadedFromConfig(areAllRoutesLoaded: Boolean, size: Int, message: String? = null): Map<String, Any>
            = mapOf("areAllRoutesLoaded" to areAllRoutesLoaded,
                "size" to size,
                "message" to (message ?: "Success"))
        /**
         * Uses the same four keys and the same "null" substitution as viewSchedulesParams but is
         * written out separately, so a change to one does not carry over to the other.
         */
        fun schedulesFavoriteParams(
            routeId: String,
            direction: String,
            startStopId: String,
            endStopId: String?
        ): Map<String, Any> = mapOf(
            "routeId" to routeId,
            "direction" to direction,
            "startStopId" to startStopId,
            "endStopId" to (endStopId ?: "null")
        )
        /**
         * Trip search cancel and clear also share one key, query, matching the schedules search
         * helpers.
         */
        fun tripSearchCancelParams(query: String): Map<String, Any> = mapOf("query" to query)
        fun tripSearchClearParams(query: String): Map<String, Any> = mapOf("query" to query)
        /**
         * Unlike schedulesSearchResultParams, this carries no result id, only query and
         * resultName.
         */
        fun tripSearchResultParams(query: String, resultName: String): Map<String, Any> =
            mapOf("query" to query, "resultName" to resultName)
        /**
         * Saved location search cancel and clear build the same {query=...} shape as the other
         * search helpers.
         */
        fun savedLocationSearchCancelParams(query: String): Map<String, Any> = mapOf("query" to query)
        fun savedLocationSearchClearParams(query: String): Map<String, Any> = mapOf("query" to query)
        /**
         * Each absent notification time becomes the text "null", while notificationsEnabled stays
         * Boolean. For example, (true, "Mon", null, "09:00") gives {notificationsEnabled=true,
         * daysToBeNotified=Mon, timeToBeNotifiedFrom=null, timeToBeNotifiedTo=09:00}.
         */
        fun saveFavoriteParams(
            notificationsEnabled: Boolean,
            daysToBeNotified: String,
            timeToBeNotifiedFrom: String?,
            timeToBeNotifiedTo: String?
        ): Map<String, Any> = mapOf(
            "notificationsEnabled" to notificationsEnabled,
            "daysToBeNotified" to daysToBeNotified,
            "timeToBeNotifiedFrom" to (timeToBeNotifiedFrom ?: "null"),
            "timeToBeNotifiedTo" to (timeToBeNotifiedTo ?: "null")
        )
        /**
         * numFavorites is a String parameter, so callers convert the count to text before it
         * reaches the map, while locationEnabled stays Boolean.
         */
        fun homeTabSelectionParams(
            locationEnabled: Boolean,
            numFavorites: String
        ): Map<String, Any> = mapOf(
            "locationEnabled" to locationEnabled,
            "numFavorites" to numFavorites
        )
        /**
         * Builds a single-key map holding the product id as given, e.g. {productId=P7}.
         */
        fun buyPassBuyParams(productId: String): Map<String, Any> = mapOf("productId" to productId)
    }

}
