/*
 * Value that pairs a feature with the use cases it requires, with equality and hash over both
 * fields.
 */
package unnamed;

public final class UseCaseMissing implements UseCaseIssue {
    public final String requiredUseCases;
    public final Feature featureRequiring;

    public UseCaseMissing(String useCases, Feature feature) {
        // Only feature is null-checked here, but hashCode and equals dereference requiredUseCases,
        // so it must be non-null for them.
        feature.getClass();
        this.requiredUseCases = useCases;
        this.featureRequiring = feature;
    }

    @Override
    public final String toString() {
        return "UseCaseMissing(requiredUseCases=" + this.requiredUseCases + ", featureRequiring=" + this.featureRequiring + ")";
    }

    @Override
    public final int hashCode() {
        // Multiplies the requiredUseCases hash by 31 and adds the feature hash, the usual
        // two-field combination.
        return this.featureRequiring.hashCode() + (this.requiredUseCases.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UseCaseMissing) {
            UseCaseMissing that = (UseCaseMissing) other;
            if (this.requiredUseCases.equals(that.requiredUseCases) && Equality.equal(this.featureRequiring, that.featureRequiring)) {
                return true;
            }
        }
        return false;
    }
}
