/**
 * Scores a mahjong win from tile codes. checkWinningHand decides whether a 14-tile hand is
 * complete. evaluateFanFlags then sets one flag per fanTable index from the hand, its exposed-meld
 * markers and TileSolver's static meld results. calculateFan turns the set flags into named rows
 * and a point total, and calculateScores splits that total between four seats. Every method shares
 * static state (fanFlags, flowerCount, totalFan, fanResults, fanCount), so calls must follow this
 * order: build an instance, which allocates fanFlags, then checkWinningHand, evaluateFanFlags,
 * calculateFan and calculateScores, with one hand in flight at a time.
 */
public final class MahjongFanCalculator{

    /**
     * Allocates the shared static flag array (80 entries, one per fanTable row) and clears it.
     * Until an instance is built, fanFlags is null: checkWinningHand tolerates that, but
     * calculateFan and evaluateFanFlags do not. Building another instance discards every flag set
     * so far.
     */
    public MahjongFanCalculator(){
        fanFlags = new boolean[80];
        for (int i = 0 ; i < fanFlags.length ; ++ i){
            fanFlags[i] = false;
        }
    }

    /**
     * Finds the hand positions where swapping in some tile code completes the hand. For each
     * position from the first zero of exposed onward, it tries codes 0 to 33. On the first code
     * that checkWinningHand accepts, it appends that position (not the code) to winningTiles and
     * moves to the next position. Returns true if at least one position qualified. winningTiles
     * needs room for one entry per tested position, up to 14. Each trial rewrites flags 3, 6 and
     * 18 through checkWinningHand, so afterwards they reflect only the last trial.
     */
    public static boolean collectWinningTiles(byte[] hand, byte[] exposed, byte[] winningTiles){
        boolean ret = false;
        byte waitCount = 0;
        byte[] hand_temp = new byte[14];

        for (byte i = 0; i < 14; ++ i){
            hand_temp[i] = hand[i];
        }
        
        // Positions before the first zero in exposed are never varied; isStandardHand starts
        // counting tiles at the same offset.
        for (byte i = TileSolver.findFirstZero(exposed); i < 14 ; ++ i){
            for (byte j = 0 ; j < 34 ; ++ j){
                hand_temp[i] = j;
                if (checkWinningHand(hand_temp, exposed) == true){
                    winningTiles[waitCount] = i;
                    ++ waitCount;
                    ret = true;
                    break;
                }
            }
            // Restoring the position before moving on keeps every trial a one-tile change from the
            // original hand rather than an accumulation of swaps.
            hand_temp[i] = hand[i];
        }
        return ret;
    }

    /**
     * Accepts a hand if any of four shapes fits, tried in a fixed order. The first three shapes
     * also record which one matched, in flags 18, 6 and 3. Because the method returns on the first
     * match, at most one of those flags is set, and a hand that only fits isStandardHand sets
     * none. Example: a hand that is both seven pairs and a standard hand is reported through flag
     * 18 alone.
     */
    public static boolean checkWinningHand(byte[] hand, byte[] eats) {
        // The null guard lets this run before any instance exists. The three old results are
        // cleared first, so a failed check leaves none of them set.
        if (fanFlags != null) {
            fanFlags[18] = false;
            fanFlags[6] = false;
            fanFlags[3] = false;
        }
        if (true == isSevenPairs(hand, eats)) {
            if (fanFlags != null) fanFlags[18] = true;
            return true;
        }
        if (true == isSequenceHand(hand, eats)) {
            if (fanFlags != null) fanFlags[6] = true;
            return true;
        }
        if (true == isSpecialSuitPattern(hand, eats)) {
            if (fanFlags != null) fanFlags[3] = true;
            return true;
        }
        if (true == isStandardHand(hand, eats)) {
            return true;
        }
        return false;
    }

    /**
     * Builds fanResults from the flags set earlier and returns the point total, which it also
     * stores in totalFan for calculateScores and prints row by row. Each set flag adds the points
     * of its index band: 0–6 give 88, 7–12 give 64, 13–14 give 48, and so on down to 68–79, which
     * give 1. These bands match the second column of fanTable.
     */
    public static int calculateFan() {
        totalFan = 0;
        // A fresh 80-row array is allocated on every call, so rows from a previous call never leak
        // into this result.
        fanResults = new String[80][2];
        for (int i = 0; i < fanResults.length; ++i) {
            fanResults[i][0] = null;
            fanResults[i][1] = null;
        }
        fanCount = 0;
        boolean skipped = false;

        for (int i = 0; i < fanFlags.length; ++i) {
            if (true == fanFlags[i]) {
                fanResults[fanCount][0] = fanTable[i][0];
                fanResults[fanCount][1] = fanTable[i][1];
                ++fanCount;
                // The band is chosen by index alone. Example: flag 21 lies in 18–26 and adds 24;
                // flag 79 adds 1.
                if (i < 7) totalFan += 88;
                else if (i < 13) totalFan += 64;
                else if (i < 15) totalFan += 48;
                else if (i < 18) totalFan += 32;
                else if (i < 27) totalFan += 24;
                else if (i < 33) totalFan += 16;
                else if (i < 38) totalFan += 12;
                else if (i < 47) totalFan += 8;
                else if (i < 54) totalFan += 6;
                else if (i < 58) totalFan += 4;
                else if (i < 68) totalFan += 2;
                else totalFan += 1;
            }
            // a fan of 48 or more leaves only the last flag to be checked
            if ((i == 14) && (totalFan > 0)) {
                // Setting i to 78 makes the loop's increment land on 79, so once any of flags 0–14
                // is found, only flag 79 is still examined. Example: with flags 0 and 79 set, i=0
                // adds 88, the jump happens at i=14, and 79 adds 1, for a total of 89.
                i = fanFlags.length - 2;
                skipped = true;
            }
        }
        // The jump bypasses flags 44 and 45, so each is added back here with its 8 points when
        // set.
        if (skipped && true == fanFlags[44]) {
            fanResults[fanCount][0] = fanTable[44][0];
            fanResults[fanCount][1] = fanTable[44][1];
            ++fanCount;
            totalFan += 8;
        }
        if (skipped && true == fanFlags[45]) {
            fanResults[fanCount][0] = fanTable[45][0];
            fanResults[fanCount][1] =  fanTable[45][1];
            ++fanCount;
            totalFan += 8;
        }
        // Flowers get their own row, with the count as the point text and one point per flower.
        if (0 != flowerCount) {
            fanResults[fanCount][0] = "花牌";
            fanResults[fanCount][1] =  ""+flowerCount;
            ++fanCount;
            totalFan += flowerCount;
        }
        // With no flag and no flowers, the row for fanTable index 42 is used with its 8 points, so
        // a hand never scores nothing on this path.
        if (0 == fanCount) {
            fanResults[fanCount][0] = fanTable[42][0];
            fanResults[fanCount][1] = fanTable[42][1];
            ++fanCount;
            totalFan += 8;
        }
        for (int i = 0; i < fanCount ; ++i){
            System.out.println(fanResults[i][0] + " --- " + fanResults[i][1]);
        }
        System.out.println("gameFanNumber" + totalFan + "!!!!!!!!!!!!!!!!!");
        return totalFan;
    }

    /**
     * Converts totalFan from the last calculateFan into point changes for seats 0–3, at 50 per
     * fan. When the winner and unitSeatID are the same seat, each of the other three seats pays.
     * Otherwise only unitSeatID pays, and the remaining two seats stay at 0. Example: a totalFan
     * of 10 gives +1500 and three entries of -500 in the first case, or +500 and -500 in the
     * second. With valid, distinct seat numbers, both cases sum to zero.
     */
    public static int[] calculateScores(byte huSeatID, byte unitSeatID ) {
        int[] playerScores = new int[4];
        for (byte i = 0 ; i < playerScores.length ; ++ i){
            playerScores[i] = 0;
        }

        if (huSeatID == unitSeatID) {
            for (byte i = 0 ; i < playerScores.length ; ++ i){
                if (i == huSeatID) 
                    playerScores[i] =   totalFan * 3 * 50;
                else 
                    playerScores[i] = - totalFan * 50;
            }
        }else {
            for (byte i = 0 ; i < playerScores.length ; ++ i){
                if (i == huSeatID) 
                    playerScores[i] = totalFan * 50;
                else 
                if (i == unitSeatID) playerScores[i] = - totalFan * 50;
            }
        } 

        return playerScores;
    }

    /**
     * Sets most fanFlags entries for a hand already accepted as winning. It counts tiles per suit
     * row and rank, has TileSolver.computeWaits analyse the hand, then runs one independent check
     * per flag. The checks use the counts, the tiles, the eats markers and TileSolver's static
     * results (pungCount, pungTiles, chowCount, chowTiles, pairWaits and the kong counts). hand
     * and eats must hold 14 entries, and several checks compare against tiles[13]. Flags 3 and 6
     * come from checkWinningHand and are read here, so that call must come first. At the end,
     * flowCount is saved and twelve flags are copied to the caller's array.
     */
    public static void evaluateFanFlags(byte[] hand, byte[] eats, byte flowCount, byte[][] metaTriplets, byte[] tripletMetas,
                                        short roundNumber, byte huSeatID, boolean[] flags) {
        // The cardCount row is the suit from CardTable.suitOfTile. Column 0 totals that suit, and
        // columns 1–9 count each rank, computed as the tile's offset from suitStarts plus one. All
        // 14 tiles are counted, whatever their eats marker.
        byte[][] cardCount = new byte[4][10];
        byte[] tiles = new byte[14];
        byte[] eat = new byte[14];
        for (byte i = 0 ; i < 4  ; ++ i){
            for (byte j = 0 ; j < 10 ; ++ j){
                cardCount[i][j] = 0;
            }
        }
        for (byte i = 0 ; i < 14 ; ++ i){
            tiles[i] = hand[i];
            eat[i] = eats[i];
            byte level = CardTable.suitOfTile[hand[i]];
            ++ cardCount[level][0];
            ++ cardCount[level][hand[i] - CardTable.suitStarts[level] + 1];
        }
                    
        // computeWaits is handed copies, and the copies are refilled afterwards. Every later check
        // therefore sees the original tiles and markers, whatever computeWaits did to its
        // arguments. The TileSolver counts and meld arrays read below are read after this call.
        TileSolver.computeWaits(tiles, eat);

        for (byte i = 0 ; i < 14 ; ++ i){
            tiles[i] = hand[i];
            eat[i] = eats[i];
        }

        // Flag 79 records whether the winner is seat 0; checks 11, 43, 44 and 55 branch on it.
        fanFlags[79] = (huSeatID == 0);
        // Each of tiles 27–30 must either appear three times in row 3 (columns 1–4 are paired with
        // those codes) or be found by hasMeldOf.
        if ((cardCount[3][1] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 27))
            && (cardCount[3][2] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 28))
            && (cardCount[3][3] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 29))
            && (cardCount[3][4] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 30))
           ) {
              fanFlags[0] = true;
        }else {
              fanFlags[0] = false;
        }
        // Same test for tiles 31–33, paired with row 3 columns 5–7.
        if ((cardCount[3][5] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 31))
            && (cardCount[3][6] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 32))
            && (cardCount[3][7] == 3 || TileSolver.hasMeldOf(tiles, eat, (byte) 33))
           ) {
              fanFlags[1] = true;
        }else {
              fanFlags[1] = false;
        }

        // Any tile from rows 0 or 1 clears the flag. So does any row-2 tile of rank 1, 5, 7 or 9,
        // or any row-3 tile in columns 1–5 or 7.
        if (cardCount[0][0] != 0 || cardCount[1][0] != 0 || cardCount[2][1] != 0
            || cardCount[2][5] != 0 || cardCount[2][7] != 0 || cardCount[2][9] != 0 
            || cardCount[3][1] != 0 || cardCount[3][2] != 0 || cardCount[3][3] != 0 
            || cardCount[3][4] != 0 || cardCount[3][5] != 0 ||  cardCount[3][7] != 0 
           ) {
           fanFlags[2] = false;
        }else
            fanFlags[2] = true;

        // Every eats marker in positions 0–11 must be 3, 4 or 5; any other value, including 0,
        // clears the flag.
        fanFlags[4] = true;
        for (int i = 0 ; i < 12 ; ++ i){
            if (eat[i] == 3 || eat[i] == 4 || eat[i] == 5) 
            {
              continue;
            }
            else {
              fanFlags[4] = false;
              break;
            }
        }

        // Every tile must be marked in CardTable.terminalTable.
        fanFlags[7] = true;
        for (int i = 0 ; i < 14 ; ++ i)
            if (CardTable.terminalTable[tiles[i]] == false) 
            {
              fanFlags[7] = false;
            }

        boolean foundDrgs[] = new boolean[4];
        foundDrgs[0] = TileSolver.hasMeldOf(tiles, eat, (byte) 27);
        foundDrgs[1] = TileSolver.hasMeldOf(tiles, eat, (byte) 28);
        foundDrgs[2] = TileSolver.hasMeldOf(tiles, eat, (byte) 29);
        foundDrgs[3] = TileSolver.hasMeldOf(tiles, eat, (byte) 30);
        byte[][] cardCount_temp = new byte[4][10];
        for (int i = 0 ; i < 4 ; ++ i){
            for (int j = 0 ; j < 10 ; ++ j){
              cardCount_temp[i][j] = cardCount[i][j];
            }
        }
        // Adds one count to the first of tiles 27–30 that hasMeldOf did not find, so three melds
        // plus a pair of the fourth tile reach three in all four columns. Example: melds of 27, 28
        // and 30 plus a pair of 29 raise column 3 from 2 to 3, and flag 8 is set. Only one column
        // is raised, and flag 0 must be false.
        if ( false == foundDrgs[0] )  ++ cardCount_temp[3][1];
        else
        if ( false == foundDrgs[1] )  ++ cardCount_temp[3][2];
        else
        if ( false == foundDrgs[2] )  ++ cardCount_temp[3][3];
        else
        if ( false == foundDrgs[3] )  ++ cardCount_temp[3][4];

        if (cardCount_temp[3][1] == 3 && cardCount_temp[3][2] == 3
            && cardCount_temp[3][3] == 3 && cardCount_temp[3][4] == 3 && !fanFlags[0]) {
            fanFlags[8] = true;
        }else {
            fanFlags[8] = false;
        }

        foundDrgs[0] = TileSolver.hasMeldOf(tiles, eat, (byte) 31);
        foundDrgs[1] = TileSolver.hasMeldOf(tiles, eat, (byte) 32);
        foundDrgs[2] = TileSolver.hasMeldOf(tiles, eat, (byte) 33);
        for (int i = 0 ; i< 4 ; ++ i){
            for (int j = 0 ; j < 10 ; ++ j){
               cardCount_temp[i][j] = cardCount[i][j];
            }
        }
        // Same single raise for tiles 31–33 in columns 5–7; hands that already have flag 1 are
        // excluded.
        if (!foundDrgs[0]) ++ cardCount_temp[3][5];
        else
        if (!foundDrgs[1]) ++ cardCount_temp[3][6];
        else
        if (!foundDrgs[2]) ++ cardCount_temp[3][7];

        if (cardCount_temp[3][5] == 3 && cardCount_temp[3][6] == 3 && cardCount_temp[3][7] == 3 && !fanFlags[1]) {
            fanFlags[9] = true;
        } else {
            fanFlags[9] = false;
        }

        // Every tile must be marked in CardTable.honorTable.
        fanFlags[10] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if (CardTable.honorTable[tiles[i]] == false){
              fanFlags[10] = false;
              break;
            }
        }

        // Four pungs are required. The flag is then cleared if hasMeldOf finds a meld of tiles[13]
        // while the winner is not seat 0, and also if any eats marker in positions 0–12 is
        // nonzero.
        if (TileSolver.pungCount == 4) {
            fanFlags[11] = true;
        } else {
            fanFlags[11] = false;
        }
        if (TileSolver.hasMeldOf(tiles, eat, tiles[13]) && !fanFlags[79]){   
            fanFlags[11] = false;
        }
        for (int i = 0 ; i < 13 ; ++ i){
            if (eat[i] != 0){
              fanFlags[11] = false;
              break;
            }
        }

        // checkSameSuit recomputes flag 21 from the tiles, and each same-suit check below reads
        // it. It is true only when the whole hand is in one numbered row and flag 3 is unset.
        checkSameSuit(tiles);
        // With all 14 tiles in tiles[0]'s row, exactly two each of ranks 1, 2, 3, 5, 7, 8 and 9
        // accounts for all 14 tiles.
        if (fanFlags[21] == true && cardCount[CardTable.suitOfTile[tiles[0]]][1] == 2
            && cardCount[CardTable.suitOfTile[tiles[0]]][2] == 2 && cardCount[CardTable.suitOfTile[tiles[0]]][3] == 2
            && cardCount[CardTable.suitOfTile[tiles[0]]][7] == 2 && cardCount[CardTable.suitOfTile[tiles[0]]][8] == 2
            && cardCount[CardTable.suitOfTile[tiles[0]]][9] == 2 && cardCount[CardTable.suitOfTile[tiles[0]]][5] == 2)
            fanFlags[12] = true;
        else
            fanFlags[12] = false;


        checkSameSuit(tiles);
        fanFlags[13] = false;
        boolean hasIt = false;
        byte suit = CardTable.suitOfTile[tiles[0]];
        // Looks for three consecutive ranks with four tiles each. Starts run from 1 to 7 so that
        // i+2 stays within column 9.
        for (int i = 1 ; i < 8 ; ++ i){
            if ((cardCount[suit][i] == 4)
                && (cardCount[suit][i + 1] == 4)
                && (cardCount[suit][i + 2] == 4)) hasIt = true;
        }
        if (fanFlags[21] == true && hasIt == true) fanFlags[13] = true;

        checkSameSuit(tiles);
        fanFlags[14] = false;
        hasIt = false;
        suit = CardTable.suitOfTile[tiles[0]];
        // Looks for four consecutive ranks with exactly three tiles each, starting at ranks 1 to
        // 6.
        for (int i = 1 ; i < 7 ; ++ i){
            if ((cardCount[suit][i] == 3)
                && (cardCount[suit][i + 1] == 3)
                && (cardCount[suit][i + 2] == 3)
                && (cardCount[suit][i + 3] == 3)) hasIt = true;
        }
        if (fanFlags[21] == true && hasIt == true) fanFlags[14] = true;

        checkSameSuit(tiles);
        fanFlags[15] = false;
        hasIt = false;
        suit = CardTable.suitOfTile[tiles[0]];
        // Looks for six consecutive ranks shaped at least 1, at least 2, exactly 3, exactly 3, at
        // least 2, at least 1. Example: a start of 1 needs ranks 1–6 in the shape 1,2,3,3,2,1,
        // which is 12 tiles plus the pair.
        for (int i = 1 ; i < 5 ; ++ i){
            if ((cardCount[suit][i] >= 1)
                && (cardCount[suit][i + 1] >= 2)
                && (cardCount[suit][i + 2] == 3)
                && (cardCount[suit][i + 3] == 3)
                && (cardCount[suit][i + 4] >= 2)
                && (cardCount[suit][i + 5] >= 1)) hasIt = true;
        }
        if (fanFlags[21] == true && hasIt == true) fanFlags[15] = true;

        // Same marker rule as flag 4, applied to eats positions 0–8 only.
        fanFlags[16] = true;
        for (int i = 0 ; i < 9 ; ++ i){
            if (eat[i] == 3 || eat[i] == 4 || eat[i] == 5) continue;
            else { fanFlags[16] = false ; break;}
        }

        // Tiles outside terminalTable are tolerated only in row 3. The flag is dropped when flag 7
        // already holds, so the two never both count.
        fanFlags[17] = true;
        for (int i = 0 ; i < 14 ; ++ i)
            if ((CardTable.terminalTable[tiles[i]] == false)){
                if (CardTable.suitOfTile[tiles[i]] == 3) continue;
                else {
                    fanFlags[17] = false ;
                    break;
                }
            }
        if (fanFlags[7]) fanFlags[17] = false;

        // Requires no row-3 tile, and rows 0–2 may hold only ranks 2, 4, 6 and 8.
        fanFlags[20] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3){
                fanFlags[20] = false;
                break;
            }
        }
        for (int i = 0 ; i < 3 ; ++ i){
            if (cardCount[i][1] == 0 && cardCount[i][3] == 0 && cardCount[i][5] == 0
                    && cardCount[i][7] == 0 && cardCount[i][9] == 0) continue;
            else{
                fanFlags[20] = false ;
                break;
            }
        }

        checkSameSuit(tiles);

        checkSameSuit(tiles);
        fanFlags[22] = false;
        hasIt = false;
        suit = CardTable.suitOfTile[tiles[0]];
        // Three consecutive ranks with at least three tiles each; never counted together with flag
        // 13.
        for (int i = 1 ; i < 8 ; ++ i){
            if ((cardCount[suit][i] >= 3)
                && (cardCount[suit][i + 1] >= 3)
                && (cardCount[suit][i + 2] >= 3)) hasIt = true;
        }
        if (fanFlags[21] == true && hasIt == true && fanFlags[13] != true) fanFlags[22] = true;

        checkSameSuit(tiles);
        fanFlags[23] = false;
        hasIt = false;
        suit = CardTable.suitOfTile[tiles[0]];
        for (int i = 1 ; i < 8 ; ++ i){
            // Three consecutive ranks with exactly three tiles each; never counted together with
            // flag 14.
            if ((cardCount[suit][i] == 3)
                && (cardCount[suit][i + 1] == 3)
                && (cardCount[suit][i + 2] == 3)) hasIt = true;
        }
        if (fanFlags[21] == true && hasIt == true && fanFlags[14] != true) fanFlags[23] = true;

        // Requires no row-3 tile and every tile code mod 9 to be 6–8. Flags 25 and 26 below apply
        // the same test to 3–5 and to 0–2.
        fanFlags[24] = true;
        for (int i = 0 ; i < 14 ; ++ i){ 
            if (CardTable.suitOfTile[tiles[i]] == 3) {
                fanFlags[24] = false;
                break;
            }
            else if (tiles[i] % 9 >= 6) continue;
            else {
                fanFlags[24] = false;
                break;
            }
        }
        fanFlags[25] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3) {
                fanFlags[25] = false;
                break;
            }
            else if (tiles[i] % 9 <= 5 && tiles[i] % 9 >= 3) continue;
            else {
                fanFlags[25] = false;
                break;
            }
        }
        fanFlags[26] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3) {
                fanFlags[26] = false;
                break;
            }
            else if (tiles[i] % 9 <= 2) continue;
            else {
                fanFlags[26] = false;
                break;
            }
        }

        // Works on a copy of the counts. A row with at least nine tiles must give up one tile of
        // each rank 1–9, and the rest is then reduced with stripTriplets and stripPairsFlagged.
        fanFlags[27] = true;
        for (int i = 0 ; i < 4 ; ++ i){
            for (int j = 0 ; j < 10 ; ++ j){
               cardCount_temp[i][j] = cardCount[i][j];
            }
        }
        if (cardCount_temp[0][0] >= 9 || cardCount_temp[1][0] >= 9 || cardCount_temp[2][0] >= 9){
            for (int i = 0 ; i < 3 ; ++ i){
                if (cardCount_temp[i][0] >= 9){
                    for (int j = 1 ; j < 10 ; ++ j){
                        // A missing rank clears the flag and ends that row's loop.
                        if (cardCount_temp[i][j] >= 1) { --cardCount_temp[i][j]; --cardCount_temp[i][0]; }
                        else{
                            fanFlags[27] = false;
                            break;
                        }
                    }
                }
            }
            if (fanFlags[27] == true){
                boolean pairFound = false;
                for (int i = 0 ; i < 4 ; ++ i){
                    if (i < 3) TileSolver.stripTriplets(cardCount_temp[i], false, 1);
                    else TileSolver.stripTriplets(cardCount_temp[i], true, 1);
                }
                for (int i = 0 ; i < 4 ; ++ i){
                    if (i < 3) pairFound = TileSolver.stripPairsFlagged(cardCount_temp[i], false, 1, pairFound);
                    else pairFound = TileSolver.stripPairsFlagged(cardCount_temp[i], true, 1, pairFound);
                }
                // The flag stays only if every row's total is zero after the reductions and
                // stripPairsFlagged reported a pair. Example: ranks 1–9 of row 0, three of one
                // row-1 rank and two of one row-2 rank leave five tiles for the reductions.
                if (cardCount_temp[0][0] + cardCount_temp[1][0] + cardCount_temp[2][0] + cardCount_temp[3][0] != 0 || !pairFound) fanFlags[27] = false;
            }
        }else{
            fanFlags[27] = false;
        }

        fanFlags[28] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3){
                fanFlags[28] = false;
                break;
            }
        }
        // Requires no honors. Each numbered row must then be either exactly two tiles, both of
        // rank 5, or six tiles with one each of ranks 1, 2, 3, 7, 8 and 9.
        for (int i = 0 ; i < 3 ; ++ i){
            if ((cardCount[i][0] == 2) && (cardCount[i][5] == 2)) continue;
            else if ((cardCount[i][0] == 6) && (cardCount[i][1] == 1)
                    && (cardCount[i][2] == 1) && (cardCount[i][3] == 1)
                    && (cardCount[i][7] == 1) && (cardCount[i][8] == 1)
                    && (cardCount[i][9] == 1)) continue;
            else{
                fanFlags[28] = false;
                break;
            }
        }

        checkSameSuit(tiles);
        fanFlags[29] = false;
        hasIt = false;
        suit = CardTable.suitOfTile[tiles[0]];
        // Looks for five consecutive ranks shaped at least 1, at least 2, exactly 3, exactly 3, at
        // least 1, starting at ranks 1 to 5.
        for (int i = 1 ; i < 6 ; ++ i){
            if ((cardCount[suit][i] >= 1)
                && (cardCount[suit][i + 1] >= 2)
                && (cardCount[suit][i + 2] == 3)
                && (cardCount[suit][i + 3] == 3)
                && (cardCount[suit][i + 4] >= 1)) hasIt = true;
        }
        if (fanFlags[21] == true && hasIt == true) fanFlags[29] = true;

        // A pairWaits[0] of -1 clears the flag. Otherwise it must be a non-honor code with mod 9
        // of 4. Every pung must start on such a code, and every chow must start on a code with mod
        // 9 of 2, 3 or 4.
        fanFlags[30] = true;
        if (TileSolver.pairWaits[0] == -1){ 
            fanFlags[30] = false;
        }else if (CardTable.suitOfTile[TileSolver.pairWaits[0]] != 3
                && TileSolver.pairWaits[0] % 9 == 4){
            for (int i = 0 ; i < TileSolver.pungCount ; ++ i){
                if (CardTable.suitOfTile[TileSolver.pungTiles[i][0]] == 3
                        || TileSolver.pungTiles[i][0] % 9 != 4){
                    fanFlags[30] = false;
                    break;
                }
            }
            for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                if (TileSolver.chowTiles[i][0] % 9 == 4 || TileSolver.chowTiles[i][0] % 9 == 3 || TileSolver.chowTiles[i][0] % 9 == 2) continue;
                else{
                    fanFlags[30] = false;
                    break;
                }
            }
        }else{
            fanFlags[30] = false;
        }

        byte[] peng_number = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        // With three pungs, all three must share code mod 9 and none may be in row 3. With four
        // pungs, the mod-9 values of the non-honor pungs are tallied in peng_number, and any value
        // reaching exactly 3 sets the flag. Example: pungs at 2, 11, 20 and 30 give peng_number[2]
        // = 3.
        if (TileSolver.pungCount < 3) fanFlags[31] = false;
        else if (TileSolver.pungCount == 3) {
            if (TileSolver.pungTiles[0][0] % 9 == TileSolver.pungTiles[1][0] % 9 && TileSolver.pungTiles[0][0] % 9 == TileSolver.pungTiles[2][0] % 9
             && CardTable.suitOfTile[TileSolver.pungTiles[0][0]] != 3 && CardTable.suitOfTile[TileSolver.pungTiles[1][0]] != 3 && CardTable.suitOfTile[TileSolver.pungTiles[2][0]] != 3) fanFlags[31] = true;
            else fanFlags[31] = false;
        }else if (TileSolver.pungCount == 4) {
            for (int i = 0 ; i < 4 ; ++ i){ 
                if (CardTable.suitOfTile[TileSolver.pungTiles[i][0]] != 3) ++peng_number[TileSolver.pungTiles[i][0] % 9];
            }
            fanFlags[31] = false;
            for (int i= 0 ; i < 9 ; ++ i){
                if (peng_number[i] == 3){
                    fanFlags[31] = true;
                    break;
                }
            }
        }else{
            // Any other pungCount is reported on the console and leaves the flag false.
            fanFlags[31] = false;
            System.out.println("peng_number error");
        }

        if (TileSolver.pungCount != 3) fanFlags[32] = false;
        else fanFlags[32] = true;

        // Requires no honors and every code mod 9 to be at least 5; flag 36 below requires at most
        // 3 instead.
        fanFlags[35] = true;
        for (int i = 0 ; i < 14 ; ++ i){ 
            if (CardTable.suitOfTile[tiles[i]] == 3) {
                fanFlags[35] = false;
                break;
            }
            else if (tiles[i] % 9 >= 5) continue;
            else {
                fanFlags[35] = false;
                break;
            }
        }
        fanFlags[36] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3) {
                fanFlags[36] = false;
                break;
            }
            else if (tiles[i] % 9 <= 3) continue;
            else {
                fanFlags[36] = false;
                break;
            }
        }

        // Counts how many of tiles 27–30 hasMeldOf finds, and exactly three sets the flag.
        // pengCardNumber is reused as a counter and an index by later checks.
        fanFlags[37] = false;
        byte pengCardNumber = 0;
        for (int i = 0 ; i < 4 ; ++ i){
            if (TileSolver.hasMeldOf(tiles, eat, (byte) (27 + i)))
                ++ pengCardNumber;
        }
        if (pengCardNumber == 3) fanFlags[37] = true;

        // Needs chows starting at code mod 9 of 0, 3 and 6 in three different suits, with the suit
        // taken as code / 9. Each search keeps the last qualifying chow, so only that one is
        // compared against the others. Example: chows at 0, 12 and 24 give suits 0, 1 and 2 and
        // keep the flag.
        fanFlags[38] = true;
        if (TileSolver.chowCount < 2) fanFlags[38] = false;
        else{
            byte haveThree = -1;
            byte tempSuit;
            for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                if (TileSolver.chowTiles[i][0] % 9 == 0)
                   haveThree = (byte) (TileSolver.chowTiles[i][0] / 9);
            }

            if (haveThree == -1) fanFlags[38] = false;
            else{
                byte haveFour = -1;
                for (int i = 0; i < TileSolver.chowCount ; ++ i){
                    tempSuit = (byte) (TileSolver.chowTiles[i][0] / 9);
                    if (TileSolver.chowTiles[i][0] % 9 == 3 && tempSuit != haveThree)
                       haveFour = tempSuit;
                }

                if (haveFour == -1) fanFlags[38] = false;
                else{
                    byte haveFive = -1;
                    for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                        tempSuit = (byte) (TileSolver.chowTiles[i][0] / 9);
                        if (TileSolver.chowTiles[i][0] % 9 == 6 && tempSuit != haveThree && tempSuit != haveFour)
                           haveFive = tempSuit;
                    }
                    if (haveFive == -1)  fanFlags[38] = false;
                }
            }
        }

        // Cleared by any row-0 tile, by row-1 ranks 6 or 7, by row-2 ranks 1, 3 or 7, or by row-3
        // columns 1–5 or 7.
        if (cardCount[0][0] != 0) fanFlags[39] = false;
        else if (cardCount[1][6] != 0 || cardCount[1][7] != 0) fanFlags[39] = false;
        else if (cardCount[2][1] != 0 || cardCount[2][3] != 0 || cardCount[2][7] != 0) fanFlags[39] = false;
        else if (cardCount[3][1] != 0 || cardCount[3][2] != 0 || cardCount[3][3] != 0 
             || cardCount[3][4] != 0 || cardCount[3][5] != 0 || cardCount[3][7] != 0) fanFlags[39] = false;
        else fanFlags[39] = true;

        // Needs at least two chows and the same three consecutive ranks present in all three
        // numbered rows.
        if (TileSolver.chowCount < 2) fanFlags[40] = false;
        else{
            fanFlags[40] = false;
            for (int i = 1 ; i < 8 ; ++ i){
                if (cardCount[0][i] >= 1 && cardCount[0][i + 1] >= 1
                   && cardCount[0][i + 2] >= 1 && cardCount[1][i] >= 1
                   && cardCount[1][i + 1] >= 1 && cardCount[1][i + 2] >= 1
                   && cardCount[2][i] >= 1 && cardCount[2][i + 1] >= 1
                   && cardCount[2][i + 2] >= 1) fanFlags[40] = true;
            }
        }

        fanFlags[43] = false;
        // A roundNumber of 144 (4 * 36) sets flag 43 when the winner is seat 0 and flag 44
        // otherwise, so at most one of the two holds.
        if (roundNumber == 4 * 36 && fanFlags[79])
           fanFlags[43] = true;

        fanFlags[44] = false;
        if (roundNumber == 4 * 36 && !fanFlags[79])  fanFlags[44] = true;
    
        // Requires four pungs and no chows.
        if (TileSolver.chowCount != 0 || TileSolver.pungCount != 4) fanFlags[47] = false;
        else fanFlags[47] = true;

        // Requires at least one honor and all numbered tiles in a single row; firstFound holds the
        // first numbered row seen.
        boolean temp2 = false;
        byte firstFound = -1;
        fanFlags[48] = true;
        for (int i = 0 ; i < tiles.length ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3) 
              temp2 = true;
            else{
                if (firstFound == -1) 
                  firstFound = CardTable.suitOfTile[tiles[i]];
                else if (CardTable.suitOfTile[tiles[i]] != firstFound){ 
                  fanFlags[48] = false ; break; 
                }
            }
        }
        if (temp2 == false) fanFlags[48] = false;

        // All three numbered rows must be present, plus at least one tile from row 3 columns 1–4
        // and one from columns 5–7.
        if (cardCount[0][0] != 0 && cardCount[1][0] != 0 && cardCount[2][0] != 0){
            if (cardCount[3][1] == 0 && cardCount[3][2] == 0 && cardCount[3][3] == 0 && cardCount[3][4] == 0){
                fanFlags[50] = false;
            }else if (cardCount[3][5] == 0 && cardCount[3][6] == 0 && cardCount[3][7] == 0){
                fanFlags[50] = false;
            }else fanFlags[50] = true;
        }else fanFlags[50] = false;

        // The flag is set when findFirstZero(eat) returns 12; the assignment inside the condition
        // also stores that result in pengCardNumber.
        if ((pengCardNumber = TileSolver.findFirstZero(eat)) == 12) fanFlags[51] = true;
        else fanFlags[51] = false;

        fanFlags[52] = (TileSolver.concealedKongCount == 2);

        // Counts melds among tiles 31–33. Exactly two sets flag 53 here, and exactly one sets flag
        // 58 further down.
        pengCardNumber = 0;
        for (int i = 0 ; i < 3 ; ++ i)
            if (TileSolver.hasMeldOf(tiles, eat, (byte) (31 + i)))
                ++ pengCardNumber;
        if (pengCardNumber == 2){
            fanFlags[53] = true;
        }else {
            fanFlags[53] = false;
        }

        // The flag starts true and is cleared by any pair, pung start or chow start outside the
        // listed codes; the empty statement after each if leaves a listed code unchanged. Pungs
        // may only be 0, 8, 9, 17, 18 or 26, and chows may only start at 0, 6, 9, 15, 18 or 24, so
        // any honor pung also clears it.
        fanFlags[54] = true;
        if (TileSolver.pairWaits[0] == 0 
           || TileSolver.pairWaits[0] == 8 
           || TileSolver.pairWaits[0] == 9 
           || TileSolver.pairWaits[0] == 17
           || TileSolver.pairWaits[0] == 18
           || TileSolver.pairWaits[0] == 26); 
        else fanFlags[54] = false;

        for (int i = 0 ; i < TileSolver.pungCount ; ++ i){
            if (TileSolver.pungTiles[i][0] == 0
               || TileSolver.pungTiles[i][0] == 8 
               || TileSolver.pungTiles[i][0] == 9 
               || TileSolver.pungTiles[i][0] == 17
               || TileSolver.pungTiles[i][0] == 18
               || TileSolver.pungTiles[i][0] == 26); 
            else fanFlags[54] = false;
        }

        for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
            if (TileSolver.chowTiles[i][0] == 0
               || TileSolver.chowTiles[i][0] == 6 
               || TileSolver.chowTiles[i][0] == 9 
               || TileSolver.chowTiles[i][0] == 15
               || TileSolver.chowTiles[i][0] == 18
               || TileSolver.chowTiles[i][0] == 24); 
            else fanFlags[54] = false;
        }

        // Starts from flag 79 and is cleared if any eats marker before the first zero is not 5;
        // with no markers, it equals flag 79.
        pengCardNumber = TileSolver.findFirstZero(eat);
        fanFlags[55] = fanFlags[79];
        if (pengCardNumber != 0){
            for (int i = 0 ; i < pengCardNumber ; ++ i){
                if (eat[i] != 5) fanFlags[55] = false;
            }
        }
 
        fanFlags[56] = (TileSolver.exposedKongCount == 2);
        fanFlags[57] = false;
        
        // Counts occurrences of tiles[13] across the first tripletMetas[i] entries of each of the
        // four metaTriplets rows; exactly three sets flag 57.
        byte number_1 = 0;
        for (byte i = 0 ; i < 4 ; ++i)
            for (byte j = 0 ; j < tripletMetas[i] ; ++j)
                if (tiles[13] ==  metaTriplets[i][j])
                    ++number_1;             
        if (number_1 == 3)
            fanFlags[57] = true;

        pengCardNumber = 0;
        for (int i = 0 ; i < 3 ; ++ i)
            if (TileSolver.hasMeldOf(tiles, eat, (byte) (31 + i)))
                ++ pengCardNumber;
        if (pengCardNumber == 1){
            fanFlags[58] = true;
        }else {
            fanFlags[58] = false;
        }

        // Set when eats starts with 0. Otherwise, every marker before the first zero must be 5.
        if (eat[0] == 0){ 
            fanFlags[61] = true ; 
        }else {
            fanFlags[61] = true;
            pengCardNumber = TileSolver.findFirstZero(eat);
            for (byte i = 0 ; i < pengCardNumber ; ++i){
                if (eat[i] == 5 || eat[i] == 0); 
                else fanFlags[61] = false;
            }
        }

        if (TileSolver.chowCount == 4 && TileSolver.pungCount == 0) fanFlags[62] = true;
        else fanFlags[62] = false;

        // Set when any tile among the first 11 positions appears four times; the count looks at
        // all 14 positions.
        fanFlags[63] = false;
        for (int i = 0 ; i < 11 ; ++ i){
            int temp = 0;
            for (int j = 0 ; j < 14 ; ++ j)
               if (tiles[j] == tiles[i]){
                   ++ temp;
                   if (temp == 4) fanFlags[63] = true;
               }
        }

        // Set by any two pungs with equal code mod 9 that are both below 27. The break leaves only
        // the inner loop.
        fanFlags[64] = false;
        for (byte i = 0 ; i < TileSolver.pungCount ; ++i)
            for (byte j = (byte)(i + 1) ; j < TileSolver.pungCount ; ++j)
                if (TileSolver.pungTiles[i][0] % 9 == TileSolver.pungTiles[j][0] % 9){
                    if (TileSolver.pungTiles[i][0] < 27 && TileSolver.pungTiles[j][0] < 27){
                        fanFlags[64] = true;
                        break;
                    }
                }

        if (TileSolver.pungCount != 2) fanFlags[65] = false;
        else fanFlags[65] = true;

        if (TileSolver.concealedKongCount == 1) fanFlags[66] = true;
        else fanFlags[66] = false;

        fanFlags[67] = true;
        for (int i = 0 ; i < 14 ; ++ i){
            if ((CardTable.terminalTable[tiles[i]] == true))
                fanFlags[67] = false;
            else if (CardTable.honorTable[tiles[i]] == true)
                fanFlags[67] = false;
        }

        // Set by two chows with the same starting code. Flag 69 below needs the same code mod 9
        // but different codes, which under code / 9 means different suits.
        fanFlags[68] = false;
        for (byte i = 0 ; i < TileSolver.chowCount ; ++i)
            for (byte j = (byte) (i + 1) ; j < TileSolver.chowCount ; ++j)
                if (TileSolver.chowTiles[i][0] == TileSolver.chowTiles[j][0]){
                    fanFlags[68] = true;
                    break;
                }

        fanFlags[69] = false;
        for (byte i = 0 ; i < TileSolver.chowCount ; ++i)
            for (byte j = (byte) (i + 1); j < TileSolver.chowCount ; ++j)
                if (TileSolver.chowTiles[i][0] % 9 == TileSolver.chowTiles[j][0] % 9 && TileSolver.chowTiles[i][0] != TileSolver.chowTiles[j][0]){
                    fanFlags[69] = true;
                    break;
                }

        // Set when six consecutive ranks each appear at least once within one numbered row,
        // starting at ranks 1 to 4.
        fanFlags[70] = false;
        for (int i = 0; i < 3; i++) {
            for (int j = 1; j < 5; j++) {
                if (cardCount[i][j] > 0 && 
                    cardCount[i][j + 1] > 0 && 
                    cardCount[i][j + 2] > 0 && 
                    cardCount[i][j + 3] > 0 && 
                    cardCount[i][j + 4] > 0 && 
                    cardCount[i][j + 5] > 0) fanFlags[70] = true;
            }
        }

        // Tracks chows starting at 0, 9, 18, 6, 15 and 24. Either start pair 0 and 6, 9 and 15, or
        // 18 and 24 sets the flag.
        boolean m = false, j = false, b = false, m1 = false, j1 = false, b1 = false;
        fanFlags[71] = false;
        if (TileSolver.chowCount >= 2) {
            for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                if (TileSolver.chowTiles[i][0] == 0) m = true;
                else if (TileSolver.chowTiles[i][0] == 9) j = true;
                else if (TileSolver.chowTiles[i][0] == 18) b = true;
                else if (TileSolver.chowTiles[i][0] == 6) m1 = true;
                else if (TileSolver.chowTiles[i][0] == 15) j1 = true;
                else if (TileSolver.chowTiles[i][0] == 24) b1 = true;
            }
            if ((m == true && m1 == true) || (j == true && j1 == true) || (b == true && b1 == true))
                fanFlags[71] = true;
        }

        // Set when hasMeldOf finds any of codes 0, 8, 9, 17, 18 or 26.
        if ( true == TileSolver.hasMeldOf(tiles, eat, (byte) 0)
          || true == TileSolver.hasMeldOf(tiles, eat, (byte) 8)
          || true == TileSolver.hasMeldOf(tiles, eat, (byte) 9)
          || true == TileSolver.hasMeldOf(tiles, eat, (byte) 17)
          || true == TileSolver.hasMeldOf(tiles, eat, (byte) 18)
          || true == TileSolver.hasMeldOf(tiles, eat, (byte) 26) )
              fanFlags[72] = true;
        else
              fanFlags[72] = false;

        if (TileSolver.exposedKongCount == 1) fanFlags[73] = true;
        else fanFlags[73] = false;

        // Set when exactly one of the three numbered rows is empty.
        if ((cardCount[0][0] == 0 && cardCount[1][0] != 0 && cardCount[2][0] != 0) 
        || (cardCount[0][0] != 0 && cardCount[1][0] == 0 && cardCount[2][0] != 0) 
        || (cardCount[0][0] != 0 && cardCount[1][0] != 0 && cardCount[2][0] == 0))
            fanFlags[74] = true;
        else fanFlags[74] = false;

        fanFlags[75] = true;
        for (int i = 0 ; i < tiles.length ; ++ i){
            if (CardTable.suitOfTile[tiles[i]] == 3){
                fanFlags[75] = false;
                break;
            }
        }

        // Applies only when tiles[13] has code mod 9 of 2 or 6. It is set if some chow's first
        // entry is tiles[13] at mod 6, or its third entry is tiles[13] at mod 2. It is then
        // cleared if any chow holds tiles[13] in the middle, first at mod 2, or third at mod 6.
        // Example: tiles[13] = 2 with chow 0, 1, 2 sets it, and adding chow 2, 3, 4 clears it.
        fanFlags[76] = false;
        if (tiles[13] == 2 || tiles[13] == 11 || tiles[13] == 20 || tiles[13] == 6 || tiles[13] == 15 || tiles[13] == 24){
            for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                if (TileSolver.chowTiles[i][0] == tiles[13] && tiles[13] % 9 == 6) fanFlags[76] = true;
                else if (TileSolver.chowTiles[i][2] == tiles[13] && tiles[13] % 9 == 2) fanFlags[76] = true;
            }
            for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                if (TileSolver.chowTiles[i][1] == tiles[13]) fanFlags[76] = false;
                else if (TileSolver.chowTiles[i][0] == tiles[13] && tiles[13] % 9 == 2) fanFlags[76] = false;
                else if (TileSolver.chowTiles[i][2] == tiles[13] && tiles[13] % 9 == 6) fanFlags[76] = false;
            }
        }

        // Set when some chow's middle entry is tiles[13], then cleared if any chow has tiles[13]
        // as its first or third entry.
        fanFlags[77] = false;
        for (int i = 0 ; i < TileSolver.chowCount  ; ++ i){
            if (TileSolver.chowTiles[i][1] == tiles[13])
                fanFlags[77] = true;
        }
        for (int i = 0 ; i < TileSolver.chowCount  ; ++ i){
            if (TileSolver.chowTiles[i][0] == tiles[13] || TileSolver.chowTiles[i][2] == tiles[13])
                fanFlags[77] = false;
        }

        // Requires pairWaits[0] to equal tiles[13] and no chow to contain it or sit next to it.
        // Next to means one below the first entry (when the first is not mod 9 of 0) or one above
        // the third (when the first is below mod 9 of 6).
        fanFlags[78] = true;
        if (TileSolver.pairWaits[0] == tiles[13]){
            for (int i = 0 ; i < TileSolver.chowCount ; ++ i){
                if (TileSolver.chowTiles[i][0] == tiles[13] || TileSolver.chowTiles[i][1] == tiles[13] || TileSolver.chowTiles[i][2] == tiles[13]){
                    fanFlags[78] = false;
                    break;
                }
                if (TileSolver.chowTiles[i][0] % 9 > 0 && ((byte) (TileSolver.chowTiles[i][0] - 1) == tiles[13])) fanFlags[78] = false;
                if (TileSolver.chowTiles[i][0] % 9 < 6 && ((byte) (TileSolver.chowTiles[i][2] + 1) == tiles[13])) fanFlags[78] = false;
            }
        }else fanFlags[78] = false;

        // flowerCount is saved for calculateFan. The copy into flags only ever sets entries, so
        // the caller must clear the array first. The mapping interleaves fanFlags 0–5 with 6–11;
        // for instance, flags[1] takes flag 6 and flags[2] takes flag 1.
        flowerCount = flowCount;
        if (fanFlags[0])  flags[0] = true;
        if (fanFlags[6])  flags[1] = true;
        if (fanFlags[1])  flags[2] = true;
        if (fanFlags[7])  flags[3] = true;
        if (fanFlags[2])  flags[4] = true;
        if (fanFlags[8])  flags[5] = true;
        if (fanFlags[3])  flags[6] = true;
        if (fanFlags[9])  flags[7] = true;
        if (fanFlags[4])  flags[8] = true;
        if (fanFlags[10]) flags[9] = true;
        if (fanFlags[5])  flags[10] = true;
        if (fanFlags[11]) flags[11] = true;
    }

    /**
     * Holds one row per flag index: a name and its point value as text. calculateFan copies both
     * into fanResults but computes the points from its index bands, which agree with this column.
     */
    private static String[][] fanTable = {{ "大四喜", "88" }, { "大三元", "88" },{ "绿一色", "88" }, { "九莲宝灯", "88" }, 
    { "四杠", "88" },{ "连七对", "88" }, { "十三幺", "88" }, { "清幺九", "64" }, 
    { "小四喜", "64" }, { "小三元", "64" }, { "字一色", "64" }, { "四暗刻", "64" }, 
    { "一色双龙会", "64" }, { "一色四同顺", "48" }, { "一色四节高", "48" }, 
    { "一色四步高", "32" }, { "三杠", "32" }, { "混幺九", "32" }, { "七对", "24" }, 
    { "七星不靠", "24" }, { "全双刻", "24" }, { "清一色", "24" }, { "一色三同顺", "24" }, 
    { "一色三节高", "24" }, { "全大", "24" }, { "全中", "24" }, { "全小", "24" },
    { "清龙", "16" }, { "三色双龙会", "16" }, { "一色三步高", "16" }, { "全带五", "16" }, 
    { "三同刻", "16" }, { "三暗刻", "16" }, { "全不靠", "12" }, { "组合龙", "12" }, 
    { "大于五", "12" }, { "小于五", "12" }, { "三风刻", "12" }, { "花龙", "8" }, 
    { "推不倒", "8" }, { "三色三同顺", "8" }, { "三色三节高", "8" }, { "无番和", "8" },
    { "妙手回春", "8" }, { "海底捞月", "8" }, { "杠上开花", "8" }, { "抢杠和", "8" }, 
    { "碰碰和", "6" }, { "混一色", "6" }, { "三色三步高", "6" },
    { "五门齐", "6" }, { "全求人", "6" }, { "双暗杠", "6" }, { "双箭刻", "6" }, 
    { "全带幺", "4" }, { "不求人", "4" }, { "双明杠", "4" }, { "和绝张", "4" },
    { "箭刻", "2" }, { "圈风刻", "2" }, { "门风刻", "2" }, { "门前清", "2" }, 
    { "平和", "2" }, { "四归一", "2" }, { "双同刻", "2" }, { "双暗刻", "2" }, 
    { "暗杠", "2" }, { "断幺", "2" }, { "一般高", "1" }, { "喜相逢", "1" }, 
    { "连六", "1" }, { "老少副", "1" }, { "幺九刻", "1" }, { "明杠", "1" }, 
    { "缺一门", "1" }, { "无字", "1" }, { "边张", "1" }, { "坎张", "1" }, 
    { "单钓将", "1" }, { "自摸", "1" } };

    /**
     * Rejects any hand whose eats marker at position 0 is nonzero. It then sorts a copy and
     * requires tiles 2i and 2i+1 to be equal for i from 0 to 6. Four equal tiles therefore count
     * as two pairs.
     */
    public static boolean isSevenPairs(byte[] hands, byte[] eats) {
        if (eats[0] != 0) return false;

        byte[] tiles = new byte[14];
        for (byte i = 0 ; i < 14 ; ++i)
            tiles[i] = hands[i];
        TileSolver.sortTiles(tiles, (byte) 14);
        for (byte i = 0 ; i < 7 ; ++i)
            if (tiles[i << 1] != tiles[(i << 1) + 1])
                return false;
        return true;
    }

    /**
     * Checks the tiles from the first zero in octads onward. buffer rows 0–3 count them per suit
     * and rank, like cardCount, and row 4 is scratch. A suit total of 1 mod 3 fails, and the
     * single suit with 2 mod 3 must hold the pair. Every other suit must pass isCompleteHand, and
     * the pair suit must pass it after two tiles of some rank are removed. Example: a pair suit
     * with ranks 2, 2, 3, 4, 5 first loses the two 2s and passes ranks 3, 4, 5 with a total of 3.
     */
    public static boolean isStandardHand(byte[] hands, byte[] octads) {
        byte[][] buffer = new byte[5][10];
        byte[] leftHands = new byte[14];

        for (byte i = 0 ; i < 14 ; ++i)
            leftHands[i] = hands[i];
        for (byte i = 0 ; i < 5 ; ++i) 
            for (byte j = 0 ; j < 10 ; ++j) 
                buffer[i][j] = 0;
        byte i = 0;
        byte pairFound = 0;
        boolean hu_flag = false;
        byte[] junkyard = new byte[2];
        junkyard[0] = 0;
        junkyard[1] = 0;
        byte offset = TileSolver.findFirstZero(octads);

        for (byte k = offset ; k < 14; ++k) {
            byte typeNumber = CardTable.suitOfTile[leftHands[k]];
            ++ buffer[typeNumber][0];
            ++ buffer[typeNumber][leftHands[k] - CardTable.suitStarts[typeNumber] + 1];
        }
        // A second suit with remainder 2 would mean two pairs, which cannot fit. buffer[4][2]
        // records the pair suit and stays 0 when no suit has remainder 2.
        for (i = 0 ; i < 4 ; ++i) {
            byte cardNum = (byte) (buffer[i][0] % 3);
            if (cardNum == 1) return false;
            if (cardNum == 2) {
                if (pairFound != 0) return false;
                pairFound = 1;
                buffer[4][2] = i;
            }
        }
        for (i = 0 ; i < 4 ; ++ i) {
            if (i != buffer[4][2]
              && !TileSolver.isCompleteHand(buffer[i], (i == 3 ? true : false), junkyard)){
                return false;
            }
        }
        buffer[4][0] = junkyard[0];
        buffer[4][1] = junkyard[1];
        // Each rank with at least two tiles is tried as the pair, and the first success returns at
        // once.
        for (i = 1 ; i < 10 ; ++i) {
            if (buffer[buffer[4][2]][i] >= 2) {
                buffer[buffer[4][2]][i] -= 2;
                buffer[buffer[4][2]][0] -= 2;
                junkyard[0] = 0;
                junkyard[1] = 0;
                if (TileSolver.isCompleteHand(buffer[buffer[4][2]],(buffer[4][2] == 3 ? true : false), junkyard)) hu_flag = true;
                // Counts are restored after each try so the next rank is tested against the
                // untouched suit; junkyard is cleared before each call for the same reason.
                buffer[buffer[4][2]][i] += 2;
                buffer[buffer[4][2]][0] += 2;
                if (hu_flag) {
                    buffer[4][0] += junkyard[0];
                    buffer[4][1] += junkyard[1];
                    buffer[4][3] = i;
                    return hu_flag;
                }
            }
        }
        return hu_flag;
    }

    /**
     * Rejects hands with exposed melds, then sorts a copy and walks it against the 13 entries of
     * CardTable.thirteenOrphanTiles in order. One tile may fail to match the next entry, and a
     * second mismatch fails the hand. With no mismatch, the extra tile is taken as position 13,
     * and it must equal one of the 13 entries. Example: a duplicate at positions 4 and 5 matches
     * entry 4, then position 5 fails against entry 5 and becomes the extra tile.
     */
    public static boolean isSequenceHand(byte[] hands, byte[] octads) {
        if (octads[0] != 0) return false;

        byte[] tiles = new byte[14];
        for (byte i = 0 ; i < 14 ; ++ i)
            tiles[i] = hands[i];
        byte cardCount = 0;
        byte differenceCardIndex = -1;
        TileSolver.sortTiles(tiles, (byte) 14);
        for (byte handIndex = 0, framedCardIndex = 0 ; handIndex < 14 && cardCount != 13; ++ handIndex)
            if (tiles[handIndex] == CardTable.thirteenOrphanTiles[framedCardIndex]) {
                ++ cardCount;
                ++ framedCardIndex;
            } else if (differenceCardIndex != -1)
                return false;
            else {
                differenceCardIndex = handIndex;
            }
        if (differenceCardIndex == -1) differenceCardIndex = 13;
        if (cardCount != 13) return false;

        boolean isValid = false;
        for (byte i = 0 ; i < 13 ; ++ i){
            if (tiles[differenceCardIndex] == CardTable.thirteenOrphanTiles[i]) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * Rejects hands with exposed melds, sorts a copy and takes the suit from singleSuit; a result
     * of -1 or 3 fails. It then matches tiles in order against the 13 entries of nineGatesTiles
     * for that suit, skipping tiles that miss the next entry. All 13 entries must be matched, and
     * hand[num2] must equal one of them; num2 becomes 13 once the 13th match is made.
     */
    public static boolean isSpecialSuitPattern(byte[] hands, byte[] octads) {
        if (octads[0] != 0) return false;

        byte[] hand = new byte[14];
        for (byte i = 0 ; i < 14 ; ++i)
            hand[i] = hands[i];
        TileSolver.sortTiles(hand, (byte) 14);
        byte limiteCode = TileSolver.singleSuit(hand);
        if (limiteCode == -1 || limiteCode == 3) return false;
        
        byte num1 = 0, num2 = 0;
        for (byte i = 0 ; i < 14 ; ++i)
            if(hand[i] == CardTable.nineGatesTiles[limiteCode][num1]){
                ++num1;
                if (num1 == 13){ 
                    num2 = 13 ;
                    break; 
                }
            }
            else num2 = i;

        if (num1 != 13) return false;
        boolean isValid = false;
        for (byte i = 0 ; i < 13 ; ++i){
            if (hand[num2] == CardTable.nineGatesTiles[limiteCode][i]) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }    

    /**
     * Sets flag 21 when all 14 tiles share hand[0]'s suit row and that row is 0, 1 or 2. A hand
     * already given flag 3 by checkWinningHand never gets it.
     */
    private static void checkSameSuit(byte[] hand) {
        fanFlags[21] = true;
        byte type;
        if ((type = CardTable.suitOfTile[hand[0]]) == 0
              || type == 2 || type == 1 ); 
        else fanFlags[21] = false;
        for (int i = 0 ; i < 14 ; ++ i){
            if (type == CardTable.suitOfTile[hand[i]]);
            else {
                fanFlags[21] = false ;
                break;
            }
        }
        if (fanFlags[3]) fanFlags[21] = false ;
    }

    /**
     * Rows of name and point text filled by calculateFan; only the first fanCount rows hold
     * results.
     */
    public static String[][] fanResults;
    /**
     * Number of filled fanResults rows from the last calculateFan.
     */
    public static byte fanCount;
    /**
     * One flag per fanTable index, shared by every method and allocated only by the constructor.
     */
    private static boolean[] fanFlags;
    /**
     * Flower count stored by evaluateFanFlags; calculateFan adds it as points and as its own row.
     */
    private static byte flowerCount;
    /**
     * Point total from the last calculateFan, used by calculateScores.
     */
    private static int totalFan;
}
