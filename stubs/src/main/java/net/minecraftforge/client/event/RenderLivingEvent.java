// Stand-in for Forge: posted when a living entity is rendered.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderLivingEvent extends Event {

    private final LivingEntity entity;
    private final float partialTick;
    private final PoseStack poseStack;

    public RenderLivingEvent(LivingEntity entity, float partialTick, PoseStack poseStack) {
        this.entity = entity;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * Posted before the entity is rendered
     */
    public static class Pre extends RenderLivingEvent {
        /**
         * Forge's Pre is cancelable and also carries renderer, buffers and light; this stub has
         * neither.
         */
        public Pre(LivingEntity entity, float partialTick, PoseStack poseStack) {
            super(entity, partialTick, poseStack);
        }
    }
}
