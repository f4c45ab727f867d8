/*
 * Collects an account string from the user and hands it to the presenter when the confirm button
 * is tapped. The presenter answers through the AlipayAccountView callbacks such as
 * showExchangeAlipay, which swaps in ExchangeAlipayFragment with that account. initListeners looks
 * up the two views and initData attaches the click listener, so initListeners has to run before
 * initData or confirmButton is still null. Leaving the screen goes through popFragment, which
 * restarts MainActivity on the exchange screen instead of popping the back stack.
 */
package com.lorlezo.mobile.zanli.view.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import unnamed.AlipayAccountPresenter;
import unnamed.AlipayAccountView;
import unnamed.PreferenceStore;

public class AlipayAccountFragment extends BaseFragment<AlipayAccountPresenter> implements AlipayAccountView {
    public EditText accountInput;

    public Button confirmButton;

    /**
     * The arguments bundle is empty; setting it means getArguments returns a bundle rather than
     * null for this fragment.
     */
    public static AlipayAccountFragment newInstance() {
        AlipayAccountFragment fragment = new AlipayAccountFragment();
        Bundle arguments = new Bundle();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        // Side effect: every title lookup overwrites the stored toolbar_type with others.
        PreferenceStore.put("toolbar_type", "others");

        return getString(2131689646);
    }

    @Override
    public int getLayoutId() {
        return 2131427433;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        confirmButton = (Button) rootView.findViewById(R.id.confirm_button);
        accountInput = (EditText) rootView.findViewById(R.id.account_input);
    }

    @Override
    public AlipayAccountPresenter createPresenter() {
        // Assigns the shared presenter field as well as returning it, so submit can call it later.
        return (presenter = new AlipayAccountPresenter());
    }

    @Override
    public void onViewClicked(View v) {
        final int id = v.getId();

        switch (id) {
            case R.id.confirm_button:
                submit();
                break;
        }
    }

    @Override
    public void popFragment() {

        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, and the
        // target_fragment extra asks it for the exchange screen.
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

    /******************************************************************
     **                            切换跳转                          **
     *****************************************************************/

    public void showExchangeAlipay(String alipayAccount) {
        replaceFragment(ExchangeAlipayFragment.newInstance(alipayAccount), ExchangeAlipayFragment.class.getSimpleName());
    }

    /**
     * 用提交按钮进行取值。
     */
    public void submit() {
        // The text is passed exactly as typed, including empty input; no check is made in this
        // class.
        presenter.submitAlipayAccount(accountInput.getText().toString());
    }

    /**
     * 替换当前Fragment并加入返回栈
     */
    public void replaceFragment(Fragment fragment, String tag) {
        // Replaces whatever fills content_layout and records the swap under tag, so Back returns
        // here; commit throws if the activity's state has already been saved.
        final FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.content_layout, fragment, tag);
        transaction.addToBackStack(tag);

        transaction.commit();
    }
}
