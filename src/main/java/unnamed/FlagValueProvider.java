/*
 * One class implements several interfaces, and each instance's index picks which flag value or
 * component it supplies. The nine static instances, one for each index 0 and 2 through 9, act as
 * the flag readers in provideValue. createComponent switches on the same index to build objects
 * from a ComponentRegistry. resolveFlag ignores the index and compares two integers read from a
 * ConfigReader.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class FlagValueProvider implements Converter, ComponentFactory, FlagResolver, ValueProvider {
    public static final FlagValueProvider ATTRIBUTION_CACHE_TTL;
    public static final FlagValueProvider USER_PROPERTIES;
    public static final FlagValueProvider MIN_TIME_AFTER_BOOT;
    public static final FlagValueProvider DEFAULT_FLAG_VALUES;
    public static final FlagValueProvider TOGGLE;
    public static final FlagValueProvider LIMIT;
    public static final FlagValueProvider ATTRIBUTION_SERVICE;
    public static final FlagValueProvider GATE;
    public static final FlagValueProvider SWITCH;
    /**
     * Selects the branch taken in createComponent and provideValue, and is set once in the
     * constructor.
     */
    public final int index;

    static {
        ATTRIBUTION_CACHE_TTL = new FlagValueProvider(0);
        USER_PROPERTIES = new FlagValueProvider(2);
        MIN_TIME_AFTER_BOOT = new FlagValueProvider(3);
        DEFAULT_FLAG_VALUES = new FlagValueProvider(4);
        TOGGLE = new FlagValueProvider(5);
        LIMIT = new FlagValueProvider(6);
        ATTRIBUTION_SERVICE = new FlagValueProvider(7);
        GATE = new FlagValueProvider(8);
        SWITCH = new FlagValueProvider(9);
    }

    public FlagValueProvider(int i) {
        index = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Only a cast: the same object comes back, and anything that is not a byte array throws
        // ClassCastException.
        return (byte[]) obj;
    }

    @Override
    public final ResolveResult resolveFlag(Context context, String str, ConfigReader configReader) {
        int secondary;
        boolean preferPrimary = false;
        int primary = configReader.getPrimary(context, str);
        ResolveResult result = new ResolveResult();
        result.primary = primary;
        int order = 1;
        // The third argument to getSecondary is true exactly when the primary value is 0.
        if (primary != 0) {
            secondary = configReader.getSecondary(context, str, false);
            result.secondary = secondary;
        } else {
            secondary = configReader.getSecondary(context, str, true);
            result.secondary = secondary;
        }
        int currentPrimary = result.primary;
        // Order is 0 when both values are 0. Otherwise it is -1 if primary is at least secondary,
        // else 1. For example, primary 3 and secondary 5 give 1, while 5 and 5 give -1.
        if (currentPrimary != 0 || secondary != 0) {
            if (currentPrimary >= secondary) {
                preferPrimary = true;
            }
            if (preferPrimary) {
                order = -1;
            }
            result.order = order;
        } else {
            result.order = 0;
        }
        return result;
    }

    @Override
    public final Object createComponent(ComponentRegistry componentRegistry) {
        // Index 1 builds a ComponentService and index 10 a StorageComponent, each wired from
        // registry lookups; every other index builds a TypedComponent over the ComponentEntry
        // provider.
        switch (index) {
            case 1:
                return new ComponentService(componentRegistry.getProvider(ComponentListener.class), (ComponentOptions) componentRegistry.get(ComponentOptions.class), (TaskScheduler) componentRegistry.get(TaskScheduler.class), (StorageComponent) componentRegistry.get(StorageComponent.class), (EventDispatcher) componentRegistry.get(EventDispatcher.class), (AppMetadata) componentRegistry.get(AppMetadata.class), (TimeSource) componentRegistry.get(TimeSource.class));
            case 10:
                // The Context is resolved from the registry twice, once for the component itself
                // and once for its ContextStore.
                return new StorageComponent(ContextResolver.resolve((Context) componentRegistry.get(Context.class)), new ContextStore(ContextResolver.resolve((Context) componentRegistry.get(Context.class)), 0), (TaskScheduler) componentRegistry.get(TaskScheduler.class), (DataSource) componentRegistry.get(DataSource.class));
            default:
                return new TypedComponent(ComponentType.class, componentRegistry.getProvider(ComponentEntry.class));
        }
    }

    @Override
    public final Object provideValue() {
        // Each case first reaches the feature object of its flag group, through get() or its
        // supplier value, and then reads one flag and casts it to the type its caller expects.
        switch (index) {
            case 0:
                List list = FlagRegistry.registered;
                AttributionFeature attributionFeature = AttributionFeature.INSTANCE;
                attributionFeature.get();
                // Index 0 (ATTRIBUTION_CACHE_TTL) reads a long flag and returns it boxed as a
                // Long, with the given default.
                return (Long) AttributionFlags.factory.longFlag(61, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
            case 2:
                List list3 = FlagRegistry.registered;
                AttributionFeature attributionFeature2 = AttributionFeature.INSTANCE;
                attributionFeature2.get();
                // Index 2 reads a string flag whose default is empty.
                return (String) AttributionFlags.factory.stringFlag("measurement.rb.attribution.user_properties", 80, "").get();
            case 3:
                List list4 = FlagRegistry.registered;
                AttributionFeature attributionFeature3 = AttributionFeature.INSTANCE;
                attributionFeature3.get();
                // Index 3 narrows the long flag to int, so a value outside int range keeps only
                // its low 32 bits.
                return (int) ((Long) AttributionFlags.factory.longFlag(55, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get()).longValue();
            case 4:
                List list5 = FlagRegistry.registered;
                AttributionFeature attributionFeature4 = AttributionFeature.INSTANCE;
                attributionFeature4.get();
                // Index 4 reads a boolean flag that defaults to true.
                return (Boolean) AttributionFlags.factory.booleanFlag(10, "measurement.config.default_flag_values", true).get();
            case 5:
                List list6 = FlagRegistry.registered;
                ToggleFlags toggleFlags = (ToggleFlags) ToggleFeature.INSTANCE.supplier.value;
                return (Boolean) ToggleFlags.flag.get();
            case 6:
                List list7 = FlagRegistry.registered;
                LimitFlags limitFlags = (LimitFlags) LimitFeature.INSTANCE.supplier.value;
                // Index 6 narrows from Long to int in the same way as index 3.
                return (int) ((Long) LimitFlags.flag.get()).longValue();
            case 7:
                List list8 = FlagRegistry.registered;
                ServiceFeature serviceFeature = ServiceFeature.INSTANCE;
                serviceFeature.get();
                // Index 7 reads a boolean flag that defaults to true, through ServiceFlags rather
                // than AttributionFlags.
                return (Boolean) ServiceFlags.factory.booleanFlag(6, "measurement.rb.attribution.service", true).get();
            case 8:
                List list9 = FlagRegistry.registered;
                GateFlags gateFlags = (GateFlags) GateFeature.INSTANCE.supplier.value;
                return (Boolean) GateFlags.flag.get();
            // Reached for index 9 (SWITCH) and any unlisted index. The flag is unboxed and boxed
            // again, so a null value throws NullPointerException.
            default:
                SwitchFlags switchFlags = (SwitchFlags) SwitchFeature.INSTANCE.supplier.value;
                boolean booleanValue = (Boolean) SwitchFlags.flag.get();
                return new Boolean(booleanValue);
        }
    }
}
