/*
 * Runs the support screen: a grid of six support categories, a search box, and a list of FAQs that
 * SupportViewModel supplies for a chosen category or a typed keyword. Tapping a category or
 * submitting a search calls getFAQs, which collects the ResponseResult flow and hands faqAdapter a
 * list with a header row added wherever the category changes. The first category tap or search-box
 * focus switches the screen, once, into a compact mode. In that mode the same
 * SupportCategoryAdapter also feeds the footer's bottomRecyclerView. initView must run before any
 * result arrives, because getFAQs writes to the footer views it creates.
 */
package com.lorlezo.shared.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.BusinessFeature
import com.lorlezo.shared.data.FAQ
import com.lorlezo.shared.databinding.ActivitySupportBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.ui.adapter.FAQAdapter
import com.lorlezo.shared.ui.adapter.SupportCategoryAdapter
import com.lorlezo.shared.viewmodel.SupportViewModel
import com.lorlezo.shared.widget.SmartShapeButton
import com.lorlezo.shared.widget.SpaceItemDecoration
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SupportActivity:Hilt_SupportActivity<ActivitySupportBinding>(), View.OnClickListener {

    override fun getPageName() = "support"

    private lateinit var footerView: View
    /**
     * Read from the "mobile" intent extra in initView only while still empty, then passed to the
     * inquiry route.
     */
    @JvmField
    var userMobile = ""
    private lateinit var emptyView: View
    private lateinit var tvNoResult: TextView
    private lateinit var bottomRecyclerView: RecyclerView

    private val viewmodel by viewModels<SupportViewModel>()
    /**
     * Backs faqAdapter only until the first successful load replaces its list through
     * setNewInstance.
     */
    private var datas: MutableList<FAQ> = mutableListOf()
    /**
     * Holds the one active FAQ collection so a new request can cancel the previous one before its
     * results overwrite newer ones.
     */
    private var faqJob: Job? = null

    /**
     * Page 1 with size 20 is the only request made here. An empty category means a keyword search,
     * and that choice decides which category grid stays visible.
     */
    private fun getFAQs(page:Int, page_size:Int, category:String, keyword:String){
        val faqs = viewmodel.getFAQs(page, page_size, category, keyword, getLocale())
        faqJob?.cancel()
        faqJob = lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                faqs.collect { result ->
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
                            val data = result.data
                            if (data != null) {
                                mBinding.nestedScrollView.smoothScrollTo(0,0)
                                footerView.visibility = View.VISIBLE
                                // A category request keeps the top grid and hides the footer grid;
                                // a keyword search shows only the footer grid.
                                if(category.isNotEmpty()){
                                    mBinding.recyclerView.visibility = View.VISIBLE
                                    bottomRecyclerView.visibility = View.GONE
                                }else{
                                    mBinding.recyclerView.visibility = View.GONE
                                    bottomRecyclerView.visibility = View.VISIBLE
                                }

                                // On an empty result, the footer's empty view shows
                                // guide_no_result filled with the keyword.
                                if(data.isEmpty()){
                                    emptyView.visibility = View.VISIBLE
                                    tvNoResult.text = getString(R.string.guide_no_result,keyword)
                                }else{
                                    emptyView.visibility = View.GONE
                                }

                                val listWithHeaders = data.toMutableList()

                                // insert headers
                                val headerPositions = LinkedHashMap<Int, String>()
                                var lastKey = ""
                                // A header position is recorded each time an item's category
                                // differs from the one before it. Categories that are not adjacent
                                // therefore get separate headers.
                                listWithHeaders.forEachIndexed { index, faq ->
                                    if (faq.category != lastKey) {
                                        headerPositions[index] = faq.category
                                        lastKey = faq.category
                                    }
                                }

                                // each inserted header shifts the following positions by one
                                var offset = 0
                                // Positions were taken from the list before any insertion, so each
                                // is shifted by the headers already added. For categories [A, A,
                                // B], the positions are {0: A, 2: B}; A's header goes in at 0,
                                // then B's at 2+1=3, giving [hA, A, A, hB, B].
                                headerPositions.forEach { (position, key) ->
                                    // add header item
                                    listWithHeaders.add(position + offset, FAQ(key, "", "", true))
                                    offset++
                                }
                                faqAdapter.setNewInstance(listWithHeaders.toMutableList())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazy so it is built on first use in initView, with item_faq_category and item_faq as its two
     * layouts.
     */
    private val faqAdapter by lazy {
        FAQAdapter(R.layout.item_faq_category,R.layout.item_faq, datas)
    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear icon only while the box holds text; clearing the text
            // programmatically also hides it.
            override fun afterTextChanged(s: Editable?) {
                if(String(s.toString().toCharArray()).isEmpty()){
                    mBinding.ivClear.visibility = View.GONE
                }else{
                    mBinding.ivClear.visibility = View.VISIBLE
                }
            }
        })

        mBinding.ivClear.setOnClickListener(this)
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this).run {
            fitsSystemWindows(true)
            statusBarColor(R.color.colorTheme)
            init()
        }
    }

    override fun initView() {
        if(userMobile.isEmpty()){
            userMobile = intent.getStringExtra("mobile") ?: ""
        }

        applyTopPadding()

        applyBotPadding(mBinding.root)

        // Each category carries its layout, label and color resources and the category key sent to
        // getFAQs. The list instance is kept so the search action can reset the checked flags on
        // these same objects.
        val categoryList = listOf(
            BusinessFeature(R.drawable.img_support_category_survey, R.string.label_survey, R.color.colorPink, "SURVEY", 0, false, 0),
            BusinessFeature(R.drawable.img_support_category_account, R.string.label_account, R.color.colorPurple,"ACCOUNT",4, false, 0),
            BusinessFeature(R.drawable.img_support_category_entertainment, R.string.label_entertainment, R.color.colorSky,"ENTERTAINMENT",3, false, 0),
            BusinessFeature(R.drawable.img_support_category_points, R.string.label_points, R.color.colorWheat,"POINTS",2, false, 0),
            BusinessFeature(R.drawable.img_support_category_quickpoll, R.string.label_quickpoll, R.color.colorLime,"QUICKPOLL",1, false, 0),
            BusinessFeature(R.drawable.img_support_category_others, R.string.label_others, R.color.colorCoral,"OTHERS",5, false, 0)
        )

        // False until the first category tap or search focus. The span lookup below reads it every
        // time it runs, so the grid has two layouts.
        var topDecor = false
        // The horizontal grid has 6 spans per column. A span size of 2 gives 3 items per column,
        // so the six categories fill two columns; a size of 1 puts all six in one column.
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 6,RecyclerView.HORIZONTAL,false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                        return if (!topDecor) {
                            2
                        } else {
                            1
                        }
                }
            }
        }

        val categoryAdapter = SupportCategoryAdapter(categoryList.toMutableList())
        mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(dp2px(16f)))
        mBinding.recyclerView.adapter = categoryAdapter


        // Inflated without a parent and hidden until the first successful load. It holds the
        // inquiry button, the empty-result view and the second category grid.
        footerView = layoutInflater.inflate(R.layout.footer_support, null)
        footerView.visibility = View.GONE
        val tvInquiry = footerView.findViewById<SmartShapeButton>(R.id.tv_inquiry)
        tvInquiry.setOnClickListener {
            TheRouter.build("/my-inquiry").withString("mobile",userMobile).navigation(this)
        }


        emptyView = footerView.findViewById(R.id.emptyView)
        tvNoResult = footerView.findViewById(R.id.tv_no_result)
        bottomRecyclerView = footerView.findViewById(R.id.bottom_recyclerView)
        // Two rows in a horizontal grid; it receives the shared category adapter after the first
        // mode switch.
        bottomRecyclerView.layoutManager = GridLayoutManager(this, 2,RecyclerView.HORIZONTAL,false)
        bottomRecyclerView.addItemDecoration(SpaceItemDecoration(dp2px(8f)))

        // The category is read from the list before sorting, so the clicked item is resolved
        // correctly. The one-time switch adds a negative 8dp spacing, sets every item's itemType
        // to 1, sorts the list in place and attaches the same adapter to bottomRecyclerView.
        categoryAdapter.setOnItemClickListener { adapter, view, position -> //点击得到的值作为数字索引
            val list = categoryAdapter.data
            val category = list[position].category

            if(!topDecor){
                mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(dp2px(-8f)))
                topDecor = true
                list.forEach{
                    it.itemType = 1
                }
                list.sort()
                bottomRecyclerView.adapter = categoryAdapter
            }

            // Exactly the clicked category is marked checked. Both grids redraw from this one
            // adapter.
            for(index in list.indices){
                list[index].checked = list[index].category == category
            }
            categoryAdapter.notifyDataSetChanged()

            mBinding.tvLabel.visibility = View.GONE
            mBinding.imgTop.visibility = View.GONE
            mBinding.tvCategory.visibility = View.GONE
            // Clearing the search text keeps a category request from carrying an old keyword.
            mBinding.etSearch.setText("")
            getFAQs(1,20,category,"")
        }


        // Performs the same one-time switch as a category tap, guarded by topDecor so the negative
        // spacing is added only once. Then the search outline color follows focus.
        mBinding.etSearch.setOnFocusChangeListener { view, hasFocus ->
            if(!topDecor){
                mBinding.recyclerView.addItemDecoration(SpaceItemDecoration(dp2px(-8f)))
                topDecor = true
                val list = categoryAdapter.data
                list.forEach{
                    it.itemType = 1
                }
                list.sort()
                categoryAdapter.notifyDataSetChanged()
                bottomRecyclerView.adapter = categoryAdapter
            }

            if(hasFocus){
                mBinding.search.delegate.setStrokeColor(ContextCompat.getColor(this, R.color.input_focus_color))
            }else{
                mBinding.search.delegate.setStrokeColor(ContextCompat.getColor(this, R.color.colorLightGrey))
            }
            mBinding.tvLabel.visibility = View.GONE
            mBinding.imgTop.visibility = View.GONE
            mBinding.tvCategory.visibility = View.GONE
        }

        mBinding.faqRecv.layoutManager = LinearLayoutManager(this)
        faqAdapter.setFooterView(footerView)
        mBinding.faqRecv.adapter = faqAdapter

        // A search sends an empty category with the trimmed keyword and unchecks every category.
        // Returning false leaves the editor's default action handling in place.
        mBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getFAQs(1,20,"",mBinding.etSearch.text.toString().trim())
                categoryList.forEach{
                    it.checked = false
                }
                categoryAdapter.notifyDataSetChanged()

            }
            false
        }
    }

    /**
     * The toolbar's child clicks also reach this method, but only the clear icon is handled.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_clear -> {
                mBinding.etSearch.setText("")
            }

        }
    }

    override fun getBinding() = ActivitySupportBinding.inflate(layoutInflater)

}
