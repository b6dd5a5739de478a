// Stand-in for Minecraft: the transformation stack of a render.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
