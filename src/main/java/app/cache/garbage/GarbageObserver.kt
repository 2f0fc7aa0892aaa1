package app.cache.garbage

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Ends the import of the garbage rule libraries (LanguageConfigLoader.runParallelSync): by the
 * time the merged libraries arrive they are stored, so only a failure is left to report.
 */
class GarbageObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}
