/*
 * Integer identifiers for boolean resources, where the second byte 0x05 marks the bool type within
 * the application package.
 */
package com.ralvanix.assist.baseui;

public final class R$bool {

  public static final int abc_action_bar_embed_tabs = 0x7f050000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f050005;
}
