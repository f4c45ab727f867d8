/*
 * Shows a bottom sheet that points the user to notification settings, and it cannot be cancelled.
 * Creating the view logs a "viewed" event. Each of the two buttons logs a click with its own
 * action string, runs the optional callback the caller set, and dismisses the sheet. Only the CTA
 * button also routes to the notification settings screen. The callbacks are plain properties and
 * are not stored in arguments, so they must be set on the instance after newInstance.
 */
package com.lorlezo.shared.zeropoint

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlezo.shared.R.style
import com.lorlezo.shared.databinding.DialogZeroPointNoSurveyBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.therouter.TheRouter

class ZeroPointNoSurveyDialog : BottomSheetDialogFragment() {

    private var _binding: DialogZeroPointNoSurveyBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    var onCtaClick: (() -> Unit)? = null

    var onLaterClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Along with setCanceledOnTouchOutside(false) and isDraggable = false, back presses,
        // outside taps and swipes do not close the sheet, so the buttons' dismiss calls are how it
        // closes.
        isCancelable = false
        setStyle(STYLE_NORMAL, style.ZeroPointBottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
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
        _binding = DialogZeroPointNoSurveyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet is forced back to expanded after the host returns to
        // the foreground.
        expandBottomSheet()
    }

    /**
     * Force the design bottom sheet to use the full window width and full content height,
     * with a transparent background, and keep it expanded.
     */
    private fun expandBottomSheet() {
        // Returns quietly when the dialog or the design bottom sheet view is not there yet.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on each view creation, so a recreated view logs it again.
        ZeroPointAnalytics.trackNoSurveyGuideViewed(context)

        binding.btnCta.setOnClickListener {
            ZeroPointAnalytics.trackNoSurveyGuideClicked(
                context = context,
                action = "notification_setting",
            )
            // The caller's callback runs before navigation and dismissal; null means nothing extra
            // happens.
            onCtaClick?.invoke()
            TheRouter.build("/user/settings/notification").navigation()
            // Using the state-loss variant avoids an exception when the click lands after the host
            // has saved its state.
            dismissAllowingStateLoss()
        }

        binding.btnLater.setOnClickListener {
            ZeroPointAnalytics.trackNoSurveyGuideClicked(
                context = context,
                action = "later",
            )
            onLaterClick?.invoke()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "ZeroPointNoSurveyDialog"

        /**
         * Takes no arguments; set onCtaClick and onLaterClick on the returned instance before
         * showing it with TAG.
         */
        fun newInstance(): ZeroPointNoSurveyDialog = ZeroPointNoSurveyDialog()
    }
}
