package com.lorlezo.mobile.zanli;

import com.lorlezo.mobile.zanli.ui.activity.LinkAccountActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.LoginActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.MyAccountActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.SignupActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.SignupCompleteActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.SignupFormActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.TCaptchaActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.UpdateVersionActivityInjector;
import com.lorlezo.mobile.zanli.ui.activity.VoteResultActivityInjector;
import com.lorlezo.shared.ui.activity.AnnouncementActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.DeleteAccountActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ExchangeActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ExchangeConfirmActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ForgotPasswordActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.InquiryActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.InquiryConfirmActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.MyMessageActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.MyMessageContentActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.NotificationActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.NotificationSettingActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.OngoingEventDetailActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.QuickFilterActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ReactivateActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ReauthActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ReceiptUploadingActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.ResetPasswordActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.SettingActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.SuggestQuickpollActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.SupportActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.SurveyCoverActivity_GeneratedInjector;
import com.lorlezo.shared.ui.activity.WebActivity_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract and bodiless, so it owes none of the listed methods itself. A concrete subclass must
 * implement every one of them, and a missing one fails compilation there, not here. Adding an
 * activity that takes injection means adding its injector to this list, whether it lives in this
 * app or in the shared package. Hilt's fragment and view component managers get their builders
 * through FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint, so both must stay
 * on the activity-level base. GeneratedComponent appears on every entry point base in this package.
 */
public abstract class ActivityEntryPointBase implements MainActivityInjector, LinkAccountActivityInjector, LoginActivityInjector, MobileIdentificationActivityInjector, MyAccountActivityInjector, SignupActivityInjector, SignupCompleteActivityInjector, SignupFormActivityInjector, TCaptchaActivityInjector, UpdateVersionActivityInjector, VoteResultActivityInjector, AnnouncementActivity_GeneratedInjector, DeleteAccountActivity_GeneratedInjector, ExchangeActivity_GeneratedInjector, ExchangeConfirmActivity_GeneratedInjector, ForgotPasswordActivity_GeneratedInjector, InquiryActivity_GeneratedInjector, InquiryConfirmActivity_GeneratedInjector, MyMessageActivity_GeneratedInjector, MyMessageContentActivity_GeneratedInjector, NotificationActivity_GeneratedInjector, NotificationSettingActivity_GeneratedInjector, OngoingEventDetailActivity_GeneratedInjector, QuickFilterActivity_GeneratedInjector, ReactivateActivity_GeneratedInjector, ReauthActivity_GeneratedInjector, ReceiptUploadingActivity_GeneratedInjector, ResetPasswordActivity_GeneratedInjector, SettingActivity_GeneratedInjector, SuggestQuickpollActivity_GeneratedInjector, SupportActivity_GeneratedInjector, SurveyCoverActivity_GeneratedInjector, WebActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {}
