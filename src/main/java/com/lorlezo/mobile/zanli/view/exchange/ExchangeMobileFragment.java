/*
 * Same flow as the alipay item screen, but for the mobile option: lists items in a three-column
 * grid, tracks the picked item and compares its cost with the stored balance to decide whether
 * submit sends the exchange. It takes no arguments; initViews hides the hint and starts loading,
 * and bindMobile fills the grid and the phone number from the data. selectedId, selectedPoint and
 * canSubmit are shared by bindMobile, the item click listener and onViewClicked, and showDeficit
 * and showSurplus keep canSubmit matched to the visible summary.
 */
package com.lorlezo.mobile.zanli.view.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeItem;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeMobile;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExchangeMobilePresenter;
import unnamed.ExchangeMobileView;
import unnamed.PreferenceStore;

public class ExchangeMobileFragment extends BaseFragment<ExchangeMobilePresenter> implements ExchangeMobileView {
    /**
     * selectedPosition is the index preselected by bindMobile and stays 0 in this class;
     * selectedId is what submit sends.
     */
    public int selectedId = 0;
    public int selectedPosition = 0;
    public int selectedPoint = 0;

    /**
     * Balance read once in initListeners from current_point.
     */
    public int currentPoint = 0;

    /**
     * True only after showSurplus; showDeficit resets it.
     */
    public Boolean canSubmit = false;

    public TextView mobileText;

    public TextView hintText;

    public TextView pointsText;

    public TextView shortfallText;

    public TextView deficitText;

    public TextView currentPointText;

    public Button submitButton;

    public RecyclerView itemList;

    public RelativeLayout infoLayout;

    public LinearLayout sufficientLayout;

    public LinearLayout insufficientLayout;

    public LinearLayout loadingLayout;

    public LinearLayout contentLayout;

    /**
     * Reassigned in bindMobile; item clicks index into whichever list it holds.
     */
    public List<ExchangeItem> items;
    public ExchangeItemAdapter itemAdapter;

    public GridLayoutManager layoutManager;

    public static ExchangeMobileFragment newInstance() {
        ExchangeMobileFragment fragment = new ExchangeMobileFragment();
        Bundle arguments = new Bundle();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        PreferenceStore.put("toolbar_type", "others");

        return getString(2131689659);
    }

    @Override
    public int getLayoutId() {
        return 2131427438;
    }

    @Override
    public void initViews() {
        // hintText is the rule_text view; here it is hidden and gets no click handler.
        hintText.setVisibility(View.GONE);

        // No guard: the request starts on every view build, with the data coming back through
        // bindMobile.
        presenter.loadExchangeItems();

        itemList.setAdapter(itemAdapter);
    }

    @Override
    public void initData() {
        // Uses submitButton and itemAdapter, so initListeners must already have run.
        submitButton.setOnClickListener(this);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list last bound in bindMobile.
                ExchangeItem item = (ExchangeItem) getItems(ExchangeMobileFragment.this).get(position);

                selectedId = item.getId();

                // Marks the tapped position and redraws every cell so only that one looks
                // selected.
                getItemAdapter(ExchangeMobileFragment.this).setSelectedPosition(position);
                getItemAdapter(ExchangeMobileFragment.this).notifyDataSetChanged();

                selectedPoint = item.getPoint();

                // Example: a balance of 1000 and an item costing 1200 goes to showDeficit; an item
                // costing 1000 goes to showSurplus.
                if (getSelectedPoint(ExchangeMobileFragment.this) > getCurrentPoint(ExchangeMobileFragment.this)) {
                    showDeficit();
                } else {
                    showSurplus();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        // Read once per view build; later balance changes appear only after initListeners runs
        // again.
        currentPoint = (int) PreferenceStore.get("current_point", 0);

        mobileText = (TextView) rootView.findViewById(R.id.mobile_text);

        hintText = (TextView) rootView.findViewById(R.id.rule_text);

        pointsText = (TextView) rootView.findViewById(R.id.points_text);
        shortfallText = (TextView) rootView.findViewById(R.id.shortfall_text);
        deficitText = (TextView) rootView.findViewById(R.id.deficit_text);
        currentPointText = (TextView) rootView.findViewById(R.id.current_point_text);
        submitButton = (Button) rootView.findViewById(R.id.submit_button);
        itemList = (RecyclerView) rootView.findViewById(R.id.item_list);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.exchange_layout);
        sufficientLayout = (LinearLayout) rootView.findViewById(R.id.sufficient_layout);
        insufficientLayout = (LinearLayout) rootView.findViewById(R.id.insufficient_layout);

        // The info block here is mobile_info_layout, not info_layout.
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.mobile_info_layout);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        // Stays visible until bindMobile hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        layoutManager = new GridLayoutManager(getContext(), 3);

        itemList.setLayoutManager(layoutManager);

        currentPointText.setText(String.valueOf(currentPoint));

        items = new ArrayList<ExchangeItem>();

        itemAdapter = new ExchangeItemAdapter(2131427386, items);
    }

    @Override
    public ExchangeMobilePresenter createPresenter() {
        return (presenter = new ExchangeMobilePresenter());
    }

    @Override
    public void onViewClicked(View v) {
        final int id = v.getId();

        switch (id) {
            case R.id.submit_button:
                // Taps while canSubmit is false are ignored without a message.
                if (canSubmit) {
                    // Sends only the item id as a decimal string.
                    presenter.exchange(Integer.toString(selectedId));
                }

                break;
        }
    }

    @Override
    public void popFragment() {

        final Intent intent = new Intent(mainActivity, MainActivity.class);

        intent.putExtra("target_fragment", "exchange");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mainActivity.overridePendingTransition(2130771990, 2130771991);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: selectedPoint 1200 and currentPoint 1000 put 1200 in pointsText and 200 in
     * deficitText, each with the same suffix.
     */
    public void showDeficit() {
        this.canSubmit = false;

        sufficientLayout.setVisibility(View.GONE);
        insufficientLayout.setVisibility(View.VISIBLE);

        submitButton.setBackgroundResource(2131165289);

        pointsText.setText(String.valueOf(selectedPoint) + getString(2131689715));

        deficitText.setText(String.valueOf(selectedPoint - currentPoint) + getString(2131689715));
    }

    /**
     * Example: selectedPoint 400 and currentPoint 1000 put 400 in pointsText and 600, the balance
     * left, in shortfallText.
     */
    public void showSurplus() {
        this.canSubmit = true;

        sufficientLayout.setVisibility(View.VISIBLE);
        insufficientLayout.setVisibility(View.GONE);

        submitButton.setBackgroundResource(2131165287);

        pointsText.setText(String.valueOf(selectedPoint) + getString(2131689715));

        shortfallText.setText(String.valueOf(currentPoint - selectedPoint) + getString(2131689715));
    }

    public void openFinish() {
        replaceFragment(ExchangeFinishFragment.newInstance(), ExchangeFinishFragment.class.getSimpleName());
    }

    /**
     * Receives the loaded data: hides the loading layout, shows content and the info block,
     * rebinds the grid and shows the phone number.
     */
    public void bindMobile(ExchangeMobile mobile) {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        infoLayout.setVisibility(View.VISIBLE);

        items = mobile.getExchangeItem();

        itemAdapter.a(items);

        mobileText.setText(mobile.getMobilePhone());

        // selectedPosition is still 0, so the first cell is marked selected.
        itemAdapter.setSelectedPosition(selectedPosition);

        // With no items, the selection fields and canSubmit keep their earlier values and neither
        // summary layout is updated.
        if (items.isEmpty()) {
            return;
        }

        // With selectedPosition at 0, both lookups read the first item, the default choice.
        selectedId = items.get(selectedPosition).getId();
        selectedPoint = items.get(0).getPoint();

        if (selectedPoint > currentPoint) {
            showDeficit();
        } else {
            showSurplus();
        }
    }

    /**
     * 替换当前Fragment并加入返回栈
     */
    public void replaceFragment(Fragment fragment, String tag) {
        // Replaces content_layout and adds the swap to the back stack under tag; commit throws if
        // the activity's state is already saved.
        final FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.content_layout, fragment, tag);
        transaction.addToBackStack(tag);

        transaction.commit();
    }

    /**
     * These static accessors give the anonymous click listener the fragment's current fields.
     */
    public static List getItems(ExchangeMobileFragment fragment) {
        return fragment.items;
    }

    public static ExchangeItemAdapter getItemAdapter(ExchangeMobileFragment fragment) {
        return fragment.itemAdapter;
    }

    public static int setSelectedId(ExchangeMobileFragment fragment, int selectedId) {
        return fragment.selectedId = selectedId;
    }

    public static int setSelectedPoint(ExchangeMobileFragment fragment, int selectedPoint) {
        return fragment.selectedPoint = selectedPoint;
    }

    public static int getSelectedPoint(ExchangeMobileFragment fragment) {
        return fragment.selectedPoint;
    }

    public static int getCurrentPoint(ExchangeMobileFragment fragment) {
        return fragment.currentPoint;
    }
}
