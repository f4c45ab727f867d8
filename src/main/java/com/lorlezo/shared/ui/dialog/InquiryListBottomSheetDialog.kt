/*
 * Shows a list inside a bottom-sheet dialog fragment, sizes the sheet to 70% of the screen height
 * on every start, and holds list rendering back until that size has taken effect. onStart clears
 * the readiness flag and posts notifyListContainerReady. renderInquiryList goes through
 * whenListContainerReady, which either runs its action at once or parks one pending action until
 * that post runs. The last rendered empty-or-not state is cached so that showing the dialog again
 * restores it. Flags reset on each show decide which dismiss callback onDismiss calls.
 */
package com.lorlezo.shared.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.DialogInquiryOrdersBinding
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.visible
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 底部列表弹窗：统一高度、点击反馈与空列表显隐；子类通过 getType 区分行为。
 */
open class InquiryListBottomSheetDialog : Hilt_InquiryListBottomSheetDialog() {

    companion object {
        /**
         * These are the values a subclass can return from type; the base class returns an empty
         * string.
         */
        val SURVEY = "SURVEY"
        val EXCHANGE = "EXCHANGE"

        private fun isTouchInside(v: View, event: MotionEvent): Boolean {
            // Event coordinates are relative to the view, so the bounds are 0..width and
            // 0..height, with the edges counted as inside.
            return event.x >= 0 && event.x <= v.width && event.y >= 0 && event.y <= v.height
        }

        fun applyInquiryListItemBackground(holder: BaseViewHolder, isChecked: Boolean) {
            val context = holder.itemView.context
            val color = if (isChecked) {
                context.getSafeColor(R.color.colorInquiryBottomSheetItemBg)
            } else {
                context.getSafeColor(R.color.colorWhite)
            }
            holder.getView<View>(R.id.view_content).setBackgroundColor(color)
        }

        fun bindListItemPressEffect(holder: BaseViewHolder, isChecked: () -> Boolean) {
            val contentView = holder.getView<View>(R.id.view_content)
            val checkedColor = contentView.context.getSafeColor(R.color.colorInquiryBottomSheetItemBg)
            val normalColor = contentView.context.getSafeColor(R.color.colorWhite)
            // Every branch returns false, so the view's own touch handling and click listeners
            // still run and this listener only changes the background. Checked rows are skipped so
            // their highlight stays as it is.
            contentView.setOnTouchListener { view, event ->
                if (isChecked()) return@setOnTouchListener false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> contentView.setBackgroundColor(checkedColor)
                    MotionEvent.ACTION_MOVE -> {
                        // Sliding off the row drops the press highlight, and sliding back in does
                        // not bring it back before the next ACTION_DOWN.
                        if (!isTouchInside(view, event)) {
                            contentView.setBackgroundColor(normalColor)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // isChecked is read again here, so a row that became checked during the
                        // gesture keeps the highlight color.
                        if (!isChecked()) {
                            contentView.setBackgroundColor(normalColor)
                        }
                    }
                }
                false
            }
        }
    }

    interface InquiryListItemClickListener {
        fun itemClick(type: String, number: String)
        fun manualClick(type: String)
    }

    private var _binding: DialogInquiryOrdersBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, while _binding is null.
     */
    val mBinding: DialogInquiryOrdersBinding get() = _binding!!
    var listItemClickListener: InquiryListItemClickListener? = null

    /**
     * onStart resets both flags, so they only describe the current show. markSelectionMade must be
     * called before the dialog is dismissed for onDismiss to take the selection path.
     */
    private var selectionMadeThisShow = false
    private var canceledByOutsideTouch = false
    var onDismissWithSelection: (() -> Unit)? = null
    var onDismissWithoutSelection: ((canceledByOutside: Boolean) -> Unit)? = null

    /** 底部容器是否已就绪（onStart 中 post 回调后置 true） */
    private var isListContainerReady = false
    /** 底部容器尚未就绪时暂存 */
    private var pendingListRender: (() -> Unit)? = null
    /** 缓存空列表提示的 STRING 资源 ID */
    private var cachedEmptyTextRes: Int = 0
    /** 缓存列表是否为空（Boolean） */
    private var cachedIsEmpty: Boolean = false
    /** 是否有缓存的列表状态 */
    private var hasCachedListState: Boolean = false

    fun addListener(listener: InquiryListItemClickListener?) {
        listItemClickListener = listener
    }

    /**
     * Needs the fragment to be attached and visible and its dialog to be showing; a null dialog
     * counts as not showing.
     */
    fun isShowing(): Boolean = isAdded && isVisible && dialog?.isShowing == true

    fun markSelectionMade() {
        selectionMadeThisShow = true
    }

    open val type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogInquiryOrdersBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the state before any render: empty hint hidden, list shown.
        mBinding.tvListEmpty.gone()
        mBinding.rvList.visible()
        mBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
    }

    open fun onListContainerReady() {}

    override fun onStart() {
        super.onStart()
        selectionMadeThisShow = false
        canceledByOutsideTouch = false
        val bottomSheet = dialog?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: run {
            isListContainerReady = false
            // 兜底：找不到底部容器时在根布局 post 后通知就绪
            mBinding.root.post {
                notifyListContainerReady()
            }
            return
        }
        // For example, a 2400px-tall screen gives 1680px. Using the same value for the layout
        // height and peekHeight keeps the sheet at one fixed height.
        val targetHeight = (resources.displayMetrics.heightPixels * 0.7f).toInt()
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
            height = targetHeight
        }
        bottomSheet.requestLayout()
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = targetHeight
        }
        // 底部容器高度生效后再通知就绪
        isListContainerReady = false
        bottomSheet.post {
            notifyListContainerReady()
        }
    }

    /** 应用缓存的列表状态（重新显示弹窗时恢复之前的填充）；binding 不存在时直接跳过 */
    private fun applyCachedListUi() {
        if (!hasCachedListState || _binding == null) return
        val et = cachedEmptyTextRes
        // This restores visibility only and never re-sets adapter items. An empty state with no
        // cached text resource changes nothing.
        if (cachedIsEmpty && et != 0) {
            mBinding.tvListEmpty.setText(et)
            mBinding.tvListEmpty.visible()
            mBinding.rvList.gone()
        } else if (!cachedIsEmpty) {
            mBinding.tvListEmpty.gone()
            mBinding.rvList.visible()
        }
    }

    /** 标记底部容器已就绪并执行待处理渲染；binding 不存在时直接跳过 */
    private fun notifyListContainerReady() {
        if (_binding == null) return
        isListContainerReady = true
        // The cached state is applied first so that a queued render, which runs next, can
        // overwrite it with newer data. The subclass hook runs last.
        applyCachedListUi()
        pendingListRender?.invoke()
        pendingListRender = null
        onListContainerReady()
    }

    /**
     * 在底部容器就绪后执行列表渲染；
     * 若容器尚未就绪则暂存，等 onStart 中 notifyListContainerReady 时再执行。
     */
    fun whenListContainerReady(action: () -> Unit) {
        if (isListContainerReady && _binding != null) {
            action()
        } else {
            // Only one action is kept, so a second call made before the container is ready
            // replaces the first.
            pendingListRender = action
        }
    }

    /**
     * 统一渲染逻辑：缓存状态 + 容器就绪后根据 list 填充显隐空列表提示与 RecyclerView。
     * 缓存空状态文案 ID。
     */
    fun <T> renderInquiryList(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        list: MutableList<T>,
        emptyTextRes: Int
    ) {
        whenListContainerReady {
            // The cache is written only when the action actually runs, not when it is queued.
            hasCachedListState = true
            cachedIsEmpty = list.isEmpty()
            // With an empty list the adapter is not updated and keeps its previous items behind
            // the hidden RecyclerView.
            if (list.isEmpty()) {
                cachedEmptyTextRes = emptyTextRes
                mBinding.tvListEmpty.setText(emptyTextRes)
                mBinding.tvListEmpty.visible()
                mBinding.rvList.gone()
            } else {
                mBinding.tvListEmpty.gone()
                mBinding.rvList.visible()
                adapter.setNewInstance(list)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // canceledByOutsideTouch is true whenever onCancel ran during this show, whatever caused
        // the cancel.
        if (selectionMadeThisShow) {
            onDismissWithSelection?.invoke()
        } else {
            onDismissWithoutSelection?.invoke(canceledByOutsideTouch)
        }
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        canceledByOutsideTouch = true
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // These are cleared before the binding is nulled below, so a pending render can no longer
        // run against it.
        isListContainerReady = false
        pendingListRender = null
        super.onDestroyView()
        _binding = null
    }
}
