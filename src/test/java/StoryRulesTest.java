/*
 * Checks the conditions the story jobs rest on, starting each test from the menu through
 * StoryTest's helpers. With no story goal met, four places are refused with one tip. Each of three
 * tables turns a player one coin short away and opens at its price. A third story hand played
 * unpaid ends on the pay screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The conditions the story jobs rest on: the tutorial goal, the tables' money, the unpaid check. */
@RunWith(Emulated.class)
public class StoryRulesTest {

    /**
     * Checks that the screen stays put and shows the expected first tip line, then closes the tip
     * so the next keys reach that screen.
     */
    private static void refused(byte screen, String tip) {
        assertEquals(screen, Game.screen());
        assertEquals(tip, MyGameCanvas.str_tishi_all[0]);
        StoryTest.clear();
    }

    @Test
    public void modelsHonourHallAmusementHallAndShopNeedTheTutorialGoal() {
        StoryTest.storyMenu(5000);
        Game.press(Game.DOWN, Game.OK);
        refused(MyGameCanvas.ST_JUQINGMOSHI, "需要完成剧情教学关卡");
        Game.press(Game.DOWN, Game.OK);
        refused(MyGameCanvas.ST_JUQINGMOSHI, "需要完成剧情教学关卡");
        // DOWN and OK here reach the city map, which asks no goal; UP then picks place 5, and the
        // next UP place 4.
        Game.press(Game.DOWN, Game.OK, Game.UP, Game.OK);
        refused(MyGameCanvas.ST_CHANGJING, "需要完成剧情教学关卡");
        Game.press(Game.UP, Game.OK);
        refused(MyGameCanvas.ST_CHANGJING, "需要完成剧情教学关卡");
    }

    @Test
    public void tablesOpenOnlyWithTheMoneyTheyAsk() {
        MyGameCanvas c = StoryTest.storyMenu(0, 0);
        Game.press(Game.OK, Game.UP, Game.UP, Game.RIGHT, Game.RIGHT);
        int[] need = { 10000, 50000, 100000 };
        String[] tips = { "金币不足一万，无法进入", "金币不足五万，无法进入", "金币不足十万，无法进入" };
        // After each table, LEFT or DOWN moves to the next one; 0 marks the last table, which
        // needs no move.
        int[] moves = { Game.LEFT, Game.DOWN, 0 };
        for (int t = 0; t < 3; t++) {
            // need[t] - 1 is refused and need[t] is accepted, so a table opens once money >=
            // need[t].
            c.game_money_juqing = need[t] - 1;
            Game.press(Game.OK);
            refused(MyGameCanvas.ST_CHANGJING, tips[t]);
            c.game_money_juqing = need[t];
            Game.press(Game.OK);
            assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
            // The first partner is 3, 4 or 5, and the dialogue comes from duihua_2, 3 or 4.
            assertEquals(t + 3, c.peida_base[0]);
            assertEquals(MyGameCanvas.loadTxt("duihua_" + (t + 2))[1], MyGameCanvas.str_duihua[0]);
            StoryTest.clear();
            Game.frames(2);
            StoryTest.clear();
            assertEquals(MyGameCanvas.ST_PEIDA, Game.screen());
            Game.press(Game.RS);
            StoryTest.clear();
            if (moves[t] != 0) Game.press(moves[t]);
        }
    }

    @Test
    public void thirdStoryHandEndsOnThePayScreenWhenUnpaid() {
        GameEngine e = StoryTest.tutorial();
        // Two hands are counted already, so this hand is the third and the count reaches 3.
        MyGameCanvas.me.game_play_times = 2;
        StoryTest.clear();
        Game.frames(30);
        StoryTest.clear();
        Game.press(Game.RS);
        StoryTest.clear();
        Game.press(Game.OK);
        boolean drawn = false;
        for (int f = 0; f < 6000 && Game.screen() == MyGameCanvas.ST_PLAY; f++) {
            e.long_last_time = 0;
            StoryTest.clear();
            Game.frames(1);
            int st = e.byte_Game_State;
            drawn |= st == 16;
            // && binds first, so OK goes to the player's own discard turn and to any state 16;
            // states 10 and 12 are passed with RS.
            if (st == 4 && e.byte_Current_Player == 0 || st == 16) Game.press(Game.OK);
            else if (st == 10 || st == 12) Game.press(Game.RS);
        }
        assertTrue(drawn);
        assertEquals(3, MyGameCanvas.me.game_play_times);
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
    }
}
