/*
 * Drives a support-inquiry form. The user picks a category tag, enters a title and a description,
 * needs an email bound to the account, and can upload one attachment. For the first two categories
 * the user also gives a reference number, either picked from a bottom-sheet list or typed by hand.
 * Form state lives in activity fields (mSelectedPos, isManualNumberMode, selectedAutoNumber,
 * fileNames, userEmail), and each change feeds updateConfirmButtonState, which enables confirm
 * only when isFormValid passes. initView runs setup in a fixed order: default params, file list,
 * draft load, category tags, draft restore. onPause saves or clears a draft, onBack records
 * abandonment, and confirm passes the values as extras to InquiryConfirmActivity.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.Constants
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.ActivityInquiryBinding
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.adapter.FileNameAdapter
import com.lorlezo.shared.ui.dialog.InquiryExchangeHistoryDialog
import com.lorlezo.shared.ui.dialog.InquiryListBottomSheetDialog
import com.lorlezo.shared.ui.dialog.InquiryListBottomSheetDialog.Companion.EXCHANGE
import com.lorlezo.shared.ui.dialog.InquiryListBottomSheetDialog.Companion.SURVEY
import com.lorlezo.shared.ui.dialog.InquiryParticipationDialog
import com.lorlezo.shared.ui.dialog.UpdateAccountPopup
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.InquiryAnalytics
import com.lorlezo.shared.util.InquiryDraft
import com.lorlezo.shared.util.InquiryDraftStore
import com.lorlezo.shared.util.KeyboardFormInsetsHelper
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.InquiryViewModel
import com.lorlezo.shared.widget.MaterialEditText
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import com.lxj.xpopup.XPopup
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override showUpdateMobilePopup and showCaptcha, which are empty here. The
 * activity is its own click listener for the toolbar, email and upload controls, and it receives
 * the email popup's button callbacks.
 */
open class InquiryActivity : Hilt_InquiryActivity<ActivityInquiryBinding>(), View.OnClickListener,
    UpdateAccountPopup.OnClickButtonListener {
    override fun getCode(mode: Int, account: String) {

    }

    /**
     * Called by the email popup with the entered account and code; mode is ignored and both values
     * go to updateUserSensitiveInfo.
     */
    override fun verifyCode(mode: Int, account: String, code: String) {
        updateUserSensitiveInfo(account, code)
    }

    private val viewModel by viewModels<InquiryViewModel>()
    /**
     * Created in initEvent and destroyed in onDestroy; it is null before initEvent, so every use
     * goes through a safe call.
     */
    private var keyboardHelper: KeyboardFormInsetsHelper? = null
    /**
     * Holds the stored draft only between loadDraftFromStore and the end of initView;
     * initCategoryTags reads it to decide whether the number state loaded from the draft must
     * survive the first panel setup.
     */
    private var pendingDraft: InquiryDraft? = null
    /**
     * True when the number is typed into etNumber rather than picked; decides whether etNumber
     * text or selectedAutoNumber counts as the number in validation, drafts and the confirm
     * extras.
     */
    private var isManualNumberMode = false
    /**
     * Trimmed number chosen from a picker dialog; set back to null whenever manual mode is entered
     * or the number state is reset.
     */
    private var selectedAutoNumber: String? = null
    /**
     * Set at the start of initView; onBack subtracts it from the current time to report how long
     * the form was open.
     */
    private var formEnterTimeMs: Long = 0L
    /**
     * Last field the user touched, written only through markField; sent with the confirm extras
     * and with the abandonment event.
     */
    private var lastField: String = "null"

    /**
     * Rebuilds one selectable TextView per label, so the child index in the flow layout equals the
     * label index; the click handler relies on this to deselect the previous tag through
     * getChildAt(mSelectedPos).
     */
    private fun initCategoryTags() {
        val flowLayout = mBinding.flowLayout
        flowLayout.removeAllViews()
        mLabels.forEachIndexed { index, tag ->
            val tagView = LayoutInflater.from(flowLayout.context)
                .inflate(R.layout.item_inquiry, flowLayout, false) as TextView
            tagView.text = tag
            // mSelectedPos may already come from a restored draft, so the matching tag starts
            // selected.
            tagView.isSelected = index == mSelectedPos
            tagView.setOnClickListener {
                // Tapping the tag that is already selected does nothing, so the entered number is
                // not reset.
                if (index == mSelectedPos) return@setOnClickListener
                if (mSelectedPos != -1) {
                    flowLayout.getChildAt(mSelectedPos)?.isSelected = false
                }
                mSelectedPos = index
                tagView.isSelected = true
                markField("category")
                InquiryAnalytics.trackCategorySelected(this, index)
                // Uses the default resetNumber = true, so switching category clears any picked or
                // typed number.
                handleCategoryPanelVisibility(index)
            }
            flowLayout.addView(tagView)
        }
        // Applies the panel for the starting category. With a draft pending, resetNumber is false,
        // so the mode and auto number loaded from the draft survive until restoreDraftUi applies
        // them. Without a draft mSelectedPos is -1, and the else branch hides every number view.
        handleCategoryPanelVisibility(mSelectedPos, resetNumber = pendingDraft == null)
    }

    /**
     * Position 0 opens the participation dialog and any other selected position opens the exchange
     * history dialog; the row is made visible only for positions 0 and 1. With no category chosen
     * the tap is ignored.
     */
    private fun autoCheckClick() {
        mBinding.llNumberAuto.setOnClickListener {
            if (mSelectedPos == -1) return@setOnClickListener
            if (mSelectedPos == 0) {
                openInquiryNumberPicker(inquiryParticipationDialog, "InquiryParticipationDialog")
            } else {
                openInquiryNumberPicker(inquiryExchangeDialog, "InquiryExchangeHistoryDialog")
            }
        }
    }

    /**
     * -1 means no category is chosen; 0 and 1 are the only positions that need a number and match
     * the first two entries of mLabels.
     */
    private var mSelectedPos: Int = -1
    override fun getBinding(): ActivityInquiryBinding =
        ActivityInquiryBinding.inflate(layoutInflater)

    override fun getPageName(): String =
        "inquiry"

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true)
            .statusBarColor(R.color.colorTheme).init()
    }

    /**
     * Title and number use bindInquiryFieldFocus. The description has its own watcher and focus
     * listener because its error is the separate tvErrorLessThan5 view and an activated state.
     */
    override fun initEvent() {
        // 儲存當前用戶手機號碼
        userMobile = mobile
        // Falls back to the mobile passed in the launching intent when the mobile field is still
        // empty.
        if (mobile == "") userMobile = intent.getStringExtra("mobile") ?: ""
        // 往前
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // 電子信箱
        mBinding.btnRegisterEmail.setOnClickListener(this)
        mBinding.tvEmail.setOnClickListener(this)
        // 上傳檔案
        mBinding.btnUploadFile.setOnClickListener(this)

        // The helper gets the confirm button, a spacer view and the scroll view;
        // scrollTargetProvider lets it ask which focused field to keep in view.
        keyboardHelper = KeyboardFormInsetsHelper(
            activity = this,
            root = mBinding.root,
            bottomButton = mBinding.btnConfirm,
            keyboardSpacer = mBinding.keyboardPlaceholder,
            scrollView = mBinding.nestedScrollView,
            scrollTargetProvider = { resolveKeyboardScrollTarget() },
        ).apply { setup() }

        // === 標題欄 ===
        val etTitle = mBinding.etTitle
        // Blurring the title also runs the category and email checks with errors shown, so missing
        // fields above it are flagged early. The title itself errors below 5 trimmed characters.
        bindInquiryFieldFocus(
            etTitle,
            onBlurExtra = {
                markField("title")
                validateCategory(true)
                validateEmail(true)
            },
            isContentValid = { mBinding.etTitle.text.toString().trim().length >= 5 },
            errorMsg = { getString(R.string.error_field_inquiry_1) }
        )

        // === 說明欄 ===
        val etDescription = mBinding.etDescription
        etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Typing only clears the error, once the text reaches 5 trimmed characters;
                // showing the error is left to blur.
                if (s.toString().trim().length >= 5 && mBinding.tvErrorLessThan5.visibility == View.VISIBLE) {
                    mBinding.tvErrorLessThan5.gone()
                    mBinding.etDescription.isActivated = false
                }
                updateConfirmButtonState()
            }
        })

        etDescription.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                keyboardHelper?.onFocusTarget()
                // After 250 ms the view scrolls so the description's label, not just the field, is
                // visible, with 20 px of margin above tvDescription's top.
                etDescription.postDelayed({
                    val y = mBinding.tvDescription.top - 20
                    mBinding.nestedScrollView.smoothScrollTo(0, y)
                }, 250)
            } else {
                markField("description")
                validateDescription(true)
                updateConfirmButtonState()
            }
        }

        val etNumber = mBinding.etNumber
        // onBlurGuard returns isManualNumberMode, so in picker mode both the focus and text
        // listeners on etNumber do nothing.
        bindInquiryFieldFocus(
            etNumber,
            onBlurGuard = { isManualNumberMode },
            onBlurExtra = {
                val number = mBinding.etNumber.text.toString().trim()
                val categoryPos = mSelectedPos
                if (mSelectedPos == 0) markField("survey_number")
                else if (mSelectedPos == 1) markField("exchange_num")
                val valid = when (categoryPos) {
                    // This validity only feeds the analytics event; the error shown on blur comes
                    // from the non-empty check in isContentValid.
                    0 -> InquiryAnalytics.isSurveyNumberValid(number)
                    1 -> InquiryAnalytics.isExchangeNumberValid(number)
                    else -> false
                }
                if (mSelectedPos == 0) {
                    InquiryAnalytics.trackSurveyNumberManualInput(this, number, valid)
                } else if (mSelectedPos == 1) {
                    InquiryAnalytics.trackExchangeNumberManualInput(this, number, valid)
                }
            },
            isContentValid = { mBinding.etNumber.text.toString().trim().isNotEmpty() },
            errorMsg = { getNumberErrorMsg() },
        )

        // === labelFindHere：前往查找按鈕點擊事件 ===
        mBinding.labelFindHere.setOnClickListener {
            if (mSelectedPos == -1) return@setOnClickListener
            // Both links open the home route with primary_fragment 3; only secondary_fragment
            // differs, 2 for position 0 and 1 for position 1.
            when (mSelectedPos) {
                0 -> {
                    // 調查
                    InquiryAnalytics.trackSurveyFindLink(this)
                    TheRouter.build("/home")
                        .withInt("primary_fragment", 3)
                        .withInt("secondary_fragment", 2)
                        .navigation()
                }

                1 -> {
                    // 兌換
                    InquiryAnalytics.trackExchangeFindLink(this)
                    TheRouter.build("/home")
                        .withInt("primary_fragment", 3)
                        .withInt("secondary_fragment", 1)
                        .navigation()
                }
            }
        }

        // === 確認按鈕 ===
        mBinding.btnConfirm.setOnClickListener {
            trackEvent("label_confirm")
            // Shows errors on every field at once and stops here if any is invalid.
            if (!validateAllFields(showError = true)) return@setOnClickListener
            val title = mBinding.etTitle.text.toString().trim()
            val description = mBinding.etDescription.text.toString().trim()
            // Manual text or picked number depending on the mode; empty for categories that have
            // no number.
            val number = resolveInquiryNumber()
            val intent = Intent(this@InquiryActivity, InquiryConfirmActivity::class.java).apply {
                putExtra("category", mSelectedPos)
                putExtra("title", title)
                putExtra("description", description)
                putExtra("email", userEmail)
                putExtra("number", number)
                // Only the names from successful upload responses are passed on, since the files
                // themselves were uploaded already.
                putStringArrayListExtra("attachments", ArrayList(fileNames.map { it.file_name }))
                // The category goes out twice: once as the form value and once with the other
                // inquiry_track_ values.
                putExtra("inquiry_track_category_pos", mSelectedPos)
                putExtra("inquiry_track_number_input_method", currentNumberInputMethod())
                putExtra("inquiry_track_has_attachment", fileNames.isNotEmpty())
                putExtra("inquiry_track_last_field", lastField)
            }
            startActivity(intent)
        }
    }

    /**
     * The popup is built once and reused. Later calls only refresh its account text with the
     * current email, or an empty string, before showing it.
     */
    private fun showUpdateEmailPopup() {
        if (emailPopupView == null) {
            emailPopupView = UpdateAccountPopup(
                this,
                1
            )
            emailPopupView?.setOnClickButtonListener(this)
            XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .asCustom(emailPopupView)
        }
        emailPopupView?.setAccount(userEmail ?: "")
        emailPopupView?.show()
    }

    /**
     * Kept so handleGetCodeResponse can start countDown on the same popup instance that the user
     * is typing into.
     */
    var emailPopupView: UpdateAccountPopup? = null
    /**
     * Empty here; onClick calls it instead of the email flow when the user has no mobile on
     * record.
     */
    open fun showUpdateMobilePopup() {}
    /**
     * Empty here; handleGetCodeResponse calls it when the get-code request succeeds with meta code
     * 200000.
     */
    open fun showCaptcha(email: String, client_identifier: String) {}
    /**
     * Shared by both picker dialogs: a picked row becomes the auto number, and the manual row
     * switches to typed input.
     */
    val dialogListener: InquiryListBottomSheetDialog.InquiryListItemClickListener =
        object : InquiryListBottomSheetDialog.InquiryListItemClickListener {
            override fun itemClick(type: String, number: String) {
                upDateAutoNumber(type, number)
            }

            override fun manualClick(type: String) {
                changeToManual(type)
            }
        }
    /**
     * Built with the activity and reused across shows; reset() is called on it whenever the chosen
     * category is not 0.
     */
    val inquiryExchangeDialog =
        InquiryExchangeHistoryDialog().apply {
            addListener(dialogListener)
            // Dismissing without a pick shows the empty-number error only when outsideTouch is
            // true. Dismissing after a pick only clears the focus border.
            onDismissWithoutSelection = { outsideTouch ->
                onAutoNumberPickerDismissWithoutSelection(outsideTouch)
            }
            onDismissWithSelection = {
                clearAutoNumberPickerFocusBorder()
            }
        }
    /**
     * Reused across shows like the exchange dialog; reset() is called on it whenever the chosen
     * category is not 1.
     */
    val inquiryParticipationDialog =
        InquiryParticipationDialog().apply {
            addListener(dialogListener)
            onDismissWithoutSelection = { outsideTouch ->
                onAutoNumberPickerDismissWithoutSelection(outsideTouch)
            }
            onDismissWithSelection = {
                clearAutoNumberPickerFocusBorder()
            }
        }

    /**
     * Leaves manual mode, hides etNumber and the find link, and turns the label from the grey
     * placeholder to dark text showing the number. Draft restore passes trackSelection = false, so
     * it records no selection event and leaves lastField unchanged.
     */
    fun upDateAutoNumber(type: String, number: String, trackSelection: Boolean = true) {
        if (trackSelection) {
            if (type == InquiryListBottomSheetDialog.SURVEY) {
                markField("survey_number")
                InquiryAnalytics.trackSurveyNumberSet(this, number.trim())
            } else if (type == InquiryListBottomSheetDialog.EXCHANGE) {
                markField("exchange_num")
                InquiryAnalytics.trackExchangeNumberSet(this, number.trim())
            }
        }
        isManualNumberMode = false
        selectedAutoNumber = number.trim()
        mBinding.tvNumberAuto.apply {
            text = number.trim()
            setTextColor(getSafeColor(this@InquiryActivity, R.color.colorTextDark))
        }
        // The default false hides etNumber and the find link.
        changeManualState()
        hideAutoNumberEmptyError()
        updateConfirmButtonState()
    }

    /**
     * Backing list shared with fileRvAdapter; each add or remove here is followed by the matching
     * notify call on the adapter.
     */
    internal var fileNames: MutableList<FileName> = arrayListOf()
    /**
     * Lazy, so the adapter wraps whatever list instance fileNames holds at first access.
     */
    val fileRvAdapter: FileNameAdapter by lazy { FileNameAdapter(fileNames) }

    /**
     * Filled in initView; numberViewIds is the auto group plus the manual group and hides every
     * number view for categories without a number.
     */
    var numberAutoViews: List<View> = emptyList()
    var numberManualViews: List<View> = emptyList()
    var numberViewIds: List<View> = emptyList()

    /**
     * Removing an attachment re-enables the upload button, which a successful upload disables, so
     * this screen keeps one attachment at a time.
     */
    private fun initFileRV() {
        val recyclerView = mBinding.recyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@InquiryActivity)
            fileRvAdapter.setOnItemChildClickListener { _, _, position ->
                fileNames.removeAt(position)
                fileRvAdapter.notifyItemRemoved(position)
                markField("attachment")
                setUploadFileButton(true)
            }
            adapter = fileRvAdapter
        }
    }

    /**
     * Loading shows the spinner. An error goes to handleApiError, and code 409002 additionally
     * shows the duplicate-email dialog. A success with meta code 200000 goes to showCaptcha; any
     * other success code hides loading and starts the popup's countdown.
     */
    internal fun handleGetCodeResponse(
        result: ResponseResult<String>,
        email: String,
        client_identifier: String
    ) {
        when (result) {
            is ResponseResult.Loading -> {
                showLoading()
            }

            is ResponseResult.Error -> {
                hideLoading()
                val error = handleApiError(result.exception)
                when (error.code) {
                    409002 -> {
                        showDialog(R.string.error_field_email_duplicate, R.string.label_close) {}
                    }
                }
            }

            is ResponseResult.Success<String> -> {
                when (result.meta.code) {
                    200000 -> {
                        showCaptcha(email, client_identifier)
                    }

                    else -> {
                        hideLoading()
                        emailPopupView?.countDown()
                    }
                }
            }
        }
    }

    /**
     * Collects in lifecycleScope, so collection is cancelled when the activity is destroyed; each
     * emission goes through handleGetCodeResponse with the same email and client_identifier.
     */
    fun getCodeForUpdateEmail(email: String, client_identifier: String, captcha_token: String) {
        val flow = viewModel.getCodeForUpdateEmail(
            getLocale(),
            email,
            client_identifier,
            captcha_token
        )

        lifecycleScope.launch {
            flow.collect { result ->
                handleGetCodeResponse(result, email, client_identifier)
            }
        }
    }

    /**
     * 更新用戶敏感資料（電子信箱）
     */
    fun updateUserSensitiveInfo(email: String, code: String) {
        // The request body carries the new address under email and the popup's code under
        // verification_code.
        val body = mapOf(
            "email" to email,
            "verification_code" to code,
        )

        val flow = viewModel.updateUserSensitiveInfo(body)
        // Collection of the update flow is handed to SensitiveInfoObserveLambda as the coroutine
        // block, together with the email being set.
        lifecycleScope.launch(block = SensitiveInfoObserveLambda(this, flow, this, email))
    }

    /**
     * Read from DeviceUtils on every access, not stored.
     */
    val androidID: String
        get() = DeviceUtils.getUniqueId()

    /**
     * When re-auth is needed, the re-auth screen opens with requestCode and nothing else happens
     * until onActivityResult. Request codes other than REQUEST_UPDATE_EMAIL_CODE do nothing.
     */
    fun clickAction(requestCode: Int) {
        // 判斷是否需要重新驗證身份
        if (isNeedReauth()) {
            // 需要再一次的驗證身份
            val reAuth = TheRouter.build("/re-auth")
            reAuth.navigation(this, requestCode)
            return
        }
        // REQUEST_UPDATE_EMAIL_CODE serves both as the re-auth request code and as the action id.
        // After a successful re-auth, onActivityResult routes it back to the email popup.
        when (requestCode) {
            Constants.REQUEST_UPDATE_EMAIL_CODE -> {
                showUpdateEmailPopup()
            }
        }
    }


    /**
     * Records abandonment before the base back handling. It reports the time since initView and
     * the current category, number method, attachment flag and last field.
     */
    override fun onBack() {
        InquiryAnalytics.trackFormAbandoned(
            this,
            InquiryAnalytics.buildFormAbandonedParams(
                durationMs = System.currentTimeMillis() - formEnterTimeMs,
                lastScreen = "inquiry_form",
                lastField = lastField,
                lastAction = "confirmation_back_click",
                categoryPos = mSelectedPos,
                numberInputMethod = currentNumberInputMethod(),
                hasAttachment = fileNames.isNotEmpty(),
            )
        )
        super.onBack()
    }

    /**
     * Order matters. The number view lists must exist before initCategoryTags uses them through
     * handleCategoryPanelVisibility. The draft loads before the tags so the restored category is
     * selected and its number kept. pendingDraft is then cleared, so later category changes reset
     * the number.
     */
    override fun initView() {
        formEnterTimeMs = System.currentTimeMillis()
        applyTopPadding()
        // On SDK 35 and above, bottom padding is applied for the confirm button's id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) applyBotPadding(R.id.btn_confirm)
        numberAutoViews = listOf(mBinding.tvNumberTitle, mBinding.llNumberAuto)
        numberManualViews = listOf(mBinding.etNumber, mBinding.labelFindHere)
        numberViewIds = numberAutoViews + numberManualViews
        initDefaultParams()

        initFileRV()
        loadDraftFromStore()
        initCategoryTags()
        pendingDraft?.let { restoreDraftUi(it) }
        pendingDraft = null
        autoCheckClick()
    }

    /**
     * The order fixes category positions: indexes 0 and 1 are the two categories that take a
     * number.
     */
    private val mLabels: List<String> by lazy {
        listOf(
            getString(R.string.label_survey), getString(R.string.label_points),
            getString(R.string.label_quickpoll), getString(R.string.label_account),
            getString(R.string.label_entertainment), getString(R.string.label_others)
        )
    }

    /**
     * isClickable blocks taps while disabled; stroke and text switch between the theme color and
     * disabled grey to match.
     */
    fun setUploadFileButton(enable: Boolean) {
        mBinding.btnUploadFile.isClickable = enable
        if (enable) {
            mBinding.btnUploadFile.delegate.setStrokeColor(
                getSafeColor(
                    this,
                    R.color.colorTheme
                )
            )
            mBinding.btnUploadFile.setTextColor(getSafeColor(this, R.color.colorTheme))
        } else {
            mBinding.btnUploadFile.delegate.setStrokeColor(
                getSafeColor(
                    this,
                    R.color.colorGreyButtonDisable
                )
            )
            mBinding.btnUploadFile.setTextColor(getSafeColor(this, R.color.colorGreyButtonDisable))
        }
    }

    /**
     * Each touch is first offered to the keyboard helper so a tap outside a field can close the
     * keyboard, then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        keyboardHelper?.dismissKeyboardOnTouchOutside(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        keyboardHelper?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Runs every time the screen leaves the foreground, including when the confirm screen is
        // started.
        persistInquiryDraft()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_CODE counts; for REQUEST_UPDATE_EMAIL_CODE it opens the email popup,
        // completing what clickAction deferred.
        if (resultCode == Constants.RESULT_CODE) {
            when (requestCode) {
                Constants.REQUEST_UPDATE_EMAIL_CODE -> {
                    showUpdateEmailPopup()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 信箱
            R.id.btn_register_email, R.id.tv_email -> {
                // With no mobile on record, the mobile popup is shown instead of the email flow.
                if (userMobile.isEmpty()) {
                    showUpdateMobilePopup()
                } else {
                    clickAction(Constants.REQUEST_UPDATE_EMAIL_CODE)
                }
            }
            // 上傳檔案
            R.id.btn_upload_file -> {
                // Any MIME type can be picked; size is checked afterwards in readFileFromUri.
                pickDocument.launch(arrayOf("*/*"))
            }
        }
    }
    /**
     * Registered as a property initializer, so the launcher exists before the activity starts; a
     * cancelled pick yields null and is ignored.
     */
    private val pickDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let { readFileFromUri(it) }
    }

    /**
     * Reads the display name and size from the provider and rejects files over
     * MAX_UPLOAD_FILE_BYTES. It then uploads the content as a data URI string. Example: a 3 MiB
     * file becomes a little over 4 MiB of Base64 text after the data:<mime>;base64, prefix.
     */
    private fun readFileFromUri(uri: Uri) {
        val mimeType = contentResolver.getType(uri)
        var fileName = ""
        var fileSize = -1L

        val projection = arrayOf(
            android.provider.OpenableColumns.DISPLAY_NAME,
            android.provider.OpenableColumns.SIZE
        )
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow is used for the name but getColumnIndex for size, so a
                // provider without a SIZE column leaves fileSize at -1 instead of throwing.
                val nameIndex = cursor.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)
                fileName = cursor.getString(nameIndex) ?: ""
                val sizeIndex = cursor.getColumnIndex(android.provider.OpenableColumns.SIZE)
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    fileSize = cursor.getLong(sizeIndex)
                }
            }
        }

        // Uses the uri's last path segment when the provider gives no name, and an empty name if
        // neither exists.
        val finalFileName = fileName.ifEmpty { uri.lastPathSegment ?: "" }

        // 若可取得檔案大小則先行檢查
        if (fileSize > MAX_UPLOAD_FILE_BYTES) {
            showDialog(R.string.upload_files_condition, R.string.label_close) {}
            return
        }

        // 串流讀取並強制上限，避免 size=-1 時繞過前置檢查
        val fileBytes = contentResolver.openInputStream(uri)?.use { stream ->
            readBytesWithLimit(stream, MAX_UPLOAD_FILE_BYTES)
        }

        // null means the stream could not be opened or its content passed the limit; both show the
        // same size dialog.
        if (fileBytes == null) {
            showDialog(R.string.upload_files_condition, R.string.label_close) {}
            return
        }

        // Base64.DEFAULT wraps the output with line breaks, and they stay in the payload text.
        val base64 = Base64.encodeToString(fileBytes, Base64.DEFAULT)
        val payload = "data:$mimeType;base64,$base64"
        uploadFile("INQUIRY", payload, finalFileName)
    }

    /**
     * Reads in 8 KiB chunks and returns null as soon as the running total passes maxBytes, so at
     * most maxBytes plus one chunk is read. Example: with 5,242,880 as the limit, a file of
     * exactly that size is returned whole, while one byte more gives null.
     */
    private fun readBytesWithLimit(input: InputStream, maxBytes: Int): ByteArray? {
        val buffer = ByteArrayOutputStream()
        val chunk = ByteArray(8192)
        var total = 0
        while (true) {
            val read = input.read(chunk)
            if (read == -1) break
            total += read
            if (total > maxBytes) return null
            buffer.write(chunk, 0, read)
        }
        return buffer.toByteArray()
    }

    /**
     * On success the returned FileName is appended, shown in the list and marks the attachment
     * field, and the upload button is disabled. A success with null data changes nothing beyond
     * hiding loading.
     */
    private fun uploadFile(type: String, file: String, filename: String) {
        val flow = viewModel.uploadFile(type, file, filename)
        lifecycleScope.launch {
            flow.collect { result ->
                when (result) {
                    is ResponseResult.Loading -> showLoading()

                    is ResponseResult.Error -> {
                        hideLoading()
                        handleApiError(result.exception)
                    }

                    is ResponseResult.Success -> {
                        hideLoading()
                        result.data?.let { uploaded ->
                            fileNames.add(uploaded)
                            fileRvAdapter.notifyItemInserted(fileNames.size - 1)
                            markField("attachment")
                            setUploadFileButton(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Filled from the account service in initDefaultParams; the email views, validateEmail and
     * isFormValid all depend on it being non-blank.
     */
    internal var userEmail: String? = null
    var userMobile: String = ""

    @JvmField
    var mobile: String = ""

    /**
     * Shows either the register button or the email text depending on whether an email exists, and
     * appends an asterisk to each required field's label.
     */
    fun initDefaultParams() {
        mBinding.tvOptional.text = "(" + getString(R.string.label_optional) + ")"
        userEmail = ServiceManager.accountService.getUserEmail()
        if (!userEmail.isNullOrEmpty()) {
            mBinding.btnRegisterEmail.visibility = View.GONE
            mBinding.tvEmail.visibility = View.VISIBLE
            mBinding.tvEmail.text = userEmail
        } else {
            mBinding.btnRegisterEmail.visibility = View.VISIBLE
            mBinding.tvEmail.visibility = View.GONE
        }
        mBinding.tvTips.text = getString(R.string.Inquiry_category) + "*"
        mBinding.tvEmailTitle.text = getString(R.string.label_email) + "*"
        mBinding.tvInquiryTitle.text = getString(R.string.Inquiry_title) + "*"
        mBinding.tvDescription.text = getString(R.string.Inquiry_description) + "*"
        mBinding.labelFindHere.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.labelFindHere.paint.isAntiAlias = true
        // At this point no category is set, so the confirm button starts disabled.
        updateConfirmButtonState()
    }

    internal fun markField(field: String) {
        lastField = field
    }

    private fun trackEvent(
        suffix: String,
        params: Map<String, Any>? = null,
        includeLoginStatus: Boolean = false,
    ) {
        InquiryAnalytics.trackInquiry(this, suffix, params, includeLoginStatus)
    }

    /**
     * Returns manual, selection or the text null. Categories other than 0 and 1, and picker mode
     * with nothing picked, both give null.
     */
    private fun currentNumberInputMethod(): String {
        return when {
            mSelectedPos !in listOf(0, 1) -> "null"
            isManualNumberMode -> "manual"
            !selectedAutoNumber.isNullOrBlank() -> "selection"
            else -> "null"
        }
    }

    /**
     * Empty for positions without a number; callers use it for positions 0 and 1.
     */
    private fun getNumberErrorMsg(): String = when (mSelectedPos) {
        0 -> getString(R.string.error_survey_number_inquiry)
        1 -> getString(R.string.error_exchange_number_inquiry)
        else -> ""
    }

    /**
     * etNumber counts only in manual mode, because picker mode hides it; other focused views give
     * no scroll target.
     */
    private fun resolveKeyboardScrollTarget(): View? {
        return when (currentFocus) {
            mBinding.etDescription -> mBinding.etDescription
            mBinding.etTitle -> mBinding.etTitle
            mBinding.etNumber -> {
                if (isManualNumberMode) mBinding.etNumber else null
            }

            else -> null
        }
    }

    /**
     * Clears the selected border first. Then the empty-number error is shown with the activated
     * border when outsideTouch is true, and cleared otherwise.
     */
    internal fun onAutoNumberPickerDismissWithoutSelection(outsideTouch: Boolean) {
        clearAutoNumberPickerFocusBorder()
        if (outsideTouch) {
            showAutoNumberEmptyError(redBorder = true)
        } else {
            hideAutoNumberEmptyError()
        }
    }

    /**
     * refreshDrawableState redraws the row's background for the new selected state.
     */
    private fun clearAutoNumberPickerFocusBorder() {
        mBinding.llNumberAuto.apply {
            isSelected = false
            refreshDrawableState()
        }
    }

    /**
     * Shared focus and text handling for MaterialEditText fields; when onBlurGuard returns false,
     * both listeners do nothing. Focus moves a field without an error to the FOCUS style and tells
     * the keyboard helper. Blur validates, shows or clears the error, runs onBlurExtra and
     * refreshes the confirm button.
     */
    private fun bindInquiryFieldFocus(
        field: MaterialEditText,
        onBlurGuard: () -> Boolean = { true },
        onFocusExtra: (() -> Unit)? = null,
        onBlurExtra: (() -> Unit)? = null,
        isContentValid: () -> Boolean,
        errorMsg: () -> String,
    ) {
        field.setOnFocusChangeListener { _, hasFocus ->
            if (!onBlurGuard()) return@setOnFocusChangeListener
            if (hasFocus) {
                // An existing error is kept on refocus, so the message stays until the text
                // becomes valid.
                if (!field.isInError()) {
                    field.setFlag(MaterialEditText.Style.FOCUS, false)
                }
                onFocusExtra?.invoke()
                keyboardHelper?.onFocusTarget()
            } else {
                val valid = isContentValid()
                applyMaterialFieldState(field, valid, if (valid) null else errorMsg(), true)
                onBlurExtra?.invoke()
                updateConfirmButtonState()
            }
        }
        // 輸入內容恢復有效時清除錯誤狀態
        field.doAfterTextChanged {
            if (!onBlurGuard()) return@doAfterTextChanged
            // Typing only clears an error once the content is valid again; new errors appear only
            // on blur.
            if (field.isInError() && isContentValid()) {
                field.setFlag(MaterialEditText.Style.FOCUS, false)
            }
            updateConfirmButtonState()
        }
    }

    private fun persistInquiryDraft() {
        val draft = collectInquiryDraft()
        // A draft with nothing in it clears any stored draft instead of saving an empty one.
        if (hasDraftContent(draft)) {
            InquiryDraftStore.save(draft)
        } else {
            InquiryDraftStore.clear()
        }
    }

    /**
     * Attachments and email are not part of a draft; a chosen category alone is enough to save
     * one.
     */
    private fun hasDraftContent(draft: InquiryDraft): Boolean =
        draft.categoryPos != -1 ||
            draft.title.isNotEmpty() ||
            draft.description.isNotEmpty() ||
            draft.manualNumber.isNotEmpty() ||
            !draft.autoNumber.isNullOrBlank()

    /**
     * manualNumber is kept only in manual mode; in picker mode the number is carried by
     * autoNumber.
     */
    private fun collectInquiryDraft(): InquiryDraft =
        InquiryDraft(
            categoryPos = mSelectedPos,
            title = mBinding.etTitle.text.toString().trim(),
            description = mBinding.etDescription.text.toString().trim(),
            isManualNumberMode = isManualNumberMode,
            autoNumber = selectedAutoNumber,
            manualNumber = if (isManualNumberMode) mBinding.etNumber.text.toString().trim() else "",
        )

    /**
     * Applies the stored category and number state to the fields before initCategoryTags runs, so
     * the restored tag is selected. Text fields are filled later by restoreDraftUi.
     */
    private fun loadDraftFromStore() {
        val draft = InquiryDraftStore.load()
        pendingDraft = draft
        draft?.let {
            mSelectedPos = it.categoryPos
            isManualNumberMode = it.isManualNumberMode
            selectedAutoNumber = it.autoNumber
        }
    }

    /**
     * Only non-empty title and description are written; the number part depends on the category
     * already restored into mSelectedPos.
     */
    private fun restoreDraftUi(draft: InquiryDraft) {
        if (draft.title.isNotEmpty()) {
            mBinding.etTitle.setText(draft.title)
        }
        if (draft.description.isNotEmpty()) {
            mBinding.etDescription.setText(draft.description)
        }
        restoreNumberUi(draft)
        updateConfirmButtonState()
    }

    /**
     * changeToManual empties etNumber, so the saved manual text is written after it. Example:
     * category 1, manual mode and manualNumber 12345 first switches to the exchange manual field,
     * then sets 12345.
     */
    private fun restoreNumberUi(draft: InquiryDraft) {
        if (mSelectedPos !in listOf(0, 1)) return
        val numberType = if (mSelectedPos == 0) SURVEY else EXCHANGE
        if (draft.isManualNumberMode) {
            changeToManual(numberType)
            if (draft.manualNumber.isNotEmpty()) {
                mBinding.etNumber.setText(draft.manualNumber)
            }
        } else if (draft.autoNumber.isNullOrBlank().not()) {
            // The non-null assertion follows the isNullOrBlank check on the line above.
            upDateAutoNumber(numberType, draft.autoNumber!!, trackSelection = false)
        }
    }

    /**
     * Returns to picker mode with nothing picked, empties and unfocuses etNumber, hides the
     * keyboard and clears any picker error.
     */
    private fun resetNumberState() {
        isManualNumberMode = false
        selectedAutoNumber = null
        mBinding.etNumber.apply {
            setText("")
            setFlag(MaterialEditText.Style.NORMAL, false)
            clearFocus()
        }
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(mBinding.etNumber.windowToken, 0)
        clearAutoNumberPickerFocusBorder()
        hideAutoNumberEmptyError()
    }

    /**
     * For 0 and 1, the picker row shows a grey placeholder, the manual views are hidden and the
     * other category's dialog is reset. Any other position hides every number view and resets both
     * dialogs.
     */
    private fun handleCategoryPanelVisibility(categoryPos: Int, resetNumber: Boolean = true) {
        if (resetNumber) {
            resetNumberState()
        }
        mBinding.tvErrorEmptyCategory.gone()
        hideAutoNumberEmptyError()

        when (categoryPos) {
            0 -> {
                updateFindHereLinkText(SURVEY)
                inquiryExchangeDialog.reset()
                numberAutoViews.forEach { it.visible() }
                numberManualViews.forEach { it.gone() }
                mBinding.tvNumberAuto.apply {
                    text = getString(R.string.inquiry_signin_survey_selection_label)
                    setTextColor(getSafeColor(this@InquiryActivity, R.color.colorDisableGrey))
                }
                mBinding.tvNumberTitle.setText(getString(R.string.Inquiry_survey_number))
            }
            1 -> {
                updateFindHereLinkText(EXCHANGE)
                inquiryParticipationDialog.reset()
                numberAutoViews.forEach { it.visible() }
                numberManualViews.forEach { it.gone() }
                mBinding.tvNumberAuto.apply {
                    text = getString(R.string.inquiry_signin_exchange_selection_label)
                    setTextColor(getSafeColor(this@InquiryActivity, R.color.colorDisableGrey))
                }
                mBinding.tvNumberTitle.setText(R.string.Inquiry_exchange_number)
            }
            else -> {
                numberViewIds.forEach { it.gone() }
                inquiryExchangeDialog.reset()
                inquiryParticipationDialog.reset()
            }
        }
        updateConfirmButtonState()
    }

    private fun updateFindHereLinkText(numberType: String) {
        mBinding.labelFindHere.text = if (numberType == SURVEY) {
            getString(R.string.inquiry_signin_survey_find_link)
        } else {
            getString(R.string.inquiry_signin_exchange_find_link)
        }
    }

    /**
     * Ignores a second open while the dialog is showing. It marks the row selected for the focus
     * border and clears an earlier error before showing.
     */
    private fun openInquiryNumberPicker(dialog: InquiryListBottomSheetDialog, tag: String) {
        if (dialog.isShowing()) return
        mBinding.llNumberAuto.apply {
            isSelected = true
            isActivated = false
        }
        mBinding.tvErrorAutoEmpty.gone()
        dialog.show(supportFragmentManager, tag)
    }

    internal fun updateConfirmButtonState() {
        // The only place the confirm button's enabled state is set; called after changes that can
        // affect isFormValid.
        mBinding.btnConfirm.isEnabled = isFormValid()
    }

    private fun showAutoNumberEmptyError(redBorder: Boolean = true) {
        // Shows the error only for categories 0 and 1 in picker mode with nothing picked, and
        // hides it otherwise; redBorder sets the row's activated state.
        if (mSelectedPos in listOf(0, 1) && !isManualNumberMode && !isNumberValid()) {
            mBinding.llNumberAuto.isSelected = false
            mBinding.tvErrorAutoEmpty.text = getNumberErrorMsg()
            mBinding.tvErrorAutoEmpty.visible()
            mBinding.llNumberAuto.isActivated = redBorder
        } else {
            hideAutoNumberEmptyError()
        }
    }

    private fun hideAutoNumberEmptyError() {
        mBinding.tvErrorAutoEmpty.gone()
        mBinding.llNumberAuto.isActivated = false
    }

    private fun applyDescriptionState(valid: Boolean, showError: Boolean) {
        // With showError false nothing changes, even when the text is invalid.
        if (!showError) return
        if (!valid) {
            mBinding.tvErrorLessThan5.visible()
            mBinding.etDescription.isActivated = true
        } else {
            mBinding.tvErrorLessThan5.gone()
            mBinding.etDescription.isActivated = false
        }
    }

    private fun applyMaterialFieldState(
        field: MaterialEditText,
        valid: Boolean,
        errorMsg: String?,
        showError: Boolean,
    ) {
        if (!showError) return
        // An invalid state with an empty message falls through to the plain style, so no error
        // appears. Valid fields go back to FOCUS or NORMAL depending on focus.
        if (!valid && !errorMsg.isNullOrEmpty()) {
            field.setError(errorMsg)
        } else {
            field.setFlag(
                if (field.hasFocus()) {
                    MaterialEditText.Style.FOCUS
                } else {
                    MaterialEditText.Style.NORMAL
                },
                false
            )
        }
    }

    /**
     * Like the other validate functions, it returns validity and changes its error view only when
     * showError is true.
     */
    private fun validateCategory(showError: Boolean): Boolean {
        val valid = mSelectedPos != -1
        if (showError) {
            if (valid) mBinding.tvErrorEmptyCategory.gone()
            else mBinding.tvErrorEmptyCategory.visible()
        }
        return valid
    }

    private fun validateEmail(showError: Boolean): Boolean {
        val valid = !userEmail.isNullOrBlank()
        if (showError) {
            if (valid) mBinding.tvErrorEmptyEmail.gone()
            else mBinding.tvErrorEmptyEmail.visible()
        }
        return valid
    }

    private fun validateTitle(showError: Boolean): Boolean {
        val valid = mBinding.etTitle.text.toString().trim().length >= 5
        applyMaterialFieldState(
            mBinding.etTitle,
            valid,
            if (!valid) { getString(R.string.error_field_inquiry_1) } else { null },
            showError = showError,
        )
        return valid
    }

    private fun validateDescription(showError: Boolean): Boolean {
        val valid = mBinding.etDescription.text.toString().trim().length >= 5
        applyDescriptionState(valid, showError)
        return valid
    }

    private fun isNumberValid(): Boolean =
        if (isManualNumberMode) {
            mBinding.etNumber.text.toString().trim().isNotEmpty()
        } else {
            !selectedAutoNumber.isNullOrBlank()
        }

    private fun validateNumber(showError: Boolean): Boolean {
        // Positions other than 0 and 1 have no number and count as valid. The field error is
        // applied only in manual mode, so picker mode shows nothing here.
        if (mSelectedPos !in listOf(0, 1)) return true
        val valid = isNumberValid()
        if (isManualNumberMode) {
            applyMaterialFieldState(
                mBinding.etNumber,
                valid,
                if (!valid) getNumberErrorMsg() else null,
                showError = showError,
            )
        }
        return valid
    }

    /**
     * Same rules as validateAllFields but without touching the UI, so it can run on each
     * keystroke. Example: category 2, a stored email, and title and description of 5 trimmed
     * characters each give true, with no number needed.
     */
    private fun isFormValid(): Boolean {
        if (mSelectedPos == -1) return false
        if (userEmail.isNullOrBlank()) return false
        if (mBinding.etTitle.text.toString().trim().length < 5) return false
        if (mBinding.etDescription.text.toString().trim().length < 5) return false
        if (mSelectedPos in listOf(0, 1) && !isNumberValid()) return false
        return true
    }

    private fun validateAllFields(showError: Boolean = true): Boolean {
        // Every validator runs without stopping at the first failure, so all errors appear
        // together.
        val results = mutableListOf<Boolean>()
        results.add(validateCategory(showError))
        results.add(validateEmail(showError))
        results.add(validateTitle(showError))
        results.add(validateDescription(showError))
        if (mSelectedPos in listOf(0, 1)) {
            results.add(validateNumber(showError))
        }
        updateConfirmButtonState()
        return results.all { it }
    }

    /**
     * Switches to typed input. It clears any picked number and the field text, sets the hint for
     * the type, and shows etNumber with the find link while the picker row shows the manual label.
     */
    fun changeToManual(type: String) {
        isManualNumberMode = true
        selectedAutoNumber = null
        markField(if (type == SURVEY) "survey_number" else "exchange_num")
        mBinding.tvNumberAuto.apply {
            setTextColor(getSafeColor(this@InquiryActivity, R.color.colorTextDark))
            text = getString(R.string.inquiry_manual_label)
        }
        changeManualState(isShow = true)
        updateFindHereLinkText(type)
        if (type == SURVEY) {
            mBinding.etNumber.apply {
                setHint(getString(R.string.inquiry_signin_survey_manual_placeholder).trim())
                setText("")
            }
        } else {
            mBinding.etNumber.apply {
                setHint(getString(R.string.inquiry_signin_exchange_manual_placeholder).trim())
                setText("")
            }
        }
        hideAutoNumberEmptyError()
        updateConfirmButtonState()
    }

    /**
     * Toggles only etNumber and the find link; the picker row stays visible in both modes.
     */
    fun changeManualState(isShow: Boolean = false) {
        if (isShow) {
            mBinding.etNumber.visible()
            mBinding.labelFindHere.visible()
        } else {
            mBinding.etNumber.gone()
            mBinding.labelFindHere.gone()
        }
    }

    private fun resolveInquiryNumber(): String = when {
        mSelectedPos in listOf(0, 1) && isManualNumberMode ->
            mBinding.etNumber.text.toString().trim()
        mSelectedPos in listOf(0, 1) ->
            selectedAutoNumber ?: ""
        else -> ""
    }


    /**
     * True when more than three minutes (180,000 ms) have passed since the stored re-auth time.
     * Example: a stamp 200,000 ms old returns true, and one 100,000 ms old returns false.
     */
    fun isNeedReauth(): Boolean {
        val timeStamp = Preference.getLong("last_reauth_timestamp")
        val current = System.currentTimeMillis()
        return current - timeStamp > TimeUnit.MINUTES.toMillis(3)
    }

    companion object {
        /**
         * 5 × 1,048,576 = 5,242,880 bytes; the same limit applies to the size reported by the
         * provider and to the streamed read.
         */
        private const val MAX_UPLOAD_FILE_BYTES = 5 * 1_048_576
    }

}
