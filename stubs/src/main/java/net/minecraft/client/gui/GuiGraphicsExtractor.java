// Stand-in for the Minecraft client: only the members PocketGrove and its host call, in plain form.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Records what a frame fills and the text it draws. */
public class GuiGraphicsExtractor {
    public final List<String> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(x1 + "," + y1 + " to " + x2 + "," + y2 + " #" + Integer.toHexString(color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // Colours are ARGB: text with a zero alpha byte is fully transparent and draws nothing.
        if ((color >>> 24) != 0) texts.add(text);
    }
}
