// Stand-in for the Minecraft client, with its font and an 854x480 window.
package net.minecraft;

public class class_310 {

    private static final class_310 CLIENT = new class_310();

    // The player and the options: null until a world is joined
    public Object field_1724;
    public Object field_1690;

    public final Font field_1772 = new Font();

    public static class_310 method_1551() {
        return CLIENT;
    }

    public Window method_22683() {
        return new Window();
    }

    public static class Font {
        public int method_1727(String text) {
            // Six pixels per character; the game measures each glyph.
            return text.length() * 6;
        }
    }

    public static class Window {
        public int method_4486() {
            return 854;
        }

        public int method_4502() {
            return 480;
        }
    }
}
