package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the Matomo SDK's hit builders (see org.matomo.sdk.Matomo): each builder fills one
 * hit with Matomo's parameter names and hands it to the tracker.
 */
public class TrackHelper {
    final Map<String, String> mBase = new LinkedHashMap<>();

    TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public ScreenBuilder screen(String path) {
        return new ScreenBuilder(this, path);
    }

    public ExceptionBuilder exception(Throwable throwable) {
        return new ExceptionBuilder(this, throwable);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public OrderBuilder order(String orderId, int grandTotal) {
        return new OrderBuilder(this, orderId, grandTotal);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(this);
    }

    /**
     * A helper whose hits carry the visit's custom variables.
     */
    public static class VisitVariables extends TrackHelper {
        public VisitVariables(TrackHelper helper, CustomVariables variables) {
            mBase.putAll(helper.mBase);
            mBase.put("_cvar", variables.toString());
        }
    }

    public abstract static class BaseBuilder {
        final Map<String, String> mHit;

        BaseBuilder(TrackHelper helper) {
            mHit = new LinkedHashMap<>(helper.mBase);
        }

        public void with(Tracker tracker) {
            tracker.track(mHit);
        }
    }

    public static class ScreenBuilder extends BaseBuilder {
        ScreenBuilder(TrackHelper helper, String path) {
            super(helper);
            mHit.put("url", path);
        }

        public ScreenBuilder title(String title) {
            mHit.put("action_name", title);
            return this;
        }
    }

    public static class ExceptionBuilder extends BaseBuilder {
        ExceptionBuilder(TrackHelper helper, Throwable throwable) {
            super(helper);
            mHit.put("e_c", "Exception");
            mHit.put("e_a", String.valueOf(throwable));
        }

        public ExceptionBuilder description(String description) {
            mHit.put("e_n", description);
            return this;
        }
    }

    public static class EventBuilder extends BaseBuilder {
        EventBuilder(TrackHelper helper, String category, String action) {
            super(helper);
            mHit.put("e_c", category);
            mHit.put("e_a", action);
        }

        public EventBuilder name(String name) {
            mHit.put("e_n", name);
            return this;
        }

        public EventBuilder value(Float value) {
            // A null value is written as "null" here; Matomo's builder leaves e_v out.
            mHit.put("e_v", String.valueOf(value));
            return this;
        }
    }

    public static class OrderBuilder extends BaseBuilder {
        OrderBuilder(TrackHelper helper, String orderId, int grandTotal) {
            super(helper);
            mHit.put("ec_id", orderId);
            mHit.put("revenue", String.valueOf(grandTotal));
        }

        public OrderBuilder items(EcommerceItems items) {
            mHit.put("ec_items", items.toString());
            return this;
        }
    }

    public static class DownloadBuilder extends BaseBuilder {
        DownloadBuilder(TrackHelper helper) {
            super(helper);
        }

        public DownloadBuilder version(String version) {
            mHit.put("download_version", version);
            return this;
        }

        public DownloadBuilder identifier(DownloadTracker.Extra extra) {
            mHit.put("download", extra.buildExtraIdentifier());
            return this;
        }
    }
}
