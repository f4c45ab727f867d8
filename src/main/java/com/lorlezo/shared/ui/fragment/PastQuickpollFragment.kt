/*
 * Shows a paged, searchable and filterable list of closed quickpolls in a RecyclerView whose
 * header holds the search field, a filter button and the chosen filter tags. Every load (first
 * view, pull-to-refresh, load-more, keyboard search and a returned filter) goes through
 * getPastQuickPoll, which builds a query map, gets a flow from the view model and collects it on
 * the view lifecycle, cancelling the previous collection first. The fields page, filterCategoryId
 * and filterGender are shared state: refresh, search and filter reset page to 1, load-more raises
 * it, and a failed later page lowers it again. etSearch, searchView, tag and tvFilter are assigned
 * only in initView, so initEvent and the filter callback need initView to have run first.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.Constants
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.ui.view.radius.RadiusRelativeLayout
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.databinding.FragmentPastQuickpollBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.activity.QuickFilterActivity
import com.lorlezo.shared.ui.adapter.PastQuickpollAdapter
import com.lorlezo.shared.viewmodel.QuickpollListViewModel
import com.therouter.TheRouter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PastQuickpollFragment :
    Hilt_PastQuickpollFragment<FragmentPastQuickpollBinding>() {
    private lateinit var etSearch: EditText
    private lateinit var searchView: RadiusRelativeLayout
    private lateinit var tag: TagFlowLayout
    private lateinit var tvFilter: TextView
    /**
     * Rows shown by the adapter, including the synthetic suggestion row; a first-page success
     * replaces this list and passes the new one to the adapter with setNewInstance.
     */
    internal var datas: MutableList<Quickpoll> = mutableListOf()
    private val viewmodel: QuickpollListViewModel by viewModels()
    /**
     * An empty string means no filter, and getPastQuickPoll then leaves the key out of the
     * request.
     */
    private var filterCategoryId = ""
    private var filterGender = ""
    /**
     * One-based number of the last page asked for.
     */
    private var page = 1
    /**
     * Collection coroutine of the latest request; it is cancelled before a new one starts so an
     * older response cannot write into the list.
     */
    private var listJob: Job? = null
    private val pageSize = 15

    /**
     * Registered as a field initializer, which places the registration before the fragment is
     * created, as the Activity Result API requires.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Constants.RESULT_CODE) {
                val data: Intent? = result.data
                val dataArray = data?.getStringArrayExtra("data")
                /**
                 * 0: Category Id
                 * 1: Category Name
                 * 2: Gender
                 */
                if (dataArray?.size == 3) {
                    // Only an array of exactly three entries is applied; a null or differently
                    // sized array leaves the filters and the list unchanged.
                    filterCategoryId = dataArray[0]
                    filterGender = dataArray[2]
                    // Builds the tag labels: an array of a category id, "Sports" and "MALE" gives
                    // the tags "Sports" and the male label.
                    val selectedTag = mutableListOf<String>()
                    if (dataArray[1].isNotEmpty()) {
                        selectedTag.add(dataArray[1])
                    }
                    if (dataArray[2].isNotEmpty()) {
                        // A gender value not listed here adds no tag, but it is still kept in
                        // filterGender and sent with the request.
                        when (dataArray[2]) {
                            "ALL" -> selectedTag.add(getString(R.string.label_all))
                            "MALE" -> selectedTag.add(getString(R.string.label_gender_male))
                            "FEMALE" -> selectedTag.add(
                                getString(R.string.label_gender_female)
                            )
                        }
                    }
                    // With no category name and no gender the filter row is hidden entirely.
                    if (selectedTag.isEmpty()) {
                        tvFilter.visibility = View.GONE
                        tag.visibility = View.GONE
                    } else {
                        tvFilter.visibility = View.VISIBLE
                        tag.visibility = View.VISIBLE
                        initTagView(context, tag, selectedTag)
                    }
                    // A new filter restarts from the first page and keeps the current search text.
                    page = 1
                    val search = etSearch.text.toString().trim()
                    getPastQuickPoll(page, pageSize, filterCategoryId, filterGender, search)
                }
            }
        }

    /**
     * Built on first access around the list datas held at that time.
     */
    internal val mAdapter: PastQuickpollAdapter by lazy {
        PastQuickpollAdapter(datas)
    }

    /**
     * Inflated without a parent, as the adapter attaches it itself.
     */
    internal val emptyView: View by lazy {
        layoutInflater.inflate(R.layout.layout_empty_closed_quickpoll, null)
    }

    override fun getBinding(): FragmentPastQuickpollBinding {
        return FragmentPastQuickpollBinding.inflate(layoutInflater)
    }

    override val pageName = "closed_quickpoll_list"

    override fun initEvent() {
        // Pull-to-refresh reloads page 1 with the current search text and filters.
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            val search = etSearch.text.toString().trim()
            getPastQuickPoll(page, pageSize, filterCategoryId, filterGender, search)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // The counter is raised before the request; the error branch of getPastQuickPoll
            // lowers it again.
            page++
            val search = etSearch.text.toString().trim()
            getPastQuickPoll(page, pageSize, filterCategoryId, filterGender, search)
        }
        etSearch.setOnClickListener {
            searchView.delegate.setStrokeColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.input_focus_color
                )
            )
        }
        // On the search key, text shorter than two characters only shows a dialog, so "a" sends
        // nothing while "ab" reloads page 1; the keyboard is hidden in both cases.
        etSearch.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                val search = etSearch.text.toString().trim()
                if (search.length < 2) {
                    showDialog(
                        R.string.error_field_search_closed_quickpoll,
                        R.string.label_close
                    ) {}
                } else {
                    getPastQuickPoll(page, pageSize, filterCategoryId, filterGender, search)
                }
                val imm = etSearch.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                if (imm != null) {
                    (imm as InputMethodManager).hideSoftInputFromWindow(
                        view.windowToken,
                        0
                    )
                }
            }
            // A handled search returns true, so the field sends no ENTER that would run it again.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // The search box border uses the focus colour while the field has focus and grey
        // otherwise.
        etSearch.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    searchView.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.input_focus_color
                        )
                    )
                } else {
                    searchView.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.colorLightGrey
                        )
                    )
                }
            }
    }

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The header carries the search and filter controls, so it scrolls with the list.
        val headerView = View.inflate(context, R.layout.header_past_quickpoll, null)
        val ivFilter: ImageView = headerView.findViewById(R.id.iv_filter)
        val ivSearch: View = headerView.findViewById(R.id.iv_search)
        etSearch = headerView.findViewById(R.id.et_search)
        searchView = headerView.findViewById(R.id.searchView)
        val ivClear: ImageView = headerView.findViewById(R.id.iv_clear)
        tag = headerView.findViewById(R.id.tag)
        tvFilter = headerView.findViewById(R.id.tv_filter)
        tvFilter.text = getString(R.string.label_filter) + ":"
        // Show the clear button only while there is search text
        etSearch.doAfterTextChanged {
            if (it.isNullOrEmpty()) {
                ivSearch.visibility = View.VISIBLE
                ivClear.visibility = View.GONE
            } else {
                ivSearch.visibility = View.GONE
                ivClear.visibility = View.VISIBLE
            }
        }
        ivClear.setOnClickListener {
            etSearch.setText("")
        }
        // The current filters are passed so the filter screen can open with them preselected.
        ivFilter.setOnClickListener {
            val intent = Intent(context, QuickFilterActivity::class.java)
            intent.putExtra("category", filterCategoryId)
            intent.putExtra("gender", filterGender)
            launcher.launch(intent)
        }
        mAdapter.addHeaderView(headerView)
        // Hidden until the first page succeeds, so the empty layout does not show before any data
        // has arrived.
        emptyView.visibility = View.GONE
        mAdapter.setEmptyView(emptyView)
        // Keeps the header, and with it search and filter, visible while the list is empty.
        mAdapter.headerWithEmptyEnable = true
        mBinding.recyclerView.adapter = mAdapter
        // The suggestion row opens the suggest screen for a result, which onActivityResult then
        // handles; any other row opens the result screen for its id.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (datas[position].is_suggest == 1) {
                TheRouter
                    .build("/quickpoll/suggest")
                    .navigation(this, Constants.CODE_FOR_RESULT)
            } else {
                TheRouter.build("/quickpoll/result")
                    .withString(
                        "qid",
                        datas[position].id
                    )
                    .withString(
                        "status",
                        "result"
                    )
                    .navigation()
            }
        }
    }

    /**
     * Shows a confirmation only when the suggest screen opened from the suggestion row returns the
     * success code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CODE_FOR_RESULT is the request code used for the suggestion row, and RESULT_CODE is the
        // result code treated as success here.
        if (requestCode == Constants.CODE_FOR_RESULT && resultCode == Constants.RESULT_CODE) {
            showToast(R.string.toast_popup_suggest_quickpoll_done)
        }
    }

    override fun onLazyInitData() {
        // First load, using the current page and filters and no keyword.
        getPastQuickPoll(page, pageSize, filterCategoryId, filterGender, "")
    }

    private fun getPastQuickPoll(
        page: Int,
        page_size: Int,
        category_id: String,
        gender: String,
        keyword: String
    ) {
        // Empty filter values and an empty keyword are left out; status is always CLOSED.
        val map: MutableMap<String, Any> = mutableMapOf()
        map["page"] = page
        map["page_size"] = page_size
        if (category_id.isNotEmpty()) {
            map["category_id"] = category_id
        }
        if (gender.isNotEmpty()) {
            map["gender"] = gender
        }
        if (keyword.isNotEmpty()) {
            map["keyword"] = keyword
        }
        map["status"] = "CLOSED"
        map["locale"] = getLocale()
        // The flow is obtained before the old job is cancelled; only its collection below runs the
        // request's results into the list.
        val response = viewmodel.getQuickpollList(map)
        listJob?.cancel()
        // A first-page request replaces a load-more still pending: its footer is closed here.
        if (page == 1) mBinding.refreshLayout.finishLoadMore()
        // Collection runs while the view lifecycle is at least CREATED and stops when the view is
        // destroyed.
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                response.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {}
                        is ResponseResult.Error -> {
                            handleApiError(result.exception)
                            // A failed later page steps the counter back so the same page is asked for again.
                            if (page > 1 && this@PastQuickpollFragment.page == page) {
                                this@PastQuickpollFragment.page = page - 1
                            }
                            mBinding.refreshLayout.finishRefresh()
                            mBinding.refreshLayout.finishLoadMore()
                        }

                        is ResponseResult.Success -> {
                            result.data?.let {
                                if (page == 1) {
                                    // A first page replaces the whole list.
                                    datas = it.toMutableList()
                                    // The suggestion row is added only when nothing is filtered or
                                    // searched: with 15 results it becomes the third row, and with
                                    // 2 or fewer it is appended, so an empty result still shows
                                    // one row instead of the empty view.
                                    if (category_id.isEmpty() && gender.isEmpty() && keyword.isEmpty()) {
                                        // Insert the suggestion item at index 2
                                        if (it.size > 2) {
                                            datas.add(2, Quickpoll(is_suggest = 1))
                                        } else {
                                            datas.add(Quickpoll(is_suggest = 1))
                                        }
                                    }
                                    mBinding.refreshLayout.finishRefresh()
                                    // A new first page allows load-more again after it was
                                    // switched off at the end of the list.
                                    mBinding.refreshLayout.setEnableLoadMore(true)
                                    mAdapter.setNewInstance(datas)
                                    // From now on the empty view may appear when the adapter has
                                    // no rows.
                                    emptyView.visibility = View.VISIBLE
                                } else {
                                    if (it.isNotEmpty()) {
                                        // Later pages are appended to the same list the adapter
                                        // holds.
                                        datas.addAll(it)
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        // An empty later page turns load-more off only when the
                                        // previous page was the last one: page 5 empty with last
                                        // equal to 4 gives 4 == 4 and disables it; a missing pager
                                        // leaves it on.
                                        mBinding.refreshLayout.setEnableLoadMore(page - 1 != result.meta.pager?.last)
                                    }
                                    mBinding.refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the tag row with one item_result_tag TextView per label, each showing that label;
     * setting a new adapter replaces the tags shown before.
     */
    private fun initTagView(
        context: Context?,
        view: TagFlowLayout,
        data: List<String>
    ) {
        view.adapter = object : TagAdapter<String>(data) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                s: String
            ): View {
                val tv = LayoutInflater.from(context)
                    .inflate(R.layout.item_result_tag, view, false) as TextView
                tv.text = s
                return tv
            }
        }
    }

    companion object {

        /**
         * Creates the fragment without arguments; all its state starts at the field defaults.
         */
        @JvmStatic
        fun newInstance() = PastQuickpollFragment()
    }
}
