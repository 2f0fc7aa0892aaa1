package app.shared.core.whitelist.model

/** A file the user white-listed: its path and, for an app's file, the app's package. */
data class WhiteListEntry(val packageName: String?, val path: String?)
