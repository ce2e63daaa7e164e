// Stand-in for NeoForge, the mod loader: only the members PocketGrove and its host call, in plain form.
package net.neoforged.fml.event;

/** Marks the events posted on a mod's own bus. */
public interface IModBusEvent {}
