package app.shared.core.battery.mode

/** One battery mode as the mode list shows it: icon, title, description and the icon's background. */
class ModeItem(
    @JvmField val iconRes: Int,
    @JvmField val titleRes: Int,
    @JvmField val descRes: Int,
    @JvmField val backgroundRes: Int
)
