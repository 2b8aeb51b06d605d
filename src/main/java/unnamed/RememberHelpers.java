/*
 * Returns a StackMeasurePolicy for an arrangement and alignment during composition. When both are
 * the defaults it hands back the shared DEFAULT_PAIR. Otherwise it keeps one instance in the
 * composer's remembered slot and rebuilds it only when an input is reported changed or nothing has
 * been stored yet.
 */
package unnamed;

public abstract class RememberHelpers {
    public static final StackMeasurePolicy DEFAULT_PAIR = new StackMeasurePolicy(Arrangements.DEFAULT, ContinuationInterceptorKey.DEFAULT);

    public static final StackMeasurePolicy rememberPair(ArrangementSpec key, AlignmentSpec value, Composer composer, int changed) {
        if (key.equals(Arrangements.DEFAULT) && value.equals(ContinuationInterceptorKey.DEFAULT)) {
            // The two paths use different group keys, so switching between the default and custom
            // inputs never reuses the other path's remembered slot.
            composer.startReplaceGroup(-1446604504);
            // Every path closes its replace group with end(false) before returning.
            composer.end(false);
            return DEFAULT_PAIR;
        }
        composer.startReplaceGroup(-1446550657);
        // Each argument counts as changed when its bits in changed say so (4 for key, 32 for
        // value). Where those bits leave the question open, composer.changed decides, and its
        // result is ORed into changedFlags.
        int changedFlags = ((changed & 0xe ^ 6) > 4 && composer.changed(key) || (changed & 6) == 4 ? 1 : 0)
                | (((changed & 0x70 ^ 0x30) <= 32 || !composer.changed(value)) && (changed & 0x30) != 32 ? 0 : 1);
        Object cached = composer.rememberedValue();
        // ComposerEmpty.VALUE marks a slot never written, so the first composition always builds
        // and stores a policy.
        if (changedFlags != 0 || cached == ComposerEmpty.VALUE) {
            cached = new StackMeasurePolicy(key, value);
            composer.updateRememberedValue(cached);
        }
        StackMeasurePolicy pair = (StackMeasurePolicy) cached;
        composer.end(false);
        return pair;
    }
}
