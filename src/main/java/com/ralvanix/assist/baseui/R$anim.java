/*
 * Maps animation resource names to the integer identifiers that the Android resource system uses
 * to find each animation or interpolator definition. Every value follows the platform's packed
 * layout. The top byte 0x7f marks the application package, the next byte 0x01 marks the anim type,
 * and the low sixteen bits index the entry, so abc_fade_out at 0x7f010001 is entry 1. Callers only
 * read these fields, and nothing here holds state or needs a call order.
 */
package com.ralvanix.assist.baseui;

public final class R$anim {

  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;

  public static final int design_bottom_sheet_slide_in = 0x7f01001d;

  public static final int design_bottom_sheet_slide_out = 0x7f01001e;

  public static final int design_snackbar_in = 0x7f01001f;

  public static final int design_snackbar_out = 0x7f010020;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010021;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;

  public static final int mtrl_card_lowers_interpolator = 0x7f010028;

  /**
   * Declared without an initializer and assigned in the static block, so unlike the inline
   * constants this is not a compile-time constant. Other classes read it at run time instead of
   * having the number copied in, and it cannot serve as a switch case label.
   */
  public static final int push_up_in;

  public static final int push_up_out;

  public static final int right_in = 0x7f01002d;

  public static final int right_out = 0x7f01002e;

  public static final int slide_from_left = 0x7f010030;

  public static final int slide_from_right = 0x7f010031;

  public static final int slide_to_left = 0x7f010032;

  public static final int slide_to_right = 0x7f010033;

  static {
    // Runs once when the class initializes, and each blank final field must be assigned exactly
    // once here or the class does not compile.
    push_up_in = 0x7f010029;
    push_up_out = 0x7f01002a;
  }
}
