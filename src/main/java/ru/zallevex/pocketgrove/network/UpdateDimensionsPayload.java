/*
 * A server-to-client packet announcing one dimension id and whether it is being added or removed.
 * The id travels in its string form, as built by dimId.toString() in GrovePayloads.
 */
package ru.zallevex.pocketgrove.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record UpdateDimensionsPayload(String dimensionId, boolean add) implements CustomPacketPayload {

    public static final Type<UpdateDimensionsPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("pocketgrove", "update_dims"));

    /**
     * Encodes the id as UTF-8 text followed by one boolean, and decodes them in that same order.
     */
    public static final StreamCodec<ByteBuf, UpdateDimensionsPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, UpdateDimensionsPayload::dimensionId,
            ByteBufCodecs.BOOL, UpdateDimensionsPayload::add,
            UpdateDimensionsPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
