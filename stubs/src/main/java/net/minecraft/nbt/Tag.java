// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A saved value. Numbers and booleans are all kept as LongTag here. */
public interface Tag {
    void write(DataOutput out) throws IOException;

    static Tag read(DataInput in) throws IOException {
        return switch (in.readByte()) {
            case 4 -> LongTag.valueOf(in.readLong());
            case 8 -> StringTag.valueOf(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            default -> throw new IOException("Unknown tag type");
        };
    }
}
