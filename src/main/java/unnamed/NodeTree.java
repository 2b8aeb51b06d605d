/*
 * A tree keyed by int at each level and built from KeyProvider values. insert walks down one level
 * per code position from codeLength to maxCodeLength, creates any missing child, and stores the
 * key at the last node, replacing any earlier value there.
 */
package unnamed;

import android.util.SparseArray;

public final class NodeTree {

  public NodeTree(final int capacity) {
    this.children = new SparseArray(capacity);
  }

  public final void insert(final KeyProvider key, final int codeLength, final int maxCodeLength) {
    final int quickKey = key.keyAt(codeLength);
    SparseArray<NodeTree> children = this.children;
    NodeTree child = (children == null) ? null : children.get(quickKey);
    if (child == null) {
      child = new NodeTree(1 );
      this.children.put(key.keyAt(codeLength), child);
    }
    // Example: codeLength 0 and maxCodeLength 2 visit keyAt(0), keyAt(1) and keyAt(2), so the key
    // lands three levels below the starting node.
    if (maxCodeLength > codeLength) {
      child.insert(key, codeLength + 1 , maxCodeLength);
      return;
    }
    child.value = key;
  }

  public final SparseArray<NodeTree> children;
  public KeyProvider value;
}
