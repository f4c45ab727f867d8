/*
 * Collects the user's identity number and real name and submits them to the presenter. The submit
 * button is the only view with a click listener, and submitIdentity reads both fields and sends
 * them as a map. The other methods push AlipayAccountFragment, ExchangeMobileFragment or
 * ExchangeAlipayFragment into main_content on the back stack, while popFragment returns to
 * MainActivity's exchange tab.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.exchange.AlipayAccount;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.exchange.AlipayAccountFragment;
import com.lorlezo.mobile.zanli.view.exchange.ExchangeAlipayFragment;
import com.lorlezo.mobile.zanli.view.exchange.ExchangeMobileFragment;

import java.util.HashMap;

import unnamed.IdentityInfoPresenter;
import unnamed.IdentityInfoView;
import unnamed.PreferenceStore;

public class IdentityInfoFragment extends BaseFragment<IdentityInfoPresenter> implements IdentityInfoView {

    public Button submitButton;

    public EditText identityNumberEdit;
    public EditText realNameEdit;

    public static IdentityInfoFragment newInstance() {

        IdentityInfoFragment fragment = new IdentityInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Only the submit button is wired; the two edit texts are read when it is pressed.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

        submitButton = rootView.findViewById(R.id.btn_submit);

        identityNumberEdit = rootView.findViewById(R.id.edit_text_identity_number);
        realNameEdit = rootView.findViewById(R.id.edit_text_real_name);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_identity_info;
    }

    public void openAlipayAccount() {

        AlipayAccountFragment fragment = AlipayAccountFragment.newInstance();
        replaceFragment(fragment, AlipayAccountFragment.class.getSimpleName());

    }

    public void openExchangeMobile() {

        ExchangeMobileFragment fragment = ExchangeMobileFragment.newInstance();
        replaceFragment(fragment, ExchangeMobileFragment.class.getSimpleName());

    }

    @Override
    public void onViewClicked(View view) {

        if (view.getId() == R.id.btn_submit) {
            submitIdentity();
        }

    }

    @Override
    public String getToolbarTitle() {

        PreferenceStore.put("toolbar_type", "others");

        return getString(R.string.identity_info);

    }

    @Override
    public IdentityInfoPresenter createPresenter() {

        presenter = new IdentityInfoPresenter();
        return presenter;

    }

    @Override
    public void popFragment() {

        Intent intent = new Intent(mainActivity, MainActivity.class);
        // Unlike the user settings screens, going back from here leads to the exchange tab.
        intent.putExtra("target_fragment", "exchange");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mainActivity.overridePendingTransition(R.anim.hold, R.anim.fade_out);

    }

    public void submitIdentity() {

        HashMap<String, String> map = new HashMap<>();
        // The text is sent as typed, with no trimming or checks here; an empty field becomes an
        // empty string under its key.
        map.put("identity_number", identityNumberEdit.getText().toString());
        map.put("real_name", realNameEdit.getText().toString());

        presenter.submit(map);

    }

    public void showAlipayExchange(AlipayAccount account) {

        // Only the account string is handed on, not the whole AlipayAccount object.
        ExchangeAlipayFragment fragment = ExchangeAlipayFragment.newInstance(account.getAlipayAccount());
        replaceFragment(fragment, ExchangeAlipayFragment.class.getSimpleName());

    }

    public void replaceFragment(Fragment fragment, String tag) {

        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each push is recorded under its class-name tag, so the back button returns to this
        // screen.
        transaction.replace(R.id.main_content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
