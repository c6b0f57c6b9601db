package org.mivario.mobile.multiplatform.android;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {}

        public static int favorite_guide_one_dark = 2131230938;
        public static int favorite_guide_one = 2131230937;
        public static int favorite_guide_two_dark = 2131230942;
        public static int favorite_guide_two = 2131230941;
        public static int favorite_guide_three_dark = 2131230940;
        public static int favorite_guide_three = 2131230939;
        public static int favorite_guide_four_dark = 2131230936;
        public static int favorite_guide_four = 2131230935;
        public static int onboarding_page_six_dark = 2131231253;
        public static int onboarding_page_six = 2131231252;
        public static int onboarding_page_five_dark = 2131231247;
        public static int onboarding_page_five = 2131231246;
        public static int onboarding_page_four_dark = 2131231249;
        public static int onboarding_page_four = 2131231248;
        public static int onboarding_page_three_dark = 2131231255;
        public static int onboarding_page_three = 2131231254;
        public static int onboarding_page_two_dark = 2131231257;
        public static int onboarding_page_two = 2131231256;
        public static int onboarding_page_one_dark = 2131231251;
        public static int onboarding_page_one = 2131231250;
        public static int advice_help = 2131230848;
        public static int amex_logo = 2131230853;
        public static int back_of_credit_card = 2131230858;
        public static int bus_skyline = 2131230870;
        public static int call_help = 2131230888;
        public static int call_support = 2131230889;
        public static int deactivated_keycard_background = 2131230913;
        public static int deactivated_keycard_background_dm = 2131230914;
        public static int dinersclubinternational_logo = 2131230920;
        public static int discover_logo = 2131230921;
        public static int ellipses = 2131230923;
        public static int empty_favorites_dm = 2131230924;
        public static int empty_favorites_lm = 2131230925;
        public static int endstop = 2131230927;
        public static int endstopbackground = 2131230928;
        public static int fare_info_cash = 2131230930;
        public static int fare_info_keycard = 2131230931;
        public static int fare_info_pass = 2131230932;
        public static int fare_info_people = 2131230933;
        public static int fare_info_person_plus = 2131230934;
        public static int feedback_form = 2131230943;
        public static int file_report = 2131230944;
        public static int ic_add_funds = 2131230951;
        public static int ic_check = 2131230991;
        public static int ic_add_saved = 2131230953;
        public static int ic_advisories_dm = 2131230954;
        public static int ic_edit_pencil = 2131231020;
        public static int ic_advisories_lm = 2131230955;
        public static int ic_advisories_selected_dm = 2131230956;
        public static int ic_advisories_selected_lm = 2131230957;
        public static int ic_advisory_title_icon_dm = 2131230958;
        public static int ic_advisory_title_icon_lm = 2131230959;
        public static int ic_afternoon = 2131230960;
        public static int ic_alert = 2131230961;
        public static int ic_alert_title_icon_dm = 2131230962;
        public static int ic_alert_title_icon_lm = 2131230963;
        public static int ic_alert_triangle = 2131230964;
        public static int ic_alerts_dm = 2131230965;
        public static int ic_alerts_lm = 2131230966;
        public static int ic_alerts_selected_dm = 2131230967;
        public static int ic_alerts_selected_lm = 2131230968;
        public static int ic_arrow_north = 2131230971;
        public static int ic_dollar_sign = 2131231018;
        public static int ic_arrow_right = 2131230972;
        public static int ic_arrow_south = 2131230973;
        public static int ic_auto_refill_disabled = 2131230974;
        public static int ic_auto_refill_enabled = 2131230975;
        public static int ic_available = 2131230976;
        public static int ic_available_dm = 2131230977;
        public static int ic_bell = 2131230978;
        public static int ic_bike = 2131230979;
        public static int ic_blue_minus = 2131230980;
        public static int ic_blue_plus = 2131230981;
        public static int ic_eye = 2131231026;
        public static int ic_briefcase = 2131230982;
        public static int ic_calendar = 2131230983;
        public static int ic_car = 2131230990;
        public static int ic_chevron_back = 2131230992;
        public static int ic_chevron_down = 2131230993;
        public static int ic_chevron_right = 2131230994;
        public static int ic_chevron_up = 2131230995;
        public static int ic_circle_add = 2131230996;
        public static int ic_clock = 2131230998;
        public static int ic_credit_card = 2131231000;
        public static int ic_day = 2131231001;
        public static int ic_day_pass = 2131231002;
        public static int ic_detour = 2131231011;
        public static int ic_detour_title_icon_dm = 2131231012;
        public static int ic_detour_title_icon_lm = 2131231013;
        public static int ic_detours_dm = 2131231014;
        public static int ic_detours_lm = 2131231015;
        public static int ic_detours_selected_dm = 2131231016;
        public static int ic_detours_selected_lm = 2131231017;
        public static int ic_elevator = 2131231021;
        public static int ic_elevator_unavailable_overlay = 2131231022;
        public static int ic_endstop = 2131231023;
        public static int ic_esrp = 2131231024;
        public static int ic_expand = 2131231025;
        public static int ic_filters = 2131231027;
        public static int ic_gear = 2131231031;
        public static int ic_home = 2131231033;
        public static int ic_home_thick = 2131231034;
        public static int ic_info = 2131231036;
        public static int ic_info_file = 2131231037;
        public static int ic_info_grey = 2131231038;
        public static int ic_key_card = 2131231041;
        public static int ic_launcher_foreground = 2131231044;
        public static int ic_link_out = 2131231045;
        public static int ic_location_marker = 2131231046;
        public static int ic_location_pin = 2131231047;
        public static int ic_lock = 2131231048;
        public static int ic_map = 2131231053;
        public static int ic_minus_sign = 2131231063;
        public static int ic_month = 2131231064;
        public static int ic_month_pass = 2131231065;
        public static int ic_moon = 2131231066;
        public static int ic_morning = 2131231067;
        public static int ic_navbar_account_filled = 2131231073;
        public static int ic_navbar_account_outline = 2131231074;
        public static int ic_navbar_help_filled = 2131231075;
        public static int ic_navbar_help_outline = 2131231076;
        public static int ic_navbar_home_filled = 2131231077;
        public static int ic_navbar_schedules_filled = 2131231078;
        public static int ic_navbar_schedules_outline = 2131231079;
        public static int ic_navbar_wallet_filled = 2131231080;
        public static int ic_navbar_wallet_outline = 2131231081;
        public static int ic_night = 2131231083;
        public static int ic_no_moon = 2131231084;
        public static int ic_not_available = 2131231085;
        public static int ic_not_available_dm = 2131231086;
        public static int ic_parking = 2131231087;
        public static int ic_past_stop_tick = 2131231088;
        public static int ic_pencil_edit = 2131231089;
        public static int ic_pin_dm = 2131231090;
        public static int ic_pin_lm = 2131231091;
        public static int ic_plus_sign = 2131231092;
        public static int ic_quick_pass = 2131231093;
        public static int ic_realtime = 2131231094;
        public static int ic_realtime_arrow = 2131231095;
        public static int ic_realtime_arrow_border = 2131231096;
        public static int ic_recent = 2131231097;
        public static int ic_recent_dm = 2131231098;
        public static int ic_recent_lm = 2131231099;
        public static int ic_refresh = 2131231100;
        public static int ic_rocketship = 2131231106;
        public static int ic_route_bus = 2131231107;
        public static int ic_route_bus_no_ring = 2131231108;
        public static int ic_route_metro = 2131231109;
        public static int ic_route_regional_rail = 2131231110;
        public static int ic_scan_barcode = 2131231111;
        public static int ic_schedules_icon = 2131231112;
        public static int ic_search = 2131231113;
        public static int ic_mivario = 2131231115;
        public static int ic_settings_dm = 2131231116;
        public static int ic_settings_gear = 2131231117;
        public static int ic_settings_lm = 2131231118;
        public static int ic_shield = 2131231119;
        public static int ic_shield_no = 2131231120;
        public static int ic_shrink = 2131231121;
        public static int ic_skipped_stop = 2131231122;
        public static int ic_star_empty = 2131231124;
        public static int ic_star_filled = 2131231125;
        public static int ic_station_marker = 2131231127;
        public static int ic_station_marker_active = 2131231128;
        public static int ic_ticket = 2131231129;
        public static int ic_ticket_black = 2131231130;
        public static int ic_ticket_white = 2131231131;
        public static int ic_toggle_w_text_off = 2131231132;
        public static int ic_toggle_w_text_off_dm = 2131231133;
        public static int ic_toggle_w_text_on = 2131231134;
        public static int ic_toggle_w_text_on_dm = 2131231135;
        public static int ic_transfer = 2131231136;
        public static int ic_transfer_arrow = 2131231137;
        public static int ic_transfer_horizontal = 2131231138;
        public static int ic_trash = 2131231139;
        public static int ic_trip_end_marker = 2131231140;
        public static int ic_trip_transfer_marker = 2131231141;
        public static int ic_user = 2131231143;
        public static int ic_walk = 2131231144;
        public static int ic_week = 2131231145;
        public static int ic_week_pass = 2131231146;
        public static int ic_wheelchair = 2131231147;
        public static int ic_wheelchair_small = 2131231148;
        public static int icon_person_text_rectangle = 2131231149;
        public static int icon_tray = 2131231150;
        public static int image_transit_modes_decoration = 2131231156;
        public static int image_empty_keytix = 2131231151;
        public static int image_key_card_wallet = 2131231152;
        public static int image_key_tix_wallet = 2131231153;
        public static int image_nearby_illustration = 2131231154;
        public static int image_user_location_marker = 2131231157;
        public static int jcb_logo = 2131231160;
        public static int key_card_bubble = 2131231163;
        public static int key_card_pattern = 2131231164;
        public static int key_tix_bubble = 2131231165;
        public static int keycard_background = 2131231166;
        public static int keycard_background_dm = 2131231167;
        public static int live_chat = 2131231168;
        public static int maestro_logo = 2131231180;
        public static int mastercard_logo = 2131231181;
        public static int mobility_devices = 2131231192;
        public static int onboarding_start_screen = 2131231258;
        public static int paw_patrol = 2131231261;
        public static int saved_locations_settings = 2131231268;
        public static int mivario_key_logo = 2131231270;
        public static int mivario_key_logo_blue = 2131231271;
        public static int mivario_key_tix_logo = 2131231272;
        public static int mivario_key_tix_logo_dark_vector = 2131231273;
        public static int mivario_key_tix_logo_vector = 2131231274;
        public static int mivario_logo_small = 2131231275;
        public static int start_stop_thick = 2131231276;
        public static int startstop = 2131231277;
        public static int startstopbackground = 2131231278;
        public static int success_check = 2131231279;
        public static int toggle_off = 2131231281;
        public static int toggle_on = 2131231282;
        public static int travel_accessibility = 2131231286;
        public static int visa_logo = 2131231287;
        public static int ic_warning_fill = 2131231288;
        public static int img_realtime_indicator_triangle = 2131231289;
        public static int img_realtime_marker_48 = 2131231290;
    }

    public static final class string {
        private string() {}

        public static int now_text = 2131952143;
        public static int firebase_database_url = 2131951969;
        public static int gcm_defaultSenderId = 2131951972;
        public static int google_storage_bucket = 2131951977;
        public static int project_id = 2131952192;
        public static int google_app_id = 2131951974;
        public static int default_web_client_id = 2131951898;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951844;
        public static int google_api_key = 2131951973;
        public static int google_crash_reporting_api_key = 2131951975;
        public static int app_name = 2131951777;
    }

    public static final class font {
        private font() {}

        public static int roboto_regular = 2131296265;
        public static int roboto_thinitalic = 2131296267;
        public static int roboto_lightitalic = 2131296262;
        public static int roboto_mediumitalic = 2131296264;
        public static int roboto_italic = 2131296260;
        public static int roboto_bold = 2131296258;
        public static int roboto_blackitalic = 2131296257;
        public static int roboto_bolditalic = 2131296259;
        public static int roboto_black = 2131296256;
        public static int roboto_light = 2131296261;
        public static int roboto_thin = 2131296266;
        public static int roboto_medium = 2131296263;
    }

    public static final class color {
        public static int ec_colorPrimary = 2131099860;
        public static int ic_launcher_background = 2131099975;
        private color() {}
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher_round = 2131755009;
        public static int ic_launcher = 2131755008;
    }

    public static final class style {
        public static int MivarioTheme = 2132017550;
        public static int elertsuiAppTheme = 2132018348;
        private style() {}
    }
}
