/*
 * Connects MoreCosmetics to the Forge client. The constructor registers commonSetup on the mod bus
 * and this object's @SubscribeEvent methods on the global Forge bus. Setup records platform
 * details in CompatibilityManager and keeps the instance returned by MoreCosmeticsAPI.init(1).
 * Client ticks and player renders are forwarded to MoreCosmeticsAPI, and the skin customization
 * screen gains a button that opens the mod UI.
 */
package v1_19_3.morecosmetics.compatibility.forge;

import com.elnorix.morecosmetics.MoreCosmetics;
import com.elnorix.morecosmetics.MoreCosmeticsAPI;
import com.elnorix.morecosmetics.utils.CompatibilityManager;
import com.elnorix.morecosmetics.utils.OpenMode;
import com.elnorix.morecosmetics.utils.SharedVars;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.SkinCustomizationScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(MoreCosmeticsForge.MODID)
public class MoreCosmeticsForge {
    public static final String MODID = "morecosmetics";
    public static final String MCVERSION = "1.19.3";
    /**
     * Stays null until commonSetup runs, and the button callback dereferences it.
     */
    private MoreCosmetics mod;

    public MoreCosmeticsForge() {
        // Register the setup method for modloading
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        // Without this, onTick, onRenderPre and onScreen would never be called.
        MinecraftForge.EVENT_BUS.register(this);

        MoreCosmetics.log("Forge init!");
    }

    private void commonSetup(FMLCommonSetupEvent e) {
        MoreCosmetics.log("Forge common setup!");
        CompatibilityManager.setOnForge(true);
        CompatibilityManager.VERSION = MCVERSION;
        // VERSION must be set first because INSTALLATION is built from it, giving "Forge-1.19.3".
        CompatibilityManager.INSTALLATION = "Forge-" + CompatibilityManager.VERSION;
        CompatibilityManager.PLATFORM = "Forge";
        mod = MoreCosmeticsAPI.init(1);
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        // Client tick events arrive in more than one phase, so this keeps MoreCosmeticsAPI.onTick
        // to one call per tick.
        if(e.phase != TickEvent.Phase.START) return;
        MoreCosmeticsAPI.onTick();
    }

    @SubscribeEvent
    public void onRenderPre(RenderLivingEvent.Pre e) {
        if(e.getEntity() instanceof AbstractClientPlayer) {
            // PARTIAL_TICKS is stored before onRenderName so that the shared value matches this
            // frame.
            SharedVars.PARTIAL_TICKS = e.getPartialTick();
            LivingEntity en = e.getEntity();
            MoreCosmeticsAPI.onRenderName(e.getPoseStack(), en, en.m_20185_(), en.m_20186_(), en.m_20189_());
        }
    }

    @SubscribeEvent
    public void onScreen(ScreenEvent.Init.Post e) {
        Screen screen = e.getScreen();
        if(screen instanceof SkinCustomizationScreen) {
            // When opening is limited to the keybind, no button is added.
            if(OpenMode.openOnlyOn(OpenMode.KEYBIND)) return;
            int buttonCount = PlayerModelPart.values().length + 4;

            // For example, a count of 11 becomes 12, and 12 >> 1 gives a y of f_96544_ / 6 + 144.
            if (buttonCount % 2 == 1) {
                // round up to a full row of buttons
                buttonCount++;
            }
            Button button = Button.m_253074_(Component.m_237113_("§aMoreCosmetics"), pressButton -> {
                mod.openUI(false);
            }).m_252987_(screen.f_96543_ / 2 - 100, screen.f_96544_ / 6 + 24 * (buttonCount >> 1), 200, 20).m_253136_();
            screen.f_169369_.add(button);
            // The button is added only to f_169369_, so this listener passes m_6375_ calls through
            // to the button and returns its result.
            e.addListener(new GuiEventListener() {
                @Override
                public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
                    return button.m_6375_(mouseX, mouseY, mouseButton);
                }
            });
        }
    }
}
