/*
 * Shows one winner announcement and lets the user check whether they won. initEvent sets up the
 * inset, scroll and button listeners, then reads the content_identifier extra and starts
 * collecting the view model's response flow. Loading, Error and Success states drive the loading
 * indicator, the error handling and the binding of each field. A Success also stores data.result
 * in the result field, which the button later compares with "WINNER" to choose the dialog.
 * Scrolling switches the status bar and toolbar between a transparent style with a white back icon
 * and a white style with a coloured one.
 */
package com.lorlezo.shared.ui.activity

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityAnnouncementBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.dialog.CheckAnnouncementDialog
import com.lorlezo.shared.util.TimeUtils.parseUTC
import com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel
import com.gyf.immersionbar.ImmersionBar
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

@AndroidEntryPoint
class AnnouncementActivity : Hilt_AnnouncementActivity<ActivityAnnouncementBinding>() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes.
     */
    private val viewmodel: WinnerAnnouncementDetailViewModel by viewModels()
    /**
     * Holds data.result from the latest successful response. Until one arrives it stays empty, and
     * the click handler treats that like any value other than WINNER.
     */
    var result: String = ""

    // 性別と年齢の表示
    fun getQualification(age_min: Int?, age_max: Int?, gender: String?): List<String> {
        // Gets at most two entries: an age label first, then a gender label.
        var list: MutableList<String> = mutableListOf()
        // The age label needs both bounds to be non-null. A range with min at most 14 and max at
        // least 99 counts as open to all ages and adds nothing; for example, 14–99 and 10–120 both
        // give no label.
        age_min?.let { min ->
            age_max?.let { max ->
                if (min > 14 || max < 99) {
                    // For example, 30–30 gives "30" plus the years-old label, 20–35 gives "20-35",
                    // 55–65 gives "55-65", and 55–99 uses the "over" label with 55 only.
                    if (min == max) {
                        list.add(min.toString() + getString(R.string.label_years_old))
                    } else if (min < 50 || max < 99) {
                        list.add(min.toString() + "-" + max + getString(R.string.label_years_old))
                    } else {
                        // Reached only when min is at least 50 and max is at least 99.
                        list.add(getString(R.string.label_years_old_over,min.toString()))
                    }
                }
            }
        }
        // Any gender other than exactly "MALE" or "FEMALE", including null, adds no label.
        gender?.let {
            if (it == "MALE") {
                list.add(getString(R.string.label_gender_male))
            } else if (it == "FEMALE") {
                list.add(getString(R.string.label_gender_female))
            }
        }
        return list
    }

    /**
     * context is used both for the Glide load and for inflating the qualification tags.
     */
    private fun getWinnerAnnouncementDetail(content_identifier: String,context: Context) {
        // The flow is created once, before the coroutine starts. repeatOnLifecycle(CREATED)
        // collects it while the lifecycle is at least CREATED and cancels collection when the
        // lifecycle falls below that.
        val winnerAnnouncementDetail = viewmodel.getWinnerAnnouncementDetail(content_identifier, getLocale())
        lifecycleScope?.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                winnerAnnouncementDetail.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(response.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // A Success with null data only hides the loading indicator and leaves
                            // the views untouched.
                            response.data?.let { data ->

                                result = data.result
                                Glide.with(context).load(data.landing_image).into(mBinding.ivThumbnail)
                                mBinding.tvHowToParticipate.text = data.how_to_participate_in
                                mBinding.tvRewardInfo.text = data.reward_info
                                // Both dates are formatted with the same yyyy.MM.dd pattern and
                                // joined as "from - to".
                                mBinding.tvEventPeriod.text =
                                    parseUTC(data.event_period_from,"yyyy.MM.dd")+ " - " + parseUTC(data.event_period_to,"yyyy.MM.dd")
                                mBinding.tvWinnerAnnouncementDate.text =
                                    parseUTC(data.winner_announcement_date,"yyyy.MM.dd")

                                // The button is enabled only once the winner list is uploaded.
                                // Otherwise it stays disabled and shows the not-ready text, so the
                                // dialog cannot be opened.
                                if (data.winnerlist_uploaded) {
                                    mBinding.tvNext.setText(R.string.label_check_winner)
                                    mBinding.tvNext.isEnabled = true
                                } else {
                                    mBinding.tvNext.setText(R.string.event_winner_not_ready)
                                    mBinding.tvNext.isEnabled = false
                                }

                                // Adds one 14sp TextView per note to llImportantNotes, in the
                                // order the notes arrive.
                                for (important_note in data.important_notes) {
                                    val textView = layoutInflater.inflate(R.layout.view_dotview, null) as TextView
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                    textView.setText(important_note)
                                    mBinding.llImportantNotes.addView(textView)
                                }

                                val list = getQualification(
                                    data.age_min,
                                    data.age_max,
                                    data.gender
                                )
                                // Each tag is inflated with attachToRoot false, because FlowLayout
                                // adds the returned view itself.
                                mBinding.flowLayout.setAdapter(object :
                                    TagAdapter<String>(list) {
                                    override fun getView(
                                        parent: FlowLayout?,
                                        position: Int,
                                        s: String?
                                    ): View {
                                        val textView = LayoutInflater.from(context).inflate(
                                            R.layout.item_qualification_label,
                                            mBinding.flowLayout, false
                                        ) as TextView
                                        textView.text = s
                                        return textView
                                    }
                                })
                                // An empty list, for example no age range and no gender, hides the
                                // layout so no blank row is left.
                                if (list.isEmpty()) {
                                    mBinding.flowLayout.visibility = View.GONE
                                } else {
                                    mBinding.flowLayout.visibility = View.VISIBLE
                                }

                                mBinding.tvTitle.setText(data.title)
                                mBinding.tvSubtitle.setText(data.description)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return "Winner Announcement Detail"
    }

    override fun getBinding(): ActivityAnnouncementBinding {
        return ActivityAnnouncementBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // push the toolbar below the status bar
        val layoutParams = mBinding.navigationToolbar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.navigationToolbar.layoutParams = layoutParams
        // The activity itself is passed as the listener for clicks on the toolbar's children.
        mBinding.navigationToolbar.setOnChildClickListener(this)

        val sdkInt = Build.VERSION.SDK_INT

        // Puts the gradient drawable over the thumbnail as a foreground, above the loaded image.
        mBinding.ivThumbnail.foreground = getSafeDrawable(this@AnnouncementActivity, R.drawable.bg_gradient)

        val nestedScrollView = findViewById<View>(R.id.nestedScrollView)
        val tvNext = findViewById<View>(R.id.tv_next)
        // Bottom padding is applied only on API 35 and later.
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyBotPadding(mBinding.root)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun initEvent() {
        val statusBarPlaceholder = findViewById<View>(R.id.statusBarPlaceholder)
        // The placeholder's height is set to the top system-bar inset. Returning CONSUMED stops
        // those insets from being passed on to the placeholder's children.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarPlaceholder) { view, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.layoutParams.height = statusBarHeight
            view.requestLayout()
            WindowInsetsCompat.CONSUMED
        }

        // The threshold is 50 on the listener's second argument. For example, 30 gives the
        // transparent bar with light icons and a white back icon, and 120 gives a white bar and
        // toolbar with dark status-bar icons.
        mBinding.nestedScrollView.setOnXScrollChangeListener { view, i, i2, i3, i4 ->
            if (i2 < 50) { // to top
                // The status-bar icon appearance is set through both WindowCompat and
                // ImmersionBar, and each branch gives them the same light or dark choice.
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
                ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init()
                mBinding.navigationToolbar.setBackgroundColor(
                    getSafeColor(this@AnnouncementActivity, android.R.color.transparent)
                )
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_white)
                statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            } else {
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
                ImmersionBar.with(this)
                    .statusBarColor(R.color.colorWhite)
                    .statusBarDarkFont(true)
                    .init()
                mBinding.navigationToolbar.setBackgroundColor(getSafeColor(this@AnnouncementActivity, R.color.colorWhite))
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_color)
                statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
            // true is passed while the transparent style is active, so the toolbar's state matches
            // the colours set above.
            mBinding.navigationToolbar.switchStatus(i2 < 50)
        }

        mBinding.tvNext.setOnClickListener {
            trackEvent("btn_check_winner")
            // Only the exact string "WINNER" selects the congratulation dialog; every other result
            // gets the not-winner layout, image and texts.
            val checkAnnouncementDialog = if (result == "WINNER") {
                CheckAnnouncementDialog(
                    this,
                    R.layout.layout_check_announcement_winner,
                    R.drawable.img_paneo_congrats_half,
                    getString(R.string.winner_yes_title),
                    getString(R.string.winner_yes_subtitle),
                ).setOnClickButtonListener(
                    {
                        // The close tap is tracked under a name that differs between the winner
                        // and not-winner dialogs.
                        trackEvent("Winner Announcement - Winner_btn_close", true)
                    }
                )
            } else {
                CheckAnnouncementDialog(
                    this,
                    R.layout.layout_check_announcement_not_winner,
                    R.drawable.img_paneo_sad,
                    getString(R.string.winner_no_title),
                    getString(R.string.winner_no_subtitle),
                ).setOnClickButtonListener(
                    {
                        trackEvent("Winner Announcement - Failed_btn_close", true)
                    }
                )
            }
            // Shown through show() on the instance registered with XPopup's builder.
            XPopup.Builder(this).asCustom(checkAnnouncementDialog)
            checkAnnouncementDialog.show()
        }

        // If the extra is missing, the detail is still requested, with an empty identifier.
        val content_identifier = intent.getStringExtra("content_identifier") ?: ""
        getWinnerAnnouncementDetail(content_identifier, this)
    }
}
