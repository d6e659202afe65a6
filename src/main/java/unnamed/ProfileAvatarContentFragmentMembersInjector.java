/*
 * Dagger members injector that fills the androidInjector, viewModelFactory and appExecutors fields
 * of a ProfileAvatarContentFragment from three providers. The constructor and create only store
 * the providers; nothing is resolved until injectMembers runs, and it must run before the fragment
 * reads those fields.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.jalberex.video.chat.business.profile.ProfileAvatarContentFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ProfileAvatarContentFragmentMembersInjector implements MembersInjector<ProfileAvatarContentFragment> {
   public final Provider<DispatchingAndroidInjector<Object>> androidInjector;

   public final Provider<ViewModelProvider.Factory> viewModelFactory;

   public final Provider<AppExecutors> appExecutors;

   public ProfileAvatarContentFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider) {
      this.androidInjector=androidInjectorProvider;
      this.viewModelFactory=viewModelFactoryProvider;
      this.appExecutors=appExecutorsProvider;
   }

   @Override
   public void injectMembers(ProfileAvatarContentFragment instance) {
      // Each provider is asked once per injection, in field order. The fragment gets whatever
      // instance the provider's scope yields, so two fragments may or may not share objects.
      instance.androidInjector=this.androidInjector.get();
      instance.viewModelFactory=this.viewModelFactory.get();
      instance.appExecutors=this.appExecutors.get();
   }

   public static MembersInjector<ProfileAvatarContentFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider) {
      return new ProfileAvatarContentFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, appExecutorsProvider);
   }
}
