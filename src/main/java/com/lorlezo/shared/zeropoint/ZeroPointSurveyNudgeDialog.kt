/*
 * Shows a survey nudge as a bottom sheet that stays fully expanded, can't be dragged and can't be
 * closed with back or an outside touch. Its title, body, icon, top spacing and "hide 3 days"
 * controls all depend on the nudge type read from ZeroPointData. The data arrives through
 * newInstance as JSON in the arguments and is read back in onCreate, before the view exists.
 * onViewCreated applies the type first and then wires the clicks. The CTA and Later buttons each
 * track an event, call the host callback and dismiss the sheet; the CTA then opens the cost survey
 * from the captured activity.
 */
package com.lorlezo.shared.zeropoint

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.DialogZeroPointNudgeBinding
import com.lorlezo.shared.ext.gson
import com.lorlezo.shared.ext.toJson
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A LOW / MIDDLE / STRONG / OVER_30DAYS szövegek string resourcemal toltodnek.
 */
class ZeroPointSurveyNudgeDialog : BottomSheetDialogFragment() {

    /**
     * _binding is non-null only between onCreateView and onDestroyView. The binding getter throws
     * outside that window, so applyNudgeType and the click handlers depend on the view being
     * alive.
     */
    private var _binding: DialogZeroPointNudgeBinding? = null
    private val binding get() = _binding!!

    /**
     * Set through newInstance and kept in arguments, so a recreated sheet has it back. Until then
     * it is EMPTY.
     */
    var data: ZeroPointData = ZeroPointData.EMPTY
        private set

    /**
     * These callbacks are plain fields and are not kept in arguments, so after recreation they are
     * null until the host sets them again. Each one is called with ?., so an unset callback does
     * nothing.
     */
    var onCtaClick: (() -> Unit)? = null
    var onLaterClick: (() -> Unit)? = null
    var onHide3DaysChanged: ((Boolean) -> Unit)? = null

    /**
     * Falls back to LOW when getNudgeType returns null, so EMPTY or unrecognised data shows the
     * LOW texts and icon.
     */
    private val nudgeType: NudgeType
        get() = data.getNudgeType() ?: NudgeType.LOW

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCanceledOnTouchOutside(false), this blocks back presses and outside
        // taps; within this class, only the CTA and Later handlers dismiss the sheet.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.ZeroPointBottomSheetDialogStyle)
        // Replaces the value set by newInstance with the decoded JSON copy; if the arguments or
        // the key are missing, data keeps its current value.
        arguments?.getString(ARG_DATA)?.let { data = gson.fromJson(it, ZeroPointData::class.java) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Teljesen kinyitva, huzas nelkul.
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
        _binding = DialogZeroPointNudgeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs again after the dialog is shown: a transparent container lets the layout's own
     * background show, and the sheet is forced to full width and expanded. If the
     * design_bottom_sheet view is not found, the method returns and these settings are skipped.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { bottomDialog ->
            val sheet = bottomDialog.findViewById<View>(MaterialR.id.design_bottom_sheet)
                ?: return
            sheet.setBackgroundColor(Color.TRANSPARENT)
            val params = sheet.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Csak a tartalom magassaga.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            sheet.layoutParams = params
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyNudgeType(nudgeType)
        bindClicks()
    }

    private fun applyNudgeType(type: NudgeType) {
        // NONE leaves the layout's default texts, visibilities and spacing untouched.
        if (type == NudgeType.NONE) return

        val (titleRes, bodyRes) = when (type) {
            NudgeType.LOW -> R.string.survey_nudge_low_title to R.string.survey_nudge_low_body
            NudgeType.MIDDLE -> R.string.survey_nudge_middle_title to R.string.survey_nudge_middle_body
            NudgeType.STRONG -> R.string.survey_nudge_strong_title to R.string.survey_nudge_strong_body
            NudgeType.OVER_30DAYS -> R.string.survey_nudge_over_30days_title to R.string.survey_nudge_over_30days_body
            NudgeType.NONE -> return
        }

        binding.tvSurveyNudgeTitle.setText(titleRes)
        binding.tvSurveyNudgeBody.setText(bodyRes)

        // For OVER_30DAYS the checkbox and its label are hidden. The Later handler and
        // trackHide3DaysIfChecked also ignore the checkbox for this type.
        val isOver30Days = type == NudgeType.OVER_30DAYS
        binding.checkbox.visibility = if (isOver30Days) View.GONE else View.VISIBLE
        binding.tvSurveyNudgeHide3days.visibility = if (isOver30Days) View.GONE else View.VISIBLE

        // A felso hely magassaga dp-ben, tipustol fuggoen.
        val topSpaceHeightDp = when (type) {
            NudgeType.LOW -> 60
            NudgeType.MIDDLE, NudgeType.STRONG -> 77
            NudgeType.OVER_30DAYS -> 60
            NudgeType.NONE -> 60
        }
        // Converts dp to px and truncates, e.g. 77 dp at density 2.75 gives 211.75, which becomes
        // 211 px.
        binding.viewTopSpace.layoutParams = binding.viewTopSpace.layoutParams.apply {
            height = (topSpaceHeightDp * resources.displayMetrics.density).toInt()
        }

        binding.imgIconLow.visibility = if (type == NudgeType.LOW) View.VISIBLE else View.GONE
        binding.imgIconMiddleStrong.visibility =
            if (type == NudgeType.MIDDLE || type == NudgeType.STRONG) View.VISIBLE else View.GONE
        binding.imgIconOver30.visibility = if (isOver30Days) View.VISIBLE else View.GONE
    }

    private fun bindClicks() {
        binding.tvSurveyNudgeCta.setOnClickListener {
            ZeroPointAnalytics.trackNudgeClicked(context, data, "cost_survey_cta")
            onCtaClick?.invoke()
            // The activity and data are captured before dismissAllowingStateLoss, because once the
            // fragment is dismissed, activity may be null.
            val hostActivity = activity
            val openData = data
            dismissAllowingStateLoss()
            hostActivity?.let {
                ZeroPointNavigator.openCostSurveyCta(
                    context = it,
                    data = openData,
                    fm = it.supportFragmentManager,
                    sourceComponent = "nudge",
                    pageName = "Live quickpoll list",
                    screenName = openData.getNudgeType()?.let { type ->
                        if (type.isVisibleNudge()) {
                            // For a visible nudge type, the screen name comes from the analytics
                            // helper; a non-visible or null type falls back to the page name.
                            ZeroPointAnalytics.costSurveyOpenedNudgeScreen(type)
                        } else {
                            "Live quickpoll list"
                        }
                    } ?: "Live quickpoll list",
                )
            }
        }

        binding.tvSurveyNudgeLater.setOnClickListener {
            // Always false for OVER_30DAYS, whatever state the checkbox was left in.
            val hidden3Days = nudgeType != NudgeType.OVER_30DAYS && isHide3DaysChecked()
            ZeroPointAnalytics.trackNudgeClicked(context, data, "nudge_decline")
            context?.let { ZeroPointPolicyActions.reportNudgeLater(it, hidden3Days) }
            onLaterClick?.invoke()
            dismissAllowingStateLoss()
        }

        binding.checkbox.setOnClickListener {
            onHide3DaysChanged?.invoke(isHide3DaysChecked())
            trackHide3DaysIfChecked()
        }

        binding.tvSurveyNudgeHide3days.setOnClickListener {
            // Setting isChecked in code does not fire the checkbox's click listener, so this
            // handler reports the change and tracks it itself.
            binding.checkbox.isChecked = !binding.checkbox.isChecked
            onHide3DaysChanged?.invoke(isHide3DaysChecked())
            trackHide3DaysIfChecked()
        }
    }

    /**
     * Only a change to checked sends an event; unchecking is not tracked.
     */
    private fun trackHide3DaysIfChecked() {
        if (!isHide3DaysChecked() || nudgeType == NudgeType.OVER_30DAYS) return
        ZeroPointAnalytics.trackNudgeClicked(context, data, "hide_3days")
    }

    /**
     * Returns false once the view is gone, rather than throwing as binding would.
     */
    fun isHide3DaysChecked(): Boolean = _binding?.checkbox?.isChecked == true

    companion object {
        const val TAG = "ZeroPointSurveyNudgeDialog"

        private const val ARG_DATA = "data"

        /**
         * data is set directly so it is usable before onCreate runs; the JSON copy in arguments is
         * what survives recreation.
         */
        fun newInstance(data: ZeroPointData): ZeroPointSurveyNudgeDialog =
            ZeroPointSurveyNudgeDialog().apply {
                this.data = data
                arguments = Bundle().apply { putString(ARG_DATA, data.toJson()) }
            }
    }
}
