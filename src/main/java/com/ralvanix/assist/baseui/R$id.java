/*
 * Declares named int constants and no behaviour. Every field is public, static and final with a
 * literal hex initializer, so each is a compile-time constant: javac copies its value into any
 * class that reads it, and it can serve as a switch case label. No field depends on another,
 * nothing changes at run time, and no call order matters. All 533 values share the upper sixteen
 * bits 0x7f0a and differ only in the lower sixteen. Their numeric order does not follow the
 * alphabetical order of their names.
 */
package com.ralvanix.assist.baseui;

/**
 * Final with no declared constructor, so the compiler supplies a public no-argument one; an
 * instance would hold nothing, and members are reached statically. Because each value is inlined
 * where it is read, a changed number here reaches callers only once they are recompiled. Every
 * value lies between 0x7f0a0004 and 0x7f0a0c47, so all are positive and none equals 0 or -1, the
 * values often used to mean "no id".
 */
public final class R$id {
  /**
   * Java names are case-sensitive, so BOTTOM_END and bottom (0x7f0a01e6) are separate constants
   * with different values; matching one never matches the other.
   */
  public static final int BOTTOM_END = 0x7f0a0004;

  public static final int BOTTOM_START = 0x7f0a0005;

  /**
   * The four BaseQuickAdapter_ constants happen to take the consecutive values 0x7f0a0006 to
   * 0x7f0a0009, but nothing here enforces that run, so name each one rather than adding an offset
   * to the first.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0006;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0007;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0008;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0009;

  /**
   * Values skip numbers: the previous constant is 0x7f0a0009 and this one is 0x7f0a0013. The count
   * of constants therefore says nothing about the span their values cover.
   */
  public static final int NO_DEBUG = 0x7f0a0013;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are 0x7f0a0017, 0x7f0a0018 and 0x7f0a0019, which are not
   * single-bit values. OR-ing 0x7f0a0017 with 0x7f0a0018 gives 0x7f0a001f, which equals neither,
   * so compare these with == and never combine them as flags.
   */
  public static final int SHOW_ALL = 0x7f0a0017;

  public static final int SHOW_PATH = 0x7f0a0018;

  public static final int SHOW_PROGRESS = 0x7f0a0019;

  /**
   * TOP_END and TOP_START (0x7f0a001d, 0x7f0a001e) are unrelated in value to top (0x7f0a0803)
   * despite the shared word.
   */
  public static final int TOP_END = 0x7f0a001d;

  public static final int TOP_START = 0x7f0a001e;

  public static final int accelerate = 0x7f0a0021;

  public static final int accessibility_action_clickable_span = 0x7f0a0023;

  /**
   * The 32 accessibility_custom_action_ constants, suffixes 0 through 31, are ordered by name as
   * text, not by number. Computing action n as accessibility_custom_action_0 + n breaks: for n = 2
   * it gives 0x7f0a0026, the value of accessibility_custom_action_10, while
   * accessibility_custom_action_2 is 0x7f0a0030. Any table indexed by action number has to list
   * each constant by name.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0024;

  public static final int accessibility_custom_action_1 = 0x7f0a0025;

  public static final int accessibility_custom_action_10 = 0x7f0a0026;

  public static final int accessibility_custom_action_11 = 0x7f0a0027;

  public static final int accessibility_custom_action_12 = 0x7f0a0028;

  public static final int accessibility_custom_action_13 = 0x7f0a0029;

  public static final int accessibility_custom_action_14 = 0x7f0a002a;

  public static final int accessibility_custom_action_15 = 0x7f0a002b;

  public static final int accessibility_custom_action_16 = 0x7f0a002c;

  public static final int accessibility_custom_action_17 = 0x7f0a002d;

  public static final int accessibility_custom_action_18 = 0x7f0a002e;

  public static final int accessibility_custom_action_19 = 0x7f0a002f;

  /**
   * accessibility_custom_action_2 follows _19 (0x7f0a002f) in value, not _1 (0x7f0a0025).
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0030;

  public static final int accessibility_custom_action_20 = 0x7f0a0031;

  public static final int accessibility_custom_action_21 = 0x7f0a0032;

  public static final int accessibility_custom_action_22 = 0x7f0a0033;

  public static final int accessibility_custom_action_23 = 0x7f0a0034;

  public static final int accessibility_custom_action_24 = 0x7f0a0035;

  public static final int accessibility_custom_action_25 = 0x7f0a0036;

  public static final int accessibility_custom_action_26 = 0x7f0a0037;

  public static final int accessibility_custom_action_27 = 0x7f0a0038;

  public static final int accessibility_custom_action_28 = 0x7f0a0039;

  public static final int accessibility_custom_action_29 = 0x7f0a003a;

  public static final int accessibility_custom_action_3 = 0x7f0a003b;

  /**
   * _30 and _31 sit between _3 (0x7f0a003b) and _4 (0x7f0a003e), again following text order. _31
   * is the highest suffix declared.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a003c;

  public static final int accessibility_custom_action_31 = 0x7f0a003d;

  public static final int accessibility_custom_action_4 = 0x7f0a003e;

  public static final int accessibility_custom_action_5 = 0x7f0a003f;

  public static final int accessibility_custom_action_6 = 0x7f0a0040;

  public static final int accessibility_custom_action_7 = 0x7f0a0041;

  public static final int accessibility_custom_action_8 = 0x7f0a0042;

  public static final int accessibility_custom_action_9 = 0x7f0a0043;

  /**
   * action0 (0x7f0a0044) is a separate constant from accessibility_custom_action_0 (0x7f0a0024);
   * neither value can be derived from the other.
   */
  public static final int action0 = 0x7f0a0044;

  public static final int action_bar = 0x7f0a004a;

  public static final int action_bar_activity_content = 0x7f0a004b;

  public static final int action_bar_container = 0x7f0a004c;

  public static final int action_bar_root = 0x7f0a004d;

  public static final int action_bar_spinner = 0x7f0a004e;

  public static final int action_bar_subtitle = 0x7f0a004f;

  public static final int action_bar_title = 0x7f0a0050;

  public static final int action_container = 0x7f0a0051;

  public static final int action_context_bar = 0x7f0a0052;

  public static final int action_divider = 0x7f0a0053;

  public static final int action_image = 0x7f0a0054;

  public static final int action_menu_divider = 0x7f0a0055;

  public static final int action_menu_presenter = 0x7f0a0056;

  public static final int action_mode_bar = 0x7f0a0057;

  public static final int action_mode_bar_stub = 0x7f0a0058;

  public static final int action_mode_close_button = 0x7f0a0059;

  public static final int action_text = 0x7f0a005b;

  public static final int actions = 0x7f0a005c;

  public static final int activity_chooser_view_content = 0x7f0a005d;

  public static final int add = 0x7f0a006d;

  public static final int adjust_height = 0x7f0a006e;

  public static final int adjust_width = 0x7f0a006f;

  /**
   * Between adjust_width (0x7f0a006f) and alertTitle (0x7f0a009d) the values jump by 0x2e with no
   * constants in between. The same happens before arc (0x7f0a01ab), so gaps can be wide as well as
   * narrow.
   */
  public static final int alertTitle = 0x7f0a009d;

  public static final int aligned = 0x7f0a00a1;

  public static final int always = 0x7f0a00a4;

  public static final int animateToEnd = 0x7f0a00a7;

  public static final int animateToStart = 0x7f0a00a8;

  public static final int arc = 0x7f0a01ab;

  public static final int asConfigured = 0x7f0a01ac;

  public static final int async = 0x7f0a01ad;

  public static final int auto = 0x7f0a01b0;

  public static final int autoComplete = 0x7f0a01b5;

  public static final int autoCompleteToEnd = 0x7f0a01b6;

  public static final int autoCompleteToStart = 0x7f0a01b7;

  public static final int automatic = 0x7f0a01ba;

  public static final int back_button = 0x7f0a01bb;

  public static final int barrier = 0x7f0a01c5;

  /**
   * The base_toolbar_ constants (0x7f0a01cc to 0x7f0a01d2) and the toolbar_ constants near
   * 0x7f0a07fc have no numeric link. A view registered under base_toolbar_title is not found by
   * looking up toolbar_title, and the reverse is also true.
   */
  public static final int base_title_bar = 0x7f0a01cc;

  public static final int base_toolbar_back = 0x7f0a01cd;

  public static final int base_toolbar_drawer = 0x7f0a01ce;

  public static final int base_toolbar_more = 0x7f0a01cf;

  public static final int base_toolbar_search = 0x7f0a01d0;

  public static final int base_toolbar_select_all = 0x7f0a01d1;

  public static final int base_toolbar_title = 0x7f0a01d2;

  public static final int baseline = 0x7f0a01d3;

  public static final int beginning = 0x7f0a01dc;

  public static final int blocking = 0x7f0a01e4;

  public static final int bottom = 0x7f0a01e6;

  public static final int bounce = 0x7f0a01ed;

  public static final int btnGo = 0x7f0a0202;

  /**
   * btn_cancel is one of five distinct cancel-named ids, alongside cancel_action, cancel_button,
   * dialog_btn_cancel and dialog_cancel. Each has its own value, so pick the exact one a view is
   * registered under.
   */
  public static final int btn_cancel = 0x7f0a020c;

  public static final int btn_confirm = 0x7f0a0211;

  public static final int btn_normal = 0x7f0a0215;

  public static final int btn_submit = 0x7f0a021a;

  public static final int btn_to = 0x7f0a021b;

  public static final int butt = 0x7f0a0226;

  public static final int buttonPanel = 0x7f0a0227;

  public static final int cancel_action = 0x7f0a022c;

  public static final int cancel_button = 0x7f0a022d;

  public static final int cb_item_tag = 0x7f0a023e;

  public static final int center = 0x7f0a0249;

  public static final int chain = 0x7f0a024c;

  public static final int checkbox = 0x7f0a0257;

  public static final int checked = 0x7f0a0258;

  /**
   * chip, chip1, chip2 and chip3 run consecutively from 0x7f0a0259 to 0x7f0a025c. chip_group
   * follows at 0x7f0a025d, so an offset past chip3 lands on a different name, not a fourth chip.
   */
  public static final int chip = 0x7f0a0259;

  public static final int chip1 = 0x7f0a025a;

  public static final int chip2 = 0x7f0a025b;

  public static final int chip3 = 0x7f0a025c;

  public static final int chip_group = 0x7f0a025d;

  public static final int chronometer = 0x7f0a0267;

  public static final int circle_center = 0x7f0a0268;

  public static final int clear_text = 0x7f0a0284;

  public static final int clockwise = 0x7f0a0289;

  public static final int collapseActionView = 0x7f0a028c;

  public static final int column = 0x7f0a028e;

  public static final int column_reverse = 0x7f0a028f;

  public static final int confirm_button = 0x7f0a0290;

  public static final int container = 0x7f0a0292;

  public static final int content = 0x7f0a0294;

  public static final int contentPanel = 0x7f0a0296;

  public static final int content_layout = 0x7f0a029b;

  public static final int contiguous = 0x7f0a029c;

  public static final int coordinator = 0x7f0a02a0;

  public static final int cos = 0x7f0a02a1;

  public static final int counterclockwise = 0x7f0a02a2;

  public static final int custom = 0x7f0a02a7;

  public static final int customPanel = 0x7f0a02a8;

  public static final int cut = 0x7f0a02a9;

  public static final int dark = 0x7f0a02ae;

  public static final int date_picker_actions = 0x7f0a02af;

  public static final int decelerate = 0x7f0a02b2;

  public static final int decelerateAndComplete = 0x7f0a02b3;

  public static final int decode = 0x7f0a02b4;

  public static final int decode_failed = 0x7f0a02b5;

  public static final int decode_succeeded = 0x7f0a02b6;

  public static final int decor_content_parent = 0x7f0a02b7;

  public static final int default_activity_button = 0x7f0a02b8;

  public static final int deltaRelative = 0x7f0a02bc;

  public static final int design_bottom_sheet = 0x7f0a02c4;

  public static final int design_menu_item_action_area = 0x7f0a02c5;

  public static final int design_menu_item_action_area_stub = 0x7f0a02c6;

  public static final int design_menu_item_text = 0x7f0a02c7;

  public static final int design_navigation_view = 0x7f0a02c8;

  /**
   * dialog_btn_cancel, dialog_btn_neutral and dialog_btn_ok are consecutive (0x7f0a02ca to
   * 0x7f0a02cc). The next value, 0x7f0a02cd, belongs to dialog_button, and dialog_msg skips to
   * 0x7f0a02d2.
   */
  public static final int dialog_btn_cancel = 0x7f0a02ca;

  public static final int dialog_btn_neutral = 0x7f0a02cb;

  public static final int dialog_btn_ok = 0x7f0a02cc;

  public static final int dialog_button = 0x7f0a02cd;

  public static final int dialog_cancel = 0x7f0a02ce;

  public static final int dialog_content = 0x7f0a02cf;

  public static final int dialog_content_layout = 0x7f0a02d0;

  public static final int dialog_msg = 0x7f0a02d2;

  public static final int dialog_title = 0x7f0a02d4;

  public static final int disableHome = 0x7f0a02d9;

  public static final int disjoint = 0x7f0a02df;

  public static final int dragDown = 0x7f0a02e6;

  public static final int dragEnd = 0x7f0a02e7;

  public static final int dragLeft = 0x7f0a02e8;

  public static final int dragRight = 0x7f0a02e9;

  public static final int dragStart = 0x7f0a02ea;

  public static final int dragUp = 0x7f0a02eb;

  public static final int drawerLayout = 0x7f0a02ec;

  public static final int dropdown_menu = 0x7f0a02ed;

  public static final int easeIn = 0x7f0a02ee;

  public static final int easeInOut = 0x7f0a02ef;

  public static final int easeOut = 0x7f0a02f0;

  public static final int edit_query = 0x7f0a02f2;

  public static final int elastic = 0x7f0a02f5;

  public static final int end = 0x7f0a02fa;

  public static final int endToStart = 0x7f0a02fb;

  public static final int end_padder = 0x7f0a02fc;

  public static final int err_view = 0x7f0a0300;

  public static final int expand_activities_button = 0x7f0a030f;

  public static final int expanded_menu = 0x7f0a0310;

  public static final int fade = 0x7f0a0311;

  public static final int fill = 0x7f0a0316;

  public static final int filled = 0x7f0a031a;

  public static final int fixed = 0x7f0a0321;

  public static final int flex_end = 0x7f0a032e;

  public static final int flex_start = 0x7f0a032f;

  public static final int flip = 0x7f0a0331;

  public static final int floating = 0x7f0a0332;

  public static final int footer_linearlayout = 0x7f0a0333;

  public static final int forever = 0x7f0a0334;

  public static final int fragment_container_view_tag = 0x7f0a0335;

  public static final int ghost_view = 0x7f0a033c;

  public static final int ghost_view_holder = 0x7f0a034f;

  public static final int glide_custom_view_target_tag = 0x7f0a0357;

  public static final int gone = 0x7f0a0358;

  /**
   * gridView (0x7f0a035c) and gridview (0x7f0a035d) differ only in letter case, yet they are
   * distinct ids one apart. A lookup using the wrong spelling silently misses.
   */
  public static final int gridView = 0x7f0a035c;

  public static final int gridview = 0x7f0a035d;

  public static final int group_divider = 0x7f0a0361;

  public static final int guideline = 0x7f0a037c;

  public static final int hardware = 0x7f0a037d;

  public static final int header_title = 0x7f0a0380;

  public static final int home = 0x7f0a0393;

  public static final int homeAsUp = 0x7f0a0394;

  public static final int honorRequest = 0x7f0a0395;

  public static final int horizontal = 0x7f0a0398;

  public static final int icon = 0x7f0a03b7;

  public static final int icon_group = 0x7f0a03b8;

  public static final int icon_only = 0x7f0a03b9;

  public static final int ifRoom = 0x7f0a03c1;

  public static final int ignore = 0x7f0a03c4;

  public static final int ignoreRequest = 0x7f0a03c5;

  public static final int image = 0x7f0a03c6;

  public static final int info = 0x7f0a03cd;

  public static final int invisible = 0x7f0a03d0;

  public static final int inward = 0x7f0a03d1;

  public static final int italic = 0x7f0a03d3;

  /**
   * iv_close is 0x7f0a044e while iv_del, listed after it, is lower at 0x7f0a0422. This is a plain
   * case where alphabetical order and numeric order disagree.
   */
  public static final int iv_close = 0x7f0a044e;

  public static final int iv_del = 0x7f0a0422;

  public static final int iv_icon = 0x7f0a045b;

  public static final int iv_pic = 0x7f0a0450;

  /**
   * item_touch_helper_previous_elevation (0x7f0a03e0) is lower than every iv_ constant above it,
   * so a sorted search or a range check over these values must sort by value, not by name.
   */
  public static final int item_touch_helper_previous_elevation = 0x7f0a03e0;

  public static final int jumpToEnd = 0x7f0a0473;

  public static final int jumpToStart = 0x7f0a0474;

  public static final int labeled = 0x7f0a0475;

  /**
   * layout (0x7f0a04bc) is numerically above layoutContent (0x7f0a0483) and layoutView
   * (0x7f0a049d), though it sorts before them by name.
   */
  public static final int layout = 0x7f0a04bc;

  public static final int layoutContent = 0x7f0a0483;

  public static final int layoutView = 0x7f0a049d;

  /**
   * left is 0x7f0a0589 while leftToRight is 0x7f0a04d1. Like layout above, a short name can carry
   * a larger value than its longer neighbours.
   */
  public static final int left = 0x7f0a0589;

  public static final int leftToRight = 0x7f0a04d1;

  public static final int light = 0x7f0a04d3;

  /**
   * line (0x7f0a0591) sits far above line1 (0x7f0a04d4) and line3 (0x7f0a04d5); there is no line2
   * constant.
   */
  public static final int line = 0x7f0a0591;

  public static final int line1 = 0x7f0a04d4;

  public static final int line3 = 0x7f0a04d5;

  public static final int linear = 0x7f0a04d6;

  public static final int listMode = 0x7f0a04d7;

  public static final int list_item = 0x7f0a04d9;

  public static final int ll_button = 0x7f0a04ea;

  public static final int ll_content = 0x7f0a04ef;

  /**
   * The five load_more_ constants are consecutive, 0x7f0a0513 to 0x7f0a0517, and loading_page
   * follows at 0x7f0a0518. loading_progress then skips to 0x7f0a051a, so the run ends at
   * loading_page.
   */
  public static final int load_more_load_end_view = 0x7f0a0513;

  public static final int load_more_load_fail_view = 0x7f0a0514;

  public static final int load_more_loading_view = 0x7f0a0515;

  public static final int load_more_pb = 0x7f0a0516;

  public static final int load_more_tv = 0x7f0a0517;

  public static final int loading_page = 0x7f0a0518;

  public static final int loading_progress = 0x7f0a051a;

  public static final int loading_text = 0x7f0a051b;

  public static final int lottie_layer_name = 0x7f0a0520;

  public static final int masked = 0x7f0a0532;

  public static final int material_clock_display = 0x7f0a0535;

  public static final int material_clock_face = 0x7f0a0536;

  public static final int material_clock_hand = 0x7f0a0537;

  /**
   * material_clock_period_am_button is 0x7f0a0538 and the pm button is 0x7f0a053b, two values
   * apart with no constants between. The am/pm pair cannot be found by adding 1.
   */
  public static final int material_clock_period_am_button = 0x7f0a0538;

  public static final int material_clock_period_pm_button = 0x7f0a053b;

  public static final int material_clock_period_toggle = 0x7f0a053c;

  public static final int material_hour_text_input = 0x7f0a053d;

  public static final int material_hour_tv = 0x7f0a053e;

  public static final int material_label = 0x7f0a053f;

  public static final int material_minute_text_input = 0x7f0a0540;

  public static final int material_minute_tv = 0x7f0a0541;

  public static final int material_textinput_timepicker = 0x7f0a0542;

  public static final int material_timepicker_cancel_button = 0x7f0a0543;

  public static final int material_timepicker_container = 0x7f0a0544;

  public static final int material_timepicker_edit_text = 0x7f0a0545;

  public static final int material_timepicker_mode_button = 0x7f0a0546;

  public static final int material_timepicker_ok_button = 0x7f0a0547;

  public static final int material_timepicker_view = 0x7f0a0548;

  public static final int material_value_index = 0x7f0a0549;

  /**
   * media_actions jumps to 0x7f0a0608 from material_value_index (0x7f0a0549), one of the larger
   * gaps in the class.
   */
  public static final int media_actions = 0x7f0a0608;

  public static final int message = 0x7f0a0609;

  public static final int middle = 0x7f0a060c;

  public static final int mini = 0x7f0a060d;

  public static final int month_grid = 0x7f0a0615;

  public static final int month_navigation_bar = 0x7f0a0616;

  public static final int month_navigation_fragment_toggle = 0x7f0a0617;

  public static final int month_navigation_next = 0x7f0a0618;

  public static final int month_navigation_previous = 0x7f0a0619;

  public static final int month_title = 0x7f0a061a;

  public static final int motion_base = 0x7f0a061c;

  public static final int mtrl_anchor_parent = 0x7f0a0621;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0622;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0623;

  public static final int mtrl_calendar_frame = 0x7f0a0624;

  public static final int mtrl_calendar_main_pane = 0x7f0a0625;

  public static final int mtrl_calendar_months = 0x7f0a0626;

  public static final int mtrl_calendar_selection_frame = 0x7f0a0627;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a0628;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0629;

  public static final int mtrl_card_checked_layer_id = 0x7f0a062a;

  public static final int mtrl_child_content_container = 0x7f0a062b;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a062c;

  public static final int mtrl_motion_snapshot_view = 0x7f0a062d;

  public static final int mtrl_picker_fullscreen = 0x7f0a062e;

  public static final int mtrl_picker_header = 0x7f0a062f;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0630;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0631;

  public static final int mtrl_picker_header_toggle = 0x7f0a0632;

  public static final int mtrl_picker_text_input_date = 0x7f0a0633;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a0634;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a0635;

  public static final int mtrl_picker_title_text = 0x7f0a0636;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a0637;

  public static final int multiply = 0x7f0a0638;

  public static final int navigation_bar_item_icon_view = 0x7f0a0645;

  public static final int navigation_bar_item_labels_group = 0x7f0a0646;

  public static final int navigation_bar_item_large_label_view = 0x7f0a0647;

  public static final int navigation_bar_item_small_label_view = 0x7f0a0648;

  public static final int navigation_header_container = 0x7f0a0649;

  /**
   * network_desc, network_retry and network_title are consecutive (0x7f0a064b to 0x7f0a064d) and,
   * unusually, in the same order by name and by value.
   */
  public static final int network_desc = 0x7f0a064b;

  public static final int network_retry = 0x7f0a064c;

  public static final int network_title = 0x7f0a064d;

  public static final int never = 0x7f0a064e;

  public static final int none = 0x7f0a0653;

  public static final int normal = 0x7f0a0654;

  public static final int notification_background = 0x7f0a065c;

  public static final int notification_main_column = 0x7f0a065d;

  public static final int notification_main_column_container = 0x7f0a065e;

  public static final int notification_recycler = 0x7f0a065f;

  public static final int nowrap = 0x7f0a0660;

  public static final int off = 0x7f0a0664;

  public static final int on = 0x7f0a0665;

  public static final int outline = 0x7f0a0668;

  public static final int outward = 0x7f0a0669;

  /**
   * The eleven p_title_bar_ constants fill 0x7f0a066b to 0x7f0a0675 with no gaps, running from
   * left_btn to title2 in name order. Adding a name to this group would not keep the run intact
   * unless every value were reassigned, so refer to each by name.
   */
  public static final int p_title_bar_left_btn = 0x7f0a066b;

  public static final int p_title_bar_left_dot = 0x7f0a066c;

  public static final int p_title_bar_right_btn = 0x7f0a066d;

  public static final int p_title_bar_right_btn2 = 0x7f0a066e;

  public static final int p_title_bar_right_dot = 0x7f0a066f;

  public static final int p_title_bar_right_dot2 = 0x7f0a0670;

  public static final int p_title_bar_right_layout = 0x7f0a0671;

  public static final int p_title_bar_root_layout = 0x7f0a0672;

  public static final int p_title_bar_selector = 0x7f0a0673;

  public static final int p_title_bar_title = 0x7f0a0674;

  public static final int p_title_bar_title2 = 0x7f0a0675;

  public static final int packed = 0x7f0a0677;

  public static final int parallax = 0x7f0a0679;

  public static final int parent = 0x7f0a067a;

  public static final int parentPanel = 0x7f0a067b;

  public static final int parentRelative = 0x7f0a067c;

  public static final int parent_matrix = 0x7f0a067e;

  public static final int password_toggle = 0x7f0a0681;

  public static final int path = 0x7f0a0682;

  public static final int pathRelative = 0x7f0a0683;

  public static final int pb_loading = 0x7f0a0690;

  public static final int percent = 0x7f0a0697;

  public static final int pin = 0x7f0a06a4;

  public static final int position = 0x7f0a06a5;

  public static final int postLayout = 0x7f0a06a6;

  public static final int progress = 0x7f0a06aa;

  public static final int progress_circular = 0x7f0a06af;

  public static final int progress_horizontal = 0x7f0a06b1;

  /**
   * pullRecycler, notification_recycler, recyclerView and recycler_view are four unrelated ids.
   * recyclerView (0x7f0a06c8) and recycler_view (0x7f0a06d2) differ only by an underscore and
   * case, so the exact spelling decides which view is matched.
   */
  public static final int pullRecycler = 0x7f0a06b7;

  public static final int quit = 0x7f0a06b9;

  public static final int radial = 0x7f0a06ba;

  public static final int radio = 0x7f0a06bb;

  public static final int rectangles = 0x7f0a06c6;

  public static final int recyclerView = 0x7f0a06c8;

  public static final int recycler_view = 0x7f0a06d2;

  public static final int restart = 0x7f0a06d7;

  public static final int restart_preview = 0x7f0a06d8;

  public static final int return_scan_result = 0x7f0a06d9;

  public static final int reverse = 0x7f0a06da;

  public static final int reverseSawtooth = 0x7f0a06e2;

  /**
   * right is 0x7f0a0801, which falls numerically between toolbar_select_all (0x7f0a0800) and
   * toolbar_title (0x7f0a0802), far from rightToLeft (0x7f0a06e7).
   */
  public static final int right = 0x7f0a0801;

  public static final int rightToLeft = 0x7f0a06e7;

  public static final int right_icon = 0x7f0a06e8;

  public static final int right_side = 0x7f0a06e9;

  public static final int rl_common_dialog = 0x7f0a06f1;

  public static final int rl_loading = 0x7f0a0704;

  public static final int rly_container = 0x7f0a0716;

  public static final int root = 0x7f0a0717;

  public static final int round = 0x7f0a0719;

  public static final int rounded = 0x7f0a071a;

  public static final int row = 0x7f0a071b;

  public static final int row_index_key = 0x7f0a071c;

  public static final int row_reverse = 0x7f0a071d;

  public static final int save_non_transition_alpha = 0x7f0a072e;

  public static final int save_overlay_view = 0x7f0a072f;

  public static final int sawtooth = 0x7f0a0730;

  public static final int scale = 0x7f0a0733;

  public static final int screen = 0x7f0a073f;

  public static final int scrollIndicatorDown = 0x7f0a0743;

  public static final int scrollIndicatorUp = 0x7f0a0744;

  /**
   * scrollView (0x7f0a0745) and scrollview (0x7f0a0748) are separate constants that differ only in
   * letter case, with scrollable between them in value.
   */
  public static final int scrollView = 0x7f0a0745;

  public static final int scrollable = 0x7f0a0747;

  public static final int scrollview = 0x7f0a0748;

  public static final int search_badge = 0x7f0a0749;

  public static final int search_bar = 0x7f0a074a;

  public static final int search_button = 0x7f0a074b;

  public static final int search_close_btn = 0x7f0a074c;

  public static final int search_edit_frame = 0x7f0a074d;

  public static final int search_go_btn = 0x7f0a074e;

  public static final int search_mag_icon = 0x7f0a074f;

  public static final int search_plate = 0x7f0a0750;

  public static final int search_src_text = 0x7f0a0751;

  public static final int search_voice_btn = 0x7f0a0752;

  public static final int select_dialog_listview = 0x7f0a0755;

  public static final int selected = 0x7f0a0757;

  public static final int selection_type = 0x7f0a0758;

  public static final int shortcut = 0x7f0a075e;

  public static final int showCustom = 0x7f0a075f;

  public static final int showHome = 0x7f0a0760;

  public static final int showTitle = 0x7f0a0761;

  public static final int sin = 0x7f0a0765;

  public static final int slide = 0x7f0a076c;

  public static final int snackbar_action = 0x7f0a076d;

  public static final int snackbar_text = 0x7f0a0770;

  public static final int software = 0x7f0a0774;

  public static final int solid = 0x7f0a0775;

  public static final int solid_line = 0x7f0a0776;

  public static final int space_around = 0x7f0a0778;

  public static final int space_between = 0x7f0a0779;

  public static final int space_evenly = 0x7f0a077a;

  public static final int spacer = 0x7f0a077b;

  public static final int special_effects_controller_view_tag = 0x7f0a077c;

  public static final int spline = 0x7f0a077e;

  public static final int split_action_bar = 0x7f0a077f;

  public static final int spread = 0x7f0a0780;

  public static final int spread_inside = 0x7f0a0781;

  public static final int square = 0x7f0a0783;

  public static final int src_atop = 0x7f0a0785;

  public static final int src_in = 0x7f0a0786;

  public static final int src_over = 0x7f0a0787;

  public static final int standard = 0x7f0a078c;

  public static final int start = 0x7f0a078d;

  public static final int startHorizontal = 0x7f0a078e;

  public static final int startToEnd = 0x7f0a078f;

  public static final int startVertical = 0x7f0a0790;

  public static final int staticLayout = 0x7f0a0793;

  public static final int staticPostLayout = 0x7f0a0794;

  public static final int status_bar_latest_event_content = 0x7f0a0795;

  public static final int statusbarutil_fake_status_bar_view = 0x7f0a0797;

  public static final int statusbarutil_translucent_view = 0x7f0a0798;

  public static final int stop = 0x7f0a0799;

  public static final int stretch = 0x7f0a079d;

  public static final int submenuarrow = 0x7f0a079e;

  public static final int submit_area = 0x7f0a079f;

  public static final int sweep = 0x7f0a07a7;

  public static final int swipeRefreshLayout = 0x7f0a07a8;

  public static final int tabLayout = 0x7f0a07b4;

  public static final int tabMode = 0x7f0a07b5;

  public static final int tab_bar_layout = 0x7f0a07b6;

  public static final int tab_image = 0x7f0a07b9;

  public static final int tab_label = 0x7f0a07ba;

  public static final int tabview_fragment_container = 0x7f0a07be;

  public static final int tabview_id = 0x7f0a07bf;

  /**
   * The fifteen tag_ constants occupy 0x7f0a07c0 to 0x7f0a07ce with no gaps. Like every other
   * field they are plain ints; nothing in the declaration separates a tag key from a view id, so
   * any of them can be passed wherever an int id is accepted.
   */
  public static final int tag_accessibility_actions = 0x7f0a07c0;

  public static final int tag_accessibility_clickable_spans = 0x7f0a07c1;

  public static final int tag_accessibility_heading = 0x7f0a07c2;

  public static final int tag_accessibility_pane_title = 0x7f0a07c3;

  public static final int tag_first = 0x7f0a07c4;

  public static final int tag_on_apply_window_listener = 0x7f0a07c5;

  public static final int tag_on_receive_content_listener = 0x7f0a07c6;

  public static final int tag_on_receive_content_mime_types = 0x7f0a07c7;

  public static final int tag_screen_reader_focusable = 0x7f0a07c8;

  /**
   * tag_second (0x7f0a07c9) is not tag_first (0x7f0a07c4) plus one. Four other tag_ constants sit
   * between them in value.
   */
  public static final int tag_second = 0x7f0a07c9;

  public static final int tag_state_description = 0x7f0a07ca;

  public static final int tag_transition_group = 0x7f0a07cb;

  public static final int tag_unhandled_key_event_manager = 0x7f0a07cc;

  public static final int tag_unhandled_key_listeners = 0x7f0a07cd;

  public static final int tag_window_insets_animation_callback = 0x7f0a07ce;

  public static final int test_checkbox_android_button_tint = 0x7f0a07cf;

  public static final int test_checkbox_app_button_tint = 0x7f0a07d0;

  public static final int test_radiobutton_android_button_tint = 0x7f0a07d1;

  public static final int test_radiobutton_app_button_tint = 0x7f0a07d2;

  public static final int text = 0x7f0a07d3;

  public static final int text2 = 0x7f0a07d4;

  public static final int textSpacerNoButtons = 0x7f0a07d6;

  public static final int textSpacerNoTitle = 0x7f0a07d7;

  public static final int text_input_end_icon = 0x7f0a07dc;

  public static final int text_input_error_icon = 0x7f0a07dd;

  public static final int text_input_start_icon = 0x7f0a07de;

  public static final int textinput_counter = 0x7f0a07df;

  public static final int textinput_error = 0x7f0a07e0;

  public static final int textinput_helper_text = 0x7f0a07e1;

  public static final int textinput_placeholder = 0x7f0a07e2;

  public static final int textinput_prefix_text = 0x7f0a07e3;

  public static final int textinput_suffix_text = 0x7f0a07e4;

  public static final int time = 0x7f0a07e7;

  /**
   * title is 0x7f0a0897, well above titleDividerNoCustom (0x7f0a07ea) and title_bar (0x7f0a07f2),
   * which sort after it by name.
   */
  public static final int title = 0x7f0a0897;

  public static final int titleDividerNoCustom = 0x7f0a07ea;

  public static final int title_bar = 0x7f0a07f2;

  public static final int title_template = 0x7f0a07f3;

  public static final int toast_tv = 0x7f0a07f5;

  public static final int toolbar = 0x7f0a07fb;

  public static final int toolbar_back = 0x7f0a07fc;

  public static final int toolbar_drawer = 0x7f0a07fd;

  public static final int toolbar_more = 0x7f0a07fe;

  public static final int toolbar_search = 0x7f0a07ff;

  public static final int toolbar_select_all = 0x7f0a0800;

  /**
   * toolbar_title (0x7f0a0802) is not contiguous with toolbar_select_all (0x7f0a0800) because
   * right takes 0x7f0a0801. A loop over the toolbar_ values by increment would hit right.
   */
  public static final int toolbar_title = 0x7f0a0802;

  public static final int top = 0x7f0a0803;

  public static final int topPanel = 0x7f0a0804;

  public static final int touch_outside = 0x7f0a0809;

  public static final int transition_current_scene = 0x7f0a080f;

  public static final int transition_layout_save = 0x7f0a0810;

  public static final int transition_position = 0x7f0a0811;

  public static final int transition_scene_layoutid_cache = 0x7f0a0812;

  public static final int transition_transform = 0x7f0a0813;

  public static final int triangle = 0x7f0a0828;

  /**
   * tvDesc (0x7f0a085b) and tv_desc (0x7f0a08ed) are distinct ids that differ only in an
   * underscore and case. The same holds for tvName against any tv_ name.
   */
  public static final int tvDesc = 0x7f0a085b;

  public static final int tvName = 0x7f0a0878;

  /**
   * tv_content is 0x7f0a04ae, lower than every other tv constant, though it sorts between tvName
   * and tv_desc.
   */
  public static final int tv_content = 0x7f0a04ae;

  public static final int tv_desc = 0x7f0a08ed;

  /**
   * tv_location holds the largest value in the class, 0x7f0a0c47, and BOTTOM_END the smallest,
   * 0x7f0a0004. A dense array covering that span needs 0xc44 = 3140 slots for 533 constants, so a
   * map keyed by value fits better than an array.
   */
  public static final int tv_location = 0x7f0a0c47;

  public static final int tv_prompt = 0x7f0a0948;

  public static final int tv_text = 0x7f0a097d;

  /**
   * tv_title (0x7f0a0972) is lower than tv_text (0x7f0a097d) although it sorts after it, and it is
   * unrelated to title and toolbar_title.
   */
  public static final int tv_title = 0x7f0a0972;

  public static final int unchecked = 0x7f0a09bc;

  public static final int uniform = 0x7f0a09be;

  public static final int unlabeled = 0x7f0a09c1;

  public static final int up = 0x7f0a09c2;

  public static final int useLogo = 0x7f0a09c3;

  public static final int vertical = 0x7f0a09f3;

  public static final int vgWhole = 0x7f0a0a02;

  public static final int vg_right_custom = 0x7f0a0a09;

  public static final int viewMidLine = 0x7f0a0a19;

  public static final int viewPager = 0x7f0a0a1a;

  public static final int view_offset_helper = 0x7f0a0a1e;

  /**
   * The three view_tree_ constants are consecutive, 0x7f0a0a24 to 0x7f0a0a26.
   */
  public static final int view_tree_lifecycle_owner = 0x7f0a0a24;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a0a25;

  public static final int view_tree_view_model_store_owner = 0x7f0a0a26;

  public static final int visibility = 0x7f0a0a2e;

  public static final int visible = 0x7f0a0a2f;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0a30;

  public static final int webview = 0x7f0a0a32;

  public static final int wide = 0x7f0a0a36;

  public static final int window_layout = 0x7f0a0a39;

  public static final int withText = 0x7f0a0a3a;

  public static final int withinBounds = 0x7f0a0a3b;

  /**
   * wrap, wrap_content and wrap_reverse are 0x7f0a0a3c, 0x7f0a0a3d and 0x7f0a0a3f, so the run
   * breaks before wrap_reverse.
   */
  public static final int wrap = 0x7f0a0a3c;

  public static final int wrap_content = 0x7f0a0a3d;

  public static final int wrap_reverse = 0x7f0a0a3f;

  /**
   * zero_corner_chip comes last by name, but its value 0x7f0a0a42 is below tv_location's. Position
   * in this list never predicts a value.
   */
  public static final int zero_corner_chip = 0x7f0a0a42;
}
