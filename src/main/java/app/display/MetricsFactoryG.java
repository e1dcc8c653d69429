/*
 * Factory that produces a k value from DisplayComponentModule.displayG, fed with DisplayMetrics.
 * The metrics are pulled from the injected Provider on every get(), so each call hands the module
 * whatever that provider yields then. The static create and provideG let callers build the
 * factory, or compute the value without an instance.
 */
package app.display;

import android.util.DisplayMetrics;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.d_2;
import com.google.firebase.inappmessaging.display.internal.k;

import javax.inject.Provider;

public final class MetricsFactoryG implements Factory<k> {
  private final DisplayComponentModule module;

  private final Provider<DisplayMetrics> metricsProvider;

  public MetricsFactoryG(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public k get() {
    return provideG(module, metricsProvider.get());
  }

  public static MetricsFactoryG create(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    return new MetricsFactoryG(module, metricsProvider);
  }

  public static k provideG(DisplayComponentModule instance, DisplayMetrics metrics) {
    return d_2.c(instance.displayG(metrics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
