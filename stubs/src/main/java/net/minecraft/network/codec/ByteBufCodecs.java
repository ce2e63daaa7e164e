// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::readBoolean, ByteBuf::writeBoolean);
    public static final StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::readDouble, ByteBuf::writeDouble);
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::readVarLong, ByteBufCodecs::writeVarLong);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(b -> (int) readVarLong(b), (b, v) -> writeVarLong(b, v & 0xFFFFFFFFL));
    /**
     * Strings of any length are read and written here, unlike Minecraft's STRING_UTF8, which
     * enforces a maximum length.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(b -> {
        byte[] bytes = new byte[(int) readVarLong(b)];
        b.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }, (b, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarLong(b, bytes.length);
        b.writeBytes(bytes);
    });

    /** Seven bits a byte, the high bit set while more bytes follow. */
    private static void writeVarLong(ByteBuf buffer, long value) {
        while ((value & ~0x7FL) != 0) {
            buffer.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte((int) value);
    }

    /**
     * Reads as many bytes as the high bits ask for, unlike Minecraft's VarInt and VarLong readers,
     * which throw on an over-long encoding.
     */
    private static long readVarLong(ByteBuf buffer) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
