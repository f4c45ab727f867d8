/*
 * Collects a suggested quick poll (title, description, category, answer type, audience gender and
 * age band, an optional image, and a list of answers edited through AnswerAdapter) and submits it
 * through SuggestQuickpollViewModel. initView sets up insets, the answer list and the image
 * buttons. initEvent wires the listeners, starts the category fetch and builds the three fixed tag
 * groups, whose onSelected callbacks write into type, gender, age_min and age_max. A picked image
 * is JPEG-encoded, uploaded, and the file name it returns is kept in fileName. Submit runs verify,
 * which calls createQuickpoll only when every check passes; on success the screen returns
 * Constants.RESULT_CODE and finishes.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.Constants
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.Answer
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.databinding.ActivitySuggestQuickpollBinding
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.AnswerAdapter
import com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel
import com.lorlezo.shared.widget.MaterialEditText
import com.lorlezo.shared.widget.XNestedScrollView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class SuggestQuickpollActivity : Hilt_SuggestQuickpollActivity<ActivitySuggestQuickpollBinding>() {
    private val viewmodel by viewModels<SuggestQuickpollViewModel>()

    /**
     * AnswerAdapter is built from this list on first access, so the answer rows are changed only
     * by add and clear on this same list, each followed by an adapter notify call.
     */
    private var datas: MutableList<Answer> = mutableListOf()

    // 圖片名字
    private var fileName = ""

    // 問題類型
    private var categoryId = ""

    // 回答類型
    var type = ""
    /**
     * Written only by the gender tag adapter's onSelected; until that runs it keeps its empty
     * default and is sent that way by createQuickpoll.
     */
    var gender = ""
    /**
     * age_min and age_max form an inclusive range set together by the age tag adapter, for example
     * position 2 gives 20 to 29; both stay 0 until onSelected runs.
     */
    var age_min = 0
    var age_max = 0

    /**
     * Lazy, so the adapter is created when initView assigns it to the RecyclerView, after the two
     * blank answers have been added to datas.
     */
    private val mAdapter by lazy { AnswerAdapter(R.layout.item_answer, datas) }
    override fun getPageName(): String = "suggest_quickpoll"

    override fun getBinding(): ActivitySuggestQuickpollBinding =
            ActivitySuggestQuickpollBinding.inflate(layoutInflater)

    override fun initView() {
        setStateBarColor(R.color.colorWhite.getColor())
        applyTopPadding()

        // 適用按鍵導航列空間
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35 and above the scroll view's bottom padding is set to the navigation bar
            // inset, for example 48 px of bar gives paddingBottom 48. Returning the insets
            // unchanged lets other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<XNestedScrollView>(R.id.nestedScrollView)) { v, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
                insets
            }
        }
        applyBotPadding(R.id.btn_submit)

        mBinding.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@SuggestQuickpollActivity)
            // Single-answer mode, which the answer-type group selects by default, starts with two
            // blank answers.
            datas.add(Answer("", ""))
            datas.add(Answer("", ""))
            recyclerView.adapter = mAdapter
            btnAddAnswer.setOnClickListener {
                trackEvent("suggest_quickpoll_add_answer")
                val mAnswer = Answer("", "")
                // Answers are capped at 14. The size is checked before adding, and the button is
                // disabled once the list reaches the cap: adding at 13 makes 14 and turns the
                // button off.
                if (datas.size < 14) {
                    datas.add(mAnswer)
                    mAdapter.notifyItemInserted(datas.size - 1)
                    btnAddAnswer.isEnabled = mAdapter.data.size < 14
                }
            }
            btnUploadImage.setOnClickListener {
                trackEvent("quickpoll_upload_image_button")
                pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            // Clearing fileName means a later submit sends no image; only the preview is hidden,
            // and no request is made to remove the uploaded file.
            ivDelete.setOnClickListener {
                fileName = ""
                btnUploadImage.visibility = View.VISIBLE
                cover.visibility = View.GONE
            }
        }
    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // The toolbar uses one style while scrollY is under 50 px and switches to the other once
        // the content has scrolled further.
        mBinding.nestedScrollView.setOnXScrollChangeListener { _, _, scrollY, _, _ ->
            mBinding.navigationToolbar.switchStatus(scrollY < 50)
        }

        // The category tags get their adapter only when the request succeeds, so until then
        // tagCategory has nothing to select and categoryId stays empty.
        getQuickpollCategories()
        initAnswerType(this)
        initGender(this)
        initAge(this)
        // Only the first index in the selection set is read and mapped back to its
        // QuickpollCategory id; an empty selection resets categoryId to "", which makes verify
        // fail.
        mBinding.tagCategory.setOnSelectListener { select ->
            categoryId = if (select.isNotEmpty()) {
                mBinding.tvMissCategory.visibility = View.GONE
                (mBinding.tagCategory.adapter.getItem(select.elementAt(0)) as QuickpollCategory).id
            } else {
                ""
            }
        }
        mBinding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Hides the length error and the activated style shown by verify once the text is
                // back under 1000 characters; the error only disappears after a later edit.
                if (s.toString().length < 1000 && mBinding.tvErrorDescription.isVisible) {
                    mBinding.tvErrorDescription.visibility = View.GONE
                    mBinding.etDescription.isActivated = false
                }
            }
        })

        mBinding.btnSubmit.setOnClickListener {
            trackEvent("label_submit")
            verify()
        }

        // etTitle
        mBinding.etTitle.run {
            // Focus changes restyle the title only while it is not in error, so an error style
            // stays until the text watcher below clears it.
            onFocusChangeListener = View.OnFocusChangeListener { v, value ->
                if (!isInError()) {
                    if (value) {
                        setFlag(MaterialEditText.Style.FOCUS, false)
                    } else {
                        setFlag(MaterialEditText.Style.NORMAL, false)
                    }
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Clears the error state once the trimmed title reaches 5 characters, the same
                    // minimum verify enforces.
                    if (text.toString().trim().length >= 5 && isInError()) {
                        run { setFlag(MaterialEditText.Style.FOCUS, false) }
                    }
                }
            })
        }
    }

    fun selectImage() {}

    /**
     * Returns true only if every permission in the array is granted; an empty array returns true.
     */
    private fun checkoutPermission(permissionArray: Array<String>): Boolean {
        var allSuccess = true
        for (i in permissionArray.indices) {
            if (ContextCompat.checkSelfPermission(this, permissionArray[i]) != PackageManager.PERMISSION_GRANTED)
                allSuccess = false
        }
        return allSuccess
    }

    open fun requestPermissions() {}

    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, which
     * the Activity Result API requires. A null uri means the picker was closed without a choice
     * and is ignored.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            handleSystemSelectedImage(uri)
        }
    }

    /**
     * Decodes the full image, re-encodes it as JPEG at quality 90 and rejects results over 5 MiB
     * (5,242,880 bytes) with a dialog. Otherwise it sends the bytes as a base64 data URI. A stream
     * that cannot be decoded returns silently, and only IOException is caught.
     */
    private fun handleSystemSelectedImage(uri: Uri) {
        var bitmap: Bitmap?
        try {
            val inputStream = contentResolver.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()

            if (bitmap == null) return
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val byteArray = stream.toByteArray()

            if (byteArray.size > 5 * 1024 * 1024) {
                showDialog(R.string.error_form_upload_photo, R.string.label_close) {

                }
                return
            }
            // Base64.DEFAULT inserts line breaks into the encoded text, and the result is sent as
            // is.
            val file = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT)
            uploadFile("CLIENT_QUICKPOLL", file, bitmap)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Scale factors are target over source per axis, so 400x200 scaled to 200x100 uses 0.5 and
     * 0.5; the aspect ratio is not preserved when the factors differ.
     */
    private fun imageScale(bitmap: Bitmap, dst_w: Float, dst_h: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        matrix.postScale(dst_w / width, dst_h / height)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Each category is shown as an inflated item_tag TextView holding its name; the select
     * listener in initEvent maps the chosen index back through getItem.
     */
    fun initCategoryTagView(context: Context, view: TagFlowLayout, data: List<QuickpollCategory>) {
        view.adapter = object : TagAdapter<QuickpollCategory>(data) {
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
            }

            override fun getView(parent: FlowLayout, position: Int, s: QuickpollCategory): View {
                return LayoutInflater.from(context).inflate(R.layout.item_tag, view, false).also { deleteTag ->
                    (deleteTag as TextView).apply {
                        text = s.name
                    }
                }
            }
        }
    }

    private fun initAnswerType(context: Context) {
        val data = listOf(
            getString(R.string.suggest_quickpoll_answer_type_single),
            getString(R.string.suggest_quickpoll_answer_type_multiple),
            getString(R.string.suggest_quickpoll_answer_type_star),
            getString(R.string.suggest_quickpoll_answer_type_quiz)
        )
        // The positions follow the order of the data list: 0 single, 1 multiple, 2 star rating, 3
        // quiz.
        mBinding.tagAnswerType.adapter = object : TagAdapter<String>(data) {
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                when (position) {
                    0 -> type = "SINGLE_ANSWER"
                    1 -> type = "MULTIPLE_ANSWER"
                    2 -> type = "STAR_RATING"
                    3 -> type = "QUIZ"
                    else -> {}
                }
            }

            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                return LayoutInflater.from(context).inflate(R.layout.item_tag, mBinding.tagAnswerType, false).also { deleteTag ->
                    (deleteTag as TextView).apply {
                        text = s
                    }
                }
            }
        }
        // current holds the last accepted position. Tapping the already selected tag re-applies
        // setSelectedList and returns false, so the group stays on one selection instead of being
        // emptied.
        var current = 0
        mBinding.tagAnswerType.adapter.setSelectedList(0)
        mBinding.tagAnswerType.setOnTagClickListener { view, position, parent ->
            if (current != position) {
                current = position
                // Changing type discards all typed answers. Single and multiple answer start with
                // two blanks, star rating keeps none and hides the add controls, and quiz starts
                // with two blanks that also take a description. The add button is re-enabled
                // because each new list is below the cap of 14.
                datas.clear()
                mBinding.btnAddAnswer.isEnabled = true
                when (position) {
                    0, 1 -> {
                        mAdapter.hasDescription(false)
                        datas.add(Answer("", ""))
                        datas.add(Answer("", ""))
                        mBinding.tvAddAnswer.visibility = View.VISIBLE
                        mBinding.btnAddAnswer.visibility = View.VISIBLE
                        mBinding.tvQuizGuide.visibility = View.GONE
                    }
                    2 -> {
                        mAdapter.hasDescription(false)
                        mBinding.tvAddAnswer.visibility = View.GONE
                        mBinding.btnAddAnswer.visibility = View.GONE
                        mBinding.tvQuizGuide.visibility = View.GONE
                    }
                    3 -> {
                        mAdapter.hasDescription(true)
                        datas.add(Answer("", ""))
                        datas.add(Answer("", ""))
                        mBinding.tvAddAnswer.visibility = View.VISIBLE
                        mBinding.btnAddAnswer.visibility = View.VISIBLE
                        mBinding.tvQuizGuide.visibility = View.VISIBLE
                    }
                }
                // The whole list was replaced, so a full refresh is used instead of item
                // notifications.
                mAdapter.notifyDataSetChanged()
                true
            } else {
                mBinding.tagAnswerType.adapter.setSelectedList(position)
                false
            }
        }
    }

    private fun initAge(context: Context) {
        // The list order is tied to the index-to-range mapping in onSelected; "All" maps to 14 to
        // 99, and the last band also ends at 99.
        val data = listOf(getString(R.string.label_all) ,getString(R.string.suggest_quickpoll_age_10s), getString(R.string.suggest_quickpoll_age_20s), getString(R.string.suggest_quickpoll_age_30s), getString(R.string.suggest_quickpoll_age_40s), getString(R.string.suggest_quickpoll_age_50s), getString(R.string.suggest_quickpoll_age_60s), getString(R.string.suggest_quickpoll_age_70s))
        mBinding.tagAgeGroup.adapter = object : TagAdapter<String>(data) {
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                when (position) {
                    0 -> {
                        age_min = 14
                        age_max = 99
                    }
                    1 -> {
                        age_min = 14
                        age_max = 19
                    }
                    2 -> {
                        age_min = 20
                        age_max = 29
                    }
                    3 -> {
                        age_min = 30
                        age_max = 39
                    }
                    4 -> {
                        age_min = 40
                        age_max = 49
                    }
                    5 -> {
                        age_min = 50
                        age_max = 59
                    }
                    6 -> {
                        age_min = 60
                        age_max = 69
                    }
                    7 -> {
                        age_min = 70
                        age_max = 99
                    }
                    else -> {
                        age_min = 0
                        age_max = 0
                    }
                }
            }

            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                return LayoutInflater.from(context).inflate(R.layout.item_tag, mBinding.tagAgeGroup, false).also { deleteTag ->
                    (deleteTag as TextView).apply {
                        text = s
                    }
                }
            }
        }

        var current = 0
        mBinding.tagAgeGroup.adapter.setSelectedList(0)
        // Same reselect rule as the answer-type group: a tap on the current tag keeps it selected.
        mBinding.tagAgeGroup.setOnTagClickListener { view, position, parent ->
            if (current != position) {
                current = position
                true
            } else {
                mBinding.tagAgeGroup.adapter.setSelectedList(position)
                false
            }
        }
    }

    private fun initGender(context: Context) {
        val data = listOf(getString(R.string.label_all) ,getString(R.string.label_gender_male), getString(R.string.label_gender_female))
        mBinding.tagGender.adapter = object : TagAdapter<String>(data) {
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                when (position) {
                    0 -> gender = "ALL"
                    1 -> gender = "MALE"
                    2 -> gender = "FEMALE"
                }
            }
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                return LayoutInflater.from(context).inflate(R.layout.item_tag, mBinding.tagGender, false).also { deleteTag ->
                    (deleteTag as TextView).apply {
                        text = s
                    }
                }
            }
        }

        var current = 0
        mBinding.tagGender.adapter.setSelectedList(0)
        // Same reselect rule as the other fixed groups, so one gender option always stays selected
        // after the first.
        mBinding.tagGender.setOnTagClickListener { view, position, parent ->
            if (current != position) {
                current = position
                true
            } else {
                mBinding.tagGender.adapter.setSelectedList(position)
                false
            }
        }
    }

    /**
     * Collection runs while the activity is at least CREATED, so it lasts until the activity is
     * destroyed. Loading shows the spinner, success builds the category tags, and an error is
     * passed to handleApiError.
     */
    private fun getQuickpollCategories() {
        val flow = viewmodel.getQuickpollCategories(getLocale())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            response.data?.let { data ->
                                initCategoryTagView(this@SuggestQuickpollActivity, mBinding.tagCategory, data)
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(response.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * The preview is filled from the local bitmap, not from the server copy. fileName is set only
     * when the response carries data, so a success with null data shows the image while fileName
     * stays as it was.
     */
    private fun uploadFile(source: String, file: String, bitmap: Bitmap) {
        val flow = viewmodel.uploadFile(source, file)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            with(Glide.with(this@SuggestQuickpollActivity)) {
                                load(bitmap).into(mBinding.ivImage)
                            }
                            mBinding.btnUploadImage.visibility = View.GONE
                            mBinding.cover.visibility = View.VISIBLE
                            response.data?.let { data ->
                                fileName = data.file_name
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(response.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every rule is checked without stopping early, so all errors show at once. The title needs at
     * least 5 trimmed characters, the description at most 1000, and a category is required. Single
     * and multiple answer need each name to have at least 2 characters, and quiz also needs each
     * description to have at least 5. Star rating has no answer check, and answer names are not
     * trimmed.
     */
    private fun verify() {
        val title = mBinding.etTitle.text.toString().trim()
        val description = mBinding.etDescription.text.toString().trim()
        val answers = mAdapter.data
        var allPass = true
        mBinding.run {
            // Clearing focus first lets the focused field's focus listener run before any error is
            // set on it.
            currentFocus?.clearFocus()
            if (title.length < 5) {
                allPass = false
                etTitle.error = getString(R.string.error_field_suggest_title)
            }

            if (description.length > 1000) {
                allPass = false
                tvErrorDescription.visibility = View.VISIBLE
                etDescription.isActivated = true
            }

            if (type == "SINGLE_ANSWER" || type == "MULTIPLE_ANSWER") {
                if (answers.any { answer -> answer.name.length < 2 }) {
                    allPass = false
                }
                // Every row is re-bound with payload 1 whether or not the check passed, so
                // AnswerAdapter can show or clear each row's own state.
                mAdapter.notifyItemRangeChanged(0, answers.size, 1)
            } else if (type == "QUIZ") {
                if (answers.any { answer -> answer.name.length < 2 || answer.description.length < 5 }) {
                    allPass = false
                }
                mAdapter.notifyItemRangeChanged(0, answers.size, 1)
            }

            if (categoryId.isEmpty()) {
                allPass = false
                mBinding.tvMissCategory.visibility = View.VISIBLE
            }

            if (allPass) {
                createQuickpoll(title, description)
            }
        }
    }

    private fun createQuickpoll(title: String, description: String) {
        // Sends the current field values as the tag callbacks left them, together with the
        // adapter's live answer list; fileName is empty when no image is attached.
        val flow = viewmodel.createQuickpoll(title, categoryId, type, gender, age_min, age_max, description, fileName, mAdapter.data)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            // The result code tells the launching screen that a poll was created
                            // before this screen closes.
                            setResult(Constants.RESULT_CODE)
                            finish()
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(response.exception)
                        }
                    }
                }
            }
        }
    }

}
