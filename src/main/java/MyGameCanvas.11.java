import com.tencent.mbox.cp.InfoListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * Card-flip matching mini-game: drawing its screens, advancing its timers and
 * animations, and handling key input for each of its states.
 */
public final class MyGameCanvas extends Canvas implements InfoListener {
	
	public static boolean bool_buy_money = false;

	public int game_money_juqing;
	public boolean[] game_player_goal;

	// 翻牌规格变量
	/*
	 * 每种规格: [0]牌数 [1]列数 [2]行数 [4]限时基数
	 */
	private static final short[][] game_fanpai_sizekind = { { 12, 4, 3, 6, 45, 5 }, { 30, 6, 5, 8, 80, 5 },
			{ 40, 8, 5, 8, 120, 6 } };

	public short game_xiaoyouxi3_times = 0;

	// 翻牌中通用变量
	private short game_fanpai_base = 0; // 底注
	private short game_fanpai_yingqu = 0;// 已赢取的金钱
	private byte game_fanpai_curchs = 0;// 选中图片的序号
	private byte game_fanpai_frame = 0;// 处理选择图片的帧
	private byte game_fanpai_kind = 0;// 所选择的游戏类型
	private byte game_fanpai_left = 0;// 剩余未配对的牌数
	private int game_fanpai_leftTime = 100;
	private byte game_fanpai_level = 0;// 翻牌的连开场数
	private byte[] game_fanpai_map;// 每局的牌面布局
	private byte[] game_fanpai_select;// 每次选择的图片0,1序号
	private boolean[] game_fanpai_show;// 图片是否显示
	private byte game_fanpai_showtime = 0;
	private byte game_fanpai_state = 0;// 0代表选择种类，1确认，2初始动画,3游戏,4钱不足,5失败，6退出
	private byte game_fanpai_donghua1 = 0;
	private byte game_fanpai_liankai = 0;
	private byte game_fanpai_liankai_frame = 0;
	private int game_fanpai_liankai_posx = 0;
	private int game_fanpai_liankai_posy = 0;

	// -------====================================-------
	// || -------==========翻牌===========------- ||//
	// -------====================================-------

	private void gameFanpaiDraw(final Graphics g) {
		Tools.drawBG();
		if (game_fanpai_state == 0) {
			Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(12, 45, 82 + 60 * game_fanpai_kind, 20, (byte) 0, 1);
			Tools.addImage(12, 120, 82 + 60 * game_fanpai_kind, 20, (byte) 1, 1);
			Tools.drawNumber(70, 120, 89, "100", 13, 22);
			Tools.drawNumber(70, 120, 149, "500", 13, 22);
			Tools.drawNumber(70, 120, 209, "1000", 13, 22);

			Tools.addImage(196, 5, 20, 20, (byte) 0, 1);
		} else if (game_fanpai_state == 1) {
			Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);

			Tools.addShandowString((byte) 4, "此局胜利获得:" + (game_fanpai_base * 2 * (game_fanpai_level + 1)), 120, 110,
					Graphics.TOP | Graphics.HCENTER, 0xffffff, 0, 1);
			Tools.addShandowString((byte) 4, "目前已经赢取:" + game_fanpai_yingqu, 120, 130, Graphics.TOP | Graphics.HCENTER,
					0xffffff, 0, 1);
			Tools.addShandowString((byte) 4, "继续挑战需要:" + game_fanpai_base, 120, 150, Graphics.TOP | Graphics.HCENTER,
					0xffffff, 0, 1);
			Tools.addShandowString((byte) 4, "是否开始", 120, 170, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		} else if (game_fanpai_state == 2) {
			Tools.addImage(62, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
			Tools.drawNumber(33, 192, 6, "" + game_money_juqing, 8, 13);// 金币
			Tools.drawNumber(33, 94, 6, "" + game_fanpai_yingqu, 8, 13);// 积分
			Tools.addImage(19, 0, 301, 0, 95, 54, 19, 20, (byte) 0, 1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, 1);
			Tools.drawTime(11, 248, 100, 100);
			// 开局动画：按对角线逐步翻开再合上所有牌
			for (int i = 0; i < game_fanpai_sizekind[game_fanpai_kind][0]; i++) {
				// A card is face-up once donghua1 passes its diagonal (column + row), and the
				// diagonal equal to donghua1 gets the turning image 197; the largest diagonal is 7
				// + 4 = 11, so the cap of 13 in gameFanpaiRun shows every card.
				if (game_fanpai_donghua1 > i / game_fanpai_sizekind[game_fanpai_kind][1]
						+ i % game_fanpai_sizekind[game_fanpai_kind][1]) {
					Tools.addImage(81,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							22, 26, 20, 30, 20, (byte) 0, 1);
					Tools.addImage(199,
							19 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							50 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							14 * game_fanpai_map[i], 0, 14, 19, 20, (byte) 0, 1);
				} else if (game_fanpai_donghua1 == i / game_fanpai_sizekind[game_fanpai_kind][1]
						+ i % game_fanpai_sizekind[game_fanpai_kind][1]) {
					Tools.addImage(197,
							19 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							20, (byte) 0, 1);
				} else {
					Tools.addImage(57,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							20, (byte) 0, 1);
				}
			}

			if (game_fanpai_showtime != 0) {
				// Countdown digit from showtime: 30 shows 4 for one tick, 29–20 show 3, 9–1 show
				// 1.
				Tools.drawNumber(70, 120, 149, "" + ((game_fanpai_showtime / 10) + 1), 13, 22);
			}
		} else if (game_fanpai_state == 3) {
			// Drawing advances the combo popup, which rises 1 px per frame and hides after 10
			// frames.
			game_fanpai_liankai_frame++;
			if (game_fanpai_liankai_frame > 10) {
				game_fanpai_liankai_frame = 10;
			}
			Tools.addImage(62, 0, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, 1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, 1);
			Tools.drawNumber(33, 192, 6, "" + game_money_juqing, 8, 13);// 金币
			Tools.drawNumber(33, 94, 6, "" + game_fanpai_yingqu, 8, 13);// 积分
			Tools.addImage(19, 0, 301, 0, 95, 54, 19, 20, (byte) 0, 1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, 1);
			// Same limit formula as gameFanpaiRun, with 25 as the bar's maximum once the formula
			// is not positive.
			if ((game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level * 5) * 10 > 0) {
				Tools.drawTime(11, 248, game_fanpai_leftTime,
						(game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level * 5) * 10);
			} else {
				Tools.drawTime(11, 248, game_fanpai_leftTime, 25);
			}
			for (int i = 0; i < game_fanpai_sizekind[game_fanpai_kind][0]; i++) {
				if (game_fanpai_show[i]) {
					Tools.addImage(81,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							22, 26, 20, 30, 20, (byte) 0, 1);
					Tools.addImage(199,
							19 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							50 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							14 * game_fanpai_map[i], 0, 14, 19, 20, (byte) 0, 1);
				} else {
					Tools.addImage(57,
							16 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
									+ i % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
							49 + i / game_fanpai_sizekind[game_fanpai_kind][1] * 40
									+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
							20, (byte) 0, 1);
				}
			}
			Tools.drawXuanze(66,
					14 + (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
							+ game_fanpai_curchs % game_fanpai_sizekind[game_fanpai_kind][1] * 27,
					47 + game_fanpai_curchs / game_fanpai_sizekind[game_fanpai_kind][1] * 40
							+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40,
					24, 34);
			if (game_fanpai_liankai > 0 && game_fanpai_liankai_frame < 10) {
				// ========连开效果
				Tools.addImage(208, -15 + game_fanpai_liankai_posx, 1 + game_fanpai_liankai_posy-game_fanpai_liankai_frame, 20, (byte) 0,
						1);
				Tools.drawNumber(70, 14 + game_fanpai_liankai_posx, game_fanpai_liankai_posy-game_fanpai_liankai_frame, ""+game_fanpai_liankai, 13, 22);
			}
		} else if (game_fanpai_state == 4) {
			Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);

			Tools.addShandowString((byte) 4, "金钱不足，无法游戏", 120, 110, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		} else if (game_fanpai_state == 5) {
			Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte) 4, "游戏失败，无法获得奖励", 120, 110, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
			Tools.addShandowString((byte) 4, "是否重新开始", 120, 130, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		} else if (game_fanpai_state == 6) {
			Tools.addMask(0, 0, 240, 320, 0x90000000, 1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, 1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, 1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, 1);
			Tools.addShandowString((byte) 4, "退出游戏，无法获得奖励", 120, 110, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
			Tools.addShandowString((byte) 4, "是否确定退出", 120, 130, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0,
					1);
		}
	}

	private void gameFanpaiRun() {

		if (game_fanpai_state == 2) {
			if (game_fanpai_showtime == 0) {
				// Intro: donghua1 climbs to 13, holds while showtime counts 30 down to 0, then
				// falls back to 0 to turn the cards over again before play starts.
				game_fanpai_donghua1--;
				if (game_fanpai_donghua1 == 0) {
					game_fanpai_state = 3;
				}
			} else {
				game_fanpai_donghua1++;
				if (game_fanpai_donghua1 > 13) {
					game_fanpai_donghua1 = 13;
					game_fanpai_showtime--;
				}
			}
		} else if (game_fanpai_state == 3) {
			game_fanpai_leftTime--;
			// A timeout is checked before a cleared board, and leaves the winnings of this round
			// unpaid.
			if (game_fanpai_leftTime < 0) {
				game_fanpai_state = 5;
			} else if (game_fanpai_left == 0) {
				// level counts rounds cleared in a row; with base 100 they pay 200, 400, 600
				// (total 1200), matching the preview base × 2 × (level + 1) in state 1.
				game_fanpai_level++;
				game_fanpai_yingqu += game_fanpai_level * game_fanpai_base * 2;
				game_fanpai_state = 1;
			}
			// Created on the first play tick; -1 marks an empty pick slot.
			if (game_fanpai_select == null) {
				game_fanpai_select = new byte[2];
				game_fanpai_select[0] = -1;
				game_fanpai_select[1] = -1;
			}
			if (game_fanpai_select[0] == -1 || game_fanpai_select[1] == -1) {
				return;
			}
			game_fanpai_frame++;

			// 两张牌都翻开后稍等几帧再判断是否配对
			if (game_fanpai_frame == 3) {
				// A mismatch ends the combo and turns both cards back.
				if (game_fanpai_map[game_fanpai_select[0]] != game_fanpai_map[game_fanpai_select[1]]) {
					game_fanpai_liankai = 0;
					game_fanpai_show[game_fanpai_select[0]] = false;
					game_fanpai_show[game_fanpai_select[1]] = false;
				} else {
					game_fanpai_left -= 2;
					// The last pair gives no popup or time bonus; the round ends on the next tick
					// through left == 0.
					if (game_fanpai_left != 0) {
						game_fanpai_liankai_frame = 0;
						game_fanpai_liankai++;
						// Anchored at the cursor, which sits on the second card picked.
						game_fanpai_liankai_posx = (8 - game_fanpai_sizekind[game_fanpai_kind][1]) / 2 * 27
								+ game_fanpai_curchs % game_fanpai_sizekind[game_fanpai_kind][1] * 27;
						game_fanpai_liankai_posy = 47
								+ game_fanpai_curchs / game_fanpai_sizekind[game_fanpai_kind][1] * 40
								+ (5 - game_fanpai_sizekind[game_fanpai_kind][2]) / 2 * 40;
						// 连开奖励时间，不超过本局上限
						game_fanpai_leftTime += 20 * game_fanpai_liankai;
						// Bonus is 20 ticks per combo step, e.g. a third match in a row adds 60,
						// then clamped to the round limit; with a non-positive limit every match
						// resets time to 25.
						if ((game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level * 5) * 10 <= 0) {
							game_fanpai_leftTime = 25;
						} else if (game_fanpai_leftTime > (game_fanpai_sizekind[game_fanpai_kind][4] - game_fanpai_level
								* 5) * 10) {
							game_fanpai_leftTime = (game_fanpai_sizekind[game_fanpai_kind][4]
									- game_fanpai_level * 5) * 10;
						}
					}
				}
				game_fanpai_frame = 0;
				game_fanpai_select[0] = -1;
				game_fanpai_select[1] = -1;
			}
		}
	}

	private void gameFanpaiCtrl(int key) {
		if (game_fanpai_state == 0) {
			switch (key) {
			case -1:
			case '2':
				game_fanpai_kind--;
				if (game_fanpai_kind < 0) {
					game_fanpai_kind = 2;
				}
				break;
			case -2:
			case '8':
				game_fanpai_kind++;
				if (game_fanpai_kind > 2) {
					game_fanpai_kind = 0;
				}
				break;
			case -6:
			case -5:
			case '5':
				if (game_fanpai_kind == 0) {
					game_fanpai_base = 100;
				} else if (game_fanpai_kind == 1) {
					game_fanpai_base = 500;
				} else {
					game_fanpai_base = 1000;
				}
				// Money is checked again when starting from state 1, because state 1 is also
				// reached after each cleared round.
				if (game_money_juqing >= game_fanpai_base) {
					game_fanpai_state = 1;
				} else {
					game_fanpai_state = 4;
				}
				break;
			case -7:
				setST((byte) 13);
				break;
			}
		} else if (game_fanpai_state == 1) {
			switch (key) {
			case -6:
			case -5:
			case '5':
				if (game_money_juqing >= game_fanpai_base) {
					game_xiaoyouxi3_times++;
					// == 100 fires only on the hundredth paid start; the goal flag stops a repeat.
					if (game_xiaoyouxi3_times == 100 && !game_player_goal[12]) {
						getChengJiu((byte) 12);
					}
					// The stake is taken before the board is built and is not returned on failure
					// or quitting.
					game_money_juqing -= game_fanpai_base;
					gameFanpaiInitgame();
					game_fanpai_showtime = 30;
					game_fanpai_state = 2;
				} else {
					game_fanpai_state = 4;
				}
				break;
			case -7:
				// Leaving here banks the winnings; leaving from states 5 and 6 does not.
				game_money_juqing += game_fanpai_yingqu;
				setST((byte) 13);
				break;
			}
		} else if (game_fanpai_state == 3) {
			switch (key) {
			case -1:
			case '2':
				// Up and down stay in place at the top or bottom row instead of wrapping.
				game_fanpai_curchs -= game_fanpai_sizekind[game_fanpai_kind][1];
				if (game_fanpai_curchs < 0) {
					game_fanpai_curchs += game_fanpai_sizekind[game_fanpai_kind][1];
				}
				break;
			case -2:
			case '8':
				game_fanpai_curchs += game_fanpai_sizekind[game_fanpai_kind][1];
				if (game_fanpai_curchs >= game_fanpai_sizekind[game_fanpai_kind][0]) {
					game_fanpai_curchs -= game_fanpai_sizekind[game_fanpai_kind][1];
				}
				break;
			case -3:
			case '4':
				// Left and right walk the flat index, so they cross row ends, and stop at the
				// first and last card.
				game_fanpai_curchs--;
				if (game_fanpai_curchs < 0) {
					game_fanpai_curchs = 0;
				}
				break;
			case -4:
			case '6':
				game_fanpai_curchs++;
				if (game_fanpai_curchs >= game_fanpai_sizekind[game_fanpai_kind][0]) {
					game_fanpai_curchs = (byte) (game_fanpai_sizekind[game_fanpai_kind][0] - 1);
				}
				break;
			case -7:
				game_fanpai_state = 6;
				break;
			case -6:
			case -5:
			case '5':
				// Ignored while two picks await comparison or when the card is already face-up;
				// fills slot 0 first, then slot 1.
				if (!((game_fanpai_select[0] != -1 && game_fanpai_select[1] != -1)
						|| game_fanpai_show[game_fanpai_curchs])) {
					game_fanpai_show[game_fanpai_curchs] = true;
					if (game_fanpai_select[0] == -1) {
						game_fanpai_select[0] = game_fanpai_curchs;
					} else {
						game_fanpai_select[1] = game_fanpai_curchs;
					}
				}
				break;
			}
		} else if (game_fanpai_state == 4) {
			if (key == -6 || key == -5 || key == '5') {
				game_money_juqing += game_fanpai_yingqu;
				setST((byte) 13);

				bool_buy_money = true;
			}
		} else if (game_fanpai_state == 5) {
			if (key == -6 || key == -5 || key == '5') {
				gameFanpaiStart();
				game_fanpai_state = 1;
			} else if (key == -7) {
				setST((byte) 13);
			}
		} else if (game_fanpai_state == 6) {
			if (key == -6 || key == -5 || key == '5') {
				setST((byte) 13);
			} else if (key == -7) {
				// The timer does not move in state 6, since gameFanpaiRun only ticks in states 2
				// and 3.
				game_fanpai_state = 3;
			}
		}
	}
}
