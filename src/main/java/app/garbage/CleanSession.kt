package app.garbage

/**
 * The junk clean's session, which the clean screen resets as it starts. No given code reads
 * anything of it, so it holds nothing.
 */
object CleanSession {
    @JvmStatic
    fun reset() {
    }
}
