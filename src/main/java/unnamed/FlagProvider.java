/*
 * Bundles unrelated helpers behind one class whose integer variant picks how several instance
 * methods behave. Two static routines stand alone. resume decides whether a failed camera
 * operation may be retried, using the error kind, attempt count, elapsed time and platform level.
 * adjustSelection widens a packed text range so that it covers both resolved ends. The instance
 * methods implement several callback interfaces: log routes messages by variant, areEqual compares
 * StateRecord fields, handle rethrows its failure, and get returns a configuration flag chosen by
 * variant.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.util.List;

public final class FlagProvider implements StringResolver, MessageRecorder, EqualityChecker, FailureHandler, ValueSupplier, FlagSupplier, ComponentFactory {

    public static volatile FlagProvider sInstance;

    public static FlagProvider sCachedInstance;

    public static final FlagProvider FLAG_18 = new FlagProvider(18);

    public static final FlagProvider FLAG_19 = new FlagProvider(19);

    public static final FlagProvider FLAG_20 = new FlagProvider(20);

    public static final FlagProvider FLAG_21 = new FlagProvider(21);

    public static final FlagProvider FLAG_22 = new FlagProvider(22);

    public static final FlagProvider FLAG_23 = new FlagProvider(23);

    public static final FlagProvider FLAG_24 = new FlagProvider(24);

    public static final FlagProvider FLAG_25 = new FlagProvider(25);

    public static final FlagProvider FLAG_27 = new FlagProvider(27);

    public static final FlagProvider FLAG_28 = new FlagProvider(28);

    public static final FlagProvider FLAG_29 = new FlagProvider(29);

    /**
     * Selects the branch taken by log, toString and get; variants without a matching case fall to
     * each method's default.
     */
    public final int variant;

    /**
     * True only when the feature is enabled, the platform level is from 29 up to but not including
     * 33, and the error kind is 1, 2 or 6.
     */
    public static boolean isActiveResumeMode(int errorKind, boolean activeResumeEnabled) {
        if (!activeResumeEnabled || 29 > Build.VERSION.SDK_INT || Build.VERSION.SDK_INT >= 33) {
            return false;
        }
        if (errorKind == 1 || errorKind == 2 || errorKind == 6) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether another attempt is allowed. The elapsed time is first checked against a
     * limit, then per-kind attempt rules are applied.
     */
    public static boolean resume(int errorKind, int attempt, long elapsed, boolean restrictRetries, boolean activeResumeEnabled, TimeSpan timeout) {
        long retryLimit;
        boolean activeResume = isActiveResumeMode(errorKind, activeResumeEnabled);
        if (activeResume) {
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");
        }
        if (activeResume) {
            // In active resume mode the default limit is 1800000000000L; a custom timeout replaces
            // it unless TimeSpan.compare reports the default as smaller, so a timeout can shorten
            // the limit but not raise it.
            retryLimit = 1800000000000L;
            if (timeout != null) {
                long customTimeout = timeout.value;
                if (TimeSpan.compare(1800000000000L, customTimeout) != -1) {
                    retryLimit = customTimeout;
                }
            }
        } else {
            // Outside active resume mode the default limit is 10000000000L, with the same rule for
            // custom timeouts.
            retryLimit = 10000000000L;
            if (timeout != null) {
                long customTimeout = timeout.value;
                if (TimeSpan.compare(10000000000L, customTimeout) != -1) {
                    retryLimit = customTimeout;
                }
            }
        }
        // Once elapsed exceeds the limit, no error kind is retried.
        if (TimeSpan.compare(elapsed, retryLimit) > 0) {
            return false;
        }
        // Kinds 0, 8 and 11 allow only the first attempt. Kind 1 allows only the first attempt on
        // platform levels below 29. Kinds 2, 4, 5, 6 and 7 retry while within the limit. Kind 3
        // allows only the first attempt when restrictRetries is set, so kind 3 at attempt 2 with
        // restrictRetries returns false. Kind 10 never retries.
        if (errorKind == 0) {
            if (attempt > 1) {
                return false;
            }
        } else if (errorKind == 1) {
            if (Build.VERSION.SDK_INT < 29 && attempt > 1) {
                return false;
            }
        } else if (errorKind != 2) {
            if (errorKind == 3) {
                if (restrictRetries && attempt > 1) {
                    return false;
                }
            } else if (errorKind != 4 && errorKind != 5 && errorKind != 6 && errorKind != 7) {
                if (errorKind == 8) {
                    if (attempt > 1) {
                        return false;
                    }
                } else if (errorKind != 10) {
                    if (errorKind == 11) {
                        if (attempt > 1) {
                            return false;
                        }
                    } else {
                        // Any kind not listed above is logged as an error and refused.
                        Log.e("CXCP", "Unexpected CameraError: " + CameraErrorCode.lastReported);
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public FlagProvider(int parameter) {
         this.variant = parameter;
    }

    public FlagProvider(ConstructorTag tag, int parameter) {
         this.variant = parameter;
    }

    private final void ignoreMessage(String message) {
    }

    private final void discardMessage(String message) {
    }

    /**
     * The packed range holds its start offset in the high 32 bits and its end offset in the low 32
     * bits. Each end is resolved to a packed range, optionally collapsed toward one side, and the
     * result is the union of both. For example, (5,9) resolving to (4,6) and (8,12) with no state
     * gives (4,12).
     */
    public static long adjustSelection(long range, RangeResolver resolver, SelectionAdjustment resizableState) {
        CollapseDirection intention;
        CollapseDirection endIntention = null;
        long startSelection;
        long endSelection;
        int i = PackedRange.NONE;
        startSelection = resolver.resolve((int) (range >> 32), true);
        if (PackedRange.isCollapsed(range)) {
            // A collapsed input has one offset, so its single resolution and its start direction
            // serve both ends.
            endSelection = startSelection;
        } else {
            endSelection = resolver.resolve((int) (range & 0xFFFFFFFFL), true);
        }
        if (resizableState != null) {
            intention = resizableState.startDirection;
        } else {
            intention = null;
        }
        if (PackedRange.isCollapsed(range)) {
            endIntention = intention;
        } else if (resizableState != null) {
            endIntention = resizableState.endDirection;
        }
        if (intention != null && !PackedRange.isCollapsed(startSelection)) {
            // Ordinal 0 collapses the resolved range onto its start offset, and ordinal 1 onto its
            // end offset.
            switch (intention.ordinal()) {
                case 0:
                    int startOffset = (int) (startSelection >> 32);
                    startSelection = RangePacker.pack(startOffset, startOffset);
                    break;
                case 1:
                    int offset = (int) (startSelection & 0xFFFFFFFFL);
                    startSelection = RangePacker.pack(offset, offset);
                    break;
                default:
                    Unreachable.fail();
                    return 0;
            }
        }
        if (endIntention != null && !PackedRange.isCollapsed(endSelection)) {
            switch (endIntention.ordinal()) {
                case 0:
                    int endOffsetLeft = (int) (endSelection >> 32);
                    endSelection = RangePacker.pack(endOffsetLeft, endOffsetLeft);
                    break;
                case 1:
                    int endOffsetRight = (int) (endSelection & 0xFFFFFFFFL);
                    endSelection = RangePacker.pack(endOffsetRight, endOffsetRight);
                    break;
                default:
                    Unreachable.fail();
                    return 0;
            }
        }
        int minStart = Math.min(PackedRange.min(startSelection), PackedRange.min(endSelection));
        int maxEnd = Math.max(PackedRange.max(startSelection), PackedRange.max(endSelection));
        // A reversed input keeps its direction in the result, so (9,5) in the example above yields
        // (12,4).
        if (PackedRange.isReversed(range)) {
            return RangePacker.pack(maxEnd, minStart);
        }
        return RangePacker.pack(minStart, maxEnd);
    }

    @Override
    public String resolve(String key, String value) {
        return null;
    }

    @Override
    public void record(String message) {
        int i = variant;
    }

    /**
     * Always ends by throwing: failure is rethrown unchecked, so this never returns normally.
     */
    @Override
    public Object handle(WrappedException failure) {
        try {
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void log(String message) {
        // Variant 4 writes to the Android log at priority 5 under a fixed tag; every other variant
        // prints to standard output.
        switch (variant) {
            case 4:
                Log.println(5, "PostHog", message);
                return;
            default:
                System.out.println(message);
                return;
        }
    }

    @Override
    public boolean areEqual(Object left, Object right) {
        StateRecord leftRecord = (StateRecord) left;
        StateRecord rightRecord = (StateRecord) right;
        // Two nulls are equal and a single null is unequal. Otherwise code, value, start, end and
        // flags must all match, with value compared by NullSafe.areEqual.
        if (leftRecord != null && rightRecord != null
                ? leftRecord.code == rightRecord.code && NullSafe.areEqual(leftRecord.value, rightRecord.value)
                        && leftRecord.start == rightRecord.start && leftRecord.end == rightRecord.end
                        && leftRecord.flags == rightRecord.flags
                : leftRecord == null && rightRecord == null) {
            return true;
        }
        return false;
    }

    @Override
    public Object create(ComponentLookup container) {
        return new DependencyHolder(container.getProvider(TrackedDependency.class));
    }

    @Override
    public String toString() {
        switch (variant) {
            case 10:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

    @Override
    public Object get() {
        // Each case calls its supplier's get before reading the flag, then returns that flag's
        // value. Variants without a case, such as 18 and 29, reach the default branch.
        switch (variant) {
            case 19:
                {
                    BooleanFlagsValues values = (BooleanFlagsValues) BooleanFlagsSupplier.INSTANCE.delegate.value;
                    boolean booleanValue = (Boolean) BooleanFlagsValues.FLAG.get();
                    return new Boolean(booleanValue);
                }
            case 20:
                {
                    List keys = FlagDefaults.KEYS;
                    StringFlagsValues values = (StringFlagsValues) StringFlagsSupplier.INSTANCE.delegate.value;
                    return (String) StringFlagsValues.FLAG.get();
                }
            case 21:
                {
                    List keys = FlagDefaults.KEYS;
                    UploadFlagsSupplier.INSTANCE.get();
                    // The Long flag is narrowed to int, so values outside the int range wrap.
                    return (int) ((Long) UploadFlags.FACTORY.longFlag(74, 10L, "measurement.upload.max_realtime_events_per_day").get())
                            .longValue();
                }
            case 22:
                {
                    List keys = FlagDefaults.KEYS;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (String) UploadFlags.FACTORY.stringFlag("measurement.sgtm.service_upload_apps_list", 44, "").get();
                }
            case 23:
                {
                    List keys = FlagDefaults.KEYS;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.FACTORY.longFlag(43, 21600000L, "measurement.sgtm.batch.retry_max_wait").get();
                }
            case 24:
                {
                    List keys = FlagDefaults.KEYS;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.FACTORY.longFlag(48, 600000L, "measurement.sgtm.upload.min_delay_after_background").get();
                }
            case 25:
                {
                    List keys = FlagDefaults.KEYS;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.FACTORY.longFlag(33, 10000L, "measurement.upload.realtime_upload_interval").get();
                }
            case 27:
                {
                    List keys = FlagDefaults.KEYS;
                    UploadFlagsSupplier.INSTANCE.get();
                    return (Long) UploadFlags.FACTORY.longFlag(73, 518400000L, "measurement.upload.max_queue_time").get();
                }
            case 28:
                {
                    List keys = FlagDefaults.KEYS;
                    TestFlagsSupplier.INSTANCE.get();
                    return (Boolean) TestFlags.FACTORY.booleanFlag(0, "measurement.test.boolean_flag", false).get();
                }
            default:
                {
                    List keys = FlagDefaults.KEYS;
                    TestFlagsSupplier.INSTANCE.get();
                    return (int) ((Long) TestFlags.FACTORY.longFlag(3, -2L, "measurement.test.int_flag").get()).longValue();
                }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception be thrown without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

}
