/*
 * Edits the user's profile: the avatar, the nickname and a province/city address, while gender and
 * birthday are only displayed. The profile comes from the fragment arguments or, if they lack one,
 * from the presenter. The province list is requested either way and stored with a parallel list of
 * cities for each province. bindProfile and setProvinces both call refreshAddressText, so the
 * address text is filled by whichever of the two arrives last. A new avatar is taken from the
 * gallery or the camera, cropped to a square and kept in photoPath, and saveProfile hands
 * photoPath and the edited profile to the presenter.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.common.Cities;
import com.lorlezo.mobile.zanli.service.remote.dto.common.Province;
import com.lorlezo.mobile.zanli.service.remote.dto.user.PersonalAddress;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserProfile;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CircleTransformation;
import unnamed.CropOptions;
import unnamed.EditProfilePresenter;
import unnamed.EditProfileView;
import unnamed.FileCache;
import unnamed.ImageCropper;
import unnamed.ImageLoader;
import unnamed.ImageSelector;
import unnamed.ImageSelectorCallback;
import unnamed.ImageSelectorConfig;
import unnamed.ImageTransformation;
import unnamed.MediaFile;
import unnamed.OptionsPickerView;
import unnamed.PreferenceStore;
import unnamed.RequestBuilder;
import unnamed.SingleImageConfig;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class EditProfileFragment extends BaseFragment<EditProfilePresenter> implements EditProfileView {

    /**
     * Holds the path of the new avatar: first the picked or captured file, then the cropped file
     * once the crop returns. It stays null until the user chooses one and is passed unchanged to
     * updateProfile.
     */
    public String photoPath;

    public RelativeLayout avatarLayout;
    public RelativeLayout nickLayout;
    public RelativeLayout addressLayout;

    public ImageView avatarImage;

    public TextView nickText;
    public TextView genderText;
    public TextView birthdayText;
    public TextView addressText;

    /**
     * This is the profile being edited, and the address picker writes into it directly. It must be
     * non-null before the nickname screen or the address picker can open.
     */
    public UserProfile userProfile;

    public List<Province> provinces = new ArrayList<>();
    /**
     * cities.get(i) is the city list of provinces.get(i). The two lists share indexes, and both
     * refreshAddressText and the picker rely on that.
     */
    public List<List<Cities>> cities = new ArrayList<>();

    public static EditProfileFragment newInstance(UserProfile userProfile) {

        EditProfileFragment fragment = new EditProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_profile", userProfile);
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void initViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {

            // A profile passed through newInstance is shown at once without a request. A missing
            // bundle or a missing profile falls back to presenter.requestProfile.
            userProfile = (UserProfile) bundle.getSerializable("user_profile");
            if (userProfile != null) {
                bindProfile(userProfile);
            } else {
                presenter.requestProfile();
            }

        } else {
            presenter.requestProfile();
        }

        // Provinces are requested in both cases, so that the address text and the picker can turn
        // ids into names.
        presenter.loadProvinces();

    }

    @Override
    public void initData() {

        avatarLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

    }

    @Override
    public void initListeners() {

        avatarLayout = rootView.findViewById(R.id.layout_avatar);

        nickLayout = rootView.findViewById(R.id.layout_nick);
        addressLayout = rootView.findViewById(R.id.layout_address);

        avatarImage = rootView.findViewById(R.id.image_view_avatar);

        nickText = rootView.findViewById(R.id.text_view_nick);
        genderText = rootView.findViewById(R.id.text_view_gender);
        birthdayText = rootView.findViewById(R.id.text_view_birthday);
        addressText = rootView.findViewById(R.id.text_view_address);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_profile;
    }

    public void showAvatarDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle(getString(R.string.choose_avatar));

        final String[] items = new String[]{
                getString(R.string.from_gallery),
                getString(R.string.from_camera)
        };
        builder.setNegativeButton(getString(R.string.cancel), null);

        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // make sure the temporary photo directory exists
                File photo = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

                if (!photo.getParentFile().exists()) {
                    photo.getParentFile().mkdirs();
                }

                // which is the index into items: 0 opens the gallery and 1 opens the camera.
                switch (which) {

                    case 0:
                        EditProfileFragment.this.launchGallery();
                        break;

                    case 1:
                        EditProfileFragment.this.launchCamera();
                        break;

                    default:
                        break;

                }

            }

        });

        builder.show();

    }

    public void refreshAddressText() {

        // The text stays empty unless the profile has an address with non-zero province and city
        // ids and the province list has loaded.
        String addressTxt = "";

        if (userProfile != null && userProfile.getPersonalAddress() != null) {

            int provinceId = userProfile.getPersonalAddress().getProvinceId();
            int cityId = userProfile.getPersonalAddress().getCityId();

            if (provinces != null && cities != null && provinces.size() > 0 && provinceId != 0 && cityId != 0) {

                // If no province matches provinceId, index 0 is kept, and the same holds for the
                // city. For example, provinces with ids [11, 12] and provinceId 12 give
                // provinceIndex 1; then cities.get(1) with ids [1201, 1202] and cityId 1202 gives
                // cityIndex 1.
                int provinceIndex = 0;
                for (int i = 0; i < provinces.size(); i++) {

                    if (provinces.get(i).getId() == provinceId) {
                        provinceIndex = i;
                        break;
                    }

                }

                int cityIndex = 0;
                for (int i = 0; i < cities.get(provinceIndex).size(); i++) {

                    if (cities.get(provinceIndex).get(i).getId() == cityId) {
                        cityIndex = i;
                        break;
                    }

                }

                // The names are joined with no separator, so province "A" and city "B" display as
                // "AB".
                addressTxt = provinces.get(provinceIndex).getName() + cities.get(provinceIndex).get(cityIndex).getName();

            }

        }

        addressText.setText(addressTxt);

    }

    public void showNickDialog() {

        // Editing the nickname needs the loaded profile, which is handed to UpdateNickFragment;
        // taps before the profile loads do nothing.
        if (userProfile != null) {

            UpdateNickFragment fragment = UpdateNickFragment.newInstance(userProfile);
            replaceFragment(fragment, UpdateNickFragment.class.getSimpleName());

        }

    }

    @Override
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_avatar:
                showAvatarDialog();
                break;

            case R.id.layout_nick:
                showNickDialog();
                break;

            case R.id.layout_address:
                // The picker opens only after provinces and the profile have loaded; earlier taps
                // are ignored.
                if (provinces.size() > 0 && userProfile != null) {
                    showProvincePicker();
                }
                break;

            case R.id.fab_edit_profile:
                saveProfile();
                break;

            default:
                break;

        }

    }

    @Override
    public String getToolbarTitle() {

        // This screen sets the toolbar style to "save" rather than "others", as a side effect of
        // each call.
        PreferenceStore.put("toolbar_type", "save");

        return getString(R.string.edit_profile);

    }

    public void bindProfile(UserProfile userProfile) {

        this.userProfile = userProfile;

        String avatarPath = userProfile.getIconPath();
        loadAvatar(avatarPath);

        // Both values start as the unknown text. Gender checks isMale and then isFemale, so if
        // both were true the female text would win. The birthday is shown only when
        // StringUtils.isValid accepts it.
        String genderText = getString(R.string.unknown);
        String birthdayText = getString(R.string.unknown);

        if (userProfile.isMale()) {
            genderText = getString(R.string.male);
        }

        if (userProfile.isFemale()) {
            genderText = getString(R.string.female);
        }

        if (StringUtils.isValid(userProfile.getBirthday())) {
            birthdayText = userProfile.getBirthday();
        }

        // The locals have the same names as the fields, so the this. prefix is needed to reach the
        // text views.
        this.genderText.setText(genderText);
        nickText.setText(userProfile.getNick());
        this.birthdayText.setText(birthdayText);

        // The address is filled here only if the provinces have already arrived; otherwise
        // setProvinces fills it later.
        refreshAddressText();

    }

    public void replaceFragment(Fragment fragment, String tag) {

        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    public void setProvinces(List<Province> data) {

        // The list is kept as given, and each province's city list is appended to cities in the
        // same order, which keeps the two lists' indexes aligned.
        provinces = data;
        for (int i = 0; i < provinces.size(); i++) {
            cities.add(provinces.get(i).getCities());
        }

        // Now that ids can be turned into names, the address is shown if the profile is already
        // bound.
        refreshAddressText();

    }

    @Override
    public EditProfilePresenter createPresenter() {

        presenter = new EditProfilePresenter();
        return presenter;

    }

    @Override
    public void popFragment() {

        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "user");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mainActivity.overridePendingTransition(R.anim.hold, R.anim.fade_out);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            // result of the avatar crop started in cropImages
            case 200:
                ArrayList<String> paths = ImageCropper.parseResult(data);
                if (paths != null && paths.size() > 0) {
                    // Only the first cropped path is used. If none comes back, photoPath keeps the
                    // source path set in launchGallery or launchCamera.
                    photoPath = paths.get(0);
                    loadAvatar(photoPath);
                }
                break;

            default:
                break;

        }

    }

    public void saveProfile() {
        // photoPath may be null when no new avatar was chosen. An address chosen in the picker
        // travels inside userProfile.
        presenter.updateProfile(photoPath, userProfile);
    }

    public final void launchGallery() {

        ImageSelectorConfig config = ImageSelector.multiImage(this)
                .build();

        // Up to three images may be selected, but onResult uses only the first one, result.get(0).
        config.setMaxCount(3);

        config.setResultCallback(new ImageSelectorCallback<ArrayList<MediaFile>>() {

            @Override
            public void onResult(int requestCode, @NonNull ArrayList<MediaFile> result) {

                // The uncropped path is stored before cropping and is replaced by the cropped path
                // in onActivityResult.
                photoPath = result.get(0).getPath();
                ArrayList<String> paths = new ArrayList<>();
                paths.add(photoPath);
                cropImages(paths);

            }

        });

        config.setErrorCallback(new ImageSelectorCallback<String>() {

            @Override
            public void onResult(int requestCode, @NonNull String result) {

                // Selector errors are shown as a toast and leave photoPath unchanged.
                ToastUtils.show(result);

            }

        });

        config.build();

    }

    public final void cropImages(ArrayList<String> paths) {

        // Cropped files are written to the FileCache directory of the activity.
        String outputPath = FileCache.getDirectory(mainActivity).getAbsolutePath();

        ImageCropper config = ImageCropper.with(this);

        config.setToolbarColor(ContextCompat.getColor(mainActivity, R.color.colorPrimary));
        config.setStatusBarColor(ContextCompat.getColor(mainActivity, R.color.colorPrimaryDark));
        config.setToolbarWidgetColor(ContextCompat.getColor(mainActivity, R.color.gray_text_color));

        config.setSourcePaths(paths);

        config.setOutputPath(outputPath);
        // The output is at most 500 by 500 with a 1:1 aspect ratio, which gives a square image
        // that loadAvatar then draws as a circle.
        config.setMaxSize(500, 500);

        config.setAspectRatio(1.0F, 1.0F);
        config.setCropMode(0);
        config.setRotateAngle(90);

        config.setMaxResultCount(3);

        CropOptions.Builder options = CropOptions.builder();

        options.setFreeStyle(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setDimmedLayer(true);
        options.setShowBottomControls(true);

        config.setOptions(options.build());

        // onActivityResult matches code 200 to read the crop result.
        config.setRequestCode(200);
        config.start();

    }

    public final void launchCamera() {

        SingleImageConfig config = ImageSelector.singleImage(this).build();
        config.setMode(2);

        config.setResultCallback(new ImageSelectorCallback<String>() {
            @Override
            public void onResult(int requestCode, @NonNull String result) {

                // A captured photo's path goes through the same crop as a gallery pick.
                photoPath = result;
                ArrayList<String> paths = new ArrayList<>();
                paths.add(photoPath);
                cropImages(paths);

            }
        });

        config.setErrorCallback(new ImageSelectorCallback<String>() {
            @Override
            public void onResult(int requestCode, @NonNull String result) {
                ToastUtils.show(result);
            }
        });

        config.build();

    }

    public void loadAvatar(String path) {

        RequestBuilder requestBuilder = ImageLoader.with(this).load(path);
        // This is called both with the profile's icon path and with the local crop output. The
        // image is clipped to a circle and has a placeholder drawable set.
        requestBuilder.transform(new ImageTransformation[]{new CircleTransformation(getContext())});
        requestBuilder.placeholder(R.drawable.ic_account_circle_black_24pt);
        requestBuilder.into(avatarImage);

    }

    public final void showProvincePicker() {

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String addressTxt;

                // options1 indexes provinces and options2 indexes that province's cities, so the
                // parallel lists give both the names and the ids.
                addressTxt = provinces.get(options1).getName() + cities.get(options1).get(options2).getName();

                addressText.setText(addressTxt);

                // A new PersonalAddress holding only the two ids replaces any existing address on
                // the profile. It is saved only when saveProfile runs.
                PersonalAddress address = new PersonalAddress();

                address.setProvinceId(provinces.get(options1).getId());
                address.setCityId(cities.get(options1).get(options2).getId());

                userProfile.setPersonalAddress(address);

            }

        });

        // The picker always opens on the first province and its first city, not on the current
        // address.
        builder.setSelectedOptions(0, 0);

        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(provinces, cities);
        pickerView.show();

    }

}
