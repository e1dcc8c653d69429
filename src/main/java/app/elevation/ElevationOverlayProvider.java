/*
 * Computes surface colors tinted by an elevation overlay. The context constructor reads the enable
 * flag, the overlay, accent and surface colors, and the screen density, then passes them to the
 * value constructor. compositeOverlayIfNeeded tints a color only when overlays are enabled and the
 * color is the surface color. compositeOverlay blends using the alpha from calculateOverlayAlpha.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

import resources.AttributeResolver;

public class ElevationOverlayProvider {
    /**
     * round(0.02 * 255) = round(5.1) = 5, the fixed alpha used when layering the accent color.
     */
    private static final int accentAlpha = (int) Math.round(0.02 * 255);

    private final boolean enabled;
    @ColorInt
    private final int overlayColor;
    @ColorInt
    private final int surfaceColor;
    @ColorInt
    private final int accentColor;
    private final float density;

    public ElevationOverlayProvider(@NonNull Context context) {
        // Arguments go in the value constructor's order, where accent precedes surface. Missing
        // attributes fall back to false and Color.TRANSPARENT.
        this(
                AttributeResolver.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT),
                MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean enabled,
            @ColorInt int overlayColor,
            @ColorInt int accentColor,
            @ColorInt int surfaceColor,
            float density) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    private boolean isSurfaceColor(@ColorInt int backgroundColor) {
        // The background is forced opaque before comparing. A translucent surface-colored
        // background therefore still matches, while a stored surfaceColor that is not fully opaque
        // never does.
        return ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor;
    }

    public float calculateOverlayAlpha(float elevation) {
        if (density <= 0 || elevation <= 0) {
            return 0;
        }

        // Converts pixels to density-independent units. An elevation of 8 at density 2 gives x =
        // 4, then (ln 5 * 4.5 + 2) / 100 ≈ 0.092.
        float x = elevation / density;

        float translucentFraction = ((float) Math.log1p(x) * 4.5f + 2) / 100;

        return Math.min(translucentFraction, 1f);
    }

    @ColorInt
    public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
        float overlayAlphaFraction = calculateOverlayAlpha(elevation);

        int backgroundAlpha = Color.alpha(backgroundColor);

        // Blending is done on the opaque version of the background, and the original alpha is put
        // back at the end, so the result keeps the input's transparency.
        int compositeColor = MaterialColors.layer(ColorUtils.setAlphaComponent(backgroundColor, 255), overlayColor, overlayAlphaFraction);

        // The accent is layered only when some overlay was applied and an accent color is set.
        if (overlayAlphaFraction > 0.0 && accentColor != Color.TRANSPARENT) {
            compositeColor =
                    MaterialColors.layer(compositeColor, ColorUtils.setAlphaComponent(accentColor, accentAlpha));
        }

        return ColorUtils.setAlphaComponent(compositeColor, backgroundAlpha);
    }

    @ColorInt
    public int compositeOverlayIfNeeded(@ColorInt int backgroundColor, float elevation) {
        return enabled && isSurfaceColor(backgroundColor)
                ? compositeOverlay(backgroundColor, elevation)
                : backgroundColor;
    }

    @ColorInt
    public int compositeSurfaceOverlay(float elevation) {
        return compositeOverlayIfNeeded(surfaceColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
