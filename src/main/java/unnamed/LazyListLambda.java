/*
 * Implements one two-argument function whose behavior is chosen by the integer kind captured at
 * construction. Each case casts the two captured fields and the two call arguments to its own
 * types. Most kinds receive a composer and an int flag word, and either forward the captured
 * values to another function or, for kinds 0 and 1, emit a whole screen from a view model's values
 * and cached callbacks. Kinds 3 and 4 work as a pair: kind 3 builds a scope during measuring and
 * wraps its content in a new kind-4 instance that later hands that scope to the content. Kind 18
 * runs measure, which resolves the first visible item, gathers pinned and prefetched indices,
 * fills the viewport by measuring items backward and forward, positions them, places sticky
 * headers and hands the result to the list state's f method; kinds 17 and 28 and measure write
 * fields of objects they are given.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ralbelix.translator.R;
import com.ralbelix.translator.presentation.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the branch selector and two captured values in final fields; invoke reads all three on
 * every call and casts the captures to the types the selected branch expects, so a kind paired
 * with captures of other types fails with ClassCastException.
 */
public final class LazyListLambda implements Function2 {
    /**
     * Selects the switch case in invoke; values 0 through 28 have their own case, and every other
     * value, 29 included, runs the default case.
     */
    public final int kind;
    /**
     * First captured value, read as p0 in invoke; its type depends on kind, for example wf3 for
     * kinds 0 and 1 and dm2 for kinds 17 and 18.
     */
    public final Object firstField;
    /**
     * Second captured value, read as p1; kinds 0 and 1 expect a view model here, kind 4 a k20
     * scope and kind 18 the dn2 holder whose fields feed measure.
     */
    public final Object secondField;

    /**
     * Takes the captures first and the kind last: kind comes from i2, the fourth argument.
     */
    public LazyListLambda(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.firstField = obj;
        this.secondField = obj2;
    }

    /**
     * Takes the kind first; case 3 uses this form to build a kind-4 instance around its content
     * and scope.
     */
    public LazyListLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.firstField = obj;
        this.secondField = obj2;
    }

    /**
     * Every case returns the shared wj5.a value except case 3, which returns what
     * subcomposeScope.g yields, and case 18, which returns whatever measure returns, possibly
     * null.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The xo0.a sentinel is compared with each value fetched through the composer's N; seeing
        // it, or a change reported for the captured object, causes a fresh callback to be built
        // and passed to k0.
        tu7 empty = xo0.a;
        wj5 unit = wj5.a;
        Object p1 = this.secondField;
        Object p0 = this.firstField;
        switch (this.kind) {
            case 0:
                // Kind 0 emits the upper screen from viewModel: the picker row, then the input
                // area unless a file is set, a progress element while translating, the result when
                // one exists, and the file section with its new-translation button.
                wf3 shape = (wf3) p0;
                um1 viewModel = (um1) p1;
                fp0 composer = (fp0) obj;
                int changed = ((Integer) obj2).intValue();
                // The second argument is false only when bits 0 and 1 of the flag word equal
                // binary 10, so changed = 2 gives false while 0, 1 and 3 give true; when S returns
                // false nothing is emitted and V is called instead.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    b13 columnModifier = dk6.h(n77.c(dk6.g(jp4.b, shape), n77.b(composer)), 16.0f);
                    yk0 columnPolicy = wk0.a(new rm(16.0f, true, new om(1)), x12.v0, composer, 6);
                    long keyHash = composer.T;
                    // Folds the 64-bit key into an int: >>> binds tighter than ^, so the high half
                    // is XOR-ed onto the low half before the cast keeps the low 32 bits; keyHash =
                    // 0x0000000100000002 gives 1 ^ 2 = 3.
                    int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
                    fj3 localMap = composer.m();
                    b13 materialized = il7.d(composer, columnModifier);
                    // Calling getClass() on vo0.j throws NullPointerException if that field is
                    // null, before any node work starts.
                    vo0.j.getClass();
                    up0 factory = uo0.b;
                    // After e0, the composer's S flag decides whether factory goes to l or n0 is
                    // called; either way the five lo7 writes below follow in the same order before
                    // any child content.
                    composer.e0();
                    if (composer.S) {
                        composer.l(factory);
                    } else {
                        composer.n0();
                    }
                    lo7.d(composer, uo0.e, columnPolicy);
                    lo7.d(composer, uo0.d, localMap);
                    lo7.b(composer, compositeKeyHash, uo0.f);
                    lo7.c(composer, uo0.g);
                    lo7.d(composer, uo0.c, materialized);
                    // First of seven cached callbacks in this kind: i is asked about viewModel,
                    // the stored slot is fetched through N, and only when i reports true or N
                    // yields the sentinel is a new nl1 with tag 1 built and stored through k0;
                    // otherwise the stored object is reused and cast to lv1.
                    boolean vmChanged = composer.i(viewModel);
                    Object cached = composer.N();
                    if (vmChanged || cached == empty) {
                        cached = new nl1(viewModel, 1);
                        composer.k0(cached);
                    }
                    lv1 sourceLanguageAction = (lv1) cached;
                    // Same cache step with tag 2; the i, N and k0 calls for tags 1 to 3 run
                    // unconditionally and in the same order on every pass through this path.
                    boolean vmChanged2 = composer.i(viewModel);
                    Object cached2 = composer.N();
                    if (vmChanged2 || cached2 == empty) {
                        cached2 = new nl1(viewModel, 2);
                        composer.k0(cached2);
                    }
                    lv1 targetLanguageAction = (lv1) cached2;
                    boolean vmChanged3 = composer.i(viewModel);
                    Object cached3 = composer.N();
                    if (vmChanged3 || cached3 == empty) {
                        cached3 = new nl1(viewModel, 3);
                        composer.k0(cached3);
                    }
                    lv1 swapLanguagesAction = (lv1) cached3;
                    ah3 sourceName = viewModel.j;
                    ah3 translatingState = viewModel.l;
                    // The three picker callbacks and the strings from viewModel.j and viewModel.i
                    // go to sf7.c with two nulls and the constants 0 and 96; kind 1 passes a
                    // modifier and 64 in those places instead.
                    sf7.c(sourceLanguageAction, targetLanguageAction, swapLanguagesAction, (String) sourceName.getValue(), (String) viewModel.i.getValue(), null, null, composer, 0, 96);
                    File file = (File) viewModel.n.getValue();
                    aj5 inputContent = (aj5) viewModel.k.getValue();
                    // A non-null file from viewModel.n suppresses the whole input area; its branch
                    // only opens and closes a group, and the file is shown further down instead.
                    if (file == null) {
                        composer.b0(289803320);
                        // With no input content from viewModel.k, he6.b gets callback tag 4; with
                        // content, he6.g shows it with callback tag 5 and the translate action may
                        // follow.
                        if (inputContent == null) {
                            composer.b0(289830724);
                            boolean vmChanged4 = composer.i(viewModel);
                            Object cached4 = composer.N();
                            if (vmChanged4 || cached4 == empty) {
                                cached4 = new nl1(viewModel, 4);
                                composer.k0(cached4);
                            }
                            he6.b((lv1) cached4, composer, 0);
                            composer.r(false);
                        } else {
                            composer.b0(289954724);
                            boolean vmChanged5 = composer.i(viewModel);
                            Object cached5 = composer.N();
                            if (vmChanged5 || cached5 == empty) {
                                cached5 = new nl1(viewModel, 5);
                                composer.k0(cached5);
                            }
                            he6.g(inputContent, (lv1) cached5, composer, 0);
                            // The translate label and callback tag 6 are emitted only while
                            // viewModel.l reads false, and the progress element below only while
                            // it reads true, so the two are never emitted for the same value.
                            if (!((Boolean) translatingState.getValue()).booleanValue()) {
                                composer.b0(290097355);
                                // wk7.b resolves the R.string.translate resource with the composer
                                // before it goes to he6.h along with two nulls and the constants 0
                                // and 12.
                                String translateLabel = wk7.b(R.string.translate, composer);
                                boolean vmChanged6 = composer.i(viewModel);
                                Object cached6 = composer.N();
                                if (vmChanged6 || cached6 == empty) {
                                    cached6 = new nl1(viewModel, 6);
                                    composer.k0(cached6);
                                }
                                he6.h(translateLabel, (lv1) cached6, null, null, composer, 0, 12);
                                composer.r(false);
                            } else {
                                composer.b0(290319346);
                                composer.r(false);
                            }
                            composer.r(false);
                        }
                        // Closes the group opened for the null-file branch; on every path through
                        // this kind each b0 is matched by an r(false) before the final r(true).
                        composer.r(false);
                    } else {
                        composer.b0(290351090);
                        composer.r(false);
                    }
                    if (((Boolean) translatingState.getValue()).booleanValue()) {
                        composer.b0(290395761);
                        // The progress element receives viewModel.m's value as a boxed Integer,
                        // read only on passes where the translating flag is true.
                        he6.i((Integer) viewModel.m.getValue(), composer, 0);
                        composer.r(false);
                    } else {
                        composer.b0(290458226);
                        composer.r(false);
                    }
                    // The two b0 keys in this step differ by one depending on whether a result
                    // exists, and the single r(false) after the if closes whichever one was
                    // opened.
                    vi5 translationResult = (vi5) viewModel.o.getValue();
                    if (translationResult == null) {
                        composer.b0(290489659);
                    } else {
                        composer.b0(290489660);
                        he6.d(translationResult, composer, 0);
                    }
                    composer.r(false);
                    // The file section runs he6.k with the view model and file, then the
                    // new-translation label with callback tag 7; it is the counterpart of the
                    // empty group opened when the file was set above.
                    if (file != null) {
                        composer.b0(290560495);
                        he6.k(viewModel, file, composer, 0);
                        String newTranslationLabel = wk7.b(R.string.new_translation, composer);
                        boolean vmChanged7 = composer.i(viewModel);
                        Object cached7 = composer.N();
                        if (vmChanged7 || cached7 == empty) {
                            cached7 = new nl1(viewModel, 7);
                            composer.k0(cached7);
                        }
                        he6.l(newTranslationLabel, (lv1) cached7, composer, 0);
                        composer.r(false);
                    } else {
                        composer.b0(290809394);
                        composer.r(false);
                    }
                    // r(true) is the last call on this path and pairs with the e0 call made before
                    // the node's lo7 writes.
                    composer.r(true);
                } else {
                    composer.V();
                }
                return unit;
            case 1:
                // Kind 1 repeats kind 0's node setup with tm.c and a plainer outer modifier, then
                // emits mb7.c, the picker row with three cs5 callbacks (tags 2 to 4) and the
                // strings from f() and e(), and finally mb7.a or mb7.f.
                wf3 shape2 = (wf3) p0;
                ms5 viewModel2 = (ms5) p1;
                fp0 composer2 = (fp0) obj;
                int changed2 = ((Integer) obj2).intValue();
                if (composer2.S(changed2 & 1, (changed2 & 3) != 2)) {
                    b13 columnModifier2 = dk6.g(jp4.b, shape2);
                    yk0 columnPolicy2 = wk0.a(tm.c, x12.v0, composer2, 0);
                    long keyHash2 = composer2.T;
                    int compositeKeyHash2 = (int) (keyHash2 ^ keyHash2 >>> 32);
                    fj3 localMap2 = composer2.m();
                    b13 materialized2 = il7.d(composer2, columnModifier2);
                    vo0.j.getClass();
                    up0 factory2 = uo0.b;
                    composer2.e0();
                    if (composer2.S) {
                        composer2.l(factory2);
                    } else {
                        composer2.n0();
                    }
                    lo7.d(composer2, uo0.e, columnPolicy2);
                    lo7.d(composer2, uo0.d, localMap2);
                    lo7.b(composer2, compositeKeyHash2, uo0.f);
                    lo7.c(composer2, uo0.g);
                    lo7.d(composer2, uo0.c, materialized2);
                    mb7.c(viewModel2, composer2, 0);
                    b13 paddingModifier = dk6.l(y03.X, 16.0f, 16.0f, 16.0f, 0.0f, 8);
                    String srcText = viewModel2.f();
                    String tranText = viewModel2.e();
                    boolean vmChanged8 = composer2.i(viewModel2);
                    Object cached8 = composer2.N();
                    if (vmChanged8 || cached8 == empty) {
                        cached8 = new cs5(viewModel2, 2);
                        composer2.k0(cached8);
                    }
                    lv1 sourceLanguageAction2 = (lv1) cached8;
                    boolean vmChanged9 = composer2.i(viewModel2);
                    Object cached9 = composer2.N();
                    if (vmChanged9 || cached9 == empty) {
                        cached9 = new cs5(viewModel2, 3);
                        composer2.k0(cached9);
                    }
                    lv1 targetLanguageAction2 = (lv1) cached9;
                    boolean vmChanged10 = composer2.i(viewModel2);
                    Object cached10 = composer2.N();
                    if (vmChanged10 || cached10 == empty) {
                        cached10 = new cs5(viewModel2, 4);
                        composer2.k0(cached10);
                    }
                    sf7.c(sourceLanguageAction2, targetLanguageAction2, (lv1) cached10, srcText, tranText, paddingModifier, null, composer2, 0, 64);
                    String message = (String) viewModel2.q.getValue();
                    // A null message from viewModel2.q selects mb7.a(0, ...); a non-null one goes
                    // to mb7.f with the view model and the constant 6, each inside its own group.
                    if (message == null) {
                        composer2.b0(1013297236);
                        mb7.a(0, composer2);
                        composer2.r(false);
                    } else {
                        composer2.b0(1013351362);
                        mb7.f(viewModel2, message, composer2, 6);
                        composer2.r(false);
                    }
                    composer2.r(true);
                } else {
                    composer2.V();
                }
                return unit;
            case 2:
                // Kind 2 forwards tabPositions and the composer to tabRow2.i with pe7.b(7) as the
                // last argument; kind 23 does the same on a ce3 receiver.
                cr7 tabRow2 = (cr7) p0;
                mn0 tabPositions = (mn0) p1;
                fp0 composer3 = (fp0) obj;
                ((Integer) obj2).intValue();
                tabRow2.i(tabPositions, composer3, pe7.b(7));
                return unit;
            case 3:
                // Kind 3 is the measuring half of a pair: it builds a k20 scope from measureScope
                // and the constraints' a value, wraps content and that scope in a kind-4
                // LazyListLambda inside an mn0, and passes measureScope.s's result and the same
                // constraints to subcomposeScope.g, whose result is returned.
                ix2 subcomposeScope = (ix2) p0;
                mn0 content = (mn0) p1;
                zw4 measureScope = (zw4) obj;
                os0 constraintsHolder = (os0) obj2;
                k20 scope = new k20(measureScope, constraintsHolder.a);
                LazyListLambda contentLambda = new LazyListLambda(4, content, scope);
                return subcomposeScope.g(measureScope, measureScope.s(new mn0(contentLambda, true, -431986394), unit), constraintsHolder.a);
            case 4:
                // Kind 4 runs later with a composer: when S passes for the flag word, content2.g
                // receives the k20 scope built by kind 3, so the content gets a scope made from
                // that measure call's constraints.
                mn0 content2 = (mn0) p0;
                k20 scope2 = (k20) p1;
                fp0 composer4 = (fp0) obj;
                int changed3 = ((Integer) obj2).intValue();
                if (composer4.S(changed3 & 1, (changed3 & 3) != 2)) {
                    content2.g(scope2, composer4, 0);
                } else {
                    composer4.V();
                }
                return unit;
            case 5:
                // Kind 5 passes the modifier and wrapper to lj7.a with pe7.b(1) as the last
                // argument; kind 14 forwards the same pair of types to ee6.c.
                b13 modifier = (b13) p0;
                nv1 viewModelFactoryWrapper = (nv1) p1;
                fp0 composer5 = (fp0) obj;
                ((Integer) obj2).intValue();
                lj7.a(modifier, viewModelFactoryWrapper, composer5, pe7.b(1));
                return unit;
            case 6:
                // Kind 6 reads a slot index from obj and dispatches on obj2's runtime type: a jo0
                // goes to b on manager.f cast to l43; a p54 or l34 is first handed with writer and
                // index to qb6.k, then passed to manager.e or has c called. The x84 test comes
                // before the p54 and l34 tests, so a value of both types is left alone, as is any
                // unlisted type.
                cz0 manager = (cz0) p0;
                tp4 writer = (tp4) p1;
                int slotIndex = ((Integer) obj).intValue();
                if (obj2 instanceof jo0) {
                    jo0 node = (jo0) obj2;
                    ((l43) manager.f).b(node);
                } else if (!(obj2 instanceof x84)) {
                    if (obj2 instanceof p54) {
                        qb6.k(writer, slotIndex, obj2);
                        manager.e((p54) obj2);
                    } else if (obj2 instanceof l34) {
                        qb6.k(writer, slotIndex, obj2);
                        ((l34) obj2).c();
                    }
                }
                return unit;
            case 7:
                // Kinds 7 through 10 each call the captured receiver's a method with the second
                // capture, the composer and pe7.b(1).
                st0 drawerScope = (st0) p0;
                qt0 it = (qt0) p1;
                fp0 composer6 = (fp0) obj;
                ((Integer) obj2).intValue();
                drawerScope.a(it, composer6, pe7.b(1));
                return unit;
            case 8:
                o11 screenContent = (o11) p0;
                rs7 paddingValues = (rs7) p1;
                fp0 composer7 = (fp0) obj;
                ((Integer) obj2).intValue();
                screenContent.a(paddingValues, composer7, pe7.b(1));
                return unit;
            case 9:
                q21 drawableSource2 = (q21) p0;
                a63 it2 = (a63) p1;
                fp0 composer8 = (fp0) obj;
                ((Integer) obj2).intValue();
                drawableSource2.a(it2, composer8, pe7.b(1));
                return unit;
            case 10:
                z21 placeholder = (z21) p0;
                cp4 placeholderState = (cp4) p1;
                fp0 composer9 = (fp0) obj;
                ((Integer) obj2).intValue();
                placeholder.a(placeholderState, composer9, pe7.b(1));
                return unit;
            case 11:
                // Kind 11 caches one object per menuState: when g reports a change or the slot
                // holds the sentinel, xj7.c wraps a j8 built from menuState, k35.class and the
                // name data, and the result is stored; it is then read through zt4.getValue, cast
                // to j35 and passed with the builder scope to i31.a. This case queries with g, not
                // i.
                k35 menuState = (k35) p0;
                w35 textContextMenuBuilderScope = (w35) p1;
                fp0 composer10 = (fp0) obj;
                int changed4 = ((Integer) obj2).intValue();
                if (composer10.S(changed4 & 1, (changed4 & 3) != 2)) {
                    boolean stateChanged = composer10.g(menuState);
                    Object cachedData = composer10.N();
                    if (stateChanged || cachedData == empty) {
                        cachedData = xj7.c(new j8(0, menuState, k35.class, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                                0, 1));
                        composer10.k0(cachedData);
                    }
                    i31.a(textContextMenuBuilderScope, (j35) ((zt4) cachedData).getValue(), composer10, 0);
                } else {
                    composer10.V();
                }
                return unit;
            case 12:
                // Kind 12 is the direct form of kind 11's last call: i31.a receives an already
                // resolved j35 instead of one read from a cached object, with pe7.b(1) as the last
                // argument.
                w35 menuScope = (w35) p0;
                j35 data = (j35) p1;
                fp0 composer11 = (fp0) obj;
                ((Integer) obj2).intValue();
                i31.a(menuScope, data, composer11, pe7.b(1));
                return unit;
            case 13:
                // Kind 13 forwards to wd6.b with pe7.b(49), the same constant the default case
                // uses.
                ao3 composable = (ao3) p0;
                dj5 navBackStackEntry = (dj5) p1;
                fp0 composer12 = (fp0) obj;
                ((Integer) obj2).intValue();
                wd6.b(composable, navBackStackEntry, composer12, pe7.b(49));
                return unit;
            case 14:
                vk1 scannerUi = (vk1) p0;
                nv1 viewModelFactoryWrapper2 = (nv1) p1;
                fp0 composer13 = (fp0) obj;
                ((Integer) obj2).intValue();
                ee6.c(scannerUi, viewModelFactoryWrapper2, composer13, pe7.b(1));
                return unit;
            case 15:
                // Kinds 15 and 16 both end in lh6.f on an xj2 receiver: kind 15 forwards its vi2
                // directly, while kind 16 reads field a of its yi2 and calls only when S passes,
                // with 0 as the last argument.
                xj2 toggleButtonScope = (xj2) p0;
                vi2 icon = (vi2) p1;
                fp0 composer14 = (fp0) obj;
                ((Integer) obj2).intValue();
                lh6.f(toggleButtonScope, icon, composer14, pe7.b(1));
                return unit;
            case 16:
                xj2 toggleButtonScope2 = (xj2) p0;
                yi2 state3 = (yi2) p1;
                fp0 composer15 = (fp0) obj;
                int changed5 = ((Integer) obj2).intValue();
                if (composer15.S(changed5 & 1, (changed5 & 3) != 2)) {
                    lh6.f(toggleButtonScope2, state3.a, composer15, 0);
                } else {
                    composer15.V();
                }
                return unit;
            case 17:
                // Kind 17 emits one list item by key: the index cached in item.c is kept only
                // while it is below the provider's count and the provider's d(index) equals the
                // key; otherwise the index is looked up through itemProvider.d.j and written back
                // into item.c unless that returns -1.
                dm2 listScope = (dm2) p0;
                cm2 item = (cm2) p1;
                Object key = item.a;
                fp0 composer16 = (fp0) obj;
                int changed6 = ((Integer) obj2).intValue();
                if (composer16.S(changed6 & 1, (changed6 & 3) != 2)) {
                    an2 itemProvider = (an2) listScope.b.a();
                    int index = item.c;
                    // Example: item.c = 5 and the provider now holds 5 items, so 5 >= 5 forces the
                    // lookup; if j returns 3, index and item.c become 3; if j returns -1, item.c
                    // keeps 5 and the item content is skipped.
                    if (index >= itemProvider.c() || !itemProvider.d(index).equals(key)) {
                        index = itemProvider.d.j(key);
                        if (index != -1) {
                            item.c = index;
                        }
                    }
                    // With index -1 only an empty group is opened, yet the shared r(false) and the
                    // hd6.a call below still run, so the key and cached callback are passed even
                    // for an item that was not found.
                    if (index != -1) {
                        composer16.b0(-1664741271);
                        pe6.a(itemProvider, listScope.a, index, key, composer16, 0);
                    } else {
                        composer16.b0(-1668376610);
                    }
                    composer16.r(false);
                    // The x(19, item) callback is rebuilt only when i reports a change for item or
                    // the slot holds the sentinel; it goes with the key to hd6.a.
                    boolean itemChanged = composer16.i(item);
                    Object cachedCallback = composer16.N();
                    if (itemChanged || cachedCallback == empty) {
                        cachedCallback = new x(19, item);
                        composer16.k0(cachedCallback);
                    }
                    hd6.a(key, (nv1) cachedCallback, composer16);
                } else {
                    composer16.V();
                }
                return unit;
            case 18:
                // Kind 18 is the lazy list measure pass below; its result, or null, is returned as
                // is.
                return measure(obj, obj2);
            case 19:
                // Kind 19 follows kind 4's pattern with an on2 scope: content3.g runs only when S
                // passes for the flag word, otherwise V is called.
                mn0 content3 = (mn0) p0;
                on2 itemScope = (on2) p1;
                fp0 composer17 = (fp0) obj;
                int changed8 = ((Integer) obj2).intValue();
                if (composer17.S(changed8 & 1, (changed8 & 3) != 2)) {
                    content3.g(itemScope, composer17, 0);
                } else {
                    composer17.V();
                }
                return unit;
            case 20:
                // Kinds 20, 22, 26 and 27 each forward a scope and a p11 content to a different
                // function (sh6.a, ri6.c, ae7.c, cf7.a) with pe7.b(1).
                bt2 textStyleScope = (bt2) p0;
                p11 content4 = (p11) p1;
                fp0 composer18 = (fp0) obj;
                ((Integer) obj2).intValue();
                sh6.a(textStyleScope, content4, composer18, pe7.b(1));
                return unit;
            case 21:
                // Kind 21 calls o on the captured activity with the wv2 value, the composer and
                // pe7.b(1).
                MainActivity mainActivity = (MainActivity) p0;
                wv2 mainUi = (wv2) p1;
                fp0 composer19 = (fp0) obj;
                ((Integer) obj2).intValue();
                int activityField = MainActivity.J0;
                mainActivity.o(mainUi, composer19, pe7.b(1));
                return unit;
            case 22:
                kv2 scrollbarScope = (kv2) p0;
                p11 content5 = (p11) p1;
                fp0 composer20 = (fp0) obj;
                ((Integer) obj2).intValue();
                ri6.c(scrollbarScope, content5, composer20, pe7.b(1));
                return unit;
            case 23:
                ce3 tabRow = (ce3) p0;
                mn0 tabPositions2 = (mn0) p1;
                fp0 composer21 = (fp0) obj;
                ((Integer) obj2).intValue();
                tabRow.i(tabPositions2, composer21, pe7.b(7));
                return unit;
            case 24:
                // Kind 24 forwards a bj5 scope and an lv1 callback to ui3.g with pe7.b(1).
                bj5 composableScope = (bj5) p0;
                lv1 callback = (lv1) p1;
                fp0 composer22 = (fp0) obj;
                ((Integer) obj2).intValue();
                ui3.g(composableScope, callback, composer22, pe7.b(1));
                return unit;
            case 25:
                // Kind 25 forwards a String and a modifier to r57.a with pe7.b(1).
                String text = (String) p0;
                b13 modifier2 = (b13) p1;
                fp0 composer23 = (fp0) obj;
                ((Integer) obj2).intValue();
                r57.a(text, modifier2, composer23, pe7.b(1));
                return unit;
            case 26:
                qx3 searchBarScope = (qx3) p0;
                p11 content6 = (p11) p1;
                fp0 composer24 = (fp0) obj;
                ((Integer) obj2).intValue();
                ae7.c(searchBarScope, content6, composer24, pe7.b(1));
                return unit;
            case 27:
                a54 buttonGroupScope = (a54) p0;
                p11 content7 = (p11) p1;
                fp0 composer25 = (fp0) obj;
                ((Integer) obj2).intValue();
                cf7.a(buttonGroupScope, content7, composer25, pe7.b(1));
                return unit;
            case 28:
                // Kind 28 updates field X on the captured f44: delta is taken relative to X,
                // passed through asClampedDelta.a, and X becomes that result plus the old X.
                // Example: X = 10 and delta = 35 send 25 to a; if a returns 20, X becomes 30, and
                // if a returns its input unchanged, X simply becomes delta.
                f44 anchoredDraggableState2 = (f44) p0;
                se4 asClampedDelta = (se4) p1;
                float delta = ((Float) obj).floatValue();
                ((Float) obj2).floatValue();
                float offset = anchoredDraggableState2.X;
                anchoredDraggableState2.X = asClampedDelta.a(delta - offset) + offset;
                return unit;
            default:
                // Reached for any kind above 28 or below 0: the Drawable and composer go to
                // drawablePainter.h with pe7.b(49).
                fm3 drawablePainter = (fm3) p0;
                Drawable drawable = (Drawable) p1;
                fp0 composer26 = (fp0) obj;
                ((Integer) obj2).intValue();
                drawablePainter.h(drawable, composer26, pe7.b(49));
                return unit;
        }
    }

    // Measures the visible items of the lazy list, including pinned, prefetched and sticky items.
    private final Object measure(Object obj, Object obj2) {
        // sizesEqual comes from bc2.a on two zero longs and is fixed for the whole call; the
        // re-coercion steps in both the filled and empty branches run only when it is false.
        boolean sizesEqual = bc2.a(0L, 0L);
        dm2 listScope = (dm2) this.firstField;
        dn2 state = (dn2) this.secondField;
        zw4 measureScope = (zw4) obj;
        os0 constraintsValue = (os0) obj2;
        // itemContentFactory is built once per call from the list scope and measure scope and is
        // handed to the measured-item provider, the arrangement call and the result.
        fm2 itemContentFactory = new fm2(listScope, measureScope);
        long constraints = constraintsValue.a;
        sm verticalArrangement = state.d;
        wf3 contentPadding = state.b;
        kn2 listState = state.a;
        listState.s.getValue();
        boolean lookaheadActive;
        // lookaheadActive is true when listState.b is set or the measure scope's v() reports true;
        // it later picks the source of the pending scroll and is passed to itemAnimator.f.
        if (!listState.b && !measureScope.v()) {
            lookaheadActive = false;
        } else {
            lookaheadActive = true;
        }
        ud3 orientation = ud3.Vertical;
        bk7.a(constraints, orientation);
        // The four padding values go through measureScope.V; only a and b take the layout
        // direction. Example: if V yields 16 and 8 for a and b and 12 and 4 for d and c, then
        // beforeContentPadding = 12, totalVerticalPadding = 16, totalHorizontalPadding = 24 and
        // afterContentPadding = 4.
        int startPadding = measureScope.V(contentPadding.a(measureScope.getLayoutDirection()));
        int endPadding = measureScope.V(contentPadding.b(measureScope.getLayoutDirection()));
        int beforeContentPadding = measureScope.V(contentPadding.d());
        int totalVerticalPadding = measureScope.V(contentPadding.c()) + beforeContentPadding;
        int totalHorizontalPadding = endPadding + startPadding;
        int afterContentPadding = totalVerticalPadding - beforeContentPadding;
        // The incoming constraints shrunk by both totals, passed to ps0.i as negative deltas; the
        // measured-item provider and the final size coercions use this value.
        long contentConstraints = ps0.i(-totalHorizontalPadding, -totalVerticalPadding, constraints);
        an2 itemProvider = (an2) state.c.a();
        sl2 itemIndexConstraints = itemProvider.c;
        int maxWidth = os0.h(contentConstraints);
        int maxHeight = os0.g(contentConstraints);
        // The content constraints' width and height from os0.h and os0.g are written into the
        // provider's c holder through h before any item is measured.
        itemIndexConstraints.a.h(maxWidth);
        itemIndexConstraints.b.h(maxHeight);
        // Everything below needs a non-null vertical arrangement; without one, control skips to
        // the end and measure returns null.
        if (verticalArrangement != null) {
            int spaceBetweenItems = measureScope.V(verticalArrangement.a());
            int itemsCount = itemProvider.c();
            // Viewport length on the main axis: an os0.g height of 800 with 16 of vertical padding
            // leaves 784.
            int mainAxisAvailableSize = os0.g(constraints) - totalVerticalPadding;
            v5 layoutInfoHolder = state.g;
            kn2 measureState = state.a;
            // Start padding goes into the high 32 bits and beforeContentPadding into the low 32,
            // masked so a negative value cannot spill into the high half; << and & bind tighter
            // than |, so 16 and 8 give 16 * 2^32 + 8 = 68719476744.
            cn2 measuredItemProvider = new cn2(contentConstraints, itemProvider, itemContentFactory, itemsCount, spaceBetweenItems, layoutInfoHolder, beforeContentPadding, afterContentPadding, (long) startPadding << 32 | beforeContentPadding & 0xffffffffL, measureState);
            // uj7.c returns previousSnapshot, and the finally block passes snapshot,
            // previousSnapshot and readObserver to uj7.f, so that call runs even when the index
            // resolution throws.
            oq4 snapshot = uj7.b();
            nv1 readObserver;
            if (snapshot != null) {
                readObserver = snapshot.e();
            } else {
                readObserver = null;
            }
            oq4 previousSnapshot = uj7.c(snapshot);
            // Both values are assigned only inside the try, which either completes or throws, so
            // they are always set when the code after it runs.
            int firstVisibleScrollOffset;
            int firstVisibleIndex;
            try {
                int currentIndex = listState.g();
                fi0 scrollPosition = listState.e;
                // se6.a resolves the first visible index from the stored index and the key in
                // scrollPosition.d; if the result differs, it is written back through h, and the
                // nearest-range window is recomputed only when nearestRange.Y differs from the
                // stored index.
                firstVisibleIndex = se6.a(currentIndex, itemProvider, scrollPosition.d);
                if (currentIndex != firstVisibleIndex) {
                    ((xg3) scrollPosition.b).h(firstVisibleIndex);
                    hm2 nearestRange = (hm2) scrollPosition.e;
                    if (currentIndex != nearestRange.Y) {
                        nearestRange.Y = currentIndex;
                        // The window is anchored at a multiple of 30 and spans 100 before and 130
                        // after that anchor, never below 0: currentIndex 75 gives slotStart 60 and
                        // bounds 0 and 190; currentIndex 250 gives 240, bounds 140 and 370.
                        int slotStart = currentIndex / 30 * 30;
                        wb2 range = me7.i(Math.max(slotStart - 100, 0), slotStart + 130);
                        nearestRange.X.setValue(range);
                    }
                }
                // The first item's scroll offset is read before the finally block hands the
                // snapshot values to uj7.f.
                firstVisibleScrollOffset = listState.h();
            } finally {
                uj7.f(snapshot, previousSnapshot, readObserver);
            }
            km2 pinnedItems = listState.r;
            ps1 prefetchState = listState.o;
            l43 prefetchHandles = (l43) prefetchState.Y;
            // The prefetch vector's Z count decides, together with the pinned list, whether extra
            // indices are gathered; when both are empty, extraIndices and itemsInfo share the
            // be1.X list and nothing is allocated.
            int hasPrefetchHandles = prefetchHandles.Z != 0 ? 1 : 0;
            be1 emptyList = be1.X;
            List extraIndices;
            List itemsInfo;
            if (hasPrefetchHandles == 0 && pinnedItems.X.isEmpty()) {
                extraIndices = emptyList;
                itemsInfo = extraIndices;
            } else {
                ArrayList indices = new ArrayList<>();
                extraIndices = indices;
                ub2 prefetchRange;
                if (((l43) prefetchState.Y).Z != 0) {
                    Object emptyRange = wb2.l0;
                    int handleCount = prefetchHandles.Z;
                    if (handleCount == 0) {
                        v64.h("MutableVector is empty.");
                        return null;
                    }
                    Object[] handles = prefetchHandles.X;
                    // The prefetch range spans the smallest a and the largest b over all handles,
                    // clamped to the last item: handles (5, 12) and (3, 8) with 10 items give 3 to
                    // 9.
                    int minIndex = ((tl2) handles[0]).a;
                    itemsInfo = emptyList;
                    for (int k = 0; k < handleCount; k++) {
                        int handleStart = ((tl2) handles[k]).a;
                        if (handleStart < minIndex) {
                            minIndex = handleStart;
                        }
                    }
                    if (minIndex < 0) {
                        y92.a("negative minIndex");
                    }
                    int handleCount2 = prefetchHandles.Z;
                    if (handleCount2 == 0) {
                        v64.h("MutableVector is empty.");
                        return null;
                    }
                    Object[] handles2 = prefetchHandles.X;
                    int maxIndex = ((tl2) handles2[0]).b;
                    for (int k = 0; k < handleCount2; k++) {
                        int handleEnd = ((tl2) handles2[k]).b;
                        if (handleEnd > maxIndex) {
                            maxIndex = handleEnd;
                        }
                    }
                    int lastIndex = Math.min(maxIndex, itemProvider.c() - 1);
                    prefetchRange = new wb2(minIndex, lastIndex, 1);
                } else {
                    itemsInfo = emptyList;
                    prefetchRange = wb2.l0;
                }
                // Pinned items are re-resolved by key and added only when they fall outside the
                // prefetch range and inside 0 to count-1, so the range loop below does not add
                // them twice: with range 3 to 9 and 20 items, pinned index 12 is added and index 5
                // is not.
                int pinnedCount = pinnedItems.X.size();
                for (int k = 0; k < pinnedCount; k++) {
                    im2 pinned = (im2) pinnedItems.get(k);
                    Object pinnedKey = pinned.a;
                    int pinnedIndex = se6.a(pinned.c, itemProvider, pinnedKey);
                    int rangeStart = prefetchRange.X;
                    if ((pinnedIndex > prefetchRange.Y || rangeStart > pinnedIndex) && pinnedIndex >= 0 && pinnedIndex < itemProvider.c()) {
                        indices.add(Integer.valueOf(pinnedIndex));
                    }
                }
                // The inclusive range is appended after the pinned indices, so [12, 3, 4, ..., 9]
                // is possible; the loop stops on equality rather than on passing rangeEnd, so a
                // range ending at Integer.MAX_VALUE cannot overflow it.
                int rangeIndex = prefetchRange.X;
                int rangeEnd = prefetchRange.Y;
                if (rangeIndex <= rangeEnd) {
                    while (true) {
                        indices.add(Integer.valueOf(rangeIndex));
                        if (rangeIndex == rangeEnd) {
                            break;
                        }
                        rangeIndex++;
                    }
                }
            }
            // The pending scroll comes from the Y value inside listState.w.Z only when lookahead
            // is active but this call's v() is false; otherwise it is listState.h.
            float scrollToBeConsumed = !measureScope.v() && lookaheadActive ? ((Number) ((ch) listState.w.Z).Y.getValue()).floatValue() : listState.h;
            bm2 itemAnimator = listState.n;
            boolean isLookingAhead = measureScope.v();
            tv0 coroutineScope = state.e;
            h43 placementScopeInvalidator = listState.v;
            ss2 stickyItemsPlacement = state.f;
            if (beforeContentPadding < 0) {
                y92.a("invalid beforeContentPadding");
            }
            if (afterContentPadding < 0) {
                y92.a("invalid afterContentPadding");
            }
            ce1 emptyAlignmentLines = ce1.X;
            an2 measuredProvider = measuredItemProvider.b;
            en2 result;
            uc2 resultScope;
            if (itemsCount > 0) {
                // A stale index past the end is clamped: with 10 items and firstVisibleIndex 14,
                // the pass starts at item 9 with offset 0.
                if (firstVisibleIndex >= itemsCount) {
                    firstVisibleIndex = itemsCount - 1;
                    firstVisibleScrollOffset = 0;
                }
                // The scroll is rounded and subtracted from the first item's offset; at item 0 a
                // negative result is clamped to 0 and the excess removed from scrollDelta: offset
                // 5 and a scroll of 12.6 round to 13, give -8, and scrollDelta becomes 5.
                int scrollDelta = Math.round(scrollToBeConsumed);
                int currentFirstItemScrollOffset = firstVisibleScrollOffset - scrollDelta;
                if (firstVisibleIndex == 0 && currentFirstItemScrollOffset < 0) {
                    scrollDelta += currentFirstItemScrollOffset;
                    currentFirstItemScrollOffset = 0;
                }
                vm visibleItems = new vm();
                int viewportStartOffset = -beforeContentPadding;
                // minOffset is the viewport start, pulled further back by negative spacing:
                // beforeContentPadding 8 with spacing -4 gives -12, with spacing 4 gives -8.
                int minOffset = viewportStartOffset + (spaceBetweenItems < 0 ? spaceBetweenItems : 0);
                int currentMainAxisOffset = currentFirstItemScrollOffset + minOffset;
                int maxCrossAxis = 0;
                long childConstraints;
                // While the first item starts before the viewport and earlier items exist, earlier
                // items are measured and prepended: with minOffset -8 and an offset of -50 the
                // walk starts at -58, and two items of size 40 bring it to -18 and then 22.
                while (true) {
                    childConstraints = measuredItemProvider.d;
                    if (currentMainAxisOffset >= 0 || firstVisibleIndex <= 0) {
                        break;
                    }
                    firstVisibleIndex--;
                    fn2 previousItem = measuredItemProvider.a(firstVisibleIndex, childConstraints);
                    visibleItems.add(0, previousItem);
                    maxCrossAxis = Math.max(maxCrossAxis, previousItem.m);
                    currentMainAxisOffset += previousItem.l;
                }
                // If item 0 was reached and the offset still lies below minOffset, the shortfall
                // is taken out of scrollDelta and the offset pinned at minOffset.
                if (currentMainAxisOffset < minOffset) {
                    scrollDelta -= minOffset - currentMainAxisOffset;
                    currentMainAxisOffset = minOffset;
                }
                // Back to an offset relative to the first item: 22 - (-8) = 30 in the example
                // above.
                int firstItemScrollOffset = currentMainAxisOffset - minOffset;
                // maxMainAxis is the viewport plus the after padding; maxOffset is that value
                // floored at 0.
                int maxMainAxis = mainAxisAvailableSize + afterContentPadding;
                int maxOffset;
                if (maxMainAxis < 0) {
                    maxOffset = 0;
                } else {
                    maxOffset = maxMainAxis;
                }
                int currentOffset = -firstItemScrollOffset;
                int currentItemIndex = firstVisibleIndex;
                int position = 0;
                boolean remeasureNeeded = false;
                // Items prepended above whose start is at or beyond maxOffset have their position
                // passed to b and flag a remeasure; position is not advanced after b, so the loop
                // checks the same position again and ends only when position reaches
                // visibleItems.Z.
                while (position < visibleItems.Z) {
                    if (currentOffset >= maxOffset) {
                        visibleItems.b(position);
                        remeasureNeeded = true;
                        continue;
                    }
                    currentItemIndex++;
                    currentOffset += ((fn2) visibleItems.get(position)).l;
                    position++;
                }
                // Measures forward while the filled length is under maxOffset, is still zero or
                // negative, or nothing is kept yet; an item ending at or before minOffset, unless
                // it is the last item, is not kept but moves the first visible index past it and
                // shrinks the first-item offset by its size.
                for (; currentItemIndex < itemsCount && (currentOffset < maxOffset || currentOffset <= 0 || visibleItems.isEmpty()); currentItemIndex++) {
                    fn2 nextItem = measuredItemProvider.a(currentItemIndex, childConstraints);
                    int nextItemSize = nextItem.l;
                    currentOffset += nextItemSize;
                    if (currentOffset <= minOffset && currentItemIndex != itemsCount - 1) {
                        firstItemScrollOffset -= nextItemSize;
                        firstVisibleIndex = currentItemIndex + 1;
                        remeasureNeeded = true;
                    } else {
                        maxCrossAxis = Math.max(maxCrossAxis, nextItem.m);
                        visibleItems.addLast(nextItem);
                    }
                }
                int consumedScroll;
                // When items end short of the viewport, the list is scrolled back by the gap and
                // earlier items are prepended while the first-item offset is under
                // beforeContentPadding. Example: viewport 500, filled 420 from item 0 with offset
                // 30: toScrollBack 80 makes the offset -50, no earlier item exists, so
                // consumedScroll becomes scrollDelta + 30, currentOffset 450 and the offset 0.
                if (currentOffset < mainAxisAvailableSize) {
                    int toScrollBack = mainAxisAvailableSize - currentOffset;
                    currentOffset += toScrollBack;
                    firstItemScrollOffset -= toScrollBack;
                    fn2 addedItem;
                    for (; firstItemScrollOffset < beforeContentPadding && firstVisibleIndex > 0; firstItemScrollOffset += addedItem.l) {
                        firstVisibleIndex--;
                        addedItem = measuredItemProvider.a(firstVisibleIndex, childConstraints);
                        visibleItems.add(0, addedItem);
                        maxCrossAxis = Math.max(maxCrossAxis, addedItem.m);
                    }
                    consumedScroll = scrollDelta + toScrollBack;
                    if (firstItemScrollOffset < 0) {
                        consumedScroll += firstItemScrollOffset;
                        currentOffset += firstItemScrollOffset;
                        firstItemScrollOffset = 0;
                    }
                } else {
                    consumedScroll = scrollDelta;
                }
                float consumedDelta;
                // The consumed amount is reported only when it has the same sign as the rounded
                // request and is not larger; otherwise the whole request counts as consumed. A
                // request of 20.4 (rounded 20) with 15 consumed gives 15 and 5.4 left; with -3
                // consumed the signs differ, so 20.4 is reported and nothing is left.
                if (Integer.signum(Math.round(scrollToBeConsumed)) == Integer.signum(consumedScroll) && Math.abs(Math.round(scrollToBeConsumed)) >= Math.abs(consumedScroll)) {
                    consumedDelta = consumedScroll;
                } else {
                    consumedDelta = scrollToBeConsumed;
                }
                float unconsumedDelta = scrollToBeConsumed - consumedDelta;
                // Non-zero only in a lookahead pass where consumedScroll exceeds scrollDelta,
                // which only the short-content branch above can produce, and nothing is left
                // unconsumed.
                float scrollBackAmount = isLookingAhead && consumedScroll > scrollDelta && unconsumedDelta <= 0.0F ? consumedScroll - scrollDelta + unconsumedDelta : 0.0F;
                if (firstItemScrollOffset < 0) {
                    y92.a("negative currentFirstItemScrollOffset");
                }
                int itemsScrollOffset = -firstItemScrollOffset;
                fn2 firstItem = (fn2) visibleItems.first();
                // With a before padding or negative spacing, the reported first item moves forward
                // past items wholly covered by the offset, never past the last one: offset 50 over
                // sizes 30 and 40 skips the first (50 - 30 = 20) and stops at the second, since 40
                // > 20.
                if (beforeContentPadding > 0 || spaceBetweenItems < 0) {
                    int visibleCount = visibleItems.a();
                    int k = 0;
                    while (k < visibleCount) {
                        int itemSize = ((fn2) visibleItems.get(k)).l;
                        if (firstItemScrollOffset == 0 || itemSize > firstItemScrollOffset || k == visibleItems.a() - 1) {
                            break;
                        }
                        firstItemScrollOffset -= itemSize;
                        k++;
                        firstItem = (fn2) visibleItems.get(k);
                    }
                }
                int startIndex = Math.max(0, firstVisibleIndex);
                int beforeIndex = firstVisibleIndex - 1;
                List extraBefore;
                if (startIndex <= beforeIndex) {
                    extraBefore = null;
                    while (true) {
                        if (extraBefore == null) {
                            extraBefore = new ArrayList<>();
                        }
                        extraBefore.add(measuredItemProvider.a(beforeIndex, childConstraints));
                        if (beforeIndex == startIndex) {
                            break;
                        }
                        beforeIndex--;
                    }
                } else {
                    extraBefore = null;
                }
                // Extra indices below startIndex are measured in reverse order of extraIndices and
                // collected in extraBefore, which is allocated only on the first hit.
                int extraPosition = extraIndices.size() - 1;
                if (extraPosition >= 0) {
                    while (true) {
                        int nextPosition = extraPosition - 1;
                        int extraIndex = ((Number) extraIndices.get(extraPosition)).intValue();
                        if (extraIndex < startIndex) {
                            if (extraBefore == null) {
                                extraBefore = new ArrayList<>();
                            }
                            extraBefore.add(measuredItemProvider.a(extraIndex, childConstraints));
                        }
                        if (nextPosition < 0) {
                            break;
                        }
                        extraPosition = nextPosition;
                    }
                }
                // With nothing collected, the shared empty list stands in, so the size checks
                // below need no null test.
                if (extraBefore == null) {
                    extraBefore = itemsInfo;
                }
                int extraBeforeCount = extraBefore.size();
                for (int k = 0; k < extraBeforeCount; k++) {
                    maxCrossAxis = Math.max(maxCrossAxis, ((fn2) extraBefore.get(k)).m);
                }
                int endIndex = Math.min(((fn2) dk0.K(visibleItems)).a, itemsCount - 1);
                int afterIndex = ((fn2) dk0.K(visibleItems)).a + 1;
                ArrayList beyondAfter;
                if (afterIndex <= endIndex) {
                    beyondAfter = null;
                    while (true) {
                        if (beyondAfter == null) {
                            beyondAfter = new ArrayList<>();
                        }
                        beyondAfter.add(measuredItemProvider.a(afterIndex, childConstraints));
                        if (afterIndex == endIndex) {
                            break;
                        }
                        afterIndex++;
                    }
                } else {
                    beyondAfter = null;
                }
                if (beyondAfter != null && ((fn2) dk0.K(beyondAfter)).a > endIndex) {
                    endIndex = ((fn2) dk0.K(beyondAfter)).a;
                }
                // Extra indices above endIndex are measured into extraAfter in list order; both
                // extra lists also widen maxCrossAxis.
                int extraIndicesCount = extraIndices.size();
                List extraAfter = beyondAfter;
                for (int k = 0; k < extraIndicesCount; k++) {
                    int extraIndex = ((Number) extraIndices.get(k)).intValue();
                    if (extraIndex > endIndex) {
                        if (extraAfter == null) {
                            extraAfter = new ArrayList<>();
                        }
                        extraAfter.add(measuredItemProvider.a(extraIndex, childConstraints));
                    }
                }
                if (extraAfter == null) {
                    extraAfter = itemsInfo;
                }
                int extraAfterCount = extraAfter.size();
                for (int k = 0; k < extraAfterCount; k++) {
                    maxCrossAxis = Math.max(maxCrossAxis, ((fn2) extraAfter.get(k)).m);
                }
                // noExtraItems holds when firstItem matches the list's first entry under cd2.a and
                // neither extra list has entries; it then lets the reported first and last indices
                // come from the positioned list.
                int noExtraItems = cd2.a(firstItem, visibleItems.first()) && extraBefore.isEmpty() && extraAfter.isEmpty() ? 1 : 0;
                // Width is the widest item coerced by ps0.g, height the filled length coerced by
                // ps0.f, both against contentConstraints.
                int layoutWidth = ps0.g(maxCrossAxis, contentConstraints);
                int layoutHeight = ps0.f(currentOffset, contentConstraints);
                int fitsInViewport;
                // fitsInViewport means the filled length is below both the coerced height and the
                // viewport; in that case items are laid out through the arrangement instead of
                // being stacked from the scroll offset.
                if (currentOffset < Math.min(layoutHeight, mainAxisAvailableSize)) {
                    fitsInViewport = 1;
                } else {
                    fitsInViewport = 0;
                }
                if (fitsInViewport != 0 && itemsScrollOffset != 0) {
                    y92.c("non-zero itemsScrollOffset");
                }
                int visibleItemsCount = visibleItems.a();
                int positionedCapacity = extraBefore.size() + visibleItemsCount;
                int extraAfterSize = extraAfter.size();
                ArrayList positionedItems = new ArrayList<>(extraAfterSize + positionedCapacity);
                if (fitsInViewport != 0) {
                    if (!extraBefore.isEmpty() || !extraAfter.isEmpty()) {
                        y92.a("no extra items");
                    }
                    int arrangedCount = visibleItems.a();
                    // Each item's k field fills sizes; verticalArrangement.w receives
                    // layoutHeight, the factory, sizes and the empty offsets array, and offsets is
                    // then read back entry by entry.
                    int[] sizes = new int[arrangedCount];
                    for (int k = 0; k < arrangedCount; k++) {
                        sizes[k] = ((fn2) visibleItems.get(k)).k;
                    }
                    int[] offsets = new int[arrangedCount];
                    if (verticalArrangement == null) {
                        y92.b("null verticalArrangement when isVertical == true");
                        us0.c();
                        return null;
                    }
                    verticalArrangement.w(layoutHeight, itemContentFactory, sizes, offsets);
                    Object emptyRange = wb2.l0;
                    // The range 0 to arrangedCount-1 with step 1 drives the walk; the guard skips
                    // it when arrangedCount is 0, since the last index is then -1.
                    ub2 arrangedIndices = new wb2(0, arrangedCount - 1, 1);
                    int lastArranged = arrangedIndices.Y;
                    int step = arrangedIndices.Z;
                    if (step > 0 && lastArranged >= 0 || step < 0 && lastArranged <= 0) {
                        int k = 0;
                        while (true) {
                            int arrangedOffset = offsets[k];
                            fn2 arrangedItem = (fn2) visibleItems.get(k);
                            arrangedItem.c(arrangedOffset, layoutWidth, layoutHeight);
                            positionedItems.add(arrangedItem);
                            if (k == lastArranged) {
                                break;
                            }
                            k += step;
                        }
                    }
                } else {
                    // Scrolled case: extra-before items are stacked upward from itemsScrollOffset,
                    // visible and extra-after items downward. With itemsScrollOffset -20, a before
                    // item of size 30 lands at -50, visible items of sizes 100 and 80 at -20 and
                    // 80, and an after item at 160.
                    int beforeCount = extraBefore.size();
                    int beforeOffset = itemsScrollOffset;
                    for (int k = 0; k < beforeCount; k++) {
                        fn2 beforeItem = (fn2) extraBefore.get(k);
                        beforeOffset -= beforeItem.l;
                        beforeItem.c(beforeOffset, layoutWidth, layoutHeight);
                        positionedItems.add(beforeItem);
                    }
                    int visibleSize = visibleItems.a();
                    for (int k = 0; k < visibleSize; k++) {
                        fn2 visibleItem = (fn2) visibleItems.get(k);
                        visibleItem.c(itemsScrollOffset, layoutWidth, layoutHeight);
                        positionedItems.add(visibleItem);
                        itemsScrollOffset += visibleItem.l;
                    }
                    int afterCount = extraAfter.size();
                    for (int k = 0; k < afterCount; k++) {
                        fn2 afterItem = (fn2) extraAfter.get(k);
                        afterItem.c(itemsScrollOffset, layoutWidth, layoutHeight);
                        positionedItems.add(afterItem);
                        itemsScrollOffset += afterItem.l;
                    }
                }
                // itemAnimator.f receives the final size, the positioned items, provider state and
                // both offsets before the layout is reported.
                itemAnimator.f(layoutWidth, layoutHeight, positionedItems, measuredProvider.d, measuredItemProvider, isLookingAhead, lookaheadActive, firstItemScrollOffset, currentOffset);
                if (!isLookingAhead) {
                    itemAnimator.b();
                    // Outside lookahead and when sizesEqual is false, the size is re-coerced from
                    // values floored at 0; if the height changes, every positioned item's o field
                    // is set to the new height.
                    if (!sizesEqual) {
                        layoutWidth = ps0.g(Math.max(layoutWidth, 0), contentConstraints);
                        int adjustedHeight = ps0.f(Math.max(layoutHeight, 0), contentConstraints);
                        if (adjustedHeight != layoutHeight) {
                            int positionedCount = positionedItems.size();
                            for (int k = 0; k < positionedCount; k++) {
                                ((fn2) positionedItems.get(k)).o = adjustedHeight;
                            }
                        }
                        layoutHeight = adjustedHeight;
                    }
                }
                // First and last visible item indices fall back to 0 for an empty list; the first
                // is read from backing array Y at position X.
                fn2 firstVisible = (fn2) (visibleItems.isEmpty() ? null : visibleItems.Y[visibleItems.X]);
                int firstVisibleItemIndex;
                if (firstVisible != null) {
                    firstVisibleItemIndex = firstVisible.a;
                } else {
                    firstVisibleItemIndex = 0;
                }
                fn2 lastVisible = (fn2) visibleItems.f();
                int lastVisibleItemIndex = lastVisible != null ? lastVisible.a : 0;
                d33 stickyIndices = pb2.a;
                int stickyCount;
                List stickyItems;
                // Sticky placement runs only with a placement object, at least one positioned item
                // and a non-zero count in pb2.a.
                if (stickyItemsPlacement != null && !positionedItems.isEmpty() && (stickyCount = stickyIndices.b) != 0) {
                    d33 headerIndices;
                    if (lastVisibleItemIndex - firstVisibleItemIndex >= 0 && stickyCount != 0) {
                        ub2 stickyRange = me7.i(0, stickyCount);
                        int stickyPosition = stickyRange.X;
                        int stickyEnd = stickyRange.Y;
                        int foundHeader;
                        if (stickyPosition <= stickyEnd) {
                            foundHeader = -1;
                            // The header for the top is the last c(position) value not above the
                            // first visible index: if c yields 0, 5 and 12 and the first visible
                            // index is 7, foundHeader ends as 5; with no such value the empty
                            // pb2.a set is used, and when the last visible index is below the
                            // first, every sticky index is used.
                            for (; stickyIndices.c(stickyPosition) <= firstVisibleItemIndex; stickyPosition++) {
                                foundHeader = stickyIndices.c(stickyPosition);
                                if (stickyPosition == stickyEnd) {
                                    break;
                                }
                            }
                        } else {
                            foundHeader = -1;
                        }
                        if (foundHeader == -1) {
                            headerIndices = pb2.a;
                        } else {
                            headerIndices = new d33(1);
                            headerIndices.a(foundHeader);
                        }
                    } else {
                        headerIndices = stickyIndices;
                    }
                    // positionedHeaders keeps, in positioned order, each positioned item whose
                    // index appears among the first b entries of stickyIndices.a; it supplies the
                    // next header that can push the current one.
                    ArrayList stickyList = new ArrayList<>();
                    stickyItems = stickyList;
                    int positionedSize = positionedItems.size();
                    ArrayList positionedHeaders = new ArrayList<>(positionedSize);
                    int positionedSize2 = positionedItems.size();
                    for (int k = 0; k < positionedSize2; k++) {
                        Object candidate = positionedItems.get(k);
                        int candidateIndex = ((fn2) candidate).a;
                        int[] stickyValues = stickyIndices.a;
                        int stickyValuesCount = stickyIndices.b;
                        for (int m = 0; m < stickyValuesCount; m++) {
                            if (stickyValues[m] == candidateIndex) {
                                positionedHeaders.add(candidate);
                                break;
                            }
                        }
                    }
                    int[] headerValues = headerIndices.a;
                    int headerCount = headerIndices.b;
                    int headerPosition = 0;
                    while (headerPosition < headerCount) {
                        int headerIndex = headerValues[headerPosition];
                        // Each header is searched by index in positionedItems; when present it is
                        // removed from that list, otherwise it is measured fresh and its own
                        // offset is taken as Integer.MIN_VALUE.
                        Iterator iterator = positionedItems.iterator();
                        int foundPosition = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                foundPosition = -1;
                                break;
                            }
                            if (((fn2) iterator.next()).a == headerIndex) {
                                break;
                            }
                            foundPosition++;
                        }
                        fn2 header = foundPosition == -1 ? measuredItemProvider.a(headerIndex, childConstraints) : (fn2) positionedItems.remove(foundPosition);
                        int headerSize = header.l;
                        int headerOffset;
                        if (foundPosition == -1) {
                            headerOffset = Integer.MIN_VALUE;
                        } else {
                            // The header's own offset is the low 32 bits of the long a(0) returns.
                            headerOffset = (int) (header.a(0) & 0xffffffffL);
                        }
                        int positionedHeadersCount = positionedHeaders.size();
                        int m = 0;
                        Object nextCandidate;
                        // The next header is the first entry of positionedHeaders whose index
                        // differs from this header's, or null when all match.
                        while (true) {
                            if (m >= positionedHeadersCount) {
                                nextCandidate = null;
                                break;
                            }
                            nextCandidate = positionedHeaders.get(m);
                            if (((fn2) nextCandidate).a != headerIndex) {
                                break;
                            }
                            m++;
                        }
                        fn2 nextHeader = (fn2) nextCandidate;
                        int nextHeaderOffset;
                        if (nextHeader != null) {
                            nextHeaderOffset = (int) (nextHeader.a(0) & 0xffffffffL);
                        } else {
                            nextHeaderOffset = Integer.MIN_VALUE;
                        }
                        int savedStartOffset;
                        // The header goes to the greater of the viewport start and its own offset,
                        // then is held above the next header: start -8, own offset -30, a next
                        // header at 20 and this header's size 40 give max(-8, -30) = -8, then
                        // min(-8, 20 - 40) = -20.
                        if (headerOffset == Integer.MIN_VALUE) {
                            savedStartOffset = viewportStartOffset;
                        } else {
                            savedStartOffset = viewportStartOffset;
                            viewportStartOffset = Math.max(savedStartOffset, headerOffset);
                        }
                        if (nextHeaderOffset != Integer.MIN_VALUE) {
                            viewportStartOffset = Math.min(viewportStartOffset, nextHeaderOffset - headerSize);
                        }
                        // header.n is set before c positions it, and the header goes to the sticky
                        // list instead of back into positionedItems.
                        header.n = true;
                        header.c(viewportStartOffset, layoutWidth, layoutHeight);
                        stickyList.add(header);
                        headerPosition++;
                        // The start offset is restored after each header, so every header starts
                        // from the same base and the value stored in the result is unchanged.
                        viewportStartOffset = savedStartOffset;
                    }
                } else {
                    stickyItems = itemsInfo;
                }
                Integer firstIndex;
                // First and last reported indices come from dk0.E and dk0.L on the positioned list
                // when noExtraItems holds, otherwise from the visible items; an empty source
                // leaves them null, later read as 0.
                if (noExtraItems != 0) {
                    fn2 firstPositioned = (fn2) dk0.E(positionedItems);
                    if (firstPositioned != null) {
                        firstIndex = firstPositioned.a;
                    } else {
                        firstIndex = null;
                    }
                } else {
                    fn2 firstPositioned = (fn2) (visibleItems.isEmpty() ? null : visibleItems.Y[visibleItems.X]);
                    if (firstPositioned != null) {
                        firstIndex = firstPositioned.a;
                    } else {
                        firstIndex = null;
                    }
                }
                Integer lastIndex;
                if (noExtraItems != 0) {
                    fn2 lastPositioned = (fn2) dk0.L(positionedItems);
                    if (lastPositioned != null) {
                        lastIndex = lastPositioned.a;
                    } else {
                        lastIndex = null;
                    }
                } else {
                    fn2 lastPositioned = (fn2) visibleItems.f();
                    if (lastPositioned != null) {
                        lastIndex = lastPositioned.a;
                    } else {
                        lastIndex = null;
                    }
                }
                // canScrollForward holds when measuring stopped before the last item or the filled
                // length overshoots the viewport.
                boolean canScrollForward = currentItemIndex < itemsCount || currentOffset > mainAxisAvailableSize;
                pf placementBlock = new pf(placementScopeInvalidator, positionedItems, stickyItems, isLookingAhead);
                // The final size adds the paddings back and is coerced against the original
                // constraints; placementBlock carries the positioned items, the sticky items and
                // the lookahead flag.
                jx2 measureResult = measureScope.m0(ps0.g(layoutWidth + totalHorizontalPadding, constraints), ps0.f(layoutHeight + totalVerticalPadding, constraints), emptyAlignmentLines, placementBlock);
                int firstInfoIndex = firstIndex != null ? firstIndex.intValue() : 0;
                int lastInfoIndex = lastIndex != null ? lastIndex.intValue() : 0;
                // itemsInfo becomes the sticky items followed by each positioned item whose index
                // lies between the first and last reported indices, and is then passed to gk0.r
                // with zh6.a.
                if (!positionedItems.isEmpty()) {
                    ArrayList visibleInfo = new ArrayList<>(stickyItems);
                    itemsInfo = visibleInfo;
                    int positionedCount = positionedItems.size();
                    for (int k = 0; k < positionedCount; k++) {
                        fn2 positioned = (fn2) positionedItems.get(k);
                        int positionedIndex = positioned.a;
                        if (firstInfoIndex <= positionedIndex && positionedIndex <= lastInfoIndex) {
                            visibleInfo.add(positioned);
                        }
                    }
                    gk0.r(itemsInfo, zh6.a);
                }
                // The same long from measuredItemProvider.d that served as childConstraints for
                // every item measured in this call.
                long itemConstraints = measuredItemProvider.d;
                resultScope = measureScope;
                result = new en2(firstItem, firstItemScrollOffset, canScrollForward, consumedDelta, measureResult, scrollBackAmount, remeasureNeeded, coroutineScope, itemContentFactory, itemConstraints, itemsInfo, viewportStartOffset, maxMainAxis, itemsCount, orientation, afterContentPadding, spaceBetweenItems);
            } else {
                // With no items, the size is os0.j and os0.i of the content constraints,
                // itemAnimator.f gets an empty list and zero offsets, and placement uses an mf1
                // object.
                int emptyWidth = os0.j(contentConstraints);
                int emptyHeight = os0.i(contentConstraints);
                itemAnimator.f(emptyWidth, emptyHeight, new ArrayList<>(), measuredProvider.d, measuredItemProvider, isLookingAhead, lookaheadActive, 0, 0);
                if (!isLookingAhead) {
                    itemAnimator.b();
                    if (!sizesEqual) {
                        emptyWidth = ps0.g(0, contentConstraints);
                        emptyHeight = ps0.f(0, contentConstraints);
                    }
                }
                mf1 emptyPlacement = new mf1(28);
                jx2 measureResult = measureScope.m0(ps0.g(emptyWidth + totalHorizontalPadding, constraints), ps0.f(emptyHeight + totalVerticalPadding, constraints), emptyAlignmentLines, emptyPlacement);
                long itemConstraints = measuredItemProvider.d;
                // Empty result: no first item, offset 0, no forward scroll, nothing consumed, zero
                // items, with the viewport bounds from the paddings alone.
                result = new en2(null, 0, false, 0.0F, measureResult, 0.0F, false, coroutineScope, itemContentFactory, itemConstraints, itemsInfo, -beforeContentPadding, mainAxisAvailableSize + afterContentPadding, 0, orientation, afterContentPadding, spaceBetweenItems);
                resultScope = measureScope;
            }
            // Both branches report the result and the scope's v() value to listState.f before it
            // is returned.
            listState.f(result, resultScope.v(), false);
            return result;
        }
        // Reached only when the arrangement is null; measure then returns null after y92.b and
        // us0.c.
        y92.b("null verticalArrangement when isVertical == true");
        us0.c();
        return null;
    }
}
