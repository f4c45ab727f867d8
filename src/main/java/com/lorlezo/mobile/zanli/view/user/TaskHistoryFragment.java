/*
 * Shows a paged list of TaskHistory records in a pull-to-refresh RecyclerView and asks
 * TaskHistoryPresenter for pages of eight. initListeners finds the views and creates the list and
 * adapter, initViews attaches the adapter and starts the first load, and initData wires the
 * refresh, retry and load-more callbacks, so initListeners has to run before the other two. The
 * page counter and the refreshing flag are shared by the request methods and the result methods
 * showTaskHistories, onNoMoreData and onLoadError, and they tell each result whether it answers a
 * first-page reload or a next-page fetch.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.user.TaskHistory;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.TaskHistoryPresenter;
import unnamed.TaskHistoryView;

public class TaskHistoryFragment extends BaseFragment<TaskHistoryPresenter> implements TaskHistoryView, SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;

    /**
     * Items requested per page; a reply with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * 1-based number of the latest requested page; raised before a next-page request and lowered
     * again if that request fails.
     */
    public int page = 1;
    /**
     * True while the pending request is a first-page reload and false for a next-page fetch; every
     * result method branches on it.
     */
    public Boolean refreshing = true;
    public List<TaskHistory> taskHistories;
    public TaskHistoryAdapter adapter;

    /**
     * Inflated against the RecyclerView's parent without being attached; tapping either one
     * reloads the first page.
     */
    public View errorView, emptyView;

    public TaskHistoryFragment() {
        // Required empty public constructor
    }

    public static TaskHistoryFragment newInstance() {
        TaskHistoryFragment fragment = new TaskHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_history;
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public TaskHistoryPresenter createPresenter() {
        presenter = new TaskHistoryPresenter();
        return presenter;
    }

    @Override
    public void initViews() {
        // Depends on initListeners having created adapter; the first load starts as soon as the
        // list is attached.
        recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setOnRefreshListener(this);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        adapter.b(new BaseQuickAdapter.j() {
            @Override
            public void a() {
                loadNextPage();
            }
        });
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 2,
                getResources().getColor(R.color.List_Divider_Color)));

        errorView = getActivity().getLayoutInflater().inflate(R.layout.networkerror, (ViewGroup) recyclerView.getParent(), false);
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.realinput, (ViewGroup) recyclerView.getParent(), false);

        taskHistories = new ArrayList<>();
        adapter = new TaskHistoryAdapter(R.layout.listitem_task_history, taskHistories);
    }

    /**
     * On a refresh the received list replaces the old one and the spinner stops. On a next-page
     * fetch items are appended only while page is at most 5 and the reply is non-empty, so this
     * path never shows more than five pages of 8, which is 40 rows.
     */
    public void showTaskHistories(List<TaskHistory> taskHistories) {
        int dataSize = taskHistories.size();
        if (refreshing) {
            // Later appends go into this same list object, so the list from the last refresh
            // becomes the backing list.
            this.taskHistories = taskHistories;
            adapter.a(taskHistories);
            adapter.b(true);
            swipeRefreshLayout.setRefreshing(false);
            // A short page, for example 3 items against PAGE_SIZE 8, takes the first call; a full
            // page of 8 takes the second.
            if (dataSize < PAGE_SIZE) {
                adapter.a(true);
            } else {
                adapter.n();
            }
        } else if (page <= 5 && dataSize > 0) {
            this.taskHistories.addAll(taskHistories);
            adapter.notifyDataSetChanged();
            if (dataSize < PAGE_SIZE) {
                adapter.a(true);
            } else {
                adapter.n();
            }
        } else {
            adapter.a(false);
        }
    }

    @Override
    public void popFragment() {
        // Goes back to the user section by restarting MainActivity with CLEAR_TOP and a
        // target_fragment extra rather than popping the back stack.
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "user");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public String getToolbarTitle() {
        // Side effect: stores the toolbar style in preferences each time the title is read.
        PreferenceStore.putString("toolbar_type", "others");
        return getString(R.string.task_history);
    }

    /**
     * Page is raised before the query is built, so the first call after a load asks for page 2;
     * onLoadError undoes the raise, so a retry asks for the same page again.
     */
    public void loadNextPage(){
        refreshing = false;
        ++page;
        swipeRefreshLayout.setRefreshing(false);
        HashMap<String, Integer> queryParam = new HashMap<>();
        queryParam.put("page", page);
        queryParam.put("per_page", PAGE_SIZE);
        ((TaskHistoryPresenter) presenter).loadTaskHistory(queryParam);
    }

    /**
     * Resets to page 1 and marks the request as a refresh, so showTaskHistories replaces the list
     * instead of appending to it.
     */
    public void loadFirstPage(){
        refreshing = true;
        page = 1;
        adapter.b(false);
        HashMap<String, Integer> queryParam = new HashMap<>();
        queryParam.put("page", page);
        queryParam.put("per_page", PAGE_SIZE);
        ((TaskHistoryPresenter) presenter).loadTaskHistory(queryParam);
    }

    /**
     * A reload that yields nothing hands emptyView to the adapter, which can be tapped to retry; a
     * next-page fetch only shows a toast.
     */
    public void onNoMoreData() {
        if (refreshing) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.b(true);
            adapter.c(emptyView);
        } else {
            adapter.o();
            adapter.b(false);
            ToastUtils.show(R.string.no_more_data);
        }
    }

    @Override
    public void onRefresh() {
        // Runs both on pull-to-refresh and from initViews for the first load.
        adapter.b(R.layout.loadingview, (ViewGroup) recyclerView.getParent());
        loadFirstPage();
    }

    /**
     * A failed reload hands errorView to the adapter; a failed next-page fetch rolls page back so
     * it matches the last page actually shown.
     */
    public void onLoadError() {
        adapter.b(false);
        if (refreshing) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.c(errorView);
        } else {
            --page;
            adapter.n();
            ToastUtils.show(R.string.network_error);
        }
    }
}
