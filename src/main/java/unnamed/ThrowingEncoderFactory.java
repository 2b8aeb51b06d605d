/*
 * Encoder that rejects every value by throwing ExceptionUtils.unsupportedValue's result. Its
 * static block wraps ProtobufField(1) in one ProtobufFieldAnnotation property tagged 2.
 */
package unnamed;

public final class ThrowingEncoderFactory implements Consumer2 {
   public static final ThrowingEncoderFactory INSTANCE = new ThrowingEncoderFactory();

   static {
      Class<ProtobufFieldAnnotation> innerType = ProtobufFieldAnnotation.class;
      DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufFieldAnnotation.class, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(innerType, new ProtobufField(1)), 2)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw ExceptionUtils.unsupportedValue(value);
   }
}
