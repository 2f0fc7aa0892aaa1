package app.splash.state

import app.clean.image.CleanData

/** What a screen keeps across its own re-creation, read back (and cleared) by the new instance. */
object TempStateHolder {
    @JvmStatic
    var cleanData: CleanData? = null
}
