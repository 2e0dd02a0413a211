package zendesk.ui.android.compose.utils;

import unnamed.AnimationSpecs;
import unnamed.BasePainter;
import unnamed.Composer;
import unnamed.ComposerCache;
import unnamed.FloatAnimationState;
import unnamed.InfiniteTransitions;
import unnamed.InterpolatorPresets;

/**
 * Create a shimmer painter.
 */
public abstract class ShimmerPainters {

  /**
   * Create a shimmer effect painter.
   *
   * @param startColor The start color of the gradient.
   * @param endColor The end color of the gradient.
   * @param composer The current composer.
   */
  public static final BasePainter createShimmerPainter(
      long startColor,
      long endColor,
      Composer composer
  ) {
    // Progress runs linearly from 0 to 1 over 1500 ms and repeats forever.
    FloatAnimationState progressState = InfiniteTransitions.animateFloat(InfiniteTransitions.rememberTransition(0, composer), 0.0f, 1.0f, AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1500, 2, InterpolatorPresets.LINEAR)), composer, 29112, 0);

    // Reuse the remembered painter unless one of the colors changed.
    boolean keysChanged = composer.changed(startColor) | composer.changed(endColor);
    Object cached = composer.rememberedValue();
    if (keysChanged || cached == ComposerCache.EMPTY) {
      cached = new ShimmerPainter(startColor, endColor);
      composer.updateRememberedValue(cached);
    }
    ShimmerPainter painter = (ShimmerPainter) cached;

    // Pushes the current progress into the painter on every composition, including when a cached
    // painter is reused.
    painter.progress.setValue(((Number) progressState.state.getValue()).floatValue());
    return painter;
  }
}
