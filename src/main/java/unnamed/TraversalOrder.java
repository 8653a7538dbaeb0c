/*
 * The two orders that TraversalSwitchMap maps to case numbers.
 */
package unnamed;

public enum TraversalOrder {
  TOP_DOWN,
  BOTTOM_UP
}
