/*
 * Gives three names in the bool group fixed int values; the third, 2131034117, sits four above the
 * second.
 */
package com.ralvanix.assist.language;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int mtrl_btn_textappearance_all_caps = 2131034117;
}
