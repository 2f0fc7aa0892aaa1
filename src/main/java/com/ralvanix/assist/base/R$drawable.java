/*
 * Declares one int constant per named drawable entry so that other code can refer to a drawable by
 * a number instead of by a string. The class has no methods and no instance state. Callers read
 * the static fields directly, so there is no call order to follow. Every initializer is a literal,
 * which makes each field a compile-time constant, and javac copies that number into each class
 * that reads it.
 */
package com.ralvanix.assist.base;

/**
 * The class is final, holds only static fields and is never instantiated here. A dollar sign is a
 * legal identifier character, so this is a top-level class. Source that refers to it must write
 * R$drawable in full, because R.drawable would name a nested class inside some class R, which is a
 * different type.
 */
public final class R$drawable {
    /**
     * The values rise strictly in declaration order, from this field's 2131230920 to 2131232637 on
     * the last field. No two fields share a number, so each int maps back to exactly one name
     * here. Because the values are distinct, any set of these fields can appear together as switch
     * case labels without a duplicate-label compile error.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230920;
    public static final int abc_action_bar_item_background_material = 2131230921;
    public static final int abc_btn_borderless_material = 2131230922;
    public static final int abc_btn_check_material = 2131230923;
    public static final int abc_btn_check_material_anim = 2131230924;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230925;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230926;
    public static final int abc_btn_colored_material = 2131230927;
    public static final int abc_btn_default_mtrl_shape = 2131230928;
    public static final int abc_btn_radio_material = 2131230929;
    public static final int abc_btn_radio_material_anim = 2131230930;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230931;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230932;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230933;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230934;
    /**
     * The field names are in alphabetical order, and that order is also ascending numeric order. A
     * new entry placed by name must take a value between its neighbours to keep both orders
     * aligned. If it does not, code that scans the fields expecting sorted numbers would break.
     */
    public static final int abc_cab_background_internal_bg = 2131230935;
    public static final int abc_cab_background_top_material = 2131230936;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230937;
    public static final int abc_control_background_material = 2131230938;
    public static final int abc_dialog_material_background = 2131230939;
    public static final int abc_edit_text_material = 2131230940;
    public static final int abc_ic_ab_back_material = 2131230941;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230942;
    /**
     * The sequence steps from 2131230942 on the line above to 2131230946 here, a jump of four
     * rather than one. Callers therefore must not compute one drawable's ID by adding an offset to
     * a neighbouring field. They should read the named field instead.
     */
    public static final int abc_ic_clear_material = 2131230946;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230947;
    public static final int abc_ic_go_search_api_material = 2131230948;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230949;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230950;
    public static final int abc_ic_menu_overflow_material = 2131230951;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230952;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230953;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230954;
    public static final int abc_ic_search_api_material = 2131230955;
    public static final int abc_ic_voice_search_api_material = 2131230956;
    public static final int abc_item_background_holo_dark = 2131230957;
    public static final int abc_item_background_holo_light = 2131230958;
    public static final int abc_list_divider_material = 2131230959;
    public static final int abc_list_divider_mtrl_alpha = 2131230960;
    public static final int abc_list_focused_holo = 2131230961;
    public static final int abc_list_longpressed_holo = 2131230962;
    public static final int abc_list_pressed_holo_dark = 2131230963;
    public static final int abc_list_pressed_holo_light = 2131230964;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230965;
    public static final int abc_list_selector_background_transition_holo_light = 2131230966;
    public static final int abc_list_selector_disabled_holo_dark = 2131230967;
    public static final int abc_list_selector_disabled_holo_light = 2131230968;
    public static final int abc_list_selector_holo_dark = 2131230969;
    public static final int abc_list_selector_holo_light = 2131230970;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230971;
    public static final int abc_popup_background_mtrl_mult = 2131230972;
    public static final int abc_ratingbar_indicator_material = 2131230973;
    public static final int abc_ratingbar_material = 2131230974;
    public static final int abc_ratingbar_small_material = 2131230975;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230976;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230977;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230978;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230979;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230980;
    /**
     * Every value is a compile-time constant, so it is inlined wherever it is read. If a number
     * here changes, each dependent class has to be recompiled, or it will keep using the old value
     * baked into its own bytecode.
     */
    public static final int abc_seekbar_thumb_material = 2131230981;
    public static final int abc_seekbar_tick_mark_material = 2131230982;
    public static final int abc_seekbar_track_material = 2131230983;
    public static final int abc_spinner_mtrl_am_alpha = 2131230984;
    public static final int abc_spinner_textfield_background_material = 2131230985;
    public static final int abc_star_black_48dp = 2131230986;
    public static final int abc_star_half_black_48dp = 2131230987;
    public static final int abc_switch_thumb_material = 2131230988;
    public static final int abc_switch_track_mtrl_alpha = 2131230989;
    public static final int abc_tab_indicator_material = 2131230990;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230991;
    public static final int abc_text_cursor_material = 2131230992;
    public static final int abc_text_select_handle_left_mtrl = 2131230993;
    public static final int abc_text_select_handle_middle_mtrl = 2131230994;
    public static final int abc_text_select_handle_right_mtrl = 2131230995;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230996;
    public static final int abc_textfield_default_mtrl_alpha = 2131230997;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230998;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230999;
    public static final int abc_textfield_search_material = 2131231000;
    public static final int abc_vector_test = 2131231001;
    /**
     * The prefix group that ends at 2131231001 above is followed here by 2131231303, a gap of 302.
     * Ranges between groups are not packed, so neither the count of fields nor a field's position
     * gives its value.
     */
    public static final int avd_hide_password = 2131231303;
    public static final int avd_show_password = 2131231304;
    /**
     * Names are used exactly as written, including digits and underscores. A caller that builds a
     * name string such as b3_2_background at runtime must match this spelling exactly. The Java
     * field itself cannot be looked up by anything other than this identifier.
     */
    public static final int b3_2_background = 2131231305;
    public static final int bg_check_select_all = 2131231410;
    public static final int bg_dialog = 2131231422;
    public static final int bg_dialog2 = 2131231423;
    public static final int bg_dialog_custom_bottom_cancel = 2131231424;
    public static final int bg_gradient_transparent = 2131231453;
    public static final int bg_indicator = 2131231457;
    public static final int bg_notification_item = 2131231482;
    public static final int bg_toast = 2131231527;
    public static final int brvah_sample_footer_loading = 2131231576;
    public static final int brvah_sample_footer_loading_progress = 2131231577;
    public static final int btn_checkbox_checked_mtrl = 2131231596;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231597;
    public static final int btn_checkbox_unchecked_mtrl = 2131231598;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231599;
    public static final int btn_dialog_minor_nocorner_selector = 2131231600;
    public static final int btn_dialog_minor_selector = 2131231601;
    public static final int btn_dialog_minor_vertical_selector = 2131231602;
    public static final int btn_dialog_normal = 2131231603;
    public static final int btn_dialog_primary_nocorner_selector = 2131231604;
    public static final int btn_dialog_primary_selector = 2131231605;
    public static final int btn_dialog_primary_vertical_selector = 2131231606;
    public static final int btn_dialog_select = 2131231607;
    public static final int btn_dialog_textcolor_selector = 2131231608;
    public static final int btn_radio_off_mtrl = 2131231613;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231614;
    public static final int btn_radio_on_mtrl = 2131231615;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231616;
    /**
     * This block of related sign-in button entries runs from 2131231623 to 2131231641. Each
     * focused, normal, disabled and background variant has its own number. A caller picking a
     * variant by state has to choose among separate fields, because no field combines them.
     */
    public static final int common_full_open_on_phone = 2131231623;
    public static final int common_google_signin_btn_icon_dark = 2131231624;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231625;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231626;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231627;
    public static final int common_google_signin_btn_icon_disabled = 2131231628;
    public static final int common_google_signin_btn_icon_light = 2131231629;
    public static final int common_google_signin_btn_icon_light_focused = 2131231630;
    public static final int common_google_signin_btn_icon_light_normal = 2131231631;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231632;
    public static final int common_google_signin_btn_text_dark = 2131231633;
    public static final int common_google_signin_btn_text_dark_focused = 2131231634;
    public static final int common_google_signin_btn_text_dark_normal = 2131231635;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231636;
    public static final int common_google_signin_btn_text_disabled = 2131231637;
    public static final int common_google_signin_btn_text_light = 2131231638;
    public static final int common_google_signin_btn_text_light_focused = 2131231639;
    public static final int common_google_signin_btn_text_light_normal = 2131231640;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231641;
    public static final int design_fab_background = 2131231644;
    public static final int design_ic_visibility = 2131231645;
    public static final int design_ic_visibility_off = 2131231646;
    public static final int design_password_eye = 2131231647;
    public static final int design_snackbar_background = 2131231648;
    public static final int dialog_background = 2131231649;
    public static final int dialog_cbtn_normal_bg = 2131231650;
    public static final int dialog_cbtn_press_bg = 2131231651;
    public static final int dialog_cbtn_selector = 2131231652;
    public static final int dialog_lbtn_normal_bg = 2131231653;
    public static final int dialog_lbtn_press_bg = 2131231654;
    public static final int dialog_lbtn_selector = 2131231655;
    public static final int dialog_normal_bg = 2131231656;
    public static final int dialog_press_bg = 2131231657;
    public static final int dialog_rbtn_normal_bg = 2131231658;
    public static final int dialog_rbtn_press_bg = 2131231659;
    public static final int dialog_rbtn_selector = 2131231660;
    public static final int dialog_selector = 2131231661;
    public static final int googleg_disabled_color_18 = 2131231682;
    public static final int googleg_standard_color_18 = 2131231683;
    public static final int home_text_ripple = 2131231710;
    public static final int home_text_ripple_small = 2131231711;
    /**
     * All values are positive and non-zero, and the largest, 2131232637, is below
     * Integer.MAX_VALUE of 2147483647. Reading or comparing any of these as a plain int cannot
     * overflow. Zero is never used by a field, so a caller may treat 0 as "no drawable" without
     * clashing with any entry.
     */
    public static final int ic_back = 2131231727;
    public static final int ic_back_org = 2131231728;
    public static final int ic_choose = 2131231747;
    public static final int ic_clock_black_24dp = 2131231754;
    public static final int ic_keyboard_black_24dp = 2131231824;
    public static final int ic_mtrl_checked_circle = 2131231851;
    public static final int ic_mtrl_chip_checked_black = 2131231852;
    public static final int ic_mtrl_chip_checked_circle = 2131231853;
    public static final int ic_mtrl_chip_close_circle = 2131231854;
    public static final int ic_network_error = 2131231870;
    public static final int ic_register_selected = 2131231939;
    public static final int ic_shares = 2131231965;
    public static final int ic_un_choose = 2131231982;
    public static final int ic_un_choose_gray = 2131231983;
    public static final int icon_share = 2131232054;
    public static final int img_dot_red = 2131232062;
    public static final int img_dot_red_18 = 2131232063;
    public static final int img_user_facebook = 2131232066;
    public static final int img_user_google = 2131232067;
    /**
     * The material_ entries from 2131232087 to 2131232096 form one unbroken run of ten. Code
     * should still pick each icon by name rather than by range arithmetic, so that it stays
     * correct if the run is reordered.
     */
    public static final int material_cursor_drawable = 2131232087;
    public static final int material_ic_calendar_black_24dp = 2131232088;
    public static final int material_ic_clear_black_24dp = 2131232089;
    public static final int material_ic_edit_black_24dp = 2131232090;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232091;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232092;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232093;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232094;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232095;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232096;
    /**
     * The mtrl_ run is not contiguous. It goes 2131232247, then 2131232249, 2131232250, then skips
     * to 2131232252 and continues to 2131232258. A loop that assumes consecutive IDs between the
     * first and last mtrl_ field would land on numbers that no field here declares.
     */
    public static final int mtrl_dialog_background = 2131232247;
    public static final int mtrl_dropdown_arrow = 2131232249;
    public static final int mtrl_ic_arrow_drop_down = 2131232250;
    public static final int mtrl_ic_arrow_drop_up = 2131232252;
    public static final int mtrl_ic_cancel = 2131232253;
    public static final int mtrl_ic_error = 2131232254;
    public static final int mtrl_navigation_bar_item_background = 2131232255;
    public static final int mtrl_popupmenu_background = 2131232256;
    public static final int mtrl_popupmenu_background_dark = 2131232257;
    public static final int mtrl_tabs_default_indicator = 2131232258;
    public static final int navigation_empty_icon = 2131232260;
    /**
     * The notification_ entries hold consecutive values from 2131232261 to 2131232271, and
     * notify_panel_notification_icon_bg continues the run at 2131232272. Their low, normal and
     * pressed variants are separate constants, so state-dependent code must choose the right field
     * explicitly.
     */
    public static final int notification_action_background = 2131232261;
    public static final int notification_bg = 2131232262;
    public static final int notification_bg_low = 2131232263;
    public static final int notification_bg_low_normal = 2131232264;
    public static final int notification_bg_low_pressed = 2131232265;
    public static final int notification_bg_normal = 2131232266;
    public static final int notification_bg_normal_pressed = 2131232267;
    public static final int notification_icon_background = 2131232268;
    public static final int notification_template_icon_bg = 2131232269;
    public static final int notification_template_icon_low_bg = 2131232270;
    public static final int notification_tile_bg = 2131232271;
    public static final int notify_panel_notification_icon_bg = 2131232272;
    public static final int ripple_bg_title = 2131232293;
    public static final int ripple_item_click = 2131232294;
    public static final int selector_btn_dialog = 2131232314;
    public static final int selector_ripple_bg = 2131232326;
    /**
     * The class holds no mutable state, because every field is static final with a literal value.
     * Reading these fields from several threads needs no locking, and no initialization order
     * affects them, since the values are fixed when the class is compiled.
     */
    public static final int test_custom_background = 2131232434;
    public static final int tooltip_frame_dark = 2131232436;
    public static final int tooltip_frame_light = 2131232437;
    /**
     * This is the final and highest value in the table, 2131232637. A range check of the form id
     * between the first and last field would accept it. Such a check would also accept numbers
     * inside the gaps that no field declares, so matching against the named fields is the only
     * exact membership test.
     */
    public static final int wave_icon = 2131232637;
}
