/*
 * Registers, in Dagger's class-keyed multibinding map, a subcomponent factory that injects
 * CompleteInformationFragment instances.
 */
package unnamed;

import com.jalberex.video.chat.business.mine.complete.CompleteInformationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = {CompleteInformationModule.CompleteInformationFragmentSubcomponent.class}
)
public abstract class CompleteInformationModule {
   // @Binds ties the map entry to the subcomponent's Factory, so a lookup keyed by
   // CompleteInformationFragment returns that factory.
   @Binds
   @IntoMap
   @ClassKey(CompleteInformationFragment.class)
   public abstract AndroidInjector.Factory<?> bindCompleteInformationFragment(CompleteInformationFragmentSubcomponent.Factory factory);

   @Subcomponent
   public interface CompleteInformationFragmentSubcomponent extends AndroidInjector<CompleteInformationFragment> {
      @Subcomponent.Factory
      interface Factory extends AndroidInjector.Factory<CompleteInformationFragment> {
      }
   }
}
