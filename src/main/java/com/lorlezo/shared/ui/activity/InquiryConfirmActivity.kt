/*
 * Shows a read-only summary of an inquiry that arrives through Intent extras, then submits it and
 * opens the completion screen. initView fills the layout from the extras and wires the send button
 * to postInquiry, which collects the view model's result flow to show progress, report errors, or
 * clear the saved draft and start InquiryCompleteActivity with the email. The entry time and the
 * three tracking fields are set in initView and read later by onBack. Both the toolbar back path
 * and the system back button end in onBack, so abandonment is reported before the screen closes.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.ActivityInquiryConfirmBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.InquiryAnalytics
import com.lorlezo.shared.util.InquiryDraftStore
import com.lorlezo.shared.viewmodel.InquiryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InquiryConfirmActivity : Hilt_InquiryConfirmActivity<ActivityInquiryConfirmBinding>() {

    private val viewModel: InquiryViewModel by viewModels()
    private val TAG = "InquiryConfirmActivity"

    // Confirm 進入時刻（時間差用）
    private var confirmEnterTimeMs: Long = 0L

    // パラメータ（Confirm modal 用）
    private var trackCategoryPos: Int = 0
    /**
     * Defaults to the literal text "null", not a Kotlin null, so analytics always gets a non-null
     * string.
     */
    private var trackNumberInputMethod: String = "null"
    private var trackHasAttachment: Boolean = false

    /**
     * Must set confirmEnterTimeMs and the tracking fields before onBack can run, because onBack
     * computes elapsed time and parameters from them.
     */
    override fun initView() {
        // Confirm 画面 表示（modal）
        confirmEnterTimeMs = System.currentTimeMillis()

        // パラメータ取得（Intent が無ければ安全値）
        trackCategoryPos = intent.getIntExtra(
            "inquiry_track_category_pos",
            intent.getIntExtra("category", 0)
        )
        // A missing extra falls back to the string "null", matching the field's initial value.
        trackNumberInputMethod =
            intent.getStringExtra("inquiry_track_number_input_method")
                ?: "null"
        trackHasAttachment =
            intent.getBooleanExtra("inquiry_track_has_attachment", false)

        // 上コンテンツに応じて
        applyTopPadding()

        // 下コンテンツに応じて
        applyBotPadding(R.id.btn_send)

        // 値の取得
        val email = intent.getStringExtra("email") ?: ""
        // With no "category" extra this is 0, so the screen shows and sends the survey category.
        val category = intent.getIntExtra("category", 0)
        val number = intent.getStringExtra("number") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        val description = intent.getStringExtra("description") ?: ""
        val attachments = intent.getStringArrayListExtra("attachments") ?: arrayListOf()

        mBinding.tvEmail.text = email

        // カテゴリーを判定し、もし実際の登録番号があるなら登録済みの状態に変更
        var categoryName = ""
        // Only codes 0 to 5 are mapped; any other code sets no category label and leaves
        // categoryName empty, and that empty name is still sent on tap. Codes 0 and 1 are the only
        // ones that reveal the number row, and only when a number is present.
        if (category == 0) {//アンケート
            mBinding.tvCategory.text = getString(R.string.label_survey)
            categoryName = "SURVEY"
            if(number.isNotEmpty()) {
                mBinding.labelNumber.setText(R.string.Inquiry_survey_number)
                mBinding.labelNumber.visibility = View.VISIBLE
                mBinding.tvNumber.visibility = View.VISIBLE
                mBinding.dividerLine.visibility = View.VISIBLE
            }
        } else if (category == 1) {//ポイント交換
            mBinding.tvCategory.text = getString(R.string.label_points)
            categoryName = "POINTS"
            if(number.isNotEmpty()) {
                mBinding.labelNumber.setText(R.string.Inquiry_exchange_number)
                mBinding.labelNumber.visibility = View.VISIBLE
                mBinding.tvNumber.visibility = View.VISIBLE
                mBinding.dividerLine.visibility = View.VISIBLE
            }
        } else if (category == 2) {//クイックアンケート
            mBinding.tvCategory.text = getString(R.string.label_quickpoll)
            categoryName = "QUICKPOLL"
        } else if (category == 3) {//アカウント
            mBinding.tvCategory.text = getString(R.string.label_account)
            categoryName = "ACCOUNT"
        } else if (category == 4) {//イベント、プロモの問い合わせ
            mBinding.tvCategory.text = getString(R.string.label_entertainment)
            categoryName = "ENTERTAINMENT"
        } else if (category == 5) {//その他
            mBinding.tvCategory.text = getString(R.string.label_others)
            categoryName = "OTHERS"
        }

        // The number text is set for every category, but only codes 0 and 1 make its row visible
        // here.
        mBinding.tvNumber.text = number
        mBinding.tvInquiryTitle.text = title
        mBinding.tvDescription.text = description

        // 添付ファイルの表示
        val adapter =
            ArrayAdapter(
                this@InquiryConfirmActivity,
                R.layout.simple_list_item,
                attachments
            )

        // Each attachment string is shown as one row using the simple_list_item layout.
        mBinding.listView.adapter = adapter

        // 送信ボタンがタップされた時、お問い合わせを送信する
        mBinding.btnSend.setOnClickListener {
            // 送信トラッキング
             trackEvent("inquiry_confirmation_send_button")
            // The same number is passed as both number and receive_number.
            postInquiry(categoryName, title, description, email, number, number, attachments)
        }
        // The modal view event is sent after the screen is filled, using the tracking values read
        // at the top of this method.
        InquiryAnalytics.trackConfirmModalView(
            this,
            InquiryAnalytics.buildConfirmModalParams(
                trackCategoryPos,
                trackNumberInputMethod,
                trackHasAttachment
            )
        )
    }

    override fun onBack() {
        // Elapsed time is now minus the entry time; entering at 10000 ms and pressing back at
        // 25000 ms reports 15000. The event is sent before super.onBack so it fires while this
        // screen is still active.
        InquiryAnalytics.trackFormAbandoned(
            this,
            InquiryAnalytics.buildFormAbandonedParams(
                System.currentTimeMillis() - confirmEnterTimeMs ,
                "confirmation_modal",
                "null",
                "confirmation_back_click",
                trackCategoryPos,
                trackNumberInputMethod,
                trackHasAttachment
            )
        )

        super.onBack()
    }

    override fun getPageName() = "inquiry_confirmation"

    /**
     * お問い合わせを送信する
     * @param category お問合せカテゴリー
     */
    private fun postInquiry(
        category: String,
        title: String,
        description: String,
        email: String,
        number: String,
        receive_number: String,
        attachments: ArrayList<String>
    ) {

        // Each tap builds a new request flow and launches its own collector, so repeated taps
        // start separate submissions.
        val call = viewModel.postInquiry(
            category,
            title,
            description,
            email,
            getLocale(),
            number,
            receive_number,
            attachments
        )
        lifecycleScope?.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            this@InquiryConfirmActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                call.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            // On error the loading state is cleared first so the error handling is
                            // not hidden behind the progress indicator.
                            handleApiError(result.exception)
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            val data = result.data
                            // A success with null data hides loading but neither clears the draft
                            // nor navigates, leaving the user on this screen.
                            if (data != null) {
                                // 下書きを破棄
                                InquiryDraftStore.clear()

                                val intent =
                                    Intent(this@InquiryConfirmActivity, InquiryCompleteActivity::class.java)
                                // メールを次の画面に伝える（表示用）
                                intent.putExtra("email", email)
                                // This activity is not finished here, so it remains beneath the
                                // completion screen.
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The scroll listener passes true to the toolbar while scrollY is under 50, so 30 gives true
     * and 80 gives false.
     */
    override fun initEvent() {
        // 子View監視用ListenerをNavigationBarに設定する
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // スクロール位置に応じてツールバーの状態を切り替える
        mBinding.nestedScrollView.setOnXScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mBinding.navigationToolbar.switchStatus(scrollY < 50)
        }

        // システムボタンの戻る時
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The system back button also goes through onBack, so it sends the same abandonment
            // event as the toolbar back action.
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    override fun getBinding() = ActivityInquiryConfirmBinding.inflate(layoutInflater)
}
