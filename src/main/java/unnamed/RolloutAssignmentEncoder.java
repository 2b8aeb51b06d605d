/*
 * Writes a rollout assignment as two named fields, rolloutId and variantId, into an encoder
 * context, through a shared instance whose keys are built once at class load.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements Consumer2 {
    public static final FieldKey ROLLOUT_ID_KEY;
    public static final FieldKey VARIANT_ID_KEY;
    public static final RolloutAssignmentEncoder instance;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks, so anything other than a RolloutAssignmentImpl
        // and an EncoderContext throws ClassCastException.
        RolloutAssignment assignment = ((RolloutAssignment) obj);
        ((EncoderContext) obj2).add(ROLLOUT_ID_KEY, ((RolloutAssignmentImpl) assignment).rolloutId);
        ((EncoderContext) obj2).add(VARIANT_ID_KEY, ((RolloutAssignmentImpl) assignment).variantId);
    }

    static {
        RolloutAssignmentEncoder rolloutassignmentencoder;
        rolloutassignmentencoder = new RolloutAssignmentEncoder();
        instance = rolloutassignmentencoder;
        ROLLOUT_ID_KEY = FieldKey.of("rolloutId");
        VARIANT_ID_KEY = FieldKey.of("variantId");
    }

}
