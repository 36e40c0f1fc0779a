import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The fan count of each free-mode rule set, for a winning hand built by hand and passed through
 * GameRule as GameEngine passes it: checkHu on the winning tile, then checkFan, then the fan list
 * (getFanName) and the rule class's total. The expected fans are each pattern the hand holds under
 * that rule set's definitions; as in the code, the national rules' "not also counted" exclusions
 * are not applied.
 */
@RunWith(Emulated.class)
public class FanTest {
    static final int DONG = 27, NAN = 28, XI = 29, BEI = 30, ZHONG = 31, BAI = 33;

    static int w(int r) { return r - 1; }   // 万
    static int t(int r) { return r + 8; }   // 筒
    static int s(int r) { return r + 17; }  // 条

    /** Seat 3 discards card and seat 0 wins on it, as runDaPai checks it. */
    private static void winOnDiscard(GameEngine e, int card) {
        e.byte_Player_OutCards[3][e.byte_Player_OutCardNum[3]++] = (byte) card;
        assertTrue(MyGameCanvas.rule.checkHu(e.byte_Player_HandCards[0], e.byte_Player_HandCardState[0], (byte) card,
                e.byte_Player_HandHuas[0], e.byte_Player_HandHuaNum[0], e.byte_Player_OutCards, e.byte_Player_OutCardNum,
                e.byte_Player_HandCards, e.byte_Player_HandCardState, (byte) 3, (byte) 3, (byte) 0));
        e.byte_Player_HandCards[0][13] = (byte) card;
        countFans(e, 1);
    }

    /** Seat 0 draws card and wins on it, as runMoPai checks it. */
    private static void winSelfDrawn(GameEngine e, int card) {
        e.byte_Player_HandCards[0][13] = (byte) card;
        assertTrue(MyGameCanvas.rule.checkHu(e.byte_Player_HandCards[0], e.byte_Player_HandCardState[0],
                e.byte_Player_HandHuas[0], e.byte_Player_HandHuaNum[0], e.byte_Player_OutCards, e.byte_Player_OutCardNum,
                e.byte_Player_HandCards, e.byte_Player_HandCardState));
        countFans(e, 0);
    }

    /** The fan-count call of GameEngine's win state. */
    private static void countFans(GameEngine e, int huPaiType) {
        MyGameCanvas.rule.checkFan(e.byte_Player_HandCards[0], e.byte_Player_HandCardState[0], e.byte_Player_HandHuas[0],
                e.byte_Player_HandHuaNum[0], e.byte_Player_OutCards, e.byte_Player_OutCardNum, e.short_in_cards_index,
                (byte) huPaiType, new boolean[12], e.byte_Player_HandCards, e.byte_Player_HandCardState, (byte) 1, (byte) 0);
    }

    /** The fan list as the fan-count screen shows it: "name points, ...". */
    private static String fans() {
        GameRule r = MyGameCanvas.rule;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < r.getFanNameIndex(); i++) {
            b.append(i > 0 ? ", " : "").append(r.getFanName()[i][0]).append(' ').append(r.getFanName()[i][1]);
        }
        return b.toString();
    }

    @Test
    public void guoBiaoTuiBuDaoWithDragonPung() {
        // 碰白白白, 123筒 345筒 56条 88筒, wins on a 4条 discard: every tile is one of 推不倒's
        // (1234589筒, 245689条, 白), with 箭刻 and 缺一门 (no 万). No wait fan: 4条 ends 456.
        GameEngine e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 3, 2, BAI, BAI, BAI, t(1), t(2), t(3), t(3), t(4), t(5), t(8), t(8), s(5), s(6));
        winOnDiscard(e, s(4));
        assertEquals("推不倒 8, 箭刻 2, 缺一门 1", fans());
        assertEquals(11, MaJiangGuoBiao.gameFanNumber);
    }

    @Test
    public void guoBiaoConcealedPungsLeaveOutLaidDownPungs() {
        // 碰8筒, 222万 555条 333筒 7万, wins on a 7万 discard: three concealed pungs = 三暗刻.
        GameEngine e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 3, 2, t(8), t(8), t(8), w(2), w(2), w(2), s(5), s(5), s(5), t(3), t(3), t(3), w(7));
        winOnDiscard(e, w(7));
        assertTrue(fans(), fans().contains("三暗刻"));
        // 碰8筒 碰2万, 345万 888万 6万, wins on a 6万 discard: one concealed pung, neither fan.
        e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 6, 2, t(8), t(8), t(8), w(2), w(2), w(2), w(3), w(4), w(5), w(8), w(8), w(8), w(6));
        winOnDiscard(e, w(6));
        assertFalse(fans(), fans().contains("三暗刻") || fans().contains("双暗刻"));
    }

    @Test
    public void guoBiaoFansOfTheLastTileRanksAndKongs() {
        // The hand of guoBiaoTuiBuDaoWithDragonPung on the wall's last tile: 海底捞月 once.
        GameEngine e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 3, 2, BAI, BAI, BAI, t(1), t(2), t(3), t(3), t(4), t(5), t(8), t(8), s(5), s(6));
        e.short_in_cards_index = 144;
        winOnDiscard(e, s(4));
        assertEquals("推不倒 8, 海底捞月 8, 箭刻 2, 缺一门 1", fans());
        assertEquals(19, MaJiangGuoBiao.gameFanNumber);
        // 123万 123筒 111条 99万 22条 + 9万: 1 and 2 in every suit, but only one 123 run each.
        e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 0, 0, w(1), w(2), w(3), w(9), w(9), t(1), t(2), t(3), s(1), s(1), s(1), s(2), s(2));
        winOnDiscard(e, w(9));
        assertFalse(fans(), fans().contains("三色三同顺"));
        // 东东东 789万 345筒 678条, waits on 1筒 alone: the 789 run does not reach into 筒.
        e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 3, 2, DONG, DONG, DONG, w(7), w(8), w(9), t(3), t(4), t(5), s(6), s(7), s(8), t(1));
        winOnDiscard(e, t(1));
        assertTrue(fans(), fans().contains("单钓将 1"));
        // 暗杠2万 暗杠5条, 345678筒 9万, draws 9万: 双暗杠 and 不求人; exposed kongs give neither.
        e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 6, 5, w(2), w(2), w(2), s(5), s(5), s(5), t(3), t(4), t(5), t(6), t(7), t(8), w(9));
        winSelfDrawn(e, w(9));
        assertTrue(fans(), fans().contains("双暗杠 6") && fans().contains("不求人 4"));
        // The same hand on a 9万 discard: 双暗杠 still, but 不求人 needs a self-drawn win.
        e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 6, 5, w(2), w(2), w(2), s(5), s(5), s(5), t(3), t(4), t(5), t(6), t(7), t(8), w(9));
        winOnDiscard(e, w(9));
        assertTrue(fans(), fans().contains("双暗杠 6") && !fans().contains("不求人"));
        e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 6, 3, w(2), w(2), w(2), s(5), s(5), s(5), t(3), t(4), t(5), t(6), t(7), t(8), w(9));
        winSelfDrawn(e, w(9));
        assertFalse(fans(), fans().contains("双暗杠") || fans().contains("不求人"));
    }

    @Test
    public void guoBiaoPureStraightIsQingLong() {
        // 123456789万 东东东 5筒, wins on a 5筒 discard: the 1-9 of one suit is 清龙.
        GameEngine e = GameRuleTest.table(1);
        GameRuleTest.hand(e, 0, 0, w(1), w(2), w(3), w(4), w(5), w(6), w(7), w(8), w(9), DONG, DONG, DONG, t(5));
        winOnDiscard(e, t(5));
        assertTrue(fans(), fans().contains("清龙 16"));
    }

    @Test
    public void nanJingHalfFlushWithExposedWindKong() {
        // 明杠东 (from a discard), 1234 6789万 南南, two flowers, wins on a 5万 discard: 混一色, 压档
        // (5万 between 4 and 6), 跑20, 硬花 2x2, 风明杠 4; an exposed kong is not 门清.
        GameEngine e = GameRuleTest.table(2);
        GameRuleTest.hand(e, 3, 3, DONG, DONG, DONG, w(1), w(2), w(3), w(4), w(6), w(7), w(8), w(9), NAN, NAN);
        e.byte_Player_HandHuas[0][0] = 34;
        e.byte_Player_HandHuas[0][1] = 35;
        e.byte_Player_HandHuaNum[0] = 2;
        winOnDiscard(e, w(5));
        assertEquals("混一色 40, 压档 2, 跑20 20, 硬花 4, 风明杠 4", fans());
        assertEquals(70, MaJiangNanJing.gameFanNumber);
    }

    @Test
    public void siChuanAllPungsAndTwoFiveEightPungs() {
        // 碰1万, 333万 666筒 999筒, wins on a 7万 discard: 大对子, and 平胡 for lacking 条.
        GameEngine e = GameRuleTest.table(3);
        e.byte_Player_OutCards[1][e.byte_Player_OutCardNum[1]++] = (byte) s(1);
        GameRuleTest.hand(e, 3, 2, w(1), w(1), w(1), w(3), w(3), w(3), w(7), t(6), t(6), t(6), t(9), t(9), t(9));
        winOnDiscard(e, w(7));
        assertEquals("大对子 2, 平胡 1", fans());
        assertEquals(3, MaJiangSiChuan.gameFanNumber);
        // Pungs of 2, 5 and 8 only (碰2万, 555万 888万 222筒, wins on 5筒): 将对 instead.
        e = GameRuleTest.table(3);
        e.byte_Player_OutCards[1][e.byte_Player_OutCardNum[1]++] = (byte) s(1);
        GameRuleTest.hand(e, 3, 2, w(2), w(2), w(2), w(5), w(5), w(5), w(8), w(8), w(8), t(2), t(2), t(2), t(5));
        winOnDiscard(e, t(5));
        assertEquals("将对 4, 平胡 1", fans());
        assertEquals(5, MaJiangSiChuan.gameFanNumber);
        // The same pungs with a pair of 1筒 (wins on 1筒): 将对 needs a 2, 5 or 8 pair too.
        e = GameRuleTest.table(3);
        e.byte_Player_OutCards[1][e.byte_Player_OutCardNum[1]++] = (byte) s(1);
        GameRuleTest.hand(e, 3, 2, w(2), w(2), w(2), w(5), w(5), w(5), w(8), w(8), w(8), t(2), t(2), t(2), t(1));
        winOnDiscard(e, t(1));
        assertEquals("大对子 2, 平胡 1", fans());
    }

    @Test
    public void siChuanTerminalsLeaveOutHonours() {
        // 111万 999万 123万 东东东 9筒, wins on 9筒: 东 is no terminal, so no 幺九牌.
        GameEngine e = GameRuleTest.table(3);
        e.byte_Player_OutCards[1][e.byte_Player_OutCardNum[1]++] = (byte) s(1);
        GameRuleTest.hand(e, 0, 0, w(1), w(1), w(1), w(9), w(9), w(9), w(1), w(2), w(3), DONG, DONG, DONG, t(9));
        winOnDiscard(e, t(9));
        assertEquals("平胡 1", fans());
    }

    @Test
    public void guangDongMixedPungsSelfDrawn() {
        // 碰中中中, 111 555 999万, 东 and draws 东: one suit with honours, all pungs = 混碰, and 自摸.
        GameEngine e = GameRuleTest.table(4);
        GameRuleTest.hand(e, 3, 2, ZHONG, ZHONG, ZHONG, w(1), w(1), w(1), w(5), w(5), w(5), w(9), w(9), w(9), DONG);
        winSelfDrawn(e, DONG);
        assertEquals("混碰 5, 自摸 1", fans());
        assertEquals(6, MaJiangGuangDong.gameFanNumber);
    }

    @Test
    public void guangDongFirstDiscardWinIsRenHuOnly() {
        // 123万 456筒 789条 55万 78筒 wins on the table's first discard, 9筒: 人胡, not 地胡 as well.
        GameEngine e = GameRuleTest.table(4);
        GameRuleTest.hand(e, 0, 0, w(1), w(2), w(3), t(4), t(5), t(6), s(7), s(8), s(9), w(5), w(5), t(7), t(8));
        winOnDiscard(e, t(9));
        assertEquals("平和 2, 人胡 8", fans());
    }

    @Test
    public void zheJiangLuxurySevenPairs() {
        // Seven pairs, one of them four 1万, self-drawn, first dealer round: 豪华七对 x4 and 平庄.
        GameEngine e = GameRuleTest.table(5);
        MaJiangZheJiang.byte_card_caishen = (byte) s(3);
        GameRule.bool_gangkai = false;
        GameRuleTest.hand(e, 0, 0, w(1), w(1), w(1), w(1), w(3), w(3), t(5), t(5), t(7), t(7), s(2), s(2), DONG);
        winSelfDrawn(e, DONG);
        assertEquals("豪华七对 4, 平庄 1", fans());
        assertEquals(4, MaJiangZheJiang.gameFanNumber);
    }

    @Test
    public void zheJiangWildLastBeforeAnyDiscard() {
        // 财神5万 in slot 12 of 1234万 111筒 555筒 99条, draws 6万 before seat 0 has discarded: 暴头.
        GameEngine e = GameRuleTest.table(5);
        MaJiangZheJiang.byte_card_caishen = (byte) w(5);
        GameRule.bool_gangkai = false;
        GameRuleTest.hand(e, 0, 0, w(1), w(2), w(3), w(4), t(1), t(1), t(1), t(5), t(5), t(5), s(9), s(9), w(5));
        winSelfDrawn(e, w(6));
        assertEquals("暴头 2, 平庄 1", fans());
    }

    @Test
    public void shangHaiMixedPungsOfWinds() {
        // 111万 东东东 南南南 西西西 北, draws 北: all pungs with one suit and honours = 混碰 only
        // (its pair is 北, not a 东 pair with 东南西/南西北 runs, which honours cannot form).
        GameEngine e = GameRuleTest.table(6);
        GameRuleTest.hand(e, 0, 0, w(1), w(1), w(1), DONG, DONG, DONG, NAN, NAN, NAN, XI, XI, XI, BEI);
        winSelfDrawn(e, BEI);
        assertEquals("混碰 10", fans());
        assertEquals(10, MaJiangShangHai.gameFanNumber);
        // Honours alone (东 南 西 中 pungs, 北 pair) are no 混一色.
        e = GameRuleTest.table(6);
        GameRuleTest.hand(e, 0, 0, DONG, DONG, DONG, NAN, NAN, NAN, XI, XI, XI, ZHONG, ZHONG, ZHONG, BEI);
        winSelfDrawn(e, BEI);
        assertFalse(fans(), fans().contains("混一色"));
    }

    @Test
    public void shangHaiWinOnTheKongsReplacementTile() {
        // 123456789万 234筒 5条, draws 5条 after a kong: no other fan, 杠开 makes it a win.
        GameEngine e = GameRuleTest.table(6);
        GameRule.bool_gangkai = true;
        GameRuleTest.hand(e, 0, 0, w(1), w(2), w(3), w(4), w(5), w(6), w(7), w(8), w(9), t(2), t(3), t(4), s(5));
        winSelfDrawn(e, s(5));
        GameRule.bool_gangkai = false;
        assertEquals("杠开 10", fans());
    }
}
