/*
 * Tests the scoring and timing rules of four amusement-hall mini-games on the emulated
 * MyGameCanvas. The slot, fruit-machine and waiting-tile checks write the inputs into canvas
 * fields through Game.field. They then call the private payout or check method directly through
 * call. The tile-flip and waiting-tile round tests instead enter a game with enter and drive it
 * with key presses and painted frames. Those tests seed the static MyGameCanvas.rnd before a deal,
 * so the board or hand they inspect is fixed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the amusement hall's mini-games rest on. */
@RunWith(Emulated.class)
public class MiniGameRulesTest {

    @Test
    public void slotReelsPickTheTableEntry() throws Throwable {
        assertEquals(3, slot(3, 3, 3));  // three alike: that symbol's entry
        assertEquals(5, slot(5, 5, 5));
        assertEquals(6, slot(5, 0, 5));  // two 5s
        assertEquals(7, slot(1, 5, 2));  // one 5
        // Three different symbols with no 5 among them give -1.
        assertEquals(-1, slot(0, 1, 2));
        // A pair of 4s gives -1, while a pair of 5s pays: only the 5 scores on fewer than three
        // alike.
        assertEquals(-1, slot(4, 4, 1));
    }

    @Test
    public void fruitMachinePaysTheBetsOnTheCellsSymbol() throws Throwable {
        // Each expected payout below is this base × the bets on the cell's symbol × the
        // multiplier, e.g. 100 × 2 × 50 = 10000 for cell 3.
        Game.field("game_shuiguoji_yazhubase", (short) 100);
        // The bet counts are written into the returned array, and the payout call reads them from
        // there.
        byte[] bets = (byte[]) Game.field("game_shuiguoji_choose");
        bets[0] = 2;
        bets[6] = 1;
        bets[7] = 3;
        assertEquals(100 * 2 * 50, fruit(3));  // symbol 0 pays 50 times
        assertEquals(100 * 1 * 2, fruit(0));   // symbol 6: 2 times
        assertEquals(100 * 3 * 1, fruit(2));   // symbol 7: once
        assertEquals(100 * 3 * 3, fruit(7));   // symbol 7 on a small cell (1, 7, 14, 17, 20, 23): 3 times
        assertEquals(0, fruit(12));            // symbol 4: no bet
        // luck bonus (lucky cells 9 and 21, which the spin as written never stops on): each of
        // the three cells its lights stop on pays
        Game.field("game_shuiguoji_luckrun", true);
        byte[] lights = (byte[]) Game.field("game_shuiguoji_luckpos");
        lights[0] = 3;
        lights[1] = 2;
        lights[2] = 1;
        // Cells 3, 2 and 1 pay 10000, 300 and nothing, which sums to 10300.
        assertEquals(100 * 2 * 50 + 100 * 3 * 1 + 0, fruit(9));
        // The payout call clears the bonus flag, so it pays the lit cells once.
        assertEquals(false, Game.field("game_shuiguoji_luckrun"));
    }

    @Test
    public void winningTilesAreThoseThatCompleteTheHand() throws Throwable {
        assertWaits(new int[] {5}, 0, 0, 0, 1, 1, 1, 2, 2, 2, 5, 8, 8, 8);    // the pair
        assertWaits(new int[] {5, 8}, 0, 0, 0, 2, 2, 2, 5, 5, 6, 7, 8, 8, 8); // both ends of 67
        assertWaits(new int[] {8}, 0, 0, 1, 1, 3, 3, 5, 5, 6, 6, 7, 7, 8);    // seven pairs
        // Triples of 0 and 8 around a 1–7 run: any of the nine tiles completes the hand.
        assertWaits(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8);
        // Four 1s are already held, so 1 is not among the winning tiles 0, 3, 4, 6 and 7.
        assertWaits(new int[] {0, 3, 4, 6, 7}, 1, 1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8); // no fifth 1
    }

    @Test
    public void flipTurnsBackAMismatchAndKeepsAPairWithATimeBonus() throws Throwable {
        // Two DOWN presses in enter select game index 2.
        enter(2);
        MyGameCanvas.rnd = new Random(2);
        Game.press(Game.OK, Game.OK); // 100 a round: 12 cards, 450 ticks
        // Sixty frames let the dealt cards show and turn face down again.
        Game.frames(60);
        byte[] map = (byte[]) Game.field("game_fanpai_map");
        boolean[] shown = (boolean[]) Game.field("game_fanpai_show");
        // other is the first card unlike card 0, and twin is card 0's match; a and b are a second
        // pair, found from other onward.
        int other = 1, twin = 1;
        while (map[other] == map[0]) other++;
        while (map[twin] != map[0]) twin++;
        int a = other, b = other + 1;
        while (map[b] != map[a]) b++;
        flip(0);
        flip(other);
        Game.frames(3);
        // The mismatched pair is face down again within three frames.
        assertFalse(shown[0] || shown[other]);
        flip(0);
        flip(twin);
        // The clock is set just before the pair resolves, so two frames give 100 − 2 + 20 = 118.
        Game.field("game_fanpai_leftTime", 100);
        Game.frames(2);
        assertTrue(shown[0] && shown[twin]);
        // One pair cleared leaves 10 of the 12 cards.
        assertEquals((byte) 10, Game.field("game_fanpai_left"));
        assertEquals(98 + 20, Game.field("game_fanpai_leftTime"));
        flip(a);
        flip(b);
        // 440 − 2 = 438, plus 40 for a second pair in a row, gives 478, which is held to 450.
        Game.field("game_fanpai_leftTime", 440);
        Game.frames(2);
        assertEquals((byte) 2, Game.field("game_fanpai_liankai"));
        assertEquals(450, Game.field("game_fanpai_leftTime")); // 438 + 40, held to the round's 450
    }

    @Test
    public void flipWinningsGrowPastTheShortRange() throws Throwable {
        enter(2);
        Game.press(Game.DOWN, Game.DOWN, Game.OK, Game.OK); // 1000 a round
        // State 3 with no cards left makes the next frame settle a cleared board at level 5.
        Game.field("game_fanpai_state", (byte) 3);
        Game.field("game_fanpai_level", (byte) 5);
        Game.field("game_fanpai_yingqu", 30000);
        Game.field("game_fanpai_left", (byte) 0);
        Game.frames(1);
        // 42000 is above a short's 32767, and the field reads back as an int.
        assertEquals(30000 + 6 * 1000 * 2, Game.field("game_fanpai_yingqu"));
    }

    @Test
    public void flipTimeOutLosesTheRoundAndARestartDealsTheSameBoard() throws Throwable {
        MyGameCanvas c = enter(2);
        Game.press(Game.DOWN, Game.DOWN, Game.OK, Game.OK); // 1000 a round: 40 cards
        assertEquals(40, ((byte[]) Game.field("game_fanpai_map")).length);
        // With the clock at zero, sixty frames end the round in state 5.
        Game.field("game_fanpai_leftTime", 0);
        Game.frames(60);
        assertEquals((byte) 5, Game.field("game_fanpai_state"));
        Game.press(Game.OK, Game.OK);
        // Two rounds of 1000 are paid: 5000 − 2000 = 3000.
        assertEquals(3000, c.game_money_juqing);
        assertEquals(40, ((byte[]) Game.field("game_fanpai_map")).length);
    }

    @Test
    public void waitingTileWrongPickOrTimeOutFailsTheRound() throws Throwable {
        MyGameCanvas c = enter(3);
        Game.press(Game.OK, Game.OK);
        MyGameCanvas.rnd = new Random(3);
        Game.press(Game.OK); // the hand wins only on 6
        dealt();
        // The cursor starts on tile 0, so OK picks it without moving, and LS confirms the wrong
        // pick.
        Game.press(Game.OK, Game.LS); // pick 0, confirm
        Game.frames(35);
        Game.press(Game.OK);
        assertEquals((byte) 5, Game.field("game_tingpai_state"));
        Game.press(Game.OK, Game.OK); // play again
        dealt();
        // The second round is failed by the clock alone, with no pick made.
        Game.field("game_tingpai_leftTime", 0);
        Game.frames(2);
        assertEquals((byte) 5, Game.field("game_tingpai_state"));
        // Both rounds are paid at 100 each, and neither pays back.
        assertEquals(5000 - 2 * 100, c.game_money_juqing);
    }

    /** The hall, then game m. */
    private static MyGameCanvas enter(int m) {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas c = Game.canvas();
        // These goals and 5000 money are set before setST puts the hall on screen directly,
        // skipping the map walk.
        c.game_player_goal[3] = c.game_player_goal[5] = c.game_player_goal[7] = true;
        c.game_money_juqing = 5000;
        MyGameCanvas.setST(MyGameCanvas.ST_YULECHANG);
        for (int i = 0; i < m; i++) {
            Game.press(Game.DOWN);
        }
        Game.press(Game.OK);
        return c;
    }

    private static void flip(int card) throws Throwable {
        // The cursor is read again after each press and moved one step toward the card until it
        // lands on it.
        while ((Byte) Game.field("game_fanpai_curchs") != card) {
            Game.press((Byte) Game.field("game_fanpai_curchs") < card ? Game.RIGHT : Game.LEFT);
        }
        Game.press(Game.OK);
    }

    /** Skips the deal's clock (one second, then three). */
    private static void dealt() throws Throwable {
        // Zeroing the start time makes the first stage count as expired; after 17 frames it is
        // zeroed again for the three-second stage.
        Game.field("game_tingpai_starttime", 0L);
        Game.frames(17);
        Game.field("game_tingpai_starttime", 0L);
        Game.frames(1);
        assertEquals((byte) 3, Game.field("game_tingpai_state"));
    }

    private static int slot(int a, int b, int c) throws Throwable {
        byte[] reels = (byte[]) Game.field("game_laba_game");
        reels[0] = (byte) a;
        reels[1] = (byte) b;
        reels[2] = (byte) c;
        return (Integer) call("gameLabaGet");
    }

    private static int fruit(int cell) throws Throwable {
        Game.field("game_shuiguoji_game", (byte) cell);
        return (Integer) call("gameShuiguojiGet");
    }

    private static void assertWaits(int[] waits, int... hand) throws Throwable {
        boolean[] expected = new boolean[9];
        for (int w : waits) expected[w] = true;
        boolean[] found = new boolean[9];
        // Slots 0–12 hold the hand and slot 13 the candidate tile, and one array is reused for
        // every t.
        byte[] map = new byte[14];
        for (int i = 0; i < 13; i++) map[i] = (byte) hand[i];
        for (int t = 0; t < 9; t++) {
            map[13] = (byte) t;
            // The hand is passed as the single argument to the private check.
            found[t] = (Boolean) call("gameTingpaiCheck", (Object) map);
        }
        // The hand is printed as the message when the expected and found tiles differ.
        assertArrayEquals(Arrays.toString(hand), expected, found);
    }

    /** Calls a private method (through a method handle: reflection's generated accessors fail in the MIDlet's loader). */
    private static Object call(String name, Object... args) throws Throwable {
        // The first declared method with that name is used, so overloads are not told apart.
        for (Method m : MyGameCanvas.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                // bindTo makes the shown canvas the receiver, and invokeWithArguments boxes the
                // result.
                return MethodHandles.lookup().unreflect(m).bindTo(Game.canvas()).invokeWithArguments(args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
