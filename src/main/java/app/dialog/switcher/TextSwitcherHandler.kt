/*
 * Main-thread Handler that calls TextSwitcherView.onTimerTick on its view for each message it
 * handles. It holds the view only through a WeakReference, so once the view has been collected,
 * messages do nothing.
 */
package app.dialog.switcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ralvanix.assist.baseui.widget.textswitcher.TextSwitcherView
import java.lang.ref.WeakReference

class TextSwitcherHandler(view: TextSwitcherView) : Handler(
        Looper.getMainLooper()
) {

    private val viewRef: WeakReference<TextSwitcherView>

    init {
        viewRef = WeakReference(view)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        viewRef.get()?.let { TextSwitcherView.onTimerTick(it) }
    }

}
