// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** A level's saved data, each kind in its own file under data/, written through its codec. */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                // The file is decoded as it is; dataFixType is never used, while Minecraft first
                // upgrades old data through its data fixer.
                return type.codec().decode(CompoundTag.readFile(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void save() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> e : loaded.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            SavedDataType<SavedData> type = (SavedDataType<SavedData>) e.getKey();
            ((CompoundTag) type.codec().encode(e.getValue())).writeFile(file(type));
            e.getValue().setDirty(false);
        }
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace() + "_" + type.id().getPath().replace('/', '_') + ".dat");
    }
}
