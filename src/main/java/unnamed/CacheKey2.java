/*
 * Key made of a KeyType and KeyData: two keys are equal when they hold the same KeyType instance
 * and Objects.equals holds for their data, and the hash combines both.
 */
package unnamed;

import j$.util.Objects;

public final class CacheKey2 {

  public final KeyType type;

  public final KeyData data;

  public CacheKey2(KeyType type, KeyData data) {
    this.type = type;
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;


    return obj instanceof CacheKey2
               && type == ((CacheKey2) obj).type
               && Objects.equals(data, ((CacheKey2) obj).data);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, data);
  }
}
