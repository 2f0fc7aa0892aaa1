/*
 * Watches a String stream only for its end. Completion and error both call finishLoading on the
 * presenter with 1 and then with 2, and the subscription's Disposable is handed to the presenter
 * so it can cancel the work.
 */
package app.cleanup.rx

import com.ralvanix.assist.ui.depthclean.IntelligentPresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PresenterSubscriber(@JvmField val presenter: IntelligentPresenter) :
    Observer<String> {
    override fun onComplete() {
        presenter.finishLoading(1)
        presenter.finishLoading(2)
    }

    override fun onError(e: Throwable) {
        // An error is printed and then ends loading exactly as completion does.
        e.printStackTrace()
        presenter.finishLoading(1)
        presenter.finishLoading(2)
    }

    override fun onNext(s: String) {
        // we don't care for the emission data.
    }

    override fun onSubscribe(d: Disposable) {
        presenter.disposable = d
    }
}
