/*
 * Holds one SMS row: message, thread and contact ids, the address, a long timestamp and the body.
 * MAPPER turns a whole Cursor into a list of these by reading each row at fixed column positions,
 * and builder() serves single items.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import android.database.Cursor;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class SmsItem implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * A null, closed or empty cursor yields an empty list. An open cursor with no rows is not
     * closed here, while every cursor that reaches the loop is closed in the finally block.
     */
    public static final Function<Cursor, List<SmsItem>> MAPPER = (cursor) -> {
        List<SmsItem> smsItems = new ArrayList<>();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            try {
                do {
                    // Columns 0 to 5 are read as messageId, threadId, address, contactId,
                    // timestamp and body, so the cursor's projection must list its columns in this
                    // order.
                    smsItems.add(SmsItem.builder()
                            .messageId(cursor.getLong(0))
                            .threadId(cursor.getLong(1))
                            .address(cursor.getString(2))
                            .contactId(cursor.getLong(3))
                            .timestamp(cursor.getLong(4))
                            .body(cursor.getString(5))
                            .build());
                } while (cursor.moveToNext());
            } catch (Exception e) {
                // An exception stops reading, and the rows built before it are still returned.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return smsItems;
    };

    public static Builder builder() {
        return new AutoValue_SmsItem.Builder();
    }

    public abstract long messageId();
    public abstract long threadId();
    public abstract String address();
    public abstract long contactId();
    public abstract long timestamp();
    public abstract String body();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder messageId(long messageId);
        public abstract Builder threadId(long messageId);
        public abstract Builder address(String address);
        public abstract Builder contactId(long contactId);
        public abstract Builder timestamp(long timestamp);
        public abstract Builder body(String body);

        public abstract SmsItem build();
    }
}
