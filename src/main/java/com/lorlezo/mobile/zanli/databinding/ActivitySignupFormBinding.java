/*
 * Wraps the signup form layout so callers reach its views through typed final fields instead of
 * repeated lookups. inflate builds the view tree from R.layout.activity_signup_form and hands its
 * root to bind. bind looks up each of the 26 child views by id in a fixed order and calls the
 * constructor only after every lookup has succeeded, so bind never returns a binding with a view
 * missing. A caller that already holds an inflated tree can call bind directly and skip inflate.
 * The fields are final and set once, so each binding stays tied to the one view tree it was built
 * from.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class ActivitySignupFormBinding implements ViewBinding {
  /**
   * The outer view of the layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout, so the layout's outermost element must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field below holds the child view that bind found under the id of the same name, e.g.
   * btnRegister from R.id.btn_register and nestedScrollView from R.id.nestedScrollView. Each
   * declared type is enforced when bind assigns the lookup result, so the element under that id
   * must be of that class or a subclass.
   */
  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final RadiusLinearLayout date;

  @NonNull
  public final RadiusLinearLayout dateConfirm;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final AutoCompleteTextView etRegion;

  @NonNull
  public final RadiusFrameLayout etRegionContainer;

  @NonNull
  public final RadiusFrameLayout etUsernameContainer;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvBirthDay;

  @NonNull
  public final TextView tvBirthDayConfirm;

  @NonNull
  public final TextView tvBirthMonth;

  @NonNull
  public final TextView tvBirthMonthConfirm;

  @NonNull
  public final TextView tvBirthYear;

  @NonNull
  public final TextView tvBirthYearConfirm;

  @NonNull
  public final TextView tvDot1;

  @NonNull
  public final TextView tvDot2;

  @NonNull
  public final TextView tvDot3;

  @NonNull
  public final TextView tvDot4;

  @NonNull
  public final TextView tvErrorBirthday;

  @NonNull
  public final TextView tvErrorBirthdayConfirm;

  @NonNull
  public final TextView tvErrorGender;

  @NonNull
  public final TextView tvErrorRegion;

  @NonNull
  public final TextView tvErrorUsername;

  @NonNull
  public final RadiusTextView tvFemale;

  @NonNull
  public final RadiusTextView tvMale;

  /**
   * Stores the views as given and checks none of them. bind is the path that ensures every
   * argument is present, so a direct caller has to supply all 27 views itself.
   */
  public ActivitySignupFormBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRegister,
      @NonNull RadiusLinearLayout date, @NonNull RadiusLinearLayout dateConfirm,
      @NonNull EditText editUsername, @NonNull AutoCompleteTextView etRegion,
      @NonNull RadiusFrameLayout etRegionContainer,
      @NonNull RadiusFrameLayout etUsernameContainer, @NonNull NavigationToolbar navigationToolbar,
      @NonNull XNestedScrollView nestedScrollView, @NonNull TextView tvBirthDay,
      @NonNull TextView tvBirthDayConfirm, @NonNull TextView tvBirthMonth,
      @NonNull TextView tvBirthMonthConfirm, @NonNull TextView tvBirthYear,
      @NonNull TextView tvBirthYearConfirm, @NonNull TextView tvDot1, @NonNull TextView tvDot2,
      @NonNull TextView tvDot3, @NonNull TextView tvDot4, @NonNull TextView tvErrorBirthday,
      @NonNull TextView tvErrorBirthdayConfirm, @NonNull TextView tvErrorGender,
      @NonNull TextView tvErrorRegion, @NonNull TextView tvErrorUsername,
      @NonNull RadiusTextView tvFemale, @NonNull RadiusTextView tvMale) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.date = date;
    this.dateConfirm = dateConfirm;
    this.editUsername = editUsername;
    this.etRegion = etRegion;
    this.etRegionContainer = etRegionContainer;
    this.etUsernameContainer = etUsernameContainer;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.tvBirthDay = tvBirthDay;
    this.tvBirthDayConfirm = tvBirthDayConfirm;
    this.tvBirthMonth = tvBirthMonth;
    this.tvBirthMonthConfirm = tvBirthMonthConfirm;
    this.tvBirthYear = tvBirthYear;
    this.tvBirthYearConfirm = tvBirthYearConfirm;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
    this.tvDot4 = tvDot4;
    this.tvErrorBirthday = tvErrorBirthday;
    this.tvErrorBirthdayConfirm = tvErrorBirthdayConfirm;
    this.tvErrorGender = tvErrorGender;
    this.tvErrorRegion = tvErrorRegion;
    this.tvErrorUsername = tvErrorUsername;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
  }

  /**
   * Returns the same LinearLayout object that bind received, with no wrapper around it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to apply to, and the
   * root is left detached for the caller to place.
   */
  @NonNull
  public static ActivitySignupFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater.inflate with true would
    // return the parent instead of the new root. The parent is still passed so that the root's
    // layout params are built for that parent type.
    View root = inflater.inflate(R.layout.activity_signup_form, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupFormBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. The lookup that fails leaves its id here for the
    // error path after the block.
    int id;
    // Breaking out of this labeled block is the failure path. Reaching the return inside it means
    // all 26 lookups succeeded.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both btn_register and date
      // are absent, only btn_register is reported.
      id = R.id.btn_register;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // of another class under the id passes the null check, but the assignment to TextView then
      // throws ClassCastException.
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.date;
      RadiusLinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_confirm;
      RadiusLinearLayout dateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dateConfirm == null) {
        break missingId;
      }

      id = R.id.edit_username;
      EditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.et_region;
      AutoCompleteTextView etRegion = ViewBindings.findChildViewById(rootView, id);
      if (etRegion == null) {
        break missingId;
      }

      id = R.id.et_region_container;
      RadiusFrameLayout etRegionContainer = ViewBindings.findChildViewById(rootView, id);
      if (etRegionContainer == null) {
        break missingId;
      }

      id = R.id.et_username_container;
      RadiusFrameLayout etUsernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameContainer == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      XNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_birth_day;
      TextView tvBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDay == null) {
        break missingId;
      }

      id = R.id.tv_birth_day_confirm;
      TextView tvBirthDayConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDayConfirm == null) {
        break missingId;
      }

      id = R.id.tv_birth_month;
      TextView tvBirthMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthMonth == null) {
        break missingId;
      }

      id = R.id.tv_birth_month_confirm;
      TextView tvBirthMonthConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthMonthConfirm == null) {
        break missingId;
      }

      id = R.id.tv_birth_year;
      TextView tvBirthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthYear == null) {
        break missingId;
      }

      id = R.id.tv_birth_year_confirm;
      TextView tvBirthYearConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthYearConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dot_1;
      TextView tvDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = R.id.tv_dot_2;
      TextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tv_dot_3;
      TextView tvDot3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot3 == null) {
        break missingId;
      }

      id = R.id.tv_dot_4;
      TextView tvDot4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot4 == null) {
        break missingId;
      }

      id = R.id.tv_error_birthday;
      TextView tvErrorBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBirthday == null) {
        break missingId;
      }

      id = R.id.tv_error_birthday_confirm;
      TextView tvErrorBirthdayConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorBirthdayConfirm == null) {
        break missingId;
      }

      id = R.id.tv_error_gender;
      TextView tvErrorGender = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorGender == null) {
        break missingId;
      }

      id = R.id.tv_error_region;
      TextView tvErrorRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRegion == null) {
        break missingId;
      }

      id = R.id.tv_error_username;
      TextView tvErrorUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorUsername == null) {
        break missingId;
      }

      // tvFemale and tvMale are the only RadiusTextView lookups. A plain TextView under either id
      // would fail the cast here even though the earlier TextView lookups accept it.
      id = R.id.tv_female;
      RadiusTextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      RadiusTextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout runs only after every child lookup has passed. It
      // throws ClassCastException if the outer element is some other view class.
      return new ActivitySignupFormBinding((LinearLayout) rootView, btnRegister, date, dateConfirm,
          editUsername, etRegion, etRegionContainer, etUsernameContainer, navigationToolbar,
          nestedScrollView, tvBirthDay, tvBirthDayConfirm, tvBirthMonth, tvBirthMonthConfirm,
          tvBirthYear, tvBirthYearConfirm, tvDot1, tvDot2, tvDot3, tvDot4, tvErrorBirthday,
          tvErrorBirthdayConfirm, tvErrorGender, tvErrorRegion, tvErrorUsername, tvFemale, tvMale);
    }
    // getResourceName turns the numeric id back into its full name, of the form package:id/tv_male
    // when the last lookup failed, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so it also propagates out of both inflate overloads, which
    // return bind's result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
