/*
 * Lets the user enter an app ID and check it, with the check done by a presenter that reports back
 * through onAppIdValid or onAppIdInvalid, each of which sets the status text and writes an SDK log
 * line. onCreate initialises the SDK before inflating the layout, wires the validate button to
 * this activity and creates the presenter with this activity as its view. onDestroy releases the
 * presenter before the activity is torn down.
 */
package com.lorlezo.mobile.zanli.view.sample;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;

import unnamed.AppIdPresenter;
import unnamed.AppIdPresenterImpl;
import unnamed.AppIdView;
import unnamed.Sdk;
import unnamed.SdkConfig;
import unnamed.SdkInitCallback;

public class SampleActivity extends AppCompatActivity implements AppIdView, View.OnClickListener {

    private EditText appIdInput;
    private TextView statusView;
    private AppIdPresenter presenter;

    // Loads the 'native-lib' library when this class is loaded.
    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is set up before the layout is inflated or any click can reach the presenter.
        initSdk();

        setContentView(R.layout.activity_main);

        appIdInput = findViewById(R.id.app_id_input);
        statusView = findViewById(R.id.status_view);

        findViewById(R.id.validate_button).setOnClickListener(this);

        presenter = new AppIdPresenterImpl(this);
    }

    private void initSdk() {
        SdkConfig.Builder builder = SdkConfig.builder();
        builder.setDebug(false);
        builder.setEnvironment(1);
        builder.setAppName("ZanLi");
        // The builder settings take effect only once build produces the config passed to init.
        SdkConfig config = builder.build();

        Sdk.init(new SdkInitCallback(config));
    }

    @Override
    public void onAppIdValid() {
        statusView.setText("App ID is valid");
        Sdk.log("App ID is valid");
    }


    @Override
    public void onAppIdInvalid() {
        statusView.setText("App ID is invalid");
        Sdk.log("App ID is invalid");
    }

    @Override
    public void onClick(View v) {
        // The raw text is passed on unchanged, including empty input.
        presenter.validate(appIdInput.getText().toString());
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
