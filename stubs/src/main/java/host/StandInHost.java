// Stand-in host for Minecraft 1.19.3 with Forge: loads the mod named by the first argument and
// drives it through the events that Forge posts, printing each step.
package host;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.SkinCustomizationScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Drives one pass through a mod's life: constructs the class named by the first argument, posts
 * common setup on the mod bus, then posts on the game bus one client tick, two renders and a skin
 * screen's init.
 */
public class StandInHost {

    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName(args[0]);
        System.out.println("[HOST] constructing mod " + modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();

        System.out.println("[HOST] common setup");
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());

        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            System.out.println("[HOST] client tick " + phase);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        }

        System.out.println("[HOST] rendering a player");
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(new AbstractClientPlayer(1, 64, -2), 0.5F, new PoseStack()));
        System.out.println("[HOST] rendering another living entity");
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(new LivingEntity(3, 64, 5), 0.25F, new PoseStack()));

        SkinCustomizationScreen screen = new SkinCustomizationScreen(854, 480);
        ScreenEvent.Init.Post init = new ScreenEvent.Init.Post(screen);
        System.out.println("[HOST] init skin customization screen 854x480");
        MinecraftForge.EVENT_BUS.post(init);
        System.out.println("[HOST] screen renders " + screen.f_169369_);
        for (GuiEventListener listener : init.getListenersList()) {
            System.out.println("[HOST] click at 427,234: " + (listener.m_6375_(427, 234, 0) ? "handled" : "not handled"));
        }
    }
}
