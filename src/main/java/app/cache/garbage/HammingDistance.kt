/*
 * Counts positions where two strings differ over s1's length; s2 must be at least that long.
 */
package app.cache.garbage

object HammingDistance {
    @JvmStatic
    fun countMismatches(s1: String, s2: String): Int {
        val chars1 = s1.toCharArray()
        val chars2 = s2.toCharArray()
        return chars1.indices.count { chars1[it] != chars2[it] }
    }
}
