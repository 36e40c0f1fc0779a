import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The score upload from the honour hall, through the MBox stand-in (a platform that cannot be reached). */
@RunWith(Emulated.class)
public class UploadTest {

    @Test
    public void uploadShowsTheFailureForAnUnreachablePlatformAndReturns() throws Exception {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas c = Game.canvas();
        c.game_first_time = true;
        c.game_player_goal[0] = true;
        c.game_player_goal[1] = true;
        c.writeRms();
        Game.press(Game.DOWN, Game.OK, Game.OK, Game.DOWN, Game.DOWN, Game.OK); // Continue, story, 荣耀堂
        assertEquals(MyGameCanvas.ST_RONGYAOTANG, Game.screen());
        Game.press(Game.LS);
        assertEquals(MyGameCanvas.ST_SHANGCHUAN, Game.screen());
        Field total = MyGameCanvas.class.getDeclaredField("rongyaotang_total");
        total.setAccessible(true);
        assertEquals((short) 20, total.get(null)); // word_3: 10 points for each of goals 0 and 1

        Game.press(Game.LS); // not signed in: the platform is started, the upload waits for the next press
        assertTrue(c.mbox.isLogin());
        assertFalse(MyGameCanvas.isUpload);
        Game.press(Game.LS);
        Game.frames(10);
        assertTrue(MyGameCanvas.isUpload);
        assertEquals(2, MyGameCanvas.messageState); // shown as 上传失败
        assertEquals(MyGameCanvas.ST_SHANGCHUAN, Game.screen());
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_RONGYAOTANG, Game.screen());
    }
}
