package app.util

/**
 * A list kept in the settings store as JSON entries: key + index for each entry and
 * key + "_array_index" for their count.
 */
object ListPrefs {
    @JvmStatic
    fun saveList(key: String, list: List<Any?>) {
        val store = PreferenceStore.getInstance()
        list.forEachIndexed { i, item -> store.putString("$key$i", GsonUtils.toJson(item)) }
        store.putInt("${key}_array_index", list.size)
    }
}
