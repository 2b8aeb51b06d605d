/*
 * Immutable chained node of a key-value context map, where each node holds one key, its value and
 * the rest of the map. Lookups walk the chain to the first matching key. put returns a new chain
 * that shares unchanged tails, and a null value removes the key.
 */
package unnamed;

public final class ContextElementNode extends ContextMap {
   public final ContextKey key;
   public final Object value;
   public final ContextMap next;

   public ContextElementNode(ContextKey key, Object value, ContextMap next) {
      super();
      // getClass() throws NullPointerException on null, so a node never holds a null value or a
      // null tail.
      value.getClass();
      next.getClass();
      this.key = key;
      this.value = value;
      this.next = next;
   }

   @Override
   public final Object getValue(ContextKey key) {
      if (key.equals(this.key)) {
         return KeyTypes.valueClassOf(key).cast(this.value);
      }
      return this.next.getValue(key);
   }

   @Override
   public final ContextMap put(ContextKey key, Object value) {
      ContextMap self = this;
      ContextKey ownKey = this.key;
      boolean sameKey = key.equals(ownKey);
      ContextMap rest = this.next;
      if (!sameKey) {
         // drop any older entry for the key further down the chain
         ContextMap updatedRest = rest.put(key, null);
         // An unchanged tail comes back as the same object, so this node is reused rather than
         // copied.
         rest = updatedRest != rest ? new ContextElementNode(ownKey, this.value, updatedRest) : self;
      }
      if (value != null) {
         // The new entry goes to the front: putting k2 into k1→k2→end yields k2→k1→end.
         return new ContextElementNode(key, value, rest);
      }
      return rest;
   }

   @Override
   public final String toString() {
      NodeFunction nextNode = new NodeFunction(10);
      return ListUtils.joinToString(ListUtils.toList(SequenceHelpers.once(new GeneratedSequence(new NodeSupplier(26, this), nextNode, 2))), null, "{", "}", new NodeFunction(11), 25);
   }
}
