package com.solrania.leamon;

public final class R {

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_account_manager = 2130903041;
        public static final int activity_add_friend = 2130903042;
        public static final int activity_add_friend_item = 2130903043;
        public static final int activity_all_comment = 2130903044;
        public static final int activity_article_detail = 2130903045;
        public static final int activity_article_detail_comment_item = 2130903046;
        public static final int activity_article_detail_img_item = 2130903047;
        public static final int activity_article_list = 2130903048;
        public static final int activity_article_list_item = 2130903049;
        public static final int activity_bind = 2130903050;
        public static final int activity_change_password = 2130903051;
        public static final int activity_collection = 2130903052;
        public static final int activity_collection_by_waterfall = 2130903053;
        public static final int activity_details_page = 2130903054;
        public static final int activity_details_write_comment = 2130903055;
        public static final int activity_devicemanager = 2130903056;
        public static final int activity_forget_pass = 2130903057;
        public static final int activity_friend_info_bywaterfall = 2130903058;
        public static final int activity_friend_info_bywaterfall_head = 2130903059;
        public static final int activity_history = 2130903060;
        public static final int activity_image_bucket = 2130903061;
        public static final int activity_image_grid = 2130903062;
        public static final int activity_level2 = 2130903063;
        public static final int activity_level3 = 2130903064;
        public static final int activity_level4 = 2130903065;
        public static final int activity_main = 2130903066;
        public static final int activity_message = 2130903067;
        public static final int activity_my_alarm = 2130903068;
        public static final int activity_my_alarm_show_weight = 2130903069;
        public static final int activity_my_message = 2130903070;
        public static final int activity_new_login = 2130903071;
        public static final int activity_new_restiger = 2130903072;
        public static final int activity_personal_information = 2130903073;
        public static final int activity_personal_information_child_item = 2130903074;
        public static final int activity_photo = 2130903075;
        public static final int activity_pic = 2130903076;
        public static final int activity_reset_area = 2130903077;
        public static final int activity_reset_area_en = 2130903078;
        public static final int activity_reset_bir = 2130903079;
        public static final int activity_reset_height = 2130903080;
        public static final int activity_reset_name = 2130903081;
        public static final int activity_reset_sex = 2130903082;
        public static final int activity_search_friend = 2130903083;
        public static final int activity_search_friend_item = 2130903084;
        public static final int activity_selectimg = 2130903085;
        public static final int activity_selectimg_search = 2130903086;
        public static final int activity_set_personal_information = 2130903087;
        public static final int activity_share = 2130903088;
        public static final int activity_show_big_image = 2130903089;
        public static final int activity_show_big_image_item = 2130903090;
        public static final int activity_start = 2130903091;
        public static final int activity_userinfo = 2130903092;
        public static final int activity_weight_list = 2130903093;
        public static final int activity_weight_list_item = 2130903094;
        public static final int activity_weight_null_list_item = 2130903095;
        public static final int activtiy_userprotocol = 2130903096;
        public static final int anim_a2_world_change = 2130903097;
        public static final int anim_b2_full = 2130903098;
        public static final int anim_b3_same = 2130903099;
        public static final int anim_c1_bra = 2130903100;
        public static final int anim_c3_meat = 2130903101;
        public static final int anim_d4_shower = 2130903102;
        public static final int anim_e1_arrow = 2130903103;
        public static final int anim_f1_rotate_eye = 2130903104;
        public static final int anim_l1_shit = 2130903105;
        public static final int anim_m2_curious = 2130903106;
        public static final int anim_m3_to_show_off = 2130903107;
        public static final int anim_n2_honey = 2130903108;
        public static final int anim_o3_count = 2130903109;
        public static final int anim_p2_cheat = 2130903110;
        public static final int anim_x1_no_data = 2130903111;
        public static final int anim_y1_no_data = 2130903112;
        public static final int bottom_bar = 2130903113;
        public static final int dialog_connecet_fail = 2130903114;
        public static final int dialog_content_type = 2130903115;
        public static final int dialog_matching_complete = 2130903116;
        public static final int dialog_offsetweight = 2130903117;
        public static final int dialog_open_bluetooth = 2130903118;
        public static final int dialog_skip_regin = 2130903119;
        public static final int fragment_comments = 2130903120;
        public static final int fragment_device_list = 2130903121;
        public static final int fragment_device_list_foot = 2130903122;
        public static final int fragment_device_list_item = 2130903123;
        public static final int fragment_dynamic_home_page = 2130903124;
        public static final int fragment_dynamic_home_page_item = 2130903125;
        public static final int fragment_found = 2130903126;
        public static final int fragment_friend_article_list = 2130903127;
        public static final int fragment_more = 2130903128;
        public static final int fragment_my_dynamic_by_waterfall = 2130903129;
        public static final int fragment_my_dynamic_by_waterfall_head = 2130903130;
        public static final int fragment_no_data = 2130903131;
        public static final int fragment_nodevice = 2130903132;
        public static final int fragment_scales = 2130903133;
        public static final int history_popupwindows = 2130903134;
        public static final int image_detail_fragment = 2130903135;
        public static final int item_child = 2130903136;
        public static final int item_image_bucket = 2130903137;
        public static final int item_image_grid = 2130903138;
        public static final int item_list_dialog_content_type = 2130903139;
        public static final int item_list_selectimg_search = 2130903140;
        public static final int item_popupwindows = 2130903141;
        public static final int item_published_grida = 2130903142;
        public static final int list_item_my_comments = 2130903143;
        public static final int list_item_my_comments_type_follow = 2130903144;
        public static final int popup_windows_detail_select = 2130903145;
        public static final int popup_windows_detail_select_item = 2130903146;
        public static final int popup_windows_dynamic = 2130903147;
        public static final int popup_windows_member_list = 2130903148;
        public static final int popup_windows_member_list_foot = 2130903149;
        public static final int popup_windows_member_list_item = 2130903150;
        public static final int popup_windows_weight = 2130903151;
        public static final int popupwindow_calendar = 2130903152;
        public static final int popupwindow_menu_area = 2130903153;
        public static final int popupwindow_menu_area2 = 2130903154;
        public static final int popupwindow_menu_date = 2130903155;
        public static final int popupwindow_menu_gender = 2130903156;
        public static final int popupwindow_menu_height = 2130903157;
        public static final int popupwindows_me = 2130903158;
        public static final int popupwindows_select_report_type = 2130903159;
        public static final int popupwindows_superversion = 2130903160;
        public static final int refresh_top_item = 2130903161;
        public static final int umeng_common_download_notification = 2130903162;
        public static final int umeng_update_dialog = 2130903163;
        public static final int waterfall_item = 2130903164;
        public static final int xlistview_footer = 2130903165;
        public static final int xlistview_header = 2130903166;
        public static final int xlistview_header2 = 2130903167;
        public static final int xlistview_header3 = 2130903168;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131296569;
        public static final int UMBreak_Network = 2131296561;
        public static final int UMDialog_InstallAPK = 2131296573;
        public static final int UMGprsCondition = 2131296567;
        public static final int UMIgnore = 2131296571;
        public static final int UMNewVersion = 2131296563;
        public static final int UMNotNow = 2131296570;
        public static final int UMTargetSize = 2131296566;
        public static final int UMToast_IsUpdating = 2131296572;
        public static final int UMUpdateCheck = 2131296574;
        public static final int UMUpdateContent = 2131296564;
        public static final int UMUpdateNow = 2131296568;
        public static final int UMUpdateSize = 2131296565;
        public static final int UMUpdateTitle = 2131296562;
        public static final int about = 2131296473;
        public static final int about_sex = 2131296523;
        public static final int accept = 2131296341;
        public static final int account = 2131296476;
        public static final int account_bing = 2131296470;
        public static final int account_manager = 2131296504;
        public static final int account_qqlogin = 2131296474;
        public static final int account_sina = 2131296475;
        public static final int account_title = 2131296517;
        public static final int action_settings = 2131296257;
        public static final int add = 2131296268;
        public static final int add_device = 2131296506;
        public static final int add_follow = 2131296449;
        public static final int add_friend_title = 2131296343;
        public static final int add_member = 2131296328;
        public static final int add_member_tital = 2131296324;
        public static final int add_member_to_main_list = 2131296342;
        public static final int add_you_friend = 2131296438;
        public static final int advertisement = 2131296525;
        public static final int alarm = 2131296348;
        public static final int alarm_title = 2131296345;
        public static final int alittle_fat = 2131296491;
        public static final int alittle_fat_de = 2131296492;
        public static final int alittle_thin = 2131296487;
        public static final int alittle_thin_de = 2131296488;
        public static final int all_comment = 2131296362;
        public static final int allcomment_title = 2131296356;
        public static final int anim_a2_changeworld = 2131296292;
        public static final int anim_b2_eat_full_text1 = 2131296293;
        public static final int anim_b2_eat_full_text2 = 2131296294;
        public static final int anim_b3_same = 2131296295;
        public static final int anim_c2_bra_text1 = 2131296296;
        public static final int anim_c2_bra_text2 = 2131296297;
        public static final int anim_c3_meat_text1 = 2131296298;
        public static final int anim_c3_meat_text2 = 2131296299;
        public static final int anim_d4_shower_text1 = 2131296300;
        public static final int anim_d4_shower_text2 = 2131296301;
        public static final int anim_e1_arrow_text = 2131296302;
        public static final int anim_f1_rotate_text = 2131296311;
        public static final int anim_l1_shit_text = 2131296303;
        public static final int anim_m2_curious_text = 2131296307;
        public static final int anim_m3_showoff_text1 = 2131296305;
        public static final int anim_m3_showoff_text2 = 2131296306;
        public static final int anim_n2_honey_text1 = 2131296308;
        public static final int anim_n2_honey_text2 = 2131296309;
        public static final int anim_o2_count_text = 2131296304;
        public static final int anim_p2_cheat_text = 2131296310;
        public static final int anim_y1_no_data_text = 2131296312;
        public static final int app_name = 2131296256;
        public static final int app_open_ble = 2131296340;
        public static final int app_want_to_open_the_bluetooth = 2131296374;
        public static final int area = 2131296429;
        public static final int article_detail_tital = 2131296360;
        public static final int article_is_delete = 2131296370;
        public static final int ask_delete = 2131296365;
        public static final int ask_logout = 2131296469;
        public static final int ask_open_alarm = 2131296346;
        public static final int ask_remove_bing = 2131296466;
        public static final int bind = 2131296500;
        public static final int bind_qq_success = 2131296502;
        public static final int binding_qq = 2131296498;
        public static final int bing_device_title = 2131296371;
        public static final int bing_hint = 2131296373;
        public static final int bingqq = 2131296497;
        public static final int birthday = 2131296431;
        public static final int ble_connect_over = 2131296315;
        public static final int ble_not_supported = 2131296276;
        public static final int border_bottom = 2131296290;
        public static final int border_top = 2131296289;
        public static final int bottom_community = 2131296529;
        public static final int bottom_discover = 2131296530;
        public static final int bottom_me = 2131296528;
        public static final int bottom_more = 2131296531;
        public static final int camera = 2131296415;
        public static final int can_delete_member = 2131296418;
        public static final int can_use = 2131296380;
        public static final int cancle = 2131296327;
        public static final int cander = 2131296456;
        public static final int categor_new = 2131296478;
        public static final int categor_new_de = 2131296479;
        public static final int change = 2131296496;
        public static final int change_password = 2131296471;
        public static final int check_net_work = 2131296379;
        public static final int check_version = 2131296538;
        public static final int choose_picture = 2131296414;
        public static final int collection = 2131296366;
        public static final int collection_is_delete = 2131296446;
        public static final int collection_title = 2131296444;
        public static final int comment_count = 2131296364;
        public static final int comment_something = 2131296357;
        public static final int comment_to_me = 2131296338;
        public static final int connect = 2131296375;
        public static final int contrast = 2131296402;
        public static final int current_is_new = 2131296316;
        public static final int current_version = 2131296534;
        public static final int custom_weight_string = 2131296275;
        public static final int data_manager = 2131296527;
        public static final int date_noweight = 2131296495;
        public static final int day = 2131296543;
        public static final int day_before_yesterday = 2131296454;
        public static final int delete_article = 2131296369;
        public static final int delete_comment_confirm = 2131296359;
        public static final int deleting = 2131296332;
        public static final int deleting_member = 2131296413;
        public static final int device_manager = 2131296472;
        public static final int device_manager_title = 2131296392;
        public static final int deyonghu = 2131296409;
        public static final int deyonghu_level4 = 2131296412;
        public static final int dialog_skip_regin_text = 2131296274;
        public static final int down_speed = 2131296406;
        public static final int email = 2131296513;
        public static final int email_fail = 2131296510;
        public static final int email_not_long = 2131296511;
        public static final int errcode_cancel = 2131296278;
        public static final int errcode_deny = 2131296279;
        public static final int errcode_success = 2131296277;
        public static final int errcode_unknown = 2131296280;
        public static final int exitApp = 2131296339;
        public static final int fans_title = 2131296437;
        public static final int finish = 2131296391;
        public static final int finish_bind = 2131296372;
        public static final int finish_hint = 2131296515;
        public static final int follow_success = 2131296320;
        public static final int follow_title = 2131296436;
        public static final int forget_pass_title = 2131296393;
        public static final int fri = 2131296353;
        public static final int friend_article_title = 2131296447;
        public static final int friend_have_not_article = 2131296448;
        public static final int gender = 2131296428;
        public static final int go_back_top = 2131296404;
        public static final int half_a_month_ago = 2131296397;
        public static final int height = 2131296430;
        public static final int hello_world = 2131296258;
        public static final int history_popupwindows_bt1 = 2131296272;
        public static final int history_popupwindows_bt2 = 2131296273;
        public static final int image_url = 2131296291;
        public static final int improper_information = 2131296524;
        public static final int increased = 2131296400;
        public static final int input_comment_not_null = 2131296319;
        public static final int input_name_not_null = 2131296318;
        public static final int input_new_area = 2131296435;
        public static final int input_new_nick_name = 2131296434;
        public static final int input_new_password = 2131296384;
        public static final int input_new_password_again = 2131296386;
        public static final int input_new_password_less_six = 2131296385;
        public static final int input_nickname_not_null = 2131296317;
        public static final int input_old_password = 2131296383;
        public static final int input_password = 2131296520;
        public static final int input_password_hint = 2131296394;
        public static final int input_the_email = 2131296508;
        public static final int input_the_password = 2131296509;
        public static final int input_weight = 2131296480;
        public static final int label = 2131296347;
        public static final int lemon_is_bing = 2131296333;
        public static final int login = 2131296467;
        public static final int logining = 2131296507;
        public static final int logout = 2131296468;
        public static final int manual_input = 2131296526;
        public static final int matching_failure = 2131296377;
        public static final int matching_successful = 2131296378;
        public static final int me = 2131296433;
        public static final int me_pws_text = 2131296269;
        public static final int men = 2131296322;
        public static final int message = 2131296536;
        public static final int message_de = 2131296537;
        public static final int message_hint = 2131296421;
        public static final int message_not_null = 2131296422;
        public static final int message_title = 2131296419;
        public static final int mon = 2131296349;
        public static final int month = 2131296542;
        public static final int more_then = 2131296408;
        public static final int more_then_china = 2131296411;
        public static final int next_step = 2131296519;
        public static final int nick_name = 2131296426;
        public static final int nick_name_hint = 2131296427;
        public static final int no_any_binding = 2131296505;
        public static final int no_bing_ble = 2131296314;
        public static final int no_collection = 2131296445;
        public static final int no_fans = 2131296439;
        public static final int no_historical = 2131296544;
        public static final int no_sdcard = 2131296545;
        public static final int no_search_ble = 2131296313;
        public static final int no_text = 2131296546;
        public static final int no_weight = 2131296483;
        public static final int not_support_ble = 2131296547;
        public static final int official_website = 2131296539;
        public static final int offset_weight = 2131296432;
        public static final int old_password_fail = 2131296389;
        public static final int over_fourteen = 2131296532;
        public static final int password = 2131296514;
        public static final int password_not_same = 2131296387;
        public static final int password_updating = 2131296382;
        public static final int personal_title = 2131296424;
        public static final int photo_album = 2131296416;
        public static final int picture_count = 2131296334;
        public static final int recently = 2131296399;
        public static final int reduce = 2131296401;
        public static final int refresh_down_text = 2131296266;
        public static final int refresh_release_text = 2131296267;
        public static final int refused = 2131296376;
        public static final int register = 2131296518;
        public static final int regsitering = 2131296440;
        public static final int released = 2131296361;
        public static final int remind = 2131296335;
        public static final int remove_bing = 2131296465;
        public static final int remove_collection = 2131296367;
        public static final int remove_follow = 2131296450;
        public static final int remove_follow_success = 2131296321;
        public static final int reply_to_me = 2131296337;
        public static final int report = 2131296368;
        public static final int sat = 2131296354;
        public static final int save = 2131296425;
        public static final int search_friend_hint = 2131296344;
        public static final int search_topic = 2131296477;
        public static final int send = 2131296420;
        public static final int send_comment = 2131296358;
        public static final int send_finish = 2131296395;
        public static final int sending_emil = 2131296396;
        public static final int sending_message = 2131296423;
        public static final int set_alarm_success = 2131296330;
        public static final int shaoyu_two = 2131296533;
        public static final int share = 2131296535;
        public static final int sina_user_fail = 2131296512;
        public static final int sun = 2131296355;
        public static final int superversion_pws_text_left = 2131296270;
        public static final int superversion_pws_text_right = 2131296271;
        public static final int sure = 2131296326;
        public static final int tencent_qq = 2131296503;
        public static final int this_half_a_month = 2131296398;
        public static final int thu = 2131296352;
        public static final int tips = 2131296325;
        public static final int today = 2131296452;
        public static final int too_fat = 2131296493;
        public static final int too_fat_de = 2131296494;
        public static final int too_tin = 2131296485;
        public static final int too_tin_de = 2131296486;
        public static final int tus = 2131296350;
        public static final int umeng_common_action_cancel = 2131296552;
        public static final int umeng_common_action_continue = 2131296551;
        public static final int umeng_common_action_info_exist = 2131296548;
        public static final int umeng_common_action_pause = 2131296550;
        public static final int umeng_common_download_failed = 2131296557;
        public static final int umeng_common_download_finish = 2131296558;
        public static final int umeng_common_download_notification_prefix = 2131296553;
        public static final int umeng_common_icon = 2131296560;
        public static final int umeng_common_info_interrupt = 2131296549;
        public static final int umeng_common_network_break_alert = 2131296556;
        public static final int umeng_common_patch_finish = 2131296559;
        public static final int umeng_common_start_download_notification = 2131296554;
        public static final int umeng_common_start_patch_notification = 2131296555;
        public static final int unbind = 2131296501;
        public static final int unlimited = 2131296336;
        public static final int up_speed = 2131296405;
        public static final int update = 2131296390;
        public static final int update_member = 2131296329;
        public static final int update_password_success = 2131296388;
        public static final int update_password_title = 2131296381;
        public static final int updating_userinfo = 2131296417;
        public static final int user_agreement = 2131296540;
        public static final int user_pro = 2131296516;
        public static final int user_to_cancel_login = 2131296499;
        public static final int userinfo_tips = 2131296441;
        public static final int userpro_title = 2131296443;
        public static final int very_health = 2131296489;
        public static final int very_health_de = 2131296490;
        public static final int viewpager_indicator = 2131296288;
        public static final int wed = 2131296351;
        public static final int weibosdk_demo_cancel_download_weibo = 2131296284;
        public static final int weibosdk_demo_toast_auth_canceled = 2131296285;
        public static final int weibosdk_demo_toast_auth_failed = 2131296286;
        public static final int weibosdk_demo_toast_auth_success = 2131296287;
        public static final int weibosdk_demo_toast_share_canceled = 2131296283;
        public static final int weibosdk_demo_toast_share_failed = 2131296282;
        public static final int weibosdk_demo_toast_share_success = 2131296281;
        public static final int weight = 2131296541;
        public static final int weight_date = 2131296451;
        public static final int weight_fri = 2131296462;
        public static final int weight_hint = 2131296457;
        public static final int weight_is_over = 2131296481;
        public static final int weight_limit = 2131296521;
        public static final int weight_mon = 2131296458;
        public static final int weight_range = 2131296442;
        public static final int weight_sat = 2131296463;
        public static final int weight_sun = 2131296464;
        public static final int weight_thu = 2131296461;
        public static final int weight_title = 2131296455;
        public static final int weight_tus = 2131296459;
        public static final int weight_upper_limit = 2131296522;
        public static final int weight_wed = 2131296460;
        public static final int weihgt_lower_limit = 2131296482;
        public static final int women = 2131296323;
        public static final int xlistview_footer_hint_load = 2131296265;
        public static final int xlistview_footer_hint_normal = 2131296263;
        public static final int xlistview_footer_hint_ready = 2131296264;
        public static final int xlistview_header_hint_loading = 2131296261;
        public static final int xlistview_header_hint_normal = 2131296259;
        public static final int xlistview_header_hint_ready = 2131296260;
        public static final int xlistview_header_last_time = 2131296262;
        public static final int yesterday = 2131296453;
        public static final int you_cant_do_it = 2131296331;
        public static final int your_body = 2131296410;
        public static final int your_weight = 2131296403;
        public static final int your_weight_level3 = 2131296407;
        public static final int yours = 2131296484;
        public static final int zero_comment = 2131296363;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230757;
        public static final int PopupAnimation = 2131230733;
        public static final int ThemeActivity = 2131230740;
        public static final int blue = 2131230731;
        public static final int bottom_bar_content_style = 2131230737;
        public static final int bottom_bar_image_style = 2131230739;
        public static final int bottom_bar_text_style = 2131230738;
        public static final int custom_radio_style = 2131230734;
        public static final int dateStyle = 2131230745;
        public static final int dialog = 2131230744;
        public static final int dynamicNameStyle = 2131230747;
        public static final int dynamicStyle = 2131230746;
        public static final int dynamicTotalStyle = 2131230748;
        public static final int green = 2131230728;
        public static final int guideGalleryStyle = 2131230732;
        public static final int input_anima = 2131230742;
        public static final int listZan = 2131230749;
        public static final int long_lines_style = 2131230735;
        public static final int my_dynamic_btn = 2131230751;
        public static final int my_dynamic_layout = 2131230750;
        public static final int mydialog = 2131230741;
        public static final int offweight_check_style = 2131230752;
        public static final int pink = 2131230729;
        public static final int ptr_arrow = 2131230722;
        public static final int ptr_header = 2131230721;
        public static final int ptr_headerContainer = 2131230720;
        public static final int ptr_last_updated = 2131230726;
        public static final int ptr_spinner = 2131230723;
        public static final int ptr_text = 2131230725;
        public static final int ptr_textwrapper = 2131230724;
        public static final int purple = 2131230730;
        public static final int report_anima = 2131230743;
        public static final int title_red = 2131230727;
        public static final int waterfall_info_counts = 2131230755;
        public static final int waterfall_info_counts_de = 2131230756;
        public static final int waterfall_info_head_image = 2131230753;
        public static final int waterfall_info_user_name = 2131230754;
        public static final int wheelview_content = 2131230736;
    }

	public static final class anim {
		public static final int anim_dialog_show = 0x7f040000;
		public static final int anim_push_left_in = 0x7f040001;
		public static final int anim_push_left_out = 0x7f040002;
		public static final int anim_push_right_in = 0x7f040003;
		public static final int anim_push_right_out = 0x7f040004;
		public static final int anim_x1_left1 = 0x7f040005;
		public static final int anim_x1_right1 = 0x7f040006;
		public static final int anim_x1_right2 = 0x7f040007;
		public static final int anima_report_in = 0x7f040008;
		public static final int anima_report_out = 0x7f040009;
		public static final int bottom_layout_in = 0x7f04000a;
		public static final int bottom_layout_out = 0x7f04000b;
		public static final int fade_in = 0x7f04000c;
		public static final int fade_in1 = 0x7f04000d;
		public static final int fade_ins = 0x7f04000e;
		public static final int hold = 0x7f04000f;
		public static final int input_push_in = 0x7f040010;
		public static final int input_push_out = 0x7f040011;
		public static final int popup_enter = 0x7f040012;
		public static final int popup_exit = 0x7f040013;
		public static final int push_bottom_in = 0x7f040014;
		public static final int push_bottom_in_1 = 0x7f040015;
		public static final int push_bottom_in_2 = 0x7f040016;
		public static final int push_bottom_in_3 = 0x7f040017;
		public static final int push_down_in = 0x7f040018;
		public static final int push_down_out = 0x7f040019;
		public static final int push_left_in = 0x7f04001a;
		public static final int push_left_out = 0x7f04001b;
		public static final int push_right_in = 0x7f04001c;
		public static final int push_right_out = 0x7f04001d;
		public static final int push_up_in = 0x7f04001e;
		public static final int push_up_out = 0x7f04001f;
		public static final int titile_layout_out = 0x7f040020;
	}
	
	public static final class attr {
		public static final int absListViewStyle = 0x7f010002;
		public static final int accessibilityFocusable = 0x7f01004a;
		public static final int addStatesFromChildren = 0x7f010052;
		public static final int alpha = 0x7f01003a;
		public static final int alwaysDrawnWithCache = 0x7f010051;
		public static final int animateLayoutChanges = 0x7f01004b;
		public static final int animationCache = 0x7f01004f;
		public static final int autoScaleTextViewStyle = 0x7f010000;
		public static final int cacheColorHint = 0x7f01005b;
		public static final int choiceMode = 0x7f01005e;
		public static final int clickable = 0x7f01002c;
		public static final int clipChildren = 0x7f01004c;
		public static final int clipToPadding = 0x7f01004d;
		public static final int contentDescription = 0x7f010037;
		public static final int descendantFocusability = 0x7f010053;
		public static final int dividerHeight = 0x7f010060;
		public static final int drawSelectorOnTop = 0x7f010056;
		public static final int drawingCacheQuality = 0x7f010030;
		public static final int duplicateParentState = 0x7f010032;
		public static final int fadeScrollbars = 0x7f01001a;
		public static final int fadingEdge = 0x7f010024;
		public static final int fadingEdgeLength = 0x7f010026;
		public static final int fastScrollAlwaysVisible = 0x7f01005f;
		public static final int fastScrollEnabled = 0x7f01005c;
		public static final int filterTouchesWhenObscured = 0x7f01002f;
		public static final int fitsSystemWindows = 0x7f010016;
		public static final int focusable = 0x7f010013;
		public static final int focusableInTouchMode = 0x7f010014;
		public static final int footerDividersEnabled = 0x7f010062;
		public static final int hapticFeedbackEnabled = 0x7f010036;
		public static final int headerDividersEnabled = 0x7f010061;
		public static final int id = 0x7f010008;
		public static final int importantForAccessibility = 0x7f010049;
		public static final int isScrollContainer = 0x7f010019;
		public static final int keepScreenOn = 0x7f010031;
		public static final int layerType = 0x7f010045;
		public static final int layoutAnimation = 0x7f01004e;
		public static final int layoutDirection = 0x7f010046;
		public static final int listSelector = 0x7f010055;
		public static final int listViewStyle = 0x7f010003;
		public static final int longClickable = 0x7f01002d;
		public static final int minHeight = 0x7f010033;
		public static final int minTextSize = 0x7f010001;
		public static final int minWidth = 0x7f010034;
		public static final int nextFocusDown = 0x7f01002a;
		public static final int nextFocusForward = 0x7f01002b;
		public static final int nextFocusLeft = 0x7f010027;
		public static final int nextFocusRight = 0x7f010028;
		public static final int nextFocusUp = 0x7f010029;
		public static final int onClick = 0x7f010038;
		public static final int overScrollFooter = 0x7f010064;
		public static final int overScrollHeader = 0x7f010063;
		public static final int overScrollMode = 0x7f010039;
		public static final int padding = 0x7f01000c;
		public static final int paddingBottom = 0x7f010010;
		public static final int paddingEnd = 0x7f010012;
		public static final int paddingLeft = 0x7f01000d;
		public static final int paddingRight = 0x7f01000f;
		public static final int paddingStart = 0x7f010011;
		public static final int paddingTop = 0x7f01000e;
		public static final int persistentDrawingCache = 0x7f010050;
		public static final int plaColumnNumber = 0x7f010004;
		public static final int plaColumnPaddingLeft = 0x7f010006;
		public static final int plaColumnPaddingRight = 0x7f010007;
		public static final int plaLandscapeColumnNumber = 0x7f010005;
		public static final int requiresFadingEdge = 0x7f010025;
		public static final int rotation = 0x7f01003f;
		public static final int rotationX = 0x7f010040;
		public static final int rotationY = 0x7f010041;
		public static final int saveEnabled = 0x7f01002e;
		public static final int scaleX = 0x7f010042;
		public static final int scaleY = 0x7f010043;
		public static final int scrollX = 0x7f01000a;
		public static final int scrollY = 0x7f01000b;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f010022;
		public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010023;
		public static final int scrollbarDefaultDelayBeforeFade = 0x7f01001c;
		public static final int scrollbarFadeDuration = 0x7f01001b;
		public static final int scrollbarSize = 0x7f01001d;
		public static final int scrollbarStyle = 0x7f010018;
		public static final int scrollbarThumbHorizontal = 0x7f01001e;
		public static final int scrollbarThumbVertical = 0x7f01001f;
		public static final int scrollbarTrackHorizontal = 0x7f010020;
		public static final int scrollbarTrackVertical = 0x7f010021;
		public static final int scrollbars = 0x7f010017;
		public static final int scrollingCache = 0x7f010058;
		public static final int smoothScrollbar = 0x7f01005d;
		public static final int soundEffectsEnabled = 0x7f010035;
		public static final int splitMotionEvents = 0x7f010054;
		public static final int stackFromBottom = 0x7f010057;
		public static final int tag = 0x7f010009;
		public static final int textAlignment = 0x7f010048;
		public static final int textDirection = 0x7f010047;
		public static final int textFilterEnabled = 0x7f010059;
		public static final int transcriptMode = 0x7f01005a;
		public static final int transformPivotX = 0x7f01003d;
		public static final int transformPivotY = 0x7f01003e;
		public static final int translationX = 0x7f01003b;
		public static final int translationY = 0x7f01003c;
		public static final int verticalScrollbarPosition = 0x7f010044;
		public static final int visibility = 0x7f010015;
	}
	
	public static final class color {
		public static final int alarm_bc_color = 0x7f0500a3;
		public static final int alarm_start_button = 0x7f050095;
		public static final int alarm_start_button_pressed = 0x7f050096;
		public static final int aliceblue = 0x7f05002c;
		public static final int antiquewhite = 0x7f050022;
		public static final int aqua = 0x7f050082;
		public static final int aquamarine = 0x7f050063;
		public static final int azure = 0x7f05002a;
		public static final int background_color = 0x7f0500a2;
		public static final int beige = 0x7f050027;
		public static final int bisque = 0x7f05000d;
		public static final int black = 0x7f050091;
		public static final int black2 = 0x7f0500aa;
		public static final int black3 = 0x7f0500ab;
		public static final int blanchedalmond = 0x7f05000b;
		public static final int blue = 0x7f05008d;
		public static final int blueviolet = 0x7f05005b;
		public static final int bottom_text_color = 0x7f0500a5;
		public static final int brown = 0x7f050050;
		public static final int burlywood = 0x7f050034;
		public static final int cadetblue = 0x7f050071;
		public static final int chartreuse = 0x7f050064;
		public static final int chocolate = 0x7f05003f;
		public static final int clock_bottom_divider = 0x7f050098;
		public static final int clock_text = 0x7f050097;
		public static final int comment_content = 0x7f0500af;
		public static final int content_color = 0x7f0500a6;
		public static final int coral = 0x7f050017;
		public static final int cornflowerblue = 0x7f050070;
		public static final int cornsilk = 0x7f050007;
		public static final int crimson = 0x7f050037;
		public static final int current_time = 0x7f050099;
		public static final int cyan = 0x7f050083;
		public static final int darkblue = 0x7f05008f;
		public static final int darkcyan = 0x7f050089;
		public static final int darkgoldenrod = 0x7f050047;
		public static final int darkgray = 0x7f05004e;
		public static final int darkgreen = 0x7f05008c;
		public static final int darkgrey = 0x7f05004f;
		public static final int darkkhaki = 0x7f050044;
		public static final int darkmagenta = 0x7f050059;
		public static final int darkolivegreen = 0x7f050072;
		public static final int darkorange = 0x7f050016;
		public static final int darkorchid = 0x7f050052;
		public static final int darkred = 0x7f05005a;
		public static final int darksalmon = 0x7f050031;
		public static final int darkseagreen = 0x7f050057;
		public static final int darkslateblue = 0x7f050075;
		public static final int darkslategray = 0x7f05007b;
		public static final int darkslategrey = 0x7f05007c;
		public static final int darkturquoise = 0x7f050087;
		public static final int darkviolet = 0x7f050054;
		public static final int deeppink = 0x7f05001b;
		public static final int deepskyblue = 0x7f050088;
		public static final int dimgray = 0x7f05006d;
		public static final int dimgrey = 0x7f05006e;
		public static final int dodgerblue = 0x7f050080;
		public static final int edit_bound = 0x7f0500b0;
		public static final int firebrick = 0x7f050048;
		public static final int floralwhite = 0x7f050005;
		public static final int forestgreen = 0x7f05007e;
		public static final int fuchsia = 0x7f05001c;
		public static final int gainsboro = 0x7f050036;
		public static final int ghostwhite = 0x7f050024;
		public static final int gold = 0x7f050011;
		public static final int goldenrod = 0x7f050039;
		public static final int gray = 0x7f05005e;
		public static final int green = 0x7f05008b;
		public static final int greenyellow = 0x7f05004c;
		public static final int grey = 0x7f05005f;
		public static final int half_black_transparent = 0x7f0500ae;
		public static final int half_white_transparent = 0x7f0500ad;
		public static final int honeydew = 0x7f05002b;
		public static final int hotpink = 0x7f050018;
		public static final int indianred = 0x7f050041;
		public static final int indigo = 0x7f050073;
		public static final int ivory = 0x7f050001;
		public static final int khaki = 0x7f05002d;
		public static final int lavender = 0x7f050032;
		public static final int lavenderblush = 0x7f050009;
		public static final int lawngreen = 0x7f050065;
		public static final int lemonchiffon = 0x7f050006;
		public static final int level234_bg = 0x7f0500b1;
		public static final int level2_text_yellow = 0x7f0500b2;
		public static final int lightblue = 0x7f05004d;
		public static final int lightcoral = 0x7f05002e;
		public static final int lightcyan = 0x7f050033;
		public static final int lightgoldenrodyellow = 0x7f050020;
		public static final int lightgray = 0x7f05003c;
		public static final int lightgreen = 0x7f050056;
		public static final int lightgrey = 0x7f05003d;
		public static final int lightpink = 0x7f050013;
		public static final int lightsalmon = 0x7f050015;
		public static final int lightseagreen = 0x7f05007f;
		public static final int lightskyblue = 0x7f05005c;
		public static final int lightslategray = 0x7f050067;
		public static final int lightslategrey = 0x7f050068;
		public static final int lightsteelblue = 0x7f05004a;
		public static final int lightyellow = 0x7f050002;
		public static final int lime = 0x7f050085;
		public static final int limegreen = 0x7f05007a;
		public static final int line_red = 0x7f0500a0;
		public static final int linen = 0x7f050021;
		public static final int list = 0x7f0500a8;
		public static final int list_change_color = 0x7f0500a4;
		public static final int magenta = 0x7f05001d;
		public static final int maroon = 0x7f050062;
		public static final int mediumaquamarine = 0x7f05006f;
		public static final int mediumblue = 0x7f05008e;
		public static final int mediumorchid = 0x7f050046;
		public static final int mediumpurple = 0x7f050055;
		public static final int mediumseagreen = 0x7f050079;
		public static final int mediumslateblue = 0x7f050066;
		public static final int mediumspringgreen = 0x7f050086;
		public static final int mediumturquoise = 0x7f050074;
		public static final int mediumvioletred = 0x7f050042;
		public static final int message_date = 0x7f0500ac;
		public static final int midnightblue = 0x7f050081;
		public static final int mintcream = 0x7f050025;
		public static final int mistyrose = 0x7f05000c;
		public static final int moccasin = 0x7f05000e;
		public static final int navajowhite = 0x7f05000f;
		public static final int navy = 0x7f050090;
		public static final int oldlace = 0x7f05001f;
		public static final int olive = 0x7f050060;
		public static final int olivedrab = 0x7f05006b;
		public static final int orange = 0x7f050014;
		public static final int orangered = 0x7f05001a;
		public static final int orchid = 0x7f05003a;
		public static final int palegoldenrod = 0x7f05002f;
		public static final int palegreen = 0x7f050053;
		public static final int paleturquoise = 0x7f05004b;
		public static final int palevioletred = 0x7f050038;
		public static final int papayawhip = 0x7f05000a;
		public static final int peachpuff = 0x7f050010;
		public static final int peru = 0x7f050040;
		public static final int pink = 0x7f050012;
		public static final int plum = 0x7f050035;
		public static final int powderblue = 0x7f050049;
		public static final int purple = 0x7f050061;
		public static final int red = 0x7f05001e;
		public static final int rosybrown = 0x7f050045;
		public static final int royalblue = 0x7f050077;
		public static final int saddlebrown = 0x7f050058;
		public static final int salmon = 0x7f050023;
		public static final int sandybrown = 0x7f050029;
		public static final int seaShell = 0x7f050008;
		public static final int seagreen = 0x7f05007d;
		public static final int set_time = 0x7f05009a;
		public static final int sienna = 0x7f050051;
		public static final int silver = 0x7f050043;
		public static final int skyblue = 0x7f05005d;
		public static final int slateblue = 0x7f05006c;
		public static final int slategray = 0x7f050069;
		public static final int slategrey = 0x7f05006a;
		public static final int snow = 0x7f050004;
		public static final int springgreen = 0x7f050084;
		public static final int steelblue = 0x7f050076;
		public static final int style_divider_color = 0x7f0500a1;
		public static final int style_red = 0x7f05009f;
		public static final int tan = 0x7f05003e;
		public static final int teal = 0x7f05008a;
		public static final int text_color = 0x7f05009e;
		public static final int thistle = 0x7f05003b;
		public static final int title_bg_color = 0x7f050094;
		public static final int tomato = 0x7f050019;
		public static final int transparent = 0x7f050092;
		public static final int transparent2 = 0x7f050093;
		public static final int triangle_text = 0x7f0500b3;
		public static final int turquoise = 0x7f050078;
		public static final int violet = 0x7f050030;
		public static final int weight_show = 0x7f05009b;
		public static final int wheat = 0x7f050028;
		public static final int white = 0x7f050000;
		public static final int whiteTr = 0x7f0500a9;
		public static final int white_half_transparent = 0x7f05009c;
		public static final int white_third_transparent = 0x7f05009d;
		public static final int whitesmoke = 0x7f050026;
		public static final int yellow = 0x7f050003;
		public static final int yy = 0x7f0500a7;
	}
	
	public static final class dimen {
		public static final int Inner_circle_diameter = 0x7f060025;
		public static final int The_outside_diameter = 0x7f060026;
		public static final int WheelView_textsize = 0x7f06001b;
		public static final int Wheel_offset_button = 0x7f060024;
		public static final int Wheel_offset_top = 0x7f060023;
		public static final int about_content_width = 0x7f06004b;
		public static final int about_content_width2 = 0x7f06004c;
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
		public static final int alarm_trans = 0x7f06001d;
		public static final int anim_a2_world_change_person_height = 0x7f06003e;
		public static final int anim_a2_world_change_person_width = 0x7f06003d;
		public static final int anim_a2_world_change_text_height = 0x7f060040;
		public static final int anim_a2_world_change_text_width = 0x7f06003f;
		public static final int anim_d4_cloud1_distance = 0x7f060043;
		public static final int anim_d4_cloud3_distance = 0x7f060044;
		public static final int anim_d4_cloud4_distance = 0x7f060045;
		public static final int anim_l1_text_x_offset = 0x7f060041;
		public static final int anim_l1_text_y_offset = 0x7f060042;
		public static final int anim_x1_person_left_width = 0x7f060049;
		public static final int anim_x1_person_right_width = 0x7f060048;
		public static final int anim_x1_text1_bottom = 0x7f06004a;
		public static final int anim_y1_cloud1_distance = 0x7f060047;
		public static final int dip2pix = 0x7f06001a;
		public static final int dotted_line = 0x7f06003c;
		public static final int dp = 0x7f060003;
		public static final int dp_1 = 0x7f06002a;
		public static final int dp_10 = 0x7f06002f;
		public static final int dp_13 = 0x7f060030;
		public static final int dp_16 = 0x7f060031;
		public static final int dp_2 = 0x7f06002b;
		public static final int dp_20 = 0x7f060032;
		public static final int dp_38 = 0x7f060033;
		public static final int dp_4 = 0x7f06002c;
		public static final int dp_48 = 0x7f060034;
		public static final int dp_6 = 0x7f06002d;
		public static final int dp_68 = 0x7f060035;
		public static final int dp_72 = 0x7f060036;
		public static final int dp_8 = 0x7f06002e;
		public static final int go_back_to_top_heigth = 0x7f060006;
		public static final int go_back_to_top_margin_bottom = 0x7f060007;
		public static final int go_back_to_top_width = 0x7f060005;
		public static final int highly = 0x7f060020;
		public static final int historyscore_tb = 0x7f060029;
		public static final int image_mar_left = 0x7f060028;
		public static final int interval = 0x7f06001f;
		public static final int layout_mar = 0x7f06001c;
		public static final int layout_mar_top = 0x7f060011;
		public static final int layout_mar_top_middle = 0x7f060017;
		public static final int level2_text_offset = 0x7f06003b;
		public static final int list_text_size = 0x7f060002;
		public static final int message_date_text_size = 0x7f060010;
		public static final int message_head_portrait_height = 0x7f06000c;
		public static final int message_head_portrait_witdh = 0x7f06000b;
		public static final int message_user_name_margin_left = 0x7f06000d;
		public static final int message_user_name_margin_top = 0x7f06000e;
		public static final int message_user_name_text_size = 0x7f06000f;
		public static final int more_arrow_mar_right = 0x7f060016;
		public static final int more_content_width = 0x7f06004d;
		public static final int more_content_width2 = 0x7f06004e;
		public static final int more_one_row_height = 0x7f060012;
		public static final int more_one_row_image_height = 0x7f060015;
		public static final int more_one_row_image_witdh = 0x7f060014;
		public static final int more_one_row_padding_left = 0x7f060013;
		public static final int mylist_padding = 0x7f060008;
		public static final int mylist_padding_left = 0x7f06000a;
		public static final int mylist_padding_top = 0x7f060009;
		public static final int nodata_foot_height = 0x7f060046;
		public static final int normal_text_size = 0x7f060004;
		public static final int popmenu_height = 0x7f06001e;
		public static final int popmenu_width = 0x7f060018;
		public static final int popmenu_yoff = 0x7f060019;
		public static final int roundview_hight = 0x7f060022;
		public static final int roundview_width = 0x7f060021;
		public static final int text_16 = 0x7f060037;
		public static final int text_18 = 0x7f060038;
		public static final int text_20 = 0x7f060039;
		public static final int text_22 = 0x7f06003a;
		public static final int text_padding_left = 0x7f060027;
	}

/**
 * View ids for this app. Each value follows the Android resource id layout 0xPPTTEEEE: package
 * byte 0x7f, type byte 0x07 shared by every field here, and a 16-bit entry index. For
 * Honey_Eatme_text_1 = 0x7f0701b0 the entry is 0x01b0, which is 432. Every field is a compile-time
 * constant, so Java copies the number into each class that reads it. Changing a value here without
 * rebuilding those classes leaves them using the old number. The constants can also serve as
 * switch case labels, and making a field non-final would break any such switch. Each number must
 * match the id in the packaged resource table, or findViewById finds no view and returns null.
 * Fields are kept in ASCII name order, with upper case sorting first, so value order jumps around
 * down the list.
 */
public static final class id {
    public static final int Honey_Eatme_text_1 = 0x7f0701b0;
    public static final int Honey_Eatme_text_2 = 0x7f0701b2;
    public static final int Honey_Eatme_text_3 = 0x7f0701b3;
    public static final int Honey_text_hand_down = 0x7f0701b4;
    public static final int Honey_text_hand_up = 0x7f0701b5;
    /**
     * Takes 0x7f0701b1, the slot between Honey_Eatme_text_1 (0x7f0701b0) and Honey_Eatme_text_2
     * (0x7f0701b2). The numbered Honey_Eatme_text_* ids are therefore not contiguous, so look each
     * one up by name rather than as an offset from text_1.
     */
    public static final int Honey_text_sugar = 0x7f0701b1;
    public static final int about_banner = 0x7f07025d;
    public static final int about_data = 0x7f07025c;
    public static final int about_sex = 0x7f07025b;
    public static final int account = 0x7f0700b4;
    public static final int account_content = 0x7f070203;
    public static final int account_content_line = 0x7f070207;
    public static final int account_manager = 0x7f070206;
    /**
     * Highest value in the class, 0x7f070285, which is entry 645.
     */
    public static final int action_settings = 0x7f070285;
    public static final int activity_level3_text_than = 0x7f0700e5;
    /**
     * activity_meat_star1 to activity_meat_star6 run consecutively from 0x7f070196 to 0x7f07019b,
     * one above activity_meat_teeth_star (0x7f070195). Reaching star N as star1 + (N - 1) holds
     * only while this run stays unbroken.
     */
    public static final int activity_meat_star1 = 0x7f070196;
    public static final int activity_meat_star2 = 0x7f070197;
    public static final int activity_meat_star3 = 0x7f070198;
    public static final int activity_meat_star4 = 0x7f070199;
    public static final int activity_meat_star5 = 0x7f07019a;
    public static final int activity_meat_star6 = 0x7f07019b;
    public static final int activity_meat_teeth_star = 0x7f070195;
    public static final int activity_selectimg_scrollView = 0x7f070155;
    public static final int activity_selectimg_search_button = 0x7f07015c;
    public static final int activity_selectimg_search_edittext = 0x7f07015b;
    public static final int activity_selectimg_search_exit = 0x7f07015d;
    public static final int activity_selectimg_search_listview_push = 0x7f07015f;
    public static final int activity_selectimg_search_text = 0x7f07015e;
    public static final int activity_selectimg_send = 0x7f070154;
    public static final int add_child_content = 0x7f07013c;
    public static final int add_child_user = 0x7f07013e;
    public static final int add_child_user_layout = 0x7f07013d;
    public static final int add_focus_layout = 0x7f070067;
    public static final int add_friend = 0x7f070057;
    public static final int add_friend_list = 0x7f070051;
    public static final int add_or_remove = 0x7f0700b6;
    public static final int add_praise = 0x7f070276;
    public static final int afterDescendants = 0x7f070027;
    public static final int again_new_password = 0x7f0700a7;
    public static final int alarm_finish = 0x7f0700fe;
    public static final int alarm_model_layout = 0x7f07010a;
    public static final int alarm_save_btn = 0x7f0700ff;
    public static final int alarm_wheelview_bc = 0x7f070143;
    public static final int alarm_wheelview_city = 0x7f070145;
    public static final int alarm_wheelview_content = 0x7f070114;
    public static final int alarm_wheelview_font = 0x7f070115;
    public static final int alarm_wheelview_height = 0x7f07014b;
    public static final int alarm_wheelview_hour = 0x7f070116;
    public static final int alarm_wheelview_minute = 0x7f070117;
    public static final int alarm_wheelview_province = 0x7f070144;
    public static final int all = 0x7f070025;
    public static final int all_comment_listview = 0x7f070059;
    public static final int all_comment_send_comment_text = 0x7f07005b;
    public static final int all_comment_top_divider = 0x7f070082;
    public static final int all_comment_write_comment_edit = 0x7f07005c;
    public static final int all_comment_write_comment_layout = 0x7f07005a;
    public static final int always = 0x7f07000d;
    public static final int alwaysScroll = 0x7f07002b;
    public static final int amin_b3_text_people = 0x7f070190;
    public static final int anim_a2_arc_img = 0x7f07018a;
    public static final int anim_a2_city_img = 0x7f070188;
    public static final int anim_a2_house_img = 0x7f070189;
    public static final int anim_a2_person_img = 0x7f07018c;
    public static final int anim_a2_sweat_img = 0x7f07018d;
    public static final int anim_d4_shower_bucket_img = 0x7f07019c;
    public static final int anim_d4_shower_clound1_img = 0x7f07019f;
    public static final int anim_d4_shower_clound2_img = 0x7f0701a0;
    public static final int anim_d4_shower_clound3_img = 0x7f0701a1;
    public static final int anim_d4_shower_clound4_img = 0x7f0701a2;
    public static final int anim_d4_shower_person1_img = 0x7f07019d;
    public static final int anim_d4_shower_person2_img = 0x7f07019e;
    public static final int anim_e1_arrow_layout = 0x7f0701a3;
    public static final int anim_e1_person1_img = 0x7f0701a4;
    public static final int anim_e1_person2_img = 0x7f0701a5;
    public static final int anim_f1_eye_left_img = 0x7f0701a6;
    public static final int anim_f1_eye_right_img = 0x7f0701a7;
    public static final int anim_full_img = 0x7f07018e;
    public static final int anim_full_text = 0x7f07018f;
    public static final int anim_l1_line_img = 0x7f0701aa;
    public static final int anim_l1_shit_img_1 = 0x7f0701a8;
    public static final int anim_l1_shit_img_2 = 0x7f0701a9;
    public static final int anim_l1_text = 0x7f0701ab;
    public static final int anim_layout = 0x7f0700dd;
    public static final int anim_m2_curious_body = 0x7f0701ac;
    public static final int anim_m2_curious_head = 0x7f0701ad;
    public static final int anim_m3_show_off_img_1 = 0x7f0701ae;
    public static final int anim_m3_show_off_img_2 = 0x7f0701af;
    public static final int anim_o2_img2_right = 0x7f0701b7;
    public static final int anim_o2_img_left = 0x7f0701b6;
    public static final int anim_p2_dialog_img = 0x7f0701b8;
    /**
     * The dots are numbered against their names: dot1 is 0x7f0701bc and dot4 is 0x7f0701b9. So
     * dot1 + 1 is not dot2; it is anim_x1_no_data_person_img_right (0x7f0701bd). Refer to each dot
     * by its own field.
     */
    public static final int anim_p2_dot1 = 0x7f0701bc;
    public static final int anim_p2_dot2 = 0x7f0701bb;
    public static final int anim_p2_dot3 = 0x7f0701ba;
    public static final int anim_p2_dot4 = 0x7f0701b9;
    /**
     * left (0x7f0701be) sits one above right (0x7f0701bd), so this pair is not ordered
     * left-then-right by value.
     */
    public static final int anim_x1_no_data_person_img_left = 0x7f0701be;
    public static final int anim_x1_no_data_person_img_right = 0x7f0701bd;
    public static final int anim_x1_text2_2 = 0x7f0701c2;
    public static final int anim_x1_text2_3 = 0x7f0701c3;
    public static final int anim_x1_text2_4 = 0x7f0701c4;
    public static final int anim_x1_text_1 = 0x7f0701bf;
    public static final int anim_x1_text_2_1 = 0x7f0701c1;
    public static final int anim_x1_text_2_layout = 0x7f0701c0;
    public static final int anim_x1_text_3 = 0x7f0701c5;
    /**
     * anim_y1_cloud_1 to anim_y1_cloud_5 run consecutively from 0x7f0701cb to 0x7f0701cf, in name
     * order.
     */
    public static final int anim_y1_cloud_1 = 0x7f0701cb;
    public static final int anim_y1_cloud_2 = 0x7f0701cc;
    public static final int anim_y1_cloud_3 = 0x7f0701cd;
    public static final int anim_y1_cloud_4 = 0x7f0701ce;
    public static final int anim_y1_cloud_5 = 0x7f0701cf;
    public static final int anim_y1_hand_img = 0x7f0701c8;
    public static final int anim_y1_knock = 0x7f0701c9;
    public static final int anim_y1_person_img = 0x7f0701c7;
    public static final int anim_y1_person_layout = 0x7f0701c6;
    public static final int anim_y1_text_img = 0x7f0701ca;
    public static final int animation = 0x7f070023;
    public static final int anyRtl = 0x7f07001a;
    public static final int app_content = 0x7f0700f6;
    public static final int area_info = 0x7f070146;
    public static final int article_content_divider = 0x7f07009e;
    public static final int article_content_layout = 0x7f07009b;
    public static final int article_content_text = 0x7f07009d;
    public static final int article_detail_comment_img = 0x7f07007c;
    public static final int article_detail_comment_list = 0x7f070080;
    public static final int article_detail_comment_num_layout = 0x7f07007b;
    public static final int article_detail_comment_num_text = 0x7f07007d;
    public static final int article_detail_content_category_content = 0x7f070071;
    public static final int article_detail_content_category_img = 0x7f070070;
    public static final int article_detail_content_category_layout = 0x7f07006f;
    public static final int article_detail_content_layout = 0x7f07006d;
    public static final int article_detail_content_text = 0x7f07006e;
    /**
     * article_detail_first_img through article_detail_sixth_img run from 0x7f070075 to 0x7f07007a
     * in ordinal order. The alphabetical listing puts them as fifth, first, fourth, second, sixth,
     * third instead.
     */
    public static final int article_detail_fifth_img = 0x7f070079;
    public static final int article_detail_first_img = 0x7f070075;
    public static final int article_detail_fourth_img = 0x7f070078;
    public static final int article_detail_head_img = 0x7f07006b;
    public static final int article_detail_img_layout = 0x7f070060;
    public static final int article_detail_no_comment_layout = 0x7f07007e;
    public static final int article_detail_praise_img = 0x7f070073;
    public static final int article_detail_praise_layout = 0x7f070072;
    public static final int article_detail_praise_num = 0x7f070074;
    public static final int article_detail_second_img = 0x7f070076;
    public static final int article_detail_send_comment_text = 0x7f070084;
    public static final int article_detail_sixth_img = 0x7f07007a;
    public static final int article_detail_third_img = 0x7f070077;
    public static final int article_detail_to_send_first_comment_divider = 0x7f07007f;
    public static final int article_detail_who_layout = 0x7f070061;
    public static final int article_detail_write_comment_edit = 0x7f070085;
    public static final int article_detail_write_comment_layout = 0x7f07005f;
    public static final int article_head_img = 0x7f070094;
    public static final int article_head_img_layout = 0x7f070062;
    public static final int article_img = 0x7f070091;
    public static final int article_img_divider = 0x7f07009c;
    public static final int article_img_layout = 0x7f070090;
    public static final int article_img_num_text = 0x7f070092;
    public static final int article_list_title_text = 0x7f07008d;
    public static final int article_name_text = 0x7f070064;
    public static final int article_time_text = 0x7f070066;
    public static final int auto = 0x7f07000a;
    /**
     * There is one field per name, so every view that declares the id back, in any layout, gets
     * 0x7f070030. findViewById on a root holding two such views returns only one of them, so start
     * the lookup from the view tree that holds the intended one.
     */
    public static final int back = 0x7f070030;
    public static final int back_to_main_text = 0x7f0700e2;
    public static final int backg = 0x7f070086;
    public static final int beforeDescendants = 0x7f070026;
    /**
     * bind1 (0x7f0700a1) is one above bind2 (0x7f0700a0), the reverse of their name order.
     */
    public static final int bind1 = 0x7f0700a1;
    public static final int bind2 = 0x7f0700a0;
    public static final int bind_weight = 0x7f0700a3;
    public static final int bingQQ = 0x7f070046;
    public static final int bir_date = 0x7f07014a;
    public static final int blocksDescendants = 0x7f070028;
    public static final int bottom_content = 0x7f0701d0;
    public static final int bt = 0x7f0700cf;
    public static final int btn_share_to_weibo = 0x7f070171;
    public static final int btn_share_to_weixin = 0x7f070170;
    public static final int calendar_view = 0x7f07017e;
    public static final int cancel_focus_text = 0x7f070069;
    public static final int cancle = 0x7f0700cc;
    public static final int cateory_button = 0x7f0701f7;
    public static final int cateory_de = 0x7f0701fa;
    public static final int cateory_image = 0x7f0701f8;
    public static final int cateory_name = 0x7f0701f9;
    public static final int center = 0x7f07001e;
    public static final int change_password = 0x7f07020a;
    public static final int check_all_comment_btn = 0x7f070083;
    public static final int check_all_comment_layout = 0x7f070081;
    public static final int check_box_bottom_divider = 0x7f070113;
    public static final int check_version = 0x7f07003e;
    public static final int checkbox_content = 0x7f07010b;
    public static final int child_content = 0x7f070139;
    public static final int child_list = 0x7f07013a;
    public static final int child_name = 0x7f070140;
    public static final int choose_area = 0x7f070178;
    public static final int choose_birday = 0x7f07017c;
    public static final int choose_gender = 0x7f070176;
    public static final int choose_height = 0x7f07017a;
    public static final int circle_layout = 0x7f070187;
    public static final int clock_text = 0x7f070106;
    public static final int clock_text_divider = 0x7f070107;
    public static final int collection_count = 0x7f070216;
    public static final int comment_content = 0x7f0700b2;
    public static final int comment_content_layout = 0x7f070087;
    public static final int comment_content_text = 0x7f07008b;
    public static final int comment_count = 0x7f07027a;
    public static final int comment_head_img = 0x7f070088;
    public static final int comment_image = 0x7f070279;
    public static final int comment_img = 0x7f070096;
    public static final int comment_name_layout = 0x7f070089;
    public static final int comment_name_text = 0x7f07008a;
    public static final int comment_num_layout = 0x7f070095;
    public static final int comment_num_text = 0x7f070097;
    public static final int comment_time_text = 0x7f07008c;
    public static final int content = 0x7f070037;
    public static final int count = 0x7f07022c;
    public static final int data_management = 0x7f07024a;
    public static final int date = 0x7f070184;
    public static final int day = 0x7f070149;
    public static final int defaultPosition = 0x7f070010;
    public static final int detail_back = 0x7f0700b0;
    public static final int detail_edit_message = 0x7f0700ab;
    public static final int detail_image = 0x7f07023c;
    public static final int detail_name = 0x7f07023b;
    public static final int detail_select = 0x7f07005d;
    public static final int detail_select_list = 0x7f07023a;
    public static final int detail_title_content = 0x7f0700aa;
    public static final int detail_title_text = 0x7f070044;
    public static final int detail_write_comment_send = 0x7f0700b1;
    public static final int detial_list_view = 0x7f0700ac;
    public static final int device_list = 0x7f0701e7;
    public static final int device_logo = 0x7f0701e9;
    public static final int device_manager = 0x7f07020b;
    public static final int device_manager_text = 0x7f07020e;
    public static final int device_name = 0x7f0701ea;
    public static final int dialog_content_type_list = 0x7f0701de;
    public static final int dialog_content_type_list_text = 0x7f07022e;
    public static final int dialog_skip_regin_bt1 = 0x7f0701e4;
    public static final int dialog_skip_regin_bt2 = 0x7f0701e5;
    public static final int dialog_skip_regin_text = 0x7f0701e3;
    public static final int disabled = 0x7f070029;
    public static final int diy_label_layout = 0x7f070108;
    public static final int dynamicView = 0x7f0701d5;
    public static final int dynamicViewContent = 0x7f0701d4;
    public static final int dynamicViewImage = 0x7f0701d6;
    public static final int dynamic_count = 0x7f0700ba;
    public static final int edit_message = 0x7f07008e;
    public static final int edit_name = 0x7f07014d;
    public static final int electricity = 0x7f0701eb;
    public static final int electricity_text = 0x7f0701ec;
    public static final int fans_count = 0x7f0700be;
    public static final int finish = 0x7f070175;
    public static final int firstStrong = 0x7f070019;
    public static final int focus_text = 0x7f070068;
    public static final int follow_count = 0x7f0700bc;
    public static final int followed = 0x7f070153;
    public static final int forger_pass = 0x7f07012c;
    public static final int forget_layout = 0x7f07012b;
    public static final int foundView = 0x7f0701d8;
    public static final int foundViewContent = 0x7f0701d7;
    public static final int foundViewImage = 0x7f0701d9;
    public static final int fragment_comments_list = 0x7f0701e6;
    public static final int fri = 0x7f070110;
    public static final int friend_address = 0x7f070056;
    public static final int friend_image = 0x7f070052;
    public static final int friend_name = 0x7f070054;
    public static final int friend_text = 0x7f07004b;
    /**
     * gander_image (0x7f0700b9) and gender_image (0x7f070055) are separate ids. A view declared
     * under one name is not found under the other.
     */
    public static final int gander_image = 0x7f0700b9;
    public static final int gender_image = 0x7f070055;
    public static final int gone = 0x7f070002;
    public static final int gravity = 0x7f07001b;
    public static final int gridview = 0x7f0700cd;
    public static final int guide_scale_image = 0x7f0700f9;
    public static final int hardware = 0x7f070014;
    public static final int head_image = 0x7f0700b7;
    public static final int height = 0x7f070258;
    public static final int height_info = 0x7f07014c;
    public static final int high = 0x7f07000c;
    public static final int hint = 0x7f070217;
    public static final int hint1 = 0x7f07004e;
    public static final int hintimage = 0x7f070050;
    public static final int history_bt_back = 0x7f0700c3;
    public static final int history_bt_share = 0x7f0700c4;
    public static final int history_radio_bmi = 0x7f0700c6;
    public static final int history_radio_weight = 0x7f0700c5;
    public static final int home_page_newest = 0x7f0701f6;
    public static final int home_page_scroll = 0x7f0701ee;
    public static final int home_page_search = 0x7f0701ef;
    public static final int horizontal = 0x7f070004;
    public static final int ifContentScrolls = 0x7f07000e;
    public static final int image = 0x7f070173;
    public static final int image2 = 0x7f07003b;
    public static final int image3 = 0x7f07003d;
    public static final int image4 = 0x7f070040;
    public static final int image5 = 0x7f070042;
    public static final int imageView1 = 0x7f070049;
    public static final int imageView2 = 0x7f070043;
    public static final int imageView3 = 0x7f07013f;
    public static final int image_bc = 0x7f0700f8;
    public static final int image_slide_page = 0x7f0701f0;
    public static final int img_divider = 0x7f07006c;
    public static final int indicator = 0x7f070172;
    public static final int info = 0x7f07013b;
    public static final int inherit = 0x7f070017;
    public static final int input_area = 0x7f070252;
    public static final int insideInset = 0x7f070007;
    public static final int insideOverlay = 0x7f070006;
    public static final int invisible = 0x7f070001;
    public static final int isselected = 0x7f07022a;
    public static final int item_grida_bt = 0x7f070234;
    public static final int item_grida_image = 0x7f070233;
    public static final int item_history_popupwindows_bt1 = 0x7f070227;
    public static final int item_history_popupwindows_bt2 = 0x7f070228;
    public static final int item_history_popupwindows_bt3 = 0x7f070229;
    public static final int item_image_grid_text = 0x7f07022d;
    public static final int item_list_selectimg_search_text = 0x7f07022f;
    public static final int item_popupwindows_Photo = 0x7f070231;
    public static final int item_popupwindows_camera = 0x7f070230;
    public static final int item_popupwindows_cancel = 0x7f070232;
    public static final int layout_circle_images = 0x7f0701f1;
    public static final int left = 0x7f070011;
    public static final int leve2_increase_text = 0x7f0700d8;
    public static final int level2_compare_text = 0x7f0700d5;
    public static final int level2_date_text = 0x7f0700d6;
    public static final int level2_down_line = 0x7f0700dc;
    public static final int level2_expresstion_layout = 0x7f0700d3;
    public static final int level2_left_text_layout = 0x7f0700d4;
    public static final int level2_share_btn = 0x7f0700d0;
    public static final int level2_up_line = 0x7f0700d2;
    public static final int level2_weight_num_layout = 0x7f0700d9;
    public static final int level2_weight_num_text = 0x7f0700da;
    public static final int level2_weight_unit_text = 0x7f0700db;
    public static final int level2_your_weight_text = 0x7f0700d7;
    public static final int level3_share_btn = 0x7f0700e3;
    public static final int level4_share_btn = 0x7f0700e7;
    public static final int line = 0x7f070245;
    /**
     * linearLayout1 (0x7f07012d) and linearlayout1 (0x7f07011a) differ only in case and are
     * different ids. Java names are case-sensitive, so using the wrong spelling still compiles but
     * finds another view or none.
     */
    public static final int linearLayout1 = 0x7f07012d;
    public static final int linear_root = 0x7f0700c2;
    public static final int linearlayout1 = 0x7f07011a;
    public static final int list = 0x7f0700a8;
    public static final int list_foot_content = 0x7f070246;
    public static final int list_item_my_comments_head = 0x7f070235;
    public static final int list_item_my_comments_name = 0x7f070236;
    public static final int list_item_my_comments_text = 0x7f070239;
    public static final int list_item_my_comments_time = 0x7f070238;
    public static final int list_item_my_comments_type = 0x7f070237;
    public static final int ll_popup = 0x7f070226;
    public static final int loading = 0x7f070174;
    public static final int loadmore_image = 0x7f0700fb;
    public static final int locale = 0x7f070018;
    public static final int log_out = 0x7f070127;
    public static final int login_account = 0x7f070123;
    public static final int login_password = 0x7f070125;
    public static final int long_line = 0x7f0701fb;
    public static final int low = 0x7f07000b;
    public static final int ltr = 0x7f070015;
    public static final int main_bottom = 0x7f0700f7;
    public static final int main_relativeLayout = 0x7f0700bf;
    public static final int main_text_arrows_button = 0x7f070225;
    /**
     * man/woman (0x7f070254/0x7f070255) and men/women (0x7f07014f/0x7f070150) are two unrelated
     * pairs of ids.
     */
    public static final int man = 0x7f070254;
    public static final int meView = 0x7f0701d2;
    public static final int meViewContent = 0x7f0701d1;
    public static final int meViewImage = 0x7f0701d3;
    public static final int me_bt_historical_weight = 0x7f0700f5;
    public static final int me_bt_input_weight = 0x7f0700f3;
    public static final int me_bt_relativeLayout = 0x7f070219;
    public static final int me_button_linearLayout = 0x7f070221;
    public static final int me_img_pointer = 0x7f07021c;
    public static final int me_img_pointer_red = 0x7f07021b;
    public static final int me_img_rotating = 0x7f07021d;
    public static final int me_pws_bt = 0x7f07025a;
    public static final int me_pws_edittext = 0x7f070259;
    public static final int me_rotaryView = 0x7f07021a;
    public static final int me_text_bmi = 0x7f070220;
    public static final int me_text_come_on = 0x7f070224;
    public static final int me_text_present = 0x7f070222;
    public static final int me_text_state = 0x7f070223;
    public static final int me_text_unit = 0x7f07021f;
    public static final int me_text_weight = 0x7f07021e;
    public static final int me_top_linearLayout = 0x7f070218;
    public static final int member_foot = 0x7f070247;
    public static final int member_list = 0x7f070244;
    public static final int member_name = 0x7f070248;
    public static final int men = 0x7f07014f;
    public static final int message = 0x7f0700fd;
    public static final int message_count = 0x7f070243;
    /**
     * Weekday ids run consecutively with Monday first: mon 0x7f07010c, tus 0x7f07010d, wed
     * 0x7f07010e, thu 0x7f07010f, fri 0x7f070110, sat 0x7f070111, sun 0x7f070112. So sun - mon ==
     * 6. A day index derived as id - mon is correct only while this run stays unbroken.
     */
    public static final int mon = 0x7f07010c;
    public static final int month = 0x7f070148;
    public static final int moreView = 0x7f0701db;
    public static final int moreViewContent = 0x7f0701da;
    public static final int moreViewImage = 0x7f0701dc;
    public static final int more_user_email = 0x7f070201;
    public static final int more_user_image = 0x7f0701ff;
    public static final int more_user_name = 0x7f070200;
    public static final int multipleChoice = 0x7f07002d;
    public static final int multipleChoiceModal = 0x7f07002e;
    public static final int my_about_content = 0x7f070202;
    public static final int my_about_content_one_left = 0x7f070209;
    public static final int my_about_content_one_middle = 0x7f070048;
    public static final int my_about_content_tree_left = 0x7f070212;
    public static final int my_about_content_tree_middle = 0x7f070213;
    public static final int my_about_content_two_middle = 0x7f070211;
    public static final int my_account_content = 0x7f070045;
    public static final int my_account_manager = 0x7f070205;
    public static final int my_log_out_content = 0x7f070126;
    public static final int my_log_out_content_one_left = 0x7f070129;
    public static final int my_log_out_content_one_left1 = 0x7f07020d;
    public static final int my_log_out_content_one_middle = 0x7f07012a;
    public static final int my_self_content = 0x7f070120;
    public static final int my_self_content_one_left = 0x7f070122;
    public static final int my_self_content_tree_left = 0x7f070124;
    public static final int my_self_content_tree_middle = 0x7f07003a;
    public static final int myself_input = 0x7f070249;
    public static final int name = 0x7f07022b;
    public static final int name_time_layout = 0x7f070063;
    public static final int never = 0x7f07000f;
    public static final int new_password = 0x7f0700a6;
    public static final int news_pic = 0x7f070274;
    public static final int news_title = 0x7f070275;
    public static final int nick_content = 0x7f07004c;
    public static final int no = 0x7f070022;
    public static final int noScrollgridview = 0x7f070157;
    public static final int no_data_content = 0x7f070181;
    public static final int no_device_icon = 0x7f07020f;
    public static final int no_follow = 0x7f070152;
    public static final int nodata_list = 0x7f0700a9;
    public static final int none = 0x7f070003;
    public static final int normal = 0x7f07002a;
    public static final int old_password = 0x7f0700a5;
    public static final int outsideInset = 0x7f070009;
    public static final int outsideOverlay = 0x7f070008;
    public static final int pager = 0x7f07011e;
    public static final int parise_count = 0x7f070278;
    public static final int person_address = 0x7f070167;
    public static final int person_birthday = 0x7f07016d;
    public static final int person_height = 0x7f07016a;
    public static final int person_image = 0x7f070137;
    public static final int person_layout = 0x7f07018b;
    public static final int person_name = 0x7f070138;
    public static final int person_offsetweight = 0x7f07016f;
    public static final int person_sex = 0x7f070164;
    public static final int personal_info_layout = 0x7f070093;
    public static final int pics = 0x7f070142;
    public static final int pop_down_row = 0x7f0700f4;
    public static final int pop_friend_page = 0x7f07023e;
    public static final int pop_home_page = 0x7f07023d;
    public static final int pop_meg_page_content = 0x7f07023f;
    public static final int pop_my_page = 0x7f070240;
    public static final int pop_notice = 0x7f070242;
    public static final int pop_notice_content = 0x7f070241;
    /**
     * The calendar popup ids go last_month 0x7f07024b, month 0x7f07024c, next_month 0x7f07024d,
     * the calendar itself 0x7f07024e, then bt_enter 0x7f07024f. Name order and value order
     * disagree here.
     */
    public static final int popupwindow_calendar = 0x7f07024e;
    public static final int popupwindow_calendar_bt_enter = 0x7f07024f;
    public static final int popupwindow_calendar_last_month = 0x7f07024b;
    public static final int popupwindow_calendar_month = 0x7f07024c;
    public static final int popupwindow_calendar_next_month = 0x7f07024d;
    public static final int popupwindow_menu_date_cancel = 0x7f070250;
    public static final int popupwindow_menu_date_confirm = 0x7f070251;
    public static final int popupwindow_menu_height_cancel = 0x7f070256;
    public static final int popupwindow_menu_height_confirm = 0x7f070257;
    public static final int praise_image = 0x7f070277;
    public static final int praise_img = 0x7f070099;
    public static final int praise_num_layout = 0x7f070098;
    public static final int praise_num_text = 0x7f07009a;
    public static final int progress = 0x7f070262;
    public static final int progressBar = 0x7f07009f;
    public static final int publish_at_text = 0x7f070065;
    public static final int qqLogin = 0x7f07012e;
    public static final int qq_bing = 0x7f07004a;
    public static final int qq_icon = 0x7f070047;
    /**
     * radio1 to radio3 run consecutively from 0x7f0701e0 to 0x7f0701e2, directly after radioGroup1
     * (0x7f0701df).
     */
    public static final int radio1 = 0x7f0701e0;
    public static final int radio2 = 0x7f0701e1;
    public static final int radio3 = 0x7f0701e2;
    public static final int radioGroup = 0x7f070253;
    public static final int radioGroup1 = 0x7f0701df;
    public static final int refashCircle1 = 0x7f070284;
    public static final int refash_image = 0x7f0700fa;
    public static final int refresh_hint = 0x7f070263;
    public static final int refresh_root = 0x7f0700c0;
    public static final int refresh_time = 0x7f070264;
    public static final int relativeLayout1 = 0x7f070053;
    public static final int remind = 0x7f070036;
    public static final int remove_friend = 0x7f070058;
    public static final int reset_area = 0x7f070165;
    public static final int reset_brithday = 0x7f07016b;
    public static final int reset_height = 0x7f070168;
    public static final int reset_image_head = 0x7f070135;
    public static final int reset_sex = 0x7f070161;
    public static final int restiger = 0x7f070130;
    public static final int restiger_email = 0x7f070131;
    public static final int restiger_nickname = 0x7f070132;
    public static final int restiger_password = 0x7f070133;
    public static final int right = 0x7f070012;
    public static final int rtl = 0x7f070016;
    public static final int sat = 0x7f070111;
    public static final int scrollView1 = 0x7f070033;
    public static final int scroll_content_layout = 0x7f07005e;
    public static final int scroll_view_root = 0x7f0700c1;
    public static final int scrolling = 0x7f070024;
    public static final int search_content = 0x7f07004d;
    public static final int search_friend = 0x7f07004f;
    public static final int search_frind_result = 0x7f070151;
    public static final int selectimg_bt_content_type = 0x7f070158;
    public static final int selectimg_bt_search = 0x7f07015a;
    public static final int selectimg_horizontalScrollView = 0x7f070156;
    public static final int selectimg_relativeLayout_below = 0x7f070159;
    public static final int send = 0x7f0700fc;
    public static final int send_account = 0x7f0700b5;
    public static final int send_comment = 0x7f0700ae;
    public static final int send_user_info = 0x7f070160;
    public static final int set_label_edit = 0x7f070109;
    public static final int sex_group = 0x7f07014e;
    public static final int share_content = 0x7f070038;
    public static final int show_weight_btn = 0x7f070119;
    public static final int sina_login = 0x7f07012f;
    public static final int singleChoice = 0x7f07002c;
    public static final int sn_num = 0x7f0701ed;
    public static final int software = 0x7f070013;
    /**
     * stands_text_1 to stands_text_8 run consecutively from 0x7f0700ea to 0x7f0700f1.
     * stands_text_figure (0x7f0700e8) and stands_text_number (0x7f0700e9) sit just before them,
     * and stands_text_people (0x7f0700f2) just after.
     */
    public static final int stands_text_1 = 0x7f0700ea;
    public static final int stands_text_2 = 0x7f0700eb;
    public static final int stands_text_3 = 0x7f0700ec;
    public static final int stands_text_4 = 0x7f0700ed;
    public static final int stands_text_5 = 0x7f0700ee;
    public static final int stands_text_6 = 0x7f0700ef;
    public static final int stands_text_7 = 0x7f0700f0;
    public static final int stands_text_8 = 0x7f0700f1;
    public static final int stands_text_figure = 0x7f0700e8;
    public static final int stands_text_number = 0x7f0700e9;
    public static final int stands_text_people = 0x7f0700f2;
    public static final int start_alarm_or_not_bottem_divider = 0x7f070105;
    public static final int sun = 0x7f070112;
    public static final int super_popup_layout = 0x7f07025e;
    public static final int sure = 0x7f0700a4;
    public static final int switcher_btn = 0x7f070103;
    public static final int switcher_content = 0x7f070102;
    public static final int switcher_content_layout = 0x7f070101;
    public static final int switcher_img = 0x7f070104;
    public static final int tab1 = 0x7f07011b;
    public static final int tab2 = 0x7f07011c;
    public static final int tab_line = 0x7f07011d;
    public static final int textEnd = 0x7f07001d;
    public static final int textStart = 0x7f07001c;
    public static final int textView1 = 0x7f07017f;
    public static final int textView2 = 0x7f0700a2;
    public static final int textView3 = 0x7f0701dd;
    public static final int text_button = 0x7f0700c8;
    public static final int text_day = 0x7f0700ca;
    public static final int text_empty = 0x7f0700d1;
    public static final int text_first_line = 0x7f0700e0;
    public static final int text_line = 0x7f0700cb;
    public static final int text_month = 0x7f0700c9;
    public static final int text_null = 0x7f07006a;
    public static final int text_second_line = 0x7f0700e1;
    public static final int text_top = 0x7f0700c7;
    public static final int this_weight_layout = 0x7f0700de;
    public static final int thu = 0x7f07010f;
    public static final int tis = 0x7f0700b3;
    public static final int title_bar_layout = 0x7f0700ce;
    public static final int title_bottom_divider = 0x7f070100;
    public static final int title_content = 0x7f07002f;
    public static final int title_text = 0x7f070032;
    public static final int title_text_content = 0x7f070031;
    public static final int to_about = 0x7f070210;
    public static final int to_account_manager = 0x7f070204;
    public static final int to_adddevice = 0x7f0701e8;
    public static final int to_alarm = 0x7f070034;
    public static final int to_alarm_btn = 0x7f0701fc;
    public static final int to_collect_list = 0x7f070215;
    public static final int to_custom_weight = 0x7f070121;
    public static final int to_deviece_manager = 0x7f07020c;
    public static final int to_fans_list = 0x7f0700bd;
    public static final int to_follow_list = 0x7f0700bb;
    public static final int to_log_out = 0x7f070214;
    public static final int to_login = 0x7f070128;
    public static final int to_solrania = 0x7f07003f;
    public static final int to_next_level_img = 0x7f0700df;
    public static final int to_register = 0x7f07011f;
    public static final int to_reset_area = 0x7f070166;
    public static final int to_reset_brithday = 0x7f07016c;
    public static final int to_reset_height = 0x7f070169;
    public static final int to_reset_nickname = 0x7f070162;
    public static final int to_reset_personalInfo = 0x7f070136;
    public static final int to_reset_sex = 0x7f070163;
    public static final int to_send_message = 0x7f07003c;
    public static final int to_set_offsetWeight = 0x7f07016e;
    public static final int to_share = 0x7f070039;
    public static final int to_update_pass = 0x7f070208;
    public static final int to_userPro = 0x7f070041;
    public static final int to_user_info_content = 0x7f0701fe;
    public static final int topicA = 0x7f0701f2;
    public static final int topicB = 0x7f0701f3;
    public static final int topicC = 0x7f0701f4;
    public static final int topicD = 0x7f0701f5;
    public static final int triangle_linearLayout = 0x7f0700e6;
    public static final int tus = 0x7f07010d;
    public static final int umeng_common_icon_view = 0x7f070265;
    public static final int umeng_common_notification = 0x7f070269;
    public static final int umeng_common_notification_controller = 0x7f070266;
    public static final int umeng_common_progress_bar = 0x7f07026c;
    public static final int umeng_common_progress_text = 0x7f07026b;
    public static final int umeng_common_rich_notification_cancel = 0x7f070268;
    public static final int umeng_common_rich_notification_continue = 0x7f070267;
    public static final int umeng_common_title = 0x7f07026a;
    public static final int umeng_update_content = 0x7f07026f;
    public static final int umeng_update_id_cancel = 0x7f070272;
    public static final int umeng_update_id_check = 0x7f070270;
    public static final int umeng_update_id_close = 0x7f07026e;
    public static final int umeng_update_id_ignore = 0x7f070273;
    public static final int umeng_update_id_ok = 0x7f070271;
    public static final int umeng_update_wifi_indicator = 0x7f07026d;
    public static final int user_info_content = 0x7f0701fd;
    public static final int user_name = 0x7f0700b8;
    public static final int user_pro_text = 0x7f070134;
    public static final int userinfo_area = 0x7f070179;
    public static final int userinfo_birthday = 0x7f07017d;
    public static final int userinfo_height = 0x7f07017b;
    public static final int userinfo_sex = 0x7f070177;
    public static final int userprotocol = 0x7f070186;
    public static final int version = 0x7f070035;
    public static final int vertical = 0x7f070005;
    public static final int viewEnd = 0x7f070020;
    public static final int viewStart = 0x7f07001f;
    public static final int viewpager = 0x7f070141;
    /**
     * Lowest value in the class, 0x7f070000, which is entry 0.
     */
    public static final int visible = 0x7f070000;
    public static final int wed = 0x7f07010e;
    public static final int weight = 0x7f070185;
    public static final int weight_ceiling = 0x7f070260;
    public static final int weight_increase_text = 0x7f0700e4;
    public static final int weight_limit = 0x7f07025f;
    public static final int weight_list = 0x7f070180;
    public static final int weight_null = 0x7f070182;
    public static final int weight_null_icon = 0x7f070183;
    public static final int weight_num_text = 0x7f070118;
    public static final int weight_sure = 0x7f070261;
    public static final int woman = 0x7f070255;
    public static final int women = 0x7f070150;
    public static final int write_comment = 0x7f0700af;
    public static final int write_comment_content = 0x7f0700ad;
    public static final int xListView = 0x7f07008f;
    public static final int xiaoren_bra_img = 0x7f070193;
    public static final int xiaoren_down_img = 0x7f070191;
    public static final int xiaoren_sweat_img = 0x7f070194;
    public static final int xiaoren_up_img = 0x7f070192;
    public static final int xlistview_footer_content = 0x7f07027b;
    public static final int xlistview_footer_hint_textview = 0x7f07027d;
    public static final int xlistview_footer_progressbar = 0x7f07027c;
    public static final int xlistview_header_arrow = 0x7f070282;
    public static final int xlistview_header_content = 0x7f07027e;
    public static final int xlistview_header_hint_textview = 0x7f070280;
    public static final int xlistview_header_progressbar = 0x7f070283;
    public static final int xlistview_header_text = 0x7f07027f;
    public static final int xlistview_header_time = 0x7f070281;
    public static final int years = 0x7f070147;
    public static final int yes = 0x7f070021;
}

/**
 * Each int[] below lists attribute ids for one styleable, and each NAME_attr constant is an index
 * into that array, as used with TypedArray.
 */
public static final class styleable {
  /**
   * Eleven entries (filled in the static block), so the AbsListView_* indexes run 0 to 10.
   */
  public static final int[] AbsListView;
  
  /**
   * Index 6 selects the seventh id of AbsListView; changing the array order without renumbering
   * reads the wrong attribute.
   */
  public static final int AbsListView_cacheColorHint = 6;
  
  public static final int AbsListView_choiceMode = 9;
  
  public static final int AbsListView_drawSelectorOnTop = 1;
  
  public static final int AbsListView_fastScrollAlwaysVisible = 10;
  
  public static final int AbsListView_fastScrollEnabled = 7;
  
  public static final int AbsListView_listSelector = 0;
  
  public static final int AbsListView_scrollingCache = 3;
  
  public static final int AbsListView_smoothScrollbar = 8;
  
  public static final int AbsListView_stackFromBottom = 2;
  
  public static final int AbsListView_textFilterEnabled = 4;
  
  public static final int AbsListView_transcriptMode = 5;
  
  /**
   * A single id, so AutoScaleTextView_minTextSize can only be 0.
   */
  public static final int[] AutoScaleTextView = new int[] { 2130771969 };
  
  public static final int AutoScaleTextView_minTextSize = 0;
  
  /**
   * Five entries (filled in the static block); ListView_* indexes run 0 to 4.
   */
  public static final int[] ListView;
  
  public static final int ListView_dividerHeight = 0;
  
  public static final int ListView_footerDividersEnabled = 2;
  
  public static final int ListView_headerDividersEnabled = 1;
  
  public static final int ListView_overScrollFooter = 4;
  
  public static final int ListView_overScrollHeader = 3;
  
  /**
   * Four ids, matching indexes 0 to 3 of the PinterestLikeAdapterView_* constants below.
   */
  public static final int[] PinterestLikeAdapterView = new int[] { 2130771972, 2130771973, 2130771974, 2130771975 };
  
  /**
   * Column number is slot 0 and landscape column number slot 1, while the paddings take slots 2
   * and 3.
   */
  public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
  
  public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
  
  public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
  
  public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
  
  /**
   * Sixty-seven entries (filled in the static block); View_* indexes run 0 to 66.
   */
  public static final int[] View;
  
  /**
   * Ten entries; ViewGroup_* indexes run 0 to 9, so ViewGroup_splitMotionEvents = 9 is the last
   * slot.
   */
  public static final int[] ViewGroup;
  
  public static final int ViewGroup_addStatesFromChildren = 7;
  
  public static final int ViewGroup_alwaysDrawnWithCache = 6;
  
  public static final int ViewGroup_animateLayoutChanges = 0;
  
  public static final int ViewGroup_animationCache = 4;
  
  public static final int ViewGroup_clipChildren = 1;
  
  public static final int ViewGroup_clipToPadding = 2;
  
  public static final int ViewGroup_descendantFocusability = 8;
  
  public static final int ViewGroup_layoutAnimation = 3;
  
  public static final int ViewGroup_persistentDrawingCache = 5;
  
  public static final int ViewGroup_splitMotionEvents = 9;
  
  /**
   * 66 is the highest View index and so must stay below the array length of 67.
   */
  public static final int View_accessibilityFocusable = 66;
  
  public static final int View_alpha = 50;
  
  public static final int View_clickable = 36;
  
  public static final int View_contentDescription = 47;
  
  public static final int View_drawingCacheQuality = 40;
  
  public static final int View_duplicateParentState = 42;
  
  public static final int View_fadeScrollbars = 18;
  
  public static final int View_fadingEdge = 28;
  
  public static final int View_fadingEdgeLength = 30;
  
  public static final int View_filterTouchesWhenObscured = 39;
  
  public static final int View_fitsSystemWindows = 14;
  
  public static final int View_focusable = 11;
  
  public static final int View_focusableInTouchMode = 12;
  
  public static final int View_hapticFeedbackEnabled = 46;
  
  /**
   * View_id = 0 reads the first View entry; indexes follow array order, not declaration order in
   * this file.
   */
  public static final int View_id = 0;
  
  public static final int View_importantForAccessibility = 65;
  
  public static final int View_isScrollContainer = 17;
  
  public static final int View_keepScreenOn = 41;
  
  public static final int View_layerType = 61;
  
  public static final int View_layoutDirection = 62;
  
  public static final int View_longClickable = 37;
  
  public static final int View_minHeight = 43;
  
  public static final int View_minWidth = 44;
  
  public static final int View_nextFocusDown = 34;
  
  public static final int View_nextFocusForward = 35;
  
  public static final int View_nextFocusLeft = 31;
  
  public static final int View_nextFocusRight = 32;
  
  public static final int View_nextFocusUp = 33;
  
  public static final int View_onClick = 48;
  
  public static final int View_overScrollMode = 49;
  
  public static final int View_padding = 4;
  
  public static final int View_paddingBottom = 8;
  
  public static final int View_paddingEnd = 10;
  
  public static final int View_paddingLeft = 5;
  
  public static final int View_paddingRight = 7;
  
  public static final int View_paddingStart = 9;
  
  public static final int View_paddingTop = 6;
  
  public static final int View_requiresFadingEdge = 29;
  
  public static final int View_rotation = 55;
  
  public static final int View_rotationX = 56;
  
  public static final int View_rotationY = 57;
  
  public static final int View_saveEnabled = 38;
  
  public static final int View_scaleX = 58;
  
  public static final int View_scaleY = 59;
  
  public static final int View_scrollX = 2;
  
  public static final int View_scrollY = 3;
  
  public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
  
  public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
  
  public static final int View_scrollbarDefaultDelayBeforeFade = 20;
  
  public static final int View_scrollbarFadeDuration = 19;
  
  public static final int View_scrollbarSize = 21;
  
  public static final int View_scrollbarStyle = 16;
  
  public static final int View_scrollbarThumbHorizontal = 22;
  
  public static final int View_scrollbarThumbVertical = 23;
  
  public static final int View_scrollbarTrackHorizontal = 24;
  
  public static final int View_scrollbarTrackVertical = 25;
  
  public static final int View_scrollbars = 15;
  
  public static final int View_soundEffectsEnabled = 45;
  
  public static final int View_tag = 1;
  
  public static final int View_textAlignment = 64;
  
  public static final int View_textDirection = 63;
  
  public static final int View_transformPivotX = 53;
  
  public static final int View_transformPivotY = 54;
  
  public static final int View_translationX = 51;
  
  public static final int View_translationY = 52;
  
  public static final int View_verticalScrollbarPosition = 60;
  
  public static final int View_visibility = 13;
  
  static {
    // The static block assigns the arrays declared without initialisers, so they are set once at
    // class initialisation and every index constant must stay below its array's length.
    ViewGroup = new int[] { 
        2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052
       };
    ListView = new int[] { 2130772064, 2130772065, 2130772066, 2130772067, 2130772068 };
    AbsListView = new int[] { 
        2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 
        2130772063
       };
    // The ids ascend by one from the first to the last entry, and each View_* constant is an
    // offset into this order.
    View = new int[] { 
        2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 
        2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 
        2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 
        2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 
        2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 
        2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 
        2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042
       };
  }
}
}
