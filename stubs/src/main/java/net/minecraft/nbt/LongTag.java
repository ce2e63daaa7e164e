// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements Tag {
    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(4);
        out.writeLong(value);
    }

    @Override
    public String toString() { return Long.toString(value); }
}
