/*
 * Builds and wires a tree of injection components. ZanliComponentBuilder makes the singleton root,
 * which hands out builders for activity-retained and service components; the retained component
 * builds activity components, and each activity component builds fragment and view components and
 * supplies the inputs for view model creation. Every child keeps final references to its
 * ancestors, passed in through its builder's constructor. The root caches one ServiceGenerator,
 * MainService, ZanliService and UserSensitiveInfoRepository behind DoubleCheck, while repositories
 * and view models are created anew on each request. View models are found through two 47-entry
 * maps keyed by class-name strings: one holds providers, the other Boolean values.
 */
package com.lorlezo.mobile.zanli;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.lorlezo.mobile.zanli.api.ZanliService;
import com.lorlezo.mobile.zanli.di.ZanliModule;
import com.lorlezo.mobile.zanli.repository.BDConvertRepository;
import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository;
import com.lorlezo.mobile.zanli.repository.SigninRepository;
import com.lorlezo.mobile.zanli.repository.SignupRepository;
import com.lorlezo.mobile.zanli.repository.TCaptchaValidateRepository;
import com.lorlezo.mobile.zanli.repository.UpdateVersionRepository;
import com.lorlezo.mobile.zanli.repository.ZLLinkAccountRepository;
import com.lorlezo.mobile.zanli.repository.ZLMyAccountRepository;
import com.lorlezo.mobile.zanli.repository.ZLMyFriendsRepository;
import com.lorlezo.mobile.zanli.repository.ZLoginRepository;
import com.lorlezo.mobile.zanli.ui.activity.LinkAccountActivity;
import com.lorlezo.mobile.zanli.ui.activity.LoginActivity;
import com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity;
import com.lorlezo.mobile.zanli.ui.activity.MyAccountActivity;
import com.lorlezo.mobile.zanli.ui.activity.SignupActivity;
import com.lorlezo.mobile.zanli.ui.activity.SignupCompleteActivity;
import com.lorlezo.mobile.zanli.ui.activity.SignupFormActivity;
import com.lorlezo.mobile.zanli.ui.activity.TCaptchaActivity;
import com.lorlezo.mobile.zanli.ui.activity.UpdateVersionActivity;
import com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity;
import com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel;
import com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel;
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.SigninViewModel;
import com.lorlezo.mobile.zanli.viewmodel.SigninViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel;
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel;
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel;
import com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModel;
import com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel;
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel;
import com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModelKeyModule;
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel;
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModelKeyModule;
import com.lorlezo.shared.api.MainService;
import com.lorlezo.shared.di.MainModule;
import com.lorlezo.shared.di.MainModule_ProvideServiceFactory;
import com.lorlezo.shared.http.ServiceGenerator;
import com.lorlezo.shared.receiver.NotificationReceiver;
import com.lorlezo.shared.receiver.NotificationReceiver_MembersInjector;
import com.lorlezo.shared.repository.CheckInRepository;
import com.lorlezo.shared.repository.CheckUsernameRepository;
import com.lorlezo.shared.repository.DeleteAccountRepository;
import com.lorlezo.shared.repository.ExchangeConfirmRepository;
import com.lorlezo.shared.repository.ExchangeItemInfoRepository;
import com.lorlezo.shared.repository.ExchangeRepository;
import com.lorlezo.shared.repository.ForgotPasswordRepository;
import com.lorlezo.shared.repository.HomeNotificationRepository;
import com.lorlezo.shared.repository.InquiryRepository;
import com.lorlezo.shared.repository.LinkAccountRepository;
import com.lorlezo.shared.repository.LoginRepository;
import com.lorlezo.shared.repository.LuckyDrawRepository;
import com.lorlezo.shared.repository.MainRepository;
import com.lorlezo.shared.repository.MainUserSensitiveInfoRepository;
import com.lorlezo.shared.repository.MyAccountRepository;
import com.lorlezo.shared.repository.MyFriendsRepository;
import com.lorlezo.shared.repository.MyMessageContentRepository;
import com.lorlezo.shared.repository.MyMessageRepository;
import com.lorlezo.shared.repository.NotificationSettingRepository;
import com.lorlezo.shared.repository.OngoingEventDetailRepository;
import com.lorlezo.shared.repository.OngoingEventRepository;
import com.lorlezo.shared.repository.PointExchangeHistoryRepository;
import com.lorlezo.shared.repository.PointHistoryRepository;
import com.lorlezo.shared.repository.QuickFilterRepository;
import com.lorlezo.shared.repository.QuickpollListRepository;
import com.lorlezo.shared.repository.ReCaptchaValidateRepository;
import com.lorlezo.shared.repository.ReactivateRepository;
import com.lorlezo.shared.repository.ReauthRepository;
import com.lorlezo.shared.repository.ResetPasswordRepository;
import com.lorlezo.shared.repository.SettingRepository;
import com.lorlezo.shared.repository.SuggestQuickpollRepository;
import com.lorlezo.shared.repository.SupportRepository;
import com.lorlezo.shared.repository.SurveyCoverRepository;
import com.lorlezo.shared.repository.SurveyListRepository;
import com.lorlezo.shared.repository.SurveyParticipationHistoryRepository;
import com.lorlezo.shared.repository.UserSensitiveInfoRepository;
import com.lorlezo.shared.repository.VoteRepository;
import com.lorlezo.shared.repository.WinnerAnnouncementDetailRepository;
import com.lorlezo.shared.repository.WinnerAnnouncementRepository;
import com.lorlezo.shared.ui.activity.AnnouncementActivity;
import com.lorlezo.shared.ui.activity.DeleteAccountActivity;
import com.lorlezo.shared.ui.activity.ExchangeActivity;
import com.lorlezo.shared.ui.activity.ExchangeConfirmActivity;
import com.lorlezo.shared.ui.activity.ForgotPasswordActivity;
import com.lorlezo.shared.ui.activity.InquiryActivity;
import com.lorlezo.shared.ui.activity.InquiryConfirmActivity;
import com.lorlezo.shared.ui.activity.MyMessageActivity;
import com.lorlezo.shared.ui.activity.MyMessageContentActivity;
import com.lorlezo.shared.ui.activity.NotificationActivity;
import com.lorlezo.shared.ui.activity.NotificationSettingActivity;
import com.lorlezo.shared.ui.activity.OngoingEventDetailActivity;
import com.lorlezo.shared.ui.activity.QuickFilterActivity;
import com.lorlezo.shared.ui.activity.ReactivateActivity;
import com.lorlezo.shared.ui.activity.ReauthActivity;
import com.lorlezo.shared.ui.activity.ReceiptUploadingActivity;
import com.lorlezo.shared.ui.activity.ResetPasswordActivity;
import com.lorlezo.shared.ui.activity.SettingActivity;
import com.lorlezo.shared.ui.activity.SuggestQuickpollActivity;
import com.lorlezo.shared.ui.activity.SupportActivity;
import com.lorlezo.shared.ui.activity.SurveyCoverActivity;
import com.lorlezo.shared.ui.activity.WebActivity;
import com.lorlezo.shared.ui.dialog.InquiryListBottomSheetDialog;
import com.lorlezo.shared.ui.fragment.CheckInFragment;
import com.lorlezo.shared.ui.fragment.EntertainmentFragment;
import com.lorlezo.shared.ui.fragment.EventFragment;
import com.lorlezo.shared.ui.fragment.ExchangeFragment;
import com.lorlezo.shared.ui.fragment.LiveQuickpollFragment;
import com.lorlezo.shared.ui.fragment.LoginByPasswordFragment;
import com.lorlezo.shared.ui.fragment.LoginByVerificationFragment;
import com.lorlezo.shared.ui.fragment.LuckyDrawFragment;
import com.lorlezo.shared.ui.fragment.MessageFragment;
import com.lorlezo.shared.ui.fragment.MyFriendsFragment;
import com.lorlezo.shared.ui.fragment.OngoingEventsFragment;
import com.lorlezo.shared.ui.fragment.PastQuickpollFragment;
import com.lorlezo.shared.ui.fragment.PointExchangeHistoryFragment;
import com.lorlezo.shared.ui.fragment.PointHistoryFragment;
import com.lorlezo.shared.ui.fragment.SurveyFragment;
import com.lorlezo.shared.ui.fragment.SurveyParticipationHistoryFragment;
import com.lorlezo.shared.ui.fragment.VoteFragment;
import com.lorlezo.shared.viewmodel.CheckInViewModel;
import com.lorlezo.shared.viewmodel.CheckInViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.CheckUsernameViewModel;
import com.lorlezo.shared.viewmodel.CheckUsernameViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.DeleteAccountViewModel;
import com.lorlezo.shared.viewmodel.DeleteAccountViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel;
import com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel;
import com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ExchangeViewModel;
import com.lorlezo.shared.viewmodel.ExchangeViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ForgotPasswordViewModel;
import com.lorlezo.shared.viewmodel.ForgotPasswordViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.HomeNotificationViewModel;
import com.lorlezo.shared.viewmodel.HomeNotificationViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.InquiryViewModel;
import com.lorlezo.shared.viewmodel.InquiryViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.LinkAccountViewModel;
import com.lorlezo.shared.viewmodel.LinkAccountViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.LoginViewModel;
import com.lorlezo.shared.viewmodel.LoginViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.LuckyDrawViewModel;
import com.lorlezo.shared.viewmodel.LuckyDrawViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.MainViewModel;
import com.lorlezo.shared.viewmodel.MainViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.MyAccountViewModel;
import com.lorlezo.shared.viewmodel.MyAccountViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.MyFriendsViewModel;
import com.lorlezo.shared.viewmodel.MyFriendsViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.MyMessageContentViewModel;
import com.lorlezo.shared.viewmodel.MyMessageContentViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.MyMessageViewModel;
import com.lorlezo.shared.viewmodel.MyMessageViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.NotificationSettingViewModel;
import com.lorlezo.shared.viewmodel.NotificationSettingViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel;
import com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.OngoingEventViewModel;
import com.lorlezo.shared.viewmodel.OngoingEventViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel;
import com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.PointHistoryViewModel;
import com.lorlezo.shared.viewmodel.PointHistoryViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.QuickFilterViewModel;
import com.lorlezo.shared.viewmodel.QuickFilterViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.QuickpollListViewModel;
import com.lorlezo.shared.viewmodel.QuickpollListViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ReCaptchaValidateViewModel;
import com.lorlezo.shared.viewmodel.ReCaptchaValidateViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ReactivateViewModel;
import com.lorlezo.shared.viewmodel.ReactivateViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ReauthViewModel;
import com.lorlezo.shared.viewmodel.ReauthViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.ResetPasswordViewModel;
import com.lorlezo.shared.viewmodel.ResetPasswordViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.SettingViewModel;
import com.lorlezo.shared.viewmodel.SettingViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel;
import com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.SupportViewModel;
import com.lorlezo.shared.viewmodel.SupportViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel;
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.SurveyListViewModel;
import com.lorlezo.shared.viewmodel.SurveyListViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel;
import com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.VoteViewModel;
import com.lorlezo.shared.viewmodel.VoteViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel;
import com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel_HiltModules;
import com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel;
import com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.lorlezo.mobile.zanli.di.ZanliModule_ServiceGeneratorFactory;
import com.lorlezo.mobile.zanli.di.ZanliModule_UserSensitiveInfoRepositoryFactory;
import com.lorlezo.mobile.zanli.di.ZanliModule_ZanliServiceFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields of its own. All state lives in the nested components and builders. Each nested
 * class is static, so it reaches its parents only through the references its constructor receives,
 * never through an enclosing instance.
 */
public final class DaggerZanliComponent {
  /**
   * Each call returns a new builder whose module fields start null. Two separate builders
   * therefore give two independent singleton graphs, each with its own cached MainService and
   * ZanliService.
   */
  public static ZanliComponentBuilder builder() {
    return new ZanliComponentBuilder();
  }

  public static final class ZanliComponentBuilder {
    /**
     * Public and mutable: a module assigned here before build() is used as is. If the field is
     * still null, build() stores a new MainModule in it, so a later build() on the same builder
     * passes that same module object to the second component.
     */
    public MainModule mainModule;

    /**
     * The root's SwitchingProvider reads it in cases 1, 2 and 3, which pass it to the ZanliModule
     * factory methods for ServiceGenerator, ZanliService and UserSensitiveInfoRepository.
     * Defaulting follows the same rule as mainModule.
     */
    public ZanliModule zanliModule;

    public ZanliComponentBuilder() {
    }

    /**
     * Kept only for the builder's method set. The argument is handed to Preconditions.checkNotNull and then dropped,
     * so nothing from it reaches the component.
     */
    @Deprecated
    public ZanliComponentBuilder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on null, so a null argument still fails here even
      // though the value is not kept.
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fills in missing modules, then makes a new SingletonComponentImpl. Example: a first build()
     * on an untouched builder creates both modules and component A. A second build() creates
     * component B with the same two module objects but its own DoubleCheck providers, so A and B
     * each cache a separate MainService and ZanliService.
     */
    public ReceiverEntryPointBase build() {
      // Defaults are applied here rather than in the component, so SingletonComponentImpl can
      // assume both module fields are non-null when a SwitchingProvider case reads them.
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      if (zanliModule == null) {
        this.zanliModule = new ZanliModule();
      }
      // The two modules are the only inputs. Everything else in the graph is created lazily from
      // them on the first get of the matching provider.
      return new SingletonComponentImpl(mainModule, zanliModule);
    }
  }

  /**
   * Root of the tree and the only component that owns modules. It holds four memoized providers.
   * Every descendant reaches shared services through its singletonComponent reference to this
   * object, so activities, view models and the notification receiver built from one root all see
   * the same MainService.
   */
  public static final class SingletonComponentImpl extends ReceiverEntryPointBase {
    public final MainModule mainModule;

    public final ZanliModule zanliModule;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() passes it to each SwitchingProvider. Cases read bindings through it at get
     * time, not at construction.
     */
    public final SingletonComponentImpl singletonComponent = this;

    /**
     * Cases 0 and 2 both call get() on this field. Because it is wrapped in DoubleCheck they
     * receive one ServiceGenerator, so MainService and ZanliService are built from the same
     * generator object.
     */
    public Provider<ServiceGenerator> serviceGeneratorProvider;

    /**
     * Read by mainService(), by the notification receiver injection, by
     * mainUserSensitiveInfoRepository() and by 37 repository methods in ViewModelComponentImpl, so
     * the first of these calls decides when MainService is created.
     */
    public Provider<MainService> mainServiceProvider;

    /**
     * Ten repository methods in ViewModelComponentImpl read it; the root's own methods do not.
     * ZanliService is therefore created on the first such repository call, not when the component
     * is built.
     */
    public Provider<ZanliService> zanliServiceProvider;

    /**
     * Built from a MainUserSensitiveInfoRepository by the ZanliModule factory. Four repositories
     * in ViewModelComponentImpl take this value, and through the cache they share one instance per
     * root component.
     */
    public Provider<UserSensitiveInfoRepository> userSensitiveInfoRepositoryProvider;

    /**
     * Stores the modules before initialize() runs. initialize() only creates providers, so no
     * module method runs during construction; the first get on a provider triggers the real work.
     */
    public SingletonComponentImpl(MainModule mainModuleParam, ZanliModule zanliModuleParam) {
      this.mainModule = mainModuleParam;
      this.zanliModule = zanliModuleParam;
      initialize(mainModuleParam, zanliModuleParam);

    }

    /**
     * Returns a new MainUserSensitiveInfoRepository on every call, wrapping the cached
     * MainService. Case 3 of SwitchingProvider calls it, and that provider sits behind
     * DoubleCheck, so on that path it runs once per component.
     */
    public final MainUserSensitiveInfoRepository mainUserSensitiveInfoRepository() {
      return new MainUserSensitiveInfoRepository(mainServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final MainModule mainModuleParam, final ZanliModule zanliModuleParam) {
      // Field order and ids differ: id 1 yields ServiceGenerator while id 0 yields MainService.
      // The order of these four lines does not matter because no get runs here. What matters is
      // that each field gets the id whose case returns its type. The (T) cast is unchecked, so a
      // wrong id would surface only as a ClassCastException where the value is used.
      this.serviceGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<ServiceGenerator>(singletonComponent, 1));
      // DoubleCheck.provider caches the first value the wrapped SwitchingProvider returns and
      // hands back that same object on every later get. That wrapping is what makes MainService a
      // single instance per root.
      this.mainServiceProvider = DoubleCheck.provider(new SwitchingProvider<MainService>(singletonComponent, 0));
      this.zanliServiceProvider = DoubleCheck.provider(new SwitchingProvider<ZanliService>(singletonComponent, 2));
      // The cached repository holds the MainService that existed when case 3 first ran. Since
      // MainService is itself cached, that is the same instance every other caller gets.
      this.userSensitiveInfoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserSensitiveInfoRepository>(singletonComponent, 3));
    }

    /**
     * On the first call, mainServiceProvider runs case 0, which asks serviceGeneratorProvider for
     * case 1, builds the ServiceGenerator from zanliModule, and then builds MainService from
     * mainModule and that generator. Both results are cached, so every later call returns the same
     * MainService without touching either module.
     */
    @Override
    public MainService mainService() {
      return mainServiceProvider.get();
    }

    /**
     * Empty body: calling it sets nothing on the app object and reads no provider, so it triggers
     * no service creation.
     */
    @Override
    public void injectZanliApp(ZanliApp app) {
    }

    /**
     * Contributes no values. Collections.emptySet() is immutable, so a caller that tries to add to
     * the result gets UnsupportedOperationException.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Delegates so the member-setting logic has one home. The instance that
     * injectNotificationReceiver2 returns is dropped because this override returns void.
     */
    @Override
    public void injectNotificationReceiver(NotificationReceiver notificationReceiver) {
      injectNotificationReceiver2(notificationReceiver);
    }

    /**
     * Returns a new builder on each call, holding only this component. The retained component it
     * builds gets no module of its own and reaches services through this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonComponent);
    }

    /**
     * Each call gives a new ServiceCBuilder. The ServiceComponentImpl it builds keeps only a
     * reference back to this component and adds no bindings.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonComponent);
    }

    /**
     * Returns the same instance it received, so a caller can inject and use the receiver in one
     * expression.
     */
    public final NotificationReceiver injectNotificationReceiver2(
        NotificationReceiver instance) {
      // Sets the receiver's service member to the cached MainService, the same object that
      // MainService-based repositories receive. If nothing has asked for MainService yet, this
      // call creates it, along with the ServiceGenerator under it.
      NotificationReceiver_MembersInjector.injectService(instance, mainServiceProvider.get());
      return instance;
    }

    /**
     * One class serves all four root bindings by switching on id. It keeps no cache itself, so
     * get() on a bare instance would build a new object each time. In initialize() each instance
     * is wrapped by DoubleCheck.provider.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonComponent;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Worked trace for id 3 on a fresh root. mainUserSensitiveInfoRepository() calls
        // mainServiceProvider.get(), which runs case 0; case 0 runs case 1 first. Only then does
        // ZanliModule's factory receive the repository. Cases reach other bindings through the
        // cached fields, never by constructing a second SwitchingProvider.
        switch (id) {
          case 0: // com.lorlezo.shared.api.MainService 
          // Reads serviceGeneratorProvider at get time rather than holding a generator. It depends
          // only on initialize() having set that field, and the constructor finishes initialize()
          // before it returns.
          return (T) MainModule_ProvideServiceFactory.provideService(singletonComponent.mainModule, singletonComponent.serviceGeneratorProvider.get());

          case 1: // com.lorlezo.shared.http.ServiceGenerator 
          return (T) ZanliModule_ServiceGeneratorFactory.serviceGenerator(singletonComponent.zanliModule);

          case 2: // com.lorlezo.mobile.zanli.api.ZanliService 
          // Uses the same cached ServiceGenerator as case 0, so the two services share one
          // generator per root.
          return (T) ZanliModule_ZanliServiceFactory.zanliService(singletonComponent.zanliModule, singletonComponent.serviceGeneratorProvider.get());

          case 3: // com.lorlezo.shared.repository.UserSensitiveInfoRepository 
          // The zanliModule factory decides what UserSensitiveInfoRepository is returned. It
          // receives the MainService-backed repository as input, and this case's result is what
          // the four two-argument repositories get.
          return (T) ZanliModule_UserSensitiveInfoRepositoryFactory.userSensitiveInfoRepository(singletonComponent.zanliModule, singletonComponent.mainUserSensitiveInfoRepository());

          // Reached only for an id outside 0 to 3. The AssertionError carries the offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the root and each activity component. Its only own binding is an
   * ActivityRetainedLifecycle. Every ActivityComponentImpl built through
   * activityComponentBuilder(), and every ViewModelComponentImpl built through those activities'
   * factories, holds a reference to this object.
   */
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedEntryPointBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent = this;

    /**
     * Memoized per retained component, so each retained component has exactly one lifecycle object
     * however often it is asked for.
     */
    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentParam,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonComponent = singletonComponentParam;
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck so that getActivityRetainedLifecycle() returns one object for the
      // life of this component. The bare SwitchingProvider would make a new one on every call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Passes both this component and the root down, so an activity component reaches root
      // services and retained bindings directly, without walking up a chain.
      return new ActivityCBuilder(singletonComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through case 0; later calls return that same object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the root's provider, with only id 0 defined; any other id throws
     * AssertionError.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonComponent;

      public final ActivityRetainedComponentImpl activityRetainedComponent;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // The factory method takes no arguments, so the lifecycle object does not depend on any
          // state in either component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Created by ViewModelCBuilder.build(). It owns 47 view model providers and 47 repository
   * methods. Each repository method builds a new repository from a cached service of the root, so
   * repositories are not shared between view models while the services under them are.
   */
  public static final class ViewModelComponentImpl extends ViewModelFactoryEntryBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ViewModelComponentImpl viewModelComponent = this;

    /**
     * One provider field per view model. These are plain SwitchingProviders with no wrapper,
     * unlike the singleton fields, which pass through DoubleCheck.provider.
     */
    public Provider<PointHistoryViewModel> pointHistoryViewModelProvider;

    public Provider<QuickFilterViewModel> quickFilterViewModelProvider;

    public Provider<QuickpollListViewModel> quickpollListViewModelProvider;

    public Provider<ReCaptchaValidateViewModel> reCaptchaValidateViewModelProvider;

    public Provider<ReactivateViewModel> reactivateViewModelProvider;

    public Provider<ReauthViewModel> reauthViewModelProvider;

    public Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

    public Provider<SettingViewModel> settingViewModelProvider;

    public Provider<SigninViewModel> signinViewModelProvider;

    public Provider<SignupViewModel> signupViewModelProvider;

    public Provider<SuggestQuickpollViewModel> suggestQuickpollViewModelProvider;

    public Provider<SupportViewModel> supportViewModelProvider;

    public Provider<SurveyCoverViewModel> surveyCoverViewModelProvider;

    public Provider<SurveyListViewModel> surveyListViewModelProvider;

    public Provider<SurveyParticipationHistoryViewModel> surveyParticipationHistoryViewModelProvider;

    public Provider<TCaptchaValidateViewModel> tCaptchaValidateViewModelProvider;

    public Provider<UpdateVersionViewModel> updateVersionViewModelProvider;

    public Provider<VoteViewModel> voteViewModelProvider;

    public Provider<WinnerAnnouncementDetailViewModel> winnerAnnouncementDetailViewModelProvider;

    public Provider<WinnerAnnouncementViewModel> winnerAnnouncementViewModelProvider;

    public Provider<ZLLinkAccountViewModel> zLLinkAccountViewModelProvider;

    public Provider<ZLMyAccountViewModel> zLMyAccountViewModelProvider;

    public Provider<ZLMyFriendsViewModel> zLMyFriendsViewModelProvider;

    public Provider<ZLoginViewModel> zLoginViewModelProvider;

    public Provider<BDConvertViewModel> bDConvertViewModelProvider;

    public Provider<CheckInViewModel> checkInViewModelProvider;

    public Provider<CheckUsernameViewModel> checkUsernameViewModelProvider;

    public Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

    public Provider<ExchangeConfirmViewModel> exchangeConfirmViewModelProvider;

    public Provider<ExchangeItemInfoViewModel> exchangeItemInfoViewModelProvider;

    public Provider<ExchangeViewModel> exchangeViewModelProvider;

    public Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    public Provider<HomeNotificationViewModel> homeNotificationViewModelProvider;

    public Provider<InquiryViewModel> inquiryViewModelProvider;

    public Provider<LinkAccountViewModel> linkAccountViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    public Provider<LuckyDrawViewModel> luckyDrawViewModelProvider;

    public Provider<MainViewModel> mainViewModelProvider;

    public Provider<MobileIdentificationViewModel> mobileIdentificationViewModelProvider;

    public Provider<MyAccountViewModel> myAccountViewModelProvider;

    public Provider<MyFriendsViewModel> myFriendsViewModelProvider;

    public Provider<MyMessageContentViewModel> myMessageContentViewModelProvider;

    public Provider<MyMessageViewModel> myMessageViewModelProvider;

    public Provider<NotificationSettingViewModel> notificationSettingViewModelProvider;

    public Provider<OngoingEventDetailViewModel> ongoingEventDetailViewModelProvider;

    public Provider<OngoingEventViewModel> ongoingEventViewModelProvider;

    public Provider<PointExchangeHistoryViewModel> pointExchangeHistoryViewModelProvider;

    /**
     * Stores the two parent references before calling initialize(), because initialize() passes
     * them into every SwitchingProvider. If the order were reversed, the providers would capture
     * null parents.
     */
    public ViewModelComponentImpl(SingletonComponentImpl singletonComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle stateOwnerParam) {
      this.singletonComponent = singletonComponentParam;
      this.activityRetainedComponent = activityRetainedComponentParam;
      initialize(savedStateHandleParam, stateOwnerParam);

    }

    /**
     * Returns a new repository on every call. This method and nine others here pass ZanliService;
     * the remaining 37 pass MainService. Both services come from the root's cached providers, so a
     * first repository call may trigger their creation.
     */
    public final BDConvertRepository bDConvertRepository() {
      return new BDConvertRepository(singletonComponent.zanliServiceProvider.get());
    }

    /**
     * Takes no arguments and reads the root only through singletonComponent. Any view model case
     * can call it without ordering concerns, and two calls give two distinct repositories over one
     * MainService.
     */
    public final CheckInRepository checkInRepository() {
      return new CheckInRepository(singletonComponent.mainServiceProvider.get());
    }

    public final CheckUsernameRepository checkUsernameRepository() {
      return new CheckUsernameRepository(singletonComponent.mainServiceProvider.get());
    }

    public final DeleteAccountRepository deleteAccountRepository() {
      return new DeleteAccountRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ExchangeConfirmRepository exchangeConfirmRepository() {
      return new ExchangeConfirmRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ExchangeItemInfoRepository exchangeItemInfoRepository() {
      // One of four repositories here that also take UserSensitiveInfoRepository; the others are
      // inquiryRepository, myAccountRepository and settingRepository. The second argument is the
      // root's cached instance, so all four share it.
      return new ExchangeItemInfoRepository(singletonComponent.mainServiceProvider.get(), singletonComponent.userSensitiveInfoRepositoryProvider.get());
    }

    public final ExchangeRepository exchangeRepository() {
      return new ExchangeRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ForgotPasswordRepository forgotPasswordRepository() {
      return new ForgotPasswordRepository(singletonComponent.mainServiceProvider.get());
    }

    public final HomeNotificationRepository homeNotificationRepository() {
      return new HomeNotificationRepository(singletonComponent.mainServiceProvider.get());
    }

    public final InquiryRepository inquiryRepository() {
      return new InquiryRepository(singletonComponent.mainServiceProvider.get(), singletonComponent.userSensitiveInfoRepositoryProvider.get());
    }

    public final LinkAccountRepository linkAccountRepository() {
      return new LinkAccountRepository(singletonComponent.mainServiceProvider.get());
    }

    public final LoginRepository loginRepository() {
      return new LoginRepository(singletonComponent.mainServiceProvider.get());
    }

    public final LuckyDrawRepository luckyDrawRepository() {
      return new LuckyDrawRepository(singletonComponent.mainServiceProvider.get());
    }

    public final MainRepository mainRepository() {
      return new MainRepository(singletonComponent.mainServiceProvider.get());
    }

    public final MobileIdentificationRepository mobileIdentificationRepository() {
      // The ZanliService-based repositories follow the same pattern as the MainService ones. Only
      // the service passed differs, so moving a repository between services means changing just
      // its provider field.
      return new MobileIdentificationRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final MyAccountRepository myAccountRepository() {
      return new MyAccountRepository(singletonComponent.mainServiceProvider.get(), singletonComponent.userSensitiveInfoRepositoryProvider.get());
    }

    public final MyFriendsRepository myFriendsRepository() {
      return new MyFriendsRepository(singletonComponent.mainServiceProvider.get());
    }

    public final MyMessageContentRepository myMessageContentRepository() {
      return new MyMessageContentRepository(singletonComponent.mainServiceProvider.get());
    }

    public final MyMessageRepository myMessageRepository() {
      return new MyMessageRepository(singletonComponent.mainServiceProvider.get());
    }

    public final NotificationSettingRepository notificationSettingRepository() {
      return new NotificationSettingRepository(singletonComponent.mainServiceProvider.get());
    }

    public final OngoingEventDetailRepository ongoingEventDetailRepository() {
      return new OngoingEventDetailRepository(singletonComponent.mainServiceProvider.get());
    }

    public final OngoingEventRepository ongoingEventRepository() {
      return new OngoingEventRepository(singletonComponent.mainServiceProvider.get());
    }

    public final PointExchangeHistoryRepository pointExchangeHistoryRepository() {
      return new PointExchangeHistoryRepository(singletonComponent.mainServiceProvider.get());
    }

    public final PointHistoryRepository pointHistoryRepository() {
      return new PointHistoryRepository(singletonComponent.mainServiceProvider.get());
    }

    public final QuickFilterRepository quickFilterRepository() {
      return new QuickFilterRepository(singletonComponent.mainServiceProvider.get());
    }

    public final QuickpollListRepository quickpollListRepository() {
      return new QuickpollListRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ReCaptchaValidateRepository reCaptchaValidateRepository() {
      return new ReCaptchaValidateRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ReactivateRepository reactivateRepository() {
      return new ReactivateRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ReauthRepository reauthRepository() {
      return new ReauthRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ResetPasswordRepository resetPasswordRepository() {
      return new ResetPasswordRepository(singletonComponent.mainServiceProvider.get());
    }

    public final SettingRepository settingRepository() {
      // Arguments are evaluated left to right. MainService is therefore obtained before
      // UserSensitiveInfoRepository, and case 3 in the root finds MainService already cached.
      return new SettingRepository(singletonComponent.mainServiceProvider.get(), singletonComponent.userSensitiveInfoRepositoryProvider.get());
    }

    public final SigninRepository signinRepository() {
      return new SigninRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final SignupRepository signupRepository() {
      return new SignupRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final SuggestQuickpollRepository suggestQuickpollRepository() {
      return new SuggestQuickpollRepository(singletonComponent.mainServiceProvider.get());
    }

    public final SupportRepository supportRepository() {
      return new SupportRepository(singletonComponent.mainServiceProvider.get());
    }

    public final SurveyCoverRepository surveyCoverRepository() {
      return new SurveyCoverRepository(singletonComponent.mainServiceProvider.get());
    }

    public final SurveyListRepository surveyListRepository() {
      return new SurveyListRepository(singletonComponent.mainServiceProvider.get());
    }

    public final SurveyParticipationHistoryRepository surveyParticipationHistoryRepository() {
      return new SurveyParticipationHistoryRepository(singletonComponent.mainServiceProvider.get());
    }

    public final TCaptchaValidateRepository tCaptchaValidateRepository() {
      return new TCaptchaValidateRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final UpdateVersionRepository updateVersionRepository() {
      return new UpdateVersionRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final VoteRepository voteRepository() {
      return new VoteRepository(singletonComponent.mainServiceProvider.get());
    }

    public final WinnerAnnouncementDetailRepository winnerAnnouncementDetailRepository() {
      return new WinnerAnnouncementDetailRepository(singletonComponent.mainServiceProvider.get());
    }

    public final WinnerAnnouncementRepository winnerAnnouncementRepository() {
      return new WinnerAnnouncementRepository(singletonComponent.mainServiceProvider.get());
    }

    public final ZLLinkAccountRepository zLLinkAccountRepository() {
      return new ZLLinkAccountRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final ZLMyAccountRepository zLMyAccountRepository() {
      return new ZLMyAccountRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final ZLMyFriendsRepository zLMyFriendsRepository() {
      return new ZLMyFriendsRepository(singletonComponent.zanliServiceProvider.get());
    }

    public final ZLoginRepository zLoginRepository() {
      // Last repository method. Like the others, it is called from exactly one SwitchingProvider
      // case, here id 46.
      return new ZLoginRepository(singletonComponent.zanliServiceProvider.get());
    }

    /**
     * Ids are assigned as 23 to 46 first and then 0 to 22. The assignment order has no effect
     * because nothing calls get() here. Each field must receive the id of the case that builds its
     * type, and getHiltViewModelMap depends on all 47 ids from 0 to 46 being present.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle stateOwnerParam) {
      // Example: id 23 selects the case that builds PointHistoryViewModel around a new
      // PointHistoryRepository over the cached MainService.
      this.pointHistoryViewModelProvider = new SwitchingProvider<PointHistoryViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 23);
      this.quickFilterViewModelProvider = new SwitchingProvider<QuickFilterViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 24);
      this.quickpollListViewModelProvider = new SwitchingProvider<QuickpollListViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 25);
      this.reCaptchaValidateViewModelProvider = new SwitchingProvider<ReCaptchaValidateViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 26);
      this.reactivateViewModelProvider = new SwitchingProvider<ReactivateViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 27);
      this.reauthViewModelProvider = new SwitchingProvider<ReauthViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 28);
      this.resetPasswordViewModelProvider = new SwitchingProvider<ResetPasswordViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 29);
      this.settingViewModelProvider = new SwitchingProvider<SettingViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 30);
      this.signinViewModelProvider = new SwitchingProvider<SigninViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 31);
      this.signupViewModelProvider = new SwitchingProvider<SignupViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 32);
      this.suggestQuickpollViewModelProvider = new SwitchingProvider<SuggestQuickpollViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 33);
      this.supportViewModelProvider = new SwitchingProvider<SupportViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 34);
      this.surveyCoverViewModelProvider = new SwitchingProvider<SurveyCoverViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 35);
      this.surveyListViewModelProvider = new SwitchingProvider<SurveyListViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 36);
      this.surveyParticipationHistoryViewModelProvider = new SwitchingProvider<SurveyParticipationHistoryViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 37);
      this.tCaptchaValidateViewModelProvider = new SwitchingProvider<TCaptchaValidateViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 38);
      this.updateVersionViewModelProvider = new SwitchingProvider<UpdateVersionViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 39);
      this.voteViewModelProvider = new SwitchingProvider<VoteViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 40);
      this.winnerAnnouncementDetailViewModelProvider = new SwitchingProvider<WinnerAnnouncementDetailViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 41);
      this.winnerAnnouncementViewModelProvider = new SwitchingProvider<WinnerAnnouncementViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 42);
      this.zLLinkAccountViewModelProvider = new SwitchingProvider<ZLLinkAccountViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 43);
      this.zLMyAccountViewModelProvider = new SwitchingProvider<ZLMyAccountViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 44);
      this.zLMyFriendsViewModelProvider = new SwitchingProvider<ZLMyFriendsViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 45);
      this.zLoginViewModelProvider = new SwitchingProvider<ZLoginViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 46);
      // Id 0 belongs to BDConvertViewModel, which is also the first entry put into
      // getHiltViewModelMap; the map's puts follow ids 0 to 46 in order.
      this.bDConvertViewModelProvider = new SwitchingProvider<BDConvertViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 0);
      this.checkInViewModelProvider = new SwitchingProvider<CheckInViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 1);
      this.checkUsernameViewModelProvider = new SwitchingProvider<CheckUsernameViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 2);
      this.deleteAccountViewModelProvider = new SwitchingProvider<DeleteAccountViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 3);
      this.exchangeConfirmViewModelProvider = new SwitchingProvider<ExchangeConfirmViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 4);
      this.exchangeItemInfoViewModelProvider = new SwitchingProvider<ExchangeItemInfoViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 5);
      this.exchangeViewModelProvider = new SwitchingProvider<ExchangeViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 6);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<ForgotPasswordViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 7);
      this.homeNotificationViewModelProvider = new SwitchingProvider<HomeNotificationViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 8);
      this.inquiryViewModelProvider = new SwitchingProvider<InquiryViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 9);
      this.linkAccountViewModelProvider = new SwitchingProvider<LinkAccountViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 10);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 11);
      this.luckyDrawViewModelProvider = new SwitchingProvider<LuckyDrawViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 12);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 13);
      this.mobileIdentificationViewModelProvider = new SwitchingProvider<MobileIdentificationViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 14);
      this.myAccountViewModelProvider = new SwitchingProvider<MyAccountViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 15);
      this.myFriendsViewModelProvider = new SwitchingProvider<MyFriendsViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 16);
      this.myMessageContentViewModelProvider = new SwitchingProvider<MyMessageContentViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 17);
      this.myMessageViewModelProvider = new SwitchingProvider<MyMessageViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 18);
      this.notificationSettingViewModelProvider = new SwitchingProvider<NotificationSettingViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 19);
      this.ongoingEventDetailViewModelProvider = new SwitchingProvider<OngoingEventDetailViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 20);
      this.ongoingEventViewModelProvider = new SwitchingProvider<OngoingEventViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 21);
      this.pointExchangeHistoryViewModelProvider = new SwitchingProvider<PointExchangeHistoryViewModel>(singletonComponent, activityRetainedComponent, viewModelComponent, 22);
    }

    /**
     * Nothing is registered for assisted creation in this component, so no class resolves through
     * this map. The empty map from Collections is immutable.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Each call builds a new map, but its values are the provider fields themselves, so maps from
     * one component hold the same providers. The raw javax.inject.Provider casts let a
     * Provider<SettingViewModel> sit where Provider<ViewModel> is expected, since Java generics
     * are invariant. Lookup example: the class named by LazyClassKeyProvider.settingViewModel maps
     * to settingViewModelProvider, id 30, whose get() returns a new SettingViewModel.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The chain adds 47 entries, one per id from 0 to 46, the same figure that is passed to
      // MapBuilder.newMapBuilder. Adding or removing a view model changes both.
      return LazyClassKeyMap.of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(47)
          .put(LazyClassKeyProvider.bDConvertViewModel, (javax.inject.Provider) bDConvertViewModelProvider)
          .put(LazyClassKeyProvider.checkInViewModel, (javax.inject.Provider) checkInViewModelProvider)
          .put(LazyClassKeyProvider.checkUsernameViewModel, (javax.inject.Provider) checkUsernameViewModelProvider)
          .put(LazyClassKeyProvider.deleteAccountViewModel, (javax.inject.Provider) deleteAccountViewModelProvider)
          .put(LazyClassKeyProvider.exchangeConfirmViewModel, (javax.inject.Provider) exchangeConfirmViewModelProvider)
          .put(LazyClassKeyProvider.exchangeItemInfoViewModel, (javax.inject.Provider) exchangeItemInfoViewModelProvider)
          .put(LazyClassKeyProvider.exchangeViewModel, (javax.inject.Provider) exchangeViewModelProvider)
          .put(LazyClassKeyProvider.forgotPasswordViewModel, (javax.inject.Provider) forgotPasswordViewModelProvider)
          .put(LazyClassKeyProvider.homeNotificationViewModel, (javax.inject.Provider) homeNotificationViewModelProvider)
          .put(LazyClassKeyProvider.inquiryViewModel, (javax.inject.Provider) inquiryViewModelProvider)
          .put(LazyClassKeyProvider.linkAccountViewModel, (javax.inject.Provider) linkAccountViewModelProvider)
          .put(LazyClassKeyProvider.loginViewModel, (javax.inject.Provider) loginViewModelProvider)
          .put(LazyClassKeyProvider.luckyDrawViewModel, (javax.inject.Provider) luckyDrawViewModelProvider)
          .put(LazyClassKeyProvider.mainViewModel, (javax.inject.Provider) mainViewModelProvider)
          .put(LazyClassKeyProvider.mobileIdentificationViewModel, (javax.inject.Provider) mobileIdentificationViewModelProvider)
          .put(LazyClassKeyProvider.myAccountViewModel, (javax.inject.Provider) myAccountViewModelProvider)
          .put(LazyClassKeyProvider.myFriendsViewModel, (javax.inject.Provider) myFriendsViewModelProvider)
          .put(LazyClassKeyProvider.myMessageContentViewModel, (javax.inject.Provider) myMessageContentViewModelProvider)
          .put(LazyClassKeyProvider.myMessageViewModel, (javax.inject.Provider) myMessageViewModelProvider)
          .put(LazyClassKeyProvider.notificationSettingViewModel, (javax.inject.Provider) notificationSettingViewModelProvider)
          .put(LazyClassKeyProvider.ongoingEventDetailViewModel, (javax.inject.Provider) ongoingEventDetailViewModelProvider)
          .put(LazyClassKeyProvider.ongoingEventViewModel, (javax.inject.Provider) ongoingEventViewModelProvider)
          .put(LazyClassKeyProvider.pointExchangeHistoryViewModel, (javax.inject.Provider) pointExchangeHistoryViewModelProvider)
          .put(LazyClassKeyProvider.pointHistoryViewModel, (javax.inject.Provider) pointHistoryViewModelProvider)
          .put(LazyClassKeyProvider.quickFilterViewModel, (javax.inject.Provider) quickFilterViewModelProvider)
          .put(LazyClassKeyProvider.quickpollListViewModel, (javax.inject.Provider) quickpollListViewModelProvider)
          .put(LazyClassKeyProvider.reCaptchaValidateViewModel, (javax.inject.Provider) reCaptchaValidateViewModelProvider)
          .put(LazyClassKeyProvider.reactivateViewModel, (javax.inject.Provider) reactivateViewModelProvider)
          .put(LazyClassKeyProvider.reauthViewModel, (javax.inject.Provider) reauthViewModelProvider)
          .put(LazyClassKeyProvider.resetPasswordViewModel, (javax.inject.Provider) resetPasswordViewModelProvider)
          .put(LazyClassKeyProvider.settingViewModel, (javax.inject.Provider) settingViewModelProvider)
          .put(LazyClassKeyProvider.signinViewModel, (javax.inject.Provider) signinViewModelProvider)
          .put(LazyClassKeyProvider.signupViewModel, (javax.inject.Provider) signupViewModelProvider)
          .put(LazyClassKeyProvider.suggestQuickpollViewModel, (javax.inject.Provider) suggestQuickpollViewModelProvider)
          .put(LazyClassKeyProvider.supportViewModel, (javax.inject.Provider) supportViewModelProvider)
          .put(LazyClassKeyProvider.surveyCoverViewModel, (javax.inject.Provider) surveyCoverViewModelProvider)
          .put(LazyClassKeyProvider.surveyListViewModel, (javax.inject.Provider) surveyListViewModelProvider)
          .put(LazyClassKeyProvider.surveyParticipationHistoryViewModel, (javax.inject.Provider) surveyParticipationHistoryViewModelProvider)
          .put(LazyClassKeyProvider.tCaptchaValidateViewModel, (javax.inject.Provider) tCaptchaValidateViewModelProvider)
          .put(LazyClassKeyProvider.updateVersionViewModel, (javax.inject.Provider) updateVersionViewModelProvider)
          .put(LazyClassKeyProvider.voteViewModel, (javax.inject.Provider) voteViewModelProvider)
          .put(LazyClassKeyProvider.winnerAnnouncementDetailViewModel, (javax.inject.Provider) winnerAnnouncementDetailViewModelProvider)
          .put(LazyClassKeyProvider.winnerAnnouncementViewModel, (javax.inject.Provider) winnerAnnouncementViewModelProvider)
          .put(LazyClassKeyProvider.zLLinkAccountViewModel, (javax.inject.Provider) zLLinkAccountViewModelProvider)
          .put(LazyClassKeyProvider.zLMyAccountViewModel, (javax.inject.Provider) zLMyAccountViewModelProvider)
          .put(LazyClassKeyProvider.zLMyFriendsViewModel, (javax.inject.Provider) zLMyFriendsViewModelProvider)
          .put(LazyClassKeyProvider.zLoginViewModel, (javax.inject.Provider) zLoginViewModelProvider)
          .build());
    }

    /**
     * Per-id factory for view models. Each get() constructs a new view model and, through
     * viewModelComponent, a new repository; nothing is cached at this level.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonComponentImpl singletonComponent;

      public final ActivityRetainedComponentImpl activityRetainedComponent;

      public final ViewModelComponentImpl viewModelComponent;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Case order in the switch does not affect dispatch; ids 23 to 46 are listed before 0 to
        // 22. Trace for id 15: myAccountRepository() builds a MyAccountRepository from the cached
        // MainService and the cached UserSensitiveInfoRepository, and that new repository is
        // passed into a new MyAccountViewModel.
        switch (id) {
          case 23: // com.lorlezo.shared.viewmodel.PointHistoryViewModel 
          return (T) new PointHistoryViewModel(viewModelComponent.pointHistoryRepository());

          case 24: // com.lorlezo.shared.viewmodel.QuickFilterViewModel 
          return (T) new QuickFilterViewModel(viewModelComponent.quickFilterRepository());

          case 25: // com.lorlezo.shared.viewmodel.QuickpollListViewModel 
          return (T) new QuickpollListViewModel(viewModelComponent.quickpollListRepository());

          case 26: // com.lorlezo.shared.viewmodel.ReCaptchaValidateViewModel 
          return (T) new ReCaptchaValidateViewModel(viewModelComponent.reCaptchaValidateRepository());

          case 27: // com.lorlezo.shared.viewmodel.ReactivateViewModel 
          return (T) new ReactivateViewModel(viewModelComponent.reactivateRepository());

          case 28: // com.lorlezo.shared.viewmodel.ReauthViewModel 
          return (T) new ReauthViewModel(viewModelComponent.reauthRepository());

          case 29: // com.lorlezo.shared.viewmodel.ResetPasswordViewModel 
          return (T) new ResetPasswordViewModel(viewModelComponent.resetPasswordRepository());

          case 30: // com.lorlezo.shared.viewmodel.SettingViewModel 
          // Trace on a fresh root: settingRepository() first gets MainService, running case 0
          // there with case 1 nested inside it, and then gets UserSensitiveInfoRepository, running
          // case 3. Only after that is this constructor called. A second get reuses all three
          // cached root values but still creates a new repository and view model.
          return (T) new SettingViewModel(viewModelComponent.settingRepository());

          case 31: // com.lorlezo.mobile.zanli.viewmodel.SigninViewModel 
          // View models in the zanli package, such as this one, receive repositories built on
          // ZanliService rather than MainService. Both services come from the same cached
          // ServiceGenerator.
          return (T) new SigninViewModel(viewModelComponent.signinRepository());

          case 32: // com.lorlezo.mobile.zanli.viewmodel.SignupViewModel 
          return (T) new SignupViewModel(viewModelComponent.signupRepository());

          case 33: // com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel 
          return (T) new SuggestQuickpollViewModel(viewModelComponent.suggestQuickpollRepository());

          case 34: // com.lorlezo.shared.viewmodel.SupportViewModel 
          return (T) new SupportViewModel(viewModelComponent.supportRepository());

          case 35: // com.lorlezo.shared.viewmodel.SurveyCoverViewModel 
          return (T) new SurveyCoverViewModel(viewModelComponent.surveyCoverRepository());

          case 36: // com.lorlezo.shared.viewmodel.SurveyListViewModel 
          return (T) new SurveyListViewModel(viewModelComponent.surveyListRepository());

          case 37: // com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel 
          return (T) new SurveyParticipationHistoryViewModel(viewModelComponent.surveyParticipationHistoryRepository());

          case 38: // com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel 
          return (T) new TCaptchaValidateViewModel(viewModelComponent.tCaptchaValidateRepository());

          case 39: // com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel 
          return (T) new UpdateVersionViewModel(viewModelComponent.updateVersionRepository());

          case 40: // com.lorlezo.shared.viewmodel.VoteViewModel 
          return (T) new VoteViewModel(viewModelComponent.voteRepository());

          case 41: // com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel 
          return (T) new WinnerAnnouncementDetailViewModel(viewModelComponent.winnerAnnouncementDetailRepository());

          case 42: // com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel 
          return (T) new WinnerAnnouncementViewModel(viewModelComponent.winnerAnnouncementRepository());

          case 43: // com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModel 
          return (T) new ZLLinkAccountViewModel(viewModelComponent.zLLinkAccountRepository());

          case 44: // com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel 
          return (T) new ZLMyAccountViewModel(viewModelComponent.zLMyAccountRepository());

          case 45: // com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel 
          return (T) new ZLMyFriendsViewModel(viewModelComponent.zLMyFriendsRepository());

          case 46: // com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel 
          return (T) new ZLoginViewModel(viewModelComponent.zLoginRepository());

          case 0: // com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel 
          // Id 0 pairs with bDConvertViewModelProvider. Changing either the id or the case would
          // break that pairing silently until a ClassCastException at the use site.
          return (T) new BDConvertViewModel(viewModelComponent.bDConvertRepository());

          case 1: // com.lorlezo.shared.viewmodel.CheckInViewModel 
          return (T) new CheckInViewModel(viewModelComponent.checkInRepository());

          case 2: // com.lorlezo.shared.viewmodel.CheckUsernameViewModel 
          return (T) new CheckUsernameViewModel(viewModelComponent.checkUsernameRepository());

          case 3: // com.lorlezo.shared.viewmodel.DeleteAccountViewModel 
          return (T) new DeleteAccountViewModel(viewModelComponent.deleteAccountRepository());

          case 4: // com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel 
          return (T) new ExchangeConfirmViewModel(viewModelComponent.exchangeConfirmRepository());

          case 5: // com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel 
          return (T) new ExchangeItemInfoViewModel(viewModelComponent.exchangeItemInfoRepository());

          case 6: // com.lorlezo.shared.viewmodel.ExchangeViewModel 
          return (T) new ExchangeViewModel(viewModelComponent.exchangeRepository());

          case 7: // com.lorlezo.shared.viewmodel.ForgotPasswordViewModel 
          return (T) new ForgotPasswordViewModel(viewModelComponent.forgotPasswordRepository());

          case 8: // com.lorlezo.shared.viewmodel.HomeNotificationViewModel 
          return (T) new HomeNotificationViewModel(viewModelComponent.homeNotificationRepository());

          case 9: // com.lorlezo.shared.viewmodel.InquiryViewModel 
          return (T) new InquiryViewModel(viewModelComponent.inquiryRepository());

          case 10: // com.lorlezo.shared.viewmodel.LinkAccountViewModel 
          return (T) new LinkAccountViewModel(viewModelComponent.linkAccountRepository());

          case 11: // com.lorlezo.shared.viewmodel.LoginViewModel 
          return (T) new LoginViewModel(viewModelComponent.loginRepository());

          case 12: // com.lorlezo.shared.viewmodel.LuckyDrawViewModel 
          return (T) new LuckyDrawViewModel(viewModelComponent.luckyDrawRepository());

          case 13: // com.lorlezo.shared.viewmodel.MainViewModel 
          return (T) new MainViewModel(viewModelComponent.mainRepository());

          case 14: // com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel 
          return (T) new MobileIdentificationViewModel(viewModelComponent.mobileIdentificationRepository());

          case 15: // com.lorlezo.shared.viewmodel.MyAccountViewModel 
          return (T) new MyAccountViewModel(viewModelComponent.myAccountRepository());

          case 16: // com.lorlezo.shared.viewmodel.MyFriendsViewModel 
          return (T) new MyFriendsViewModel(viewModelComponent.myFriendsRepository());

          case 17: // com.lorlezo.shared.viewmodel.MyMessageContentViewModel 
          return (T) new MyMessageContentViewModel(viewModelComponent.myMessageContentRepository());

          case 18: // com.lorlezo.shared.viewmodel.MyMessageViewModel 
          return (T) new MyMessageViewModel(viewModelComponent.myMessageRepository());

          case 19: // com.lorlezo.shared.viewmodel.NotificationSettingViewModel 
          return (T) new NotificationSettingViewModel(viewModelComponent.notificationSettingRepository());

          case 20: // com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel 
          return (T) new OngoingEventDetailViewModel(viewModelComponent.ongoingEventDetailRepository());

          case 21: // com.lorlezo.shared.viewmodel.OngoingEventViewModel 
          return (T) new OngoingEventViewModel(viewModelComponent.ongoingEventRepository());

          case 22: // com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel 
          return (T) new PointExchangeHistoryViewModel(viewModelComponent.pointExchangeHistoryRepository());

          // Any id outside 0 to 46 ends here; initialize() only passes ids in that range.
          default: throw new AssertionError(id);
        }
      }
    }

    // View model class names used as map keys.
    public static final class LazyClassKeyProvider {
      /**
       * Each string is the fully qualified name of the view model whose provider it keys, and the
       * field order is unrelated to ids. The strings must stay equal to those in
       * ActivityComponentImpl.LazyClassKeyProvider, or a class would be found in one map but not
       * the other.
       */
      public static String voteViewModel = "com.lorlezo.shared.viewmodel.VoteViewModel";
      public static String myMessageContentViewModel = "com.lorlezo.shared.viewmodel.MyMessageContentViewModel";
      public static String surveyCoverViewModel = "com.lorlezo.shared.viewmodel.SurveyCoverViewModel";
      public static String tCaptchaValidateViewModel = "com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel";
      public static String reactivateViewModel = "com.lorlezo.shared.viewmodel.ReactivateViewModel";
      public static String forgotPasswordViewModel = "com.lorlezo.shared.viewmodel.ForgotPasswordViewModel";
      public static String winnerAnnouncementViewModel = "com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel";
      public static String pointExchangeHistoryViewModel = "com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel";
      public static String quickFilterViewModel = "com.lorlezo.shared.viewmodel.QuickFilterViewModel";
      public static String mobileIdentificationViewModel = "com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel";
      public static String signupViewModel = "com.lorlezo.mobile.zanli.viewmodel.SignupViewModel";
      public static String signinViewModel = "com.lorlezo.mobile.zanli.viewmodel.SigninViewModel";
      public static String pointHistoryViewModel = "com.lorlezo.shared.viewmodel.PointHistoryViewModel";
      public static String reCaptchaValidateViewModel = "com.lorlezo.shared.viewmodel.ReCaptchaValidateViewModel";
      public static String myMessageViewModel = "com.lorlezo.shared.viewmodel.MyMessageViewModel";
      public static String reauthViewModel = "com.lorlezo.shared.viewmodel.ReauthViewModel";
      public static String surveyListViewModel = "com.lorlezo.shared.viewmodel.SurveyListViewModel";
      public static String suggestQuickpollViewModel = "com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel";
      public static String inquiryViewModel = "com.lorlezo.shared.viewmodel.InquiryViewModel";
      public static String loginViewModel = "com.lorlezo.shared.viewmodel.LoginViewModel";
      public static String myAccountViewModel = "com.lorlezo.shared.viewmodel.MyAccountViewModel";
      public static String checkInViewModel = "com.lorlezo.shared.viewmodel.CheckInViewModel";
      public static String quickpollListViewModel = "com.lorlezo.shared.viewmodel.QuickpollListViewModel";
      public static String luckyDrawViewModel = "com.lorlezo.shared.viewmodel.LuckyDrawViewModel";
      public static String zLMyAccountViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel";
      public static String updateVersionViewModel = "com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel";
      public static String checkUsernameViewModel = "com.lorlezo.shared.viewmodel.CheckUsernameViewModel";
      public static String homeNotificationViewModel = "com.lorlezo.shared.viewmodel.HomeNotificationViewModel";
      public static String zLoginViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel";
      public static String linkAccountViewModel = "com.lorlezo.shared.viewmodel.LinkAccountViewModel";
      public static String ongoingEventDetailViewModel = "com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel";
      public static String exchangeViewModel = "com.lorlezo.shared.viewmodel.ExchangeViewModel";
      public static String exchangeConfirmViewModel = "com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel";
      /**
       * Keys id 0 in the provider map. Its position in this list carries no meaning, since entries
       * are matched by string.
       */
      public static String bDConvertViewModel = "com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel";
      public static String notificationSettingViewModel = "com.lorlezo.shared.viewmodel.NotificationSettingViewModel";
      public static String settingViewModel = "com.lorlezo.shared.viewmodel.SettingViewModel";
      public static String zLLinkAccountViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModel";
      public static String mainViewModel = "com.lorlezo.shared.viewmodel.MainViewModel";
      public static String resetPasswordViewModel = "com.lorlezo.shared.viewmodel.ResetPasswordViewModel";
      public static String supportViewModel = "com.lorlezo.shared.viewmodel.SupportViewModel";
      public static String ongoingEventViewModel = "com.lorlezo.shared.viewmodel.OngoingEventViewModel";
      public static String surveyParticipationHistoryViewModel = "com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel";
      public static String myFriendsViewModel = "com.lorlezo.shared.viewmodel.MyFriendsViewModel";
      public static String zLMyFriendsViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel";
      public static String deleteAccountViewModel = "com.lorlezo.shared.viewmodel.DeleteAccountViewModel";
      public static String exchangeItemInfoViewModel = "com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel";
      public static String winnerAnnouncementDetailViewModel = "com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel";
    }
  }

  /**
   * Collects the SavedStateHandle and the owner for one ViewModelComponentImpl. Set both through
   * savedStateHandle() and viewModelLifecycle() before build(). Each stored value is passed with its class to Preconditions.checkBuilderRequirement before the
   * component is made.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * Fixed at construction from the activity component that made this builder. Every
     * ViewModelComponentImpl it builds therefore shares that activity's root and retained
     * component.
     */
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Stays null until savedStateHandle() is called, and build() refuses to proceed while it is
     * null; the same holds for stateOwner.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle stateOwner;

    public ViewModelCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // checkNotNull makes a null handle fail here with NullPointerException, before build() is
      // ever reached.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle owner) {
      this.stateOwner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ViewModelFactoryEntryBase build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when the value is
      // missing. The handle is checked before the owner, so with both missing the error names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(stateOwner, ViewModelLifecycle.class);
      // build() does not reset the builder. Calling it twice gives two separate components, each
      // with its own providers, built from the same handle and owner.
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle, stateOwner);
    }
  }

  /**
   * Collects the Activity for one ActivityComponentImpl. The two parent references come from
   * ActivityRetainedComponentImpl.activityComponentBuilder().
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public Activity activity;

    public ActivityCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // A null Activity fails here with NullPointerException rather than later in build().
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public ActivityEntryPointBase build() {
      // Throws IllegalStateException if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Per-activity node. Its outputs are the fragment and view builders and the inputs for view
   * model creation. It holds no providers of its own.
   */
  public static final class ActivityComponentImpl extends ActivityEntryPointBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent = this;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam, Activity activity) {
      this.singletonComponent = singletonComponentParam;
      this.activityRetainedComponent = activityRetainedComponentParam;


    }

    /**
     * Empty body, like every inject method of this class: no field of the activity is set and no
     * provider is read, so the call has no effect and creates nothing.
     */
    @Override
    public void inject(SignupActivity signupActivity) {
    }

    @Override
    public void inject(LinkAccountActivity linkAccountActivity) {
    }

    @Override
    public void inject(SignupCompleteActivity signupCompleteActivity) {
    }

    @Override
    public void inject(UpdateVersionActivity updateVersionActivity) {
    }

    @Override
    public void inject(VoteResultActivity voteResultActivity) {
    }

    @Override
    public void inject(MyAccountActivity myAccountActivity) {
    }

    @Override
    public void inject(LoginActivity loginActivity) {
    }

    @Override
    public void inject(SignupFormActivity signupFormActivity) {
    }

    @Override
    public void inject(TCaptchaActivity tCaptchaActivity) {
    }

    @Override
    public void inject(
        MobileIdentificationActivity mobileIdentificationActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectAnnouncementActivity(AnnouncementActivity announcementActivity) {
    }

    @Override
    public void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity) {
    }

    @Override
    public void injectExchangeActivity(ExchangeActivity exchangeActivity) {
    }

    @Override
    public void injectExchangeConfirmActivity(ExchangeConfirmActivity exchangeConfirmActivity) {
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity) {
    }

    @Override
    public void injectInquiryActivity(InquiryActivity inquiryActivity) {
    }

    @Override
    public void injectInquiryConfirmActivity(InquiryConfirmActivity inquiryConfirmActivity) {
    }

    @Override
    public void injectMyMessageActivity(MyMessageActivity myMessageActivity) {
    }

    @Override
    public void injectMyMessageContentActivity(MyMessageContentActivity myMessageContentActivity) {
    }

    @Override
    public void injectNotificationActivity(NotificationActivity notificationActivity) {
    }

    @Override
    public void injectNotificationSettingActivity(
        NotificationSettingActivity notificationSettingActivity) {
    }

    @Override
    public void injectOngoingEventDetailActivity(
        OngoingEventDetailActivity ongoingEventDetailActivity) {
    }

    @Override
    public void injectQuickFilterActivity(QuickFilterActivity quickFilterActivity) {
    }

    @Override
    public void injectReactivateActivity(ReactivateActivity reactivateActivity) {
    }

    @Override
    public void injectReauthActivity(ReauthActivity reauthActivity) {
    }

    @Override
    public void injectReceiptUploadingActivity(
        ReceiptUploadingActivity receiptUploadingActivity) {
    }

    @Override
    public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
    }

    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
    }

    @Override
    public void injectSuggestQuickpollActivity(SuggestQuickpollActivity suggestQuickpollActivity) {
    }

    @Override
    public void injectSupportActivity(SupportActivity supportActivity) {
    }

    @Override
    public void injectSurveyCoverActivity(SurveyCoverActivity surveyCoverActivity) {
    }

    @Override
    public void injectWebActivity(WebActivity webActivity) {
    }

    /**
     * Gives fragments direct references to the root, the retained component and this activity
     * component. FragmentComponentImpl uses the last of these to delegate view model lookups back
     * here.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * View components built from this builder hold the same three references and add no bindings.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * Builds a new key map and a new ViewModelCBuilder on every call. The builder is bound to this
     * activity's root and retained component but has no handle or owner yet; whoever builds from
     * it must set both first, or build() throws IllegalStateException. Fragments reuse this
     * method, so their view models are built against the activity's retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), new ViewModelCBuilder(singletonComponent, activityRetainedComponent));
    }

    /**
     * Shared view models take their Boolean from the nested _HiltModules.KeyModule, and view
     * models in the zanli package take theirs from a top-level KeyModule class. Both kinds are
     * keyed by the same strings as the provider map in ViewModelComponentImpl.getHiltViewModelMap(), 47 entries here
     * as there. A new map is built on every call.
     */
    public Map<Class<?>, Boolean> viewModelKeys() {
      // All 47 provide() calls run eagerly, in put order, on each call to this method, regardless
      // of which view model is later requested.
      return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(47)
          .put(LazyClassKeyProvider.bDConvertViewModel, BDConvertViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.checkInViewModel, CheckInViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.checkUsernameViewModel, CheckUsernameViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.deleteAccountViewModel, DeleteAccountViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.exchangeConfirmViewModel, ExchangeConfirmViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.exchangeItemInfoViewModel, ExchangeItemInfoViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.exchangeViewModel, ExchangeViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.forgotPasswordViewModel, ForgotPasswordViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.homeNotificationViewModel, HomeNotificationViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.inquiryViewModel, InquiryViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.linkAccountViewModel, LinkAccountViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.loginViewModel, LoginViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.luckyDrawViewModel, LuckyDrawViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.mainViewModel, MainViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.mobileIdentificationViewModel, MobileIdentificationViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.myAccountViewModel, MyAccountViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.myFriendsViewModel, MyFriendsViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.myMessageContentViewModel, MyMessageContentViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.myMessageViewModel, MyMessageViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.notificationSettingViewModel, NotificationSettingViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.ongoingEventDetailViewModel, OngoingEventDetailViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.ongoingEventViewModel, OngoingEventViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.pointExchangeHistoryViewModel, PointExchangeHistoryViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.pointHistoryViewModel, PointHistoryViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.quickFilterViewModel, QuickFilterViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.quickpollListViewModel, QuickpollListViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.reCaptchaValidateViewModel, ReCaptchaValidateViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.reactivateViewModel, ReactivateViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.reauthViewModel, ReauthViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.resetPasswordViewModel, ResetPasswordViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.settingViewModel, SettingViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.signinViewModel, SigninViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.signupViewModel, SignupViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.suggestQuickpollViewModel, SuggestQuickpollViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.supportViewModel, SupportViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.surveyCoverViewModel, SurveyCoverViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.surveyListViewModel, SurveyListViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.surveyParticipationHistoryViewModel, SurveyParticipationHistoryViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.tCaptchaValidateViewModel, TCaptchaValidateViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.updateVersionViewModel, UpdateVersionViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.voteViewModel, VoteViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.winnerAnnouncementDetailViewModel, WinnerAnnouncementDetailViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.winnerAnnouncementViewModel, WinnerAnnouncementViewModel_HiltModules.KeyModule.provide())
          .put(LazyClassKeyProvider.zLLinkAccountViewModel, ZLLinkAccountViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.zLMyAccountViewModel, ZLMyAccountViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.zLMyFriendsViewModel, ZLMyFriendsViewModelKeyModule.provide())
          .put(LazyClassKeyProvider.zLoginViewModel, ZLoginViewModelKeyModule.provide())
          .build());
    }

    // View model class names used as map keys.
    public static final class LazyClassKeyProvider {
      /**
       * Same 47 names as the provider map's keys, listed in a different order. The order has no
       * effect because entries are matched by string equality. A view model class that is renamed
       * or moved must be updated here and in ViewModelComponentImpl.LazyClassKeyProvider together.
       */
      public static String loginViewModel = "com.lorlezo.shared.viewmodel.LoginViewModel";
      public static String mobileIdentificationViewModel = "com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel";
      public static String reauthViewModel = "com.lorlezo.shared.viewmodel.ReauthViewModel";
      public static String bDConvertViewModel = "com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel";
      public static String signinViewModel = "com.lorlezo.mobile.zanli.viewmodel.SigninViewModel";
      public static String myMessageContentViewModel = "com.lorlezo.shared.viewmodel.MyMessageContentViewModel";
      public static String reactivateViewModel = "com.lorlezo.shared.viewmodel.ReactivateViewModel";
      public static String surveyListViewModel = "com.lorlezo.shared.viewmodel.SurveyListViewModel";
      public static String homeNotificationViewModel = "com.lorlezo.shared.viewmodel.HomeNotificationViewModel";
      public static String reCaptchaValidateViewModel = "com.lorlezo.shared.viewmodel.ReCaptchaValidateViewModel";
      public static String updateVersionViewModel = "com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel";
      public static String forgotPasswordViewModel = "com.lorlezo.shared.viewmodel.ForgotPasswordViewModel";
      public static String settingViewModel = "com.lorlezo.shared.viewmodel.SettingViewModel";
      public static String voteViewModel = "com.lorlezo.shared.viewmodel.VoteViewModel";
      public static String surveyCoverViewModel = "com.lorlezo.shared.viewmodel.SurveyCoverViewModel";
      public static String checkInViewModel = "com.lorlezo.shared.viewmodel.CheckInViewModel";
      public static String linkAccountViewModel = "com.lorlezo.shared.viewmodel.LinkAccountViewModel";
      public static String myFriendsViewModel = "com.lorlezo.shared.viewmodel.MyFriendsViewModel";
      public static String exchangeViewModel = "com.lorlezo.shared.viewmodel.ExchangeViewModel";
      public static String zLLinkAccountViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLLinkAccountViewModel";
      public static String zLoginViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel";
      public static String exchangeConfirmViewModel = "com.lorlezo.shared.viewmodel.ExchangeConfirmViewModel";
      public static String quickFilterViewModel = "com.lorlezo.shared.viewmodel.QuickFilterViewModel";
      public static String notificationSettingViewModel = "com.lorlezo.shared.viewmodel.NotificationSettingViewModel";
      public static String pointHistoryViewModel = "com.lorlezo.shared.viewmodel.PointHistoryViewModel";
      public static String winnerAnnouncementViewModel = "com.lorlezo.shared.viewmodel.WinnerAnnouncementViewModel";
      public static String deleteAccountViewModel = "com.lorlezo.shared.viewmodel.DeleteAccountViewModel";
      public static String signupViewModel = "com.lorlezo.mobile.zanli.viewmodel.SignupViewModel";
      public static String surveyParticipationHistoryViewModel = "com.lorlezo.shared.viewmodel.SurveyParticipationHistoryViewModel";
      public static String winnerAnnouncementDetailViewModel = "com.lorlezo.shared.viewmodel.WinnerAnnouncementDetailViewModel";
      public static String quickpollListViewModel = "com.lorlezo.shared.viewmodel.QuickpollListViewModel";
      public static String mainViewModel = "com.lorlezo.shared.viewmodel.MainViewModel";
      public static String supportViewModel = "com.lorlezo.shared.viewmodel.SupportViewModel";
      public static String tCaptchaValidateViewModel = "com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel";
      public static String pointExchangeHistoryViewModel = "com.lorlezo.shared.viewmodel.PointExchangeHistoryViewModel";
      public static String exchangeItemInfoViewModel = "com.lorlezo.shared.viewmodel.ExchangeItemInfoViewModel";
      public static String zLMyFriendsViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel";
      public static String ongoingEventViewModel = "com.lorlezo.shared.viewmodel.OngoingEventViewModel";
      public static String suggestQuickpollViewModel = "com.lorlezo.shared.viewmodel.SuggestQuickpollViewModel";
      public static String inquiryViewModel = "com.lorlezo.shared.viewmodel.InquiryViewModel";
      public static String checkUsernameViewModel = "com.lorlezo.shared.viewmodel.CheckUsernameViewModel";
      public static String luckyDrawViewModel = "com.lorlezo.shared.viewmodel.LuckyDrawViewModel";
      public static String myAccountViewModel = "com.lorlezo.shared.viewmodel.MyAccountViewModel";
      public static String ongoingEventDetailViewModel = "com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel";
      public static String myMessageViewModel = "com.lorlezo.shared.viewmodel.MyMessageViewModel";
      public static String resetPasswordViewModel = "com.lorlezo.shared.viewmodel.ResetPasswordViewModel";
      public static String zLMyAccountViewModel = "com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel";
    }
  }

  /**
   * Builds a ViewComponentImpl for one View. view() must be called before build().
   */
  public static final class ViewCBuilder implements ViewComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public View view;

    public ViewCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewCBuilder view(View viewParam) {
      // A null View fails here with NullPointerException; a View that was never set fails later in
      // build() with IllegalStateException.
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public ViewComponentEntryBase build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each build makes a new ViewComponentImpl; nothing is cached across views.
      return new ViewComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Builds a FragmentComponentImpl for one Fragment. It receives its three parent references from
   * ActivityComponentImpl.fragmentComponentBuilder().
   */
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public Fragment fragment;

    public FragmentCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public FragmentEntryPointBase build() {
      // Throws IllegalStateException if fragment() was never called; a null passed to fragment()
      // fails earlier, in checkNotNull.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Holds its three parents and nothing else; no binding or inject method is defined here.
   */
  public static final class ViewComponentImpl extends ViewComponentEntryBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final ViewComponentImpl viewComponent = this;

    public ViewComponentImpl(SingletonComponentImpl singletonComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, View view) {
      this.singletonComponent = singletonComponentParam;
      this.activityRetainedComponent = activityRetainedComponentParam;
      this.activityComponent = activityComponentParam;


    }
  }

  /**
   * Per-fragment node created by FragmentCBuilder. Its inject methods have empty bodies; it adds
   * the view-with-fragment builder and forwards view model lookups to its activity.
   */
  public static final class FragmentComponentImpl extends FragmentEntryPointBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl fragmentComponent = this;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, Fragment fragmentParam) {
      this.singletonComponent = singletonComponentParam;
      this.activityRetainedComponent = activityRetainedComponentParam;
      this.activityComponent = activityComponentParam;


    }

    @Override
    public void injectLoginByVerificationFragment(
        LoginByVerificationFragment loginByVerificationFragment) {
    }

    @Override
    public void injectLoginByPasswordFragment(LoginByPasswordFragment loginByPasswordFragment) {
    }

    @Override
    public void injectExchangeFragment(ExchangeFragment exchangeFragment) {
    }

    @Override
    public void injectMyFriendsFragment(MyFriendsFragment myFriendsFragment) {
    }

    @Override
    public void injectOngoingEventsFragment(OngoingEventsFragment ongoingEventsFragment) {
    }

    @Override
    public void injectSurveyFragment(SurveyFragment surveyFragment) {
    }

    @Override
    public void injectVoteFragment(VoteFragment voteFragment) {
    }

    @Override
    public void injectLuckyDrawFragment(LuckyDrawFragment luckyDrawFragment) {
    }

    @Override
    public void injectEventFragment(EventFragment eventFragment) {
    }

    @Override
    public void injectCheckInFragment(CheckInFragment checkInFragment) {
    }

    @Override
    public void injectMessageFragment(MessageFragment messageFragment) {
    }

    @Override
    public void injectLiveQuickpollFragment(LiveQuickpollFragment liveQuickpollFragment) {
    }

    @Override
    public void injectPastQuickpollFragment(PastQuickpollFragment pastQuickpollFragment) {
    }

    @Override
    public void injectPointHistoryFragment(PointHistoryFragment pointHistoryFragment) {
    }

    @Override
    public void injectPointExchangeHistoryFragment(
        PointExchangeHistoryFragment pointExchangeHistoryFragment) {
    }

    @Override
    public void injectSurveyParticipationHistoryFragment(
        SurveyParticipationHistoryFragment surveyParticipationHistoryFragment) {
    }

    @Override
    public void injectEntertainmentFragment(EntertainmentFragment entertainmentFragment) {
    }

    /**
     * A dialog class is handled at fragment level here. Like the fragment methods above, the call
     * changes nothing on it.
     */
    @Override
    public void injectInquiryListBottomSheetDialog(
        InquiryListBottomSheetDialog inquiryListBottomSheetDialog) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Returns the activity's factory inputs, so fragment-level and activity-level requests
      // resolve against the same 47 keys and retained component. Each call still gets a new map
      // and builder from the activity.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component along, so views inside a fragment hold four parent
      // references rather than the three of ViewComponentImpl.
      return new ViewWithFragmentCBuilder(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent);
    }
  }

  /**
   * Builds a ViewWithFragmentComponentImpl for one View inside a fragment. view() must be called
   * before build().
   */
  public static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl fragmentComponent;

    public View view;

    public ViewWithFragmentCBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentCBuilder view(View viewParam) {
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public ViewModelComponentEntryBase build() {
      // Throws IllegalStateException if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
  }

  /**
   * Holds its four parents and defines nothing else.
   */
  public static final class ViewWithFragmentComponentImpl extends ViewModelComponentEntryBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl fragmentComponent;

    public final ViewWithFragmentComponentImpl viewWithFragmentComponent = this;

    public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, FragmentComponentImpl fragmentComponentParam,
        View view) {
      this.singletonComponent = singletonComponentParam;
      this.activityRetainedComponent = activityRetainedComponentParam;
      this.activityComponent = activityComponentParam;
      this.fragmentComponent = fragmentComponentParam;


    }
  }

  /**
   * Created by SingletonComponentImpl.retainedComponentBuilder(). savedStateHandleHolder() must be
   * called before build().
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolderParam) {
      // A null holder fails here with NullPointerException, before build() runs.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolderParam);
      return this;
    }

    @Override
    public ActivityRetainedEntryPointBase build() {
      // Throws IllegalStateException naming SavedStateHandleHolder when the holder was never set.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build makes a new retained component with its own cached ActivityRetainedLifecycle,
      // so two builds give two distinct lifecycle objects.
      return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
    }
  }

  /**
   * Collects the Service for one ServiceComponentImpl and holds the root passed in by
   * serviceComponentBuilder().
   */
  public static final class ServiceCBuilder implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonComponent;

    public Service service;

    public ServiceCBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceCBuilder service(Service serviceParam) {
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }

    @Override
    public ServiceEntryPointBase build() {
      // Throws IllegalStateException if service() was never called; a null passed to service()
      // fails earlier, in checkNotNull.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonComponent, service);
    }
  }

  /**
   * Holds only the root reference; no providers or inject methods are defined here.
   */
  public static final class ServiceComponentImpl extends ServiceEntryPointBase {
    public final SingletonComponentImpl singletonComponent;

    public final ServiceComponentImpl serviceComponent = this;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponentParam, Service service) {
      this.singletonComponent = singletonComponentParam;


    }
  }
}
