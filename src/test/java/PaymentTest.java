import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The pay screen (MyMessage): pages, cancel, and a confirmed payment through QQSMS and the SMS API. */
@RunWith(Emulated.class)
public class PaymentTest {

    /** Paints frames until the pay screen has applied its result (frame 40 after confirming). */
    static void waitForPayScreen() {
        for (int i = 0; i < 400 && Game.screen() == MyGameCanvas.ST_PP; i++) {
            Game.frames(1);
            try {
                Thread.sleep(2); // the send runs on its own thread
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The clothing shop with too little money for its first top: the money pay point. */
    private static void toMoneyPayPoint() {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas c = Game.canvas();
        c.game_first_time = true;
        c.game_player_goal[0] = true;
        c.game_money_juqing = 1000;
        c.bool_TiShi_Do[10] = true;
        c.writeRms();
        Game.press(Game.DOWN, Game.OK, Game.OK, Game.OK, Game.UP, Game.OK); // Continue, story, map, shop
        Game.press(Game.RIGHT, Game.OK, Game.OK, Game.OK, Game.RS); // 上衣 1 costs 1500; the tip
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
        assertEquals(1, MyMessage.PPIndex);
    }

    @Test
    public void pagesTurnAndCancelOfTheUnlockReturnsToTheMenu() {
        Game.frames(40);
        Game.press(Game.RS);
        MyGameCanvas.isFirstGame = true; // a hand was played unpaid
        Game.press(Game.OK); // New: the unlock pay point
        assertEquals(MyGameCanvas.ST_PP, Game.screen());
        assertEquals(0, MyMessage.PPIndex);
        MyMessage m = Game.canvas().msg;
        assertEquals(2, m.pages);
        Game.press(Game.RIGHT);
        assertEquals(1, m.pageIndex);
        Game.press(Game.RIGHT);
        assertEquals(1, m.pageIndex);
        Game.press(Game.LEFT);
        assertEquals(0, m.pageIndex);
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        assertFalse(MyGameCanvas.game_isMessage);
    }

    @Test
    public void unpaidSendGrantsNothingAndReturns() {
        toMoneyPayPoint();
        Game.press(Game.LS);
        assertTrue(Game.canvas().msg.isKey);
        waitForPayScreen();
        assertEquals(MyGameCanvas.ST_MINGYUANDIAN, Game.screen());
        assertEquals(1000, Game.canvas().game_money_juqing);
        assertEquals(1, MyMessage.PPData[1]);
    }

    private static String sent;

    /** The one payment that goes through: a test-only sms:// handler lets the send succeed. */
    @Test
    public void paidSendGrantsTheMoneyOfThePayPoint() throws Exception {
        // Connector.open asks the ImplFactory of Connector's own class loader (the emulator's), not
        // the copy that the MIDlet's class loader gives this test.
        ClassLoader emulator = Connector.class.getClassLoader();
        Class<?> factory = emulator.loadClass("org.microemu.microedition.ImplFactory");
        Object handler = Proxy.newProxyInstance(emulator,
                new Class<?>[] { emulator.loadClass("org.microemu.microedition.io.ConnectorDelegate") },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return new MessageConnection() {
                            public Message newMessage(String type) {
                                return new TextMessage() {
                                    public void setAddress(String address) {
                                        sent = address;
                                    }

                                    public void setPayloadText(String text) {
                                        sent += " " + text;
                                    }
                                };
                            }

                            public void send(Message message) {
                            }

                            public void close() {
                            }
                        };
                    }
                });
        factory.getMethod("registerGCF", String.class, Object.class).invoke(null, "sms", handler);
        try {
            toMoneyPayPoint();
            Game.press(Game.LS);
            waitForPayScreen();
        } finally {
            factory.getMethod("unregistedGCF", String.class, Object.class).invoke(null, "sms", handler);
        }
        assertEquals("sms://0 QQ 83 155 Z600 0 0 0 MIDP 0 06 01 Z600", sent);
        assertEquals(MyGameCanvas.ST_MINGYUANDIAN, Game.screen());
        assertEquals(1000 + 50000, Game.canvas().game_money_juqing);
        assertEquals(1, MyMessage.PPData[1]); // re-buyable: refilled
        assertFalse(MyGameCanvas.game_isMessage);
    }
}
