/*
 * Declares named int identifiers for resources, split into eight nested holder classes by kind:
 * IdResources, layout, drawable, dimen, color, string, style and xml. No holder has any method
 * beyond a private constructor, so nothing is ever instantiated and every value is reached through
 * its class path, such as ResourceIndex.string.sdm_btn_cancel. The fields are the only state; the
 * JVM assigns a holder's fields when that holder is first used, separately from the other holders.
 * Several names recur in more than one holder with different numbers, so the holder a caller names
 * decides which value it gets.
 */
package com.belrenor.sdk;

/**
 * The class is final and its only constructor is private, so it can neither be subclassed nor
 * instantiated and works purely as a namespace for the nested holders. It declares no fields of
 * its own. Reading one holder's field, for example layout.sdm_confirm, initialises only that
 * nested class and leaves the other seven uninitialised until something reads them.
 */
public final class ResourceIndex {
    /**
     * Private, and nothing in this file calls it, so no ResourceIndex object is ever created.
     */
    private ResourceIndex() {
    }

    /**
     * Holds 296 identifiers. The first 295, from sdm_base_media_ad_close to
     * sdm_web_load_fail_refresh, take consecutive values 2131362721 through 2131363015, one higher
     * on each line. A field's value is therefore 2131362721 plus its position counted from zero:
     * sdm_myoffer_feedback_tv_commit sits at position 91 and holds 2131362812. The last field,
     * view_main, does not continue that run.
     */
    public static final class IdResources {
        /**
         * Like every field in this file it is public static int and not final, so it is not a
         * compile-time constant. Each read fetches the field at run time rather than a value
         * copied into the caller when the caller was compiled. It cannot appear as a case label in
         * a switch statement, so matching against it takes an if or equals comparison. An
         * assignment to it from anywhere changes the value that every later reader sees.
         */
        public static int sdm_base_media_ad_close = 2131362721;
        public static int sdm_base_media_view_content = 2131362722;
        public static int sdm_bubble_delay_runnable_tag = 2131362723;
        public static int sdm_bubble_vm_pending_runnables = 2131362724;
        /**
         * The twelve sdm_confirm_dialog_ entries run from 2131362725 to 2131362736. Three of their
         * names also exist in the string holder: download_now, give_up and privacy_agreement, as
         * 2132018463, 2132018464 and 2132018466. A reference qualified with the wrong holder still
         * compiles but yields an unrelated number.
         */
        public static int sdm_confirm_dialog_center_line = 2131362725;
        public static int sdm_confirm_dialog_center_line2 = 2131362726;
        public static int sdm_confirm_dialog_container = 2131362727;
        public static int sdm_confirm_dialog_desc = 2131362728;
        public static int sdm_confirm_dialog_download_now = 2131362729;
        public static int sdm_confirm_dialog_give_up = 2131362730;
        public static int sdm_confirm_dialog_icon = 2131362731;
        public static int sdm_confirm_dialog_permission_manage = 2131362732;
        public static int sdm_confirm_dialog_privacy_agreement = 2131362733;
        public static int sdm_confirm_dialog_publisher_name = 2131362734;
        public static int sdm_confirm_dialog_title = 2131362735;
        public static int sdm_confirm_dialog_version_name = 2131362736;
        /**
         * The numbered entries sdm_iv_left_01 to _04 hold 2131362738 to 2131362741, and
         * sdm_iv_right_01 to _03 hold 2131362744 to 2131362746. With these literals sdm_iv_left_01
         * + 2 equals sdm_iv_left_03, but nothing except the written values makes that true.
         * Renumbering any entry would break arithmetic over the series, while references by field
         * name would keep working.
         */
        public static int sdm_iv_left = 2131362737;
        public static int sdm_iv_left_01 = 2131362738;
        public static int sdm_iv_left_02 = 2131362739;
        public static int sdm_iv_left_03 = 2131362740;
        public static int sdm_iv_left_04 = 2131362741;
        public static int sdm_iv_left_bottom = 2131362742;
        public static int sdm_iv_left_top = 2131362743;
        public static int sdm_iv_right_01 = 2131362744;
        public static int sdm_iv_right_02 = 2131362745;
        public static int sdm_iv_right_03 = 2131362746;
        public static int sdm_iv_right_bottom = 2131362747;
        public static int sdm_iv_right_top = 2131362748;
        public static int sdm_ll_title_desc = 2131362749;
        public static int sdm_myoffer_ad_lable = 2131362750;
        public static int sdm_myoffer_ad_local_logo = 2131362751;
        /**
         * sdm_myoffer_ad_logo holds 2131362752 here. The drawable holder has a field with the
         * identical name holding 2131231205, so the holder named in a reference decides which of
         * the two values is used.
         */
        public static int sdm_myoffer_ad_logo = 2131362752;
        public static int sdm_myoffer_ad_logo_container = 2131362753;
        public static int sdm_myoffer_banner_ad_desc = 2131362754;
        public static int sdm_myoffer_banner_ad_from = 2131362755;
        public static int sdm_myoffer_banner_ad_install_btn = 2131362756;
        public static int sdm_myoffer_banner_ad_install_btn_container = 2131362757;
        public static int sdm_myoffer_banner_ad_logo_container = 2131362758;
        public static int sdm_myoffer_banner_ad_title = 2131362759;
        public static int sdm_myoffer_banner_center_line = 2131362760;
        public static int sdm_myoffer_banner_center_line2 = 2131362761;
        /**
         * Shares its name with drawable.sdm_myoffer_banner_close, which holds 2131231209. The two
         * values are unrelated, so the qualifying holder decides which one a reference gets.
         */
        public static int sdm_myoffer_banner_close = 2131362762;
        public static int sdm_myoffer_banner_desc = 2131362763;
        public static int sdm_myoffer_banner_icon = 2131362764;
        public static int sdm_myoffer_banner_icon_container = 2131362765;
        public static int sdm_myoffer_banner_root = 2131362766;
        public static int sdm_myoffer_banner_self_ad_logo = 2131362767;
        public static int sdm_myoffer_banner_self_ad_logo_label = 2131362768;
        public static int sdm_myoffer_banner_template_view = 2131362769;
        /**
         * Two ids end in _id here: sdm_myoffer_banner_view_for_anim_player_id holds 2131362770 and
         * sdm_myoffer_banner_view_id holds 2131362771. Their names share a stem but their values
         * differ, so code that looks up one does not find the other.
         */
        public static int sdm_myoffer_banner_view_for_anim_player_id = 2131362770;
        public static int sdm_myoffer_banner_view_id = 2131362771;
        public static int sdm_myoffer_banner_web = 2131362772;
        public static int sdm_myoffer_btn_close_ch_id = 2131362773;
        public static int sdm_myoffer_btn_close_header_view_id = 2131362774;
        public static int sdm_myoffer_btn_close_id = 2131362775;
        public static int sdm_myoffer_btn_countdown_close_id = 2131362776;
        public static int sdm_myoffer_btn_mute_id = 2131362777;
        public static int sdm_myoffer_button_group = 2131362778;
        public static int sdm_myoffer_center_line = 2131362779;
        public static int sdm_myoffer_center_line1 = 2131362780;
        public static int sdm_myoffer_center_line2 = 2131362781;
        public static int sdm_myoffer_center_line3 = 2131362782;
        public static int sdm_myoffer_confirm_continue = 2131362783;
        public static int sdm_myoffer_confirm_give_up = 2131362784;
        public static int sdm_myoffer_confirm_line_1 = 2131362785;
        public static int sdm_myoffer_confirm_line_2 = 2131362786;
        /**
         * Holds 2131362787, while string.sdm_myoffer_confirm_msg with the same simple name holds
         * 2132018482. The confirm entries just above, continue, give_up, line_1 and line_2, run
         * consecutively from 2131362783 to 2131362786.
         */
        public static int sdm_myoffer_confirm_msg = 2131362787;
        public static int sdm_myoffer_count_down_view_id = 2131362788;
        public static int sdm_myoffer_cta_button_major = 2131362789;
        public static int sdm_myoffer_cta_button_minor = 2131362790;
        public static int sdm_myoffer_disclaimer = 2131362791;
        public static int sdm_myoffer_end_card_id = 2131362792;
        public static int sdm_myoffer_feedback_container = 2131362793;
        public static int sdm_myoffer_feedback_et = 2131362794;
        public static int sdm_myoffer_feedback_iv_close = 2131362795;
        public static int sdm_myoffer_feedback_ll_abnormal = 2131362796;
        public static int sdm_myoffer_feedback_ll_id = 2131362797;
        public static int sdm_myoffer_feedback_ll_nobg_id = 2131362798;
        public static int sdm_myoffer_feedback_ll_report_ad_1 = 2131362799;
        public static int sdm_myoffer_feedback_ll_report_ad_2 = 2131362800;
        public static int sdm_myoffer_feedback_privacy_web_container = 2131362801;
        /**
         * The nine feedback text ids sdm_myoffer_feedback_tv_1 to _9 hold 2131362802 to
         * 2131362810, so tv_n equals 2131362801 + n for n from 1 to 9; for example tv_5 holds
         * 2131362806. The named entries abnormal, commit, other_suggestion, report_ad and title
         * follow directly at 2131362811 to 2131362815, so an n of 10 would land on tv_abnormal
         * rather than on a tenth numbered entry.
         */
        public static int sdm_myoffer_feedback_tv_1 = 2131362802;
        public static int sdm_myoffer_feedback_tv_2 = 2131362803;
        public static int sdm_myoffer_feedback_tv_3 = 2131362804;
        public static int sdm_myoffer_feedback_tv_4 = 2131362805;
        public static int sdm_myoffer_feedback_tv_5 = 2131362806;
        public static int sdm_myoffer_feedback_tv_6 = 2131362807;
        public static int sdm_myoffer_feedback_tv_7 = 2131362808;
        public static int sdm_myoffer_feedback_tv_8 = 2131362809;
        public static int sdm_myoffer_feedback_tv_9 = 2131362810;
        public static int sdm_myoffer_feedback_tv_abnormal = 2131362811;
        public static int sdm_myoffer_feedback_tv_commit = 2131362812;
        public static int sdm_myoffer_feedback_tv_other_suggestion = 2131362813;
        public static int sdm_myoffer_feedback_tv_report_ad = 2131362814;
        public static int sdm_myoffer_feedback_tv_title = 2131362815;
        public static int sdm_myoffer_fl_invalid_btn = 2131362816;
        public static int sdm_myoffer_four_element_container = 2131362817;
        public static int sdm_myoffer_four_element_container_bg = 2131362818;
        public static int sdm_myoffer_four_element_container_subinfo = 2131362819;
        public static int sdm_myoffer_full_screen_top_banner_cta = 2131362820;
        public static int sdm_myoffer_full_screen_top_banner_desc = 2131362821;
        public static int sdm_myoffer_full_screen_top_banner_icon = 2131362822;
        public static int sdm_myoffer_full_screen_top_banner_title = 2131362823;
        public static int sdm_myoffer_full_screen_view_id = 2131362824;
        public static int sdm_myoffer_function_manage = 2131362825;
        public static int sdm_myoffer_g2c_click_text = 2131362826;
        public static int sdm_myoffer_g2c_ct_cta = 2131362827;
        public static int sdm_myoffer_g2c_ct_min = 2131362828;
        public static int sdm_myoffer_g2c_ct_sec = 2131362829;
        /**
         * The four sdm_myoffer_g2c_fullori_ entries take 2131362830 to 2131362833. Two of their
         * names, fullori_bg and fullori_finger, also appear in the drawable holder as 2131231252
         * and 2131231254. sdm_myoffer_g2c_gift_chop just below matches drawable 2131231257 in the
         * same way. In each pair the holder, not the name, decides the value.
         */
        public static int sdm_myoffer_g2c_fullori_bg = 2131362830;
        public static int sdm_myoffer_g2c_fullori_container = 2131362831;
        public static int sdm_myoffer_g2c_fullori_finger = 2131362832;
        public static int sdm_myoffer_g2c_fullori_text = 2131362833;
        public static int sdm_myoffer_g2c_gift_chop = 2131362834;
        public static int sdm_myoffer_g2c_gift_group = 2131362835;
        /**
         * Holds 2131362836. string.sdm_myoffer_g2c_hint_text has the same simple name but holds
         * 2132018507.
         */
        public static int sdm_myoffer_g2c_hint_text = 2131362836;
        public static int sdm_myoffer_g2c_item_close_iv = 2131362837;
        public static int sdm_myoffer_g2c_item_container = 2131362838;
        public static int sdm_myoffer_g2c_item_finger = 2131362839;
        public static int sdm_myoffer_g2c_item_g2c_finger = 2131362840;
        public static int sdm_myoffer_g2c_item_g2c_fingerview = 2131362841;
        public static int sdm_myoffer_g2c_item_gift_icon = 2131362842;
        public static int sdm_myoffer_g2c_item_line = 2131362843;
        public static int sdm_myoffer_g2c_item_lucky_bag_icon = 2131362844;
        public static int sdm_myoffer_g2c_item_lucky_bag_iv = 2131362845;
        public static int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 2131362846;
        public static int sdm_myoffer_g2c_item_point = 2131362847;
        public static int sdm_myoffer_g2c_item_ribbon = 2131362848;
        public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131362849;
        /**
         * The name is spelled picvertify exactly as written, both here and in the seekbar entry
         * below (2131362850 and 2131362851). The layout holder uses the same spelling in
         * sdm_myoffer_g2c_v2_pic_vertify, so a reference spelled any other way does not compile.
         */
        public static int sdm_myoffer_g2c_picvertify = 2131362850;
        public static int sdm_myoffer_g2c_picvertify_seekbar = 2131362851;
        public static int sdm_myoffer_g2c_question_answer1 = 2131362852;
        public static int sdm_myoffer_g2c_question_answer2 = 2131362853;
        public static int sdm_myoffer_g2c_question_title = 2131362854;
        /**
         * drawable.sdm_myoffer_g2c_slide_finger holds 2131231265 under the same name, and
         * sdm_myoffer_g2c_white_line two lines below pairs with drawable 2131231266. The ids here
         * are 2131362855 and 2131362857.
         */
        public static int sdm_myoffer_g2c_slide_finger = 2131362855;
        public static int sdm_myoffer_g2c_slide_hint = 2131362856;
        public static int sdm_myoffer_g2c_white_line = 2131362857;
        public static int sdm_myoffer_guide2click_container = 2131362858;
        public static int sdm_myoffer_guide2click_mask = 2131362859;
        public static int sdm_myoffer_guide_to_click_finger = 2131362860;
        public static int sdm_myoffer_guide_to_click_hint = 2131362861;
        public static int sdm_myoffer_half_screen_view_id = 2131362862;
        public static int sdm_myoffer_header_panel_view_id = 2131362863;
        public static int sdm_myoffer_img_red_packet_header = 2131362864;
        /**
         * Holds 2131362865, while layout.sdm_myoffer_include_4_element, with the identical name,
         * holds 2131558761. The next id, sdm_myoffer_include_invalid_button_full_screen at
         * 2131362866, has no namesake in the layout holder; its closest layout entry is
         * sdm_myoffer_include_invalid_button at 2131558769.
         */
        public static int sdm_myoffer_include_4_element = 2131362865;
        public static int sdm_myoffer_include_invalid_button_full_screen = 2131362866;
        /**
         * The sdm_myoffer_inctask_ ids run contiguously from 2131362867 to 2131362880, fourteen
         * entries. The answer_hint, answer_right and answer_wrong entries are three separate
         * values, so code reacting to an answer state needs the specific one it means.
         */
        public static int sdm_myoffer_inctask_answer_hint = 2131362867;
        public static int sdm_myoffer_inctask_answer_right = 2131362868;
        public static int sdm_myoffer_inctask_answer_wrong = 2131362869;
        public static int sdm_myoffer_inctask_close_view = 2131362870;
        public static int sdm_myoffer_inctask_container = 2131362871;
        public static int sdm_myoffer_inctask_cta = 2131362872;
        public static int sdm_myoffer_inctask_desc = 2131362873;
        public static int sdm_myoffer_inctask_double_second_reward_text = 2131362874;
        public static int sdm_myoffer_inctask_icon = 2131362875;
        public static int sdm_myoffer_inctask_overlay_subtitle = 2131362876;
        public static int sdm_myoffer_inctask_overlay_title = 2131362877;
        public static int sdm_myoffer_inctask_right_hint = 2131362878;
        public static int sdm_myoffer_inctask_subtitle = 2131362879;
        public static int sdm_myoffer_inctask_title = 2131362880;
        public static int sdm_myoffer_invalid_btn = 2131362881;
        public static int sdm_myoffer_iv_banner_icon = 2131362882;
        public static int sdm_myoffer_letter_icon = 2131362883;
        public static int sdm_myoffer_letter_top = 2131362884;
        public static int sdm_myoffer_ll_ad_mute = 2131362885;
        public static int sdm_myoffer_ll_jump_confirm_container = 2131362886;
        public static int sdm_myoffer_ll_red_packet_price = 2131362887;
        public static int sdm_myoffer_ll_title_desc_container = 2131362888;
        public static int sdm_myoffer_ll_top_content = 2131362889;
        public static int sdm_myoffer_loading_id = 2131362890;
        public static int sdm_myoffer_main_resouce_container = 2131362891;
        public static int sdm_myoffer_media_ad_bg_blur = 2131362892;
        public static int sdm_myoffer_media_ad_container = 2131362893;
        public static int sdm_myoffer_media_ad_cta = 2131362894;
        public static int sdm_myoffer_media_ad_cta_container = 2131362895;
        public static int sdm_myoffer_media_ad_icon = 2131362896;
        public static int sdm_myoffer_media_ad_main_image = 2131362897;
        public static int sdm_myoffer_media_ad_main_image_container = 2131362898;
        public static int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131362899;
        public static int sdm_myoffer_media_ad_video_player = 2131362900;
        public static int sdm_myoffer_panel_cta_layout = 2131362901;
        public static int sdm_myoffer_panel_view_blank = 2131362902;
        public static int sdm_myoffer_permission_manage = 2131362903;
        public static int sdm_myoffer_player_view_container_id = 2131362904;
        public static int sdm_myoffer_player_view_cover_icon_id = 2131362905;
        public static int sdm_myoffer_player_view_cover_img_id = 2131362906;
        public static int sdm_myoffer_player_view_fail_id = 2131362907;
        public static int sdm_myoffer_player_view_id = 2131362908;
        public static int sdm_myoffer_player_view_progress_bar_id = 2131362909;
        public static int sdm_myoffer_player_view_replay_img_id = 2131362910;
        public static int sdm_myoffer_player_view_resume_img_id = 2131362911;
        /**
         * These names are close to sdm_confirm_dialog_privacy_agreement and
         * sdm_confirm_dialog_publisher_name earlier in this holder, but the values differ:
         * 2131362912 and 2131362913 here, against 2131362733 and 2131362734 there. The two sets
         * are not interchangeable.
         */
        public static int sdm_myoffer_privacy_agreement = 2131362912;
        public static int sdm_myoffer_publisher_name = 2131362913;
        /**
         * The red packet entries come in base and _2 pairs, and each member of a pair has its own
         * value. bless is 2131362914 and bless_2 is 2131362915; icon is 2131362917 and icon_2 is
         * 2131362918; title is 2131362919 and title_2 is 2131362920.
         */
        public static int sdm_myoffer_red_packet_ad_bless = 2131362914;
        public static int sdm_myoffer_red_packet_ad_bless_2 = 2131362915;
        public static int sdm_myoffer_red_packet_ad_hint_link = 2131362916;
        public static int sdm_myoffer_red_packet_ad_icon = 2131362917;
        public static int sdm_myoffer_red_packet_ad_icon_2 = 2131362918;
        public static int sdm_myoffer_red_packet_ad_title = 2131362919;
        public static int sdm_myoffer_red_packet_ad_title_2 = 2131362920;
        public static int sdm_myoffer_red_packet_anim_open_icon = 2131362921;
        public static int sdm_myoffer_red_packet_cover = 2131362922;
        public static int sdm_myoffer_red_packet_cta = 2131362923;
        public static int sdm_myoffer_red_packet_half_bottombg = 2131362924;
        public static int sdm_myoffer_red_packet_half_topbg = 2131362925;
        public static int sdm_myoffer_red_packet_open_icon = 2131362926;
        public static int sdm_myoffer_red_packet_receive_page = 2131362927;
        public static int sdm_myoffer_rl = 2131362928;
        public static int sdm_myoffer_rl_root = 2131362929;
        public static int sdm_myoffer_rl_title = 2131362930;
        public static int sdm_myoffer_rv_double_retention_btn_accept = 2131362931;
        public static int sdm_myoffer_rv_double_retention_tv_message = 2131362932;
        public static int sdm_myoffer_rv_double_retention_tv_reject = 2131362933;
        public static int sdm_myoffer_second_ec_ad_desc = 2131362934;
        public static int sdm_myoffer_second_ec_ad_icon = 2131362935;
        public static int sdm_myoffer_second_ec_ad_poster = 2131362936;
        public static int sdm_myoffer_second_ec_ad_title = 2131362937;
        public static int sdm_myoffer_second_ec_container = 2131362938;
        public static int sdm_myoffer_second_ec_cta = 2131362939;
        public static int sdm_myoffer_shake_border_view = 2131362940;
        public static int sdm_myoffer_shake_hint_text = 2131362941;
        public static int sdm_myoffer_shake_text_hint_img = 2131362942;
        public static int sdm_myoffer_shake_text_hint_title = 2131362943;
        public static int sdm_myoffer_simple_background = 2131362944;
        public static int sdm_myoffer_simple_main_image = 2131362945;
        public static int sdm_myoffer_special_cancel_text = 2131362946;
        public static int sdm_myoffer_special_countdown_text = 2131362947;
        public static int sdm_myoffer_splash_ad_bottom_bg = 2131362948;
        public static int sdm_myoffer_splash_ad_bottom_container = 2131362949;
        public static int sdm_myoffer_splash_ad_bottom_slide_hint = 2131362950;
        public static int sdm_myoffer_splash_ad_bottom_slide_icon = 2131362951;
        public static int sdm_myoffer_splash_ad_bottom_slide_title = 2131362952;
        public static int sdm_myoffer_splash_ad_content_image_area = 2131362953;
        public static int sdm_myoffer_splash_ad_cta_layout = 2131362954;
        public static int sdm_myoffer_splash_ad_lable = 2131362955;
        public static int sdm_myoffer_splash_ad_lable_area = 2131362956;
        public static int sdm_myoffer_splash_ad_title = 2131362957;
        public static int sdm_myoffer_splash_ambience_bg = 2131362958;
        public static int sdm_myoffer_splash_bg = 2131362959;
        public static int sdm_myoffer_splash_cta_shake = 2131362960;
        public static int sdm_myoffer_splash_cta_text = 2131362961;
        public static int sdm_myoffer_splash_desc = 2131362962;
        public static int sdm_myoffer_splash_endcard_count_down_text = 2131362963;
        public static int sdm_myoffer_splash_endcard_cta = 2131362964;
        public static int sdm_myoffer_splash_endcard_desc = 2131362965;
        public static int sdm_myoffer_splash_endcard_header_container = 2131362966;
        public static int sdm_myoffer_splash_endcard_icon = 2131362967;
        public static int sdm_myoffer_splash_endcard_shake_hint_text = 2131362968;
        public static int sdm_myoffer_splash_endcard_title = 2131362969;
        public static int sdm_myoffer_splash_endcard_top_bg = 2131362970;
        /**
         * Holds 2131362971, and string.sdm_myoffer_splash_enter_immediately, with the same name,
         * holds 2132018594. The _area, _icon and _row entries that follow take 2131362972 to
         * 2131362974 and are separate identifiers, not offsets derived from this one.
         */
        public static int sdm_myoffer_splash_enter_immediately = 2131362971;
        public static int sdm_myoffer_splash_enter_immediately_area = 2131362972;
        public static int sdm_myoffer_splash_enter_immediately_icon = 2131362973;
        public static int sdm_myoffer_splash_enter_immediately_row = 2131362974;
        public static int sdm_myoffer_splash_icon = 2131362975;
        public static int sdm_myoffer_splash_root = 2131362976;
        public static int sdm_myoffer_splash_shake_border_img = 2131362977;
        /**
         * Holds 2131362978. layout.sdm_myoffer_splash_shake_hint_text, with the same name, holds
         * 2131558827.
         */
        public static int sdm_myoffer_splash_shake_hint_text = 2131362978;
        public static int sdm_myoffer_splash_skip = 2131362979;
        public static int sdm_myoffer_splash_skip_area = 2131362980;
        public static int sdm_myoffer_splash_web = 2131362981;
        public static int sdm_myoffer_template_bg_desc = 2131362982;
        public static int sdm_myoffer_title_desc = 2131362983;
        public static int sdm_myoffer_tv_banner_desc = 2131362984;
        public static int sdm_myoffer_tv_banner_desc2 = 2131362985;
        public static int sdm_myoffer_tv_banner_title = 2131362986;
        public static int sdm_myoffer_tv_countdown_text = 2131362987;
        public static int sdm_myoffer_tv_red_packet_number = 2131362988;
        public static int sdm_myoffer_tv_reward_tips_icon_id = 2131362989;
        public static int sdm_myoffer_tv_reward_tips_id = 2131362990;
        public static int sdm_myoffer_tv_reward_tips_ll_id = 2131362991;
        public static int sdm_myoffer_version_name = 2131362992;
        public static int sdm_myoffer_wave_anim_image = 2131362993;
        public static int sdm_myoffer_wave_anim_image2 = 2131362994;
        /**
         * The twelve sdm_swipe_ entries take 2131362995 to 2131363006. The three stack entries,
         * cross, horizontal and vertical, are the last three, at 2131363004, 2131363005 and
         * 2131363006 in that order.
         */
        public static int sdm_swipe_arrow_horizontal_full = 2131362995;
        public static int sdm_swipe_arrow_vertical_full = 2131362996;
        public static int sdm_swipe_cross_horizontal_full = 2131362997;
        public static int sdm_swipe_cross_vertical_full = 2131362998;
        public static int sdm_swipe_finger_cross = 2131362999;
        public static int sdm_swipe_finger_horizontal = 2131363000;
        public static int sdm_swipe_finger_vertical = 2131363001;
        public static int sdm_swipe_hint_text = 2131363002;
        public static int sdm_swipe_interaction_host = 2131363003;
        public static int sdm_swipe_stack_cross = 2131363004;
        public static int sdm_swipe_stack_horizontal = 2131363005;
        public static int sdm_swipe_stack_vertical = 2131363006;
        /**
         * The four sdm_tv_splash_shake_ entries hold 2131363007 to 2131363010. The two view_
         * variants are distinct values from the plain hint_icon and hint_text entries.
         */
        public static int sdm_tv_splash_shake_hint_icon = 2131363007;
        public static int sdm_tv_splash_shake_hint_text = 2131363008;
        public static int sdm_tv_splash_shake_view_hint_text = 2131363009;
        public static int sdm_tv_splash_shake_view_icon = 2131363010;
        /**
         * The four sdm_twist_ ids hold 2131363011 to 2131363014. The string holder's similar texts
         * are named sdm_g2c_twist_main_title and sdm_g2c_twist_subtitle, so the names do not line
         * up one to one across holders.
         */
        public static int sdm_twist_bottom_guide_container = 2131363011;
        public static int sdm_twist_main_title = 2131363012;
        public static int sdm_twist_phone_icon = 2131363013;
        public static int sdm_twist_subtitle = 2131363014;
        /**
         * The last entry of the consecutive run, 2131363015. The name sdm_web_load_fail_refresh is
         * declared three times in this file: here, in layout as 2131558838 and in string as
         * 2132018623. Each use must name its holder, and moving a reference from one holder to
         * another changes the number without any compile error.
         */
        public static int sdm_web_load_fail_refresh = 2131363015;
        /**
         * Holds 2131363295, which is 280 above the end of the run before it. It is the only field
         * in the whole file whose name lacks the sdm_ prefix. Arithmetic over the run from
         * 2131362721 to 2131363015 never reaches it.
         */
        public static int view_main = 2131363295;

        /**
         * Private and never called here, so IdResources groups static fields and has no instances.
         */
        private IdResources() {
        }
    }

    /**
     * Holds 125 identifiers, consecutive from 2131558714 for sdm_base_myoffer_media_ad_view to
     * 2131558838 for sdm_web_load_fail_refresh. The lowercase holder name is used exactly as
     * written, so references take the form ResourceIndex.layout.sdm_confirm.
     */
    public static final class layout {
        public static int sdm_base_myoffer_media_ad_view = 2131558714;
        public static int sdm_confirm = 2131558715;
        /**
         * Five sdm_myoffer_banner_ad_layout_ size entries (2131558716 to 2131558720) are followed
         * by pure_picture and template. Then come the five matching
         * sdm_myoffer_banner_native_ad_layout_ entries (2131558723 to 2131558727). The same suffix
         * is seven apart in the two families in every one of the five cases; for example 300x250
         * is 2131558716 and its native counterpart is 2131558723.
         */
        public static int sdm_myoffer_banner_ad_layout_300x250 = 2131558716;
        public static int sdm_myoffer_banner_ad_layout_320x50 = 2131558717;
        public static int sdm_myoffer_banner_ad_layout_320x90 = 2131558718;
        public static int sdm_myoffer_banner_ad_layout_728x90 = 2131558719;
        public static int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131558720;
        public static int sdm_myoffer_banner_ad_layout_pure_picture = 2131558721;
        public static int sdm_myoffer_banner_ad_layout_template = 2131558722;
        public static int sdm_myoffer_banner_native_ad_layout_300x250 = 2131558723;
        public static int sdm_myoffer_banner_native_ad_layout_320x50 = 2131558724;
        public static int sdm_myoffer_banner_native_ad_layout_320x90 = 2131558725;
        public static int sdm_myoffer_banner_native_ad_layout_728x90 = 2131558726;
        public static int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131558727;
        public static int sdm_myoffer_close_cta_button_layout = 2131558728;
        public static int sdm_myoffer_close_header_view = 2131558729;
        public static int sdm_myoffer_confirm_dialog = 2131558730;
        public static int sdm_myoffer_cta_button_layout = 2131558731;
        public static int sdm_myoffer_endcard_improve_red_packet = 2131558732;
        public static int sdm_myoffer_endcard_improve_rp_second_endcard = 2131558733;
        public static int sdm_myoffer_endcard_improve_second_endcard = 2131558734;
        public static int sdm_myoffer_feedback = 2131558735;
        public static int sdm_myoffer_feedback_button = 2131558736;
        public static int sdm_myoffer_feedback_land = 2131558737;
        public static int sdm_myoffer_full_screen = 2131558738;
        public static int sdm_myoffer_full_screen_top_panel = 2131558739;
        /**
         * The inner count down view at 2131558740 comes just before the twelve sdm_myoffer_g2c_v2_
         * layouts, which span 2131558741 to 2131558752. sdm_swipe_g2c_v2_guide and
         * sdm_twist_g2c_v2_guide belong with them by name but sit at the end of this holder as
         * 2131558836 and 2131558837, outside that block.
         */
        public static int sdm_myoffer_g2c_inner_count_down_view = 2131558740;
        public static int sdm_myoffer_g2c_v2_chop_once = 2131558741;
        public static int sdm_myoffer_g2c_v2_finger_slide_up = 2131558742;
        public static int sdm_myoffer_g2c_v2_finger_slide_up_s = 2131558743;
        public static int sdm_myoffer_g2c_v2_full_orientation = 2131558744;
        public static int sdm_myoffer_g2c_v2_gesture = 2131558745;
        /**
         * gesture and gesture_v2 are separate layouts, 2131558745 and 2131558746. The same holds
         * for the later puzzle_v2 entry, and for sdm_myoffer_guide_to_click and
         * sdm_myoffer_guide_to_click_v2 at 2131558753 and 2131558754.
         */
        public static int sdm_myoffer_g2c_v2_gesture_v2 = 2131558746;
        public static int sdm_myoffer_g2c_v2_hint_text = 2131558747;
        public static int sdm_myoffer_g2c_v2_jump_confirm = 2131558748;
        public static int sdm_myoffer_g2c_v2_lucky_bag = 2131558749;
        public static int sdm_myoffer_g2c_v2_pic_vertify = 2131558750;
        public static int sdm_myoffer_g2c_v2_puzzle_v2 = 2131558751;
        public static int sdm_myoffer_g2c_v2_question_dialog = 2131558752;
        public static int sdm_myoffer_guide_to_click = 2131558753;
        public static int sdm_myoffer_guide_to_click_v2 = 2131558754;
        public static int sdm_myoffer_h5_template_half_screen = 2131558755;
        public static int sdm_myoffer_h5_template_splash = 2131558756;
        public static int sdm_myoffer_half_screen_empty_info = 2131558757;
        public static int sdm_myoffer_half_screen_horizontal = 2131558758;
        public static int sdm_myoffer_half_screen_letter_vertical = 2131558759;
        public static int sdm_myoffer_half_screen_vertical = 2131558760;
        /**
         * The five sdm_myoffer_include_4_element layouts take 2131558761 to 2131558765. The base
         * name also exists in IdResources as 2131362865, so an id reference and a layout reference
         * to the same text must be qualified differently.
         */
        public static int sdm_myoffer_include_4_element = 2131558761;
        public static int sdm_myoffer_include_4_element_banner = 2131558762;
        public static int sdm_myoffer_include_4_element_with_disclaimer = 2131558763;
        public static int sdm_myoffer_include_4_element_with_feedback = 2131558764;
        public static int sdm_myoffer_include_4_element_withbg = 2131558765;
        public static int sdm_myoffer_include_banner_video_play_fail = 2131558766;
        public static int sdm_myoffer_include_guide2click_container = 2131558767;
        public static int sdm_myoffer_include_guide2click_mask = 2131558768;
        public static int sdm_myoffer_include_invalid_button = 2131558769;
        public static int sdm_myoffer_include_splash_ad_layout_ad_label = 2131558770;
        public static int sdm_myoffer_include_splash_ad_layout_skip_area = 2131558771;
        public static int sdm_myoffer_include_video_play_fail = 2131558772;
        public static int sdm_myoffer_inctask_count_down_skip = 2131558773;
        public static int sdm_myoffer_inctask_count_down_skip_double = 2131558774;
        public static int sdm_myoffer_inctask_qa = 2131558775;
        public static int sdm_myoffer_large_cta_button_layout = 2131558776;
        public static int sdm_myoffer_letter_full_screen = 2131558777;
        public static int sdm_myoffer_letter_top_layout = 2131558778;
        public static int sdm_myoffer_media_ad_view = 2131558779;
        public static int sdm_myoffer_native_player_view = 2131558780;
        public static int sdm_myoffer_panel_view_bottom_banner = 2131558781;
        public static int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131558782;
        public static int sdm_myoffer_panel_view_empty_info = 2131558783;
        /**
         * The sdm_myoffer_panel_view_ layouts cover endcard, horizontal, vertical, letter, banner
         * and empty-info forms, several with a _without_icon twin. Each twin has its own value,
         * for example horizontal at 2131558790 and horizontal_without_icon at 2131558791.
         */
        public static int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131558784;
        public static int sdm_myoffer_panel_view_endcard_landscape = 2131558785;
        public static int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131558786;
        public static int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131558787;
        public static int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131558788;
        public static int sdm_myoffer_panel_view_full_screen_empty_info = 2131558789;
        public static int sdm_myoffer_panel_view_horizontal = 2131558790;
        public static int sdm_myoffer_panel_view_horizontal_without_icon = 2131558791;
        public static int sdm_myoffer_panel_view_letter = 2131558792;
        public static int sdm_myoffer_panel_view_vertical = 2131558793;
        public static int sdm_myoffer_panel_view_vertical_without_icon = 2131558794;
        public static int sdm_myoffer_rv_double_task_retention_dialog = 2131558795;
        /**
         * first, second and third take 2131558796, 2131558797 and 2131558798. Their order in the
         * table happens to match their names, but only the written literals guarantee it.
         */
        public static int sdm_myoffer_scale_first = 2131558796;
        public static int sdm_myoffer_scale_second = 2131558797;
        public static int sdm_myoffer_scale_third = 2131558798;
        public static int sdm_myoffer_shake_border_thumb = 2131558799;
        public static int sdm_myoffer_shake_native_border_thumb = 2131558800;
        public static int sdm_myoffer_shake_text_hint = 2131558801;
        public static int sdm_myoffer_shake_text_hint_splash = 2131558802;
        public static int sdm_myoffer_shake_text_hint_splash_bottom = 2131558803;
        public static int sdm_myoffer_shake_text_hint_white = 2131558804;
        public static int sdm_myoffer_simple_guide_to_click = 2131558805;
        public static int sdm_myoffer_simple_guide_to_click_cta = 2131558806;
        public static int sdm_myoffer_simple_guide_to_click_s = 2131558807;
        public static int sdm_myoffer_simple_media_ad_view = 2131558808;
        public static int sdm_myoffer_simple_player_banner_media_ad_view = 2131558809;
        public static int sdm_myoffer_simple_player_media_ad_view = 2131558810;
        public static int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131558811;
        public static int sdm_myoffer_special_note = 2131558812;
        public static int sdm_myoffer_special_note_simple = 2131558813;
        /**
         * There are eleven sdm_myoffer_splash_ad_layout_ entries, from 2131558814 to 2131558824,
         * with asseblem spelled as written. Each left_skip entry directly follows its base entry,
         * so in this table a left_skip value is its base value plus one; for example single_port
         * is 2131558823 and single_port_left_skip is 2131558824. The four pairs are
         * asseblem_vertical_land, asseblem_vertical_port, single_land and single_port.
         */
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131558814;
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131558815;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131558816;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land_left_skip = 2131558817;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131558818;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port_left_skip = 2131558819;
        public static int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131558820;
        public static int sdm_myoffer_splash_ad_layout_single_land = 2131558821;
        public static int sdm_myoffer_splash_ad_layout_single_land_left_skip = 2131558822;
        public static int sdm_myoffer_splash_ad_layout_single_port = 2131558823;
        public static int sdm_myoffer_splash_ad_layout_single_port_left_skip = 2131558824;
        public static int sdm_myoffer_splash_endcard = 2131558825;
        public static int sdm_myoffer_splash_shake_button = 2131558826;
        /**
         * Holds 2131558827. The IdResources entry with the same name holds 2131362978.
         */
        public static int sdm_myoffer_splash_shake_hint_text = 2131558827;
        public static int sdm_myoffer_template_left_image = 2131558828;
        public static int sdm_myoffer_template_left_text = 2131558829;
        public static int sdm_myoffer_template_text_float = 2131558830;
        public static int sdm_myoffer_template_top_image = 2131558831;
        public static int sdm_myoffer_template_top_text = 2131558832;
        public static int sdm_myoffer_thirdparty_full_screen = 2131558833;
        public static int sdm_myoffer_web_banner_ad_layout = 2131558834;
        public static int sdm_myoffer_web_splash_ad_layout = 2131558835;
        public static int sdm_swipe_g2c_v2_guide = 2131558836;
        public static int sdm_twist_g2c_v2_guide = 2131558837;
        public static int sdm_web_load_fail_refresh = 2131558838;

        /**
         * Private and never called here, so the layout holder is never instantiated.
         */
        private layout() {
        }
    }

    /**
     * Holds 141 identifiers, consecutive from 2131231186 for sdm_browser_close_icon to 2131231326
     * for sdm_reward_tips_icon_check.
     */
    public static final class drawable {
        public static int sdm_browser_close_icon = 2131231186;
        public static int sdm_browser_left_icon = 2131231187;
        public static int sdm_browser_refresh_icon = 2131231188;
        public static int sdm_browser_right_icon = 2131231189;
        /**
         * The un-prefixed browser icons, left_icon and right_icon, hold 2131231187 and 2131231189,
         * while unleft_icon and unright_icon hold 2131231190 and 2131231191. Each of the four is
         * its own entry, so swapping between them means changing the field referenced.
         */
        public static int sdm_browser_unleft_icon = 2131231190;
        public static int sdm_browser_unright_icon = 2131231191;
        public static int sdm_confirm_dialog_btn_cta = 2131231192;
        public static int sdm_core_blue_corner_button_bg = 2131231193;
        public static int sdm_core_icon_close = 2131231194;
        public static int sdm_core_loading = 2131231195;
        public static int sdm_core_warn_icon = 2131231196;
        public static int sdm_interaction_arrow_hor = 2131231197;
        public static int sdm_interaction_arrow_up = 2131231198;
        public static int sdm_interaction_arrow_vert = 2131231199;
        public static int sdm_interaction_gesture = 2131231200;
        public static int sdm_interaction_swipe_tv_bg = 2131231201;
        public static int sdm_interaction_twist_icon = 2131231202;
        public static int sdm_interaction_twist_left_arrow = 2131231203;
        public static int sdm_interaction_twist_right_arrow = 2131231204;
        /**
         * Holds 2131231205, the same name as the IdResources entry that holds 2131362752.
         * sdm_myoffer_ad_logo_default on the next line is a separate drawable, one higher.
         */
        public static int sdm_myoffer_ad_logo = 2131231205;
        public static int sdm_myoffer_ad_logo_default = 2131231206;
        public static int sdm_myoffer_arrow_down_v2 = 2131231207;
        public static int sdm_myoffer_arrow_up = 2131231208;
        /**
         * Holds 2131231209, while IdResources.sdm_myoffer_banner_close holds 2131362762.
         */
        public static int sdm_myoffer_banner_close = 2131231209;
        public static int sdm_myoffer_base_close_icon = 2131231210;
        public static int sdm_myoffer_base_skip_icon = 2131231211;
        public static int sdm_myoffer_bg_ambience_border = 2131231212;
        public static int sdm_myoffer_bg_banner = 2131231213;
        public static int sdm_myoffer_bg_banner_ad_choice = 2131231214;
        public static int sdm_myoffer_bg_banner_native = 2131231215;
        public static int sdm_myoffer_bg_bottom_banner = 2131231216;
        public static int sdm_myoffer_bg_btn_cta_banner = 2131231217;
        public static int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131231218;
        public static int sdm_myoffer_bg_btn_player_action_36 = 2131231219;
        public static int sdm_myoffer_bg_button_radius_12 = 2131231220;
        public static int sdm_myoffer_bg_button_round_border_white = 2131231221;
        public static int sdm_myoffer_bg_circle_white = 2131231222;
        public static int sdm_myoffer_bg_feedback_button = 2131231223;
        public static int sdm_myoffer_bg_feedback_dialog = 2131231224;
        /**
         * Several stems come in base, _normal and _pressed triples with separate values.
         * sdm_myoffer_bg_feedback_submit is 2131231225, with _normal at 2131231226 and _pressed at
         * 2131231227. The feedback textview triple has its base at 2131231228, its _normal at
         * 2131231231 and its _pressed at 2131231232, with two colour entries between them, so the
         * triples are not all spaced alike.
         */
        public static int sdm_myoffer_bg_feedback_submit = 2131231225;
        public static int sdm_myoffer_bg_feedback_submit_normal = 2131231226;
        public static int sdm_myoffer_bg_feedback_submit_pressed = 2131231227;
        public static int sdm_myoffer_bg_feedback_textview = 2131231228;
        public static int sdm_myoffer_bg_feedback_textview_color = 2131231229;
        public static int sdm_myoffer_bg_feedback_textview_cta_color = 2131231230;
        public static int sdm_myoffer_bg_feedback_textview_normal = 2131231231;
        public static int sdm_myoffer_bg_feedback_textview_pressed = 2131231232;
        public static int sdm_myoffer_bg_red_radius_4 = 2131231233;
        public static int sdm_myoffer_bg_rv_double_retention_card = 2131231234;
        public static int sdm_myoffer_bg_rv_double_retention_primary_btn = 2131231235;
        public static int sdm_myoffer_bg_shake_border_thumb = 2131231236;
        public static int sdm_myoffer_bg_shake_native_border_thumb = 2131231237;
        public static int sdm_myoffer_bg_shake_thumb_hint = 2131231238;
        public static int sdm_myoffer_bg_single_pic_splash_shake = 2131231239;
        public static int sdm_myoffer_bg_splash_bottom = 2131231240;
        public static int sdm_myoffer_bg_splash_card_bottom = 2131231241;
        public static int sdm_myoffer_bg_splash_card_cta = 2131231242;
        public static int sdm_myoffer_bg_splash_card_top = 2131231243;
        public static int sdm_myoffer_bg_splash_enter_immediately = 2131231244;
        public static int sdm_myoffer_bg_white_radius_14 = 2131231245;
        public static int sdm_myoffer_bubble_vibration_fallback_icon = 2131231246;
        public static int sdm_myoffer_close_icon = 2131231247;
        public static int sdm_myoffer_dash_white_line = 2131231248;
        public static int sdm_myoffer_feedback_dialog_close = 2131231249;
        public static int sdm_myoffer_feedback_icon = 2131231250;
        public static int sdm_myoffer_finger_white_v1 = 2131231251;
        /**
         * Holds 2131231252, with IdResources.sdm_myoffer_g2c_fullori_bg at 2131362830.
         * sdm_myoffer_g2c_fullori_finger two lines below pairs with IdResources 2131362832 in the
         * same way.
         */
        public static int sdm_myoffer_g2c_fullori_bg = 2131231252;
        public static int sdm_myoffer_g2c_fullori_corner_bg = 2131231253;
        public static int sdm_myoffer_g2c_fullori_finger = 2131231254;
        public static int sdm_myoffer_g2c_gesture_arrow = 2131231255;
        public static int sdm_myoffer_g2c_gesture_bg = 2131231256;
        public static int sdm_myoffer_g2c_gift_chop = 2131231257;
        public static int sdm_myoffer_g2c_jump_confirm_bg = 2131231258;
        public static int sdm_myoffer_g2c_jump_confirm_cta_bg = 2131231259;
        public static int sdm_myoffer_g2c_lucky_bag_arrow = 2131231260;
        public static int sdm_myoffer_g2c_lucky_bag_mask = 2131231261;
        public static int sdm_myoffer_g2c_question_dialog_bg = 2131231262;
        public static int sdm_myoffer_g2c_question_dialog_cta_bg = 2131231263;
        public static int sdm_myoffer_g2c_seek_bar_bg = 2131231264;
        public static int sdm_myoffer_g2c_slide_finger = 2131231265;
        public static int sdm_myoffer_g2c_white_line = 2131231266;
        public static int sdm_myoffer_g2c_white_line_2 = 2131231267;
        public static int sdm_myoffer_g2c_white_point = 2131231268;
        public static int sdm_myoffer_half_screen_bg_feedback_normal = 2131231269;
        public static int sdm_myoffer_half_screen_bg_feedback_pressed = 2131231270;
        public static int sdm_myoffer_icon_close_with_border = 2131231271;
        public static int sdm_myoffer_icon_red_packet = 2131231272;
        public static int sdm_myoffer_invalid_button_shape = 2131231273;
        public static int sdm_myoffer_invalid_button_shape_radius_24 = 2131231274;
        public static int sdm_myoffer_left_white_arrow = 2131231275;
        public static int sdm_myoffer_letter_bottom = 2131231276;
        public static int sdm_myoffer_loading = 2131231277;
        public static int sdm_myoffer_mask_half_shadow_bg = 2131231278;
        public static int sdm_myoffer_native_bg_desc = 2131231279;
        public static int sdm_myoffer_open_icon_gold = 2131231280;
        public static int sdm_myoffer_panel_textview_2 = 2131231281;
        public static int sdm_myoffer_panel_textview_banner = 2131231282;
        public static int sdm_myoffer_player_fail = 2131231283;
        public static int sdm_myoffer_player_replay = 2131231284;
        public static int sdm_myoffer_player_resume = 2131231285;
        public static int sdm_myoffer_red_packet_bottom_half = 2131231286;
        public static int sdm_myoffer_red_packet_cta_button = 2131231287;
        public static int sdm_myoffer_red_packet_ec_bottom = 2131231288;
        public static int sdm_myoffer_red_packet_ec_icon = 2131231289;
        /**
         * The six frames hold 2131231290 to 2131231295, so frame n equals 2131231289 + n for n
         * from 1 to 6; frame4 is 2131231293. The value 2131231289 itself belongs to
         * sdm_myoffer_red_packet_ec_icon, and 2131231296 to
         * sdm_myoffer_red_packet_receive_page_top. An index of zero or seven in such arithmetic
         * therefore lands on an unrelated drawable.
         */
        public static int sdm_myoffer_red_packet_frame1 = 2131231290;
        public static int sdm_myoffer_red_packet_frame2 = 2131231291;
        public static int sdm_myoffer_red_packet_frame3 = 2131231292;
        public static int sdm_myoffer_red_packet_frame4 = 2131231293;
        public static int sdm_myoffer_red_packet_frame5 = 2131231294;
        public static int sdm_myoffer_red_packet_frame6 = 2131231295;
        public static int sdm_myoffer_red_packet_receive_page_top = 2131231296;
        public static int sdm_myoffer_reward_icon = 2131231297;
        public static int sdm_myoffer_right_arrow = 2131231298;
        public static int sdm_myoffer_rp_second_endcard_bg = 2131231299;
        public static int sdm_myoffer_second_endcard_bg = 2131231300;
        public static int sdm_myoffer_seek_bar_icon = 2131231301;
        public static int sdm_myoffer_shake_icon = 2131231302;
        public static int sdm_myoffer_skip_icon = 2131231303;
        /**
         * The three arrows hold 2131231304 to 2131231306, so arrow n equals 2131231303 + n. The
         * value 2131231303 is sdm_myoffer_skip_icon, not an arrow.
         */
        public static int sdm_myoffer_slide_up_arrow_1 = 2131231304;
        public static int sdm_myoffer_slide_up_arrow_2 = 2131231305;
        public static int sdm_myoffer_slide_up_arrow_3 = 2131231306;
        public static int sdm_myoffer_splash_ad_label_bg = 2131231307;
        public static int sdm_myoffer_splash_bg_info = 2131231308;
        /**
         * The five splash CTA background entries share the stem
         * sdm_myoffer_splash_bg_rectangle_btn_cta_ and hold 2131231309 to 2131231313. close_minor
         * and close_minor_active are separate drawables, 2131231312 and 2131231313.
         */
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131231309;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131231310;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131231311;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131231312;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131231313;
        public static int sdm_myoffer_splash_bg_shake_hint_text = 2131231314;
        public static int sdm_myoffer_splash_bg_skip = 2131231315;
        public static int sdm_myoffer_splash_star = 2131231316;
        public static int sdm_myoffer_splash_star_gray = 2131231317;
        /**
         * Four mute drawables: sdm_myoffer_video_mute_icon 2131231318, its _s variant 2131231319,
         * sdm_myoffer_video_mute_v2 2131231320 and sdm_myoffer_video_no_mute_v2 2131231321. Each
         * name maps to exactly one of these values.
         */
        public static int sdm_myoffer_video_mute_icon = 2131231318;
        public static int sdm_myoffer_video_mute_icon_s = 2131231319;
        public static int sdm_myoffer_video_mute_v2 = 2131231320;
        public static int sdm_myoffer_video_no_mute_v2 = 2131231321;
        public static int sdm_myoffer_webview_bg_reload_button = 2131231322;
        public static int sdm_myoffer_webview_reload_icon = 2131231323;
        public static int sdm_player_view_placeholder_icon = 2131231324;
        public static int sdm_reward_tips_icon = 2131231325;
        public static int sdm_reward_tips_icon_check = 2131231326;

        /**
         * Private and never called here, so the drawable holder is never instantiated.
         */
        private drawable() {
        }
    }

    /**
     * Holds 41 identifiers, 2131166553 to 2131166593 in the order listed. A field here is an
     * identifier, not a measurement; nothing in this file states a size in pixels or in any other
     * unit.
     */
    public static final class dimen {
        public static int sdm_confirm_dialog_btn_height = 2131166553;
        public static int sdm_confirm_dialog_margin = 2131166554;
        public static int sdm_confirm_dialog_text_size_large = 2131166555;
        public static int sdm_confirm_dialog_text_size_normal = 2131166556;
        public static int sdm_myoffer_ad_choice_margin_bottom = 2131166557;
        public static int sdm_myoffer_ad_choice_margin_right = 2131166558;
        public static int sdm_myoffer_ad_choice_margin_right_media_view = 2131166559;
        /**
         * The logo heights and widths each come in four variants: no suffix, _l, _s and _xs.
         * Heights take 2131166560 to 2131166563 and widths 2131166564 to 2131166567, so each width
         * is its matching height plus four; for example the _s height is 2131166562 and the _s
         * width is 2131166566.
         */
        public static int sdm_myoffer_banner_ad_logo_height = 2131166560;
        public static int sdm_myoffer_banner_ad_logo_height_l = 2131166561;
        public static int sdm_myoffer_banner_ad_logo_height_s = 2131166562;
        public static int sdm_myoffer_banner_ad_logo_height_xs = 2131166563;
        public static int sdm_myoffer_banner_ad_logo_width = 2131166564;
        public static int sdm_myoffer_banner_ad_logo_width_l = 2131166565;
        public static int sdm_myoffer_banner_ad_logo_width_s = 2131166566;
        public static int sdm_myoffer_banner_ad_logo_width_xs = 2131166567;
        public static int sdm_myoffer_half_screen_button_size = 2131166568;
        public static int sdm_myoffer_half_screen_desc_size_landscape = 2131166569;
        public static int sdm_myoffer_half_screen_desc_size_portrait = 2131166570;
        public static int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131166571;
        public static int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131166572;
        public static int sdm_myoffer_half_screen_icon_size = 2131166573;
        public static int sdm_myoffer_half_screen_title_size_landscape = 2131166574;
        public static int sdm_myoffer_half_screen_title_size_portrait = 2131166575;
        public static int sdm_myoffer_landscape_banner_cta_max_width = 2131166576;
        public static int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131166577;
        public static int sdm_myoffer_normal_ad_logo_height = 2131166578;
        public static int sdm_myoffer_normal_ad_logo_width = 2131166579;
        /**
         * The values rise in the order large, middle, small (2131166580, 2131166581, 2131166582),
         * which is listing order. Comparing these ints says nothing about which text size is
         * bigger. The same applies to spread_max_distance_large and _normal further down.
         */
        public static int sdm_myoffer_panel_text_size_large = 2131166580;
        public static int sdm_myoffer_panel_text_size_middle = 2131166581;
        public static int sdm_myoffer_panel_text_size_small = 2131166582;
        public static int sdm_myoffer_splash_cta_height = 2131166583;
        public static int sdm_myoffer_splash_cta_padding_horizontal = 2131166584;
        public static int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131166585;
        public static int sdm_myoffer_splash_cta_text_size = 2131166586;
        public static int sdm_myoffer_spread_max_distance_large = 2131166587;
        public static int sdm_myoffer_spread_max_distance_normal = 2131166588;
        public static int sdm_myoffer_template_margin_bottom = 2131166589;
        public static int sdm_myoffer_template_margin_white = 2131166590;
        /**
         * The 1001 in these three names is part of the identifier text, not a value; the fields
         * hold 2131166591 to 2131166593.
         */
        public static int sdm_splash_1001_assembly_land_content_inset_top = 2131166591;
        public static int sdm_splash_1001_top_chrome_margin_land = 2131166592;
        public static int sdm_splash_1001_top_chrome_margin_port = 2131166593;

        /**
         * Private and never called here, so the dimen holder is never instantiated.
         */
        private dimen() {
        }
    }

    /**
     * Holds 21 identifiers, from 2131100754 to 2131100774. Where a name ends in a run of
     * hexadecimal-looking characters, as sdm_color_40000000 does, those characters are only part
     * of the name. The field holds 2131100754, not the number in its name, so it cannot stand in
     * for a colour value directly.
     */
    public static final class color {
        public static int sdm_color_40000000 = 2131100754;
        public static int sdm_color_73000000 = 2131100755;
        public static int sdm_color_99000000 = 2131100756;
        public static int sdm_color_999999 = 2131100757;
        public static int sdm_color_cccccc = 2131100758;
        /**
         * Confirm dialog colours appear under two prefixes: sdm_color_confirm_dialog_ holds
         * 2131100759 and 2131100760, and sdm_confirm_dialog_ holds 2131100768 to 2131100771. A
         * search by one prefix misses the other set.
         */
        public static int sdm_color_confirm_dialog_continue = 2131100759;
        public static int sdm_color_confirm_dialog_line = 2131100760;
        public static int sdm_color_cta_text = 2131100761;
        public static int sdm_color_d9ffffff = 2131100762;
        public static int sdm_color_ff000000 = 2131100763;
        /**
         * glod and glod2 are spelled exactly as written and are two separate entries, 2131100764
         * and 2131100765. The same literal spelling applies to sdm_dailog_background_color below.
         */
        public static int sdm_color_red_packet_glod = 2131100764;
        public static int sdm_color_red_packet_glod2 = 2131100765;
        public static int sdm_color_reload_button = 2131100766;
        public static int sdm_color_spread = 2131100767;
        public static int sdm_confirm_dialog_0244e5 = 2131100768;
        public static int sdm_confirm_dialog_cccccc = 2131100769;
        public static int sdm_confirm_dialog_d8d8d8 = 2131100770;
        public static int sdm_confirm_dialog_d9000000 = 2131100771;
        /**
         * The last three entries, dailog background, splash background and the single splash CTA
         * colour, hold 2131100772 to 2131100774, the end of this holder's range.
         */
        public static int sdm_dailog_background_color = 2131100772;
        public static int sdm_splash_background_color = 2131100773;
        public static int sdm_splash_cta_color_single = 2131100774;

        /**
         * Private and never called here, so the color holder is never instantiated.
         */
        private color() {
        }
    }

    /**
     * Holds 171 identifiers, consecutive from 2132018453 for sdm_basead_ad_text to 2132018623 for
     * sdm_web_load_fail_refresh. A field is the identifier of a text, not the text itself.
     */
    public static final class string {
        public static int sdm_basead_ad_text = 2132018453;
        public static int sdm_basead_click_empty = 2132018454;
        public static int sdm_basead_click_fail = 2132018455;
        public static int sdm_btn_cancel = 2132018456;
        /**
         * Each button text has a separate _tip entry: sdm_btn_install is 2132018457 and
         * sdm_btn_install_tip is 2132018458, while sdm_btn_open is 2132018459 and sdm_btn_open_tip
         * is 2132018460.
         */
        public static int sdm_btn_install = 2132018457;
        public static int sdm_btn_install_tip = 2132018458;
        public static int sdm_btn_open = 2132018459;
        public static int sdm_btn_open_tip = 2132018460;
        public static int sdm_confirm_dialog_application_desc = 2132018461;
        public static int sdm_confirm_dialog_application_permission = 2132018462;
        public static int sdm_confirm_dialog_download_now = 2132018463;
        /**
         * give_up (2132018464) and install_give_up (2132018465) are different entries. The confirm
         * dialog names download_now, give_up and privacy_agreement also exist in IdResources with
         * values near 2131362730, so the holder decides which kind of identifier a reference
         * yields.
         */
        public static int sdm_confirm_dialog_give_up = 2132018464;
        public static int sdm_confirm_dialog_install_give_up = 2132018465;
        public static int sdm_confirm_dialog_privacy_agreement = 2132018466;
        public static int sdm_confirm_dialog_publisher = 2132018467;
        public static int sdm_confirm_dialog_version = 2132018468;
        /**
         * The four CTA download entries hold 2132018469 to 2132018472, in listing order finished,
         * installed, paused and downloading. That order is alphabetical by name and implies no
         * sequence of states.
         */
        public static int sdm_cta_download_finished = 2132018469;
        public static int sdm_cta_download_installed = 2132018470;
        public static int sdm_cta_download_paused = 2132018471;
        public static int sdm_cta_downloading = 2132018472;
        public static int sdm_g2c_swipe_hint_text = 2132018473;
        public static int sdm_g2c_twist_main_title = 2132018474;
        public static int sdm_g2c_twist_subtitle = 2132018475;
        public static int sdm_location_allow = 2132018476;
        public static int sdm_location_ask_title = 2132018477;
        public static int sdm_location_deny = 2132018478;
        public static int sdm_myoffer_anim_reward_exit_confirm_continue = 2132018479;
        public static int sdm_myoffer_anim_reward_exit_confirm_msg = 2132018480;
        public static int sdm_myoffer_click_no_response = 2132018481;
        public static int sdm_myoffer_confirm_msg = 2132018482;
        public static int sdm_myoffer_continue = 2132018483;
        public static int sdm_myoffer_count_down_finish_rewarded = 2132018484;
        public static int sdm_myoffer_count_down_to_rewarded = 2132018485;
        public static int sdm_myoffer_cta_install_now = 2132018486;
        public static int sdm_myoffer_cta_learn_more = 2132018487;
        /**
         * The fifteen sdm_myoffer_feedback_ strings take 2132018488 to 2132018502. IdResources has
         * nine numbered feedback text ids plus five named ones, so nothing in these values pairs a
         * string with a view by position.
         */
        public static int sdm_myoffer_feedback_abnormal = 2132018488;
        public static int sdm_myoffer_feedback_black_white_screen = 2132018489;
        public static int sdm_myoffer_feedback_can_not_close = 2132018490;
        public static int sdm_myoffer_feedback_fraud_ads = 2132018491;
        public static int sdm_myoffer_feedback_hint = 2132018492;
        public static int sdm_myoffer_feedback_induce_click = 2132018493;
        public static int sdm_myoffer_feedback_not_interesting = 2132018494;
        public static int sdm_myoffer_feedback_plagiarism = 2132018495;
        public static int sdm_myoffer_feedback_report = 2132018496;
        public static int sdm_myoffer_feedback_submit = 2132018497;
        public static int sdm_myoffer_feedback_suggestion = 2132018498;
        public static int sdm_myoffer_feedback_text = 2132018499;
        public static int sdm_myoffer_feedback_video_freeze = 2132018500;
        public static int sdm_myoffer_feedback_violation_of_laws = 2132018501;
        public static int sdm_myoffer_feedback_vulgar_porn = 2132018502;
        /**
         * The g2c strings start here at 2132018503 and continue through
         * sdm_myoffer_g2c_slide_to_click2 at 2132018527. fuu_ori and the other odd spellings are
         * part of the names as written.
         */
        public static int sdm_myoffer_g2c_chop_once_subtitle = 2132018503;
        public static int sdm_myoffer_g2c_chop_once_title = 2132018504;
        public static int sdm_myoffer_g2c_fuu_ori_hint = 2132018505;
        public static int sdm_myoffer_g2c_fuu_ori_hint_small = 2132018506;
        public static int sdm_myoffer_g2c_hint_text = 2132018507;
        public static int sdm_myoffer_g2c_inner_ct_cta = 2132018508;
        public static int sdm_myoffer_g2c_inner_ct_hint = 2132018509;
        public static int sdm_myoffer_g2c_inner_ct_subtitle = 2132018510;
        public static int sdm_myoffer_g2c_inner_ct_tile_end = 2132018511;
        public static int sdm_myoffer_g2c_inner_ct_tile_start = 2132018512;
        public static int sdm_myoffer_g2c_inner_ct_title = 2132018513;
        public static int sdm_myoffer_g2c_jump_confirm_hint_text1 = 2132018514;
        public static int sdm_myoffer_g2c_jump_confirm_hint_text2 = 2132018515;
        public static int sdm_myoffer_g2c_jump_confirm_ignore = 2132018516;
        public static int sdm_myoffer_g2c_lucky_bag_subtitle = 2132018517;
        public static int sdm_myoffer_g2c_lucky_bag_title = 2132018518;
        public static int sdm_myoffer_g2c_puzzle_v2_hint = 2132018519;
        public static int sdm_myoffer_g2c_puzzle_v2_subtitle = 2132018520;
        public static int sdm_myoffer_g2c_puzzle_v2_title = 2132018521;
        public static int sdm_myoffer_g2c_question_dialog_default_answer = 2132018522;
        public static int sdm_myoffer_g2c_question_dialog_hint = 2132018523;
        public static int sdm_myoffer_g2c_question_dialog_title = 2132018524;
        public static int sdm_myoffer_g2c_seek_to_click = 2132018525;
        public static int sdm_myoffer_g2c_slide_to_click = 2132018526;
        public static int sdm_myoffer_g2c_slide_to_click2 = 2132018527;
        public static int sdm_myoffer_give_up = 2132018528;
        /**
         * The sdm_myoffer_inctask_ strings run from 2132018529 to 2132018550. The cts, double and
         * qa groups sit one after another with no gap between them.
         */
        public static int sdm_myoffer_inctask_cts_completed = 2132018529;
        public static int sdm_myoffer_inctask_cts_completed_cta = 2132018530;
        public static int sdm_myoffer_inctask_cts_cta_text = 2132018531;
        public static int sdm_myoffer_inctask_cts_hint = 2132018532;
        public static int sdm_myoffer_inctask_cts_hint2 = 2132018533;
        public static int sdm_myoffer_inctask_cts_subtitle = 2132018534;
        public static int sdm_myoffer_inctask_cts_time = 2132018535;
        public static int sdm_myoffer_inctask_cts_title = 2132018536;
        public static int sdm_myoffer_inctask_double_completed_cta = 2132018537;
        public static int sdm_myoffer_inctask_double_completed_title = 2132018538;
        public static int sdm_myoffer_inctask_double_cta_continue = 2132018539;
        public static int sdm_myoffer_inctask_double_cta_continue_experience = 2132018540;
        public static int sdm_myoffer_inctask_double_cta_initial = 2132018541;
        public static int sdm_myoffer_inctask_double_overlay_subtitle = 2132018542;
        public static int sdm_myoffer_inctask_double_overlay_title = 2132018543;
        public static int sdm_myoffer_inctask_double_second_reward_hint = 2132018544;
        public static int sdm_myoffer_inctask_double_task_title_link14 = 2132018545;
        public static int sdm_myoffer_inctask_qa_default_wrong = 2132018546;
        public static int sdm_myoffer_inctask_qa_subtitle = 2132018547;
        public static int sdm_myoffer_inctask_qa_title = 2132018548;
        public static int sdm_myoffer_inctask_qa_toast_right = 2132018549;
        public static int sdm_myoffer_inctask_qa_toast_wrong = 2132018550;
        public static int sdm_myoffer_intercept_web_file_download = 2132018551;
        public static int sdm_myoffer_minor_cta_text = 2132018552;
        public static int sdm_myoffer_next_step = 2132018553;
        public static int sdm_myoffer_panel_disclaimer = 2132018554;
        public static int sdm_myoffer_panel_funtion = 2132018555;
        public static int sdm_myoffer_panel_permission = 2132018556;
        public static int sdm_myoffer_panel_privacy = 2132018557;
        public static int sdm_myoffer_panel_version = 2132018558;
        /**
         * The red packet strings take 2132018559 to 2132018564. The hint_link4 and hint_linkother
         * names recur in the rp_second group at 2132018572 and 2132018573 as separate entries.
         */
        public static int sdm_myoffer_red_packet_bless_text = 2132018559;
        public static int sdm_myoffer_red_packet_cta_text = 2132018560;
        public static int sdm_myoffer_red_packet_currency = 2132018561;
        public static int sdm_myoffer_red_packet_hint_link4_text = 2132018562;
        public static int sdm_myoffer_red_packet_hint_linkother_text = 2132018563;
        public static int sdm_myoffer_red_packet_title_text = 2132018564;
        /**
         * sdm_myoffer_reward_exit_confirm_continue (2132018565) and
         * sdm_myoffer_anim_reward_exit_confirm_continue (2132018479) are distinct strings, as are
         * the two confirm_msg variants (2132018567 and 2132018480).
         */
        public static int sdm_myoffer_reward_exit_confirm_continue = 2132018565;
        public static int sdm_myoffer_reward_exit_confirm_give_up = 2132018566;
        public static int sdm_myoffer_reward_exit_confirm_msg = 2132018567;
        public static int sdm_myoffer_reward_exit_tips_msg = 2132018568;
        public static int sdm_myoffer_reward_tips = 2132018569;
        public static int sdm_myoffer_reward_tips_rewarded = 2132018570;
        public static int sdm_myoffer_rp_second_endcard_title = 2132018571;
        public static int sdm_myoffer_rp_second_hint_link4_text = 2132018572;
        public static int sdm_myoffer_rp_second_hint_linkother_text = 2132018573;
        /**
         * The four rv_double_retention strings, leave, main_allow, main_disallow and stay, hold
         * 2132018574 to 2132018577.
         */
        public static int sdm_myoffer_rv_double_retention_leave = 2132018574;
        public static int sdm_myoffer_rv_double_retention_main_allow = 2132018575;
        public static int sdm_myoffer_rv_double_retention_main_disallow = 2132018576;
        public static int sdm_myoffer_rv_double_retention_stay = 2132018577;
        public static int sdm_myoffer_second_endcard_title = 2132018578;
        public static int sdm_myoffer_shake_desc = 2132018579;
        public static int sdm_myoffer_shake_full_title = 2132018580;
        public static int sdm_myoffer_shake_full_title_download_type = 2132018581;
        public static int sdm_myoffer_shake_simple_title = 2132018582;
        public static int sdm_myoffer_shake_simple_title2 = 2132018583;
        public static int sdm_myoffer_shake_splash_line1_short = 2132018584;
        public static int sdm_myoffer_shake_title = 2132018585;
        public static int sdm_myoffer_slide_hint = 2132018586;
        public static int sdm_myoffer_special_note_cancel = 2132018587;
        public static int sdm_myoffer_special_note_delay_click = 2132018588;
        public static int sdm_myoffer_special_note_delay_click_simple = 2132018589;
        public static int sdm_myoffer_splash_asseblem_card_cta_text = 2132018590;
        public static int sdm_myoffer_splash_asseblem_card_title = 2132018591;
        public static int sdm_myoffer_splash_bottom_hint = 2132018592;
        public static int sdm_myoffer_splash_bottom_hint2 = 2132018593;
        public static int sdm_myoffer_splash_enter_immediately = 2132018594;
        public static int sdm_myoffer_splash_left_count_hot_hint = 2132018595;
        public static int sdm_myoffer_splash_skip_text = 2132018596;
        public static int sdm_myoffer_sub_close_default_skip_text = 2132018597;
        public static int sdm_myoffer_sub_close_default_text = 2132018598;
        public static int sdm_myoffer_sub_close_default_title = 2132018599;
        public static int sdm_myoffer_tap_for_detail = 2132018600;
        public static int sdm_myoffer_tap_for_detail2 = 2132018601;
        /**
         * Spelled paly exactly as written; a reference must use that spelling or it will not
         * compile.
         */
        public static int sdm_myoffer_video_paly_fail_tips = 2132018602;
        public static int sdm_myoffer_webview_reload = 2132018603;
        /**
         * The eight sdm_notification_ strings hold 2132018604 to 2132018611. The _or_pause
         * variants are separate from their base texts, for example sdm_notification_in_download at
         * 2132018608 and sdm_notification_in_download_or_pause at 2132018609.
         */
        public static int sdm_notification_click_to_install = 2132018604;
        public static int sdm_notification_click_to_open = 2132018605;
        public static int sdm_notification_click_to_retry = 2132018606;
        public static int sdm_notification_continue_to_download = 2132018607;
        public static int sdm_notification_in_download = 2132018608;
        public static int sdm_notification_in_download_or_pause = 2132018609;
        public static int sdm_notification_waiting_for_download = 2132018610;
        public static int sdm_notification_waiting_for_download_or_pause = 2132018611;
        public static int sdm_sample_dialog_confirm = 2132018612;
        public static int sdm_sample_dialog_download_app = 2132018613;
        public static int sdm_sample_dialog_give_up = 2132018614;
        public static int sdm_sample_dialog_install_app = 2132018615;
        public static int sdm_web_download_file_cancel = 2132018616;
        public static int sdm_web_download_file_confirm = 2132018617;
        public static int sdm_web_download_file_confirm_title = 2132018618;
        /**
         * The web landing page dialog strings stay, title and yes hold 2132018619 to 2132018621.
         * The web download file strings just above hold 2132018616 to 2132018618.
         */
        public static int sdm_web_land_page_dialog_stay = 2132018619;
        public static int sdm_web_land_page_dialog_title = 2132018620;
        public static int sdm_web_land_page_dialog_yes = 2132018621;
        public static int sdm_web_load_fail_hint = 2132018622;
        /**
         * Holds 2132018623, the third value in this file for the name sdm_web_load_fail_refresh,
         * after the IdResources entry at 2131363015 and the layout entry at 2131558838.
         */
        public static int sdm_web_load_fail_refresh = 2132018623;

        /**
         * Private and never called here, so the string holder is never instantiated.
         */
        private string() {
        }
    }

    /**
     * Holds 13 identifiers, consecutive from 2132084140 to 2132084152.
     */
    public static final class style {
        public static int sdm_myoffer_banner_close_view = 2132084140;
        public static int sdm_myoffer_banner_privacy_text_style = 2132084141;
        public static int sdm_myoffer_banner_versionname_text_style = 2132084142;
        public static int sdm_myoffer_feedback_dialog = 2132084143;
        public static int sdm_myoffer_feedback_textview_style = 2132084144;
        /**
         * sdm_myoffer_feedback_textview_style and its _land variant are separate styles,
         * 2132084144 and 2132084145. The layout holder likewise has separate sdm_myoffer_feedback
         * and sdm_myoffer_feedback_land entries.
         */
        public static int sdm_myoffer_feedback_textview_style_land = 2132084145;
        public static int sdm_myoffer_feedback_title = 2132084146;
        public static int sdm_myoffer_half_screen = 2132084147;
        public static int sdm_myoffer_half_screen_fit_by_o = 2132084148;
        public static int sdm_myoffer_single_line = 2132084149;
        /**
         * sdm_myoffer_single_line and sdm_myoffer_single_line_nofontpadding are adjacent but
         * distinct styles, 2132084149 and 2132084150.
         */
        public static int sdm_myoffer_single_line_nofontpadding = 2132084150;
        public static int sdm_style_full_screen_translucent_dialog = 2132084151;
        public static int sdm_system_dialog = 2132084152;

        /**
         * Private and never called here, so the style holder is never instantiated.
         */
        private style() {
        }
    }

    /**
     * The only holder with a single field, sdm_file_paths at 2132279317. Like the fields in every
     * other holder it is not final.
     */
    public static final class xml {
        public static int sdm_file_paths = 2132279317;

        /**
         * Private, like the other seven holder constructors; none of the eight is called anywhere
         * in this file.
         */
        private xml() {
        }
    }
}
