/*
 * Runnable that holds a target, receiver, id and payload and forwards them to the target when run:
 * kind 0 calls T with the payload cast to d74, and any other kind calls Q with it cast to ab.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final q64 target;
    public final e74 receiver;
    public final long id;
    public final rk5 payload;

    public DispatchTask(q64 target, e74 receiver, long id, rk5 payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.receiver = receiver;
        this.id = id;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        rk5 payload = this.payload;
        long id = this.id;
        e74 receiver = this.receiver;
        q64 target = this.target;
        // A payload whose type does not match kind fails here with ClassCastException.
        switch (kind) {
            case 0:
                target.T(receiver, id, (d74) payload);
                break;
            default:
                target.Q(receiver, id, (ab) payload);
                break;
        }
    }
}
