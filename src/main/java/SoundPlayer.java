/*
 * Plays game audio through one shared static Player: play closes the previous player and loads
 * /mid/gamestart.mid as MIDI or any other name as a WAV. currentName records what is loaded, with
 * "" meaning nothing. stop pauses gamestart but closes any other sound, and resume restarts only
 * gamestart. Volume is kept as 0..100 and applied to each newly started player.
 */
import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 音效
 */
public final class SoundPlayer {

    private static Player player;
    private static String currentName = "";
    /**
     * Stored as 0..100 in steps of 20; the level the UI sees is volume / 20.
     */
    static int volume = 60;
    static boolean soundEnabled = false;

    /**
     * 获取音量等级
     */
    public static int getVolumeLevel() {
        // For example, the default of 60 gives level 3.
        return volume / 20;
    }

    /**
     * 设置音量（0~5）
     */
    public static void setVolume(int v) {
        // Scales and clamps the level: 7 gives 140, which is clamped to 100.
        volume = v * 20;
        volume = Math.max(0, volume);
        volume = Math.min(100, volume);
        // The player's volume is changed only while a sound is loaded.
        if (!currentName.equals("")) {
            VolumeControl volumeControl;
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
            volumeControl.setLevel(volume);
        }
    }

    /**
     * 指定文件名,循环次数,播放某个文件
     */
    public static void play(String name, int loopCount) {
        if (name.equals("")) {
            return;
        }
        if (!soundEnabled) {
            return;
        }
        System.out.println("currentPlay=================" + name);
        // Compares references, so a repeated request for the same gamestart string while it is
        // loaded does not restart the music.
        if (soundEnabled && name == currentName && name.equals("gamestart")) {
            return;
        }
        currentName = name;
        int loops = loopCount;
        String key = name;
        try {
            // Only one player is kept; the previous one is closed first.
            if (player != null) {
                player.close();
                player = null;
            }
            if (key.equals("gamestart")) {
                String path = "/mid/" + key + ".mid";
                player = Manager.createPlayer("".getClass().getResourceAsStream(path), "audio/midi");

            } else {
                String path = "/mid/" + key + ".wav";
                player = Manager.createPlayer("".getClass().getResourceAsStream(path), "audio/x-wav");
            }
            //预先加载播放器
            player.realize();
            player.prefetch();
            player.setLoopCount(loops);
        } catch (Exception e) {
            // On a load failure the player is dropped and currentName is cleared, so later volume,
            // stop and resume calls do nothing.
            e.printStackTrace();
            if (player != null) {
                player.close();
                player = null;
            }
            currentName = "";
            return;
        }
        //开始播放
        try {
            player.start();
            // Applies the stored volume to the new player.
            setVolume(volume / 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    public static void release() {
        try {
            player.close();
            // Any exception is ignored, for example when no player exists yet.
            currentName = "";
        } catch (Exception e) {
        }
    }

    /**
     * 暂停播放
     */
    public static void stop() {
        if (currentName.equals("")) {
            return;
        }
        // Only gamestart is paused; other sounds are closed, so resume cannot restart them.
        if (!currentName.equals("gamestart")) {
            release();
            return;
        }
        try {
            player.stop();
        } catch (Exception e) {
        }
    }

    /**
     * 继续播放暂停的音乐
     */
    public static void resume() {
        if (currentName.equals("gamestart")) {
            try {
                player.start();
            } catch (Exception e) {
            }
        }
    }
}
