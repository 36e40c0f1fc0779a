/**
 * Decides whether a hand wins under a fixed ten-entry fan table, records which fan types apply in
 * shared static state, turns them into points and splits the points among four players. checkHu
 * either accepts eight flowers outright or asks MahjongFanCalculator.isStandardHand and then
 * markFanTypes. markFanTypes fills fanFlags and the wind, dragon and flower counters from the
 * suits of the tiles and from TileSolver's meld results. tallyFan reads those statics to build
 * scoreLines and fanTotal, and scoreDeltas reads fanTotal, so for one hand the calls must run in
 * that order. fanFlags is allocated only by the constructor, so an instance must be created before
 * any static method runs.
 */
public final class FanCalculator2 {
  /**
   * Row i holds the display name and point text for fan flag i, so the row order fixes the flag
   * indices used everywhere below.
   */
  private static final String[][] fanTable;
  /**
   * Entry i is set when fan i of fanTable applies. checkHu writes entry 3, markFanTypes writes the
   * rest, and tallyFan reads them all.
   */
  private static boolean[] fanFlags;
  private static byte flowerCount;
  /**
   * markFanTypes leaves this holding only the wind melds it did not move into darkChows or
   * brightChows.
   */
  private static byte windPairCount;
  private static byte darkChows;
  private static byte brightChows;
  private static byte tripleWindPairs;
  private static byte tripleDarkChows;
  private static byte tripleBrightChows;
  /**
   * Points from the last tallyFan call; scoreDeltas multiplies this value by 50.
   */
  private static int fanTotal;
  /**
   * Name and value pairs that tallyFan fills from row 0 up to scoreLineCount.
   */
  public static String[][] scoreLines;
  public static byte scoreLineCount;

  /**
   * Allocates the ten flags that every static method shares, so building a new instance also
   * clears the flags left by the previous hand.
   */
  public FanCalculator2()
  {
    fanFlags = new boolean[10];

    for (byte index = 0; index < fanFlags.length; index = (byte)(index + 1))
      fanFlags[index] = false;
  }

  // Tries every tile in each free slot and records the slots in which some tile completes a winning hand.
  public static boolean findWaitTiles(byte[] hand, byte[] handStates, byte[] waitSlots, byte[] otherTiles, byte flowers, byte[][] tileGroups, byte[] groupSizes, byte[][] firstGroups, byte[][] secondGroups, boolean firstOption, boolean secondOption)
  {
    boolean found = false;
    byte waitCount = 0;
    byte[] trial = new byte[hand.length];

    for (byte index = 0; index < trial.length; index = (byte)(index + 1)) {
      trial[index] = hand[index];
    }
    // Only slots from the first zero state onward are varied. Each slot tries tiles 0 to 33 and
    // stops at the first one checkHu accepts, so a slot is recorded at most once and waitSlots
    // needs one entry per slot tried.
    for (byte slot = TileSolver.findFirstZero(handStates); slot < trial.length; slot = (byte)(slot + 1)) {
      for (byte tile = 0; tile < 34; tile = (byte)(tile + 1)) {
        trial[slot] = tile;

        // checkHu rewrites fanFlags as it runs, so afterwards the flags describe the last trial
        // checked, not the caller's hand.
        if (checkHu(trial, handStates, otherTiles, flowers, tileGroups, groupSizes, firstGroups, secondGroups))
        {
          waitSlots[waitCount] = slot;
          waitCount = (byte)(waitCount + 1);
          found = true;
          break;
        }
      }
      // Putting the original tile back keeps each trial to a single changed slot.
      trial[slot] = hand[slot];
    }
    return found;
  }

  /**
   * Eight flowers win at once with fan 3, without looking at the tiles. Otherwise the hand must
   * pass isStandardHand and then earn at least one fan flag, so a standard hand that scores no fan
   * type is rejected.
   */
  public static boolean checkHu(byte[] hand, byte[] handStates, byte[] otherTiles, byte flowers, byte[][] tileGroups, byte[] groupSizes, byte[][] firstGroups, byte[][] secondGroups)
  {
    if (flowers == 8) {
      fanFlags[3] = true;
      System.out.println("MaJiangShangHai -- check_Hu_BaHuaQi");
      return true;
    }

    if (MahjongFanCalculator.isStandardHand(hand, handStates)) {
      markFanTypes(hand, handStates, flowers);
      System.out.println("MaJiangShangHai -- check_Hu_Normal");

      for (byte index = 0; index < fanFlags.length; index = (byte)(index + 1)) {
        if (fanFlags[index])
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Rebuilds scoreLines and returns the hand's points. Each set flag adds a line and its tier
   * points: 40 for index 0, 20 for 1 to 3, 10 for 4 to 7 and 2 for 8 and 9.
   */
  public static int tallyFan() {
    fanTotal = 0;

    // 25 rows leave room for all ten fan lines plus the nine bonus lines added below.
    scoreLines = new String[25][2];

    for (byte index = 0; index < scoreLines.length; index = (byte)(index + 1)) {
      scoreLines[index][0] = null;
      scoreLines[index][1] = null;
    }
    scoreLineCount = 0;

    for (byte fan = 0; fan < fanFlags.length; fan = (byte)(fan + 1)) {
      if (fanFlags[fan]) {
        scoreLines[scoreLineCount][0] = fanTable[fan][0];
        scoreLines[scoreLineCount][1] = fanTable[fan][1];
        scoreLineCount = (byte)(scoreLineCount + 1);

        if (fan < 1)
          fanTotal += 40;
        else if (fan < 4)
          fanTotal += 20;
        else if (fan < 8)
          fanTotal += 10;
        else {
          fanTotal += 2;
        }
      }
    }
    // the small bonuses only count when none of the first eight fan types is present
    for (byte fan = 0; fan < 8; fan = (byte)(fan + 1)) {
      // Reaching fan 7 without a break means flags 0 to 7 were all clear, so the bonus block runs
      // at most once.
      if (fanFlags[fan]) {
        break;
      }
      if (fan != 7)
      {
        continue;
      }

      // Each flower is worth one point, and this line is added even when flowerCount is 0.
      scoreLines[scoreLineCount][0] = "花分";
      scoreLines[scoreLineCount][1] = ("" + flowerCount);
      scoreLineCount = (byte)(scoreLineCount + 1);
      fanTotal += flowerCount;

      // Wind melds in state 5 earn 3 each, those in states 3 or 4 earn 2 each, and the remaining
      // wind melds earn 1 each.
      if (darkChows != 0) {
        scoreLines[scoreLineCount][0] = "风暗杠";
        scoreLines[scoreLineCount][1] = (darkChows * 3 + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += darkChows * 3;
      }

      if (brightChows != 0) {
        scoreLines[scoreLineCount][0] = "风明杠";
        scoreLines[scoreLineCount][1] = ((brightChows << 1) + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += (brightChows << 1);
      }

      if (windPairCount != 0) {
        scoreLines[scoreLineCount][0] = "风头对子";
        scoreLines[scoreLineCount][1] = (windPairCount + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += windPairCount;
      }

      // Dragon melds follow the same three-way split, at 4, 3 and 2 points.
      if (tripleDarkChows != 0) {
        scoreLines[scoreLineCount][0] = "三元暗杠";
        scoreLines[scoreLineCount][1] = ((tripleDarkChows << 2) + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += (tripleDarkChows << 2);
      }

      if (tripleBrightChows != 0) {
        scoreLines[scoreLineCount][0] = "三元明杠";
        scoreLines[scoreLineCount][1] = (tripleBrightChows * 3 + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += (tripleBrightChows * 3);
      }

      if (tripleWindPairs != 0) {
        scoreLines[scoreLineCount][0] = "三元对子";
        scoreLines[scoreLineCount][1] = ((tripleWindPairs << 1) + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += (tripleWindPairs << 1);
      }

      // Kongs that TileSolver counted but that were not wind or dragon melds earn 2 each when
      // concealed. For example, 3 concealed kongs that include 1 wind and 1 dragon kong leave 1,
      // worth 2.
      if (TileSolver.concealedKongCount - darkChows - tripleDarkChows != 0) {
        scoreLines[scoreLineCount][0] = "暗杠";
        scoreLines[scoreLineCount][1] = ((TileSolver.concealedKongCount - darkChows - tripleDarkChows << 1) + "");

        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += (TileSolver.concealedKongCount - darkChows - tripleDarkChows << 1);
      }

      // The remaining exposed kongs earn 1 each.
      if (TileSolver.exposedKongCount - brightChows - tripleBrightChows > 0) {
        scoreLines[scoreLineCount][0] = "明杠";
        scoreLines[scoreLineCount][1] = (TileSolver.exposedKongCount - brightChows - tripleBrightChows + "");
        scoreLineCount = (byte)(scoreLineCount + 1);
        fanTotal += TileSolver.exposedKongCount - brightChows - tripleBrightChows;
      }

      // The cap applies only on this bonus path and includes the 2-point flags 8 and 9 added
      // earlier. For example, flag 9 plus 4 flowers plus one state-5 wind meld gives 2+4+3=9,
      // while 6 flowers would give 11 and be cut to 10.
      if (fanTotal > 10) fanTotal = 10;

    }

    return fanTotal;
  }

  /**
   * Uses fanTotal from the last tallyFan at 50 per point, for players 0 to 3. When winner equals
   * loser the other three all pay, so fanTotal 10 gives +1500 to the winner and -500 to each of
   * the others. Otherwise only the loser pays, giving +500 and -500, and the other two stay at 0.
   */
  public static int[] scoreDeltas(byte winner, byte loser)
  {
    int[] deltas = new int[4];

    for (byte player = 0; player < deltas.length; player = (byte)(player + 1)) {
      deltas[player] = 0;
    }
    if (winner == loser) {
      for (byte player = 0; player < deltas.length; player = (byte)(player + 1)) {
        if (player == winner)
          deltas[player] = (fanTotal * 3 * 50);
        else
          deltas[player] = (-fanTotal * 50);
      }
    }
    else {
      for (byte player = 0; player < deltas.length; player = (byte)(player + 1)) {
        if (player == winner)
          deltas[player] = (fanTotal * 50);
        else if (player == loser) {
          deltas[player] = (-fanTotal * 50);
        }
      }
    }
    return deltas;
  }

  /**
   * Needs at least 14 entries in hand and handStates. It rewrites every fan flag except 3 and 4,
   * plus all the wind, dragon and flower counters that tallyFan reads.
   */
  public static void markFanTypes(byte[] hand, byte[] handStates, byte flowers)
  {
    byte[][] suitCounts = new byte[4][10];
    byte[] handCopy = new byte[14];

    byte[] statesCopy = new byte[14];

    for (byte suit = 0; suit < 4; suit = (byte)(suit + 1)) {
      for (byte rank = 0; rank < 10; rank = (byte)(rank + 1)) {
        suitCounts[suit][rank] = 0;
      }
    }

    for (byte index = 0; index < 14; index = (byte)(index + 1)) {
      handCopy[index] = hand[index];
      statesCopy[index] = handStates[index];
      byte suit = CardTable.suitOfTile[hand[index]];
      suitCounts[suit][0] = (byte)(suitCounts[suit][0] + 1);
      suitCounts[suit][(hand[index] - CardTable.suitStarts[suit] + 1)] = (byte)(suitCounts[suit][(hand[index] - CardTable.suitStarts[suit] + 1)] + 1);
    }

    // computeWaits works on the copies, which are reloaded right after so the checks below read
    // the original tiles and states whatever computeWaits left in them.
    TileSolver.computeWaits(handCopy, statesCopy);

    for (byte index = 0; index < 14; index = (byte)(index + 1)) {
      handCopy[index] = hand[index];
      statesCopy[index] = handStates[index];
    }

    // Flag 8 needs four pungs and no chow in the TileSolver counts from the call above.
    if ((TileSolver.chowCount == 0) && (TileSolver.pungCount == 4))
      fanFlags[8] = true;
    else {
      fanFlags[8] = false;
    }

    // one suit only
    fanFlags[6] = true;
    byte suit;
    // Only suits 0 to 2 can produce flag 6; if the first tile is of suit 3, the flag is cleared.
    if (((suit = CardTable.suitOfTile[handCopy[0]]) == 0) || (suit == 2) || (suit == 1)) {
      for (byte index = 0; index < 14; index = (byte)(index + 1)) {
        if (suit != CardTable.suitOfTile[handCopy[index]]) {
          fanFlags[6] = false;
          break;
        }
      }
    }
    else fanFlags[6] = false;

    fanFlags[2] = false;
    // Flag 2 replaces flags 6 and 8 when both hold, so a one-suit all-pung hand scores 20 once
    // rather than 10 plus 2.
    if (fanFlags[6] && fanFlags[8]) {
      fanFlags[2] = true;
      fanFlags[6] = false;
      fanFlags[8] = false;
    }

    // honour tiles only
    fanFlags[1] = true;
    for (byte index = 0; index < handCopy.length; index = (byte)(index + 1)) {
      // Tiles 27 and above count as honours here, so any lower tile clears flag 1.
      if (handCopy[index] < 27) {
        fanFlags[1] = false;
        break;
      }
    }
    fanFlags[0] = false;
    // In the same way, flag 0 replaces flags 1 and 8 and is worth 40.
    if (fanFlags[1] && fanFlags[8]) {
      fanFlags[0] = true;
      fanFlags[1] = false;
      fanFlags[8] = false;
    }

    // one suit mixed with honour tiles
    byte mixedSuit = -1;
    boolean hasHonor = false;
    fanFlags[9] = true;
    // mixedSuit takes the suit of the first tile not in suit 3; any later tile from a different
    // non-3 suit clears flag 9.
    for (int index = 0; index < handCopy.length; index++) {
      if (CardTable.suitOfTile[handCopy[index]] == 3)
        hasHonor = true;
      else if (mixedSuit == -1) {
        mixedSuit = CardTable.suitOfTile[handCopy[index]];
      }
      else {
        if (CardTable.suitOfTile[handCopy[index]] == mixedSuit)
          continue;
        fanFlags[9] = false;
        break;
      }
    }

    // Flag 9 also needs at least one honour and at least one suited tile, which keeps it apart
    // from flags 1 and 6.
    if (!hasHonor || mixedSuit == -1)
      fanFlags[9] = false;
    fanFlags[5] = false;
    if (fanFlags[9] && fanFlags[8]) {
      fanFlags[5] = true;
      fanFlags[9] = false;
      fanFlags[8] = false;
    }

    // Flag 7 is set when the first zero state sits at index 12, meaning slots 0 to 11 all have
    // non-zero states.
    if (TileSolver.findFirstZero(statesCopy) == 12)
      fanFlags[7] = true;
    else {
      fanFlags[7] = false;
    }

    flowerCount = flowers;

    // wind tiles 27..30
    windPairCount = 0;
    for (int wind = 0; wind < 4; wind++) {
      // hasMeldOf is asked once for each of the four wind tiles, so windPairCount ranges from 0 to
      // 4.
      if (TileSolver.hasMeldOf(handCopy, statesCopy, (byte)(wind + 27))) {
        windPairCount = (byte)(windPairCount + 1);
      }
    }
    darkChows = 0;
    brightChows = 0;

    if (windPairCount != 0) {
      byte meldEnd = TileSolver.findFirstZero(statesCopy);
      // Melds are read at every third index below the first zero state. Each wind meld in state 5
      // moves one count from windPairCount to darkChows, and each in state 3 or 4 moves one to
      // brightChows.
      for (int index = 0; index < meldEnd; index += 3) {
        if ((handCopy[index] == 27) || (handCopy[index] == 28) || (handCopy[index] == 29) || (handCopy[index] == 30))
        {
          if (statesCopy[index] == 5) {
            darkChows = (byte)(darkChows + 1);
            windPairCount = (byte)(windPairCount - 1);
          }
          else if ((statesCopy[index] == 3) || (statesCopy[index] == 4)) {
            brightChows = (byte)(brightChows + 1);
            windPairCount = (byte)(windPairCount - 1);
          }
        }
      }
    }

    // dragon tiles 31..33
    tripleWindPairs = 0;
    for (int dragon = 0; dragon < 3; dragon++) {
      // Dragon tiles 31 to 33 are counted and split the same way, giving 0 to 3 melds.
      if (TileSolver.hasMeldOf(handCopy, statesCopy, (byte)(dragon + 31))) {
        tripleWindPairs = (byte)(tripleWindPairs + 1);
      }
    }

    tripleDarkChows = 0;
    tripleBrightChows = 0;

    if (tripleWindPairs != 0) {
      byte meldEnd = TileSolver.findFirstZero(statesCopy);
      for (int index = 0; index < meldEnd; index += 3) {
        if ((handCopy[index] == 31) || (handCopy[index] == 32) || (handCopy[index] == 33))
        {
          if (statesCopy[index] == 5) {
            tripleDarkChows = (byte)(tripleDarkChows + 1);
            tripleWindPairs = (byte)(tripleWindPairs - 1);
          }
          else if ((statesCopy[index] == 3) || (statesCopy[index] == 4)) {
            tripleBrightChows = (byte)(tripleBrightChows + 1);
            tripleWindPairs = (byte)(tripleWindPairs - 1);
          }
        }
      }
    }
  }

  static
  {
    // The point text here matches the tiers tallyFan adds, but tallyFan copies it only as display
    // text and never parses it.
    fanTable = new String[][] { { "风碰", "40" }, { "风一色", "20" }, { "清碰", "20" }, { "八花齐", "20" }, { "杠开", "10" }, { "混碰", "10" }, { "清一色", "10" }, { "大吊车", "10" }, { "碰碰胡", "2" }, { "混一色", "2" } };

    flowerCount = 0;
    windPairCount = 0;
    darkChows = 0;
    brightChows = 0;
    tripleWindPairs = 0;
    tripleDarkChows = 0;
    tripleBrightChows = 0;
  }
}
