/*
 * Appends a list of Security entries, built inside invoke, to the list held in the shared
 * AtomicReference when AppUtils.notEmpty accepts that local list; it runs as a suspend function
 * taking a CoroutineScope.
 */
package com.ralvanix.assist.ui.security

import app.util.AppUtils
import com.ralvanix.assist.data.Security
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

class SecurityIgnoreListActivityShowListClosure1x2(
    private val activity: SecurityIgnoreListActivity,
    private val securityList: AtomicReference<ArrayList<Security>?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list53 =
            arrayListOf<Security>()

        if (AppUtils.notEmpty(list53)) {
            // If the reference holds null, the safe call skips the add.
            securityList.get()?.addAll(list53)
        }
    }
}
