/*
 * Hash key made of two strings. equals requires exactly this class and equal first and second
 * values, where either value may be null.
 */
package unnamed;

public final class StringPairKey {
   public final String first;
   public final String second;

   public StringPairKey(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else {
         compare: {
            if (other != null && StringPairKey.class == other.getClass()) {
               StringPairKey otherKey = (StringPairKey)other;
               if (EqualityUtils.areEqual(this.first, otherKey.first) && EqualityUtils.areEqual(this.second, otherKey.second)) {
                  result = true;
                  break compare;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // hashCode requires a non-null first, while a null second hashes as 0.
      int firstHash = this.first.hashCode();
      String second = this.second;
      int secondHash;
      if (second != null) {
         secondHash = second.hashCode();
      } else {
         secondHash = 0;
      }

      // 1231 is the hash of Boolean.TRUE
      return ((firstHash * 31 + secondHash) * 31 + 1231) * 31 + DisplayDuration.Indefinite.hashCode();
   }
}
