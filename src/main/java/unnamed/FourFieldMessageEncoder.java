/*
 * Registers four ProtoMessage field descriptors, numbered 1 to 4 with Presence.DEFAULT, during
 * class initialization. INSTANCE serves as the shared encoder, but encode never encodes anything
 * and always throws the result of Util.unsupported.
 */
package unnamed;

public final class FourFieldMessageEncoder implements Encoder {
  public static final FourFieldMessageEncoder INSTANCE = new FourFieldMessageEncoder();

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
    Registry.register(
        Util.field(ProtoMessage.class, new FieldSpec(4, Presence.DEFAULT)));
  }
}
