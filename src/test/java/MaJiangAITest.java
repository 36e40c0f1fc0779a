import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The computer players' discard choice (GameRule.xuanpai_AI, which runXuanPai calls for seats 1
 * to 3): sets and partial sets are kept, and of the cards left alone an honour goes first, then a
 * 1 or 9, then cards nearer the middle; in 浙江 the 财神 is never discarded.
 */
@RunWith(Emulated.class)
public class MaJiangAITest {
    static final int DONG = 27, NAN = 28;

    static int w(int r) { return r - 1; }   // 万
    static int t(int r) { return r + 8; }   // 筒
    static int s(int r) { return r + 17; }  // 条

    /** Seat 1 holds 123 5 9万 456筒 789条 东东 and has drawn card; returns the card it discards. */
    private static int discard(GameEngine e, int card) {
        int[] cards = { w(1), w(2), w(3), w(5), w(9), t(4), t(5), t(6), s(7), s(8), s(9), DONG, DONG, card };
        for (int i = 0; i < 14; i++) {
            e.byte_Player_HandCards[1][i] = (byte) cards[i];
            e.byte_Player_HandCardState[1][i] = 0;
        }
        byte index = MyGameCanvas.rule.xuanpai_AI(e.byte_Player_HandCards[1], e.byte_Player_HandCardState[1]);
        return e.byte_Player_HandCards[1][index];
    }

    @Test
    public void loneHonourFirstThenTerminalBeforeMiddle() {
        GameEngine e = GameRuleTest.table(1);
        assertEquals(NAN, discard(e, NAN));
        // Drawing 6筒 leaves no lone honour: the lone 9万 goes before the lone 5万 and 6筒.
        assertEquals(w(9), discard(e, t(6)));
    }

    @Test
    public void zheJiangKeepsTheWildCard() {
        GameEngine e = GameRuleTest.table(5);
        MaJiangZheJiang.byte_card_caishen = (byte) NAN;
        assertEquals(w(9), discard(e, NAN));
    }
}
