/*
 * A lite protobuf message with a single string value, registered under its default instance when
 * the class loads.
 */
package unnamed;

public final class SettingsProto extends LiteMessage {
    private static final SettingsProto defaultInstance = new SettingsProto();
    private int bitField;
    private String value = "";

    static {
        LiteMessage.registerDefaultInstance(SettingsProto.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i) {
        // dispatch(1) gives the byte 1, 3 the message info, 4 a new message, 5 a SavedStateHolder
        // over the default and 6 the default itself. Any other value, such as 2, throws
        // NullPointerException.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return defaultInstance;
                        }
                        throw null;
                    }
                    return new SavedStateHolder(defaultInstance);
                }
                return new SettingsProto();
            }
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }
}
