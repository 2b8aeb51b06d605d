/*
 * Two composable render functions that follow the same pattern. Each folds "changed" bits for its
 * arguments into the caller's `i` flags, then either draws its content or calls `V()`. Afterwards
 * each stores a lambda in the composer's scope. That lambda holds the same arguments, so the call
 * can be run again later. `renderIcon` hands the result of `gd6.a(modifier, applier)` to `ck7`.
 * `renderScaffold` opens a node through `e0`, writes the policy, locals, key hash and modifier
 * through `lo7`, runs the content slot and then calls `r(true)`.
 */
package unnamed;

public abstract class ComposableRenderers {
    public static final void renderIcon(b13 modifier, nv1 applier, fp0 composer, int i) {
        composer.c0(-932836462);
        // Each argument adds one of two bits: 4 or 2 for `modifier`, and 32 or 16 for `applier`,
        // depending on the answer from `g` or `i`.
        int dirty = i | (composer.g(modifier) ? 4 : 2) | (composer.i(applier) ? 32 : 16);
        if (composer.S(dirty & 1, (dirty & 19) != 18)) {
            ck7.a(composer, gd6.a(modifier, applier));
        } else {
            composer.V();
        }
        // The scope is null when `t()` has nothing to record. In that case no lambda is stored.
        ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.d = new LazyListLambda(modifier, applier, i, 5);
        }
    }

    public static final void renderScaffold(b13 modifier, ContentSlot contentSlot, fp0 composer, int i) {
        composer.c0(-1854833411);
        int dirty = i | (composer.g(modifier) ? 4 : 2);
        if (composer.S(dirty & 1, (dirty & 19) != 18)) {
            // The policy is created once per slot. On the first pass the `ComposerEmpty.a`
            // sentinel comes back, so `ha.i` is stored with `k0` and reused on later passes.
            Object cached = composer.N();
            if (cached == ComposerEmpty.a) {
                cached = ha.i;
                composer.k0(cached);
            }
            ix2 policy = (ix2) cached;
            long key = composer.T;
            // XORs the high and low 32 bits of the key together. For example, key
            // 0x0000000100000002 gives 1 ^ 2 = 3.
            int keyHash = (int) ((key >>> 32) ^ key);
            fj3 locals = composer.m();
            b13 materialized = il7.d(composer, modifier);
            up0 factory = uo0.b;
            composer.e0();
            if (composer.S) {
                composer.l(factory);
            } else {
                composer.n0();
            }
            lo7.d(composer, uo0.e, policy);
            lo7.d(composer, uo0.d, locals);
            lo7.b(composer, keyHash, uo0.f);
            lo7.c(composer, uo0.g);
            lo7.d(composer, uo0.c, materialized);
            contentSlot.h(composer, 6);
            composer.r(true);
        } else {
            composer.V();
        }
        ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.d = new ComposableRestartLambda(modifier, contentSlot, i, 1);
        }
    }
}
