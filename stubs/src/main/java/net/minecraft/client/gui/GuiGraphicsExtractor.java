// Stand-in for Minecraft's GuiGraphicsExtractor: fill paints, alpha-blended, into an ARGB pixel buffer.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final int[] pixels;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /**
     * Paints into the int array at once, where Minecraft's GUI graphics record the rectangle for
     * the renderer to draw later.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(height, Math.max(y1, y2)); y++) {
            for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(width, Math.max(x1, x2)); x++) {
                pixels[y * width + x] = blend(color, pixels[y * width + x]);
            }
        }
    }

    /** Source-over blending of two ARGB colours. */
    private static int blend(int src, int dst) {
        float sa = (src >>> 24) / 255.0F;
        float da = (dst >>> 24) / 255.0F;
        float outA = sa + da * (1.0F - sa);
        if (outA <= 0.0F) return 0;
        int out = Math.round(outA * 255.0F) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            float s = (src >>> shift) & 0xFF;
            float d = (dst >>> shift) & 0xFF;
            out |= Math.round((s * sa + d * da * (1.0F - sa)) / outA) << shift;
        }
        return out;
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void writePng(Path path) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ImageIO.write(image, "png", path.toFile());
    }
}
