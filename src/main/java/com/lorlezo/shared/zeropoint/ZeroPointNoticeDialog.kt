/*
 * Shows a bottom sheet notice before the user enters a vote, and it cannot be cancelled.
 * newInstance stores the campaign data as JSON and the page name as a string in arguments, and
 * onCreate reads both back, so the sheet must be created through newInstance to carry them.
 * Creating the view logs a viewed event with both values. The CTA logs a click, reports to
 * ZeroPointVoteGate, dismisses the sheet and then opens the cost survey through ZeroPointNavigator
 * on the host activity. "Later" logs a click, reports to the gate and dismisses.
 */
package com.lorlezo.shared.zeropoint

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlezo.shared.R.style
import com.lorlezo.shared.databinding.DialogZeroPointNoticeBinding
import com.lorlezo.shared.ext.gson
import com.lorlezo.shared.ext.toJson
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Vote-entry transition notice for the zero-point campaign.
 */
class ZeroPointNoticeDialog : BottomSheetDialogFragment() {

    private var _binding: DialogZeroPointNoticeBinding? = null

    /**
     * Set by newInstance and kept in arguments, so a recreated sheet has it back, as pageName.
     */
    var data: ZeroPointData = ZeroPointData.EMPTY
        private set

    /**
     * Fallback page name used when arguments carry none; newInstance uses the same default.
     */
    var pageName: String = "Live quickpoll list"
        private set

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NORMAL, style.ZeroPointBottomSheetDialogStyle)
        // Read in onCreate, not the constructor, so a sheet recreated from saved state picks up
        // the stored page name.
        pageName = arguments?.getString(ARG_PAGE_NAME) ?: "Live quickpoll list"
        // When the key is absent, data stays at its current value. For a fresh newInstance sheet,
        // the value assigned there is replaced by this parsed copy.
        arguments?.getString(ARG_DATA)?.let { data = gson.fromJson(it, ZeroPointData::class.java) }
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
        _binding = DialogZeroPointNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        expandBottomSheet()
    }

    /**
     * Force the design bottom sheet to use the full window width and full content height,
     * with a transparent background, and keep it expanded.
     */
    private fun expandBottomSheet() {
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

        // Logged on each view creation with the restored data and page name.
        ZeroPointAnalytics.trackZeroPointNoticeViewed(context, data, pageName)

        binding.btnCta.setOnClickListener {
            ZeroPointAnalytics.trackZeroPointNoticeClicked(
                context = context,
                data = data,
                pageName = pageName,
                action = "cost_survey_cta",
            )
            // If the fragment is already detached, context is null and the gate is not told about
            // the CTA.
            context?.let { ZeroPointVoteGate.onNoticeCta(it) }
            // Activity, data and page name are captured before dismissal so the navigation below
            // does not depend on this fragment staying attached.
            val host = activity
            val currentData = data
            val currentPageName = pageName
            dismissAllowingStateLoss()
            // With no host activity the survey is not opened, although the click was logged, the
            // gate was notified and the sheet is dismissed.
            if (host != null) {
                // Uses the host's fragment manager because this sheet is being dismissed. The page
                // name goes through costSurveyOpenedNoticePage instead of being passed unchanged.
                ZeroPointNavigator.openCostSurveyCta(
                    context = host,
                    data = currentData,
                    fm = host.supportFragmentManager,
                    sourceComponent = "zero_point_notice",
                    pageName = ZeroPointAnalytics.costSurveyOpenedNoticePage(currentPageName),
                    screenName = "Quickpoll zero point transition notice",
                )
            }
        }

        binding.btnLater.setOnClickListener {
            ZeroPointAnalytics.trackZeroPointNoticeClicked(
                context = context,
                data = data,
                pageName = pageName,
                action = "continue_quickpoll",
            )
            // Same null-context rule as the CTA: a detached fragment skips the gate call.
            context?.let { ZeroPointVoteGate.onNoticeLater(it) }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "ZeroPointNoticeDialog"

        private const val ARG_PAGE_NAME = "page_name"
        private const val ARG_DATA = "data"

        fun newInstance(
            data: ZeroPointData = ZeroPointData.EMPTY,
            pageName: String = "Live quickpoll list",
        ): ZeroPointNoticeDialog {
            // data is assigned directly for immediate use and also serialized, so both fresh and
            // recreated instances end up with the same value after onCreate.
            return ZeroPointNoticeDialog().apply {
                this.data = data
                arguments = Bundle().apply {
                    putString(ARG_PAGE_NAME, pageName)
                    // Serialized with the shared toJson helper and read back with gson in
                    // onCreate, so ZeroPointData must survive a JSON round trip.
                    putString(ARG_DATA, data.toJson())
                }
            }
        }
    }
}
