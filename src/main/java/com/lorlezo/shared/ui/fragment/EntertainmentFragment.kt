package com.lorlezo.shared.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.Banner
import com.lorlezo.shared.databinding.FragmentEntertainmentBinding
import com.lorlezo.shared.ui.adapter.EntertainmentAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * Page 0 of the events tab: a list of banners leading to the other pages. An app names its banners
 * (and what a tap on each does) in a subclass.
 */
@AndroidEntryPoint
open class EntertainmentFragment : Hilt_EntertainmentFragment<FragmentEntertainmentBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = EntertainmentFragment()
    }

    open val banners: List<Banner>
        get() = emptyList()

    val mAdapter: EntertainmentAdapter by lazy {
        EntertainmentAdapter(R.layout.item_entertainment, banners.toMutableList())
    }

    override val pageName: String
        get() = "Entertainment"

    override fun getBinding(): FragmentEntertainmentBinding = FragmentEntertainmentBinding.inflate(layoutInflater)

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
    }
}
