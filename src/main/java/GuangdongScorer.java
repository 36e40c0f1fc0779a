// 广东麻将 计番
public final class GuangdongScorer {
    /**
     * Row i holds the name and value for fanFlags[i], and computeScore copies row i into
     * achievedFans. The value column is never parsed. computeScore hardcodes the same values by
     * index range, so a change to one must be matched in the other.
     */
    private final static String[][] fanTable = {
            {"大四喜", "8"},
            {"大三元", "8"},
            {"九莲宝灯", "8"},
            {"十三幺", "8"},
            {"清幺九", "8"},
            {"字一色", "8"},
            {"小四喜", "7"},
            {"小三元", "7"},
            {"混幺九", "6"},
            {"清碰", "6"},
            {"清一色", "5"},
            {"七对胡", "5"},
            {"混碰", "5"},
            {"碰碰和", "4"},
            {"混一色", "3"},
            {"平和", "2"},
            {"鸡胡", "1"},
            {"自摸", "1"},
            {"天胡", "8"},
            {"地胡", "8"},
            {"人胡", "8"},
    };

    /**
     * This array is static, so every instance and all the static methods share it. Only the
     * constructor creates it, so an instance must be built before any static method runs, and each
     * new instance wipes the flags for everyone.
     */
    private static boolean[] fanFlags;
    /**
     * computeScore writes this total and scoreDeltas reads it, so computeScore has to run first.
     */
    private static int totalFan;
    /**
     * computeScore fills this with the name and value of each set flag, in flag-index order.
     * achievedCount tells how many rows are in use.
     */
    public static String[][] achievedFans;
    public static byte achievedCount;

    public GuangdongScorer(){
        fanFlags = new boolean[21];
        for (int i = 0; i < fanFlags.length; i++) {
            fanFlags[i] = false;
        }
    }

    // 检查听牌
    public static boolean findWinTiles (byte[] cards, byte[] handCount, byte[] waitingCards) {
        boolean found = false;
        byte found_count = 0;
        // The search works on a 14-slot copy, so the caller's cards stay unchanged. cards must
        // hold at least 14 entries.
        byte[] cards_copy = new byte[14];
        for (byte i = 0; i < cards_copy.length; i++) {
            cards_copy[i] = cards[i];
        }

        // checkHu sets fan flags as a side effect of every trial hand. Saving them here and
        // restoring them after the loop keeps the trials from leaving fans behind.
        boolean[] savedFlags = new boolean[fanFlags.length];
        System.arraycopy(fanFlags, 0, savedFlags, 0, fanFlags.length);
        byte pos;
        // Each slot, from the index TileSolver.findFirstZero(handCount) returns up to slot 13, is
        // tried with every tile code 0 to 33. The first code that makes checkHu succeed ends the
        // inner loop, and the slot index pos is appended to waitingCards. waitingCards needs one
        // free entry per slot tried.
        for (pos = TileSolver.findFirstZero(handCount); pos < cards_copy.length; pos++) {
            for (byte c = 0; c < 34; c++) {
                cards_copy[pos] = c;
                if (checkHu(cards_copy, handCount)) {
                    waitingCards[found_count++] = pos;
                    found = true;
                    break;
                }
            }
            // The original tile goes back before the next slot, so each trial hand differs from
            // cards in one slot only.
            cards_copy[pos] = cards[pos];
        }
        System.arraycopy(savedFlags, 0, fanFlags, 0, savedFlags.length);

        return found;
    }

    // 检查赢牌
    public static boolean checkHu (byte[] cards, byte[] handCount){
        // The order of the tests matters, because the first pattern that matches decides the one
        // flag set. A hand that is seven pairs gets only flag 11. Flags 11, 3 and 2 are set
        // nowhere else in this class. Only the constructor or the restore in findWinTiles clears
        // them.
        if (MahjongFanCalculator.isSevenPairs(cards, handCount)) {
            System.out.println("MaJiangGuangDong -- check_Hu_QiDui");
            fanFlags[11] = true;
            return true;

        } else if (MahjongFanCalculator.isSequenceHand(cards, handCount)) {
            System.out.println("MaJiangGuangDong -- check_Hu_ShiSanYao");
            fanFlags[3] = true;
            return true;

        } else if (MahjongFanCalculator.isSpecialSuitPattern(cards, handCount)) {
            System.out.println("MaJiangGuangDong -- check_Hu_JiuBaoLianDeng");
            fanFlags[2] = true;
            return true;

        } else if (MahjongFanCalculator.isStandardHand(cards, handCount)) {
            // A standard hand wins here without setting any flag. Its fans come from checkAllFans.
            System.out.println("MaJiangGuangDong -- check_Hu_Normal");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 游戏结束算分
     */
    public static int computeScore (){
        // The total and the result table are rebuilt on every call, so repeated calls on the same
        // flags give the same answer.
        totalFan = 0;
        achievedFans = new String[18][2];
        for (int i = 0; i < achievedFans.length; i++) {
            achievedFans[i][0] = null;
            achievedFans[i][1] = null;
        }
        achievedCount = 0;
        // Flags are walked in index order. The if-chain gives each index range the same value as
        // its fanTable row, and indices 16 and 17 fall through to the final else for one point.
        for (int i = 0; i < fanFlags.length; i++) {
            if (fanFlags[i]) {
                achievedFans[achievedCount][0] = fanTable[i][0];
                achievedFans[achievedCount][1] = fanTable[i][1];
                achievedCount++;
                if (i < 6) {			// 大四喜 大三元 九莲宝灯 十三幺 清幺九 字一色
                    totalFan += 8;
                }
                else if (i < 8) {		// 小四喜 小三元
                    totalFan += 7;
                }
                else if (i < 10) {		// 混幺九 清碰
                    totalFan += 6;
                }
                else if (i < 13) {		// 清一色 七对胡 混碰
                    totalFan += 5;
                }
                else if (i < 14) {		// 碰碰和
                    totalFan += 4;
                }
                else if (i < 15) {		// 混一色
                    totalFan += 3;
                }
                else if (i < 16) {		// 平和
                    totalFan += 2;
                }
                else if (i == 18) {		// 天胡
                    totalFan += 8;
                }
                else if (i == 19) {		// 地胡
                    totalFan += 8;
                }
                else if (i == 20) {		// 人胡
                    totalFan += 8;
                }
                else {					// 鸡胡 自摸
                    totalFan++;
                }
            }
        }
        for (byte k = 0; k < achievedCount; k++) {
            System.out.println(achievedFans[k][0] + " --- " + achievedFans[k][1]);
        }
        System.out.println("gameFanNumber == " + totalFan + "!!!!!!!!!!!!!!!!!");
        System.out.println("(2 << gameFanNumber) == " + (2 << totalFan) + "!!!!!!!!!!!!!!!!!");
        // 2 << totalFan is 2 to the power totalFan + 1. For example, totalFan 3 returns 16.
        return (2 << totalFan);
    }

    /**
     * 通知算分结束
     * @param winnerSeat
     * @param clickSeat
     * @return 各座位的得分
     */
    public static int [] scoreDeltas(byte winnerSeat, byte clickSeat){
        // Seats other than the winner and the discarder keep the zero set here.
        int [] scores_array = new int[4];

        for (byte i = 0; i < scores_array.length; i++) {
            scores_array[i] = 0;
        }
        // When the winner's seat equals clickSeat, the win is self-drawn. The unit is 1 <<
        // totalFan, half of computeScore's return. The winner gains 30 units and each of the other
        // three seats pays 10, so the row sums to zero. For example, totalFan 2 gives the winner
        // 120 and every other seat -40.
        if (winnerSeat == clickSeat) {
            for (byte i = 0; i < scores_array.length; i++) {
                if (i == winnerSeat) {
                    scores_array[i] = (1 << totalFan) * 30;
                }
                else {
                    scores_array[i] = (1 << totalFan) * -10;
                }
            }
        }
        else {
            // Otherwise only the winner (+10 units) and the discarding seat (-10 units) change,
            // and the two remaining seats stay at 0.
            for (byte i = 0; i < scores_array.length; i++) {
                if (i == winnerSeat) {
                    scores_array[i] = (1 << totalFan) * 10;
                }
                else if (i == clickSeat) {					// 放炮
                    scores_array[i] = (1 << totalFan) * -10;
                }
            }
        }
        return scores_array;
    }

    /**
     * 牌型算番
     * @param cards
     * @param handCount
     * @param winnerSeat
     * @param melds
     * @param gangArray
     */
    public static void checkAllFans(byte[] cards, byte[] handCount, byte winnerSeat, byte[][] melds, byte[] gangArray){
        // 数据拷贝
        byte[][] fan_cards = new byte[4][10];
        byte[] cards_array = new byte[14];
        byte[] isWaiting_array = new byte[14];

        for (byte i = 0; i < 4; i++) {
            for (byte j = 0; j < 10; j++) {
                fan_cards[i][j] = 0;
            }
        }
        // Column 0 of each suit row counts that suit's tiles. Each other column counts one rank:
        // the tile code minus CardTable.suitStarts for its suit, plus one. The checks below pair
        // fan_cards[3][1..4] with codes 27 to 30 and fan_cards[3][5..7] with codes 31 to 33.
        for (byte i = 0; i < 14; i++) {
            cards_array[i] = cards[i];
            isWaiting_array[i] = handCount[i];
            byte suit = CardTable.suitOfTile[cards[i]];
            fan_cards[suit][0]++;
            fan_cards[suit][cards[i] - CardTable.suitStarts[suit] + 1]++;
        }

        // computeWaits gets working copies. The copies are refilled right after, so the checks
        // below see the original hand whatever the call did to the arrays. The 碰碰和 and 平和 checks
        // read TileSolver.chowCount and pungCount after this call.
        TileSolver.computeWaits(cards_array, isWaiting_array);

        for (byte i = 0; i < 14; i++) {
            cards_array[i] = cards[i];
            isWaiting_array[i] = handCount[i];
        }

        // 17、自摸
        if (winnerSeat == 0) {
            // Seat 0 winning marks 自摸. This method only ever sets this flag and never clears it.
            fanFlags[17] = true;
        }

        // 18、天胡
        byte[] gangArray1 = gangArray;
        // gangArray1 and isWaiting1 are aliases of the same arrays, not copies. The three checks
        // below all read the same data.
        byte[] isWaiting1 = isWaiting_array;
        byte removeIndex1 = TileSolver.findFirstZero(isWaiting1);

        // All three checks need TileSolver.findFirstZero to return 0 and then split on the sum of
        // the four gangArray entries. A sum of 0 gives 天胡, exactly 1 gives 人胡, and 2 or 3 gives
        // 地胡; 4 or more gives none. For example, {1,0,1,0} sums to 2, which gives 地胡.
        if (gangArray1[0] == 0
                && gangArray1[1] == 0
                && gangArray1[2] == 0
                && gangArray1[3] == 0
                && removeIndex1 == 0) {
            fanFlags[18] = true;
        } else {
            fanFlags[18] = false;
        }

        // 19、地胡
        byte[] gangArray2 = gangArray;
        byte[] isWaiting2 = isWaiting_array;
        byte removeIndex2 = TileSolver.findFirstZero(isWaiting2);

        if (gangArray2[0] + gangArray2[1] + gangArray2[2] + gangArray2[3] > 1
                && gangArray2[0] + gangArray2[1] + gangArray2[2] + gangArray2[3] < 4
                && removeIndex2 == 0) {
            fanFlags[19] = true;
        } else {
            fanFlags[19] = false;
        }

        // 20、人胡
        byte[] gangArray3 = gangArray;
        byte[] isWaiting3 = isWaiting_array;
        byte removeIndex3 = TileSolver.findFirstZero(isWaiting3);

        if (gangArray3[0] + gangArray3[1] + gangArray3[2] + gangArray3[3] == 1
                && removeIndex3 == 0) {
            fanFlags[20] = true;
        } else {
            fanFlags[20] = false;
        }

        // 0、大四喜
        if (fan_cards[3][1] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 27)
                || fan_cards[3][2] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 28)
                || fan_cards[3][3] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 29)
                || fan_cards[3][4] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 30)) {
            // && binds tighter than ||, so each line reads "this wind has neither exactly three
            // tiles nor a meld found by hasMeldOf". One such wind among codes 27 to 30 rules out
            // 大四喜.
            fanFlags[0] = false;
        } else {
            fanFlags[0] = true;
        }

        // 1、大三元
        if (fan_cards[3][5] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 31)
                || fan_cards[3][6] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 32)
                || fan_cards[3][7] != 3 && !TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) 33)) {
            // The same test applies to the three dragon codes 31 to 33.
            fanFlags[1] = false;
        } else {
            fanFlags[1] = true;
        }

        // 4、清幺九
        fanFlags[4] = true;
        // Every one of the 14 tiles must be marked in CardTable.terminalTable. Once the flag is
        // cleared it stays false for the rest of the loop.
        for (int i = 0; i < 14; i++) {
            if (!CardTable.terminalTable[cards_array[i]]) {
                fanFlags[4] = false;
            }
        }

        // 6、小四喜
        boolean[] winds = new boolean[4];
        // winds[i] records whether hasMeldOf finds a meld for wind code 27 + i.
        for (byte i = 0; i < 4; i++) {
            winds[i] = TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) (27 + i));
        }

        // The +1 below goes into this copy, so fan_cards, which later checks still read, is
        // untouched.
        byte[][] winds_cards = new byte[4][10];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 10; j++) {
                winds_cards[i][j] = fan_cards[i][j];
            }
        }

        // 第一种未成杠的风牌补计一张
        if (!winds[0]) {
            // Only the first wind without a meld gets one extra tile, and if every wind has a meld
            // nothing is added. For example, wind counts 2,3,3,3 with no melds: code 27 becomes 3,
            // so all four read 3.
            winds_cards[3][1]++;
        }
        else if (!winds[1]) {
            winds_cards[3][2]++;
        }
        else if (!winds[2]) {
            winds_cards[3][3]++;
        }
        else if (!winds[3]) {
            winds_cards[3][4]++;
        }

        // All four adjusted counts must be exactly 3. The flag is withheld when 大四喜 is already
        // set, so the two never score together.
        if (winds_cards[3][1] == 3
            && winds_cards[3][2] == 3
            && winds_cards[3][3] == 3
            && winds_cards[3][4] == 3
            && !fanFlags[0]) {
            fanFlags[6] = true;
        }
        else {
            fanFlags[6] = false;
        }

        // 7、小三元
        boolean[] dragons = new boolean[3];
        // This mirrors the wind logic with dragon codes 31 to 33 and columns 5 to 7. 小三元 is
        // withheld when 大三元 is set.
        for (byte i = 0; i < 3; i++) {
            dragons[i] = TileSolver.hasMeldOf(cards_array, isWaiting_array, (byte) (31 + i));
        }

        byte[][] dragons_cards = new byte[4][10];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 10; j++) {
                dragons_cards[i][j] = fan_cards[i][j];
            }
        }

        // 第一种未成杠的箭牌补计一张
        if (!dragons[0]) {
            dragons_cards[3][5]++;
        }
        else if (!dragons[1]) {
            dragons_cards[3][6]++;
        }
        else if (!dragons[2]) {
            dragons_cards[3][7]++;
        }

        if (dragons_cards[3][5] == 3
            && dragons_cards[3][6] == 3
            && dragons_cards[3][7] == 3
            && !fanFlags[1]) {
            fanFlags[7] = true;
        }
        else {
            fanFlags[7] = false;
        }

        // 5、字一色
        fanFlags[5] = true;
        // One tile outside CardTable.honorTable rules out 字一色.
        for (int i = 0; i < 14; i++) {
            if (!CardTable.honorTable[cards_array[i]]) {
                fanFlags[5] = false;
                break;
            }
        }

        // 8、混幺九
        fanFlags[8] = true;
        // Each tile must be a terminal or of suit 3. This runs after the 清幺九 check, so a hand
        // already counted as 清幺九 is dropped here.
        for (int i = 0; i < 14; i++) {
            if (!CardTable.terminalTable[cards_array[i]] && CardTable.suitOfTile[cards_array[i]] != 3) {
                fanFlags[8] = false;
                break;
            }
        }
        if (fanFlags[4]) {
            fanFlags[8] = false;
        }

        // 10、清一色
        fanFlags[10] = true;
        byte flushType;
        // The first tile fixes the suit. A first tile of suit 3 clears the flag at once, and any
        // tile of a different suit clears it in the loop.
        if ((flushType = CardTable.suitOfTile[cards_array[0]]) != 0
                && flushType != 2
                && flushType != 1) {
            fanFlags[10] = false;
        }
        for (int i = 0; i < 14; i++) {
            if (flushType != CardTable.suitOfTile[cards_array[i]]) {
                fanFlags[10] = false;
                break;
            }
        }
        // 清一色 is dropped when checkHu has set flag 2.
        if (fanFlags[2]) {
            fanFlags[10] = false;
        }

        // 13、碰碰和
        if (TileSolver.chowCount == 0 && TileSolver.pungCount == 4) {
            // Both counts are read from TileSolver after computeWaits: no chows and exactly four
            // pungs.
            fanFlags[13] = true;
        } else {
            fanFlags[13] = false;
        }

        // 14、混一色
        byte cardtypes = -1;
        // cardtypes holds the first numbered suit seen, and is -1 until then. A tile of a second
        // numbered suit clears the flag, and a hand with no suit-3 tile also fails. For example,
        // suit 1 with honours passes, but suits 1 and 2 with honours fail.
        boolean hasZi = false;
        fanFlags[14] = true;

        for (int i = 0; i < cards_array.length; i++) {
            if (CardTable.suitOfTile[cards_array[i]] == 3) {
                hasZi = true;
            }
            else {
                if (cardtypes == -1) {
                    cardtypes = CardTable.suitOfTile[cards_array[i]];
                }
                else if (CardTable.suitOfTile[cards_array[i]] != cardtypes) {
                    fanFlags[14] = false;
                    break;
                }
            }
        }

        if (!hasZi) {
            fanFlags[14] = false;
        }

        // 15、平和
        if (TileSolver.chowCount == 4 && TileSolver.pungCount == 0) {
            // Exactly four chows and no pungs gives 平和.
            fanFlags[15] = true;
        } else {
            fanFlags[15] = false;
        }

        // 16、鸡胡
        fanFlags[16] = true;
        // 鸡胡 is set only when flags 0 to 15 are all false, including flags 2, 3 and 11 from
        // checkHu. Flag 17 and flags 18 to 20 do not affect it. This check must run after every
        // check of flags 0 to 15 and before the merges below.
        for (byte i = 0; i < 16; i++) {
            if (fanFlags[i]) {
                fanFlags[16] = false;
                break;
            }
        }

        // 9、清碰：清一色 + 碰碰和
        if (fanFlags[10] && fanFlags[13]) {
            // 清碰, worth 6, takes the place of 清一色 (5) and 碰碰和 (4). Clearing flag 13 here also
            // stops 混碰 from firing for the same hand.
            fanFlags[9] = true;
            fanFlags[10] = false;
            fanFlags[13] = false;
        }
        // 12、混碰：混一色 + 碰碰和
        if (fanFlags[14] && fanFlags[13]) {
            // Both parts are cleared, so only the combined value of 5 is counted instead of 3 plus
            // 4.
            fanFlags[12] = true;
            fanFlags[14] = false;
            fanFlags[13] = false;
        }
    }
}
