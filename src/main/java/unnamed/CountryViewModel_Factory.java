/*
 * Builds a CountryViewModel for Dagger from an AppExecutors and a CountryRepository taken from
 * providers; create only stores the providers, and newInstance calls the constructor directly.
 */
package unnamed;

import com.jalberex.video.chat.business.login.selectcountry.CountryViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CountryViewModel_Factory implements Factory<CountryViewModel> {
   public final Provider<AppExecutors> appExecutors;

   public final Provider<CountryRepository> countryRepository;

   public CountryViewModel_Factory(Provider<AppExecutors> appExecutorsProvider, Provider<CountryRepository> countryRepositoryProvider) {
      this.appExecutors=appExecutorsProvider;
      this.countryRepository=countryRepositoryProvider;
   }

   public static CountryViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider, Provider<CountryRepository> countryRepositoryProvider) {
      return new CountryViewModel_Factory(appExecutorsProvider, countryRepositoryProvider);
   }

   public static CountryViewModel newInstance(AppExecutors appExecutors, CountryRepository countryRepository) {
      return new CountryViewModel(appExecutors, countryRepository);
   }

   @Override
   public CountryViewModel get() {
      // Both providers are asked again on every call, so each call builds a new view model.
      // Whether the dependencies are shared depends on how those providers are scoped.
      return newInstance(this.appExecutors.get(), this.countryRepository.get());
   }
}
