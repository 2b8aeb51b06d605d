/*
 * Encoder that rejects every value: encode always throws the exception
 * ExceptionUtils.unsupportedValue builds from it. Its static block nests ProtobufField(1)
 * innermost inside ProtobufFieldAnnotation properties tagged 2, 3 and 4, going outward.
 */
package unnamed;

public final class ThrowingEncoderChain implements Consumer2 {
   public static final ThrowingEncoderChain INSTANCE = new ThrowingEncoderChain();

   static {
      Class<ProtobufFieldAnnotation> innerType = ProtobufFieldAnnotation.class;
      Class<ProtobufFieldAnnotation> middleType = ProtobufFieldAnnotation.class;
      Class<ProtobufFieldAnnotation> outerType = ProtobufFieldAnnotation.class;
      DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufFieldAnnotation.class, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(outerType, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(middleType, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(innerType, new ProtobufField(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw ExceptionUtils.unsupportedValue(value);
   }
}
