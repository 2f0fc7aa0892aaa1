/*
 * Maps drawable names to fixed int resource identifiers, so other code can refer to drawables
 * through a constant rather than a string. Every field is a public static final int with a literal
 * initializer, which makes each one a compile-time constant that javac copies into any class
 * reading it; a changed value reaches only classes compiled again against it. The class has no
 * mutable state and no methods. The values rise strictly in declaration order but are not
 * contiguous.
 */
package com.google.android.material;

/**
 * Declared final so no subclass can add or shadow identifiers. With no explicit constructor, Java
 * supplies a public no-argument one, but an instance would expose nothing beyond these static
 * fields.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the table, and each later field is strictly larger, so an edit
     * that breaks the ordering shows up by comparing neighbours.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230920;
    public static final int abc_action_bar_item_background_material = 2131230921;
    public static final int abc_btn_borderless_material = 2131230922;
    public static final int abc_btn_check_material = 2131230923;
    public static final int abc_btn_check_material_anim = 2131230924;
    /**
     * The numeric name suffixes are not offsets: _000 is 2131230925 and _015 is 2131230926, a step
     * of 1. Look up each frame by its own field instead of computing it from another.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230925;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230926;
    public static final int abc_btn_colored_material = 2131230927;
    public static final int abc_btn_default_mtrl_shape = 2131230928;
    public static final int abc_btn_radio_material = 2131230929;
    public static final int abc_btn_radio_material_anim = 2131230930;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230931;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230932;
    /**
     * Likewise _00001 and _00012 differ by 1 in value (2131230933 to 2131230934), not by 11, so
     * the suffix cannot be added to a base identifier.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230933;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230934;
    public static final int abc_cab_background_internal_bg = 2131230935;
    public static final int abc_cab_background_top_material = 2131230936;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230937;
    public static final int abc_control_background_material = 2131230938;
    public static final int abc_dialog_material_background = 2131230939;
    public static final int abc_edit_text_material = 2131230940;
    public static final int abc_ic_ab_back_material = 2131230941;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230942;
    /**
     * The sequence skips here, from 2131230942 to 2131230946. Counting upward by 1 from one field
     * therefore lands on values that match no field in this class.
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
    public static final int abc_seekbar_thumb_material = 2131230981;
    public static final int abc_seekbar_tick_mark_material = 2131230982;
    public static final int abc_seekbar_track_material = 2131230983;
    public static final int abc_spinner_mtrl_am_alpha = 2131230984;
    public static final int abc_spinner_textfield_background_material = 2131230985;
    /**
     * This is another skip, with 2131230985 followed by 2131230988, which breaks the run of 40
     * consecutive values that began at abc_ic_clear_material.
     */
    public static final int abc_switch_thumb_material = 2131230988;
    public static final int abc_switch_track_mtrl_alpha = 2131230989;
    public static final int abc_tab_indicator_material = 2131230990;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230991;
    public static final int abc_text_cursor_material = 2131230992;
    /**
     * The values jump from 2131230992 to 2131230996, and the run that follows ends at
     * abc_vector_test, 2131231001.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230996;
    public static final int abc_textfield_default_mtrl_alpha = 2131230997;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230998;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230999;
    public static final int abc_textfield_search_material = 2131231000;
    public static final int abc_vector_test = 2131231001;
    /**
     * The values leap by 302 here, from 2131231001 to 2131231303, but ordering still holds. A
     * check such as id >= abc_ab_share_pack_mtrl_alpha && id <= tooltip_frame_light accepts every
     * field, along with many numbers that match none of them.
     */
    public static final int avd_hide_password = 2131231303;
    public static final int avd_show_password = 2131231304;
    /**
     * These four entries are consecutive, 2131231596 through 2131231599, after a jump of 292 from
     * avd_show_password.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231596;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231597;
    public static final int btn_checkbox_unchecked_mtrl = 2131231598;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231599;
    /**
     * This is another block of four consecutive values, 2131231613 through 2131231616.
     */
    public static final int btn_radio_off_mtrl = 2131231613;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231614;
    public static final int btn_radio_on_mtrl = 2131231615;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231616;
    /**
     * The five design_ fields run without gaps from 2131231644 to 2131231648.
     */
    public static final int design_fab_background = 2131231644;
    public static final int design_ic_visibility = 2131231645;
    public static final int design_ic_visibility_off = 2131231646;
    public static final int design_password_eye = 2131231647;
    public static final int design_snackbar_background = 2131231648;
    /**
     * ic_clock_black_24dp and ic_keyboard_black_24dp are 70 apart, 2131231754 and 2131231824, even
     * though they are adjacent here.
     */
    public static final int ic_clock_black_24dp = 2131231754;
    public static final int ic_keyboard_black_24dp = 2131231824;
    /**
     * The four ic_mtrl_ fields are consecutive, from 2131231851 through 2131231854.
     */
    public static final int ic_mtrl_checked_circle = 2131231851;
    public static final int ic_mtrl_chip_checked_black = 2131231852;
    public static final int ic_mtrl_chip_checked_circle = 2131231853;
    public static final int ic_mtrl_chip_close_circle = 2131231854;
    /**
     * The ten material_ fields form one unbroken run, from 2131232087 through 2131232096.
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
     * The values jump by 151, from 2131232096 to 2131232247.
     */
    public static final int mtrl_dialog_background = 2131232247;
    /**
     * Neither 2131232248 nor 2131232251 is assigned to any field, so the arrow entries on either
     * side are not one apart.
     */
    public static final int mtrl_dropdown_arrow = 2131232249;
    public static final int mtrl_ic_arrow_drop_down = 2131232250;
    public static final int mtrl_ic_arrow_drop_up = 2131232252;
    /**
     * From here through mtrl_tabs_default_indicator the values are consecutive, 2131232253 to
     * 2131232258.
     */
    public static final int mtrl_ic_cancel = 2131232253;
    public static final int mtrl_ic_error = 2131232254;
    public static final int mtrl_navigation_bar_item_background = 2131232255;
    public static final int mtrl_popupmenu_background = 2131232256;
    public static final int mtrl_popupmenu_background_dark = 2131232257;
    public static final int mtrl_tabs_default_indicator = 2131232258;
    /**
     * 2131232259 is skipped before this field.
     */
    public static final int navigation_empty_icon = 2131232260;
    /**
     * The twelve notification-related fields are consecutive, from 2131232261 through 2131232272.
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
    /**
     * The values jump by 162, from 2131232272 to 2131232434.
     */
    public static final int test_custom_background = 2131232434;
    /**
     * The value 2131232435 is skipped, so the two tooltip fields follow test_custom_background
     * with a gap of 2.
     */
    public static final int tooltip_frame_dark = 2131232436;
    /**
     * At 2131232437 this is the highest value, and any upper bound derived from this table must
     * include it.
     */
    public static final int tooltip_frame_light = 2131232437;
}
