/*
 * Holds the app's display text as two lookup tables, en and es, keyed by the constants declared in
 * the nested string object. Each constant's value is the same as its own name, so both maps share
 * one space of plain String keys. A caller passes a key to one of the maps and gets back the text,
 * or null when that map has no pair for the key. Some values contain java.util.Formatter
 * placeholders (%s, %d, %.2f), which must be filled in order after lookup. Both maps are built
 * with mapOf when S is first accessed, keep their listed pair order and expose no mutating
 * methods.
 */
package org.mivario.mobile.multiplatform.s

/**
 * English and Spanish UI strings, looked up by the keys in [string].
 */
internal object S {
    /**
     * Key constants for en and es. Every value here is a compile-time String constant, so the
     * Kotlin compiler inlines it at each use site, and code that reads a key has to be recompiled
     * when a value changes. Each value matches its identifier exactly, which makes a key's text
     * easy to predict. Map pairs that reference a constant follow any change to its value
     * automatically. Code that uses a literal string as a key does not follow such a change.
     */
    object string {
        /**
         * In en this key and cancelDialog both map to "Cancel". Because the keys are separate, the
         * text for one can be changed without affecting screens that read the other.
         */
        const val cancel = "cancel"
        /**
         * The en text says the serial is an 8 to 10 digit number and asks the user to include all
         * zeros. No check in this file enforces those digit counts, so a length check elsewhere
         * and this sentence must be kept in step by hand.
         */
        const val cardSerialNumberExplanation = "cardSerialNumberExplanation"
        const val unavailable = "unavailable"
        const val otherModesOfTransit = "otherModesOfTransit"
        const val learnMoreAccessibility = "learnMoreAccessibility"
        /**
         * In en this maps to the fixed text "Yes, Activate", which takes no arguments.
         * sureToActivateKeytix holds the matching question text.
         */
        const val yesActivate = "yesActivate"
        const val mivarioMetroNowCombines = "mivarioMetroNowCombines"
        const val deactivated = "deactivated"
        const val noThanksSkipTour = "noThanksSkipTour"
        /**
         * The en texts for this key and for passwordNumberReq, passwordUppercaseReq and
         * passwordLengthReq are short noun phrases such as "One Lowercase Letter". They read as
         * list items after passwordMustInclude, whose en text ends in a colon.
         */
        const val passwordLowercaseReq = "passwordLowercaseReq"
        const val myOrder = "myOrder"
        const val backToPreviousPage = "backToPreviousPage"
        const val trip = "trip"
        /**
         * The en text matches welcomeToTheNew's except for a trailing " Onboarding" before the
         * exclamation mark. Editing one of these keys leaves the other unchanged.
         */
        const val welcomeToTheNewOnboarding = "welcomeToTheNewOnboarding"
        const val loginDetails = "loginDetails"
        const val adaAccessibilityHeader = "adaAccessibilityHeader"
        const val safetyContactInfo = "safetyContactInfo"
        const val rememberme = "rememberme"
        /**
         * In en this maps to the stated nickname rule, which bars symbols and special characters.
         * invalidNickNameTitle and invalidNickname hold the matching error title and message. The
         * strings only state the rule and do not check it.
         */
        const val nicknameCannotInclude = "nicknameCannotInclude"
        const val modesOfMivarioTransit = "modesOfMivarioTransit"
        /**
         * The en value "Departing " ends in a space. Appending a time gives, for example,
         * "Departing " + "5:10 PM" = "Departing 5:10 PM". If the space were trimmed, the words
         * would run together.
         */
        const val departing = "departing"
        const val mySavedLocations = "mySavedLocations"
        const val emergencyProfessionals = "emergencyProfessionals"
        const val deleteFavorite = "deleteFavorite"
        /**
         * Together with northbound, this maps to a capitalized direction word with no placeholder,
         * "Southbound" in en.
         */
        const val southbound = "southbound"
        const val past = "past"
        /**
         * The day abbreviations are not one fixed length: mon, wed, fri, sat and sun map to three
         * letters, while tues and thur map to four ("Tues", "Thur"). Any layout sized to the
         * shortest one must leave room for the longer ones.
         */
        const val thur = "thur"
        const val profile = "profile"
        /**
         * The en value "(Optional)" already includes its parentheses. Appending it after a field
         * name with a space gives "Nickname (Optional)". Wrapping it in parentheses again would
         * double them.
         */
        const val optional = "optional"
        const val logintoMyMivarioKeyAccount = "logintoMyMivarioKeyAccount"
        const val cardRemoved = "cardRemoved"
        /**
         * In en this maps to "Block ID", and blockNumber maps to "Block Number". They are two
         * separate labels with no placeholders.
         */
        const val blockId = "blockId"
        /**
         * The en text "Depart at" has no placeholder. leaveAt ("Leave at %s") and arriveAt
         * ("Arrive at %s") take the time as an argument, but this label does not.
         */
        const val departAt = "departAt"
        const val canceled = "canceled"
        const val passwordNumberReq = "passwordNumberReq"
        const val route = "route"
        /**
         * There are three no-alert texts: this key ("No alerts for this trip"),
         * tripSummaryNoAlerts ("No Alerts") and the templated noAlertsAtThisTime. Changing one
         * leaves the others as they are.
         */
        const val noAlertsTrip = "noAlertsTrip"
        const val stop = "stop"
        const val customerService = "customerService"
        /**
         * The en text "Alert(s) affecting this trip" covers one alert or several in a single fixed
         * string. It has no count placeholder, so one value serves every alert count.
         */
        const val tripAlertBanner = "tripAlertBanner"
        const val noThanks = "noThanks"
        const val cardNumber = "cardNumber"
        /**
         * The en value "Arrives" has no trailing space. arriving ("Arriving ") and arrivingAt
         * ("Arriving at ") do end in a space, so only those two join directly onto following text.
         */
        const val arrives = "arrives"
        const val amenities = "amenities"
        const val mivarioKeyTix = "mivarioKeyTix"
        const val stopsStations = "stopsStations"
        const val locations = "locations"
        const val back = "back"
        /**
         * In en this maps to the heading "Days of the Week". The separate day-name keys monday
         * through sunday map to full names, and mon through sun map to short forms.
         */
        const val daysOfTheWeek = "daysOfTheWeek"
        const val time = "time"
        const val refresh = "refresh"
        const val notifications = "notifications"
        /**
         * The key is spelled exactly as it stands. Map lookups compare keys character for
         * character, so any other spelling finds no pair and returns null.
         */
        const val notificationsDiscription = "notificationsDiscription"
        const val notifyBetween = "notifyBetween"
        const val notifyOn = "notifyOn"
        const val setupFavoritePushNotifications = "setupFavoritePushNotifications"
        const val saveLocationButtonText = "saveLocationButtonText"
        const val editLocationDialogButtonText = "editLocationDialogButtonText"
        const val deleteLocation = "deleteLocation"
        /**
         * In en this key and close both map to "Close". The same two-key pattern is used for
         * cancelDialog and cancel.
         */
        const val closeDialog = "closeDialog"
        /**
         * In en, the pair listed right after this one uses the literal "notifyOnDelays/Detours" as
         * its key, and no constant in this object has that value. Code that reads it must pass
         * that exact text, including the slash and capitals.
         */
        const val cancelDialog = "cancelDialog"
        const val learnMoreKeytix = "learnMoreKeytix"
        const val securityAnswer = "securityAnswer"
        const val setAsPrimaryPaymentMethod = "setAsPrimaryPaymentMethod"
        /**
         * There are three modified-schedule texts. This one has no argument. modifiedScheduleOn
         * takes one date argument, and modifiedScheduleFor takes two, so each needs a different
         * number of format arguments.
         */
        const val modifiedScheduleInEffect = "modifiedScheduleInEffect"
        const val chooseStartingPoint = "chooseStartingPoint"
        const val systemWideAlerts = "systemWideAlerts"
        /**
         * This key's en text explains the failed login ("The password you entered was
         * incorrect."), while notabletologin holds the short title "Can't Log In".
         */
        const val notabletologindescription = "notabletologindescription"
        /**
         * The en value "Add Location..." ends in three full stops, while ellipsis maps to the
         * single "…" character. The two are not the same text, so they do not match when compared.
         */
        const val addLocation = "addLocation"
        /**
         * The en text asks the user to edit locations or try a different time window. Its title is
         * noTripResults ("No Trip Results").
         */
        const val noTripResultsDescription = "noTripResultsDescription"
        const val tapToEditSavedLocation = "tapToEditSavedLocation"
        const val search = "search"
        const val includeIndegoScooters = "includeIndegoScooters"
        /**
         * The en value "Car parking is " ends in a space and reads as a sentence start. "Car
         * parking is " + available ("available.") gives "Car parking is available.". With
         * notAvailable it gives "Car parking is not available.".
         */
        const val carParkingIs = "carParkingIs"
        const val noFavoritesSaved = "noFavoritesSaved"
        const val checkAgain = "checkAgain"
        const val wednesday = "wednesday"
        /**
         * The en pattern "Modified Schedule on %s" takes exactly one argument. Formatting it with
         * no arguments throws MissingFormatArgumentException.
         */
        const val modifiedScheduleOn = "modifiedScheduleOn"
        const val buyPasses = "buyPasses"
        const val close = "close"
        const val autoloadOn = "autoloadOn"
        /**
         * The en pattern "in %d & %d min" needs two integer arguments in order. For example, 3 and
         * 12 give "in 3 & 12 min". A Double argument throws IllegalFormatConversionException, and
         * a single argument throws MissingFormatArgumentException.
         */
        const val inMinutesTwoValues = "inMinutesTwoValues"
        const val preferences = "preferences"
        const val railLine = "railLine"
        const val canAddFunds = "canAddFunds"
        const val address = "address"
        const val cardAdded = "cardAdded"
        const val optionalNickname = "optionalNickname"
        const val thursday = "thursday"
        /**
         * The en text ends in a colon ("Your password must include at least:"). The rule phrases
         * under passwordLowercaseReq, passwordNumberReq, passwordUppercaseReq and
         * passwordLengthReq read as items after it.
         */
        const val passwordMustInclude = "passwordMustInclude"
        /**
         * The en text names four reasons a card is deactivated: damaged, defective, lost and
         * stolen. The keys damaged, defective and lostOrStolen hold short labels for them, and
         * reasonForDeactivation holds their heading.
         */
        const val onceReported = "onceReported"
        /**
         * This key and regionalRailLostFound map to separate lost-and-found headings in en
         * ("General Lost & Found" and "Regional Rail Lost & Found").
         */
        const val generalLost = "generalLost"
        /**
         * This is one of the thirteen keys with a pair in es. The es value is the same text as the
         * en one, "Regional Rail".
         */
        const val regionalRail = "regionalRail"
        const val currentName = "currentName"
        /**
         * The key is spelled as it stands. Its en text ends in a colon, as do dependency,
         * analyticsCrashReports, databaseAccess and database, so each one reads as a label before
         * some other text.
         */
        const val unidrectionalData = "unidrectionalData"
        const val cardUpdated = "cardUpdated"
        const val days = "days"
        /**
         * The en pattern "to %s" differs from toLocation's "To %s" only in the case of the first
         * letter. For example, "Work" gives "to Work" here and "To Work" there.
         * towardLocationLowercase and towardLocation follow the same pattern.
         */
        const val toLocationLowercase = "toLocationLowercase"
        /**
         * In en this maps to "Confirm PIN". confirmNewPin maps to "Confirm New Pin" and
         * pinsDoNotMatch to "PINs don’t match"; the case of "PIN" is not the same across these
         * texts.
         */
        const val confirmPin = "confirmPin"
        const val quicklyContact = "quicklyContact"
        const val unknownLabel = "unknownLabel"
        const val viewSchedulesMap = "viewSchedulesMap"
        /**
         * The key is spelled as it stands, and lookups must use it letter for letter. The en text
         * reads "Connecting Services".
         */
        const val connectingSerivces = "connectingSerivces"
        /**
         * The en pattern "Couldn't Load %s Data" puts its one argument mid-sentence. For example,
         * "Alerts" gives "Couldn't Load Alerts Data". unsuccessfulLoadInfo also takes a single %s.
         */
        const val unsuccessfulLoad = "unsuccessfulLoad"
        /**
         * The en value "Leave by:" ends in a colon and takes no argument. leaveBy ("Leave by %s")
         * puts the time into the text instead.
         */
        const val leaveByColon = "leaveByColon"
        const val deactivate = "deactivate"
        /**
         * The en value "ADA accessible." is a sentence ending that includes its full stop.
         * thisStationIs ("This station is ") + this gives "This station is ADA accessible.", and
         * with notAdaAccessible it gives "This station is not ADA accessible.".
         */
        const val adaAccessible = "adaAccessible"
        const val loginToMyAccount = "loginToMyAccount"
        const val minimizeWalking = "minimizeWalking"
        const val emailAddress = "emailAddress"
        const val transitTypes = "transitTypes"
        /**
         * allWeek ("All Week"), everyDay ("Every Day"), allDay ("All Day") and anytime ("Anytime")
         * are separate keys with separate texts. A choice among them is made by whichever key the
         * caller passes.
         */
        const val allWeek = "allWeek"
        const val legal = "legal"
        /**
         * The en value "Overnight parking " ends in a space, while overnightParking ("Overnight
         * Parking") is a title-case heading. Joined with isAllowed ("is allowed.") it gives
         * "Overnight parking is allowed.", and with isProhibited it gives "Overnight parking is
         * prohibited.".
         */
        const val overnightParkingLower = "overnightParkingLower"
        const val routesDescription = "routesDescription"
        /**
         * The en text says a name must be given before a trip can be saved. yourFavoriteTrip holds
         * the matching field label. This file states the rule but does not check it.
         */
        const val tripNameRequired = "tripNameRequired"
        /**
         * In en this key and myAccount both map to "My MIVARIO Account". Changing one leaves the
         * other unchanged.
         */
        const val myMivarioAccount = "myMivarioAccount"
        const val train = "train"
        /**
         * newVersionAvailable (title), getNewVersion (body) and updateNow (button) are three
         * separate texts. getNewVersion's en text says the latest version is needed to keep using
         * the app.
         */
        const val newVersionAvailable = "newVersionAvailable"
        const val selectTime = "selectTime"
        const val saveAFavoriteRoute = "saveAFavoriteRoute"
        const val pay = "pay"
        const val endingStation = "endingStation"
        /**
         * This key gives the title "Create Account Error", and createAccountErrorDetail gives the
         * body sentence.
         */
        const val createAccountError = "createAccountError"
        const val success = "success"
        const val searchBar = "searchBar"
        const val shrinkMap = "shrinkMap"
        const val reverseStopsLabel = "reverseStopsLabel"
        const val paymentMethod = "paymentMethod"
        const val regionalRailLostFound = "regionalRailLostFound"
        const val autoloadSettings = "autoloadSettings"
        const val realTimeSystemMap = "realTimeSystemMap"
        /**
         * noSearchResultsHeader gives the en title for an empty search, and this key gives the
         * suggestion text under it.
         */
        const val noSearchResultsString = "noSearchResultsString"
        /**
         * The en value uses a typographic apostrophe (’) rather than a straight one. The same is
         * true of nicknameHasBeenUpdated, pinsDoNotMatch and forgotUserNameInfo, so a plain string
         * comparison against text with a straight apostrophe fails.
         */
        const val nicknameHasBeenDeleted = "nicknameHasBeenDeleted"
        const val adaAccessibility = "adaAccessibility"
        const val attributions = "attributions"
        const val updatePreferences = "updatePreferences"
        const val notARobot = "notARobot"
        const val bicycleParking = "bicycleParking"
        const val saveFavoriteTrips = "saveFavoriteTrips"
        const val removeCard = "removeCard"
        const val noFavoritesSavedDetail = "noFavoritesSavedDetail"
        const val recentKeytixTransactions = "recentKeytixTransactions"
        /**
         * This is one of four greeting keys with a pair in es. en gives "Good Evening" and "Good
         * Night" for greetingEvening and greetingNight, while es gives "Buenas Noches" for both,
         * so in es the two keys show the same text.
         */
        const val greetingEvening = "greetingEvening"
        const val remove = "remove"
        /**
         * The en pattern "%.2f mi" needs a floating-point argument and rounds it to two decimals.
         * For example, 1.236 gives "1.24 mi" and 0.5 gives "0.50 mi". An Int argument throws
         * IllegalFormatConversionException. String.format without a Locale uses the default
         * locale, so the decimal point may come out as a comma.
         */
        const val miles = "miles"
        const val duration = "duration"
        /**
         * In en this maps to "No more trips today". checkAgain ("Check again tomorrow") is a
         * separate key.
         */
        const val noMoreTrips = "noMoreTrips"
        const val addCard = "addCard"
        const val donothaveseptaKeyCard = "donothaveseptaKeyCard"
        const val passes = "passes"
        const val alert = "alert"
        const val markRouteAsFavorite = "markRouteAsFavorite"
        /**
         * The en text "Eight Characters" states a password length. Like the other password rule
         * texts, it is only a display string, and nothing here checks it.
         */
        const val passwordLengthReq = "passwordLengthReq"
        const val startingStop = "startingStop"
        const val addWork = "addWork"
        /**
         * This key's en value "Elevators available" is a short label. allElevatorsAvailable and
         * allElevatorsNotAvailable hold full sentences for the all-or-none cases.
         */
        const val elevatorsAvailable = "elevatorsAvailable"
        const val contactPreferences = "contactPreferences"
        const val selectState = "selectState"
        const val vehicleId = "vehicleId"
        /**
         * The en pattern "%s has been updated in My Saved Locations" takes the location name
         * first. For example, "Home" gives "Home has been updated in My Saved Locations". The text
         * speaks of an update even though the key says added.
         */
        const val saveLocationAdded = "saveLocationAdded"
        /**
         * The en value "Headed to " ends in a space so a destination can be appended directly, for
         * example "Headed to " + "Airport" = "Headed to Airport".
         */
        const val headedTo = "headedTo"
        const val resendLink = "resendLink"
        const val dailyPasses = "dailyPasses"
        const val viewSchedule = "viewSchedule"
        const val overnightParking = "overnightParking"
        /**
         * The en value "toward" has no placeholder and no trailing space. towardLocationLowercase
         * ("toward %s") puts the place into the text itself.
         */
        const val towardLowercase = "towardLowercase"
        const val custom = "custom"
        const val userName = "userName"
        const val noOffice = "noOffice"
        const val home = "home"
        /**
         * This key ("Yes, Delete") and denyDelete ("No, Don't Delete") hold the two button texts
         * of one confirmation. deleteFavoriteDescription is one body text that can go with them.
         */
        const val confirmDelete = "confirmDelete"
        const val accessibilityOtherPreferences = "accessibilityOtherPreferences"
        const val modify = "modify"
        const val cardRemovedSuccessfully = "cardRemovedSuccessfully"
        /**
         * The en pattern "Save Favorite %s" takes one word. Passing trip's text "Trip" gives "Save
         * Favorite Trip", which is the same text saveFavoriteTrip holds as a fixed string.
         */
        const val saveFavorite = "saveFavorite"
        const val creditOrDebitCard = "creditOrDebitCard"
        /**
         * The en text says the confirmation link is valid for 24 hours. That period is written
         * into the string only, so changing the real period elsewhere does not update it.
         */
        const val pleaseCheckEmail = "pleaseCheckEmail"
        const val feedbackForm = "feedbackForm"
        const val service = "service"
        const val accountDetails = "accountDetails"
        const val navigateOurSimplified = "navigateOurSimplified"
        const val billingAddress = "billingAddress"
        const val activeAlerts = "activeAlerts"
        /**
         * The en text is "Stations", the same as stations and stationsLabel, even though the key
         * name reads otherwise. The map text is what is shown.
         */
        const val upcoming = "upcoming"
        const val saveAFavoriteTrip = "saveAFavoriteTrip"
        const val copyright = "copyright"
        const val select = "select"
        const val schedulesAvailable = "schedulesAvailable"
        const val saveAFavoriteStation = "saveAFavoriteStation"
        const val myProfile = "myProfile"
        const val requestPermissions = "requestPermissions"
        const val additionalActions = "additionalActions"
        /**
         * This body text goes with noMivarioStationsOrStopsFoundHeader. Its en text mentions
         * expanding the map and removing filters.
         */
        const val noMivarioStationsOrStopsFoundString = "noMivarioStationsOrStopsFoundString"
        const val elevatorOutages = "elevatorOutages"
        const val activateTix = "activateTix"
        const val updateFilters = "updateFilters"
        /**
         * The en pattern "%s to %s" takes two arguments in order, start first and end second. For
         * example, "Home" and "Work" give "Home to Work". Swapping the arguments reverses the trip
         * text.
         */
        const val locationToLocationLowercase = "locationToLocationLowercase"
        const val tripsLeavingNow = "tripsLeavingNow"
        const val keytixDescription = "keytixDescription"
        /**
         * In en this maps to a sentence saying the preferences affect which trips the Trip Planner
         * on the Home Screen recommends. tripPreferences holds the matching heading.
         */
        const val tripPreferencesContext = "tripPreferencesContext"
        const val id = "id"
        const val fri = "fri"
        const val addPaymentMethod = "addPaymentMethod"
        const val ourDedication = "ourDedication"
        /**
         * The en value "There is " ends in a space, while mivarioSpaces and atThisLocation start
         * with one. "There is " + "12" + " MIVARIO spaces" + " at this location." gives "There is
         * 12 MIVARIO spaces at this location.".
         */
        const val thereIs = "thereIs"
        const val unknownAddress = "unknownAddress"
        /**
         * In en this maps to a sentence telling the user the password has expired and must be
         * reset below. This file does not check when a password expires.
         */
        const val passwordExpiration = "passwordExpiration"
        const val weeklyPasses = "weeklyPasses"
        const val advisory = "advisory"
        /**
         * The en value "Dependency Management:" ends in a colon and takes no argument, like the
         * other architecture labels such as unidrectionalData and databaseAccess.
         */
        const val dependency = "dependency"
        const val dorronoContactDisclaimer = "dorronoContactDisclaimer"
        const val dismiss = "dismiss"
        const val orderHistory = "orderHistory"
        /**
         * The en value "Loading..." ends in three full stops rather than the single character that
         * ellipsis holds.
         */
        const val loading = "loading"
        const val workAddress = "workAddress"
        const val markTripAsFavorite = "markTripAsFavorite"
        const val buyPass = "buyPass"
        const val alerts = "alerts"
        /**
         * The four accessibility topics each have a title key and a description key:
         * adviceHelp/adviceAndHelpDesc, getAround/getAroundDesc,
         * mobilityDevices/mobilityDevicesDesc and serviceAnimals/serviceAnimalsDesc.
         */
        const val adviceHelp = "adviceHelp"
        const val getAround = "getAround"
        const val getAroundDesc = "getAroundDesc"
        const val adviceAndHelpDesc = "adviceAndHelpDesc"
        const val mobilityDevicesDesc = "mobilityDevicesDesc"
        const val serviceAnimalsDesc = "serviceAnimalsDesc"
        /**
         * expMonth ("Exp. Month"), expYear ("Exp. Year"), expDate ("Exp. Date") and expirationDate
         * are separate labels. expDateExplanation says the date is shown as MM/YY.
         */
        const val expMonth = "expMonth"
        const val keyCardNumber = "keyCardNumber"
        const val editPassword = "editPassword"
        /**
         * The en value "to" has no placeholder and is lowercase. The key named to maps to "To",
         * and toLocationLowercase ("to %s") puts the place into the text.
         */
        const val toLowercase = "toLowercase"
        /**
         * The en value "This station is " ends in a space so adaAccessible or notAdaAccessible can
         * be appended. For example, it becomes "This station is not ADA accessible.".
         */
        const val thisStationIs = "thisStationIs"
        const val newKeycardName = "newKeycardName"
        const val transactionHistory = "transactionHistory"
        const val allElevatorsAvailable = "allElevatorsAvailable"
        const val departingNow = "departingNow"
        const val passwordUppercaseReq = "passwordUppercaseReq"
        /**
         * The en text describes a three-digit code. That digit count is written into the text
         * only, so nothing in this file limits CVV input to three digits.
         */
        const val cvvExplanation = "cvvExplanation"
        const val earlierToday = "earlierToday"
        const val addNow = "addNow"
        const val other = "other"
        const val linkyourseptaKeyCard = "linkyourseptaKeyCard"
        const val city = "city"
        const val saveFavoriteRoute = "saveFavoriteRoute"
        /**
         * This key holds the en question "Ride MIVARIO Frequently?", and rideFrequentlyInfo holds
         * the body text about day, week and monthly passes.
         */
        const val rideMivarioFrequently = "rideMivarioFrequently"
        const val save = "save"
        /**
         * In en this key and alerts both map to "Alerts". The same double-key pattern is used for
         * stations/stationsLabel and routes/routesLabel.
         */
        const val alertsLabel = "alertsLabel"
        const val refreshRealtimeData = "refreshRealtimeData"
        /**
         * The en value ends in a colon and takes no argument. localScheduleVersion,
         * scheduleVersion, appVersion, buildNumber, betaBuildNumber, deviceID and
         * mivarioKeyEnvironment follow the same colon-label form.
         */
        const val remoteScheduleVersion = "remoteScheduleVersion"
        const val buyFirstKeytix = "buyFirstKeytix"
        const val autoloadAmount = "autoloadAmount"
        const val keyCard = "keyCard"
        const val loginToAccess = "loginToAccess"
        /**
         * The en pattern "Trips Arriving By %s, %s" takes two arguments in order. For example,
         * "8:30 AM" and "Mon" give "Trips Arriving By 8:30 AM, Mon". tripsLeavingAt has the same
         * two-argument shape.
         */
        const val tripsArrivingBy = "tripsArrivingBy"
        const val nextArrival = "nextArrival"
        const val confirmPassword = "confirmPassword"
        const val keysAndTickets = "keysAndTickets"
        const val map = "map"
        const val editAddress = "editAddress"
        const val monday = "monday"
        /**
         * In en this maps to "No Alerts", a shorter text than noAlertsTrip's. The two keys are not
         * linked, so changing one leaves the other.
         */
        const val tripSummaryNoAlerts = "tripSummaryNoAlerts"
        const val unlockAccount = "unlockAccount"
        const val closeOnboarding = "closeOnboarding"
        /**
         * The en pattern "Walk %d min" needs one integer. For example, 7 gives "Walk 7 min", and
         * 7.5 throws IllegalFormatConversionException.
         */
        const val walkMin = "walkMin"
        const val privacyPolicy = "privacyPolicy"
        /**
         * In en this maps to "Tap to expand", a lowercase phrase with no full stop.
         */
        const val tapToExpandAccessibilityLabel = "tapToExpandAccessibilityLabel"
        const val tripOverview = "tripOverview"
        /**
         * In en this maps to the body text that explains a deleted favorite is removed from the
         * home screen for good. deleteFavorite holds the title, and confirmDelete and denyDelete
         * hold the two answers.
         */
        const val deleteFavoriteDescription = "deleteFavoriteDescription"
        const val OpenESRP = "OpenESRP"
        const val noFavoritesSavedAction = "noFavoritesSavedAction"
        const val neverUsedKeytix = "neverUsedKeytix"
        const val locationPermissionRequestHeader = "locationPermissionRequestHeader"
        const val expandMap = "expandMap"
        const val tripHistoryFilters = "tripHistoryFilters"
        const val useTemporaryCard = "useTemporaryCard"
        /**
         * This key's en value is a heading, and selectWhatDays gives the body sentence. Both speak
         * of choosing days and times for notifications.
         */
        const val setPreferredDayTime = "setPreferredDayTime"
        /**
         * In en this maps to a sentence telling the user to log out and back in, then try again
         * later if problems persist. It has no placeholder.
         */
        const val unableToReachKey = "unableToReachKey"
        const val thisActionCannotBeUndone = "thisActionCannotBeUndone"
        const val reportConcern = "reportConcern"
        const val nextStop = "nextStop"
        const val schedulesBrowseHeader = "schedulesBrowseHeader"
        /**
         * The en value "Change Pin" writes "Pin" in mixed case, while pin maps to "PIN". newPin
         * and confirmNewPin also use "Pin".
         */
        const val changePin = "changePin"
        const val notabletologin = "notabletologin"
        const val myAccount = "myAccount"
        /**
         * In en this maps to "Northbound", which pairs with southbound. Both are fixed words with
         * no placeholder.
         */
        const val northbound = "northbound"
        const val editPaymentMethods = "editPaymentMethods"
        const val cellPhone = "cellPhone"
        const val passesOffer = "passesOffer"
        /**
         * The en value "Your Key Card’s nickname has been updated to: " ends in a colon and a
         * space. Appending "Work" gives "…updated to: Work". It also uses a typographic
         * apostrophe.
         */
        const val nicknameHasBeenUpdated = "nicknameHasBeenUpdated"
        /**
         * In en this key and work both map to "Work", and homeDatabaseLabel and home both map to
         * "Home". Each label can change without changing its twin.
         */
        const val workDatabaseLabel = "workDatabaseLabel"
        const val activateKeytixNow = "activateKeytixNow"
        const val recentTrips = "recentTrips"
        const val cancelOrder = "cancelOrder"
        const val callForHelp = "callForHelp"
        const val enableNotifications = "enableNotifications"
        const val questionFeedback = "questionFeedback"
        const val planTrip = "planTrip"
        const val alsoLeavesAt = "alsoLeavesAt"
        const val forCompleteHistory = "forCompleteHistory"
        /**
         * The en value "Expires in:" ends in a colon and has no placeholder, so the time left has
         * to be shown next to it separately.
         */
        const val expiresIn = "expiresIn"
        const val mode = "mode"
        /**
         * The en text contains "$10" and "24 hours". In a Kotlin string, a dollar sign followed by
         * a digit does not start a template, so "$10" stays as it is. fromNowOn and
         * fundsWillNolonger repeat the same $10 amount and must be edited together.
         */
        const val autoloadExplained = "autoloadExplained"
        const val welcomeToTheNew = "welcomeToTheNew"
        const val seeUpcomingLine = "seeUpcomingLine"
        const val allDay = "allDay"
        const val pin = "pin"
        const val seePreviousResults = "seePreviousResults"
        const val defective = "defective"
        /**
         * The en value "Scheduled for " ends in a space, while scheduled maps to "Scheduled" with
         * no space. Only this key joins directly onto appended text.
         */
        const val scheduledFor = "scheduledFor"
        const val addressLine1 = "addressLine1"
        const val successfulActivation = "successfulActivation"
        const val noSearchResultsHeader = "noSearchResultsHeader"
        const val keyTix = "keyTix"
        const val addressLine2 = "addressLine2"
        const val amountToAdd = "amountToAdd"
        const val logintoaccessaccountdetails = "logintoaccessaccountdetails"
        const val selected = "selected"
        /**
         * The en value "Forgot Password?" includes a question mark, while forgotPasswordTitle maps
         * to "Forgot Password". The key name here speaks of credentials, but the text shown is the
         * one in the map.
         */
        const val forgotcredentials = "forgotcredentials"
        const val all = "all"
        const val salesOffice = "salesOffice"
        const val getNewVersion = "getNewVersion"
        const val selectWhatDays = "selectWhatDays"
        const val greetingAfternoon = "greetingAfternoon"
        const val noRecentsAvailable = "noRecentsAvailable"
        const val logIn = "logIn"
        const val buyMoreKeytix = "buyMoreKeytix"
        const val calendarsLabel = "calendarsLabel"
        const val totalAmount = "totalAmount"
        const val tempPasswordSuccessHeader = "tempPasswordSuccessHeader"
        const val applyFilters = "applyFilters"
        const val favoriteYourMost = "favoriteYourMost"
        /**
         * This key gives the heading "Sales Office Hours". noOffice maps to the lowercase "no
         * office", and salesOffice maps to "Sales Office".
         */
        const val salesOfficeHours = "salesOfficeHours"
        const val savedLocations = "savedLocations"
        const val creditDebitCard = "creditDebitCard"
        /**
         * The en value " MIVARIO spaces" starts with a space so it can follow a number. For
         * example, "12" + " MIVARIO spaces" gives "12 MIVARIO spaces". nonMivarioSpaces starts
         * with a space in the same way.
         */
        const val mivarioSpaces = "mivarioSpaces"
        const val no = "no"
        const val preferredLanguage = "preferredLanguage"
        const val networkHealth = "networkHealth"
        /**
         * The en pattern "Trips Leaving At %s, %s" takes two arguments in order, like
         * tripsArrivingBy. For example, "9:00 AM" and "Today" give "Trips Leaving At 9:00 AM,
         * Today".
         */
        const val tripsLeavingAt = "tripsLeavingAt"
        const val activeDetours = "activeDetours"
        const val personalInformation = "personalInformation"
        const val busRoute = "busRoute"
        const val analyticsCrashReports = "analyticsCrashReports"
        const val whileTheApp = "whileTheApp"
        const val locationAddress = "locationAddress"
        /**
         * This key's en text and noOrdersPlacedLast30's both state a 30-day window. The number is
         * written into the strings only, so any change to the real window means editing both.
         */
        const val ordersPlacedLast30 = "ordersPlacedLast30"
        const val tripHistory = "tripHistory"
        const val delete = "delete"
        const val weStrive = "weStrive"
        const val mivario = "mivario"
        const val riderSafety = "riderSafety"
        const val availableLabel = "availableLabel"
        /**
         * In en this maps to a long paragraph about what an expired key card can and cannot do.
         * keycardExpires holds its title.
         */
        const val keycardExpiresInfo = "keycardExpiresInfo"
        const val activationError = "activationError"
        const val removeFavorite = "removeFavorite"
        const val friday = "friday"
        /**
         * In en this maps to "No Stops in Range", a title with no placeholder for distance or
         * count.
         */
        const val noStopsInRange = "noStopsInRange"
        const val ok = "ok"
        const val appInBeta = "appInBeta"
        const val direction = "direction"
        const val seeNextResults = "seeNextResults"
        const val editSavedLocation = "editSavedLocation"
        /**
         * The en value " at this location." starts with a space and ends with a full stop, so it
         * works as the last piece of a joined sentence such as the one built from thereIs and
         * mivarioSpaces.
         */
        const val atThisLocation = "atThisLocation"
        const val detours = "detours"
        const val greatLetsBegin = "greatLetsBegin"
        /**
         * The three username texts are usernameMustInclude (the colon heading), this one ("Only
         * Letters, Numbers, Hyphens & Underscores") and usernameLengthReq ("Four to Sixteen
         * Characters"). They only state the rules.
         */
        const val usernameCharacterTypeReq = "usernameCharacterTypeReq"
        const val homeSearchPrompt = "homeSearchPrompt"
        /**
         * The en pattern puts one %s mid-sentence and has no closing full stop. For example,
         * "alert" gives "…fetching our alert information. Please check your connection and try
         * again later".
         */
        const val unsuccessfulLoadInfo = "unsuccessfulLoadInfo"
        const val changePassword = "changePassword"
        /**
         * The en value "Current/Temp Password" covers both a current and a temporary password in
         * one label. newPassword and confirmPassword are separate keys.
         */
        const val currentPassword = "currentPassword"
        const val mivarioKeyCards = "mivarioKeyCards"
        const val editProfile = "editProfile"
        const val renameKeycard = "renameKeycard"
        /**
         * There are three header/body pairs about location:
         * locationNotEnabledHeader/locationNotEnabledString,
         * locationPermissionRequestHeader/locationPermissionRequestString and
         * locationSettingRequestHeader/locationSettingRequestString. Each pair is separate from
         * the others.
         */
        const val locationNotEnabledHeader = "locationNotEnabledHeader"
        const val recents = "recents"
        /**
         * The trip-count texts are this one ("No trip results at this time"), tripSummarySingle
         * ("1 trip option") and tripSummaryMultiple ("Shortest of %s trips"). Only the last one
         * takes a count argument.
         */
        const val tripSummaryEmpty = "tripSummaryEmpty"
        const val walk = "walk"
        const val stationInfo = "stationInfo"
        /**
         * The en value "is allowed." has no leading space and includes a full stop, so it relies
         * on the fragment before it ending in a space, as "Overnight parking " and "Bike racks are
         * " do.
         */
        const val isAllowed = "isAllowed"
        const val reason = "reason"
        const val accessibility = "accessibility"
        const val myCustomSettings = "myCustomSettings"
        const val wheelchairAccessible = "wheelchairAccessible"
        const val createAccountErrorDetail = "createAccountErrorDetail"
        const val weekday = "weekday"
        const val resetFilters = "resetFilters"
        const val setupAutoload = "setupAutoload"
        const val noEmail = "noEmail"
        const val servicesAtOrNearby = "servicesAtOrNearby"
        const val yourCurrentLocation = "yourCurrentLocation"
        const val noSystemWideAlerts = "noSystemWideAlerts"
        const val password = "password"
        /**
         * In en this maps to "Skip and Create an Account Later", a fixed button label.
         */
        const val skipAndCreate = "skipAndCreate"
        const val expYear = "expYear"
        const val proceed = "proceed"
        const val streetAddress = "streetAddress"
        const val region = "region"
        const val postalCode = "postalCode"
        /**
         * The en value ends in "with " so an amount can be appended. For example, dollars' pattern
         * with 20.0 gives "$20.00", and appending that gives "…top up your Key Card with $20.00".
         * The $10 in this text is literal, not a template.
         */
        const val fromNowOn = "fromNowOn"
        const val state = "state"
        const val liveChat = "liveChat"
        /**
         * The en text states a recurring deposit range of $5.00 to $246.00, while oneTimeDeposit
         * states $1.00 to $240.00. Neither range is checked in this file.
         */
        const val recurringDeposit = "recurringDeposit"
        const val selectAllKeytix = "selectAllKeytix"
        const val reasonForDeactivation = "reasonForDeactivation"
        const val showMap = "showMap"
        const val createAccount = "createAccount"
        const val scheduleVersion = "scheduleVersion"
        const val detour = "detour"
        /**
         * The en pattern "Arrive at %s" takes one argument, for example "6:45 PM" gives "Arrive at
         * 6:45 PM". arriveBy ("Arrive by") and arriveByColon ("Arrive by:") take none.
         */
        const val arriveAt = "arriveAt"
        const val betaBuildNumber = "betaBuildNumber"
        const val tripPreferences = "tripPreferences"
        const val stops = "stops"
        const val viewToday = "viewToday"
        const val legalStatement = "legalStatement"
        const val reverseDirections = "reverseDirections"
        /**
         * In en this maps to "Passes on". It has no placeholder or trailing space, so any value
         * shown after it needs its own separator.
         */
        const val passesOn = "passesOn"
        const val advisories = "advisories"
        const val cardEdit = "cardEdit"
        /**
         * In en this maps to a full sentence saying the origin is not near any transit stops, with
         * no placeholder for the origin.
         */
        const val yourOriginNotNear = "yourOriginNotNear"
        const val saturday = "saturday"
        /**
         * The en pattern "Leave at %s" takes one argument. For example, "7:05 AM" gives "Leave at
         * 7:05 AM". leaveBy ("Leave by %s") has the same shape.
         */
        const val leaveAt = "leaveAt"
        const val detourId = "detourId"
        const val viewDepartures = "viewDepartures"
        const val createMyMivarioAccount = "createMyMivarioAccount"
        /**
         * The en pattern "$%.2f" has a literal dollar sign, because a dollar sign followed by % is
         * not a Kotlin template. For example, 2.5 gives "$2.50", 246.0 gives "$246.00" and -5.0
         * gives "$-5.00". An Int argument throws IllegalFormatConversionException.
         */
        const val dollars = "dollars"
        const val allBusRoutes = "allBusRoutes"
        const val saveFavoriteTrip = "saveFavoriteTrip"
        const val everyDay = "everyDay"
        const val startWalkingFrom = "startWalkingFrom"
        const val sun = "sun"
        const val elevatorsLabel = "elevatorsLabel"
        /**
         * The en value "min" has no number placeholder, while minutes ("%d min") includes the
         * number. Use this key only where the number is shown separately.
         */
        const val min = "min"
        const val customAlertsDescription = "customAlertsDescription"
        /**
         * The en pattern "Skipped Stops (%s)" wraps its one argument in parentheses. For example,
         * 3 gives "Skipped Stops (3)". Because %s calls toString, an Int or a String both work.
         */
        const val skippedStops = "skippedStops"
        const val stayOnBoard = "stayOnBoard"
        /**
         * The en text states a one-time deposit range of $1.00 to $240.00. The dollar signs are
         * literal because each is followed by a digit.
         */
        const val oneTimeDeposit = "oneTimeDeposit"
        const val insufficientFunds = "insufficientFunds"
        const val yourFavoriteTrip = "yourFavoriteTrip"
        const val email = "email"
        const val departs = "departs"
        const val easilyPlan = "easilyPlan"
        /**
         * In en this maps to a sentence saying a QR code is generated once Key Tix are activated,
         * with a typographic apostrophe in "you’re".
         */
        const val onceActivated = "onceActivated"
        const val cvv = "cvv"
        const val frequentBusRoutes = "frequentBusRoutes"
        const val strategies = "strategies"
        /**
         * The en pattern "Leave by %s" takes one argument. For example, "8:10 AM" gives "Leave by
         * 8:10 AM".
         */
        const val leaveBy = "leaveBy"
        const val removeKeycard = "removeKeycard"
        const val newLinkSent = "newLinkSent"
        /**
         * The en pattern "Toward %s" is title case, while towardLocationLowercase uses "toward
         * %s". For example, "Center City" gives "Toward Center City".
         */
        const val towardLocation = "towardLocation"
        const val recentsDescription = "recentsDescription"
        const val mobilityDevices = "mobilityDevices"
        const val addEndStop = "addEndStop"
        const val emptyLabel = "emptyLabel"
        const val trainContinues = "trainContinues"
        /**
         * The en pattern "Modified Schedule %s - %s" takes two arguments in order, first then
         * last. For example, "Jan 1" and "Jan 3" give "Modified Schedule Jan 1 - Jan 3". A single
         * argument throws MissingFormatArgumentException.
         */
        const val modifiedScheduleFor = "modifiedScheduleFor"
        const val trips = "trips"
        /**
         * The en pattern "No %s at this time" takes the kind of item. Passing advisories' text
         * "Advisories" gives "No Advisories at this time", and passing detours' text "Detours"
         * gives "No Detours at this time".
         */
        const val noAlertsAtThisTime = "noAlertsAtThisTime"
        const val blockNumber = "blockNumber"
        const val closed = "closed"
        const val enlargeQRCode = "enlargeQRCode"
        const val keycardExpires = "keycardExpires"
        const val to = "to"
        /**
         * The en pattern "Ride %d stops" needs one integer and always uses the plural noun. For
         * example, 4 gives "Ride 4 stops" and 1 gives "Ride 1 stops".
         */
        const val rideStops = "rideStops"
        /**
         * The en pattern "in %d min" needs one integer. For example, 5 gives "in 5 min".
         * inMinutesTwoValues holds the two-number form.
         */
        const val inMinutes = "inMinutes"
        const val deleteCard = "deleteCard"
        const val bus = "bus"
        const val country = "country"
        const val guidanceForService = "guidanceForService"
        /**
         * The en value "1 trip option" has the number written in and no placeholder, so it is used
         * as is.
         */
        const val tripSummarySingle = "tripSummarySingle"
        const val fewestTransfers = "fewestTransfers"
        const val buy = "buy"
        /**
         * The en value "available." is lowercase and ends in a full stop, so it works as a
         * sentence ending after carParkingIs or bikeRacksAre. availableLabel ("Available") is the
         * title-case label.
         */
        const val available = "available"
        const val selectContentToDisplay = "selectContentToDisplay"
        const val nonMivarioSpaces = "nonMivarioSpaces"
        /**
         * The en value "Arriving " ends in a space, and arrivingAt ("Arriving at ") does too. Each
         * can take an appended time or place directly.
         */
        const val arriving = "arriving"
        const val buyAPass = "buyAPass"
        const val buildNumber = "buildNumber"
        const val expDate = "expDate"
        const val notificationSettings = "notificationSettings"
        const val view = "view"
        const val indegoBikeShare = "indegoBikeShare"
        /**
         * The en value "Leaves " ends in a space so a time can follow. For example, "Leaves " +
         * "4:20 PM" gives "Leaves 4:20 PM".
         */
        const val leaves = "leaves"
        /**
         * The en value "late" is lowercase with no placeholder, so any amount shown before it has
         * to be joined on separately.
         */
        const val late = "late"
        const val nextArrivals = "nextArrivals"
        const val leaveNow = "leaveNow"
        /**
         * In en this maps to "All elevators are not available", a full sentence with no count of
         * elevators.
         */
        const val allElevatorsNotAvailable = "allElevatorsNotAvailable"
        const val updateNow = "updateNow"
        const val starts = "starts"
        const val homeAddress = "homeAddress"
        const val forgotPasswordTitle = "forgotPasswordTitle"
        const val serialNumber = "serialNumber"
        const val toTransferFunds = "toTransferFunds"
        const val addHome = "addHome"
        const val tripsDescription = "tripsDescription"
        const val doneEditing = "doneEditing"
        const val addnewKeycard = "addnewKeycard"
        const val newPin = "newPin"
        const val firstName = "firstName"
        const val cardAddedSuccessfully = "cardAddedSuccessfully"
        /**
         * In en this maps to "Try again later". It has no placeholder.
         */
        const val tryAgainLater = "tryAgainLater"
        const val buses = "buses"
        const val recentTransactions = "recentTransactions"
        const val schedulesSearchPrompt = "schedulesSearchPrompt"
        const val metroLine = "metroLine"
        const val reportLostOrDamaged = "reportLostOrDamaged"
        const val buyKeytix = "buyKeytix"
        const val whatIsYourKeyCardPin = "whatIsYourKeyCardPin"
        const val regionalRailLines = "regionalRailLines"
        const val next = "next"
        const val expires = "expires"
        const val submit = "submit"
        const val allAvailableTransitDirections = "allAvailableTransitDirections"
        const val scheduled = "scheduled"
        const val destination = "destination"
        const val update = "update"
        /**
         * The en pattern "%d+ min" keeps the plus sign as literal text after the number. For
         * example, 60 gives "60+ min".
         */
        const val plusMinutes = "plusMinutes"
        const val searchResults = "searchResults"
        const val personalBike = "personalBike"
        const val mivarioKeyEnvironment = "mivarioKeyEnvironment"
        const val locationSettingRequestHeader = "locationSettingRequestHeader"
        const val cardSerialNumberInfo = "cardSerialNumberInfo"
        /**
         * The en pattern "%s mi • %d min walking" takes distance text first and an integer second.
         * For example, "0.4" and 8 give "0.4 mi • 8 min walking". The %s does no rounding, so a
         * raw 0.41234 shows as "0.41234 mi".
         */
        const val inMilesMinWalkTwoValues = "inMilesMinWalkTwoValues"
        const val arriveBy = "arriveBy"
        const val whatIsPreferred = "whatIsPreferred"
        const val fareInfo = "fareInfo"
        const val expired = "expired"
        /**
         * The en value is a web address, not label text, even though it sits in the same table as
         * display strings. It has no placeholders.
         */
        const val createAccounturl = "createAccounturl"
        /**
         * The en value reads "Transit Tix available", wording that the key name does not show. The
         * text in the map is what callers get.
         */
        const val keytixAvailable = "keytixAvailable"
        const val arrive = "arrive"
        const val haveAMivarioKeyAccount = "haveAMivarioKeyAccount"
        const val schedules = "schedules"
        const val now = "now"
        const val ends = "ends"
        const val enableLocationServices = "enableLocationServices"
        const val tues = "tues"
        const val addFunds = "addFunds"
        /**
         * Like createAccounturl, the en value here is a web address rather than display text, and
         * it has no placeholders.
         */
        const val ESRPurl = "ESRPurl"
        const val noTripResults = "noTripResults"
        const val locationNotEnabledString = "locationNotEnabledString"
        const val checkout = "checkout"
        /**
         * activateKeytix ("Activate Key Tix"), activateTix ("Activate Tix"), activateKeytixNow and
         * activateNow are four separate button texts.
         */
        const val activateKeytix = "activateKeytix"
        const val editProfileDetails = "editProfileDetails"
        const val hideMap = "hideMap"
        const val expirationDate = "expirationDate"
        const val bikeRacksAre = "bikeRacksAre"
        const val deleteNickname = "deleteNickname"
        /**
         * In en this maps to "Hours". It has no placeholder for a number of hours.
         */
        const val hours = "hours"
        const val previous = "previous"
        const val securityQuestion = "securityQuestion"
        const val yes = "yes"
        const val stationLocationsLabel = "stationLocationsLabel"
        const val serviceAnimals = "serviceAnimals"
        const val noMivarioStationsOrStopsFoundHeader = "noMivarioStationsOrStopsFoundHeader"
        const val filters = "filters"
        const val manage = "manage"
        /**
         * The en pattern "•••• %s" puts four bullet characters before the argument. For example,
         * "4242" gives "•••• 4242". The pattern hides nothing itself, so it shows whatever text it
         * is given.
         */
        const val cardNumberView = "cardNumberView"
        const val addPaymentMethodNow = "addPaymentMethodNow"
        const val sentDirectly = "sentDirectly"
        const val issuingCountry = "issuingCountry"
        const val markStationAsFavorite = "markStationAsFavorite"
        /**
         * The en text says 20 minutes of walking is about a mile. This ratio is written into the
         * string only. maximumWalkingDistance holds the related heading.
         */
        const val walkingMileDescription = "walkingMileDescription"
        /**
         * The key is spelled as it stands, and lookups must match it exactly. The en text reads
         * "Get notified about major disruptions…".
         */
        const val getNotifiied = "getNotifiied"
        /**
         * The en pattern "%d min trip" needs one integer. For example, 25 gives "25 min trip".
         */
        const val minTrip = "minTrip"
        const val homeDatabaseLabel = "homeDatabaseLabel"
        const val parking = "parking"
        const val appVersion = "appVersion"
        const val recentKeyTransactions = "recentKeyTransactions"
        /**
         * This key ("Hide Details") and showDetails ("Show Details") are the two states of one
         * toggle label.
         */
        const val hideDetails = "hideDetails"
        const val nearby = "nearby"
        const val mon = "mon"
        /**
         * The en pattern "Delete address saved for %s?" takes one name. For example, "Work" gives
         * "Delete address saved for Work?".
         */
        const val deleteSaveLocation = "deleteSaveLocation"
        const val selectKeyCard = "selectKeyCard"
        const val learnMore = "learnMore"
        const val invalidNickNameTitle = "invalidNickNameTitle"
        const val chooseDestination = "chooseDestination"
        const val enable = "enable"
        /**
         * In en this maps to the empty-state sentence for payment methods. addPaymentMethodNow
         * holds the sentence that prompts the user to add one.
         */
        const val noPaymentMethod = "noPaymentMethod"
        const val safety = "safety"
        const val thisSettingApplies = "thisSettingApplies"
        const val pushNotificationPreference = "pushNotificationPreference"
        /**
         * The en value ends in a colon ("Your username must include at least:"), so the username
         * rule phrases read as items after it.
         */
        const val usernameMustInclude = "usernameMustInclude"
        const val keyCardInfo = "keyCardInfo"
        const val tempPasswordSuccessDetail = "tempPasswordSuccessDetail"
        const val work = "work"
        const val previousLocation = "previousLocation"
        const val clickToLearnAboutKeytix = "clickToLearnAboutKeytix"
        const val newPassword = "newPassword"
        const val stations = "stations"
        /**
         * The en texts here and in onceActivatedItMust both state a two-hour limit after
         * activation. The limit is written into both strings, so any change must edit both.
         */
        const val keytixExpire = "keytixExpire"
        const val startUsingApp = "startUsingApp"
        /**
         * The en text states a 32 character limit and uses typographic quotes around the examples.
         * This file does not check the limit.
         */
        const val provideNickname = "provideNickname"
        const val localScheduleVersion = "localScheduleVersion"
        const val haveAKeyAccount = "haveAKeyAccount"
        /**
         * The en pattern puts its one %s before "seconds". For example, 30 gives "Automatically
         * refresh available real-time schedule data every 30 seconds".
         */
        const val autoRefreshExplainer = "autoRefreshExplainer"
        const val sunday = "sunday"
        const val remoteConfigLabel = "remoteConfigLabel"
        const val profileDetails = "profileDetails"
        const val phone = "phone"
        const val metro = "metro"
        const val savedPlaces = "savedPlaces"
        const val securityQuestions = "securityQuestions"
        const val trainNumber = "trainNumber"
        const val favorite = "favorite"
        const val alwaysShow = "alwaysShow"
        const val transitPolice = "transitPolice"
        /**
         * The key is spelled as it stands. In en both this key and searchResults map to "Search
         * Results", so the two can be changed independently.
         */
        const val searchResuls = "searchResuls"
        const val activateNow = "activateNow"
        const val stationsDescription = "stationsDescription"
        const val lastName = "lastName"
        const val departingAt = "departingAt"
        /**
         * This key's spelling is kept exactly as written. Its en text is the answer to
         * whatIsPreferred's question.
         */
        const val whatIsPrefferedInfo = "whatIsPrefferedInfo"
        const val tabBar = "tabBar"
        const val useLater = "useLater"
        /**
         * The en value is a single bullet character "•" with no spaces around it, so any spacing
         * has to come from the code that places it.
         */
        const val activeMarker = "activeMarker"
        const val ESRP = "ESRP"
        const val learnMoreAboutseptafares = "learnMoreAboutseptafares"
        /**
         * The en pattern "To %s" takes one place. For example, "Airport" gives "To Airport".
         * toLocationLowercase is the lowercase form.
         */
        const val toLocation = "toLocation"
        const val locationPermissionRequestString = "locationPermissionRequestString"
        const val editCard = "editCard"
        const val vehicle = "vehicle"
        /**
         * The en value "not available." is lowercase and includes its full stop. Joined after
         * carParkingIs it gives "Car parking is not available.".
         */
        const val notAvailable = "notAvailable"
        const val startingPoint = "startingPoint"
        const val takeAQuickTour = "takeAQuickTour"
        const val connectingRoutesLabel = "connectingRoutesLabel"
        const val addMivarioKeyCard = "addMivarioKeyCard"
        const val preferredMethod = "preferredMethod"
        const val stationInformation = "stationInformation"
        const val wed = "wed"
        const val paymentMethods = "paymentMethods"
        const val onboarding = "onboarding"
        const val returnToMap = "returnToMap"
        const val callSupport = "callSupport"
        const val startingStation = "startingStation"
        const val wallet = "wallet"
        const val loginAndPersonalData = "loginAndPersonalData"
        const val anytime = "anytime"
        const val departures = "departures"
        const val help = "help"
        const val realTimeMap = "realTimeMap"
        const val searchBusRoutes = "searchBusRoutes"
        /**
         * In en this maps to the heading "Regional Rail Fare Zone". fareZone ("Fare Zone %s")
         * takes the zone as an argument.
         */
        const val regionalRailFareZone = "regionalRailFareZone"
        const val transitKeytix = "transitKeytix"
        const val damaged = "damaged"
        const val perfectForStations = "perfectForStations"
        const val sureToActivateKeytix = "sureToActivateKeytix"
        /**
         * This is one of the short reason labels, along with damaged and defective, that
         * onceReported's en text names as causes of deactivation.
         */
        const val lostOrStolen = "lostOrStolen"
        /**
         * The en value "is prohibited." has no leading space, so it needs a fragment before it
         * that ends in a space, such as "Overnight parking ".
         */
        const val isProhibited = "isProhibited"
        const val usernameLengthReq = "usernameLengthReq"
        const val showDetails = "showDetails"
        /**
         * The en value "Arriving at " ends in a space. For example, "Arriving at " + "30th St"
         * gives "Arriving at 30th St".
         */
        const val arrivingAt = "arrivingAt"
        const val endingStop = "endingStop"
        const val travelAccessibility = "travelAccessibility"
        const val customizeYourFavorite = "customizeYourFavorite"
        /**
         * The en value "not ADA accessible." is lowercase with a full stop. Appended to
         * thisStationIs it gives "This station is not ADA accessible.".
         */
        const val notAdaAccessible = "notAdaAccessible"
        const val logInOnTheWebsite = "logInOnTheWebsite"
        const val directionsLabel = "directionsLabel"
        const val routes = "routes"
        const val tab = "tab"
        /**
         * The en text reads "Add Saved Location", wording the key name does not give. addHome and
         * addWork hold the two fixed-slot texts.
         */
        const val addOther = "addOther"
        const val from = "from"
        const val redoSearch = "redoSearch"
        const val wheelchairs = "wheelchairs"
        const val clickBelow = "clickBelow"
        const val specialMivarioAnnouncements = "specialMivarioAnnouncements"
        const val customAlertsPrompt = "customAlertsPrompt"
        const val tripResults = "tripResults"
        const val transferRemainingFunds = "transferRemainingFunds"
        /**
         * The en value "Arrive by:" ends in a colon and takes no argument, like leaveByColon.
         */
        const val arriveByColon = "arriveByColon"
        const val sayHello = "sayHello"
        /**
         * The en pattern "%d min" needs one integer. For example, 12 gives "12 min". min holds the
         * unit alone.
         */
        const val minutes = "minutes"
        const val loginToBuyKeytix = "loginToBuyKeytix"
        const val routesLabel = "routesLabel"
        const val rail = "rail"
        /**
         * The en value "PINs don’t match" uses a typographic apostrophe. confirmPin and
         * confirmNewPin hold the field labels.
         */
        const val pinsDoNotMatch = "pinsDoNotMatch"
        const val done = "done"
        const val currentKeycardBalance = "currentKeycardBalance"
        const val zipcode = "zipcode"
        const val saveChanges = "saveChanges"
        const val rideFrequentlyInfo = "rideFrequentlyInfo"
        const val transfer = "transfer"
        const val agreementText = "agreementText"
        const val searchRailLines = "searchRailLines"
        const val locationSettingRequestString = "locationSettingRequestString"
        const val transferFunds = "transferFunds"
        const val timePeriod = "timePeriod"
        /**
         * The en text repeats the $10 threshold also found in autoloadExplained and fromNowOn. The
         * "$10" is literal because the dollar sign is followed by a digit.
         */
        const val fundsWillNolonger = "fundsWillNolonger"
        const val noOrdersPlacedLast30 = "noOrdersPlacedLast30"
        const val departure = "departure"
        const val viewMultipleRoutes = "viewMultipleRoutes"
        const val databaseAccess = "databaseAccess"
        /**
         * The en text speaks of three kinds of favorites. tripsDescription, routesDescription and
         * stationsDescription hold the description for each kind.
         */
        const val threeTypesOfFavorites = "threeTypesOfFavorites"
        const val favorites = "favorites"
        const val brightColor = "brightColor"
        const val spacesAvailable = "spacesAvailable"
        const val globalSettings = "globalSettings"
        const val forgotUserNameInfo = "forgotUserNameInfo"
        const val arrival = "arrival"
        const val line = "line"
        const val bikeRacks = "bikeRacks"
        const val idealForTrips = "idealForTrips"
        const val towardLocationLowercase = "towardLocationLowercase"
        const val gettingStarted = "gettingStarted"
        const val confirmNewPin = "confirmNewPin"
        /**
         * The en pattern "Fare Zone %s" takes one argument. For example, 2 or "2" gives "Fare Zone
         * 2".
         */
        const val fareZone = "fareZone"
        const val greetingNight = "greetingNight"
        const val onceRemoved = "onceRemoved"
        /**
         * In en this maps to a sentence with no closing full stop, saying a temporary card is used
         * only for one purchase. useTemporaryCard holds the matching button text.
         */
        const val asATemporaryCard = "asATemporaryCard"
        /**
         * The en pattern "Edit Favorite %s" takes one word. For example, route's text "Route"
         * gives "Edit Favorite Route".
         */
        const val editFavorite = "editFavorite"
        const val general = "general"
        const val aboutApp = "aboutApp"
        const val database = "database"
        /**
         * The en pattern "Save \"%s\" as %s?" has escaped quotes, which become plain double quotes
         * in the text. For example, "Main St" and "Home" give Save "Main St" as Home?
         */
        const val saveConfirmation = "saveConfirmation"
        const val security = "security"
        const val nameOnCard = "nameOnCard"
        const val station = "station"
        const val denyDelete = "denyDelete"
        const val selectDirection = "selectDirection"
        const val maximumWalkingDistance = "maximumWalkingDistance"
        const val turnOffAutoload = "turnOffAutoload"
        const val removePaymentMethod = "removePaymentMethod"
        /**
         * The en value is written with "\\n", so the stored text has a backslash followed by the
         * letter n, not a newline character.
         */
        const val planYourTrip = "planYourTrip"
        const val systemMap = "systemMap"
        const val invalidNickname = "invalidNickname"
        const val accountCreated = "accountCreated"
        /**
         * The en pattern "Cost: %s" takes already formatted text. For example, dollars' pattern
         * with 2.5 gives "$2.50", and passing that here gives "Cost: $2.50".
         */
        const val cost = "cost"
        const val autoRefresh = "autoRefresh"
        const val sat = "sat"
        const val onceActivatedItMust = "onceActivatedItMust"
        const val monthlyPasses = "monthlyPasses"
        /**
         * The key is spelled as it stands. In en, noThanks, noThanksSkipTour and this key map to
         * three different "No Thanks" texts.
         */
        const val noThanksOnbarding = "noThanksOnbarding"
        const val expDateExplanation = "expDateExplanation"
        /**
         * The en pattern "Shortest of %s trips" takes the count. For example, 3 gives "Shortest of
         * 3 trips". tripSummarySingle holds the fixed text for one trip.
         */
        const val tripSummaryMultiple = "tripSummaryMultiple"
        const val appDeviceInfo = "appDeviceInfo"
        const val deviceID = "deviceID"
        /**
         * The en value is the single Unicode horizontal ellipsis character, which is one character
         * long. The three full stops in addLocation and loading are three characters.
         */
        const val ellipsis = "ellipsis"
        const val currentLocation = "currentLocation"
        const val stationsLabel = "stationsLabel"
        /**
         * This is one of the greeting keys with a pair in es, where it maps to "Buenos Días". In
         * en it maps to "Good Morning".
         */
        const val greetingMorning = "greetingMorning"
        const val tuesday = "tuesday"
        const val autoloadOff = "autoloadOff"
        /**
         * The en value ends in a colon, as currentKeycardBalance does. keycardBalance ("Key Card
         * Balance") has no colon.
         */
        const val keycardBalanceAfterDeposit = "keycardBalanceAfterDeposit"
        const val setPreferredKeycard = "setPreferredKeycard"
        const val newPinSaved = "newPinSaved"
        const val processingError = "processingError"
        const val logOut = "logOut"
        const val keycardBalance = "keycardBalance"
        /**
         * This is the last constant. In en it maps to "Account", and the en pairs follow this
         * declaration order.
         */
        const val account = "account"
    }

    /**
     * English table, built by mapOf from string-constant keys and their texts, in the order the
     * constants are declared. mapOf keeps only the last value for a repeated key. get returns null
     * for any key without a pair. One pair here uses a literal key, "notifyOnDelays/Detours",
     * instead of a constant. Placeholders in the values are filled only when a caller formats the
     * text.
     */
    internal val en: Map<String, String> = mapOf(
        string.cancel to "Cancel",
        string.cardSerialNumberExplanation to "An 8 to 10 digit number located on the back, upper left-hand corner of your key card. Please include all zeros.",
        string.unavailable to "Unavailable",
        string.otherModesOfTransit to "Other Modes of Transit",
        string.learnMoreAccessibility to "Learn More About Accessibility at MIVARIO",
        string.yesActivate to "Yes, Activate",
        string.mivarioMetroNowCombines to "MIVARIO Metro now combines trolleys, elevated and subway lines. Our Bus and Regional Rail networks are also changing, and the MIVARIO app will assist you on your journey!",
        string.deactivated to "Deactivated",
        string.noThanksSkipTour to "No Thanks, Skip Tour",
        string.passwordLowercaseReq to "One Lowercase Letter",
        string.myOrder to "My Order",
        string.backToPreviousPage to "Back to Previous Page",
        string.trip to "Trip",
        string.welcomeToTheNewOnboarding to "Welcome to the New MIVARIO Mobile App Onboarding!",
        string.loginDetails to "Login Details",
        string.adaAccessibilityHeader to "ADA Accessibility",
        string.safetyContactInfo to "Safety Contact Info",
        string.rememberme to "Remember Me",
        string.nicknameCannotInclude to "Key Card nicknames cannot include symbols or special characters.",
        string.modesOfMivarioTransit to "Modes of MIVARIO Transit",
        string.departing to "Departing ",
        string.mySavedLocations to "My Saved Locations",
        string.emergencyProfessionals to "Emergency professionals",
        string.deleteFavorite to "Delete Favorite",
        string.southbound to "Southbound",
        string.past to "Past",
        string.thur to "Thur",
        string.profile to "Profile",
        string.optional to "(Optional)",
        string.logintoMyMivarioKeyAccount to "Log In to My MIVARIO Key Account",
        string.cardRemoved to "Card Removed",
        string.blockId to "Block ID",
        string.departAt to "Depart at",
        string.canceled to "Canceled",
        string.passwordNumberReq to "One Number",
        string.route to "Route",
        string.noAlertsTrip to "No alerts for this trip",
        string.stop to "Stop",
        string.customerService to "Customer Service",
        string.tripAlertBanner to "Alert(s) affecting this trip",
        string.noThanks to "No Thanks",
        string.cardNumber to "Card Number",
        string.arrives to "Arrives",
        string.amenities to "Amenities",
        string.mivarioKeyTix to "MIVARIO Key Tix",
        string.stopsStations to "Stops & Stations",
        string.locations to "Locations",
        string.back to "Back",
        string.daysOfTheWeek to "Days of the Week",
        string.time to "Time",
        string.refresh to "Refresh",
        string.notifications to "Notifications",
        string.notificationsDiscription to "Get alerts about this favorite's service",
        string.notifyBetween to "Notify Between",
        string.notifyOn to "Notify On",
        string.setupFavoritePushNotifications to "Set Up Push Notifications for This Favorite",
        string.saveLocationButtonText to "Save Location",
        string.editLocationDialogButtonText to "Edit Location",
        string.deleteLocation to "Delete Location",
        string.closeDialog to "Close",
        string.cancelDialog to "Cancel",
        "notifyOnDelays/Detours" to "Notify on Delays/Detours",
        string.learnMoreKeytix to "Learn More",
        string.securityAnswer to "Security Answer",
        string.setAsPrimaryPaymentMethod to "Set as Primary Payment Method",
        string.modifiedScheduleInEffect to "Modified Schedule in Effect",
        string.chooseStartingPoint to "Choose Starting Point",
        string.systemWideAlerts to "System-Wide Alerts",
        string.notabletologindescription to "The password you entered was incorrect.",
        string.addLocation to "Add Location...",
        string.noTripResultsDescription to "No results for this search at the selected time period. Please edit your locations or try a different time window.",
        string.tapToEditSavedLocation to "Tap to Edit Saved Location",
        string.search to "Search",
        string.includeIndegoScooters to "Include Indego Scooters",
        string.carParkingIs to "Car parking is ",
        string.noFavoritesSaved to "No Favorites Saved",
        string.checkAgain to "Check again tomorrow",
        string.wednesday to "Wednesday",
        string.modifiedScheduleOn to "Modified Schedule on %s",
        string.buyPasses to "Buy Passes",
        string.close to "Close",
        string.autoloadOn to "Autoload On",
        string.inMinutesTwoValues to "in %d & %d min",
        string.preferences to "Preferences",
        string.railLine to "Rail Line",
        string.canAddFunds to "Here you can add funds, purchase passes & more!",
        string.address to "Address",
        string.cardAdded to "Card Added",
        string.optionalNickname to "Optional Key Card Nickname",
        string.thursday to "Thursday",
        string.passwordMustInclude to "Your password must include at least:",
        string.onceReported to "Once a key card is reported as damaged, defective, lost or stolen, it will be deactivated. Any remaining funds or passes are protected and are transferable.",
        string.generalLost to "General Lost & Found",
        string.regionalRail to "Regional Rail",
        string.currentName to "Current Name",
        string.unidrectionalData to "Unidirectional Data Flow Architecture:",
        string.cardUpdated to "Card has been updated",
        string.days to "Days",
        string.toLocationLowercase to "to %s",
        string.confirmPin to "Confirm PIN",
        string.quicklyContact to "Quickly contact Transit Police and answer questions about your trip all within the app.",
        string.unknownLabel to "Unknown Label",
        string.viewSchedulesMap to "View Schedules Map",
        string.connectingSerivces to "Connecting Services",
        string.unsuccessfulLoad to "Couldn't Load %s Data",
        string.leaveByColon to "Leave by:",
        string.deactivate to "Deactivate",
        string.adaAccessible to "ADA accessible.",
        string.loginToMyAccount to "Log In to My Account",
        string.minimizeWalking to "Minimize Walking",
        string.emailAddress to "Email Address",
        string.transitTypes to "Transit Types",
        string.allWeek to "All Week",
        string.legal to "Legal",
        string.overnightParkingLower to "Overnight parking ",
        string.routesDescription to "Stop-to-stop, on a single line or route.",
        string.tripNameRequired to "Please provide a name in order to save your trip.",
        string.myMivarioAccount to "My MIVARIO Account",
        string.train to "Train",
        string.newVersionAvailable to "New Version Available",
        string.selectTime to "Select Time",
        string.saveAFavoriteRoute to "Save a Favorite Route",
        string.pay to "Pay",
        string.endingStation to "Ending Station",
        string.createAccountError to "Create Account Error",
        string.success to "Success",
        string.searchBar to "Search Bar",
        string.shrinkMap to "Shrink Map",
        string.reverseStopsLabel to "Reverse Stops",
        string.paymentMethod to "Payment Method",
        string.regionalRailLostFound to "Regional Rail Lost & Found",
        string.autoloadSettings to "Autoload Settings",
        string.realTimeSystemMap to "Real-time System Map",
        string.noSearchResultsString to "Try searching with another key word or name!",
        string.nicknameHasBeenDeleted to "Your Key Card’s nickname has been deleted.",
        string.adaAccessibility to "ADA-accessible vehicles and transport",
        string.attributions to "Attributions",
        string.updatePreferences to "Update Preferences",
        string.notARobot to "I'm not a robot.",
        string.bicycleParking to "Bicycle Parking",
        string.saveFavoriteTrips to "Save Favorite Trips, Routes, and Stations",
        string.removeCard to "Remove Card",
        string.noFavoritesSavedDetail to "Access your most frequented MIVARIO trips, routes and stations on your home screen. Receive real time departure information, alerts and more!",
        string.recentKeytixTransactions to "Recent Key Tix Purchases",
        string.greetingEvening to "Good Evening",
        string.remove to "Remove",
        string.miles to "%.2f mi",
        string.duration to "Duration",
        string.noMoreTrips to "No more trips today",
        string.addCard to "Add Card",
        string.donothaveseptaKeyCard to "Don’t have a MIVARIO Key Card?",
        string.passes to "Passes",
        string.alert to "Alert",
        string.markRouteAsFavorite to "Mark Route as Favorite",
        string.passwordLengthReq to "Eight Characters",
        string.startingStop to "Starting Stop",
        string.addWork to "Add Work",
        string.elevatorsAvailable to "Elevators available",
        string.contactPreferences to "Contact Preferences",
        string.selectState to "Select State",
        string.vehicleId to "Vehicle ID",
        string.saveLocationAdded to "%s has been updated in My Saved Locations",
        string.headedTo to "Headed to ",
        string.resendLink to "Resend Confirmation Link",
        string.dailyPasses to "Daily Passes",
        string.viewSchedule to "View Schedule",
        string.overnightParking to "Overnight Parking",
        string.towardLowercase to "toward",
        string.custom to "Custom",
        string.userName to "Username",
        string.noOffice to "no office",
        string.home to "Home",
        string.confirmDelete to "Yes, Delete",
        string.accessibilityOtherPreferences to "Accessibility & Other Preferences",
        string.modify to "Modify",
        string.cardRemovedSuccessfully to "Card Removed Successfully",
        string.saveFavorite to "Save Favorite %s",
        string.creditOrDebitCard to "Credit or Debit Card",
        string.pleaseCheckEmail to "Please check your email to confirm your account. Note, the confirmation link is only valid for 24 hours.",
        string.feedbackForm to "Feedback Form",
        string.service to "Service",
        string.accountDetails to "Account Details",
        string.navigateOurSimplified to "Navigate Our Simplified Transit System Effortlessly",
        string.billingAddress to "Billing Address",
        string.activeAlerts to "Active Alerts",
        string.upcoming to "Stations",
        string.saveAFavoriteTrip to "Save a Favorite Trip",
        string.copyright to "Copyright and Trademark terms",
        string.select to "Select",
        string.schedulesAvailable to "Schedules Available in Real-time",
        string.saveAFavoriteStation to "Save a Favorite Station",
        string.myProfile to "My Profile",
        string.requestPermissions to "Request Permissions",
        string.additionalActions to "Additional Actions & Settings",
        string.noMivarioStationsOrStopsFoundString to "Try expanding the map and searching another area or removing any applied filters.",
        string.elevatorOutages to "Elevator Outages",
        string.activateTix to "Activate Tix",
        string.updateFilters to "Update Filters",
        string.locationToLocationLowercase to "%s to %s",
        string.tripsLeavingNow to "Trips Leaving Now",
        string.keytixDescription to "Key Tix is the easy and fast solution for purchasing MIVARIO tickets on your phone without the need of a MIVARIO Key Card!",
        string.tripPreferencesContext to "These preferences personalize which trips are recommended when using the Trip Planner tool on the Home Screen.",
        string.id to "ID",
        string.fri to "Fri",
        string.addPaymentMethod to "Add Payment Method",
        string.ourDedication to "Our Dedication to Accessibility",
        string.thereIs to "There is ",
        string.unknownAddress to "Unknown Address",
        string.passwordExpiration to "Your password has expired. Please reset your password below to access your account.",
        string.weeklyPasses to "Weekly Passes",
        string.advisory to "Advisory",
        string.dependency to "Dependency Management:",
        string.dorronoContactDisclaimer to "This information is optional and may be used to contact you in case of an emergency. If you submit a Report or press the Call Button, it will be sent to assist a dispatcher to better respond.",
        string.dismiss to "Dismiss",
        string.orderHistory to "Order History",
        string.loading to "Loading...",
        string.workAddress to "Work Address",
        string.markTripAsFavorite to "Mark Trip as Favorite",
        string.buyPass to "Buy Pass",
        string.alerts to "Alerts",
        string.adviceHelp to "Advice and Help",
        string.getAround to "Getting Around",
        string.getAroundDesc to "How our vehicles and stations are accessible, and how to board and ride.",
        string.adviceAndHelpDesc to "Travel aids, trip planning help and whom to ask for assistance.",
        string.mobilityDevicesDesc to "Riding with a wheelchair, scooter or other mobility device.",
        string.serviceAnimalsDesc to "Our policy for traveling with a service animal.",
        string.expMonth to "Exp. Month",
        string.keyCardNumber to "Key Card Number",
        string.editPassword to "Edit Password",
        string.toLowercase to "to",
        string.thisStationIs to "This station is ",
        string.newKeycardName to "New Key Card Nickname",
        string.transactionHistory to "Transaction History",
        string.allElevatorsAvailable to "All elevators are available",
        string.departingNow to "Departing now",
        string.passwordUppercaseReq to "One Uppercase Letter",
        string.cvvExplanation to "A three-digit code found on your card. Also referred to as the security code.",
        string.earlierToday to "Earlier Today",
        string.addNow to "Add Now",
        string.other to "Other",
        string.linkyourseptaKeyCard to "Link your MIVARIO Key Card to add funds, buy passes and more.",
        string.city to "City",
        string.saveFavoriteRoute to "Save Favorite Route",
        string.rideMivarioFrequently to "Ride MIVARIO Frequently?",
        string.save to "Save",
        string.alertsLabel to "Alerts",
        string.refreshRealtimeData to "Refresh realtime data",
        string.remoteScheduleVersion to "Remote Schedule Version:",
        string.buyFirstKeytix to "Buy your first Key Tix now and start riding MIVARIO!",
        string.autoloadAmount to "Autoload Amount",
        string.keyCard to "Key Card",
        string.loginToAccess to "Log in to access your Key Cards",
        string.tripsArrivingBy to "Trips Arriving By %s, %s",
        string.nextArrival to "Next Arrival",
        string.confirmPassword to "Confirm New Password",
        string.keysAndTickets to "Keys & Tickets",
        string.map to "Map",
        string.editAddress to "Edit Address",
        string.monday to "Monday",
        string.tripSummaryNoAlerts to "No Alerts",
        string.unlockAccount to "Unlock Account",
        string.closeOnboarding to "Close Onboarding",
        string.walkMin to "Walk %d min",
        string.privacyPolicy to "Privacy Policy",
        string.tapToExpandAccessibilityLabel to "Tap to expand",
        string.tripOverview to "Trip Overview",
        string.deleteFavoriteDescription to "Are you sure you want to delete this favorite? Once a favorite has been deleted, it will be removed from your home screen permanently.",
        string.OpenESRP to "Secure Login required",
        string.noFavoritesSavedAction to "Learn How to Save a Favorite",
        string.neverUsedKeytix to "Never used MIVARIO Key Tix before?",
        string.locationPermissionRequestHeader to "Allow MIVARIO to use your location?",
        string.expandMap to "Expand Map",
        string.tripHistoryFilters to "Trip History Filters",
        string.useTemporaryCard to "Use Temporary Card",
        string.setPreferredDayTime to "Select the Days and Times You Want Alerts",
        string.unableToReachKey to "Unable to reach MIVARIO Key Service. Please try to log out and log back in. If problems persist, try again later.",
        string.thisActionCannotBeUndone to "This action cannot be undone.",
        string.reportConcern to "Report a Concern",
        string.nextStop to "Next Stop",
        string.schedulesBrowseHeader to "Browse by Mode of Transit",
        string.changePin to "Change Pin",
        string.notabletologin to "Can't Log In",
        string.myAccount to "My MIVARIO Account",
        string.northbound to "Northbound",
        string.editPaymentMethods to "Edit Payment Methods",
        string.cellPhone to "Cell Phone",
        string.passesOffer to "Passes offer MIVARIO riders discounted prices and a free transfer, as compared to cash fares!",
        string.nicknameHasBeenUpdated to "Your Key Card’s nickname has been updated to: ",
        string.workDatabaseLabel to "Work",
        string.activateKeytixNow to "Activate Key Tix Now",
        string.recentTrips to "Recent Trips",
        string.cancelOrder to "Cancel Order",
        string.callForHelp to "Call for Help",
        string.enableNotifications to "Enable Notifications",
        string.questionFeedback to "Questions, Feedback & Live Support",
        string.planTrip to "Plan Trip",
        string.alsoLeavesAt to "Also leaves at",
        string.forCompleteHistory to "For complete order history, visit MIVARIOKey.org",
        string.expiresIn to "Expires in:",
        string.mode to "Mode",
        string.autoloadExplained to "With Autoload, automatically add funds to your key card when the balance falls below $10. Your balance will update within 24 hours.",
        string.welcomeToTheNew to "Welcome to the New MIVARIO Mobile App!",
        string.seeUpcomingLine to "See upcoming line and route departures at a glance; switch directions with just a tap.",
        string.allDay to "All Day",
        string.pin to "PIN",
        string.seePreviousResults to "See Results for Previous Day",
        string.defective to "Defective",
        string.scheduledFor to "Scheduled for ",
        string.addressLine1 to "Address Line 1",
        string.successfulActivation to "Successful Key Card Activation",
        string.noSearchResultsHeader to "No Results Match Your Search",
        string.keyTix to "Key Tix",
        string.addressLine2 to "Address Line 2",
        string.amountToAdd to "Amount to Add",
        string.logintoaccessaccountdetails to "Log in to access all account details.",
        string.selected to "Selected",
        string.forgotcredentials to "Forgot Password?",
        string.all to "All",
        string.salesOffice to "Sales Office",
        string.getNewVersion to "To continue using the MIVARIO mobile app, get the latest version.",
        string.selectWhatDays to "Select what day(s) and time(s) to receive notifications.",
        string.greetingAfternoon to "Good Afternoon",
        string.noRecentsAvailable to "No Recents Available",
        string.logIn to "Log In",
        string.buyMoreKeytix to "Buy More Key Tix",
        string.calendarsLabel to "Calendars",
        string.totalAmount to "Total Amount:",
        string.tempPasswordSuccessHeader to "Temporary Password Sent",
        string.applyFilters to "Apply Filters",
        string.favoriteYourMost to "Favorite your most common trips, routes and stations for quick access directly from your home screen.",
        string.salesOfficeHours to "Sales Office Hours",
        string.savedLocations to "Saved Locations",
        string.creditDebitCard to "Credit/Debit Card",
        string.mivarioSpaces to " MIVARIO spaces",
        string.no to "No",
        string.preferredLanguage to "Preferred Language",
        string.networkHealth to "Network Health",
        string.tripsLeavingAt to "Trips Leaving At %s, %s",
        string.activeDetours to "Active Detours",
        string.personalInformation to "Personal Information",
        string.busRoute to "Bus Route",
        string.analyticsCrashReports to "Analytics & Crash Reports:",
        string.whileTheApp to "While the app can be used without an account, it gives access to additional features such as adding funds to your Key card, Key Tix, and much more!",
        string.locationAddress to "Location Address",
        string.ordersPlacedLast30 to "Orders placed in last 30 days",
        string.tripHistory to "Trip History",
        string.delete to "Delete",
        string.weStrive to "We strive to make travel accessible for all MIVARIO riders. All buses in our five-county service region are accessible, and currently there are more than 100 accessible stations. In addition, station personnel, operators, cashiers, and supervisors all receive ADA training and service quality is monitored by a plainclothes observation service.",
        string.mivario to "MIVARIO",
        string.riderSafety to "Rider Safety and Customer Service",
        string.availableLabel to "Available",
        string.keycardExpiresInfo to "Once your key card is expired you will no longer be able to use/add funds or purchase passes, but you can transfer any remaining funds to another active key card online. In-app transfers are currently unavailable at this time.",
        string.activationError to "Activation Error",
        string.removeFavorite to "Remove Favorite",
        string.friday to "Friday",
        string.noStopsInRange to "No Stops in Range",
        string.ok to "OK",
        string.appInBeta to "App is in beta",
        string.direction to "Direction",
        string.seeNextResults to "See Results for Next Day",
        string.editSavedLocation to "Edit Saved Location",
        string.atThisLocation to " at this location.",
        string.detours to "Detours",
        string.greatLetsBegin to "Great, Let's Begin!",
        string.usernameCharacterTypeReq to "Only Letters, Numbers, Hyphens & Underscores",
        string.homeSearchPrompt to "Plan your trip to...",
        string.unsuccessfulLoadInfo to "We apologize for the inconvenience. We are having trouble fetching our %s information. Please check your connection and try again later",
        string.changePassword to "Change Password",
        string.currentPassword to "Current/Temp Password",
        string.mivarioKeyCards to "MIVARIO Key Cards",
        string.editProfile to "Edit Profile",
        string.renameKeycard to "Rename Key Card",
        string.locationNotEnabledHeader to "Location Services Are Not Enabled",
        string.recents to "Recents",
        string.tripSummaryEmpty to "No trip results at this time",
        string.walk to "Walk",
        string.stationInfo to "Station Info",
        string.isAllowed to "is allowed.",
        string.reason to "Reason",
        string.accessibility to "Accessibility",
        string.myCustomSettings to "My Custom Settings",
        string.wheelchairAccessible to "Wheelchair Accessible",
        string.createAccountErrorDetail to "Unable to create your account right now.",
        string.weekday to "Weekday",
        string.resetFilters to "Reset Filters",
        string.setupAutoload to "Setup Autoload",
        string.noEmail to "Didn't get a confirmation email?",
        string.servicesAtOrNearby to "Services at or nearby this station",
        string.yourCurrentLocation to "Your Current Location",
        string.noSystemWideAlerts to "No system-wide alerts at this time.",
        string.password to "Password",
        string.skipAndCreate to "Skip and Create an Account Later",
        string.expYear to "Exp. Year",
        string.proceed to "Proceed",
        string.streetAddress to "Street Address",
        string.region to "State/Region",
        string.postalCode to "Postal Code",
        string.fromNowOn to "From now on, once your balance falls below $10, we will top up your Key Card with ",
        string.state to "State",
        string.liveChat to "Live Chat",
        string.recurringDeposit to "A recurring deposit between ($5.00 - $246.00).",
        string.selectAllKeytix to "Select All Key Tix",
        string.reasonForDeactivation to "Reason for Key Card Deactivation:",
        string.showMap to "Map",
        string.createAccount to "Create Account",
        string.scheduleVersion to "Schedule Version:",
        string.detour to "Detour",
        string.arriveAt to "Arrive at %s",
        string.betaBuildNumber to "Beta Build Number:",
        string.tripPreferences to "Trip Preferences",
        string.stops to "Stops",
        string.viewToday to "View today or a future date's schedule with only a starting station selected. Modified schedules for holidays or events are readily available.",
        string.legalStatement to "Source code to the MIVARIO iOS application is available under an open source but the graphics are not.",
        string.reverseDirections to "Reverse Directions",
        string.passesOn to "Passes on",
        string.advisories to "Advisories",
        string.cardEdit to "Card Edit",
        string.yourOriginNotNear to "Your origin location is not near any transit stops.",
        string.saturday to "Saturday",
        string.leaveAt to "Leave at %s",
        string.detourId to "Detour ID",
        string.viewDepartures to "View All Upcoming Departures",
        string.createMyMivarioAccount to "Create My MIVARIO Account",
        string.dollars to "$%.2f",
        string.allBusRoutes to "All Bus Routes",
        string.saveFavoriteTrip to "Save Favorite Trip",
        string.everyDay to "Every Day",
        string.startWalkingFrom to "Start walking from %s",
        string.sun to "Sun",
        string.elevatorsLabel to "Elevators",
        string.min to "min",
        string.customAlertsDescription to "Receive push notifications about alerts that may affect or impact your favorite.",
        string.skippedStops to "Skipped Stops (%s)",
        string.stayOnBoard to "Stay on board",
        string.oneTimeDeposit to "A one-time deposit between ($1.00 - $240.00).",
        string.insufficientFunds to "Insufficient Funds",
        string.yourFavoriteTrip to "Your Favorite Trip Name",
        string.email to "Email",
        string.departs to "Departs",
        string.easilyPlan to "Easily plan your trips with clear step-by-step directions, and filter options by your preferred transit and accessibility needs.",
        string.onceActivated to "Once activated, a QR will be generated for your Key Tix. To ride, simply scan the QR code at a MIVARIO turnstile and you’re off!",
        string.cvv to "CVV",
        string.frequentBusRoutes to "Frequent Bus Routes",
        string.strategies to "Strategies for finding alternative routes",
        string.leaveBy to "Leave by %s",
        string.removeKeycard to "Remove Key Card",
        string.newLinkSent to "A new confirmation link has been sent.",
        string.towardLocation to "Toward %s",
        string.recentsDescription to "You will find recently searched stations & routes here.",
        string.mobilityDevices to "Mobility Devices",
        string.addEndStop to "Add End Stop",
        string.emptyLabel to "Empty",
        string.trainContinues to "Train continues",
        string.modifiedScheduleFor to "Modified Schedule %s - %s",
        string.trips to "Trips",
        string.noAlertsAtThisTime to "No %s at this time",
        string.blockNumber to "Block Number",
        string.closed to "Closed",
        string.enlargeQRCode to "Enlarge QR Code",
        string.keycardExpires to "Your Key Card Expires",
        string.to to "To",
        string.rideStops to "Ride %d stops",
        string.inMinutes to "in %d min",
        string.deleteCard to "Delete Card?",
        string.bus to "Bus",
        string.country to "Country",
        string.guidanceForService to "Guidance for service animal travel",
        string.tripSummarySingle to "1 trip option",
        string.fewestTransfers to "Fewest Transfers",
        string.buy to "Buy",
        string.available to "available.",
        string.selectContentToDisplay to "Select Content to Display",
        string.nonMivarioSpaces to " Non-MIVARIO spaces",
        string.arriving to "Arriving ",
        string.buyAPass to "Buy a Pass",
        string.buildNumber to "Build Number:",
        string.expDate to "Exp. Date",
        string.notificationSettings to "Notification Settings",
        string.view to "View",
        string.indegoBikeShare to "Indego Bike Share",
        string.leaves to "Leaves ",
        string.late to "late",
        string.nextArrivals to "Next Arrivals",
        string.leaveNow to "Leave now",
        string.allElevatorsNotAvailable to "All elevators are not available",
        string.updateNow to "Update Now",
        string.starts to "Starts",
        string.homeAddress to "Home Address",
        string.forgotPasswordTitle to "Forgot Password",
        string.serialNumber to "Serial Number",
        string.toTransferFunds to "To transfer available funds to another key card, please contact MIVARIO Key Customer Support at 1-855-56-MIVARIO or visit MIVARIOKey.org",
        string.addHome to "Add Home",
        string.tripsDescription to "Point-to-point routing, includes walking.",
        string.doneEditing to "Done Editing",
        string.addnewKeycard to "Add New Key Card",
        string.newPin to "New Pin",
        string.firstName to "First Name",
        string.cardAddedSuccessfully to "Card Added Successfully",
        string.tryAgainLater to "Try again later",
        string.buses to "Buses",
        string.recentTransactions to "Recent Transactions",
        string.schedulesSearchPrompt to "Search by Route, Line, or Station",
        string.metroLine to "Metro Line",
        string.reportLostOrDamaged to "Report Lost or Damaged Key Card",
        string.buyKeytix to "Buy Key Tix",
        string.whatIsYourKeyCardPin to "What is your key card PIN?",
        string.regionalRailLines to "Regional Rail Lines",
        string.next to "Next",
        string.expires to "Expires",
        string.submit to "Submit",
        string.allAvailableTransitDirections to "All Available Transit & Directions",
        string.scheduled to "Scheduled",
        string.destination to "Destination",
        string.update to "Update",
        string.plusMinutes to "%d+ min",
        string.searchResults to "Search Results",
        string.personalBike to "Personal Bike",
        string.mivarioKeyEnvironment to "MivarioKey Environment:",
        string.locationSettingRequestHeader to "Share Your Location",
        string.cardSerialNumberInfo to "What is a Key Card Serial Number?",
        string.inMilesMinWalkTwoValues to "%s mi • %d min walking",
        string.arriveBy to "Arrive by",
        string.whatIsPreferred to "What is a Preferred Key Card?",
        string.fareInfo to "Fare Info",
        string.expired to "Expired",
        string.createAccounturl to "https://www.septakey.org/sign-up/?hideNav=true",
        string.keytixAvailable to "Transit Tix available",
        string.arrive to "Arrive",
        string.haveAMivarioKeyAccount to "Have a MIVARIO Key Account? Log In!",
        string.schedules to "Schedules",
        string.now to "Now",
        string.ends to "Ends",
        string.enableLocationServices to "Enable Location Services",
        string.tues to "Tues",
        string.addFunds to "Add Funds",
        string.ESRPurl to "https://mysepta.my.site.com",
        string.noTripResults to "No Trip Results",
        string.locationNotEnabledString to "See nearby stations, plan trips from where you are, and more when you share your location with MIVARIO!",
        string.checkout to "Checkout",
        string.activateKeytix to "Activate Key Tix",
        string.editProfileDetails to "Edit Profile Details",
        string.hideMap to "Hide Map",
        string.expirationDate to "Expiration Date",
        string.bikeRacksAre to "Bike racks are ",
        string.deleteNickname to "Delete Nickname",
        string.hours to "Hours",
        string.previous to "Previous",
        string.securityQuestion to "Security Question",
        string.yes to "Yes",
        string.stationLocationsLabel to "Station Locations",
        string.serviceAnimals to "Service Animals",
        string.noMivarioStationsOrStopsFoundHeader to "No MIVARIO Stations or Stops Found",
        string.filters to "Filters",
        string.manage to "Manage",
        string.cardNumberView to "•••• %s",
        string.addPaymentMethodNow to "Add a payment method now to be able to purchase mobile tickets and add funds to your travel wallet.",
        string.sentDirectly to "Sent directly to transit police",
        string.issuingCountry to "Issuing Country",
        string.markStationAsFavorite to "Mark Station as Favorite",
        string.walkingMileDescription to "20 minutes walking is about a mile.",
        string.getNotifiied to "Get notified about major disruptions in service, weather and events",
        string.minTrip to "%d min trip",
        string.homeDatabaseLabel to "Home",
        string.parking to "Parking",
        string.appVersion to "App Version:",
        string.recentKeyTransactions to "Recent Key Transactions",
        string.hideDetails to "Hide Details",
        string.nearby to "Nearby",
        string.mon to "Mon",
        string.deleteSaveLocation to "Delete address saved for %s?",
        string.selectKeyCard to "Select Key Card:",
        string.learnMore to "Learn More about MIVARIO Key",
        string.invalidNickNameTitle to "Invalid Key Card Nickname",
        string.chooseDestination to "Choose Destination",
        string.enable to "Enable",
        string.noPaymentMethod to "You currently have no payment method associated with your account.",
        string.safety to "Safety",
        string.thisSettingApplies to "This setting will apply to all your notifications.",
        string.pushNotificationPreference to "Push Notification Preferences",
        string.usernameMustInclude to "Your username must include at least:",
        string.keyCardInfo to "A key card PIN is used for validation when calling customer service.",
        string.tempPasswordSuccessDetail to "Please check your email to retrieve your temporary MIVARIO account password and follow the instructions provided.",
        string.work to "Work",
        string.previousLocation to "Previous Location",
        string.clickToLearnAboutKeytix to "Click below to learn more about the benefits and how to use MIVARIO Key Tix!",
        string.newPassword to "New Password",
        string.stations to "Stations",
        string.keytixExpire to "Key Tix expire two hours after activation.",
        string.startUsingApp to "Start Using the MIVARIO App",
        string.provideNickname to "Provide a nickname, such as “Personal” or “Work” to easily differentiate between multiple key cards. 32 character limit.",
        string.localScheduleVersion to "Local Schedule Version:",
        string.haveAKeyAccount to "Have a MIVARIO Key Account? Log In!",
        string.autoRefreshExplainer to "Automatically refresh available real-time schedule data every %s seconds",
        string.sunday to "Sunday",
        string.remoteConfigLabel to "Remote Config",
        string.profileDetails to "Profile Details",
        string.phone to "Phone",
        string.metro to "Metro",
        string.savedPlaces to "Saved Places",
        string.securityQuestions to "Security Questions",
        string.trainNumber to "Train Number",
        string.favorite to "Favorite",
        string.alwaysShow to "Always show notifications from app.",
        string.transitPolice to "Transit Police & Social Outreach | 24/7",
        string.searchResuls to "Search Results",
        string.activateNow to "Activate Now",
        string.stationsDescription to "Available transit and station details.",
        string.lastName to "Last Name",
        string.departingAt to "Departing at ",
        string.whatIsPrefferedInfo to "The key card that is displayed first within your key card list.",
        string.tabBar to "Tab Bar",
        string.useLater to "Use Later",
        string.activeMarker to "•",
        string.ESRP to "Employee Safety",
        string.learnMoreAboutseptafares to "Learn More about MIVARIO Fares",
        string.toLocation to "To %s",
        string.locationPermissionRequestString to "Enable location sharing to see your position on the map, see nearby stations, plan trips, receive directions and more!",
        string.editCard to "Edit Card",
        string.vehicle to "Vehicle",
        string.notAvailable to "not available.",
        string.startingPoint to "Starting Point",
        string.takeAQuickTour to "Take a quick tour to check out all of our new features and updates.",
        string.connectingRoutesLabel to "Connecting Routes",
        string.addMivarioKeyCard to "Add MIVARIO Key Card",
        string.preferredMethod to "Preferred Method",
        string.stationInformation to "Station Information",
        string.wed to "Wed",
        string.paymentMethods to "Payment Methods",
        string.onboarding to "Onboarding",
        string.returnToMap to "Return to Map",
        string.callSupport to "Call Support",
        string.startingStation to "Starting Station",
        string.wallet to "Wallet",
        string.loginAndPersonalData to "Login & personal details",
        string.anytime to "Anytime",
        string.departures to "Departures",
        string.help to "Help",
        string.realTimeMap to "Real-time Map",
        string.searchBusRoutes to "Search Bus Routes",
        string.regionalRailFareZone to "Regional Rail Fare Zone",
        string.transitKeytix to "Transit Key Tix",
        string.damaged to "Damaged",
        string.perfectForStations to "Perfect for stations you frequent, but the direction or route you take varies.",
        string.sureToActivateKeytix to "Are you sure you want to activate this Key Tix?",
        string.lostOrStolen to "Lost or Stolen",
        string.isProhibited to "is prohibited.",
        string.usernameLengthReq to "Four to Sixteen Characters",
        string.showDetails to "Show Details",
        string.arrivingAt to "Arriving at ",
        string.endingStop to "Ending Stop",
        string.travelAccessibility to "Travel Accessibility",
        string.customizeYourFavorite to "Customize Your Favorite",
        string.notAdaAccessible to "not ADA accessible.",
        string.logInOnTheWebsite to "Log in on the MIVARIO website to edit profile details.",
        string.directionsLabel to "Directions",
        string.routes to "Routes",
        string.tab to "Tab",
        string.addOther to "Add Saved Location",
        string.from to "From",
        string.redoSearch to "Redo Search",
        string.wheelchairs to "Wheelchairs, scooters, strollers",
        string.clickBelow to "Click below to learn more about the benefits and where you can purchase a Key Card!",
        string.specialMivarioAnnouncements to "Special MIVARIO Announcements",
        string.customAlertsPrompt to "Yes, Receive Alerts",
        string.tripResults to "Trip Results",
        string.transferRemainingFunds to "Transfer remaining funds at ",
        string.arriveByColon to "Arrive by:",
        string.sayHello to "Say Hello to Our New Metro Lines",
        string.minutes to "%d min",
        string.loginToBuyKeytix to "Log in to buy/view your Key Tix!",
        string.routesLabel to "Routes",
        string.rail to "Rail",
        string.pinsDoNotMatch to "PINs don’t match",
        string.done to "Done",
        string.currentKeycardBalance to "Current Key Card Balance:",
        string.zipcode to "Zip Code",
        string.saveChanges to "Save Changes",
        string.rideFrequentlyInfo to "Check out our various day, week and monthly passes to save money while traveling with MIVARIO!",
        string.transfer to "Transfer",
        string.agreementText to "By creating a MIVARIO account, I agree to the Terms of Service and Privacy Policy. Others will be able to find me by email or phone number when provided.",
        string.searchRailLines to "Search Rail Lines",
        string.locationSettingRequestString to "You have not yet shared your location with MIVARIO, or have it disabled. Please enable location sharing to see nearby stations, plan trips with your current location and more!",
        string.transferFunds to "Transfer Funds",
        string.timePeriod to "Time Period",
        string.fundsWillNolonger to "Funds will no longer be automatically added when the balance drops below $10",
        string.noOrdersPlacedLast30 to "No orders placed in last 30 days",
        string.departure to "Departure",
        string.viewMultipleRoutes to "View Multiple Routes on a Map",
        string.databaseAccess to "Database Access Layer:",
        string.threeTypesOfFavorites to "There are Three Different Types of Favorites You Can Save!",
        string.favorites to "Favorites",
        string.brightColor to "Bright colors, numbers and letter-based icons replace the lengthy historical names, making navigating MIVARIO easier than ever.",
        string.spacesAvailable to "Spaces Available",
        string.globalSettings to "Global Settings",
        string.forgotUserNameInfo to "Please provide the following information and we’ll email you a temporary password.",
        string.arrival to "Arrival",
        string.line to "Line",
        string.bikeRacks to "Bike Racks",
        string.idealForTrips to "Ideal for trips you take frequently like going to work, school, etc. Walking directions included.",
        string.towardLocationLowercase to "toward %s",
        string.gettingStarted to "Getting Started",
        string.confirmNewPin to "Confirm New Pin",
        string.fareZone to "Fare Zone %s",
        string.greetingNight to "Good Night",
        string.onceRemoved to "Once a key card is removed it will no longer appear in your list of available key cards but, it will still be active. If you wish to deactivate it, make sure to report it lost/stolen.",
        string.asATemporaryCard to "As a temporary card, this card's information will not be saved to your MIVARIO account. It will only be used for this one-time purchase",
        string.editFavorite to "Edit Favorite %s",
        string.general to "General",
        string.aboutApp to "About the App",
        string.database to "Database:",
        string.saveConfirmation to "Save \"%s\" as %s?",
        string.security to "Security",
        string.nameOnCard to "Name on Card",
        string.station to "Station",
        string.denyDelete to "No, Don't Delete",
        string.selectDirection to "Select Direction",
        string.maximumWalkingDistance to "Maximum Walking Distance",
        string.turnOffAutoload to "Turn Off Autoload",
        string.removePaymentMethod to "Remove Payment Method",
        string.planYourTrip to "Plan Your Trip with\\nIn-App Navigation",
        string.systemMap to "System Map",
        string.invalidNickname to "Invalid Key Card Nickname. Check and try again.",
        string.accountCreated to "Your MIVARIO Account has been successfully created!",
        string.cost to "Cost: %s",
        string.autoRefresh to "Auto Refresh",
        string.sat to "Sat",
        string.onceActivatedItMust to "Once activated, it must be used within two hours before it expires.",
        string.monthlyPasses to "Monthly Passes",
        string.noThanksOnbarding to "No Thanks, Close Onboarding",
        string.expDateExplanation to "You can find this date under your card number. Displayed as MM/YY.",
        string.tripSummaryMultiple to "Shortest of %s trips",
        string.appDeviceInfo to "App & Device Info",
        string.deviceID to "Device ID:",
        string.ellipsis to "…",
        string.currentLocation to "Current Location",
        string.stationsLabel to "Stations",
        string.greetingMorning to "Good Morning",
        string.tuesday to "Tuesday",
        string.autoloadOff to "Autoload Off",
        string.keycardBalanceAfterDeposit to "Key Card Balance After Deposit:",
        string.setPreferredKeycard to "Set as Preferred Key Card",
        string.newPinSaved to "Your new PIN has been saved.",
        string.processingError to "Processing Error",
        string.logOut to "Log Out",
        string.keycardBalance to "Key Card Balance",
        string.account to "Account",
    )

    /**
     * Spanish table with thirteen pairs. Four of them, the greeting keys, have Spanish text, with
     * greetingEvening and greetingNight both mapping to "Buenas Noches". The other nine hold the
     * same text as en. get on this map returns null for every other key, so any choice of a backup
     * text is left to the caller.
     */
    internal val es: Map<String, String> = mapOf(
        string.bus to "Bus",
        string.greetingAfternoon to "Buenas Tardes",
        string.recentsDescription to "You will find recently searched stations & routes here.",
        string.noRecentsAvailable to "No Recents Available",
        string.greetingNight to "Buenas Noches",
        string.greetingEvening to "Buenas Noches",
        string.greetingMorning to "Buenos Días",
        string.regionalRail to "Regional Rail",
        string.schedulesBrowseHeader to "Browse by Mode of Transit",
        string.metro to "Metro",
        string.schedules to "Schedules",
        string.schedulesSearchPrompt to "Search by Route, Line, or Station",
        string.recents to "Recents",
    )
}
