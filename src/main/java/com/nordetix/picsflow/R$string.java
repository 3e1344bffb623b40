/*
 * Maps string resource names to fixed int values, one public static final constant per name, in a
 * final class that holds no other state. Each constant is only an id; the text it stands for is
 * not stored in this class. Fields are sorted by name but their values follow a different order,
 * running from 2131099648 for app_name up to 2131099812 for animation_translatetoright. As a
 * result, adjacent lines rarely hold adjacent numbers.
 */
package com.nordetix.picsflow;

/**
 * Every field is a constant variable, so the compiler inlines its value into each class that reads
 * it. A changed value reaches only the readers that are recompiled.
 */
public final class R$string {
    /**
     * The abc_ names take 2131099649 to 2131099664 in their own order. For example,
     * abc_action_mode_done is 2131099649 though it is sixth by name, and
     * abc_shareactionprovider_share_with is 2131099664, the top of that block.
     */
    public static final int abc_action_bar_home_description = 2131099650;
    public static final int abc_action_bar_home_description_format = 2131099654;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099655;
    public static final int abc_action_bar_up_description = 2131099651;
    public static final int abc_action_menu_overflow_description = 2131099652;
    public static final int abc_action_mode_done = 2131099649;
    public static final int abc_activity_chooser_view_see_all = 2131099662;
    public static final int abc_activitychooserview_choose_application = 2131099661;
    public static final int abc_searchview_description_clear = 2131099658;
    public static final int abc_searchview_description_query = 2131099657;
    public static final int abc_searchview_description_search = 2131099656;
    public static final int abc_searchview_description_submit = 2131099659;
    public static final int abc_searchview_description_voice = 2131099660;
    public static final int abc_shareactionprovider_share_with = 2131099664;
    public static final int abc_shareactionprovider_share_with_application = 2131099663;
    public static final int abc_toolbar_collapse_description = 2131099653;
    public static final int action_settings = 2131099693;
    public static final int add_animation_string = 2131099798;
    public static final int add_filter_string = 2131099789;
    public static final int add_music_string = 2131099793;
    public static final int add_watermark_string = 2131099797;
    public static final int adjust_photo_string = 2131099787;
    public static final int adjust_time = 2131099779;
    public static final int adjust_time_string = 2131099792;
    /**
     * Fields whose names contain _key_ hold the contiguous run 2131099721 to 2131099726. Each
     * holds only a string id, and the filter-name ids continue the run from 2131099727.
     */
    public static final int admob_key_banner = 2131099722;
    public static final int admob_key_interstitial = 2131099721;
    /**
     * The animation_ names hold 2131099803 to 2131099812 in an order unlike their sorted one.
     * animation_null is 2131099803, then alpha, black and white take 2131099804 to 2131099806,
     * then come cleartoleft, cleartoright, cleartoup and cleartodown, and finally translatetoleft
     * and translatetoright.
     */
    public static final int animation_alpha = 2131099804;
    public static final int animation_black = 2131099805;
    public static final int animation_cleartodown = 2131099810;
    public static final int animation_cleartoleft = 2131099807;
    public static final int animation_cleartoright = 2131099808;
    public static final int animation_cleartoup = 2131099809;
    public static final int animation_null = 2131099803;
    public static final int animation_translatetoleft = 2131099811;
    public static final int animation_translatetoright = 2131099812;
    public static final int animation_white = 2131099806;
    /**
     * app_name holds 2131099648, the lowest value in this class, one below abc_action_mode_done.
     */
    public static final int app_name = 2131099648;
    public static final int applist_loaded = 2131099714;
    public static final int applist_loaded_failed = 2131099715;
    public static final int attention_later = 2131099702;
    public static final int auth_client_needs_enabling_title = 2131099687;
    public static final int auth_client_needs_installation_title = 2131099688;
    public static final int auth_client_needs_update_title = 2131099689;
    public static final int auth_client_play_services_err_notification_msg = 2131099690;
    public static final int auth_client_requested_by_msg = 2131099691;
    public static final int auth_client_using_bad_version_title = 2131099686;
    /**
     * cancel here (2131099699) is separate from dialog_cancel (2131099748) and from R$id.cancel
     * (2131493005). All are plain int, so the compiler accepts any of them where another is meant.
     */
    public static final int cancel = 2131099699;
    public static final int check_internet = 2131099716;
    public static final int cloud_dropbox_album = 2131099734;
    public static final int com_nordetix_android_apps_title = 2131099719;
    /**
     * The digits after com_nordetix_filter_opengl_ are only part of each name. The ids run from
     * 2131099727 to 2131099733 in an order that does not follow those digits: _1012 is 2131099729,
     * ahead of _1007 at 2131099730.
     */
    public static final int com_nordetix_filter_opengl_0 = 2131099727;
    public static final int com_nordetix_filter_opengl_1002 = 2131099728;
    public static final int com_nordetix_filter_opengl_1007 = 2131099730;
    public static final int com_nordetix_filter_opengl_1008 = 2131099731;
    public static final int com_nordetix_filter_opengl_1012 = 2131099729;
    public static final int com_nordetix_filter_opengl_2004 = 2131099732;
    public static final int com_nordetix_filter_opengl_2009 = 2131099733;
    public static final int com_nordetix_moreapp_app_item_free = 2131099717;
    public static final int com_nordetix_moreapp_app_item_open = 2131099718;
    public static final int comment_later = 2131099705;
    public static final int comment_message = 2131099695;
    public static final int comment_message_default = 2131099706;
    public static final int comment_title = 2131099697;
    /**
     * The common_google_play_services_ ids run from 2131099666 to 2131099683, followed by
     * common_signin_button_text at 2131099684 and common_signin_button_text_long at 2131099685.
     * Within the run, install_title at 2131099666 comes first, though it sorts after the enable_
     * names.
     */
    public static final int common_google_play_services_enable_button = 2131099672;
    public static final int common_google_play_services_enable_text = 2131099671;
    public static final int common_google_play_services_enable_title = 2131099670;
    public static final int common_google_play_services_install_button = 2131099669;
    public static final int common_google_play_services_install_text_phone = 2131099667;
    public static final int common_google_play_services_install_text_tablet = 2131099668;
    public static final int common_google_play_services_install_title = 2131099666;
    public static final int common_google_play_services_invalid_account_text = 2131099678;
    public static final int common_google_play_services_invalid_account_title = 2131099677;
    public static final int common_google_play_services_network_error_text = 2131099676;
    public static final int common_google_play_services_network_error_title = 2131099675;
    public static final int common_google_play_services_unknown_issue = 2131099679;
    public static final int common_google_play_services_unsupported_date_text = 2131099682;
    public static final int common_google_play_services_unsupported_text = 2131099681;
    public static final int common_google_play_services_unsupported_title = 2131099680;
    public static final int common_google_play_services_update_button = 2131099683;
    public static final int common_google_play_services_update_text = 2131099674;
    public static final int common_google_play_services_update_title = 2131099673;
    public static final int common_signin_button_text = 2131099684;
    public static final int common_signin_button_text_long = 2131099685;
    public static final int copy_string = 2131099769;
    /**
     * create_video_string (2131099800) and title_video_string (2131099802) bracket notify_string
     * at 2131099801. The animation_ block begins right after them at 2131099803.
     */
    public static final int create_video_string = 2131099800;
    public static final int delete_content = 2131099746;
    public static final int desc = 2131099700;
    public static final int dialog_cancel = 2131099748;
    public static final int dialog_exit_string = 2131099743;
    public static final int dialog_no = 2131099749;
    public static final int dialog_ok = 2131099750;
    public static final int dialog_sure = 2131099747;
    public static final int directed_by_string = 2131099786;
    public static final int download = 2131099760;
    public static final int edit_not_support_audio = 2131099783;
    public static final int edit_string = 2131099767;
    public static final int edit_watermark_string = 2131099770;
    public static final int evaluation_content = 2131099751;
    public static final int exit_toast_string = 2131099761;
    public static final int facebook_key_banner = 2131099725;
    public static final int facebook_key_native_home = 2131099723;
    public static final int facebook_key_native_share = 2131099724;
    public static final int facebook_not_installed = 2131099776;
    public static final int feedback_string = 2131099756;
    public static final int flow_edit_title_string = 2131099766;
    /**
     * gcm_deleted at 2131099665 sits between the top abc_ value, 2131099664, and the first
     * common_google_play_services_ value, 2131099666.
     */
    public static final int gcm_deleted = 2131099665;
    public static final int havenot_choose_photo = 2131099740;
    public static final int hello_world = 2131099694;
    public static final int improve = 2131099752;
    public static final int initbitmap_dialog_string = 2131099771;
    public static final int instagram_not_installed = 2131099775;
    public static final int least_toast_string = 2131099737;
    public static final int likeit = 2131099753;
    public static final int load_fail = 2131099741;
    public static final int location_client_powered_by_google = 2131099692;
    public static final int mark_string = 2131099755;
    /**
     * moer_apps (2131099720) and more_apps (2131099701) are two distinct constants, so reading one
     * never yields the other's id.
     */
    public static final int moer_apps = 2131099720;
    public static final int mopub_key_banner = 2131099726;
    public static final int more_apps = 2131099701;
    public static final int more_string = 2131099742;
    public static final int move_string = 2131099768;
    public static final int music_title_string = 2131099764;
    public static final int no_sdcard_dialog_string = 2131099744;
    public static final int notify_string = 2131099801;
    /**
     * ok (2131099696), dialog_ok (2131099750) and rc_app_dialog_confirm (2131099708) are three
     * separate ids whose values share no pattern that ties them together.
     */
    public static final int ok = 2131099696;
    public static final int pay_close_attention_to_us = 2131099758;
    public static final int per_photo = 2131099782;
    public static final int photo_edit_title_string = 2131099765;
    public static final int pick_photos = 2131099735;
    public static final int prepare_music_string = 2131099795;
    public static final int rate_now = 2131099698;
    public static final int rc_app_dialog_cancel = 2131099709;
    public static final int rc_app_dialog_confirm = 2131099708;
    public static final int rc_apps_dialog_create_shortcut_cancel = 2131099713;
    public static final int rc_apps_dialog_create_shortcut_confirm = 2131099712;
    public static final int rc_apps_dialog_create_shortcut_msg = 2131099711;
    public static final int rc_apps_more_app_load_fail = 2131099710;
    public static final int rc_apps_no_email_client = 2131099707;
    public static final int save_and_share_string = 2131099799;
    /**
     * save_content (2131099745) and delete_content (2131099746) are neighbors in value. They sit
     * between no_sdcard_dialog_string at 2131099744 and dialog_sure at 2131099747.
     */
    public static final int save_content = 2131099745;
    public static final int save_success = 2131099773;
    public static final int saveing_image = 2131099772;
    public static final int saving_video = 2131099774;
    public static final int selected_string = 2131099762;
    public static final int share_more = 2131099785;
    public static final int share_string = 2131099757;
    public static final int share_title_string = 2131099784;
    public static final int sharemore = 2131099759;
    public static final int sort_title_string = 2131099763;
    public static final int start_time = 2131099780;
    /**
     * tag1 and tag2 hold the adjacent values 2131099777 and 2131099778, matching their order by
     * name.
     */
    public static final int tag1 = 2131099777;
    public static final int tag2 = 2131099778;
    public static final int title_video_string = 2131099802;
    /**
     * The toast_add_ and toast_adjust_ fields each sit one away from their plain partners, but on
     * varying sides. toast_add_filter_string is 2131099790, just after add_filter_string at
     * 2131099789, while toast_adjust_time_string is 2131099791, just before adjust_time_string at
     * 2131099792.
     */
    public static final int toast_add_filter_string = 2131099790;
    public static final int toast_add_music_string = 2131099794;
    public static final int toast_adjust_photo_string = 2131099788;
    public static final int toast_adjust_time_string = 2131099791;
    public static final int toast_no_music = 2131099796;
    public static final int toast_photo_selected_effect = 2131099739;
    public static final int toast_to_max_photos = 2131099738;
    /**
     * adjust_time (2131099779), start_time (2131099780) and total_time (2131099781) are
     * consecutive. adjust_time_string is a different id, at 2131099792.
     */
    public static final int total_time = 2131099781;
    public static final int unsupport_image = 2131099736;
    public static final int update_dialog_title = 2131099703;
    public static final int update_now = 2131099704;
    public static final int update_string = 2131099754;

    /**
     * The public constructor has an empty body, and an instance holds nothing because every field
     * is static.
     */
    public R$string() {
    }
}
