/*
 * Shows a paged list of votes with pull-to-refresh and load-more, requesting five votes per page
 * from the presenter. loadFirstPage and loadNextPage set firstPage and currentPage before each
 * request. The result callbacks onVotesLoaded, showEmptyState and showLoadError read firstPage to
 * decide whether a response replaces the list or extends it. initListeners must run before
 * initViews and initData, since it creates the views, the votes list and the adapter they use.
 * Tapping a row opens the choice screen for a vote neither voted nor expired, and the result
 * screen otherwise.
 */
package com.lorlezo.mobile.zanli.view.vote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.Vote;
import com.lorlezo.mobile.zanli.view.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.VoteListPresenter;
import unnamed.VoteListView;

public class VoteListFragment extends BaseFragment<VoteListPresenter> implements VoteListView, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter voteAdapter = null;
    public View emptyView;
    public View errorView;

    /**
     * Page numbers start at 1; loadNextPage raises this before each request and loadFirstPage
     * resets it.
     */
    public int currentPage = 1;
    public Boolean firstPage = true;
    public Vote selectedVote;

    /**
     * Indexed by the item click listener, so it must be the list the rows came from; onVotesLoaded
     * repoints it to each first page received.
     */
    public List<Vote> votes;

    public static VoteListFragment newInstance() {
        VoteListFragment fragment = new VoteListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public VoteListPresenter createPresenter() {
        presenter = new VoteListPresenter();
        return presenter;
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public String getToolbarTitle() {
        PreferenceStore.put("toolbar_type", "home");
        // As a side effect the toolbar type "home" is stored in PreferenceStore; the returned
        // title is empty.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vote_list;
    }

    @Override
    public void initViews() {
        // The first load starts here through onRefresh, so the loading layout appears before any
        // data arrives.
        recyclerView.setAdapter(voteAdapter);

        onRefresh();
    }

    @Override
    public void initData() {
        // SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置空View和错误View的点击事件
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view, like the error view below, retries from page 1.
                loadFirstPage();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });

        // 加载更多
        voteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        });

        voteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped vote is stored in the field before either open method runs, because
                // both read it from there.
                selectedVote = votes.get(position);
                if(!selectedVote.isVoted() && !selectedVote.isExpired()) {
                    openChoicePage();
                } else {
                    openResultPage();
                }

            }
        });
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.list_swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vote_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The RecyclerView's parent is passed only for layout parameters; with attachToRoot false
        // these views are not added to it here.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_data_empty, (ViewGroup) recyclerView.getParent(), false);
        errorView = getActivity().getLayoutInflater().inflate(R.layout.view_data_error, (ViewGroup) recyclerView.getParent(), false);
        votes = new ArrayList<>();
        voteAdapter = new VoteListAdapter(R.layout.list_item_vote, (List) votes);
    }

    public void onVotesLoaded(List<Vote> votes) {
        // realPageSize is compared with the 5 requested per page: a shorter page takes the a(true)
        // branch, a full one the n() branch.
        int realPageSize = votes.size();
        // 第一页
        if (firstPage) {
            // A first page replaces the list and stops the refresh spinner; the field is repointed
            // so row clicks index the received list.
            this.votes = votes;
            voteAdapter.a((List) this.votes);
            voteAdapter.b(true);
            swipeRefreshLayout.setRefreshing(false);
            if (realPageSize < 5) {
                voteAdapter.a(true);
            } else {
                voteAdapter.n();
            }
        }
        // 下一页
        else {
            // Later pages are appended only while currentPage is at most 5 and the page is
            // non-empty, so pages 2 to 5 add at most 20 votes after the first. A sixth or empty
            // page takes the a(false) branch with nothing appended.
            if (currentPage <= 5 && realPageSize > 0) {
                this.votes.addAll(votes);
                voteAdapter.notifyDataSetChanged();
                if (realPageSize < 5)
                    voteAdapter.a(true);
                else
                    voteAdapter.n();
            } else {
                voteAdapter.a(false);
            }
        }
    }

    public void openChoicePage() {
        replaceFragment(VoteChoiceFragment.newInstance(selectedVote), VoteChoiceFragment.class.getSimpleName());
    }

    public void openResultPage() {
        replaceFragment(VoteResultFragment.newInstance(selectedVote), VoteResultFragment.class.getSimpleName());

    }

    public void replaceFragment(Fragment fragment, String tag){
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(tag);
        transaction.replace(R.id.content_container, fragment, tag);
        transaction.commit();
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // firstPage is cleared before the request so the callbacks treat the response as an extra
        // page. The refresh spinner is stopped so it does not run alongside load-more.
        firstPage = false;
        currentPage++;
        swipeRefreshLayout.setRefreshing(false);

        // per_page must stay equal to the 5 used in onVotesLoaded, which tells a short page from a
        // full one by that number.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("per_page", 5);

        presenter.loadVotes(params);
    }

    /**
     * 刷新
     */
    public void loadFirstPage() {
        firstPage = true;
        currentPage = 1;

        voteAdapter.b(false);

        HashMap<String, Integer> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("per_page", 5);

        presenter.loadVotes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding the rows runs VoteListAdapter.convert again, which can restart the countdown
        // after it stopped when its view left the window.
        voteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The loading layout is set as the empty view before the request, so an empty list shows
        // it while the first page is fetched.
        voteAdapter.setEmptyView(R.layout.view_loading, (ViewGroup) recyclerView.getParent());
        loadFirstPage();
    }

    /**
     * 显示空view
     */
    public void showEmptyState() {
        // b(false) runs in both branches; an empty first page also stops the refresh spinner and
        // passes emptyView to c.
        voteAdapter.b(false);
        // 获取第一页数据时获取空数据
        if (firstPage) {
            // 停止下拉刷新进度条
            swipeRefreshLayout.setRefreshing(false);
            // 显示空View
            voteAdapter.c(emptyView);
        }
        // 获取后面一页数据时获取空数据
        else {
            // An empty later page leaves the votes already shown in place, calls n() and shows the
            // list_empty toast.
            voteAdapter.n();
            ToastUtils.showToast(R.string.list_empty);
        }
    }

    /**
     * 显示加载错误View
     */
    public void showLoadError() {
        // 获取第一页数据时发生错误
        if (firstPage) {
            // 停止下拉刷新进度条
            swipeRefreshLayout.setRefreshing(false);
            // 显示错误View
            voteAdapter.b(true);
            voteAdapter.c(errorView);
        }
        // 当加载后面一页数据时发生错误
        else {
            // A failed later page keeps the votes already shown; only o() and b(false) run before
            // the list_error toast.
            voteAdapter.o();
            voteAdapter.b(false);
            // 显示提示信息
            ToastUtils.showToast(R.string.list_error);
        }
    }

    public interface VoteListCallback {
    }
}
