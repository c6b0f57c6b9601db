package com.dorrono.ecsdk;

public final class R {
    private R() {}

    public static final class bool {
        public static int USE_LARGE_ICON_NOTIFICATION = 2131034115;

        private bool() {}
    }

    public static final class drawable {
        public static int LARGE_NOTIFICATION_ICON = 2131230764;

        public static int NOTIFICATION_ICON = 2131230765;

        public static int airport = 2131230849;

        public static int business = 2131230871;

        public static int category_placeholder = 2131230892;

        public static int city = 2131230893;

        public static int hospital = 2131230947;

        public static int ic_launcher = 2131231043;

        public static int ic_stat_notify = 2131231126;

        public static int school = 2131231269;

        public static int transit = 2131231285;

        private drawable() {}
    }

    public static final class integer {
        public static int BG_SEND_INTERVAL = 2131427328;

        private integer() {}
    }

    public static final class string {
        public static int LIST_MESSAGE_SERVICE = 2131951667;

        public static int SEND_MEDIA_SERVICE = 2131951697;

        public static int SEND_MESSAGE_SERVICE = 2131951698;

        public static int airport = 2131951772;

        public static int app_name = 2131951777;

        public static int business = 2131951794;

        public static int city = 2131951835;

        public static int city_improvement_district = 2131951836;

        public static int com_crashlytics_android_build_id = 2131951843;

        public static int event_author_anonymous = 2131951951;

        public static int event_author_myself = 2131951952;

        public static int health_care = 2131951979;

        public static int nb_media_sending = 2131952122;

        public static int nb_media_sending_background = 2131952123;

        public static int nb_message_call_911 = 2131952124;

        public static int nb_message_escanner_title = 2131952125;

        public static int nb_message_list_background = 2131952126;

        public static int nb_message_sending = 2131952127;

        public static int nb_message_sending_background = 2131952128;

        public static int nb_message_sent = 2131952129;

        public static int nb_message_unable_send = 2131952130;

        public static int nb_new_escanner_messages = 2131952131;

        public static int nb_new_messages = 2131952132;

        public static int nb_open_to_view = 2131952133;

        public static int not_available = 2131952137;

        public static int other = 2131952155;

        public static int school = 2131952230;

        public static int shared_prefs_prefix = 2131952251;

        public static int text_retry = 2131952292;

        public static int transit = 2131952337;

        private string() {}
    }
}
