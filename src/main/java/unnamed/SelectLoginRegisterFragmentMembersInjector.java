/*
 * Dagger members injector for SelectLoginRegisterFragment that assigns its androidInjector,
 * viewModelFactory and appExecutors fields. The three providers stored by the constructor or by
 * create are only queried inside injectMembers, which has to be called before the fragment uses
 * those fields.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.jalberex.video.chat.business.login.SelectLoginRegisterFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class SelectLoginRegisterFragmentMembersInjector implements MembersInjector<SelectLoginRegisterFragment> {
   public final Provider<DispatchingAndroidInjector<Object>> androidInjector;

   public final Provider<ViewModelProvider.Factory> viewModelFactory;

   public final Provider<AppExecutors> appExecutors;

   public SelectLoginRegisterFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider) {
      this.androidInjector=androidInjectorProvider;
      this.viewModelFactory=viewModelFactoryProvider;
      this.appExecutors=appExecutorsProvider;
   }

   @Override
   public void injectMembers(SelectLoginRegisterFragment instance) {
      // Every call asks each provider again, so the instances a fragment receives follow the scope
      // of the binding behind each provider. They are not cached here.
      instance.androidInjector=this.androidInjector.get();
      instance.viewModelFactory=this.viewModelFactory.get();
      instance.appExecutors=this.appExecutors.get();
   }

   public static MembersInjector<SelectLoginRegisterFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider) {
      return new SelectLoginRegisterFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, appExecutorsProvider);
   }
}
