package com.galtetec.lrsdk;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int file_paths = 2131623937;

        private xml() {
        }
    }

    public static final class style {
        public static final int animate_dialog_vertical = 2131492867;

        public static final int base_dialog = 2131492868;

        public static final int dim_dialog = 2131492869;

        public static final int fullscreen_dialog = 2131492870;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427331;

        public static final int cancel = 2131427332;

        public static final int cannot_install_unknown = 2131427333;

        public static final int continue_download = 2131427334;

        public static final int continue_game = 2131427335;

        public static final int copy_success = 2131427336;

        public static final int exit_game = 2131427337;

        public static final int get_download_url_error = 2131427339;

        public static final int get_permission_fail = 2131427340;

        public static final int get_permission_fail_tips = 2131427341;

        public static final int get_permission_goto_setting = 2131427342;

        public static final int get_permission_regain = 2131427343;

        public static final int goto_web = 2131427344;

        public static final int install_pack_damage = 2131427345;

        public static final int need_update = 2131427369;

        public static final int next_time = 2131427370;

        public static final int no_network_now = 2131427371;

        public static final int os_ad_internal_error = 2131427528;

        public static final int os_ad_invalid_request_error = 2131427529;

        public static final int os_ad_network_error = 2131427530;

        public static final int os_ad_no_fill = 2131427531;

        public static final int os_ad_unknown_error = 2131427532;

        public static final int os_btn_cancel = 2131427533;

        public static final int os_btn_check_sub = 2131427534;

        public static final int os_buy_cancel = 2131427535;

        public static final int os_buy_fail = 2131427536;

        public static final int os_buy_success = 2131427537;

        public static final int os_data_parsing_error = 2131427538;

        public static final int os_google_buy_fail_app_config_error = 2131427539;

        public static final int os_google_buy_fail_feature_not_supported = 2131427540;

        public static final int os_google_buy_fail_get_order_info_error = 2131427541;

        public static final int os_google_buy_fail_internal_error = 2131427542;

        public static final int os_google_buy_fail_network_error = 2131427543;

        public static final int os_google_buy_fail_no_init = 2131427544;

        public static final int os_google_buy_fail_not_support_billing_api = 2131427545;

        public static final int os_google_buy_fail_play_store_conn_fail = 2131427546;

        public static final int os_google_buy_fail_product_already_owned = 2131427547;

        public static final int os_google_buy_fail_product_unavailable = 2131427548;

        public static final int os_initialized = 2131427549;

        public static final int os_loading_in = 2131427550;

        public static final int os_login_data_not_exist = 2131427551;

        public static final int os_missing_parameter = 2131427552;

        public static final int os_server_exception = 2131427553;

        public static final int os_share_fail = 2131427554;

        public static final int os_share_success = 2131427555;

        public static final int os_share_text_not_exist = 2131427556;

        public static final int os_text_sub_prompt_1 = 2131427557;

        public static final int os_text_sub_prompt_2 = 2131427558;

        public static final int re_download = 2131427560;

        public static final int reload = 2131427562;

        public static final int start = 2131427563;

        public static final int stop = 2131427564;

        public static final int sure_exit_game = 2131427565;

        public static final int system_hint = 2131427566;

        public static final int tips_ad_click = 2131427567;

        public static final int tips_ad_close = 2131427568;

        public static final int tips_ad_loading_error = 2131427569;

        public static final int tips_ad_loading_error_donot_init = 2131427570;

        public static final int tips_ad_loading_overtime = 2131427571;

        public static final int tips_ad_loading_start = 2131427572;

        public static final int tips_ad_loading_success = 2131427573;

        public static final int tips_ad_page_loading_error = 2131427574;

        public static final int tips_ad_show = 2131427575;

        public static final int tips_ad_show_complete = 2131427576;

        public static final int tips_ad_show_error = 2131427577;

        public static final int tips_ad_show_error_id_null = 2131427578;

        public static final int tips_ad_show_reward = 2131427579;

        public static final int tips_ad_show_start = 2131427580;

        public static final int tips_ad_skip = 2131427581;

        public static final int tips_adid_cannot_null = 2131427582;

        public static final int tips_app_download_now = 2131427583;

        public static final int tips_appid_null = 2131427584;

        public static final int tips_cannot_find_filepath = 2131427585;

        public static final int tips_cannot_get_appid = 2131427586;

        public static final int tips_cannot_get_channel = 2131427587;

        public static final int tips_cannot_get_uid = 2131427588;

        public static final int tips_click_error_no_type = 2131427589;

        public static final int tips_click_success = 2131427590;

        public static final int tips_create_ad_error = 2131427591;

        public static final int tips_create_file_error = 2131427592;

        public static final int tips_data_null = 2131427593;

        public static final int tips_donot_repeat_init = 2131427594;

        public static final int tips_download_new = 2131427595;

        public static final int tips_float_ad_error_data_null = 2131427596;

        public static final int tips_float_ad_show_error_data_null = 2131427597;

        public static final int tips_get_ad_channel_error = 2131427598;

        public static final int tips_get_ad_data_error = 2131427599;

        public static final int tips_get_ad_error = 2131427600;

        public static final int tips_get_ad_from_cache = 2131427601;

        public static final int tips_get_ad_type_error = 2131427602;

        public static final int tips_get_data_error = 2131427603;

        public static final int tips_get_data_success = 2131427604;

        public static final int tips_init_fail_data_error = 2131427605;

        public static final int tips_install_fail = 2131427606;

        public static final int tips_install_fail_pack_unusual = 2131427607;

        public static final int tips_intent_page_error = 2131427608;

        public static final int tips_loading_ad_now = 2131427609;

        public static final int tips_loading_pic_success = 2131427610;

        public static final int tips_look_new = 2131427611;

        public static final int tips_no_ad_function = 2131427612;

        public static final int tips_no_ad_type = 2131427613;

        public static final int tips_no_advertiser = 2131427614;

        public static final int tips_no_apply_permission = 2131427615;

        public static final int tips_no_function = 2131427616;

        public static final int tips_no_init = 2131427617;

        public static final int tips_no_share_type = 2131427618;

        public static final int tips_open_splash_ad_error = 2131427619;

        public static final int tips_permission_success = 2131427620;

        public static final int tips_prohibit_all = 2131427621;

        public static final int tips_save_data_error_data_null = 2131427622;

        public static final int tips_save_data_success = 2131427623;

        public static final int tips_share_fail = 2131427624;

        public static final int tips_share_fail_data_error = 2131427625;

        public static final int tips_share_fail_no_qq = 2131427626;

        public static final int tips_share_fail_no_type = 2131427627;

        public static final int tips_share_fail_no_wx = 2131427628;

        public static final int tips_share_fail_page_error = 2131427629;

        public static final int tips_show_ad_now = 2131427630;

        public static final int tips_show_float_ad_need_loading = 2131427631;

        public static final int tips_start_download = 2131427632;

        public static final int update = 2131427633;

        public static final int update_error = 2131427634;

        public static final int update_now = 2131427635;

        public static final int updating = 2131427636;

        public static final int video_app_download = 2131427637;

        public static final int web_loading_error = 2131427638;

        public static final int web_loading_now = 2131427639;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_reward_video = 2131230720;

        public static final int barwebview = 2131230736;

        public static final int dialog_banner = 2131230737;

        public static final int dialog_fragment_update = 2131230738;

        public static final int dialog_fragment_update_download = 2131230739;

        public static final int dialog_fragment_verifiname = 2131230740;

        public static final int dialog_fragment_webfullscreen = 2131230741;

        public static final int dialog_hint = 2131230742;

        public static final int dialog_loading = 2131230743;

        public static final int dialog_pay = 2131230744;

        public static final int dialog_share_main = 2131230745;

        public static final int fragment_float_verifiname = 2131230746;

        public static final int item_share = 2131230747;

        public static final int video_ad_game_h = 2131230796;

        public static final int video_ad_horizontal = 2131230797;

        public static final int video_ad_vertical = 2131230798;

        public static final int view_reward_video = 2131230799;

        public static final int view_videoad_download = 2131230800;

        public static final int web_emptyview = 2131230801;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_action = 2131165264;

        public static final int btn_click = 2131165265;

        public static final int btn_close = 2131165266;

        public static final int btn_left = 2131165267;

        public static final int btn_ok = 2131165268;

        public static final int btn_right = 2131165269;

        public static final int btn_stop = 2131165270;

        public static final int btn_sure = 2131165271;

        public static final int btn_update = 2131165272;

        public static final int buy_head_view = 2131165273;

        public static final int buy_info_view = 2131165274;

        public static final int edt_code = 2131165280;

        public static final int edt_name = 2131165281;

        public static final int fl_content = 2131165284;

        public static final int fl_web = 2131165285;

        public static final int gv = 2131165300;

        public static final int iv = 2131165308;

        public static final int iv_ali_buyment_select = 2131165309;

        public static final int iv_ali_icon = 2131165310;

        public static final int iv_back = 2131165311;

        public static final int iv_close = 2131165312;

        public static final int iv_code = 2131165313;

        public static final int iv_code_clear = 2131165314;

        public static final int iv_empty = 2131165315;

        public static final int iv_empty_pic = 2131165316;

        public static final int iv_head = 2131165317;

        public static final int iv_icon = 2131165318;

        public static final int iv_name = 2131165319;

        public static final int iv_name_clear = 2131165320;

        public static final int iv_update = 2131165321;

        public static final int iv_voice = 2131165322;

        public static final int iv_wx_buyment_select = 2131165323;

        public static final int iv_wx_icon = 2131165324;

        public static final int ll = 2131165326;

        public static final int pb_content = 2131165457;

        public static final int pb_empty_load = 2131165458;

        public static final int pb_load = 2131165459;

        public static final int rl_banner = 2131165466;

        public static final int rl_buy_alipay = 2131165467;

        public static final int rl_buy_wx = 2131165468;

        public static final int rl_code = 2131165469;

        public static final int rl_name = 2131165470;

        public static final int rl_title = 2131165471;

        public static final int scrollView = 2131165472;

        public static final int tv = 2131165474;

        public static final int tv_ali_text = 2131165475;

        public static final int tv_amount_unit = 2131165476;

        public static final int tv_content = 2131165477;

        public static final int tv_empty_hide = 2131165478;

        public static final int tv_empty_reload = 2131165479;

        public static final int tv_hint = 2131165480;

        public static final int tv_hint_code = 2131165481;

        public static final int tv_hint_name = 2131165482;

        public static final int tv_name = 2131165483;

        public static final int tv_product_amount = 2131165484;

        public static final int tv_product_name = 2131165485;

        public static final int tv_progress = 2131165486;

        public static final int tv_time = 2131165487;

        public static final int tv_title = 2131165488;

        public static final int tv_username = 2131165489;

        public static final int tv_wx_text = 2131165490;

        public static final int vv = 2131165516;

        private id() {
        }
    }

    public static final class drawable {
        public static final int activity_container = 2131099648;

        public static final int back = 2131099685;

        public static final int black_white_90 = 2131099686;

        public static final int blue_selete = 2131099687;

        public static final int blue_white_90 = 2131099688;

        public static final int btn_close = 2131099689;

        public static final int button_blue = 2131099690;

        public static final int button_blue_default = 2131099691;

        public static final int button_blue_press = 2131099692;

        public static final int buy_alipay_icon = 2131099693;

        public static final int buy_bg = 2131099694;

        public static final int buy_layout = 2131099695;

        public static final int buy_select = 2131099696;

        public static final int buy_unselect = 2131099697;

        public static final int buy_wx_icon = 2131099698;

        public static final int close = 2131099699;

        public static final int cursor_color = 2131099700;

        public static final int dialog_90 = 2131099701;

        public static final int edit_clear = 2131099702;

        public static final int float_authentication = 2131099703;

        public static final int float_peoper = 2131099704;

        public static final int gray_background = 2131099705;

        public static final int gray_selete = 2131099706;

        public static final int load_anim_rotate = 2131099707;

        public static final int loading_background = 2131099708;

        public static final int progress_dl = 2131099822;

        public static final int progressbar = 2131099823;

        public static final int refresh = 2131099824;

        public static final int round_blue_button = 2131099825;

        public static final int round_blue_button_click = 2131099826;

        public static final int round_gray_button = 2131099827;

        public static final int round_gray_button_click = 2131099828;

        public static final int share_pyq = 2131099829;

        public static final int share_qq = 2131099830;

        public static final int share_qzone = 2131099831;

        public static final int share_wx = 2131099832;

        public static final int tv_round_bg = 2131099833;

        public static final int video_close = 2131099834;

        public static final int voice_close = 2131099835;

        public static final int voice_open = 2131099836;

        public static final int web_loading_error = 2131099837;

        private drawable() {
        }
    }

    public static final class color {
        public static final int back_gray = 2130968576;

        public static final int background_gray = 2130968577;

        public static final int black = 2130968578;

        public static final int blue = 2130968579;

        public static final int blue_click = 2130968580;

        public static final int btn_gray = 2130968581;

        public static final int btn_gray_click = 2130968582;

        public static final int float_hint_orange = 2130968583;

        public static final int gainsboro = 2130968584;

        public static final int hint_gray_20 = 2130968585;

        public static final int hint_red = 2130968586;

        public static final int light_black = 2130968587;

        public static final int text_gray = 2130968629;

        public static final int transparent = 2130968630;

        public static final int white = 2130968631;

        private color() {
        }
    }

    public static final class array {
        public static final int file_endings = 2130837504;

        private array() {
        }
    }

    public static final class anim {
        public static final int dialog_enter_v = 2130771969;

        public static final int dialog_exit_v = 2130771971;

        private anim() {
        }
    }
}
