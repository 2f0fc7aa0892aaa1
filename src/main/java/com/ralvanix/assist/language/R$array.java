/*
 * Gives three array names fixed consecutive int values, 2130903042 to 2130903044.
 */
package com.ralvanix.assist.language;

public final class R$array {
    public static final int eu_member_states = 2130903042;
    public static final int share_app_list = 2130903043;
    public static final int share_media_list = 2130903044;
}
