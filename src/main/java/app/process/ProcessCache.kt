package app.process

import com.ralvanix.assist.util.AppInfoProcess

/**
 * 进程结果缓存
 */
object ProcessCache {
    /**
     * 进程结果缓存，pair.first为进程列表
     */
    var processResult: Pair<ArrayList<AppInfoProcess>, String>? = null
}
