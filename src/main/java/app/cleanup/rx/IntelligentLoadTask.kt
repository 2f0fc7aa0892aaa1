/*
 * ApkScanTask subclass built from a presenter and a runnable; only the runnable is passed to the
 * superclass constructor.
 */
package app.cleanup.rx

import app.junk.scan.ApkScanTask
import com.ralvanix.assist.ui.depthclean.IntelligentPresenter

class IntelligentLoadTask(
    presenter: IntelligentPresenter,
    runnable: Runnable?
) : ApkScanTask(runnable)
