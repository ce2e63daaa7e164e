// Stand-in for the Minecraft client: only the members PocketGrove and its host call, in plain form.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** This game's own player, or null before it joins. */
    public LocalPlayer player;
    public final Font font = new Font();

    public static Minecraft getInstance() { return INSTANCE; }
}
