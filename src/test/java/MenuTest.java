/*
 * Drives the started GameMIDlet through its menus and system screens, using only the Game helpers.
 * Those helpers send a key press and release, then paint one frame. Each test starts from the main
 * menu through toMenu, which sets the sound on or off on the way. It then checks
 * MyGameCanvas.gameStatus, and where it matters GameSound, the "MaJiang" record store, or the
 * system property the platform request leaves behind. Menu item numbers in the comments run from 0
 * to 7.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The menus and system screens, driven with the phone's keys from the started GameMIDlet. */
@RunWith(Emulated.class)
public class MenuTest {
    /**
     * MIDP gives the number keys 2, 4, 6 and 8 the key codes of the characters '2', '4', '6' and
     * '8'. The tests use them beside the arrow codes to show that each one moves the cursor the
     * way its arrow does.
     */
    private static final int K2 = 50, K4 = 52, K6 = 54, K8 = 56;

    /** Logos, then the sound prompt, then the main menu at item 0. */
    private static void toMenu(int soundKey) {
        // Forty frames carry the game past the logos to the sound prompt, and soundKey answers it:
        // LS turns the sound on, RS turns it off.
        Game.frames(40);
        Game.press(soundKey);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
    }

    /** Holds a key down for some frames, as a phone does while the key is held. */
    private static void hold(int key, int frames) {
        // No release comes until the frames are painted, so the canvas sees the key held for all
        // of them and keeps repeating its action, which is what makes the help text scroll.
        Game.canvas().keyPressed(key);
        Game.frames(frames);
        Game.canvas().keyReleased(key);
    }

    @Test
    public void soundPromptLeftSoftTurnsSoundOn() {
        toMenu(Game.LS);
        assertTrue(GameSound.isOpen);
        assertEquals(3, GameSound.getVolume());
    }

    @Test
    public void soundPromptRightSoftTurnsSoundOff() {
        toMenu(Game.RS);
        assertFalse(GameSound.isOpen);
        assertEquals(0, GameSound.getVolume());
    }

    @Test
    public void menuMovesWrapsAndOpensEachItem() {
        toMenu(Game.RS);
        // Each press below also paints a frame, so each screen change shows up in gameStatus
        // straight away.
        Game.press(Game.UP, Game.OK); // 0 -> 7 (wraps)
        assertEquals(MyGameCanvas.ST_QUIT, Game.screen());
        // RS leaves the quit screen with the cursor still on 7. DOWN wraps it to 0, then RIGHT and
        // K6 each move it one item on.
        Game.press(Game.RS, Game.DOWN, Game.RIGHT, K6, Game.OK); // 7 -> 0 (wraps) -> 1 -> 2
        assertEquals(MyGameCanvas.ST_HELP, Game.screen());
        // K8 moves down like DOWN, from item 2 to item 3.
        Game.press(Game.RS, K8, Game.OK);
        assertEquals(MyGameCanvas.ST_ABOUT, Game.screen());
        Game.press(Game.RS, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_SETTING, Game.screen());
        // Download keeps the menu on screen, and the test sees it only through the platformRequest
        // property holding GameListener's URL.
        Game.press(Game.RS, Game.DOWN, Game.OK); // 5: download()
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        assertEquals(sms.pay.sdk.GameListener.getPlatformUrl(), System.getProperty("platformRequest"));
        // From item 5, K6 moves to item 6.
        Game.press(K6, Game.OK);
        assertEquals(MyGameCanvas.ST_MOREGAME, Game.screen());
        // UP, LEFT, K4 and K2 each move one item back, from 6 to 2.
        Game.press(Game.RS, Game.UP, Game.LEFT, K4, K2, Game.OK); // 6 -> 2
        assertEquals(MyGameCanvas.ST_HELP, Game.screen());
        // With no saved record, Continue stays on the menu and raises the bool_tishi tip.
        Game.press(Game.RS, Game.UP, Game.OK); // 1: Continue without a record
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        assertTrue(MyGameCanvas.bool_tishi);
        Game.press(Game.OK, Game.UP, Game.OK); // the key dismisses the tip; 0: New
        assertEquals(MyGameCanvas.ST_MOSHIXUANZE, Game.screen());
    }

    @Test
    public void settingsVolumeIsWhatGameSoundUses() {
        toMenu(Game.LS); // sound on: the MIDI player cannot play here, settings must still work
        // Four DOWN presses move from item 0 to item 4.
        Game.press(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_SETTING, Game.screen());
        Game.press(Game.RIGHT, K6, Game.RIGHT);
        // getVolume() reports a level, while the volume field holds the raw value. Starting from
        // level 3, three raising presses give 5 here.
        assertEquals(5, GameSound.getVolume());
        Game.press(Game.LEFT, K4, Game.LEFT, Game.LEFT, Game.LEFT, Game.LEFT);
        // Lowering all the way sets the raw volume to 0 and closes the sound. One raise, then
        // leaving with RS, brings back a raw volume of 20 with the sound open.
        assertEquals(0, GameSound.volume);
        assertFalse(GameSound.isOpen);
        Game.press(Game.RIGHT, Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        assertEquals(20, GameSound.volume);
        assertTrue(GameSound.isOpen);
    }

    @Test
    public void helpScrollsAndOpensRulesThatScroll() {
        toMenu(Game.RS);
        Game.press(Game.DOWN, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_HELP, Game.screen());
        hold(Game.DOWN, 10);
        // strListOff is the help text's scroll offset: held DOWN raises it, held UP brings it back
        // to 0.
        assertTrue(Tools.strListOff > 0);
        hold(Game.UP, 10);
        assertEquals(0, Tools.strListOff);
        Game.press(Game.RIGHT);
        assertEquals(MyGameCanvas.ST_GUIZE, Game.screen());
        Game.press(Game.DOWN);
        // rule_num is the rules page: DOWN and K8 move it forward, UP and K2 bring it back to 0.
        int page = Tools.rule_num;
        assertTrue(page > 0);
        Game.press(K8);
        assertTrue(Tools.rule_num > page);
        Game.press(Game.UP, K2);
        assertEquals(0, Tools.rule_num);
        Game.press(K4);
        assertEquals(MyGameCanvas.ST_HELP, Game.screen());
        // This pair ends on the menu, the screen the help was opened from.
        Game.press(K6, Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
    }

    @Test
    public void helpOpenedAtTheTableReturnsToTheTable() {
        toMenu(Game.RS);
        Game.canvas().game_player_goal[0] = true; // free mode, GB rules unlocked
        Game.canvas().game_player_goal[3] = true;
        Game.press(Game.OK, Game.DOWN, Game.OK, Game.OK);
        // The canvas, the rule and the engine are given one seeded Random before the OK that
        // starts the deal, so every run deals the same tiles.
        MyGameCanvas.rnd = new java.util.Random(1);
        MyGameCanvas.rule.rnd = MyGameCanvas.rnd;
        MyGameCanvas.engine.rnd = MyGameCanvas.rnd;
        Game.press(Game.OK);
        // Dealing runs frame by frame. Up to 200 frames are painted, until byte_Game_State reaches
        // 2.
        for (int i = 0; i < 200 && MyGameCanvas.engine.byte_Game_State < 2; i++) {
            Game.frames(1); // dealing
        }
        Game.press(Game.LS, Game.DOWN, Game.DOWN, Game.OK); // the table's menu: help
        assertEquals(MyGameCanvas.ST_HELP, Game.screen());
        Game.press(Game.RIGHT);
        assertEquals(MyGameCanvas.ST_GUIZE, Game.screen());
        // RS from the rules goes back to where help was opened, here the table rather than the
        // menu.
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_PLAY, Game.screen());
    }

    @Test
    public void aboutShowsItsTextAndReturns() {
        toMenu(Game.RS);
        Game.press(Game.DOWN, Game.DOWN, Game.DOWN, Game.OK);
        assertEquals(MyGameCanvas.ST_ABOUT, Game.screen());
        // The image is filled black before painting, so any pixel whose low 24 bits are not zero
        // in the 200x40 area at (20, 40) is drawn text. The mask drops the alpha byte.
        Image frame = Image.createImage(240, 320);
        Graphics g = frame.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        Game.canvas().paint(g);
        int[] text = new int[200 * 40];
        frame.getRGB(text, 0, 200, 20, 40, 200, 40);
        int lit = 0;
        for (int p : text) {
            lit += (p & 0xffffff) != 0 ? 1 : 0;
        }
        assertTrue(lit > 0);
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
    }

    @Test
    public void moreGamesTurnAndDownloadTheShownGame() {
        toMenu(Game.RS);
        // UP wraps 0 to 7, and a second UP moves to 6, More Games.
        Game.press(Game.UP, Game.UP, Game.OK);
        assertEquals(MyGameCanvas.ST_MOREGAME, Game.screen());
        assertEquals(0, Game.canvas().index);
        // Without any key, the shown game moves on by itself: 51 frames take index from 0 to 1.
        Game.frames(51);
        assertEquals(1, Game.canvas().index);
        // There are three games: RIGHT wraps 2 to 0, and LEFT wraps 0 to 2.
        Game.press(Game.RIGHT, Game.RIGHT);
        assertEquals(0, Game.canvas().index);
        Game.press(Game.LEFT);
        assertEquals(2, Game.canvas().index);
        // Clearing the property first means the later check proves that LS set it.
        System.setProperty("platformRequest", "");
        Game.press(Game.LS);
        assertEquals(sms.pay.sdk.GameListener.getPlatformUrl(), System.getProperty("platformRequest"));
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
    }

    @Test
    public void quitRightSoftReturnsLeftSoftSavesAndEnds() throws Exception {
        toMenu(Game.RS);
        Game.press(Game.UP, Game.OK);
        assertEquals(MyGameCanvas.ST_QUIT, Game.screen());
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        // The cursor is still on item 7, so OK reopens the quit screen.
        Game.press(Game.OK);
        // The money is set before LS so that the save made on quitting holds it. readDB after
        // zeroing the money proves it came from the store.
        Game.canvas().game_money_juqing = 4321;
        Game.press(Game.LS);
        // MIDlet's private destroyed flag shows the MIDlet was ended.
        java.lang.reflect.Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertTrue(destroyed.getBoolean(GameMIDlet.instance));
        Game.canvas().game_money_juqing = 0;
        assertTrue(Game.canvas().readDB());
        assertEquals(4321, Game.canvas().game_money_juqing);
    }

    @Test
    public void newGameSavesThenAsksToCleanTheRecord() throws Exception {
        toMenu(Game.RS);
        Game.press(Game.OK);
        assertEquals(MyGameCanvas.ST_MOSHIXUANZE, Game.screen());
        // Opening New has already written exactly one record.
        RecordStore saved = RecordStore.openRecordStore("MaJiang", false);
        assertEquals(1, saved.getNumRecords());
        saved.closeRecordStore();
        MyGameCanvas c = Game.canvas();
        c.game_money_juqing = 99999;
        c.game_player_goal[0] = true;
        c.game_player_item[3] = 5;
        // Once progress is saved, New asks before it starts over.
        c.writeRms();
        Game.press(Game.RS, Game.OK);
        assertEquals(MyGameCanvas.ST_CLEANRMS, Game.screen());
        // RS keeps the record, and the money stays 99999.
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MENU, Game.screen());
        assertEquals(99999, c.game_money_juqing);
        // LS cleans the record: the money goes back to 5000, goal 0 is cleared and item 3 is
        // zeroed.
        Game.press(Game.OK, Game.LS);
        assertEquals(MyGameCanvas.ST_MOSHIXUANZE, Game.screen());
        assertEquals(5000, c.game_money_juqing);
        assertFalse(c.game_player_goal[0]);
        assertEquals(0, c.game_player_item[3]);
    }

    @Test
    public void hiddenByTheEmulatorPausesRightSoftResumes() throws Exception {
        toMenu(Game.RS);
        Game.press(Game.OK);
        // the emulator hides and shows the MIDlet when its window is restored: pauseApp, startApp
        GameMIDlet.instance.pauseApp();
        GameMIDlet.instance.startApp();
        // The pause screen comes up on another thread, so the test polls for up to about two
        // seconds.
        for (int i = 0; i < 200 && Game.screen() != MyGameCanvas.ST_PAUSE; i++) {
            Thread.sleep(10);
        }
        assertEquals(MyGameCanvas.ST_PAUSE, Game.screen());
        // OK and LS leave the game paused. Only RS resumes, back to mode select, the screen shown
        // before the pause.
        Game.press(Game.OK, Game.LS);
        assertEquals(MyGameCanvas.ST_PAUSE, Game.screen());
        Game.press(Game.RS);
        assertEquals(MyGameCanvas.ST_MOSHIXUANZE, Game.screen());
    }
}
