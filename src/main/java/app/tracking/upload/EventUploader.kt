package app.tracking.upload

import app.net.ApiManager
import app.tracking.EventTracker
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Sends the events waiting in an EventTracker store to the server. A failed batch goes back into
 * the store for the next upload.
 */
class EventUploader {
    companion object {
        /**
         * Uploads what the store holds after delaySeconds (a negative delay: at once), trying up
         * to retries more times when the upload fails.
         */
        @JvmStatic
        fun schedule(store: EventTracker.Store, delaySeconds: Long, retries: Int) {
            Observable.timer(maxOf(delaySeconds, 0L), TimeUnit.SECONDS, Schedulers.io())
                .subscribe({ upload(store, retries) }, { it.printStackTrace() })
        }

        private fun upload(store: EventTracker.Store, retries: Int) {
            val batch = store.takeAll()
            if (batch.size() == 0) return
            ApiManager.Holder.instance.service.uploadEvents(batch)
                .retry(maxOf(retries, 0).toLong())
                .subscribe({ response ->
                    if (response.code != 0) store.putBack(batch)
                }, {
                    store.putBack(batch)
                })
        }
    }
}
