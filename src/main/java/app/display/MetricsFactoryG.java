package app.display;

import android.util.DisplayMetrics;

import com.google.firebase.inappmessaging.display.dagger.internal.Factory;
import com.google.firebase.inappmessaging.display.dagger.internal.Preconditions;
import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;

import javax.inject.Provider;

/**
 * Builds an InAppMessageLayoutConfig through the module's displayG and pulls a fresh metrics value from the provider on
 * every get() call.
 */
public final class MetricsFactoryG implements Factory<InAppMessageLayoutConfig> {
  private final DisplayComponentModule module;

  private final Provider<DisplayMetrics> metricsProvider;

  public MetricsFactoryG(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    this.module = module;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public InAppMessageLayoutConfig get() {
    return provideG(module, metricsProvider.get());
  }

  public static MetricsFactoryG create(DisplayComponentModule module,
      Provider<DisplayMetrics> metricsProvider) {
    return new MetricsFactoryG(module, metricsProvider);
  }

  /**
   * Static, so it can be called without a factory instance; the module decides what displayG
   * returns.
   */
  public static InAppMessageLayoutConfig provideG(DisplayComponentModule instance, DisplayMetrics metrics) {
    return Preconditions.checkNotNull(instance.displayG(metrics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
