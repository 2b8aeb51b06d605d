/*
 * Builds the translator's offline dialogs, permission flow, recording icon, banner, logo and
 * button pieces as UI functions that each take a composer and a changed mask. Every function opens
 * a group with a fixed key, folds the argument checks into a dirty mask, and then either emits its
 * content or calls V to skip it. At the end it stores a restart lambda in the scope's d field so
 * the same arguments can be replayed. Callbacks and effects are remembered: N reads the next slot,
 * xo0.a marks an empty slot, and k0 stores a freshly built object. showOfflineDialog calls
 * showPermissionRequest, and showRecordingStateIcon calls showIconButton.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.ralbelix.translator.R;

import java.util.List;

/**
 * Only a holder for static UI functions; nothing here keeps per-instance state.
 */
public abstract class OfflineScreensKt {

    public static final int NO_FLAGS = 0;

    /**
     * Shows a download dialog naming every language in list, with its confirm and dismiss
     * callbacks sent to the view model as ViewModelAction2 selectors 3 and 4.
     */
    public static final void showOfflineLanguages(Context context, TranslatorViewModel translatorViewModel, List list, fp0 composer, int changed) {
        composer.c0(1389248783);
        // Each argument gets a two-bit slot: context 4 or 2, view model 32 or 16, list 256 or 128,
        // depending on what composer.i reports for it.
        int dirty = changed | (composer.i(context) ? 4 : 2) | (composer.i(translatorViewModel) ? 32 : 16) | (composer.i(list) ? 256 : 128);
        // 0x93 keeps bit 0 and the low bits of the three slots, and 146 is 2 + 16 + 128, so the
        // test is false only when bit 0 is clear and every slot holds its lower value.
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            // Each element is turned into text by CapturingLambda(19, context) and the results are
            // joined with ", ". ek0.k wraps that string as the dialog's format arguments.
            List formatArgs = ek0.k(dk0.J(list, ", ", null, null, new CapturingLambda(19, context), 30));
            boolean viewModelChanged = composer.i(translatorViewModel);
            // The callback is rebuilt whenever the view model instance differs, so a remembered
            // lambda never keeps an older view model.
            Object confirmAction = composer.N();
            tu7 empty = xo0.a;
            if (viewModelChanged || confirmAction == empty) {
                confirmAction = new ViewModelAction2(translatorViewModel, 3);
                composer.k0(confirmAction);
            }
            lv1 onConfirm = (lv1) confirmAction;
            // Each N call reads the next remembered slot, so these two blocks must stay in this
            // order on every run.
            boolean viewModelChangedAgain = composer.i(translatorViewModel);
            Object dismissAction = composer.N();
            if (viewModelChangedAgain || dismissAction == empty) {
                dismissAction = new ViewModelAction2(translatorViewModel, 4);
                composer.k0(dismissAction);
            }
            lv1 onDismiss = (lv1) dismissAction;
            DialogHostKt.showDialog(new ErrorDialogState(R.string.offline_mode, R.string.offline_download_langs_description, R.string.download, onConfirm, onDismiss,
                    formatArgs, 64), composer, 0);
        } else {
            composer.V();
        }
        // t closes the group and may return null; when it returns a scope,
        // ThreeArgRestart(changed, 11, …) reruns this function with the original arguments and
        // mask.
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new ThreeArgRestart(changed, 11, context, translatorViewModel, list);
        }
    }

    /**
     * The caller's changed mask may already fill a slot, and a slot is only checked here when its
     * bits are zero. Slots sit three bits apart: the view model uses bits 1–2, action uses 0x30,
     * resultAction 0x180, secondAction 0xc00, secondResultAction 0x6000 and finishAction 0x30000.
     */
    public static final void showPermissionRequest(TranslatorViewModel translatorViewModel, lv1 action, nv1 resultAction, lv1 secondAction, nv1 secondResultAction, lv1 finishAction, fp0 composer, int changed) {
        composer.c0(2143376245);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(translatorViewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.i(action) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.i(resultAction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.i(secondAction) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.i(secondResultAction) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.i(finishAction) ? 131072 : 65536;
        }
        boolean falseValue = false;
        // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, which is the lower value in all six slots,
        // so only that case together with a clear bit 0 lets the body be skipped.
        if (composer.S(dirty & 1, (0x12493 & dirty) != 74898)) {
            // The activity comes from local qr2.a and the context from local p9.b.
            Activity activity = (Activity) composer.k(qr2.a);
            Context context = (Context) composer.k(p9.b);
            u3 contract = new u3(2);
            boolean activityChanged = composer.i(activity) | composer.i(translatorViewModel);
            Object resultCallback = composer.N();
            tu7 empty = xo0.a;
            if (activityChanged || resultCallback == empty) {
                // The result callback captures the activity and the view model, so it is rebuilt
                // when either one differs.
                resultCallback = new PairCapturingLambda(8, activity, translatorViewModel);
                composer.k0(resultCallback);
            }
            // sd7.a registers the launcher for contract u3(2) and ties results to the callback
            // above.
            aw2 launcher = sd7.a(contract, (nv1) resultCallback, composer);
            // A lambda argument counts as changed when its slot holds the higher value (32, 256,
            // 2048, 16384 or 131072). Any change, or a new context, activity, launcher or view
            // model, rebuilds the effect with fresh captures.
            boolean inputsChanged = composer.i(translatorViewModel) | (dirty & 0x70) == 32 | (dirty & 0x380) == 256 | (dirty & 0x1c00) == 2048 | composer.i(context)
                    | (0xe000 & dirty) == 16384 | ((dirty & 0x70000) == 131072 ? true : falseValue) | composer.i(activity) | composer.i(launcher);
            Object effect = composer.N();
            if (inputsChanged || effect == empty) {
                PermissionRequestEffect requestEffect = new PermissionRequestEffect(translatorViewModel, action, resultAction, secondAction, context, secondResultAction, finishAction, launcher, activity, null);
                composer.k0(requestEffect);
                effect = requestEffect;
            }
            // The effect is keyed on the constant wj5.a, so the key itself never differs between
            // runs.
            hd6.d(composer, (bw1) effect, wj5.a);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new PermissionRequestRestart(translatorViewModel, action, resultAction, secondAction, secondResultAction, finishAction, changed);
        }
    }

    /**
     * The getClass calls throw NullPointerException at once when any of the three arguments is
     * null.
     */
    public static final void showTextItem(String str, b13 modifier, lv1 onClick, fp0 composer, int changed) {
        str.getClass();
        modifier.getClass();
        onClick.getClass();
        composer.c0(-1873312540);
        // str and modifier are compared with g, while the onClick lambda is compared with i.
        int dirty = (composer.g(str) ? 4 : 2) | changed | (composer.g(modifier) ? 32 : 16) | (composer.i(onClick) ? 256 : 128);
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            b13 sizedModifier = jp4.e(modifier, 48.0F, 0.0F, 2);
            yf3 defaults = l40.a;
            // Button colors are derived from color s of the theme object read through pk0.a.
            k40 colors = l40.e(((nk0) composer.k(pk0.a)).s, composer);
            mn0 content = dl7.i(1305684423, new TextContentLambda(1, str), composer);
            // dirty >> 6 & 0xe moves onClick's slot (bits 7–9) into slot 0, because fi7.d takes
            // onClick first; for example, 256 >> 6 gives 4.
            fi7.d(onClick, sizedModifier, false, a77.a, colors, null, content, composer, dirty >> 6 & 0xe | 0x30000c00, 484);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new ThreeArgRestart(str, modifier, onClick, changed, 13);
        }
    }

    /**
     * Chooses between a stop button, a progress box and a microphone button, based on the view
     * model's listening state.
     */
    public static final void showRecordingStateIcon(TranslatorViewModel translatorViewModel, qr0 modifier, fp0 composer, int changed) {
        composer.c0(1447077424);
        int dirty = (composer.i(translatorViewModel) ? 4 : 2) | changed | (composer.g(modifier) ? 32 : 16);
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            SpeechState speechState = translatorViewModel.getListeningState();
            int speechStateValue;
            // A null state maps to -1, and -1 leads to the microphone branch below.
            if (speechState == null) {
                speechStateValue = -1;
            } else {
                speechStateValue = ne5.$SwitchMap$unnamed$ij5[speechState.ordinal()];
            }
            tu7 empty = xo0.a;
            if (speechStateValue != -1) {
                // Mapped value 1 shows the stop button and 2 shows the progress box. Any other
                // value opens and closes an empty group, calls lf2.f and returns before the
                // restart block is reached.
                if (speechStateValue != 1) {
                    if (speechStateValue != 2) {
                        composer.b0(-927995752);
                        composer.r(false);
                        lf2.f();
                        return;
                    }
                    // Progress indicator shown in a box while the state is pending
                    composer.b0(1297235702);
                    // A 48-sized box whose measure policy uses alignment x12.n0.
                    b13 sizedModifier = jp4.g(modifier, 48.0F);
                    ix2 measurePolicy = e20.d(x12.n0, false);
                    long key = composer.T;
                    // Folds the 64-bit key into an int by XORing its high half with its low half;
                    // for example, 0x0000000100000002 gives 3.
                    int compositeKey = (int) (key >>> 32 ^ key);
                    fj3 localMap = composer.m();
                    b13 materialized = il7.d(composer, sizedModifier);
                    vo0.j.getClass();
                    up0 constructor = uo0.b;
                    // e0 starts a node. When composer.S is true the node is created with the
                    // constructor, otherwise n0 reuses the existing one. The lo7 setters then
                    // apply the measure policy, locals, key and modifier.
                    composer.e0();
                    if (composer.S) {
                        composer.l(constructor);
                    } else {
                        composer.n0();
                    }
                    lo7.d(composer, uo0.e, measurePolicy);
                    lo7.d(composer, uo0.d, localMap);
                    lo7.b(composer, compositeKey, uo0.f);
                    lo7.c(composer, uo0.g);
                    lo7.d(composer, uo0.c, materialized);
                    wx3.a(jp4.g(y03.X, 24.0F), 0L, 0.0F, 0L, 0, 0.0F, composer, 6, 62);
                    // r(true) closes the box node, and r(false) then closes the group opened by
                    // b0.
                    composer.r(true);
                    composer.r(false);
                } else {
                    composer.b0(1296950843);
                    ag3 stopIcon = j97.a(R.drawable.stop, composer);
                    boolean viewModelChanged = composer.i(translatorViewModel);
                    Object stopAction = composer.N();
                    if (viewModelChanged || stopAction == empty) {
                        stopAction = new ViewModelAction2(translatorViewModel, 5);
                        composer.k0(stopAction);
                    }
                    // The modifier's slot stays at bits 4–6 because showIconButton also takes
                    // modifier second. defaults 16 makes showIconButton replace enabled with true.
                    showIconButton(stopIcon, modifier, (lv1) stopAction, ((nk0) composer.k(pk0.a)).a, false, composer, 8 | dirty & 0x70, 16);
                    composer.r(false);
                }
            } else {
                composer.b0(1297449385);
                // Microphone availability sets enabled, and it sets the alpha applied to theme
                // color s: 1.0 when available, 0.38 when not.
                boolean booleanValue = (Boolean) translatorViewModel.microphoneAvailable.getValue();
                ag3 microphoneIcon = j97.a(R.drawable.microphone, composer);
                boolean viewModelChanged = composer.i(translatorViewModel);
                Object startAction = composer.N();
                if (viewModelChanged || startAction == empty) {
                    startAction = new ViewModelAction2(translatorViewModel, 6);
                    composer.k0(startAction);
                }
                showIconButton(microphoneIcon, modifier, (lv1) startAction, ik0.b(booleanValue ? 1.0F : 0.38F, ((nk0) composer.k(pk0.a)).s), booleanValue, composer,
                        8 | dirty & 0x70, 0);
                composer.r(false);
            }
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new TwoArgRestart(translatorViewModel, modifier, changed, 3);
        }
    }

    /**
     * Works like showOfflineLanguages, but the message comes from offlineError.messageRes and the
     * names from offlineError.languages. The single OK button uses selectors 16 and 17.
     */
    public static final void showOfflineError(Context context, TranslatorViewModel translatorViewModel, OfflineError offlineError, fp0 composer, int changed) {
        composer.c0(3020193);
        int dirty = changed | (composer.i(context) ? 4 : 2) | (composer.i(translatorViewModel) ? 32 : 16) | (composer.i(offlineError) ? 256 : 128);
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            int messageRes = offlineError.messageRes;
            List formatArgs = ek0.k(dk0.J(offlineError.languages, ", ", null, null, new CapturingLambda(19, context), 30));
            boolean viewModelChanged = composer.i(translatorViewModel);
            Object confirmAction = composer.N();
            tu7 empty = xo0.a;
            if (viewModelChanged || confirmAction == empty) {
                confirmAction = new ViewModelAction2(translatorViewModel, 16);
                composer.k0(confirmAction);
            }
            lv1 onConfirm = (lv1) confirmAction;
            boolean viewModelChangedAgain = composer.i(translatorViewModel);
            Object dismissAction = composer.N();
            if (viewModelChangedAgain || dismissAction == empty) {
                dismissAction = new ViewModelAction2(translatorViewModel, 17);
                composer.k0(dismissAction);
            }
            lv1 onDismiss = (lv1) dismissAction;
            DialogHostKt.showDialog(new ErrorDialogState(R.string.offline_mode, messageRes, R.string.ok, onConfirm, onDismiss, formatArgs, 96), composer, 0);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new ThreeArgRestart(changed, 12, context, translatorViewModel, offlineError);
        }
    }

    /**
     * Shows a card that runs ViewModelAction2 selector 2 on click. Its height constraint is 60,
     * and its shape is c from the object read through bn4.a.
     */
    public static final void showStatusCard(TranslatorViewModel translatorViewModel, b13 modifier, fp0 composer, int changed) {
        translatorViewModel.getClass();
        modifier.getClass();
        composer.c0(751907834);
        int dirty = (composer.i(translatorViewModel) ? 4 : 2) | changed;
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            pa4 shape = ((an4) composer.k(bn4.a)).c;
            boolean viewModelChanged = composer.i(translatorViewModel);
            Object clickAction = composer.N();
            if (viewModelChanged || clickAction == xo0.a) {
                clickAction = new ViewModelAction2(translatorViewModel, 2);
                composer.k0(clickAction);
            }
            // by5.b attaches the click action to the modifier before the 60 constraint is added,
            // and the card content is ViewModelLambda.
            vy4.a(jp4.e(by5.b(modifier, false, null, null, (lv1) clickAction, 15), 60.0F, 0.0F, 2), shape, 0L, 0L, 0.0F, 0.0F,
                    dl7.i(-704895681, new ViewModelLambda(translatorViewModel), composer), composer, 12582912, 124);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new ViewModelModifierRestart(translatorViewModel, modifier, changed, 0);
        }
    }

    /**
     * Keeps a text state that starts as "". A focus effect and a context-scoped disposable both
     * write to it, and BannerContent draws the result at the given size.
     */
    public static final void showBanner(Context context, TranslatorViewModel translatorViewModel, float size, b13 modifier, fp0 composer, int changed) {
        context.getClass();
        translatorViewModel.getClass();
        modifier.getClass();
        composer.c0(337596677);
        int dirty = changed | (composer.i(context) ? 4 : 2) | (composer.i(translatorViewModel) ? 32 : 16) | (composer.d(size) ? 256 : 128) | (composer.g(modifier) ? 2048 : 1024);
        // 1170 is 2 + 16 + 128 + 1024, the lower value for context, view model, size and modifier.
        if (composer.S(dirty & 1, (dirty & 0x493) != 1170)) {
            Object remembered = composer.N();
            tu7 empty = xo0.a;
            // The text state is remembered with no inputs, so it is created once and survives
            // changes of context or focus.
            if (remembered == empty) {
                remembered = xj7.f("");
                composer.k0(remembered);
            }
            h43 textState = (h43) remembered;
            // focused is the b() flag of the object read through local vp0.t, and it also serves
            // as the effect's key.
            boolean focused = ((un2) (dt5) composer.k(vp0.t)).b();
            Boolean focusedKey = focused;
            boolean focusChanged = composer.h(focused) | composer.i(context);
            Object focusEffect = composer.N();
            if (focusChanged || focusEffect == empty) {
                focusEffect = new FocusEffect(focused, textState, context, null);
                composer.k0(focusEffect);
            }
            hd6.d(composer, (bw1) focusEffect, focusedKey);
            boolean contextChanged = composer.i(context);
            Object disposable = composer.N();
            // The disposable is keyed on context and captures the text state, so a new context
            // replaces it.
            if (contextChanged || disposable == empty) {
                disposable = new PairCapturingLambda(7, context, textState);
                composer.k0(disposable);
            }
            hd6.a(context, (nv1) disposable, composer);
            // dirty >> 9 & 0xe moves the modifier's slot (bits 10–12) into slot 0 for vy4.a; for
            // example, 2048 >> 9 gives 4.
            vy4.a(modifier, ((an4) composer.k(bn4.a)).c, 0L, 0L, 0.0F, 0.0F, dl7.i(1256284896, new BannerContent(translatorViewModel, textState, size), composer), composer,
                    dirty >> 9 & 0xe | 0xc00000, 124);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new BannerRestart(context, translatorViewModel, size, modifier, changed);
        }
    }

    /**
     * Lays out a full-size box holding a centered logo and, at alignment x12.o0, a row with two
     * buttons that run ViewModelAction2 selectors 0 and 1.
     */
    public static final void showAppLogo(TranslatorViewModel translatorViewModel, fp0 composer, int changed) {
        composer.c0(-1715736072);
        int dirty = (composer.i(translatorViewModel) ? 4 : 2) | changed;
        if (composer.S(dirty & 1, (dirty & 3) != 2)) {
            zm1 fillModifier = jp4.a;
            ix2 measurePolicy = e20.d(x12.Y, false);
            long key = composer.T;
            // Same fold as above: the high and low halves of the group key are XORed into an int.
            int compositeKey = (int) (key ^ key >>> 32);
            fj3 localMap = composer.m();
            b13 materialized = il7.d(composer, fillModifier);
            vo0.j.getClass();
            up0 constructor = uo0.b;
            composer.e0();
            if (composer.S) {
                composer.l(constructor);
            } else {
                composer.n0();
            }
            mf setMeasurePolicy = uo0.e;
            lo7.d(composer, setMeasurePolicy, measurePolicy);
            mf setLocalMap = uo0.d;
            lo7.d(composer, setLocalMap, localMap);
            Integer keyValue = compositeKey;
            mf setCompositeKey = uo0.f;
            lo7.b(composer, keyValue, setCompositeKey);
            m8 setModifierKey = uo0.g;
            lo7.c(composer, setModifierKey);
            mf setModifier = uo0.c;
            lo7.d(composer, setModifier, materialized);
            // Dark logo variant when the night UI mode is active
            ag3 logo = j97.a((((Configuration) composer.k(p9.a)).uiMode & 0x30) == 32 ? R.drawable.quanotor_logo_dark
                    : R.drawable.quanotor_logo, composer);
            // The description string is also used as the logo's text label.
            String description = wk7.b(R.string.quanotor, composer);
            g00 centerAlignment = x12.n0;
            j20 boxScope = j20.a;
            y03 companion = y03.X;
            aa4.a(logo, description, jp4.c(boxScope.a(companion, centerAlignment), 28.0F), null, null, 0.0F, composer, 8, 120);
            b13 rowModifier = boxScope.a(companion, x12.o0);
            ya4 rowPolicy = xa4.a(tm.a, x12.s0, composer, 0);
            long rowKey = composer.T;
            int rowCompositeKey = (int) (rowKey ^ rowKey >>> 32);
            fj3 rowLocalMap = composer.m();
            b13 rowMaterialized = il7.d(composer, rowModifier);
            // The row node reuses the same constructor, and ga0.K applies the key and the
            // modifier-key setters in one call.
            composer.e0();
            if (composer.S) {
                composer.l(constructor);
            } else {
                composer.n0();
            }
            lo7.d(composer, setMeasurePolicy, rowPolicy);
            lo7.d(composer, setLocalMap, rowLocalMap);
            ga0.K(rowCompositeKey, composer, setCompositeKey, composer, setModifierKey);
            lo7.d(composer, setModifier, rowMaterialized);
            boolean viewModelChanged = composer.i(translatorViewModel);
            Object firstAction = composer.N();
            tu7 empty = xo0.a;
            if (viewModelChanged || firstAction == empty) {
                firstAction = new ViewModelAction2(translatorViewModel, 0);
                composer.k0(firstAction);
            }
            bh6.a((lv1) firstAction, null, false, null, null, kb6.d, composer, 1572864, 62);
            boolean viewModelChangedAgain = composer.i(translatorViewModel);
            Object secondAction = composer.N();
            if (viewModelChangedAgain || secondAction == empty) {
                secondAction = new ViewModelAction2(translatorViewModel, 1);
                composer.k0(secondAction);
            }
            bh6.a((lv1) secondAction, null, false, null, null, kb6.e, composer, 1572864, 62);
            // The first r(true) closes the row and the second closes the box, innermost first.
            composer.r(true);
            composer.r(true);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new ViewModelLambda(translatorViewModel, changed);
        }
    }

    /**
     * The click task captures the focus manager from vp0.i together with the view model, and it is
     * rebuilt if either one differs.
     */
    public static final void showInfoNotice(TranslatorViewModel translatorViewModel, b13 modifier, fp0 composer, int changed) {
        composer.c0(-1493197257);
        int dirty = (composer.i(translatorViewModel) ? 4 : 2) | changed | (composer.g(modifier) ? 32 : 16);
        if (composer.S(dirty & 1, (dirty & 0x13) != 18)) {
            jr1 focusManager = (jr1) composer.k(vp0.i);
            boolean inputsChanged = composer.i(focusManager) | composer.i(translatorViewModel);
            Object clickAction = composer.N();
            if (inputsChanged || clickAction == xo0.a) {
                clickAction = new MultiStepTask(27, focusManager, translatorViewModel);
                composer.k0(clickAction);
            }
            // dirty & 0x70 passes the modifier slot unchanged, since fi7.a also takes the modifier
            // second.
            fi7.a((lv1) clickAction, modifier, false, null, null, null, null, null, kb6.c, composer, dirty & 0x70 | 0x30000000, 508);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new ViewModelModifierRestart(translatorViewModel, modifier, changed, 1);
        }
    }

    /**
     * In defaults, bit 8 replaces tint with theme color s and bit 0x10 replaces enabled with true.
     */
    public static final void showIconButton(ag3 painter, b13 modifier, lv1 onClick, long tint, boolean enabled, fp0 composer, int changed, int defaults) {
        painter.getClass();
        modifier.getClass();
        onClick.getClass();
        composer.c0(1907564006);
        int withPainter = changed | (composer.i(painter) ? 4 : 2);
        // The modifier slot is filled only when the caller left bits 0x30 empty, while onClick is
        // always checked.
        int withCallback = ((changed & 0x30) == 0 ? withPainter | (composer.g(modifier) ? 32 : 16) : withPainter) | (composer.i(onClick) ? 256 : 128);
        int tintFlag;
        // The tint slot gets 2048 only when the caller supplied a tint and f reports it; when the
        // default is requested it gets 1024.
        if ((defaults & 8) == 0 && composer.f(tint)) {
            tintFlag = 2048;
        } else {
            tintFlag = 1024;
        }
        int withTint = withCallback | tintFlag;
        int enabledDefault = defaults & 0x10;
        int dirty;
        if (enabledDefault != 0) {
            // When enabled is defaulted, 0x6000 fills its whole slot instead of asking h.
            dirty = withTint | 0x6000;
        } else {
            dirty = withTint | (composer.h(enabled) ? 16384 : 8192);
        }
        // 9362 is 2 + 16 + 128 + 1024 + 8192, which is every slot at its lower value.
        if (composer.S(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.X();
            // X and s enclose the default handling. If bit 0 of changed is set and A() is false,
            // the defaults are not recomputed, but the tint slot is still cleared when tint was
            // defaulted.
            if ((changed & 1) != 0 && !composer.A()) {
                composer.V();
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                // Apply default values for omitted tint and enabled arguments
                if ((defaults & 8) != 0) {
                    tint = ((nk0) composer.k(pk0.a)).s;
                    dirty &= ~0x1c00;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
            }
            composer.s();
            mn0 content = dl7.i(1324778760, new IconContent(painter, tint), composer);
            int shifted = dirty >> 6;
            // shifted = dirty >> 6 moves onClick (bits 7–9) to slot 0 through & 0xe, and moves
            // enabled (bits 13–15) to slot 2 through & 0x380; for example, 16384 >> 6 gives 256.
            bh6.a(onClick, modifier, enabled, null, null, content, composer, dirty & 0x70 | (shifted & 0xe | 0x180000) | shifted & 0x380, 56);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new IconButtonRestart(painter, modifier, onClick, tint, enabled, changed, defaults);
        }
    }

    /**
     * Runs the permission flow, then three effects keyed on request, text and event, an ON_STOP
     * action and a view-model disposable. It finally hosts DialogContent through p95.a.
     */
    public static final void showOfflineDialog(TranslatorViewModel translatorViewModel, wf3 state, ScreenRequest request, lv1 onRequest, ScreenEvent event, lv1 onEvent, lv1 action, nv1 resultAction, lv1 secondAction, nv1 secondResultAction,
            String text, lv1 onText, lv1 finishAction, fp0 composer, int changed) {
        translatorViewModel.getClass();
        state.getClass();
        onRequest.getClass();
        onEvent.getClass();
        action.getClass();
        resultAction.getClass();
        secondAction.getClass();
        secondResultAction.getClass();
        onText.getClass();
        finishAction.getClass();
        composer.c0(-589495813);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(translatorViewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(request) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.i(onRequest) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // Bit 0x8000 from the caller picks i instead of g to compare event; the same choice is
            // repeated when eventChanged is computed.
            dirty |= ((changed & 0x8000) == 0 ? composer.g(event) : composer.i(event)) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.i(onEvent) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.i(action) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.i(resultAction) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.i(secondAction) ? 67108864 : 33554432;
        }
        // Ten slots fill the first mask, so text and onText go into extraDirty. Its slot 2 is
        // preset to 0x180 without checking finishAction.
        int fullDirty = (changed & 0x30000000) == 0 ? dirty | (composer.i(secondResultAction) ? 536870912 : 268435456) : dirty;
        int extraDirty = 0x180 | (composer.g(text) ? 4 : 2) | (composer.i(onText) ? 32 : 16);
        boolean trueValue = true;
        // 306783378 is 0x12492492, the lower value in all ten slots, so the body runs when any
        // slot in either mask differs.
        if (composer.S(fullDirty & 1, (fullDirty & 0x12492493) != 306783378 || (extraDirty & 0x93) != 146)) {
            int shifted = fullDirty >> 15;
            // >> 15 moves action from bits 19–21 down to slot 1, for example 1048576 >> 15 = 32,
            // and moves the next three callbacks to slots 2–4 in the same way. finishAction's slot
            // is forced to 0x30000.
            showPermissionRequest(translatorViewModel, action, resultAction, secondAction, secondResultAction, finishAction, composer,
                    fullDirty & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00 | shifted & 0xe000 | 0x30000);
            Context context = (Context) composer.k(p9.b);
            e51 density = (e51) composer.k(vp0.h);
            composer.b0(430232761);
            // The low 32 bits of a() from local vp0.t pass through density.v0 to give
            // containerHeight.
            float containerHeight = density.v0((int) (((un2) (dt5) composer.k(vp0.t)).a() & 0xffffffffL));
            composer.r(false);
            Object remembered = composer.N();
            tu7 empty = xo0.a;
            // heightState keeps only the first containerHeight, because later values are ignored
            // once the slot is filled.
            if (remembered == empty) {
                remembered = xj7.f(new z81(containerHeight));
                composer.k0(remembered);
            }
            h43 heightState = (h43) remembered;
            // 256 in bits 7–9 means the caller reported request as changed.
            boolean requestChanged = (fullDirty & 0x380) == 256;
            boolean requestInputsChanged = composer.i(translatorViewModel) | requestChanged | (fullDirty & 0x1c00) == 2048;
            Object requestEffect = composer.N();
            if (requestInputsChanged || requestEffect == empty) {
                KeyedEffect effect = new KeyedEffect(request, translatorViewModel, onRequest, null, 10);
                composer.k0(effect);
                requestEffect = effect;
            }
            // request is passed as the key to hd6.d, so the effect's key follows the current
            // request.
            hd6.d(composer, (bw1) requestEffect, request);
            boolean textChanged = (extraDirty & 0xe) == 4;
            boolean textInputsChanged = composer.i(translatorViewModel) | textChanged | (extraDirty & 0x70) == 32;
            Object textEffect = composer.N();
            if (textInputsChanged || textEffect == empty) {
                KeyedEffect effect = new KeyedEffect(text, translatorViewModel, onText, null, 11);
                composer.k0(effect);
                textEffect = effect;
            }
            hd6.d(composer, (bw1) textEffect, text);
            // With bit 0x8000 set, event is also rechecked with i, matching the earlier slot
            // computation.
            boolean eventChanged = (fullDirty & 0xe000) == 16384 || (fullDirty & 0x8000) != 0 && composer.i(event);
            boolean eventInputsChanged = composer.i(translatorViewModel) | eventChanged | ((0x70000 & fullDirty) != 131072 ? false : trueValue);
            Object eventEffect = composer.N();
            if (eventInputsChanged || eventEffect == empty) {
                KeyedEffect effect = new KeyedEffect(event, translatorViewModel, onEvent, null, 12);
                composer.k0(effect);
                eventEffect = effect;
            }
            hd6.d(composer, (bw1) eventEffect, event);
            mo2 stopEvent = mo2.ON_STOP;
            boolean viewModelChanged = composer.i(translatorViewModel);
            Object stopAction = composer.N();
            if (viewModelChanged || stopAction == empty) {
                stopAction = new ViewModelAction2(translatorViewModel, 12);
                composer.k0(stopAction);
            }
            // yg6.a binds the remembered stop action to mo2.ON_STOP.
            yg6.a(stopEvent, null, (lv1) stopAction, composer, 6);
            boolean viewModelChangedAgain = composer.i(translatorViewModel);
            Object disposable = composer.N();
            if (viewModelChangedAgain || disposable == empty) {
                disposable = new CapturingLambda(20, translatorViewModel);
                composer.k0(disposable);
            }
            // The disposable is keyed on the view model, so a new view model instance replaces it.
            hd6.a(translatorViewModel, (nv1) disposable, composer);
            p95.a(false, false, dl7.i(708218461, new DialogContent(state, density, heightState, translatorViewModel, context, 0), composer), composer, 384);
        } else {
            composer.V();
        }
        l34 scope = composer.t();
        if (scope != null) {
            scope.d = new OfflineDialogRestart(translatorViewModel, state, request, onRequest, event, onEvent, action, resultAction, secondAction, secondResultAction, text, onText, finishAction, changed);
        }
    }
}
