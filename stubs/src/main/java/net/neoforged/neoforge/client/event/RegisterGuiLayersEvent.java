// Stand-in for NeoForge, the mod loader: only the members PocketGrove and its host call, in plain form.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    /** The layers drawn each frame, in order. */
    public static final List<Layer> LAYERS = new ArrayList<>();

    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        LAYERS.add(new Layer(id, "above " + other, layer));
    }

    public record Layer(Identifier id, String place, GuiLayer layer) {}
}
