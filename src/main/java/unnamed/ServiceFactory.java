/*
 * Groups several small providers under one class, with the stored kind choosing the behavior.
 * getFlagValue reads one configuration flag per kind, createComponent builds a service from a
 * ComponentRegistry, get creates a single-thread scheduled executor, convert passes a byte array
 * through unchanged, and the static mergeMaps joins two map values. The constants fix kinds used
 * by getFlagValue. Kinds with no matching branch fall to a default branch.
 */
package unnamed;

import android.content.Context;

import java.util.AbstractMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Factory, Converter, Provider, Initializer {
    public static final ServiceFactory KIND_0;
    public static final ServiceFactory KIND_1;
    public static final ServiceFactory KIND_2;
    public static final ServiceFactory KIND_3;
    public static final ServiceFactory KIND_4;
    public static final ServiceFactory KIND_6;
    public static final ServiceFactory KIND_8;
    public static final ServiceFactory KIND_9;
    public static final ServiceFactory KIND_12;
    public final int kind;

    static {
        ServiceFactory f0 = new ServiceFactory(0);
        KIND_0 = f0;
        ServiceFactory f1 = new ServiceFactory(1);
        KIND_1 = f1;
        ServiceFactory f2 = new ServiceFactory(2);
        KIND_2 = f2;
        ServiceFactory f3 = new ServiceFactory(3);
        KIND_3 = f3;
        ServiceFactory f4 = new ServiceFactory(4);
        KIND_4 = f4;
        ServiceFactory f6 = new ServiceFactory(6);
        KIND_6 = f6;
        ServiceFactory f8 = new ServiceFactory(8);
        KIND_8 = f8;
        ServiceFactory f9 = new ServiceFactory(9);
        KIND_9 = f9;
        ServiceFactory f12 = new ServiceFactory(12);
        KIND_12 = f12;
    }

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the first map as it is when the second is empty. Otherwise, if the first's X flag is
     * clear, it is replaced first: an empty map by a fresh one, and a non-empty map by a copy with
     * X set. Then b() is called and the second map's entries are put in.
     */
    public static final MutableMapValue mergeMaps(Object a, Object b) {
        MutableMapValue d = (MutableMapValue)a;
        AbstractMap other = (MutableMapValue)b;
        if (!other.isEmpty()) {
            if (!d.X) {
                if (d.isEmpty()) {
                    d = new MutableMapValue();
                } else {
                    d = new MutableMapValue(d);
                    d.X = true;
                }
            }

            d.b();
            if (!other.isEmpty()) {
                d.putAll(other);
            }
        }

        return d;
    }

    @Override
    public Object convert(Object a) {
        byte[] input = (byte[])a;
        return input;
    }

    @Override
    public Object get() {
        // Touches ExecutorDefaults before the executor is created.
        Object defaults = ExecutorDefaults.j;
        // Each call makes a new executor using ThreadFactories.b. It is wrapped in a
        // ScheduledExecutorWrapper unless it already is one.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(ThreadFactories.b);
        return executor instanceof ScheduledExecutorWrapper ? (ScheduledExecutorWrapper)executor : new ScheduledExecutorWrapper(executor);
    }

    @Override
    public Object createComponent(ComponentRegistry registry) {
        switch (this.kind) {
            case 5:
                return new DependentService((DependencyKey)registry.b(DependencyKey.class));
            default:
                return new ContextService((Context)registry.b(Context.class));
        }
    }

    @Override
    public Object getFlagValue() {
        switch (this.kind) {
            case 0: {
                List definitions = FlagDefinitions.a;
                FlagsStoreProvider.Y.get();
                return (int)((Long)FlagsStore.a.r(26, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
            }
            case 1: {
                List definitions = FlagDefinitions.a;
                FlagsStoreProvider.Y.get();
                return (String)FlagsStore.a.t("measurement.rb.attribution.uri_path", 58, "privacy-sandbox/register-app-conversion").get();
            }
            case 2: {
                List definitions = FlagDefinitions.a;
                FlagsStoreProvider.Y.get();
                return (int)((Long)FlagsStore.a.r(75, 65536L, "measurement.upload.max_batch_size").get()).longValue();
            }
            case 3: {
                List definitions = FlagDefinitions.a;
                FlagsStoreProvider.Y.get();
                return (Boolean)FlagsStore.a.m(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
            }
            case 4: {
                List definitions = FlagDefinitions.a;
                BooleanFlagGroup1 group = (BooleanFlagGroup1)BooleanFlagGroup1Holder.Y.X.X;
                return (Boolean)BooleanFlagGroup1.b.get();
            }
            case 6: {
                List definitions = FlagDefinitions.a;
                BooleanFlagGroup2 group = (BooleanFlagGroup2)BooleanFlagGroup2Holder.Y.X.X;
                return (Boolean)BooleanFlagGroup2.a.get();
            }
            case 8: {
                List definitions = FlagDefinitions.a;
                BooleanFlagGroup3 group = (BooleanFlagGroup3)BooleanFlagGroup3Holder.Y.X.X;
                return (Boolean)BooleanFlagGroup3.a.get();
            }
            default: {
                BooleanFlagGroup4 group = (BooleanFlagGroup4)BooleanFlagGroup4Holder.Y.X.X;
                boolean booleanValue = (Boolean)BooleanFlagGroup4.a.get();
                return new Boolean(booleanValue);
            }
        }
    }
}
