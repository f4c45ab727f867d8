/*
 * Handles the reply that the WeChat SDK sends back to the app. onCreate builds an IWXAPI and
 * passes the launching intent to handleIntent, with this activity as the handler, so the SDK then
 * calls onReq or onResp. In onResp, a successful SendAuth response has its authorization code
 * posted as a WechatLoginEvent on ChannelScope. Every error code, including success, then ends in
 * finish().
 */
package com.lorlezo.mobile.zanli.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.mobile.zanli.data.WechatLoginEvent
import com.lorlezo.shared.bus.ChannelScope
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null // IWXAPI 是第三方app和微信通信的openapi接口

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        api?.handleIntent(getIntent(), this)
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> finish()
            BaseResp.ErrCode.ERR_OK -> {
                if (resp is SendAuth.Resp) {
                    resp.let {
                        val code = it.code
                        // The code leaves this activity only through the ChannelScope bus, and the
                        // activity finishes right after posting, so it keeps no copy of the code.
                        ChannelScope.post(WechatLoginEvent(code!!))
                    }
                }
                finish()
            }
            else -> finish()
        }
    }
}
