/*
 * Maps a home view id to a tracking name from two shared top-level flags: the new ball layout
 * gives Home_Ball names, and a positive pending permission count turns any id into
 * PermissionManagement.
 */
@file:JvmName("TrackNameResolver")

package app.home.listener

import com.ralvanix.assist.widget.PermissionGuideControlView
import com.ralvanix.news.weather.heart.eraser.R

var pendingPermissionCount = 0
var useNewBallLayout = false

fun getTrackName(viewId: Int): String? {
    if (useNewBallLayout) {
        return when (viewId) {
            R.id.j6 -> "Home_Ball_PhoneBoost"
            R.id.j8 -> "Home_Ball_CPU"
            else -> "Home_Ball"
        }
    }
    // At zero or below, each listed id has its own name and other ids give null except the literal
    // id 1; with a count of 2, j6 skips this block and returns PermissionManagement.
    if (pendingPermissionCount <= 0) {
        if (viewId == R.id.j6) {
            return "PhoneBoost"
        }
        if (viewId == R.id.j7) {
            return "Safety"
        }
        if (viewId == R.id.j8) {
            return "CPU"
        }
        if (viewId == R.id.j9) {
            return "Battry"
        }
        if (viewId == R.id.j5) {
            return "JunkFiles"
        }
        if (viewId == R.id.j_) {
            return "DeepScan"
        }
        if (viewId == R.id.aie) {
            return "AppCleaning"
        }
        PermissionGuideControlView.getGuideId()
        if (viewId != 1) {
            return null
        }
    }
    return "PermissionManagement"
}
