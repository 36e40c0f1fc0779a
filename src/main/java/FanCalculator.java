/**
 * 番数计算
 */
public final class FanCalculator {

    /**
     * 番种编码
     */
    private static boolean[] fanFlags;

    /**
     * 番数相乘的结果,即该手牌所倍乘的总倍数
     */
    private static int fanMultiplier;

    /**
     * 记录每个番种的名称和倍数
     */
    public static String[][] fanResults;

    /**
     * 番种数组的索引
     */
    public static byte fanCount;
    /**
     * Tile code treated as the wild tile. checkHu swaps this code with 33 so that every wild shows
     * up as a 33; the default is 0.
     */
    public static byte jokerTile = 0;
    /**
     * Dealer streak copied from aShuns by analyzeHand. calculateScore reads it to add a 连庄 entry
     * to fanResults, but it never enters fanMultiplier.
     */
    private static byte straightKind = 0;

    // 番种对应表
    private static final String[][] fanTable = {{"七对", "2"}, {"豪华七对", "4"},
        {"两豪华七对", "8"}, {"三豪华七对", "16"}, {"暴头", "2"}, {"财飘", "4"}, {"双财飘", "8"}, {"杠开", "2"},
        {"杠暴", "4"}, {"杠飘", "8"}, {"飘杠", "8"}};

    static {
        // 未使用的倍数表
        int[][] ke = {{6, -2}, {4, -2, -1}, {12, -4},
            {6, -4, -1}, {4, -4}, {24, -8}, {10, -8, -1}, {8, -8}};
    }

    /**
     * Allocates one flag per fanTable row. fanFlags is static and stays null until an instance is
     * made, so this constructor must run before checkHu, analyzeHand or calculateScore. Making a
     * new instance is also the only thing that clears the flags.
     */
    public FanCalculator() {
        fanFlags = new boolean[11];
        for (int i = 0; i < fanFlags.length; i++) {
            fanFlags[i] = false;
        }
    }

    /**
     * @param aA 手牌
     * @param aDir 已吃碰杠的牌
     * @param paiHeapSet 一个数组,用来存放所有可以胡的牌的位置
     * @param aIsZimo 是否计杠开
     */
    public static boolean findWinningTiles(byte[] aA, byte[] aDir, byte[] paiHeapSet, boolean aIsZimo) {
        boolean huFlag = false;
        byte tHuPaiCount = 0;
        // Copies only the first 14 entries, so the trial substitutions below never change the
        // caller's aA; aA must hold at least 14 tiles.
        byte[] A = new byte[14];
        byte i, iPaiType;
        i = 0;

        do {
            A[i] = aA[i];
        } while (++i < 14);

        // 从第一个可变位置开始
        for (i = TileSolver.findFirstZero(aDir); i < 14; i++) {
            // iPaiType表示遍历牌的种类,0表示从第一种牌开始
            iPaiType = 0;
            // Tries every tile code 0..33 at slot i. The first code that makes checkHu succeed
            // records the slot index i (not the tile code) in paiHeapSet and stops trying that
            // slot. Each successful checkHu call also sets fanFlags as a side effect. paiHeapSet
            // needs room for one entry per slot from the start index to 13.
            do {
                A[i] = iPaiType;
                if (checkHu(A, aDir, aIsZimo)) {
                    paiHeapSet[tHuPaiCount++] = i;
                    huFlag = true;
                    break;
                }
                ++iPaiType;
            } while (iPaiType < 34);
            // Puts the original tile back before moving on, so each trial differs from the real
            // hand in exactly one slot.
            A[i] = aA[i];
        }
        return huFlag;
    }


    /**
     * 此函数遍历一副手牌所有可能的胡的情况
     */
    public static boolean checkHu(byte[] aA, byte[] aDir, boolean aIsZimo) {
        // Seven pairs is tested first, so a hand that is both seven pairs and standard is scored
        // as seven pairs, and 杠开 (flag 7) is not set.
        if (MahjongFanCalculator.isSevenPairs(aA, aDir)) {
            // 统计四张相同的牌的组数,作为豪华七对的等级
            byte fanType = 0;
            // For each tile it counts how many equal tiles follow it. A count of 3 marks a set of
            // four, and that set is counted only once, at its first position. Example: four 5s at
            // slots 2..5 give slot 2 three matches, so fanType becomes 1; slot 3 sees only two.
            // The outer loop stops at 10 because a fourth copy needs three later slots. fanType
            // 0..3 indexes 七对 through 三豪华七对.
            for (int first = 0; first < 11; first++) {
                byte sameCount = 0;
                for (int second = first + 1; second < 14; second++) {
                    if (aA[second] == aA[first] && ++sameCount == 3) {
                        fanType++;
                    }
                }
            }
            System.out.println("MaJiangZheJiang -- check_Hu_HaoHuaQiDui");

            fanFlags[fanType] = true;
            return true;
        }

        // 检查非七对的胡牌情况
        boolean hasPair = false; // 是否能组成标准胡牌
        byte[] A = aA;
        byte i;
        byte kingCardCounter = 0;
        byte start = TileSolver.findFirstZero(aDir);// 预留下开始的索引
        // A aliases aA, so this copy keeps the wild substitutions below from changing the caller's
        // array.
        byte[] tValueA = new byte[14];
        for (i = 0; i < 14; ++i) {
            tValueA[i] = A[i];
        }
        // From the start slot on, the codes jokerTile and 33 trade places, so 33 marks wilds and a
        // real tile 33 takes jokerTile's code. Example: with jokerTile 5, a 5 becomes 33 and a 33
        // becomes 5.
        for (i = start; i < 14; ++i) {
            if (tValueA[i] == jokerTile) {
                tValueA[i] = (byte) 33;
            } else if (tValueA[i] == 33) {
                tValueA[i] = jokerTile;
            }
        }

        // Holds the positions of up to four wilds; -1 marks an unused entry.
        byte[] kingCardGroup = new byte[4];
        for (i = 0; i < kingCardGroup.length; i++) {
            kingCardGroup[i] = -1;
        }

        for (i = start; i < tValueA.length; i++) {
            if (tValueA[i] == (byte) 33) {
                kingCardGroup[kingCardCounter] = i;
                kingCardCounter++;
            }
        }
        // With four wilds none of the branches below runs, so hasPair stays false and the standard
        // path fails.
        if (kingCardCounter == 0) {
            hasPair = MahjongFanCalculator.isStandardHand(tValueA, aDir);
        } else if (kingCardCounter == 1) {
            // One wild: tries each of the 34 codes and stops at the first that forms a standard
            // hand.
            for (byte t = 0; t < 34; t++) {
                tValueA[kingCardGroup[0]] = t;
                hasPair = MahjongFanCalculator.isStandardHand(tValueA, aDir);
                if (hasPair) {
                    break;
                }
            }
        } else if (kingCardCounter == 2) {
            // Two wilds: up to 34×34 = 1156 checks. Both breaks are needed to leave the nested
            // loops once a fit is found.
            for (byte t = 0; t < 34; t++) {
                tValueA[kingCardGroup[0]] = t;
                for (byte t2 = 0; t2 < 34; t2++) {
                    tValueA[kingCardGroup[1]] = t2;

                    hasPair = MahjongFanCalculator.isStandardHand(tValueA, aDir);
                    if (hasPair) {
                        break;
                    }
                }
                if (hasPair) {
                    break;
                }
            }
        } else if (kingCardCounter == 3) {
            //逐一遍历三张癞子的取值
            for (byte t1 = 0; t1 < 34; t1++) {
                // Three wilds: up to 34³ = 39304 checks, with a break at each level.
                tValueA[kingCardGroup[0]] = t1;
                for (byte t2 = 0; t2 < 34; t2++) {
                    tValueA[kingCardGroup[1]] = t2;  
                    for (byte t3 = 0; t3 < 34; t3++) {
                        tValueA[kingCardGroup[2]] = t3; 
                        hasPair = MahjongFanCalculator.isStandardHand(tValueA, aDir);
                        if (hasPair) {
                            break;
                        }
                    } 
                    if (hasPair) {
                        break;
                    }
                }
                if (hasPair) {
                    break;
                }
            }
        }

        if (hasPair) {
            System.out.println("MaJiangZheJiang -- check_Hu_Normal");

            // A standard win with aIsZimo true sets 杠开 (fanTable row 7). analyzeHand may later
            // upgrade this in combination with the wild-tile fans.
            if (aIsZimo) {
                fanFlags[7] = true;
            }
            return true;
        }
        return false;
    }

    /**
     * 对各种番种的情况进行叠加
     */
    public static int calculateScore() {

        // Clears the multiplier and result list on every call, but not fanFlags, so flags set
        // earlier still count.
        fanMultiplier = 1;
        // Room for 18 name/multiplier rows, which is more than the 11 fans plus one 连庄 entry.
        fanResults = new String[18][2];
        for (int i = 0; i < fanResults.length; i++) {
            fanResults[i][0] = null;
            fanResults[i][1] = null;
        }
        fanCount = 0;
        // 得到番种的编码

        for (byte i = 0; i < fanFlags.length; i++) {
            // The multiplier is the product of the multipliers of all set flags. Example: 豪华七对 (4)
            // with 杠开 (2) gives 8.
            if (fanFlags[i]) {
                fanResults[fanCount][0] = fanTable[i][0];
                fanResults[fanCount][1] = fanTable[i][1];
                fanCount++;
                fanMultiplier *= Integer.parseInt(fanTable[i][1]);
            }

        }

        // 连庄情况
        if (straightKind == 1) {
            // 连庄 entries are added only for display; the streak affects the score through the
            // shift in computeScores.
            fanResults[fanCount][0] = "平庄";
            fanResults[fanCount][1] = "1";
            ++fanCount;
        } else if (straightKind == 2) {
            fanResults[fanCount][0] = "二连庄";
            fanResults[fanCount][1] = "2";
            ++fanCount;
        } else if (straightKind >= 3) {
            fanResults[fanCount][0] = "三连庄";
            fanResults[fanCount][1] = "4";
            ++fanCount;
        }
        return fanMultiplier;
    }

    /**
     * 根据番数计算每个玩家的分数,为负则表示需要支付的分数
     */
    public static int[] computeScores(byte aWinner, byte aDiscarder,
            byte aDealer, byte aDealerStreak) {
        // One entry per seat 0..3; seats not touched below stay 0.
        int[] jjs = new int[4];// 存放每家得分的数组

        // 番数最多按3计
        if (aDealerStreak >= 3) {
            // Caps the streak so the shift factor is at most 1<<3 = 8.
            aDealerStreak = 3;
        }
        // When discarder, winner and dealer are the same seat, each of the other three seats pays
        // (1<<s) units and the winner gains 3× that, so the scores sum to zero. Example: s=1 and
        // multiplier 2 give the winner 1200 and each other seat -400.
        if (aDiscarder == aWinner && aWinner == aDealer) {
            for (byte i = 0; i < jjs.length; i++) {
                if (i == aDiscarder) {
                    jjs[i] = (3 << aDealerStreak) * fanMultiplier * 100;
                } else {
                    jjs[i] = (1 << aDealerStreak) * fanMultiplier * (-100);
                }
            } // end for
        } else if (aDiscarder == aWinner && aWinner != aDealer) {
            // When aDiscarder equals aWinner but that seat is not the dealer, the dealer pays
            // (1<<s) units, the other two pay 1 unit each, and the winner gains (1<<s)+2 units.
            // Example: s=2 and multiplier 1 give the dealer -400, the two others -100 each, and
            // the winner 600.
            for (byte i = 0; i < jjs.length; i++) {
                if (i == aDiscarder) {
                    jjs[i] = ((1 << aDealerStreak) + 2) * fanMultiplier * 100;
                } else if (i == aDealer) {
                    jjs[i] = (1 << aDealerStreak) * fanMultiplier * (-100);
                } else {
                    jjs[i] = (-1) * fanMultiplier * 100;
                }
            }// end for
        } // end if
        else if (aWinner != aDiscarder) {
            // When a different seat discarded, only the winner and the discarder change, by (1<<s)
            // units each; the streak factor applies even if neither seat is dealer.
            for (byte i = 0; i < jjs.length; i++) {
                if (i == aWinner) {
                    jjs[i] = (1 << aDealerStreak) * fanMultiplier * 100;
                } else if (i == aDiscarder) {
                    jjs[i] = (1 << aDealerStreak) * fanMultiplier * (-100);
                }
            }// end for
        } // end if
        return jjs;
    }

    /**
     * 在胡牌的最终结果上对番数根据其它的情况进行加分，比如暴头、财飘、杠暴等
     *
     * @param aA 手牌
     * @param aDir 已吃碰杠的牌
     * @param CP 出牌时的出牌情况
     * @param aStart 出牌数据的数量
     * @param aShuns 连庄情况
     */
    public static void analyzeHand(byte[] aA, byte[] aDir,
            byte[] CP, byte aStart, byte aShuns) {
        // calculateScore reads this value, so analyzeHand must run before it.
        straightKind = aShuns;

        //按花色统计手牌数量
        byte[][] gp = new byte[4][10];

        // Copies are passed to computeWaits so that aA and aDir stay untouched.
        byte[] tempArray1 = new byte[14];
        byte[] tempArray2 = new byte[14];
        byte i;
        byte x;

        for (i = 0; i < 4; i++) {
            for (x = 0; x < 10; x++) {
                gp[i][x] = 0;
            }
        }
        for (i = 0; i < 14; i++) {
            tempArray1[i] = aA[i];
            tempArray2[i] = aDir[i];
            x = CardTable.suitOfTile[aA[i]];
            ++gp[x][0];
            ++gp[x][aA[i] - CardTable.suitStarts[x] + 1];
        }
        // The checks below read TileSolver.chowCount and pungCount after this call, so they depend
        // on it running first.
        TileSolver.computeWaits(tempArray1, tempArray2);
        for (i = 0; i < 14; i++) {
            tempArray1[i] = aA[i];
            tempArray2[i] = aDir[i];
        }
        if ((TileSolver.chowCount + TileSolver.pungCount == 4)
                && aA[12] == jokerTile
                && aStart >= 2 && CP[aStart - 1] == jokerTile && CP[aStart - 2] == jokerTile) {
            // Four sets, a wild at slot 12, and the last two CP entries both wild give 双财飘 (×8).
            // The aStart checks keep the CP indices from going negative.
            fanFlags[6] = true;
        } else if ((TileSolver.chowCount + TileSolver.pungCount == 4)
                && aA[12] == jokerTile
                && aStart >= 1 && CP[aStart - 1] == jokerTile) {
            // Only the last CP entry is wild: 财飘 (×4).
            fanFlags[5] = true;
        } else if ((TileSolver.chowCount + TileSolver.pungCount == 4)
                && aA[12] == jokerTile) {
            // The wild sits at slot 12 without a wild discard: 暴头 (×2). The else-if order means
            // only the highest of the three is set.
            fanFlags[4] = true;
        }
        // With 杠开 set, the wild fan is moved to its combined row: 4→8 杠暴, 5→9 杠飘, 6→10 飘杠. The
        // lower flag is cleared so its multiplier is not counted twice, while 杠开 stays set.
        // Example: 杠开 plus 暴头 ends as flags 7 and 8, giving 2×4 = 8.
        if (fanFlags[7]) {
            if (fanFlags[4]) {
                fanFlags[8] = true;
                fanFlags[4] = false;
            } else if (fanFlags[5]) {
                fanFlags[9] = true;
                fanFlags[5] = false;

            } else if (fanFlags[6]) {
                fanFlags[10] = true;
                fanFlags[6] = false;

            }
        }
    }
}
