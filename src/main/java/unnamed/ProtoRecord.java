/*
 * A lite protobuf-style message with one list field, whose shared default instance is registered
 * when the class loads. invokeMethod uses an integer code to pick what it returns: a marker byte,
 * schema info, a new instance, a builder, the default instance or a lazily built parser.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {

    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile ProtoParser parser;
    private ProtoList fieldList;

    static {
        LiteMessage.registerDefault(ProtoRecord.class, (DEFAULT_INSTANCE = new ProtoRecord()));
    }

    public ProtoRecord() {
        fieldList = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object invokeMethod(final int i) {
        // Codes are shifted by one: i=1 returns the byte 1, i=3 the schema info and i=7 the
        // parser, while i=2 or anything above 7 reaches default.
        switch (i - 1) {
            case 0 : {
                return (byte) 1;
            }
            case 2 : {
                final Object[] array = {""};
                final ProtoRecord defaultInstance = ProtoRecord.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", array);
            }
            case 3 : {
                return new ProtoRecord();
            }
            case 4 : {
                return new RecordBuilder(ProtoRecord.DEFAULT_INSTANCE);
            }
            case 5 : {
                return ProtoRecord.DEFAULT_INSTANCE;
            }
            case 6 : {
                ProtoParser parser;
                // Double-checked locking on the volatile field creates the parser at most once,
                // even under concurrent calls.
                if ((parser = ProtoRecord.parser) == null) {
                    synchronized (ProtoRecord.class) {
                        if ((parser = ProtoRecord.parser) == null) {
                            parser = (ProtoRecord.parser = new DefaultProtoParser(ProtoRecord.DEFAULT_INSTANCE));
                        }
                    }
                }
                return parser;
            }
            default : {
                // throw null raises a NullPointerException for unsupported codes.
                throw null;
            }
        }
    }
}
