// Stand-in for the mod's core library: records what the mod hands it.
package com.elnorix.morecosmetics;

import com.elnorix.morecosmetics.utils.SharedVars;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;

public class MoreCosmeticsAPI {

    public static int initArg = -1, ticks;
    /**
     * The entity of the last name render, its position and the partial tick in force then
     */
    public static LivingEntity rendered;
    public static double[] renderedAt;
    public static float renderedPartialTicks;

    public static MoreCosmetics init(int arg) {
        initArg = arg;
        MoreCosmetics.log("API init (" + arg + ")");
        return new MoreCosmetics();
    }

    public static void onTick() {
        ticks++;
        MoreCosmetics.log("tick " + ticks);
    }

    public static void onRenderName(PoseStack poseStack, LivingEntity entity, double x, double y, double z) {
        rendered = entity;
        renderedAt = new double[]{x, y, z};
        renderedPartialTicks = SharedVars.PARTIAL_TICKS;
        MoreCosmetics.log("name rendered at " + x + ", " + y + ", " + z + " (partial tick " + renderedPartialTicks + ")");
    }
}
