/*
 * Runs the sign-up entry screen behind a consent gate. Until "agreed_policy" is stored, initEvent
 * shows an agreement popup, and declining it opens a confirm popup whose No exits the process.
 * Either agreement path stores the flag, asks ZanliApp for deferred SDK setup, starts BDConvert on
 * a worker thread and tracks a "PV" event. After BDConvert.init, that thread reports an "active"
 * event through BDConvertViewModel, collected under the lifecycle.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.lorlezo.mobile.zanli.GDTUtils
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.ZanliApp
import com.lorlezo.mobile.zanli.ui.dialog.AgreementConfirmPopup
import com.lorlezo.mobile.zanli.ui.dialog.AgreementPopup
import com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.Preference
import dagger.hilt.android.AndroidEntryPoint
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

@AndroidEntryPoint
class SignupActivity : Hilt_SignupActivity(), AgreementPopup.OnAgreeListener,
    AgreementConfirmPopup.OnAgreeConfrimListener {

    private val viewmodel: BDConvertViewModel by viewModels()

    /**
     * Every setting is applied before the thread starts, so init receives the finished config.
     */
    private fun initBDConvert() {
        val config = BDConvertConfig()
        config.setAutoSendLaunchEvent(true)
        config.setEnableLog(false)
        config.setPlaySessionEnable(true)
        config.setEnableOAID(true)
        // Init and the report run in order on one background thread, so the active event is
        // requested only after init returns.
        val thread = Thread {
            BDConvert.init(this@SignupActivity, config, this@SignupActivity)
            reportActiveEvent()
        }
        thread.start()
    }

    /**
     * Read on each initEvent; agree and confirmYes write it, so the popup appears only until one
     * of them has run.
     */
    private fun isAgreePolicy() = Preference.getBoolean("agreed_policy")

    private fun showAppAgreementConfirmPopup() {
        val dialog = AgreementConfirmPopup(this@SignupActivity)
        // Touching outside does not dismiss it, leaving the listener set below as the way the user
        // answers.
        val builder = XPopup.Builder(this@SignupActivity).dismissOnTouchOutside(false)
        builder.asCustom(dialog)
        dialog.setOnAgreeConfirmListener(this@SignupActivity)
        dialog.show()
    }

    private fun showAppAgreementPopup() {
        val dialog = AgreementPopup(this@SignupActivity)
        val builder = XPopup.Builder(this@SignupActivity).dismissOnTouchOutside(false)
        builder.asCustom(dialog)
        dialog.setOnAgreeListener(this@SignupActivity)
        dialog.show()
    }

    private fun startGDT() {
        GDTUtils.startGDT()
    }

    override fun agree() {
        // The flag is written before SDK setup so a later launch skips the popup; startGDT is
        // called on this path alone.
        Preference.put("agreed_policy", true)
        (application as ZanliApp).deferSDKInit()
        initBDConvert()
        startGDT()

        trackEvent("PV")
    }

    override fun confirmNo() {
        // Status 0 ends the whole process instead of just finishing this activity.
        exitProcess(0)
    }

    override fun confirmYes() {
        Preference.put("agreed_policy", true)
        (application as ZanliApp).deferSDKInit()
        initBDConvert()

        trackEvent("PV")
    }

    override fun disAgree() {
        showAppAgreementConfirmPopup()
    }

    override fun initEvent() {
        super.initEvent()
        // Runs after the base setup; once the flag is stored, no popup appears.
        if (!isAgreePolicy()) {
            showAppAgreementPopup()
        }
    }

    override fun initView() {
        super.initView()
        mBinding.btnLogin.setText(R.string.signup_get_started)
    }

    override fun toSignupForm(bindToken: String?) {
        // The tap is tracked before LoginActivity opens through the shared openActivity helper.
        trackEvent("btn_get_started")

        openActivity(this@SignupActivity, LoginActivity::class.java)
    }

    fun reportActiveEvent() {
        val androidId: String = DeviceUtils.getAndroidId(this@SignupActivity)
        val flow = viewmodel.reportEvent(this@SignupActivity, androidId, "active")
        lifecycleScope?.launch {
            // Collection restarts each time the lifecycle reaches CREATED and is cancelled on
            // destroy; emitted values are discarded.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when(it) {
                        else -> {}
                    }
                }
            }
        }
    }

    fun reportGDTActiveEvent(action: String) {
        val flow = viewmodel.reportGDTEvent(this@SignupActivity, action)
        lifecycleScope?.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when(it) {
                        else -> {}
                    }
                }
            }
        }
    }

}
