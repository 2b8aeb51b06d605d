/*
 * Encoder that rejects every value: encode always throws what ExceptionUtils.unsupportedValue
 * builds for it. The static block nests ProtobufFieldAnnotation descriptors, with ProtobufField(1)
 * innermost, wrapped with tags 2 and 3.
 */
package unnamed;

public final class ThrowingEncoder implements Consumer2 {
   public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

   static {
      Class<ProtobufFieldAnnotation> innerType = ProtobufFieldAnnotation.class;
      Class<ProtobufFieldAnnotation> middleType = ProtobufFieldAnnotation.class;
      DescriptorBuilder.build(DescriptorBuilder.withProperty(ProtobufFieldAnnotation.class, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(middleType, DescriptorBuilder.withTag(DescriptorBuilder.withProperty(innerType, new ProtobufField(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      throw ExceptionUtils.unsupportedValue(value);
   }
}
