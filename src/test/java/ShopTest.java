import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The clothing shop (名媛店) and the item shop of a story game, as a player reaches them. */
@RunWith(Emulated.class)
public class ShopTest {

    /** Menu, with the tutorial done and the given story money saved, then Continue to the city map. */
    private static void toCityMap(int money) {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas c = Game.canvas();
        c.game_first_time = true;
        c.game_player_goal[0] = true;
        c.game_money_juqing = money;
        c.writeRms();
        Game.press(Game.DOWN, Game.OK, Game.OK, Game.OK); // Continue, story, map
        assertEquals(MyGameCanvas.ST_CHANGJING, Game.screen());
    }

    /** Scrolls a help box to its end and closes it, as -6 does. */
    private static void closeInfo() {
        for (int i = 0; i < 20 && MyGameCanvas.bool_info2; i++) {
            Game.press(Game.LS);
        }
    }

    @Test
    public void clothesBoughtWithMoneyThenWornInOutfits() {
        toCityMap(3000);
        Game.press(Game.UP, Game.OK); // place 5: 名媛店
        assertEquals(MyGameCanvas.ST_MINGYUANDIAN, Game.screen());
        closeInfo();
        MyGameCanvas c = Game.canvas();
        // kind 1 (上衣), item 1: word_7 entry (1*6+1)*2+1 = 2500
        Game.press(Game.RIGHT, Game.OK, Game.RIGHT, Game.OK, Game.OK);
        assertEquals(500, c.game_money_juqing);
        assertTrue(c.game_show_locked[1 + 1 * 4]);
        // item 2 costs 3500: refused, the money pay point is offered instead
        Game.press(Game.RIGHT, Game.OK, Game.OK);
        assertEquals(500, c.game_money_juqing);
        assertFalse(c.game_show_locked[1 + 2 * 4]);
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
        assertEquals(1, MyMessage.PPIndex);
        Game.press(Game.RS, Game.RS); // the tip, then cancel
        assertEquals(MyGameCanvas.ST_MINGYUANDIAN, Game.screen());

        // back out: buy dialog, grid, shop, map; then 名媛 in the story menu
        Game.press(Game.RS, Game.RS, Game.RS, Game.RS, Game.DOWN, Game.OK);
        closeInfo();
        Game.press(Game.OK); // outfits of girl 0
        assertEquals(MyGameCanvas.ST_HUANZHUANG, Game.screen());
        closeInfo();
        Game.press(Game.RIGHT, Game.DOWN, Game.OK); // tops, item 1: bought, so worn
        assertEquals(1, c.role[0].byte_shangyi);
        Game.press(Game.DOWN, Game.OK); // item 2: not bought
        assertTrue(MyGameCanvas.bool_tishi);
        assertEquals(1, c.role[0].byte_shangyi);
    }

    @Test
    public void itemShopSellsBySmsAndItemsBoughtWithMoneyAreUsedInAHand() {
        MyGameCanvas.rnd = new Random(12);
        toCityMap(3000);
        MyGameCanvas c = Game.canvas();
        GameEngine e = MyGameCanvas.engine;
        e.rnd = MyGameCanvas.rnd;
        MyGameCanvas.rule.rnd = MyGameCanvas.rnd;
        Game.press(Game.OK); // place 0: the tutorial table
        for (int i = 0; i < 200 && e.byte_Game_State != -1; i++) {
            if (MyGameCanvas.bool_duihua) {
                Game.press(Game.OK);
            } else {
                closeInfo();
                Game.frames(1);
            }
        }
        assertEquals(-1, e.byte_Game_State);
        closeInfo();
        // item 12 (手眼通天) is sold by SMS: 购买 opens pay point 2, whose send fails here
        Game.press(Game.OK, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
        assertEquals(2, MyMessage.PPIndex);
        Game.press(Game.LS);
        PaymentTest.waitForPayScreen();
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
        assertEquals(0, c.game_player_item[12]);
        // item 13 (大四喜, 2 given at the start): 使用 starts the hand with it
        Game.press(Game.RS, Game.RIGHT, Game.OK, Game.OK);
        assertEquals(1, c.game_player_item[13]);
        assertEquals(-2, e.byte_Game_State);

        for (int i = 0; i < 400 && (e.byte_Game_State < 2 || e.byte_Game_State > 9); i++) {
            closeInfo();
            if (MyGameCanvas.bool_tishi || e.byte_Game_State == -2) {
                Game.press(Game.OK);
            } else {
                Game.frames(1);
            }
        }
        Game.press(Game.RS); // the item panel of a hand: kinds 0 and 1
        closeInfo();
        // kind 1, item 6 (无懈可击): 购买 for word_1 entry 24 = 1000 of the game money
        Game.press(Game.RIGHT, Game.OK, Game.OK, Game.DOWN, Game.OK, Game.OK, Game.RS);
        assertEquals(2000, c.game_money_juqing);
        assertEquals(1, c.game_player_item[6]);
        Game.press(Game.OK, Game.OK); // 使用
        assertEquals(0, c.game_player_item[6]);
        assertEquals(1, e.bool_ShiyongBeishu);
    }
}
