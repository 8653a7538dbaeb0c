/*
 * Registers three ProtoMessage field descriptors, numbers 1 to 3 with Presence.DEFAULT, when the
 * class is first loaded. encode writes nothing; it always throws whatever Util.unsupported
 * returns.
 */
package unnamed;

public final class MessageEncoder implements Encoder {
  public static final MessageEncoder INSTANCE = new MessageEncoder();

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
