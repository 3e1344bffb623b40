/*
 * Maps view and other identifier names to fixed int values, one public static final constant per
 * name, inside a final class whose public no-argument constructor makes objects that hold no
 * state. Code elsewhere reads a field such as R$id.toolbar to get the int for that name, so the
 * class is only a lookup table with no behavior and no call order. Fields are sorted by name while
 * their values are not, and the values lie between 2131492864 and 2131493066. That range does not
 * overlap the values in R$integer, R$layout, R$menu or R$string.
 */
package com.nordetix.picsflow;

/**
 * This is a top-level class whose name contains $, which is an ordinary Java identifier character,
 * so source refers to it literally as R$id. Final stops subclassing, but nothing here stops
 * instantiation.
 */
public final class R$id {
    /**
     * Every field is a constant variable (static final with a literal initializer), so the Java
     * compiler copies the number into each class that reads it. After a value is edited here,
     * every reader must be recompiled or it keeps the old number.
     */
    public static final int action_bar = 2131492937;
    /**
     * Values do not follow field order: action_bar_activity_content is 2131492867, far below
     * action_bar at 2131492937 one line above. To find the name for a logged number, search by
     * value rather than by position.
     */
    public static final int action_bar_activity_content = 2131492867;
    public static final int action_bar_container = 2131492936;
    public static final int action_bar_root = 2131492932;
    public static final int action_bar_spinner = 2131492866;
    public static final int action_bar_subtitle = 2131492919;
    public static final int action_bar_title = 2131492918;
    public static final int action_context_bar = 2131492938;
    public static final int action_menu_divider = 2131492869;
    public static final int action_menu_presenter = 2131492870;
    public static final int action_mode_bar = 2131492934;
    public static final int action_mode_bar_stub = 2131492933;
    public static final int action_mode_close_button = 2131492920;
    public static final int action_overflow = 2131493057;
    public static final int activity_chooser_view_content = 2131492921;
    public static final int ad_container = 2131493053;
    public static final int adapter_iv_icon = 2131492992;
    public static final int adapter_rt = 2131492994;
    public static final int adapter_tv_free = 2131492995;
    public static final int adapter_tv_name = 2131492993;
    public static final int addPhoto = 2131493065;
    public static final int adm = 2131492916;
    public static final int always = 2131492899;
    public static final int audioCutView = 2131493018;
    public static final int beginning = 2131492906;
    public static final int button_rc_comment_cancel = 2131492879;
    public static final int button_rc_comment_later = 2131492880;
    public static final int button_rc_comment_rightnow = 2131492878;
    public static final int button_rc_update_nexttime = 2131492877;
    public static final int button_rc_update_rightnow = 2131492876;
    /**
     * R$string also has a field named cancel, with the different value 2131099699. Each class is
     * its own namespace, so R$id.cancel and R$string.cancel never clash, but importing both
     * statically and then using the bare name cancel would not compile.
     */
    public static final int cancel = 2131493005;
    public static final int checkbox = 2131492929;
    public static final int collapseActionView = 2131492900;
    public static final int confirm = 2131492961;
    public static final int container = 2131493028;
    public static final int content = 2131493051;
    public static final int cutArea = 2131493014;
    public static final int decor_content_parent = 2131492935;
    public static final int defaultMusicArea = 2131493011;
    public static final int defaultMusicGridView = 2131493013;
    public static final int defaultRadioButton = 2131493007;
    public static final int default_activity_button = 2131492924;
    public static final int delete = 2131493020;
    public static final int dialog = 2131492904;
    public static final int dirName = 2131493046;
    public static final int disableHome = 2131492892;
    public static final int dropdown = 2131492905;
    public static final int edit_query = 2131492939;
    public static final int end = 2131492907;
    public static final int entry = 2131492968;
    public static final int expand_activities_button = 2131492922;
    public static final int expanded_menu = 2131492928;
    public static final int facebook = 2131493036;
    public static final int facebook_native_ad_btn = 2131492886;
    public static final int facebook_native_ad_desc = 2131492882;
    public static final int facebook_native_ad_icon = 2131492883;
    public static final int facebook_native_ad_image = 2131492884;
    public static final int facebook_native_ad_rating = 2131492887;
    public static final int facebook_native_ad_social = 2131492885;
    public static final int facebook_native_ad_title = 2131492881;
    public static final int fastIcon = 2131493024;
    public static final int feedback = 2131493061;
    public static final int filterArea = 2131492957;
    public static final int filterImage = 2131492958;
    public static final int filterImageView = 2131493031;
    public static final int filterName = 2131493032;
    /**
     * fitFill holds 2131493066, the highest value in this class. A hand-picked new value must
     * avoid every number already listed, since two names sharing one int could not be told apart
     * by that int.
     */
    public static final int fitFill = 2131493066;
    public static final int fragment_image_dirs = 2131492976;
    public static final int fragment_images = 2131492977;
    public static final int frame_content = 2131492952;
    public static final int fullscreen = 2131492911;
    public static final int gcm_decs = 2131493039;
    public static final int gcm_image = 2131493037;
    public static final int gcm_title = 2131493038;
    public static final int go = 2131493048;
    public static final int goHome = 2131493004;
    public static final int gv_apps = 2131492998;
    /**
     * home holds 2131492864, the lowest value here, and up is next in value at 2131492865, though
     * the two fields sit far apart in the sorted listing.
     */
    public static final int home = 2131492864;
    public static final int homeAsUp = 2131492893;
    public static final int hybrid = 2131492913;
    public static final int ib_back = 2131492997;
    public static final int ib_close = 2131492988;
    public static final int icon = 2131492926;
    public static final int id_index_gallery_item_image = 2131492978;
    public static final int ifRoom = 2131492901;
    public static final int image = 2131492923;
    public static final int imageNum = 2131493047;
    public static final int imageView1 = 2131493056;
    public static final int indicator = 2131493001;
    public static final int indicatorView = 2131492959;
    public static final int instagram = 2131493027;
    public static final int iv_app_icon = 2131492996;
    public static final int iv_detail = 2131492986;
    public static final int iv_griditem_images = 2131493041;
    public static final int iv_icon = 2131492983;
    public static final int iv_main_back = 2131492990;
    public static final int layer = 2131492979;
    public static final int left = 2131492909;
    public static final int listMode = 2131492889;
    public static final int list_item = 2131492925;
    public static final int logo = 2131493054;
    public static final int lv_apps = 2131492989;
    public static final int mDragGridView = 2131492973;
    public static final int mEditText = 2131493009;
    public static final int mGallery = 2131492960;
    public static final int mGridView = 2131493033;
    public static final int mRadioGroup = 2131493006;
    public static final int margin = 2131492912;
    public static final int mark = 2131493060;
    public static final int menuitem_setting = 2131493058;
    public static final int middle = 2131492908;
    public static final int mopub = 2131492917;
    public static final int more = 2131492972;
    public static final int moreContainer = 2131492971;
    public static final int more_app = 2131493049;
    public static final int musicIcon = 2131493000;
    public static final int musicName = 2131493019;
    public static final int myVideo = 2131492969;
    public static final int name = 2131492980;
    public static final int never = 2131492902;
    /**
     * R$menu also declares next (2131623938). The two constants differ in value, and both are
     * plain int, so passing one where the other is expected still compiles but refers to something
     * else.
     */
    public static final int next = 2131493063;
    public static final int noMusicToast = 2131493017;
    public static final int none = 2131492894;
    public static final int normal = 2131492890;
    public static final int nullIcon = 2131492981;
    /**
     * ok here is 2131493010, while R$string.ok is 2131099696. Because both are int, the compiler
     * cannot catch a view id passed where a string id belongs.
     */
    public static final int ok = 2131493010;
    public static final int pb = 2131493050;
    public static final int play = 2131492967;
    public static final int playArea = 2131493021;
    public static final int playImageView = 2131493022;
    public static final int playView = 2131492965;
    public static final int playViewThumb = 2131492966;
    public static final int prepare = 2131493012;
    public static final int progress = 2131493003;
    public static final int progressBar = 2131492963;
    public static final int progressBarContaner = 2131492962;
    public static final int progressShow = 2131493002;
    public static final int progressText = 2131493052;
    public static final int progress_circular = 2131492871;
    public static final int progress_horizontal = 2131492872;
    public static final int pull_refresh_list = 2131492991;
    public static final int radio = 2131492931;
    public static final int record = 2131493029;
    public static final int right = 2131492910;
    public static final int root = 2131492982;
    public static final int satellite = 2131492914;
    public static final int search_badge = 2131492941;
    /**
     * The values from search_bar at 2131492940 through search_voice_btn at 2131492950 fill an
     * unbroken run of eleven numbers. submit_area takes 2131492948 inside that run, even though
     * its name sorts elsewhere.
     */
    public static final int search_bar = 2131492940;
    public static final int search_button = 2131492942;
    public static final int search_close_btn = 2131492947;
    public static final int search_edit_frame = 2131492943;
    public static final int search_go_btn = 2131492949;
    public static final int search_mag_icon = 2131492944;
    public static final int search_plate = 2131492945;
    public static final int search_src_text = 2131492946;
    public static final int search_voice_btn = 2131492950;
    public static final int seekBarTime = 2131493025;
    public static final int seekbarContainer = 2131493023;
    public static final int select_head = 2131492954;
    public static final int selectedAll = 2131493064;
    public static final int selectedNum = 2131493045;
    public static final int selectedNumContainer = 2131493044;
    public static final int selectedView = 2131493042;
    public static final int selected_sum = 2131492955;
    public static final int selected_view = 2131492873;
    /**
     * share is also a field of R$menu (2131623940), and the string table has share_string. These
     * are separate ids, so changing one leaves the others untouched.
     */
    public static final int share = 2131493062;
    public static final int shortcut = 2131492930;
    public static final int showCustom = 2131492895;
    public static final int showHome = 2131492896;
    public static final int showTitle = 2131492897;
    public static final int site = 2131492975;
    /**
     * slidingmenumain has the same name as a field of R$layout, where it holds 2130903101. Code
     * that wants the layout must use the R$layout constant, since this one is 2131493055.
     */
    public static final int slidingmenumain = 2131493055;
    public static final int slowIcon = 2131493026;
    public static final int split_action_bar = 2131492868;
    public static final int start = 2131492970;
    public static final int startText = 2131493015;
    public static final int startTotalTime = 2131493016;
    public static final int submit_area = 2131492948;
    public static final int sv_rcap = 2131493034;
    public static final int tabMode = 2131492891;
    public static final int terrain = 2131492915;
    public static final int textview_rc_update_desc = 2131492875;
    public static final int textview_rc_update_title = 2131492874;
    public static final int thumb = 2131493040;
    public static final int thumbnail = 2131493043;
    public static final int title = 2131492927;
    public static final int toastArea = 2131492953;
    public static final int toast_text = 2131492956;
    public static final int toolContainer = 2131493035;
    public static final int toolbar = 2131492951;
    public static final int tv_app_desc = 2131492985;
    public static final int tv_app_name = 2131492984;
    public static final int up = 2131492865;
    public static final int update = 2131493059;
    public static final int useLogo = 2131492898;
    public static final int userDefined = 2131493008;
    public static final int videoContainer = 2131492964;
    public static final int videoGrid = 2131492974;
    public static final int view_click = 2131492987;
    public static final int watermark = 2131493030;
    public static final int wb_moreapp = 2131492999;
    public static final int withText = 2131492903;
    /**
     * wrap_content is the last field by name but holds 2131492888, near the bottom of the range.
     * Appending a field at the end therefore says nothing about which number it should take.
     */
    public static final int wrap_content = 2131492888;

    /**
     * The constructor is public and empty. Because every field is static, an instance carries no
     * data, and reading fields through it gives the same values as reading them through the class.
     */
    public R$id() {
    }
}
