/*
 * Factory exposing InAppMessageModule's LayoutInflater binding. get() delegates to the static
 * provideLayoutInflater, which calls the module on each call. The result is passed through d_2.c
 * with a message about null returns from non-@Nullable @Provides methods.
 */
package app.display;

import android.view.LayoutInflater;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.d_2;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final InAppMessageModule module;

  public LayoutInflaterFactory(InAppMessageModule module) {
    this.module = module;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module);
  }

  public static LayoutInflaterFactory create(InAppMessageModule module) {
    return new LayoutInflaterFactory(module);
  }

  public static LayoutInflater provideLayoutInflater(InAppMessageModule instance) {
    return d_2.c(instance.provideLayoutInflater(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
