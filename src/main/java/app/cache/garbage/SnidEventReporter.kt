/*
 * Passes the message from onResultMessage to DelayedAction.runSafely and swallows any exception;
 * onResult does nothing.
 */
package app.cache.garbage

import app.util.DelayedAction
import com.ralvanix.assist.util.NetDataUtilOnEventSnidClosure

class SnidEventReporter : ActionCallback {
    override fun onResultMessage(throwMsg: String?) {
        runCatching { DelayedAction.runSafely(NetDataUtilOnEventSnidClosure(throwMsg)) }
    }

    override fun onResult() {
    }
}
