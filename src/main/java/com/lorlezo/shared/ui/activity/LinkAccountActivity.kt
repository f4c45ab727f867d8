/*
 * Shows a list of brand accounts and marks the ones already linked. initEvent asks the view model
 * for the linked brand names and collects the resulting flow, showing or hiding the loading
 * indicator and passing errors to handleApiError. On success, initAdapter matches those names
 * against the list a subclass builds in prepareData, sets linkStatus on each match and hands that
 * list to the adapter. refreshUI can mark one more brand later without a new request. Subclasses
 * must override prepareData, because the base version throws.
 */
package com.lorlezo.shared.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.LinkAccount
import com.lorlezo.shared.databinding.ActivityLinkAccountBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.LinkAccountAdapter
import com.lorlezo.shared.viewmodel.LinkAccountViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

open class LinkAccountActivity : BaseActivity<ActivityLinkAccountBinding>(), View.OnClickListener {

    private val sharedViewmodel: LinkAccountViewModel by viewModels()
    /**
     * This is only the adapter's starting list; initAdapter later gives the adapter a different
     * list through setNewInstance.
     */
    private var datas: MutableList<LinkAccount> = arrayListOf()
    val mAdapter by lazy { LinkAccountAdapter(R.layout.item_link_account, datas) }

    private fun getLinkedAccount() {
        val flow = sharedViewmodel.getLinkedAccount()
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and starts again if the
            // lifecycle drops below that and comes back; the flow is created once, outside, so a
            // restart collects that same flow again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // A success with null data leaves the adapter as it was.
                            result.data?.let {
                                initAdapter(it)
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun initAdapter(data: List<String>) {
        //Adapter for brand list
        val list = prepareData()
        // Matching uses exact string equality, and names with no matching entry are ignored; for
        // example, linked ["A"] against brands A and B marks only A.
        for (linkedBrand in data) {
            for (model in list) {
                if (linkedBrand == model.brand) {
                    model.linkStatus = true
                }
            }
        }
        // The list goes to the adapter only after the marking, so it is never shown with stale
        // statuses.
        mAdapter.setNewInstance(list)
    }


    override fun getBinding() = ActivityLinkAccountBinding.inflate(layoutInflater)

    override fun getPageName(): String = "link_accounts"

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        getLinkedAccount()

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }


    override fun initView() {
        applyTopPadding()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this@LinkAccountActivity)
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun onClick(v: View?) {}
    open fun prepareData(): MutableList<LinkAccount> {
        // Any subclass that does not override this makes the first successful response fail inside
        // initAdapter.
        throw Exception("please prepare data in each panel")
    }

    fun refreshUI(brand: String) {
        for (linkedBrand in mAdapter.data) {
            if(linkedBrand.brand == brand) {
                linkedBrand.linkStatus = true
            }
        }
        // Items change in place, so the whole list has to be redrawn.
        mAdapter.notifyDataSetChanged()
    }
}
