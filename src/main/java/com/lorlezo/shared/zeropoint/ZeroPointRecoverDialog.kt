/*
 * Presents a bottom sheet that back presses and outside touches cannot close and that stays fully
 * expanded. Its only button runs the optional onCtaClick hook, dismisses the sheet, then opens the
 * live quickpoll through ZeroPointNavigator. The view binding exists only between onCreateView and
 * onDestroyView. Expansion is set up twice: on the dialog's behavior when the dialog is created,
 * and again in onStart on the sheet view itself.
 */
package com.lorlezo.shared.zeropoint

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.DialogZeroPointRecoverBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Non-cancelable bottom sheet whose CTA opens the live quickpoll.
 */
class ZeroPointRecoverDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ZeroPointRecoverDialog"
        fun newInstance() = ZeroPointRecoverDialog()
    }

    private var _binding: DialogZeroPointRecoverBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /** Called when the CTA is clicked, before the dialog is dismissed. */
    var onCtaClick: (() -> Unit)? = null

    /**
     * Finds the Material sheet container inside the dialog and returns quietly if it is absent. It
     * then clears the container's background, gives it full width and content height, and expands
     * it with the collapsed state skipped.
     */
    private fun expandBottomSheet() {
        val bottomSheet = dialog?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        BottomSheetBehavior.from(bottomSheet).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false the back button cannot dismiss the sheet, so closing it is left
        // to the CTA click handler.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.ZeroPointBottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // Keep the sheet fully expanded and not draggable
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            isDraggable = false
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogZeroPointRecoverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the expanded state and layout are applied again once the sheet
        // view exists.
        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCta.setOnClickListener {
            onCtaClick?.invoke()
            // Keep the activity reference, the fragment is detached after dismissing
            val activity = activity
            // Dismisses even if the activity state is already saved, instead of throwing.
            dismissAllowingStateLoss()
            activity?.let { ZeroPointNavigator.openLiveQuickpoll(it) }
        }
    }
}
