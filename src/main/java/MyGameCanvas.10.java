import com.tencent.mbox.cp.InfoListener;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

public final class MyGameCanvas extends Canvas implements InfoListener {
	static Random rnd;

	public static boolean bool_buy_money = false;

	public int game_money_juqing;
	public boolean[] game_player_goal;
	public short game_xiaoyouxi2_times = 0;

	/**
	 * Payout multiplier indexed by the fruit id from game_shuiguoji_map. It has 8 entries, so
	 * fruit 8 (positions 9 and 21) has no multiplier, and those two positions must never be scored
	 * directly.
	 */
	private static final byte[] game_shuiguoji_peilv = { 50, 30, 20, 20, 10, 5, 2, 1 };
	/**
	 * The 24 wheel positions, each holding a fruit id from 0 to 8. Id 8 appears only at positions
	 * 9 and 21.
	 */
	private static final byte[] game_shuiguoji_map = { 6, 2, 7, 0, 5, 3, 4, 7, 5, 8, 6, 7, 4, 2, 5, 1, 7, 3, 5, 4, 6, 8,
			7, 4 };
	/**
	 * Stake units bet on each fruit id, capped at 99. The cursor only reaches 0 to 7, so the last
	 * slot stays 0.
	 */
	private byte[] game_shuiguoji_choose = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private byte game_shuiguoji_curchs = 0;
	private boolean game_shuiguoji_end = false;
	private short game_shuiguoji_frame = 0;
	private byte game_shuiguoji_frame_pos = 0;
	private byte game_shuiguoji_game = 0;
	private boolean game_shuiguoji_luckshin = false;
	private boolean game_shuiguoji_luckrun = false;
	private byte[] game_shuiguoji_luckpos = { 0, 0, 0 };
	private byte[] game_shuiguoji_luckframe = { 0, 0, 0 };
	private boolean game_shuiguoji_luckstart = false;
	private boolean game_shuiguoji_run = false;
	private boolean game_shuiguoji_runslow = false;
	private short game_shuiguoji_runslowframe = 0;
	private short game_shuiguoji_shineframe = 0;
	private byte game_shuiguoji_state = 0;
	private byte game_shuiguoji_times = 0;
	private int game_shuiguoji_yazhu = 0;
	private short game_shuiguoji_yazhubase = 0;
	private byte game_shuiguoji_yazhuchs = 0;
	private int game_shuiguoji_yingqu = 0;

	/**
	 * Win amount for the settled spin. For example, base 500, target 0 (fruit 6, multiplier 2) and
	 * 3 units on fruit 6 give 500*3*2 = 3000. The worst case, 1000*99*50 per position, still fits
	 * an int.
	 */
	private int gameShuiguojiGet() {
		int result = 0;
		if (game_shuiguoji_luckrun) {
			for (int i = 0; i < 3; i++) {
				// These six positions pay 3 times the stake on their fruit instead of the table
				// multiplier.
				if (game_shuiguoji_luckpos[i] == 1 || game_shuiguoji_luckpos[i] == 7 || game_shuiguoji_luckpos[i] == 14
						|| game_shuiguoji_luckpos[i] == 17 || game_shuiguoji_luckpos[i] == 20
						|| game_shuiguoji_luckpos[i] == 23) {
					result += (int) game_shuiguoji_yazhubase * (int) game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_luckpos[i]]]
							* 3;
				} else {
					result += (int) game_shuiguoji_yazhubase
							* (int) game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_luckpos[i]]]
							* (int) game_shuiguoji_peilv[game_shuiguoji_map[game_shuiguoji_luckpos[i]]];
				}

			}
			// Cleared so the next settle scores the single target again.
			game_shuiguoji_luckrun = false;
		} else {
			if (game_shuiguoji_game == 1 || game_shuiguoji_game == 7 || game_shuiguoji_game == 14
					|| game_shuiguoji_game == 17 || game_shuiguoji_game == 20 || game_shuiguoji_game == 23) {
				result = game_shuiguoji_yazhubase * game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_game]] * 3;
			} else {
				result = game_shuiguoji_yazhubase * game_shuiguoji_peilv[game_shuiguoji_map[game_shuiguoji_game]]
						* game_shuiguoji_choose[game_shuiguoji_map[game_shuiguoji_game]];
			}
		}
		return result;
	}

	private void gameShuiguojiCtrl(int keyCode) {
		if (game_shuiguoji_state == 0) {
			switch (keyCode) {
			case -1:
			case 50:
				game_shuiguoji_yazhuchs--;
				if (game_shuiguoji_yazhuchs < 0) {
					game_shuiguoji_yazhuchs = 2;
				}
				break;

			case -2:
			case 56:
				game_shuiguoji_yazhuchs++;
				if (game_shuiguoji_yazhuchs > 2) {
					game_shuiguoji_yazhuchs = 0;
				}
				break;

			case -6:
			case -5:
			case 53:
				if (game_shuiguoji_yazhuchs == 0) {
					game_shuiguoji_yazhubase = 100;
				} else if (game_shuiguoji_yazhuchs == 1) {
					game_shuiguoji_yazhubase = 500;
				} else {
					game_shuiguoji_yazhubase = 1000;
				}
				// One unit must be affordable to enter betting (state 1). Otherwise state 2 is the
				// out-of-money screen.
				if (game_money_juqing >= game_shuiguoji_yazhubase) {
					game_shuiguoji_state = 1;
				} else {
					game_shuiguoji_state = 2;
				}
				break;

			case -7:
				setST((byte) 13);

				break;

			default:
				break;
			}
		} else if (game_shuiguoji_state == 2) {

			if (keyCode == -7 || keyCode == -5 || keyCode == 53
					|| keyCode == -6) {
				setST((byte) 13);
			}
			// Set on any key while out of money, not only on the exit keys.
			bool_buy_money = true;
		} else {

			// Input is ignored while the wheel turns.
			if (game_shuiguoji_run) {
				return;
			}
			switch (keyCode) {
			case -3:
			case 52:
				game_shuiguoji_curchs--;
				if (game_shuiguoji_curchs < 0) {
					game_shuiguoji_curchs = 7;
				}
				break;

			case -4:
			case 54:
				game_shuiguoji_curchs++;
				if (game_shuiguoji_curchs > 7) {
					game_shuiguoji_curchs = 0;
				}
				break;

			case -5:
			case 53:
				// After a settle, the first fire press only clears the bets and starts a fresh
				// round.
				if (game_shuiguoji_end) {
					game_shuiguoji_end = false;
					game_shuiguoji_yazhu = 0;
					game_shuiguoji_yingqu = 0;
					for (int i = 0; i < game_shuiguoji_choose.length; i++) {
						game_shuiguoji_choose[i] = 0;
					}
					return;
				}
				// Money is deducted only at settle, so game_shuiguoji_yazhu is the total already
				// committed and caps further bets.
				if ((game_money_juqing - game_shuiguoji_yazhu) >= game_shuiguoji_yazhubase) {
					game_shuiguoji_choose[game_shuiguoji_curchs]++;
					// Undoes the 100th unit without charging for it.
					if (game_shuiguoji_choose[game_shuiguoji_curchs] > 99) {
						game_shuiguoji_choose[game_shuiguoji_curchs] = 99;
					} else {
						game_shuiguoji_yazhu += game_shuiguoji_yazhubase;
					}
				}
				break;

			case -6:
				// Bets survive a settle, so this key repeats the last round. If the balance no
				// longer covers them, the bets are cleared, or the out-of-money screen is shown
				// when not even one unit is left.
				if (game_money_juqing < game_shuiguoji_yazhu) {
					if (game_money_juqing >= game_shuiguoji_yazhubase) {
						game_shuiguoji_end = false;
						game_shuiguoji_yazhu = 0;
						game_shuiguoji_yingqu = 0;
						for (int i = 0; i < game_shuiguoji_choose.length; i++) {
							game_shuiguoji_choose[i] = 0;
						}
						return;
					} else {
						game_shuiguoji_state = 2;
						return;
					}
				}
				if (!game_shuiguoji_run && game_money_juqing >= game_shuiguoji_yazhu && game_shuiguoji_yazhu > 0) {

					game_xiaoyouxi2_times++;
					// The achievement fires only on exactly the 100th spin.
					if (game_xiaoyouxi2_times == 100) {
						if (game_player_goal[11] == false) {
							getChengJiu((byte) 11);
						}
					}
					game_shuiguoji_run = true;
					game_shuiguoji_end = false;
					game_shuiguoji_game = (byte) (Math.abs(rnd.nextInt()) % 24);
					// Positions 9 and 21 are never chosen as the target; they move to 10 and 22.
					if (game_shuiguoji_game == 9 || game_shuiguoji_game == 21) {
						game_shuiguoji_game++;
					}
					// One or two extra full laps before slowing.
					game_shuiguoji_times = (byte) (1 + Math.abs(rnd.nextInt()) % 2);
					game_shuiguoji_frame = 0;
					game_shuiguoji_yingqu = 0;
					game_shuiguoji_shineframe = 0;
				}
				break;

			case -7:
				setST((byte) 13);
				break;

			default:
				break;
			}
		}

	}

	private void gameShuiguojiRungame() {
		// Speeds up from the current position. It steps 2 times each at intervals of 4, 3 and 2
		// frames, then once per frame for times*24 frames.
		game_shuiguoji_frame++;
		if (game_shuiguoji_frame < 8) {
			if (game_shuiguoji_frame % 4 == 3) {
				game_shuiguoji_frame_pos++;
				game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			}
		} else if (game_shuiguoji_frame < 14) {
			if ((game_shuiguoji_frame - 8) % 3 == 2) {
				game_shuiguoji_frame_pos++;
				game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			}
		} else if (game_shuiguoji_frame < 18) {
			if ((game_shuiguoji_frame - 14) % 2 == 1) {
				game_shuiguoji_frame_pos++;
				game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			}
		} else if (game_shuiguoji_frame < 18 + game_shuiguoji_times * 24) {
			game_shuiguoji_frame_pos++;
			game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
			game_shuiguoji_runslow = true;
		} else {
			if (game_shuiguoji_runslow == true) {
				// Fast stepping stops 6 positions before the target.
				if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 18) % 24) {
					game_shuiguoji_runslow = false;
					game_shuiguoji_runslowframe = game_shuiguoji_frame;
				} else {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				}
			} else {
				// The last 6 steps come at relative frames 2, 5, 9, 14, 20 and 27 (gaps 2 to 7),
				// ending on the target.
				if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 18) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 2) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 19) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 5) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 20) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 9) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 21) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 14) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 22) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 20) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == (game_shuiguoji_game + 23) % 24
						&& game_shuiguoji_frame - game_shuiguoji_runslowframe == 27) {
					game_shuiguoji_frame_pos++;
					game_shuiguoji_frame_pos = (byte) (game_shuiguoji_frame_pos % 24);
				} else if (game_shuiguoji_frame_pos == game_shuiguoji_game) {
					if (game_shuiguoji_game == 9 || game_shuiguoji_game == 21) {
						game_shuiguoji_luckshin = true;
					}
					game_shuiguoji_shineframe++;
					if (game_shuiguoji_shineframe == 16) {
						if (game_shuiguoji_game == 9 || game_shuiguoji_game == 21) {
							game_shuiguoji_luckshin = false;
							game_shuiguoji_luckrun = true;
							game_shuiguoji_luckframe[0] = (byte) (game_shuiguoji_game + 1);
							game_shuiguoji_luckframe[1] = (byte) (game_shuiguoji_game);
							game_shuiguoji_luckframe[2] = (byte) (game_shuiguoji_game - 1);
							// Gives 0 to 8 or 12 to 20. With the two positions behind it, the
							// three never land on 9 or 21.
							game_shuiguoji_luckpos[0] = (byte) (Math.abs(rnd.nextInt()) % 9
									+ Math.abs(rnd.nextInt()) % 2 * 12);
							game_shuiguoji_luckpos[1] = (byte) ((game_shuiguoji_luckpos[0] + 23) % 24);
							game_shuiguoji_luckpos[2] = (byte) ((game_shuiguoji_luckpos[1] + 23) % 24);
						} else {
							game_shuiguoji_run = false;
							game_shuiguoji_end = true;
							game_shuiguoji_yingqu = gameShuiguojiGet();
							// Stakes are charged and winnings added in a single step.
							game_money_juqing -= game_shuiguoji_yazhu;
							game_money_juqing += game_shuiguoji_yingqu;
						}
						game_shuiguoji_shineframe = 0;
					}
				}
			}
		}
	}

	private void gameShuiguojiRunluck() {
		// The three markers run 72 steps (3 laps) from around the target, then continue until
		// marker 0 reaches its random stop.
		if (game_shuiguoji_luckframe[0] == 72) {
			game_shuiguoji_luckframe[0]++;
			game_shuiguoji_luckframe[1]++;
			game_shuiguoji_luckframe[2]++;
			game_shuiguoji_shineframe = 0;
		} else if (game_shuiguoji_luckframe[0] > 72) {
			// Marker 0 flashes for 16 frames on its stop, then all three positions are scored
			// together.
			if (game_shuiguoji_luckframe[0] % 24 == game_shuiguoji_luckpos[0]) {
				game_shuiguoji_shineframe++;
				if (game_shuiguoji_shineframe == 16) {
					game_shuiguoji_run = false;
					game_shuiguoji_luckstart = false;
					game_shuiguoji_end = true;
					game_shuiguoji_yingqu = gameShuiguojiGet();
					game_money_juqing -= game_shuiguoji_yazhu;
					game_money_juqing += game_shuiguoji_yingqu;
				}
			} else {
				game_shuiguoji_luckframe[0]++;
				game_shuiguoji_luckframe[1]++;
				game_shuiguoji_luckframe[2]++;
			}
		} else {
			game_shuiguoji_luckframe[0]++;
			game_shuiguoji_luckframe[1]++;
			game_shuiguoji_luckframe[2]++;
		}
	}

	private static final short[][] game_fanpai_sizekind = {
			// size,row,col,kind,speed,levelspeed
			{ 12, 4, 3, 6, 45, 5 }, { 30, 6, 5, 8, 80, 5 }, { 40, 8, 5, 8, 120, 6 } };
	private short game_fanpai_base = 0;
	private short game_fanpai_yingqu = 0;
	private byte game_fanpai_curchs = 0;
	private byte game_fanpai_frame = 0;
	private byte game_fanpai_kind = 0; // 0,1,2
	private byte game_fanpai_left = 0;
	private int game_fanpai_leftTime = 100;
	private byte game_fanpai_level = 0;
	private byte[] game_fanpai_map;
	private byte[] game_fanpai_select;
	private boolean[] game_fanpai_show;
	private byte game_fanpai_showtime = 0;
	private byte game_fanpai_state = 0;
	private byte game_fanpai_donghua1 = 0;
	private byte game_fanpai_liankai = 0;
	private byte game_fanpai_liankai_frame = 0;
	private int game_fanpai_liankai_posx = 0;
	private int game_fanpai_liankai_posy = 0;

	private void gameFanpaiInitgame() {
		game_fanpai_map = new byte[game_fanpai_sizekind[game_fanpai_kind][0]];
		game_fanpai_show = new boolean[game_fanpai_sizekind[game_fanpai_kind][0]];
		// Cells are filled in pairs, so the size must be even. Pair i/2 gets face i/2 % kind. With
		// 30 cells and 8 faces, faces 0 to 6 appear twice as pairs.
		for (byte i = 0; i < game_fanpai_map.length; i += 2) {
			game_fanpai_map[i] = (byte) (i / 2 % game_fanpai_sizekind[game_fanpai_kind][3]);
			game_fanpai_map[i + 1] = (byte) (i / 2 % game_fanpai_sizekind[game_fanpai_kind][3]);
			game_fanpai_show[i] = false;
			game_fanpai_show[i + 1] = false;
		}
		byte temp = 0;
		byte rand = 0;
		for (byte i = 0; i < game_fanpai_map.length; i++) {
			// Swaps each cell with a random one. Pairs stay intact because only positions change.
			rand = (byte) (Math.abs(rnd.nextInt()) % game_fanpai_map.length);
			temp = game_fanpai_map[i];
			game_fanpai_map[i] = game_fanpai_map[rand];
			game_fanpai_map[rand] = temp;
		}
		game_fanpai_left = (byte) (game_fanpai_sizekind[game_fanpai_kind][0]);
		game_fanpai_curchs = 0;
		game_fanpai_frame = 0;
		// For example, kind 0 at level 2 gives (45-2*5)*10 = 350.
		game_fanpai_leftTime = (game_fanpai_sizekind[game_fanpai_kind][4]
				- game_fanpai_level * game_fanpai_sizekind[game_fanpai_kind][5]) * 10;
		// Once the level reduction uses up the base time, 25 is the floor.
		if (game_fanpai_leftTime <= 0) {
			game_fanpai_leftTime = 25;
		}
		game_fanpai_liankai = 0;
		game_fanpai_liankai_frame = 0;
		game_fanpai_liankai_posx = 0;
		game_fanpai_liankai_posy = 0;
	}

	private void gameFanpaiStart() {
		game_fanpai_level = 0;
		game_fanpai_kind = 0;
		game_fanpai_select = new byte[2];
		// -1 marks an empty selection slot.
		game_fanpai_select[0] = -1;
		game_fanpai_select[1] = -1;
		game_fanpai_state = 0;
		game_fanpai_showtime = 0;
		game_fanpai_yingqu = 0;
		game_fanpai_donghua1 = 0;
		game_fanpai_liankai = 0;
		game_fanpai_liankai_frame = 0;
	}

	private byte[] game_tingpai_map;
	private boolean[] game_tingpai_choose;
	private boolean[] game_tingpai_result;
	private boolean game_tingpai_shin;
	private byte game_tingpai_shinframe;
	private byte game_tingpai_level;
	private byte game_tingpai_kind;
	private byte game_tingpai_state;
	private byte game_tingpai_curchs;
	private byte game_tingpai_curchsframe;
	private short game_tingpai_base;
	private byte game_tingpai_basekind;
	private int game_tingpai_yingqu;

}
