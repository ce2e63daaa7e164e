/*
 * Draws the grove HUD panel above the chat layer, but only while the player is in a pocketgrove
 * dimension whose path starts with pg_. Values come from ClientGroveData, with English fallback
 * lines replaced by translations when I18n succeeds.
 */
package ru.zallevex.pocketgrove.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@OnlyIn(Dist.CLIENT)
public final class GroveHudOverlay {

    public static final Identifier LAYER_ID = Identifier.fromNamespaceAndPath("pocketgrove", "hud_overlay");

    private GroveHudOverlay() {}

    public static void registerLayers(RegisterGuiLayersEvent event) {
        // Registering above CHAT means the panel is drawn after, and so over, the chat layer.
        event.registerAbove(VanillaGuiLayers.CHAT, LAYER_ID, GroveHudOverlay::render);
    }

    private static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Only shown inside the mod's own "pg_" dimensions.
        ResourceKey<Level> dim = mc.player.level().dimension();
        if (!dim.identifier().getNamespace().equals("pocketgrove")) return;
        if (!dim.identifier().getPath().startsWith("pg_")) return;

        String keyTitle = "overlay.pocketgrove.title";
        String keyPlayer = "overlay.pocketgrove.player";
        String keyLevel = "overlay.pocketgrove.level";
        String keyPoints = "overlay.pocketgrove.points";
        String keyBalance = "overlay.pocketgrove.balance";

        // The synced name is trusted only while fresh, and the local player's own name is used
        // otherwise. The numeric values are shown regardless, so defaults appear before the first
        // payload.
        String playerName = ClientGroveData.hasData() ? ClientGroveData.playerName() : mc.player.getName().getString();
        int level = ClientGroveData.level();
        long points = ClientGroveData.points();
        long nextPoints = ClientGroveData.nextPoints();
        double balance = ClientGroveData.balance();

        String title = "POCKETGROVE";
        String linePlayer = "Player: " + playerName;
        String lineLevel = "Grove Level: " + level;
        String linePoints = "Points: " + points + " / " + nextPoints;
        // %.0f rounds to a whole number, for example 1234.6 shows as 1235.
        String lineBalance = "Balance: " + String.format("%.0f", balance);

        // If a lookup throws, the lines already assigned keep their translation and the remaining
        // ones keep the English fallback.
        try {
            title = I18n.get(keyTitle);
            linePlayer = I18n.get(keyPlayer, playerName);
            lineLevel = I18n.get(keyLevel, level);
            linePoints = I18n.get(keyPoints, points, nextPoints);
            lineBalance = I18n.get(keyBalance, String.format("%.0f", balance));
        } catch (Exception ignored) {
        }

        int x = 8;
        int y = 8;
        int w = 156;
        int h = 54;
        int pad = 4;
        // The alpha byte is 0x88, so the backdrop is translucent black.
        int color = 0x88000000;

        // The box spans (4,4) to (168,66), giving the 156x54 text area a 4 px margin on each side.
        guiGraphics.fill(x - pad, y - pad, x + w + pad, y + h + pad, color);

        guiGraphics.text(mc.font, title, x, y, 0xFFFFFF55, true);
        y += 14;
        guiGraphics.text(mc.font, linePlayer, x, y, 0xFFFFFFFF, true);
        y += 10;
        guiGraphics.text(mc.font, lineLevel, x, y, 0xFFFFFFFF, true);
        y += 10;
        guiGraphics.text(mc.font, linePoints, x, y, 0xFFFFFFFF, true);

        y += 10;
        guiGraphics.text(mc.font, lineBalance, x, y, 0xFF55FFFF, true);
    }
}
