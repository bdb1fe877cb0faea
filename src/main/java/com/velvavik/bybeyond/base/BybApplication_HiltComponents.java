/*
 * Declares the app's dependency-injection component tree: a @Singleton root, SingletonC, and six
 * subcomponents for services, retained activity state, activities, view models, fragments and
 * views. Each builder module names one subcomponent as a child and binds that child's Builder to
 * the matching Hilt builder interface; whichever component installs the module becomes the parent.
 * The resulting nesting is SingletonC over ServiceC and ActivityRetainedC, ActivityRetainedC over
 * ActivityC and ViewModelC, ActivityC over FragmentC and ViewC, and FragmentC over
 * ViewWithFragmentC. The injector and entry-point interfaces each component implements decide
 * which app classes it can fill and what outside code can pull from it.
 */
package com.velvavik.bybeyond.base;

import com.velvavik.bybeyond.account.BybAccountManagerService_GeneratedInjector;
import com.velvavik.bybeyond.bybpass.BybPassOriginActivity_GeneratedInjector;
import com.velvavik.bybeyond.bybpass.BybPassOriginViewModel_HiltModules;
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionActivity_GeneratedInjector;
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionViewModel_HiltModules;
import com.velvavik.bybeyond.bybpass.BybPassWidgetProvider;
import com.velvavik.bybeyond.bybpass.BybpassActionReceiver;
import com.velvavik.bybeyond.main.MainActivity_GeneratedInjector;
import com.velvavik.bybeyond.main.MainViewModel_HiltModules;
import com.velvavik.bybeyond.main.appcard.AppCardActivity_GeneratedInjector;
import com.velvavik.bybeyond.main.appcard.AppCardViewModel_HiltModules;
import com.velvavik.bybeyond.main.appcard.service.NFCManager;
import com.velvavik.bybeyond.main.bybmobilewebview.BybMobileWebviewViewModel_HiltModules;
import com.velvavik.bybeyond.main.interfaces.WebInterfaceEntryPoint;
import com.velvavik.bybeyond.member.MemberActivity_GeneratedInjector;
import com.velvavik.bybeyond.member.findid.FindIdViewModel_HiltModules;
import com.velvavik.bybeyond.member.findpw.FindPwViewModel_HiltModules;
import com.velvavik.bybeyond.member.signin.SignInViewModel_HiltModules;
import com.velvavik.bybeyond.member.signup.SignUpViewModel_HiltModules;
import com.velvavik.bybeyond.member.webview.AuthenticationWebViewViewModel_HiltModules;
import com.velvavik.bybeyond.member.webview.KakaoWebViewViewModel_HiltModules;
import com.velvavik.bybeyond.notification.BybFirebaseMessagingService_GeneratedInjector;
import com.velvavik.bybeyond.start.IntroActivity_GeneratedInjector;
import com.velvavik.bybeyond.start.StartActivity_GeneratedInjector;
import com.velvavik.bybeyond.start.StartViewModel_HiltModules;
import com.velvavik.bybeyond.util.ResourceModule;
import com.velvavik.core.bybpass.di.BleModule;
import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint;
import com.velvavik.core.bybpass.services.BybpassOneTimeService_GeneratedInjector;
import com.velvavik.core.bybpass.services.BybpassService_GeneratedInjector;
import com.velvavik.core.sharedpreference.di.SharedPrefModule;
import com.velvavik.core.storage.di.CipherModule;
import com.velvavik.core.storage.di.DataStoreModule;
import com.velvavik.data.HiltWrapper_ActivityInjectModule;
import com.velvavik.data.HiltWrapper_ApplicationInjectModule;
import com.velvavik.data.HiltWrapper_ViewModelInjectModule;
import com.velvavik.data.provider.AuthProvider;
import com.velvavik.data.provider.GlobalEventProvider;
import com.velvavik.data.provider.UserProvider;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class BybApplication_HiltComponents {
  /**
   * Private constructor keeps this holder from being instantiated; only its nested types are used.
   */
  private BybApplication_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents makes its Builder available wherever this module is
   * installed, which is SingletonC, so service components are children of the root graph.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC sits directly under the root and can reach its
   * singleton bindings.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is created beneath a retained component and
   * can reach anything bound there.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child; view models therefore cannot see bindings that exist only in ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a plain view's component hangs off an activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components are created as children of an ActivityC.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so a ViewWithFragmentC can exist only beneath a fragment
   * component, unlike ViewC, which sits beneath ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Service component with no modules of its own, so the four services it injects must have their
   * dependencies met by SingletonC or by what its builder binds. Implementing their injector
   * interfaces is what gives this component an inject method for each of them.
   */
  @Subcomponent
  public abstract static class ServiceC implements BybAccountManagerService_GeneratedInjector,
      BybFirebaseMessagingService_GeneratedInjector, BybpassOneTimeService_GeneratedInjector,
      BybpassService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * This is the Builder type that ServiceCBuilderModule binds to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Activity component: its modules add the builder modules for its fragment and view children,
   * activity-level bindings and the default view-model factories. It implements seven activity
   * injector interfaces, so an activity must appear in that list to get an inject method here. The
   * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint interfaces expose the
   * FragmentC and ViewC builders to code holding this component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityInjectModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements BybPassOriginActivity_GeneratedInjector,
      BybPassSubscriptionActivity_GeneratedInjector, MainActivity_GeneratedInjector,
      AppCardActivity_GeneratedInjector, MemberActivity_GeneratedInjector,
      IntroActivity_GeneratedInjector,
      StartActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained component holding the builder modules for ActivityC and ViewModelC. Its twelve
   * KeyModule entries pair one-to-one with the twelve BindsModule entries in ViewModelC, so adding
   * a view model means adding it to both lists.
   */
  @Subcomponent(
      modules = {
          AppCardViewModel_HiltModules.KeyModule.class,
          AuthenticationWebViewViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BybMobileWebviewViewModel_HiltModules.KeyModule.class,
          BybPassOriginViewModel_HiltModules.KeyModule.class,
          BybPassSubscriptionViewModel_HiltModules.KeyModule.class,
          FindIdViewModel_HiltModules.KeyModule.class,
          FindPwViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          KakaoWebViewViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          StartViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * View-model component. Each BindsModule contributes one view model's binding, and the factory
   * module plus the implemented ViewModelFactoriesEntryPoint let the Hilt view-model factory fetch
   * those bindings from this component.
   */
  @Subcomponent(
      modules = {
          AppCardViewModel_HiltModules.BindsModule.class,
          AuthenticationWebViewViewModel_HiltModules.BindsModule.class,
          BybMobileWebviewViewModel_HiltModules.BindsModule.class,
          BybPassOriginViewModel_HiltModules.BindsModule.class,
          BybPassSubscriptionViewModel_HiltModules.BindsModule.class,
          FindIdViewModel_HiltModules.BindsModule.class,
          FindPwViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HiltWrapper_ViewModelInjectModule.class,
          KakaoWebViewViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          StartViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * View component with no modules and no child builder, so it offers only inherited bindings and
   * those its builder supplies.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment component: it installs the builder module for ViewWithFragmentC and exposes that
   * builder through ViewWithFragmentComponentBuilderEntryPoint, while FragmentEntryPoint supplies
   * fragments with the default view-model factories.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf of the tree with no modules and no child builders; it can use only bindings inherited
   * through FragmentC, ActivityC, ActivityRetainedC and SingletonC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root component: its modules supply application-wide bindings such as context, storage,
   * ciphers, shared preferences, BLE and resources, and it installs the builder modules for its
   * two direct children.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          AuthProvider.class,
          BleModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CipherModule.class,
          DataStoreModule.class,
          GlobalEventProvider.class,
          HiltWrapper_ApplicationInjectModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ResourceModule.class,
          SharedPrefModule.class,
          UserProvider.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BybApplication_GeneratedInjector,
      BybPassWidgetProvider.WidgetReceiverEntryPoint,
      BybpassActionReceiver.BootReceiverEntryPoint,
      NFCManager.NFCManagerEntryPoint,
      WebInterfaceEntryPoint,
      WorkManagerEntryPoint,
      com.velvavik.data.entryPoint.WorkManagerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
