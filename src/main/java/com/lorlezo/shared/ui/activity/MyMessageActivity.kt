package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityMyMessageBinding
import com.lorlezo.shared.ui.fragment.MessageFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * My messages: the toolbar over the message list, which MessageFragment shows and pages.
 */
@AndroidEntryPoint
class MyMessageActivity : Hilt_MyMessageActivity<ActivityMyMessageBinding>() {

    override fun getBinding(): ActivityMyMessageBinding = ActivityMyMessageBinding.inflate(layoutInflater)

    override fun getPageName(): String = "my_message_page"

    override fun initView() {
        applyTopPadding(R.id.navigationToolbar)
        mBinding.navigationToolbar.setTitle(getString(R.string.my_message_title))
        // A recreated activity gets its fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, MessageFragment.newInstance())
                .commit()
        }
    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
    }
}
