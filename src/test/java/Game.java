import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drives the started game as a player does: keys into MyGameCanvas's key handler, frames painted
 * into a 240x320 image. Loaded by the MIDlet's class loader (see Emulated).
 */
public class Game {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, LS = -6, RS = -7;
    private static Graphics screen;

    static MyGameCanvas canvas() {
        return MyGameCanvas.me;
    }

    static void frames(int n) {
        if (screen == null) {
            screen = Image.createImage(240, 320).getGraphics();
        }
        for (int i = 0; i < n; i++) {
            canvas().paint(screen);
        }
    }

    /** Presses and releases a key, then paints a frame. */
    static void press(int... keys) {
        for (int key : keys) {
            canvas().keyPressed(key);
            canvas().keyReleased(key);
            frames(1);
        }
    }

    /** A field of the canvas that the program keeps private. */
    static Object field(String name) throws Exception {
        Field f = MyGameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(canvas());
    }

    static void field(String name, Object value) throws Exception {
        Field f = MyGameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(canvas(), value);
    }

    static byte screen() {
        return MyGameCanvas.gameStatus;
    }
}
