/*
 * Maps 489 names to int identifiers in the shape of an Android R.id table, so callers can write
 * R$id.toolbar_title instead of the raw number 2131363842. There are no methods and no mutable
 * state. Every member is a public static final int set from a literal, which makes it a constant
 * variable: Java copies its value into each class that reads it, and it can serve as a switch case
 * label. Values run from 2131361796 (BOTTOM_END) to 2131364418 (zero_corner_chip), a span of 2623
 * numbers of which only 489 are used, so one id cannot be worked out from another. Fields are
 * listed by name, uppercase first, not by value.
 */
package com.ralvanix.assist.base;

/**
 * Declared final so it cannot be extended, and every member is static, so no instance is needed to
 * read any of these values.
 */
public final class R$id {
    /**
     * Uppercase names sort before lowercase ones, which is why these open the list. Their values
     * still rise with the listing: BOTTOM_END is 2131361796 and BOTTOM_START is 2131361797.
     */
    public static final int BOTTOM_END = 2131361796;
    public static final int BOTTOM_START = 2131361797;
    /**
     * The four BaseQuickAdapter_ names take consecutive values from 2131361798 to 2131361801.
     * NO_DEBUG then jumps to 2131361811, so numbers are not dense even within one region.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361798;
    public static final int BaseQuickAdapter_dragging_support = 2131361799;
    public static final int BaseQuickAdapter_swiping_support = 2131361800;
    public static final int BaseQuickAdapter_viewholder_support = 2131361801;
    public static final int NO_DEBUG = 2131361811;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive (2131361815 to 2131361817). They stay
     * separate from the lowercase names that look similar, such as showCustom or showTitle further
     * down.
     */
    public static final int SHOW_ALL = 2131361815;
    public static final int SHOW_PATH = 2131361816;
    public static final int SHOW_PROGRESS = 2131361817;
    public static final int TOP_END = 2131361821;
    public static final int TOP_START = 2131361822;
    public static final int accelerate = 2131361825;
    public static final int accessibility_action_clickable_span = 2131361827;
    /**
     * The 32 accessibility_custom_action_ fields hold 2131361828 through 2131361859, assigned in
     * the text order of their names, so suffix 10 follows 1. For example, _2 is 2131361840, not
     * 2131361828 + 2. To find action n, use its name rather than adding n to _0.
     */
    public static final int accessibility_custom_action_0 = 2131361828;
    public static final int accessibility_custom_action_1 = 2131361829;
    public static final int accessibility_custom_action_10 = 2131361830;
    public static final int accessibility_custom_action_11 = 2131361831;
    public static final int accessibility_custom_action_12 = 2131361832;
    public static final int accessibility_custom_action_13 = 2131361833;
    public static final int accessibility_custom_action_14 = 2131361834;
    public static final int accessibility_custom_action_15 = 2131361835;
    public static final int accessibility_custom_action_16 = 2131361836;
    public static final int accessibility_custom_action_17 = 2131361837;
    public static final int accessibility_custom_action_18 = 2131361838;
    public static final int accessibility_custom_action_19 = 2131361839;
    public static final int accessibility_custom_action_2 = 2131361840;
    public static final int accessibility_custom_action_20 = 2131361841;
    public static final int accessibility_custom_action_21 = 2131361842;
    public static final int accessibility_custom_action_22 = 2131361843;
    public static final int accessibility_custom_action_23 = 2131361844;
    public static final int accessibility_custom_action_24 = 2131361845;
    public static final int accessibility_custom_action_25 = 2131361846;
    public static final int accessibility_custom_action_26 = 2131361847;
    public static final int accessibility_custom_action_27 = 2131361848;
    public static final int accessibility_custom_action_28 = 2131361849;
    public static final int accessibility_custom_action_29 = 2131361850;
    public static final int accessibility_custom_action_3 = 2131361851;
    public static final int accessibility_custom_action_30 = 2131361852;
    public static final int accessibility_custom_action_31 = 2131361853;
    public static final int accessibility_custom_action_4 = 2131361854;
    public static final int accessibility_custom_action_5 = 2131361855;
    public static final int accessibility_custom_action_6 = 2131361856;
    public static final int accessibility_custom_action_7 = 2131361857;
    public static final int accessibility_custom_action_8 = 2131361858;
    public static final int accessibility_custom_action_9 = 2131361859;
    /**
     * action0 is 2131361860, right after accessibility_custom_action_9 at 2131361859. action_bar
     * then starts at 2131361866, leaving five unused numbers between them.
     */
    public static final int action0 = 2131361860;
    /**
     * The action_bar through action_mode_close_button names fill 2131361866 to 2131361881 without
     * a break. action_text resumes at 2131361883, so an id cannot be predicted from its
     * neighbour's name.
     */
    public static final int action_bar = 2131361866;
    public static final int action_bar_activity_content = 2131361867;
    public static final int action_bar_container = 2131361868;
    public static final int action_bar_root = 2131361869;
    public static final int action_bar_spinner = 2131361870;
    public static final int action_bar_subtitle = 2131361871;
    public static final int action_bar_title = 2131361872;
    public static final int action_container = 2131361873;
    public static final int action_context_bar = 2131361874;
    public static final int action_divider = 2131361875;
    public static final int action_image = 2131361876;
    public static final int action_menu_divider = 2131361877;
    public static final int action_menu_presenter = 2131361878;
    public static final int action_mode_bar = 2131361879;
    public static final int action_mode_bar_stub = 2131361880;
    public static final int action_mode_close_button = 2131361881;
    public static final int action_text = 2131361883;
    public static final int actions = 2131361884;
    public static final int activity_chooser_view_content = 2131361885;
    /**
     * add is 2131361901, well past activity_chooser_view_content at 2131361885, although the two
     * sit next to each other in the list.
     */
    public static final int add = 2131361901;
    public static final int adjust_height = 2131361902;
    public static final int adjust_width = 2131361903;
    public static final int alertTitle = 2131361949;
    public static final int aligned = 2131361953;
    public static final int always = 2131361956;
    public static final int animateToEnd = 2131361959;
    public static final int animateToStart = 2131361960;
    /**
     * arc is 2131362219, which is 259 above animateToStart at 2131361960. The listing hides large
     * numeric gaps like this one.
     */
    public static final int arc = 2131362219;
    public static final int asConfigured = 2131362220;
    public static final int async = 2131362221;
    public static final int auto = 2131362224;
    public static final int autoComplete = 2131362229;
    public static final int autoCompleteToEnd = 2131362230;
    public static final int autoCompleteToStart = 2131362231;
    /**
     * back_button (2131362235), base_toolbar_back (2131362253) and toolbar_back (2131363836) are
     * three distinct values. A lookup by one will not match a view that carries another.
     */
    public static final int back_button = 2131362235;
    public static final int barrier = 2131362245;
    /**
     * base_title_bar and the six base_toolbar_ names take 2131362252 to 2131362258 in a row. The
     * toolbar_ names further down share their suffixes but use different numbers from 2131363836
     * up.
     */
    public static final int base_title_bar = 2131362252;
    public static final int base_toolbar_back = 2131362253;
    public static final int base_toolbar_drawer = 2131362254;
    public static final int base_toolbar_more = 2131362255;
    public static final int base_toolbar_search = 2131362256;
    public static final int base_toolbar_select_all = 2131362257;
    public static final int base_toolbar_title = 2131362258;
    public static final int baseline = 2131362259;
    public static final int beginning = 2131362268;
    public static final int blocking = 2131362276;
    public static final int bottom = 2131362278;
    public static final int bounce = 2131362285;
    /**
     * btn_cancel (2131362316), cancel_button (2131362349), dialog_btn_cancel (2131362506),
     * dialog_cancel (2131362510) and material_timepicker_cancel_button (2131363139) are five
     * different ids. Code and layouts must use the same one.
     */
    public static final int btn_cancel = 2131362316;
    public static final int btn_confirm = 2131362321;
    public static final int butt = 2131362342;
    public static final int buttonPanel = 2131362343;
    public static final int cancel_action = 2131362348;
    public static final int cancel_button = 2131362349;
    public static final int cb_item_tag = 2131362366;
    public static final int center = 2131362377;
    public static final int chain = 2131362380;
    public static final int checkbox = 2131362391;
    public static final int checked = 2131362392;
    public static final int chip = 2131362393;
    /**
     * chip1 to chip3 (2131362394 to 2131362396) follow chip at 2131362393. Here the suffix matches
     * the offset from chip only because the names happen to be consecutive, unlike the
     * accessibility actions above.
     */
    public static final int chip1 = 2131362394;
    public static final int chip2 = 2131362395;
    public static final int chip3 = 2131362396;
    public static final int chip_group = 2131362397;
    public static final int chronometer = 2131362407;
    public static final int circle_center = 2131362408;
    public static final int clear_text = 2131362436;
    public static final int clockwise = 2131362441;
    public static final int collapseActionView = 2131362444;
    public static final int confirm_button = 2131362448;
    public static final int container = 2131362450;
    public static final int content = 2131362452;
    public static final int contentPanel = 2131362454;
    public static final int content_layout = 2131362459;
    public static final int contiguous = 2131362460;
    public static final int coordinator = 2131362464;
    public static final int cos = 2131362465;
    public static final int counterclockwise = 2131362466;
    public static final int custom = 2131362471;
    public static final int customPanel = 2131362472;
    public static final int cut = 2131362473;
    public static final int dark = 2131362478;
    public static final int date_picker_actions = 2131362479;
    public static final int decelerate = 2131362482;
    public static final int decelerateAndComplete = 2131362483;
    /**
     * decode, decode_failed and decode_succeeded are consecutive (2131362484 to 2131362486) and
     * distinct. Because they are constants, they can appear together as case labels in one switch
     * without a duplicate-label error.
     */
    public static final int decode = 2131362484;
    public static final int decode_failed = 2131362485;
    public static final int decode_succeeded = 2131362486;
    public static final int decor_content_parent = 2131362487;
    public static final int default_activity_button = 2131362488;
    public static final int deltaRelative = 2131362492;
    public static final int design_bottom_sheet = 2131362500;
    public static final int design_menu_item_action_area = 2131362501;
    public static final int design_menu_item_action_area_stub = 2131362502;
    public static final int design_menu_item_text = 2131362503;
    public static final int design_navigation_view = 2131362504;
    /**
     * The dialog_ values are not contiguous: dialog_content_layout is 2131362512, dialog_msg
     * 2131362514 and dialog_title 2131362516, so 2131362513 and 2131362515 are not assigned here.
     */
    public static final int dialog_btn_cancel = 2131362506;
    public static final int dialog_btn_neutral = 2131362507;
    public static final int dialog_btn_ok = 2131362508;
    public static final int dialog_button = 2131362509;
    public static final int dialog_cancel = 2131362510;
    public static final int dialog_content = 2131362511;
    public static final int dialog_content_layout = 2131362512;
    public static final int dialog_msg = 2131362514;
    public static final int dialog_title = 2131362516;
    public static final int disableHome = 2131362521;
    public static final int disjoint = 2131362527;
    public static final int dragDown = 2131362534;
    public static final int dragEnd = 2131362535;
    public static final int dragLeft = 2131362536;
    public static final int dragRight = 2131362537;
    public static final int dragStart = 2131362538;
    public static final int dragUp = 2131362539;
    public static final int drawerLayout = 2131362540;
    public static final int dropdown_menu = 2131362541;
    public static final int easeIn = 2131362542;
    public static final int easeInOut = 2131362543;
    public static final int easeOut = 2131362544;
    public static final int edit_query = 2131362546;
    public static final int elastic = 2131362549;
    public static final int end = 2131362554;
    public static final int endToStart = 2131362555;
    public static final int end_padder = 2131362556;
    /**
     * err_view is 2131362560, unrelated by value to the network_desc, network_retry and
     * network_title ids at 2131363403 to 2131363405.
     */
    public static final int err_view = 2131362560;
    public static final int expand_activities_button = 2131362575;
    public static final int expanded_menu = 2131362576;
    public static final int fade = 2131362577;
    public static final int fill = 2131362582;
    public static final int filled = 2131362586;
    public static final int fixed = 2131362593;
    public static final int flip = 2131362609;
    public static final int floating = 2131362610;
    public static final int footer_linearlayout = 2131362611;
    public static final int forever = 2131362612;
    public static final int fragment_container_view_tag = 2131362613;
    public static final int ghost_view = 2131362620;
    public static final int ghost_view_holder = 2131362639;
    public static final int glide_custom_view_target_tag = 2131362647;
    public static final int gone = 2131362648;
    /**
     * gridView (2131362652) and gridview (2131362653) differ only in letter case. Java names are
     * case-sensitive, so both exist as separate ids and are easy to confuse.
     */
    public static final int gridView = 2131362652;
    public static final int gridview = 2131362653;
    public static final int group_divider = 2131362657;
    public static final int guideline = 2131362684;
    public static final int header_title = 2131362688;
    public static final int home = 2131362707;
    public static final int homeAsUp = 2131362708;
    public static final int honorRequest = 2131362709;
    public static final int horizontal = 2131362712;
    public static final int icon = 2131362743;
    public static final int icon_group = 2131362744;
    public static final int icon_only = 2131362745;
    public static final int ifRoom = 2131362753;
    public static final int ignore = 2131362756;
    public static final int ignoreRequest = 2131362757;
    public static final int image = 2131362758;
    public static final int info = 2131362765;
    public static final int invisible = 2131362768;
    public static final int inward = 2131362769;
    public static final int italic = 2131362771;
    /**
     * item_touch_helper_previous_elevation is 2131362784, and jumpToEnd follows at 2131362931, a
     * gap of 147 numbers.
     */
    public static final int item_touch_helper_previous_elevation = 2131362784;
    public static final int jumpToEnd = 2131362931;
    public static final int jumpToStart = 2131362932;
    public static final int labeled = 2131362933;
    public static final int layout = 2131363004;
    /**
     * left is 2131363209, far above its list neighbours leftToRight (2131363025) and light
     * (2131363027). A field's place in the list therefore says nothing reliable about its numeric
     * order.
     */
    public static final int left = 2131363209;
    public static final int leftToRight = 2131363025;
    public static final int light = 2131363027;
    /**
     * The same applies to line at 2131363217, which is larger than line1 (2131363028) and line3
     * (2131363029) listed after it.
     */
    public static final int line = 2131363217;
    public static final int line1 = 2131363028;
    public static final int line3 = 2131363029;
    public static final int linear = 2131363030;
    public static final int listMode = 2131363031;
    public static final int list_item = 2131363033;
    /**
     * The five load_more_ ids run from 2131363091 to 2131363095. loading_progress and loading_text
     * follow at 2131363098 and 2131363099.
     */
    public static final int load_more_load_end_view = 2131363091;
    public static final int load_more_load_fail_view = 2131363092;
    public static final int load_more_loading_view = 2131363093;
    public static final int load_more_pb = 2131363094;
    public static final int load_more_tv = 2131363095;
    public static final int loading_progress = 2131363098;
    public static final int loading_text = 2131363099;
    public static final int masked = 2131363122;
    public static final int material_clock_display = 2131363125;
    public static final int material_clock_face = 2131363126;
    public static final int material_clock_hand = 2131363127;
    /**
     * material_clock_period_am_button is 2131363128 but material_clock_period_pm_button is
     * 2131363131. The two are adjacent in the list yet three apart in value.
     */
    public static final int material_clock_period_am_button = 2131363128;
    public static final int material_clock_period_pm_button = 2131363131;
    public static final int material_clock_period_toggle = 2131363132;
    public static final int material_hour_text_input = 2131363133;
    public static final int material_hour_tv = 2131363134;
    public static final int material_label = 2131363135;
    public static final int material_minute_text_input = 2131363136;
    public static final int material_minute_tv = 2131363137;
    public static final int material_textinput_timepicker = 2131363138;
    public static final int material_timepicker_cancel_button = 2131363139;
    public static final int material_timepicker_container = 2131363140;
    public static final int material_timepicker_edit_text = 2131363141;
    public static final int material_timepicker_mode_button = 2131363142;
    public static final int material_timepicker_ok_button = 2131363143;
    public static final int material_timepicker_view = 2131363144;
    public static final int material_value_index = 2131363145;
    /**
     * media_actions jumps to 2131363336, which is 191 above material_value_index at 2131363145.
     */
    public static final int media_actions = 2131363336;
    public static final int message = 2131363337;
    public static final int middle = 2131363340;
    public static final int mini = 2131363341;
    public static final int month_grid = 2131363349;
    public static final int month_navigation_bar = 2131363350;
    public static final int month_navigation_fragment_toggle = 2131363351;
    public static final int month_navigation_next = 2131363352;
    public static final int month_navigation_previous = 2131363353;
    public static final int month_title = 2131363354;
    public static final int motion_base = 2131363356;
    /**
     * The 23 mtrl_ fields use every number from 2131363361 to 2131363383, with no gap inside the
     * group.
     */
    public static final int mtrl_anchor_parent = 2131363361;
    public static final int mtrl_calendar_day_selector_frame = 2131363362;
    public static final int mtrl_calendar_days_of_week = 2131363363;
    public static final int mtrl_calendar_frame = 2131363364;
    public static final int mtrl_calendar_main_pane = 2131363365;
    public static final int mtrl_calendar_months = 2131363366;
    public static final int mtrl_calendar_selection_frame = 2131363367;
    public static final int mtrl_calendar_text_input_frame = 2131363368;
    public static final int mtrl_calendar_year_selector_frame = 2131363369;
    public static final int mtrl_card_checked_layer_id = 2131363370;
    public static final int mtrl_child_content_container = 2131363371;
    public static final int mtrl_internal_children_alpha_tag = 2131363372;
    public static final int mtrl_motion_snapshot_view = 2131363373;
    public static final int mtrl_picker_fullscreen = 2131363374;
    public static final int mtrl_picker_header = 2131363375;
    public static final int mtrl_picker_header_selection_text = 2131363376;
    public static final int mtrl_picker_header_title_and_selection = 2131363377;
    public static final int mtrl_picker_header_toggle = 2131363378;
    public static final int mtrl_picker_text_input_date = 2131363379;
    public static final int mtrl_picker_text_input_range_end = 2131363380;
    public static final int mtrl_picker_text_input_range_start = 2131363381;
    public static final int mtrl_picker_title_text = 2131363382;
    public static final int mtrl_view_tag_bottom_padding = 2131363383;
    public static final int multiply = 2131363384;
    public static final int navigation_bar_item_icon_view = 2131363397;
    public static final int navigation_bar_item_labels_group = 2131363398;
    public static final int navigation_bar_item_large_label_view = 2131363399;
    public static final int navigation_bar_item_small_label_view = 2131363400;
    public static final int navigation_header_container = 2131363401;
    /**
     * network_desc, network_retry and network_title run straight into never (2131363406).
     * Consecutive values carry no meaning about shared prefixes.
     */
    public static final int network_desc = 2131363403;
    public static final int network_retry = 2131363404;
    public static final int network_title = 2131363405;
    public static final int never = 2131363406;
    public static final int none = 2131363411;
    public static final int normal = 2131363412;
    public static final int notification_background = 2131363420;
    public static final int notification_main_column = 2131363421;
    public static final int notification_main_column_container = 2131363422;
    public static final int notification_recycler = 2131363423;
    public static final int off = 2131363428;
    public static final int on = 2131363429;
    public static final int outline = 2131363432;
    public static final int outward = 2131363433;
    /**
     * The eleven p_title_bar_ ids cover 2131363435 to 2131363445. The names ending in 2
     * (right_btn2, right_dot2, title2) have their own values and are not aliases of the unsuffixed
     * ones.
     */
    public static final int p_title_bar_left_btn = 2131363435;
    public static final int p_title_bar_left_dot = 2131363436;
    public static final int p_title_bar_right_btn = 2131363437;
    public static final int p_title_bar_right_btn2 = 2131363438;
    public static final int p_title_bar_right_dot = 2131363439;
    public static final int p_title_bar_right_dot2 = 2131363440;
    public static final int p_title_bar_right_layout = 2131363441;
    public static final int p_title_bar_root_layout = 2131363442;
    public static final int p_title_bar_selector = 2131363443;
    public static final int p_title_bar_title = 2131363444;
    public static final int p_title_bar_title2 = 2131363445;
    public static final int packed = 2131363447;
    public static final int parallax = 2131363449;
    public static final int parent = 2131363450;
    public static final int parentPanel = 2131363451;
    public static final int parentRelative = 2131363452;
    public static final int parent_matrix = 2131363454;
    public static final int password_toggle = 2131363457;
    public static final int path = 2131363458;
    public static final int pathRelative = 2131363459;
    public static final int percent = 2131363479;
    public static final int pin = 2131363492;
    public static final int position = 2131363494;
    public static final int postLayout = 2131363495;
    public static final int progress_circular = 2131363503;
    public static final int progress_horizontal = 2131363505;
    public static final int pullRecycler = 2131363511;
    public static final int quit = 2131363513;
    public static final int radial = 2131363514;
    public static final int radio = 2131363515;
    public static final int rectangles = 2131363526;
    /**
     * recyclerView (2131363528) and recycler_view (2131363538) are ten apart and distinct.
     * pullRecycler (2131363511) is a third, separate id.
     */
    public static final int recyclerView = 2131363528;
    public static final int recycler_view = 2131363538;
    public static final int restart_preview = 2131363544;
    public static final int return_scan_result = 2131363545;
    public static final int reverseSawtooth = 2131363554;
    /**
     * right is 2131363841, which by value lies between toolbar_select_all (2131363840) and
     * toolbar_title (2131363842). rightToLeft, listed just after it, is 2131363559.
     */
    public static final int right = 2131363841;
    public static final int rightToLeft = 2131363559;
    public static final int right_icon = 2131363560;
    public static final int right_side = 2131363561;
    public static final int root = 2131363607;
    public static final int round = 2131363609;
    public static final int rounded = 2131363610;
    public static final int row_index_key = 2131363612;
    public static final int save_non_transition_alpha = 2131363630;
    public static final int save_overlay_view = 2131363631;
    public static final int sawtooth = 2131363632;
    public static final int scale = 2131363635;
    public static final int screen = 2131363647;
    public static final int scrollIndicatorDown = 2131363651;
    public static final int scrollIndicatorUp = 2131363652;
    /**
     * scrollView (2131363653) and scrollview (2131363656) again differ only by case and are
     * separate values.
     */
    public static final int scrollView = 2131363653;
    public static final int scrollable = 2131363655;
    public static final int scrollview = 2131363656;
    /**
     * The search_ ids from search_badge to search_voice_btn are consecutive, 2131363657 to
     * 2131363666.
     */
    public static final int search_badge = 2131363657;
    public static final int search_bar = 2131363658;
    public static final int search_button = 2131363659;
    public static final int search_close_btn = 2131363660;
    public static final int search_edit_frame = 2131363661;
    public static final int search_go_btn = 2131363662;
    public static final int search_mag_icon = 2131363663;
    public static final int search_plate = 2131363664;
    public static final int search_src_text = 2131363665;
    public static final int search_voice_btn = 2131363666;
    public static final int select_dialog_listview = 2131363669;
    public static final int selected = 2131363671;
    public static final int selection_type = 2131363672;
    public static final int shortcut = 2131363678;
    public static final int showCustom = 2131363679;
    public static final int showHome = 2131363680;
    public static final int showTitle = 2131363681;
    public static final int sin = 2131363685;
    public static final int slide = 2131363692;
    public static final int snackbar_action = 2131363693;
    public static final int snackbar_text = 2131363696;
    public static final int solid = 2131363701;
    public static final int solid_line = 2131363702;
    public static final int spacer = 2131363707;
    public static final int special_effects_controller_view_tag = 2131363708;
    public static final int spline = 2131363710;
    public static final int split_action_bar = 2131363711;
    public static final int spread = 2131363712;
    public static final int spread_inside = 2131363713;
    public static final int square = 2131363715;
    public static final int src_atop = 2131363717;
    public static final int src_in = 2131363718;
    public static final int src_over = 2131363719;
    public static final int standard = 2131363724;
    public static final int start = 2131363725;
    public static final int startHorizontal = 2131363726;
    public static final int startToEnd = 2131363727;
    public static final int startVertical = 2131363728;
    public static final int staticLayout = 2131363731;
    public static final int staticPostLayout = 2131363732;
    public static final int status_bar_latest_event_content = 2131363733;
    /**
     * statusbarutil_fake_status_bar_view and statusbarutil_translucent_view are 2131363735 and
     * 2131363736.
     */
    public static final int statusbarutil_fake_status_bar_view = 2131363735;
    public static final int statusbarutil_translucent_view = 2131363736;
    public static final int stop = 2131363737;
    public static final int stretch = 2131363741;
    public static final int submenuarrow = 2131363742;
    public static final int submit_area = 2131363743;
    public static final int sweep = 2131363751;
    public static final int swipeRefreshLayout = 2131363752;
    public static final int tabLayout = 2131363764;
    public static final int tabMode = 2131363765;
    public static final int tab_bar_layout = 2131363766;
    public static final int tab_image = 2131363769;
    public static final int tab_label = 2131363770;
    public static final int tabview_fragment_container = 2131363774;
    public static final int tabview_id = 2131363775;
    /**
     * The fifteen tag_ fields fill 2131363776 to 2131363790. The test_ ids that follow continue at
     * 2131363791 to 2131363794.
     */
    public static final int tag_accessibility_actions = 2131363776;
    public static final int tag_accessibility_clickable_spans = 2131363777;
    public static final int tag_accessibility_heading = 2131363778;
    public static final int tag_accessibility_pane_title = 2131363779;
    public static final int tag_first = 2131363780;
    public static final int tag_on_apply_window_listener = 2131363781;
    public static final int tag_on_receive_content_listener = 2131363782;
    public static final int tag_on_receive_content_mime_types = 2131363783;
    public static final int tag_screen_reader_focusable = 2131363784;
    public static final int tag_second = 2131363785;
    public static final int tag_state_description = 2131363786;
    public static final int tag_transition_group = 2131363787;
    public static final int tag_unhandled_key_event_manager = 2131363788;
    public static final int tag_unhandled_key_listeners = 2131363789;
    public static final int tag_window_insets_animation_callback = 2131363790;
    public static final int test_checkbox_android_button_tint = 2131363791;
    public static final int test_checkbox_app_button_tint = 2131363792;
    public static final int test_radiobutton_android_button_tint = 2131363793;
    public static final int test_radiobutton_app_button_tint = 2131363794;
    public static final int text = 2131363795;
    public static final int text2 = 2131363796;
    public static final int textSpacerNoButtons = 2131363798;
    public static final int textSpacerNoTitle = 2131363799;
    public static final int text_input_end_icon = 2131363804;
    public static final int text_input_error_icon = 2131363805;
    public static final int text_input_start_icon = 2131363806;
    public static final int textinput_counter = 2131363807;
    public static final int textinput_error = 2131363808;
    public static final int textinput_helper_text = 2131363809;
    public static final int textinput_placeholder = 2131363810;
    public static final int textinput_prefix_text = 2131363811;
    public static final int textinput_suffix_text = 2131363812;
    public static final int time = 2131363815;
    /**
     * title is 2131363991, higher than titleDividerNoCustom (2131363818), title_bar (2131363826)
     * and even toolbar_title (2131363842). It is another case where list position and value
     * disagree.
     */
    public static final int title = 2131363991;
    public static final int titleDividerNoCustom = 2131363818;
    public static final int title_bar = 2131363826;
    public static final int title_template = 2131363827;
    public static final int toast_tv = 2131363829;
    /**
     * toolbar and the toolbar_ names occupy 2131363835 to 2131363842, with right's value inside
     * that run. None of them equals the corresponding base_toolbar_ id.
     */
    public static final int toolbar = 2131363835;
    public static final int toolbar_back = 2131363836;
    public static final int toolbar_drawer = 2131363837;
    public static final int toolbar_more = 2131363838;
    public static final int toolbar_search = 2131363839;
    public static final int toolbar_select_all = 2131363840;
    public static final int toolbar_title = 2131363842;
    public static final int top = 2131363843;
    public static final int topPanel = 2131363844;
    public static final int touch_outside = 2131363849;
    public static final int transition_current_scene = 2131363855;
    public static final int transition_layout_save = 2131363856;
    public static final int transition_position = 2131363857;
    public static final int transition_scene_layoutid_cache = 2131363858;
    public static final int transition_transform = 2131363859;
    public static final int triangle = 2131363880;
    /**
     * tv_prompt is 2131364168, 288 above triangle at 2131363880.
     */
    public static final int tv_prompt = 2131364168;
    public static final int unchecked = 2131364284;
    public static final int uniform = 2131364286;
    public static final int unlabeled = 2131364289;
    public static final int up = 2131364290;
    public static final int useLogo = 2131364291;
    public static final int vertical = 2131364339;
    public static final int vg_right_custom = 2131364361;
    public static final int viewPager = 2131364378;
    public static final int view_offset_helper = 2131364382;
    /**
     * The three view_tree_ ids are consecutive, 2131364388 to 2131364390.
     */
    public static final int view_tree_lifecycle_owner = 2131364388;
    public static final int view_tree_saved_state_registry_owner = 2131364389;
    public static final int view_tree_view_model_store_owner = 2131364390;
    public static final int visibility = 2131364398;
    public static final int visible = 2131364399;
    public static final int visible_removing_fragment_view_tag = 2131364400;
    public static final int webview = 2131364402;
    public static final int wide = 2131364406;
    public static final int window_layout = 2131364409;
    public static final int withText = 2131364410;
    public static final int withinBounds = 2131364411;
    public static final int wrap = 2131364412;
    public static final int wrap_content = 2131364413;
    /**
     * zero_corner_chip holds the largest value, 2131364418. That is 16119229 below
     * Integer.MAX_VALUE (2147483647), so every id here is a positive int.
     */
    public static final int zero_corner_chip = 2131364418;
}
