/*
 * Runs the hand bookkeeping and shared play logic for a four-player mahjong game with a 144-card
 * wall, and hands win, ready-hand, fan and score checks to the rule class chosen by
 * GameEngine.byte_MaJiang_Type. Each hand is a 14-slot card array with a matching state array:
 * declared melds fill a prefix in groups of three slots with nonzero state, search_Index finds
 * where the concealed part begins, and slot 13 holds a drawn or claimed card or -1. Card kind and
 * rank come from GameEngine.CARD_KIND and CARD_KIND_START; kinds 0–2 are handled as values kind*9
 * to kind*9+8, and kind 3 never forms runs. Results go back through engine fields (byte_Chi,
 * byte_Gang, byte_Ting, the wall and hands) and through static meld fields that
 * analyze_Card_ToCheckFan fills. In mode ZJ the caishen and card 33 swap values before sorting and
 * counting.
 */
import java.util.Random;

/**
 * 游戏中基本的规则
 */
public class GameRule {

	/**
	 * These values pick a rigged opening in doXiPai, whose switch uses the same literal numbers;
	 * 0, and any value without a case, leave the shuffled wall untouched.
	 */
	protected static final byte START_TYPE_NORMAL = 0;
	protected static final byte START_TYPE_SHISANYAO = 1;
	protected static final byte START_TYPE_DASANYUAN = 2;
	protected static final byte START_TYPE_DASIXI = 4;
	protected static final byte START_TYPE_QISHOUTING = 6;
	protected static final byte START_TYPE_JIUBAOLIANDENG = 7;
	protected static final byte START_TYPE_LVYISE = 8;

	/**
	 * Engine whose wall, hands and result arrays most methods read and write. It is copied from
	 * MyGameCanvas.engine when the object is built, so that field must be set before a GameRule is
	 * created.
	 */
	GameEngine engine;
	/**
	 * Shared generator taken from MyGameCanvas, used by the shuffle and by every rigged start.
	 */
	Random rnd = MyGameCanvas.rnd;

	/**
	 * Melds of the last hand given to analyze_Card_ToCheckFan: up to four triplets and four runs,
	 * three card values each, with -1 in unused rows.
	 */
	public static byte[][] peng_cards = new byte[4][3];
	public static byte[][] shun_cards = new byte[4][3];
	/**
	 * Both entries hold the pair card found by analyze_Card_ToCheckFan, or -1 when no pair split
	 * worked.
	 */
	public static byte[] jiang_cards = new byte[2];
	/**
	 * shun_number and peng_number count declared melds as well as the runs and triplets found in
	 * the concealed part, and they index the next free row of the arrays above.
	 */
	public static byte shun_number = 0;
	public static byte peng_number = 0;
	public static byte peng_ming_number = 0;
	public static byte gang_an_number = 0;
	public static byte gang_ming_number = 0;

	//是否杠开
	public static boolean bool_gangkai = false;
	//是否花开
	public static boolean bool_huakai = false;

	/**
	 * Reset to all false at the start of both checkHu forms.
	 */
	public static boolean[] bool_CheckHu_Type = new boolean[4];

	public static final byte FAN_TYPE_TIANHU = 0;
	public static final byte FAN_TYPE_DIHU = 1;
	public static final byte FAN_TYPE_DAGANGKAIHUA = 2;
	public static final byte FAN_TYPE_XIAOGANGKAIHUA = 3;

	public GameRule() {
		engine = MyGameCanvas.engine;
	}

	/**
	 * Returns the first slot whose state is 0, which is where the concealed part begins; with one
	 * declared meld in slots 0–2 it returns 3. As a precondition, at least one state must be 0.
	 */
	public static byte search_Index(byte[] hand_cards_state) {
		byte index = 0;
		while (hand_cards_state[index] != 0)
			index++;
		return index;
	}

	/**
	 * Scans the concealed slots, slot 13 included, and returns the index of the first copy of
	 * card, or -1 if there is none.
	 */
	public byte search_Pai_Index(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		byte index = 0;
		index = search_Index(hand_cards_state);
		for (byte i = index; i < 14; i++) {
			if (hand_cards[i] == card)
				return i;
		}
		return -1;
	}

	/**
	 * Counts copies only up to slot 12, so a card waiting in slot 13 is left out of the count.
	 */
	public byte search_Hand_Pai_Count(byte[] hand_card,
			byte[] hand_card_state, byte card) {
		byte count = 0;
		byte index = search_Index(hand_card_state);
		for (index = index; index < 13; index++) {
			if (hand_card[index] == card)
				count++;
		}
		return count;
	}

	/**
	 * Blanks only the first matching concealed slot below 13; the gap stays until clean_Pai closes
	 * it.
	 */
	public void clear_Card(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		byte index = search_Index(hand_cards_state);
		for (index = index; index < 13; index++) {
			if (hand_cards[index] == card) {
				hand_cards[index] = -1;
				return;
			}
		}
	}

	/**
	 * Closes the first -1 gap by shifting every later slot left one place and then sets slot 13 to
	 * -1. Example: [a, -1, b, …, x] becomes [a, b, …, x, -1]. When no slot holds -1, i ends at 14,
	 * nothing shifts, and only slot 13 is set.
	 */
	public void clean_Pai(byte[] hand_cards, byte[] hand_cards_state) {
		byte i;
		for (i = 0; i < 14; i++) {
			if (hand_cards[i] == -1)
				break;
		}
		for (byte j = i; j < 13; j++) {
			hand_cards[j] = hand_cards[j + 1];
		}
		hand_cards[13] = -1;
	}

	// 牌排序
	public static void card_Sort(byte[] data, byte size) {
		// Selection sort of data[0..size) in ascending value. A value of -1 sorts below every
		// card, and the dispose methods rely on this to gather blanks at the front.
		byte i, j, index, temp;
		// In mode ZJ a copy has the caishen and 33 swap values before sorting and swap back
		// afterwards. Caishen cards therefore sort where 33 would, and 33 cards sort where the
		// caishen would. The swap covers the whole array, but only the first size entries are
		// reordered.
		if (GameEngine.byte_MaJiang_Type != GameEngine.MJTYPE_ZJ) {
			for (i = 0; i < size - 1; i++) {
				index = i;
				for (j = (byte) (i + 1); j < size; j++) {
					if (data[index] > data[j]) {
						index = j;
					}
				}
				if (index != i) {
					temp = data[i];
					data[i] = data[index];
					data[index] = temp;
				}
			}
		} else {
			byte[] tmp_data = new byte[data.length];
			for (i = 0; i < tmp_data.length; i++) {
				tmp_data[i] = data[i];
				if (tmp_data[i] == MaJiangZheJiang.byte_card_caishen) {
					tmp_data[i] = 33;
				} else if (tmp_data[i] == 33) {
					tmp_data[i] = MaJiangZheJiang.byte_card_caishen;
				}
			}
			for (i = 0; i < size - 1; i++) {
				index = i;
				for (j = (byte) (i + 1); j < size; j++) {
					if (tmp_data[index] > tmp_data[j]) {
						index = j;
					}
				}
				if (index != i) {
					temp = tmp_data[i];
					tmp_data[i] = tmp_data[index];
					tmp_data[index] = temp;
				}
			}
			for (i = 0; i < tmp_data.length; i++) {
				if (tmp_data[i] == MaJiangZheJiang.byte_card_caishen) {
					tmp_data[i] = 33;
				} else if (tmp_data[i] == 33) {
					tmp_data[i] = MaJiangZheJiang.byte_card_caishen;
				}
				data[i] = tmp_data[i];
			}
		}
	}

	// 牌排序
	public static void card_Sort(byte[] data, byte start, byte size) {
		// Applies the same sort to data[start..start+size). Everything from start to the array end
		// is copied out and back, so entries past start+size keep their order.
		byte[] tmp_data = new byte[data.length - start];
		byte i, j, index, temp;
		if (GameEngine.byte_MaJiang_Type != GameEngine.MJTYPE_ZJ) {
			for (i = 0; i < tmp_data.length; i++) {
				tmp_data[i] = data[start + i];
			}
			for (i = 0; i < size - 1; i++) {
				index = i;
				for (j = (byte) (i + 1); j < size; j++) {
					if (tmp_data[index] > tmp_data[j]) {
						index = j;
					}
				}
				if (index != i) {
					temp = tmp_data[i];
					tmp_data[i] = tmp_data[index];
					tmp_data[index] = temp;
				}
			}
			for (i = 0; i < tmp_data.length; i++) {
				data[start + i] = tmp_data[i];
			}
		} else {
			for (i = 0; i < tmp_data.length; i++) {
				tmp_data[i] = data[start + i];
				if (tmp_data[i] == MaJiangZheJiang.byte_card_caishen) {
					tmp_data[i] = 33;
				} else if (tmp_data[i] == 33) {
					tmp_data[i] = MaJiangZheJiang.byte_card_caishen;
				}
			}
			for (i = 0; i < size - 1; i++) {
				index = i;
				for (j = (byte) (i + 1); j < size; j++) {
					if (tmp_data[index] > tmp_data[j]) {
						index = j;
					}
				}
				if (index != i) {
					temp = tmp_data[i];
					tmp_data[i] = tmp_data[index];
					tmp_data[index] = temp;
				}
			}
			for (i = 0; i < tmp_data.length; i++) {
				if (tmp_data[i] == MaJiangZheJiang.byte_card_caishen) {
					tmp_data[i] = 33;
				} else if (tmp_data[i] == 33) {
					tmp_data[i] = MaJiangZheJiang.byte_card_caishen;
				}
				data[start + i] = tmp_data[i];
			}
		}
	}

	/**
	 * Sorts the concealed part in place, and the caller keeps that reordering, then returns a card
	 * that appears four times there, or -1. After sorting, four equal cards sit next to each
	 * other, so slot i matching slot i+3 proves a quad. Example: sorted 2,5,5,5,5 returns 5 once i
	 * reaches the first 5.
	 */
	public byte check_Has_Angang(byte[] hand_cards, byte[] hand_cards_state) {
		byte index = search_Index(hand_cards_state);
		card_Sort(hand_cards, index, (byte) (14 - index));
		byte card = hand_cards[index];
		// The last comparison pairs slots 10 and 13.
		for (index = index; (index + 3) < 14;) {
			if (hand_cards[index + 3] == card)
				return card;
			index++;
			card = hand_cards[index];
		}
		return -1;
	}

	/**
	 * Chooses a concealed slot to discard and returns its index from search_Pai_Index, or 13 when
	 * no tier finds a card. pai[kind][0] holds the kind total and pai[kind][rank] the count for
	 * ranks 1–9. chou_Pai strips melds greedily, and a copy then has pairs and two-card partials
	 * stripped by chou_Pai_Ex, so cards left at count 1 there are isolated.
	 */
	public byte xuanpai_AI(byte[] hand_cards, byte[] hand_cards_state) {
		byte pai[][] = new byte[4][10];
		byte pai_ex[][] = new byte[4][10];
		byte i, j, kind;
		for (i = 0; i < 4; i++) {
			for (j = 0; j < 10; j++) {
				pai[i][j] = 0;
			}
		}
		byte index = search_Index(hand_cards_state);
		if (GameEngine.byte_MaJiang_Type != GameEngine.MJTYPE_ZJ) {
			for (i = index; i < 14; i++) {
				kind = GameEngine.CARD_KIND[hand_cards[i]];
				pai[kind][0]++;
				pai[kind][hand_cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
			}
		} else {
			// In mode ZJ the counts come from a copy in which caishen and 33 trade values, so each
			// caishen is tallied as 33, which is kind 3, rank 7.
			byte[] tmpCard = new byte[14];
			for (i = 0; i < 14; i++) {
				tmpCard[i] = hand_cards[i];
				if (tmpCard[i] == MaJiangZheJiang.byte_card_caishen) {
					tmpCard[i] = 33;
				} else if (tmpCard[i] == 33) {
					tmpCard[i] = MaJiangZheJiang.byte_card_caishen;
				}
			}
			for (i = index; i < 14; i++) {
				kind = GameEngine.CARD_KIND[tmpCard[i]];
				pai[kind][0]++;
				pai[kind][tmpCard[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
			}
		}

		for (i = 0; i < 4; i++) {
			if (i < 3)
				chou_Pai(pai[i], false, 1);
			else
				chou_Pai(pai[i], true, 1);
		}
		for (i = 0; i < 4; i++) {
			for (j = 0; j < 10; j++) {
				pai_ex[i][j] = pai[i][j];
			}
		}
		for (i = 0; i < 4; i++) {
			if (i < 3)
				chou_Pai_Ex(pai_ex[i], false, 1);
			else
				chou_Pai_Ex(pai_ex[i], true, 1);
		}
		// An isolated card is chosen first. Honors go by rank (1–7 map to values 27–33), then each
		// suit's rank 1 before its 9, then 2/8, 3/7, 4/6 and finally 5. Suits are scanned inside
		// each tier, so suit 0's 9 beats suit 1's 1. Example: suit 0 holding 1,2,3,7 loses run
		// 1-2-3 in chou_Pai, 7 finds no partner, and the 3/7 tier returns the slot of
		// CARD_KIND_START[0]+6.
		if (GameEngine.byte_MaJiang_Type != GameEngine.MJTYPE_ZJ) {
			for (i = 1; i < 8; i++) {
				if (pai_ex[3][i] == 1)
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (27 + i - 1));
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][1] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							GameEngine.CARD_KIND_START[i]);
				} else if (pai_ex[i][9] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 8));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][2] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 1));
				} else if (pai_ex[i][8] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 7));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][3] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 2));
				} else if (pai_ex[i][7] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 6));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][4] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 3));
				} else if (pai_ex[i][6] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 5));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][5] == 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 4));
				}
			}
		} else {
			// Mode ZJ scans honor ranks 1–6 only, so the caishen tallied at rank 7 is never picked
			// here, and every tier also skips a value equal to the caishen.
			for (i = 1; i < 7; i++) {
				if (pai_ex[3][i] == 1
						&& MaJiangZheJiang.byte_card_caishen != 27 + i - 1)
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (27 + i - 1));
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][1] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							GameEngine.CARD_KIND_START[i]);
				} else if (pai_ex[i][9] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 8) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 8));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][2] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 1));
				} else if (pai_ex[i][8] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 7) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 7));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][3] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 2) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 2));
				} else if (pai_ex[i][7] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 6) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 6));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][4] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 3) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 3));
				} else if (pai_ex[i][6] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 5) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 5));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai_ex[i][5] == 1
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 4) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 4));
				}
			}
		}
		// Fallback when no card is isolated: the same tier order runs over cards left after meld
		// stripping, accepting any count above 0, so members of pairs and partials are given up
		// before full melds.
		if (GameEngine.byte_MaJiang_Type != GameEngine.MJTYPE_ZJ) {
			for (i = 1; i < 8; i++) {
				if (pai[3][i] > 0)
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (27 + i - 1));
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][1] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							GameEngine.CARD_KIND_START[i]);
				} else if (pai[i][9] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 8));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][2] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 1));
				} else if (pai[i][8] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 7));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][3] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 2));
				} else if (pai[i][7] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 6));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][4] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 3));
				} else if (pai[i][6] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 5));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][5] > 0) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 4));
				}
			}
			// Reached only when no count matched, for example when every concealed card sits in a
			// stripped meld; 13 is returned directly as a slot index.
			return 13;
		} else {
			for (i = 1; i < 7; i++) {
				if (pai[3][i] > 0 && MaJiangZheJiang.byte_card_caishen != 27 + i - 1)
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (27 + i - 1));
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][1] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							GameEngine.CARD_KIND_START[i]);
				} else if (pai[i][9] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 8) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 8));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][2] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 1) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 1));
				} else if (pai[i][8] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 7) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 7));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][3] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 2) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 2));
				} else if (pai[i][7] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 6) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 6));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][4] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 3) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 3));
				} else if (pai[i][6] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 5) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 5));
				}
			}
			for (i = 0; i < 3; i++) {
				if (pai[i][5] > 0
						&& MaJiangZheJiang.byte_card_caishen != i * 9 + 4) {
					return search_Pai_Index(hand_cards, hand_cards_state,
							(byte) (GameEngine.CARD_KIND_START[i] + 4));
				}
			}
			return 13;
		}

	}

	/**
	 * Removes a triplet and then a run starting at each rank, keeping [0] equal to the remaining
	 * total. The index stays put while something was removed, so repeated melds at one rank are
	 * all taken; otherwise it advances until 10. ziPai blocks runs. Example: ranks 2,2,2,3,4 lose
	 * the triplet at 2, then find no run at 3 because there is no 5, leaving 3 and 4.
	 */
	public static void chou_Pai(byte[] aKindPai, boolean ziPai, int index) {
		boolean flag = false;
		if (aKindPai[index] >= 3) {
			aKindPai[index] -= 3;
			aKindPai[0] -= 3;
			flag = true;
		}
		// index < 8 keeps index+2 at rank 9 or below, so runs start only at ranks 1–7.
		if (!ziPai && aKindPai[index] > 0 && index < 8 && aKindPai[index + 1] > 0 && aKindPai[index + 2] > 0) {
			--aKindPai[index];
			--aKindPai[index + 1];
			--aKindPai[index + 2];
			aKindPai[0] -= 3;
			flag = true;
		}
		if(!flag)
			++index;
		if(index >= 10)
			return;
		chou_Pai(aKindPai, ziPai, index);
	}
  
	/**
	 * Walks the ranks the same way as chou_Pai but strips two-card groups: a pair, then rank with
	 * rank+1, then rank with rank+2, each at most once per visit. Whatever remains at count 1 has
	 * no partner. Example: ranks 4,5,8 lose 4-5 and leave 8.
	 */
	public static void chou_Pai_Ex(byte[] aKindPai, boolean ziPai, int index) {
		boolean flag = false;
		if (aKindPai[index] >= 2) {
			aKindPai[index] -= 2;
			aKindPai[0] -= 2;
			flag = true;
		}
		// index < 9 keeps index+1 at rank 9 or below; the gap form below needs index < 8 for
		// index+2.
		if (!ziPai && aKindPai[index] > 0 && index < 9 && aKindPai[index + 1] > 0) {
			--aKindPai[index];
			--aKindPai[index + 1];
			aKindPai[0] -= 2;
			flag = true;
		}
		if (!ziPai && aKindPai[index] > 0 && index < 8 && aKindPai[index + 2] > 0) {
			--aKindPai[index];
			--aKindPai[index + 2];
			aKindPai[0] -= 2;
			flag = true;
		}
		if(!flag)
			++index;
		if(index >= 10)
			return;
		chou_Pai_Ex(aKindPai, ziPai, index);
	}
	
	/**
	 * Strips the array exactly as the three-argument form does, and returns isDui, or true once a pair
	 * was taken.
	 */
	public static boolean chou_Pai_Ex(byte[] aKindPai, boolean ziPai, int index, boolean isDui) {
		boolean flag = false;
		if (aKindPai[index] >= 2) {
			aKindPai[index] -= 2;
			aKindPai[0] -= 2;
			isDui = true;
			flag = true;
		}
		if (!ziPai && aKindPai[index] > 0 && index < 9 && aKindPai[index + 1] > 0) {
			--aKindPai[index];
			--aKindPai[index + 1];
			aKindPai[0] -= 2;
			flag = true;
		}
		if (!ziPai && aKindPai[index] > 0 && index < 8 && aKindPai[index + 2] > 0) {
			--aKindPai[index];
			--aKindPai[index + 2];
			aKindPai[0] -= 2;
			flag = true;
		}
		if(!flag)
			++index;
		// isDui is passed down the recursion as a parameter, so a pair taken at any rank reaches
		// the top-level return.
		if(index >= 10)
			return isDui;
		return chou_Pai_Ex(aKindPai, ziPai, index, isDui);
	}

	/**
	 * Reports whether one kind's counts split completely into triplets and runs. It always works
	 * on the lowest rank present: three or more copies there become a triplet, and a run at that
	 * rank is not tried in that case. Counts are restored before each return, so the caller's
	 * array is unchanged; shunKe[0] and shunKe[1] are raised for each run and triplet taken.
	 * Example: 1,1,1,2,3,4 takes triplet 1, then run 2-3-4, and returns true.
	 */
	public static boolean analyze(byte[] aKindPai, boolean ziPai,byte[] shunKe) {
		if (aKindPai[0] == 0)
			return true;
		byte j;
		for (j = 1; j < 10; j++) {
			if (aKindPai[j] != 0)
				break;
		}
		boolean result;
		if (aKindPai[j] >= 3) {
			aKindPai[j] -= 3;
			aKindPai[0] -= 3;
			shunKe[1]++;
			result = analyze(aKindPai, ziPai,shunKe);
			aKindPai[j] += 3;
			aKindPai[0] += 3;
			return result;
		}
		
		if (!ziPai && j < 8 && aKindPai[j+1] > 0 && aKindPai[j+2] > 0) {
			--aKindPai[j];
			--aKindPai[j+1];
			--aKindPai[j+2];
			aKindPai[0] -= 3;
			shunKe[0]++;
			result = analyze(aKindPai, ziPai,shunKe);
			++aKindPai[j];
			++aKindPai[j+1];
			++aKindPai[j+2];
			aKindPai[0] += 3;
			return result;
		}
		return false;
	}

	/**
	 * Accepts runs only. Equal counts still pass when they form repeated runs: 2,2,2,3,3,3,4,4,4
	 * passes as three 2-3-4 runs. Honors with cards left always fail.
	 */
	public static boolean analyze_Shun(byte[] aKindPai, boolean ziPai) {
		if (aKindPai[0] == 0)
			return true;
		byte j;
		for (j = 1; j < 10; j++) {
			if (aKindPai[j] != 0)
				break;
		}
		if (!ziPai && j < 8 && aKindPai[j+1] > 0 && aKindPai[j+2] > 0) {
			--aKindPai[j];
			--aKindPai[j+1];
			--aKindPai[j+2];
			aKindPai[0] -= 3;
			boolean result = analyze_Shun(aKindPai, ziPai);
			++aKindPai[j];
			++aKindPai[j+1];
			++aKindPai[j+2];
			aKindPai[0] += 3;
			return result;
		}
		return false;
	}
	
	/**
	 * Fills the static meld fields from a winning hand. Declared melds are copied from the prefix
	 * first, then each kind of the concealed part is split. A kind whose count is a multiple of 3
	 * must split into melds. One with remainder 2 tries each rank holding two or more as the pair
	 * and keeps the first that lets the rest split. Kinds with remainder 1 are skipped.
	 */
	public static void analyze_Card_ToCheckFan(byte[] hu_cards,
			byte[] hu_cards_state) {
		byte[][] pai = new byte[4][10];
		byte i, j, kind;
		boolean success = false;
		shun_number = 0;
		peng_number = 0;
		peng_ming_number = 0;
		gang_an_number = 0;
		gang_ming_number = 0;
		jiang_cards[0] = -1;
		jiang_cards[1] = -1;
		for (i = 0; i < 4; i++) {
			for (j = 0; j < 3; j++) {
				peng_cards[i][j] = -1;
				shun_cards[i][j] = -1;
			}
			for (j = 0; j < 10; j++) {
				pai[i][j] = 0;
			}
		}
		byte index = search_Index(hu_cards_state);
		// Every meld takes three slots, so the prefix is read in steps of 3. State 1 is a run and
		// 2 a triplet. States 2, 3 and 4 are exposed triplets counted in peng_ming_number, 3 and 4
		// also in gang_ming_number, and 5 a concealed triplet counted in gang_an_number.
		for (i = 0; i < index; i = (byte) (i + 3)) {
			if (hu_cards_state[i] == 1) {
				shun_cards[shun_number][0] = hu_cards[i];
				shun_cards[shun_number][1] = hu_cards[i + 1];
				shun_cards[shun_number][2] = hu_cards[i + 2];
				shun_number++;
			} else if (hu_cards_state[i] == 2) {
				peng_cards[peng_number][0] = hu_cards[i];
				peng_cards[peng_number][1] = hu_cards[i + 1];
				peng_cards[peng_number][2] = hu_cards[i + 2];
				peng_number++;
				peng_ming_number++;
			} else if (hu_cards_state[i] == 3 || hu_cards_state[i] == 4) {
				peng_cards[peng_number][0] = hu_cards[i];
				peng_cards[peng_number][1] = hu_cards[i + 1];
				peng_cards[peng_number][2] = hu_cards[i + 2];
				peng_number++;
				peng_ming_number++;
				gang_ming_number++;
			} else if (hu_cards_state[i] == 5) {
				peng_cards[peng_number][0] = hu_cards[i];
				peng_cards[peng_number][1] = hu_cards[i + 1];
				peng_cards[peng_number][2] = hu_cards[i + 2];
				peng_number++;
				gang_an_number++;
			}
		}
		// Slot 13 is counted as well, so the hand must hold 14 valid cards at this point.
		for (i = index; i < 14; i++) {
			kind = GameEngine.CARD_KIND[hu_cards[i]];
			pai[kind][0]++;
			pai[kind][hu_cards[i] - GameEngine.CARD_KIND_START[kind] + 1]++;
		}
		for (i = 0; i < 4; i++) {
			if (pai[i][0] == 0)
				continue;
			else if (pai[i][0] % 3 == 0) {
				// i is a byte, so this calls the private overload, which records melds in
				// peng_cards and shun_cards; a failed split only prints a message.
				if (!analyze(pai[i], (i == 3), i)) {
					System.out.println("error - " + i);
				}
			} else if (pai[i][0] % 3 == 2) {
				// Example: suit 1 holding 5,5,6,7,8 first tries rank 5 as the pair, leaving run
				// 6-7-8. On success both jiang_cards entries get 1*9+5-1 = 13. Counts are put back
				// before success is tested, so no pair stays removed.
				for (j = 1; j < 10; j++) {
					if (pai[i][j] >= 2) {
						pai[i][j] -= 2;
						pai[i][0] -= 2;
						if (analyze(pai[i], (i == 3), i)) {
							success = true;
						}
						pai[i][j] += 2;
						pai[i][0] += 2;
						if (success) {
							jiang_cards[0] = (byte) (i * 9 + j - 1);
							jiang_cards[1] = (byte) (i * 9 + j - 1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same lowest-rank split as the public analyze but writes each triplet to peng_cards
	 * and each run to shun_cards, as card values kind*9+rank-1 (kind 2, rank 4 gives 21). A branch
	 * that fails removes its own entry again, so after false the arrays and counters are as they
	 * were; after true the melds stay recorded.
	 */
	private static boolean analyze(byte[] aKindPai, boolean ziPai, byte kind) {
		if(aKindPai[0]==0)
			return true;
		byte j;
		for(j = 1; j<10 ; j++){
			if(aKindPai[j]!=0)
				break;
		}
		boolean result;
		if (aKindPai[j] >= 3) {
			aKindPai[j] -= 3;
			aKindPai[0] -= 3;
			peng_cards[peng_number][0] = (byte) (kind * 9 + j - 1);
			peng_cards[peng_number][1] = (byte) (kind * 9 + j - 1);
			peng_cards[peng_number][2] = (byte) (kind * 9 + j - 1);
			peng_number++;
			result = analyze(aKindPai, ziPai, kind);
			if (!result) {
				peng_number--;
				peng_cards[peng_number][0] = -1;
				peng_cards[peng_number][1] = -1;
				peng_cards[peng_number][2] = -1;
			}
			aKindPai[j] += 3;
			aKindPai[0] += 3;
			return result;
		}
		if (!ziPai && j < 8 && aKindPai[j + 1] > 0 && aKindPai[j + 2] > 0) {
			--aKindPai[j];
			--aKindPai[j + 1];
			--aKindPai[j + 2];
			aKindPai[0] -= 3;
			shun_cards[shun_number][0] = (byte) (kind * 9 + j - 1);
			shun_cards[shun_number][1] = (byte) (kind * 9 + j);
			shun_cards[shun_number][2] = (byte) (kind * 9 + j + 1);
			shun_number++;
			result = analyze(aKindPai, ziPai, kind);
			if (!result) {
				shun_number--;
				shun_cards[shun_number][0] = -1;
				shun_cards[shun_number][1] = -1;
				shun_cards[shun_number][2] = -1;
			}
			++aKindPai[j];
			++aKindPai[j + 1];
			++aKindPai[j + 2];
			aKindPai[0] += 3;
			return result;
		}
		return false;
	}

	/**
	 * Returns the kind shared by all 14 slots, or -1 at the first slot that differs. Every slot,
	 * slot 13 included, must hold a valid card value because each one is looked up in CARD_KIND.
	 */
	public static byte check_Cards_Kind(byte[] hand_cards) {
		byte kind = GameEngine.CARD_KIND[hand_cards[0]];
		byte i = 0;
		for (i = 1; i < 14; i++) {
			if (kind != GameEngine.CARD_KIND[hand_cards[i]])
				return -1;
		}
		return kind;
	}

	/**
	 * With card -1, returns true if any slot has a triplet or kong state (2–5). Otherwise returns
	 * true if card sits in such a meld or appears three or more times across all 14 slots,
	 * declared melds included. Example: a run holding one 6 plus two concealed 6s counts as three.
	 */
	public static boolean check_Has_Ke(byte[] hand_cards,
			byte[] hand_cards_state, byte card) {
		byte i = 0;
		byte num = 0;

		if (card == -1) {
			for (i = 0; i < 14; i++) {
				if (hand_cards_state[i] == 2 || hand_cards_state[i] == 3
						|| hand_cards_state[i] == 4
						|| hand_cards_state[i] == 5)
					return true;
			}
			return false;
		} else {
			for (i = 0; i < 14; i++) {
				if ((hand_cards_state[i] == 2 || hand_cards_state[i] == 3
						|| hand_cards_state[i] == 4 || hand_cards_state[i] == 5)
						&& hand_cards[i] == card)
					return true;
				if (hand_cards[i] == card)
					num++;
			}
			if (num >= 3)
				return true;
		}
		return false;
	}

	/**
	 * Lists the ways to form a run with card from concealed cards: up to three pairs of hand slot
	 * indices in engine.byte_Chi, with the number found in byte_Chi_Count. Honors give none. The
	 * patterns are card-2/card-1, card-1/card+1 and card+1/card+2, each tried only when rank pos
	 * (1–9) keeps the run inside the suit.
	 */
	public void search_Me_Chipai(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		for (byte i = 0; i < 6; i++)
			engine.byte_Chi[i] = -1;
		engine.byte_Chi_Count = 0;
		engine.byte_Chi_Index = 0;
		byte kind = GameEngine.CARD_KIND[card];
		if (kind == 3)
			return;
		byte[] tmp_card = new byte[14];
		for (byte i = 0; i < tmp_card.length; i++) {
			tmp_card[i] = hand_cards[i];
			// The copy keeps slot positions identical to the hand, so the indices found are valid
			// for the real hand, while searches see caishen as 33 and 33 as the caishen.
			if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
				if (tmp_card[i] == MaJiangZheJiang.byte_card_caishen) {
					tmp_card[i] = 33;
				} else if (tmp_card[i] == 33) {
					tmp_card[i] = MaJiangZheJiang.byte_card_caishen;
				}
			}
		}
		// Example: a rank-5 card with ranks 3, 4 and 6 in hand gives two options, the slots of
		// ranks 4 and 3, then of 4 and 6; the third pattern fails for lack of a 7.
		byte pos;
		pos = (byte) (card - GameEngine.CARD_KIND_START[kind] + 1);
		byte pos2, pos3;
		if (pos >= 3) {
			pos2 = search_Pai_Index(tmp_card, hand_cards_state, (byte) (card - 1));
			pos3 = search_Pai_Index(tmp_card, hand_cards_state, (byte) (card - 2));
			if (pos2 != -1 && pos3 != -1) {
				engine.byte_Chi[engine.byte_Chi_Count * 2] = pos2;
				engine.byte_Chi[engine.byte_Chi_Count * 2 + 1] = pos3;
				engine.byte_Chi_Count++;
			}
		}

		if (pos >= 2 && pos <= 8) {
			pos2 = search_Pai_Index(tmp_card, hand_cards_state,
					(byte) (card - 1));
			pos3 = search_Pai_Index(tmp_card, hand_cards_state,
					(byte) (card + 1));
			if (pos2 != -1 && pos3 != -1) {
				engine.byte_Chi[engine.byte_Chi_Count * 2] = pos2;
				engine.byte_Chi[engine.byte_Chi_Count * 2 + 1] = pos3;
				engine.byte_Chi_Count++;
			}
		}
		if (pos <= 7) {
			pos2 = search_Pai_Index(tmp_card, hand_cards_state,
					(byte) (card + 1));
			pos3 = search_Pai_Index(tmp_card, hand_cards_state,
					(byte) (card + 2));
			if (pos2 != -1 && pos3 != -1) {
				engine.byte_Chi[engine.byte_Chi_Count * 2] = pos2;
				engine.byte_Chi[engine.byte_Chi_Count * 2 + 1] = pos3;
				engine.byte_Chi_Count++;
			}
		}
	}

	/**
	 * Finds groups of four equal cards across all 14 slots and stores their slot indices, four per
	 * group, in engine.byte_Gang, with the count in byte_Gang_Count and -1 after the last group. A
	 * group counts only if every slot has state 0 or 2. So a concealed quad, or a declared triplet
	 * (state 2) plus one more copy, qualifies; runs and existing kongs do not.
	 */
	public void search_Me_Gang(byte[] hand_cards, byte[] hand_cards_state) {
		byte tmp_card = 0;
		byte tmp_num = 0;
		engine.byte_Gang_Count = 0;
		for (byte i = 0; i < 14; i++) {
			// The first index is written before a group is confirmed; if fewer than four copies
			// follow, the next i overwrites it. Each i scans only later slots, so a quad is
			// collected once, from its first slot, because later starts see at most three copies.
			engine.byte_Gang[engine.byte_Gang_Count * 4] = i;
			tmp_card = hand_cards[i];
			tmp_num = 1;
			for (byte j = (byte) (i + 1); j < 14; j++) {
				if (hand_cards[j] == tmp_card) {
					engine.byte_Gang[engine.byte_Gang_Count * 4 + tmp_num] = j;
					tmp_num++;
				}
				if (tmp_num == 4) {
					if ((hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4]] == 0 || hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4]] == 2)
							&& (hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4 + 1]] == 0 || hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4 + 1]] == 2)
							&& (hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4 + 2]] == 0 || hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4 + 2]] == 2)
							&& (hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4 + 3]] == 0 || hand_cards_state[engine.byte_Gang[engine.byte_Gang_Count * 4 + 3]] == 2))
						engine.byte_Gang_Count++;
					break;
				}
			}
		}
		for (byte i = (byte) (engine.byte_Gang_Count * 4); i < engine.byte_Gang.length; i++)
			engine.byte_Gang[i] = -1;
	}

	/**
	 * Resets the wall pointer and shuffles the 144-card wall by swapping each position with a
	 * random one. It then rigs the wall front according to type and deals 13 cards to each player
	 * in turn from the front. Player 0 receives wall positions 0–12, which is the range the
	 * rigging routines fill. Always returns true.
	 */
	public boolean doXiPai(byte type) {
		engine.short_in_cards_index = 0;
		byte temp;
		for (short i = 0; i < 144; i++) {
			short rand;
			rand = (short) (Math.abs(rnd.nextInt()) % 144);
			temp = engine.byte_in_cards[i];
			engine.byte_in_cards[i] = engine.byte_in_cards[rand];
			engine.byte_in_cards[rand] = temp;
		}

		switch (type) {
		case 1:
			setStartTypeShiSanYao();
			break;
		case 2:
			setStartTypeDaSanYuan();
			break;
		case 4:
			setStartTypeDaSiXi();
			break;
		case 6:
			setStartTypeQiShouTing();
			break;
		case 7:
			setStartTypeJiuBaoLianDeng();
			break;
		case 8:
			setStartTypeLvYiSe();
			break;
		default:

		}
		// Cards are dealt in blocks of 13: player 1 gets positions 13–25, and so on, so
		// short_in_cards_index is 52 before the mode ZJ draw.
		for (byte i = 0; i < 4; i++) {
			for (byte j = 0; j < 13; j++) {
				engine.byte_Player_HandCards[i][j] = engine.byte_in_cards[engine.short_in_cards_index];
				engine.byte_Player_HandCardState[i][j] = 0;
				engine.short_in_cards_index++;
			}
		}
		for (byte i = 0; i < 4; i++) {
			engine.byte_Player_HandCards[i][13] = -1;
			engine.byte_Player_HandCardState[i][13] = 0;
		}
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
			// In mode 5 the card after the deal becomes the caishen and is consumed from the wall;
			// a flower (34, 35) cannot be the caishen, so flowers are passed over.
			do {
				MaJiangZheJiang.byte_card_caishen = engine.byte_in_cards[engine.short_in_cards_index];
				engine.short_in_cards_index++;
			} while (MaJiangZheJiang.byte_card_caishen > 33);
		}
		return true;

	}

	/**
	 * Places the values of test1 at wall positions 0 upward. For each position that differs, the
	 * first later copy is swapped in; when no later copy exists, the position keeps its card.
	 * Positions 0–12 are what doXiPai deals to player 0.
	 */
	private void setStartTypeTest() {

		byte[] test1 = { 0, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8, 10, 11, 12, 13,
				14, 15, 10, 19, 18, 17, 19, 18, 17, 22, 22, 22, 23, 23, 23, 11,
				24, 24, 18, 25, 25, 29, 29, 29, 28, 28, 28, 26, 26, 26, 30, 30,
				30, 30, 0, 1 };
		for (int i = 0; i < test1.length; i++) {
			if (engine.byte_in_cards[i] != test1[i]) {
				for (int j = i + 1; j < 144; j++) {
					if (engine.byte_in_cards[j] == test1[i]) {
						engine.byte_in_cards[j] = engine.byte_in_cards[i];
						engine.byte_in_cards[i] = test1[i];
						break;
					}
				}
			}
		}

	}

	/**
	 * Builds 14 cards from one random row (0–2) of JIUBAOLIANDENG_CARDS: its 13 entries plus a
	 * copy of one of its first 9. It shuffles them and moves the first 7 or 8 to the wall front,
	 * so player 0 starts with part of that set and gets the rest of the hand from the shuffle.
	 */
	private void setStartTypeJiuBaoLianDeng() {
		byte tmp_kind = (byte) (Math.abs(rnd.nextInt()) % 3);
		byte tmp_ = 0;
		byte[] tmp_ccc = new byte[14];
		for (int i = 0; i < 13; i++)
			tmp_ccc[i] = GameEngine.JIUBAOLIANDENG_CARDS[tmp_kind][i];
		tmp_ccc[13] = GameEngine.JIUBAOLIANDENG_CARDS[tmp_kind][Math.abs(rnd
				.nextInt()) % 9];
		for (int i = 0; i < 14; i++) {
			tmp_ = (byte) (Math.abs(rnd.nextInt()) % 14);
			byte temp = tmp_ccc[i];
			tmp_ccc[i] = tmp_ccc[tmp_];
			tmp_ccc[tmp_] = temp;
		}
		byte num = (byte) (Math.abs(rnd.nextInt()) % 2);
		// For each target position i, the first copy found after i is swapped in; if none is
		// found, position i keeps its shuffled card. Searching from i+1 leaves cards already
		// placed at lower positions where they are.
		for (int i = 0; i < 7 + num; i++) {
			for (int j = i + 1; j < 144; j++) {
				if (tmp_ccc[i] == engine.byte_in_cards[j]) {
					tmp_ = engine.byte_in_cards[i];
					engine.byte_in_cards[i] = engine.byte_in_cards[j];
					engine.byte_in_cards[j] = tmp_;
					break;
				}
			}
		}
	}

	/**
	 * Uses the same placement with the 13 SHISANYAO_CARDS plus a duplicate of one of them, placing
	 * 9 to 11 cards at the wall front.
	 */
	private void setStartTypeShiSanYao() {
		byte tmp_ = 0;
		byte tmp_c = 0;
		byte[] tmp_ccc = new byte[14];
		for (int i = 0; i < 13; i++)
			tmp_ccc[i] = GameEngine.SHISANYAO_CARDS[i];
		tmp_ccc[13] = GameEngine.SHISANYAO_CARDS[Math.abs(rnd.nextInt()) % 13];
		for (int i = 0; i < 14; i++) {
			tmp_ = (byte) (Math.abs(rnd.nextInt()) % 14);
			byte temp = tmp_ccc[i];
			tmp_ccc[i] = tmp_ccc[tmp_];
			tmp_ccc[tmp_] = temp;
		}
		byte num = (byte) (Math.abs(rnd.nextInt()) % 3);
		for (int i = 0; i < 9 + num; i++) {
			for (int j = i + 1; j < 144; j++) {
				if (tmp_ccc[i] == engine.byte_in_cards[j]) {
					tmp_c = engine.byte_in_cards[i];
					engine.byte_in_cards[i] = engine.byte_in_cards[j];
					engine.byte_in_cards[j] = tmp_c;
					break;
				}
			}
		}

	}

	/**
	 * Uses the same placement over values 19, 20, 21, 23, 25 and 32, three of each (i/3 picks the
	 * value), placing 7 to 9 cards.
	 */
	private void setStartTypeLvYiSe() {
		byte tmp_ = 0;
		byte[] lv = { 19, 20, 21, 23, 25, 32 };
		byte[] tmp_ccc = new byte[18];
		for (int i = 0; i < 18; i++)
			tmp_ccc[i] = lv[i / 3];
		for (int i = 0; i < 18; i++) {
			tmp_ = (byte) (Math.abs(rnd.nextInt()) % 18);
			byte temp = tmp_ccc[i];
			tmp_ccc[i] = tmp_ccc[tmp_];
			tmp_ccc[tmp_] = temp;
		}
		byte num = (byte) (Math.abs(rnd.nextInt()) % 3);
		for (int i = 0; i < 7 + num; i++) {
			for (int j = i + 1; j < 144; j++) {
				if (tmp_ccc[i] == engine.byte_in_cards[j]) {
					tmp_ = engine.byte_in_cards[i];
					engine.byte_in_cards[i] = engine.byte_in_cards[j];
					engine.byte_in_cards[j] = tmp_;
					break;
				}
			}
		}

	}

	/**
	 * Twelve cards, values 31, 32 and 33 four times each; 5 to 7 of them are placed at the wall
	 * front.
	 */
	private void setStartTypeDaSanYuan() {
		byte tmp_ = 0;
		byte[] tmp_ccc = new byte[12];
		for (int i = 0; i < 12; i++)
			tmp_ccc[i] = (byte) (31 + i / 4);
		for (int i = 0; i < 12; i++) {
			tmp_ = (byte) (Math.abs(rnd.nextInt()) % 12);
			byte temp = tmp_ccc[i];
			tmp_ccc[i] = tmp_ccc[tmp_];
			tmp_ccc[tmp_] = temp;
		}
		byte num = (byte) (Math.abs(rnd.nextInt()) % 3);
		for (int i = 0; i < 5 + num; i++) {
			for (int j = i + 1; j < 144; j++) {
				if (tmp_ccc[i] == engine.byte_in_cards[j]) {
					tmp_ = engine.byte_in_cards[i];
					engine.byte_in_cards[i] = engine.byte_in_cards[j];
					engine.byte_in_cards[j] = tmp_;
					break;
				}
			}
		}

	}

	/**
	 * Sixteen cards, values 27 to 30 four times each; 7 to 9 of them are placed at the wall front.
	 */
	private void setStartTypeDaSiXi() {
		byte tmp_ = 0;
		byte[] tmp_ccc = new byte[16];
		for (int i = 0; i < 16; i++)
			tmp_ccc[i] = (byte) (27 + i / 4);
		for (int i = 0; i < 16; i++) {
			tmp_ = (byte) (Math.abs(rnd.nextInt()) % 16);
			byte temp = tmp_ccc[i];
			tmp_ccc[i] = tmp_ccc[tmp_];
			tmp_ccc[tmp_] = temp;
		}
		byte num = (byte) (Math.abs(rnd.nextInt()) % 3);
		for (int i = 0; i < 7 + num; i++) {
			for (int j = i + 1; j < 144; j++) {
				if (tmp_ccc[i] == engine.byte_in_cards[j]) {
					tmp_ = engine.byte_in_cards[i];
					engine.byte_in_cards[i] = engine.byte_in_cards[j];
					engine.byte_in_cards[j] = tmp_;
					break;
				}
			}
		}

	}

	/**
	 * Builds a 14-card target of four runs and a pair, puts 27 into one random slot, sorts it, and
	 * places the first 13 values at wall positions 0–12, which doXiPai deals to player 0.
	 */
	private void setStartTypeQiShouTing() {
		byte tmp_num = 0;
		byte tmp_hua = 0;
		byte tmp_kind = 0;
		byte tmp_times = 0;
		boolean tmp_b = false;
		byte[] tmp_tingpai_map = new byte[14];
		for (byte i = 0; i < 14; i++)
			tmp_tingpai_map[i] = -1;
		for (byte i = 0; i < 4; i++) {
			tmp_num = (byte) (Math.abs(rnd.nextInt()) % 9);
			tmp_hua = (byte) (Math.abs(rnd.nextInt()) % 3);
			// tmp_kind is always 1, so the triplet branch never runs and every group is a run.
			tmp_kind = 1;
			if (tmp_kind == 0) {
				tmp_b = false;
				do {
					if (tmp_b)
						break;
					tmp_times = 0;
					for (byte j = 0; j < 12; j++) {
						if (tmp_num + tmp_hua * 9 == tmp_tingpai_map[j])
							tmp_times++;
					}
					if (tmp_times < 2)
						tmp_b = true;
					else {
						tmp_num++;
						tmp_num %= 9;
					}
				} while (true);
				tmp_tingpai_map[i * 3] = (byte) (tmp_num + tmp_hua * 9);
				tmp_tingpai_map[i * 3 + 1] = (byte) (tmp_num + tmp_hua * 9);
				tmp_tingpai_map[i * 3 + 2] = (byte) (tmp_num + tmp_hua * 9);
			} else {
				tmp_b = false;
				do {
					if (tmp_b)
						break;
					// tmp_times is reset before each count, so only copies of rank+2 decide. When
					// that value already appears twice in the first 12 slots, the start rank moves
					// up by one, wrapping from 8 to 0.
					tmp_times = 0;
					for (byte j = 0; j < 12; j++) {
						if (tmp_num + tmp_hua * 9 == tmp_tingpai_map[j])
							tmp_times++;
					}
					tmp_times = 0;
					for (byte j = 0; j < 12; j++) {
						if (tmp_num + tmp_hua * 9 + 1 == tmp_tingpai_map[j])
							tmp_times++;
					}
					tmp_times = 0;
					for (byte j = 0; j < 12; j++) {
						if (tmp_num + tmp_hua * 9 + 2 == tmp_tingpai_map[j])
							tmp_times++;
					}
					if (tmp_times < 2) {
						tmp_b = true;
					} else {
						tmp_num++;
						tmp_num %= 9;
						continue;
					}
				} while (true);
				tmp_tingpai_map[i * 3] = (byte) (tmp_num + tmp_hua * 9);
				// Ranks that would pass 8 wrap inside their group of three: start 7 gives 7, 8, 6,
				// and start 8 gives 8, 6, 7, both forming the run 6-7-8. For start 7, rank+2 is 9,
				// so 7/3*3 + 9%3 = 6.
				if (tmp_num + 1 < 9)
					tmp_tingpai_map[i * 3 + 1] = (byte) (tmp_num + 1 + tmp_hua * 9);
				else
					tmp_tingpai_map[i * 3 + 1] = (byte) (tmp_num / 3 * 3 + (tmp_num + 1) % 3 + tmp_hua * 9);
				if (tmp_num + 2 < 9)
					tmp_tingpai_map[i * 3 + 2] = (byte) (tmp_num + 2 + tmp_hua * 9);
				else
					tmp_tingpai_map[i * 3 + 2] = (byte) (tmp_num / 3 * 3 + (tmp_num + 2) % 3 + tmp_hua * 9);
			}
		}
		// The pair takes the suit of the last group, since tmp_hua keeps its last value, and a
		// rank that appears fewer than three times among the runs.
		tmp_num = (byte) (Math.abs(rnd.nextInt()) % 9);
		tmp_b = false;
		do {
			if (tmp_b)
				break;
			tmp_times = 0;
			for (byte i = 0; i < 12; i++) {
				if (tmp_num + tmp_hua * 9 == tmp_tingpai_map[i])
					tmp_times++;
			}
			if (tmp_times < 3)
				tmp_b = true;
			else {
				tmp_num++;
				tmp_num %= 9;
			}
		} while (true);
		tmp_tingpai_map[12] = tmp_tingpai_map[13] = (byte) (tmp_num + tmp_hua * 9);
		// One of the 14 slots, chosen at random, is overwritten with 27, so one run or the pair
		// loses a card.
		tmp_tingpai_map[Math.abs(rnd.nextInt()) % 14] = 27;
		card_Sort(tmp_tingpai_map, (byte) (tmp_tingpai_map.length));
		
		byte tmp_ = 0;
		// Only the first 13 sorted values are placed, so the last value after sorting is left out.
		// No break follows a swap, but later matches change nothing because position i already
		// holds the target.
		for (int i = 0; i < 13; i++) {
			if (engine.byte_in_cards[i] != tmp_tingpai_map[i]) {
				for (int j = i + 1; j < 144; j++) {
					if (engine.byte_in_cards[j] == tmp_tingpai_map[i]) {
						engine.byte_in_cards[j] = engine.byte_in_cards[i];
						engine.byte_in_cards[i] = tmp_tingpai_map[i];
					}
				}
			}
		}
	}

	/**
	 * Turns option chi_index into a run meld. Slot 13 and the two chosen slots become -1, and
	 * sorting the concealed part moves these three blanks to its front; the run is written there
	 * with state 1 and sorted, growing the meld prefix by three. Example: with index 3, a
	 * discarded 5 taken with a 4 and a 6 from the hand gives slots 3–5 = 4,5,6.
	 */
	public void dispose_Chipai(byte[] hand_cards, byte[] hand_cards_state,
			byte card, byte chi_index) {
		if (engine.byte_Chi_Count > 0) {
			byte index = search_Index(hand_cards_state);
			byte card1 = card;
			byte card2 = hand_cards[engine.byte_Chi[chi_index * 2]];
			byte card3 = hand_cards[engine.byte_Chi[chi_index * 2 + 1]];
			hand_cards[13] = -1;
			hand_cards[engine.byte_Chi[chi_index * 2]] = -1;
			hand_cards[engine.byte_Chi[chi_index * 2 + 1]] = -1;
			card_Sort(hand_cards, index, (byte) (14 - index));
			hand_cards[index] = card1;
			hand_cards[index + 1] = card2;
			hand_cards[index + 2] = card3;
			hand_cards_state[index] = 1;
			hand_cards_state[index + 1] = 1;
			hand_cards_state[index + 2] = 1;
			card_Sort(hand_cards, index, (byte) 3);
		}
	}

	/**
	 * Removes two concealed copies of card and writes three copies at the front of the concealed
	 * part with state 2. The two blanks and slot 13 sort to the front, so slot 13 must be -1
	 * beforehand for the three written cards to replace only blanks.
	 */
	public void dispose_Pengpai(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		short count = 0;
		byte i = search_Index(hand_cards_state);
		for (byte index = i; index < 14; index++) {
			if (hand_cards[index] == card) {
				hand_cards[index] = -1;
				count++;
				if (count == 2)
					break;
			}
		}
		card_Sort(hand_cards, i, (byte) (14 - i));
		hand_cards[i] = card;
		hand_cards[i + 1] = card;
		hand_cards[i + 2] = card;
		hand_cards_state[i] = 2;
		hand_cards_state[i + 1] = 2;
		hand_cards_state[i + 2] = 2;
	}

	/**
	 * Three concealed copies in slots up to 12 become -1, those slots are sorted so the blanks
	 * lead, and the blanks are rewritten as card with state 3. The meld still takes three slots,
	 * and slot 13 is not touched.
	 */
	public void dispose_Gangpai(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		short count = 0;
		byte i = search_Index(hand_cards_state);
		for (byte index = i; index < 13; index++) {
			if (hand_cards[index] == card) {
				hand_cards[index] = -1;
				count++;
				if (count == 3)
					break;
			}
		}
		card_Sort(hand_cards, i, (byte) (13 - i));
		hand_cards[i] = card;
		hand_cards[i + 1] = card;
		hand_cards[i + 2] = card;
		hand_cards_state[i] = 3;
		hand_cards_state[i + 1] = 3;
		hand_cards_state[i + 2] = 3;
	}

	/**
	 * There are two paths. For player 0, a declared triplet of card (state 2) is raised to state
	 * 4; the matching concealed copy is set to 50, which sorts after every card, and is then
	 * dropped by setting slot 13 to -1. Otherwise four concealed copies are taken: three become
	 * blanks that lead after sorting, and the fourth becomes 50 and ends in slot 13. The blanks
	 * are rewritten as card with state 5, and slot 13 is cleared.
	 */
	public void dispose_Angangpai(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		byte index = search_Index(hand_cards_state);
		if (engine.byte_Current_Player == 0) {
			boolean tmp_bool_gang = false;
			for (byte i = 0; i < index; i += 3) {
				if (hand_cards_state[i] == 2) {
					if (hand_cards[i] == card) {
						tmp_bool_gang = true;
						hand_cards_state[i] = 4;
						hand_cards_state[i + 1] = 4;
						hand_cards_state[i + 2] = 4;
					}
				}
			}
			if (tmp_bool_gang) {
				for (byte j = index; j < hand_cards.length; j++) {
					if (hand_cards[j] == card) {
						hand_cards[j] = 50;
						card_Sort(hand_cards, index, (byte) (14 - index));
						hand_cards[13] = -1;
						break;
					}
				}
				return;
			}
		}
		// With index 12 or 13, at most two concealed slots remain, too few for four copies, so the
		// hand is left as it is.
		if (index > 11)
			return;
		byte count = 0;
		for (byte i = index; i < 14; i++) {
			if (hand_cards[i] == card) {
				// The first three copies (count 0–2) become -1 and the fourth becomes 50. Example:
				// index 0 with four 7s leaves three blanks first and 50 last after sorting; slots
				// 0–2 become 7 with state 5, and slot 13 is cleared.
				if (count <= 2)
					hand_cards[i] = -1;
				else if (count == 3) {
					hand_cards[i] = 50;
				}
				count++;
				if (count == 4)
					break;
			}
		}
		card_Sort(hand_cards, index, (byte) (14 - index));
		hand_cards[index] = card;
		hand_cards[index + 1] = card;
		hand_cards[index + 2] = card;
		hand_cards_state[index] = 5;
		hand_cards_state[index + 1] = 5;
		hand_cards_state[index + 2] = 5;
		hand_cards[13] = -1;
	}

	/**
	 * Swaps flowers in the player's first 13 slots for the next wall cards, logs each one in
	 * byte_Player_HandHuas, and returns true if any swap happened. Mode JS treats 31–35 as
	 * flowers; other modes treat only 34 and 35. The loop moves on after filling a slot, so a
	 * replacement that is itself a flower stays until the next call.
	 */
	public boolean doLiHua(byte curPlayer) {
		boolean tmp_has_hua = false;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			for (byte i = 0; i < 13; i++) {
				if (engine.byte_Player_HandCards[curPlayer][i] == 31
						|| engine.byte_Player_HandCards[curPlayer][i] == 32
						|| engine.byte_Player_HandCards[curPlayer][i] == 33
						|| engine.byte_Player_HandCards[curPlayer][i] == 34
						|| engine.byte_Player_HandCards[curPlayer][i] == 35) {
					tmp_has_hua = true;
					engine.byte_Player_HandHuas[curPlayer][(engine.byte_Player_HandHuaNum[curPlayer])] = engine.byte_Player_HandCards[curPlayer][i];
					engine.byte_Player_HandHuaNum[curPlayer]++;
					engine.byte_Player_HandCards[curPlayer][i] = engine.byte_in_cards[(engine.short_in_cards_index++)];

				}
			}
		} else {
			for (byte i = 0; i < 13; i++) {
				if (engine.byte_Player_HandCards[curPlayer][i] == 34
						|| engine.byte_Player_HandCards[curPlayer][i] == 35) {
					tmp_has_hua = true;
					engine.byte_Player_HandHuas[curPlayer][(engine.byte_Player_HandHuaNum[curPlayer])] = engine.byte_Player_HandCards[curPlayer][i];
					engine.byte_Player_HandHuaNum[curPlayer]++;
					engine.byte_Player_HandCards[curPlayer][i] = engine.byte_in_cards[(engine.short_in_cards_index++)];
				}
			}
		}

		return tmp_has_hua;
	}

	/**
	 * For a drawn card that is a flower in this mode (same sets as doLiHua), logs it and counts
	 * the player's logged flowers equal to it: returns 2 when that makes four, otherwise 1. A card
	 * that is not a flower returns 0 and is not logged.
	 */
	public byte doMoHua(byte curPlayer, byte curCard) {
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			if (curCard == 31 || curCard == 32 || curCard == 33
					|| curCard == 34 || curCard == 35) {
				engine.byte_Player_HandHuas[curPlayer][(engine.byte_Player_HandHuaNum[curPlayer])] = curCard;
				engine.byte_Player_HandHuaNum[curPlayer]++;
				byte tmp_times = 0;
				for (byte i = 0; i < engine.byte_Player_HandHuaNum[curPlayer]; i++) {
					if (engine.byte_Player_HandHuas[curPlayer][i] == curCard) {
						tmp_times++;
					}
				}
				if (tmp_times == 4)
					return 2;
				else
					return 1;
			}
		} else {
			if (curCard == 34 || curCard == 35) {
				engine.byte_Player_HandHuas[curPlayer][(engine.byte_Player_HandHuaNum[curPlayer])] = curCard;
				engine.byte_Player_HandHuaNum[curPlayer]++;
				byte tmp_times = 0;
				for (byte i = 0; i < engine.byte_Player_HandHuaNum[curPlayer]; i++) {
					if (engine.byte_Player_HandHuas[curPlayer][i] == curCard) {
						tmp_times++;
					}
				}
				if (tmp_times == 4)
					return 2;
				else
					return 1;
			}

		}
		return 0;

	}

	public boolean doLiuJu() {
		return true;
	}

	// 判断能否吃牌
	public boolean checkChi(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		// search_Me_Chipai fills engine.byte_Chi even when false is returned; mode JS never allows
		// a chi.
		search_Me_Chipai(hand_cards, hand_cards_state, card);
		if (engine.byte_Chi_Count == 0)
			return false;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS)
			return false;
		return true;
	}

	// 判断碰牌
	public boolean checkPeng(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		// True with two or more copies in concealed slots below 13; a card already in slot 13 is
		// not counted.
		byte tmp = 0;
		byte index = search_Index(hand_cards_state);
		for (byte i = index; i < 13; i++) {
			if (hand_cards[i] == card)
				tmp++;
		}
		if (tmp >= 2)
			return true;
		else
			return false;
	}

	// 判断杠牌
	public boolean checkGang(byte[] hand_cards, byte[] hand_cards_state,
			byte card) {
		// Returns false once GameEngine.isTing is set. Otherwise it needs exactly three concealed
		// copies below slot 13, so four copies give false.
		if(GameEngine.isTing)
			return false;
		byte tmp = 0;
		byte index = search_Index(hand_cards_state);
		for (byte i = index; i < 13; i++) {
			if (hand_cards[i] == card)
				tmp++;
		}
		if (tmp == 3)
			return true;
		else
			return false;
	}

	// 判断暗杠牌
	public boolean checkAnGang(byte[] hand_cards, byte[] hand_cards_state) {
		// When this returns true, byte_Gang holds the groups found by search_Me_Gang for the
		// caller to choose from.
		if(GameEngine.isTing)
			return false;
		search_Me_Gang(hand_cards, hand_cards_state);
		if (engine.byte_Gang_Count == 0)
			return false;
		else
			return true;
	}

	/**
	 * Performs the concealed kong on copies of the hand and state, then places each value 0–33 in
	 * slot 13 and returns true at the first one checkHu accepts. In other words, it tests whether
	 * the hand after the kong is one card from a win. The hand and state passed in are only read.
	 */
	public boolean checkAnGangTing(byte[] hand_cards, byte[] hand_cards_state,
			byte card, byte[] huaCard, byte huaNum, byte[][] tableCard,
			byte[] tableNum, byte[][] all_playerCards, byte[][] all_playerState) {
		boolean b = false;
		byte[] tmp_c = new byte[14];
		byte[] tmp_s = new byte[14];
		for (byte i = 0; i < 14; i++) {
			tmp_c[i] = hand_cards[i];
			tmp_s[i] = hand_cards_state[i];
		}
		dispose_Angangpai(tmp_c, tmp_s, card);
		for (byte i = 0; i < 34; i++) {
			tmp_c[13] = i;
			if (checkHu(tmp_c, tmp_s, huaCard, huaNum, tableCard, tableNum,
					all_playerCards, all_playerState)) {
				b = true;
				break;
			}
		}
		return b;
	}

	// 判断自摸胡
	public boolean checkHu(byte[] hand_cards, byte[] hand_cards_state,
			byte[] huaCard, byte huaNum, byte[][] tableCard, byte[] tableNum,
			byte[][] all_playerCards, byte[][] all_playerState) {
		// Flags are cleared before dispatch. The variant is chosen by
		// GameEngine.byte_MaJiang_Type, and a type with no branch returns false.
		for (byte i = 0; i < bool_CheckHu_Type.length; i++) {
			bool_CheckHu_Type[i] = false;
		}
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB) {
			new MaJiangGuoBiao();
			return MaJiangGuoBiao.check_Hu(hand_cards, hand_cards_state);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ) {
			new MaJiangGuangDong();
			return MaJiangGuangDong.check_Hu(hand_cards, hand_cards_state);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC) {
			new MaJiangSiChuan();
			return MaJiangSiChuan.check_Hu(hand_cards, hand_cards_state,
					huaCard, huaNum, tableCard, tableNum);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
			new MaJiangZheJiang();
			return MaJiangZheJiang.check_Hu(hand_cards, hand_cards_state, bool_gangkai);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			new MaJiangNanJing();
			return MaJiangNanJing.check_Hu(hand_cards, hand_cards_state,
					huaCard, huaNum, tableCard, tableNum, all_playerCards,
					all_playerState, bool_gangkai, bool_huakai);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH) {
			new MaJiangShangHai();
			return MaJiangShangHai.check_Hu(hand_cards, hand_cards_state,
					huaCard, huaNum, tableCard, tableNum, all_playerCards,
					all_playerState, bool_gangkai, bool_huakai);
		}
		return false;
	}

	// 判断放炮
	public boolean checkHu(byte[] hand_cards, byte[] hand_cards_state,
			byte card, byte[] huaCard, byte huaNum, byte[][] tableCard,
			byte[] tableNum, byte[][] all_playerCards, byte[][] all_playerState, byte cur_player,
			byte fangpao_player, byte zhuang_player) {
		for (byte i = 0; i < bool_CheckHu_Type.length; i++) {
			bool_CheckHu_Type[i] = false;
		}
		boolean bool_hu = false;
		// The discard sits in slot 13 only for the check; afterwards slot 13 is set to -1,
		// whatever it held before.
		hand_cards[13] = card;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB) {
			new MaJiangGuoBiao();
			bool_hu = MaJiangGuoBiao.check_Hu(hand_cards, hand_cards_state);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ) {
			new MaJiangGuangDong();
			bool_hu = MaJiangGuangDong
					.check_Hu(hand_cards, hand_cards_state);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC) {
			new MaJiangSiChuan();
			bool_hu = MaJiangSiChuan.check_Hu(hand_cards, hand_cards_state,
					huaCard, huaNum, tableCard, tableNum);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
			// Mode ZJ allows a win on a discard only when exactly one of winner and discarder is
			// the dealer. Example: with dealer 0, winner 2 and discarder 1, no check runs and the
			// result is false.
			if ((cur_player == zhuang_player && fangpao_player != zhuang_player)
					|| (fangpao_player == zhuang_player && cur_player != zhuang_player)) {
				new MaJiangZheJiang();
				bool_hu = MaJiangZheJiang.check_Hu(hand_cards,
						hand_cards_state, false);
			}
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			new MaJiangNanJing();
			bool_hu = MaJiangNanJing.check_Hu(hand_cards, hand_cards_state,
					huaCard, huaNum, tableCard, tableNum, all_playerCards,
					all_playerState, false, false);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH) {
			new MaJiangShangHai();
			bool_hu = MaJiangShangHai.check_Hu(hand_cards, hand_cards_state,
					huaCard, huaNum, tableCard, tableNum, all_playerCards,
					all_playerState, false, false);
		}
		hand_cards[13] = -1;
		return bool_hu;
	}

	// 判断听牌
	public boolean checkTing(byte[] hand_cards, byte[] hand_cards_state,
			byte[] huaCard, byte huaNum, byte[][] tableCard, byte[] tableNum,
			byte[][] all_playerCards, byte[][] all_playerState) {
		boolean bool_ting = false;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB) {
			new MaJiangGuoBiao();
			bool_ting = MaJiangGuoBiao.check_Ting(hand_cards, hand_cards_state,
					engine.byte_Ting);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ) {
			new MaJiangGuangDong();
			bool_ting = MaJiangGuangDong.check_Ting(hand_cards,
					hand_cards_state, engine.byte_Ting);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC) {
			new MaJiangSiChuan();
			bool_ting = MaJiangSiChuan.check_Ting(hand_cards, hand_cards_state,
					engine.byte_Ting, huaCard, huaNum, tableCard, tableNum);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
			new MaJiangZheJiang();
			bool_ting = MaJiangZheJiang.check_Ting(hand_cards,
					hand_cards_state, engine.byte_Ting, bool_gangkai);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			new MaJiangNanJing();
			bool_ting = MaJiangNanJing.check_Ting(hand_cards, hand_cards_state,
					engine.byte_Ting, huaCard, huaNum, tableCard, tableNum,
					all_playerCards, all_playerState, bool_gangkai, bool_huakai);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH) {
			new MaJiangShangHai();
			bool_ting = MaJiangShangHai.check_Ting(hand_cards,
					hand_cards_state, engine.byte_Ting, huaCard, huaNum,
					tableCard, tableNum, all_playerCards, all_playerState, bool_gangkai, bool_huakai);
		}
		// byte_Ting is counted after dispatch even when no branch ran, in which case the count
		// reflects its earlier contents; the count covers entries that are not -1.
		engine.byte_Ting_Count = 0;
		for (byte i = 0; i < engine.byte_Ting.length; i++) {
			if (engine.byte_Ting[i] != -1)
				engine.byte_Ting_Count++;
		}
		engine.byte_Ting_Index = 0;
		return bool_ting;
	}

	// 番
	public void checkFan(byte[] cards, byte[] state, byte[] huaCard,
			byte huaNum, byte[][] tableCard, byte[] tableNum,
			short card_index, byte hupai_type, boolean[] suanfan_donghua,
			byte[][] all_playerCards, byte[][] all_playerState, byte zhuang_times, byte cur_player) {
		// Clears every suanfan_donghua flag first, then runs the variant's check_Fan and then its
		// get_Fan; mode ZJ receives only the winner's row of tableCard and tableNum.
		for (byte i = 0; i < suanfan_donghua.length; i++)
			suanfan_donghua[i] = false;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB) {
			MaJiangGuoBiao.check_Fan(cards, state, huaCard, huaNum, tableCard,
					tableNum, card_index, hupai_type, suanfan_donghua);
			MaJiangGuoBiao.get_Fan();
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ) {
			MaJiangGuangDong.check_Fan(cards, state, hupai_type, tableCard,
					tableNum, suanfan_donghua);
			MaJiangGuangDong.get_Fan();
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC) {
			MaJiangSiChuan.check_Fan(cards, state, huaCard, huaNum, tableCard,
					tableNum);
			MaJiangSiChuan.get_Fan();
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
			MaJiangZheJiang.check_Fan(cards, state, hupai_type, tableCard[cur_player], tableNum[cur_player], zhuang_times);
			MaJiangZheJiang.get_Fan();
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			MaJiangNanJing.check_Fan(cards, state, huaCard, huaNum, tableCard,
					tableNum, all_playerCards, all_playerState);
			MaJiangNanJing.get_Fan();
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH) {
			MaJiangShangHai.check_Fan(cards, state, huaCard, huaNum, tableCard,
					tableNum, all_playerCards, all_playerState);
			MaJiangShangHai.get_Fan();
		}
	}

	// 获取番名
	public String[][] getFanName() {
		// The while returns on its first pass, so it works as an if; null is returned when no mode
		// matches.
		while (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB)
			return MaJiangGuoBiao.gameFanName;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ)
			return MaJiangGuangDong.gameFanName;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC)
			return MaJiangSiChuan.gameFanName;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ)
			return MaJiangZheJiang.gameFanName;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS)
			return MaJiangNanJing.gameFanName;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH)
			return MaJiangShangHai.gameFanName;
		return null;
	}

	/**
	 * Uses the same dispatch as getFanName and returns 0 when no mode matches.
	 */
	public byte getFanNameIndex() {
		while (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB)
			return MaJiangGuoBiao.gameFanNameIndex;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ)
			return MaJiangGuangDong.gameFanNameIndex;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC)
			return MaJiangSiChuan.gameFanNameIndex;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ)
			return MaJiangZheJiang.gameFanNameIndex;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS)
			return MaJiangNanJing.gameFanNameIndex;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH)
			return MaJiangShangHai.gameFanNameIndex;
		return 0;
	}

	// 胡牌得分统计
	public int[] getScore(byte cur_player, byte fangpao_player,
			byte[] peng_from, byte zhuang_num, byte zhuang_times) {
		// An all-zero array of four is returned when no mode matches; otherwise the variant's
		// array replaces it.
		int[] tmp_s = new int[4];
		for (byte i = 0; i < tmp_s.length; i++)
			tmp_s[i] = 0;
		if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JQ
				|| GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GB) {
			tmp_s = MaJiangGuoBiao.resultScore(cur_player, fangpao_player);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_GZ) {
			tmp_s = MaJiangGuangDong.resultScore(cur_player, fangpao_player);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SC) {
			tmp_s = MaJiangSiChuan.resultScore(cur_player, fangpao_player, peng_from);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_ZJ) {
			tmp_s = MaJiangZheJiang.resultScore(cur_player, fangpao_player, zhuang_num, zhuang_times);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_JS) {
			tmp_s = MaJiangNanJing.resultScore(cur_player, fangpao_player, peng_from);
		} else if (GameEngine.byte_MaJiang_Type == GameEngine.MJTYPE_SH) {
			tmp_s = MaJiangShangHai.resultScore(cur_player, fangpao_player, peng_from);
		}
		return tmp_s;
	}

}
