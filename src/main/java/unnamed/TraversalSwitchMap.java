/*
 * Maps TraversalOrder ordinals to case numbers, TOP_DOWN to 1 and BOTTOM_UP to 2. The array is
 * filled locally and published only after both entries are tried.
 */
package unnamed;

public abstract class TraversalSwitchMap {
  public static final int[] $SwitchMap$unnamed$TraversalOrder;

  static {
    int[] map = new int[TraversalOrder.values().length];
    try {
      map[TraversalOrder.TOP_DOWN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[TraversalOrder.BOTTOM_UP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$unnamed$TraversalOrder = map;
  }
}
