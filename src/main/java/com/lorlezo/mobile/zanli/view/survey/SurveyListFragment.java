/*
 * Home survey list: asks the presenter for the profiling survey and the regular survey list, sorts
 * the entries by sort key, and shows them in a pull-to-refresh RecyclerView. The profiling survey
 * is wrapped as a SopSurvey with category "ProfilingSurvey" and inserted before sorting, so its
 * final position depends on its sort key. Taps are routed by category: the profiling entry opens
 * ProfilingSurveyFragment with the stored survey; other surveys open SurveyStartFragment, or show
 * a dialog when mobile is blocked. Target fragments replace the activity container with a
 * back-stack entry.
 */
package com.lorlezo.mobile.zanli.view.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.ProfilingSurvey;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.RewardPoint;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SopSurvey;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.SurveyListPresenter;
import unnamed.SurveyListView;

/**
 * 問卷列表fragment
 */
public class SurveyListFragment extends BaseFragment<SurveyListPresenter> implements SwipeRefreshLayout.OnRefreshListener, SurveyListView {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View headerView, footerView;

    /**
     * Declared as a plain BaseQuickAdapter but created as a SurveyListAdapter in initListeners.
     */
    public BaseQuickAdapter adapter = null;

    /**
     * Item-click positions index this list, so it must keep the order the rows are shown in.
     */
    public List<SopSurvey> surveys = new ArrayList<>();
    /**
     * Set by showProfilingSurvey and passed on when the profiling entry is tapped.
     */
    public ProfilingSurvey profilingSurvey;
    public SopSurvey profilingEntry;
    public SopSurvey selectedSurvey;

    /**
     * When true, the next onResume clears it and restarts MainActivity with CLEAR_TOP.
     */
    public boolean pendingReturnToMain = false;

    /**
     * 新增問卷列表fragment實例
     *
     * @return fragment實例
     */
    public static SurveyListFragment newInstance() {
        SurveyListFragment fragment = new SurveyListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;

    }

    /**
     * 設定toolbar的類型與標題
     *
     * @return 標題
     */
    @Override
    public String getToolbarTitle() {
        PreferenceStore.putString("toolbar_type", "home");
        return "";
    }

    /**
     * 初始化ui
     */
    @Override
    public void initViews() {
        // Uses adapter and recyclerView, both of which initListeners creates.
        fetchSurveys();
        View emptyView = LayoutInflater.from(getActivity()).inflate(2131427401, null);
        emptyView.setVisibility(View.INVISIBLE);
        adapter.a(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     *  在view上執行的行為
     *
     * @param view ui元件
     */
    @Override
    public void onViewClicked(View view) {

    }

    /**
     * 註冊事件
     */
    @Override
    public void initData() {
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
                // Category "ProfilingSurvey" marks the entry built by showProfilingSurvey, and
                // that entry skips the blocked-device check.
                selectedSurvey = surveys.get(position);

                if (!selectedSurvey.getCategory().equals("ProfilingSurvey")) {
                    if (selectedSurvey.getBlockedDevices().isMobileBlocked()) {
                        showBlockedDialog(getString(2131689603));
                    } else {
                        openSurveyStart();
                    }
                } else {
                    openProfilingSurvey();
                }
            }
        });
    }

    /**
     * 初始化ui元件
     */
    @Override
    public void initListeners() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(2131231076);
        swipeRefreshLayout.setColorSchemeResources(2131034182);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(2131231024);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        headerView = getActivity().getLayoutInflater().inflate(2131427382, (ViewGroup) recyclerView.getParent(), false);

        footerView = getActivity().getLayoutInflater().inflate(2131427383, (ViewGroup) recyclerView.getParent(), false);

        // A fresh list replaces the field initializer, and the adapter is built over this new
        // instance.
        surveys = new ArrayList<>();
        adapter = new SurveyListAdapter(2131427401, surveys);

        bottomNavBar.setVisibility(View.VISIBLE);
    }

    /**
     * 建立mvp中的presenter
     *
     * @return presenter
     */
    @Override
    public SurveyListPresenter createPresenter() {
        presenter = new SurveyListPresenter();
        return presenter;
    }

    /**
     * 獲取layout id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return 2131427442;
    }

    /**
     * 發送fetch survey請求
     */
    public void fetchSurveys() {
        adapter.b(2131427392, (ViewGroup) recyclerView.getParent());
        adapter.b(false);

        presenter.fetchProfilingSurvey();
        presenter.fetchSurveyList();
    }

    /**
     * swipe刷新完後停止轉圈圈
     */
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 當swipe刷新時的行為
     */
    @Override
    public void onRefresh() {
        // Clears the list and redraws before refetching, so old rows disappear while loading and
        // the new results are not appended after them.
        surveys.clear();
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setRefreshing(true);

        fetchSurveys();
    }

    /**
     * 停止刷新並將footerView交給adapter顯示
     */
    public void showLoadEnd() {
        swipeRefreshLayout.setRefreshing(false);
        adapter.c(footerView);
    }

    /**
     * 當從其他fragment回來時更新資料
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before starting the activity, so the restart happens only once per
        // setting.
        if (pendingReturnToMain) {
            pendingReturnToMain = false;

            Intent returnIntent = new Intent(getActivity(), MainActivity.class);
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(returnIntent);
        }

        // Redraws the rows on every resume, for example after Back returns from a survey fragment.
        adapter.notifyDataSetChanged();
    }

    /**
     * 顯示無資料view
     */
    public void showEmptyView() {
        swipeRefreshLayout.setRefreshing(false);
        adapter.c(headerView);
    }

    /**
     * 問卷列表排序
     */
    public final void sortSurveys() {
        Collections.sort(surveys, new Comparator<SopSurvey>() {
            @Override
            public int compare(SopSurvey sop1, SopSurvey sop2) {
                // Ascending by sort key: keys 3 and 1 give 3 - 1 = 2 > 0, so the survey with key 1
                // comes first.
                return sop1.getSortKey() - sop2.getSortKey();
            }
        });
    }

    /**
     *  開啟個資fragment
     */
    public void openProfilingSurvey() {
        // Hands over the survey kept by showProfilingSurvey, so the profiling fragment binds it
        // from its arguments instead of fetching.
        switchFragment(ProfilingSurveyFragment.newInstance(profilingSurvey), ProfilingSurveyFragment.class.getSimpleName());
    }

    /**
     *  開啟問卷fragment
     */
    public void openSurveyStart() {
        switchFragment(SurveyStartFragment.newInstance(selectedSurvey), SurveyStartFragment.class.getSimpleName());
    }

    /**
     * 顯示問卷阻止做答時的對話框
     *
     * @param reason 阻止的原因
     */
    public void showBlockedDialog(String reason) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(2131689604))
                .setMessage(reason)
                .setPositiveButton(getString(2131689600), null)
                .show();
    }

    /**
     * 切換到指定的fragment並加入back stack
     *
     * @param fragment 目標fragment
     * @param tag      fragment的tag
     */
    public void switchFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        // The back-stack entry lets Back return to this list after replace swaps out the
        // container's current fragment.
        transaction.addToBackStack(tag);
        transaction.replace(2131230860, fragment, tag);
        transaction.commit();
    }

    /**
     * 顯示問卷列表
     *
     * @param list 問卷
     */
    public void showSurveys(List<SopSurvey> list) {
        // Appends rather than replaces, so a refresh depends on onRefresh clearing the list first.
        surveys.addAll(list);
        swipeRefreshLayout.setRefreshing(false);
        sortSurveys();
        adapter.a(surveys);
    }

    /**
     * 將個資問卷加到列表最前面
     *
     * @param profilingSurvey 個資問卷
     */
    public void showProfilingSurvey(ProfilingSurvey profilingSurvey) {
        this.profilingSurvey = profilingSurvey;
        // Copies the title, time needed, answered state and description, and marks the reward as
        // real-time; a new RewardPoint carries only the completion value.
        profilingEntry = new SopSurvey();
        profilingEntry.setTitle(profilingSurvey.getTitle());
        profilingEntry.setCategory("ProfilingSurvey");
        profilingEntry.setLoi(profilingSurvey.getLoi());
        profilingEntry.setIsAnswered(profilingSurvey.getIsAnswered());
        profilingEntry.setIsRealtimeReward(true);
        profilingEntry.setDescription(profilingSurvey.getDescription());
        RewardPoint point = new RewardPoint();
        point.setComplete(profilingSurvey.getRewardPoint().getComplete());
        profilingEntry.setRewardPoint(point);
        // Inserted at index 0; showSurveys is then called with an empty list, which adds nothing
        // but re-sorts and pushes the whole list to the adapter.
        surveys.add(0, profilingEntry);
        showSurveys(new ArrayList<SopSurvey>());
    }

    /**
     * 問卷列表的listener
     */
    public interface SurveyListListener {

    }

}
