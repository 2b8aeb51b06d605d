/*
 * Applies one of seventeen numbered layout-constraint recipes, or a default one, to a
 * ConstraintHelper passed as the argument, picked by the kind fixed at construction. constraints
 * is a sibling set that some edges link to, and helper.c is the helper's parent set. Each case
 * links the helper's d and f edges through ConstraintUtils.w and its e and g edges through
 * UtilityFunctions.H, giving a margin and a trailing int. Every zero margin is paired with 6 and
 * every nonzero margin with 4. Some cases then add a spread target or call the helper's static b
 * or a. The result is always Unit.
 */
package unnamed;

public final class ConstraintApplier implements Applier {
    public final int kind;
    public final ConstraintSet constraints;

    public ConstraintApplier(ConstraintSet constraints, int kind) {
        this.kind = kind;
        this.constraints = constraints;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            // Kind 0 ties the helper's d edge to the parent's d and its f edge to the constraints'
            // d, both with no margin, then applies b with the parent and adds a spread target.
            case 0: {
                ConstraintHelper helper = (ConstraintHelper) o;
                // getClass() throws NullPointerException on a null argument before any link is
                // made; a non-helper argument has already failed the cast.
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, constraints.d, 0.0f, 6);
                ConstraintHelper.b(helper, parent);
                helper.d(new SpreadTarget("spread"));
                break;
            }
            // Kind 1 links all four helper edges to the matching parent edges with zero margin and
            // stores a 0.5 bias under each of two keys. It then also links e and g through H to
            // the constraints' e and g.
            case 1: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                SideRef start = parent.d;
                Anchor top = parent.e;
                SideRef end = parent.f;
                Anchor bottom = parent.g;
                helper.d.b(start, 0.0f);
                helper.f.b(end, 0.0f);
                helper.b.w("hRtlBias", new BiasValue(0.5f));
                helper.e.a(top, 0.0f);
                helper.g.a(bottom, 0.0f);
                helper.b.w("vBias", new BiasValue(0.5f));
                UtilityFunctions.H(helper.e, constraints.e, 0.0f, 6);
                UtilityFunctions.H(helper.g, constraints.g, 0.0f, 6);
                SpreadTarget spread = new SpreadTarget("spread");
                // The spread target is stored through helper.i under key j[1], rather than through
                // helper.d as in the other cases.
                helper.i.x(ConstraintHelper.j[1], spread);
                break;
            }
            // Kind 2 is kind 0 mirrored: f goes to the parent's f and d goes to the constraints'
            // f.
            case 2: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                ConstraintUtils.w(helper.d, constraints.f, 0.0f, 6);
                ConstraintHelper.b(helper, parent);
                helper.d(new SpreadTarget("spread"));
                break;
            }
            // Kind 3 uses margin 16 throughout: d to the parent's d, e to the parent's e, and f to
            // the constraints' d. It then calls helper.c().
            case 3: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 16.0f, 4);
                UtilityFunctions.H(helper.e, parent.e, 16.0f, 4);
                ConstraintUtils.w(helper.f, constraints.d, 16.0f, 4);
                helper.c();
                break;
            }
            // Kind 4 links d to the constraints' f and f to the parent's f with margin 8, then
            // calls c(), adds a spread target and applies b with the parent.
            case 4: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintUtils.w(helper.d, constraints.f, 8.0f, 4);
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.f, parent.f, 8.0f, 4);
                helper.c();
                helper.d(new SpreadTarget("spread"));
                ConstraintHelper.b(helper, parent);
                break;
            }
            // Kinds 5 and 6 stretch d and f to the parent's edges with zero margin and a spread
            // target, then link e to the constraints' g with margin 4 (kind 5) or 24 (kind 6).
            case 5: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                helper.d(new SpreadTarget("spread"));
                AnchorRef topRef = helper.e;
                Anchor bottom = constraints.g;
                UtilityFunctions.H(topRef, bottom, 4.0f, 4);
                break;
            }
            case 6: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                helper.d(new SpreadTarget("spread"));
                UtilityFunctions.H(helper.e, constraints.g, 24.0f, 4);
                break;
            }
            // Kinds 7, 8 and 9 differ only in the margin from e to the constraints' g: 4, 32 and
            // 4. So 7 and 9 do the same work, and each then applies a with the parent.
            case 7: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                UtilityFunctions.H(helper.e, constraints.g, 4.0f, 4);
                ConstraintHelper.a(helper, helper.c);
                break;
            }
            case 8: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                UtilityFunctions.H(helper.e, constraints.g, 32.0f, 4);
                ConstraintHelper.a(helper, helper.c);
                break;
            }
            case 9: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                UtilityFunctions.H(helper.e, constraints.g, 4.0f, 4);
                ConstraintHelper.a(helper, helper.c);
                break;
            }
            // Kinds 10 and 11 link g to the constraints' e with margin 16 or 24 first, then spread
            // d and f across the parent.
            case 10: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                UtilityFunctions.H(helper.g, constraints.e, 16.0f, 4);
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                helper.d(new SpreadTarget("spread"));
                break;
            }
            case 11: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                UtilityFunctions.H(helper.g, constraints.e, 24.0f, 4);
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                helper.d(new SpreadTarget("spread"));
                break;
            }
            // Kinds 12 and 13 take the same steps as kinds 5 and 6, with the same margins of 4 and
            // 24.
            case 12: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                helper.d(new SpreadTarget("spread"));
                UtilityFunctions.H(helper.e, constraints.g, 4.0f, 4);
                break;
            }
            case 13: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintSet parent = helper.c;
                ConstraintUtils.w(helper.d, parent.d, 0.0f, 6);
                ConstraintUtils.w(helper.f, parent.f, 0.0f, 6);
                helper.d(new SpreadTarget("spread"));
                UtilityFunctions.H(helper.e, constraints.g, 24.0f, 4);
                break;
            }
            // Kind 14 applies b with the sibling constraints rather than the parent, then ties d
            // to the parent's d.
            case 14: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintHelper.b(helper, constraints);
                ConstraintUtils.w(helper.d, helper.c.d, 0.0f, 6);
                break;
            }
            // Kind 15 links e to the constraints' g with margin 4 and f to the parent's f with
            // none.
            case 15: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                UtilityFunctions.H(helper.e, constraints.g, 4.0f, 4);
                ConstraintUtils.w(helper.f, helper.c.f, 0.0f, 6);
                break;
            }
            // Kind 16 links d to the constraints' f with margin 16 and applies b with the parent.
            case 16: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintUtils.w(helper.d, constraints.f, 16.0f, 4);
                ConstraintHelper.b(helper, helper.c);
                break;
            }
            // Any kind below 0 or above 16 lands here: d goes to the constraints' d and e to the
            // constraints' g, both with margin 16.
            default: {
                ConstraintHelper helper = (ConstraintHelper) o;
                helper.getClass();
                ConstraintUtils.w(helper.d, constraints.d, 16.0f, 4);
                UtilityFunctions.H(helper.e, constraints.g, 16.0f, 4);
            }
        }
        return Unit.INSTANCE;
    }
}
