/*
 * Serves three interfaces from one class, with the int kind picking the behaviour. As a Converter
 * it turns a finished ConfigurationSnapshot result into a SnapshotProto, ignoring kind. As a
 * Factory it builds a service from a ComponentResolver. As a ValueSupplier it reads one
 * configuration flag. The public constants use kinds 0 to 4 and 6 to 9, all of which are flag
 * reads. create checks for kinds 5, 10 and 11, which none of the constants carry.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class MeasurementFlagProvider implements Factory, Converter, ValueSupplier {
    /**
     * Each constant's kind selects its branch in getFlagValue, so changing a number here changes
     * which flag the constant reads.
     */
    public static final MeasurementFlagProvider DCU_MAX_DAILY_EVENTS = new MeasurementFlagProvider(0);
    public static final MeasurementFlagProvider SESSION_ENGAGEMENT_INTERVAL = new MeasurementFlagProvider(1);
    public static final MeasurementFlagProvider ATTRIBUTION_MAX_QUEUE_TIME = new MeasurementFlagProvider(2);
    public static final MeasurementFlagProvider NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED = new MeasurementFlagProvider(3);
    /**
     * Kind 4 reads FlagsBundle.FLAG rather than going through FlagsStore.
     */
    public static final MeasurementFlagProvider BOOLEAN_FLAG_FOUR = new MeasurementFlagProvider(4);
    public static final MeasurementFlagProvider MAX_EVENTS_PER_BUNDLE = new MeasurementFlagProvider(6);
    public static final MeasurementFlagProvider ENABLE_TRIGGER_REDACTION = new MeasurementFlagProvider(7);
    public static final MeasurementFlagProvider MAX_EVENTS_PER_DAY = new MeasurementFlagProvider(8);
    /**
     * Kind 9 has no case of its own, so it lands in getFlagValue's default branch and reads
     * FeatureFlagsBundle.FLAG.
     */
    public static final MeasurementFlagProvider BOOLEAN_FLAG_DEFAULT = new MeasurementFlagProvider(9);

    /**
     * Read by create and getFlagValue; convert does not look at it.
     */
    public final int kind;

    public MeasurementFlagProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(PendingResult input) {
        ConfigurationSnapshot source = (ConfigurationSnapshot) input.getResult();
        SnapshotProtoBuilder builder = SnapshotProto.newBuilder();
        String appId = source.primaryToken;
        // copyOnWrite comes before every write through builder.instance, so the builder works on
        // its own mutable message and never changes one it has already handed out.
        builder.copyOnWrite();
        ((SnapshotProto) builder.instance).setPrimaryToken(appId);
        String appInstance = source.secondaryToken;
        builder.copyOnWrite();
        ((SnapshotProto) builder.instance).setSecondaryToken(appInstance);
        boolean enabled = source.enabled;
        builder.copyOnWrite();
        ((SnapshotProto) builder.instance).setEnabled(enabled);
        long maxValue = source.version;
        builder.copyOnWrite();
        ((SnapshotProto) builder.instance).setVersion(maxValue);
        byte[] tokenBytes = source.extraBytes;
        // extraBytes is optional; when it is null, the extra-bytes field is simply not set.
        if (tokenBytes != null) {
            ArrayBackedBytes encoded = ImmutableBytes.copyOf(tokenBytes, 0, tokenBytes.length);
            builder.copyOnWrite();
            ((SnapshotProto) builder.instance).setExtraBytes(encoded);
        }
        for (FlagGroup group : source.groups) {
            for (FlagEntry flagEntry : group.flags) {
                // Type codes: 1 long, 2 boolean, 3 double, 4 string, 5 bytes. Each branch builds a
                // FlagProto with the name and the value field that matches.
                int type = flagEntry.valueType;
                String flagName = flagEntry.name;
                FlagProto flag;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type != 5) {
                                    // Sizes the StringBuilder for the 24-character prefix plus the
                                    // number of digits in type; e.g. type 7 gives a capacity of
                                    // 25.
                                    int length = String.valueOf(type).length();
                                    ErrorLogger.warn(ConcatHelpers.appendInt(type, "Unrecognized flag type: ", new StringBuilder(length + 24)));
                                    // Returning here abandons the whole conversion, including
                                    // flags already added, so one unknown type yields null rather
                                    // than a partial snapshot.
                                    return null;
                                } else {
                                    FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                                    flagBuilder.setName(flagName);
                                    if (type != 5) {
                                        ErrorLogger.warn("Not a bytes type");
                                        return null;
                                    } else {
                                        byte[] bytes = flagEntry.bytesValue;
                                        // bytes is checked before bytes.length is read, so a
                                        // bytes-typed entry is expected to carry a non-null array.
                                        Checks.checkNotNull(bytes);
                                        ArrayBackedBytes encoded = ImmutableBytes.copyOf(bytes, 0, bytes.length);
                                        flagBuilder.copyOnWrite();
                                        ((FlagProto) flagBuilder.instance).setBytesValue(encoded);
                                        flag = (FlagProto) flagBuilder.build();
                                    }
                                }
                            } else {
                                FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                                flagBuilder.setName(flagName);
                                if (type != 4) {
                                    ErrorLogger.warn("Not a String type");
                                    return null;
                                } else {
                                    String stringValue = flagEntry.stringValue;
                                    // A string-typed entry is expected to carry a non-null
                                    // stringValue before it goes into the proto.
                                    Checks.checkNotNull(stringValue);
                                    flagBuilder.copyOnWrite();
                                    ((FlagProto) flagBuilder.instance).setStringValue(stringValue);
                                    flag = (FlagProto) flagBuilder.build();
                                }
                            }
                        } else {
                            FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                            flagBuilder.setName(flagName);
                            if (type != 3) {
                                ErrorLogger.warn("Not a double type");
                                return null;
                            } else {
                                // Double and boolean values are primitives, so these branches have
                                // no null check.
                                double doubleValue = flagEntry.doubleValue;
                                flagBuilder.copyOnWrite();
                                ((FlagProto) flagBuilder.instance).setDoubleValue(doubleValue);
                                flag = (FlagProto) flagBuilder.build();
                            }
                        }
                    } else {
                        FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                        flagBuilder.setName(flagName);
                        if (type != 2) {
                            ErrorLogger.warn("Not a boolean type");
                            return null;
                        } else {
                            boolean boolValue = flagEntry.booleanValue;
                            flagBuilder.copyOnWrite();
                            ((FlagProto) flagBuilder.instance).setBooleanValue(boolValue);
                            flag = (FlagProto) flagBuilder.build();
                        }
                    }
                } else {
                    FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                    flagBuilder.setName(flagName);
                    if (type != 1) {
                        ErrorLogger.warn("Not a long type");
                        return null;
                    } else {
                        long longValue = flagEntry.longValue;
                        flagBuilder.copyOnWrite();
                        ((FlagProto) flagBuilder.instance).setLongValue(longValue);
                        flag = (FlagProto) flagBuilder.build();
                    }
                }
                // Flags are appended to a single list in group order, then entry order within each
                // group.
                builder.copyOnWrite();
                ((SnapshotProto) builder.instance).addFlag(flag);
            }
            // A null removedNames means the group deletes nothing; otherwise its names follow that
            // group's flags.
            String[] names = group.removedNames;
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    String value = names[i];
                    builder.copyOnWrite();
                    ((SnapshotProto) builder.instance).addDeletedName(value);
                }
            }
        }
        // Reached only when every entry in every group had a known type.
        return (SnapshotProto) builder.build();
    }

    @Override
    public Object create(ComponentResolver resolver) {
        // Kinds 5, 10 and 11 build specific services. Every other kind, including all the flag
        // constants, yields a ContextService built from the resolver's Context.
        switch (kind) {
            case 5: return new StatelessService();
            case 10: return new SharedRegistry();
            // The client is wired to the SharedRegistry and ExecutorProvider instances that the
            // resolver supplies.
            case 11: return new RegistryClient((SharedRegistry) resolver.get(SharedRegistry.class), (ExecutorProvider) resolver.get(ExecutorProvider.class));
            default: return new ContextService((Context) resolver.get(Context.class));
        }
    }

    @Override
    public Object getFlagValue() {
        switch (kind) {
            case 0: {
                // The list is never used, and SUPPLIER.get() is called only for its effect.
                // Touching FlagsRegistry forces its class to initialise before FlagsStore is read,
                // and each branch repeats this pattern.
                List flags = FlagsRegistry.FLAGS;
                FlagsProvider.SUPPLIER.get();
                // The cast from long to int keeps only the low 32 bits, so a stored value beyond
                // int range would wrap.
                return (int) ((Long) FlagsStore.builder.createLong(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events").get()).longValue();
            }
            case 1: {
                List flags = FlagsRegistry.FLAGS;
                FlagsProvider.SUPPLIER.get();
                return (Long) FlagsStore.builder.createLong(12, 3600000L, "measurement.session.engagement_interval").get();
            }
            case 2: {
                List flags = FlagsRegistry.FLAGS;
                FlagsProvider.SUPPLIER.get();
                return (Long) FlagsStore.builder.createLong(57, 864000000L, "measurement.rb.attribution.max_queue_time").get();
            }
            case 3: {
                List flags = FlagsRegistry.FLAGS;
                FlagsProvider.SUPPLIER.get();
                return (Boolean) FlagsStore.builder.createBoolean(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
            }
            case 4: {
                List flags = FlagsRegistry.FLAGS;
                // The cast throws ClassCastException if the holder's value is of another type; the
                // returned value itself comes from the static FlagsBundle.FLAG.
                FlagsBundle bundle = (FlagsBundle) FlagsHolder.SUPPLIER.delegate.value;
                return (Boolean) FlagsBundle.FLAG.get();
            }
            case 6: {
                List flags = FlagsRegistry.FLAGS;
                FlagsProvider.SUPPLIER.get();
                return (int) ((Long) FlagsStore.builder.createLong(70, 1000L, "measurement.upload.max_events_per_bundle").get()).longValue();
            }
            case 7: {
                List flags = FlagsRegistry.FLAGS;
                // Kind 7 goes through RedactionFlagsProvider and RedactionFlagsStore instead of
                // the general FlagsStore.
                RedactionFlagsProvider.SUPPLIER.get();
                return (Boolean) RedactionFlagsStore.builder.createBoolean(7, "measurement.rb.attribution.enable_trigger_redaction", true).get();
            }
            case 8: {
                List flags = FlagsRegistry.FLAGS;
                FlagsProvider.SUPPLIER.get();
                return (int) ((Long) FlagsStore.builder.createLong(71, 100000L, "measurement.upload.max_events_per_day").get()).longValue();
            }
            default: {
                FeatureFlagsBundle holder = (FeatureFlagsBundle) FeatureFlagsHolder.SUPPLIER.delegate.value;
                // Unboxing and then calling new Boolean gives back a fresh Boolean object, not the
                // instance that FLAG returned.
                boolean booleanValue = (Boolean) FeatureFlagsBundle.FLAG.get();
                return new Boolean(booleanValue);
            }
        }
    }
}
