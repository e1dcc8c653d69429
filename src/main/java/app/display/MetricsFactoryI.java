package app.display;

import android.util.DisplayMetrics;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.Preconditions;
import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;

import javax.inject.Provider;

/**
 * Builds an InAppMessageLayoutConfig through the module's displayI and pulls a fresh metrics value from the provider on
 * every get() call.
 */
public final class MetricsFactoryI implements Factory<InAppMessageLayoutConfig> {
  private final DisplayComponentModule module;

  private final Provider<DisplayMetrics> metricsProvider;

  public MetricsFactoryI(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public InAppMessageLayoutConfig get() {
    return provideI(module, metricsProvider.get());
  }

  public static MetricsFactoryI create(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    return new MetricsFactoryI(module, metricsProvider);
  }

  /**
   * Static, so it can be called without a factory instance; the module decides what displayI
   * returns.
   */
  public static InAppMessageLayoutConfig provideI(DisplayComponentModule instance, DisplayMetrics metrics) {
    return Preconditions.checkNotNull(instance.displayI(metrics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
