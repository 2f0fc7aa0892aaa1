/*
 * A one-row recommendation card. bindData asks AppUtils.checkPermissionRemind which case to show,
 * and applyContent stores the chosen type in displayType and fills the icon, title, description
 * and button of the inflated layout. A tap on the sl_bg view sends the names of funcType and
 * displayType to AnalyticsReporter. handleAction then starts the screen or the permission settings
 * that match displayType. Feature types schedule the host activity to finish. The two permission
 * types instead store an Openable helper that openHelpers invokes later.
 */
package com.ralvanix.assist.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.accelerate.ProcessActivity
import com.ralvanix.assist.ui.battery.BatteryScanActivity
import com.ralvanix.assist.ui.cpu.TempActivity
import com.ralvanix.assist.ui.home.MainActivity
import com.ralvanix.news.weather.heart.eraser.R

import app.scan.gate.AppUtils
import app.feature.usage.FeatureUsageStats
import app.ui.recommend.ListenerPermissionAction
import app.ui.recommend.NoticePermissionAction
import app.process.ProcessCache
import app.cache.garbage.Openable
import app.cache.garbage.PermissionCallback
import app.cache.garbage.AnalyticsReporter
import app.activity.AppRuntime
import com.ralvanix.assist.wifi.ui.network.wifi.WifiSafeguard2Activity
import com.ralvanix.assist.ui.depthclean.DepthCleanActivity
import com.ralvanix.assist.ui.special.clean.AppSpecialCleanNewActivity
import com.ralvanix.assist.ui.imageclean.ImageCleanScanActivity

/**
 * A null context falls back to the application from AppRuntime, so the superclass always receives
 * a context.
 */
open class NewRecommendSingleLineView constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : FrameLayout(context ?: AppRuntime.getInstance().application, attrs), View.OnClickListener {

    /**
     * Holds the type whose content applyContent last applied, and the type a click acts on. It
     * starts at 0, so a click before any callback from bindData runs the type 0 action; null makes
     * clicks do nothing.
     */
    private var displayType: Int? = 0
    private var pendingType: Int? = 0
    /**
     * Set from bindData's showType. It is used only as the "function" analytics value in onClick
     * and never chooses the action.
     */
    var funcType = 0
    /**
     * Created when a type 7 tap opens settings and invoked by openHelpers. It is never reset here,
     * so it stays set after later taps.
     */
    private var primaryHelper: Openable? = null
    /**
     * The type 8 counterpart of primaryHelper, created by the notification listener tap.
     */
    private var secondaryHelper: Openable? = null
    /**
     * Kept across bindData calls: passing a null callback leaves the previous one in place.
     */
    private var resultCallback: RecommendCallback? = null

    init {
        // The layout must exist before bindClickListener looks up sl_bg. If inflation fails, no
        // listener is set and the card never responds to taps.
        inflateLayout()
        bindClickListener()
    }

    /**
     * Recomputed from displayType on each read, so it names the content currently applied.
     */
    private val pid: String
        get() = pidFor(displayType)

    /**
     * Casts the view's context. Only the type 7 and 8 settings calls in handleAction use it.
     */
    fun getActivity(): BaseActivity? {
        return getContext() as BaseActivity?
    }

    /**
     * Types 0 to 5 and 9 to 11 start a feature screen and close the host activity 1.5 s later. Types 7
     * and 8 open a permission settings screen and keep the page open. Null and any other value do
     * nothing.
     */
    open fun handleAction(integer: Int?) {
        if (integer == null) {
            return
        }
        if (integer == 0) {
            val intent = Intent(getContext(), MainActivity::class.java)
            // Types 0 and 2 both open MainActivity and differ only in this intent_param_mode
            // extra: 4 here, 3 for type 2.
            intent.putExtra("intent_param_mode", 4)
            getContext()?.startActivity(intent)
            finishDelayed()
            return
        }
        if (integer == 1) {
            try {
                AppUtils.logEvent2("SUM_PhoneBoost_Use")
                FeatureUsageStats.record("PhoneBoost")
                // Empties the cached list and drops the cached pair before ProcessActivity starts,
                // so no earlier result stays in ProcessCache. If first is not a list, the cast
                // throws and the catch prints it.
                val pair = ProcessCache.processResult
                if (pair != null) {
                    val first = pair.first as ArrayList<*>?
                    first?.clear()
                }
                ProcessCache.processResult = null
                getContext()?.startActivity(Intent(getContext(), ProcessActivity::class.java))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Runs even when the try failed, so the host is scheduled to close whether or not the
            // screen started; types 3 and 4 follow the same order.
            finishDelayed()
            return
        }
        if (integer == 3) {
            AppUtils.logEvent2("SUM_CPUCool_Use")
            FeatureUsageStats.record("CpuCool")
            // Unlike types 1 and 4, a failure here is swallowed without printing.
            try {
                getContext()?.startActivity(Intent(getContext(), TempActivity::class.java))
            } catch (exception: Exception) {
            }
            finishDelayed()
            return
        }
        if (integer == 4) {
            AppUtils.logEvent2("SUM_Battry_Use")
            FeatureUsageStats.record("PowerSave")
            try {
                getContext()?.startActivity(Intent(getContext(), BatteryScanActivity::class.java))
            } catch (exception2: Exception) {
                exception2.printStackTrace()
            }
            finishDelayed()
            return
        }
        if (integer == 2) {
            val intent2 = Intent(getContext(), MainActivity::class.java)
            intent2.putExtra("intent_param_mode", 3)
            getContext()?.startActivity(intent2)
            finishDelayed()
            return
        }
        if (integer == 10) {
            getContext()?.startActivity(Intent(getContext(), WifiSafeguard2Activity::class.java))
            finishDelayed()
            return
        }
        if (integer == 5) {
            getContext()?.startActivity(Intent(getContext(), DepthCleanActivity::class.java))
            finishDelayed()
            return
        }
        if (integer == 11) {
            getContext()?.startActivity(Intent(getContext(), AppSpecialCleanNewActivity::class.java))
            finishDelayed()
            return
        }
        if (integer == 9) {
            getContext()?.startActivity(Intent(getContext(), ImageCleanScanActivity::class.java))
            finishDelayed()
            return
        }
        if (integer == 7) {
            AppUtils.logBehaviorEvent(
                "NesscessaryPermission_Requied_Click",
                "Permissionname=Permission_AllowNotice;Permissionlocation=ResultPage_Recommend"
            )
            // Stored before the settings screen opens, so openHelpers has it when called later.
            primaryHelper = NoticePermissionAction(this)
            AppUtils.openSettings(false, getActivity())
        } else if (integer == 8) {
            AppUtils.logBehaviorEvent(
                "NesscessaryPermission_Requied_Click",
                "Permissionname=Permission_Notice;Permissionlocation=ResultPage_Recommend"
            )
            // Same pattern as type 7, but with the notification listener settings.
            secondaryHelper =
                ListenerPermissionAction(this)
            AppUtils.openNotificationListenerSettings(getActivity())
        }
    }

    /**
     * Runs from init before any subclass initializer, so an override must not rely on subclass
     * properties. Without an sl_bg view, no click listener is set.
     */
    open fun bindClickListener() {
        val view: RelativeLayout? = findViewById(R.id.sl_bg)
        if (view != null) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Also runs from init. Any Throwable is printed and swallowed, which leaves the view empty, so
     * applyContent's lookups find nothing and skip every setter.
     */
    open fun inflateLayout() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.lx, this)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Calls open on each helper stored by type 7 and 8 taps, and does nothing if neither tap
     * happened. The helpers are not cleared, so each call invokes open on them again.
     */
    fun openHelpers() {
        if (primaryHelper != null) {
            primaryHelper!!.open()
        }
        if (secondaryHelper != null) {
            secondaryHelper!!.open()
        }
    }

    override fun onClick(view: View?) {
        // Builds key/value pairs: funcType's name under "function" and the shown type's name under
        // "click". For example, bindData(1, 3) followed by onContinue gives function=Cpu and
        // click=Phoneboost.
        val additionalData = arrayOf(
            "function",
            pidFor(funcType),
            "click",
            pid
        )
        AnalyticsReporter.logEvent("Recommend_Click", *additionalData)
        // Acts on displayType, not funcType, so a reminder that switched the card to type 7 makes
        // the tap open the notice settings.
        handleAction(displayType)
    }

    /**
     * Maps a type to its analytics name. Unknown values and null map to "". Type 6 has no
     * action or layout content in this view, types 5, 9, 10 and 11 an action only.
     */
    fun pidFor(type: Int?): String {
        return when (type) {
            0 -> "JunkFile"
            1 -> "Phoneboost"
            3 -> "Cpu"
            4 -> "Battery"
            2 -> "Safe"
            5 -> "DeepScan"
            7 -> "Permission_AllowNotice"
            8 -> "Permission_Notice"
            9 -> "Image"
            11 -> "AppClean"
            10 -> "wifisecurity"
            else -> ""
        }
    }


    /**
     * Posts to this view. After 1.5 s it finishes the context only if it is an Activity that is
     * not already finishing, so a second pending post finds it finishing and skips.
     */
    fun finishDelayed() {
        postDelayed(
            {
                val context = getContext()
                if (context != null && context is Activity) {
                    if (!context.isFinishing) {
                        context.finish()
                    }
                }
            }, 1500L
        )
    }

    /**
     * pendingType and funcType are set at once. displayType changes only when
     * checkPermissionRemind calls one of the callbacks, through applyContent.
     */
    open fun bindData(type: Int?, showType: Int, callback: RecommendCallback? = null) {
        pendingType = type
        funcType = showType
        if (callback != null) {
            resultCallback = callback
        }
        AppUtils.checkPermissionRemind(2, getContext(), object : PermissionCallback {
            // No reminder is needed: the callback receives the requested type and the card shows
            // it.
            override fun onContinue() {
                if (resultCallback != null) {
                    resultCallback!!.onResult(type)
                }
                applyContent(this@NewRecommendSingleLineView, type, showType)
            }

            // The callback receives null whatever the id is. Only id 2 swaps the card to the type
            // 7 permission content; any other id shows the requested type.
            override fun onShowRemind(id: Int) {
                if (resultCallback != null) {
                    resultCallback!!.onResult(null)
                }
                if (id == 2) {
                    applyContent(
                        this@NewRecommendSingleLineView,
                        7, showType
                    )
                } else {
                    applyContent(this@NewRecommendSingleLineView, type, showType)
                }
            }
        })
    }

    interface RecommendCallback {
        fun onResult(type: Int?)
    }

    /**
     * Records type as displayType before any check. Null and types without a branch (5, 6, 9, 10,
     * 11) therefore still change what a click does, while the layout keeps its previous content.
     */
    private fun applyContent(
        parent: NewRecommendSingleLineView,
        type: Int?,
        showType: Int
    ) {
        parent.displayType = type
        if (type == null) {
            return
        }
        if (type == 0) {
            val iconView = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView != null) {
                iconView.setImageResource(R.drawable.a8i)
            }
            val titleView = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView != null) {
                titleView.setText(R.string.r_)
            }
            val descView = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView != null) {
                descView.setText(R.string.a6s)
            }
            val btnView = parent.findViewById<TextView>(R.id.btnSl)
            // A missing button ends the branch, but the earlier setters have already run, so the
            // icon, title and description stay updated; every branch below works the same way.
            if (btnView == null) {
                return
            }
            btnView.setText(R.string.ns)
        } else if (type == 1) {
            val iconView2 = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView2 != null) {
                iconView2.setImageResource(R.drawable.a73)
            }
            val titleView2 = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView2 != null) {
                titleView2.setText(R.string.t0)
            }
            val descView2 = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView2 != null) {
                descView2.setText(R.string.al4)
            }
            val btnView2 = parent.findViewById<TextView>(R.id.btnSl)
            if (btnView2 == null) {
                return
            }
            btnView2.setText(R.string.qv)
        } else if (type == 3) {
            val iconView3 = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView3 != null) {
                iconView3.setImageResource(R.drawable.a8j)
            }
            val titleView3 = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView3 != null) {
                titleView3.setText(R.string.aw9)
            }
            val descView3 = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView3 != null) {
                descView3.setText(R.string.al6)
            }
            val btnView3 = parent.findViewById<TextView>(R.id.btnSl)
            if (btnView3 == null) {
                return
            }
            btnView3.setText(R.string.t5)
        } else if (type == 4) {
            val iconView4 = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView4 != null) {
                iconView4.setImageResource(R.drawable.a7f)
            }
            val titleView4 = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView4 != null) {
                titleView4.setText(R.string.gt)
            }
            val descView4 = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView4 != null) {
                descView4.setText(R.string.al5)
            }
            val btnView4 = parent.findViewById<TextView>(R.id.btnSl)
            if (btnView4 == null) {
                return
            }
            btnView4.setText(R.string.t5)
        } else if (type == 2) {
            val iconView5 = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView5 != null) {
                iconView5.setImageResource(R.drawable.a6w)
            }
            val titleView5 = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView5 != null) {
                titleView5.setText(R.string.brm)
            }
            val descView5 = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView5 != null) {
                descView5.setText(R.string.amg)
            }
            val btnView5 = parent.findViewById<TextView>(R.id.btnSl)
            if (btnView5 == null) {
                return
            }
            btnView5.setText(R.string.qv)
        } else if (type == 7) {
            // Types 7 and 8 log their show events on every applyContent call, including repeated
            // bindData calls.
            AppUtils.logBehaviorEvent("NoticePermission_Show", "ResultPage_Recommend")
            AppUtils.logBehaviorEvent(
                "NesscessaryPermission_Requied_Show",
                "Permissionname=Permission_AllowNotice;Permissionlocation=ResultPage_Recommend"
            )
            val iconView6 = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView6 != null) {
                iconView6.setImageResource(R.drawable.vv)
            }
            val titleView6 = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView6 != null) {
                titleView6.setText(R.string.a_g)
            }
            val descView6 = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView6 != null) {
                descView6.setText(R.string.a_p)
            }
            val btnView6 = parent.findViewById<TextView>(R.id.btnSl)
            if (btnView6 == null) {
                return
            }
            btnView6.setText(R.string.ap5)
        } else if (type == 8) {
            AppUtils.logBehaviorEvent(
                "NesscessaryPermission_Requied_Show",
                "Permissionname=Permission_Notice;Permissionlocation=ResultPage_Recommend"
            )
            // Uses the same icon and title as type 7; only the description and button text differ.
            val iconView7 = parent.findViewById<AppCompatImageView>(R.id.ivSlIcon)
            if (iconView7 != null) {
                iconView7.setImageResource(R.drawable.vv)
            }
            val titleView7 = parent.findViewById<TextView>(R.id.tvSlTitle)
            if (titleView7 != null) {
                titleView7.setText(R.string.a_g)
            }
            val descView7 = parent.findViewById<TextView>(R.id.tvSlDesc)
            if (descView7 != null) {
                descView7.setText(R.string.a_h)
            }
            val btnView7 = parent.findViewById<TextView>(R.id.btnSl)
            if (btnView7 == null) {
                return
            }
            btnView7.setText(R.string.a_k)
        }
    }
}
