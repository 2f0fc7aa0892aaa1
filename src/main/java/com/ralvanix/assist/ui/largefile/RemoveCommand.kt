package com.ralvanix.assist.ui.largefile

/** Asks the Large Files list to drop the file at path, which was deleted elsewhere. */
class RemoveCommand(@JvmField val path: String?)
