/*
 * Maps animation names to fixed int values held as public static final constants, with no methods
 * or other state. Each value is a compile-time constant, so any class that reads one gets the
 * number copied into it when that class is compiled. Editing a value here without recompiling
 * those readers leaves them on the old number.
 */
package com.ralvanix.assist.language;

public final class R$anim {
    /**
     * Values rise by one from here through abc_tooltip_exit, from 2130771968 to 2130771979. The
     * sequence breaks further down, so never compute one constant from a neighbour by adding an
     * offset.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * After abc_tooltip_exit at 2130771979 the next value jumps to 2130771984, a step of five, so
     * the spacing between constants is not fixed.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    public static final int design_bottom_sheet_slide_in = 2130771997;
    public static final int design_bottom_sheet_slide_out = 2130771998;
    public static final int design_snackbar_in = 2130771999;
    public static final int design_snackbar_out = 2130772000;
    public static final int fragment_fast_out_extra_slow_in = 2130772001;
    public static final int mtrl_bottom_sheet_slide_in = 2130772006;
    public static final int mtrl_bottom_sheet_slide_out = 2130772007;
    public static final int mtrl_card_lowers_interpolator = 2130772008;
    /**
     * right_in, at 2130772013, comes five above mtrl_card_lowers_interpolator at 2130772008,
     * another gap in the numbering.
     */
    public static final int right_in = 2130772013;
    public static final int right_out = 2130772014;
    public static final int slide_from_left = 2130772016;
    public static final int slide_from_right = 2130772017;
    public static final int slide_to_left = 2130772018;
    public static final int slide_to_right = 2130772019;
}
