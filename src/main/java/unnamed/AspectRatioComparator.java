/*
 * Each ratio is turned into a rectangle at the origin that fits inside a box of defaultRatio's
 * numerator by denominator. compare measures those rectangles against targetRect, built the same
 * way from the target ratio. No state changes after construction.
 */
package unnamed;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

/**
 * Orders aspect ratios by how well a rectangle of that ratio, fitted into the bounding ratio,
 * covers the target rectangle. Ratios that fully cover the target come first, smaller area first;
 * otherwise the one with the larger overlap with the target comes first.
 */
public final class AspectRatioComparator implements Comparator<Rational> {
  public final Rational defaultRatio;
  public final RectF targetRect;

  /**
   * @param targetRectRatio aspect ratio of the target rectangle
   * @param defaultRatio bounding aspect ratio; 4:3 when null
   */
  public AspectRatioComparator(Rational targetRectRatio, Rational defaultRatio) {
    this.defaultRatio = defaultRatio == null ? new Rational(4, 3) : defaultRatio;
    this.targetRect = toRect(targetRectRatio);
  }

  /**
   * Both rectangles start at the origin, so their overlap is simply the smaller width times the
   * smaller height.
   */
  public static float intersectionArea(RectF r1, RectF r2) {
    float width = r1.width() < r2.width() ? r1.width() : r2.width();
    float height = r1.height() < r2.height() ? r1.height() : r2.height();
    return width * height;
  }

  public RectF toRect(Rational ratio) {
    // A wider ratio fills the box's full width, and a narrower one fills its full height. With
    // 4:3, 16:9 gives 4 by 2.25, and 1:1 gives 3 by 3.
    if (ratio.floatValue() == defaultRatio.floatValue()) {
      return new RectF(
          0, 0, defaultRatio.getNumerator(), defaultRatio.getDenominator());
    } else if (ratio.floatValue() > defaultRatio.floatValue()) {
      return new RectF(
          0,
          0,
          defaultRatio.getNumerator(),
          defaultRatio.getNumerator() * (float) ratio.getDenominator() / ratio.getNumerator());
    } else {
      return new RectF(
          0,
          0,
          defaultRatio.getDenominator() * (float) ratio.getNumerator() / ratio.getDenominator(),
          defaultRatio.getDenominator());
    }
  }

  @Override
  public int compare(Rational r1, Rational r2) {
    // Equal ratios compare as 0 before any rectangle is built.
    if (r1.equals(r2)) {
      return 0;
    }

    RectF r1Rect = toRect(r1);
    RectF r2Rect = toRect(r2);

    boolean r1Larger = r1Rect.width() >= targetRect.width() && r1Rect.height() >= targetRect.height();
    boolean r2Larger = r2Rect.width() >= targetRect.width() && r2Rect.height() >= targetRect.height();

    if (r1Larger && r2Larger) {
      // When both cover the target, the smaller area sorts first. The float difference is reduced
      // to -1, 0 or 1 by signum.
      return (int) Math.signum(r1Rect.width() * r1Rect.height() - r2Rect.width() * r2Rect.height());
    }

    if (r1Larger) {
      return -1;
    }

    if (r2Larger) {
      return 1;
    }

    int result = (int) Math.signum(intersectionArea(r1Rect, targetRect) - intersectionArea(r2Rect, targetRect));
    // The sign is negated so that the larger overlap sorts first.
    return -result;
  }
}
