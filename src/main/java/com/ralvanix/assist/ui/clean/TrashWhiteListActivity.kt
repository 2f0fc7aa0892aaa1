/*
 * Shows the user's trash whitelist as expandable groups of child entries and lets the user select
 * entries and remove them from the whitelist. The presenter emits the groups on an IO thread, and
 * showTrashGroups builds a fresh adapter whose group and child callbacks keep the selection state
 * in step. updateSelectState is the one place that works out the select-all icon, the remove
 * button's enabled state and the empty view from the groups' status values. Removal runs either
 * per child through the adapter callback or in bulk through the confirmation dialog. Views are
 * looked up once and then kept in viewCache.
 */
package com.ralvanix.assist.ui.clean

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.R.id
import com.ralvanix.assist.adapter.holder.TrashWhiteChildItemViewHolder
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.widget.EmptyView
import com.ralvanix.assist.data.local.helper.TrashWhiteListInfoDaoHelper
import com.ralvanix.assist.data.model.TrashChild
import com.ralvanix.assist.data.model.TrashGroup
import com.ralvanix.news.weather.heart.eraser.R
import app.trash.TrashGroupsView
import app.trash.TrashScanPresenter2
import app.trash.TrashItemAnimator
import app.trash.adapters.TrashWhiteAdapter
import app.device.TempCache
import app.clean.core.feature.cleaner.TrashCleaner
import app.cache.garbage.ToastUtil
import app.util.ClickUtils
import app.scan.gate.AppUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrashWhiteListActivity : BaseActivity(), TrashGroupsView {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: TrashWhiteAdapter? = null
    private var presenter: TrashScanPresenter2? = null
    private var itemAnimator: TrashItemAnimator? = null

    // 0 不选中 1 部分选中 2 全选
    private var selectState = 2

    /**
     * Maps view ids to views already found, so repeated findCachedView calls skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.aw
    }

    override fun initPresenter() {
        presenter = TrashScanPresenter2(application, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9)
        titleBarView?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c9))
        titleBarView?.setSubPageTitle(R.string.bs_)
        titleBarView?.setPageRightBtn(this, -1, R.string.ado)
        showEmptyView()
        val emptyView: EmptyView? = findCachedView<EmptyView>(id.emptyview)
        if (emptyView != null) {
            emptyView!!.setVisibility(View.GONE)
        }

        // 初始化视图
        layoutManager = LinearLayoutManager(this)
        val recyclerView: RecyclerView? = findCachedView<RecyclerView>(id.trashRecyclerView)
        if (recyclerView != null) {
            recyclerView!!.setLayoutManager(layoutManager)
        }
        val linearLayout: LinearLayout = findCachedView<LinearLayout>(id.layout_select)!!
        linearLayout.setVisibility(View.GONE)

        itemAnimator = TrashItemAnimator()
        val trashRecyclerView: RecyclerView = findCachedView<RecyclerView>(id.trashRecyclerView)!!
        trashRecyclerView.setItemAnimator(itemAnimator)
    }

    /**
     * The presenter fills the emitter on an IO thread, and the list is delivered to showGroups on
     * the main thread. Nothing happens while presenter is still null.
     */
    private fun loadTrashList() {
        presenter?.let { p ->
            Observable.create<Any> { subscriber: ObservableEmitter<Any> ->
                p.emitTrashGroups(subscriber)
            }.compose(p.ref.get()!!.observe())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ obj -> p.showGroups(obj as List<TrashGroup>) }, { it.message })
        }
    }

    override fun setClickListeners() {
        findCachedView<ImageView>(id.iv_select_all)?.setOnClickListener(::onSelectAllClick)
        findCachedView<TextView>(id.btnRemove)?.setOnClickListener(::onDeleteButtonClick)
    }

    /**
     * Each group status counts its own value toward selectNum, with 2 counting as 2, and any
     * status other than 2 drops selectState to 1. For example, statuses [2,0] give selectNum 2 and
     * state 1, [2,2] give state 2, and [0,0] give selectNum 0, which forces state 0 and disables
     * the remove button. An empty or absent group list also gives selectNum 0. In the empty case
     * the empty view is shown as well.
     */
    private fun updateSelectState() {
        selectState = 2
        // 统计各组的选中状态，并对 selectState 赋值
        val groups = adapter?.groups
        var selectNum = 0
        groups?.forEach { group ->
            if (group.status == 2) {
                selectNum += 2
            } else {
                selectState = 1
                selectNum += group.status
            }
        }
        // 如果总数是 0 ，则代表全部未选中
        if (selectNum == 0) {
            selectState = 0
            findCachedView<TextView>(id.btnRemove)!!.isEnabled = false
        } else {
            findCachedView<TextView>(id.btnRemove)!!.isEnabled = true
        }

        // 设置 UI
        when (selectState) {
            0 -> findCachedView<ImageView>(id.iv_select_all)!!.setImageResource(R.drawable.a93)
            1 -> findCachedView<ImageView>(id.iv_select_all)!!.setImageResource(R.drawable.qq)
            2 -> findCachedView<ImageView>(id.iv_select_all)!!.setImageResource(R.drawable.qp)
        }

        if (groups != null) {
            if (groups.isEmpty()) {
                showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        findCachedView<EmptyView>(id.emptyview)?.let {
            it.setVisibility(View.VISIBLE)
            it.setTxt(R.string.bs3)
        }
        titleBarView?.setPageRightInVisible()
    }

    /**
     * Any state that is not fully selected (0 or 1) becomes checked, and full selection (2)
     * becomes unchecked. updateSelectState then recomputes the icon from the adapter's new
     * statuses.
     */
    fun onSelectAllClick(v: View) {
        // 如果快速双击，则屏蔽
        if (ClickUtils.isFastClick()) {
            return
        }
        when (selectState) {
            0, 1 -> adapter?.setAllChecked(true)
            2 -> adapter?.setAllChecked(false)
        }
        updateSelectState()
    }

    fun onDeleteButtonClick(v: View) {
        // 如果快速双击，则屏蔽
        if (ClickUtils.isFastClick()) {
            return
        }
        AppUtils.logEvent2("WhiteList_SelectAll_Delete_Click")
        val dialog = TrashWhiteListDeleteDialog().apply {
            deleteCallback = TrashWhiteListDeleteDialog.DeleteResultListener { isSelectAll, pendingDeleteIds ->
                deleteSelected(isSelectAll, pendingDeleteIds)
            }
        }

        // Collects getSize() of every selected child. deleteSelected later matches children
        // against these same values, so children that share a value are removed together.
        val selectIds = mutableListOf<Long>()
        adapter?.groups?.forEach { group -> 
            group.childList.forEach { child -> 
                if (child.isSelect) {
                    selectIds.add(child.getSize())
                }
            }
        }
        dialog.pendingIds = selectIds
        if (!isActivityFinishing()) {
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * 延迟刷新界面
     */
    private fun scheduleRefresh() {
        // The trashRecyclerView id is fetched as a ViewGroup here. This works because RecyclerView
        // is a ViewGroup.
        val root: ViewGroup = findCachedView<ViewGroup>(id.trashRecyclerView)!!
        // Waits for the animator's change duration, or 0 when there is no animator, before the
        // full rebind. This way the rebind does not cut a running change animation short.
        root.postDelayed(::refreshAdapter, itemAnimator?.changeDuration ?: 0L)
    }

    private fun refreshAdapter() {
        if (isActivityFinishing()) {
            return
        }
        adapter?.notifyDataSetChanged()
    }

    private fun releaseCacheForChild(child: TrashChild) {
        // Every trash type except 1 clears both the cleaner cache and TempCache.
        if (child.trashType != 1) {
            TrashCleaner.clearCache()
            TempCache.cache = null
        }
    }

    /**
     * 删除选中的条目
     */
    private fun deleteSelected(isSelectAll: Boolean, pendingDeleteIds: List<Long>?) {
        if (isActivityFinishing()) {
            return
        }
        // A null or empty id list does nothing: no toast, no event log, no change to the list.
        if (pendingDeleteIds.isNullOrEmpty()) {
            return
        }
        AppUtils.logEvent2("WhiteList_SelectAll_Delete_Deleting_Show")
        ToastUtil.show(getString(R.string.bs6))
        // Explicit iterators allow children and groups to be removed while looping. Removing
        // straight from the lists inside a for-each would throw ConcurrentModificationException.
        val iterator = adapter?.groups?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val group = iterator.next()
            val iterator2 = group.childList.iterator()
            while (iterator2.hasNext()) {
                val child = iterator2.next()
                if (pendingDeleteIds.contains(child.getSize())) {
                    // 删除项目
                    iterator2.remove()
                    // 清除缓存
                    releaseCacheForChild(child)
                }
            }
            // Group status is recalculated after its children are pruned and before the empty
            // check. This keeps updateSelectState's counts accurate for the groups that remain.
            presenter?.updateGroupStatus(group)
            if (group.childList.size == 0) {
                iterator.remove()
            }
        }
        adapter?.notifyDataSetChanged()
        // This runs after the data change, so a fully emptied list turns on the empty view and
        // disables the remove button.
        updateSelectState()
        AppUtils.logEvent2("WhiteList_SelectAll_Deleted_Show")
    }

    /**
     * This is the view callback the presenter uses to ask for a reload. It forwards to
     * loadTrashList.
     */
    override fun loadTrashList2() {
        loadTrashList()
    }

    override fun showTrashGroups(groups: MutableList<TrashGroup>) {
        if (groups.size > 0) {
            val emptyView: EmptyView? = findCachedView<EmptyView>(id.emptyview)
            if (emptyView != null) {
                emptyView!!.setVisibility(View.GONE)
            }
            titleBarView?.setPageRightBtn(this, -1, R.string.ado)
        }
        // A new adapter is built on each call, so its callbacks and selection mode start fresh
        // every time the groups are shown.
        adapter = TrashWhiteAdapter()
        adapter?.groups = groups
        // Tapping a group header toggles the whole group. Status 0 or 1 becomes 2 and every child
        // is selected, while 2 becomes 0 and every child is cleared. The statuses change only when
        // a presenter exists, but the group is redrawn either way.
        adapter?.groupCallback = { groupIndex, last, group ->
            if (presenter != null) {
                var select = last
                when (group.getStatus()) {
                    0, 1 -> {
                        group.setStatus(2)
                        select = true
                    }

                    2 -> {
                        group.setStatus(0)
                        select = false
                    }
                }
                group.childList.forEach { it ->
                    it.setSelect(select)
                }
            }
            adapter?.notifyGroupChanged(groupIndex)
            updateSelectState()
        }
        // Once the animator finishes, a delayed full refresh is scheduled to resync the rows with
        // the data.
        itemAnimator?.onAnimationsFinished = ::scheduleRefresh
        adapter?.childCallback = object : TrashWhiteChildItemViewHolder.ChildItemListener {
            override fun onChildChecked(
                groupIndex: Int,
                childIndex: Int,
                last: Boolean,
                group: TrashGroup,
                child: TrashChild
            ) {
                // The presenter recomputes the group status from its children. That status feeds
                // both the header redraw and updateSelectState.
                presenter?.updateGroupStatus(group)
                adapter?.notifyGroupChanged(groupIndex)
                updateSelectState()
            }

            override fun onChildRemoved(
                groupIndex: Int,
                childIndex: Int,
                group: TrashGroup,
                child: TrashChild,
                last: Boolean
            ) {
                if (child.isSelect) {
                    presenter?.updateGroupStatus(group)
                }
                // The stored whitelist record is deleted only when last is true. Type 33 removes
                // every record with the child's cache type, while other types remove the single
                // path and package pair.
                if (last) {
                    presenter?.let { p ->
                        val path: String? = child.path
                        val pkg: String? = child.getPackageName()
                        val cache_type: String? = child.getCacheType()
                        val trash_type: Int = child.trashType
                        if (trash_type == 33) {
                            TrashWhiteListInfoDaoHelper.getInstance().removeAllByCacheType(cache_type, trash_type)
                        } else {
                            TrashWhiteListInfoDaoHelper.getInstance().remove(path, pkg)
                        }
                    }
                }
                releaseCacheForChild(child)
                // The flag is set before removeChild, so the animator knows a removal is pending.
                itemAnimator?.hasPendingRemoval = true
                adapter?.removeChild(groupIndex, childIndex, 1)
                group.childList.remove(child)
                if (group.childList.size == 0) {
                    // The flat position is read while the group is still in the list, because
                    // removing the group first would shift or lose its position.
                    adapter?.let { a -> a.notifyItemRemoved(a.getGroupFlatPosition(groupIndex)) }
                    adapter?.groups?.remove(group)
                }
                updateSelectState()
            }
        }
        findCachedView<RecyclerView>(id.trashRecyclerView)?.setAdapter(adapter)
        adapter?.initData()
        // The last group is expanded. The layout animation is then set and scheduled after the
        // data-change notification, so the rows animate in as they are rebound.
        adapter?.expandGroup(groups.size - 1)
        val animController: LayoutAnimationController? =
            AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.x)
        findCachedView<ViewGroup>(id.trashRecyclerView)?.setLayoutAnimation(animController)
        findCachedView<RecyclerView>(id.trashRecyclerView)?.adapter?.notifyDataSetChanged()
        findCachedView<ViewGroup>(id.trashRecyclerView)?.scheduleLayoutAnimation()

        updateSelectState()
    }

    override fun onRightClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        // The visibility of the select bar is the selection-mode flag. Entering the mode checks
        // every entry and turns on selectionMode, and leaving it hides the bar without clearing
        // the checks.
        if (findCachedView<LinearLayout>(id.layout_select)!!.visibility == View.GONE) {
            AppUtils.logEvent2("WhiteList_SelectAll_Click")
            titleBarView?.setPageRightBtn(this, -1, R.string.hj)
            findCachedView<LinearLayout>(id.layout_select)?.visibility = View.VISIBLE
            adapter?.setAllChecked(true)
            adapter?.selectionMode = true
            adapter?.notifyDataSetChanged()
            updateSelectState()
        } else {
            titleBarView?.setPageRightBtn(this, -1, R.string.ado)
            findCachedView<LinearLayout>(id.layout_select)?.visibility = View.GONE
            adapter?.selectionMode = false
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only non-null lookups are cached, so a view that is missing now is looked up again on the
     * next call. If a cached view does not match T, the safe cast gives null and findViewById runs
     * again.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view = viewCache[id] as? T
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
