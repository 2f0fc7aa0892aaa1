package app.shared.core.feature.result

/** Marks the junk-clean result pages (quick clean and deep clean). */
interface TrashResultCallback
