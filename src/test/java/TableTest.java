import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Whole mahjong hands at the table (MyGameCanvas ST_PLAY, GameEngine), one per free-mode rule set
 * (the story table's hand is in StoryTest), played as a user plays them: the player's turns by keys, the AI's turns by
 * the engine. The AI's waits (400/800 ms of wall clock) are treated as passed on every frame.
 */
@RunWith(Emulated.class)
public class TableTest {

    private static GameEngine engine() {
        return MyGameCanvas.engine;
    }

    /** A private engine field, read as the user reads it off the screen (action bar, scores). */
    private static Object seen(String name) {
        try {
            Field f = GameEngine.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(engine());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void seed(long seed) {
        MyGameCanvas.rnd = new Random(seed);
        MyGameCanvas.rule.rnd = MyGameCanvas.rnd;
        engine().rnd = MyGameCanvas.rnd;
    }

    /** Menu -> free mode -> rule k (0 GB .. 5 SH) -> its intro -> the table. */
    private static void enterFree(int k, long seed) {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas.me.game_player_goal[0] = true;
        MyGameCanvas.me.game_player_goal[3 + k] = true;
        Game.press(Game.OK, Game.DOWN, Game.OK);
        for (int i = 0; i < k; i++) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_MOSHIJIESHAO, Game.screen());
        seed(seed);
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
    }

    /** One frame; an open tip box, tip, achievement or dialogue is read and closed first. */
    private static int frame() {
        engine().long_last_time = 0;
        if (MyGameCanvas.bool_info2) {
            Game.press(MyGameCanvas.byte_Info2_StartY + 10 < MyGameCanvas.height_info2 ? Game.DOWN : Game.LS);
        } else if (MyGameCanvas.bool_tishi || MyGameCanvas.bool_chengjiu || MyGameCanvas.bool_duihua) {
            Game.press(Game.OK);
        } else {
            Game.frames(1);
        }
        return engine().byte_Game_State;
    }

    /**
     * Plays on until the engine reaches state {@code until}: discards the drawn tile with OK, takes
     * a win when the action bar offers one and otherwise the first action offered (chi, peng, gang,
     * ting, each with its choice screen confirmed), confirms the fan count. Returns the states seen.
     */
    private static String playUntil(int until) {
        StringBuilder states = new StringBuilder(" ");
        int last = -99;
        for (int f = 0; f < 20000; f++) {
            int st = frame();
            if (st != last) {
                states.append(st).append(' ');
                last = st;
            }
            if (st == until) {
                return states.toString();
            }
            if (MyGameCanvas.bool_info2 || MyGameCanvas.bool_tishi || MyGameCanvas.bool_duihua) {
                continue;
            }
            if (st == 4 && engine().byte_Current_Player == 0) {
                Game.press(Game.OK);
            } else if ((st == 10 || st == 12) && (Short) seen("short_Action_Pos") == 54) {
                if (((boolean[]) seen("bool_Action"))[4]) {
                    while ((Byte) seen("byte_Action_Choose") != 4) {
                        Game.press(Game.RIGHT);
                    }
                }
                Game.press(Game.OK);
            } else if (st == 11 || st == 13 || st == 14 || st == 17) {
                Game.press(Game.OK);
            } else if (st == 16 && engine().short_liuju_posY == 136) {
                Game.press(Game.OK);
            }
        }
        throw new AssertionError("state " + until + " not reached; states" + states);
    }

    /** Dealt, flowers set aside and sorted: no hand holds a flower, each hand is in order. */
    private static void assertDealt(int... flowers) {
        GameEngine e = engine();
        for (int p = 0; p < 4; p++) {
            int before = -1;
            for (int j = 0; j < 13; j++) {
                int t = e.byte_Player_HandCards[p][j];
                for (int fl : flowers) {
                    assertTrue("flower " + t + " in hand " + p, t != fl);
                }
                if (GameEngine.byte_MaJiang_Type == 5) {
                    // Zhejiang sorts the caishen where 33 (白) would be, and 33 where the caishen would be
                    t = t == 33 ? MaJiangZheJiang.byte_card_caishen : t == MaJiangZheJiang.byte_card_caishen ? 33 : t;
                }
                assertTrue("hand " + p + " unsorted", before <= t);
                before = t;
            }
        }
    }

    /**
     * Plays rule k's first hand to the settlement: the winner's gain is paid by the others; then,
     * unpaid, a key sends to the pay screen, and cancelling it to the main menu.
     */
    private static void handToSettlement(int k, long seed, int... flowers) {
        enterFree(k, seed);
        playUntil(3);
        assertDealt(flowers);
        String states = playUntil(17);
        assertTrue(states, states.contains(" 15 "));
        assertTrue("no fan listed", MyGameCanvas.rule.getFanNameIndex() > 0);
        playUntil(18);
        int[] score = (int[]) seen("byte_Game_Score");
        assertEquals(80000, score[0] + score[1] + score[2] + score[3]);
        assertTrue(score[engine().byte_Current_Player] > 20000);
        while (MyGameCanvas.bool_tishi || MyGameCanvas.bool_chengjiu || MyGameCanvas.bool_info2) {
            frame();
        }
        Game.press(Game.OK); // unpaid: the settlement's key opens the pay screen
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
    }

    @Test
    public void guoBiaoHandToSettlement() {
        handToSettlement(0, 1, 34, 35);
    }

    @Test
    public void nanJingHandToSettlement() {
        handToSettlement(1, 1, 31, 32, 33, 34, 35);
    }

    @Test
    public void siChuanHandToSettlement() {
        handToSettlement(2, 1, 34, 35);
    }

    @Test
    public void guangDongHandToSettlement() {
        handToSettlement(3, 1, 34, 35);
    }

    /** The wall's 53rd tile, where the caishen is turned up, is a flower here: it is passed over. */
    @Test
    public void zheJiangHandToSettlement() {
        handToSettlement(4, 9, 34, 35);
        assertTrue(engine().byte_in_cards[52] > 33);
        assertTrue(MaJiangZheJiang.byte_card_caishen < 34);
    }

    /**
     * The player picks 听 on the action bar, backs out of its choice screen and passes; later an AI
     * seat draws its fourth tile of a kind and makes a concealed gang (state 8), and the hand goes on.
     */
    @Test
    public void tingChoiceCancelledThenAiConcealedGang() {
        enterFree(4, 41);
        boolean cancelled = false;
        StringBuilder states = new StringBuilder();
        for (int f = 0; f < 20000 && engine().byte_Game_State != 17; f++) {
            int st = frame();
            states.append(st).append(' ');
            if (MyGameCanvas.bool_info2 || MyGameCanvas.bool_tishi || MyGameCanvas.bool_duihua) {
                continue;
            }
            if (st == 4 && engine().byte_Current_Player == 0) {
                Game.press(Game.OK);
            } else if ((st == 10 || st == 12) && (Short) seen("short_Action_Pos") == 54) {
                if (!cancelled && ((boolean[]) seen("bool_Action"))[3]) {
                    while ((Byte) seen("byte_Action_Choose") != 3) {
                        Game.press(Game.RIGHT);
                    }
                    Game.press(Game.OK);
                    assertEquals(14, engine().byte_Game_State);
                    Game.press(Game.RS);
                    assertEquals(10, engine().byte_Game_State);
                    Game.frames(12);
                    cancelled = true;
                }
                Game.press(Game.RS);
            }
        }
        assertTrue(cancelled);
        assertTrue(states.toString(), states.toString().contains(" 8 "));
        assertEquals(17, engine().byte_Game_State);
    }

    /** Shanghai, first hand: the wall runs out, 流局, and OK on the banner deals the next hand. */
    @Test
    public void shangHaiHandToDrawnGame() {
        enterFree(5, 1);
        playUntil(16);
        assertEquals(144, engine().short_in_cards_index);
        playUntil(1);
        assertEquals(52, engine().short_in_cards_index);
        int[] score = (int[]) seen("byte_Game_Score");
        assertEquals(80000, score[0] + score[1] + score[2] + score[3]);
    }

    /** From the player's first turn: the in-game menu's settings return to it, continue closes it. */
    @Test
    public void inGameMenuSettingsThenContinue() {
        enterFree(0, 1);
        playUntil(4);
        Game.press(Game.LS);
        assertTrue((Boolean) seen("bool_CaiDan"));
        Game.press(Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_SETTING, Game.screen());
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
        assertTrue((Boolean) seen("bool_CaiDan"));
        Game.press(Game.UP, Game.OK);
        assertFalse((Boolean) seen("bool_CaiDan"));
        assertEquals(4, engine().byte_Game_State);
        Game.press(Game.OK);
        assertEquals(1, engine().byte_Player_OutCardNum[0]);
    }

    /** Back to the main menu asks first: right soft key stays at the table, left soft key leaves. */
    @Test
    public void backToMenuAsksFirst() {
        enterFree(2, 1);
        playUntil(4);
        Game.press(Game.LS, Game.DOWN, Game.DOWN, Game.DOWN, Game.OK);
        assertTrue((Boolean) seen("bool_Queren"));
        Game.press(Game.RS);
        assertFalse((Boolean) seen("bool_Queren"));
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
        Game.press(Game.OK, Game.LS);
        assertEquals(MyGameCanvas.ST_ZIYOUMOSHI, Game.screen());
    }

    /** Key 7 opens the tile view (with its tip the first time); it holds the table until closed. */
    @Test
    public void tileViewHoldsTheTableUntilClosed() {
        enterFree(1, 1);
        playUntil(4);
        Game.press(55);
        assertTrue(MyGameCanvas.bool_info2);
        while (MyGameCanvas.bool_info2) {
            frame();
        }
        Game.press(Game.OK);
        assertEquals(4, engine().byte_Game_State);
        assertEquals(0, engine().byte_Player_OutCardNum[0]);
        Game.press(Game.RS, Game.OK);
        assertEquals(1, engine().byte_Player_OutCardNum[0]);
    }

    /** Free mode needs the story's first goal, and each rule set its own goal (3 + k). */
    @Test
    public void freeModeLockedWithoutItsGoals() {
        Game.frames(40);
        Game.press(Game.RS, Game.OK, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_MOSHIXUANZE, Game.screen());
        assertTrue(MyGameCanvas.bool_tishi);
        Game.press(Game.OK);
        MyGameCanvas.me.game_player_goal[0] = true;
        Game.press(Game.OK, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_ZIYOUMOSHI, Game.screen());
        assertTrue(MyGameCanvas.bool_tishi);
        Game.press(Game.OK);
        MyGameCanvas.me.game_player_goal[4] = true;
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_MOSHIJIESHAO, Game.screen());
    }
}
