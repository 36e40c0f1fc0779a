import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * GameRule's rules as GameEngine asks them on a dealt free-mode table: which hands win, which
 * discards leave a ready hand (听), which chi/peng/gang are offered, and the wall running out.
 */
@RunWith(Emulated.class)
public class GameRuleTest {
    static final int DONG = 27, NAN = 28, XI = 29, BEI = 30, ZHONG = 31, FA = 32, BAI = 33;

    static int w(int r) { return r - 1; }   // 万
    static int t(int r) { return r + 8; }   // 筒
    static int s(int r) { return r + 17; }  // 条

    /** A free-mode table of the given rule set, as the rule-intro screen starts it, dealt. */
    static GameEngine table(int type) {
        MyGameCanvas.rnd = new java.util.Random(1);
        GameEngine e = MyGameCanvas.engine;
        e.initMaJiang((byte) type);
        MyGameCanvas.rule.rnd = MyGameCanvas.rnd;
        MyGameCanvas.rule.doXiPai((byte) 0);
        return e;
    }

    /** Seat 0's cards, the first melded ones with meldState; slots after the cards are empty. */
    static byte[] hand(GameEngine e, int melded, int meldState, int... cards) {
        for (int i = 0; i < 14; i++) {
            e.byte_Player_HandCards[0][i] = (byte) (i < cards.length ? cards[i] : -1);
            e.byte_Player_HandCardState[0][i] = (byte) (i < melded ? meldState : 0);
        }
        return e.byte_Player_HandCards[0];
    }

    /** The self-drawn win check of runMoPai for seat 0's 14 cards. */
    private static boolean wins(GameEngine e) {
        return MyGameCanvas.rule.checkHu(e.byte_Player_HandCards[0], e.byte_Player_HandCardState[0],
                e.byte_Player_HandHuas[0], e.byte_Player_HandHuaNum[0], e.byte_Player_OutCards, e.byte_Player_OutCardNum,
                e.byte_Player_HandCards, e.byte_Player_HandCardState);
    }

    /** runMoPai's 听 check: the cards seat 0 may discard to be ready. */
    private static String ting(GameEngine e) {
        boolean ready = MyGameCanvas.rule.checkTing(e.byte_Player_HandCards[0], e.byte_Player_HandCardState[0],
                e.byte_Player_HandHuas[0], e.byte_Player_HandHuaNum[0], e.byte_Player_OutCards, e.byte_Player_OutCardNum,
                e.byte_Player_HandCards, e.byte_Player_HandCardState);
        String r = "";
        for (int i = 0; i < e.byte_Ting_Count; i++) {
            r += (i > 0 ? " " : "") + e.byte_Player_HandCards[0][e.byte_Ting[i]];
        }
        assertEquals(ready, e.byte_Ting_Count > 0);
        return r;
    }

    @Test
    public void winningHandsSevenPairsAndThirteenOrphans() {
        GameEngine e = table(1);
        hand(e, 0, 0, w(1), w(2), w(3), t(4), t(5), t(6), s(7), s(8), s(9), DONG, DONG, DONG, t(9), t(9));
        assertTrue(wins(e));
        e.byte_Player_HandCards[0][13] = (byte) t(8);
        assertFalse(wins(e));
        // 国标 has seven pairs and thirteen orphans; 上海 has neither, 广州 has 十三幺, 四川 has not.
        int[] pairs = { w(1), w(1), w(5), w(5), w(9), w(9), t(3), t(3), t(7), t(7), DONG, DONG, ZHONG, ZHONG };
        int[] orphans = { w(1), w(9), t(1), t(9), s(1), s(9), DONG, NAN, XI, BEI, ZHONG, FA, BAI, BAI };
        hand(e, 0, 0, pairs);
        assertTrue(wins(e));
        hand(e, 0, 0, orphans);
        assertTrue(wins(e));
        e = table(6);
        hand(e, 0, 0, pairs);
        assertFalse(wins(e));
        e = table(4);
        hand(e, 0, 0, orphans);
        assertTrue(wins(e));
        e = table(3);
        hand(e, 0, 0, orphans);
        assertFalse(wins(e));
        // 浙江: the 财神 (here 5万) stands for any card, so it pairs the drawn 9筒.
        e = table(5);
        GameRule.bool_gangkai = false;
        hand(e, 0, 0, w(1), w(2), w(3), t(4), t(5), t(6), s(7), s(8), s(9), DONG, DONG, DONG, w(5), t(9));
        MaJiangZheJiang.byte_card_caishen = (byte) w(5);
        assertTrue(wins(e));
        MaJiangZheJiang.byte_card_caishen = (byte) s(3);
        assertFalse(wins(e));
    }

    @Test
    public void readyHandOnlyByTheRightDiscard() {
        // 123 456万 789筒 东东 55条, drew 9条: only discarding 9条 leaves a ready hand.
        GameEngine e = table(1);
        hand(e, 0, 0, w(1), w(2), w(3), w(4), w(5), w(6), t(7), t(8), t(9), DONG, DONG, s(5), s(5), s(9));
        assertEquals("" + s(9), ting(e));
        // Waiting on a dragon alone: 上海 (混一色 123 456 789万 东东东 中) and 四川 (平胡 with no 条:
        // 123 456 789万 111筒 中), each having drawn 9条.
        e = table(6);
        hand(e, 0, 0, w(1), w(2), w(3), w(4), w(5), w(6), w(7), w(8), w(9), DONG, DONG, DONG, ZHONG, s(9));
        assertEquals("" + s(9), ting(e));
        e = table(3);
        e.byte_Player_OutCards[1][e.byte_Player_OutCardNum[1]++] = (byte) s(1);
        e.byte_Player_OutCards[2][e.byte_Player_OutCardNum[2]++] = (byte) s(2);
        hand(e, 0, 0, w(1), w(2), w(3), w(4), w(5), w(6), w(7), w(8), w(9), t(1), t(1), t(1), ZHONG, s(9));
        assertEquals("" + s(9), ting(e));
        // 四川, 9条 7条 112233万 555筒 7条 88条: a seven-pairs try leaves no flag behind, so only
        // 9条 and 5筒 are offered (7条 or 8条 would leave a hand of three suits and no fan).
        hand(e, 0, 0, s(9), s(7), w(1), w(1), w(2), w(2), w(3), w(3), t(5), t(5), t(5), s(7), s(8), s(8));
        assertEquals(s(9) + " " + t(5) + " " + t(5) + " " + t(5), ting(e));
        // 上海 just after a kong: 杠开 is no fan of a later draw, so 123456789万 234筒 5条 9条 is not
        // ready on 5条, which has no fan.
        e = table(6);
        GameRule.bool_gangkai = true;
        hand(e, 0, 0, w(1), w(2), w(3), w(4), w(5), w(6), w(7), w(8), w(9), t(2), t(3), t(4), s(5), s(9));
        assertEquals("", ting(e));
        GameRule.bool_gangkai = false;
        // 浙江 with three 财神 (5万) in a hand of singles: not ready, and nothing is tried past them.
        e = table(5);
        MaJiangZheJiang.byte_card_caishen = (byte) w(5);
        hand(e, 0, 0, w(5), w(5), w(5), w(1), w(2), t(4), t(5), s(7), s(8), DONG, NAN, XI, BEI, t(9));
        assertEquals("", ting(e));
    }

    @Test
    public void luckyDrawGivesAWinningTileElseTheWallTile() {
        // 123万 456筒 789条 东东东 9筒 draws the 9筒 it waits on; a hand that no tile completes
        // keeps the wall's 5万.
        GameEngine e = table(1);
        e.bool_ShiyongZiMo = true;
        e.byte_Current_Player = 0;
        MyGameCanvas.me.peida_base[2] = 0; // seat 3 before seat 0, not talking
        e.byte_in_cards[e.short_in_cards_index] = (byte) w(5);
        hand(e, 0, 0, w(1), w(2), w(3), t(4), t(5), t(6), s(7), s(8), s(9), DONG, DONG, DONG, t(9));
        e.byte_Game_State = 3;
        e.runMaJiang();
        assertEquals(t(9), e.byte_Player_HandCards[0][13]);
        hand(e, 0, 0, w(1), w(4), w(7), t(2), t(5), t(8), s(3), s(6), s(9), DONG, NAN, XI, BEI);
        e.byte_in_cards[e.short_in_cards_index] = (byte) w(5);
        e.byte_Game_State = 3;
        e.runMaJiang();
        e.bool_ShiyongZiMo = false;
        assertEquals(w(5), e.byte_Player_HandCards[0][13]);
    }

    @Test
    public void onlyTheFirstComputerSeatWinsOnADiscard() throws Exception {
        // Seats 1 and 2 both wait on 9筒, seat 3 discards it: seat 1 takes it, seat 2 keeps 13 cards.
        GameEngine e = table(1);
        MyGameCanvas.me.game_player_goal[0] = true;
        MyGameCanvas.me.peida_base = new byte[] { 0, 1, 2 };
        MyGameCanvas.me.role[2].byte_duihua_frame = 10;
        int[][] hands = { { w(1), w(4), w(7), t(2), t(5), t(8), s(3), s(6), s(9), DONG, NAN, XI, BEI },
                { w(1), w(2), w(3), t(4), t(5), t(6), s(7), s(8), s(9), DONG, DONG, DONG, t(9) },
                { w(4), w(5), w(6), t(1), t(2), t(3), s(1), s(2), s(3), NAN, NAN, NAN, t(9) },
                { w(1), w(4), w(7), t(2), t(5), t(8), s(3), s(6), s(9), XI, NAN, XI, BEI } };
        for (int p = 0; p < 4; p++) {
            for (int i = 0; i < 14; i++) {
                e.byte_Player_HandCards[p][i] = (byte) (i < 13 ? hands[p][i] : -1);
                e.byte_Player_HandCardState[p][i] = 0;
            }
        }
        java.lang.reflect.Field discard = GameEngine.class.getDeclaredField("byte_XuanPai_Pai");
        discard.setAccessible(true);
        discard.set(e, (byte) t(9));
        e.byte_Current_Player = 3;
        e.byte_Game_State = 5;
        e.runMaJiang();
        assertEquals(15, e.byte_Game_State);
        assertEquals(1, e.byte_Current_Player);
        assertEquals(-1, e.byte_Player_HandCards[2][13]);
    }

    @Test
    public void chiPengAndGangOffered() {
        GameEngine e = table(1);
        GameRule r = MyGameCanvas.rule;
        byte[] h = hand(e, 0, 0, w(3), w(4), w(6), w(7), t(5), t(5), s(9), s(9), s(9), DONG, NAN, XI, BEI);
        byte[] st = e.byte_Player_HandCardState[0];
        // A 5万 can be eaten three ways: with 4万 3万, with 4万 6万, with 6万 7万.
        assertTrue(r.checkChi(h, st, (byte) w(5)));
        assertEquals(3, e.byte_Chi_Count);
        byte[] chi = new byte[6];
        for (int i = 0; i < 6; i++) {
            chi[i] = h[e.byte_Chi[i]];
        }
        assertArrayEquals(new byte[] { 3, 2, 3, 5, 5, 6 }, chi);
        assertFalse(r.checkChi(h, st, (byte) DONG));
        assertTrue(r.checkPeng(h, st, (byte) t(5)));
        assertFalse(r.checkPeng(h, st, (byte) w(3)));
        assertTrue(r.checkGang(h, st, (byte) s(9)));
        assertFalse(r.checkGang(h, st, (byte) t(5)));
        // Drawing the fourth 9条 offers a concealed kong of those four cards.
        h[13] = (byte) s(9);
        assertTrue(r.checkAnGang(h, st));
        assertEquals(1, e.byte_Gang_Count);
        for (int i = 0; i < 4; i++) {
            assertEquals(s(9), h[e.byte_Gang[i]]);
        }
        // With 碰5筒 laid down, drawing the fourth 5筒 offers the added kong.
        h = hand(e, 3, 2, t(5), t(5), t(5), w(3), w(4), w(6), w(7), s(1), s(2), DONG, NAN, XI, BEI, t(5));
        assertTrue(r.checkAnGang(h, st));
        assertEquals(t(5), h[e.byte_Gang[0]]);
        assertEquals(t(5), h[e.byte_Gang[3]]);
        // 南京 has no chi.
        e = table(2);
        h = hand(e, 0, 0, w(3), w(4), w(6), w(7), t(5), t(5), s(9), s(9), s(9), DONG, NAN, XI, BEI);
        assertFalse(r.checkChi(h, e.byte_Player_HandCardState[0], (byte) w(5)));
    }

    @Test
    public void wallRunsOutToDrawnGame() {
        GameEngine e = table(1);
        e.byte_in_cards[143] = (byte) w(5);
        e.short_in_cards_index = 143;
        e.byte_Current_Player = 1;
        e.byte_Game_State = 3;
        e.runMaJiang();
        assertEquals(144, e.short_in_cards_index);
        assertEquals(w(5), e.byte_Player_HandCards[1][13]);
        assertEquals(4, e.byte_Game_State);
        e.byte_Game_State = 3;
        e.runMaJiang();
        assertEquals(16, e.byte_Game_State);
    }
}
