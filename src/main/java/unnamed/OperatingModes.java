/*
 * Two static helpers. One wires a new DelegatingNode to a delegate built from a factory; the other
 * formats a mode int as OperatingMode(mode=N).
 */
package unnamed;

public abstract class OperatingModes {
    public static DelegatingNode createNode(Function2 factory) {
        DelegatingNode node = new DelegatingNode();
        // The node has to exist before the delegate is built, because it is passed into the
        // delegate's creation twice.
        node.delegate = NodeFactories.create(node, node, factory);
        return node;
    }

    public static String describeMode(int mode) { return ConcatHelpers.concatInt("OperatingMode(mode=", mode, ')'); }
}
