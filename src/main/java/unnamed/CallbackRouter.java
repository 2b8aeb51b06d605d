/*
 * Dispatches a two-argument callback, h, to one of 30 branches chosen by the integer kind fixed at
 * construction, with a single target object that each branch casts to the type it needs. Most
 * branches emit screen content through the composer passed as the first argument, gated on the
 * change flags in the second, and cache callbacks and layout helpers between passes. The rest
 * compare rectangles, filter a Long, track interactions, write a log record to a stream, validate
 * a saved list, record positions, build sheet anchors, record snapshot changes under a lock, check
 * a flow collection context, pass two floats to a scroll node, dispatch a request or order two
 * layout items. Both fields are final, so one instance always takes the same branch. Any Throwable
 * escaping a branch is rethrown as is through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import com.ralbelix.translator.R;
import com.ralbelix.translator.presentation.main.MainActivity;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CallbackRouter implements bw1 {
    /**
     * Selects the branch of h: 0 to 28 each have their own case, and any other value, negative
     * ones included, falls to the default branch that treats target as xo4.
     */
    public final int kind;
    /**
     * Single payload shared by every branch; each case casts it to its own type, so pairing a kind
     * with the wrong target object fails with ClassCastException at that case's first use of
     * target.
     */
    public final Object target;

    /**
     * Ignores its first argument and always selects kind 6, which hands the value to hb6.a.g
     * during composition.
     */
    public CallbackRouter(b23 unused, Object value) {
        this.kind = 6;
        this.target = value;
    }

    /**
     * Returns the pair of coordinates used to order two layout items: their left edges when
     * they sit on the same row, their top edges otherwise.
     */
    private final Object readingOrderKeys(Object first, Object second) {
        // Each item's position comes from root.r with a zero offset, as a long whose high 32 bits
        // hold x and low 32 bits hold y as raw float bits; the shifts and masks below rely on that
        // packing.
        ck2 root = (ck2) this.target;
        s23 firstInfo = (s23) first;
        s23 secondInfo = (s23) second;
        ck2 firstCoordinates = firstInfo.c();
        ck2 secondCoordinates = secondInfo.c();
        // secondTopLeft starts at zero, so a null second coordinate object leaves the second box
        // as the degenerate rectangle at the origin, just as the else branch does for the first
        // box.
        long secondTopLeft = 0L;
        long firstTopLeft;
        long firstBottomRight;
        if (firstCoordinates != null) {
            firstTopLeft = root.r(firstCoordinates, 0L);
            // The two int halves of E() are added to the top-left floats, the high half to x and
            // the low half to y; e.g. top-left (10.0, 40.0) with halves 30 and 12 gives a corner
            // at (40.0, 52.0).
            float right = Float.intBitsToFloat((int) (firstTopLeft >> 32)) + (int) (firstCoordinates.E() >> 32);
            float bottom = Float.intBitsToFloat((int) (firstTopLeft & 0xffffffffL)) + (int) (firstCoordinates.E() & 0xffffffffL);
            long rightBits = Float.floatToRawIntBits(right);
            // Repacks right and bottom the same way as the top-left, right in the high word, so
            // both corners unpack with the same shifts and masks.
            firstBottomRight = Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32;
        } else {
            firstTopLeft = 0L;
            firstBottomRight = 0L;
        }
        long secondBottomRight;
        if (secondCoordinates != null) {
            secondTopLeft = root.r(secondCoordinates, 0L);
            float right = Float.intBitsToFloat((int) (secondTopLeft >> 32)) + (int) (secondCoordinates.E() >> 32);
            float bottom = Float.intBitsToFloat((int) (secondTopLeft & 0xffffffffL)) + (int) (secondCoordinates.E() & 0xffffffffL);
            long rightBits = Float.floatToRawIntBits(right);
            secondBottomRight = Float.floatToRawIntBits(bottom) & 0xffffffffL | rightBits << 32;
        } else {
            secondBottomRight = 0L;
        }
        // Unpacks all eight edges; an item with null coordinates yields zeros, so its height and
        // width are 0 and its half-size thresholds are 0 as well.
        int firstBottomBits = (int) (firstBottomRight & 0xffffffffL);
        float firstBottom = Float.intBitsToFloat(firstBottomBits);
        int firstTopBits = (int) (firstTopLeft & 0xffffffffL);
        float firstHeight = firstBottom - Float.intBitsToFloat(firstTopBits);
        int firstRightBits = (int) (firstBottomRight >> 32);
        float firstRight = Float.intBitsToFloat(firstRightBits);
        int firstLeftBits = (int) (firstTopLeft >> 32);
        float firstWidth = firstRight - Float.intBitsToFloat(firstLeftBits);
        int secondBottomBits = (int) (secondBottomRight & 0xffffffffL);
        float secondBottom = Float.intBitsToFloat(secondBottomBits);
        int secondTopBits = (int) (0xffffffffL & secondTopLeft);
        float secondHeight = secondBottom - Float.intBitsToFloat(secondTopBits);
        int secondRightBits = (int) (secondBottomRight >> 32);
        float secondRight = Float.intBitsToFloat(secondRightBits);
        int secondLeftBits = (int) (secondTopLeft >> 32);
        float secondWidth = secondRight - Float.intBitsToFloat(secondLeftBits);
        // Overlap along each axis is the shared span clamped at zero: boxes spanning y 0 to 20 and
        // y 30 to 50 give min(20, 50) - max(0, 30) = -10, which becomes 0.
        float maxTop = Math.max(Float.intBitsToFloat(firstTopBits), Float.intBitsToFloat(secondTopBits));
        float verticalOverlap = Math.max(0.0F,
                Math.min(Float.intBitsToFloat(firstBottomBits), Float.intBitsToFloat(secondBottomBits)) - maxTop);
        float maxLeft = Math.max(Float.intBitsToFloat(firstLeftBits), Float.intBitsToFloat(secondLeftBits));
        float horizontalOverlap = Math.max(0.0F,
                Math.min(Float.intBitsToFloat(firstRightBits), Float.intBitsToFloat(secondRightBits)) - maxLeft);
        // Items count as one row when they share at least half the height of either one and less
        // than half the width of both. Example: (0,0)-(100,20) and (120,5)-(200,25) overlap 15
        // vertically (at least 10) and 0 horizontally, so the left edges 0 and 120 go to zk7.a;
        // stacked boxes with no vertical overlap give their tops. With a null item its width is 0,
        // so the test overlap < 0 always fails and top edges are used.
        return (verticalOverlap >= firstHeight * 0.5F || verticalOverlap >= secondHeight * 0.5F)
                && (horizontalOverlap < firstWidth * 0.5F && horizontalOverlap < secondWidth * 0.5F)
                ? zk7.a(Float.valueOf(Float.intBitsToFloat(firstLeftBits)), Float.valueOf(Float.intBitsToFloat(secondLeftBits)))
                : zk7.a(Float.valueOf(Float.intBitsToFloat(firstTopBits)), Float.valueOf(Float.intBitsToFloat(secondTopBits)));
    }

    /**
     * Runs the behaviour picked by kind on the two callback arguments; each case decides how to
     * read them, and the value returned is wj5.a, a value computed by the case, or the null held
     * in result on the paths that yield nothing.
     */
    @Override
    public final Object h(Object arg0, Object arg1) {
        try {
            int caseRule = this.kind;
            // Both start as null; cases 5, 14, 19 and 23 return or test result on paths that never
            // assign it, so the null default is their empty outcome.
            w85 pendingAction = null;
            Object result = null;
            switch (caseRule) {
                case 0: {
                    LoginViewModel viewModel = (LoginViewModel) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    tu7 empty = xo0.a;
                    // The body runs only when composer.S accepts the low bits of changed; (changed
                    // & 3) != 2 is false only when those two bits are exactly 2, e.g. changed 2
                    // gives S(0, false) and changed 3 gives S(1, true). When S returns false only
                    // V is called.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        y03 companion = y03.X;
                        b13 paddedModifier = dk6.h(jp4.b, 16.0F);
                        yk0 measurePolicy = wk0.a(tm.c, x12.v0, composer, 0);
                        long compositeKey = composer.T;
                        // Folds the 64-bit key into an int by XORing its halves, e.g.
                        // 0x0000000100000002 gives 1 ^ 2 = 3; the value is handed to lo7.b once
                        // the node is set up.
                        int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
                        fj3 locals = composer.m();
                        b13 materializedModifier = il7.d(composer, paddedModifier);
                        vo0.j.getClass();
                        up0 nodeFactory = uo0.b;
                        // e0 is followed by exactly one of l(nodeFactory) or n0(), chosen by the S
                        // field of composer, then by the lo7 calls; the input field, hint and
                        // button are all emitted between this e0 and the r(true) after the button.
                        composer.e0();
                        if (composer.S) {
                            composer.l(nodeFactory);
                        } else {
                            composer.n0();
                        }
                        // The five lo7 calls pass, in this order, the measure policy, the locals
                        // from m(), the key hash, a uo0.g call with no value, and the materialized
                        // modifier, each paired with its uo0 constant.
                        lo7.d(composer, uo0.e, measurePolicy);
                        lo7.d(composer, uo0.d, locals);
                        lo7.b(composer, keyHash, uo0.f);
                        lo7.c(composer, uo0.g);
                        lo7.d(composer, uo0.c, materializedModifier);
                        zm1 fillModifier = jp4.a;
                        String value = (String) viewModel.inputTextState.getValue();
                        boolean inputError = (Boolean) viewModel.inputErrorState.getValue();
                        // The value-change callback is rebuilt only when composer.i reports a
                        // change of viewModel or the object from N equals the empty marker xo0.a;
                        // otherwise the object from N is reused, so a steady view model keeps one
                        // SingleArgLambda across passes.
                        boolean modelChanged = composer.i(viewModel);
                        Object onValueChange = composer.N();
                        if (modelChanged || onValueChange == empty) {
                            onValueChange = new SingleArgLambda(17, viewModel);
                            composer.k0(onValueChange);
                        }
                        FormComponents.inputField(value, (nv1) onValueChange, inputError, fillModifier, false, null, composer, 1769472);
                        b13 hintModifier = dk6.l(companion, 16.0F, 24.0F, 0.0F, 0.0F, 12);
                        FormComponents.hintText(R.string.forgot_pass_hint, 48, ((nk0) composer.k(pk0.a)).s, composer, hintModifier);
                        b13 buttonModifier = dk6.l(fillModifier, 0.0F, 16.0F, 0.0F, 0.0F, 13);
                        // resetState is read fresh on each pass and passed as the button's
                        // boolean, while the ResetCallback is cached under the same rule as the
                        // value-change callback.
                        boolean resetValue = (Boolean) viewModel.resetState.getValue();
                        boolean modelChanged2 = composer.i(viewModel);
                        Object onReset = composer.N();
                        if (modelChanged2 || onReset == empty) {
                            onReset = new ResetCallback(viewModel, 0);
                            composer.k0(onReset);
                        }
                        FormComponents.primaryButton(R.string.reset, resetValue, buttonModifier, null, (lv1) onReset, composer, 384, 8);
                        composer.r(true);
                        // The error dialog is shown only while errorDialogState is non-null; each
                        // branch passes its own key to b0 so the two outcomes are told apart, and
                        // both reach the shared r(false).
                        ErrorDialogState errorDialogState = (ErrorDialogState) viewModel.errorDialogState.getValue();
                        if (errorDialogState == null) {
                            composer.b0(917819174);
                        } else {
                            composer.b0(917819175);
                            ErrorDialogs.show(errorDialogState, composer, 0);
                        }
                        composer.r(false);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 1: {
                    FormScreenViewModel viewModel = (FormScreenViewModel) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    wj5 unit = wj5.a;
                    // Same gate as case 0. Cases 1, 2 and 3 build the same constrained layout and
                    // differ in the view model, in the variant number given to the lambdas (5, 6
                    // or 7 for the measure, invalidate and semantics lambdas; 1, 2 or 3 for the
                    // content lambda) and in whether an error dialog follows.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        b13 paddedModifier = dk6.h(jp4.b, 16.0F);
                        composer.b0(-1003410150);
                        composer.b0(212064437);
                        composer.r(false);
                        e51 density = (e51) composer.k(vp0.h);
                        Object measurerSlot = composer.N();
                        tu7 empty = xo0.a;
                        // Each helper below is created only when the object read from N is the
                        // empty marker and is then passed to k0; on later passes the object from N
                        // is cast back, so measurer, scope, remeasureState, constraintSet and
                        // contentTracker keep their identity. The casts depend on N being called
                        // in the same order every pass.
                        if (measurerSlot == empty) {
                            measurerSlot = new ox2(density);
                            composer.k0(measurerSlot);
                        }
                        ox2 measurer = (ox2) measurerSlot;
                        Object scopeSlot = composer.N();
                        if (scopeSlot == empty) {
                            scopeSlot = new rr0();
                            composer.k0(scopeSlot);
                        }
                        rr0 scope = (rr0) scopeSlot;
                        Object flagSlot = composer.N();
                        if (flagSlot == empty) {
                            // The flag starts false and the same object is captured by both the
                            // measure lambda and the invalidate lambda.
                            flagSlot = xj7.f(Boolean.FALSE);
                            composer.k0(flagSlot);
                        }
                        h43 remeasureState = (h43) flagSlot;
                        Object constraintSetSlot = composer.N();
                        if (constraintSetSlot == empty) {
                            constraintSetSlot = new wr0(scope);
                            composer.k0(constraintSetSlot);
                        }
                        wr0 constraintSet = (wr0) constraintSetSlot;
                        Object trackerSlot = composer.N();
                        if (trackerSlot == empty) {
                            x12 policy = x12.F0;
                            // The tracker starts at unit with policy x12.F0 and is captured by
                            // both the measure lambda and the content lambda, which gives them
                            // shared state.
                            ah3 tracker = new ah3(unit, policy);
                            composer.k0(tracker);
                            trackerSlot = tracker;
                        }
                        h43 contentTracker = (h43) trackerSlot;
                        // The non-short-circuit | makes both composer.i(measurer) and
                        // composer.e(257) run on every pass; with || the e(257) call would be
                        // skipped whenever the measurer check returned true.
                        boolean invalid = composer.i(measurer) | composer.e(257);
                        Object policySlot = composer.N();
                        if (invalid || policySlot == empty) {
                            // The measure policy is rebuilt when either check above is true or the
                            // slot is empty; it captures the tracker, measurer, constraint set and
                            // flag.
                            ConstraintMeasureLambda measureLambda = new ConstraintMeasureLambda(contentTracker, measurer, constraintSet, remeasureState, 5);
                            composer.k0(measureLambda);
                            policySlot = measureLambda;
                        }
                        ix2 layoutPolicy = (ix2) policySlot;
                        Object invalidateSlot = composer.N();
                        if (invalidateSlot == empty) {
                            // Created only on the first pass and reused afterwards, since it
                            // captures just the flag and constraint set, which themselves are
                            // created once.
                            invalidateSlot = new ConstraintInvalidateLambda(remeasureState, constraintSet, 5);
                            composer.k0(invalidateSlot);
                        }
                        lv1 onInvalidate = (lv1) invalidateSlot;
                        boolean measurerChanged = composer.i(measurer);
                        Object semanticsSlot = composer.N();
                        if (measurerChanged || semanticsSlot == empty) {
                            semanticsSlot = new ConstraintSemanticsLambda(measurer, 5);
                            composer.k0(semanticsSlot);
                        }
                        // The semantics lambda is attached to paddedModifier through li4.a, the
                        // content lambda is wrapped by dl7.i with a fixed key, and both go to
                        // id6.a together with the measure policy.
                        id6.a(li4.a(paddedModifier, false, (nv1) semanticsSlot),
                                dl7.i(1200550679, new ConstraintContentLambda(contentTracker, scope, onInvalidate, viewModel, 1), composer),
                                layoutPolicy, composer, 48);
                        // Together with the r(false) right after the two b0 calls, this gives one
                        // r(false) for each of those b0 calls before the dialog check opens its
                        // own.
                        composer.r(false);
                        ErrorDialogState errorDialogState = (ErrorDialogState) viewModel.errorDialogState.getValue();
                        if (errorDialogState == null) {
                            composer.b0(-182970607);
                        } else {
                            composer.b0(-182970606);
                            ErrorDialogs.show(errorDialogState, composer, 0);
                        }
                        composer.r(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
                case 2: {
                    ContentScreenViewModel viewModel = (ContentScreenViewModel) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    wj5 unit = wj5.a;
                    // Same as case 1 with ContentScreenViewModel and variants 6 and 2, but nothing
                    // follows the layout: this case never reads an error dialog state.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        b13 paddedModifier = dk6.h(jp4.b, 16.0F);
                        composer.b0(-1003410150);
                        composer.b0(212064437);
                        composer.r(false);
                        e51 density = (e51) composer.k(vp0.h);
                        Object measurerSlot = composer.N();
                        tu7 empty = xo0.a;
                        if (measurerSlot == empty) {
                            measurerSlot = new ox2(density);
                            composer.k0(measurerSlot);
                        }
                        ox2 measurer = (ox2) measurerSlot;
                        Object scopeSlot = composer.N();
                        if (scopeSlot == empty) {
                            scopeSlot = new rr0();
                            composer.k0(scopeSlot);
                        }
                        rr0 scope = (rr0) scopeSlot;
                        Object flagSlot = composer.N();
                        if (flagSlot == empty) {
                            flagSlot = xj7.f(Boolean.FALSE);
                            composer.k0(flagSlot);
                        }
                        h43 remeasureState = (h43) flagSlot;
                        Object constraintSetSlot = composer.N();
                        if (constraintSetSlot == empty) {
                            constraintSetSlot = new wr0(scope);
                            composer.k0(constraintSetSlot);
                        }
                        wr0 constraintSet = (wr0) constraintSetSlot;
                        Object trackerSlot = composer.N();
                        if (trackerSlot == empty) {
                            x12 policy = x12.F0;
                            ah3 tracker = new ah3(unit, policy);
                            composer.k0(tracker);
                            trackerSlot = tracker;
                        }
                        h43 contentTracker = (h43) trackerSlot;
                        boolean invalid = composer.i(measurer) | composer.e(257);
                        Object policySlot = composer.N();
                        if (invalid || policySlot == empty) {
                            ConstraintMeasureLambda measureLambda = new ConstraintMeasureLambda(contentTracker, measurer, constraintSet, remeasureState, 6);
                            composer.k0(measureLambda);
                            policySlot = measureLambda;
                        }
                        ix2 layoutPolicy = (ix2) policySlot;
                        Object invalidateSlot = composer.N();
                        if (invalidateSlot == empty) {
                            invalidateSlot = new ConstraintInvalidateLambda(remeasureState, constraintSet, 6);
                            composer.k0(invalidateSlot);
                        }
                        lv1 onInvalidate = (lv1) invalidateSlot;
                        boolean measurerChanged = composer.i(measurer);
                        Object semanticsSlot = composer.N();
                        if (measurerChanged || semanticsSlot == empty) {
                            semanticsSlot = new ConstraintSemanticsLambda(measurer, 6);
                            composer.k0(semanticsSlot);
                        }
                        id6.a(li4.a(paddedModifier, false, (nv1) semanticsSlot),
                                dl7.i(1200550679, new ConstraintContentLambda(contentTracker, scope, onInvalidate, viewModel, 2), composer),
                                layoutPolicy, composer, 48);
                        composer.r(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
                case 3: {
                    DetailScreenViewModel viewModel = (DetailScreenViewModel) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    wj5 unit = wj5.a;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        b13 paddedModifier = dk6.h(jp4.b, 16.0F);
                        composer.b0(-1003410150);
                        composer.b0(212064437);
                        composer.r(false);
                        e51 density = (e51) composer.k(vp0.h);
                        Object measurerSlot = composer.N();
                        tu7 empty = xo0.a;
                        if (measurerSlot == empty) {
                            measurerSlot = new ox2(density);
                            composer.k0(measurerSlot);
                        }
                        ox2 measurer = (ox2) measurerSlot;
                        Object scopeSlot = composer.N();
                        if (scopeSlot == empty) {
                            scopeSlot = new rr0();
                            composer.k0(scopeSlot);
                        }
                        rr0 scope = (rr0) scopeSlot;
                        Object flagSlot = composer.N();
                        if (flagSlot == empty) {
                            flagSlot = xj7.f(Boolean.FALSE);
                            composer.k0(flagSlot);
                        }
                        h43 remeasureState = (h43) flagSlot;
                        Object constraintSetSlot = composer.N();
                        if (constraintSetSlot == empty) {
                            constraintSetSlot = new wr0(scope);
                            composer.k0(constraintSetSlot);
                        }
                        wr0 constraintSet = (wr0) constraintSetSlot;
                        Object trackerSlot = composer.N();
                        if (trackerSlot == empty) {
                            x12 policy = x12.F0;
                            ah3 tracker = new ah3(unit, policy);
                            composer.k0(tracker);
                            trackerSlot = tracker;
                        }
                        h43 contentTracker = (h43) trackerSlot;
                        // Here composer.i(measurer) is called before composer.e(257), the reverse
                        // of cases 1 and 2; both still run every pass because | does not
                        // short-circuit.
                        boolean measurerChanged = composer.i(measurer);
                        boolean invalid = composer.e(257) | measurerChanged;
                        Object policySlot = composer.N();
                        if (invalid || policySlot == empty) {
                            policySlot = new ConstraintMeasureLambda(contentTracker, measurer, constraintSet, remeasureState, 7);
                            composer.k0(policySlot);
                        }
                        ix2 layoutPolicy = (ix2) policySlot;
                        Object invalidateSlot = composer.N();
                        if (invalidateSlot == empty) {
                            invalidateSlot = new ConstraintInvalidateLambda(remeasureState, constraintSet, 7);
                            composer.k0(invalidateSlot);
                        }
                        lv1 onInvalidate = (lv1) invalidateSlot;
                        boolean measurerChanged2 = composer.i(measurer);
                        Object semanticsSlot = composer.N();
                        if (measurerChanged2 || semanticsSlot == empty) {
                            semanticsSlot = new ConstraintSemanticsLambda(measurer, 7);
                            composer.k0(semanticsSlot);
                        }
                        id6.a(li4.a(paddedModifier, false, (nv1) semanticsSlot),
                                dl7.i(1200550679, new ConstraintContentLambda(contentTracker, scope, onInvalidate, viewModel, 3), composer),
                                layoutPolicy, composer, 48);
                        composer.r(false);
                        ErrorDialogState errorDialogState = (ErrorDialogState) viewModel.errorDialogState.getValue();
                        if (errorDialogState == null) {
                            composer.b0(-1058152895);
                        } else {
                            composer.b0(-1058152894);
                            ErrorDialogs.show(errorDialogState, composer, 0);
                        }
                        composer.r(false);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
                case 4: {
                    // Both RectF arguments are converted with te7.h; when comparison.X is 17 the
                    // call is first.i(second), for any other X it is second.a(first.d()), so the
                    // two rectangles swap roles between the branches. The boolean is returned
                    // boxed.
                    v64 comparison = (v64) this.target;
                    RectF firstRect = (RectF) arg0;
                    RectF secondRect = (RectF) arg1;
                    b44 first = te7.h(firstRect);
                    b44 second = te7.h(secondRect);
                    boolean matches;
                    switch (comparison.X) {
                        case 17:
                            matches = first.i(second);
                            break;
                        default:
                            matches = second.a(first.d());
                            break;
                    }
                    return matches;
                }
                case 5: {
                    // Passes the Long through when fi4.a accepts it for range and yields null
                    // otherwise; scope is cast but unused, and a null Long fails with
                    // NullPointerException at longValue.
                    ei4 range = (ei4) this.target;
                    wb4 scope = (wb4) arg0;
                    Long value = (Long) arg1;
                    return fi4.a(range, value.longValue()) ? value : result;
                }
                case 6: {
                    // Same gate as case 0; target is passed to hb6.a.g without a cast, so any
                    // object is accepted here.
                    Object content = this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        hb6.a.g(content, composer, 0);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 7: {
                    cz0 interactions = (cz0) this.target;
                    ((Integer) arg0).getClass();
                    // The three instanceof checks are independent, so an argument that is a jo0
                    // and also a p54 or l34 gets each treatment in turn.
                    if (arg1 instanceof jo0) {
                        jo0 interaction = (jo0) arg1;
                        c43 pending = (c43) interactions.h;
                        // The pending set in interactions.h is created on the first jo0 and stored
                        // back, so later interactions reuse it; the interaction is then passed to
                        // k on that set and to b on the l43 held in interactions.f.
                        if (pending == null) {
                            c43 emptySet = gd4.a;
                            pending = new c43();
                            interactions.h = pending;
                        }
                        pending.k(interaction);
                        ((l43) interactions.f).b(interaction);
                    }
                    if (arg1 instanceof p54) {
                        interactions.e((p54) arg1);
                    }
                    if (arg1 instanceof l34) {
                        ((l34) arg1).c();
                    }
                    return wj5.a;
                }
                case 8: {
                    r65 state = (r65) this.target;
                    fp0 composer = (fp0) arg0;
                    ((Integer) arg1).getClass();
                    // pe7.b(1) is passed where the gated cases would pass changed; the incoming
                    // Integer is only type-checked.
                    em7.e(state, composer, pe7.b(1));
                    return wj5.a;
                }
                case 9: {
                    r35 label = (r35) this.target;
                    fp0 composer = (fp0) arg0;
                    ((Integer) arg1).getClass();
                    // The label text is read between b0 and r(false) and becomes the return value
                    // of h, instead of wj5.a.
                    composer.b0(666084174);
                    String text = label.b;
                    composer.r(false);
                    return text;
                }
                case 10: {
                    // Both arguments are null-checked with getClass before any work, so a null
                    // record or stream throws NullPointerException before anything is written.
                    rq3 logger = (tp3) this.target;
                    hr3 logRecord = (hr3) arg0;
                    OutputStream stream = (OutputStream) arg1;
                    logRecord.getClass();
                    stream.getClass();
                    lt3 serializer = logger.c();
                    // LinkedHashMap keeps insertion order, so the serializer sees the five fixed
                    // keys first and the optional ones in the order they are added below.
                    Map fields = new LinkedHashMap<>();
                    fields.put("body", logRecord.a);
                    fields.put("level", logRecord.b.Y);
                    fields.put("timeUnixNano", logRecord.l);
                    fields.put("observedTimeUnixNano", logRecord.m);
                    fields.put("featureFlagKeys", logRecord.j);
                    Map attributes = logRecord.c;
                    // attributes is included only when non-empty, and each field below only when
                    // non-null, while the five keys above are put even when their values are null.
                    if (!attributes.isEmpty()) {
                        fields.put("attributes", attributes);
                    }
                    String traceId = logRecord.d;
                    if (traceId != null) {
                        fields.put("traceId", traceId);
                    }
                    String spanId = logRecord.e;
                    if (spanId != null) {
                        fields.put("spanId", spanId);
                    }
                    Number traceFlags = logRecord.f;
                    if (traceFlags != null) {
                        // traceFlags is stored as an int whatever Number subtype it holds, e.g. a
                        // Long 1 becomes Integer 1.
                        fields.put("traceFlags", traceFlags.intValue());
                    }
                    String distinctId = logRecord.g;
                    if (distinctId != null) {
                        fields.put("distinctId", distinctId);
                    }
                    String sessionId = logRecord.h;
                    if (sessionId != null) {
                        fields.put("sessionId", sessionId);
                    }
                    String screenName = logRecord.i;
                    if (screenName != null) {
                        fields.put("screenName", screenName);
                    }
                    String appState = logRecord.k;
                    if (appState != null) {
                        fields.put("appState", appState);
                    }
                    Charset charset = ai0.a;
                    // The writer encodes with charset ai0.a and buffers up to 8192 chars, so the
                    // flush is needed to push text still held in the buffers into the stream once
                    // j returns. The writers are flushed but never closed, leaving the caller's
                    // stream open.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream, charset);
                    Writer bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                    serializer.a.j(fields, new rf1().b, bufferedWriter);
                    bufferedWriter.flush();
                    return wj5.a;
                }
                case 11: {
                    ViewModelDialogState dialogViewModel = (ViewModelDialogState) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Same gate as case 0; dialogVisible is read each pass and the dismiss
                        // callback is rebuilt only when composer.i(dialogViewModel) is true or the
                        // slot holds the empty marker xo0.a.
                        boolean visible = (Boolean) dialogViewModel.dialogVisible.getValue();
                        boolean modelChanged = composer.i(dialogViewModel);
                        Object onDismiss = composer.N();
                        if (modelChanged || onDismiss == xo0.a) {
                            onDismiss = new DialogDismissLambda(dialogViewModel, 1);
                            composer.k0(onDismiss);
                        }
                        sf7.b(visible, (lv1) onDismiss, dl7.i(-450849512, new DialogContentLambda(dialogViewModel, 0), composer), composer, 384);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 12: {
                    vi5 settings = (vi5) this.target;
                    fp0 composer = (fp0) arg0;
                    ((Integer) arg1).getClass();
                    // Only the type of arg1 is checked; pe7.b(1) is passed in place of its value.
                    SettingsComponents.settingsContent(settings, composer, pe7.b(1));
                    return wj5.a;
                }
                case 13: {
                    n92 content = (n92) this.target;
                    fp0 composer = (fp0) arg0;
                    ((Integer) arg1).getClass();
                    content.a(pe7.b(1), composer);
                    return wj5.a;
                }
                case 14: {
                    bw1 save = (bw1) this.target;
                    wb4 scope = (wb4) arg0;
                    // Delegates to the wrapped bw1 first, then checks each non-null item against
                    // scope.Y when that registry is present; the first item rejected by d aborts
                    // with a message naming its index, e.g. "item at index 2 can't be saved: "
                    // followed by the item. Null items, and every item when the registry is null,
                    // skip the check.
                    List list = (List) save.h(scope, arg1);
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Object item = list.get(index);
                        if (item != null) {
                            bc4 registry = scope.Y;
                            if (registry != null && !registry.d(item)) {
                                String message = ("item at index " + index + " can't be saved: " + item).toString();
                                throw new IllegalArgumentException(message);
                            }
                        }
                    }
                    // An empty list yields null rather than an empty copy; a non-empty one is
                    // copied into a new ArrayList, so changes to the returned list do not reach
                    // the list the delegate returned.
                    return !list.isEmpty() ? new ArrayList<>(list) : result;
                }
                case 15: {
                    f45 state = (f45) this.target;
                    io3 change = (io3) arg0;
                    // Only the a field of the position is passed on; the change argument is cast
                    // but otherwise unused.
                    state.e(((ha3) arg1).a);
                    return wj5.a;
                }
                case 16: {
                    MainActivity activity = (MainActivity) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    int initialFlags = MainActivity.INITIAL_FLAGS;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Same gate as case 0; draws the activity's scaffold with the activity's
                        // own view model.
                        activity.showScaffold(activity.getViewModel(), composer, 0);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 17: {
                    fq4 state = (fq4) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    int initialFlags = MainActivity.INITIAL_FLAGS;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        qj7.b(state, null, null, composer, 0);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 18: {
                    b03 content = (b03) this.target;
                    fp0 composer = (fp0) arg0;
                    ((Integer) arg1).getClass();
                    content.a(pe7.b(1), composer);
                    return wj5.a;
                }
                case 19: {
                    // candidate and targetValue start as PartiallyExpanded and Expanded and are
                    // overwritten below when the preferred anchor is missing.
                    jo4 candidate = jo4.PartiallyExpanded;
                    jo4 targetValue = jo4.Expanded;
                    io4 sheetState = (io4) this.target;
                    bc2 sheetSize = (bc2) arg0;
                    // fullHeight comes from arg1, while the sheet height is the low 32 bits of
                    // sheetSize.a read as an int.
                    float fullHeight = os0.g(((os0) arg1).a);
                    Map anchors = new LinkedHashMap<>();
                    jo4 hidden = jo4.Hidden;
                    // Hidden is always anchored at fullHeight. With fullHeight 1000 and a sheet
                    // 800 tall, PartiallyExpanded goes at 500 (when sheetState.a is false) and
                    // Expanded at 200; a sheet 300 tall gets no partial anchor and Expanded at
                    // 700.
                    anchors.put(hidden, fullHeight);
                    float sheetHeight = (int) (sheetSize.a & 0xffffffffL);
                    float halfHeight = fullHeight / 2.0F;
                    // The partial anchor needs a sheet strictly taller than half of fullHeight and
                    // sheetState.a false; a sheet exactly half as tall gets none.
                    if (sheetHeight > halfHeight && !sheetState.a) {
                        anchors.put(candidate, halfHeight);
                    }
                    int height = (int) (sheetSize.a & 0xffffffffL);
                    if (height != 0) {
                        // A zero-height sheet gets no Expanded anchor, and a sheet taller than
                        // fullHeight is clamped to offset 0 by Math.max.
                        anchors.put(targetValue, Math.max(0.0F, fullHeight - height));
                    }
                    jw2 anchorMap = new jw2(anchors);
                    // The target follows the ordinal of the value read from sheetState.d.j:
                    // ordinal 0 always maps to Hidden; 1 keeps Expanded when anchored, else
                    // Hidden; 2 prefers PartiallyExpanded, then Expanded, then Hidden. Any other
                    // ordinal calls lf2.f() and returns null.
                    int ordinal = ((jo4) ((r51) sheetState.d.j).getValue()).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                lf2.f();
                                return result;
                            }
                            if (!anchors.containsKey(candidate)) {
                                if (anchors.containsKey(targetValue)) {
                                    candidate = targetValue;
                                } else {
                                    candidate = hidden;
                                }
                            }
                            targetValue = candidate;
                        } else if (!anchors.containsKey(targetValue)) {
                            targetValue = hidden;
                        }
                    } else {
                        targetValue = hidden;
                    }
                    // anchorMap was built from anchors before the target was chosen, and only
                    // containsKey reads happened since, so the map and target returned together
                    // agree.
                    result = new dg3(anchorMap, targetValue);
                    return result;
                }
                case 20: {
                    id4 host = (id4) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        host.c().h(composer, 0);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 21: {
                    zi3 paywall = (zi3) this.target;
                    fp0 composer = (fp0) arg0;
                    ((Integer) arg1).getClass();
                    PaywallKt.paywallContent(paywall, composer, pe7.b(1));
                    return wj5.a;
                }
                case 22: {
                    PhotoTranslateViewModel viewModel = (PhotoTranslateViewModel) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    tu7 empty = xo0.a;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Three action items are emitted in order, copy, close and
                        // show-translation, each with a PhotoCallback (variants 7, 8 and 9) cached
                        // against viewModel under the same rule as case 0.
                        ag3 copyIcon = j97.a(R.drawable.copy, composer);
                        String copyLabel = wk7.b(R.string.photo_copy_translation, composer);
                        boolean modelChanged = composer.i(viewModel);
                        Object onCopy = composer.N();
                        if (modelChanged || onCopy == empty) {
                            onCopy = new PhotoCallback(viewModel, 7);
                            composer.k0(onCopy);
                        }
                        PhotoScreenKt.actionItem(copyIcon, copyLabel, (lv1) onCopy, 0L, 0.0F, composer, 8, 24);
                        go5 closeIcon = ap7.c(ik7.a(), composer);
                        String closeLabel = wk7.b(R.string.close, composer);
                        // Only the close item gets a non-zero size, taken from
                        // PhotoScreenKt.closeItemSize; the other two items pass 0.0F.
                        float closeSize = PhotoScreenKt.closeItemSize;
                        boolean modelChanged2 = composer.i(viewModel);
                        Object onClose = composer.N();
                        if (modelChanged2 || onClose == empty) {
                            onClose = new PhotoCallback(viewModel, 8);
                            composer.k0(onClose);
                        }
                        PhotoScreenKt.actionItem(closeIcon, closeLabel, (lv1) onClose, 0L, closeSize, composer, 24584, 8);
                        // The icon follows translationVisible, visibility when true and
                        // visibility_off when false, while the label stays photo_show_translation
                        // in both states.
                        ag3 visibilityIcon = j97.a(((Boolean) viewModel.translationVisible.getValue()).booleanValue() ? R.drawable.visibility
                                : R.drawable.visibility_off, composer);
                        String showLabel = wk7.b(R.string.photo_show_translation, composer);
                        boolean modelChanged3 = composer.i(viewModel);
                        Object onToggle = composer.N();
                        if (modelChanged3 || onToggle == empty) {
                            onToggle = new PhotoCallback(viewModel, 9);
                            composer.k0(onToggle);
                        }
                        PhotoScreenKt.actionItem(visibilityIcon, showLabel, (lv1) onToggle, 0L, 0.0F, composer, 8, 24);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
                case 23: {
                    r34 recomposer = (r34) this.target;
                    Set changes = (Set) arg0;
                    oq4 snapshot = (oq4) arg1;
                    // Reading recomposer.u, adding to recomposer.h and calling H all happen while
                    // holding recomposer.c.
                    synchronized (recomposer.c) {
                        // Changes are recorded only when the state compares at or above o34.Idle;
                        // below it nothing is added and result stays null.
                        if (((o34) recomposer.u.getValue()).compareTo(o34.Idle) >= 0) {
                            c43 pending = recomposer.h;
                            // An hd4 exposes its backing scatter set, which is walked group by
                            // group; any other Set is walked with its iterator. Both paths apply
                            // one filter: a ku4 is kept only when e(1) returns true, every other
                            // element is kept.
                            if (changes instanceof hd4) {
                                c43 scatterSet = ((hd4) changes).X;
                                Object[] elements = scatterSet.b;
                                long[] metadata = scatterSet.a;
                                // metadata is read in 8-byte groups up to index length - 2; a
                                // metadata array of length 1 gives lastIndex -1, so nothing is
                                // scanned.
                                int lastIndex = metadata.length - 2;
                                if (lastIndex >= 0) {
                                    int group = 0;
                                    while (true) {
                                        long word = metadata[group];
                                        // true when at least one slot of this group holds an element
                                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                            // Groups before the last scan 8 slots and the last
                                            // scans 7: for group < lastIndex, ~(negative) is
                                            // non-negative and the shift gives 0; for group ==
                                            // lastIndex, ~0 is -1 and -1 >>> 31 is 1, giving 8 - 1
                                            // = 7.
                                            int slotCount = 8 - (~(group - lastIndex) >>> 31);
                                            for (int slot = 0; slot < slotCount; slot++) {
                                                // Each byte of word stands for one slot, lowest byte
                                                // first; only bytes below 128 lead to an element
                                                // read, and word is shifted 8 bits after every slot
                                                // to bring the next byte down.
                                                if ((0xffL & word) < 128L) {
                                                    // The element for group g and slot s sits at g * 8 +
                                                    // s, e.g. group 2, slot 3 is elements[19].
                                                    Object element = elements[(group << 3) + slot];
                                                    if (!(element instanceof ku4) || ((ku4) element).e(1)) {
                                                        pending.a(element);
                                                    }
                                                }
                                                word >>= 8;
                                            }
                                            // Only the last group scans fewer than 8 slots, so
                                            // this ends the walk right after that group.
                                            if (slotCount != 8) {
                                                break;
                                            }
                                        }
                                        if (group == lastIndex) {
                                            break;
                                        }
                                        group++;
                                    }
                                }
                            } else {
                                for (Object element : changes) {
                                    if (element instanceof ku4 && !((ku4) element).e(1)) {
                                        continue;
                                    }
                                    pending.a(element);
                                }
                            }
                            // H runs inside the lock, and its return value is the only thing
                            // carried out of it.
                            result = recomposer.H();
                        }
                    }
                    // f(unit) is called after the synchronized block, so it runs without
                    // recomposer.c held; a null from H skips it.
                    if (result != null) {
                        wj5 unit = wj5.a;
                        ((fe0) result).f(unit);
                    }
                    return wj5.a;
                }
                case 24: {
                    kb4 collector = (kb4) this.target;
                    // count is an incoming tally and element a single entry; the entry of
                    // collector.m0 under the same key is fetched for comparison.
                    int count = (Integer) arg0;
                    iv0 element = (iv0) arg1;
                    jv0 key = element.getKey();
                    iv0 collectElement = collector.m0.N(key);
                    // For the ea4.q0 key the element is cast to ee2 and walked up through qe2.Y
                    // parent handles, stopping at collectJob, at a job that is not a wd4, or at
                    // null when a wd4 has no handle.
                    if (key == ea4.q0) {
                        ee2 collectJob = (ee2) collectElement;
                        ee2 job = (ee2) element;
                        while (job != null) {
                            if (job == collectJob || !(job instanceof wd4)) {
                                result = job;
                                break;
                            }
                            wd4 scopedJob = (wd4) job;
                            di0 parentHandle = (di0) qe2.Y.get(scopedJob);
                            if (parentHandle != null) {
                                job = parentHandle.getParent();
                                continue;
                            }
                            job = null;
                        }
                        // The walk must end exactly on collectJob; ending on any other job throws
                        // IllegalStateException with the message below, and only when both are
                        // null does it pass with count unchanged.
                        if (result != collectJob) {
                            String message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + result + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                    .toString();
                            throw new IllegalStateException(message);
                        }
                        // count grows only when collectJob exists; a null collectJob that passed
                        // the check leaves it unchanged.
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        // A mismatch under any other key sets count to Integer.MIN_VALUE, which
                        // stays negative after further increments, e.g. MIN_VALUE + 5 is still
                        // below zero.
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                    return count;
                }
                case 25: {
                    if4 scrollNode = (if4) this.target;
                    float first = (Float) arg0;
                    float second = (Float) arg1;
                    // Hands a new hf4 holding scrollNode and both floats to sh7.c with
                    // scrollNode.y0(), and returns TRUE whatever that call leads to.
                    sh7.c(scrollNode.y0(), null, null, new hf4(scrollNode, first, second, null), 3);
                    return Boolean.TRUE;
                }
                case 26: {
                    h44 holder = (h44) this.target;
                    io3 change = (io3) arg0;
                    ha3 position = (ha3) arg1;
                    // change.a() is called before the position is stored in holder.X; only the
                    // position's a field is kept.
                    change.a();
                    holder.X = position.a;
                    return wj5.a;
                }
                case 27: {
                    zh4 mainViewModel = (zh4) this.target;
                    h35 request = (h35) arg0;
                    Context context = (Context) arg1;
                    // When d() returns a selection, its X is passed as the selected item and its Y
                    // as the pending action; with no selection both are null. rm3.a also receives
                    // mainViewModel.w and an l73 (variant 22) holding the view model and context.
                    dg3 selection = mainViewModel.d();
                    oh selectedItem = selection != null ? (oh) selection.X : null;
                    if (selection != null) {
                        pendingAction = (w85) selection.Y;
                        result = pendingAction;
                    }
                    rm3.a(request, context, false, selectedItem, pendingAction, mainViewModel.w, new l73(22, mainViewModel, context));
                    return wj5.a;
                }
                case 28:
                    // Delegates to readingOrderKeys, which does the geometric work outside the
                    // switch.
                    return readingOrderKeys(arg0, arg1);
                default: {
                    // Any kind outside 0 to 28 lands here and treats target as xo4, drawing
                    // content.b with flags 0 under the same gate as case 0.
                    xo4 content = (xo4) this.target;
                    fp0 composer = (fp0) arg0;
                    int changed = (Integer) arg1;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        content.b.a(0, composer);
                    } else {
                        composer.V();
                    }
                    return wj5.a;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unwrapped; sneakyThrow always throws, so this
            // throw only ends the statement. The IllegalArgumentException and
            // IllegalStateException raised by cases 14 and 24 pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * kind first, target second; nothing ties the kind to the target's type, so a mismatch shows
     * up only when h runs.
     */
    public CallbackRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Same as the constructor above with target first; the middle int is ignored.
     */
    public CallbackRouter(Object target, int unused, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original Throwable object is
        // thrown as is.
        throw (T) thrown;
    }
}
