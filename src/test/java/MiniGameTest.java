import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * One round of each amusement-hall mini-game, played with keys from the main menu: Continue
 * loads a saved record with the goals that open the hall and its games and 5000 money.
 */
@RunWith(Emulated.class)
public class MiniGameTest {

    @Test
    public void slotSpinPaysTheTableEntryOfTheReels() throws Exception {
        MyGameCanvas c = toGame(0);
        Game.press(Game.DOWN, Game.OK); // bet 500
        Game.press(Game.OK);            // spin: the bet is taken
        assertEquals(4500, c.game_money_juqing);
        byte[] reels = (byte[]) Game.field("game_laba_game");
        reels[0] = 5; reels[1] = 3; reels[2] = 5; // the reels stop on two 5s: 2 times the bet
        Game.frames(140);
        assertEquals(false, Game.field("game_laba_start"));
        assertEquals(4500 + 2 * 500, c.game_money_juqing);
        assertEquals(1, c.game_xiaoyouxi1_times);
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_YULECHANG, Game.screen());
    }

    @Test
    public void fruitMachinePaysTheBetsOnTheSymbolTheLightStopsOn() throws Exception {
        MyGameCanvas c = toGame(1);
        Game.press(Game.OK);                    // 100 a bet
        Game.press(Game.OK, Game.OK);           // 2 bets on symbol 0
        Game.press(Game.RIGHT, Game.OK);        // 1 bet on symbol 1
        MyGameCanvas.rnd = new Random(1);
        Game.press(Game.LS);                    // run
        Game.field("game_shuiguoji_game", (byte) 3); // cell 3 holds symbol 0: 50 times a bet
        Game.frames(170);
        assertEquals(true, Game.field("game_shuiguoji_end"));
        assertEquals((byte) 3, Game.field("game_shuiguoji_frame_pos"));
        assertEquals(5000 - 300 + 100 * 50 * 2, c.game_money_juqing);
        assertEquals(1, c.game_xiaoyouxi2_times);
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_YULECHANG, Game.screen());
    }

    @Test
    public void tileFlipClearedBoardPaysTheRoundReward() throws Exception {
        MyGameCanvas c = toGame(2);
        MyGameCanvas.rnd = new Random(2);
        Game.press(Game.OK, Game.OK); // 100 a round; pay and deal 12 cards
        assertEquals(4900, c.game_money_juqing);
        Game.frames(60);              // the cards are shown, then turned over
        byte[] map = (byte[]) Game.field("game_fanpai_map");
        boolean[] shown = (boolean[]) Game.field("game_fanpai_show");
        for (int i = 0; i < map.length; i++) {
            for (int j = i + 1; j < map.length && !shown[i]; j++) {
                if (map[j] == map[i] && !shown[j]) {
                    flip(i);
                    flip(j);
                    Game.frames(3);
                }
            }
        }
        Game.frames(1);
        assertEquals((byte) 1, Game.field("game_fanpai_state")); // next round offered
        Game.press(Game.RS);                                 // leave with the winnings
        assertEquals(4900 + 100 * 2, c.game_money_juqing);
        assertEquals(1, c.game_xiaoyouxi3_times);
        assertEquals(MyGameCanvas.ST_YULECHANG, Game.screen());
    }

    @Test
    public void waitingTilePuzzleRightPickPaysTheLevelReward() throws Exception {
        MyGameCanvas c = toGame(3);
        Game.press(Game.OK, Game.OK); // 100 a round, one winning tile; its note
        MyGameCanvas.rnd = new Random(3);
        Game.press(Game.OK);          // pay and deal
        assertEquals(4900, c.game_money_juqing);
        byte[] hand = Arrays.copyOf((byte[]) Game.field("game_tingpai_map"), 13);
        assertArrayEquals(new byte[] {0, 1, 1, 2, 2, 3, 5, 6, 6, 6, 7, 7, 8}, hand); // wins only on 6
        Game.field("game_tingpai_starttime", 0L); // the deal's clock: one second, then three
        Game.frames(17);
        Game.field("game_tingpai_starttime", 0L);
        Game.frames(1);
        assertEquals((byte) 3, Game.field("game_tingpai_state"));
        for (int i = 0; i < 6; i++) {
            Game.press(Game.RIGHT);
        }
        Game.press(Game.OK, Game.LS); // pick tile 6, confirm
        Game.frames(35);
        Game.press(Game.OK);
        assertEquals((byte) 1, Game.field("game_tingpai_state")); // level 1 done, level 2 offered
        Game.press(Game.RS);
        assertEquals(4900 + 1 * 100 * 2, c.game_money_juqing);
        assertEquals(1, c.game_xiaoyouxi4_times);
        assertEquals(MyGameCanvas.ST_YULECHANG, Game.screen());
    }

    /** Menu → Continue → story → map → place 4 (the hall) → game m. */
    private static MyGameCanvas toGame(int m) {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas c = Game.canvas();
        c.game_first_time = true;
        c.game_player_goal[0] = c.game_player_goal[3] = c.game_player_goal[5] = c.game_player_goal[7] = true;
        c.game_money_juqing = 5000;
        c.writeRms();
        Game.press(Game.DOWN, Game.OK, Game.OK, Game.OK, Game.UP, Game.UP, Game.OK);
        while (MyGameCanvas.bool_info2) {
            Game.press(Game.LS); // the hall's first-visit note
        }
        assertEquals(MyGameCanvas.ST_YULECHANG, Game.screen());
        for (int i = 0; i < m; i++) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_XIAOYOUXI, Game.screen());
        return c;
    }

    private static void flip(int card) throws Exception {
        while ((Byte) Game.field("game_fanpai_curchs") != card) {
            Game.press((Byte) Game.field("game_fanpai_curchs") < card ? Game.RIGHT : Game.LEFT);
        }
        Game.press(Game.OK);
    }
}
