/*
 * Independent static helpers. They build android Path shapes from rectangles and corner radii,
 * compute lazy-layout line offsets and schedule prefetch requests, and read fields of a store
 * while holding its lock. Others build strings, apply bit-mask default arguments, and answer
 * intrinsic-size queries by wrapping measurables and asking a modifier or policy to measure them.
 * No helper keeps state of its own. The Path helpers lazily create target.b and target.c on first
 * use and overwrite them on every later call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class UtilityFunctions {
    /**
     * Appends a rounded rectangle counter-clockwise to target.a. Radii fill slots 0 to 7 as x,y
     * pairs for top-left, top-right, bottom-right and bottom-left, which is the order
     * Path.addRoundRect expects.
     */
    public static void addRoundedRectPath(oc target, na4 roundRect) {
        if (target.b == null) {
            target.b = new RectF();
        }
        RectF rectF = target.b;
        rectF.getClass();
        rectF.set(roundRect.a, roundRect.b, roundRect.c, roundRect.d);
        if (target.c == null) {
            target.c = new float[8];
        }
        float[] radii = target.c;
        radii.getClass();
        // Each corner packs its x radius in the high 32 bits and its y radius in the low 32 bits.
        long topLeft = roundRect.e;
        // For example, a packed value 0x400000003F800000 yields x = 2.0f from the high half and y
        // = 1.0f from the low half.
        radii[0] = Float.intBitsToFloat((int) (topLeft >> 32));
        radii[1] = Float.intBitsToFloat((int) (4294967295L & topLeft));
        long topRight = roundRect.f;
        radii[2] = Float.intBitsToFloat((int) (topRight >> 32));
        radii[3] = Float.intBitsToFloat((int) (4294967295L & topRight));
        long bottomRight = roundRect.g;
        radii[4] = Float.intBitsToFloat((int) (bottomRight >> 32));
        radii[5] = Float.intBitsToFloat((int) (4294967295L & bottomRight));
        long bottomLeft = roundRect.h;
        radii[6] = Float.intBitsToFloat((int) (bottomLeft >> 32));
        radii[7] = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        Path path = target.a;
        RectF rectF2 = target.b;
        rectF2.getClass();
        float[] radii2 = target.c;
        radii2.getClass();
        path.addRoundRect(rectF2, radii2, Path.Direction.CCW);
    }

    /**
     * Returns 0 when there are no lines. Outside the range from layoutState.g() to state.b() it
     * extrapolates from kg6.b(layoutInfo). Inside that range it returns j of the first line whose
     * a equals index, or 0 if none matches.
     */
    public static int getLineOffset(gn2 state, int index) {
        kn2 layoutState = (kn2) state.c;
        en2 layoutInfo = layoutState.i();
        if (layoutInfo.k.isEmpty()) {
            return 0;
        }
        int firstIndex = layoutState.g();
        if (index > state.b() || firstIndex > index) {
            int itemSize = kg6.b(layoutInfo);
            // With g() = 10, kg6.b = 50 and h() = 20, index 14 gives (14 - 10) * 50 - 20 = 180. An
            // index below g() gives a negative result.
            return (index - layoutState.g()) * itemSize - layoutState.h();
        }
        List linesInfo = layoutInfo.k;
        int size = linesInfo.size();
        int i = 0;
        while (i < size) {
            Object item = linesInfo.get(i);
            if (((fn2) item).a != index) {
                i++;
            } else {
                fn2 line = (fn2) item;
                if (line != null) {
                    return line.j;

                }
                return 0;
            }
        }
        return 0;
    }

    // Each set bit of the mask replaces the matching argument with its default (null).
    public static void trackWithDefaults(cr3 tracker, String str, String str2, Map map, Map map2, Map map3, Date date, int mask) {
        // Mask values 2, 4, 8, 16 and 64 null str2, map, map2, map3 and date in turn, and str is
        // passed as given. For example, mask 6 nulls str2 and map but passes the rest.
        tracker.d(str, (mask & 2) != 0 ? null : str2, (mask & 4) != 0 ? null : map, (mask & 8) != 0 ? null : map2, (mask & 16) != 0 ? null : map3, (mask & 64) != 0 ? null : date);
    }

    /**
     * store.n() runs before the lock is taken, and z is read inside synchronized(store.l). The
     * read is therefore ordered with any other code that locks the same object.
     */
    public static Long getCachedLong(ns3 store) {
        store.n();
        synchronized (store.l) {
            return store.z;
        }
    }

    /**
     * Unlike its two neighbours, this does not call store.n(). It returns null when store.r is
     * null, otherwise tw2.h of it, computed while the lock is still held.
     */
    public static Map getCopiedMap(ns3 store) {
        synchronized (store.l) {
            Map map = store.r;
            return map != null ? tw2.h(map) : null;
        }
    }

    /**
     * Same pattern as getCachedLong, reading store.y.
     */
    public static String getCachedString(ns3 store) {
        store.n();
        synchronized (store.l) {
            return store.y;
        }
    }

    /**
     * With mask bit 1 set, no x tag is built and a null tag is passed. Otherwise the tag carries
     * "draft". The content is wrapped in mc and then mn0, and the resulting xm2 is handed to
     * owner.a.d with 1 as its first argument.
     */
    public static void launchDraftRequest(ym2 owner, mn0 content, int mask) {
        x tag;
        String str;
        if ((mask & 1) != 0) {
            str = null;
        } else {
            str = "draft";
        }
        jb target = owner.a;
        if (str != null) {
            tag = new x(21, str);
        } else {
            tag = null;
        }
        rf2 config = new rf2(4);
        mc wrapper = new mc(2, content);
        mn0 composable = new mn0(wrapper, true, -857469575);
        target.d(1, new xm2(tag, config, composable, 0));
    }

    /**
     * Mask bit 2 replaces value with 0.0f. For example, value 3.5f with mask 2 sends 0.0f, while
     * mask 0 sends 3.5f.
     */
    public static void setDefaultFloat(mr0 receiver, nr0 key, float value, int mask) {
        float actual;
        if ((mask & 2) != 0) {
            actual = 0.0f;
        } else {
            actual = value;
        }
        receiver.a(key, actual);
    }

    /**
     * The caller's builder stays modified, and the returned string is its whole content, not just
     * the two parts appended here.
     */
    public static String appendLongAndString(long value, String str, StringBuilder sb) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String getSimpleClassName(Class type) {
        return jc6.a(m44.a(type)).getSimpleName();
    }

    /**
     * For example, ("item ", 3, "!") gives "item 3!".
     */
    public static String concatWithInt(String str, int value, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    /**
     * Like appendLongAndString, it returns everything in sb, including text that was there before.
     */
    public static String appendThreeAndGet(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * qc6.a is called on each value in argument order. An exception from an earlier call leaves
     * the later values unchecked.
     */
    public static void checkFiveValues(int first, int second, int third, int fourth, int fifth) {
        qc6.a(first);
        qc6.a(second);
        qc6.a(third);
        qc6.a(fourth);
        qc6.a(fifth);
    }

    /**
     * Appends ik0.i(value) through append(Object), so a null result appears as "null". Nothing is
     * returned.
     */
    public static void appendFormattedLong(long value, String str, StringBuilder sb) {
        sb.append((Object) ik0.i(value));
        sb.append(str);
    }

    /**
     * target receives item first, then the value yh2.d builds from the other three.
     */
    public static void addDerivedItem(gy4 target, ky4 item, jy4 first, hy4 second, pv4 third) {
        target.a(item);
        target.a(yh2.d(first, second, third));
    }

    /**
     * For null it returns at once; for any other argument it calls lf2.r().
     */
    public static void throwIfNotNull(Object obj) {
        if (obj == null) {
            return;
        }
        lf2.r();
    }

    /**
     * th is appended through String.valueOf, so a null Throwable contributes "null". sink.b
     * receives one combined string.
     */
    public static void sendMessage(String str, Throwable th, char c, jr3 sink) {
        sink.b(new StringBuilder(str).append(th).append(c).toString());
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Returns ea4.o0 without scheduling anything when prefetchState.c is null. Otherwise it queues
     * a qu3 request for index, traces the index with o7.D, and returns that request.
     */
    public static mm2 prefetchLazyItem(gd1 scope, int index) {
        kn2 state = (kn2) scope.Y;
        oq4 snapshot = uj7.b();
        nv1 readObserver = null;
        if (snapshot != null) {
            readObserver = snapshot.e();
        }
        // The uj7.c switch is always undone by uj7.f in the finally block, even when getValue
        // throws.
        oq4 previous = uj7.c(snapshot);
        en2 value;
        try {
            value = (en2) state.f.getValue();
        } finally {
            uj7.f(snapshot, previous, readObserver);
        }
        nm2 prefetchState = state.p;
        long lifetime = value.j;
        boolean reverse = state.d;
        rf2 callback = new rf2(index, value);
        p00 scheduler = prefetchState.c;
        if (scheduler != null) {
            xm2 provider = prefetchState.b;
            ru3 executor = (ru3) scheduler.d;
            boolean z = executor instanceof id;
            qu3 request = new qu3(scheduler, index, provider, callback);
            // The request's l0 is built from value.j, which is read from the value fetched above.
            request.l0 = new os0(lifetime);
            if (z) {
                if (reverse) {
                    id idExecutor = (id) executor;
                    // State.d picks cw3 kind 1, otherwise 0. The executor is posted only while Z
                    // is false, so several requests queued before it runs share one post.
                    idExecutor.Y.add(new cw3(1, request));
                    if (!idExecutor.Z) {
                        idExecutor.Z = true;
                        idExecutor.X.post(idExecutor);
                    }
                } else {
                    id idExecutor2 = (id) executor;
                    idExecutor2.Y.add(new cw3(0, request));
                    if (!idExecutor2.Z) {
                        idExecutor2.Z = true;
                        idExecutor2.X.post(idExecutor2);
                    }
                }
            } else {
                // Any executor that is not an id receives the request directly.
                executor.a(request);
            }
            o7.D("compose:lazy:schedule_prefetch:index", index);
            return request;
        }
        return ea4.o0;
    }

    /**
     * Codes 1 to 10 have names. Every other code, including 0 and negatives, returns the
     * four-letter string "null", not a null reference.
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * This and the other q24 helpers fetch owner.t() on each call and forward a single call to it
     * without checks of their own.
     */
    public static boolean hasElement(q24 owner, yq key) {
        return owner.t().b(key);
    }

    public static void addElement(q24 owner, fg0 element) {
        owner.t().W(element);
    }

    /**
     * Scans the rest of this node's chain via m0, then each ancestor's chain from O0.f, going
     * upward through on7.g and u(). A chain is searched only when that ancestor's O0.g has bit 32
     * set in l0. When nothing stops the walk, it returns ascendant.a.a().
     */
    public static Object visitModifierLocal(d13 module, rt0 ascendant) {
        a13 node = (a13) module;
        if (!node.X.v0) {
            v92.a("ModifierLocal accessed from an unattached node");
        }
        if (!node.X.v0) {
            v92.b("visitAncestors called on an unattached node");
        }
        a13 modlocals = node.X.m0;
        vk2 ancestor = on7.g(module);
        while (ancestor != null) {
            if ((((a13) ancestor.O0.g).l0 & 32) != 0) {
                while (modlocals != null) {
                    if ((modlocals.Z & 32) != 0) {
                        l43 pending = null;
                        a13 nav = modlocals;
                        while (nav != null) {
                            if (nav instanceof d13) {
                                d13 localNode = (d13) nav;
                                if (localNode.m().l()) {
                                    localNode.m().s();
                                    throw null;
                                }
                            } else if ((nav.Z & 32) != 0 && (nav instanceof j41)) {
                                int firstNodeIndex = 0;
                                for (a13 child = ((j41) nav).x0; child != null; child = child.n0) {
                                    if ((child.Z & 32) != 0) {
                                        firstNodeIndex++;
                                        if (firstNodeIndex == 1) {
                                            nav = child;
                                        } else {
                                            if (pending == null) {
                                                pending = new l43(0, new a13[16]);
                                            }
                                            if (nav != null) {
                                                pending.b(nav);
                                                nav = null;
                                            }
                                            pending.b(child);
                                        }
                                    }
                                }
                                // With exactly one flagged child, the loop descends straight into
                                // it. For example, two flagged children A and B leave the stack
                                // holding A then B and nav null, so on7.b supplies the next node.
                                if (firstNodeIndex == 1) {
                                    continue;
                                }
                            }
                            nav = on7.b(pending);
                        }
                    }
                    modlocals = modlocals.m0;
                }
            }
            // If the parent has no O0, modlocals becomes null: that ancestor contributes nothing
            // and the walk still continues upward.
            ancestor = ancestor.u();
            if (ancestor != null) {
                le nodes = ancestor.O0;
                if (nodes != null) {
                    modlocals = (u15) nodes.f;
                    continue;
                }
            }
            modlocals = null;
        }
        return ascendant.a.a();
    }

    /**
     * vb1.c is the default passed to provider.x. getClass() throws NullPointerException if the
     * result is null anyway.
     */
    public static vb1 getDensityOrThrow(em5 provider) {
        vb1 density = (vb1) provider.x(g62.p, vb1.c);
        density.getClass();
        return density;
    }

    public static dq0 getElementOrNull(q24 owner, yq key) {
        return owner.t().p(key);
    }

    public static Set getElementSet(q24 owner, yq key) {
        return owner.t().J(key);
    }

    public static int getIntValue(em5 provider) {
        return ((Integer) provider.x(g62.o, 0)).intValue();
    }

    public static Set getAllElements(q24 owner) {
        return owner.t().D();
    }

    /**
     * Each of the twelve intrinsic helpers wraps its measurables in i21 with a Min or Max flag and
     * a Height or Width dimension. The i21 tag is 1 for kk2, 2 for mk2 and 0 for list policies.
     * Height queries put size first in ps0.b with 13 and read a(). Width queries put it second
     * with 7 and read c().
     */
    public static int maxIntrinsicHeight(kk2 modifier, au2 scope, dx2 measurable, int size) {
        qx2 dimension = qx2.Height;
        px2 minMax = px2.Max;
        i21 intrinsic = new i21(measurable, minMax, dimension, 1);
        long constraints = ps0.b(size, 0, 13);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).a();
    }

    public static int maxIntrinsicHeightList(mk2 modifier, uc2 scope, dx2 measurable, int size) {
        i83 dimension = i83.Height;
        h83 minMax = h83.Max;
        i21 intrinsic = new i21(measurable, minMax, dimension, 2);
        long constraints = ps0.b(size, 0, 13);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).a();
    }

    /**
     * One i21 is built per element in list order. An empty list still calls policy.g with an empty
     * list.
     */
    public static int maxIntrinsicHeightMulti(ix2 policy, uc2 scope, List list, int size) {
        ArrayList arrayList = new ArrayList<>(list.size());
        int count = list.size();
        for (int i = 0; i < count; i++) {
            dx2 measurable = (dx2) list.get(i);
            arrayList.add(new i21(measurable, vc2.Max, yc2.Height, 0));
        }
        long constraints = ps0.b(size, 0, 13);
        return policy.g(new id2(scope, scope.getLayoutDirection()), arrayList, constraints).a();
    }

    /**
     * Width counterpart of maxIntrinsicHeight. The only differences are the dimension, the ps0.b
     * call and reading c().
     */
    public static int maxIntrinsicWidth(kk2 modifier, au2 scope, dx2 measurable, int size) {
        qx2 dimension = qx2.Width;
        px2 minMax = px2.Max;
        i21 intrinsic = new i21(measurable, minMax, dimension, 1);
        long constraints = ps0.b(0, size, 7);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).c();
    }

    public static int maxIntrinsicWidthList(mk2 modifier, uc2 scope, dx2 measurable, int size) {
        i83 dimension = i83.Width;
        h83 minMax = h83.Max;
        i21 intrinsic = new i21(measurable, minMax, dimension, 2);
        long constraints = ps0.b(0, size, 7);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).c();
    }

    public static int maxIntrinsicWidthMulti(ix2 policy, uc2 scope, List list, int size) {
        ArrayList arrayList = new ArrayList<>(list.size());
        int count = list.size();
        for (int i = 0; i < count; i++) {
            dx2 measurable = (dx2) list.get(i);
            arrayList.add(new i21(measurable, vc2.Max, yc2.Width, 0));
        }
        long constraints = ps0.b(0, size, 7);
        return policy.g(new id2(scope, scope.getLayoutDirection()), arrayList, constraints).c();
    }

    /**
     * Identical to maxIntrinsicHeight except for px2.Min.
     */
    public static int minIntrinsicHeight(kk2 modifier, au2 scope, dx2 measurable, int size) {
        qx2 dimension = qx2.Height;
        px2 minMax = px2.Min;
        i21 intrinsic = new i21(measurable, minMax, dimension, 1);
        long constraints = ps0.b(size, 0, 13);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).a();
    }

    public static int minIntrinsicHeightList(mk2 modifier, uc2 scope, dx2 measurable, int size) {
        i83 dimension = i83.Height;
        h83 minMax = h83.Min;
        i21 intrinsic = new i21(measurable, minMax, dimension, 2);
        long constraints = ps0.b(size, 0, 13);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).a();
    }

    public static int minIntrinsicHeightMulti(ix2 policy, uc2 scope, List list, int size) {
        ArrayList arrayList = new ArrayList<>(list.size());
        int count = list.size();
        for (int i = 0; i < count; i++) {
            dx2 measurable = (dx2) list.get(i);
            arrayList.add(new i21(measurable, vc2.Min, yc2.Height, 0));
        }
        long constraints = ps0.b(size, 0, 13);
        return policy.g(new id2(scope, scope.getLayoutDirection()), arrayList, constraints).a();
    }

    public static int minIntrinsicWidth(kk2 modifier, au2 scope, dx2 measurable, int size) {
        qx2 dimension = qx2.Width;
        px2 minMax = px2.Min;
        i21 intrinsic = new i21(measurable, minMax, dimension, 1);
        long constraints = ps0.b(0, size, 7);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).c();
    }

    public static int minIntrinsicWidthList(mk2 modifier, uc2 scope, dx2 measurable, int size) {
        i83 dimension = i83.Width;
        h83 minMax = h83.Min;
        i21 intrinsic = new i21(measurable, minMax, dimension, 2);
        long constraints = ps0.b(0, size, 7);
        dk2 layoutDirection = scope.getLayoutDirection();
        return modifier.h(new id2(scope, layoutDirection), intrinsic, constraints).c();
    }

    public static int minIntrinsicWidthMulti(ix2 policy, uc2 scope, List list, int size) {
        ArrayList arrayList = new ArrayList<>(list.size());
        int count = list.size();
        for (int i = 0; i < count; i++) {
            dx2 measurable = (dx2) list.get(i);
            arrayList.add(new i21(measurable, vc2.Min, yc2.Width, 0));
        }
        long constraints = ps0.b(0, size, 7);
        return policy.g(new id2(scope, scope.getLayoutDirection()), arrayList, constraints).c();
    }

    public static Object getElementValue(q24 owner, yq key) {
        return owner.t().E(key);
    }

    public static Object setElementValue(q24 owner, yq key, Object obj) {
        return owner.t().x(key, obj);
    }

    public static Object replaceElement(q24 owner, yq key, dq0 element) {
        return owner.t().N(key, element);
    }

    /**
     * Compares by identity with y03.X and returns other unwrapped in that case. Otherwise it
     * builds kl0 with other first.
     */
    public static b13 chainModifiers(b13 other, b13 modifier) {
        if (modifier == y03.X) {
            return other;
        } else {
            return new kl0(other, modifier);
        }
    }

    /**
     * Float.intBitsToFloat(0) is 0.0f, so source's path is added without offset. Because source is
     * already typed oc, only null reaches v64.p.
     */
    public static void addPathTo(oc target, oc source) {
        Path path = target.a;
        if (source instanceof oc) {
            path.addPath(source.a, Float.intBitsToFloat(0), Float.intBitsToFloat(0));
            return;
        }
        v64.p("Unable to obtain android.graphics.Path");
    }

    /**
     * Fields map as a = left, b = top, c = right, d = bottom. For example, (0, 0, 10, 5) adds a 10
     * by 5 rectangle counter-clockwise. A NaN in any edge is reported through qc.b before target.b
     * is set.
     */
    public static void setRectPath(oc target, b44 rect) {
        target.getClass();
        float left = rect.a;
        float bottom = rect.d;
        float right = rect.c;
        float top = rect.b;
        if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
            qc.b("Invalid rectangle, make sure no value is NaN");
        }
        if (target.b == null) {
            target.b = new RectF();
        }
        RectF rectF = target.b;
        rectF.getClass();
        rectF.set(left, top, right, bottom);
        Path path = target.a;
        RectF rectF2 = target.b;
        rectF2.getClass();
        path.addRect(rectF2, Path.Direction.CCW);
    }

}
