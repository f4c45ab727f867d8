/*
 * Shows a ScanNote banner whose title and subtitle are HTML-styled strings. It logs an exposure
 * event each time it is attached and a click event on tap, then routes to the receipt uploading
 * screen with the source, rollout step and CTA history as string extras. Both actions need a
 * non-empty rolloutStep.
 */
package com.lorlezo.shared.scannote

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlezo.shared.R
import com.lorlezo.shared.router.Routers
import com.therouter.TheRouter

/**
 * No constructor takes only (Context, AttributeSet), so the view must be built in code, not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ScanNoteHeaderView @JvmOverloads constructor(
    context: Context,
    val rolloutStep: String?,
    val hasCtaHistory: Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_header_scan_note, this)
        // Stretches to the parent's width and wraps the banner's height.
        setLayoutParams(
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        findViewById<TextView>(R.id.title_scan_note).setText(
            context.getString(R.string.scannote_banner_title).asBannerHtml()
        )

        findViewById<TextView>(R.id.subtitle_scan_note).setText(
            context.getString(R.string.scannote_banner_subtitle).asBannerHtml()
        )



        setOnClickListener {
            // A null or empty rollout step makes the click do nothing: no event and no navigation.
            if (!rolloutStep.isNullOrEmpty()) {
                ScanNoteConstants.scanNoteBannerClick(rolloutStep, hasCtaHistory)
                TheRouter.build(Routers.RECEIPT_UPLOADING_ATY)
                    .withString("source", "banner")
                    .withString("rollout_step", rolloutStep)
                    .withString("has_cta_history", hasCtaHistory.toString())
                    .navigation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view detached and attached again logs exposure again.
        if (!rolloutStep.isNullOrEmpty()) {
            ScanNoteConstants.scanNoteBannerExposure(rolloutStep, hasCtaHistory)
        }
    }
}
