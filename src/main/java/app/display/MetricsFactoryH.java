/*
 * Factory that produces a k value from DisplayComponentModule.displayH, fed with DisplayMetrics.
 * Each get() first asks the injected Provider for metrics and then calls the module, so nothing is
 * cached between calls. The static create and provideH let callers build the factory, or compute
 * the value directly.
 */
package app.display;

import android.util.DisplayMetrics;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.d_2;
import com.google.firebase.inappmessaging.display.internal.k;

import javax.inject.Provider;

public final class MetricsFactoryH implements Factory<k> {
  private final DisplayComponentModule module;

  private final Provider<DisplayMetrics> metricsProvider;

  public MetricsFactoryH(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public k get() {
    return provideH(module, metricsProvider.get());
  }

  public static MetricsFactoryH create(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    return new MetricsFactoryH(module, metricsProvider);
  }

  public static k provideH(DisplayComponentModule instance, DisplayMetrics metrics) {
    return d_2.c(instance.displayH(metrics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
