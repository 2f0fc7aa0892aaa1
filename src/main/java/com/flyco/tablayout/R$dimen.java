/*
 * Maps 348 dimension resource names to fixed int identifiers, so that code in this package can
 * name a dimension by a Java constant instead of a string. The class has only public static final
 * int fields and no methods. It holds no state, needs no setup and has no order of calls. A caller
 * reads a field and passes the int to an Android Resources lookup, which returns the actual size
 * for the current configuration. Every value lies between 0x7f07029c and 0x7f0704df and starts
 * with 0x7f07, and in this listing the values rise in the same order as the names.
 */
package com.flyco.tablayout;

/**
 * The class is final and declares no constructor, so the compiler supplies a public no-argument
 * one. An instance would hold nothing, because every member is static and there is no instance
 * field. Loading the class reads no resource data: each field is only a number until something
 * passes it to a lookup.
 */
public final class R$dimen {
    /**
     * Each field is a constant expression, so javac copies its value into every class that reads
     * it instead of reading this class at run time. If a value here changes, classes compiled
     * against the old value keep the old number until they are rebuilt. The same rule lets these
     * fields serve as case labels in a switch, and no two fields share a value, so such a switch
     * has no duplicate labels.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07029c;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f07029d;
    public static final int abc_action_bar_default_height_material = 0x7f07029e;
    public static final int abc_action_bar_default_padding_end_material = 0x7f07029f;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0702a0;
    public static final int abc_action_bar_elevation_material = 0x7f0702a1;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0702a2;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0702a3;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0702a4;
    public static final int abc_action_bar_stacked_max_height = 0x7f0702a5;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0702a6;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0702a7;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0702a8;
    /**
     * An int here carries no unit. Resources.getDimension returns a float in pixels,
     * getDimensionPixelSize rounds and lifts any non-zero result to at least one pixel, and
     * getDimensionPixelOffset truncates. For example, a size that resolves to 0.4 px gives 0.4f
     * from the first accessor, 1 from the second and 0 from the third.
     */
    public static final int abc_action_button_min_height_material = 0x7f0702a9;
    public static final int abc_action_button_min_width_material = 0x7f0702aa;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0702ab;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0702ac;
    public static final int abc_alert_dialog_button_dimen = 0x7f0702ad;
    public static final int abc_button_inset_horizontal_material = 0x7f0702ae;
    public static final int abc_button_inset_vertical_material = 0x7f0702af;
    public static final int abc_button_padding_horizontal_material = 0x7f0702b0;
    public static final int abc_button_padding_vertical_material = 0x7f0702b1;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f0702b2;
    public static final int abc_config_prefDialogWidth = 0x7f0702b3;
    public static final int abc_control_corner_material = 0x7f0702b4;
    public static final int abc_control_inset_material = 0x7f0702b5;
    public static final int abc_control_padding_material = 0x7f0702b6;
    public static final int abc_dialog_corner_radius_material = 0x7f0702b7;
    public static final int abc_dialog_fixed_height_major = 0x7f0702b8;
    public static final int abc_dialog_fixed_height_minor = 0x7f0702b9;
    public static final int abc_dialog_fixed_width_major = 0x7f0702ba;
    public static final int abc_dialog_fixed_width_minor = 0x7f0702bb;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0702bc;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0702bd;
    public static final int abc_dialog_min_width_major = 0x7f0702be;
    public static final int abc_dialog_min_width_minor = 0x7f0702bf;
    public static final int abc_dialog_padding_material = 0x7f0702c0;
    public static final int abc_dialog_padding_top_material = 0x7f0702c1;
    public static final int abc_dialog_title_divider_material = 0x7f0702c2;
    /**
     * A field gives only the ID and says nothing about the kind of value stored under it. The
     * accessor a caller uses must match that stored value, and a mismatch fails at run time when
     * the lookup runs, not at compile time.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0702c3;
    public static final int abc_disabled_alpha_material_light = 0x7f0702c4;
    public static final int abc_dropdownitem_icon_width = 0x7f0702c5;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0702c6;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0702c7;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0702c8;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0702c9;
    public static final int abc_edit_text_inset_top_material = 0x7f0702ca;
    public static final int abc_floating_window_z = 0x7f0702cb;
    public static final int abc_list_item_height_large_material = 0x7f0702cc;
    public static final int abc_list_item_height_material = 0x7f0702cd;
    public static final int abc_list_item_height_small_material = 0x7f0702ce;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0702cf;
    public static final int abc_panel_menu_list_width = 0x7f0702d0;
    public static final int abc_progress_bar_height_material = 0x7f0702d1;
    public static final int abc_search_view_preferred_height = 0x7f0702d2;
    public static final int abc_search_view_preferred_width = 0x7f0702d3;
    public static final int abc_seekbar_track_background_height_material = 0x7f0702d4;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0702d5;
    public static final int abc_select_dialog_padding_start_material = 0x7f0702d6;
    /**
     * abc_select_dialog_padding_start_material is 0x7f0702d6, and this field jumps to 0x7f0702da.
     * Adding 1 to the previous ID gives 0x7f0702d7, which belongs to no field in this class. IDs
     * must therefore be read by name and never worked out by offset from a neighbour.
     */
    public static final int abc_switch_padding = 0x7f0702da;
    public static final int abc_text_size_body_1_material = 0x7f0702db;
    public static final int abc_text_size_body_2_material = 0x7f0702dc;
    public static final int abc_text_size_button_material = 0x7f0702dd;
    public static final int abc_text_size_caption_material = 0x7f0702de;
    public static final int abc_text_size_display_1_material = 0x7f0702df;
    public static final int abc_text_size_display_2_material = 0x7f0702e0;
    public static final int abc_text_size_display_3_material = 0x7f0702e1;
    public static final int abc_text_size_display_4_material = 0x7f0702e2;
    public static final int abc_text_size_headline_material = 0x7f0702e3;
    public static final int abc_text_size_large_material = 0x7f0702e4;
    public static final int abc_text_size_medium_material = 0x7f0702e5;
    public static final int abc_text_size_menu_header_material = 0x7f0702e6;
    public static final int abc_text_size_menu_material = 0x7f0702e7;
    public static final int abc_text_size_small_material = 0x7f0702e8;
    public static final int abc_text_size_subhead_material = 0x7f0702e9;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0702ea;
    public static final int abc_text_size_title_material = 0x7f0702eb;
    public static final int abc_text_size_title_material_toolbar = 0x7f0702ec;
    public static final int action_bar_size = 0x7f0702ed;
    /**
     * action_bar_size is 0x7f0702ed and this field is 0x7f070330, a step of 67. Position in the
     * list says nothing about the distance between two IDs. A loop from the first ID to the last
     * would visit many numbers that match no field.
     */
    public static final int appcompat_dialog_background_inset = 0x7f070330;
    public static final int cardview_compat_inset_shadow = 0x7f07033e;
    /**
     * No field here is 0, the value Android lookups treat as no resource. A caller may keep 0 in
     * an int to mean that no dimension is chosen, but must test for it first, because passing 0 to
     * a Resources lookup throws Resources.NotFoundException.
     */
    public static final int cardview_default_elevation = 0x7f07033f;
    public static final int cardview_default_radius = 0x7f070340;
    public static final int compat_button_inset_horizontal_material = 0x7f070342;
    public static final int compat_button_inset_vertical_material = 0x7f070343;
    public static final int compat_button_padding_horizontal_material = 0x7f070344;
    public static final int compat_button_padding_vertical_material = 0x7f070345;
    public static final int compat_control_corner_material = 0x7f070346;
    public static final int compat_notification_large_icon_max_height = 0x7f070347;
    public static final int compat_notification_large_icon_max_width = 0x7f070348;
    public static final int default_dimension = 0x7f07034c;
    /**
     * The fields that begin design_ run from 0x7f070350 to 0x7f07037e.
     */
    public static final int design_appbar_elevation = 0x7f070350;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f070351;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f070352;
    public static final int design_bottom_navigation_active_text_size = 0x7f070353;
    public static final int design_bottom_navigation_elevation = 0x7f070354;
    public static final int design_bottom_navigation_height = 0x7f070355;
    public static final int design_bottom_navigation_icon_size = 0x7f070356;
    public static final int design_bottom_navigation_item_max_width = 0x7f070357;
    public static final int design_bottom_navigation_item_min_width = 0x7f070358;
    /**
     * design_bottom_navigation_item_min_width is 0x7f070358, and this field is 0x7f07035a. The
     * value 0x7f070359 belongs to no field here, so even within one name prefix the numbers are
     * not contiguous.
     */
    public static final int design_bottom_navigation_margin = 0x7f07035a;
    public static final int design_bottom_navigation_shadow_height = 0x7f07035b;
    public static final int design_bottom_navigation_text_size = 0x7f07035c;
    public static final int design_bottom_sheet_elevation = 0x7f07035d;
    public static final int design_bottom_sheet_modal_elevation = 0x7f07035e;
    public static final int design_bottom_sheet_peek_height_min = 0x7f07035f;
    public static final int design_fab_border_width = 0x7f070360;
    public static final int design_fab_elevation = 0x7f070361;
    public static final int design_fab_image_size = 0x7f070362;
    public static final int design_fab_size_mini = 0x7f070363;
    public static final int design_fab_size_normal = 0x7f070364;
    public static final int design_fab_translation_z_hovered_focused = 0x7f070365;
    public static final int design_fab_translation_z_pressed = 0x7f070366;
    public static final int design_navigation_elevation = 0x7f070367;
    public static final int design_navigation_icon_padding = 0x7f070368;
    public static final int design_navigation_icon_size = 0x7f070369;
    public static final int design_navigation_item_horizontal_padding = 0x7f07036a;
    public static final int design_navigation_item_icon_padding = 0x7f07036b;
    public static final int design_navigation_max_width = 0x7f07036c;
    public static final int design_navigation_padding_bottom = 0x7f07036d;
    public static final int design_navigation_separator_vertical_padding = 0x7f07036e;
    public static final int design_snackbar_action_inline_max_width = 0x7f07036f;
    public static final int design_snackbar_action_text_color_alpha = 0x7f070370;
    public static final int design_snackbar_background_corner_radius = 0x7f070371;
    public static final int design_snackbar_elevation = 0x7f070372;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070373;
    public static final int design_snackbar_max_width = 0x7f070374;
    public static final int design_snackbar_min_width = 0x7f070375;
    public static final int design_snackbar_padding_horizontal = 0x7f070376;
    public static final int design_snackbar_padding_vertical = 0x7f070377;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070378;
    public static final int design_snackbar_text_size = 0x7f070379;
    public static final int design_tab_max_width = 0x7f07037a;
    public static final int design_tab_scrollable_min_width = 0x7f07037b;
    public static final int design_tab_text_size = 0x7f07037c;
    public static final int design_tab_text_size_2line = 0x7f07037d;
    public static final int design_textinput_caption_translate_y = 0x7f07037e;
    /**
     * The field names beginning disabled_alpha_ differ from the abc_disabled_alpha_ fields above
     * only by that prefix. Each has its own ID, 0x7f070380 against 0x7f0702c3, so the two cannot
     * be swapped by value.
     */
    public static final int disabled_alpha_material_dark = 0x7f070380;
    public static final int disabled_alpha_material_light = 0x7f070381;
    public static final int fastscroll_default_thickness = 0x7f070385;
    public static final int fastscroll_margin = 0x7f070386;
    public static final int fastscroll_minimum_range = 0x7f070387;
    public static final int highlight_alpha_material_colored = 0x7f0703a4;
    public static final int highlight_alpha_material_dark = 0x7f0703a5;
    public static final int highlight_alpha_material_light = 0x7f0703a6;
    public static final int hint_alpha_material_dark = 0x7f0703a7;
    public static final int hint_alpha_material_light = 0x7f0703a8;
    public static final int hint_pressed_alpha_material_dark = 0x7f0703a9;
    public static final int hint_pressed_alpha_material_light = 0x7f0703aa;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0703b1;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0703b2;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0703b3;
    /**
     * From 0x7f0703cc the values jump to 0x7f0703d7 at the next field and then to 0x7f0703ea. A
     * switch over these constants cannot treat the range between two neighbouring fields as
     * belonging to either one.
     */
    public static final int material_emphasis_disabled = 0x7f0703ca;
    public static final int material_emphasis_high_type = 0x7f0703cb;
    public static final int material_emphasis_medium = 0x7f0703cc;
    public static final int material_text_view_test_line_height = 0x7f0703d7;
    public static final int material_text_view_test_line_height_override = 0x7f0703d8;
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0703ea;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f0703eb;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f0703ec;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f0703ed;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0703ee;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7f0703ef;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0703f0;
    public static final int mtrl_badge_radius = 0x7f0703f1;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0703f2;
    public static final int mtrl_badge_text_size = 0x7f0703f3;
    public static final int mtrl_badge_with_text_radius = 0x7f0703f6;
    /**
     * Here a name with an upper-case letter comes before the underscore names that follow it. The
     * letter O (0x4F) sorts before the underscore (0x5F) in character order, so
     * mtrl_bottomappbar_fabOffsetEndMode precedes mtrl_bottomappbar_fab_bottom_margin, and its
     * value, 0x7f0703f7, is the lower of the two.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0703f7;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0703f8;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0703f9;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0703fa;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0703fb;
    public static final int mtrl_bottomappbar_height = 0x7f0703fc;
    public static final int mtrl_btn_corner_radius = 0x7f0703fd;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f0703fe;
    public static final int mtrl_btn_disabled_elevation = 0x7f0703ff;
    public static final int mtrl_btn_disabled_z = 0x7f070400;
    public static final int mtrl_btn_elevation = 0x7f070401;
    public static final int mtrl_btn_focused_z = 0x7f070402;
    public static final int mtrl_btn_hovered_z = 0x7f070403;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f070404;
    public static final int mtrl_btn_icon_padding = 0x7f070405;
    public static final int mtrl_btn_inset = 0x7f070406;
    public static final int mtrl_btn_letter_spacing = 0x7f070407;
    /**
     * mtrl_btn_letter_spacing is 0x7f070407 and this field is 0x7f070409, skipping 0x7f070408. The
     * same thing happens between mtrl_btn_pressed_z and mtrl_btn_stroke_size, at 0x7f07040e.
     */
    public static final int mtrl_btn_padding_bottom = 0x7f070409;
    public static final int mtrl_btn_padding_left = 0x7f07040a;
    public static final int mtrl_btn_padding_right = 0x7f07040b;
    public static final int mtrl_btn_padding_top = 0x7f07040c;
    public static final int mtrl_btn_pressed_z = 0x7f07040d;
    public static final int mtrl_btn_stroke_size = 0x7f07040f;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070410;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f070411;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f070412;
    public static final int mtrl_btn_text_size = 0x7f070413;
    public static final int mtrl_btn_z = 0x7f070414;
    /**
     * The 41 fields that begin mtrl_calendar_ run from 0x7f070416 to 0x7f07043e with no number
     * skipped. Code still must not count through them, because one more field in that name range
     * would shift every later value by one.
     */
    public static final int mtrl_calendar_action_height = 0x7f070416;
    public static final int mtrl_calendar_action_padding = 0x7f070417;
    public static final int mtrl_calendar_bottom_padding = 0x7f070418;
    public static final int mtrl_calendar_content_padding = 0x7f070419;
    public static final int mtrl_calendar_day_corner = 0x7f07041a;
    public static final int mtrl_calendar_day_height = 0x7f07041b;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f07041c;
    public static final int mtrl_calendar_day_today_stroke = 0x7f07041d;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f07041e;
    public static final int mtrl_calendar_day_width = 0x7f07041f;
    public static final int mtrl_calendar_days_of_week_height = 0x7f070420;
    public static final int mtrl_calendar_dialog_background_inset = 0x7f070421;
    public static final int mtrl_calendar_header_content_padding = 0x7f070422;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070423;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f070424;
    public static final int mtrl_calendar_header_height = 0x7f070425;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f070426;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f070427;
    public static final int mtrl_calendar_header_text_padding = 0x7f070428;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070429;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f07042a;
    public static final int mtrl_calendar_landscape_header_width = 0x7f07042b;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f07042c;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7f07042d;
    public static final int mtrl_calendar_month_vertical_padding = 0x7f07042e;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f07042f;
    public static final int mtrl_calendar_navigation_height = 0x7f070430;
    public static final int mtrl_calendar_navigation_top_padding = 0x7f070431;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f070432;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070433;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070434;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070435;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070436;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f070437;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f070438;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070439;
    public static final int mtrl_calendar_year_corner = 0x7f07043a;
    public static final int mtrl_calendar_year_height = 0x7f07043b;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f07043c;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f07043d;
    public static final int mtrl_calendar_year_width = 0x7f07043e;
    public static final int mtrl_card_checked_icon_margin = 0x7f07043f;
    public static final int mtrl_card_checked_icon_size = 0x7f070440;
    public static final int mtrl_card_corner_radius = 0x7f070441;
    public static final int mtrl_card_dragged_z = 0x7f070442;
    public static final int mtrl_card_elevation = 0x7f070443;
    public static final int mtrl_card_spacing = 0x7f070444;
    public static final int mtrl_chip_pressed_translation_z = 0x7f070445;
    public static final int mtrl_chip_text_size = 0x7f070446;
    public static final int mtrl_edittext_rectangle_top_offset = 0x7f070447;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f070448;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070449;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f07044a;
    public static final int mtrl_extended_fab_bottom_padding = 0x7f07044b;
    public static final int mtrl_extended_fab_corner_radius = 0x7f07044c;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f07044d;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f07044e;
    public static final int mtrl_extended_fab_elevation = 0x7f07044f;
    public static final int mtrl_extended_fab_end_padding = 0x7f070450;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f070451;
    public static final int mtrl_extended_fab_icon_size = 0x7f070452;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f070453;
    public static final int mtrl_extended_fab_min_height = 0x7f070454;
    public static final int mtrl_extended_fab_min_width = 0x7f070455;
    public static final int mtrl_extended_fab_start_padding = 0x7f070456;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f070457;
    public static final int mtrl_extended_fab_top_padding = 0x7f070458;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f070459;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f07045a;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f07045b;
    public static final int mtrl_fab_elevation = 0x7f07045c;
    public static final int mtrl_fab_min_touch_target = 0x7f07045d;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f07045e;
    public static final int mtrl_fab_translation_z_pressed = 0x7f07045f;
    public static final int mtrl_high_ripple_default_alpha = 0x7f070460;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f070461;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f070462;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f070463;
    public static final int mtrl_large_touch_target = 0x7f070464;
    public static final int mtrl_low_ripple_default_alpha = 0x7f070465;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f070466;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f070467;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f070468;
    public static final int mtrl_min_touch_target_size = 0x7f070469;
    /**
     * After mtrl_min_touch_target_size at 0x7f070469, the values resume at 0x7f07046c. The two
     * numbers between match no field here.
     */
    public static final int mtrl_navigation_elevation = 0x7f07046c;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f07046d;
    public static final int mtrl_navigation_item_icon_padding = 0x7f07046e;
    public static final int mtrl_navigation_item_icon_size = 0x7f07046f;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070470;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070471;
    /**
     * This field is 0x7f070489, which follows 0x7f070471 with 23 numbers unused in between.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f070489;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f07048a;
    public static final int mtrl_shape_corner_size_small_component = 0x7f07048b;
    public static final int mtrl_slider_halo_radius = 0x7f07048c;
    public static final int mtrl_slider_label_padding = 0x7f07048d;
    public static final int mtrl_slider_label_radius = 0x7f07048e;
    public static final int mtrl_slider_label_square_side = 0x7f07048f;
    public static final int mtrl_slider_thumb_elevation = 0x7f070490;
    public static final int mtrl_slider_thumb_radius = 0x7f070491;
    public static final int mtrl_slider_track_height = 0x7f070492;
    public static final int mtrl_slider_track_side_padding = 0x7f070493;
    public static final int mtrl_slider_track_top = 0x7f070494;
    public static final int mtrl_slider_widget_height = 0x7f070495;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070496;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f070497;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f070498;
    public static final int mtrl_snackbar_margin = 0x7f070499;
    /**
     * mtrl_snackbar_margin is 0x7f070499 and this field is 0x7f07049c. Values near each other in
     * the list are near in number, but not always one apart.
     */
    public static final int mtrl_switch_thumb_elevation = 0x7f07049c;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f07049d;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f07049e;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f07049f;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f0704a0;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0704a1;
    public static final int mtrl_textinput_counter_margin_start = 0x7f0704a2;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f0704a3;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0704a4;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f0704a5;
    public static final int mtrl_toolbar_default_height = 0x7f0704a6;
    public static final int mtrl_tooltip_arrowSize = 0x7f0704a7;
    public static final int mtrl_tooltip_cornerSize = 0x7f0704a8;
    public static final int mtrl_tooltip_minHeight = 0x7f0704a9;
    public static final int mtrl_tooltip_minWidth = 0x7f0704aa;
    public static final int mtrl_tooltip_padding = 0x7f0704ab;
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f0704ac;
    /**
     * The 15 fields that begin notification_ run from 0x7f0704ad to 0x7f0704bb with no number
     * skipped.
     */
    public static final int notification_action_icon_size = 0x7f0704ad;
    public static final int notification_action_text_size = 0x7f0704ae;
    public static final int notification_big_circle_margin = 0x7f0704af;
    public static final int notification_content_margin_start = 0x7f0704b0;
    public static final int notification_large_icon_height = 0x7f0704b1;
    public static final int notification_large_icon_width = 0x7f0704b2;
    public static final int notification_main_column_padding_top = 0x7f0704b3;
    public static final int notification_media_narrow_margin = 0x7f0704b4;
    public static final int notification_right_icon_size = 0x7f0704b5;
    public static final int notification_right_side_padding_top = 0x7f0704b6;
    public static final int notification_small_icon_background_padding = 0x7f0704b7;
    public static final int notification_small_icon_size_as_large = 0x7f0704b8;
    public static final int notification_subtext_size = 0x7f0704b9;
    public static final int notification_top_pad = 0x7f0704ba;
    public static final int notification_top_pad_large_text = 0x7f0704bb;
    public static final int subtitle_corner_radius = 0x7f0704c7;
    public static final int subtitle_outline_width = 0x7f0704c8;
    public static final int subtitle_shadow_offset = 0x7f0704c9;
    public static final int subtitle_shadow_radius = 0x7f0704ca;
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f0704cb;
    /**
     * test_mtrl_calendar_day_cornerSize is 0x7f0704cb, and this field is 0x7f0704d8, a step of 13.
     */
    public static final int tooltip_corner_radius = 0x7f0704d8;
    public static final int tooltip_horizontal_padding = 0x7f0704d9;
    public static final int tooltip_margin = 0x7f0704da;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0704db;
    public static final int tooltip_precise_anchor_threshold = 0x7f0704dc;
    public static final int tooltip_vertical_padding = 0x7f0704dd;
    public static final int tooltip_y_offset_non_touch = 0x7f0704de;
    /**
     * As the highest value, 0x7f0704df marks the top of the range. A range test between 0x7f07029c
     * and this value cannot tell whether an int is one of these IDs, because many numbers inside
     * the range match no field. Compare against the named fields instead.
     */
    public static final int tooltip_y_offset_touch = 0x7f0704df;
}
