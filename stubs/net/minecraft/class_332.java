// Stand-in for Minecraft's draw context: records the text and where it would be drawn.
package net.minecraft;

public class class_332 {

    public String text;
    public int x;
    public int y;

    public void method_51433(class_310.Font font, String text, int x, int y, int color, boolean shadow) {
        // Only records the last call; the game renders the text.
        this.text = text;
        this.x = x;
        this.y = y;
    }
}
