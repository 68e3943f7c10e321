package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft's PacketByteBuf: big-endian values, VarInts and UTF-8 strings in real bytes. */
public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /**
     * A buffer made here has no input, so reads fail; Minecraft's buffer reads back what was
     * written.
     */
    public class_2540() {
        in = null;
    }

    public class_2540(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private interface Write { void run() throws IOException; }
    private interface Read<T> { T run() throws IOException; }

    private class_2540 write(Write w) {
        try {
            w.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(Read<T> r) {
        try {
            return r.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_2540 method_52964(boolean v) { return write(() -> out.writeBoolean(v)); }
    public class_2540 method_53002(int v) { return write(() -> out.writeInt(v)); }
    public class_2540 method_52974(long v) { return write(() -> out.writeLong(v)); }
    public class_2540 method_52941(float v) { return write(() -> out.writeFloat(v)); }
    public class_2540 method_52940(double v) { return write(() -> out.writeDouble(v)); }

    public class_2540 method_10804(int v) {
        return write(() -> {
            int value = v;
            while ((value & ~0x7F) != 0) {
                out.writeByte((value & 0x7F) | 0x80);
                value >>>= 7;
            }
            out.writeByte(value);
        });
    }

    public class_2540 method_10814(String s) {
        byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        return write(() -> out.write(utf8));
    }

    public boolean readBoolean() { return read(in::readBoolean); }
    public int readInt() { return read(in::readInt); }
    public long readLong() { return read(in::readLong); }
    public float readFloat() { return read(in::readFloat); }
    public double readDouble() { return read(in::readDouble); }

    /**
     * No cap on length, unlike Minecraft, which throws once a VarInt runs past five bytes.
     */
    public int method_10816() {
        return read(() -> {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = in.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
        });
    }

    /**
     * The length goes unchecked, while Minecraft's readString throws above its maximum.
     */
    public String method_19772() {
        int length = method_10816();
        return read(() -> new String(in.readNBytes(length), StandardCharsets.UTF_8));
    }
}
