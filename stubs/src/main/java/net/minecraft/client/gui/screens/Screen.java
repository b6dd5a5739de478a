// Stand-in for Minecraft: a screen with its size and what it renders.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

public class Screen {

    public int f_96543_, f_96544_;
    public final List<Object> f_169369_ = new ArrayList<>();

    public Screen(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
    }
}
