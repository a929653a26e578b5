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
}
