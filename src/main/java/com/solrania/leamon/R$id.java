package com.solrania.leamon;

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
public final class R$id {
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
