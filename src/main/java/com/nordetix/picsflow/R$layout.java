/*
 * Maps layout names to fixed int values, one public static final constant per layout, inside a
 * final class that holds no other state. Fields are sorted by name, and unlike R$id and R$string
 * their values climb by exactly one per field in that same order, from 2130903040 to 2130903104.
 */
package com.nordetix.picsflow;

/**
 * Because values are consecutive in field order, a field's value follows from its position:
 * animation_item is the thirtieth field, so its value is 2130903040 + 29 = 2130903069.
 */
public final class R$layout {
    /**
     * Each value is a constant variable, so the compiler copies it into every class that reads it.
     * Changing a value here without recompiling those classes leaves them on the old number.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_include = 2130903048;
    public static final int abc_activity_chooser_view_list_item = 2130903049;
    public static final int abc_expanded_menu_layout = 2130903050;
    public static final int abc_list_menu_item_checkbox = 2130903051;
    public static final int abc_list_menu_item_icon = 2130903052;
    public static final int abc_list_menu_item_layout = 2130903053;
    public static final int abc_list_menu_item_radio = 2130903054;
    public static final int abc_popup_menu_item_layout = 2130903055;
    public static final int abc_screen_content_include = 2130903056;
    public static final int abc_screen_simple = 2130903057;
    public static final int abc_screen_simple_overlay_action_mode = 2130903058;
    public static final int abc_screen_toolbar = 2130903059;
    public static final int abc_search_dropdown_item_icons_2line = 2130903060;
    public static final int abc_search_view = 2130903061;
    public static final int abc_simple_dropdown_hint = 2130903062;
    public static final int activity_edit = 2130903063;
    public static final int activity_filter = 2130903064;
    public static final int activity_main_new = 2130903065;
    public static final int activity_sort = 2130903066;
    public static final int activity_video = 2130903067;
    public static final int album_photos_pick = 2130903068;
    public static final int animation_item = 2130903069;
    /**
     * Layouts prefixed com_nordetix_ share this table with the rest. Field names must be unique
     * in a Java class, so two layouts with one name can never both have an id here.
     */
    public static final int com_nordetix_ad_sdk_dialog_popup = 2130903070;
    public static final int com_nordetix_sdk_activity_android_apps = 2130903071;
    public static final int com_nordetix_sdk_activity_ptr_list = 2130903072;
    public static final int com_nordetix_sdk_adapter_applist = 2130903073;
    public static final int com_nordetix_sdk_app_item = 2130903074;
    public static final int com_nordetix_sdk_listitem_android_app = 2130903075;
    public static final int com_nordetix_sdk_loading_dialog = 2130903076;
    public static final int com_nordetix_sdk_more_apps = 2130903077;
    public static final int com_nordetix_sdk_more_apps_html = 2130903078;
    /**
     * default_music_item at 2130903079 comes right after the last com_nordetix_ layout at
     * 2130903078. The prefixed layouts therefore take the unbroken block 2130903070 to 2130903078.
     */
    public static final int default_music_item = 2130903079;
    public static final int dialog_create_video = 2130903080;
    public static final int dialog_waiting = 2130903081;
    public static final int dialog_watermark = 2130903082;
    public static final int fragment_add_music = 2130903083;
    public static final int fragment_adjust_time = 2130903084;
    public static final int fragment_animation = 2130903085;
    public static final int fragment_filter = 2130903086;
    public static final int fragment_images_grid = 2130903087;
    public static final int fragment_images_list = 2130903088;
    public static final int fragment_share = 2130903089;
    public static final int fragment_sort = 2130903090;
    public static final int gallery_item = 2130903091;
    public static final int gallery_item_new = 2130903092;
    public static final int gcm_notification = 2130903093;
    public static final int grid_video_item = 2130903094;
    public static final int griditem_images = 2130903095;
    public static final int image_dir_list_item = 2130903096;
    public static final int more_app_layout = 2130903097;
    public static final int music_gallery_item = 2130903098;
    public static final int notification_create_video = 2130903099;
    public static final int share_native_ad_layout = 2130903100;
    /**
     * slidingmenumain shares its name with an R$id field that holds 2131493055. The two are
     * different ints, so code that inflates a layout must read this one.
     */
    public static final int slidingmenumain = 2130903101;
    public static final int sortgriditem = 2130903102;
    public static final int splash = 2130903103;
    /**
     * support_simple_spinner_dropdown_item holds the top value, 2130903104. A layout that sorts
     * before it could not keep both the name order and the one-step spacing unless every later
     * value moved up by one.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903104;

    /**
     * The empty public constructor lets instances be made, though they carry nothing because every
     * field is static.
     */
    public R$layout() {
    }
}
