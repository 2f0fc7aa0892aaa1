/*
 * Integer identifiers for array resources, where the second byte 0x03 marks the array type.
 */
package com.ralvanix.assist.baseui;

public final class R$array {

  public static final int eu_member_states = 0x7f030002;

  public static final int share_app_list = 0x7f030003;

  public static final int share_media_list = 0x7f030004;
}
