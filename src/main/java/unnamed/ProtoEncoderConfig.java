/*
 * Registers six field encoders for ProtoMessage, numbered 1 through 6 and all using the default
 * encoding, when the class is first initialized; encode itself always throws the exception built
 * by CommonUtils.unsupportedOperation.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ProtoEncoderConfig implements ObjectEncoder {
  /**
   * Reading INSTANCE initializes the class, which runs the static registrations once per class
   * loader.
   */
  public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

  @Override
  public void encode(@NonNull Object obj, @NonNull Object ctx) {
    throw CommonUtils.unsupportedOperation(obj);
  }

  static {
    ProtoRegistry.register(CommonUtils.forMessage(ProtoMessage.class, new FieldEncoder(1, FieldEncoding.DEFAULT)));
    ProtoRegistry.register(CommonUtils.forMessage(ProtoMessage.class, new FieldEncoder(2, FieldEncoding.DEFAULT)));
    ProtoRegistry.register(CommonUtils.forMessage(ProtoMessage.class, new FieldEncoder(3, FieldEncoding.DEFAULT)));
    ProtoRegistry.register(CommonUtils.forMessage(ProtoMessage.class, new FieldEncoder(4, FieldEncoding.DEFAULT)));
    ProtoRegistry.register(CommonUtils.forMessage(ProtoMessage.class, new FieldEncoder(5, FieldEncoding.DEFAULT)));
    ProtoRegistry.register(CommonUtils.forMessage(ProtoMessage.class, new FieldEncoder(6, FieldEncoding.DEFAULT)));
  }
}
