/*
 * On the END phase of each client tick, while both f_91074_ and its m_20202_() are non-null, reads
 * two key mappings and sends the server a MountControlPacket with their jump and swim states. It
 * sends nothing when neither key is down.
 */
package fr.teltavel.epicka.client;

import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.network.MountControlPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Epicka.MODID, value = Dist.CLIENT)
public class MountKeyHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null || mc.f_91074_.m_20202_() == null) return;

        boolean jump = mc.f_91066_.f_92089_.m_90857_();
        boolean swim = mc.f_91066_.f_92091_.m_90857_();
        if (jump || swim) Epicka.CHANNEL.sendToServer(new MountControlPacket(jump, swim));
    }
}
