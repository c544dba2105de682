package com.obbetia.commen.ui;

public final class R {
    public static final class anim {
        public static final int fade = 2130968576;
        public static final int hold = 2130968577;
        public static final int slide_in_left = 2130968578;
        public static final int slide_in_right = 2130968579;
        public static final int slide_out_left = 2130968580;
        public static final int slide_out_right = 2130968581;
    }
    public static final class attr {
        public static final int border_color = 2130771969;
        public static final int border_overlay = 2130771970;
        public static final int border_width = 2130771968;
        public static final int radiu = 2130771971;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int ten_dp = 2131034114;
    }
    public static final class drawable {
        public static final int bodyback = 2130837504;
        public static final int buttonbg = 2130837505;
        public static final int curindexbg = 2130837506;
        public static final int displaymode = 2130837507;
        public static final int displaymode_focus = 2130837508;
        public static final int epg_item_focus = 2130837509;
        public static final int epg_second_line_focus = 2130837510;
        public static final int epg_second_line_unfocus = 2130837511;
        public static final int epg_settop_focus = 2130837512;
        public static final int ic_action_search = 2130837513;
        public static final int ic_launcher = 2130837514;
        public static final int icon_epg_playing = 2130837515;
        public static final int image1bg = 2130837516;
        public static final int image2bg = 2130837517;
        public static final int image3bg = 2130837518;
        public static final int image4bg = 2130837519;
        public static final int image5bg = 2130837520;
        public static final int iptvbg = 2130837521;
        public static final int left_epg_arrow = 2130837522;
        public static final int left_point = 2130837523;
        public static final int menu_tv_bg = 2130837524;
        public static final int nosignal = 2130837525;
        public static final int picturemode = 2130837526;
        public static final int picturemode_focus = 2130837527;
        public static final int poweroffbg = 2130837528;
        public static final int radiobg = 2130837529;
        public static final int right_point = 2130837530;
        public static final int rightbg = 2130837531;
        public static final int round_corner_light_blue_shape = 2130837532;
        public static final int selectedbg = 2130837533;
        public static final int settop_unfocus = 2130837534;
        public static final int signalsearch1 = 2130837535;
        public static final int signalsearch10 = 2130837536;
        public static final int signalsearch2 = 2130837537;
        public static final int signalsearch3 = 2130837538;
        public static final int signalsearch4 = 2130837539;
        public static final int signalsearch5 = 2130837540;
        public static final int signalsearch6 = 2130837541;
        public static final int signalsearch7 = 2130837542;
        public static final int signalsearch8 = 2130837543;
        public static final int signalsearch9 = 2130837544;
        public static final int signalsearch_nosignal = 2130837545;
        public static final int sound_mode = 2130837546;
        public static final int sound_mode_focus = 2130837547;
        public static final int ui_arrow_down = 2130837548;
        public static final int ui_arrow_up = 2130837549;
        public static final int ui_sdk_app_bg = 2130837550;
        public static final int ui_sdk_app_new_bg = 2130837551;
        public static final int ui_sdk_arrow_left = 2130837552;
        public static final int ui_sdk_arrow_right = 2130837553;
        public static final int ui_sdk_btn_focuse = 2130837554;
        public static final int ui_sdk_btn_focuse_no_bg = 2130837555;
        public static final int ui_sdk_btn_unfocuse = 2130837556;
        public static final int ui_sdk_dialog_bg = 2130837557;
        public static final int ui_sdk_ellipse_item_focus = 2130837558;
        public static final int ui_sdk_ellipse_item_focus_no_bg = 2130837559;
        public static final int ui_sdk_loading_bg = 2130837560;
        public static final int ui_sdk_menu_bg = 2130837561;
        public static final int ui_sdk_menu_title_line = 2130837562;
        public static final int ui_sdk_minitoast_bg = 2130837563;
        public static final int ui_sdk_second_focus = 2130837564;
        public static final int ui_sdk_second_unfocus = 2130837565;
    }
    public static final class layout {
        public static final int activity_main = 2130903040;
    }
    public static final class string {
        public static final int ENTER_BACK_AGAIN_EXIT_TVSHOW = 2131099670;
        public static final int ForbidOffLine = 2131099687;
        public static final int IPLIVE_BUFFERING = 2131099667;
        public static final int IPLIVE_LOAD = 2131099668;
        public static final int NeedRetry = 2131099685;
        public static final int PlayerrorNeedRetry = 2131099688;
        public static final int ProgramNotEnable = 2131099686;
        public static final int app_name = 2131099651;
        public static final int bright = 2131099675;
        public static final int cancel = 2131099662;
        public static final int category_all = 2131099691;
        public static final int category_cctv = 2131099692;
        public static final int category_collect = 2131099696;
        public static final int category_hd = 2131099693;
        public static final int category_other = 2131099695;
        public static final int category_startv = 2131099694;
        public static final int checkServer = 2131099689;
        public static final int currentchannel = 2131099697;
        public static final int deleteinfo = 2131099663;
        public static final int dialog_btn_1 = 2131099649;
        public static final int dialog_btn_2 = 2131099650;
        public static final int dialog_btn_search = 2131099653;
        public static final int dialog_btn_searchlater = 2131099654;
        public static final int dispaly_mode = 2131099671;
        public static final int event_info = 2131099698;
        public static final int getUrlError = 2131099682;
        public static final int isthefirstchannel = 2131099658;
        public static final int isthelastchannel = 2131099659;
        public static final int menu_settings = 2131099666;
        public static final int menu_title = 2131099648;
        public static final int mild = 2131099676;
        public static final int movie = 2131099680;
        public static final int music = 2131099678;
        public static final int netconnect = 2131099684;
        public static final int netdisconnect = 2131099683;
        public static final int news = 2131099679;
        public static final int nochannelinfo = 2131099665;
        public static final int nodeleteinfo = 2131099664;
        public static final int nosignal_needsearch = 2131099652;
        public static final int ok = 2131099661;
        public static final int payinfo = 2131099669;
        public static final int pictrue_mode = 2131099673;
        public static final int placetop = 2131099657;
        public static final int pressOkRestore = 2131099656;
        public static final int restored = 2131099660;
        public static final int seconds_will_poweroff = 2131099655;
        public static final int seting = 2131099681;
        public static final int setting = 2131099672;
        public static final int speedbad = 2131099690;
        public static final int standard = 2131099674;
        public static final int voice_mode = 2131099677;
    }
    public static final class style {
        public static final int Animation = 2131165191;
        public static final int AppTheme = 2131165189;
        public static final int LgxAppBaseTheme = 2131165184;
        public static final int LgxAppTheme = 2131165185;
        public static final int Lgxdialog = 2131165186;
        public static final int Lgxdialog_tran = 2131165187;
        public static final int Lgxdialog_untran = 2131165188;
        public static final int epgTheme = 2131165190;
        public static final int leftAnimation = 2131165193;
        public static final int leftTheme = 2131165192;
        public static final int rightAnimation = 2131165195;
        public static final int rightTheme = 2131165194;
    }
    public static final class styleable {
        public static final int[] CircleImageView = new int[]{2130771968, 2130771969, 2130771970, 2130771971};
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_radiu = 3;
    }
}
