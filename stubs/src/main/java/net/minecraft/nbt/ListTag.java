// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(9);
        out.writeInt(size());
        for (Tag tag : this) tag.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag list = new ListTag();
        for (int n = in.readInt(); n > 0; n--) list.add(Tag.read(in));
        return list;
    }
}
