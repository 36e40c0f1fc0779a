/*
 * Checks the opening run: the first screen, the sound prompt after 40 frames, the main menu once
 * RS answers it, then a DOWN press and 20 more frames.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Emulated.class)
public class StartTest {
    @Test
    public void logosThenSoundPromptThenMenu() {
        assertEquals(MyGameCanvas.ST_SP, Game.screen());
        Game.frames(40);
        assertEquals(MyGameCanvas.ST_SOUND, Game.screen());
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        Game.press(Game.DOWN);
        Game.frames(20);
    }
}
