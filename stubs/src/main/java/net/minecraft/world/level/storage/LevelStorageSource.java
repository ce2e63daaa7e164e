// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class LevelStorageSource {
    /** The save folder: the overworld at its root, every other level under dimensions/. */
    public static class LevelStorageAccess {
        private final Path root;

        public LevelStorageAccess(Path root) { this.root = root; }

        public Path getDimensionPath(ResourceKey<Level> key) {
            if (key.equals(Level.OVERWORLD)) return root;
            return root.resolve("dimensions").resolve(key.identifier().getNamespace()).resolve(key.identifier().getPath());
        }
    }
}
