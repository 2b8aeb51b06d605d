/*
 * A value type pairing a rollout id with a variant id; equality, hashing and the string form all
 * use both fields.
 */
package unnamed;

public final class RolloutVariant extends AbstractRolloutVariant {
    public final String rolloutId;
    public final String variantId;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractRolloutVariant) {
            RolloutVariant other = (RolloutVariant) obj;
            // Two variants are equal only when both ids match by String.equals.
            return this.rolloutId.equals(other.rolloutId) && this.variantId.equals(other.variantId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both id hashes with the multiplier 1000003 and XOR. It uses the same fields as
        // equals, so equal variants hash the same.
        return ((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        return "RolloutVariant{rolloutId=" + this.rolloutId + ", variantId=" + this.variantId + "}";
    }

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }
}
