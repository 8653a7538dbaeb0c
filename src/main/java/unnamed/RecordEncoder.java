/*
 * When the class loads, registers four ProtoRecord descriptors built by Registry.describe from
 * EnumFieldSpec numbers 1 to 4 with Cardinality.DEFAULT. encode is never usable for writing and
 * always throws what Util.unsupported returns.
 */
package unnamed;

public final class RecordEncoder implements Encoder {
  public static final RecordEncoder INSTANCE = new RecordEncoder();

  @Override
  public final void encode(Object value, Object context) {
    throw Util.unsupported(value);
  }

  static {
    Registry.register(
        Registry.describe(ProtoRecord.class, new EnumFieldSpec(1, Cardinality.DEFAULT)));
    Registry.register(
        Registry.describe(ProtoRecord.class, new EnumFieldSpec(2, Cardinality.DEFAULT)));
    Registry.register(
        Registry.describe(ProtoRecord.class, new EnumFieldSpec(3, Cardinality.DEFAULT)));
    Registry.register(
        Registry.describe(ProtoRecord.class, new EnumFieldSpec(4, Cardinality.DEFAULT)));
  }
}
