package unnamed;

public final class RawMessageInfo {
    public final int flags;
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // The flags are stored at the start of info as a variable-length value:
        // every char at or above 0xD800 carries 13 more bits.
        int position = 0;
        char c = info.charAt(position);
        if (c < 0xD800) {
            this.flags = c;
            return;
        }
        // A first char below 0xD800 is the whole value; otherwise its low 13 bits start it, e.g.
        // 0xD801 then 0x0002 gives 1 | (2 << 13) = 16385.
        int result = c & 0x1FFF;
        int shift = 13;
        while ((c = info.charAt(++position)) >= 0xD800) {
            result |= (c & 0x1FFF) << shift;
            shift += 13;
        }
        // The last char is below 0xD800 and is placed unmasked above the bits gathered so far.
        this.flags = result | (c << shift);
    }

    public final int getKind() {
        // Bit 0 wins over bit 2: flags 0x5 gives 1, 0x4 gives 3, 0x0 or 0x2 gives 2.
        return (flags & 0x1) != 0 ? 1 : (flags & 0x4) == 0x4 ? 3 : 2;
    }
}
