package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.jalberex.video.chat.business.login.SelectLoginRegisterFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Fills the fragment's fields from the three providers.
 */
public final class SelectLoginRegisterFragmentMembersInjector implements MembersInjector<SelectLoginRegisterFragment> {
   public final DependencyProvider<DispatchingAndroidInjector<Object>> androidInjector;

   public final DependencyProvider<ViewModelProvider.Factory> viewModelFactory;

   public final DependencyProvider<AppExecutors> appExecutors;

   public SelectLoginRegisterFragmentMembersInjector(DependencyProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider, DependencyProvider<ViewModelProvider.Factory> viewModelFactoryProvider, DependencyProvider<AppExecutors> appExecutorsProvider) {
      this.androidInjector=androidInjectorProvider;
      this.viewModelFactory=viewModelFactoryProvider;
      this.appExecutors=appExecutorsProvider;
   }

   @Override
   public void injectMembers(SelectLoginRegisterFragment instance) {
      instance.androidInjector=this.androidInjector.get();
      instance.viewModelFactory=this.viewModelFactory.get();
      instance.appExecutors=this.appExecutors.get();
   }

   /**
    * Static factory that does the same as the constructor.
    */
   public static MembersInjector<SelectLoginRegisterFragment> create(DependencyProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider, DependencyProvider<ViewModelProvider.Factory> viewModelFactoryProvider, DependencyProvider<AppExecutors> appExecutorsProvider) {
      return new SelectLoginRegisterFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, appExecutorsProvider);
   }
}
