// Example host, not part of the mod: plays Minecraft and Forge around epicka, on the stand-ins.
package example;

import com.mojang.brigadier.CommandDispatcher;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.client.MountKeyHandler;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import java.nio.file.Files;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent.*;
import net.minecraftforge.event.server.ServerStoppedEvent;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public class ExampleHost {
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    // What Forge's loader and the server do at start.
    public static void start() {
        new Epicka();
        EVENT_BUS.register(MountController.class);
        // Forge registers an @EventBusSubscriber class itself, and this Dist.CLIENT one only on a
        // client; here it is added by hand to the same bus as the server handlers.
        EVENT_BUS.register(MountKeyHandler.class);
        EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    // A player with 3 gold ingots connects, is the client's player, and logs in.
    public static ServerPlayer join(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_150109_().add(new ItemStack(Items.GOLD_INGOT, 3));
        Epicka.CHANNEL.connect(player);
        Minecraft.m_91087_().f_91074_ = player;
        EVENT_BUS.post(new PlayerLoggedInEvent(player));
        return player;
    }

    public static void tick(ServerPlayer player) {
        EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public static void main(String[] args) throws Exception {
        start();
        ServerPlayer player = join(new ServerLevel(), args[0]);
        System.out.println("config: " + JsonPlayer.configPath(player.m_20148_()));
        COMMANDS.execute("mount " + args[1], new CommandSourceStack(player));
        player.messages.forEach(m -> System.out.println(m.getString()));
        Entity mount = player.m_20202_();
        for (int i = 0; mount != null && i < 4; i++) {
            mount.onGround = true;
            player.f_20902_ = 1;
            Minecraft.m_91087_().f_91066_.f_92089_.down = i == 3;
            tick(player);
            System.out.printf("%s: %s %s ridden %s at %.2f %.2f %.2f%n", i == 3 ? "jump" : "forward", mount.type.id(),
                    mount.getPersistentData().m_128461_("RpgMounts_Type"), player.m_20202_() == mount, mount.m_20185_(), mount.m_20186_(), mount.m_20189_());
        }
        EVENT_BUS.post(new PlayerLoggedOutEvent(player));
        EVENT_BUS.post(new ServerStoppedEvent());
        System.out.println("logged out, stopped, mount removed: " + (mount != null && mount.m_213877_()) + ", file:\n"
                + Files.readString(JsonPlayer.configPath(player.m_20148_())));
    }
}
