package com.ralvanix.assist.ui.cpu

import java.util.concurrent.atomic.AtomicReference

/**
 * Main-thread step after the scan loop: the counter now equals totalCount, so this shows 100.
 */
class ProgressPercentRefresh(
    activity: TempActivity,
    counter: AtomicReference<Int?>,
    totalCount: Int
) : ProgressPercentUpdate(activity, counter, totalCount)
