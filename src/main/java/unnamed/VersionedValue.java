/*
 * A snapshot record holding one value: assign copies the value from another record, create copies
 * it under the current snapshot id, and createFor copies it under a given id.
 */
package unnamed;

public final class VersionedValue extends SnapshotRecord {

    public Object value;

    public VersionedValue(final long l, final Object o) {
        super(l);
        value = o;
    }

    @Override
    public final void assign(final SnapshotRecord record) {
        record.getClass();
        // record must be a VersionedValue, else ClassCastException.
        value = ((VersionedValue) record).value;
    }

    @Override
    public final SnapshotRecord create() {
        return new VersionedValue(SnapshotHandle.current().snapshotId(), value);
    }

    @Override
    public final SnapshotRecord createFor(final long l) {
        return new VersionedValue(l, value);
    }
}
