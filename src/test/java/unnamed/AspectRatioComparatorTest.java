/*
 * Ordering aspect ratios against a target: covering ratios first, smaller area first; otherwise
 * larger overlap first; no bounding ratio means 4:3. Also the TraversalOrder switch map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Rational;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioComparatorTest {

  private static List<Rational> sorted(AspectRatioComparator comparator, Rational... ratios) {
    List<Rational> list = new ArrayList<>(List.of(ratios));
    list.sort(comparator);
    return list;
  }

  @Test
  public void coveringRatiosComeFirstSmallerAreaFirst() {
    // In a 4:3 box, a 16:9 target is 4 by 2.25; 16:9 (area 9) and 4:3 (12) cover it, 2:1 (4 by 2) not.
    AspectRatioComparator comparator = new AspectRatioComparator(new Rational(16, 9), null);
    assertEquals(List.of(new Rational(16, 9), new Rational(4, 3), new Rational(2, 1)),
        sorted(comparator, new Rational(2, 1), new Rational(4, 3), new Rational(16, 9)));
  }

  @Test
  public void otherwiseLargerOverlapComesFirst() {
    // In a 4:3 box, a 4:3 target is covered by nothing else; 1:1 (3 by 3) overlaps 9 and 2:1 (4 by 2) 8.
    AspectRatioComparator comparator = new AspectRatioComparator(new Rational(4, 3), null);
    assertEquals(List.of(new Rational(1, 1), new Rational(2, 1), new Rational(1, 2)),
        sorted(comparator, new Rational(1, 2), new Rational(2, 1), new Rational(1, 1)));
  }

  @Test
  public void noBoundingRatioMeansFourByThree() {
    assertEquals(new Rational(4, 3), new AspectRatioComparator(new Rational(1, 1), null).defaultRatio);
  }

  @Test
  public void traversalOrderMapsToItsCase() {
    assertEquals(1, TraversalSwitchMap.$SwitchMap$unnamed$TraversalOrder[TraversalOrder.TOP_DOWN.ordinal()]);
    assertEquals(2, TraversalSwitchMap.$SwitchMap$unnamed$TraversalOrder[TraversalOrder.BOTTOM_UP.ordinal()]);
  }
}
