/*
 * value is final, so the shared ZERO to THREE constants can never change. Any other byte needs the
 * public constructor, which does no range check.
 */
package unnamed;

/** Holds a single byte value; four shared instances are provided. */
public final class ByteFlag {
  public static final ByteFlag ZERO = new ByteFlag((byte) 0);
  public static final ByteFlag ONE = new ByteFlag((byte) 1);
  public static final ByteFlag TWO = new ByteFlag((byte) 2);
  public static final ByteFlag THREE = new ByteFlag((byte) 3);

  public final byte value;

  public ByteFlag(byte value) {
    this.value = value;
  }
}
