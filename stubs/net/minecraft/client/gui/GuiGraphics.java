// Stand-in for the host (Minecraft): the renderer. It records each fill, outline, string and tooltip
// (position, size, colour, text and z) so that a run can print and a test can read what was drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Drawn(String kind, int x, int y, int width, int height, int color, String text, float z) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    private void record(String kind, int x, int y, int width, int height, int color, String text) {
        drawn.add(new Drawn(kind, x, y, width, height, color, text, pose.z()));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2 - x1, y2 - y1, color, null);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        record("outline", x, y, width, height, color, null);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record("string", x, y, font.width(text), font.lineHeight, color, text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        record("tooltip", mouseX, mouseY, font.width(text), font.lineHeight, 0, text.getString());
    }
}
