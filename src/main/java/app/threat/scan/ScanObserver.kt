/*
 * Relays a background scan's progress to the listener, together with the total and the scanner's
 * current threat count, and on completion delivers the collected threats, releases the engine and
 * disposes the subscription.
 */
package app.threat.scan

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * 扫描观察者
 */
class ScanObserver(
    val listener: ThreatScanner.ScanListener?,
    val total: Ref.IntRef
) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
        // Kept on the scanner so onComplete can dispose it.
        ThreatScanner.disposable = d
    }

    override fun onNext(o: Any) {
        val progress = (o as Number).toInt()
        listener?.onProgress(progress, total.element, ThreatScanner.threats?.size ?: 0)
    }

    override fun onError(e: Throwable) {
        e.message
    }

    override fun onComplete() {
        listener?.onResult(ThreatScanner.threats)
        ThreatScanner.releaseEngine()
        ThreatScanner.disposable?.dispose()
    }
}
