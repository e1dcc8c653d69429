/*
 * Factory exposing the InAppMessageView stored in InAppMessageModule. Each get() goes through the
 * static provideView, which reads the module's view. The view is passed through d_2.c together
 * with the non-@Nullable @Provides message.
 */
package app.display;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.d_2;

import v4.InAppMessageView;

public final class ViewFactory implements Factory<InAppMessageView> {
  private final InAppMessageModule module;

  public ViewFactory(InAppMessageModule module) {
    this.module = module;
  }

  @Override
  public InAppMessageView get() {
    return provideView(module);
  }

  public static ViewFactory create(InAppMessageModule module) {
    return new ViewFactory(module);
  }

  public static InAppMessageView provideView(InAppMessageModule instance) {
    return d_2.c(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
