// Stand-in for Minecraft: a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.world.entity.LivingEntity;

public class AbstractClientPlayer extends LivingEntity {
    public AbstractClientPlayer(double x, double y, double z) {
        super(x, y, z);
    }
}
