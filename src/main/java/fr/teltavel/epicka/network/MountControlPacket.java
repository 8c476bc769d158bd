/*
 * Carries the client's jump and swim flags to the server as two booleans, decoded in the order
 * encode writes them. handle queues its work, then passes the sender's m_20148_() with both flags
 * to MountController.handleControlPacket; the packet is dropped when the context has no sender.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

// Client to server: the rider's jump and swim (sprint) keys.
public class MountControlPacket {
    private final boolean jump;
    private final boolean swim;

    public MountControlPacket(boolean jump, boolean swim) {
        this.jump = jump;
        this.swim = swim;
    }

    public static void encode(MountControlPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.jump);
        buf.writeBoolean(packet.swim);
    }

    public static MountControlPacket decode(FriendlyByteBuf buf) {
        return new MountControlPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(MountControlPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Forge runs network handlers off the main thread; enqueueWork moves this work onto it.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) MountController.handleControlPacket(player.m_20148_(), packet.jump, packet.swim);
        });
    }
}
