/*
 * Shows the redeemable items for one account in a three-column grid, lets the user pick one, and
 * compares its point cost with the stored point balance to decide whether submit may send the
 * exchange. The account arrives as the alipay_account argument; initListeners builds the views,
 * the empty item list and the adapter, initViews starts loading through the presenter, and
 * bindAlipay fills the grid when the data arrives. selectedId, selectedPoint and canSubmit are
 * shared by bindAlipay, the item click listener and onViewClicked. showDeficit and showSurplus
 * keep canSubmit in step with the visible summary layout, and openFinish moves on to the result
 * screen.
 */
package com.lorlezo.mobile.zanli.view.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeAlipay;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.ExchangeItem;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExchangeAlipayPresenter;
import unnamed.ExchangeAlipayView;
import unnamed.PreferenceStore;
import unnamed.StringUtils;

public class ExchangeAlipayFragment extends BaseFragment<ExchangeAlipayPresenter> implements ExchangeAlipayView {
    /**
     * Only displayed in accountText; the exchange request sends just the item id.
     */
    public String alipayAccount;
    /**
     * selectedId is the id sent on submit, selectedPosition is the grid index preselected by
     * bindAlipay and stays 0 in this class, selectedPoint is the chosen item's cost, and
     * currentPoint is the balance read once in initListeners.
     */
    public int selectedId = 0;
    public int selectedPosition = 0;
    public int selectedPoint = 0;
    public int currentPoint = 0;

    /**
     * True only after showSurplus; showDeficit resets it, and onViewClicked ignores submit while
     * it is false.
     */
    public Boolean canSubmit = false;

    public TextView accountText;

    public TextView ruleText;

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
     * Starts as the empty list given to the adapter and is reassigned in bindAlipay; item clicks
     * index into whichever list it holds.
     */
    public List<ExchangeItem> items;
    public ExchangeItemAdapter itemAdapter;

    public GridLayoutManager layoutManager;

    public static ExchangeAlipayFragment newInstance(String alipayAccount) {
        ExchangeAlipayFragment fragment = new ExchangeAlipayFragment();
        Bundle arguments = new Bundle();

        // Stored under alipay_account, the key initViews reads back.
        arguments.putString("alipay_account", alipayAccount);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        PreferenceStore.put("toolbar_type", "others");

        return getString(2131689646);
    }

    @Override
    public int getLayoutId() {
        return 2131427435;
    }

    @Override
    public void initViews() {
        // Without arguments or with an empty account the method returns before loading or
        // attaching the adapter, so the loading layout shown in initListeners stays up and the
        // grid stays empty.
        final Bundle arguments = this.getArguments();

        if (null == arguments) {
            return;
        }

        this.alipayAccount = arguments.getString("alipay_account");

        if (StringUtils.isEmpty(this.alipayAccount)) {
            return;
        }

        accountText.setText(this.alipayAccount);

        // Starts the item request; the data comes back through bindAlipay.
        presenter.loadExchangeItems();

        itemList.setAdapter(itemAdapter);
    }

    @Override
    public void initData() {
        // Uses submitButton, ruleText and itemAdapter, which initListeners creates, so it needs
        // initListeners to have run first.
        submitButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Goes through the static accessor so the position indexes the list last bound in
                // bindAlipay.
                ExchangeItem item = (ExchangeItem) getItems(ExchangeAlipayFragment.this).get(position);

                selectedId = item.getId();

                // Marks the tapped position, then redraws every cell so only that one takes the
                // selected style.
                getItemAdapter(ExchangeAlipayFragment.this).setSelectedPosition(position);
                getItemAdapter(ExchangeAlipayFragment.this).notifyDataSetChanged();

                selectedPoint = item.getPoint();

                // Example: a balance of 500 and an item costing 800 gives 800 > 500, so
                // showDeficit; an item costing exactly 500 is not greater, so showSurplus and
                // submit is allowed.
                if (getSelectedPoint(ExchangeAlipayFragment.this) > getCurrentPoint(ExchangeAlipayFragment.this)) {
                    showDeficit();
                } else {
                    showSurplus();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        // The balance is read once per view build; later changes to current_point don't show until
        // initListeners runs again.
        currentPoint = (int) PreferenceStore.get("current_point", 0);

        accountText = (TextView) rootView.findViewById(R.id.account_text);

        ruleText = (TextView) rootView.findViewById(R.id.rule_text);

        pointsText = (TextView) rootView.findViewById(R.id.points_text);
        shortfallText = (TextView) rootView.findViewById(R.id.shortfall_text);
        deficitText = (TextView) rootView.findViewById(R.id.deficit_text);
        currentPointText = (TextView) rootView.findViewById(R.id.current_point_text);
        submitButton = (Button) rootView.findViewById(R.id.submit_button);
        itemList = (RecyclerView) rootView.findViewById(R.id.item_list);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.exchange_layout);
        sufficientLayout = (LinearLayout) rootView.findViewById(R.id.sufficient_layout);
        insufficientLayout = (LinearLayout) rootView.findViewById(R.id.insufficient_layout);

        infoLayout = (RelativeLayout) rootView.findViewById(R.id.info_layout);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
        // Stays visible until bindAlipay hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        layoutManager = new GridLayoutManager(getContext(), 3);

        itemList.setLayoutManager(layoutManager);

        currentPointText.setText(String.valueOf(currentPoint));

        items = new ArrayList<ExchangeItem>();

        // The adapter starts with the same list object as items.
        itemAdapter = new ExchangeItemAdapter(2131427386, items);
    }

    @Override
    public ExchangeAlipayPresenter createPresenter() {
        return (presenter = new ExchangeAlipayPresenter());
    }

    @Override
    public void onViewClicked(View v) {
        final int id = v.getId();

        switch (id) {
            case R.id.submit_button:
                // Taps while canSubmit is false do nothing and show no message.
                if (canSubmit) {
                    // Only the item id is sent, as a decimal string, so id 12 is sent as "12".
                    presenter.exchange(Integer.toString(selectedId));
                }

                break;

            case R.id.rule_text:
                // A tap on the rule text opens a dialog holding a fixed string resource.
                showMessage(getString(2131689652));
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
     * Example: selectedPoint 800 and currentPoint 500 put 800 in pointsText and 300 in
     * deficitText, each followed by the same suffix string.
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
     * Example: selectedPoint 300 and currentPoint 500 put 300 in pointsText and 200, the balance
     * left after the exchange, in shortfallText.
     */
    public void showSurplus() {
        this.canSubmit = true;

        sufficientLayout.setVisibility(View.VISIBLE);
        insufficientLayout.setVisibility(View.GONE);

        submitButton.setBackgroundResource(2131165287);

        pointsText.setText(String.valueOf(selectedPoint) + getString(2131689715));

        shortfallText.setText(String.valueOf(currentPoint - selectedPoint) + getString(2131689715));
    }

    /******************************************************************
     **                            切换跳转                          **
     *****************************************************************/

    /**
     * 切换至支付宝提现结束页
     */
    public void openFinish() {
        replaceFragment(ExchangeFinishFragment.newInstance(), ExchangeFinishFragment.class.getSimpleName());
    }

    /**
     * Receives the loaded data: hides the loading layout, shows the content and the info block,
     * then rebinds the grid.
     */
    public void bindAlipay(ExchangeAlipay alipay) {
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        infoLayout.setVisibility(View.VISIBLE);

        items = alipay.getExchangeItem();

        itemAdapter.a(items);

        // selectedPosition is still 0 here, so the first cell is marked selected.
        itemAdapter.setSelectedPosition(selectedPosition);

        // With no items, selectedId, selectedPoint and canSubmit keep their earlier values and
        // neither summary layout is updated.
        if (items.isEmpty()) {
            return;
        }

        // With selectedPosition at 0, both lookups read the first item, which becomes the default
        // choice.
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
        final FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.content_layout, fragment, tag);
        transaction.addToBackStack(tag);

        transaction.commit();
    }

    public void showMessage(String message) {
        // The dialog has an empty title and one button that only dismisses it.
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(getString(2131689600), null)
                .show();
    }

    /**
     * These static accessors give the anonymous click listener the fragment's current fields.
     */
    public static List getItems(ExchangeAlipayFragment fragment) {
        return fragment.items;
    }

    public static ExchangeItemAdapter getItemAdapter(ExchangeAlipayFragment fragment) {
        return fragment.itemAdapter;
    }

    public static int setSelectedId(ExchangeAlipayFragment fragment, int selectedId) {
        return fragment.selectedId = selectedId;
    }

    public static int setSelectedPoint(ExchangeAlipayFragment fragment, int selectedPoint) {
        return fragment.selectedPoint = selectedPoint;
    }

    public static int getSelectedPoint(ExchangeAlipayFragment fragment) {
        return fragment.selectedPoint;
    }

    public static int getCurrentPoint(ExchangeAlipayFragment fragment) {
        return fragment.currentPoint;
    }
}
