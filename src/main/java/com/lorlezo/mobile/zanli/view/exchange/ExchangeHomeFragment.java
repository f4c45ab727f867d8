/*
 * Entry screen for exchanging points, with one card for the alipay option and one for the mobile
 * option. A tap stores the chosen type in PreferenceStore under exchange_type, which
 * ExchangeFinishFragment later reads, then asks the presenter to check the exchange status. The
 * presenter answers by calling one of the open methods, which swap in the account, item, identity
 * or phone screen. Every swap replaces content_layout and adds to the back stack.
 */
package com.lorlezo.mobile.zanli.view.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.AlipayAccount;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.user.IdentityInfoFragment;
import com.lorlezo.mobile.zanli.view.user.UpdateMobilePhoneFragment;

import unnamed.ExchangeHomePresenter;
import unnamed.ExchangeHomeView;
import unnamed.PreferenceStore;

public class ExchangeHomeFragment extends BaseFragment<ExchangeHomePresenter> implements ExchangeHomeView {
    public CardView  alipayCard;

    public CardView mobileCard;

    public static ExchangeHomeFragment newInstance() {
        ExchangeHomeFragment fragment = new ExchangeHomeFragment();
        Bundle arguments = new Bundle();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        // Stores home rather than others as toolbar_type and returns an empty title.
        PreferenceStore.put("toolbar_type", "home");

        return "";
    }

    @Override
    public int getLayoutId() {
        return 2131427437;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Needs initListeners to have run first, since it assigns both cards.
        alipayCard.setOnClickListener(this);
        mobileCard.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        alipayCard = (CardView) rootView.findViewById(R.id.alipay_card);
        mobileCard = (CardView) rootView.findViewById(R.id.mobile_card);
    }

    @Override
    public ExchangeHomePresenter createPresenter() {
        return (presenter = new ExchangeHomePresenter());
    }

    @Override
    public void onViewClicked(View v) {
        final int id = v.getId();

        switch (id) {
            case R.id.alipay_card:
                // The type is stored before the status check so whichever screen follows can read
                // it.
                PreferenceStore.put("exchange_type", "alipay");

                presenter.checkExchangeStatus();
                break;

            case R.id.mobile_card:
                PreferenceStore.put("exchange_type", "mobile");

                presenter.checkExchangeStatus();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /******************************************************************
     **                            切换跳转                          **
     *****************************************************************/
    public interface HomeCallback {
    }

    public void openAlipay() {
        replaceFragment(AlipayAccountFragment.newInstance(), AlipayAccountFragment.class.getSimpleName());
    }

    public void openMobile() {
        replaceFragment(ExchangeMobileFragment.newInstance(), ExchangeMobileFragment.class.getSimpleName());
    }

    public void openIdentity() {
        replaceFragment(IdentityInfoFragment.newInstance(), IdentityInfoFragment.class.getSimpleName());
    }

    public void openUpdatePhone() {
        replaceFragment(UpdateMobilePhoneFragment.newInstance(), UpdateMobilePhoneFragment.class.getSimpleName());
    }

    /**
     * Skips the account entry screen and opens the item grid with the account taken from the
     * response object.
     */
    public void openAlipayExchange(AlipayAccount account) {
        replaceFragment(ExchangeAlipayFragment.newInstance(account.getAlipayAccount()), ExchangeAlipayFragment.class.getSimpleName());
    }

    /**
     * 替换当前Fragment并加入返回栈
     */
    public void replaceFragment(Fragment fragment, String tag) {
        final FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.content_layout, fragment, tag);
        transaction.addToBackStack(tag);

        // Unlike the other exchange fragments, this commit doesn't throw if the activity's state
        // has already been saved; the swap can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
