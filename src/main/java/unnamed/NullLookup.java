package unnamed;

/** A lookup which never finds an entry. */
public final class NullLookup implements Lookup {

  @Override
  public LookupEntry find(int position) {
    // Every lookup misses, so callers must handle a null entry.
    return null;
  }

  @Override
  public boolean contains(int position) {
    return false;
  }
}
