/*
 * Encodes a CacheStats value as two fields, current and maximum cache size in bytes, tagged 1 and
 * 2. The static block builds each field descriptor once, with its FieldTag stored under the
 * FieldTagAnnotation key of its property map. encode then adds both values to the context in tag
 * order.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheStatsEncoder implements Consumer2 {
   public static final CacheStatsEncoder INSTANCE = new CacheStatsEncoder();
   public static final EncodedField currentCacheSizeKey;
   public static final EncodedField maxCacheSizeKey;

   static {
      FieldTag currentTag = new FieldTag(1);
      HashMap currentProperties = new HashMap();
      currentProperties.put(FieldTagAnnotation.class, currentTag);
      currentCacheSizeKey = new EncodedField("currentCacheSizeBytes", ExceptionUtils.toUnmodifiableMap(currentProperties));
      FieldTag maxTag = new FieldTag(2);
      HashMap maxProperties = new HashMap();
      maxProperties.put(FieldTagAnnotation.class, maxTag);
      maxCacheSizeKey = new EncodedField("maxCacheSizeBytes", ExceptionUtils.toUnmodifiableMap(maxProperties));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // These casts throw ClassCastException unless value is a CacheStats and context is an
      // EncoderContext.
      CacheStats stats = (CacheStats)value;
      EncoderContext encoderContext = (EncoderContext)context;
      encoderContext.add(currentCacheSizeKey, stats.currentCacheSizeBytes);
      encoderContext.add(maxCacheSizeKey, stats.maxCacheSizeBytes);
   }
}
