/*
 * Fills two tag groups, categories loaded through the view model and three fixed gender codes, and
 * turns the picks into a result on apply. A selection is a tag position, so each group's adapter
 * is built from the same list that position is later looked up in. The incoming extras preselect a
 * tag by category id and by gender code. Clear only empties both selections, and the back icon
 * finishes with no result set.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.Constants
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.QuickpollCategory
import com.lorlezo.shared.databinding.ActivityQuickFilterBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.viewmodel.QuickFilterViewModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Picks the category and gender that the closed quickpolls are filtered by. It starts with the
 * extras "category" and "gender" selected and answers result code 200 with "data":
 * [category id, category name, gender], each empty when not picked.
 */
@AndroidEntryPoint
class QuickFilterActivity : Hilt_QuickFilterActivity<ActivityQuickFilterBinding>() {
    private val viewmodel by viewModels<QuickFilterViewModel>()
    private var categories: List<QuickpollCategory> = emptyList()
    /**
     * Same order as the three labels given to tagGender, so a tag position indexes this list; the
     * code, not the label, goes into the result.
     */
    private val genders = listOf("ALL", "MALE", "FEMALE")

    override fun getBinding(): ActivityQuickFilterBinding = ActivityQuickFilterBinding.inflate(layoutInflater)

    override fun getPageName(): String = "quickpoll_filter"

    override fun initView() {
        mBinding.tagCategory.adapter = tags(emptyList())
        mBinding.tagGender.adapter = tags(
            listOf(getString(R.string.label_all), getString(R.string.label_gender_male), getString(R.string.label_gender_female))
        )
        // indexOf gives -1 for a missing extra or any string other than the three codes, leaving
        // no tag selected; "FEMALE" gives 2, the third tag.
        val gender = genders.indexOf(intent.getStringExtra("gender"))
        if (gender >= 0) mBinding.tagGender.adapter.setSelectedList(gender)
    }

    override fun initEvent() {
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.tvClear.setOnClickListener {
            mBinding.tagCategory.adapter.setSelectedList()
            mBinding.tagGender.adapter.setSelectedList()
        }
        mBinding.tvApply.setOnClickListener {
            // Only the first selected position counts, and it indexes categories, the list this
            // group's tags were built from.
            val category = mBinding.tagCategory.selectedList.firstOrNull()?.let { categories[it] }
            // Picking the first tag sends "ALL", not an empty string; the empty string means no
            // gender tag was picked.
            val gender = mBinding.tagGender.selectedList.firstOrNull()?.let { genders[it] } ?: ""
            setResult(Constants.RESULT_CODE, Intent().putExtra("data", arrayOf(category?.id ?: "", category?.name ?: "", gender)))
            finish()
        }
        val flow = viewmodel.getQuickpollCategories(getLocale())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            hideLoading()
                            categories = response.data ?: emptyList()
                            // A fresh adapter drops any category tapped before the load finished;
                            // the extra "category" is then matched by id to reselect it, and no
                            // match gives -1 and no selection.
                            mBinding.tagCategory.adapter = tags(categories.map { it.name })
                            val picked = categories.indexOfFirst { it.id == intent.getStringExtra("category") }
                            if (picked >= 0) mBinding.tagCategory.adapter.setSelectedList(picked)
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            // categories keeps its old value, empty after a failed first load, so
                            // apply then sends no category.
                            handleApiError(response.exception)
                        }
                    }
                }
            }
        }
    }

    private fun tags(names: List<String>) = object : TagAdapter<String>(names) {
        override fun getView(parent: FlowLayout, position: Int, t: String): View =
            (LayoutInflater.from(this@QuickFilterActivity).inflate(R.layout.item_tag, parent, false) as TextView).apply { text = t }
    }
}
