package com.ralvanix.assist.ui.photoimprove

import android.content.Intent

import com.ralvanix.assist.ad.JunkAdUtil

class PhotoImproveActivityOnImprovesClosure2x1(private val activity: PhotoImproveActivity) : Function0<Unit> {
    override fun invoke() {
        val count = activity.processedCount
        val savedBytes = activity.savedBytes
        val intent = Intent(activity, PhotoImproveResultActivity::class.java)
        // The result screen reads these two extra keys. The keys must match there.
        intent.putExtra("intent_photo_improve_result_size", savedBytes)
        intent.putExtra("intent_photo_improve_result_count", count)
        activity.startActivity(intent)
        JunkAdUtil.showInterstitial(activity, "PhotoCompress_Result_Insert", false)
        // The interstitial is requested before finish, while this activity can still host it.
        activity.finish()
    }
}
