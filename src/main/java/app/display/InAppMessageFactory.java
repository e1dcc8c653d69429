package app.display;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.Preconditions;
import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;

/**
 * Asks the module again on every get() and keeps no copy of its own.
 */
public final class InAppMessageFactory implements Factory<InAppMessageLayoutConfig> {
  private final InAppMessageModule module;

  public InAppMessageFactory(InAppMessageModule module) {
    this.module = module;
  }

  @Override
  public InAppMessageLayoutConfig get() {
    return provideInAppMessage(module);
  }

  public static InAppMessageFactory create(InAppMessageModule module) {
    return new InAppMessageFactory(module);
  }

  /**
   * Static entry point that works without creating a factory.
   */
  public static InAppMessageLayoutConfig provideInAppMessage(InAppMessageModule instance) {
    return Preconditions.checkNotNull(instance.provideInAppMessage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
