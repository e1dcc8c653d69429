package app.display;

import android.util.DisplayMetrics;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.Preconditions;
import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;

import javax.inject.Provider;

/**
 * Builds an InAppMessageLayoutConfig through the module's displayJ and pulls a fresh metrics value from the provider on
 * every get() call.
 */
public final class MetricsFactoryJ implements Factory<InAppMessageLayoutConfig> {
  private final DisplayComponentModule module;

  private final Provider<DisplayMetrics> metricsProvider;

  public MetricsFactoryJ(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public InAppMessageLayoutConfig get() {
    return provideJ(module, metricsProvider.get());
  }

  public static MetricsFactoryJ create(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    return new MetricsFactoryJ(module, metricsProvider);
  }

  /**
   * Static, so it can be called without a factory instance; the module decides what displayJ
   * returns.
   */
  public static InAppMessageLayoutConfig provideJ(DisplayComponentModule instance, DisplayMetrics metrics) {
    return Preconditions.checkNotNull(instance.displayJ(metrics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
