/*
 * Checks that the saved record restores what was written. progress fills the saved fields with
 * values derived from k, and saved renders them all as one string. The first test saves at k = 1,
 * overwrites the fields with k = 2, reads the record back and compares the strings. The second
 * test starts two emulators that share one temporary record-store directory. It saves through New
 * in the first, then checks Continue in the second, reaching the other class loader's Game and
 * canvas only through reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The saved record: its layout, and Continue after the emulator is started again. */
@RunWith(Emulated.class)
public class SaveTest {

    /** Sets every saved field (the paid flag excepted) to values derived from k. */
    private static void progress(MyGameCanvas c, int k) {
        GameEngine.buyMoneyNum = k;
        // Odd k makes the flag true, so k = 1 and k = 2 give opposite booleans.
        MyGameCanvas.isFirstGame = k % 2 == 1;
        for (int i = 0; i < MyMessage.PPData.length; i++) {
            // The values are cast to byte, so they stay within −128..127.
            MyMessage.PPData[i] = (byte) (i + k);
        }
        c.game_first_time = k % 2 == 1;
        for (int i = 0; i < c.bool_TiShi_Do.length; i++) {
            c.bool_TiShi_Do[i] = (i + k) % 2 == 0;
        }
        c.game_money_juqing = 1000 * k;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 4; j++) {
                // Each entry differs, e.g. k = 1, i = 2, j = 3 gives 111.
                c.game_money_ziyou[i][j] = k * 100 + i * 4 + j;
            }
        }
        for (int i = 0; i < c.game_player_goal.length; i++) {
            // Which goals are true shifts with k, so every k below 3 gives a different pattern.
            c.game_player_goal[i] = (i + k) % 3 == 0;
        }
        for (int i = 0; i < c.game_player_item.length; i++) {
            c.game_player_item[i] = i + k;
        }
        for (int i = 0; i < c.game_show_locked.length; i++) {
            c.game_show_locked[i] = (i + k) % 2 == 1;
        }
        // game_player_locked is indexed by role, so it must be at least as long as role.
        for (int i = 0; i < c.role.length; i++) {
            c.role[i].byte_toushi = (byte) (i + k);
            c.role[i].byte_shangyi = (byte) (i + k + 1);
            c.role[i].byte_kuzi = (byte) (i + k + 2);
            c.role[i].byte_xiezi = (byte) (i + k + 3);
            c.role[i].int_jinqian = 10000 * k + i;
            c.game_player_locked[i] = (i + k) % 2 == 0;
        }
        c.game_play_times = (short) k;
        c.game_xiaoyouxi1_times = (short) (k + 1);
        c.game_xiaoyouxi2_times = (short) (k + 2);
        c.game_xiaoyouxi3_times = (short) (k + 3);
        c.game_xiaoyouxi4_times = (short) (k + 4);
        c.game_win_jq = k + 5;
        c.game_win_gb = k + 6;
        c.game_win_gz = k + 7;
        c.game_win_sc = k + 8;
        c.game_win_zj = k + 9;
        c.game_win_nj = k + 10;
        c.game_win_sh = k + 11;
        c.gameGongsiGetOutNum = k + 12;
        c.gameGongsiGetOut = k + 13;
        // A large multiple of k, so the long is saved beyond the int range for k = 3 or more.
        c.StartTime = 1000000L * k;
    }

    /** Every saved field, as text. */
    private static String saved(MyGameCanvas c) {
        StringBuilder s = new StringBuilder();
        // game_isMessage is in the text but progress does not set it, so it must come back
        // unchanged.
        s.append(GameEngine.buyMoneyNum).append(MyGameCanvas.isFirstGame).append(Arrays.toString(MyMessage.PPData))
                .append(MyGameCanvas.game_isMessage).append(c.game_first_time).append(Arrays.toString(c.bool_TiShi_Do))
                .append(c.game_money_juqing).append(Arrays.deepToString(c.game_money_ziyou))
                .append(Arrays.toString(c.game_player_goal)).append(Arrays.toString(c.game_player_item))
                .append(Arrays.toString(c.game_show_locked)).append(Arrays.toString(c.game_player_locked));
        // Roles are appended in array order, so a swapped role changes the text.
        for (GameRole r : c.role) {
            s.append(r.byte_toushi).append(r.byte_shangyi).append(r.byte_kuzi).append(r.byte_xiezi).append(r.int_jinqian);
        }
        return s.append(c.game_play_times).append(c.game_xiaoyouxi1_times).append(c.game_xiaoyouxi2_times)
                .append(c.game_xiaoyouxi3_times).append(c.game_xiaoyouxi4_times).append(c.game_win_jq).append(c.game_win_gb)
                .append(c.game_win_gz).append(c.game_win_sc).append(c.game_win_zj).append(c.game_win_nj)
                .append(c.game_win_sh).append(c.gameGongsiGetOutNum).append(c.gameGongsiGetOut).append(c.StartTime)
                .toString();
    }

    @Test
    public void recordReadsBackEveryFieldItWrote() {
        MyGameCanvas c = Game.canvas();
        progress(c, 1);
        String written = saved(c);
        c.writeRms();
        progress(c, 2);
        // Ensures the k = 2 values differ, so a match after readDB can only come from the record.
        assertFalse(written.equals(saved(c)));
        // readDB reports true only when a record was read.
        assertTrue(c.readDB());
        assertEquals(written, saved(c));
    }

    @Test
    public void continueLoadsTheRecordAfterARestart() throws Exception {
        // Both emulators are pointed at this directory as their file record store.
        File dir = Files.createTempDirectory("menus-rms").toFile();
        try {
            ClassLoader first = start(dir);
            call(first, "frames", 40);
            // The keys go in an int[], since press is invoked reflectively with an explicit array.
            call(first, "press", new int[] { Game.RS });
            // The canvas belongs to the first loader's classes, so it is handled as an Object.
            Object c = call(first, "canvas");
            set(c, "game_money_juqing", 23456);
            Array.setBoolean(get(c, "game_player_goal"), 0, true);
            Array.setInt(get(c, "game_player_item"), 3, 4);
            // New writes the record to the directory.
            call(first, "press", new int[] { Game.OK }); // New: saves, mode choice

            ClassLoader again = start(dir);
            call(again, "frames", 40);
            call(again, "press", new int[] { Game.RS });
            c = call(again, "canvas");
            set(c, "game_money_juqing", 0);
            call(again, "press", new int[] { Game.DOWN, Game.OK }); // Continue
            assertEquals(MyGameCanvas.ST_MOSHIXUANZE, ((Byte) call(again, "screen")).byteValue());
            assertEquals(23456, get(c, "game_money_juqing"));
            assertTrue(Array.getBoolean(get(c, "game_player_goal"), 0));
            assertEquals(4, Array.getInt(get(c, "game_player_item"), 3));
        } finally {
            // The directory is removed even when an assertion fails.
            delete(dir);
        }
    }

    /** Starts GameMIDlet in a new emulator with a file record store (Emulated as the runner loads it). */
    private static ClassLoader start(File dir) throws Exception {
        // Returns the class loader of the new emulator.
        Method start = ClassLoader.getSystemClassLoader().loadClass("Emulated").getMethod("start", String.class);
        return (ClassLoader) start.invoke(null, dir.getPath());
    }

    /** Calls a static method of Game as loaded by the given (restarted) emulator. */
    private static Object call(ClassLoader loader, String name, Object... args) throws Exception {
        for (Method m : loader.loadClass("Game").getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                // The receiver is null because the methods are static.
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object get(Object o, String field) throws Exception {
        // getField finds public fields only, inherited ones included.
        Field f = o.getClass().getField(field);
        return f.get(o);
    }

    private static void set(Object o, String field, int value) throws Exception {
        o.getClass().getField(field).setInt(o, value);
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file, which ends the recursion; the contents go first
        // because a directory is only deleted once empty.
        File[] inside = f.listFiles();
        if (inside != null) {
            for (File g : inside) {
                delete(g);
            }
        }
        f.delete();
    }
}
