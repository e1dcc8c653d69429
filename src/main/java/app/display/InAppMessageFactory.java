/*
 * Factory that hands out the k value held by an InAppMessageModule. Both get() and the static
 * provideInAppMessage read it from the module on every call. The value is passed through d_2.c
 * along with a message about null returns.
 */
package app.display;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.d_2;
import com.google.firebase.inappmessaging.display.internal.k;

public final class InAppMessageFactory implements Factory<k> {
  private final InAppMessageModule module;

  public InAppMessageFactory(InAppMessageModule module) {
    this.module = module;
  }

  @Override
  public k get() {
    return provideInAppMessage(module);
  }

  public static InAppMessageFactory create(InAppMessageModule module) {
    return new InAppMessageFactory(module);
  }

  public static k provideInAppMessage(InAppMessageModule instance) {
    return d_2.c(instance.provideInAppMessage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
