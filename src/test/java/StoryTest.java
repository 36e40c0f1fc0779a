/*
 * Plays the story mode from the start by keys and checks screens, saved records and engine state.
 * The static helpers are shared with StoryRulesTest: storyMenu sets up a saved record and tutorial
 * a new story. seed gives canvas, rule and engine one random source, clear closes open boxes, and
 * playHand answers the table's states. get reads the private fields the tests watch.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The story mode's jobs, each run from GameMIDlet's start with keys as a player presses them. */
@RunWith(Emulated.class)
public class StoryTest {

    /** Private fields are read through reflection (static when o is a Class). */
    static Object get(Object o, String name) {
        // A Class argument reads a static field with a null target; otherwise the field must be
        // declared on o's own runtime class. Any failure becomes an unchecked exception.
        try {
            Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o instanceof Class ? null : o);
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
    }

    /** Closes whatever box, tip, achievement or dialogue is up, as a player does. */
    static void clear() {
        // Makes at most 100 presses and returns as soon as nothing is open; the order of the
        // checks decides which box a key goes to.
        for (int i = 0; i < 100; i++) {
            if (MyGameCanvas.bool_info2) {
                // DOWN scrolls while StartY + 10 is under the height, e.g. 0 + 10 < 40; at StartY
                // 30 the sum is 40, so LS closes the box.
                Game.press(MyGameCanvas.byte_Info2_StartY + 10 < MyGameCanvas.height_info2 ? Game.DOWN : Game.LS);
            } else if (MyGameCanvas.bool_tishi || MyGameCanvas.bool_chengjiu) {
                // Tips and achievements take key code 48, dialogues take OK.
                Game.press(48);
            } else if (MyGameCanvas.bool_duihua) {
                Game.press(Game.OK);
            } else {
                return;
            }
        }
    }

    /** Logos, sound off; with a record past the tutorial (progress only, never the paid flag), Continue to the story menu. */
    static MyGameCanvas storyMenu(int money, int... goals) {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas c = MyGameCanvas.me;
        // The record is written before Continue so that Continue loads it; with no goals passed,
        // none is set.
        c.game_first_time = true;
        c.game_money_juqing = money;
        for (int g : goals) c.game_player_goal[g] = true;
        c.writeRms();
        // DOWN and OK choose Continue; the last OK chooses the story.
        Game.press(Game.DOWN, Game.OK, Game.OK);
        assertEquals(MyGameCanvas.ST_JUQINGMOSHI, Game.screen());
        return c;
    }

    /**
     * Canvas, rule and engine share one Random, so one seed fixes all their draws.
     */
    static void seed(long s) {
        MyGameCanvas.rnd = new Random(s);
        MyGameCanvas.rule.rnd = MyGameCanvas.rnd;
        MyGameCanvas.engine.rnd = MyGameCanvas.rnd;
    }

    /** New game, story: background story, then the tutorial table up to its item shop. */
    static GameEngine tutorial() {
        Game.frames(40);
        Game.press(Game.RS, Game.OK, Game.OK);
        assertEquals(MyGameCanvas.ST_BEIJINGGUSHI, Game.screen());
        Game.press(Game.OK);
        // Seeded after the background story is left, before the tutorial table's draws.
        seed(1);
        return MyGameCanvas.engine;
    }

    /** Plays as a player would (discard as the program's AI picks, take hu, call ting) until the engine state. */
    static void playHand(GameEngine e, int until) {
        // Stops at state until, after 9000 frames, or when the screen leaves the table, as a
        // settlement that opens the pay screen does.
        for (int f = 0; f < 9000 && Game.screen() == MyGameCanvas.ST_PLAY && e.byte_Game_State != until; f++) {
            e.long_last_time = 0;
            clear();
            Game.frames(1);
            int st = e.byte_Game_State;
            // A box opened during this frame gets no move key; the next pass closes it.
            if (MyGameCanvas.bool_info2 || MyGameCanvas.bool_tishi || MyGameCanvas.bool_duihua) continue;
            if (st == 4 && e.byte_Current_Player == 0) {
                // Discards what the program's AI picks; a negative index means slot 13, which at
                // most 14 LEFT presses reach.
                int idx = MyGameCanvas.rule.xuanpai_AI(e.byte_Player_HandCards[0], e.byte_Player_HandCardState[0]);
                for (int i = 0; i < 14 && (Byte) get(e, "byte_XuanPai_Index") != (idx < 0 ? 13 : idx); i++) Game.press(Game.LEFT);
                Game.press(Game.OK);
            } else if (st == 10 || st == 12) {
                Game.frames(12);
                boolean[] a = (boolean[]) get(e, "bool_Action");
                // Action 4 is preferred, then action 3; when neither is offered, RS passes.
                int want = a[4] ? 4 : a[3] ? 3 : -1;
                for (int i = 0; i < 6 && want >= 0 && (Byte) get(e, "byte_Action_Choose") != want; i++) Game.press(Game.RIGHT);
                Game.press(want < 0 ? Game.RS : Game.OK);
            } else if (st == -2 || st == 11 || st == 13 || st == 14 || st == 16 || st == 17) {
                Game.press(Game.OK);
            } else if (st == -1) {
                Game.press(Game.RS);
            }
        }
    }

    @Test
    public void storyBeginsWithBackgroundStoryThenTutorialTable() {
        GameEngine e = tutorial();
        MyGameCanvas c = MyGameCanvas.me;
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
        assertTrue(MyGameCanvas.bool_duihua);
        assertEquals(MyGameCanvas.loadTxt("duihua_1")[1], MyGameCanvas.str_duihua[0]);
        assertEquals("[0, 1, 2]", java.util.Arrays.toString(c.peida_base));
        // Four OKs end the opening dialogue; after 30 frames the table waits at state -1 with help
        // part 14.
        Game.press(Game.OK, Game.OK, Game.OK, Game.OK);
        assertFalse(MyGameCanvas.bool_duihua);
        Game.frames(30);
        assertEquals(-1, e.byte_Game_State);
        assertEquals(14, MyGameCanvas.byte_info2_part);
        clear();
        // RS without an item is refused. RIGHT, OK, OK then uses item 13, taking its count from 2
        // to 1, and state -2 follows.
        Game.press(Game.RS);
        assertEquals("第一局必须使用道具", MyGameCanvas.str_tishi_all[0]);
        clear();
        Game.press(Game.RIGHT, Game.OK, Game.OK);
        assertEquals(1, c.game_player_item[13]);
        assertEquals(-2, e.byte_Game_State);
        clear();
        Game.press(Game.OK);
        assertEquals(0, e.byte_Game_State);
    }

    @Test
    public void storyHandRunsFromItemShopAndTaskToSettlementThenUnpaidPayScreen() {
        GameEngine e = tutorial();
        MyGameCanvas c = MyGameCanvas.me;
        clear();
        Game.frames(30);
        clear();
        Game.press(Game.RIGHT, Game.OK, Game.OK);
        clear();
        Game.press(Game.OK);
        playHand(e, 17);
        assertEquals(0, e.byte_Current_Player);
        // the task drawn at random is set to the one this hand meets: won on the discard of that seat
        e.byte_renwu_type = 3;
        // Task type 3 names the seat that discarded the winning tile; reward type 2 with number 5
        // shows as 500 coins.
        e.byte_renwu_num = (Byte) get(e, "byte_FangPao_Player");
        e.byte_jiangli_type = 2;
        e.byte_jiangli_num = 5;
        playHand(e, 18);
        assertTrue(e.bool_renwu_goal);
        assertEquals("任务目标达成！", MyGameCanvas.str_chengjiu_all[0]);
        assertEquals("额外获得金币500", MyGameCanvas.str_chengjiu_all[1]);
        // Clearing goal 0 and reloading the record shows the goal was saved during the hand.
        c.game_player_goal[0] = false;
        c.readDB();
        assertTrue("tutorial goal saved at the fan count", c.game_player_goal[0]);
        clear();
        // Unpaid: OK opens the pay screen, RS returns to the menu, and OK on the menu opens the
        // pay screen again.
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
        assertEquals(5000, c.game_money_juqing);
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
    }

    @Test
    public void storyMenuOpensMapModelsAndHonourHall() {
        storyMenu(5000, 0);
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_CHANGJING, Game.screen());
        // The story menu keeps its cursor, so each RS followed by one DOWN reaches the next entry.
        Game.press(Game.RS, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_MINGYUAN, Game.screen());
        assertEquals(12, MyGameCanvas.byte_info2_part);
        clear();
        Game.press(Game.RS, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_RONGYAOTANG, Game.screen());
    }

    @Test
    public void cityMapMovesBetweenPlacesAndOpensThem() {
        MyGameCanvas c = storyMenu(9000, 0);
        Game.press(Game.OK);
        // UP from place 0 selects place 5, and UP from 5 selects 4; DOWN, DOWN, RIGHT then reach
        // place 6.
        Game.press(Game.UP);
        assertEquals(5, c.changjing_choose);
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_MINGYUANDIAN, Game.screen());
        clear();
        Game.press(Game.RS, Game.UP, Game.OK);
        assertEquals(4, c.changjing_choose);
        assertEquals(MyGameCanvas.ST_YULECHANG, Game.screen());
        clear();
        Game.press(Game.RS, Game.DOWN, Game.DOWN, Game.RIGHT);
        assertEquals(6, c.changjing_choose);
        // Moving the start time 30 minutes back makes place 6 pay 3000: 9000 + 3000 = 12000.
        c.StartTime -= 30 * 60000L;
        Game.frames(1);
        Game.press(Game.OK);
        assertEquals(12000, c.game_money_juqing);
        assertEquals("获得公司收益3000元", MyGameCanvas.str_tishi_all[0]);
    }

    @Test
    public void partnersAreChosenBeforeAStoryTable() {
        MyGameCanvas c = storyMenu(10000, 0);
        Game.press(Game.OK);
        clear();
        Game.press(Game.UP, Game.UP, Game.RIGHT, Game.RIGHT, Game.OK);
        clear();
        Game.frames(2);
        assertEquals(MyGameCanvas.ST_PEIDA, Game.screen());
        clear();
        // LS before any partner is picked is refused; OK, RIGHT, OK then add seats 0 and 1 after
        // the table's own 3.
        Game.press(Game.LS);
        assertEquals("还需要选择2人", MyGameCanvas.str_tishi_all[0]);
        clear();
        Game.press(Game.OK, Game.RIGHT, Game.OK);
        assertEquals(3, c.peida_base[0]);
        assertEquals(0, c.peida_base[1]);
        assertEquals(1, c.peida_base[2]);
        Game.press(Game.LS);
        Game.frames(30);
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
        assertEquals(-1, MyGameCanvas.engine.byte_Game_State);
    }

    @Test
    public void outfitsChangeFromBoughtClothesThenRatingAndSave() {
        MyGameCanvas c = storyMenu(5000, 0);
        // The bought flags are indexed by kind + item * 4, so kind 1, item 2 is index 9.
        c.game_show_locked[1 + 2 * 4] = true;
        Game.press(Game.DOWN, Game.OK);
        clear();
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_HUANZHUANG, Game.screen());
        clear();
        // Tops, item 2, is worn; item 3 is unbought, so it only raises the tip.
        Game.press(Game.RIGHT, Game.DOWN, Game.DOWN, Game.OK);
        assertEquals(2, c.role[0].byte_shangyi);
        Game.press(Game.DOWN, Game.OK);
        assertEquals("请先进入商店购买！", MyGameCanvas.str_tishi_all[0]);
        assertEquals(2, c.role[0].byte_shangyi);
        clear();
        Game.press(Game.LS);
        Game.frames(100);
        assertEquals(MyGameCanvas.ST_PINGJIA, Game.screen());
        Game.press(Game.LS);
        assertEquals(MyGameCanvas.ST_MINGYUAN, Game.screen());
        Game.press(Game.OK, Game.RS);
        // Resetting the top in memory and reloading the record shows the outfit was saved on the
        // way out.
        c.role[0].setShangyi((byte) 0);
        c.readDB();
        assertEquals(2, c.role[0].byte_shangyi);
    }

    @Test
    public void honourHallShowsFourCategoriesAndTheTotal() {
        storyMenu(5000, 0, 19, 23);
        Game.press(Game.DOWN, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_RONGYAOTANG, Game.screen());
        String[][] w = MyGameCanvas.rongyaotang_words;
        // The total sums column 2 of rows 0, 19 and 23, the goals that are met, and is kept as a
        // short.
        int total = Integer.parseInt(w[0][2]) + Integer.parseInt(w[19][2]) + Integer.parseInt(w[23][2]);
        assertEquals((short) total, get(MyGameCanvas.class, "rongyaotang_total"));
        // From category 0, RIGHT goes to 1, LEFT back to 0, and the next LEFT wraps to 3.
        Game.press(Game.RIGHT, Game.LEFT, Game.LEFT);
        assertEquals((byte) 3, get(MyGameCanvas.me, "rongyaotang_type"));
        for (int i = 0; i < 9; i++) Game.press(Game.DOWN);
        assertEquals((byte) 6, get(MyGameCanvas.me, "rongyaotang_index"));
        assertEquals(w[40][1].substring(0, Math.min(10, w[40][1].length())), ((String[]) get(MyGameCanvas.me, "rongyaotang_str"))[0]);
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_JUQINGMOSHI, Game.screen());
    }

    @Test
    public void achievementsQueuedInPlayShowAndGoWithAKey() {
        MyGameCanvas c = storyMenu(60000, 0);
        // With 60000 coins, opening the map queues two achievements; the first UP shows one and
        // the next UP removes it.
        Game.press(Game.OK);
        assertEquals(2, MyGameCanvas.byte_chengjiu_index);
        Game.press(Game.UP);
        assertTrue(MyGameCanvas.bool_chengjiu);
        Game.press(Game.UP);
        assertFalse(MyGameCanvas.bool_chengjiu);
        assertEquals("keys went to the achievements, not the map", 0, c.changjing_choose);
        // Goal 20 comes back from the record, so it was saved with the achievement.
        c.game_player_goal[20] = false;
        c.readDB();
        assertTrue(c.game_player_goal[19] && c.game_player_goal[20]);
    }

    @Test
    public void eachQueuedBannerKeepsItsOwnPicture() {
        storyMenu(5000, 0);
        // Banner flags move with their text: after UP removes the task banner, slot 0 holds the
        // achievement's flag, which is true.
        MyGameCanvas.setChengjiu("任务目标达成！", false);
        MyGameCanvas.setChengjiu(MyGameCanvas.rongyaotang_words[1][1], true);
        assertFalse(MyGameCanvas.bool_isRenwu[0]);
        Game.press(Game.UP);
        assertTrue("the achievement shows the achievement banner", MyGameCanvas.bool_isRenwu[0]);
    }
}
