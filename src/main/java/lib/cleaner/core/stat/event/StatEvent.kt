package lib.cleaner.core.stat.event

/** A timed stat: what ran (type) and how long it took, in seconds. */
class StatEvent(val type: Int, val seconds: Long)
