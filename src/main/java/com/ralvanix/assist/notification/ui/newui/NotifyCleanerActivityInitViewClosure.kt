/*
 * No-argument callback that runs cleanJunk on the shared AppCleanManager instance, the same call
 * the cleaner notification makes.
 */
package com.ralvanix.assist.notification.ui.newui

import app.core.main.notify.clean.AppCleanManager

object NotifyCleanerActivityInitViewClosure : Function0<Unit> {
    override fun invoke() {
        AppCleanManager.getInstance().cleanJunk()
    }
}
