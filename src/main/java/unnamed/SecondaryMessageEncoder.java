/*
 * Registers three ProtoMessage field descriptors, numbers 1 to 3 with Presence.DEFAULT, during
 * class initialization. encode always throws the result of Util.unsupported, so INSTANCE never
 * writes output.
 */
package unnamed;

public final class SecondaryMessageEncoder implements Encoder {
  public static final SecondaryMessageEncoder INSTANCE = new SecondaryMessageEncoder();

  @Override
  public final void encode(Object value, Object context) {
    throw Util.unsupported(value);
  }

  static {
    Registry.register(
        Util.field(ProtoMessage.class, new FieldSpec(1, Presence.DEFAULT)));
    Registry.register(
        Util.field(ProtoMessage.class, new FieldSpec(2, Presence.DEFAULT)));
    Registry.register(
        Util.field(ProtoMessage.class, new FieldSpec(3, Presence.DEFAULT)));
  }
}
