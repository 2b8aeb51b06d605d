/*
 * A successful worker result whose output is always the empty WorkData. Equality requires the
 * exact same class and equal output, and the hash mixes the class name with the output's hash.
 */
package unnamed;

public final class SuccessResult extends WorkerResult {

    public final WorkData output;

    public SuccessResult() {
        super();
        output = WorkData.EMPTY;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SuccessResult.class != obj.getClass()) {
            return false;
        }
        final SuccessResult successResult = (SuccessResult) obj;
        return output.equals(successResult.output);
    }

    @Override
    public final int hashCode() {
        return 31 * SuccessResult.class.getName().hashCode() + output.hashCode();
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + output + "}";
    }
}
