/*
 * Shows the result text after an exchange, picking the message from the exchange_type that
 * ExchangeHomeFragment stored when the user chose the alipay or mobile option. It creates no
 * presenter and has no clickable views; leaving goes through popFragment, which returns to
 * MainActivity's exchange screen.
 */
package com.lorlezo.mobile.zanli.view.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import unnamed.BasePresenter;
import unnamed.PreferenceStore;

public class ExchangeFinishFragment extends BaseFragment {
    public TextView resultText;

    public String resultMessage;

    public static ExchangeFinishFragment newInstance() {
        ExchangeFinishFragment fragment = new ExchangeFinishFragment();
        Bundle arguments = new Bundle();

        // The empty bundle means getArguments returns a bundle rather than null.
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        // Side effect: each title lookup overwrites the stored toolbar_type.
        PreferenceStore.put("toolbar_type", "others");

        return getString(2131689654);
    }

    @Override
    public int getLayoutId() {
        return 2131427436;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        resultText = (TextView) rootView.findViewById(R.id.result_text);

        // A missing key yields the default empty string, which matches no case below.
        String type = PreferenceStore.get("exchange_type", "");

        // Both cases build a type-specific first line plus the same second line; any other value
        // leaves resultMessage at its earlier value, null on a new instance, and the text is set
        // to that.
        switch (type) {
            case "alipay":
                this.resultMessage = getString(2131689650) + "\n" + getString(2131689655);
                break;

            case "mobile":
                this.resultMessage = getString(2131689662) + "\n" + getString(2131689655);
                break;
        }

        resultText.setText(resultMessage);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; nothing in this fragment calls one.
        return null;
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public void popFragment() {

        // Returns to an existing MainActivity, clearing activities above it, and asks it for the
        // exchange screen.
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
}
