/*
 * Checks how the mod reacts when Forge drives it, by reading the static fields of
 * MoreCosmeticsAPI, MoreCosmetics, CompatibilityManager and OpenMode that record what the mod
 * passed on. The mod is built once, and the setup event goes on the mod event bus. Each test then
 * posts Forge events on MinecraftForge.EVENT_BUS. These fields are shared by every test in the
 * class, so counters are compared with the value read just before, and OpenMode.MODE goes back to
 * its default after each test.
 */
package v1_19_3.morecosmetics.compatibility.forge;

import static org.junit.jupiter.api.Assertions.*;

import com.elnorix.morecosmetics.MoreCosmetics;
import com.elnorix.morecosmetics.MoreCosmeticsAPI;
import com.elnorix.morecosmetics.utils.CompatibilityManager;
import com.elnorix.morecosmetics.utils.OpenMode;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.SkinCustomizationScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod driven through the stand-in buses as Forge drives it.
 */
class MoreCosmeticsForgeTest {

    @BeforeAll
    static void load() {
        // The mod is constructed before the setup event is posted, so anything it hooked onto the
        // mod event bus in its constructor is there to receive that event.
        new MoreCosmeticsForge();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    @AfterEach
    void resetMode() {
        // Restores the default BOTH, because one test sets KEYBIND and BUTTON and the static value
        // would otherwise stop the skin-screen test from getting its button.
        OpenMode.MODE = OpenMode.BOTH;
    }

    @Test
    void setupSetsCompatibilityAndInitsApi() {
        assertTrue(CompatibilityManager.isOnForge());
        assertEquals("1.19.3", CompatibilityManager.VERSION);
        assertEquals("Forge-1.19.3", CompatibilityManager.INSTALLATION);
        assertEquals("Forge", CompatibilityManager.PLATFORM);
        // initArg starts at -1 in MoreCosmeticsAPI, so a value of 1 shows that init ran during
        // setup with that argument.
        assertEquals(1, MoreCosmeticsAPI.initArg);
    }

    @Test
    void onlyStartTicksReachTheCore() {
        // The tick count is shared across tests, so only the change is checked: one for the START
        // post and none for the END post.
        int ticks = MoreCosmeticsAPI.ticks;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertEquals(ticks + 1, MoreCosmeticsAPI.ticks);
    }

    @Test
    void onlyPlayersGetTheirNameRenderedWithThePartialTickStoredFirst() {
        AbstractClientPlayer player = new AbstractClientPlayer(1, 2, 3);
        // onRenderName copies SharedVars.PARTIAL_TICKS at the time of the call, so a value of 0.5
        // shows the mod stored this event's partial tick before handing over the name.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(player, 0.5F, new PoseStack()));
        // A plain LivingEntity with 0.75 is posted second. It must leave the entity, position and
        // partial tick from the player's event untouched.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre(new LivingEntity(4, 5, 6), 0.75F, new PoseStack()));
        assertSame(player, MoreCosmeticsAPI.rendered);
        assertArrayEquals(new double[]{1, 2, 3}, MoreCosmeticsAPI.renderedAt);
        assertEquals(0.5F, MoreCosmeticsAPI.renderedPartialTicks);
    }

    /**
     * Returns the posted event so the test can read the listeners the mod added to it.
     */
    private static ScreenEvent.Init.Post init(Screen screen) {
        ScreenEvent.Init.Post event = new ScreenEvent.Init.Post(screen);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void skinScreenGetsButtonThatOpensTheUiOnClickInside() {
        Screen screen = new SkinCustomizationScreen(854, 480);
        ScreenEvent.Init.Post event = init(screen);
        // The test expects the mod's button to be the first entry in f_169369_ of this 854 by 480
        // screen.
        Button button = (Button) screen.f_169369_.get(0);
        // 7 model parts: row (7 + 4 + 1) / 2 = 6, so y = 480 / 6 + 24 * 6
        assertEquals(327, button.m_252754_());
        assertEquals(224, button.m_252907_());
        assertEquals(200, button.f_93618_);
        assertEquals(20, button.f_93619_);

        int opened = MoreCosmetics.uiOpened;
        // The point 326, 230 is one to the left of the asserted 327, so the first listener rejects
        // it and uiOpened stays the same.
        assertFalse(event.getListenersList().get(0).m_6375_(326, 230, 0));
        assertEquals(opened, MoreCosmetics.uiOpened);
        // The point 427, 234 falls inside 327 to 527 (327 plus the width 200) and 224 to 244 (224
        // plus the height 20), so the UI opens once.
        assertTrue(event.getListenersList().get(0).m_6375_(427, 234, 0));
        assertEquals(opened + 1, MoreCosmetics.uiOpened);
    }

    @Test
    void noButtonWhenOnlyTheKeybindOpensTheUiOrOnOtherScreens() {
        // With KEYBIND the skin screen gets neither a listener nor a widget. With BUTTON a plain
        // Screen gets none either, because only the skin screen is given the button.
        OpenMode.MODE = OpenMode.KEYBIND;
        Screen skin = new SkinCustomizationScreen(854, 480);
        assertTrue(init(skin).getListenersList().isEmpty());
        assertTrue(skin.f_169369_.isEmpty());

        OpenMode.MODE = OpenMode.BUTTON;
        Screen other = new Screen(854, 480);
        assertTrue(init(other).getListenersList().isEmpty());
        assertTrue(other.f_169369_.isEmpty());
    }
}
