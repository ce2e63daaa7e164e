// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(8);
        out.writeUTF(value);
    }

    @Override
    public String toString() { return "\"" + value + "\""; }
}
