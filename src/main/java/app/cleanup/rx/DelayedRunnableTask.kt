/*
 * Subclass of ApkScanTask that adds nothing and hands its runnable straight to the superclass
 * constructor.
 */
package app.cleanup.rx

import app.junk.scan.ApkScanTask

class DelayedRunnableTask(runnable: Runnable?) : ApkScanTask(runnable) {
}
