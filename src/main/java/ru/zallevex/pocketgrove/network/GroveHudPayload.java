/*
 * A server-to-client packet carrying the HUD figures. Its codec writes the five fields in
 * declaration order and rebuilds the record with the canonical constructor.
 */
package ru.zallevex.pocketgrove.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** HUD грове: имя игрока, уровень, очки, очки до следующего уровня, баланс. */
public record GroveHudPayload(String playerName, int level, long points, long nextPoints, double balance)
        implements CustomPacketPayload {

    /**
     * The channel id is pocketgrove:hud, and GrovePayloads registers the handler under this same
     * TYPE.
     */
    public static final Type<GroveHudPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("pocketgrove", "hud"));

    /**
     * Field order here is the wire order, so both sides must use the same order. VAR_INT and
     * VAR_LONG take fewer bytes for small numbers, while balance is always 8 bytes.
     */
    public static final StreamCodec<ByteBuf, GroveHudPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, GroveHudPayload::playerName,
            ByteBufCodecs.VAR_INT, GroveHudPayload::level,
            ByteBufCodecs.VAR_LONG, GroveHudPayload::points,
            ByteBufCodecs.VAR_LONG, GroveHudPayload::nextPoints,
            ByteBufCodecs.DOUBLE, GroveHudPayload::balance,
            GroveHudPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
