/*
 * Binds the two-level list of the intelligent-recommendation deep-clean screen. Each group is an
 * IntelligentInfo whose list holds child IntelligentInfo entries. A child's itemType selects both
 * the layout built in onCreateChildViewHolder and the branch that fills it in bindChild. Taps are
 * not acted on here: every listener only forwards to itemListener, using onGroupClick for opening
 * a group and onChildClick for status icons, rows and buttons. Ad children use one holder stored
 * in the companion object across adapter instances. A new native ad is loaded into that holder
 * only when its container is not visible, and adListener is told about each destroyed and newly
 * returned ad view.
 */
package app.cleanup.rx

import ad.text.AdTextUtils
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.BaseChildViewHolder
import app.activity.holder.BaseGroupViewHolder
import app.device.util.DeviceUtils
import app.scan.gate.AppUtils
import app.trash.adapters.ExpandableAdapter
import app.util.SizeFormatter
import app.util.size.SizeInfo
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.ApkInfo
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.assist.ui.depthclean.DepthCleanPhotosActivity
import com.ralvanix.assist.ui.depthclean.DepthCleanVideoOrVoiceActivity
import com.ralvanix.news.weather.heart.eraser.R
import com.jalvator.ads.optAdApi.renderview.IRenderView
import java.io.File

class IntelligentAdapter : ExpandableAdapter<IntelligentInfo, IntelligentInfo>() {
    /**
     * Receives every click callback from group and child views. While it is null, taps do nothing.
     */
    @JvmField
    var itemListener: ItemClickListener? = null
    /**
     * Latest render view returned by the native ad loader. It is destroyed before being replaced
     * on the next load.
     */
    @JvmField
    var adView: IRenderView? = null
    /**
     * Cached thumbnail side length in pixels, shared by the photo, screenshot and video branches.
     * A value of 0 means it has not been computed yet.
     */
    @JvmField
    var imageSize = 0
    /**
     * Notified with the old ad view before a reload and with the new one right after the load
     * request.
     */
    @JvmField
    var adListener: AdViewListener? = null

    /**
     * position is the holder's adapter position at click time, while groupPosition and
     * childPosition index into groups and the group's list.
     */
    interface ItemClickListener {
        fun onGroupClick(depthCleanInfo: IntelligentInfo, position: Int)
        fun onChildClick(
            depthCleanInfo: IntelligentInfo,
            position: Int,
            groupPosition: Int,
            childPosition: Int,
            adapter: IntelligentAdapter
        )
    }

    interface AdViewListener {
        fun onAdLoaded(renderView: IRenderView?)
        fun onAdDestroyed(renderView: IRenderView?)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): BaseGroupViewHolder {
        return BaseGroupViewHolder(parent, R.layout.ev)
    }

    /**
     * Each known itemType has its own branch. A type that matches none of them leaves the recycled
     * holder exactly as it was.
     */
    override fun bindChild(
        holder: BaseChildViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        // A null holder cannot be bound, so the method returns without doing anything.
        val holder: BaseChildViewHolder = holder as BaseChildViewHolder? ?: return
        val groupItem: IntelligentInfo = groups.get(groupPosition)
        val childItem = getChild(groupPosition, childPosition)
        val itemType: Int = childItem.itemType
        if (itemType == IntelligentInfo.ITEM_TYPE_APK) {
            val apkInfo = childItem.data as ApkInfo
            holder.setText(R.id.agb, apkInfo.appName)
            (holder.getView(R.id.s_) as ImageView).setImageDrawable(apkInfo.icon)
            holder.setImageResource(
                R.id.sn,
                DepthCleanPhotosActivity.getStatusIcon(childItem.isStatus)
            )
            val statusStrId: Int
            // Picks the status label. An installed app whose installed version code is higher than
            // this APK's gets R.string.mq, for example APK 10 against installed 12. Any other
            // installed case gets m9, and an APK that is not installed gets mz. Each label is
            // formatted with appVersionName.
            statusStrId = if (apkInfo.isInstalled) {
                if (apkInfo.longVersionCode < apkInfo.installedLongVersionCode) {
                    R.string.mq
                } else R.string.m9
            } else R.string.mz
            holder.setText(
                R.id.afi,
                holder.itemView.context.getString(statusStrId, apkInfo.appVersionName)
            )
            val sizeInfo: SizeInfo = SizeFormatter.toSizeInfo(apkInfo.size)
            // Shows the formatted number followed directly by its unit, with no separator.
            holder.setText(R.id.agz, AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit)
            // Only the wb view reacts to taps for APK rows; the rest of the row has no click
            // listener set here.
            holder.getView(R.id.wb).setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onChildClick(
                        childItem,
                        holder.adapterPosition,
                        groupPosition,
                        childPosition,
                        this@IntelligentAdapter
                    )
                }
            }
        } else if (itemType == IntelligentInfo.ITEM_TYPE_PHOTO_LIST || itemType == IntelligentInfo.ITEM_TYPE_SCREENSHOT_LIST) {
            // Data may be a File, which loads from its path, or a String used directly as the
            // image source. Null or any other type loads no image.
            if (childItem.data != null) {
                if (childItem.data is File) {
                    app.util.AppUtils.loadUrlImage(
                        (childItem.data as File).path,
                        holder.getView(R.id.s_) as ImageView
                    )
                } else if (childItem.data is String) {
                    app.util.AppUtils.loadUrlImage(
                        childItem.data as String,
                        holder.getView(R.id.s_) as ImageView
                    )
                }
            }
            val img: View = holder.getView(R.id.s_)
            // Four thumbnails per row: screen width minus 84dp, divided by 4. For example, a
            // 1080px screen at density 3 gives (1080 - 252) / 4 = 207px. The value is computed
            // once and reused for the rest of the adapter's life.
            if (imageSize == 0) {
                imageSize =
                    (app.util.AppUtils.getScreenWidth(img.context) - DeviceUtils.dipToPx(84f)) / 4
            }
            val imageParams: ViewGroup.LayoutParams = img.layoutParams
            imageParams.height = imageSize
            imageParams.width = imageSize
            img.requestLayout()
            val itemParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
            // The row is 8dp wider than the square image, which leaves spacing between
            // neighbouring thumbnails.
            itemParams.width = DeviceUtils.dipToPx(8f) + imageSize
            holder.itemView.requestLayout()
            holder.setText(R.id.agb, childItem.title)
            holder.setImageResource(
                R.id.sn,
                DepthCleanPhotosActivity.getStatusIconAlt(childItem.isStatus)
            )
            holder.setGone(R.id.ahj, false)
            // Tapping the thumbnail tile opens its whole group, while tapping the status icon
            // reports this one child.
            holder.itemView.setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onGroupClick(groupItem, holder.adapterPosition)
                }
            }
            holder.getView(R.id.sn).setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onChildClick(
                        childItem,
                        holder.adapterPosition,
                        groupPosition,
                        childPosition,
                        this@IntelligentAdapter
                    )
                }
            }
        } else if (itemType == IntelligentInfo.ITEM_TYPE_VIDEO_LIST) {
            holder.setGone(R.id.sx, childItem.itemType == IntelligentInfo.ITEM_TYPE_VIDEO_LIST)
            holder.setGone(R.id.agb, true)
            if (childItem.data is Media) {
                val media = childItem.data as Media
                // A mimeType of 2 loads the media path as an image; any other value shows the
                // fixed a6t drawable instead.
                if (media.mimeType == 2) {
                    app.util.AppUtils.loadUrlImage(
                        media.path,
                        holder.getView(R.id.s_) as ImageView
                    )
                } else {
                    holder.setImageResource(R.id.s_, R.drawable.a6t)
                }
                // Thumbnail sizing is applied only when the data is a Media. Otherwise the holder
                // keeps its previous layout sizes.
                val img: View = holder.getView(R.id.s_)
                if (imageSize == 0) {
                    imageSize =
                        (app.util.AppUtils.getScreenWidth(img.context) - DeviceUtils.dipToPx(84f)) / 4
                }
                val imageParams: ViewGroup.LayoutParams = img.layoutParams
                imageParams.height = imageSize
                imageParams.width = imageSize
                img.requestLayout()
                val itemParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
                itemParams.width = DeviceUtils.dipToPx(8f) + imageSize
                holder.itemView.requestLayout()
            }
            holder.setImageResource(
                R.id.sn,
                DepthCleanPhotosActivity.getStatusIconAlt(childItem.isStatus)
            )
            holder.setGone(R.id.ahj, false)
            holder.itemView.setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onGroupClick(groupItem, holder.adapterPosition)
                }
            }
            holder.getView(R.id.sn).setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onChildClick(
                        childItem,
                        holder.adapterPosition,
                        groupPosition,
                        childPosition,
                        this@IntelligentAdapter
                    )
                }
            }
        } else if (itemType == IntelligentInfo.ITEM_TYPE_VOICE_LIST) {
            if (childItem.data is Media) {
                val media = childItem.data as Media
                // Any exception thrown while setting the placeholder icon is swallowed, so the
                // name, time and size still get bound.
                try {
                    holder.setImageResource(R.id.s_, R.drawable.a6t)
                } catch (ignored: Exception) {
                }
                holder.setText(R.id.agb, media.name)
                holder.setText(
                    R.id.afi,
                    DepthCleanVideoOrVoiceActivity.getTimeLabel(media.timeType)
                )
                val sizeInfo: SizeInfo = SizeFormatter.toSizeInfo(media.size)
                holder.setText(R.id.agz, AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit)
            }
            holder.setImageResource(
                R.id.sn,
                DepthCleanPhotosActivity.getStatusIcon(childItem.isStatus)
            )
            holder.getView(R.id.wb).setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onChildClick(
                        childItem,
                        holder.adapterPosition,
                        groupPosition,
                        childPosition,
                        this@IntelligentAdapter
                    )
                }
            }
        } else if (itemType == IntelligentInfo.ITEM_TYPE_ITEM_TITLE) {
            // Title rows only show text and have no click handling.
            holder.setGone(R.id.ahd, true)
            holder.setText(R.id.ahd, childItem.title)
        } else if (itemType == IntelligentInfo.ITEM_TYPE_ITEM_BUTTON) {
            holder.setText(R.id.af8, childItem.title)
            // The button reports its own child entry through onChildClick, so the listener can
            // tell it apart by itemType.
            holder.getView(R.id.af8).setOnClickListener {
                if (itemListener != null) {
                    itemListener!!.onChildClick(
                        childItem,
                        holder.adapterPosition,
                        groupPosition,
                        childPosition,
                        this@IntelligentAdapter
                    )
                }
            }
        } else if (itemType == IntelligentInfo.ITEM_TYPE_AD || itemType == IntelligentInfo.ITEM_TYPE_AD2) {
            // R.id.a0g is the ad container inside the shared ad holder.
            val view: ViewGroup = holder.getView(R.id.a0g) as ViewGroup
            AdTextUtils.newBuilderFromString("").append(view.visibility == View.VISIBLE).append("")
                .append(this).toString()
            // A visible container means an ad is already on screen, so rebinding does nothing.
            // Otherwise the previous ad is destroyed and reported to adListener, which may receive
            // null. The container is then set to GONE and a new native ad is requested with
            // AdLoadCallback, which is given the container.
            if (view.visibility != View.VISIBLE) {
                if (adView != null) {
                    adView!!.destroy()
                }
                if (adListener != null) {
                    adListener!!.onAdDestroyed(adView)
                }
                view.visibility = View.GONE
                adView =
                    JunkAdUtil.loadNativeAd(
                        view,
                        null,
                        "Deep_List1_Native",
                        true,
                        AdLoadCallback(view)
                    )
                // Called as soon as loadNativeAd returns, with whatever view it returned, not when
                // the ad content finishes loading.
                if (adListener != null) {
                    adListener!!.onAdLoaded(adView)
                }
            }
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): BaseChildViewHolder {
        // Both AD and AD2 reuse the single stored holder once one exists, whichever of the two ad
        // layouts it was built with. Its view is first removed from any previous parent, because
        // RecyclerView cannot attach a view that still has a parent.
        if ((viewType == IntelligentInfo.ITEM_TYPE_AD || viewType == IntelligentInfo.ITEM_TYPE_AD2) && adHolder != null) {
            val baseChildViewHolder: BaseChildViewHolder? = adHolder
            if (baseChildViewHolder!!.itemView != null && baseChildViewHolder!!.itemView.parent != null) {
                val group: ViewGroup =
                    baseChildViewHolder!!.itemView.parent as ViewGroup
                group.removeView(baseChildViewHolder!!.itemView)
            }
            return baseChildViewHolder!!
        }
        val resId: Int
        // APK and voice rows share layout eu. Photo, screenshot, video and any unlisted type fall
        // through to layout ex.
        resId = if (viewType == IntelligentInfo.ITEM_TYPE_APK || viewType == IntelligentInfo.ITEM_TYPE_VOICE_LIST) {
            R.layout.eu
        } else if (viewType == IntelligentInfo.ITEM_TYPE_ITEM_TITLE) {
            R.layout.ez
        } else if (viewType == IntelligentInfo.ITEM_TYPE_ITEM_BUTTON) {
            R.layout.et
        } else if (viewType == IntelligentInfo.ITEM_TYPE_AD) {
            R.layout.ec
        } else if (viewType == IntelligentInfo.ITEM_TYPE_AD2) {
            R.layout.ed
        } else {
            R.layout.ex
        }
        val holder = BaseChildViewHolder(parent, resId)
        // The first ad holder created becomes the shared one, which later ad view requests return
        // in place of a new holder.
        if (viewType == IntelligentInfo.ITEM_TYPE_AD || viewType == IntelligentInfo.ITEM_TYPE_AD2) {
            adHolder = holder
        }
        return holder
    }

    public override fun getChildCount(groupPosition: Int): Int {
        // The child count is the size of the group's own list, so an empty list shows the group
        // with no children.
        return groups.get(groupPosition).list.size
    }

    public fun getChild(groupPosition: Int, childPosition: Int): IntelligentInfo {
        // The cast fails at runtime if a group's list holds anything other than IntelligentInfo.
        return groups.get(groupPosition).list.get(childPosition) as IntelligentInfo
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        // Returning itemType as the view type is what ties bindChild's branches to the layouts
        // chosen in onCreateChildViewHolder.
        return getChild(groupPosition, childPosition).itemType
    }

    override fun getChildItem(groupPosition: Int, childPosition: Int): Any {
        return getChild(groupPosition, childPosition)
    }

    public override fun getChildSpanSize(groupPosition: Int): Int {
        return 1
    }

    public override fun onBindGroupViewHolder(holder: BaseGroupViewHolder?, groupPosition: Int) {
        val baseGroupViewHolder: BaseGroupViewHolder = holder as BaseGroupViewHolder? ?: return
        val groupItem: IntelligentInfo = groups.get(groupPosition)
        val title: String? = groupItem.title
        (baseGroupViewHolder.getView(R.id.ahk) as TextView).setText(title)
        // The j3 status icon is made visible on every bind and shows the group's isStatus state.
        baseGroupViewHolder.getView(R.id.j3).setVisibility(View.VISIBLE)
        val iconResID: Int = DepthCleanPhotosActivity.getStatusIcon(groupItem.isStatus)
        (baseGroupViewHolder.getView(R.id.j3) as ImageView).setImageResource(iconResID)
        val allSize: SizeInfo = SizeFormatter.toSizeInfo(groupItem.totalSize)
        val selectSize: SizeInfo = SizeFormatter.toSizeInfo(groupItem.selectSize)
        // s2 holds the total size, and str is the selected size, its unit and then s2. The span
        // covers the first match of s2 in str, so with a str of "5MB/20MB" and an s2 of "/20MB",
        // characters 3 to 8 are coloured R.color.mr. If s2 is not found, no colour is applied.
        val s2: String = AdTextUtils.newBuilderFromChar('/')
            .append(AppUtils.formatSizeInfo(allSize)).append(allSize.unit).toString()
        val str: String = AdTextUtils.appendTwoToString(
            StringBuilder().append(
                AppUtils.formatSizeInfo(
                    selectSize
                )
            ), selectSize.unit, s2
        )
        val spannableString = SpannableString(str)
        val start: Int = str.indexOf(s2, 0)
        if (start != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(baseGroupViewHolder.itemView.context, R.color.mr)
                ),
                start,
                s2.length + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        (baseGroupViewHolder.getView(R.id.agz) as TextView).setText(spannableString)
        // The group's status icon reports the group entry itself through onChildClick, with
        // childPosition fixed at 0.
        baseGroupViewHolder.getView(R.id.j3)?.setOnClickListener {
            if (itemListener != null) {
                itemListener!!.onChildClick(
                    groupItem,
                    baseGroupViewHolder.adapterPosition,
                    groupPosition,
                    0,
                    this@IntelligentAdapter
                )
            }
        }
        // Both the j3 and ok views are looked up with null-safe calls, so a group layout without
        // them simply gets no listener.
        baseGroupViewHolder.getView(R.id.ok)?.setOnClickListener {
            if (itemListener != null) {
                itemListener!!.onGroupClick(groupItem, baseGroupViewHolder.adapterPosition)
            }
        }
    }

    /**
     * Being static, the holder is shared by every IntelligentAdapter instance and stays set until
     * onCreateChildViewHolder assigns a new one.
     */
    companion object {
        // Ad holder is reused across adapters so the loaded ad view is kept
        @JvmField
        var adHolder: BaseChildViewHolder? = null
    }
}
