// 四川麻将 计番
public final class SichuanScorer {

    /**
     * Row i is the name and value for fanFlags[i]. computeScore repeats the values by index range,
     * so the two must change together. Nothing in this class sets row 8 true.
     */
    private final static String[][] fanTable = {
            {"天胡", "8"},
            {"地胡", "8"},
            {"将对", "4"},
            {"清对", "4"},
            {"龙七对", "4"},
            {"暗七对", "3"},
            {"幺九牌", "3"},
            {"清一色", "3"},
            {"抢杠胡", "2"},
            {"大对子", "2"},
            {"平胡", "1" }
    };

    /**
     * This array is static and shared. The constructor creates it, so an instance must exist
     * before the static methods run. checkHu and checkAllFans fill it, and computeScore reads it.
     */
    private static boolean[] fanFlags;
    /**
     * computeScore sets this total and scoreDeltas reads it.
     */
    private static int totalFan;
    public static String[][] achievedFans;
    public static byte achievedCount;

    public SichuanScorer (){
        fanFlags = new boolean[11];
        for (byte i = 0; i < fanFlags.length; i++) {
            fanFlags[i] = false;
        }
    }

    // 检查听牌
    public static boolean findWinTiles (byte[] cards, byte[] handCount, byte[] waitingCards, byte[] isWaiting, byte gangCnt, byte[][] melds, byte[] ting_flag_ptr) {
        boolean found = false;
        byte found_count = 0;
        // The copy is sized to cards, so the caller's hand is not changed. Each slot from the
        // first zero of handCount to the end is tried with tile codes 0 to 30. The slot index of
        // the first success is appended to waitingCards.
        byte[] cards_copy = new byte[cards.length];
        for (byte i = 0; i < cards_copy.length; i++) {
            cards_copy[i] = cards[i];
        }

        byte pos;
        for (pos = TileSolver.findFirstZero(handCount); pos < cards_copy.length; pos++) {
            for (byte c = 0; c < 31; c++) {
                cards_copy[pos] = c;
                // checkHu resets the flags on every call, so the flags left after the search are
                // those of the last checkHu call.
                if (checkHu(cards_copy, handCount, isWaiting, gangCnt, melds, ting_flag_ptr)) {
                    waitingCards[found_count++] = pos;
                    found = true;
                    break;
                }
            }
            // The slot is restored before the next one, so each trial hand changes one tile only.
            cards_copy[pos] = cards[pos];
        }

        return found;
    }

    // 检查赢牌
    public static boolean checkHu (byte[] cards, byte[] handCount, byte[] isWaiting, byte gangCnt, byte[][] melds, byte[] ting_flag_ptr){
        // 抢杠胡 is left as the caller set it.
        for (byte i = 0; i < fanFlags.length; i++) {
            // Every flag except index 8 is reset. Each check starts clean while flag 8 keeps
            // whatever value it had before the call.
            if (i != 8) {
                fanFlags[i] = false;
            }
        }

        // 七对
        if (MahjongFanCalculator.isSevenPairs(cards, handCount)) {
            // pairCards is an alias of cards, not a copy.
            byte[] pairCards = cards;

            // 同一张牌出现四次即为龙七对
            byte sum_array = 0;
            byte pair_pos;
            // For each of the first 11 positions, the loop counts later equal tiles, and a third
            // later match means the tile appears four times. For example, code 5 at positions 2,
            // 3, 4 and 5: from position 2 the count reaches 3 and sum_array becomes 1. Position 10
            // is the last start with three later slots.
            for(pair_pos = 0; pair_pos < 11; pair_pos++) {
                byte pair_cnt = 0;
                for (byte i = (byte) (pair_pos + 1); i < 14; i++) {
                    if (pairCards[i] == pairCards[pair_pos]) {
                        pair_cnt++;
                        if (pair_cnt == 3) {
                            sum_array++;
                        }
                    }
                }
            }

            if(sum_array > 0) {
                System.out.println("MaJiangSiChuan -- check_Hu_LongQiDui");
                fanFlags[4] = true;
            } else {
                System.out.println("MaJiangSiChuan -- check_Hu_QiDui");
                fanFlags[5] = true;
            }
            // Seven pairs returns here without checkAllFans, so the seat, suit and 平胡 fans are not
            // evaluated for it.
            return true;

        } // 普通
        else if (MahjongFanCalculator.isStandardHand(cards, handCount)) {
            // A standard shape wins only if at least one flag is left set, whether by checkAllFans
            // or a preset flag 8. For example, a hand holding all three numbered suits with no
            // other fan returns false.
            checkAllFans(cards, handCount, melds, ting_flag_ptr);
            System.out.println("MaJiangSiChuan -- check_Hu_Normal");
            for (byte i = 0; i < fanFlags.length; i++) {
                if (fanFlags[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 游戏结束算分
     */
    public static int computeScore (){
        // This is a plain sum, with no power of two. Indices 0 to 1 add 8, 2 to 4 add 4, 5 to 7
        // add 3, 8 to 9 add 2, and 10 adds 1. For example, 大对子 plus 平胡 gives 3.
        totalFan = 0;
        achievedFans = new String[15][2];
        for (int i = 0; i < achievedFans.length; i++) {
            achievedFans[i][0] = null;
            achievedFans[i][1] = null;
        }
        achievedCount = 0;
        for (byte i = 0; i < fanFlags.length; i++) {
            if (fanFlags[i]) {
                achievedFans[achievedCount][0] = fanTable[i][0];
                achievedFans[achievedCount][1] = fanTable[i][1];
                achievedCount++;
                if (i < 2) {			// 天胡 地胡
                    totalFan += 8;
                }
                else if (i < 5) {		// 将对 清对 龙七对
                    totalFan += 4;
                }
                else if (i < 8) {		// 暗七对 幺九牌 清一色
                    totalFan += 3;
                }
                else if (i < 10) {		// 抢杠胡 大对子
                    totalFan += 2;
                }
                else {					// 平胡
                    totalFan++;
                }
            }
        }
        return totalFan;
    }

    /**
     * 通知算分结束
     * @param winnerSeat
     * @param clickSeat
     * @return 各座位的得分
     */
    public static int [] scoreDeltas(byte winnerSeat, byte clickSeat){
        // Scores are linear in totalFan. On a self-drawn win, the winner gets 300 per fan and each
        // other seat -100 per fan. On a discard, the winner gets +100 and the discarder -100 per
        // fan, and the other seats stay at 0. For example, 3 fan self-drawn gives 900, -300, -300,
        // -300.
        int [] scores_array = new int[4];

        for (byte i = 0; i < scores_array.length; i++) {
            scores_array[i] = 0;
        }
        if (winnerSeat == clickSeat) {
            for (byte i = 0; i < scores_array.length; i++) {
                if (i == winnerSeat) {
                    scores_array[i] = totalFan * 300;
                }
                else {
                    scores_array[i] = totalFan * -100;
                }
            }
        }
        else {
            for (byte i = 0; i < scores_array.length; i++) {
                if (i == winnerSeat) {
                    scores_array[i] = totalFan * 100;
                }
                else if (i == clickSeat) {					// 放炮
                    scores_array[i] = totalFan * -100;
                }
            }
        }
        return scores_array;
    }

    /**
     * 牌型算番
     * @param cards
     * @param handCount
     * @param melds
     * @param ting_flag_ptr
     */
    public static void checkAllFans(byte[] cards, byte[] handCount, byte[][] melds, byte[] ting_flag_ptr){
        // 数据拷贝
        byte[][] fan_cards = new byte[4][10];
        byte[] cards_array = new byte[14];
        byte[] isWaiting_array = new byte[14];

        for (byte i = 0; i < 4; i++) {
            for (byte j = 0; j < 10; j++) {
                fan_cards[i][j] = 0;
            }
        }
        // Column 0 of each suit row counts the suit's tiles, and the other columns count each
        // rank: the code minus CardTable.suitStarts for the suit, plus one. The 平胡 test reads
        // column 0 of suits 0 to 2.
        for (byte i = 0; i < 14; i++) {
            cards_array[i] = cards[i];
            isWaiting_array[i] = handCount[i];
            byte suit = CardTable.suitOfTile[cards[i]];
            fan_cards[suit][0]++;
            fan_cards[suit][cards[i] - CardTable.suitStarts[suit] + 1]++;
        }

        // The copies are refilled after this call so the checks see the original hand. Later
        // checks read TileSolver.chowCount, pungCount, pungTiles, chowTiles and pairWaits after
        // it.
        TileSolver.computeWaits(cards_array, isWaiting_array);

        for (byte i = 0; i < 14; i++) {
            cards_array[i] = cards[i];
            isWaiting_array[i] = handCount[i];
        }

        // 1、天胡
        byte[] gangArray = ting_flag_ptr;
        // The first four entries of ting_flag_ptr act as the counts here. All zero with
        // findFirstZero returning 0 gives 天胡, and a sum of exactly 1 with the same index gives 地胡.
        byte removeIndex = TileSolver.findFirstZero(isWaiting_array);

        // 打印
        System.out.println(gangArray[0] + "---" + gangArray[1] + "---" + gangArray[2] + "---"  + gangArray[3] + "---" + removeIndex);

        if (gangArray[0] == 0
                && gangArray[1] == 0
                && gangArray[2] == 0
                && gangArray[3] == 0
                && removeIndex == 0) {
            System.out.println("TYPE_TIANHU---TRUE");
            fanFlags[0] = true;
        } else {
            System.out.println("TYPE_TIANHU---FALSE");
            fanFlags[0] = false;
        }

        // 2、地胡
        gangArray = ting_flag_ptr;
        removeIndex = TileSolver.findFirstZero(isWaiting_array);
        System.out.println(gangArray[0] + "---" + gangArray[1] + "---" + gangArray[2] + "---" + gangArray[3]);
        if (gangArray[0] + gangArray[1] + gangArray[2] + gangArray[3] == 1
                && removeIndex == 0) {
            fanFlags[1] = true;
        } else {
            fanFlags[1] = false;
        }

        // 4、清一色
        checkFullFlush (cards_array);

        // 3、大对子
        if (TileSolver.chowCount == 0 && TileSolver.pungCount == 4) {
            // Four pungs and no chows set flag 9.
            fanFlags[9] = true;
        } else {
            fanFlags[9] = false;
        }

        // 清对：清一色 + 大对子
        fanFlags[3] = false;
        // This check must follow the flag 7 and flag 9 checks. It clears flag 9 when it fires, so
        // checkJiangDui below cannot also turn the hand into 将对.
        if (fanFlags[7] && fanFlags[9]) {
            fanFlags[3] = true;
            fanFlags[7] = false;
            fanFlags[9] = false;
        }

        // 将对
        checkJiangDui ();
        // 9、幺九牌
        checkYaoJiu ();
        // 10、平胡 (缺一门)
        if ((fan_cards[0][0] == 0 && fan_cards[1][0] != 0 && fan_cards[2][0] != 0)
                || (fan_cards[0][0] != 0 && fan_cards[1][0] == 0 && fan_cards[2][0] != 0)
                || (fan_cards[0][0] != 0 && fan_cards[1][0] != 0 && fan_cards[2][0] == 0)
                ) {
            // Exactly one of the three numbered suits must be empty. For example, suit counts 0,
            // 8, 6 pass, while 5, 5, 4 fail and so do 0, 0, 14.
            fanFlags[10] = true;
            return;
        } else {
            fanFlags[10] = false;
        }
    }


    // 检查是否清一色
    private static void checkFullFlush(byte[] cards){
        // The first tile's suit is the target. A first tile of suit 3 clears the flag at once, and
        // the first tile of another suit clears it and returns.
        fanFlags[7] = true;
        byte cardtypes;
        if ((cardtypes = CardTable.suitOfTile[cards[0]]) != 0
                && cardtypes != 2
                && cardtypes != 1) {
            fanFlags[7] = false;
        }

        for(int i = 0; i < 14; i++){
            if(cardtypes != CardTable.suitOfTile[cards[i]] ){
                fanFlags[7] = false;
                return;
            }
        }
    }

    // 检查是否将对
    private static void checkJiangDui(){
        // 大对子 is tentatively upgraded to 将对. It reverts if any row of pungTiles, across its whole
        // length, or the pair tile is code 27 or above or has code % 3 not equal to 1. Nine is a
        // multiple of three, so this keeps offsets 1, 4 and 7 in each block of nine codes. For
        // example, code 13 passes and code 12 reverts.
        if (fanFlags[9]) {
            fanFlags[2] = true;
            fanFlags[9] = false;
            for (byte k = 0; k < TileSolver.pungTiles.length; k++) {
                if (TileSolver.pungTiles[k][0] >= 27 || TileSolver.pungTiles[k][0] % 3 != 1) {
                    fanFlags[2] = false;
                    fanFlags[9] = true;
                    return;
                }
            }
            // 将牌须为2、5、8
            if (TileSolver.pairWaits[0] >= 27 || TileSolver.pairWaits[0] % 3 != 1) {
                fanFlags[2] = false;
                fanFlags[9] = true;
            }
        }
    }

    // 检查是否幺九
    private static void checkYaoJiu(){
        // The flag starts true. It is cleared by any of the first pungCount pungs at code 27 or
        // above or not at offset 0 or 8 in its block of nine, or by any chow whose first entry is
        // not at offset 0 or 6. The pair is held to the same rule as the pungs. For example, pung
        // code 17 passes, pung code 15 fails, and a chow starting at code 15 passes.
        fanFlags[6] = true;

        for (byte k = 0; k < TileSolver.pungCount; k++) {
            if (TileSolver.pungTiles[k][0] >= 27|| (TileSolver.pungTiles[k][0] % 9 != 0 && TileSolver.pungTiles[k][0] % 9 != 8)) {
                fanFlags[6] = false;
            }
        }
        for (byte k = 0; k < TileSolver.chowCount; k++) {
            if (TileSolver.chowTiles[k][0] % 9 != 0 && TileSolver.chowTiles[k][0] % 9 != 6) {
                fanFlags[6] = false;
            }
        }
        if (TileSolver.pairWaits[0] >= 27|| (TileSolver.pairWaits[0] % 9 != 0 && TileSolver.pairWaits[0] % 9 != 8)) {
            fanFlags[6] = false;
        }

    }
}
