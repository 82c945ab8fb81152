package com.youzan.androidsdk;

public final class R {

    public final static class attr {
        public static final int zanim_mask = 2130772715;
        public static final int yzappsdk_url = 2130772738;
        public static final int zanim_riv_corner_radius_top_left = 2130772704;
        public static final int zanim_riv_oval = 2130772711;
        public static final int zanim_riv_corner_radius_bottom_right = 2130772707;
        public static final int zanim_riv_border_width = 2130772708;
        public static final int zanim_riv_corner_radius = 2130772703;
        public static final int zanim_riv_tile_mode_y = 2130772714;
        public static final int zanim_riv_corner_radius_bottom_left = 2130772706;
        public static final int zanim_riv_corner_radius_top_right = 2130772705;
        public static final int zanim_riv_mutate_background = 2130772710;
        public static final int zanim_riv_tile_mode_x = 2130772713;
        public static final int zanim_riv_tile_mode = 2130772712;
        public static final int zanim_riv_border_color = 2130772709;

        public static final int zanim_sendButtonTheme = 2130772097;

        private attr() {
        }
    }

    public final static class color {
        public static final int zanim_view_action_red = 2131624151;
        public static final int zanim_tip_color = 2131624150;
        public static final int zanim_label_official_account = 2131624143;
        public static final int zanim_grey_background = 2131624140;
        public static final int zanim_label_miniapp = 2131624142;
        public static final int zanim_waiting_queue_title = 2131624152;
        public static final int zanim_input_toolbox_tip_color = 2131624141;
        public static final int zanim_dot_green = 2131624137;
        public static final int zanim_label_wsc_text = 2131624145;
        public static final int zanim_list_error_tip_color = 2131624147;
        public static final int zanim_label_wsc = 2131624144;
        public static final int zanim_red = 2131624149;
        public static final int zanim_dot_grey = 2131624138;
        public static final int zanim_primaryColor = 2131624148;
        public static final int zanim_dot_yellow = 2131624139;
        public static final int zanim_line = 2131624146;

        private color() {
        }
    }

    public final static class dimen {
        public static final int zanim_message_goods_text_size = 2131362138;
        public static final int zanim_message_text_size = 2131362141;
        public static final int zanim_message_avatar_size = 2131362137;
        public static final int zanim_image_view_size = 2131362134;
        public static final int zanim_message_progressbar_size = 2131362140;
        public static final int zanim_talk_release_threshold = 2131362142;
        public static final int zanim_input_toolbox_margin = 2131362136;
        public static final int zanim_message_image_gap = 2131362139;
        public static final int zanim_input_toolbox_icon_size = 2131362135;
        public static final int zanim_voice_duration_max = 2131362143;

        private dimen() {
        }
    }

    public final static class id {
        public static final int clamp = 2131689621;
        public static final int zanim_action_copy = 2131689515;

        public static final int repeat = 2131689623;
        public static final int mirror = 2131689622;

        private id() {
        }
    }

    public final static class string {
        public static final int zanim_pc_login_mobile_notification = 2131297116;
        public static final int zanim_alert_offline = 2131297053;
        public static final int zanim_rationale_write_ex_storage_for_pick_picture = 2131297123;
        public static final int zanim_move_up_to_cancel_send = 2131297104;
        public static final int zanim_recept = 2131297124;
        public static final int zanim_send_goods = 2131297138;
        public static final int zanim_reception_waiting_num = 2131297126;
        public static final int zanim_unknown_message_type = 2131297158;
        public static final int zanim_recepted_by_others = 2131297125;
        public static final int zanim_hold_to_talk = 2131297076;
        public static final int zanim_hosting_reply = 2131297077;
        public static final int zanim_rationale_read_ex_storage_for_pick_picture = 2131297121;
        public static final int zanim_quick_reply_reach_limit = 2131297119;
        public static final int zanim_weapp_source_from_spotlight_source_goods = 2131297161;
        public static final int zanim_send_to_customer_title = 2131297139;
        public static final int zanim_normal_reception = 2131297107;
        public static final int zanim_first_welcome_sentence = 2131297074;
        public static final int zanim_linear_layout_manager = 2131297091;
        public static final int zanim_searchbox_hint = 2131297133;
        public static final int zanim_waiting_reply = 2131297159;
        public static final int zanim_im_settings_show_wechat_auto_message = 2131297084;
        public static final int zanim_image_save_successfully = 2131297089;
        public static final int zanim_scan_to_view_goods = 2131297130;
        public static final int zanim_send_tocustomer_succ = 2131297141;
        public static final int zanim_cancel = 2131297058;
        public static final int zanim_session_expired = 2131297143;
        public static final int zanim_next_receiver = 2131297106;
        public static final int zanim_im_settings_title = 2131297086;
        public static final int zanim_im_settings_show_wechat_customer_operation = 2131297085;
        public static final int zanim_err_stop_reception = 2131297073;
        public static final int zanim_setting_menu_set_max_reception = 2131297149;
        public static final int zanim_copy_successfully = 2131297065;
        public static final int zanim_cannot_read_external_storage_check_settings = 2131297059;
        public static final int zanim_setting_reception_set_max = 2131297150;
        public static final int zanim_open_mic_failed = 2131297114;
        public static final int zanim_mark_all_read = 2131297092;
        public static final int zanim_set_offline_dialog_negative = 2131297145;
        public static final int zanim_ok = 2131297109;
        public static final int zanim_share_goods = 2131297151;
        public static final int zanim_scan_to_view_shop = 2131297131;
        public static final int zanim_online_status_hold = 2131297110;
        public static final int zanim_deny = 2131297070;
        public static final int zanim_mobile_notice_setting_title = 2131297103;
        public static final int zanim_quick_reply = 2131297118;
        public static final int zanim_search_quick_reply = 2131297132;
        public static final int zanim_miniprogram_link_trade = 2131297098;
        public static final int zanim_miniprogram_link_goods = 2131297097;
        public static final int zanim_pc_login_info = 2131297115;
        public static final int zanim_weapp_qr_page_url = 2131297160;
        public static final int zanim_take_photos = 2131297153;
        public static final int zanim_reception_waiting_num_normal = 2131297127;
        public static final int zanim_save_image = 2131297129;
        public static final int zanim_delete = 2131297068;
        public static final int zanim_source_other = 2131297152;
        public static final int zanim_delete_conversation = 2131297069;
        public static final int zanim_send_fail = 2131297137;
        public static final int zanim_busy_reception = 2131297057;
        public static final int zanim_im_settings_new_message = 2131297081;
        public static final int zanim_talk_is_too_short = 2131297154;
        public static final int yzappsdk_save_image_succeed = 2131297047;
        public static final int zanim_weapp_source_from_spotlight_source_trade = 2131297163;
        public static final int zanim_set_offline_dialog_title = 2131297147;
        public static final int zanim_miniprogram_alert_title = 2131297096;
        public static final int zanim_image_save_failed = 2131297088;
        public static final int zanim_accepting = 2131297050;
        public static final int zanim_send_tocustomer_inactive_err = 2131297140;
        public static final int zanim_miniprogram_source_goods = 2131297100;
        public static final int zanim_confirm = 2131297062;
        public static final int zanim_wechat_miniprogram = 2131297167;
        public static final int zanim_sending = 2131297142;
        public static final int zanim_off_work_reply = 2131297108;
        public static final int zanim_err_no_customer = 2131297072;
        public static final int zanim_im_net_err = 2131297079;
        public static final int zanim_kick_customer = 2131297090;
        public static final int zanim_choose_picture = 2131297060;
        public static final int zanim_setting_menu_batch_end_conversation = 2131297148;
        public static final int zanim_has_selected = 2131297075;
        public static final int zanim_transfer_customer_search_hint = 2131297157;
        public static final int zanim_online_status_online = 2131297111;
        public static final int zanim_create = 2131297067;
        public static final int yzappsdk_save_image_failed = 2131297046;
        public static final int zanim_batch_kick_customer_title = 2131297056;
        public static final int zanim_transfer_customer = 2131297156;
        public static final int zanim_release_to_cancel_send = 2131297128;
        public static final int zanim_auto_reply = 2131297055;
        public static final int zanim_select_all = 2131297134;
        public static final int zanim_message_expired = 2131297093;
        public static final int zanim_miniprogram_source_trade = 2131297102;
        public static final int zanim_allow = 2131297054;
        public static final int zanim_miniprogram_source_shop = 2131297101;
        public static final int zanim_weapp_source_from_spotlight_source_shop = 2131297162;
        public static final int zanim_miniprogram_alert_message = 2131297095;
        public static final int zanim_im_settings_new_message_tip = 2131297082;
        public static final int zanim_online_status_rest = 2131297112;
        public static final int zanim_your_device_do_not_have_camera = 2131297169;
        public static final int zanim_weapp_source_from_yz_weapp_source_goods = 2131297164;
        public static final int zanim_edit_quick_reply = 2131297071;
        public static final int zanim_copy = 2131297064;
        public static final int zanim_accept_waiting_in_queue = 2131297049;
        public static final int zanim_complete = 2131297061;
        public static final int zanim_album = 2131297051;
        public static final int app_name = 2131296338;
        public static final int zanim_weapp_source_from_yz_weapp_source_shop = 2131297165;
        public static final int zanim_tip = 2131297155;
        public static final int zanim_set_offline_dialog_message = 2131297144;
        public static final int zanim_rationale_camera_for_pick_picture = 2131297120;
        public static final int zanim_open_camera_app_failed = 2131297113;
        public static final int zanim_send = 2131297136;
        public static final int zanim_consultation_timeout = 2131297063;
        public static final int zanim_i_know = 2131297078;
        public static final int zanim_select_transfer_customer = 2131297135;
        public static final int zanim_message_num = 2131297094;
        public static final int zanim_price_format = 2131297117;
        public static final int zanim_weapp_source_from_yz_weapp_source_trade = 2131297166;
        public static final int zanim_im_settings_wechat_customer_tip = 2131297087;
        public static final int zanim_rationale_record_audio = 2131297122;
        public static final int zanim_im_settings_auto_reception_num = 2131297080;
        public static final int zanim_accept_max = 2131297048;
        public static final int zanim_im_settings_noitification = 2131297083;
        public static final int yzappsdk_save_image = 2131297045;
        public static final int zanim_alert_in_queue = 2131297052;
        public static final int zanim_costomer_wating_dlailog_message = 2131297066;
        public static final int zanim_miniprogram_order_info = 2131297099;
        public static final int zanim_network_error_please_check = 2131297105;
        public static final int zanim_set_offline_dialog_positive = 2131297146;
        public static final int zanim_welcome_reply = 2131297168;

        private string() {
        }
    }

    public final static class style {
        public static final int zanim_horizontalLine = 2131427788;

        private style() {
        }
    }

    public final static class styleable {
        public static final int ZanIM_ScaleView_android_gravity = 0;
        public static final int ZanIM_ScaleView_zanim_mask = 1;
        public static final int[] ZanIM_ScaleView = {
                0x010100af, R.attr.zanim_mask
        };

        public static final int ZanIM_RoundedImageView_android_scaleType = 0,
                ZanIM_RoundedImageView_zanim_riv_corner_radius = 1,
                ZanIM_RoundedImageView_zanim_riv_corner_radius_top_left = 2,
                ZanIM_RoundedImageView_zanim_riv_corner_radius_top_right = 3,
                ZanIM_RoundedImageView_zanim_riv_corner_radius_bottom_left = 4,
                ZanIM_RoundedImageView_zanim_riv_corner_radius_bottom_right = 5,
                ZanIM_RoundedImageView_zanim_riv_border_width = 6,
                ZanIM_RoundedImageView_zanim_riv_border_color = 7,
                ZanIM_RoundedImageView_zanim_riv_mutate_background = 8,
                ZanIM_RoundedImageView_zanim_riv_oval = 9,
                ZanIM_RoundedImageView_zanim_riv_tile_mode = 10,
                ZanIM_RoundedImageView_zanim_riv_tile_mode_x = 11,
                ZanIM_RoundedImageView_zanim_riv_tile_mode_y = 12;

        public static final int[] ZanIM_RoundedImageView = {
                android.R.attr.scaleType,
                R.attr.zanim_riv_corner_radius,
                R.attr.zanim_riv_corner_radius_top_left,
                R.attr.zanim_riv_corner_radius_top_right,
                R.attr.zanim_riv_corner_radius_bottom_left,
                R.attr.zanim_riv_corner_radius_bottom_right,
                R.attr.zanim_riv_border_width,
                R.attr.zanim_riv_border_color,
                R.attr.zanim_riv_mutate_background,
                R.attr.zanim_riv_oval,
                R.attr.zanim_riv_tile_mode,
                R.attr.zanim_riv_tile_mode_x,
                R.attr.zanim_riv_tile_mode_y
        };

        public static final int yzappsdk_attrs_yzappsdk_url = 0;
        public static final int[] yzappsdk_attrs = {
                R.attr.yzappsdk_url
        };

        private styleable() {
        }

    }

    public final static class xml {
        public static final int zanim_file_paths = 2131165186;

        private xml() {
        }
    }

    private R() {
    }
}
