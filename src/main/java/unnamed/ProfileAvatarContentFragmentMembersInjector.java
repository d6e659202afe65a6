package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.jalberex.video.chat.business.profile.ProfileAvatarContentFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Copies one value from each provider into the fragment's fields; injectMembers does no other
 * work.
 */
public final class ProfileAvatarContentFragmentMembersInjector implements MembersInjector<ProfileAvatarContentFragment> {
   public final DependencyProvider<DispatchingAndroidInjector<Object>> androidInjector;

   public final DependencyProvider<ViewModelProvider.Factory> viewModelFactory;

   public final DependencyProvider<AppExecutors> appExecutors;

   public ProfileAvatarContentFragmentMembersInjector(DependencyProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider, DependencyProvider<ViewModelProvider.Factory> viewModelFactoryProvider, DependencyProvider<AppExecutors> appExecutorsProvider) {
      this.androidInjector=androidInjectorProvider;
      this.viewModelFactory=viewModelFactoryProvider;
      this.appExecutors=appExecutorsProvider;
   }

   @Override
   public void injectMembers(ProfileAvatarContentFragment instance) {
      instance.androidInjector=this.androidInjector.get();
      instance.viewModelFactory=this.viewModelFactory.get();
      instance.appExecutors=this.appExecutors.get();
   }

   /**
    * Static factory that does the same as the constructor.
    */
   public static MembersInjector<ProfileAvatarContentFragment> create(DependencyProvider<DispatchingAndroidInjector<Object>> androidInjectorProvider, DependencyProvider<ViewModelProvider.Factory> viewModelFactoryProvider, DependencyProvider<AppExecutors> appExecutorsProvider) {
      return new ProfileAvatarContentFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider, appExecutorsProvider);
   }
}
