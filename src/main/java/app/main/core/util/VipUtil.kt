package app.main.core.util

import app.util.PreferenceStore

/**
 * Whether the user holds the paid (VIP) state. It is true only once a purchase has been stored;
 * no purchase is ever stored by the stand-in billing, so it stays false.
 */
object VipUtil {
    @JvmStatic
    fun isVip(): Boolean = PreferenceStore.getInstance().getBoolean("is_vip", false)
}
