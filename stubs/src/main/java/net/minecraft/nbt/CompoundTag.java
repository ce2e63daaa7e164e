// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.serialization.Codec;

/**
 * Holds named tags in insertion order and writes a layout of its own, a type byte, an entry count,
 * then each name and value, unlike the game's NBT, which ends a compound with an end tag.
 */
public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        public Tag encode(CompoundTag value) { return value; }
        public CompoundTag decode(Tag tag) { return tag instanceof CompoundTag c ? c : new CompoundTag(); }
    };

    private final Map<String, Tag> values = new LinkedHashMap<>();

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    public void putLong(String key, long value) { put(key, LongTag.valueOf(value)); }
    /**
     * Unlike the game, which stores an IntTag, an int is kept as a LongTag, so getIntOr reads it
     * back by casting.
     */
    public void putInt(String key, int value) { putLong(key, value); }
    public void putBoolean(String key, boolean value) { putLong(key, value ? 1 : 0); }

    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> keySet() { return values.keySet(); }
    public boolean isEmpty() { return values.isEmpty(); }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof StringTag s ? s.value() : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return values.get(key) instanceof LongTag l ? l.value() : fallback;
    }

    public int getIntOr(String key, int fallback) { return (int) getLongOr(key, fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return getLongOr(key, fallback ? 1 : 0) != 0; }

    public ListTag getListOrEmpty(String key) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeInt(values.size());
        for (Map.Entry<String, Tag> e : values.entrySet()) {
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int n = in.readInt(); n > 0; n--) tag.put(in.readUTF(), Tag.read(in));
        return tag;
    }

    public void writeFile(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) { write(out); }
    }

    public static CompoundTag readFile(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return Tag.read(in) instanceof CompoundTag c ? c : new CompoundTag();
        }
    }
}
