// Stand-in for Minecraft's RegistryByteBuf over a netty ByteBuf: VarInts and VarInt-prefixed UTF-8 strings.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/**
 * Here method_10816 reads any number of continuation bytes, while Minecraft's VarInt reader throws
 * after five; method_19772 checks no maximum string length.
 */
public class class_9129 {
    private final ByteBuf buf;

    public class_9129(ByteBuf buf) { this.buf = buf; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public long readLong() { return buf.readLong(); }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public String method_19772() { return buf.readCharSequence(method_10816(), StandardCharsets.UTF_8).toString(); }

    public class_9129 method_52964(boolean value) { buf.writeBoolean(value); return this; }

    public class_9129 method_52974(long value) { buf.writeLong(value); return this; }

    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public class_9129 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }
}
