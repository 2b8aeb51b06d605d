/*
 * Builds one of several values on demand, chosen by an integer kind fixed at construction. Calling
 * create switches on that kind and returns a shared static value, null, a freshly built object, or
 * a computed result. Kind 26 is the only branch with real logic: it reads a system property
 * through reflection, parses it into longs, treats those as bit-set words and returns the indices
 * of the set bits.
 */
package unnamed;

import android.util.Size;

import java.util.BitSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class ObjectFactory implements ViewModel {

    /**
     * Selects the branch that create takes; because it is final, an instance yields the same kind
     * of value on every call.
     */
    public final int kind;

    public ObjectFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object create() {
        int i = this.kind;
        // Start index for the set-bit scan in kind 26; no other kind reads it.
        int bit = 0;
        switch (i) {
            case 0:
                wp0 startValue = as2.a;
                return null;
            case 1:
                pu4 flags = yw2.a;
                return Boolean.FALSE;
            case 2:
                return s13.a;
            case 3:
                // Gives a fresh random UUID per call, unlike the shared values returned by kinds
                // such as 2 and 24.
                UUID uuid = UUID.randomUUID();
                return uuid;
            case 4:
                float factor = z53.a;
                return q21.a;
            case 5:
                Class<z54> cls = z54.class;
                z54 instance;
                // Locks the z54 class object so this lookup cannot run alongside other code
                // synchronizing on the same class.
                synchronized (cls) {
                    instance = (z54) yz2.c().a(cls);
                }
                return instance;
            case 6:
                y06 source = vd5.a();
                source.getClass();
                return ListUtils.d0(source);
            case 7:
                return new if3();
            case 8:
                Size size = PhotoScreenKt.PREVIEW_SIZE;
                return wj5.a;
            case 9:
                r21 dispatcher = m71.a;
                return j21.Z;
            case 10:
                sx2 jsonMediaType = null;
                // Any failure while building the media type is swallowed, and this branch then
                // returns null.
                try {
                    t44 companion = sx2.d;
                    jsonMediaType = gk6.a("application/json; charset=utf-8");
                } catch (Throwable ignored) {
                }
                return jsonMediaType;
            case 11:
                zh1 threadFactory = new zh1(1, "PostHogReplayThread");
                // One worker thread from the named factory runs every scheduled task, so tasks
                // never overlap.
                return Executors.newSingleThreadScheduledExecutor(threadFactory);
            case 12:
                Object marker = d04.b;
                Float zero = Float.valueOf(0.0f);
                zg5 spec = kb7.a;
                return new d04(new sf(zero, spec, null, 12));
            case 13:
                return null;
            case 14:
                return new p94();
            case 15:
                Object holderMarker = yb4.m0;
                return new yb4(new LinkedHashMap());
            case 16:
                pu4 settings = dc4.a;
                return null;
            case 17:
                HashSet hashSet = new HashSet();
                return hashSet;
            case 18:
                ue4 zeroState = new ue4(0);
                return zeroState;
            case 19:
                ei4 unitState = new ei4(1L);
                return unitState;
            case 20:
                wp0 cachedValue = fi4.a;
                return null;
            case 21:
                zv4 shared = zv4.a;
                gw3 target = gw3.a;
                return new cq2(target);
            case 22:
                return new an4();
            case 23:
                wp0 storedValue = fn4.a;
                return null;
            case 24:
                return bs4.d;
            case 25:
                return new z81(0.0f);
            case 26:
                // Reads the comma-separated list of backported fix ids from the system properties into a bit set
                String rawList = "";
                // If the reflective lookup or call fails, rawList stays empty.
                try {
                    Class<?> propsClass = Class.forName("android.os.SystemProperties");
                    Object result = propsClass.getMethod("get", String.class, String.class).invoke(propsClass, "ro.build.backported_fixes.alias_bitset.long_list", "");
                    result.getClass();
                    rawList = (String) result;
                } catch (Exception ignored) {
                }
                mq2 parsedIds = ek0.e();
                // Parsing stops at the first part that is not a valid long: ids before it are kept
                // and later ones are dropped, so "5,x,7" yields only 5.
                for (String part : (List<String>) bw4.N(rawList, new char[]{','})) {
                    try {
                        parsedIds.add(Long.valueOf(Long.parseLong(part)));
                        continue;
                    } catch (NumberFormatException ignored) {
                    }
                    break;
                }
                mq2 ids = ek0.c(parsedIds);
                ids.getClass();
                // Each parsed long becomes one 64-bit word, kept in list order.
                long[] words = new long[ids.a()];
                s22 listIterator = (s22) ids.listIterator(0);
                int position = 0;
                while (listIterator.hasNext()) {
                    words[position] = ((Number) listIterator.next()).longValue();
                    position++;
                }
                // BitSet.valueOf is little-endian: bit k of words[n] is index 64*n+k, so the words
                // {5, 1} set indices 0, 2 and 64.
                BitSet bitSet = BitSet.valueOf(words);
                int bitCount = bitSet.size();
                // valueOf drops trailing zero words, so no ids or only zero ids give size 0 and
                // the empty holder.
                if (bitCount == 0) {
                    return EmptySetHolder.X;
                }
                rl4 indices = new rl4(bitCount);
                // Index 0 is tested directly; after that the loop jumps with nextSetBit, which
                // returns -1 after the last set bit and ends the loop.
                while (bit >= 0) {
                    if (bitSet.get(bit)) {
                        indices.add(bit);
                    }
                    // Stops before bit + 1 could overflow past Integer.MAX_VALUE.
                    if (bit == Integer.MAX_VALUE) {
                        break;
                    }
                    bit = bitSet.nextSetBit(bit + 1);
                }
                return bj7.a(indices);
            case 27:
                wp0 presetValue = u35.a;
                return null;
            case 28:
                return xh5.a;
            default:
                // Fallback value: a new tb2 holding 0L.
                return new tb2(0L);
        }
    }

    /**
     * Records only kind, so instances made this way behave exactly like those from the
     * one-argument constructor.
     */
    public ObjectFactory(int i, Object o) {
        this.kind = i;
    }
}
