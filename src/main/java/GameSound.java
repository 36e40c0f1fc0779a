/*
 * Keeps one static media Player for background sound, loaded from /mid/. "gamestart" plays as MIDI
 * and every other name as WAV. curMusic records the loaded name, and an empty string means nothing
 * is loaded. playMusic does nothing until isOpen is true. Only "gamestart" is paused and resumed,
 * while any other track is closed when stopped.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GameSound {
	private static Player sndPlayers;

	private static String curMusic = "";

	private static int curLoop = -1;

	/**
	 * Stored as a 0..100 player level; the initial 60 reads back as level 3.
	 */
	static int volume = 12 * 5;

	static boolean isOpen = false;

	/**
	 * On failure sndPlayers is null and curMusic is cleared, so setVolume and stopCurMusic leave it alone.
	 */
	private static void initMusic(String music, int loop) {
		try {
			String str;
			InputStream in;
			if (sndPlayers != null) {
				sndPlayers.close();
				sndPlayers = null;
			}
			if (!music.equals("gamestart")) {
				str = ("/mid/" + music + ".wav");
				in = "".getClass().getResourceAsStream(str);
				sndPlayers = Manager.createPlayer(in, "audio/x-wav");
			} else {
				str = ("/mid/" + music + ".mid");
				in = "".getClass().getResourceAsStream(str);
				sndPlayers = Manager.createPlayer(in, "audio/midi");
			}
			sndPlayers.realize();
			sndPlayers.prefetch();
			sndPlayers.setLoopCount(loop);
		} catch (Exception e) {
			curMusic = "";
		}
	}

	public static int getVolume() {
		return volume / 20;
	}

	/**
	 * Each step is worth 20 and the result is clamped, so levels 0..5 map to 0..100, and level 7
	 * gives 140, which clamps to 100.
	 */
	public static void setVolume(int vol) {
		volume = (vol * 20);
		volume = Math.max(0, volume);
		volume = Math.min(100, volume);
		if (!curMusic.equals("")) {
			VolumeControl vc1 = ((VolumeControl) sndPlayers
					.getControl("VolumeControl"));
			vc1.setLevel(volume);
		}
	}

	public static void playMusic(final String currentPlay, final int loop) {
		if ((currentPlay.equals("")) || (!isOpen)) {
			return;
		}
		System.out.println("currentPlay=================" + currentPlay);
		// Returns early when the request is the same String object as curMusic and is "gamestart",
		// which leaves the current player running.
		if ((isOpen) && (currentPlay == curMusic)
				&& (currentPlay.equals("gamestart"))) {
			return;
		}
		curMusic = currentPlay;
		curLoop = loop;
		initMusic(currentPlay, loop);
		try {
			sndPlayers.start();
			// Reapplies the stored level to the new player: 60 becomes 3 and then 60 again.
			setVolume(getVolume());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void stopMusic() {
		try {
			sndPlayers.close();
			curMusic = "";
		} catch (Exception ex) {
		}
	}

	public static void stopCurMusic() {
		if (curMusic.equals("")) {
			return;
		}
		// Any track other than "gamestart" is closed, while "gamestart" is only stopped so
		// playCurMusic can start it again.
		if (!curMusic.equals("gamestart")) {
			stopMusic();
			return;
		}
		try {
			sndPlayers.stop();
		} catch (Exception ex) {
		}
	}

	public static void playCurMusic() {
		if (!curMusic.equals("gamestart")) {
			return;
		}
		try {
			sndPlayers.start();
		} catch (Exception ex) {
		}
	}

}
