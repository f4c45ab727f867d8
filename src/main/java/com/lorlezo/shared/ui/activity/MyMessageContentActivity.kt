/*
 * Shows one message. It resolves a message id, asks MyMessageContentViewModel for that message's
 * result flow, and fills the title, date and body as results arrive, with a loading indicator in
 * between. Without any id the screen closes at once.
 */
package com.lorlezo.shared.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityMyMessageContentBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.MyMessageContentViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * One message. The route "my-message" fills [id] (MyMessageContentActivity__TheRouter__Autowired);
 * the screens that start it by Intent and the push pass the id as "content_identifier".
 */
@AndroidEntryPoint
class MyMessageContentActivity : Hilt_MyMessageContentActivity<ActivityMyMessageContentBinding>() {

    /**
     * Exposed as a public Java field rather than a property, so the router's injector can assign
     * it directly.
     */
    @JvmField
    var id: String? = null

    private val viewmodel: MyMessageContentViewModel by viewModels()

    override fun getBinding(): ActivityMyMessageContentBinding =
        ActivityMyMessageContentBinding.inflate(layoutInflater)

    override fun getPageName(): String = "my_message_content_page"

    override fun initView() {
        applyTopPadding(R.id.navigationToolbar)
        mBinding.navigationToolbar.setTitle(getString(R.string.my_message_title))
    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // The routed id wins, but an empty string counts as missing and falls through to the
        // Intent extra, which may itself be null.
        val messageId = id.takeUnless { it.isNullOrEmpty() } ?: intent.getStringExtra("content_identifier")
        // Nothing names a message: there is nothing to show.
        if (messageId.isNullOrEmpty()) {
            finish()
            return
        }
        // The flow is requested once, outside the collector, so the collecting block never issues
        // a new request itself.
        val flow = viewmodel.getMyMessageContent(messageId)
        lifecycleScope.launch {
            // CREATED keeps collecting while the activity is stopped, so a late result still
            // updates the views; collection ends when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            hideLoading()
                            // A success with no data only hides the loading indicator and leaves
                            // the fields as they were.
                            result.data?.let {
                                mBinding.tvMessageTitle.text = it.title
                                // A null created_at leaves the date text empty.
                                mBinding.tvDate.text = it.created_at?.parseUTC("yyyy.MM.dd HH:mm")
                                mBinding.tvMessage.text = it.contents
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                    }
                }
            }
        }
    }
}
