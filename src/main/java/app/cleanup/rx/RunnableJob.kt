/*
 * AppSpecialFileScanner subclass that adds nothing and hands its runnable to the superclass
 * constructor.
 */
package app.cleanup.rx

import app.junk.scan.AppSpecialFileScanner

class RunnableJob(r: Runnable?) : AppSpecialFileScanner(r)
