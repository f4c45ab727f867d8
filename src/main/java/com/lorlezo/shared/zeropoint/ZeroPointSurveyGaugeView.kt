/*
 * Shows a collapsible card with a survey gauge that follows ZeroPointStateNotifier. While the card
 * is attached it is a registered observer, and each state change goes through applyData. applyData
 * hides the card when the policy is off. Otherwise it maps the gauge percent to one of six
 * buckets, which choose the title, body, coin and color. Tapping the top row shows or hides the
 * detail texts and the CTA. playFillTo100Animation runs a 0 to 100 fill and drops observer updates
 * until it ends, then calls applyData with skipProgressSync to settle on the top bucket. Viewed
 * events are sent once per status, bucket and expanded combination.
 */
package com.lorlezo.shared.zeropoint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.ViewZeroPointSurveyGaugeBinding

/**
 * QuickPoll 이자 — 카드형. 접힘: 코인+수집 중+퍼센트. 펼침: 상태설명+CTA.
 */
class ZeroPointSurveyGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), ZeroPointStateNotifier.Observer {

    /**
     * attachToRoot is true, so the inflated layout becomes this card's children.
     */
    private val v: ViewZeroPointSurveyGaugeBinding =
        ViewZeroPointSurveyGaugeBinding.inflate(LayoutInflater.from(context), this, true)

    private var expanded = false
    /** 마지막으로 적용된 구간 (0=수집중, 10/30/50/80/100) */
    private var currentBucket = 0
    /** ★ 진행 중인 채움 애니메이션이 있으면 onZeroPointStateChanged 무시 */
    private var isPlayingFillAnimation = false
    /**
     * Kept so cancelFillAnimation can stop the fill on detach or before a new fill starts.
     */
    private var fillAnimator: ValueAnimator? = null

    /** rewardStatus·구간·펼침 조합당 조회 이벤트 1회 */
    private val trackedViewedKeys = mutableSetOf<String>()

    /**
     * Color of the top two buckets and the end color of the fill interpolation.
     */
    private val colorTheme = ContextCompat.getColor(context, R.color.colorTheme)
    private val colorLow = COLOR_GAUGE_LOW
    private val colorMid = COLOR_GAUGE_MID
    private val argbEvaluator = ArgbEvaluator()

    init {
        v.topRow.setOnClickListener { toggleExpanded() }
        v.tvSurveyNudgeCta.setOnClickListener {
            // The CTA reads the notifier's current snapshot at click time, not data cached by this
            // view.
            val data = ZeroPointStateNotifier.current
            ZeroPointAnalytics.trackGaugeClicked(context, data, expanded, "cost_survey_cta")
            // This is null when the context is not a FragmentActivity, and it is passed on as
            // null.
            val fm = (context as? FragmentActivity)?.supportFragmentManager
            ZeroPointNavigator.openCostSurveyCta(
                context = context,
                data = data,
                fm = fm,
                sourceComponent = "gauge",
                pageName = "Live quickpoll list",
                screenName = "Participation gauge expanded"
            )
        }
    }

    /**
     * One bucket's title, body, coin drawable and accent color, chosen in applyData.
     */
    data class Bundle(
        @StringRes val titleRes: Int,
        @StringRes val bodyRes: Int,
        @DrawableRes val coinRes: Int,
        @ColorInt val color: Int
    )

    /**
     * skipProgressSync is true only from the fill animation's end, where the bar already shows
     * 100.
     */
    private fun applyData(data: ZeroPointData, skipProgressSync: Boolean = false) {
        // ★ 애니메이션 진행 중이면 state 업데이트 무시 (숫자·애니메이션 충돌 방지)
        if (isPlayingFillAnimation && !skipProgressSync) return

        /**
         * With skipProgressSync the card stays visible even when the policy is disabled.
         */
        val allowed = data.isPolicyEnabled() || skipProgressSync
        visibility = if (allowed) VISIBLE else GONE
        /**
         * Clearing the keys means that re-enabling the policy sends viewed events again.
         */
        if (!data.isPolicyEnabled() && !skipProgressSync) {
            trackedViewedKeys.clear()
            return
        }

        /**
         * A pending fill request keeps the gauge at 0 until the animation runs. Otherwise a
         * percent of 65 gives p = 65 and the 50 bucket.
         */
        val p = when {
            skipProgressSync -> 100
            ZeroPointStateNotifier.pendingGaugeFillAnim -> 0
            else -> data.getGaugePercent()
        }
        /**
         * With skipProgressSync the bar and label are left as onAnimationEnd set them.
         */
        if (!skipProgressSync) {
            v.progress.progress = p
            v.tvProgress.text = "$p%"
        }

        // 진행률 구간별 문구·코인·색상 (텍스트는 survey_gauge_* 문자열 리소스)
        val newBucket: Int
        /**
         * Thresholds are checked from high to low and the first match wins. For example, 79 falls
         * in the 50 bucket and 9 falls in bucket 0.
         */
        val bundle = when {
            p >= 100 -> {
                newBucket = 100
                Bundle(
                    R.string.survey_gauge_100_title, R.string.survey_gauge_100_body,
                    R.drawable.ic_quickpoll_coin_high, colorTheme
                )
            }
            p >= 80 -> {
                newBucket = 80
                Bundle(
                    R.string.survey_gauge_80_title, R.string.survey_gauge_80_body,
                    R.drawable.ic_quickpoll_coin_high, colorTheme
                )
            }
            p >= 50 -> {
                newBucket = 50
                Bundle(
                    R.string.survey_gauge_50_title, R.string.survey_gauge_50_body,
                    R.drawable.ic_quickpoll_coin_medium, colorMid
                )
            }
            p >= 30 -> {
                newBucket = 30
                Bundle(
                    R.string.survey_gauge_30_title, R.string.survey_gauge_30_body,
                    R.drawable.ic_quickpoll_coin_medium, colorMid
                )
            }
            p >= 10 -> {
                newBucket = 10
                Bundle(
                    R.string.survey_gauge_10_title, R.string.survey_gauge_10_body,
                    R.drawable.ic_quickpoll_coin_low, colorLow
                )
            }
            else -> {
                newBucket = 0
                Bundle(
                    R.string.survey_gauge_0_title, R.string.survey_gauge_0_body,
                    R.drawable.ic_quickpoll_coin_low, colorLow
                )
            }
        }

        /**
         * Stored so toggleExpanded can decide the CTA's visibility without recomputing the
         * percent.
         */
        currentBucket = newBucket
        v.tvBenefits.text = context.getString(bundle.titleRes)
        v.tvStatus.text = context.getString(bundle.bodyRes)
        /**
         * At p = 100 this gives the same coin and color as the 100 bundle.
         */
        if (skipProgressSync) {
            v.imgCoin.setImageResource(R.drawable.ic_quickpoll_coin_high)
            v.progress.progressColor = colorTheme
            v.tvProgress.setTextColor(colorTheme)
        } else {
            v.imgCoin.setImageResource(bundle.coinRes)
            v.progress.progressColor = bundle.color
            v.tvProgress.setTextColor(bundle.color)
        }
        // 0% 수집전 + 펼침 상태일 때만 CTA 노출
        v.tvSurveyNudgeCta.visibility = if (expanded && newBucket == 0) View.VISIBLE else View.GONE
        maybeTrackGaugeViewed(data)
    }

    /**
     * Writes only the bar and the label. The bucket, texts and coin are left unchanged.
     */
    private fun applyProgressVisual(p: Int, color: Int) {
        v.progress.progress = p
        v.tvProgress.text = "$p%"
        v.progress.progressColor = color
        v.tvProgress.setTextColor(color)
    }

    /**
     * The fill's coin steps at 30 and 80, unlike applyData's buckets. For example, 50 gives the
     * medium coin.
     */
    private fun coinResForFillProgress(p: Int): Int = when {
        p >= 80 -> R.drawable.ic_quickpoll_coin_high
        p >= 30 -> R.drawable.ic_quickpoll_coin_medium
        else -> R.drawable.ic_quickpoll_coin_low
    }

    /**
     * Two linear segments: p = 25 is halfway from low to mid, p = 50 is exactly mid, and p = 75 is
     * halfway from mid to theme.
     */
    private fun colorForFillProgress(p: Int): Int {
        val t = p / 100f
        return if (t <= 0.5f) {
            argbEvaluator.evaluate(t / 0.5f, colorLow, colorMid) as Int
        } else {
            argbEvaluator.evaluate((t - 0.5f) / 0.5f, colorMid, colorTheme) as Int
        }
    }

    /**
     * Clearing the flag here lets applyData accept notifier updates again at once.
     */
    private fun cancelFillAnimation() {
        fillAnimator?.cancel()
        fillAnimator = null
        isPlayingFillAnimation = false
    }

    /**
     * The key uses the analytics bucket of the raw percent, not currentBucket. A hidden card or a
     * disabled policy sends nothing.
     */
    private fun maybeTrackGaugeViewed(data: ZeroPointData) {
        if (!data.isPolicyEnabled()) return
        if (visibility != View.VISIBLE) return
        val key = listOf(
            data.getRewardStatus().name,
            ZeroPointAnalytics.gaugePercentBucket(data.getGaugePercent()),
            expanded.toString()
        ).joinToString("|")
        // add returns false for a key already seen, so each combination is sent once.
        if (trackedViewedKeys.add(key)) {
            ZeroPointAnalytics.trackGaugeViewed(context, data, expanded)
        }
    }

    /** 화면 재진입 시 analytics key 초기화 후 조회 이벤트를 다시 집계. */
    fun notifyScreenEntry() {
        // Clearing first means the current combination is sent again on every screen entry.
        trackedViewedKeys.clear()
        maybeTrackGaugeViewed(ZeroPointStateNotifier.current)
    }

    private fun toggleExpanded() {
        val data = ZeroPointStateNotifier.current
        // The click event records the state before the toggle.
        val wasExpanded = expanded
        val nowExpanded = !wasExpanded

        if (data.isPolicyEnabled()) {
            ZeroPointAnalytics.trackGaugeClicked(
                context, data, wasExpanded,
                if (wasExpanded) "gauge_collapse" else "gauge_expand"
            )
        }

        expanded = nowExpanded

        // The arrow turns 180 degrees when expanded and returns to 0 when collapsed.
        v.imgArrow.animate().rotation(if (expanded) 180f else 0f).setDuration(200).start()

        val showDetail = if (expanded) View.VISIBLE else View.GONE
        v.tvBenefits.visibility = showDetail
        v.tvStatus.visibility = showDetail
        // The CTA shows only when expanded at bucket 0, the same rule applyData uses.
        v.tvSurveyNudgeCta.visibility =
            if (expanded && currentBucket == 0) View.VISIBLE else View.GONE
        // Only expanding sends a viewed event. Collapsing does not.
        if (expanded) maybeTrackGaugeViewed(data)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ZeroPointStateNotifier.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering, clearing keys and cancelling the fill means a re-attached card starts
        // with no stale animation or dedupe state.
        ZeroPointStateNotifier.unregister(this)
        trackedViewedKeys.clear()
        cancelFillAnimation()
    }

    override fun onZeroPointStateChanged(data: ZeroPointData) {
        // Notifier updates always take the normal path, so they are ignored during a fill.
        applyData(data)
    }

    /**
     * 0% → 100% 채우기 연출 (총 약 [durationMs]).
     */
    fun playFillTo100Animation(durationMs: Long = 2500L) {
        // Stops any earlier fill so only one animator writes to the views.
        cancelFillAnimation()
        visibility = View.VISIBLE
        isPlayingFillAnimation = true
        // The notifier's pending-fill request is consumed here, at the start of the fill.
        ZeroPointStateNotifier.consumePendingGaugeFillAnim()

        // 시작: 0% + 저티어 코인
        v.imgCoin.setImageResource(R.drawable.ic_quickpoll_coin_low)
        applyProgressVisual(0, colorLow)

        // Tracks the last drawable so the coin is only set when its tier changes, not on every
        // frame.
        var lastCoinRes = R.drawable.ic_quickpoll_coin_low
        val animator = ValueAnimator.ofInt(0, 100).apply {
            this.duration = durationMs
            // Decelerating, so the bar fills quickly at first and slows near 100.
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                val p = anim.animatedValue as Int
                applyProgressVisual(p, colorForFillProgress(p))
                val newCoin = coinResForFillProgress(p)
                if (newCoin != lastCoinRes) {
                    lastCoinRes = newCoin
                    v.imgCoin.setImageResource(newCoin)
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel. This flag stops a
                // cancelled fill from running the final sync.
                private var canceled = false

                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    isPlayingFillAnimation = false
                    v.imgCoin.setImageResource(R.drawable.ic_quickpoll_coin_high)
                    applyProgressVisual(100, colorTheme)
                    // Set before applyData so toggleExpanded already sees 100. applyData then sets
                    // 100 again.
                    currentBucket = 100
                    // Updates texts, the CTA and analytics from current data while keeping the
                    // 100% visuals.
                    applyData(ZeroPointStateNotifier.current, skipProgressSync = true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                    isPlayingFillAnimation = false
                }
            })
            start()
        }
        // Stored only after start(), and cleared by cancelFillAnimation.
        fillAnimator = animator
    }

    companion object {
        /**
         * Start and middle colors of the fill, also used for the lower buckets.
         */
        private val COLOR_GAUGE_LOW = Color.parseColor("#D97706")
        private val COLOR_GAUGE_MID = Color.parseColor("#F4C23D")
    }
}
