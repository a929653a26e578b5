package com.peltavik.activity;

/**
  * Resource identifier constants for xml, styleable, style and string resources.
  */
public final class R {
	public static final class string {
		public static final int home_title = 2131558404;
		public static final int breakfast = 2131558402;
		public static final int morning = 2131558406;
		public static final int lunch = 2131558405;
		public static final int afternoon = 2131558400;
		public static final int snacks = 2131558673;
		public static final int dinner = 2131558403;

		public static final int pull_to_refresh_from_bottom_pull_label = 2131558407;
		public static final int pull_to_refresh_pull_label = 2131558410;
		public static final int pull_to_refresh_refreshing_label = 2131558411;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131558408;
		public static final int pull_to_refresh_from_bottom_release_label = 2131558409;
		public static final int pull_to_refresh_release_label = 2131558412;

		public static final int app_name = 2131558401;
		public static final int rc_ac_file_download_btn = 2131558413;
		public static final int rc_ac_file_download_open_file_btn = 2131558414;
		public static final int rc_ac_file_download_preview = 2131558415;
		public static final int rc_ac_file_download_progress_tv = 2131558416;
		public static final int rc_ac_file_download_request_permission = 2131558417;
		public static final int rc_ac_file_download_request_permission_cancel = 2131558418;
		public static final int rc_ac_file_download_request_permission_sure = 2131558419;
		public static final int rc_ac_file_manager_SD_card = 2131558420;
		public static final int rc_ac_file_manager_SD_card_one = 2131558421;
		public static final int rc_ac_file_manager_SD_card_two = 2131558422;
		public static final int rc_ac_file_manager_category_audio = 2131558423;
		public static final int rc_ac_file_manager_category_file = 2131558424;
		public static final int rc_ac_file_manager_category_picture = 2131558425;
		public static final int rc_ac_file_manager_category_title = 2131558426;
		public static final int rc_ac_file_manager_category_video = 2131558427;
		public static final int rc_ac_file_manager_dir_title = 2131558428;
		public static final int rc_ac_file_manager_mobile_memory = 2131558429;
		public static final int rc_ac_file_preview_begin_download = 2131558430;
		public static final int rc_ac_file_preview_can_not_open_file = 2131558431;
		public static final int rc_ac_file_preview_deleted = 2131558432;
		public static final int rc_ac_file_preview_download_cancel = 2131558433;
		public static final int rc_ac_file_preview_download_error = 2131558434;
		public static final int rc_ac_file_preview_downloaded = 2131558435;
		public static final int rc_ac_file_send_preview = 2131558436;
		public static final int rc_action_bar_back = 2131558437;
		public static final int rc_action_bar_ok = 2131558438;
		public static final int rc_ad_file_size = 2131558439;
		public static final int rc_ad_folder_files_number = 2131558440;
		public static final int rc_ad_folder_no_files = 2131558441;
		public static final int rc_ad_send_file_no_select_file = 2131558442;
		public static final int rc_ad_send_file_select_file = 2131558443;
		public static final int rc_afternoon_format = 2131558444;
		public static final int rc_android_permission_ACCESS_COARSE_LOCATION = 2131558445;
		public static final int rc_android_permission_ACCESS_FINE_LOCATION = 2131558446;
		public static final int rc_android_permission_CAMERA = 2131558447;
		public static final int rc_android_permission_READ_EXTERNAL_STORAGE = 2131558448;
		public static final int rc_android_permission_RECORD_AUDIO = 2131558449;
		public static final int rc_android_permission_WRITE_EXTERNAL_STORAGE = 2131558450;
		public static final int rc_audio_input = 2131558451;
		public static final int rc_audio_input_hover = 2131558452;
		public static final int rc_blacklist_prompt = 2131558453;
		public static final int rc_called_accept = 2131558454;
		public static final int rc_called_is_calling = 2131558455;
		public static final int rc_called_not_accept = 2131558456;
		public static final int rc_called_on_hook = 2131558457;
		public static final int rc_cancel = 2131558458;
		public static final int rc_choose_members = 2131558459;
		public static final int rc_confirm = 2131558460;
		public static final int rc_conversation_List_operation_failure = 2131558461;
		public static final int rc_conversation_list_app_public_service = 2131558462;
		public static final int rc_conversation_list_default_discussion_name = 2131558463;
		public static final int rc_conversation_list_dialog_cancel_top = 2131558464;
		public static final int rc_conversation_list_dialog_remove = 2131558465;
		public static final int rc_conversation_list_dialog_set_top = 2131558466;
		public static final int rc_conversation_list_empty_prompt = 2131558467;
		public static final int rc_conversation_list_my_chatroom = 2131558468;
		public static final int rc_conversation_list_my_customer_service = 2131558469;
		public static final int rc_conversation_list_my_discussion = 2131558470;
		public static final int rc_conversation_list_my_group = 2131558471;
		public static final int rc_conversation_list_my_private_conversation = 2131558472;
		public static final int rc_conversation_list_not_connected = 2131558473;
		public static final int rc_conversation_list_popup_cancel_top = 2131558474;
		public static final int rc_conversation_list_popup_set_top = 2131558475;
		public static final int rc_conversation_list_public_service = 2131558476;
		public static final int rc_conversation_list_system_conversation = 2131558477;
		public static final int rc_cs_average = 2131558478;
		public static final int rc_cs_cancel = 2131558479;
		public static final int rc_cs_evaluate = 2131558480;
		public static final int rc_cs_evaluate_human = 2131558481;
		public static final int rc_cs_evaluate_robot = 2131558482;
		public static final int rc_cs_evaluate_title = 2131558483;
		public static final int rc_cs_leave_message = 2131558484;
		public static final int rc_cs_message_submited = 2131558485;
		public static final int rc_cs_please_comment = 2131558486;
		public static final int rc_cs_please_leave_message = 2131558487;
		public static final int rc_cs_resolved_or_not = 2131558488;
		public static final int rc_cs_satisfactory = 2131558489;
		public static final int rc_cs_select_group = 2131558490;
		public static final int rc_cs_submit = 2131558491;
		public static final int rc_cs_submit_evaluate_content = 2131558492;
		public static final int rc_cs_submit_message = 2131558493;
		public static final int rc_cs_unsatisfactory = 2131558494;
		public static final int rc_cs_very_satisfactory = 2131558495;
		public static final int rc_cs_very_unsatisfactory = 2131558496;
		public static final int rc_day_format = 2131558497;
		public static final int rc_daybreak_format = 2131558498;
		public static final int rc_dialog_button_clear = 2131558499;
		public static final int rc_dialog_cancel = 2131558500;
		public static final int rc_dialog_item_message_copy = 2131558501;
		public static final int rc_dialog_item_message_delete = 2131558502;
		public static final int rc_dialog_item_message_recall = 2131558503;
		public static final int rc_dialog_ok = 2131558504;
		public static final int rc_discussion_nt_msg_for_add = 2131558505;
		public static final int rc_discussion_nt_msg_for_added = 2131558506;
		public static final int rc_discussion_nt_msg_for_exit = 2131558507;
		public static final int rc_discussion_nt_msg_for_is_open_invite_close = 2131558508;
		public static final int rc_discussion_nt_msg_for_is_open_invite_open = 2131558509;
		public static final int rc_discussion_nt_msg_for_removed = 2131558510;
		public static final int rc_discussion_nt_msg_for_rename = 2131558511;
		public static final int rc_discussion_nt_msg_for_who_removed = 2131558512;
		public static final int rc_discussion_nt_msg_for_you = 2131558513;
		public static final int rc_exit_calling = 2131558514;
		public static final int rc_ext_cancel = 2131558515;
		public static final int rc_ext_exit_confirm = 2131558516;
		public static final int rc_ext_exit_location_sharing = 2131558517;
		public static final int rc_ext_location_permission_failed = 2131558518;
		public static final int rc_ext_send = 2131558519;
		public static final int rc_ext_warning = 2131558520;
		public static final int rc_file_not_exist = 2131558521;
		public static final int rc_forbidden_in_chatroom = 2131558522;
		public static final int rc_fr_file_category_title_audio = 2131558523;
		public static final int rc_fr_file_category_title_other = 2131558524;
		public static final int rc_fr_file_category_title_ram = 2131558525;
		public static final int rc_fr_file_category_title_sd = 2131558526;
		public static final int rc_fr_file_category_title_text = 2131558527;
		public static final int rc_fr_file_category_title_video = 2131558528;
		public static final int rc_fr_file_list_most_selected_files = 2131558529;
		public static final int rc_fr_loading_file_message = 2131558530;
		public static final int rc_fr_no_file_message = 2131558531;
		public static final int rc_fr_storage_folder_list_no_files = 2131558532;
		public static final int rc_fr_storage_folder_list_search = 2131558533;
		public static final int rc_friday_format = 2131558534;
		public static final int rc_image_default_saved_path = 2131558535;
		public static final int rc_info_forbidden_to_talk = 2131558536;
		public static final int rc_info_not_in_chatroom = 2131558537;
		public static final int rc_info_not_in_discussion = 2131558538;
		public static final int rc_info_not_in_group = 2131558539;
		public static final int rc_init_failed = 2131558540;
		public static final int rc_input_send = 2131558541;
		public static final int rc_input_voice = 2131558542;
		public static final int rc_item_change_group_name = 2131558543;
		public static final int rc_item_create_group = 2131558544;
		public static final int rc_item_created_group = 2131558545;
		public static final int rc_item_dismiss_groups = 2131558546;
		public static final int rc_item_divided_string = 2131558547;
		public static final int rc_item_group_notification_summary = 2131558548;
		public static final int rc_item_invitation = 2131558549;
		public static final int rc_item_join_group = 2131558550;
		public static final int rc_item_quit_groups = 2131558551;
		public static final int rc_item_remove_group_after_str = 2131558552;
		public static final int rc_item_remove_group_before_str = 2131558553;
		public static final int rc_item_remove_group_member = 2131558554;
		public static final int rc_item_remove_self = 2131558555;
		public static final int rc_item_to_join_group = 2131558556;
		public static final int rc_item_you = 2131558557;
		public static final int rc_join_chatroom_failure = 2131558558;
		public static final int rc_kicked_from_chatroom = 2131558559;
		public static final int rc_location_fail = 2131558560;
		public static final int rc_location_fetching = 2131558561;
		public static final int rc_location_sharing_ended = 2131558562;
		public static final int rc_location_sharing_exceed_max = 2131558563;
		public static final int rc_media_message_default_save_path = 2131558564;
		public static final int rc_message_content_draft = 2131558565;
		public static final int rc_message_content_file = 2131558566;
		public static final int rc_message_content_image = 2131558567;
		public static final int rc_message_content_location = 2131558568;
		public static final int rc_message_content_mentioned = 2131558569;
		public static final int rc_message_content_rich_text = 2131558570;
		public static final int rc_message_content_voice = 2131558571;
		public static final int rc_message_unknown = 2131558572;
		public static final int rc_message_unread_count = 2131558573;
		public static final int rc_monday_format = 2131558574;
		public static final int rc_month_format = 2131558575;
		public static final int rc_morning_format = 2131558576;
		public static final int rc_name = 2131558577;
		public static final int rc_network_error = 2131558578;
		public static final int rc_network_exception = 2131558579;
		public static final int rc_network_is_busy = 2131558580;
		public static final int rc_new_messages = 2131558581;
		public static final int rc_night_format = 2131558582;
		public static final int rc_noon_format = 2131558583;
		public static final int rc_notice_connecting = 2131558584;
		public static final int rc_notice_create_discussion = 2131558585;
		public static final int rc_notice_create_discussion_fail = 2131558586;
		public static final int rc_notice_data_is_loading = 2131558587;
		public static final int rc_notice_disconnect = 2131558588;
		public static final int rc_notice_download_fail = 2131558589;
		public static final int rc_notice_enter_chatroom = 2131558590;
		public static final int rc_notice_input_conversation_error = 2131558591;
		public static final int rc_notice_load_data_fail = 2131558592;
		public static final int rc_notice_network_unavailable = 2131558593;
		public static final int rc_notice_select_one_picture_at_last = 2131558594;
		public static final int rc_notice_tick = 2131558595;
		public static final int rc_notification_new_msg = 2131558596;
		public static final int rc_notification_new_plural_msg = 2131558597;
		public static final int rc_notification_ticker_text = 2131558598;
		public static final int rc_other_is_sharing_location = 2131558599;
		public static final int rc_others_are_sharing_location = 2131558600;
		public static final int rc_permission_camera = 2131558601;
		public static final int rc_permission_grant_needed = 2131558602;
		public static final int rc_permission_microphone = 2131558603;
		public static final int rc_permission_microphone_and_camera = 2131558604;
		public static final int rc_picprev_origin = 2131558605;
		public static final int rc_picprev_origin_size = 2131558606;
		public static final int rc_picprev_select = 2131558607;
		public static final int rc_picsel_catalog_allpic = 2131558608;
		public static final int rc_picsel_catalog_number = 2131558609;
		public static final int rc_picsel_pictype = 2131558610;
		public static final int rc_picsel_selected_max = 2131558611;
		public static final int rc_picsel_take_picture = 2131558612;
		public static final int rc_picsel_toolbar = 2131558613;
		public static final int rc_picsel_toolbar_preview = 2131558614;
		public static final int rc_picsel_toolbar_preview_num = 2131558615;
		public static final int rc_picsel_toolbar_send = 2131558616;
		public static final int rc_picsel_toolbar_send_num = 2131558617;
		public static final int rc_plugin_image = 2131558618;
		public static final int rc_plugin_location = 2131558619;
		public static final int rc_plugin_location_message = 2131558620;
		public static final int rc_plugin_location_sharing = 2131558621;
		public static final int rc_plugins_camera = 2131558622;
		public static final int rc_plugins_files = 2131558623;
		public static final int rc_plugins_location = 2131558624;
		public static final int rc_plugins_voip = 2131558625;
		public static final int rc_pub_service_info_account = 2131558626;
		public static final int rc_pub_service_info_description = 2131558627;
		public static final int rc_pub_service_info_enter = 2131558628;
		public static final int rc_pub_service_info_follow = 2131558629;
		public static final int rc_pub_service_info_unfollow = 2131558630;
		public static final int rc_quit_custom_service = 2131558631;
		public static final int rc_read_all = 2131558632;
		public static final int rc_read_receipt_status = 2131558633;
		public static final int rc_real_time_exit_notification = 2131558634;
		public static final int rc_real_time_join_notification = 2131558635;
		public static final int rc_real_time_location_sharing = 2131558636;
		public static final int rc_real_time_location_summary = 2131558637;
		public static final int rc_recall_failed = 2131558638;
		public static final int rc_recalled_a_message = 2131558639;
		public static final int rc_rejected_by_blacklist_prompt = 2131558640;
		public static final int rc_saturday_format = 2131558641;
		public static final int rc_save_picture = 2131558642;
		public static final int rc_save_picture_at = 2131558643;
		public static final int rc_search = 2131558644;
		public static final int rc_send_format = 2131558645;
		public static final int rc_setting_clear_msg_fail = 2131558646;
		public static final int rc_setting_clear_msg_name = 2131558647;
		public static final int rc_setting_clear_msg_prompt = 2131558648;
		public static final int rc_setting_clear_msg_success = 2131558649;
		public static final int rc_setting_conversation_notify = 2131558650;
		public static final int rc_setting_conversation_notify_fail = 2131558651;
		public static final int rc_setting_get_conversation_notify_fail = 2131558652;
		public static final int rc_setting_name = 2131558653;
		public static final int rc_setting_set_top = 2131558654;
		public static final int rc_setting_set_top_fail = 2131558655;
		public static final int rc_src_file_not_found = 2131558656;
		public static final int rc_sunsay_format = 2131558657;
		public static final int rc_thuresday_format = 2131558658;
		public static final int rc_tuesday_format = 2131558659;
		public static final int rc_user_recalled_message = 2131558660;
		public static final int rc_voice_cancel = 2131558661;
		public static final int rc_voice_failure = 2131558662;
		public static final int rc_voice_rec = 2131558663;
		public static final int rc_voice_short = 2131558664;
		public static final int rc_voip_cpu_error = 2131558665;
		public static final int rc_waiting = 2131558666;
		public static final int rc_wednesday_format = 2131558667;
		public static final int rc_year_format = 2131558668;
		public static final int rc_yes = 2131558669;
		public static final int rc_yesterday_format = 2131558670;
		public static final int rc_you_are_sharing_location = 2131558671;
		public static final int rc_you_recalled_a_message = 2131558672;
		public static final int ssdk_alipay = 2131558674;
		public static final int ssdk_alipay_client_inavailable = 2131558675;
		public static final int ssdk_alipaymoments = 2131558676;
		public static final int ssdk_bluetooth = 2131558677;
		public static final int ssdk_dingding = 2131558678;
		public static final int ssdk_dont_keep_activitys_client = 2131558679;
		public static final int ssdk_douban = 2131558680;
		public static final int ssdk_dropbox = 2131558681;
		public static final int ssdk_email = 2131558682;
		public static final int ssdk_evernote = 2131558683;
		public static final int ssdk_facebook = 2131558684;
        public static final int ssdk_facebookmessenger = 0x7f0d011d;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f0d011e;
        public static final int ssdk_flickr = 0x7f0d011f;
        public static final int ssdk_foursquare = 0x7f0d0120;
        public static final int ssdk_gender_female = 0x7f0d0121;
        public static final int ssdk_gender_male = 0x7f0d0122;
        public static final int ssdk_google_plus_client_inavailable = 0x7f0d0123;
        public static final int ssdk_googleplus = 0x7f0d0124;
        public static final int ssdk_instagram = 0x7f0d0125;
        public static final int ssdk_instagram_client_inavailable = 0x7f0d0126;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f0d0127;
        public static final int ssdk_instapager_login_html = 0x7f0d0128;
        public static final int ssdk_instapaper = 0x7f0d0129;
        public static final int ssdk_instapaper_email = 0x7f0d012a;
        public static final int ssdk_instapaper_login = 0x7f0d012b;
        public static final int ssdk_instapaper_logining = 0x7f0d012c;
        public static final int ssdk_instapaper_pwd = 0x7f0d012d;
        public static final int ssdk_kaixin = 0x7f0d012e;
        public static final int ssdk_kakaostory = 0x7f0d012f;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f0d0130;
        public static final int ssdk_kakaotalk = 0x7f0d0131;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f0d0132;
        public static final int ssdk_laiwang = 0x7f0d0133;
        public static final int ssdk_laiwang_client_inavailable = 0x7f0d0134;
        public static final int ssdk_laiwangmoments = 0x7f0d0135;
        public static final int ssdk_line = 0x7f0d0136;
        public static final int ssdk_line_client_inavailable = 0x7f0d0137;
        public static final int ssdk_linkedin = 0x7f0d0138;
        public static final int ssdk_meipai = 0x7f0d0139;
        public static final int ssdk_mingdao = 0x7f0d013a;
        public static final int ssdk_mingdao_share_content = 0x7f0d013b;
        public static final int ssdk_neteasemicroblog = 0x7f0d013c;
        public static final int ssdk_oks_cancel = 0x7f0d013d;
        public static final int ssdk_oks_confirm = 0x7f0d013e;
        public static final int ssdk_oks_contacts = 0x7f0d013f;
        public static final int ssdk_oks_multi_share = 0x7f0d0140;
        public static final int ssdk_oks_pull_to_refresh = 0x7f0d0141;
        public static final int ssdk_oks_refreshing = 0x7f0d0142;
        public static final int ssdk_oks_release_to_refresh = 0x7f0d0143;
        public static final int ssdk_oks_share = 0x7f0d0144;
        public static final int ssdk_oks_share_canceled = 0x7f0d0145;
        public static final int ssdk_oks_share_completed = 0x7f0d0146;
        public static final int ssdk_oks_share_failed = 0x7f0d0147;
        public static final int ssdk_oks_sharing = 0x7f0d0148;
        public static final int ssdk_pinterest = 0x7f0d0149;
        public static final int ssdk_pinterest_client_inavailable = 0x7f0d014a;
        public static final int ssdk_plurk = 0x7f0d014b;
        public static final int ssdk_pocket = 0x7f0d014c;
        public static final int ssdk_qq = 0x7f0d014d;
        public static final int ssdk_qq_client_inavailable = 0x7f0d014e;
        public static final int ssdk_qzone = 0x7f0d014f;
        public static final int ssdk_renren = 0x7f0d0150;
        public static final int ssdk_share_to_facebook = 0x7f0d0151;
        public static final int ssdk_share_to_googleplus = 0x7f0d0152;
        public static final int ssdk_share_to_mingdao = 0x7f0d0153;
        public static final int ssdk_share_to_qq = 0x7f0d0154;
        public static final int ssdk_share_to_qzone = 0x7f0d0155;
        public static final int ssdk_share_to_qzone_default = 0x7f0d0156;
        public static final int ssdk_share_to_youtube = 0x7f0d0157;
        public static final int ssdk_shortmessage = 0x7f0d0158;
        public static final int ssdk_sina_web_close = 0x7f0d0159;
        public static final int ssdk_sina_web_login_title = 0x7f0d015a;
        public static final int ssdk_sina_web_net_error = 0x7f0d015b;
        public static final int ssdk_sina_web_refresh = 0x7f0d015c;
        public static final int ssdk_sina_web_title = 0x7f0d015d;
        public static final int ssdk_sinaweibo = 0x7f0d015e;
        public static final int ssdk_sms_btn_next = 0x7f0d015f;
        public static final int ssdk_sms_btn_sende_voice = 0x7f0d0160;
        public static final int ssdk_sms_btn_submit = 0x7f0d0161;
        public static final int ssdk_sms_china = 0x7f0d0162;
        public static final int ssdk_sms_choose_country = 0x7f0d0163;
        public static final int ssdk_sms_code = 0x7f0d0164;
        public static final int ssdk_sms_country_search = 0x7f0d0165;
        public static final int ssdk_sms_dialog_btn_back = 0x7f0d0166;
        public static final int ssdk_sms_dialog_btn_cancel = 0x7f0d0167;
        public static final int ssdk_sms_dialog_btn_login = 0x7f0d0168;
        public static final int ssdk_sms_dialog_btn_ok = 0x7f0d0169;
        public static final int ssdk_sms_dialog_btn_sure = 0x7f0d016a;
        public static final int ssdk_sms_dialog_btn_wait = 0x7f0d016b;
        public static final int ssdk_sms_dialog_close_identify_page = 0x7f0d016c;
        public static final int ssdk_sms_dialog_confirm_des = 0x7f0d016d;
        public static final int ssdk_sms_dialog_confirm_title = 0x7f0d016e;
        public static final int ssdk_sms_dialog_error_code = 0x7f0d016f;
        public static final int ssdk_sms_dialog_error_des = 0x7f0d0170;
        public static final int ssdk_sms_dialog_error_desc_100 = 0x7f0d0171;
        public static final int ssdk_sms_dialog_error_desc_101 = 0x7f0d0172;
        public static final int ssdk_sms_dialog_error_desc_102 = 0x7f0d0173;
        public static final int ssdk_sms_dialog_error_desc_103 = 0x7f0d0174;
        public static final int ssdk_sms_dialog_error_desc_104 = 0x7f0d0175;
        public static final int ssdk_sms_dialog_error_desc_105 = 0x7f0d0176;
        public static final int ssdk_sms_dialog_error_desc_106 = 0x7f0d0177;
        public static final int ssdk_sms_dialog_error_desc_107 = 0x7f0d0178;
        public static final int ssdk_sms_dialog_error_desc_108 = 0x7f0d0179;
        public static final int ssdk_sms_dialog_error_desc_109 = 0x7f0d017a;
        public static final int ssdk_sms_dialog_error_title = 0x7f0d017b;
        public static final int ssdk_sms_dialog_login_success = 0x7f0d017c;
        public static final int ssdk_sms_dialog_net_error = 0x7f0d017d;
        public static final int ssdk_sms_dialog_send_success = 0x7f0d017e;
        public static final int ssdk_sms_dialog_smart_dec = 0x7f0d017f;
        public static final int ssdk_sms_dialog_smart_title = 0x7f0d0180;
        public static final int ssdk_sms_dialog_system_error = 0x7f0d0181;
        public static final int ssdk_sms_dialog_voice_text = 0x7f0d0182;
        public static final int ssdk_sms_input_code_hint = 0x7f0d0183;
        public static final int ssdk_sms_input_phone_hint = 0x7f0d0184;
        public static final int ssdk_sms_input_voice_code = 0x7f0d0185;
        public static final int ssdk_sms_login = 0x7f0d0186;
        public static final int ssdk_sms_phone = 0x7f0d0187;
        public static final int ssdk_sms_send_again = 0x7f0d0188;
        public static final int ssdk_sms_top_identify_text = 0x7f0d0189;
        public static final int ssdk_sms_top_text = 0x7f0d018a;
        public static final int ssdk_sms_zone = 0x7f0d018b;
        public static final int ssdk_sohumicroblog = 0x7f0d018c;
        public static final int ssdk_sohusuishenkan = 0x7f0d018d;
        public static final int ssdk_symbol_ellipsis = 0x7f0d018e;
        public static final int ssdk_telegram = 0x7f0d018f;
        public static final int ssdk_telegram_client_inavailable = 0x7f0d0190;
        public static final int ssdk_tencentweibo = 0x7f0d0191;
        public static final int ssdk_tumblr = 0x7f0d0192;
        public static final int ssdk_twitter = 0x7f0d0193;
        public static final int ssdk_use_login_button = 0x7f0d0194;
        public static final int ssdk_vkontakte = 0x7f0d0195;
        public static final int ssdk_website = 0x7f0d0196;
        public static final int ssdk_wechat = 0x7f0d0197;
        public static final int ssdk_wechat_client_inavailable = 0x7f0d0198;
        public static final int ssdk_wechatfavorite = 0x7f0d0199;
        public static final int ssdk_wechatmoments = 0x7f0d019a;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f0d019b;
        public static final int ssdk_weibo_upload_content = 0x7f0d019c;
        public static final int ssdk_whatsapp = 0x7f0d019d;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f0d019e;
        public static final int ssdk_yixin = 0x7f0d019f;
        public static final int ssdk_yixin_client_inavailable = 0x7f0d01a0;
        public static final int ssdk_yixinmoments = 0x7f0d01a1;
        public static final int ssdk_youdao = 0x7f0d01a2;
        public static final int ssdk_youtube = 0x7f0d01a3;
        public static final int viewpager_indicator = 0x7f0d01a4;
	}
	public static final class styleable {
		public static final int ArcProgress_arcCapRound = 0;
		public static final int ArcProgress_arcbgColor = 1;
		public static final int ArcProgress_bgShow = 2;
		public static final int ArcProgress_borderWidth = 3;
		public static final int ArcProgress_degree = 4;
		public static final int ArcProgress_progressColor = 5;
		public static final int ArcProgress_progressStyle = 6;
		public static final int ArcProgress_radius = 7;
		public static final int ArcProgress_tickDensity = 8;
		public static final int ArcProgress_tickWidth = 9;
		public static final int ArcProgress_unprogresColor = 10;
		public static final int[] ArcProgress = {
			 2130968582,
			 2130968583,
			 2130968584,
			 2130968585,
			 2130968586,
			 2130968592,
			 2130968593,
			 2130968613,
			 2130968617,
			 2130968618,
			 2130968619 };

		public static final int AsyncImageView_RCCornerRadius = 0;
		public static final int AsyncImageView_RCDefDrawable = 1;
		public static final int AsyncImageView_RCMask = 2;
		public static final int AsyncImageView_RCMinShortSideSize = 3;
		public static final int AsyncImageView_RCShape = 4;
		public static final int[] AsyncImageView = {
			 2130968576, 2130968577, 2130968578, 2130968579, 2130968580 };

		public static final int LoadingView_delay = 0;
		public static final int LoadingView_loadingText = 1;
		public static final int LoadingView_loadingTextAppearance = 2;
		public static final int[] LoadingView = {
			 2130968587, 2130968590, 2130968591 };

		public static final int[] MovieRecorderView = { 2130968588, 2130968589, 2130968614, 2130968620 };
		public static final int MovieRecorderView_height = 0;
		public static final int MovieRecorderView_is_open_camera = 1;
		public static final int MovieRecorderView_record_max_time = 2;
		public static final int MovieRecorderView_width = 3;

		public static final int[] PullToRefresh = { 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612 };
		public static final int PullToRefresh_ptrAdapterViewBackground = 0;
		public static final int PullToRefresh_ptrAnimationStyle = 1;
		public static final int PullToRefresh_ptrDrawable = 2;
		public static final int PullToRefresh_ptrDrawableBottom = 3;
		public static final int PullToRefresh_ptrDrawableEnd = 4;
		public static final int PullToRefresh_ptrDrawableStart = 5;
		public static final int PullToRefresh_ptrDrawableTop = 6;
		public static final int PullToRefresh_ptrHeaderBackground = 7;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
		public static final int PullToRefresh_ptrHeaderTextColor = 10;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
		public static final int PullToRefresh_ptrMode = 12;
		public static final int PullToRefresh_ptrOverScroll = 13;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
		public static final int PullToRefresh_ptrShowIndicator = 17;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
		public static final int[] RoundAngleImageView = {
			 2130968615,
			 2130968616 };
		public static final int RoundAngleImageView_roundHeight = 0;
		public static final int RoundAngleImageView_roundWidth = 1;

		public static final int[] RongExtension = {
			2130968581
		};
		public static final int RongExtension_RCStyle = 0;
	}
	public static final class xml {
		public static final int provider_paths = 2131755008;
		public static final int rc_file_path = 2131755009;

	}
	public static final class style {
		public static final int AnimationPreview = 2131623936;
		public static final int AppBaseTheme = 2131623937;
		public static final int AppTheme = 2131623938;
		public static final int CustomDialog = 2131623939;
		public static final int CustomProgressDialog = 2131623940;
		public static final int RCTheme = 2131623941;
		public static final int RCTheme_Notification = 2131623946;
		public static final int RCTheme_TextView = 2131623947;
		public static final int RCTheme_TextView_Large = 2131623948;
		public static final int RCTheme_TextView_Large_Inverse = 2131623949;
		public static final int RCTheme_TextView_Medium = 2131623950;
		public static final int RCTheme_TextView_New = 2131623951;
		public static final int RCTheme_TextView_Small = 2131623952;
		public static final int RCTheme_Message_RichContent_TextView = 2131623942;
		public static final int RCTheme_Message_TextView = 2131623943;
		public static final int RCTheme_Message_Username_TextView = 2131623944;
		public static final int RCTheme_MessageTime = 2131623945;
		public static final int RcDialog = 2131623953;
		public static final int Widget_SeekBar_Normal = 2131623954;
		public static final int custom_dialog = 2131623955;
		public static final int dialog = 2131623956;
		public static final int dialog1 = 2131623957;
		public static final int horizontal_light_thin_divider = 2131623958;
		public static final int like_toast_dialog_style = 2131623959;
		public static final int mProgress_horizontal = 2131623960;
		public static final int progress_dialog = 2131623961;
		public static final int rc_ac_file_manager_image_style = 2131623962;
		public static final int rc_ac_file_manager_line = 2131623963;
		public static final int rc_ac_file_manager_style = 2131623964;
		public static final int rc_ac_file_manager_title = 2131623965;
		public static final int rc_cs_rating_bar = 2131623966;
		public static final int rc_pb_file_download_progress = 2131623967;
		public static final int roomRatingBar = 2131623968;
		public static final int vertical_light_thin_divider = 2131623969;
	}
    public static final class mipmap {
        public static final int content = 0x7f0c0000;
        public static final int delete = 0x7f0c0001;
        public static final int img = 0x7f0c0002;
        public static final int photo = 0x7f0c0003;
        public static final int postion = 0x7f0c0004;
        public static final int preview = 0x7f0c0005;
        public static final int save = 0x7f0c0006;
        public static final int titile = 0x7f0c0007;
	}
    public static final class layout {
        public static final int activity_active = 0x7f0b0000;
        public static final int activity_add_growing_albums = 0x7f0b0001;
        public static final int activity_add_video = 0x7f0b0002;
        public static final int activity_attendance_retroactive = 0x7f0b0003;
        public static final int activity_attendance_retroactive_detail = 0x7f0b0004;
        public static final int activity_class_schedule = 0x7f0b0005;
        public static final int activity_classes_schedule = 0x7f0b0006;
        public static final int activity_classes_schedule_garten_list = 0x7f0b0007;
        public static final int activity_contact_book = 0x7f0b0008;
        public static final int activity_contact_book_classes = 0x7f0b0009;
        public static final int activity_contact_book_garten_list = 0x7f0b000a;
        public static final int activity_contact_book_history = 0x7f0b000b;
        public static final int activity_contact_book_my_child = 0x7f0b000c;
        public static final int activity_contact_book_student_history = 0x7f0b000d;
        public static final int activity_contact_book_students = 0x7f0b000e;
        public static final int activity_contact_book_teacher_students = 0x7f0b000f;
        public static final int activity_custom_eidt = 0x7f0b0010;
        public static final int activity_ecit_video = 0x7f0b0011;
        public static final int activity_edit_class_schedule = 0x7f0b0012;
        public static final int activity_edit_contact_book = 0x7f0b0013;
        public static final int activity_edit_family_activities = 0x7f0b0014;
        public static final int activity_family_activities = 0x7f0b0015;
        public static final int activity_growing_albums = 0x7f0b0016;
        public static final int activity_growing_albums_webview = 0x7f0b0017;
        public static final int activity_guide = 0x7f0b0018;
        public static final int activity_history_class_schedule = 0x7f0b0019;
        public static final int activity_history_details_class_schedule = 0x7f0b001a;
        public static final int activity_home_cricle_detail = 0x7f0b001b;
        public static final int activity_home_cricle_photograph = 0x7f0b001c;
        public static final int activity_main = 0x7f0b001d;
        public static final int activity_mediarecorder = 0x7f0b001e;
        public static final int activity_more = 0x7f0b001f;
        public static final int activity_my_growing_albums = 0x7f0b0020;
        public static final int activity_picture_preview = 0x7f0b0021;
        public static final int activity_points_mall = 0x7f0b0022;
        public static final int activity_post_photo = 0x7f0b0023;
        public static final int activity_recorder_progress = 0x7f0b0024;
        public static final int activity_set_teacher_working_time = 0x7f0b0025;
        public static final int activity_teacher_attendance_detail = 0x7f0b0026;
        public static final int activity_teacher_attendance_garten_list = 0x7f0b0027;
        public static final int activity_teacher_self_attendance = 0x7f0b0028;
        public static final int activity_teacher_self_attendance_detail = 0x7f0b0029;
        public static final int activity_teacher_working_time = 0x7f0b002a;
        public static final int activity_teacher_working_time_detail = 0x7f0b002b;
        public static final int activity_teachers_attendance = 0x7f0b002c;
        public static final int activity_tg_text_img = 0x7f0b002d;
        public static final int activity_title = 0x7f0b002e;
        public static final int activity_title2 = 0x7f0b002f;
        public static final int activity_week_recipe_garten_list = 0x7f0b0030;
        public static final int attendance_retroactive_listview_item = 0x7f0b0031;
        public static final int attendance_students_fragment = 0x7f0b0032;
        public static final int change_password_activity = 0x7f0b0033;
        public static final int choose_menu_dialog = 0x7f0b0034;
        public static final int choose_menu_listview_item = 0x7f0b0035;
        public static final int choose_month_dialog = 0x7f0b0036;
        public static final int choose_school_dialog = 0x7f0b0037;
        public static final int choose_school_listview_item = 0x7f0b0038;
        public static final int choose_teacher_activity = 0x7f0b0039;
        public static final int choose_teachers_adapter_item = 0x7f0b003a;
        public static final int chose_class_popup_listview_item = 0x7f0b003b;
        public static final int chose_logbook_type_dialog = 0x7f0b003c;
        public static final int chose_notivication_popup_dialog = 0x7f0b003d;
        public static final int class_attendance_activity = 0x7f0b003e;
        public static final int class_attendance_listview_item = 0x7f0b003f;
        public static final int class_notice_activity = 0x7f0b0040;
        public static final int class_notice_listview_item = 0x7f0b0041;
        public static final int commit_logbook_mark_popup_dialog = 0x7f0b0042;
        public static final int common_datetime = 0x7f0b0043;
        public static final int contacts_activity = 0x7f0b0044;
        public static final int contacts_activity1 = 0x7f0b0045;
        public static final int contacts_fragment = 0x7f0b0046;
        public static final int contacts_fragment_list_headview = 0x7f0b0047;
        public static final int contacts_listview_item = 0x7f0b0048;
        public static final int contacts_listview_two_item = 0x7f0b0049;
        public static final int contacts_parents_fragment = 0x7f0b004a;
        public static final int creat_group_activity = 0x7f0b004b;
        public static final int customprogressdialog = 0x7f0b004c;
        public static final int datepicker_layout = 0x7f0b004d;
        public static final int dialog = 0x7f0b004e;
        public static final int dialog_date_choose = 0x7f0b004f;
        public static final int dialog_editor = 0x7f0b0050;
        public static final int dialog_listview = 0x7f0b0051;
        public static final int dialog_preiview_html = 0x7f0b0052;
        public static final int edit_popup_dialog = 0x7f0b0053;
        public static final int edit_week_recipe_activity = 0x7f0b0054;
        public static final int edit_week_recipe_item = 0x7f0b0055;
        public static final int expenditure_activity = 0x7f0b0056;
        public static final int expenditure_activity_listview_item = 0x7f0b0057;
        public static final int feed_back_activity = 0x7f0b0058;
        public static final int financial_statements_activity = 0x7f0b0059;
        public static final int financial_statements_activity_listview_item = 0x7f0b005a;
        public static final int find_password_activity = 0x7f0b005b;
        public static final int fragment_attendance = 0x7f0b005c;
        public static final int fragment_attendance_retroactive = 0x7f0b005d;
        public static final int fragment_class_schedule = 0x7f0b005e;
        public static final int garten_notice_activity = 0x7f0b005f;
        public static final int garten_notice_listview_item = 0x7f0b0060;
        public static final int garten_notice_tetail_activity = 0x7f0b0061;
        public static final int glance_list_response_listview_item = 0x7f0b0062;
        public static final int global_dialog_tpl = 0x7f0b0063;
        public static final int grid_item = 0x7f0b0064;
        public static final int gridview_add_homecricle_photo_item = 0x7f0b0065;
        public static final int gridview_attendance_item = 0x7f0b0066;
        public static final int gridview_class_schedule_item = 0x7f0b0067;
        public static final int gridview_contact_book_students_item = 0x7f0b0068;
        public static final int gridview_edit_class_schedule_item = 0x7f0b0069;
        public static final int gridview_edit_family_activities_item = 0x7f0b006a;
        public static final int gridview_family_activities_item = 0x7f0b006b;
        public static final int gridview_growing_albums_item = 0x7f0b006c;
        public static final int gridview_history_class_schedule_item = 0x7f0b006d;
        public static final int gridview_item = 0x7f0b006e;
        public static final int gridview_pop_date_item = 0x7f0b006f;
        public static final int gridview_teacher_attendance_detail_listview_item = 0x7f0b0070;
        public static final int gridview_teacher_self_attendance_detail_listview_item = 0x7f0b0071;
        public static final int gridview_teacher_self_attendance_item = 0x7f0b0072;
        public static final int gridview_teachers_attendance_item = 0x7f0b0073;
        public static final int group_activity = 0x7f0b0074;
        public static final int group_listview_item = 0x7f0b0075;
        public static final int group_people_listview_item = 0x7f0b0076;
        public static final int guide_four = 0x7f0b0077;
        public static final int guide_one = 0x7f0b0078;
        public static final int guide_three = 0x7f0b0079;
        public static final int guide_two = 0x7f0b007a;
        public static final int header = 0x7f0b007b;
        public static final int home_cricle_activity = 0x7f0b007c;
        public static final int home_cricle_detail_activity_title = 0x7f0b007d;
        public static final int home_cricle_image_item_gridview = 0x7f0b007e;
        public static final int home_cricle_statistics_activity = 0x7f0b007f;
        public static final int home_cricle_statistics_data_listview_item = 0x7f0b0080;
        public static final int home_fragment = 0x7f0b0081;
        public static final int home_fragment_review_listview_item = 0x7f0b0082;
        public static final int home_fragment_title = 0x7f0b0083;
        public static final int home_listview_audio = 0x7f0b0084;
        public static final int home_listview_image_eight = 0x7f0b0085;
        public static final int home_listview_image_five = 0x7f0b0086;
        public static final int home_listview_image_four = 0x7f0b0087;
        public static final int home_listview_image_item = 0x7f0b0088;
        public static final int home_listview_image_nine = 0x7f0b0089;
        public static final int home_listview_image_one = 0x7f0b008a;
        public static final int home_listview_image_seven = 0x7f0b008b;
        public static final int home_listview_image_six = 0x7f0b008c;
        public static final int home_listview_image_three = 0x7f0b008d;
        public static final int home_listview_image_two = 0x7f0b008e;
        public static final int home_listview_item = 0x7f0b008f;
        public static final int home_listview_video = 0x7f0b0090;
        public static final int home_talk_about_dynamic_item = 0x7f0b0091;
        public static final int home_talk_about_reply_activity = 0x7f0b0092;
        public static final int horizontal_list_item = 0x7f0b0093;
        public static final int illustrated_activity_gridview_item = 0x7f0b0094;
        public static final int illustrated_activity_listview_item = 0x7f0b0095;
        public static final int illustrated_activity_sound_listview_item = 0x7f0b0096;
        public static final int illustratedf_activity = 0x7f0b0097;
        public static final int illustratedf_sound_activity = 0x7f0b0098;
        public static final int illustratedf_video_activity = 0x7f0b0099;
        public static final int image_customprogressdialog = 0x7f0b009a;
        public static final int image_detail_fragment = 0x7f0b009b;
        public static final int image_detail_pager = 0x7f0b009c;
        public static final int image_to_big_activity = 0x7f0b009d;
        public static final int include_player = 0x7f0b009e;
        public static final int item_birth_year = 0x7f0b009f;
        public static final int layout_dialog = 0x7f0b00a0;
        public static final int layout_login_choose_photo = 0x7f0b00a1;
        public static final int layout_payment_regula = 0x7f0b00a2;
        public static final int leave_activity = 0x7f0b00a3;
        public static final int leave_audit_activity = 0x7f0b00a4;
        public static final int leave_class_statistics_activity = 0x7f0b00a5;
        public static final int leave_class_statistics_listview_item = 0x7f0b00a6;
        public static final int leave_management_activity = 0x7f0b00a7;
        public static final int leave_management_listview_item = 0x7f0b00a8;
        public static final int leave_state_activity = 0x7f0b00a9;
        public static final int leave_statistics_activity = 0x7f0b00aa;
        public static final int list_dir = 0x7f0b00ab;
        public static final int list_dir_item = 0x7f0b00ac;
        public static final int list_organization_activity = 0x7f0b00ad;
        public static final int list_organization_listview_item = 0x7f0b00ae;
        public static final int listview_activity_active_data_item = 0x7f0b00af;
        public static final int listview_activity_attendance_retroactive_has_sign_item = 0x7f0b00b0;
        public static final int listview_activity_attendance_retroactive_item = 0x7f0b00b1;
        public static final int listview_activity_attendance_retroactive_leave_item = 0x7f0b00b2;
        public static final int listview_activity_classes_schdule_garten_list = 0x7f0b00b3;
        public static final int listview_activity_contact_book_garten_list = 0x7f0b00b4;
        public static final int listview_activity_teacher_attendance_garten_list = 0x7f0b00b5;
        public static final int listview_activity_week_recipt_garten_list = 0x7f0b00b6;
        public static final int listview_bottom_contact_book = 0x7f0b00b7;
        public static final int listview_bottom_contact_book_history = 0x7f0b00b8;
        public static final int listview_bottom_contact_book_my_child = 0x7f0b00b9;
        public static final int listview_bottom_edit_contact_book = 0x7f0b00ba;
        public static final int listview_chasses_schedule_activity_item = 0x7f0b00bb;
        public static final int listview_contact_book_activity_item = 0x7f0b00bc;
        public static final int listview_contact_book_history_item = 0x7f0b00bd;
        public static final int listview_contact_book_item = 0x7f0b00be;
        public static final int listview_contact_book_my_child_item = 0x7f0b00bf;
        public static final int listview_contact_book_student_history_item = 0x7f0b00c0;
        public static final int listview_edit_contact_book_item = 0x7f0b00c1;
        public static final int listview_growing_albums_item = 0x7f0b00c2;
        public static final int listview_my_growing_albums_item = 0x7f0b00c3;
        public static final int listview_popwindow_choose_class_item = 0x7f0b00c4;
        public static final int listview_popwindow_teacher_today_attendance_teatail_item = 0x7f0b00c5;
        public static final int listview_set_teacher_work_time_item = 0x7f0b00c6;
        public static final int listview_teacher_attendance_detail = 0x7f0b00c7;
        public static final int listview_teacher_self_attendance_detail = 0x7f0b00c8;
        public static final int listview_teacher_work_time_item = 0x7f0b00c9;
        public static final int load_view = 0x7f0b00ca;
        public static final int local_video_activity = 0x7f0b00cb;
        public static final int logbook_activity = 0x7f0b00cc;
        public static final int logbook_detail_activity = 0x7f0b00cd;
        public static final int logbook_mark_listview_item = 0x7f0b00ce;
        public static final int logbook_summary_activity = 0x7f0b00cf;
        public static final int logbook_summary_listview_item = 0x7f0b00d0;
        public static final int login_activity = 0x7f0b00d1;
        public static final int look_over_attendance_activity = 0x7f0b00d2;
        public static final int look_park_activity = 0x7f0b00d3;
        public static final int look_park_students_activity = 0x7f0b00d4;
        public static final int look_park_students_detail_activity = 0x7f0b00d5;
        public static final int me_fragment = 0x7f0b00d6;
        public static final int message_data_activity = 0x7f0b00d7;
        public static final int message_data_detail_activity = 0x7f0b00d8;
        public static final int message_data_detail_gridview_item = 0x7f0b00d9;
        public static final int message_data_detail_listview_item = 0x7f0b00da;
        public static final int message_data_listview_item = 0x7f0b00db;
        public static final int movie_recorder_view = 0x7f0b00dc;
        public static final int my_notification = 0x7f0b00dd;
        public static final int news_attendance_retroactive = 0x7f0b00de;
        public static final int news_fragment = 0x7f0b00df;
        public static final int news_fragment_gridview_item = 0x7f0b00e0;
        public static final int news_fragment_listview_item = 0x7f0b00e1;
        public static final int news_garten_notice = 0x7f0b00e2;
        public static final int news_leave_retroactive = 0x7f0b00e3;
        public static final int news_notification_issued_class = 0x7f0b00e4;
        public static final int news_official_accounts = 0x7f0b00e5;
        public static final int news_park_data = 0x7f0b00e6;
        public static final int news_send_garden_notification = 0x7f0b00e7;
        public static final int news_show_attendance = 0x7f0b00e8;
        public static final int news_week_recipe = 0x7f0b00e9;
        public static final int notification_issued_class_activity = 0x7f0b00ea;
        public static final int notification_issued_class_item = 0x7f0b00eb;
        public static final int notification_layout = 0x7f0b00ec;
        public static final int np_public_account_activity = 0x7f0b00ed;
        public static final int np_public_account_item_listview_item = 0x7f0b00ee;
        public static final int np_public_account_listview_item = 0x7f0b00ef;
        public static final int payment_activity = 0x7f0b00f0;
        public static final int payment_activity_listview_item = 0x7f0b00f1;
        public static final int payment_for_student_activity_listview_item = 0x7f0b00f2;
        public static final int payment_history_activity = 0x7f0b00f3;
        public static final int payment_history_listview_item = 0x7f0b00f4;
        public static final int payment_records_activity = 0x7f0b00f5;
        public static final int payment_records_listview_item = 0x7f0b00f6;
        public static final int payment_records_state_activity = 0x7f0b00f7;
        public static final int payment_reminder_activity = 0x7f0b00f8;
        public static final int payment_students_activity = 0x7f0b00f9;
        public static final int personal_information_activity = 0x7f0b00fa;
        public static final int photo_album_activity = 0x7f0b00fb;
        public static final int photo_gridview_item = 0x7f0b00fc;
		public static final int pop_add_text = 0x7f0b00fd;
		public static final int pop_date = 0x7f0b00fe;
		public static final int popwindow_choose_class = 0x7f0b00ff;
		public static final int popwindow_del_img = 0x7f0b0100;
		public static final int popwindow_teacher_today_attendance_detail = 0x7f0b0101;
		public static final int post_audio_activity = 0x7f0b0102;
		public static final int post_photo_activity_gridview_item = 0x7f0b0103;
		public static final int post_photo_popup_dialog = 0x7f0b0104;
		public static final int post_text_activity = 0x7f0b0105;
		public static final int post_title_view = 0x7f0b0106;
		public static final int post_video_activity = 0x7f0b0107;
		public static final int post_video_popup_dialog = 0x7f0b0108;
		public static final int progress_dialog_view = 0x7f0b0109;
		public static final int pull_to_refresh_header_horizontal = 0x7f0b010a;
		public static final int pull_to_refresh_header_vertical = 0x7f0b010b;
		public static final int qr_code_activity = 0x7f0b010c;
		public static final int rc_ac_albums = 0x7f0b010d;
		public static final int rc_ac_camera = 0x7f0b010e;
		public static final int rc_ac_file_download = 0x7f0b010f;
		public static final int rc_ac_file_list = 0x7f0b0110;
		public static final int rc_ac_file_manager = 0x7f0b0111;
		public static final int rc_ac_picture_pager = 0x7f0b0112;
		public static final int rc_ac_webview = 0x7f0b0113;
		public static final int rc_base_activity_layout = 0x7f0b0114;
		public static final int rc_camera = 0x7f0b0115;
		public static final int rc_conversation_notification_container = 0x7f0b0116;
		public static final int rc_cs_alert_human_evaluation = 0x7f0b0117;
		public static final int rc_cs_alert_robot_evaluation = 0x7f0b0118;
		public static final int rc_cs_alert_warning = 0x7f0b0119;
		public static final int rc_cs_evaluate = 0x7f0b011a;
		public static final int rc_cs_item_single_choice = 0x7f0b011b;
		public static final int rc_cs_leave_message = 0x7f0b011c;
		public static final int rc_cs_single_choice_layout = 0x7f0b011d;
		public static final int rc_dialog_popup_options = 0x7f0b011e;
		public static final int rc_dialog_popup_options_item = 0x7f0b011f;
		public static final int rc_dialog_popup_prompt = 0x7f0b0120;
		public static final int rc_dialog_popup_prompt_warning = 0x7f0b0121;
		public static final int rc_ext_emoji_grid_view = 0x7f0b0122;
		public static final int rc_ext_emoji_item = 0x7f0b0123;
		public static final int rc_ext_emoji_pager = 0x7f0b0124;
		public static final int rc_ext_emoticon_tab_container = 0x7f0b0125;
		public static final int rc_ext_emoticon_tab_item = 0x7f0b0126;
		public static final int rc_ext_extension_bar = 0x7f0b0127;
		public static final int rc_ext_indicator = 0x7f0b0128;
		public static final int rc_ext_input_edit_text = 0x7f0b0129;
		public static final int rc_ext_menu_container = 0x7f0b012a;
		public static final int rc_ext_plugin_grid_view = 0x7f0b012b;
		public static final int rc_ext_plugin_item = 0x7f0b012c;
		public static final int rc_ext_plugin_pager = 0x7f0b012d;
		public static final int rc_ext_root_menu_item = 0x7f0b012e;
		public static final int rc_ext_sub_menu_container = 0x7f0b012f;
		public static final int rc_ext_sub_menu_item = 0x7f0b0130;
		public static final int rc_ext_voice_input = 0x7f0b0131;
		public static final int rc_fr_conversation = 0x7f0b0132;
		public static final int rc_fr_conversation_member_list = 0x7f0b0133;
		public static final int rc_fr_conversationlist = 0x7f0b0134;
		public static final int rc_fr_dialog_alter = 0x7f0b0135;
		public static final int rc_fr_file_list = 0x7f0b0136;
		public static final int rc_fr_image = 0x7f0b0137;
		public static final int rc_fr_messagelist = 0x7f0b0138;
		public static final int rc_fr_photo = 0x7f0b0139;
		public static final int rc_fr_public_service_inf = 0x7f0b013a;
		public static final int rc_fr_public_service_search = 0x7f0b013b;
		public static final int rc_fr_public_service_sub_list = 0x7f0b013c;
		public static final int rc_fragment_base_setting = 0x7f0b013d;
		public static final int rc_icon_rt_location_marker = 0x7f0b013e;
		public static final int rc_input_pager_layout = 0x7f0b013f;
		public static final int rc_item_app_service_conversation = 0x7f0b0140;
		public static final int rc_item_base_conversation = 0x7f0b0141;
		public static final int rc_item_conversation = 0x7f0b0142;
		public static final int rc_item_conversation_member = 0x7f0b0143;
		public static final int rc_item_discussion_conversation = 0x7f0b0144;
		public static final int rc_item_discussion_notification_message = 0x7f0b0145;
		public static final int rc_item_file_message = 0x7f0b0146;
		public static final int rc_item_group_conversation = 0x7f0b0147;
		public static final int rc_item_group_information_notification_message = 0x7f0b0148;
		public static final int rc_item_image_message = 0x7f0b0149;
		public static final int rc_item_information_notification_message = 0x7f0b014a;
		public static final int rc_item_location_message = 0x7f0b014b;
		public static final int rc_item_message = 0x7f0b014c;
		public static final int rc_item_preview_fragment = 0x7f0b014d;
		public static final int rc_item_progress = 0x7f0b014e;
		public static final int rc_item_public_service_conversation = 0x7f0b014f;
		public static final int rc_item_public_service_input_menu = 0x7f0b0150;
		public static final int rc_item_public_service_input_menu_item = 0x7f0b0151;
		public static final int rc_item_public_service_input_menus = 0x7f0b0152;
		public static final int rc_item_public_service_list = 0x7f0b0153;
		public static final int rc_item_public_service_message = 0x7f0b0154;
		public static final int rc_item_public_service_multi_rich_content_message = 0x7f0b0155;
		public static final int rc_item_public_service_rich_content_message = 0x7f0b0156;
		public static final int rc_item_public_service_search = 0x7f0b0157;
		public static final int rc_item_rich_content_message = 0x7f0b0158;
		public static final int rc_item_system_conversation = 0x7f0b0159;
		public static final int rc_item_text_message = 0x7f0b015a;
		public static final int rc_item_text_message_evaluate = 0x7f0b015b;
		public static final int rc_item_voice_message = 0x7f0b015c;
		public static final int rc_location_preview_activity = 0x7f0b015d;
		public static final int rc_location_real_time_activity = 0x7f0b015e;
		public static final int rc_mention_list_item = 0x7f0b015f;
		public static final int rc_mention_members = 0x7f0b0160;
		public static final int rc_notification_realtime_location = 0x7f0b0161;
		public static final int rc_pic_popup_window = 0x7f0b0162;
		public static final int rc_picprev_activity = 0x7f0b0163;
		public static final int rc_picsel_activity = 0x7f0b0164;
		public static final int rc_picsel_catalog_listview = 0x7f0b0165;
		public static final int rc_picsel_grid_camera = 0x7f0b0166;
		public static final int rc_picsel_grid_item = 0x7f0b0167;
		public static final int rc_picsel_original = 0x7f0b0168;
		public static final int rc_picsel_preview = 0x7f0b0169;
		public static final int rc_plugin_location_activity = 0x7f0b016a;
		public static final int rc_refresh_list_view = 0x7f0b016b;
		public static final int rc_share_location_message = 0x7f0b016c;
		public static final int rc_wi_block = 0x7f0b016d;
		public static final int rc_wi_block_popup = 0x7f0b016e;
		public static final int rc_wi_file_list_adapter = 0x7f0b016f;
		public static final int rc_wi_notice = 0x7f0b0170;
		public static final int rc_wi_vo_popup = 0x7f0b0171;
		public static final int recipe_fragment = 0x7f0b0172;
		public static final int release_homecricle_pop = 0x7f0b0173;
		public static final int review_message_activity = 0x7f0b0174;
		public static final int review_message_listview_item = 0x7f0b0175;
		public static final int rong_yun_notice_listview_item = 0x7f0b0176;
		public static final int save_my_data_activity = 0x7f0b0177;
		public static final int save_student_listview_item = 0x7f0b0178;
		public static final int school_attendance_activity = 0x7f0b0179;
		public static final int school_attendance_listview_item = 0x7f0b017a;
		public static final int school_bus_activity = 0x7f0b017b;
		public static final int school_bus_activity_adapter_item = 0x7f0b017c;
		public static final int school_bus_baidu_map_activity = 0x7f0b017d;
		public static final int school_bus_car_line_listview_item = 0x7f0b017e;
		public static final int school_bus_car_num_listview_item = 0x7f0b017f;
		public static final int school_bus_credit_card_activity = 0x7f0b0180;
		public static final int school_bus_line_activity = 0x7f0b0181;
		public static final int school_bus_line_listview_item = 0x7f0b0182;
		public static final int school_bus_modify_lint_activity = 0x7f0b0183;
		public static final int school_bus_modify_lint_dialog = 0x7f0b0184;
		public static final int school_leave_listview_item = 0x7f0b0185;
		public static final int schools_attendance_activity = 0x7f0b0186;
		public static final int schools_attendance_activity_listview_item = 0x7f0b0187;
		public static final int schools_payment_activity = 0x7f0b0188;
		public static final int schools_payment_activity_listview_item = 0x7f0b0189;
		public static final int schools_teacher_attendance_activity = 0x7f0b018a;
		public static final int schools_teacher_attendance_activity_listview_item = 0x7f0b018b;
		public static final int select_notice_type_dialog = 0x7f0b018c;
		public static final int select_student_dialog = 0x7f0b018d;
		public static final int select_student_dialog_listview_item = 0x7f0b018e;
		public static final int select_time_dialog = 0x7f0b018f;
		public static final int send_class_notification_activity = 0x7f0b0190;
		public static final int send_garden_notification_activity = 0x7f0b0191;
		public static final int send_garden_notification_item = 0x7f0b0192;
		public static final int send_message_popup_dialog = 0x7f0b0193;
		public static final int send_photo_text_notification_activity = 0x7f0b0194;
		public static final int send_review_listview_item = 0x7f0b0195;
		public static final int set_data_activity = 0x7f0b0196;
		public static final int set_user_data_activity = 0x7f0b0197;
		public static final int set_user_power_activity = 0x7f0b0198;
		public static final int set_user_power_activity_listview_item = 0x7f0b0199;
		public static final int show_attendance_activity = 0x7f0b019a;
		public static final int show_attendance_fragment = 0x7f0b019b;
		public static final int show_attendance_listview_item = 0x7f0b019c;
		public static final int show_attendance_today_fragment = 0x7f0b019d;
		public static final int show_attendance_today_fragment_listview_head = 0x7f0b019e;
		public static final int show_attendance_today_listview_item = 0x7f0b019f;
		public static final int splash_activity = 0x7f0b01a0;
		public static final int start_private_talking_activity = 0x7f0b01a1;
		public static final int statistics_activity = 0x7f0b01a2;
		public static final int student_leave_history_listview_item = 0x7f0b01a3;
		public static final int student_profile_activity = 0x7f0b01a4;
		public static final int talk_abtou_detail_activity = 0x7f0b01a5;
		public static final int teacher_attendance_activity = 0x7f0b01a6;
		public static final int teacher_attendance_activity_listview_item = 0x7f0b01a7;
		public static final int teacher_look_over_attendance_activity = 0x7f0b01a8;
		public static final int teacher_owner_attendance_activity = 0x7f0b01a9;
		public static final int teacher_owner_attendance_activity_listview_item = 0x7f0b01aa;
		public static final int time_photo_item = 0x7f0b01ab;
		public static final int time_streaming_photograph_activity = 0x7f0b01ac;
		public static final int time_streaming_photograph_activity_gridview_item = 0x7f0b01ad;
		public static final int time_streaming_photograph_item_gridview = 0x7f0b01ae;
		public static final int time_streaming_photograph_send_talk_about_activity = 0x7f0b01af;
		public static final int time_streaming_photograph_title = 0x7f0b01b0;
		public static final int time_streaming_post_photo_activity_gridview_item = 0x7f0b01b1;
		public static final int time_streaming_video_activity = 0x7f0b01b2;
		public static final int time_streaming_video_listview_item = 0x7f0b01b3;
		public static final int tuition_management_activity = 0x7f0b01b4;
		public static final int video_player_activity = 0x7f0b01b5;
		public static final int view_banner = 0x7f0b01b6;
		public static final int view_class_schedule = 0x7f0b01b7;
		public static final int view_cycle_viewpager_contet = 0x7f0b01b8;
		public static final int view_cycle_viewpager_indicator = 0x7f0b01b9;
		public static final int view_edit_class_schedule = 0x7f0b01ba;
		public static final int warming_activity = 0x7f0b01bb;
		public static final int warming_activity_listview_item = 0x7f0b01bc;
		public static final int warming_class_activity = 0x7f0b01bd;
		public static final int warming_class_activity_listview_item = 0x7f0b01be;
		public static final int warming_listview_head = 0x7f0b01bf;
		public static final int warming_students_activity = 0x7f0b01c0;
		public static final int warming_students_activity_gridview_item = 0x7f0b01c1;
		public static final int warming_students_activity_listview_item = 0x7f0b01c2;
		public static final int week_recipe_activity = 0x7f0b01c3;
		public static final int week_recipe_activity1 = 0x7f0b01c4;
		public static final int week_recipe_activity_listview_item = 0x7f0b01c5;
		public static final int week_recipe_add_img_activity = 0x7f0b01c6;
		public static final int week_recipe_item = 0x7f0b01c7;
		public static final int write_logbook_activity = 0x7f0b01c8;
		public static final int write_logbook_activity_gridview_item = 0x7f0b01c9;
		public static final int write_logbook_activity_receive_name_gridview_item = 0x7f0b01ca;
	}
	public static final class integer {
		public static final int rc_audio_encoding_bit_rate = 0x7f0a0000;
		public static final int rc_chatroom_first_pull_message_count = 0x7f0a0001;
		public static final int rc_custom_service_evaluation_interval = 0x7f0a0002;
		public static final int rc_extension_emoji_count_per_page = 0x7f0a0003;
		public static final int rc_extension_plugin_count_per_page = 0x7f0a0004;
		public static final int rc_image_quality = 0x7f0a0005;
		public static final int rc_image_size = 0x7f0a0006;
		public static final int rc_message_recall_interval = 0x7f0a0007;
	}
	public static final class id {
		public static final int C = 0x7f090000;
		public static final int CE = 0x7f090001;
		public static final int EC = 0x7f090002;
		public static final int SC = 0x7f090003;
		public static final int SCE = 0x7f090004;
		public static final int SCROLLER_ID = 0x7f090005;
		public static final int account = 0x7f090006;
		public static final int active_activity_data_listview_item_Name = 0x7f090007;
		public static final int active_activity_data_listview_item_day = 0x7f090008;
		public static final int active_activity_data_listview_item_index = 0x7f090009;
		public static final int active_activity_data_listview_item_last_login = 0x7f09000a;
		public static final int active_activity_list = 0x7f09000b;
		public static final int active_statistics_activity = 0x7f09000c;
		public static final int activity_add_growing_albums_checkBox = 0x7f09000d;
		public static final int activity_add_growing_albums_checkbox_layout = 0x7f09000e;
		public static final int activity_add_growing_albums_edittext = 0x7f09000f;
		public static final int activity_add_growing_albums_gridview = 0x7f090010;
		public static final int activity_add_video_img = 0x7f090011;
		public static final int activity_add_video_time = 0x7f090012;
		public static final int activity_add_video_top_checkBox = 0x7f090013;
		public static final int activity_add_video_top_layout = 0x7f090014;
		public static final int activity_class_schedule_end = 0x7f090015;
		public static final int activity_class_schedule_friday = 0x7f090016;
		public static final int activity_class_schedule_gridview = 0x7f090017;
		public static final int activity_class_schedule_history_layout = 0x7f090018;
		public static final int activity_class_schedule_img_layout = 0x7f090019;
		public static final int activity_class_schedule_layout = 0x7f09001a;
		public static final int activity_class_schedule_monday = 0x7f09001b;
		public static final int activity_class_schedule_saturday = 0x7f09001c;
		public static final int activity_class_schedule_scrollview = 0x7f09001d;
		public static final int activity_class_schedule_start = 0x7f09001e;
		public static final int activity_class_schedule_sunday = 0x7f09001f;
		public static final int activity_class_schedule_thursday = 0x7f090020;
		public static final int activity_class_schedule_tuesday = 0x7f090021;
		public static final int activity_class_schedule_wednesday = 0x7f090022;
		public static final int activity_classes_schedule_garten_list_list = 0x7f090023;
		public static final int activity_classes_schedule_listview = 0x7f090024;
		public static final int activity_contact_book_classes_listview = 0x7f090025;
		public static final int activity_contact_book_garten_list_list = 0x7f090026;
		public static final int activity_contact_book_history_date = 0x7f090027;
		public static final int activity_contact_book_history_listview = 0x7f090028;
		public static final int activity_contact_book_my_child_listview = 0x7f090029;
		public static final int activity_contact_book_student_history_gridview = 0x7f09002a;
		public static final int activity_contact_book_students_gridview = 0x7f09002b;
		public static final int activity_contact_book_students_listview = 0x7f09002c;
		public static final int activity_contact_book_teacher_students_no_gridview = 0x7f09002d;
		public static final int activity_contact_book_teacher_students_yes_gridview = 0x7f09002e;
		public static final int activity_edit_class_schedule_del_layout = 0x7f09002f;
		public static final int activity_edit_class_schedule_end = 0x7f090030;
		public static final int activity_edit_class_schedule_friday = 0x7f090031;
		public static final int activity_edit_class_schedule_gridview = 0x7f090032;
		public static final int activity_edit_class_schedule_img_layout = 0x7f090033;
		public static final int activity_edit_class_schedule_monday = 0x7f090034;
		public static final int activity_edit_class_schedule_saturday = 0x7f090035;
		public static final int activity_edit_class_schedule_start = 0x7f090036;
		public static final int activity_edit_class_schedule_sunday = 0x7f090037;
		public static final int activity_edit_class_schedule_thursday = 0x7f090038;
		public static final int activity_edit_class_schedule_tuesday = 0x7f090039;
		public static final int activity_edit_class_schedule_wednesday = 0x7f09003a;
		public static final int activity_edit_contact_book_listview = 0x7f09003b;
		public static final int activity_edit_contact_book_ok_btn = 0x7f09003c;
		public static final int activity_edit_contact_book_teacher2parents = 0x7f09003d;
		public static final int activity_edit_family_activities_cont = 0x7f09003e;
		public static final int activity_edit_family_activities_gridview = 0x7f09003f;
		public static final int activity_edit_family_activities_title = 0x7f090040;
		public static final int activity_family_activities_cont = 0x7f090041;
		public static final int activity_family_activities_gridview = 0x7f090042;
		public static final int activity_family_activities_time = 0x7f090043;
		public static final int activity_family_activities_title = 0x7f090044;
		public static final int activity_growing_albums_add_img_btn = 0x7f090045;
		public static final int activity_growing_albums_brithday = 0x7f090046;
		public static final int activity_growing_albums_edit_brithday = 0x7f090047;
		public static final int activity_growing_albums_edit_layout = 0x7f090048;
		public static final int activity_growing_albums_edit_name = 0x7f090049;
		public static final int activity_growing_albums_head_icon = 0x7f09004a;
		public static final int activity_growing_albums_listview = 0x7f09004b;
		public static final int activity_growing_albums_make_album = 0x7f09004c;
		public static final int activity_growing_albums_menu_layout = 0x7f09004d;
		public static final int activity_growing_albums_my_album = 0x7f09004e;
		public static final int activity_growing_albums_name = 0x7f09004f;
		public static final int activity_growing_albums_no_btn = 0x7f090050;
		public static final int activity_growing_albums_no_img = 0x7f090051;
		public static final int activity_growing_albums_num = 0x7f090052;
		public static final int activity_growing_albums_webview_menu_layout = 0x7f090053;
		public static final int activity_growing_albums_webview_re_layout = 0x7f090054;
		public static final int activity_growing_albums_webview_save_layout = 0x7f090055;
		public static final int activity_growing_albums_webview_view = 0x7f090056;
		public static final int activity_growing_albums_webview_webView = 0x7f090057;
		public static final int activity_growing_albums_yes_btn = 0x7f090058;
		public static final int activity_growing_albums_yes_or_no_layout = 0x7f090059;
		public static final int activity_history_class_schedule_gridview = 0x7f09005a;
		public static final int activity_history_details_class_schedule_end = 0x7f09005b;
		public static final int activity_history_details_class_schedule_friday = 0x7f09005c;
		public static final int activity_history_details_class_schedule_gridview = 0x7f09005d;
		public static final int activity_history_details_class_schedule_img_layout = 0x7f09005e;
		public static final int activity_history_details_class_schedule_layout = 0x7f09005f;
		public static final int activity_history_details_class_schedule_monday = 0x7f090060;
		public static final int activity_history_details_class_schedule_saturday = 0x7f090061;
		public static final int activity_history_details_class_schedule_start = 0x7f090062;
		public static final int activity_history_details_class_schedule_sunday = 0x7f090063;
		public static final int activity_history_details_class_schedule_thursday = 0x7f090064;
		public static final int activity_history_details_class_schedule_tuesday = 0x7f090065;
		public static final int activity_history_details_class_schedule_wednesday = 0x7f090066;
		public static final int activity_home_cricle_detail_context = 0x7f090067;
		public static final int activity_home_cricle_detail_del_btn = 0x7f090068;
		public static final int activity_home_cricle_detail_great = 0x7f090069;
		public static final int activity_home_cricle_detail_great_icon = 0x7f09006a;
		public static final int activity_home_cricle_detail_head_icon = 0x7f09006b;
		public static final int activity_home_cricle_detail_image_layout = 0x7f09006c;
		public static final int activity_home_cricle_detail_layout = 0x7f09006d;
		public static final int activity_home_cricle_detail_main_layout = 0x7f09006e;
		public static final int activity_home_cricle_detail_name = 0x7f09006f;
		public static final int activity_home_cricle_detail_review_icon = 0x7f090070;
		public static final int activity_home_cricle_detail_time = 0x7f090071;
		public static final int activity_home_cricle_detail_title_layout = 0x7f090072;
		public static final int activity_home_cricle_detail_to_top = 0x7f090073;
		public static final int activity_home_cricle_detail_to_top_icon = 0x7f090074;
		public static final int activity_home_cricle_photograph_all = 0x7f090075;
		public static final int activity_home_cricle_photograph_listview = 0x7f090076;
		public static final int activity_home_cricle_photograph_me = 0x7f090077;
		public static final int activity_home_cricle_photograph_month = 0x7f090078;
		public static final int activity_home_cricle_photograph_no_btn = 0x7f090079;
		public static final int activity_home_cricle_photograph_yes_btn = 0x7f09007a;
		public static final int activity_home_cricle_photograph_yes_or_no_layout = 0x7f09007b;
		public static final int activity_more_save_btn = 0x7f09007c;
		public static final int activity_my_growing_albums_list = 0x7f09007d;
		public static final int activity_my_growing_albums_no_layout = 0x7f09007e;
		public static final int activity_post_photo_check_layout = 0x7f09007f;
		public static final int activity_post_photo_gridview = 0x7f090080;
		public static final int activity_post_photo_kqj_checkBox = 0x7f090081;
		public static final int activity_post_photo_kqj_layout = 0x7f090082;
		public static final int activity_post_photo_kqj_set_end_time = 0x7f090083;
		public static final int activity_post_photo_kqj_set_start_time = 0x7f090084;
		public static final int activity_post_photo_kqj_set_time_layout = 0x7f090085;
		public static final int activity_post_photo_kqj_time_checkBox = 0x7f090086;
		public static final int activity_post_photo_kqj_time_layout = 0x7f090087;
		public static final int activity_post_photo_top_checkBox = 0x7f090088;
		public static final int activity_post_photo_top_layout = 0x7f090089;
		public static final int activity_set_teacher_working_time_listview = 0x7f09008a;
		public static final int activity_teacher_attendance_detail_listview = 0x7f09008b;
		public static final int activity_teacher_attendance_garten_list_list = 0x7f09008c;
		public static final int activity_teacher_self_attendance_back_icon = 0x7f09008d;
		public static final int activity_teacher_self_attendance_days = 0x7f09008e;
		public static final int activity_teacher_self_attendance_detail_listview = 0x7f09008f;
		public static final int activity_teacher_self_attendance_gridview = 0x7f090090;
		public static final int activity_teacher_self_attendance_gridview_layout = 0x7f090091;
		public static final int activity_teacher_self_attendance_late_days = 0x7f090092;
		public static final int activity_teacher_self_attendance_month = 0x7f090093;
		public static final int activity_teacher_self_attendance_next_icon = 0x7f090094;
		public static final int activity_teacher_self_attendance_no_days = 0x7f090095;
		public static final int activity_teacher_self_attendance_work_time = 0x7f090096;
		public static final int activity_teacher_working_time_detail_card = 0x7f090097;
		public static final int activity_teacher_working_time_detail_class_name = 0x7f090098;
		public static final int activity_teacher_working_time_detail_class_work_time = 0x7f090099;
		public static final int activity_teacher_working_time_detail_class_work_time_layout = 0x7f09009a;
		public static final int activity_teacher_working_time_detail_head = 0x7f09009b;
		public static final int activity_teacher_working_time_detail_name = 0x7f09009c;
		public static final int activity_teacher_working_time_listview = 0x7f09009d;
		public static final int activity_teachers_attendance_chart = 0x7f09009e;
        public static final int activity_teachers_attendance_detial_am_in_layout=0x7f09009f;
        public static final int activity_teachers_attendance_detial_am_in_line=0x7f0900a0;
        public static final int activity_teachers_attendance_detial_am_in_textview=0x7f0900a1;
        public static final int activity_teachers_attendance_detial_am_out_layout=0x7f0900a2;
        public static final int activity_teachers_attendance_detial_am_out_line=0x7f0900a3;
        public static final int activity_teachers_attendance_detial_am_out_textview=0x7f0900a4;
        public static final int activity_teachers_attendance_detial_fourText=0x7f0900a5;
        public static final int activity_teachers_attendance_detial_layout=0x7f0900a6;
        public static final int activity_teachers_attendance_detial_oneText=0x7f0900a7;
        public static final int activity_teachers_attendance_detial_pm_in_layout=0x7f0900a8;
        public static final int activity_teachers_attendance_detial_pm_in_line=0x7f0900a9;
        public static final int activity_teachers_attendance_detial_pm_in_textview=0x7f0900aa;
        public static final int activity_teachers_attendance_detial_pm_out_layout=0x7f0900ab;
        public static final int activity_teachers_attendance_detial_pm_out_line=0x7f0900ac;
        public static final int activity_teachers_attendance_detial_pm_out_textview=0x7f0900ad;
        public static final int activity_teachers_attendance_detial_threeText=0x7f0900ae;
        public static final int activity_teachers_attendance_detial_twoText=0x7f0900af;
        public static final int activity_teachers_attendance_gridview=0x7f0900b0;
        public static final int activity_teachers_attendance_month=0x7f0900b1;
        public static final int activity_teachers_attendance_ok_btn=0x7f0900b2;
        public static final int activity_teachers_attendance_time_layout=0x7f0900b3;
        public static final int activity_teachers_attendance_time_layout_icon=0x7f0900b4;
        public static final int activity_teachers_attendance_title=0x7f0900b5;
        public static final int activity_week_recipe_garten_list_list=0x7f0900b6;
        public static final int am_cut_btn=0x7f0900b7;
        public static final int am_video_seekbar=0x7f0900b8;
        public static final int arc=0x7f0900b9;
        public static final int arrow=0x7f0900ba;
        public static final int attendance_activity_data_text=0x7f0900bb;
        public static final int attendance_activity_listview=0x7f0900bc;
        public static final int attendance_activity_main=0x7f0900bd;
        public static final int attendance_activity_no=0x7f0900be;
        public static final int attendance_activity_students_viewpager=0x7f0900bf;
        public static final int attendance_activity_yes=0x7f0900c0;
        public static final int attendance_activity_ying=0x7f0900c1;
        public static final int attendance_fragment_gridview=0x7f0900c2;
        public static final int attendance_gridview_item_day=0x7f0900c3;
        public static final int attendance_retroactive_activity_listview_item_img_five=0x7f0900c4;
        public static final int attendance_retroactive_activity_listview_item_img_four=0x7f0900c5;
        public static final int attendance_retroactive_activity_listview_item_img_one=0x7f0900c6;
        public static final int attendance_retroactive_activity_listview_item_img_six=0x7f0900c7;
        public static final int attendance_retroactive_activity_listview_item_img_three=0x7f0900c8;
        public static final int attendance_retroactive_activity_listview_item_img_two=0x7f0900c9;
        public static final int attendance_retroactive_activity_listview_item_layout_five=0x7f0900ca;
        public static final int attendance_retroactive_activity_listview_item_layout_four=0x7f0900cb;
        public static final int attendance_retroactive_activity_listview_item_layout_four1=0x7f0900cc;
        public static final int attendance_retroactive_activity_listview_item_layout_one=0x7f0900cd;
        public static final int attendance_retroactive_activity_listview_item_layout_six=0x7f0900ce;
        public static final int attendance_retroactive_activity_listview_item_layout_three=0x7f0900cf;
        public static final int attendance_retroactive_activity_listview_item_layout_two=0x7f0900d0;
        public static final int attendance_retroactive_activity_listview_item_name=0x7f0900d1;
        public static final int attendance_retroactive_activity_listview_item_time_five=0x7f0900d2;
        public static final int attendance_retroactive_activity_listview_item_time_four=0x7f0900d3;
        public static final int attendance_retroactive_activity_listview_item_time_one=0x7f0900d4;
        public static final int attendance_retroactive_activity_listview_item_time_six=0x7f0900d5;
        public static final int attendance_retroactive_activity_listview_item_time_three=0x7f0900d6;
        public static final int attendance_retroactive_activity_listview_item_time_two=0x7f0900d7;
        public static final int attendance_retroactive_detail_listview=0x7f0900d8;
        public static final int attendance_retroactive_fragment_has_leave_num=0x7f0900d9;
        public static final int attendance_retroactive_fragment_has_sgin_num=0x7f0900da;
        public static final int attendance_retroactive_fragment_img1=0x7f0900db;
        public static final int attendance_retroactive_fragment_img2=0x7f0900dc;
        public static final int attendance_retroactive_fragment_img3=0x7f0900dd;
        public static final int attendance_retroactive_fragment_no_sgin_num=0x7f0900de;
        public static final int attendance_retroactive_fragment_scrollView=0x7f0900df;
        public static final int attendance_retroactive_fragment_send_msg_btn=0x7f0900e0;
        public static final int attendance_retroactive_fragment_sign_btn=0x7f0900e1;
        public static final int attendance_retroactive_fragment_text1=0x7f0900e2;
        public static final int attendance_retroactive_fragment_text2=0x7f0900e3;
        public static final int attendance_retroactive_fragment_text3=0x7f0900e4;
        public static final int attendance_retroactive_has_sign_activity_listview_item_img=0x7f0900e5;
        public static final int attendance_retroactive_has_sign_activity_listview_item_name=0x7f0900e6;
        public static final int attendance_retroactive_has_sign_activity_listview_item_time1=0x7f0900e7;
        public static final int attendance_retroactive_has_sign_activity_listview_item_time2=0x7f0900e8;
        public static final int attendance_retroactive_has_sign_activity_listview_item_time3=0x7f0900e9;
        public static final int attendance_retroactive_leave_activity_listview_item_end=0x7f0900ea;
        public static final int attendance_retroactive_leave_activity_listview_item_icon=0x7f0900eb;
        public static final int attendance_retroactive_leave_activity_listview_item_name=0x7f0900ec;
        public static final int attendance_retroactive_leave_activity_listview_item_start=0x7f0900ed;
        public static final int attendance_retroactive_listview_item_textview=0x7f0900ee;
        public static final int attendance_retroactive_listview_one=0x7f0900ef;
        public static final int attendance_retroactive_listview_three=0x7f0900f0;
        public static final int attendance_retroactive_listview_two=0x7f0900f1;
        public static final int attendance_statistics_activity=0x7f0900f2;
        public static final int attendance_students_fragment_class1=0x7f0900f3;
        public static final int attendance_students_fragment_class2=0x7f0900f4;
        public static final int attendance_students_fragment_img1=0x7f0900f5;
        public static final int attendance_students_fragment_img2=0x7f0900f6;
        public static final int attendance_students_fragment_layout1=0x7f0900f7;
        public static final int attendance_students_fragment_layout2=0x7f0900f8;
        public static final int attendance_students_fragment_name1=0x7f0900f9;
        public static final int attendance_students_fragment_name2=0x7f0900fa;
        public static final int back=0x7f0900fb;
        public static final int bmapView=0x7f0900fc;
        public static final int both=0x7f0900fd;
        public static final int breakrulewebView=0x7f0900fe;
        public static final int button_choice_cancer=0x7f0900ff;
        public static final int button_choice_photo=0x7f090100;
        public static final int button_take_photo=0x7f090101;
        public static final int camera_mask=0x7f090102;
        public static final int cancel_button=0x7f090103;
        public static final int catalog=0x7f090104;
        public static final int catalog_listview=0x7f090105;
        public static final int catalog_window=0x7f090106;
        public static final int change_password_edit_old=0x7f090107;
        public static final int change_password_edit_one=0x7f090108;
        public static final int change_password_edit_two=0x7f090109;
        public static final int checkbox=0x7f09010a;
        public static final int choose_menu_listview_item=0x7f09010b;
        public static final int choose_month_btn_layout=0x7f09010c;
        public static final int choose_month_exit_btn=0x7f09010d;
        public static final int choose_month_ok_btn=0x7f09010e;
        public static final int choose_month_wheel=0x7f09010f;
        public static final int choose_school_dialog_listview=0x7f090110;
        public static final int choose_school_listview_item_school_name=0x7f090111;
        public static final int choose_teacher_activity_listview=0x7f090112;
        public static final int choose_teachers_adapter_item_checkbox=0x7f090113;
        public static final int choose_teachers_adapter_item_name=0x7f090114;
        public static final int chose_class_popup_list_item_layout=0x7f090115;
        public static final int chose_class_popup_list_item_student_class=0x7f090116;
        public static final int chose_class_popup_list_item_student_name=0x7f090117;
        public static final int chose_logbook_type_dialog_btn1=0x7f090118;
        public static final int chose_logbook_type_dialog_btn2=0x7f090119;
        public static final int chose_logbook_type_dialog_btn3=0x7f09011a;
        public static final int chose_notivication_popup_dialog_btn1=0x7f09011b;
        public static final int chose_notivication_popup_dialog_btn2=0x7f09011c;
        public static final int circle=0x7f09011d;
        public static final int class_attendance_activity_attendance=0x7f09011e;
        public static final int class_attendance_activity_listview=0x7f09011f;
        public static final int class_attendance_activity_yes=0x7f090120;
        public static final int class_attendance_activity_ying=0x7f090121;
        public static final int class_attendance_listview_item_attendance=0x7f090122;
        public static final int class_attendance_listview_item_have_attendance=0x7f090123;
        public static final int class_attendance_listview_item_name=0x7f090124;
        public static final int class_attendance_listview_item_no_attendance=0x7f090125;
        public static final int class_attendance_listview_item_real_attendance=0x7f090126;
        public static final int class_notice_activity_title=0x7f090127;
        public static final int class_notice_exit_layout=0x7f090128;
        public static final int class_notice_listview=0x7f090129;
        public static final int class_notice_listview_item_context=0x7f09012a;
        public static final int class_notice_listview_item_name=0x7f09012b;
        public static final int class_notice_listview_item_time=0x7f09012c;
        public static final int class_notice_listview_item_title=0x7f09012d;
        public static final int comtacts_item_headportrait=0x7f09012e;
        public static final int comtacts_two_item_class_name=0x7f09012f;
        public static final int comtacts_two_item_class_name_layout=0x7f090130;
        public static final int comtacts_two_item_headportrait=0x7f090131;
        public static final int comtacts_two_item_nickname=0x7f090132;
        public static final int comtacts_two_item_nickname_layout=0x7f090133;
        public static final int contacts_acticity_dialog=0x7f090134;
        public static final int contacts_acticity_list=0x7f090135;
        public static final int contacts_acticity_search_edit=0x7f090136;
        public static final int contacts_acticity_sidrbar=0x7f090137;
        public static final int contacts_acticity_title1=0x7f090138;
        public static final int contacts_acticity_title2=0x7f090139;
        public static final int contacts_fragment_title_l=0x7f09013a;
        public static final int contacts_fragment_title_next_img=0x7f09013b;
        public static final int contacts_fragment_title_next_layout=0x7f09013c;
        public static final int contacts_fragment_title_r=0x7f09013d;
        public static final int contacts_list=0x7f09013e;
        public static final int contacts_parents_fragment1_list=0x7f09013f;
        public static final int contacts_parents_fragment_search_edit=0x7f090140;
        public static final int contacts_viewpager=0x7f090141;
        public static final int creat_group_listview=0x7f090142;
        public static final int date_choose_close_btn=0x7f090143;
        public static final int date_view_layout=0x7f090144;
        public static final int date_wv=0x7f090145;
        public static final int datepicker=0x7f090146;
        public static final int description=0x7f090147;
        public static final int dialog=0x7f090148;
        public static final int dialog_content_line=0x7f090149;
        public static final int dialog_content_textview=0x7f09014a;
        public static final int dialog_line=0x7f09014b;
        public static final int dialog_listview_listview=0x7f09014c;
        public static final int dialog_title_textview=0x7f09014d;
        public static final int disabled=0x7f09014e;
        public static final int edit_popup_dialog_day=0x7f09014f;
        public static final int edit_popup_dialog_exit_layout=0x7f090150;
        public static final int edit_popup_dialog_layout01=0x7f090151;
        public static final int edit_popup_dialog_layout02=0x7f090152;
        public static final int edit_popup_dialog_month=0x7f090153;
        public static final int edit_popup_dialog_photo_layout=0x7f090154;
        public static final int edit_popup_dialog_relayout=0x7f090155;
        public static final int edit_popup_dialog_send_layout=0x7f090156;
        public static final int edit_popup_dialog_talk01=0x7f090157;
        public static final int edit_popup_dialog_talk02=0x7f090158;
        public static final int edit_popup_dialog_week=0x7f090159;
        public static final int edit_week_recipe_breakfast_item=0x7f09015a;
        public static final int edit_week_recipe_day_layout=0x7f09015b;
        public static final int edit_week_recipe_dinner_item=0x7f09015c;
        public static final int edit_week_recipe_icon=0x7f09015d;
        public static final int edit_week_recipe_item=0x7f09015e;
        public static final int edit_week_recipe_lunch_item=0x7f09015f;
        public static final int edit_week_recipe_snacks_afternoon_item=0x7f090160;
        public static final int edit_week_recipe_snacks_morning_item=0x7f090161;
        public static final int edit_week_recipe_title_text=0x7f090162;
        public static final int editweek_recipe_bg=0x7f090163;
        public static final int enter=0x7f090164;
        public static final int et_custom_editor=0x7f090165;
        public static final int et_dialog_editor_content=0x7f090166;
        public static final int evaluate_text=0x7f090167;
        public static final int expenditure_activity_change=0x7f090168;
        public static final int expenditure_activity_item_name=0x7f090169;
        public static final int expenditure_activity_layout=0x7f09016a;
        public static final int expenditure_activity_listview=0x7f09016b;
        public static final int expenditure_activity_listview_item_je=0x7f09016c;
        public static final int expenditure_activity_listview_item_xm=0x7f09016d;
        public static final int expenditure_statistics_activity=0x7f09016e;
        public static final int ext_main_bar=0x7f09016f;
        public static final int feed_back_activity_edit=0x7f090170;
        public static final int financial_statements_layout=0x7f090171;
        public static final int financial_statements_listview=0x7f090172;
        public static final int financial_statements_listview_item_km=0x7f090173;
        public static final int financial_statements_listview_item_shou=0x7f090174;
        public static final int financial_statements_listview_item_tui=0x7f090175;
        public static final int financial_statements_shou_carried_forward=0x7f090176;
        public static final int financial_statements_shou_current_balance=0x7f090177;
        public static final int financial_statements_shou_total_expenditure=0x7f090178;
        public static final int financial_statements_shou_total_revenue=0x7f090179;
        public static final int financial_statements_statistics_activity=0x7f09017a;
        public static final int find_password_code_edit=0x7f09017b;
        public static final int find_password_edit=0x7f09017c;
        public static final int find_password_get_code=0x7f09017d;
        public static final int find_password_phone_edit=0x7f09017e;
        public static final int fl_inner=0x7f09017f;
        public static final int flip=0x7f090180;
        public static final int follow=0x7f090181;
        public static final int fragment_class_schedule_end=0x7f090182;
        public static final int fragment_class_schedule_friday=0x7f090183;
        public static final int fragment_class_schedule_img_layout=0x7f090184;
        public static final int fragment_class_schedule_monday=0x7f090185;
        public static final int fragment_class_schedule_saturday=0x7f090186;
        public static final int fragment_class_schedule_start=0x7f090187;
        public static final int fragment_class_schedule_sunday=0x7f090188;
        public static final int fragment_class_schedule_thursday=0x7f090189;
        public static final int fragment_class_schedule_tuesday=0x7f09018a;
        public static final int fragment_class_schedule_wednesday=0x7f09018b;
        public static final int func=0x7f09018c;
        public static final int garten_notice_detail_web=0x7f09018d;
        public static final int garten_notice_listview=0x7f09018e;
        public static final int garten_notice_listview_item_context=0x7f09018f;
        public static final int garten_notice_listview_item_name=0x7f090190;
        public static final int garten_notice_listview_item_time=0x7f090191;
        public static final int garten_notice_listview_item_title=0x7f090192;
        public static final int garten_notice_listview_item_type=0x7f090193;
        public static final int garten_notice_read_button=0x7f090194;
        public static final int glance_list_response_listview_item_address=0x7f090195;
        public static final int glance_list_response_listview_item_brithday=0x7f090196;
        public static final int glance_list_response_listview_item_father=0x7f090197;
        public static final int glance_list_response_listview_item_mother=0x7f090198;
        public static final int glance_list_response_listview_item_name=0x7f090199;
        public static final int glance_list_response_listview_item_owner=0x7f09019a;
        public static final int glance_list_response_listview_item_recommender=0x7f09019b;
        public static final int glance_list_response_listview_item_sex=0x7f09019c;
        public static final int glance_list_response_listview_item_time=0x7f09019d;
        public static final int global_dialog_title=0x7f09019e;
        public static final int gridlist=0x7f09019f;
        public static final int gridview=0x7f0901a0;
        public static final int gridview_add_homecricle_photo_item_image=0x7f0901a1;
        public static final int gridview_class_schedule_item_image=0x7f0901a2;
        public static final int gridview_contact_book_students_item_head=0x7f0901a3;
        public static final int gridview_contact_book_students_item_name=0x7f0901a4;
        public static final int gridview_contact_book_students_item_red=0x7f0901a5;
        public static final int gridview_edit_class_schedule_item_image=0x7f0901a6;
        public static final int gridview_edit_class_schedule_item_image_del=0x7f0901a7;
        public static final int gridview_edit_family_activities_item_image=0x7f0901a8;
        public static final int gridview_edit_family_activities_item_image_del=0x7f0901a9;
        public static final int gridview_family_activities_item_image=0x7f0901aa;
        public static final int gridview_growing_albums_item_checkbox=0x7f0901ab;
        public static final int gridview_growing_albums_item_image=0x7f0901ac;
        public static final int gridview_history_class_schedule_item_text=0x7f0901ad;
        public static final int gridview_item_image=0x7f0901ae;
        public static final int gridview_pop_date_item_item_day=0x7f0901af;
        public static final int gridview_pop_date_item_item_icon=0x7f0901b0;
        public static final int gridview_teacher_attendance_detail_listview_item_headimg=0x7f0901b1;
        public static final int gridview_teacher_attendance_detail_listview_item_name=0x7f0901b2;
        public static final int gridview_teacher_attendance_detail_listview_item_time=0x7f0901b3;
        public static final int gridview_teacher_self_attendance_detail_listview_item_description=0x7f0901b4;
        public static final int gridview_teacher_self_attendance_detail_listview_item_img=0x7f0901b5;
        public static final int gridview_teacher_self_attendance_detail_listview_item_time=0x7f0901b6;
        public static final int gridview_teacher_self_attendance_item_day=0x7f0901b7;
        public static final int gridview_teacher_self_attendance_item_day_bg=0x7f0901b8;
        public static final int gridview_teacher_self_attendance_item_icon=0x7f0901b9;
        public static final int gridview_teachers_attendance_item_headimg=0x7f0901ba;
        public static final int gridview_teachers_attendance_item_headimg_layout=0x7f0901bb;
        public static final int gridview_teachers_attendance_item_name=0x7f0901bc;
        public static final int group_list=0x7f0901bd;
        public static final int group_listview_item_img=0x7f0901be;
        public static final int group_listview_item_textview=0x7f0901bf;
        public static final int group_people_listview_item_img=0x7f0901c0;
        public static final int group_people_listview_item_textview=0x7f0901c1;
        public static final int guide_activity_ll=0x7f0901c2;
        public static final int guide_activity_viewpager=0x7f0901c3;
        public static final int home_bg=0x7f0901c4;
        public static final int home_circle_image_item_gridview=0x7f0901c5;
        public static final int home_cricle_activity_pull_refresh_list=0x7f0901c6;
        public static final int home_cricle_image_item_gridview_image_one1=0x7f0901c7;
        public static final int home_cricle_image_item_gridview_two1=0x7f0901c8;
        public static final int home_cricle_image_item_gridview_two2=0x7f0901c9;
        public static final int home_cricle_image_item_gridview_two_layout=0x7f0901ca;
        public static final int home_cricle_statistics_activity_list=0x7f0901cb;
        public static final int home_cricle_statistics_data_detail_listview_item_last_weekGreat=0x7f0901cc;
        public static final int home_cricle_statistics_data_detail_listview_item_last_weekReview=0x7f0901cd;
        public static final int home_cricle_statistics_data_detail_listview_item_last_weekSend=0x7f0901ce;
        public static final int home_cricle_statistics_data_detail_listview_item_monthGreat=0x7f0901cf;
        public static final int home_cricle_statistics_data_detail_listview_item_monthReview=0x7f0901d0;
        public static final int home_cricle_statistics_data_detail_listview_item_monthSend=0x7f0901d1;
        public static final int home_cricle_statistics_data_detail_listview_item_name=0x7f0901d2;
        public static final int home_cricle_statistics_data_detail_listview_item_todayGreat=0x7f0901d3;
        public static final int home_cricle_statistics_data_detail_listview_item_todayReview=0x7f0901d4;
        public static final int home_cricle_statistics_data_detail_listview_item_todaySend=0x7f0901d5;
        public static final int home_cricle_statistics_data_detail_listview_item_weekGreat=0x7f0901d6;
        public static final int home_cricle_statistics_data_detail_listview_item_weekReview=0x7f0901d7;
        public static final int home_cricle_statistics_data_detail_listview_item_weekSend=0x7f0901d8;
        public static final int home_cricle_statistics_data_detail_listview_item_yesterdayGreat=0x7f0901d9;
        public static final int home_cricle_statistics_data_detail_listview_item_yesterdayReview=0x7f0901da;
        public static final int home_cricle_statistics_data_detail_listview_item_yesterdaySend=0x7f0901db;
        public static final int home_fragment_account_layout=0x7f0901dc;
        public static final int home_fragment_home_img=0x7f0901dd;
        public static final int home_fragment_home_layout=0x7f0901de;
        public static final int home_fragment_home_red=0x7f0901df;
        public static final int home_fragment_main_layout=0x7f0901e0;
        public static final int home_fragment_photo_layout=0x7f0901e1;
        public static final int home_fragment_review_list_item_comment=0x7f0901e2;
        public static final int home_fragment_shopping_layout=0x7f0901e3;
        public static final int home_fragment_title_about_me_layout=0x7f0901e4;
        public static final int home_fragment_title_class_photo_layout=0x7f0901e5;
        public static final int home_fragment_title_review_layout=0x7f0901e6;
        public static final int home_headportrait=0x7f0901e7;
        public static final int home_list_image_gridview_item=0x7f0901e8;
        public static final int home_list_image_gridview_item_num=0x7f0901e9;
        public static final int home_list_image_layout=0x7f0901ea;
        public static final int home_list_item_context=0x7f0901eb;
        public static final int home_list_item_great=0x7f0901ec;
        public static final int home_list_item_great_layout=0x7f0901ed;
        public static final int home_list_item_head_icon=0x7f0901ee;
        public static final int home_list_item_name=0x7f0901ef;
        public static final int home_list_item_send_again=0x7f0901f0;
        public static final int home_list_item_send_again_del=0x7f0901f1;
        public static final int home_list_item_send_again_layout=0x7f0901f2;
        public static final int home_list_item_time=0x7f0901f3;
        public static final int home_list_view_audio_image=0x7f0901f4;
        public static final int home_list_view_audio_time=0x7f0901f5;
        public static final int home_listiew_item_great_icon=0x7f0901f6;
        public static final int home_listiew_item_great_layout=0x7f0901f7;
        public static final int home_listiew_item_great_num=0x7f0901f8;
        public static final int home_listiew_item_layout=0x7f0901f9;
        public static final int home_listiew_item_review_icon=0x7f0901fa;
        public static final int home_listiew_item_review_layout=0x7f0901fb;
        public static final int home_listiew_item_review_num=0x7f0901fc;
        public static final int home_listiew_item_to_top=0x7f0901fd;
        public static final int home_listiew_item_to_top_icon=0x7f0901fe;
        public static final int home_listview_image_eight1=0x7f0901ff;
        public static final int home_listview_image_eight2=0x7f090200;
		public static final int scrollview = 0x7f09053d;
		public static final int send_photo_text_notification_activity_webView = 0x7f090561;
		public static final int sidrbar = 0x7f090592;
		public static final int selected = 0x7f09054b;
		public static final int select_time_dialog_exit_view = 0x7f09054a;
		public static final int select_time_dialog_btn = 0x7f090549;
		public static final int send = 0x7f09054c;
		public static final int square = 0x7f090594;
		public static final int ssdk_sina_web_title_id = 0x7f090595;
		public static final int ssdk_sms_id_ivSearch = 0x7f090598;
		public static final int ssdk_sms_id_llTitle = 0x7f09059b;
		public static final int ssdk_sms_id_clCountry = 0x7f090596;
		public static final int ssdk_sms_id_et_put_identify = 0x7f090597;
		public static final int ssdk_sms_id_ll_back = 0x7f09059c;
		public static final int ssdk_sms_id_iv_clear = 0x7f090599;
		public static final int ssdk_sms_id_llSearch = 0x7f09059a;
		public static final int ssdk_sms_id_tv_title = 0x7f09059d;
		public static final int school_leave_listview_item_LeaveDayNumber = 0x7f090522;
		public static final int school_leave_listview_item_LeaveNumber = 0x7f090523;
		public static final int school_leave_listview_item_RegisteredNumber = 0x7f090524;
		public static final int school_leave_listview_item_attendance = 0x7f090525;
		public static final int school_leave_listview_item_class_name = 0x7f090526;
		public static final int school_leave_listview_item_teacher_name = 0x7f090527;
		public static final int student_leave_history_listview_item_content = 0x7f09059e;
		public static final int student_leave_history_listview_item_creat_time = 0x7f09059f;
		public static final int student_leave_history_listview_item_name = 0x7f0905a0;
		public static final int student_leave_history_listview_item_state = 0x7f0905a1;
		public static final int student_leave_history_listview_item_strat_end = 0x7f0905a2;
		public static final int student_leave_history_listview_item_type = 0x7f0905a3;
		public static final int student_profile_activity_address_edit = 0x7f0905a4;
		public static final int student_profile_activity_birthday_text = 0x7f0905a5;
		public static final int student_profile_activity_entry_date_text = 0x7f0905a6;
		public static final int student_profile_activity_gender_edit = 0x7f0905a7;
		public static final int student_profile_activity_guardian_one_name_edit = 0x7f0905a8;
		public static final int student_profile_activity_guardian_one_phone_edit = 0x7f0905a9;
		public static final int student_profile_activity_guardian_two_name_edit = 0x7f0905aa;
		public static final int student_profile_activity_guardian_two_phone_edit = 0x7f0905ab;
		public static final int student_profile_activity_headportrait = 0x7f0905ac;
		public static final int student_profile_activity_name_text = 0x7f0905ad;
		public static final int student_profile_activity_nation_edit = 0x7f0905ae;
		public static final int sure_btn = 0x7f0905af;
		public static final int surfaceview = 0x7f0905b0;
		public static final int teacher_attendance_activity_listview_item_early_leave = 0x7f0905b1;
		public static final int teacher_attendance_activity_listview_item_have = 0x7f0905b2;
		public static final int teacher_attendance_activity_listview_item_late = 0x7f0905b3;
		public static final int teacher_attendance_activity_listview_item_leave = 0x7f0905b4;
		public static final int teacher_attendance_activity_listview_item_rgregula = 0x7f0905b5;
		public static final int teacher_attendance_activity_listview_item_teacher_name = 0x7f0905b6;
		public static final int teacher_attendance_statistics_activity = 0x7f0905b7;
		public static final int teacher_look_over_attendance_activity_no = 0x7f0905b8;
		public static final int teacher_look_over_attendance_activity_yes = 0x7f0905b9;
		public static final int teacher_look_over_attendance_activity_ying = 0x7f0905ba;
		public static final int teacher_owner_attendance_activity_listview = 0x7f0905bb;
		public static final int teacher_owner_attendance_activity_listview_item_AmStartTime = 0x7f0905bc;
		public static final int teacher_owner_attendance_activity_listview_item_PmEndTime = 0x7f0905bd;
		public static final int teacher_owner_attendance_activity_listview_item_name = 0x7f0905be;
		public static final int tempValue = 0x7f0905bf;
		public static final int text = 0x7f0905c0;
		public static final int text_content = 0x7f0905c1;
		public static final int textchoice = 0x7f0905c2;
		public static final int tick = 0x7f0905c3;
		public static final int timePicker = 0x7f0905c4;
		public static final int time_photo_item_con = 0x7f0905c5;
		public static final int time_photo_item_name = 0x7f0905c6;
		public static final int time_photo_item_photo1 = 0x7f0905c7;
		public static final int time_photo_item_photo2 = 0x7f0905c8;
		public static final int time_photo_item_photo3 = 0x7f0905c9;
		public static final int time_photo_item_photo4 = 0x7f0905ca;
		public static final int time_photo_item_time = 0x7f0905cb;
		public static final int time_streaming_list_video_listview = 0x7f0905cc;
		public static final int time_streaming_listview_item_image = 0x7f0905cd;
		public static final int time_streaming_listview_item_num = 0x7f0905ce;
		public static final int time_streaming_listview_item_title = 0x7f0905cf;
		public static final int time_streaming_no_btn = 0x7f0905d0;
		public static final int time_streaming_num = 0x7f0905d1;
		public static final int time_streaming_photo_all = 0x7f0905d2;
		public static final int time_streaming_photo_gridview_item_image = 0x7f0905d3;
		public static final int time_streaming_photo_gridview_item_image_del = 0x7f0905d4;
		public static final int time_streaming_photo_me = 0x7f0905d5;
		public static final int time_streaming_photo_month = 0x7f0905d6;
		public static final int time_streaming_photograph_activity_gridview_item_checkbox = 0x7f0905d7;
		public static final int time_streaming_photograph_activity_gridview_item_image = 0x7f0905d8;
		public static final int time_streaming_photograph_exit_layout = 0x7f0905d9;
		public static final int time_streaming_photograph_item_gridview_gallerygridview = 0x7f0905da;
		public static final int time_streaming_photograph_item_gridview_img2 = 0x7f0905db;
		public static final int time_streaming_photograph_item_gridview_layout = 0x7f0905dc;
		public static final int time_streaming_photograph_item_gridview_line = 0x7f0905dd;
		public static final int time_streaming_photograph_item_gridview_ri = 0x7f0905de;
		public static final int time_streaming_photograph_item_gridview_ri_img = 0x7f0905df;
		public static final int time_streaming_photograph_item_gridview_time = 0x7f0905e0;
		public static final int time_streaming_photograph_item_gridview_week = 0x7f0905e1;
		public static final int time_streaming_photograph_item_gridview_year = 0x7f0905e2;
		public static final int time_streaming_photograph_listview = 0x7f0905e3;
		public static final int time_streaming_photograph_talk_about_gridview = 0x7f0905e4;
		public static final int time_streaming_photograph_title_chenge_img = 0x7f0905e5;
		public static final int time_streaming_photograph_title_first_img = 0x7f0905e6;
		public static final int time_streaming_video_family_view = 0x7f0905e7;
		public static final int time_streaming_video_home_cricle_view = 0x7f0905e8;
		public static final int time_streaming_video_school_view = 0x7f0905e9;
		public static final int time_streaming_yes_btn = 0x7f0905ea;
		public static final int time_streaming_yes_or_no_layout = 0x7f0905eb;
		public static final int tip = 0x7f0905ec;
		public static final int title_exit_image = 0x7f0905ed;
		public static final int title_exit_layout = 0x7f0905ee;
		public static final int title_exit_text = 0x7f0905ef;
		public static final int title_in_btn = 0x7f0905f0;
		public static final int title_in_line = 0x7f0905f1;
		public static final int title_next_image = 0x7f0905f2;
		public static final int title_next_image1 = 0x7f0905f3;
		public static final int title_next_image2 = 0x7f0905f4;
		public static final int title_next_layout = 0x7f0905f5;
		public static final int title_next_text = 0x7f0905f6;
		public static final int title_out_btn = 0x7f0905f7;
		public static final int title_out_line = 0x7f0905f8;
		public static final int title_text = 0x7f0905f9;
		public static final int title_tv = 0x7f0905fa;
		public static final int toMain = 0x7f0905fb;
		public static final int toolbar_bottom = 0x7f0905fc;
		public static final int toolbar_top = 0x7f0905fd;
		public static final int tv_custom_edit_insert_content = 0x7f0905fe;
		public static final int tv_custom_edit_insert_img = 0x7f0905ff;
		public static final int tv_custom_edit_insert_title = 0x7f090600;
		public static final int tv_dialog_editor_cancel = 0x7f090601;
		public static final int tv_dialog_editor_ok = 0x7f090602;
		public static final int tv_line = 0x7f090603;
		public static final int tv_prompt = 0x7f090604;
		public static final int tv_title = 0x7f090605;
		public static final int type_image = 0x7f090606;
		public static final int type_text = 0x7f090607;
		public static final int unfollow = 0x7f090608;
		public static final int video_player_copy = 0x7f090609;
		public static final int video_player_exit = 0x7f09060a;
		public static final int video_player_progress = 0x7f09060b;
		public static final int viewPager = 0x7f09060c;
		public static final int view_class_schedule_afternoon = 0x7f09060d;
		public static final int view_class_schedule_moroming = 0x7f09060e;
		public static final int view_class_schedule_week = 0x7f09060f;
		public static final int view_edit_class_schedule_afternoon = 0x7f090610;
		public static final int view_edit_class_schedule_moroming = 0x7f090611;
		public static final int view_edit_class_schedule_week = 0x7f090612;
		public static final int viewpager = 0x7f090613;
		public static final int volume_animation = 0x7f090614;
		public static final int warming_activity_listview = 0x7f090615;
		public static final int warming_activity_listview_item_AttendanceNoCharge = 0x7f090616;
		public static final int warming_activity_listview_item_AttendanceNoChargeMoney = 0x7f090617;
		public static final int warming_activity_listview_item_ExitKindergarten = 0x7f090618;
		public static final int warming_activity_listview_item_ExitKindergartenMoney = 0x7f090619;
		public static final int warming_activity_listview_item_NextMonthNoCharge = 0x7f09061a;
		public static final int warming_activity_listview_item_NextMonthNoChargeMoney = 0x7f09061b;
		public static final int warming_activity_listview_item_NoAttendanceCharge = 0x7f09061c;
		public static final int warming_activity_listview_item_NoAttendanceChargeMoney = 0x7f09061d;
		public static final int warming_activity_listview_item_NoAttendanceNoCharge = 0x7f09061e;
		public static final int warming_activity_listview_item_NoAttendanceNoChargeMoney = 0x7f09061f;
		public static final int warming_activity_listview_item_name = 0x7f090620;
		public static final int warming_class_activity_AttendanceNoCharge = 0x7f090621;
		public static final int warming_class_activity_AttendanceNoChargeMoney = 0x7f090622;
		public static final int warming_class_activity_ExitKindergarten = 0x7f090623;
		public static final int warming_class_activity_ExitKindergartenMoney = 0x7f090624;
		public static final int warming_class_activity_NextMonthNoCharge = 0x7f090625;
		public static final int warming_class_activity_NextMonthNoChargeMoney = 0x7f090626;
		public static final int warming_class_activity_NoAttendanceCharge = 0x7f090627;
		public static final int warming_class_activity_NoAttendanceChargeMoney = 0x7f090628;
		public static final int warming_class_activity_NoAttendanceNoCharge = 0x7f090629;
		public static final int warming_class_activity_NoAttendanceNoChargeMoney = 0x7f09062a;
		public static final int warming_class_activity_listview_item_AttendanceNoCharge = 0x7f09062b;
		public static final int warming_class_activity_listview_item_AttendanceNoChargeMoney = 0x7f09062c;
		public static final int warming_class_activity_listview_item_ExitKindergarten = 0x7f09062d;
		public static final int warming_class_activity_listview_item_ExitKindergartenMoney = 0x7f09062e;
		public static final int warming_class_activity_listview_item_NextMonthNoCharge = 0x7f09062f;
		public static final int warming_class_activity_listview_item_NextMonthNoChargeMoney = 0x7f090630;
		public static final int warming_class_activity_listview_item_NoAttendanceCharge = 0x7f090631;
		public static final int warming_class_activity_listview_item_NoAttendanceChargeMoney = 0x7f090632;
		public static final int warming_class_activity_listview_item_NoAttendanceNoCharge = 0x7f090633;
		public static final int warming_class_activity_listview_item_NoAttendanceNoChargeMoney = 0x7f090634;
		public static final int warming_class_activity_listview_item_left = 0x7f090635;
		public static final int warming_class_activity_listview_item_name = 0x7f090636;
		public static final int warming_class_activity_listview_item_right = 0x7f090637;
		public static final int warming_class_activity_title = 0x7f090638;
		public static final int warming_students_activity_gridview_item_name = 0x7f090639;
		public static final int warming_students_activity_listview = 0x7f09063a;
		public static final int warming_students_activity_listview_item_gallerygridview = 0x7f09063b;
		public static final int warming_students_activity_listview_item_num = 0x7f09063c;
		public static final int warming_students_activity_listview_item_type_name = 0x7f09063d;
		public static final int warning_statistics_activity = 0x7f09063e;
		public static final int webview = 0x7f09063f;
		public static final int week_recipe_activity_friday_day = 0x7f090640;
		public static final int week_recipe_activity_friday_icon = 0x7f090641;
		public static final int week_recipe_activity_friday_layout = 0x7f090642;
		public static final int week_recipe_activity_friday_view = 0x7f090643;
		public static final int week_recipe_activity_friday_view1 = 0x7f090644;
		public static final int week_recipe_activity_listview_item_day = 0x7f090645;
		public static final int week_recipe_activity_listview_item_icon = 0x7f090646;
		public static final int week_recipe_activity_listview_item_layout = 0x7f090647;
		public static final int week_recipe_activity_listview_item_title_layout = 0x7f090648;
		public static final int week_recipe_activity_listview_item_view1 = 0x7f090649;
		public static final int week_recipe_activity_monday_day = 0x7f09064a;
		public static final int week_recipe_activity_monday_icon = 0x7f09064b;
		public static final int week_recipe_activity_monday_layout = 0x7f09064c;
		public static final int week_recipe_activity_monday_view = 0x7f09064d;
		public static final int week_recipe_activity_monday_view1 = 0x7f09064e;
		public static final int week_recipe_activity_saturday_day = 0x7f09064f;
		public static final int week_recipe_activity_saturday_icon = 0x7f090650;
		public static final int week_recipe_activity_saturday_layout = 0x7f090651;
		public static final int week_recipe_activity_saturday_view = 0x7f090652;
		public static final int week_recipe_activity_saturday_view1 = 0x7f090653;
		public static final int week_recipe_activity_sunday_day = 0x7f090654;
		public static final int week_recipe_activity_sunday_icon = 0x7f090655;
		public static final int week_recipe_activity_sunday_layout = 0x7f090656;
		public static final int week_recipe_activity_sunday_view = 0x7f090657;
		public static final int week_recipe_activity_sunday_view1 = 0x7f090658;
		public static final int week_recipe_activity_thursday_day = 0x7f090659;
		public static final int week_recipe_activity_thursday_icon = 0x7f09065a;
		public static final int week_recipe_activity_thursday_layout = 0x7f09065b;
		public static final int week_recipe_activity_thursday_view = 0x7f09065c;
		public static final int week_recipe_activity_thursday_view1 = 0x7f09065d;
		public static final int week_recipe_activity_tuesday_day = 0x7f09065e;
		public static final int week_recipe_activity_tuesday_icon = 0x7f09065f;
		public static final int week_recipe_activity_tuesday_layout = 0x7f090660;
		public static final int week_recipe_activity_tuesday_view = 0x7f090661;
		public static final int week_recipe_activity_tuesday_view1 = 0x7f090662;
		public static final int week_recipe_activity_wednesday_day = 0x7f090663;
		public static final int week_recipe_activity_wednesday_icon = 0x7f090664;
		public static final int week_recipe_activity_wednesday_layout = 0x7f090665;
		public static final int week_recipe_activity_wednesday_view = 0x7f090666;
		public static final int school_bus_credit_card_state_text = 0x7f09050b;
		public static final int school_bus_credit_card_surfaceView = 0x7f09050c;
		public static final int school_bus_line_activity_listview = 0x7f09050d;
		public static final int school_bus_line_listview_item_line_check = 0x7f09050e;
		public static final int school_bus_line_listview_item_line_check_layout = 0x7f09050f;
		public static final int school_bus_line_listview_item_line_layout = 0x7f090510;
		public static final int school_bus_line_listview_item_line_name = 0x7f090511;
		public static final int school_bus_line_listview_item_line_num = 0x7f090512;
		public static final int school_bus_line_listview_item_students_check = 0x7f090513;
		public static final int school_bus_line_listview_item_students_check_layout = 0x7f090514;
		public static final int school_bus_line_listview_item_students_class = 0x7f090515;
		public static final int school_bus_line_listview_item_students_layout = 0x7f090516;
		public static final int school_bus_line_listview_item_students_name = 0x7f090517;
		public static final int school_bus_line_listview_item_students_phone = 0x7f090518;
		public static final int school_bus_modify_lint_activity_carnum_listview = 0x7f090519;
		public static final int school_bus_modify_lint_activity_line_listview = 0x7f09051a;
		public static final int school_bus_modify_lint_activity_save_layout = 0x7f09051b;
		public static final int school_bus_students_btn = 0x7f09051c;
		public static final int school_bus_students_incar_num = 0x7f09051d;
		public static final int school_bus_students_layout1 = 0x7f09051e;
		public static final int school_bus_students_listview = 0x7f09051f;
		public static final int school_bus_students_no_up_num = 0x7f090520;
		public static final int school_bus_students_studentsnum = 0x7f090521;
		public static final int schools_attendance_activity_listview = 0x7f090528;
		public static final int schools_attendance_activity_listview_item_attendance = 0x7f090529;
		public static final int schools_attendance_activity_listview_item_have = 0x7f09052a;
		public static final int schools_attendance_activity_listview_item_name = 0x7f09052b;
		public static final int schools_attendance_activity_listview_item_real = 0x7f09052c;
		public static final int schools_payment_activity_activity_listview_item_food_charge = 0x7f09052d;
		public static final int schools_payment_activity_activity_listview_item_name = 0x7f09052e;
		public static final int schools_payment_activity_activity_listview_item_total_change = 0x7f09052f;
		public static final int schools_payment_activity_activity_listview_item_trust_charge = 0x7f090530;
		public static final int schools_payment_activity_food_charge = 0x7f090531;
		public static final int schools_payment_activity_item_name = 0x7f090532;
		public static final int schools_payment_activity_layout = 0x7f090533;
		public static final int schools_payment_activity_listview = 0x7f090534;
		public static final int schools_payment_activity_total_change = 0x7f090535;
		public static final int schools_payment_activity_trust_charge = 0x7f090536;
		public static final int schools_teacher_attendance_activity_listview_item_school_early_leave = 0x7f090537;
		public static final int schools_teacher_attendance_activity_listview_item_school_have = 0x7f090538;
		public static final int schools_teacher_attendance_activity_listview_item_school_late = 0x7f090539;
		public static final int schools_teacher_attendance_activity_listview_item_school_leave = 0x7f09053a;
		public static final int schools_teacher_attendance_activity_listview_item_school_name = 0x7f09053b;
		public static final int schools_teacher_attendance_activity_listview_item_school_rgregula = 0x7f09053c;
		public static final int send_class_notification_context = 0x7f09054d;
		public static final int send_class_notification_img_layout = 0x7f09054e;
		public static final int send_class_notification_layout1 = 0x7f09054f;
		public static final int send_class_notification_line = 0x7f090550;
		public static final int send_class_notification_num = 0x7f090551;
		public static final int send_class_notification_text_layout = 0x7f090552;
		public static final int send_class_notification_title = 0x7f090553;
		public static final int send_garden_notification_activity = 0x7f090554;
		public static final int send_garden_notification_img_layout = 0x7f090555;
		public static final int send_garden_notification_item_class_checkbox = 0x7f090556;
		public static final int send_garden_notification_item_class_layout = 0x7f090557;
		public static final int send_garden_notification_item_class_layout_three = 0x7f090558;
		public static final int send_garden_notification_item_class_layout_two = 0x7f090559;
		public static final int send_garden_notification_item_class_sanjiao = 0x7f09055a;
		public static final int send_garden_notification_item_class_textview = 0x7f09055b;
		public static final int send_garden_notification_item_student_checkbox = 0x7f09055c;
		public static final int send_garden_notification_item_student_layout = 0x7f09055d;
		public static final int send_garden_notification_item_student_textview = 0x7f09055e;
		public static final int send_garden_notification_text_layout = 0x7f09055f;
		public static final int send_graden_notifion_listview = 0x7f090560;
		public static final int send_review_listview = 0x7f090562;
		public static final int send_review_popup_dialog_edit = 0x7f090563;
		public static final int send_review_popup_dialog_msg_layout = 0x7f090564;
		public static final int send_review_popup_dialog_sendBtn = 0x7f090565;
		public static final int set_data_activity_about_layout = 0x7f090566;
		public static final int set_data_activity_clear_layout = 0x7f090567;
		public static final int set_data_activity_exit_layout = 0x7f090568;
		public static final int set_data_activity_feed_back_layout = 0x7f090569;
		public static final int set_data_activity_help_layout = 0x7f09056a;
		public static final int set_user_data_activity_student = 0x7f09056b;
		public static final int set_user_data_activity_teacher_power = 0x7f09056c;
		public static final int set_user_power_activity_list = 0x7f09056d;
		public static final int set_user_power_listview_item_title = 0x7f09056e;
		public static final int set_user_power_listview_itemmCheckSwithcButton = 0x7f09056f;
		public static final int setting_account_bind_cancel = 0x7f090570;
		public static final int setting_account_bind_confirm = 0x7f090571;
		public static final int setting_account_bind_text = 0x7f090572;
		public static final int shapeLoadingView = 0x7f090573;
		public static final int show_attendance_activity_history_layout = 0x7f090574;
		public static final int show_attendance_activity_history_line = 0x7f090575;
		public static final int show_attendance_activity_history_text = 0x7f090576;
		public static final int show_attendance_activity_today_layout = 0x7f090577;
		public static final int show_attendance_activity_today_line = 0x7f090578;
		public static final int show_attendance_activity_today_text = 0x7f090579;
		public static final int show_attendance_activity_viewpager = 0x7f09057a;
		public static final int show_attendance_listview = 0x7f09057b;
		public static final int show_attendance_today_fragment_date = 0x7f09057c;
		public static final int show_attendance_today_fragment_name = 0x7f09057d;
		public static final int show_attendance_today_fragment_num = 0x7f09057e;
		public static final int show_attendance_today_listview_item_carnum_text = 0x7f09057f;
		public static final int show_attendance_today_listview_item_cext_text = 0x7f090580;
		public static final int show_attendance_today_listview_item_classname_text = 0x7f090581;
		public static final int show_attendance_today_listview_item_image = 0x7f090582;
		public static final int show_attendance_today_listview_item_receive_text = 0x7f090583;
		public static final int show_attendance_today_listview_item_time = 0x7f090584;
		public static final int shwo_attendance_listview_item_carnum_text = 0x7f090585;
		public static final int shwo_attendance_listview_item_classname_text = 0x7f090586;
		public static final int shwo_attendance_listview_item_context_text = 0x7f090587;
		public static final int shwo_attendance_listview_item_data_text = 0x7f090588;
		public static final int shwo_attendance_listview_item_data_time_layout = 0x7f090589;
		public static final int shwo_attendance_listview_item_image = 0x7f09058a;
		public static final int shwo_attendance_listview_item_inorour_image = 0x7f09058b;
		public static final int shwo_attendance_listview_item_layout1 = 0x7f09058c;
		public static final int shwo_attendance_listview_item_layout2 = 0x7f09058d;
		public static final int shwo_attendance_listview_item_name_text = 0x7f09058e;
		public static final int shwo_attendance_listview_item_receivetime_text = 0x7f09058f;
		public static final int shwo_attendance_listview_item_time_text = 0x7f090590;
		public static final int shwo_attendance_listview_item_week_text = 0x7f090591;
		public static final int small_image = 0x7f090593;
		public static final int select_check = 0x7f09053e;
		public static final int select_notice_type_dialog_edit_img = 0x7f09053f;
		public static final int select_notice_type_dialog_editimg_img = 0x7f090540;
		public static final int select_notice_type_dialog_exit = 0x7f090541;
		public static final int select_notice_type_dialog_exit_img = 0x7f090542;
		public static final int select_student_dialog_close_icon = 0x7f090543;
		public static final int select_student_dialog_listview = 0x7f090544;
		public static final int select_student_dialog_listview_item_checkbox = 0x7f090545;
		public static final int select_student_dialog_listview_item_text = 0x7f090546;
		public static final int select_student_dialog_ok_btn = 0x7f090547;
		public static final int select_student_dialog_title = 0x7f090548;
		public static final int home_listview_image_eight3 = 0x7f090201;
		public static final int home_listview_image_eight4 = 0x7f090202;
		public static final int home_listview_image_eight5 = 0x7f090203;
		public static final int home_listview_image_eight6 = 0x7f090204;
		public static final int home_listview_image_eight7 = 0x7f090205;
		public static final int home_listview_image_eight8 = 0x7f090206;
		public static final int home_listview_image_five1 = 0x7f090207;
		public static final int home_listview_image_five2 = 0x7f090208;
		public static final int home_listview_image_five3 = 0x7f090209;
		public static final int home_listview_image_five4 = 0x7f09020a;
		public static final int home_listview_image_five5 = 0x7f09020b;
		public static final int home_listview_image_four1 = 0x7f09020c;
		public static final int home_listview_image_four2 = 0x7f09020d;
		public static final int home_listview_image_four3 = 0x7f09020e;
		public static final int home_listview_image_four4 = 0x7f09020f;
		public static final int home_listview_image_nine1 = 0x7f090210;
		public static final int home_listview_image_nine2 = 0x7f090211;
		public static final int home_listview_image_nine3 = 0x7f090212;
		public static final int home_listview_image_nine4 = 0x7f090213;
		public static final int home_listview_image_nine5 = 0x7f090214;
		public static final int home_listview_image_nine6 = 0x7f090215;
		public static final int home_listview_image_nine7 = 0x7f090216;
		public static final int home_listview_image_nine8 = 0x7f090217;
		public static final int home_listview_image_nine9 = 0x7f090218;
		public static final int home_listview_image_one1 = 0x7f090219;
		public static final int home_listview_image_seven1 = 0x7f09021a;
		public static final int home_listview_image_seven2 = 0x7f09021b;
		public static final int home_listview_image_seven3 = 0x7f09021c;
		public static final int home_listview_image_seven4 = 0x7f09021d;
		public static final int home_listview_image_seven5 = 0x7f09021e;
		public static final int home_listview_image_seven6 = 0x7f09021f;
		public static final int home_listview_image_seven7 = 0x7f090220;
		public static final int home_listview_image_six1 = 0x7f090221;
		public static final int home_listview_image_six2 = 0x7f090222;
		public static final int home_listview_image_six3 = 0x7f090223;
		public static final int home_listview_image_six4 = 0x7f090224;
		public static final int home_listview_image_six5 = 0x7f090225;
		public static final int home_listview_image_six6 = 0x7f090226;
		public static final int home_listview_image_three1 = 0x7f090227;
		public static final int home_listview_image_three2 = 0x7f090228;
		public static final int home_listview_image_three3 = 0x7f090229;
		public static final int home_listview_image_two1 = 0x7f09022a;
		public static final int home_listview_image_two2 = 0x7f09022b;
		public static final int home_listview_item_review_listview = 0x7f09022c;
		public static final int home_listview_video_image = 0x7f09022d;
		public static final int home_listview_video_view = 0x7f09022e;
		public static final int home_nike_name = 0x7f09022f;
		public static final int home_other_headportrait = 0x7f090230;
		public static final int home_review_text = 0x7f090231;
		public static final int home_talk_about_detail_listview = 0x7f090232;
		public static final int home_talk_about_listview_item_context = 0x7f090233;
		public static final int home_talk_about_listview_item_head_img = 0x7f090234;
		public static final int home_talk_about_listview_item_layout = 0x7f090235;
		public static final int home_talk_about_listview_item_nikename = 0x7f090236;
		public static final int home_talk_about_listview_item_time = 0x7f090237;
		public static final int home_talk_about_listview_item_time2 = 0x7f090238;
		public static final int homecricle_statistics_activity = 0x7f090239;
		public static final int horizontal_list_item_img = 0x7f09023a;
		public static final int id_gridView = 0x7f09023b;
		public static final int id_item_image = 0x7f09023c;
		public static final int id_item_select = 0x7f09023d;
		public static final int id_total_count = 0x7f09023e;
		public static final int layout_payment_regula_title_view = 0x7f09023f;
		public static final int leave_activity_edit = 0x7f090240;
		public static final int leave_activity_end_time = 0x7f090241;
		public static final int leave_activity_name_layout = 0x7f090242;
		public static final int leave_activity_name_layout_radio_group = 0x7f090243;
		public static final int leave_activity_ok_layout = 0x7f090244;
		public static final int leave_activity_radio_btn1 = 0x7f090245;
		public static final int leave_activity_radio_btn2 = 0x7f090246;
		public static final int leave_activity_start_time = 0x7f090247;
		public static final int leave_audit_activity_audit_btn = 0x7f090248;
		public static final int leave_audit_activity_audit_time = 0x7f090249;
		public static final int leave_audit_activity_content = 0x7f09024a;
		public static final int leave_audit_activity_end_time = 0x7f09024b;
		public static final int leave_audit_activity_f_tel = 0x7f09024c;
		public static final int leave_audit_activity_m_tel = 0x7f09024d;
		public static final int leave_audit_activity_name = 0x7f09024e;
		public static final int leave_audit_activity_start_time = 0x7f09024f;
		public static final int leave_audit_activity_type = 0x7f090250;
		public static final int leave_class_statistics_activity_listview = 0x7f090251;
		public static final int leave_class_statistics_listview_item_data = 0x7f090252;
		public static final int leave_class_statistics_listview_item_name = 0x7f090253;
		public static final int leave_class_statistics_listview_item_times = 0x7f090254;
		public static final int leave_management_activity_listView = 0x7f090255;
		public static final int leave_management_listview_item_end_time = 0x7f090256;
		public static final int leave_management_listview_item_name = 0x7f090257;
		public static final int leave_management_listview_item_start_time = 0x7f090258;
		public static final int leave_management_listview_item_type = 0x7f090259;
		public static final int leave_state_list = 0x7f09025a;
		public static final int leave_statistics_activity = 0x7f09025b;
		public static final int leave_statistics_activity_listview = 0x7f09025c;
		public static final int list_organization_activity_listview = 0x7f09025d;
		public static final int list_organization_listview_item_check = 0x7f09025e;
		public static final int list_organization_listview_item_shcool_name = 0x7f09025f;
		public static final int listview_activity_contact_book_garten_list_catalog = 0x7f090260;
		public static final int listview_activity_contact_book_garten_list_name = 0x7f090261;
		public static final int listview_activity_teacher_attendance_garten_list_catalog = 0x7f090262;
		public static final int listview_activity_teacher_attendance_garten_list_name = 0x7f090263;
		public static final int listview_activity_week_recipt_garten_list_catalog = 0x7f090264;
		public static final int listview_activity_week_recipt_garten_list_name = 0x7f090265;
		public static final int listview_bottom_contact_book_history_ok_btn = 0x7f090266;
		public static final int listview_bottom_contact_book_history_parent2teacher = 0x7f090267;
		public static final int listview_bottom_contact_book_history_teacher2parents = 0x7f090268;
		public static final int listview_bottom_contact_book_my_child_ok_btn = 0x7f090269;
		public static final int listview_bottom_contact_book_my_child_parent2teacher = 0x7f09026a;
		public static final int listview_bottom_contact_book_my_child_teacher2parents = 0x7f09026b;
		public static final int listview_bottom_contact_book_parent2teacher = 0x7f09026c;
		public static final int listview_bottom_contact_book_teacher2parents = 0x7f09026d;
		public static final int listview_contact_book_activity_item_class_icon = 0x7f09026e;
		public static final int listview_contact_book_activity_item_class_name = 0x7f09026f;
		public static final int listview_contact_book_history_item_check1 = 0x7f090270;
		public static final int listview_contact_book_history_item_check2 = 0x7f090271;
		public static final int listview_contact_book_history_item_checkbox_layout = 0x7f090272;
		public static final int listview_contact_book_history_item_description = 0x7f090273;
		public static final int listview_contact_book_history_item_grid = 0x7f090274;
		public static final int listview_contact_book_history_item_name = 0x7f090275;
		public static final int listview_contact_book_history_item_ratingbar = 0x7f090276;
		public static final int listview_contact_book_item_check1 = 0x7f090277;
		public static final int listview_contact_book_item_check2 = 0x7f090278;
		public static final int listview_contact_book_item_checkbox_layout = 0x7f090279;
		public static final int listview_contact_book_item_description = 0x7f09027a;
		public static final int listview_contact_book_item_grid = 0x7f09027b;
		public static final int listview_contact_book_item_name = 0x7f09027c;
		public static final int listview_contact_book_item_ratingbar = 0x7f09027d;
		public static final int listview_contact_book_my_child_item_check1 = 0x7f09027e;
		public static final int listview_contact_book_my_child_item_check2 = 0x7f09027f;
		public static final int listview_contact_book_my_child_item_checkbox_layout = 0x7f090280;
		public static final int listview_contact_book_my_child_item_description = 0x7f090281;
		public static final int listview_contact_book_my_child_item_grid = 0x7f090282;
		public static final int listview_contact_book_my_child_item_name = 0x7f090283;
		public static final int listview_contact_book_my_child_item_ratingbar = 0x7f090284;
		public static final int listview_contact_book_student_history_item_date = 0x7f090285;
		public static final int listview_edit_contact_book_item_checkbox_layout = 0x7f090286;
		public static final int listview_edit_contact_book_item_description = 0x7f090287;
		public static final int listview_edit_contact_book_item_grid = 0x7f090288;
		public static final int listview_edit_contact_book_item_name = 0x7f090289;
		public static final int listview_edit_contact_book_item_ratingbar = 0x7f09028a;
		public static final int listview_edit_contact_book_item_ratingbar_check1 = 0x7f09028b;
		public static final int listview_edit_contact_book_item_ratingbar_check2 = 0x7f09028c;
		public static final int listview_growing_albums_item_brithday = 0x7f09028d;
		public static final int listview_growing_albums_item_day_textview = 0x7f09028e;
		public static final int listview_growing_albums_item_gridview = 0x7f09028f;
		public static final int listview_growing_albums_item_textview = 0x7f090290;
		public static final int listview_growing_albums_item_year_textview = 0x7f090291;
		public static final int listview_my_growing_albums_item_CDay = 0x7f090292;
		public static final int listview_my_growing_albums_item_cover_img = 0x7f090293;
		public static final int listview_my_growing_albums_item_des_text = 0x7f090294;
		public static final int listview_my_growing_albums_item_edit_img = 0x7f090295;
		public static final int listview_my_growing_albums_item_layout2 = 0x7f090296;
		public static final int listview_my_growing_albums_item_time = 0x7f090297;
		public static final int listview_my_growing_albums_item_vailddays = 0x7f090298;
		public static final int listview_popwindow_teacher_today_attendance_teatail_item_text = 0x7f090299;
		public static final int listview_set_teacher_work_time_item_checkBox = 0x7f09029a;
		public static final int listview_set_teacher_work_time_item_time = 0x7f09029b;
		public static final int listview_teacher_attendance_detail_gridview = 0x7f09029c;
		public static final int listview_teacher_attendance_detail_text = 0x7f09029d;
		public static final int listview_teacher_self_attendance_detail_gridview = 0x7f09029e;
		public static final int listview_teacher_self_attendance_detail_text = 0x7f09029f;
		public static final int listview_teacher_work_time_item_layout = 0x7f0902a0;
		public static final int listview_teacher_work_time_item_work_head_img = 0x7f0902a1;
		public static final int listview_teacher_work_time_item_work_name = 0x7f0902a2;
		public static final int listview_teacher_work_time_item_work_num = 0x7f0902a3;
		public static final int listview_teacher_work_time_item_work_time = 0x7f0902a4;
		public static final int logbook_activity_day_layout = 0x7f0902a5;
		public static final int logbook_activity_img1_red_icon = 0x7f0902a6;
		public static final int logbook_activity_month_layout = 0x7f0902a7;
		public static final int logbook_activity_summary_layout = 0x7f0902a8;
		public static final int logbook_activity_week_layout = 0x7f0902a9;
		public static final int logbook_detail_activity_completed_text1 = 0x7f0902aa;
		public static final int logbook_detail_activity_headportrait = 0x7f0902ab;
		public static final int logbook_detail_activity_mediate_text1 = 0x7f0902ac;
		public static final int logbook_detail_activity_name = 0x7f0902ad;
		public static final int logbook_detail_activity_plan_text1 = 0x7f0902ae;
		public static final int logbook_detail_activity_remark_text = 0x7f0902af;
		public static final int logbook_detail_activity_time = 0x7f0902b0;
		public static final int logbook_detail_activity_undone_text1 = 0x7f0902b1;
		public static final int logbook_mark_listview_item_text = 0x7f0902b2;
		public static final int logbook_summary_activity_edit = 0x7f0902b3;
		public static final int logbook_summary_activity_listview = 0x7f0902b4;
		public static final int logbook_summary_activity_search_btn = 0x7f0902b5;
		public static final int logbook_summary_activity_search_layout = 0x7f0902b6;
		public static final int logbook_summary_listview_item_conText = 0x7f0902b7;
		public static final int logbook_summary_listview_item_date_text = 0x7f0902b8;
		public static final int logbook_summary_listview_item_headportrait = 0x7f0902b9;
		public static final int logbook_summary_listview_item_mark_listview = 0x7f0902ba;
		public static final int logbook_summary_listview_item_name_text = 0x7f0902bb;
		public static final int logbook_summary_listview_item_next_layout = 0x7f0902bc;
		public static final int logbook_summary_listview_item_photo_num_text = 0x7f0902bd;
		public static final int logbook_summary_listview_item_time_text = 0x7f0902be;
		public static final int logbook_summary_listview_item_type_text = 0x7f0902bf;
		public static final int login_button = 0x7f0902c0;
		public static final int login_forget_password = 0x7f0902c1;
		public static final int login_img = 0x7f0902c2;
		public static final int login_password_checkBox = 0x7f0902c3;
		public static final int login_password_edit = 0x7f0902c4;
		public static final int login_phone_del = 0x7f0902c5;
		public static final int login_phone_edit = 0x7f0902c6;
		public static final int login_remember_password_checkBox = 0x7f0902c7;
		public static final int look_over_attendance_activity_gridview = 0x7f0902c8;
		public static final int look_over_attendance_activity_no = 0x7f0902c9;
		public static final int look_over_attendance_activity_time = 0x7f0902ca;
		public static final int look_over_attendance_activity_yes = 0x7f0902cb;
		public static final int look_over_attendance_activity_ying = 0x7f0902cc;
		public static final int look_park_activity_btn = 0x7f0902cd;
		public static final int look_park_activity_web = 0x7f0902ce;
		public static final int look_park_students_activity_list = 0x7f0902cf;
		public static final int look_park_students_detail_activity_address = 0x7f0902d0;
		public static final int look_park_students_detail_activity_birthday = 0x7f0902d1;
		public static final int look_park_students_detail_activity_erweima = 0x7f0902d2;
		public static final int look_park_students_detail_activity_f_tel = 0x7f0902d3;
		public static final int look_park_students_detail_activity_m_tel = 0x7f0902d4;
		public static final int look_park_students_detail_activity_name = 0x7f0902d5;
		public static final int look_park_students_detail_activity_recommender = 0x7f0902d6;
		public static final int look_park_students_detail_activity_sex = 0x7f0902d7;
		public static final int main_activity_viewpager = 0x7f0902d8;
		public static final int menu_contacts_btn = 0x7f0902d9;
		public static final int menu_contacts_btn_red = 0x7f0902da;
		public static final int menu_contacts_layout = 0x7f0902db;
		public static final int menu_contacts_text = 0x7f0902dc;
		public static final int menu_home_btn = 0x7f0902dd;
		public static final int menu_home_btn_red = 0x7f0902de;
		public static final int menu_home_layout = 0x7f0902df;
		public static final int menu_home_text = 0x7f0902e0;
		public static final int menu_me_btn = 0x7f0902e1;
		public static final int menu_me_layout = 0x7f0902e2;
		public static final int menu_me_text = 0x7f0902e3;
		public static final int menu_news_btn = 0x7f0902e4;
		public static final int menu_news_btn_red = 0x7f0902e5;
		public static final int menu_news_layout = 0x7f0902e6;
		public static final int menu_news_text = 0x7f0902e8;
		public static final int menu_photo_btn_red = 0x7f0902e9;
		public static final int message_data_activity_list = 0x7f0902ea;
		public static final int message_data_detail_activity_list = 0x7f0902eb;
		public static final int message_data_detail_listview_item_classname = 0x7f0902ec;
		public static final int message_data_detail_listview_item_gridview = 0x7f0902ed;
		public static final int message_data_detail_listview_item_no_read_no = 0x7f0902ee;
		public static final int message_data_detail_listview_item_no_receive = 0x7f0902ef;
		public static final int message_data_detail_listview_item_read_no = 0x7f0902f0;
		public static final int message_statistics_activity = 0x7f0902f1;
		public static final int mre_editor = 0x7f0902f2;
		public static final int news_fragment_gridview = 0x7f0902f3;
		public static final int news_fragment_gridview_item_btn_red = 0x7f0902f4;
		public static final int news_fragment_gridview_item_image = 0x7f0902f5;
		public static final int news_fragment_gridview_item_menu = 0x7f0902f6;
		public static final int news_fragment_img_layout = 0x7f0902f7;
		public static final int news_fragment_img_layout_two = 0x7f0902f8;
		public static final int news_fragment_img_tip_layout = 0x7f0902f9;
		public static final int news_fragment_img_tip_layout2 = 0x7f0902fa;
		public static final int news_fragment_listview = 0x7f0902fb;
		public static final int news_fragment_listview_item_content = 0x7f0902fc;
		public static final int news_fragment_listview_item_icon = 0x7f0902fd;
		public static final int news_fragment_listview_item_time = 0x7f0902fe;
		public static final int news_fragment_listview_item_title = 0x7f0902ff;
		public static final int news_fragment_listview_item_type = 0x7f090300;
		public static final int news_fragment_scrollview = 0x7f090301;
		public static final int notice_detail_data = 0x7f090302;
		public static final int notice_detail_name = 0x7f090303;
		public static final int notice_detail_time = 0x7f090304;
		public static final int notice_detail_type = 0x7f090305;
		public static final int notification_issued_class_listview = 0x7f090306;
		public static final int np_public_account_listview_item_listview = 0x7f090307;
		public static final int np_public_account_listview_item_photo_img = 0x7f090308;
		public static final int np_public_account_listview_item_time_text = 0x7f090309;
		public static final int np_public_account_listview_item_title1_text = 0x7f09030a;
		public static final int np_public_account_listview_item_title_text = 0x7f09030b;
		public static final int np_public_account_pull_refresh_list = 0x7f09030c;
		public static final int ok_button = 0x7f09030d;
		public static final int payment_activity_activity_listview_item_food_charge = 0x7f09030e;
		public static final int payment_activity_activity_listview_item_name = 0x7f09030f;
		public static final int payment_activity_activity_listview_item_total_change = 0x7f090310;
		public static final int payment_activity_activity_listview_item_trust_charge = 0x7f090311;
		public static final int payment_activity_food_charge = 0x7f090312;
		public static final int payment_activity_item_name = 0x7f090313;
		public static final int payment_activity_listview = 0x7f090314;
		public static final int payment_activity_total_change = 0x7f090315;
		public static final int payment_activity_trust_charge = 0x7f090316;
		public static final int payment_for_student_activity_listview_item_charge = 0x7f090317;
		public static final int payment_for_student_activity_listview_item_name = 0x7f090318;
		public static final int payment_for_student_activity_listview_item_title = 0x7f090319;
		public static final int payment_for_student_activity_listview_item_title_layout = 0x7f09031a;
		public static final int payment_for_student_activity_listview_item_total = 0x7f09031b;
		public static final int payment_statistics_activity = 0x7f09031c;
		public static final int payment_students_activity_all_rmb = 0x7f09031d;
		public static final int payment_students_activity_already_rmb = 0x7f09031e;
		public static final int payment_students_activity_listView = 0x7f09031f;
		public static final int payment_students_activity_msg1 = 0x7f090320;
		public static final int payment_students_activity_msg2 = 0x7f090321;
		public static final int payment_students_activity_name = 0x7f090322;
		public static final int payment_students_activity_total_rmb = 0x7f090323;
		public static final int personal_information_activity_class = 0x7f090324;
		public static final int personal_information_activity_headportrait = 0x7f090325;
		public static final int personal_information_activity_home_cricle = 0x7f090326;
		public static final int personal_information_activity_img1 = 0x7f090327;
		public static final int personal_information_activity_img2 = 0x7f090328;
		public static final int personal_information_activity_img3 = 0x7f090329;
		public static final int personal_information_activity_more = 0x7f09032a;
		public static final int personal_information_activity_more_layout = 0x7f09032b;
		public static final int personal_information_activity_nickname = 0x7f09032c;
		public static final int personal_information_activity_phone = 0x7f09032d;
		public static final int personal_information_activity_phone_t = 0x7f09032e;
		public static final int personal_information_activity_send_msg = 0x7f09032f;
		public static final int photo_gridview_item_image = 0x7f090330;
		public static final int photo_gridview_item_image_del = 0x7f090331;
		public static final int pop_add_text_edit = 0x7f090332;
		public static final int pop_add_text_exit_btn = 0x7f090333;
		public static final int pop_add_text_ok_btn = 0x7f090334;
		public static final int pop_date_gridview = 0x7f090335;
		public static final int popwindow_del_img_cancle_btn = 0x7f090336;
		public static final int popwindow_del_img_del_btn = 0x7f090337;
		public static final int popwindow_teacher_today_attendance_detail_listview = 0x7f090338;
		public static final int post_edittext = 0x7f090339;
		public static final int post_photo_popup_dialog_Photo_btn = 0x7f09033a;
		public static final int post_photo_popup_dialog_Photograph_btn = 0x7f09033b;
		public static final int post_photo_popup_dialog_exit_btn = 0x7f09033c;
		public static final int post_video_popup_dialog_Photo_btn = 0x7f09033d;
		public static final int post_video_popup_dialog_Photograph_btn = 0x7f09033e;
		public static final int post_video_popup_dialog_exit_btn = 0x7f09033f;
		public static final int qr_activity_version_name = 0x7f090340;
		public static final int qr_code_activity_img = 0x7f090341;
		public static final int recipe_fragment_HorizontalListView = 0x7f090342;
		public static final int recipe_fragment_breakfast = 0x7f090343;
		public static final int recipe_fragment_breakfast_snacks = 0x7f090344;
		public static final int recipe_fragment_dinner = 0x7f090345;
		public static final int recipe_fragment_lunch = 0x7f090346;
		public static final int recipe_fragment_lunch_snacks = 0x7f090347;
		public static final int recipe_fragment_teacher = 0x7f090348;
		public static final int recipe_fragment_teacher_layout = 0x7f090349;
		public static final int recipe_fragment_time = 0x7f09034a;
		public static final int release_homecricle_local_video_layout = 0x7f09034b;
		public static final int release_homecricle_pop_exit_layout = 0x7f09034c;
		public static final int release_homecricle_pop_exit_view = 0x7f09034d;
		public static final int release_homecricle_pop_photo_layout = 0x7f09034e;
		public static final int release_homecricle_pop_video_layout = 0x7f09034f;
		public static final int review_message_listview = 0x7f090350;
		public static final int review_message_listview_item_comment = 0x7f090351;
		public static final int review_message_listview_item_cont = 0x7f090352;
		public static final int review_message_listview_item_firstimg = 0x7f090353;
		public static final int review_message_listview_item_headimg = 0x7f090354;
		public static final int review_message_listview_item_nikename = 0x7f090355;
		public static final int review_message_listview_item_time = 0x7f090356;
		public static final int rong_content = 0x7f090357;
		public static final int save_my_data_calss_name = 0x7f090358;
		public static final int save_my_data_change_password = 0x7f090359;
		public static final int save_my_data_headportrait = 0x7f09035a;
		public static final int save_my_data_headportrait_layout = 0x7f09035b;
		public static final int save_my_data_main = 0x7f09035c;
		public static final int save_my_data_name = 0x7f09035d;
		public static final int save_my_data_next = 0x7f09035e;
		public static final int save_my_data_password = 0x7f09035f;
		public static final int save_my_data_phone_num = 0x7f090360;
		public static final int save_my_data_right_brackets1 = 0x7f090361;
		public static final int save_my_data_student_listview = 0x7f090362;
		public static final int save_my_data_student_name = 0x7f090363;
		public static final int school_attendance_listview_item_attendance = 0x7f090364;
		public static final int school_attendance_listview_item_class_name = 0x7f090365;
		public static final int school_attendance_listview_item_have_attendance = 0x7f090366;
		public static final int school_attendance_listview_item_real_attendance = 0x7f090367;
		public static final int school_attendance_listview_item_teacher_name = 0x7f090368;
		public static final int school_bus_activity_adapter_item_class_name = 0x7f090369;
		public static final int school_bus_activity_adapter_item_img = 0x7f09036a;
		public static final int school_bus_activity_adapter_item_name = 0x7f09036b;
		public static final int school_bus_activity_adapter_item_phone = 0x7f09036c;
		public static final int school_bus_activity_bus_in_btn = 0x7f09036d;
		public static final int school_bus_activity_bus_line_layout = 0x7f09036e;
		public static final int school_bus_activity_bus_out_btn = 0x7f09036f;
		public static final int school_bus_activity_credit_card_layout = 0x7f090370;
		public static final int school_bus_activity_modify_line_layout = 0x7f090371;
		public static final int school_bus_baidu_icon = 0x7f090372;
		public static final int school_bus_baidu_layout = 0x7f090373;
		public static final int school_bus_baidu_textview = 0x7f090374;
		public static final int school_bus_car_num_listview_item_line = 0x7f090375;
		public static final int school_bus_car_num_listview_item_num_one = 0x7f090376;
		public static final int school_bus_car_num_listview_item_num_two = 0x7f090377;
		public static final int week_recipe_activity_wednesday_view1 = 0x7f090667;
		public static final int week_recipe_add_img_gridview = 0x7f090668;
		public static final int write_logbook_activity_receive_name_gridview_item_headimg = 0x7f090669;
		public static final int write_logbook_activity_receive_name_gridview_item_name = 0x7f09066a;
		public static final int write_logbook_completed_edit = 0x7f09066b;
		public static final int write_logbook_completed_text = 0x7f09066c;
		public static final int write_logbook_gridview = 0x7f09066d;
		public static final int write_logbook_gridview_item_image = 0x7f09066e;
		public static final int write_logbook_gridview_item_image_del = 0x7f09066f;
		public static final int write_logbook_mediate_edit = 0x7f090670;
		public static final int write_logbook_mediate_text = 0x7f090671;
		public static final int write_logbook_name_gridview = 0x7f090672;
		public static final int write_logbook_ok_btn = 0x7f090673;
		public static final int write_logbook_plan_edit = 0x7f090674;
		public static final int write_logbook_plan_text = 0x7f090675;
		public static final int write_logbook_remark_edit = 0x7f090676;
		public static final int write_logbook_undone_edit = 0x7f090677;
		public static final int write_logbook_undone_text = 0x7f090678;
		public static final int year_wv = 0x7f090378;
		public static final int month_wv = 0x7f090379;
		public static final int hour_wv = 0x7f09037a;
		public static final int minute_wv = 0x7f09037b;
		public static final int message_data_listview_item_title = 0x7f09037c;
		public static final int message_data_listview_item_type = 0x7f09037d;
		public static final int message_data_listview_item_name = 0x7f09037e;
		public static final int message_data_listview_item_time = 0x7f09037f;
		public static final int message_data_detail_gridview_item_headimg = 0x7f090380;
		public static final int message_data_detail_gridview_item_name = 0x7f090381;
		public static final int message_data_detail_gridview_item_state = 0x7f090382;
		public static final int np_public_account_item_listview_item_title = 0x7f090383;
		public static final int np_public_account_item_listview_item_img = 0x7f090384;
		public static final int notification_issued_class_item_layout = 0x7f090385;
		public static final int notification_issued_class_item_checkbox = 0x7f090386;
		public static final int notification_issued_class_item_text = 0x7f090387;
		public static final int ll_editor_toolbar = 0x7f0902e7;
		public static final int image_detail_pager_viewpager = 0x7f090388;
		public static final int image_detail_pager_indicator = 0x7f090389;
		public static final int image_detail_fragment_image = 0x7f09038a;
		public static final int image_detail_fragment_loading = 0x7f09038b;
		public static final int listview_activity_classes_schdule_garten_list_catalog = 0x7f09038c;
		public static final int listview_activity_classes_schdule_garten_list_name = 0x7f09038d;
		public static final int contacts_fragment_contacts_layout = 0x7f09038e;
		public static final int contacts_fragment_group_layout = 0x7f09038f;
		public static final int me_fragment_head_layout = 0x7f090390;
		public static final int me_fragment_head_img = 0x7f090391;
		public static final int me_fragment_name = 0x7f090392;
		public static final int me_fragment_leave_layout = 0x7f090393;
		public static final int me_fragment_tuition_layout = 0x7f090394;
		public static final int me_fragment_set_layout = 0x7f090395;
		public static final int media_recorder_movie_view = 0x7f090396;
		public static final int media_recorder_btn = 0x7f090397;
		public static final int media_recorder_time = 0x7f090398;
		public static final int media_recorder_cancel = 0x7f090399;
		public static final int movie_recorder_progress = 0x7f09039a;
		public static final int player_layout = 0x7f09039b;
		public static final int player_video_view = 0x7f09039c;
		public static final int player_play_img = 0x7f09039d;
		public static final int player_full_screen = 0x7f09039e;
		public static final int local_video_view = 0x7f09039f;
	}
    public static final class drawable {

        public static final int time_bg = 0x7f080301;

        public static final int time_icon = 0x7f080302;

        public static final int time_photo_item_bg = 0x7f080303;

        public static final int time_streaming_del = 0x7f080304;

        public static final int time_streaming_head_bg = 0x7f080305;

        public static final int time_streaming_icon = 0x7f080306;

        public static final int time_streaming_up = 0x7f080307;

        public static final int time_streaming_video_next_bg = 0x7f080308;

        public static final int time_streaming_video_photo_album_bg = 0x7f080309;

        public static final int time_streaming_video_photograph_bg = 0x7f08030a;

        public static final int title_contacts_icon = 0x7f08030b;

        public static final int title_data_icon = 0x7f08030c;

        public static final int title_edit_icon = 0x7f08030d;

        public static final int title_more_icon = 0x7f08030e;

        public static final int title_photo_icon = 0x7f08030f;

        public static final int title_sandian_icon = 0x7f080310;

        public static final int title_school_icon = 0x7f080311;

        public static final int title_share_icon = 0x7f080312;

        public static final int title_students_icon = 0x7f080313;

        public static final int to_top_icon1 = 0x7f080314;

        public static final int to_top_icon2 = 0x7f080315;

        public static final int toggle_btn = 0x7f080316;

        public static final int toggle_btn_checked = 0x7f080317;

        public static final int toggle_btn_unchecked = 0x7f080318;

        public static final int tuesday_icon = 0x7f080319;

        public static final int tuition_icon = 0x7f08031a;

        public static final int u1f004 = 0x7f08031b;

        public static final int u1f30f = 0x7f08031c;

        public static final int u1f319 = 0x7f08031d;

        public static final int u1f332 = 0x7f08031e;

        public static final int u1f339 = 0x7f08031f;

        public static final int u1f33b = 0x7f080320;

        public static final int u1f349 = 0x7f080321;

        public static final int u1f356 = 0x7f080322;

        public static final int u1f35a = 0x7f080323;

        public static final int u1f366 = 0x7f080324;

        public static final int u1f36b = 0x7f080325;

        public static final int u1f377 = 0x7f080326;

        public static final int u1f37b = 0x7f080327;

        public static final int u1f381 = 0x7f080328;

        public static final int u1f382 = 0x7f080329;

        public static final int u1f384 = 0x7f08032a;

        public static final int u1f389 = 0x7f08032b;

        public static final int u1f393 = 0x7f08032c;

        public static final int u1f3a4 = 0x7f08032d;

        public static final int u1f3b2 = 0x7f08032e;

        public static final int u1f3b5 = 0x7f08032f;

        public static final int u1f3c0 = 0x7f080330;

        public static final int u1f3c2 = 0x7f080331;

        public static final int u1f3e1 = 0x7f080332;

        public static final int u1f434 = 0x7f080333;

        public static final int u1f436 = 0x7f080334;

        public static final int u1f437 = 0x7f080335;

        public static final int u1f44a = 0x7f080336;

        public static final int u1f44c = 0x7f080337;

        public static final int u1f44d = 0x7f080338;

        public static final int u1f44e = 0x7f080339;

        public static final int u1f44f = 0x7f08033a;

        public static final int u1f451 = 0x7f08033b;

        public static final int u1f46a = 0x7f08033c;

        public static final int u1f46b = 0x7f08033d;

        public static final int u1f47b = 0x7f08033e;

        public static final int u1f47c = 0x7f08033f;

        public static final int u1f47d = 0x7f080340;

        public static final int u1f47f = 0x7f080341;

        public static final int u1f484 = 0x7f080342;

        public static final int u1f48a = 0x7f080343;

        public static final int u1f48b = 0x7f080344;

        public static final int u1f48d = 0x7f080345;

        public static final int u1f494 = 0x7f080346;

        public static final int u1f4a1 = 0x7f080347;

        public static final int u1f4a2 = 0x7f080348;

        public static final int u1f4a3 = 0x7f080349;

        public static final int u1f4a4 = 0x7f08034a;

        public static final int u1f4a9 = 0x7f08034b;

        public static final int u1f4aa = 0x7f08034c;

        public static final int u1f4b0 = 0x7f08034d;

        public static final int u1f4da = 0x7f08034e;

        public static final int u1f4de = 0x7f08034f;

        public static final int u1f4e2 = 0x7f080350;

        public static final int u1f525 = 0x7f080351;

        public static final int u1f52b = 0x7f080352;

        public static final int u1f556 = 0x7f080353;

        public static final int u1f600 = 0x7f080354;

        public static final int u1f601 = 0x7f080355;

        public static final int u1f602 = 0x7f080356;

        public static final int u1f603 = 0x7f080357;

        public static final int u1f605 = 0x7f080358;

        public static final int u1f606 = 0x7f080359;

        public static final int u1f607 = 0x7f08035a;

        public static final int u1f608 = 0x7f08035b;

        public static final int u1f609 = 0x7f08035c;

        public static final int u1f60a = 0x7f08035d;

        public static final int u1f60b = 0x7f08035e;

        public static final int u1f60c = 0x7f08035f;

        public static final int u1f60d = 0x7f080360;

        public static final int u1f60e = 0x7f080361;

        public static final int u1f60f = 0x7f080362;

        public static final int u1f611 = 0x7f080363;

        public static final int u1f612 = 0x7f080364;

        public static final int u1f613 = 0x7f080365;

        public static final int u1f614 = 0x7f080366;

        public static final int u1f615 = 0x7f080367;

        public static final int u1f616 = 0x7f080368;

        public static final int u1f618 = 0x7f080369;

        public static final int u1f61a = 0x7f08036a;

        public static final int u1f61c = 0x7f08036b;

        public static final int u1f61d = 0x7f08036c;

        public static final int u1f61e = 0x7f08036d;

        public static final int u1f61f = 0x7f08036e;

        public static final int u1f621 = 0x7f08036f;

        public static final int u1f622 = 0x7f080370;

        public static final int u1f623 = 0x7f080371;

        public static final int u1f624 = 0x7f080372;

        public static final int u1f628 = 0x7f080373;

        public static final int u1f629 = 0x7f080374;

        public static final int u1f62a = 0x7f080375;

        public static final int u1f62b = 0x7f080376;

        public static final int u1f62c = 0x7f080377;

        public static final int u1f62d = 0x7f080378;

        public static final int u1f62e = 0x7f080379;

        public static final int u1f62f = 0x7f08037a;

        public static final int u1f630 = 0x7f08037b;

        public static final int u1f631 = 0x7f08037c;

        public static final int u1f632 = 0x7f08037d;

        public static final int u1f633 = 0x7f08037e;

        public static final int u1f634 = 0x7f08037f;

        public static final int u1f635 = 0x7f080380;

        public static final int u1f636 = 0x7f080381;

        public static final int u1f637 = 0x7f080382;

        public static final int u1f648 = 0x7f080383;

        public static final int u1f649 = 0x7f080384;

        public static final int u1f64a = 0x7f080385;

        public static final int u1f64f = 0x7f080386;

        public static final int u1f680 = 0x7f080387;

        public static final int u1f6ab = 0x7f080388;

        public static final int u1f6b2 = 0x7f080389;

        public static final int u1f6bf = 0x7f08038a;

        public static final int u23f0 = 0x7f08038b;

        public static final int u23f3 = 0x7f08038c;

        public static final int u2600 = 0x7f08038d;

        public static final int u2601 = 0x7f08038e;

        public static final int u2614 = 0x7f08038f;

        public static final int u2615 = 0x7f080390;

        public static final int u261d = 0x7f080391;

        public static final int u263a = 0x7f080392;

        public static final int u26a1 = 0x7f080393;

        public static final int u26bd = 0x7f080394;

        public static final int u26c4 = 0x7f080395;

        public static final int u26c5 = 0x7f080396;

        public static final int u270a = 0x7f080397;

        public static final int u270b = 0x7f080398;

        public static final int u270c = 0x7f080399;

        public static final int u270f = 0x7f08039a;

        public static final int u2744 = 0x7f08039b;

        public static final int u2b50 = 0x7f08039c;

        public static final int unselect = 0x7f08039d;

        public static final int up = 0x7f08039e;

        public static final int user_baidu_icon = 0x7f08039f;

        public static final int user_name_icon = 0x7f0803a0;

        public static final int user_pas_icon = 0x7f0803a1;

        public static final int video_back = 0x7f0803a2;

        public static final int video_fillscreen = 0x7f0803a3;

        public static final int video_icon = 0x7f0803a4;

        public static final int video_image = 0x7f0803a5;

        public static final int video_nofillscreen = 0x7f0803a6;

        public static final int video_ok = 0x7f0803a7;

        public static final int video_play = 0x7f0803a8;

        public static final int video_play_big = 0x7f0803a9;

        public static final int video_play_icon = 0x7f0803aa;

        public static final int video_stop = 0x7f0803ab;

        public static final int wednesday_icon = 0x7f0803ac;

        public static final int week_recipe_activity_listview_item_icon1 = 0x7f0803ad;

        public static final int week_recipe_activity_listview_item_icon2 = 0x7f0803ae;

        public static final int week_recipe_add_img_icon = 0x7f0803af;

        public static final int week_recipe_img_icon = 0x7f0803b0;

        public static final int wheel_bg = 0x7f0803b1;

        public static final int wheel_date_bg = 0x7f0803b2;

        public static final int wheel_date_val = 0x7f0803b3;

        public static final int wheel_val = 0x7f0803b4;

        public static final int white_dot = 0x7f0803b5;

        public static final int work_log_icon = 0x7f0803b6;

        public static final int wuxing = 0x7f0803b7;

        public static final int yellow_icon = 0x7f0803b8;

		public static final int about_me_icon = 0x7f080000;
		public static final int attend_icon_image = 0x7f080001;
		public static final int attend_item_day_blue_bg = 0x7f080002;
		public static final int attend_item_day_red_bg = 0x7f080003;
		public static final int attendance_icon = 0x7f080004;
		public static final int bus_baidu_icon = 0x7f080005;
		public static final int cam = 0x7f080006;
		public static final int class_schedule = 0x7f080007;
		public static final int contact_book = 0x7f080008;
		public static final int contacts_btn01 = 0x7f080009;
		public static final int contacts_btn_bg = 0x7f08000a;
		public static final int down = 0x7f08000b;
		public static final int edit_week_recipe_del = 0x7f08000c;
		public static final int great_icon1 = 0x7f08000d;
		public static final int great_icon2 = 0x7f08000e;
		public static final int green_icon = 0x7f08000f;
		public static final int head_image = 0x7f080010;
		public static final int home_btn01 = 0x7f080011;
		public static final int home_btn_bg = 0x7f080012;
		public static final int id_item_photo_image = 0x7f080013;
		public static final int image = 0x7f080014;
		public static final int image1 = 0x7f080015;
		public static final int in_school_icon = 0x7f080016;
		public static final int in_school_icon2 = 0x7f080017;
		public static final int leave_icon = 0x7f080018;
		public static final int listview_chasses_schedule_activity_item_class_icon01 = 0x7f080019;
		public static final int listview_chasses_schedule_activity_item_class_icon02 = 0x7f08001a;
		public static final int listview_chasses_schedule_activity_item_class_icon03 = 0x7f08001b;
		public static final int listview_chasses_schedule_activity_item_class_icon04 = 0x7f08001c;
		public static final int listview_chasses_schedule_activity_item_class_icon05 = 0x7f08001d;
		public static final int listview_chasses_schedule_activity_item_class_icon06 = 0x7f08001e;
		public static final int listview_chasses_schedule_activity_item_class_icon07 = 0x7f08001f;
		public static final int look_park_icon = 0x7f080020;
		public static final int me_btn01 = 0x7f080021;
		public static final int me_btn_bg = 0x7f080022;
		public static final int news_btn01 = 0x7f080023;
		public static final int news_btn_bg = 0x7f080024;
		public static final int news_fragment_notice_icon1 = 0x7f080025;
		public static final int news_fragment_notice_icon10 = 0x7f080026;
		public static final int news_fragment_notice_icon11 = 0x7f080027;
		public static final int news_fragment_notice_icon12 = 0x7f080028;
		public static final int news_fragment_notice_icon2 = 0x7f080029;
		public static final int news_fragment_notice_icon3 = 0x7f08002a;
		public static final int news_fragment_notice_icon4 = 0x7f08002b;
		public static final int news_fragment_notice_icon5 = 0x7f08002c;
		public static final int news_fragment_notice_icon6 = 0x7f08002d;
		public static final int news_fragment_notice_icon7 = 0x7f08002e;
		public static final int news_fragment_notice_icon8 = 0x7f08002f;
		public static final int news_fragment_notice_icon9 = 0x7f080030;
		public static final int news_icon = 0x7f080031;
		public static final int notification_icon = 0x7f080032;
		public static final int np_icon1 = 0x7f080033;
		public static final int out_school_icon = 0x7f080034;
		public static final int out_school_icon2 = 0x7f080035;
		public static final int park_site = 0x7f080036;
		public static final int picture_unselected = 0x7f080037;
		public static final int pictures_selected = 0x7f080038;
		public static final int recipe_icon = 0x7f080039;
		public static final int rect_light_gray = 0x7f08003a;
		public static final int red_icon = 0x7f08003b;
		public static final int retroactive_icon = 0x7f08003c;
		public static final int ri_13b7fe_icon = 0x7f08003d;
		public static final int ri_856fae_icon = 0x7f08003e;
		public static final int ri_fa6464_icon = 0x7f08003f;
		public static final int round_background_13b7fe = 0x7f080040;
		public static final int round_background_f1_d1 = 0x7f080041;
		public static final int round_background_ffba00 = 0x7f080042;
		public static final int round_background_ffffff_12b8fd = 0x7f080043;
		public static final int round_background_ffffff_999999 = 0x7f080044;
		public static final int round_background_greed = 0x7f080045;
		public static final int round_background_white_ffffff_left_bottom = 0x7f080046;
		public static final int round_background_white_ffffff_right_bottom = 0x7f080047;
		public static final int growing_albums_description_icon = 0x7f080048;
		public static final int sanjiao1 = 0x7f080049;
		public static final int sanjiao2 = 0x7f08004a;
		public static final int sanjiao_13b7fe_icon = 0x7f08004b;
		public static final int sanjiao_856fae_icon = 0x7f08004c;
		public static final int sanjiao_fa6464_icon = 0x7f08004d;
		public static final int school_bus_icon = 0x7f08004e;
		public static final int school_bus_start_icon = 0x7f08004f;
		public static final int school_bus_stop_icon = 0x7f080050;
		public static final int school_data = 0x7f080051;
		public static final int sound = 0x7f080052;
		public static final int start_private_talking_group_icon = 0x7f080053;
		public static final int teacher_attendance_icon = 0x7f080054;
		public static final int teacher_attendance_next_icon = 0x7f080055;
		public static final int shape_dialog_editor_cancel = 0x7f0802a8;
		public static final int shape_dialog_editor_ok = 0x7f0802a9;
	}
    public static final class dimen {

        public static final int head_img = 0x7f070000;

        public static final int header_footer_left_right_padding = 0x7f070001;

        public static final int header_footer_top_bottom_padding = 0x7f070002;

        public static final int home_cricle_context = 0x7f070003;

        public static final int home_cricle_great_review = 0x7f070004;

        public static final int home_cricle_nike_name = 0x7f070005;

        public static final int home_cricle_send_again = 0x7f070006;

        public static final int home_cricle_time = 0x7f070007;

        public static final int indicator_corner_radius = 0x7f070008;

        public static final int indicator_internal_padding = 0x7f070009;

        public static final int indicator_right_padding = 0x7f07000a;

        public static final int px_to_dip_0 = 0x7f07000b;

        public static final int px_to_dip_1 = 0x7f07000c;

        public static final int px_to_dip_10 = 0x7f07000d;

        public static final int px_to_dip_100 = 0x7f07000e;

        public static final int px_to_dip_101 = 0x7f07000f;

        public static final int px_to_dip_102 = 0x7f070010;

        public static final int px_to_dip_103 = 0x7f070011;

        public static final int px_to_dip_104 = 0x7f070012;

        public static final int px_to_dip_105 = 0x7f070013;

        public static final int px_to_dip_106 = 0x7f070014;

        public static final int px_to_dip_107 = 0x7f070015;

        public static final int px_to_dip_108 = 0x7f070016;

        public static final int px_to_dip_109 = 0x7f070017;

        public static final int px_to_dip_11 = 0x7f070018;

        public static final int px_to_dip_110 = 0x7f070019;

        public static final int px_to_dip_111 = 0x7f07001a;

        public static final int px_to_dip_112 = 0x7f07001b;

        public static final int px_to_dip_113 = 0x7f07001c;

        public static final int px_to_dip_114 = 0x7f07001d;

        public static final int px_to_dip_115 = 0x7f07001e;

        public static final int px_to_dip_116 = 0x7f07001f;

        public static final int px_to_dip_117 = 0x7f070020;

        public static final int px_to_dip_118 = 0x7f070021;

        public static final int px_to_dip_119 = 0x7f070022;

        public static final int px_to_dip_12 = 0x7f070023;

        public static final int px_to_dip_120 = 0x7f070024;

        public static final int px_to_dip_121 = 0x7f070025;

        public static final int px_to_dip_122 = 0x7f070026;

        public static final int px_to_dip_123 = 0x7f070027;

        public static final int px_to_dip_124 = 0x7f070028;

        public static final int px_to_dip_125 = 0x7f070029;

        public static final int px_to_dip_126 = 0x7f07002a;

        public static final int px_to_dip_127 = 0x7f07002b;

        public static final int px_to_dip_128 = 0x7f07002c;

        public static final int px_to_dip_129 = 0x7f07002d;

        public static final int px_to_dip_13 = 0x7f07002e;

        public static final int px_to_dip_130 = 0x7f07002f;

        public static final int px_to_dip_131 = 0x7f070030;

        public static final int px_to_dip_132 = 0x7f070031;

        public static final int px_to_dip_133 = 0x7f070032;

        public static final int px_to_dip_134 = 0x7f070033;

        public static final int px_to_dip_135 = 0x7f070034;

        public static final int px_to_dip_136 = 0x7f070035;

        public static final int px_to_dip_137 = 0x7f070036;

        public static final int px_to_dip_138 = 0x7f070037;

        public static final int px_to_dip_139 = 0x7f070038;

        public static final int px_to_dip_14 = 0x7f070039;

        public static final int px_to_dip_140 = 0x7f07003a;

        public static final int px_to_dip_141 = 0x7f07003b;

        public static final int px_to_dip_142 = 0x7f07003c;

        public static final int px_to_dip_143 = 0x7f07003d;

        public static final int px_to_dip_144 = 0x7f07003e;

        public static final int px_to_dip_145 = 0x7f07003f;

        public static final int px_to_dip_146 = 0x7f070040;

        public static final int px_to_dip_147 = 0x7f070041;

        public static final int px_to_dip_148 = 0x7f070042;

        public static final int px_to_dip_149 = 0x7f070043;

        public static final int px_to_dip_15 = 0x7f070044;

        public static final int px_to_dip_150 = 0x7f070045;

        public static final int px_to_dip_151 = 0x7f070046;

        public static final int px_to_dip_152 = 0x7f070047;

        public static final int px_to_dip_153 = 0x7f070048;

        public static final int px_to_dip_154 = 0x7f070049;

        public static final int px_to_dip_155 = 0x7f07004a;

        public static final int px_to_dip_156 = 0x7f07004b;

        public static final int px_to_dip_157 = 0x7f07004c;

        public static final int px_to_dip_158 = 0x7f07004d;

        public static final int px_to_dip_159 = 0x7f07004e;

        public static final int px_to_dip_16 = 0x7f07004f;

        public static final int px_to_dip_160 = 0x7f070050;

        public static final int px_to_dip_161 = 0x7f070051;

        public static final int px_to_dip_162 = 0x7f070052;

        public static final int px_to_dip_163 = 0x7f070053;

        public static final int px_to_dip_164 = 0x7f070054;

        public static final int px_to_dip_165 = 0x7f070055;

        public static final int px_to_dip_166 = 0x7f070056;

        public static final int px_to_dip_167 = 0x7f070057;

        public static final int px_to_dip_168 = 0x7f070058;

        public static final int px_to_dip_169 = 0x7f070059;

        public static final int px_to_dip_17 = 0x7f07005a;

        public static final int px_to_dip_170 = 0x7f07005b;

        public static final int px_to_dip_171 = 0x7f07005c;

        public static final int px_to_dip_172 = 0x7f07005d;

        public static final int px_to_dip_173 = 0x7f07005e;

        public static final int px_to_dip_174 = 0x7f07005f;

        public static final int px_to_dip_175 = 0x7f070060;

        public static final int px_to_dip_176 = 0x7f070061;

        public static final int px_to_dip_177 = 0x7f070062;

        public static final int px_to_dip_178 = 0x7f070063;

        public static final int px_to_dip_179 = 0x7f070064;

        public static final int px_to_dip_18 = 0x7f070065;

        public static final int px_to_dip_180 = 0x7f070066;

        public static final int px_to_dip_181 = 0x7f070067;

        public static final int px_to_dip_182 = 0x7f070068;

        public static final int px_to_dip_183 = 0x7f070069;

        public static final int px_to_dip_184 = 0x7f07006a;

        public static final int px_to_dip_185 = 0x7f07006b;

        public static final int px_to_dip_186 = 0x7f07006c;

        public static final int px_to_dip_187 = 0x7f07006d;

        public static final int px_to_dip_188 = 0x7f07006e;

        public static final int px_to_dip_189 = 0x7f07006f;

        public static final int px_to_dip_19 = 0x7f070070;

        public static final int px_to_dip_190 = 0x7f070071;

        public static final int px_to_dip_191 = 0x7f070072;

        public static final int px_to_dip_192 = 0x7f070073;

        public static final int px_to_dip_193 = 0x7f070074;

        public static final int px_to_dip_194 = 0x7f070075;

        public static final int px_to_dip_195 = 0x7f070076;

        public static final int px_to_dip_196 = 0x7f070077;

        public static final int px_to_dip_197 = 0x7f070078;

        public static final int px_to_dip_198 = 0x7f070079;

        public static final int px_to_dip_199 = 0x7f07007a;

        public static final int px_to_dip_2 = 0x7f07007b;

        public static final int px_to_dip_20 = 0x7f07007c;

        public static final int px_to_dip_200 = 0x7f07007d;

        public static final int px_to_dip_201 = 0x7f07007e;

        public static final int px_to_dip_202 = 0x7f07007f;

        public static final int px_to_dip_203 = 0x7f070080;

        public static final int px_to_dip_204 = 0x7f070081;

        public static final int px_to_dip_205 = 0x7f070082;

        public static final int px_to_dip_206 = 0x7f070083;

        public static final int px_to_dip_207 = 0x7f070084;

        public static final int px_to_dip_208 = 0x7f070085;

        public static final int px_to_dip_209 = 0x7f070086;

        public static final int px_to_dip_21 = 0x7f070087;

        public static final int px_to_dip_210 = 0x7f070088;

        public static final int px_to_dip_211 = 0x7f070089;

        public static final int px_to_dip_212 = 0x7f07008a;

        public static final int px_to_dip_213 = 0x7f07008b;

        public static final int px_to_dip_214 = 0x7f07008c;

        public static final int px_to_dip_215 = 0x7f07008d;

        public static final int px_to_dip_216 = 0x7f07008e;

        public static final int px_to_dip_217 = 0x7f07008f;

        public static final int px_to_dip_218 = 0x7f070090;

        public static final int px_to_dip_219 = 0x7f070091;

        public static final int px_to_dip_22 = 0x7f070092;

        public static final int px_to_dip_220 = 0x7f070093;

        public static final int px_to_dip_221 = 0x7f070094;

        public static final int px_to_dip_222 = 0x7f070095;

        public static final int px_to_dip_223 = 0x7f070096;

        public static final int px_to_dip_224 = 0x7f070097;

        public static final int px_to_dip_225 = 0x7f070098;

        public static final int px_to_dip_226 = 0x7f070099;

        public static final int px_to_dip_227 = 0x7f07009a;

        public static final int px_to_dip_228 = 0x7f07009b;

        public static final int px_to_dip_229 = 0x7f07009c;

        public static final int px_to_dip_23 = 0x7f07009d;

        public static final int px_to_dip_230 = 0x7f07009e;

        public static final int px_to_dip_231 = 0x7f07009f;

        public static final int px_to_dip_232 = 0x7f0700a0;

        public static final int px_to_dip_233 = 0x7f0700a1;

        public static final int px_to_dip_234 = 0x7f0700a2;

        public static final int px_to_dip_235 = 0x7f0700a3;

        public static final int px_to_dip_236 = 0x7f0700a4;

        public static final int px_to_dip_237 = 0x7f0700a5;

        public static final int px_to_dip_238 = 0x7f0700a6;

        public static final int px_to_dip_239 = 0x7f0700a7;

        public static final int px_to_dip_24 = 0x7f0700a8;

        public static final int px_to_dip_240 = 0x7f0700a9;

        public static final int px_to_dip_241 = 0x7f0700aa;

        public static final int px_to_dip_242 = 0x7f0700ab;

        public static final int px_to_dip_243 = 0x7f0700ac;

        public static final int px_to_dip_244 = 0x7f0700ad;

        public static final int px_to_dip_245 = 0x7f0700ae;

        public static final int px_to_dip_246 = 0x7f0700af;

        public static final int px_to_dip_247 = 0x7f0700b0;

        public static final int px_to_dip_248 = 0x7f0700b1;

        public static final int px_to_dip_249 = 0x7f0700b2;

        public static final int px_to_dip_25 = 0x7f0700b3;

        public static final int px_to_dip_250 = 0x7f0700b4;

        public static final int px_to_dip_251 = 0x7f0700b5;

        public static final int px_to_dip_252 = 0x7f0700b6;

        public static final int px_to_dip_253 = 0x7f0700b7;

        public static final int px_to_dip_254 = 0x7f0700b8;

        public static final int px_to_dip_255 = 0x7f0700b9;

        public static final int px_to_dip_256 = 0x7f0700ba;

        public static final int px_to_dip_257 = 0x7f0700bb;

        public static final int px_to_dip_258 = 0x7f0700bc;

        public static final int px_to_dip_259 = 0x7f0700bd;

        public static final int px_to_dip_26 = 0x7f0700be;

        public static final int px_to_dip_260 = 0x7f0700bf;

        public static final int px_to_dip_261 = 0x7f0700c0;

        public static final int px_to_dip_262 = 0x7f0700c1;

        public static final int px_to_dip_263 = 0x7f0700c2;

        public static final int px_to_dip_264 = 0x7f0700c3;

        public static final int px_to_dip_265 = 0x7f0700c4;

        public static final int px_to_dip_266 = 0x7f0700c5;

        public static final int px_to_dip_267 = 0x7f0700c6;

        public static final int px_to_dip_268 = 0x7f0700c7;

        public static final int px_to_dip_269 = 0x7f0700c8;

        public static final int px_to_dip_27 = 0x7f0700c9;

        public static final int px_to_dip_270 = 0x7f0700ca;

        public static final int px_to_dip_271 = 0x7f0700cb;

        public static final int px_to_dip_272 = 0x7f0700cc;

        public static final int px_to_dip_273 = 0x7f0700cd;

        public static final int px_to_dip_274 = 0x7f0700ce;

        public static final int px_to_dip_275 = 0x7f0700cf;

        public static final int px_to_dip_276 = 0x7f0700d0;

        public static final int px_to_dip_277 = 0x7f0700d1;

        public static final int px_to_dip_278 = 0x7f0700d2;

        public static final int px_to_dip_279 = 0x7f0700d3;

        public static final int px_to_dip_28 = 0x7f0700d4;

        public static final int px_to_dip_280 = 0x7f0700d5;

        public static final int px_to_dip_281 = 0x7f0700d6;

        public static final int px_to_dip_282 = 0x7f0700d7;

        public static final int px_to_dip_283 = 0x7f0700d8;

        public static final int px_to_dip_284 = 0x7f0700d9;

        public static final int px_to_dip_285 = 0x7f0700da;

        public static final int px_to_dip_286 = 0x7f0700db;

        public static final int px_to_dip_287 = 0x7f0700dc;

        public static final int px_to_dip_288 = 0x7f0700dd;

        public static final int px_to_dip_289 = 0x7f0700de;

        public static final int px_to_dip_29 = 0x7f0700df;

        public static final int px_to_dip_290 = 0x7f0700e0;

        public static final int px_to_dip_291 = 0x7f0700e1;

        public static final int px_to_dip_292 = 0x7f0700e2;

        public static final int px_to_dip_293 = 0x7f0700e3;

        public static final int px_to_dip_294 = 0x7f0700e4;

        public static final int px_to_dip_295 = 0x7f0700e5;

        public static final int px_to_dip_296 = 0x7f0700e6;

        public static final int px_to_dip_297 = 0x7f0700e7;

        public static final int px_to_dip_298 = 0x7f0700e8;

        public static final int px_to_dip_299 = 0x7f0700e9;

        public static final int px_to_dip_3 = 0x7f0700ea;

        public static final int px_to_dip_30 = 0x7f0700eb;

        public static final int px_to_dip_300 = 0x7f0700ec;

        public static final int px_to_dip_301 = 0x7f0700ed;

        public static final int px_to_dip_302 = 0x7f0700ee;

        public static final int px_to_dip_303 = 0x7f0700ef;

        public static final int px_to_dip_304 = 0x7f0700f0;

        public static final int px_to_dip_305 = 0x7f0700f1;

        public static final int px_to_dip_306 = 0x7f0700f2;

        public static final int px_to_dip_307 = 0x7f0700f3;

        public static final int px_to_dip_308 = 0x7f0700f4;

        public static final int px_to_dip_309 = 0x7f0700f5;

        public static final int px_to_dip_31 = 0x7f0700f6;

        public static final int px_to_dip_310 = 0x7f0700f7;

        public static final int px_to_dip_311 = 0x7f0700f8;

        public static final int px_to_dip_312 = 0x7f0700f9;

        public static final int px_to_dip_313 = 0x7f0700fa;

        public static final int px_to_dip_314 = 0x7f0700fb;

        public static final int px_to_dip_315 = 0x7f0700fc;

        public static final int px_to_dip_316 = 0x7f0700fd;

        public static final int px_to_dip_317 = 0x7f0700fe;

        public static final int px_to_dip_318 = 0x7f0700ff;

        public static final int px_to_dip_319 = 0x7f070100;

        public static final int px_to_dip_32 = 0x7f070101;

        public static final int px_to_dip_320 = 0x7f070102;

        public static final int px_to_dip_321 = 0x7f070103;

        public static final int px_to_dip_322 = 0x7f070104;

        public static final int px_to_dip_323 = 0x7f070105;

        public static final int px_to_dip_324 = 0x7f070106;

        public static final int px_to_dip_325 = 0x7f070107;

        public static final int px_to_dip_326 = 0x7f070108;

        public static final int px_to_dip_327 = 0x7f070109;

        public static final int px_to_dip_328 = 0x7f07010a;
		public static final int px_to_dip_710 = 0x7f0702b3;
		public static final int px_to_dip_711 = 0x7f0702b4;
		public static final int px_to_dip_712 = 0x7f0702b5;
		public static final int px_to_dip_713 = 0x7f0702b6;
		public static final int px_to_dip_714 = 0x7f0702b7;
		public static final int px_to_dip_715 = 0x7f0702b8;
		public static final int px_to_dip_716 = 0x7f0702b9;
		public static final int px_to_dip_717 = 0x7f0702ba;
		public static final int px_to_dip_718 = 0x7f0702bb;
		public static final int px_to_dip_719 = 0x7f0702bc;
		public static final int px_to_dip_72 = 0x7f0702bd;
		public static final int px_to_dip_720 = 0x7f0702be;
		public static final int px_to_dip_721 = 0x7f0702bf;
		public static final int px_to_dip_722 = 0x7f0702c0;
		public static final int px_to_dip_723 = 0x7f0702c1;
		public static final int px_to_dip_724 = 0x7f0702c2;
		public static final int px_to_dip_725 = 0x7f0702c3;
		public static final int px_to_dip_726 = 0x7f0702c4;
		public static final int px_to_dip_727 = 0x7f0702c5;
		public static final int px_to_dip_728 = 0x7f0702c6;
		public static final int px_to_dip_729 = 0x7f0702c7;
		public static final int px_to_dip_73 = 0x7f0702c8;
		public static final int px_to_dip_730 = 0x7f0702c9;
		public static final int px_to_dip_731 = 0x7f0702ca;
		public static final int px_to_dip_732 = 0x7f0702cb;
		public static final int px_to_dip_733 = 0x7f0702cc;
		public static final int px_to_dip_734 = 0x7f0702cd;
		public static final int px_to_dip_735 = 0x7f0702ce;
		public static final int px_to_dip_736 = 0x7f0702cf;
		public static final int px_to_dip_737 = 0x7f0702d0;
		public static final int px_to_dip_738 = 0x7f0702d1;
		public static final int px_to_dip_739 = 0x7f0702d2;
		public static final int px_to_dip_74 = 0x7f0702d3;
		public static final int px_to_dip_740 = 0x7f0702d4;
		public static final int px_to_dip_741 = 0x7f0702d5;
		public static final int px_to_dip_742 = 0x7f0702d6;
		public static final int px_to_dip_743 = 0x7f0702d7;
		public static final int px_to_dip_744 = 0x7f0702d8;
		public static final int px_to_dip_745 = 0x7f0702d9;
		public static final int px_to_dip_746 = 0x7f0702da;
		public static final int px_to_dip_747 = 0x7f0702db;
		public static final int px_to_dip_748 = 0x7f0702dc;
		public static final int px_to_dip_749 = 0x7f0702dd;
		public static final int px_to_dip_75 = 0x7f0702de;
		public static final int px_to_dip_750 = 0x7f0702df;
		public static final int px_to_dip_751 = 0x7f0702e0;
		public static final int px_to_dip_752 = 0x7f0702e1;
		public static final int px_to_dip_753 = 0x7f0702e2;
		public static final int px_to_dip_754 = 0x7f0702e3;
		public static final int px_to_dip_755 = 0x7f0702e4;
		public static final int px_to_dip_756 = 0x7f0702e5;
		public static final int px_to_dip_757 = 0x7f0702e6;
		public static final int px_to_dip_758 = 0x7f0702e7;
		public static final int px_to_dip_759 = 0x7f0702e8;
		public static final int px_to_dip_76 = 0x7f0702e9;
		public static final int px_to_dip_760 = 0x7f0702ea;
		public static final int px_to_dip_761 = 0x7f0702eb;
		public static final int px_to_dip_762 = 0x7f0702ec;
		public static final int px_to_dip_763 = 0x7f0702ed;
		public static final int px_to_dip_764 = 0x7f0702ee;
		public static final int px_to_dip_765 = 0x7f0702ef;
		public static final int px_to_dip_766 = 0x7f0702f0;
		public static final int px_to_dip_767 = 0x7f0702f1;
		public static final int px_to_dip_768 = 0x7f0702f2;
		public static final int px_to_dip_769 = 0x7f0702f3;
		public static final int px_to_dip_77 = 0x7f0702f4;
		public static final int px_to_dip_770 = 0x7f0702f5;
		public static final int px_to_dip_771 = 0x7f0702f6;
		public static final int px_to_dip_772 = 0x7f0702f7;
		public static final int px_to_dip_773 = 0x7f0702f8;
		public static final int px_to_dip_774 = 0x7f0702f9;
		public static final int px_to_dip_775 = 0x7f0702fa;
		public static final int px_to_dip_776 = 0x7f0702fb;
		public static final int px_to_dip_777 = 0x7f0702fc;
		public static final int px_to_dip_778 = 0x7f0702fd;
		public static final int px_to_dip_779 = 0x7f0702fe;
		public static final int px_to_dip_78 = 0x7f0702ff;
		public static final int px_to_dip_780 = 0x7f070300;
		public static final int px_to_dip_781 = 0x7f070301;
		public static final int px_to_dip_782 = 0x7f070302;
		public static final int px_to_dip_783 = 0x7f070303;
		public static final int px_to_dip_784 = 0x7f070304;
		public static final int px_to_dip_785 = 0x7f070305;
		public static final int px_to_dip_786 = 0x7f070306;
		public static final int px_to_dip_787 = 0x7f070307;
		public static final int px_to_dip_788 = 0x7f070308;
		public static final int px_to_dip_789 = 0x7f070309;
		public static final int px_to_dip_79 = 0x7f07030a;
		public static final int px_to_dip_790 = 0x7f07030b;
		public static final int px_to_dip_791 = 0x7f07030c;
		public static final int px_to_dip_792 = 0x7f07030d;
		public static final int px_to_dip_793 = 0x7f07030e;
		public static final int px_to_dip_794 = 0x7f07030f;
		public static final int px_to_dip_795 = 0x7f070310;
		public static final int px_to_dip_796 = 0x7f070311;
		public static final int px_to_dip_797 = 0x7f070312;
		public static final int px_to_dip_798 = 0x7f070313;
		public static final int px_to_dip_799 = 0x7f070314;
		public static final int px_to_dip_8 = 0x7f070315;
		public static final int px_to_dip_80 = 0x7f070316;
		public static final int px_to_dip_800 = 0x7f070317;
		public static final int px_to_dip_801 = 0x7f070318;
		public static final int px_to_dip_802 = 0x7f070319;
		public static final int px_to_dip_803 = 0x7f07031a;
		public static final int px_to_dip_804 = 0x7f07031b;
		public static final int px_to_dip_805 = 0x7f07031c;
		public static final int px_to_dip_806 = 0x7f07031d;
		public static final int px_to_dip_807 = 0x7f07031e;
		public static final int px_to_dip_808 = 0x7f07031f;
		public static final int px_to_dip_809 = 0x7f070320;
		public static final int px_to_dip_81 = 0x7f070321;
		public static final int px_to_dip_810 = 0x7f070322;
		public static final int px_to_dip_811 = 0x7f070323;
		public static final int px_to_dip_812 = 0x7f070324;
		public static final int px_to_dip_813 = 0x7f070325;
		public static final int px_to_dip_814 = 0x7f070326;
		public static final int px_to_dip_815 = 0x7f070327;
		public static final int px_to_dip_816 = 0x7f070328;
		public static final int px_to_dip_817 = 0x7f070329;
		public static final int px_to_dip_818 = 0x7f07032a;
		public static final int px_to_dip_819 = 0x7f07032b;
		public static final int px_to_dip_82 = 0x7f07032c;
		public static final int px_to_dip_820 = 0x7f07032d;
		public static final int px_to_dip_821 = 0x7f07032e;
		public static final int px_to_dip_822 = 0x7f07032f;
		public static final int px_to_dip_823 = 0x7f070330;
		public static final int px_to_dip_824 = 0x7f070331;
		public static final int px_to_dip_825 = 0x7f070332;
		public static final int px_to_dip_826 = 0x7f070333;
		public static final int px_to_dip_827 = 0x7f070334;
		public static final int px_to_dip_828 = 0x7f070335;
		public static final int px_to_dip_829 = 0x7f070336;
		public static final int px_to_dip_83 = 0x7f070337;
		public static final int px_to_dip_830 = 0x7f070338;
		public static final int px_to_dip_831 = 0x7f070339;
		public static final int px_to_dip_832 = 0x7f07033a;
		public static final int px_to_dip_833 = 0x7f07033b;
		public static final int px_to_dip_834 = 0x7f07033c;
		public static final int px_to_dip_835 = 0x7f07033d;
		public static final int px_to_dip_836 = 0x7f07033e;
		public static final int px_to_dip_837 = 0x7f07033f;
		public static final int px_to_dip_838 = 0x7f070340;
		public static final int px_to_dip_839 = 0x7f070341;
		public static final int px_to_dip_84 = 0x7f070342;
		public static final int px_to_dip_840 = 0x7f070343;
		public static final int px_to_dip_841 = 0x7f070344;
		public static final int px_to_dip_842 = 0x7f070345;
		public static final int px_to_dip_843 = 0x7f070346;
		public static final int px_to_dip_844 = 0x7f070347;
		public static final int px_to_dip_845 = 0x7f070348;
		public static final int px_to_dip_846 = 0x7f070349;
		public static final int px_to_dip_847 = 0x7f07034a;
		public static final int px_to_dip_848 = 0x7f07034b;
		public static final int px_to_dip_849 = 0x7f07034c;
		public static final int px_to_dip_85 = 0x7f07034d;
		public static final int px_to_dip_86 = 0x7f07034e;
		public static final int px_to_dip_87 = 0x7f07034f;
		public static final int px_to_dip_88 = 0x7f070350;
		public static final int px_to_dip_89 = 0x7f070351;
		public static final int px_to_dip_9 = 0x7f070352;
		public static final int px_to_dip_90 = 0x7f070353;
		public static final int px_to_dip_91 = 0x7f070354;
		public static final int px_to_dip_92 = 0x7f070355;
		public static final int px_to_dip_93 = 0x7f070356;
		public static final int px_to_dip_94 = 0x7f070357;
		public static final int px_to_dip_95 = 0x7f070358;
		public static final int px_to_dip_96 = 0x7f070359;
		public static final int px_to_dip_97 = 0x7f07035a;
		public static final int px_to_dip_98 = 0x7f07035b;
		public static final int px_to_dip_99 = 0x7f07035c;
		public static final int rc_conversation_item_data_size = 0x7f07035d;
		public static final int rc_conversation_item_name_size = 0x7f07035e;
		public static final int rc_conversation_item_time_size = 0x7f07035f;
		public static final int rc_extension_board_height = 0x7f070360;
		public static final int rc_popup_dialog_distance_to_edge = 0x7f070361;
		public static final int title = 0x7f070362;
		public static final int title_menu = 0x7f070363;
	}
	public static final class color {
		public static final int circle = 0x7f060000;
		public static final int colorAccent = 0x7f060001;
		public static final int colorPrimary = 0x7f060002;
		public static final int colorPrimaryDark = 0x7f060003;
		public static final int color_000000 = 0x7f060004;
		public static final int color_00d20d = 0x7f060005;
		public static final int color_021361 = 0x7f060006;
		public static final int color_02da9a = 0x7f060007;
		public static final int color_06bef3 = 0x7f060008;
		public static final int color_079205 = 0x7f060009;
		public static final int color_121212 = 0x7f06000a;
		public static final int color_12b8fd = 0x7f06000b;
		public static final int color_13b7fe = 0x7f06000c;
		public static final int color_149afd = 0x7f06000d;
		public static final int color_191919 = 0x7f06000e;
		public static final int color_1e2527 = 0x7f06000f;
		public static final int color_205292 = 0x7f060010;
		public static final int color_314a7d = 0x7f060011;
		public static final int color_323232 = 0x7f060012;
		public static final int color_333333 = 0x7f060013;
		public static final int color_3d598c = 0x7f060014;
		public static final int color_45c01a = 0x7f060015;
		public static final int color_515151 = 0x7f060016;
		public static final int color_51a57b = 0x7f060017;
		public static final int color_575757 = 0x7f060018;
		public static final int color_576b95 = 0x7f060019;
		public static final int color_63cefc = 0x7f06001a;
		public static final int color_646464 = 0x7f06001b;
		public static final int color_666666 = 0x7f06001c;
		public static final int color_666f76 = 0x7f06001d;
		public static final int color_6c6c6c = 0x7f06001e;
		public static final int color_767676 = 0x7f06001f;
		public static final int color_77ce48 = 0x7f060020;
		public static final int color_856fae = 0x7f060021;
		public static final int color_87a3e9 = 0x7f060022;
		public static final int color_888888 = 0x7f060023;
		public static final int color_88ce00 = 0x7f060024;
		public static final int color_999999 = 0x7f060025;
		public static final int color_9d9d9d = 0x7f060026;
		public static final int color_9fa0a0 = 0x7f060027;
		public static final int color_a4a4a4 = 0x7f060028;
		public static final int color_a8a8a8 = 0x7f060029;
		public static final int color_abaaaa = 0x7f06002a;
		public static final int color_afafaf = 0x7f06002b;
		public static final int color_b0b0b0 = 0x7f06002c;
		public static final int color_b1b1b1 = 0x7f06002d;
		public static final int color_bcbcbc = 0x7f06002e;
		public static final int color_c1c1c1 = 0x7f06002f;
		public static final int color_cbcbcb = 0x7f060030;
		public static final int color_cdcdcd = 0x7f060031;
		public static final int color_d0d0d0 = 0x7f060032;
		public static final int color_d1d1d1 = 0x7f060033;
		public static final int color_d5cdaf = 0x7f060034;
		public static final int color_dfdfdf = 0x7f060035;
		public static final int color_e1e1e1 = 0x7f060036;
		public static final int color_eba646 = 0x7f060037;
		public static final int color_ec6f4f = 0x7f060038;
		public static final int color_ececec = 0x7f060039;
		public static final int color_ee4152 = 0x7f06003a;
		public static final int color_eeeeee = 0x7f06003b;
		public static final int color_f1f1f1 = 0x7f06003c;
		public static final int color_f2d303 = 0x7f06003d;
		public static final int color_f3f3f3 = 0x7f06003e;
		public static final int color_f3f5f7 = 0x7f06003f;
		public static final int color_f3f6f8 = 0x7f060040;
		public static final int color_f4f4f4 = 0x7f060041;
		public static final int color_f7f7f7 = 0x7f060042;
		public static final int color_f7f8f9 = 0x7f060043;
		public static final int color_f8f8f8 = 0x7f060044;
		public static final int color_fa2e2f = 0x7f060045;
		public static final int color_fa390c = 0x7f060046;
		public static final int color_fa6464 = 0x7f060047;
		public static final int color_faf0e4 = 0x7f060048;
		public static final int color_fcd683 = 0x7f060049;
		public static final int color_fe1644 = 0x7f06004a;
		public static final int color_fe5b16 = 0x7f06004b;
		public static final int color_fe9820 = 0x7f06004c;
		public static final int color_fed536 = 0x7f06004d;
		public static final int color_ff0000 = 0x7f06004e;
		public static final int color_ff243e = 0x7f06004f;
		public static final int color_ff263e = 0x7f060050;
		public static final int color_ff7800 = 0x7f060051;
		public static final int color_ffba00 = 0x7f060052;
		public static final int color_ffbc00 = 0x7f060053;
		public static final int color_ffbe16 = 0x7f060054;
		public static final int color_ffe089 = 0x7f060055;
		public static final int color_ffffff = 0x7f060056;
		public static final int dialog_bg = 0x7f060057;
		public static final int no_back = 0x7f060058;
		public static final int rc_ad_file_list_no_select_file_text_state = 0x7f060059;
		public static final int rc_ad_file_list_select_file_text_state = 0x7f06005a;
		public static final int rc_conversation_list_divider_color = 0x7f06005b;
		public static final int rc_conversation_top_bg = 0x7f06005c;
		public static final int rc_divider_color = 0x7f06005d;
		public static final int rc_divider_line = 0x7f06005e;
		public static final int rc_draft_color = 0x7f06005f;
		public static final int rc_emoji_grid_item_bg = 0x7f060060;
		public static final int rc_extension_normal = 0x7f060061;
		public static final int rc_input_bg = 0x7f060062;
		public static final int rc_input_gap_color = 0x7f060063;
		public static final int rc_location_text = 0x7f060064;
		public static final int rc_main_theme = 0x7f060065;
		public static final int rc_mentioned_color = 0x7f060066;
		public static final int rc_message_user_name = 0x7f060067;
		public static final int rc_normal_bg = 0x7f060068;
		public static final int rc_notice_normal = 0x7f060069;
		public static final int rc_notice_text = 0x7f06006a;
		public static final int rc_notice_warning = 0x7f06006b;
		public static final int rc_notification_bg = 0x7f06006c;
		public static final int rc_picprev_toolbar_transparent = 0x7f06006d;
		public static final int rc_picsel_catalog_shadow = 0x7f06006e;
		public static final int rc_picsel_grid_mask = 0x7f06006f;
		public static final int rc_picsel_grid_mask_pressed = 0x7f060070;
		public static final int rc_picsel_toolbar = 0x7f060071;
		public static final int rc_picsel_toolbar_send_disable = 0x7f060072;
		public static final int rc_picsel_toolbar_send_normal = 0x7f060073;
		public static final int rc_picsel_toolbar_send_pressed = 0x7f060074;
		public static final int rc_picsel_toolbar_send_text_disable = 0x7f060075;
		public static final int rc_picsel_toolbar_send_text_normal = 0x7f060076;
		public static final int rc_picsel_toolbar_transparent = 0x7f060077;
		public static final int rc_plugins_bg = 0x7f060078;
		public static final int rc_popup_dialog_list_divider_color = 0x7f060079;
		public static final int rc_popup_dialog_prompt_cancel_color = 0x7f06007a;
		public static final int rc_popup_dialog_prompt_clear_color = 0x7f06007b;
		public static final int rc_popup_dialog_prompt_ok_color = 0x7f06007c;
		public static final int rc_popup_dialog_text_color = 0x7f06007d;
		public static final int rc_read_receipt_status = 0x7f06007e;
		public static final int rc_text_color_primary = 0x7f06007f;
		public static final int rc_text_color_primary_inverse = 0x7f060080;
		public static final int rc_text_color_secondary = 0x7f060081;
		public static final int rc_text_color_tertiary = 0x7f060082;
		public static final int rc_text_voice = 0x7f060083;
		public static final int rc_voice_cancel = 0x7f060084;
		public static final int rc_voice_color = 0x7f060085;
		public static final int rc_voice_color_left = 0x7f060086;
		public static final int rc_voice_color_right = 0x7f060087;
		public static final int rc_web_progress_bar = 0x7f060088;
		public static final int rect = 0x7f060089;
		public static final int shadow = 0x7f06008a;
		public static final int triangle = 0x7f06008b;
		public static final int view_bg = 0x7f06008c;
	}
	public static final class bool {
		public static final int rc_enable_mentioned_message = 0x7f050000;
		public static final int rc_enable_message_recall = 0x7f050001;
		public static final int rc_enable_sync_read_status = 0x7f050002;
		public static final int rc_extension_history = 0x7f050003;
		public static final int rc_is_show_warning_notification = 0x7f050004;
		public static final int rc_play_audio_continuous = 0x7f050005;
		public static final int rc_read_receipt = 0x7f050006;
		public static final int rc_stop_custom_service_when_quit = 0x7f050007;
		public static final int rc_typing_status = 0x7f050008;
	}
	public static final class attr {
		public static final int RCCornerRadius = 0x7f040000;
		public static final int RCDefDrawable = 0x7f040001;
		public static final int RCMask = 0x7f040002;
		public static final int RCMinShortSideSize = 0x7f040003;
		public static final int RCShape = 0x7f040004;
		public static final int RCStyle = 0x7f040005;
		public static final int arcCapRound = 0x7f040006;
		public static final int arcbgColor = 0x7f040007;
		public static final int bgShow = 0x7f040008;
		public static final int borderWidth = 0x7f040009;
		public static final int degree = 0x7f04000a;
		public static final int delay = 0x7f04000b;
		public static final int height = 0x7f04000c;
		public static final int is_open_camera = 0x7f04000d;
		public static final int loadingText = 0x7f04000e;
		public static final int loadingTextAppearance = 0x7f04000f;
		public static final int progressColor = 0x7f040010;
		public static final int progressStyle = 0x7f040011;
		public static final int ptrAdapterViewBackground = 0x7f040012;
		public static final int ptrAnimationStyle = 0x7f040013;
		public static final int ptrDrawable = 0x7f040014;
		public static final int ptrDrawableBottom = 0x7f040015;
		public static final int ptrDrawableEnd = 0x7f040016;
		public static final int ptrDrawableStart = 0x7f040017;
		public static final int ptrDrawableTop = 0x7f040018;
		public static final int ptrHeaderBackground = 0x7f040019;
		public static final int ptrHeaderSubTextColor = 0x7f04001a;
		public static final int ptrHeaderTextAppearance = 0x7f04001b;
		public static final int ptrHeaderTextColor = 0x7f04001c;
		public static final int ptrListViewExtrasEnabled = 0x7f04001d;
		public static final int ptrMode = 0x7f04001e;
		public static final int ptrOverScroll = 0x7f04001f;
		public static final int ptrRefreshableViewBackground = 0x7f040020;
		public static final int ptrRotateDrawableWhilePulling = 0x7f040021;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f040022;
		public static final int ptrShowIndicator = 0x7f040023;
		public static final int ptrSubHeaderTextAppearance = 0x7f040024;
		public static final int radius = 0x7f040025;
		public static final int record_max_time = 0x7f040026;
		public static final int roundHeight = 0x7f040027;
		public static final int roundWidth = 0x7f040028;
		public static final int tickDensity = 0x7f040029;
		public static final int tickWidth = 0x7f04002a;
		public static final int unprogresColor = 0x7f04002b;
		public static final int width = 0x7f04002c;
	}
	public static final class array {
		public static final int rc_audio_file_suffix = 0x7f030000;
		public static final int rc_emoji_code = 0x7f030001;
		public static final int rc_emoji_res = 0x7f030002;
		public static final int rc_excel_file_suffix = 0x7f030003;
		public static final int rc_file_file_suffix = 0x7f030004;
		public static final int rc_image_file_suffix = 0x7f030005;
		public static final int rc_other_file_suffix = 0x7f030006;
		public static final int rc_video_file_suffix = 0x7f030007;
		public static final int rc_word_file_suffix = 0x7f030008;
		public static final int smssdk_country_group_a = 0x7f030009;
		public static final int smssdk_country_group_b = 0x7f03000a;
		public static final int smssdk_country_group_c = 0x7f03000b;
		public static final int smssdk_country_group_d = 0x7f03000c;
		public static final int smssdk_country_group_e = 0x7f03000d;
		public static final int smssdk_country_group_f = 0x7f03000e;
		public static final int smssdk_country_group_g = 0x7f03000f;
		public static final int smssdk_country_group_h = 0x7f030010;
		public static final int smssdk_country_group_i = 0x7f030011;
		public static final int smssdk_country_group_j = 0x7f030012;
		public static final int smssdk_country_group_k = 0x7f030013;
		public static final int smssdk_country_group_l = 0x7f030014;
		public static final int smssdk_country_group_m = 0x7f030015;
		public static final int smssdk_country_group_n = 0x7f030016;
		public static final int smssdk_country_group_o = 0x7f030017;
		public static final int smssdk_country_group_p = 0x7f030018;
		public static final int smssdk_country_group_q = 0x7f030019;
		public static final int smssdk_country_group_r = 0x7f03001a;
		public static final int smssdk_country_group_s = 0x7f03001b;
		public static final int smssdk_country_group_t = 0x7f03001c;
		public static final int smssdk_country_group_u = 0x7f03001d;
		public static final int smssdk_country_group_v = 0x7f03001e;
		public static final int smssdk_country_group_w = 0x7f03001f;
		public static final int smssdk_country_group_x = 0x7f030020;
		public static final int smssdk_country_group_y = 0x7f030021;
		public static final int smssdk_country_group_z = 0x7f030022;
	}
	public static final class animator {
		public static final int fragment_slide_left_enter = 0x7f020000;
		public static final int fragment_slide_left_exit = 0x7f020001;
		public static final int fragment_slide_right_enter = 0x7f020002;
		public static final int fragment_slide_right_exit = 0x7f020003;
	}
	public static final class anim {
		public static final int left_slide_in = 0x7f010000;
		public static final int left_slide_out = 0x7f010001;
		public static final int progress_round2 = 0x7f010002;
		public static final int slide_in = 0x7f010003;
		public static final int slide_in1 = 0x7f010004;
		public static final int slide_in_from_bottom = 0x7f010005;
		public static final int slide_in_from_top = 0x7f010006;
		public static final int slide_left_in = 0x7f010007;
		public static final int slide_left_out = 0x7f010008;
		public static final int slide_out = 0x7f010009;
		public static final int slide_out1 = 0x7f01000a;
		public static final int slide_out_to_bottom = 0x7f01000b;
		public static final int slide_out_to_top = 0x7f01000c;
		public static final int slide_right_in = 0x7f01000d;
		public static final int slide_right_out = 0x7f01000e;
		public static final int sound_play = 0x7f01000f;
	}
}
