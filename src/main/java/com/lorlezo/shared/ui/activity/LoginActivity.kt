/*
 * Hosts the login screens in a view pager, with a toolbar and a welcome header that react to the
 * soft keyboard. Subclasses supply the pages through getFragments, and initView loads them all
 * into the pager. initEvent subscribes to ResetPasswordEvent under the class's simple name so that
 * a toast appears, and onDestroy unregisters that same key. When the keyboard shows, the toolbar
 * title appears, the welcome layout hides and the top spacer shrinks. Hiding the keyboard reverses
 * all three.
 */
package com.lorlezo.shared.ui.activity

import android.util.TypedValue
import android.view.View
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.ResetPasswordEvent
import com.lorlezo.shared.databinding.ActivityLoginBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.ui.adapter.PagerAdapter
import com.lorlezo.shared.util.SoftKeyBoardListener
import com.gyf.immersionbar.ImmersionBar

open class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * use this to add fragments to this activity
     */
    open fun getFragments(): List<BaseFragment<*>>  {
        // If a subclass does not override this, the pager has no pages.
        return emptyList()
    }

    override fun getBinding() = ActivityLoginBinding.inflate(layoutInflater)

    override fun getPageName() = ""

    override fun initEvent() {
        // The key is the runtime class's simple name, so each subclass registers under its own
        // name, and onDestroy must use the same key.
        ChannelScope.register(javaClass.simpleName, null, ResetPasswordEvent::class.java) {
            showToast(R.string.password_reset_done_title)
        }

        mBinding.navigationToolbar.setOnChildClickListener(this)
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                mBinding.navigationToolbar.setTitleVisibility(View.GONE)
                mBinding.layoutWelcome.visible()
                updateTopMargin(false)
            }

            override fun keyBoardShow(height: Int) {
                mBinding.navigationToolbar.setTitleVisibility(View.VISIBLE)
                mBinding.layoutWelcome.gone()
                updateTopMargin(true)
            }
        })

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    override fun initView() {
        applyTopPadding()
        val fragments = getFragments()
        mBinding.vp.adapter = PagerAdapter(supportFragmentManager, fragments)
        // The limit equals the page count, so every page is kept alive while the user switches
        // between them.
        mBinding.vp.offscreenPageLimit = fragments.size
    }

    override fun onDestroy() {
        super.onDestroy()
        ChannelScope.unregister(javaClass.simpleName)
    }

    fun updateTopMargin(isKeyboardShow: Boolean) {
        // On a screen with density 2.0, the 20 dp value becomes 40 px and the 32 dp value becomes
        // 64 px; toInt drops any fractional pixels.
        val dpValue = if (isKeyboardShow) 20 else 32
        val params = mBinding.viewTopMargin.layoutParams
        val pxValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            resources.displayMetrics
        )
        params.height = pxValue.toInt()
        // The params must be assigned back for the new height to take effect.
        mBinding.viewTopMargin.layoutParams = params
    }


}
