// Stand-in for Forge's SimpleChannel: messages come from the connected player.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();
    private ServerPlayer connected;

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(connected);
            handler.accept(decoder.apply(buf), () -> context);
        });
    }
    public void connect(ServerPlayer player) { connected = player; }
    /**
     * Encodes, decodes and handles the message at once on the caller's thread, where Forge sends
     * the bytes to the server to handle there.
     */
    public void sendToServer(Object message) { messages.get(message.getClass()).accept(message); }
}
