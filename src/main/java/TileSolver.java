/*
 * Holds the hand-level tile logic shared by every rule mode. A hand is a 14-slot byte array of
 * tile ids with a parallel meld-type array: the melds fill the front with nonzero types, the loose
 * tiles start at the first type-0 slot, and -1 marks an empty slot. Static helpers sort, count and
 * split loose tiles into sets and pairs. That split is used to pick a discard index and to rebuild
 * the static pungTiles, chowTiles and pairWaits lists. Instance methods work on the shared
 * CardTable in state: dealHand shuffles, seeds and deals the 144-slot wall, and findChowOptions
 * records chow choices that makeChow then applies. The win, ready, settle and score methods hand
 * the hand to the scorer chosen by CardTable.gameMode, and in mode 5 the joker tile and tile 33
 * trade values whenever tiles are sorted or counted.
 */
import java.util.Random;

public final class TileSolver {
    /**
     * Shared table state taken from GameCanvas.mapManager. The wall, the hands, chow options, kong
     * choices, ready candidates and discard piles are all read and written through it.
     */
    private CardTable state;
    /**
     * Shares GameCanvas.random; dealHand takes every shuffle and seeding choice from it.
     */
    private Random random = GameCanvas.random;
    /**
     * Up to four triplet-type melds rebuilt by computeWaits, three tile ids each, with -1 in
     * unused rows. Exposed pungs, every kind of kong group and triplets found among loose tiles
     * all land here.
     */
    public static byte[][] pungTiles = new byte[4][3];
    /**
     * Runs rebuilt by computeWaits, laid out like pungTiles; the first chowCount rows are filled.
     */
    public static byte[][] chowTiles = new byte[4][3];
    /**
     * The pair tile chosen by computeWaits, stored in both entries, or -1 in both when no split
     * with a pair was found.
     */
    public static byte[] pairWaits = new byte[2];
    /**
     * Number of filled chowTiles rows. fillMelds raises it for each run it takes and lowers it
     * again when that branch fails.
     */
    public static byte chowCount = 0;
    /**
     * Number of filled pungTiles rows, kept the same way as chowCount.
     */
    public static byte pungCount = 0;
    public static byte tileIndex = 0;
    /**
     * Meld groups of type 5 counted by computeWaits.
     */
    public static byte concealedKongCount = 0;
    /**
     * Meld groups of type 3 or 4 counted by computeWaits.
     */
    public static byte exposedKongCount = 0;
    /**
     * Passed to the mode 2 and mode 5 win checks and to the mode 5 and mode 6 ready searches;
     * checkWinOnDiscard passes false in its place.
     */
    public static boolean kongFlag = false;
    /**
     * Passed to the mode 2 win check and the mode 6 ready search.
     */
    public static boolean ruleFlag = false;
    /**
     * Four flags cleared at the start of checkWin and checkWinOnDiscard.
     */
    private static boolean[] calledFlags = new boolean[4];

    /**
     * Binds to the table through GameCanvas.mapManager, so that field must already be set when a
     * solver is built.
     */
    public TileSolver() {
        state = GameCanvas.mapManager;
    }

    /**
     * Returns the index of the first 0 in arr. On a meld-type array this is the first loose slot,
     * because melds fill the front and loose slots carry type 0; for example, two melds give 6.
     * arr must contain a 0, or the scan runs past its end.
     */
    public static byte findFirstZero(byte[] arr) {
        byte i;
        for (i = 0; arr[i] != 0; i = (byte)(i + 1)) {
        }
        return i;
    }

    /**
     * Returns the first loose slot, from the first type-0 slot up to 13, that holds the tile, or
     * -1. Copies inside melds are never returned.
     */
    private static byte findTileIndex(byte[] handCells, byte[] meldTypes, byte tile) {
        byte start;
        for (byte i = start = findFirstZero(meldTypes); i < 14; i = (byte)(i + 1)) {
            if (handCells[i] != tile) continue;
            return i;
        }
        return -1;
    }

    /**
     * Deletes the first -1 among the first 14 entries by shifting the later entries left one place
     * and setting slot 13 to -1, so the empty slot ends up last. When none of the first 14 is -1,
     * only slot 13 changes.
     */
    public static void removeFirstEmpty(byte[] arr) {
        byte i;
        for (i = 0; i < 14 && arr[i] != -1; i = (byte)(i + 1)) {
        }
        for (byte j = i; j < 13; j = (byte)(j + 1)) {
            arr[j] = arr[(byte)(j + 1)];
        }
        arr[13] = -1;
    }

    /**
     * Selection sort of the first length entries in ascending byte order, so -1 placeholders move
     * to the front and entries past length stay put. In mode 5 the sort runs on a copy in which
     * the joker tile and tile 33 have traded values, then trades them back. The joker therefore
     * lands where 33 would, and 33 where the joker would. Example with joker 5: {5, 3, 33} becomes
     * {33, 3, 5}, sorts to {3, 5, 33}, and is written back as {3, 33, 5}.
     */
    public static void sortTiles(byte[] arr, byte length) {
        if (CardTable.gameMode != 5) {
            for (byte i = 0; i < length - 1; i = (byte)(i + 1)) {
                byte minIdx = i;
                for (byte j = (byte)(i + 1); j < length; j = (byte)(j + 1)) {
                    if (arr[minIdx] <= arr[j]) continue;
                    minIdx = j;
                }
                if (minIdx == i) continue;
                byte tmp = arr[i];
                arr[i] = arr[minIdx];
                arr[minIdx] = tmp;
            }
        } else {
            // the joker tile and tile 33 trade places while sorting
            byte[] sortBuf = new byte[arr.length];
            // The copy covers the whole array, not just the first length entries, because the
            // final loop writes every entry back. The double trade leaves unsorted entries exactly
            // as they were.
            for (byte k = 0; k < sortBuf.length; k = (byte)(k + 1)) {
                sortBuf[k] = arr[k];
                if (sortBuf[k] == FanCalculator.jokerTile) {
                    sortBuf[k] = 33;
                    continue;
                }
                if (sortBuf[k] != 33) continue;
                sortBuf[k] = FanCalculator.jokerTile;
            }
            for (byte i = 0; i < length - 1; i = (byte)(i + 1)) {
                byte minIdx = i;
                for (byte j = (byte)(i + 1); j < length; j = (byte)(j + 1)) {
                    if (sortBuf[minIdx] <= sortBuf[j]) continue;
                    minIdx = j;
                }
                if (minIdx == i) continue;
                byte tmp = sortBuf[i];
                sortBuf[i] = sortBuf[minIdx];
                sortBuf[minIdx] = tmp;
            }
            // Undoing the trade while copying back restores the real tile values in their new
            // order.
            for (byte i = 0; i < sortBuf.length; i = (byte)(i + 1)) {
                if (sortBuf[i] == FanCalculator.jokerTile) {
                    sortBuf[i] = 33;
                } else if (sortBuf[i] == 33) {
                    sortBuf[i] = FanCalculator.jokerTile;
                }
                arr[i] = sortBuf[i];
            }
        }
    }

    /**
     * Same ordering as sortTiles, applied to the length entries beginning at start. The copy runs
     * from start to the end of the array, and entries after start+length are written back
     * unchanged. Callers pass 14 minus the first loose slot to sort the loose part, 13 minus it to
     * leave slot 13 out as addKong does, or 3 to order one new meld as makeChow does.
     */
    public static void sortTilesFrom(byte[] arr, byte start, byte length) {
        byte[] sub = new byte[arr.length - start];
        if (CardTable.gameMode != 5) {
            byte i;
            for (i = 0; i < sub.length; i = (byte)(i + 1)) {
                sub[i] = arr[i + start];
            }
            for (i = 0; i < length - 1; i = (byte)(i + 1)) {
                byte minIdx = i;
                for (byte j = (byte)(i + 1); j < length; j = (byte)(j + 1)) {
                    if (sub[minIdx] <= sub[j]) continue;
                    minIdx = j;
                }
                if (minIdx == i) continue;
                byte tmp = sub[i];
                sub[i] = sub[minIdx];
                sub[minIdx] = tmp;
            }
            for (i = 0; i < sub.length; i = (byte)(i + 1)) {
                arr[i + start] = sub[i];
            }
        } else {
            byte k;
            for (k = 0; k < sub.length; k = (byte)(k + 1)) {
                sub[k] = arr[k + start];
                if (sub[k] == FanCalculator.jokerTile) {
                    sub[k] = 33;
                    continue;
                }
                if (sub[k] != 33) continue;
                sub[k] = FanCalculator.jokerTile;
            }
            for (k = 0; k < length - 1; k = (byte)(k + 1)) {
                byte minIdx = k;
                for (byte j = (byte)(k + 1); j < length; j = (byte)(j + 1)) {
                    if (sub[minIdx] <= sub[j]) continue;
                    minIdx = j;
                }
                if (minIdx == k) continue;
                byte tmp = sub[k];
                sub[k] = sub[minIdx];
                sub[minIdx] = tmp;
            }
            for (k = 0; k < sub.length; k = (byte)(k + 1)) {
                if (sub[k] == FanCalculator.jokerTile) {
                    sub[k] = 33;
                } else if (sub[k] == 33) {
                    sub[k] = FanCalculator.jokerTile;
                }
                arr[k + start] = sub[k];
            }
        }
    }

    /**
     * Sorts the loose part in place, then returns a tile id whose copy at position i matches
     * position i+3, which in sorted order means four copies; it returns -1 when there is none. The
     * scan covers every window of four loose slots up to slot 13. Example: loose tiles {2, 7, 7,
     * 7, 7, 9} from slot 8 fail at slot 8 and return 7 at slot 9. The caller's loose slots are
     * left in sorted order.
     */
    public static byte findTripleTile(byte[] arr, byte[] flags) {
        byte start = findFirstZero(flags);
        TileSolver.sortTilesFrom(arr, start, (byte)(14 - start));
        byte pair = arr[start];
        byte i = start;
        while ((byte)(i + 3) < 14) {
            if (arr[(byte)(i + 3)] == pair) {
                return pair;
            }
            pair = arr[i = (byte)(i + 1)];
        }
        return -1;
    }

    /**
     * Returns the hand index of a loose tile to throw away. Loose tiles are counted per suit row:
     * entry 0 holds the row total and entries 1 to 9 the per-rank counts. Whole sets are stripped
     * greedily, then pairs and two-tile partial runs are stripped from a copy. A tile left alone
     * in that copy is preferred; otherwise any tile left after the set strip is taken. In each
     * pass honours come first, then ranks 1 and 9, 2 and 8, 3 and 7, 4 and 6, and finally 5.
     */
    public final byte chooseDiscard(byte[] handCells, byte[] meldTypes) {
        byte[][] tileCount = new byte[4][10];
        byte[][] tileCount2 = new byte[4][10];
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            for (byte j = 0; j < 10; j = (byte)(j + 1)) {
                tileCount[i][j] = 0;
            }
        }
        // Melds sit before handEnd, so only slots handEnd to 13 are counted. Every counted slot
        // must hold a tile, since a -1 would index suitOfTile with -1.
        byte handEnd = TileSolver.findFirstZero(meldTypes);
        if (CardTable.gameMode != 5) {
            for (byte i = handEnd; i < 14; i = (byte)(i + 1)) {
                byte suit = CardTable.suitOfTile[handCells[i]];
                tileCount[suit][0]++;
                // The rank entry is the tile id minus the suit's first id plus one, so the first
                // tile of a suit lands in entry 1 and entry 0 keeps the suit total.
                tileCount[suit][handCells[i] - CardTable.suitStarts[suit] + 1]++;
            }
        } else {
            // Mode 5 counts from a copy with the joker tile and tile 33 traded, the same trade the
            // sorts use. As a result, each of the two values is counted in the other's entry.
            byte[] jokerTiles = new byte[14];
            for (byte i = 0; i < 14; i = (byte)(i + 1)) {
                jokerTiles[i] = handCells[i];
                if (jokerTiles[i] == FanCalculator.jokerTile) {
                    jokerTiles[i] = 33;
                    continue;
                }
                if (jokerTiles[i] != 33) continue;
                jokerTiles[i] = FanCalculator.jokerTile;
            }
            for (byte i = handEnd; i < 14; i = (byte)(i + 1)) {
                byte suit = CardTable.suitOfTile[jokerTiles[i]];
                tileCount[suit][0]++;
                tileCount[suit][jokerTiles[i] - CardTable.suitStarts[suit] + 1]++;
            }
        }
        // Honours in row 3 only strip triplets, while rows 0 to 2 also strip runs. Example: ranks
        // 1, 2, 3, 5 and 9 of one suit lose the run 1-2-3, leaving 5 and 9.
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            if (i < 3) {
                TileSolver.stripTriplets(tileCount[i], false, 1);
                continue;
            }
            TileSolver.stripTriplets(tileCount[i], true, 1);
        }
        // tileCount keeps the post-set leftovers for the fallback pass while the copy is reduced
        // further.
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            for (byte j = 0; j < 10; j = (byte)(j + 1)) {
                tileCount2[i][j] = tileCount[i][j];
            }
        }
        // Once pairs and partial runs are gone, a count of 1 in tileCount2 marks a tile with no
        // partner. Continuing the example, 5 and 9 are more than two ranks apart, so both stay,
        // and the edge-first order below picks 9 before 5.
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            if (i < 3) {
                TileSolver.stripPairs(tileCount2[i], false, 1);
                continue;
            }
            TileSolver.stripPairs(tileCount2[i], true, 1);
        }
        // first prefer isolated tiles, honours first and then from the edges of a suit inwards
        if (CardTable.gameMode != 5) {
            // i + 27 - 1 turns honour entries 1 to 7 back into tile ids 27 to 33, since row 3
            // starts at 3 times 9.
            for (byte i = 1; i < 8; i = (byte)(i + 1)) {
                if (tileCount2[3][i] != 1) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(i + 27 - 1));
            }
            // Each loop checks suits 0 to 2 in order and, within a suit, the low rank before its
            // mirror. So rank 9 of suit 0 is taken before rank 1 of suit 1.
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][1] == 1) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)CardTable.suitStarts[i]);
                }
                if (tileCount2[i][9] != 1) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 8));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][2] == 1) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 1));
                }
                if (tileCount2[i][8] != 1) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 7));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][3] == 1) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 2));
                }
                if (tileCount2[i][7] != 1) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 6));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][4] == 1) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 3));
                }
                if (tileCount2[i][6] != 1) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 5));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][5] != 1) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 4));
            }
        } else {
            // Mode 5 scans honour entries 1 to 6 only. It skips any entry, honour or suited, whose
            // tile id equals the joker tile's.
            for (byte i = 1; i < 7; i = (byte)(i + 1)) {
                if (tileCount2[3][i] != 1 || FanCalculator.jokerTile == (byte)(i + 27 - 1)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(i + 27 - 1));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][1] == 1 && FanCalculator.jokerTile != (byte)(i * 9)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)CardTable.suitStarts[i]);
                }
                if (tileCount2[i][9] != 1 || FanCalculator.jokerTile == (byte)(i * 9 + 8)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 8));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][2] == 1 && FanCalculator.jokerTile != (byte)(i * 9 + 1)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 1));
                }
                if (tileCount2[i][8] != 1 || FanCalculator.jokerTile == (byte)(i * 9 + 7)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 7));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][3] == 1 && FanCalculator.jokerTile != (byte)(i * 9 + 2)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 2));
                }
                if (tileCount2[i][7] != 1 || FanCalculator.jokerTile == (byte)(i * 9 + 6)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 6));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][4] == 1 && FanCalculator.jokerTile != (byte)(i * 9 + 3)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 3));
                }
                if (tileCount2[i][6] != 1 || FanCalculator.jokerTile == (byte)(i * 9 + 5)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 5));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount2[i][5] != 1 || FanCalculator.jokerTile == (byte)(i * 9 + 4)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 4));
            }
        }
        // otherwise take any tile left over after removing the sets
        if (CardTable.gameMode != 5) {
            // The fallback accepts any count above zero in the set-stripped counts, so a tile from
            // a pair or partial run can be chosen. It uses the same order as the first pass.
            for (byte i = 1; i < 8; i = (byte)(i + 1)) {
                if (tileCount[3][i] <= 0) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(i + 27 - 1));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][1] > 0) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)CardTable.suitStarts[i]);
                }
                if (tileCount[i][9] <= 0) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 8));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][2] > 0) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 1));
                }
                if (tileCount[i][8] <= 0) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 7));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][3] > 0) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 2));
                }
                if (tileCount[i][7] <= 0) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 6));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][4] > 0) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 3));
                }
                if (tileCount[i][6] <= 0) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 5));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][5] <= 0) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 4));
            }
        } else {
            // Same joker exclusions and honour range as the first mode 5 pass.
            for (byte i = 1; i < 7; i = (byte)(i + 1)) {
                if (tileCount[3][i] <= 0 || FanCalculator.jokerTile == (byte)(i + 27 - 1)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(i + 27 - 1));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][1] > 0 && FanCalculator.jokerTile != (byte)(i * 9)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)CardTable.suitStarts[i]);
                }
                if (tileCount[i][9] <= 0 || FanCalculator.jokerTile == (byte)(i * 9 + 8)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 8));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][2] > 0 && FanCalculator.jokerTile != (byte)(i * 9 + 1)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 1));
                }
                if (tileCount[i][8] <= 0 || FanCalculator.jokerTile == (byte)(i * 9 + 7)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 7));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][3] > 0 && FanCalculator.jokerTile != (byte)(i * 9 + 2)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 2));
                }
                if (tileCount[i][7] <= 0 || FanCalculator.jokerTile == (byte)(i * 9 + 6)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 6));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][4] > 0 && FanCalculator.jokerTile != (byte)(i * 9 + 3)) {
                    return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 3));
                }
                if (tileCount[i][6] <= 0 || FanCalculator.jokerTile == (byte)(i * 9 + 5)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 5));
            }
            for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                if (tileCount[i][5] <= 0 || FanCalculator.jokerTile == (byte)(i * 9 + 4)) continue;
                return TileSolver.findTileIndex(handCells, meldTypes, (byte)(CardTable.suitStarts[i] + 4));
            }
        }
        // Returned when neither pass names a tile, as can happen in mode 5 where joker-valued
        // entries are skipped.
        return 13;
    }

    /**
     * Greedy removal of sets from one count row. At each rank it takes a triplet first, then a run
     * of this rank and the next two; whenever either is taken, the same rank is tried again,
     * otherwise the scan moves up until rank 9 is passed. Entry 0 drops by three per set, and
     * start < 8 keeps start+2 within entry 9. Example: ranks 2, 3, 4, 4, 5, 6 lose 2-3-4 at rank 2
     * and 4-5-6 at rank 4, leaving all zeros.
     */
    public static void stripTriplets(byte[] arr, boolean skipRun, int start) {
        do {
            boolean found = false;
            if (arr[start] >= 3) {
                arr[start] = (byte)(arr[start] - 3);
                arr[0] = (byte)(arr[0] - 3);
                found = true;
            }
            if (!skipRun && arr[start] > 0 && start < 8 && arr[(byte)(start + 1)] > 0 && arr[(byte)(start + 2)] > 0) {
                arr[start] = (byte)(arr[start] - 1);
                arr[start + 1] = (byte)(arr[start + 1] - 1);
                arr[start + 2] = (byte)(arr[start + 2] - 1);
                arr[0] = (byte)(arr[0] - 3);
                found = true;
            }
            if (!found) {
                ++start;
            }
        } while (start < 10);
    }

    /**
     * Works like stripTriplets but removes two-tile groups: an identical pair, then two adjacent
     * ranks, then two ranks one apart, each lowering entry 0 by two. What remains are tiles with
     * no partner within two ranks in the same row. Example: ranks 3, 5 and 8 lose 3-5 and leave 8.
     */
    private static void stripPairs(byte[] arr, boolean skipRun, int start) {
        do {
            boolean found = false;
            if (arr[start] >= 2) {
                arr[start] = (byte)(arr[start] - 2);
                arr[0] = (byte)(arr[0] - 2);
                found = true;
            }
            if (!skipRun && arr[start] > 0 && start < 9 && arr[(byte)(start + 1)] > 0) {
                arr[start] = (byte)(arr[start] - 1);
                arr[start + 1] = (byte)(arr[start + 1] - 1);
                arr[0] = (byte)(arr[0] - 2);
                found = true;
            }
            if (!skipRun && arr[start] > 0 && start < 8 && arr[(byte)(start + 2)] > 0) {
                arr[start] = (byte)(arr[start] - 1);
                arr[start + 2] = (byte)(arr[start + 2] - 1);
                arr[0] = (byte)(arr[0] - 2);
                found = true;
            }
            if (!found) {
                ++start;
            }
        } while (start < 10);
    }

    /**
     * Same strip as stripPairs, but returns true when any identical pair was removed and otherwise
     * the flagged value passed in. A caller can therefore carry the flag across several rows.
     */
    public static boolean stripPairsFlagged(byte[] suitCount, boolean skipRun, int start, boolean flagged) {
        do {
            boolean found = false;
            if (suitCount[start] >= 2) {
                suitCount[start] = (byte)(suitCount[start] - 2);
                suitCount[0] = (byte)(suitCount[0] - 2);
                flagged = true;
                found = true;
            }
            if (!skipRun && suitCount[start] > 0 && start < 9 && suitCount[(byte)(start + 1)] > 0) {
                suitCount[start] = (byte)(suitCount[start] - 1);
                suitCount[start + 1] = (byte)(suitCount[start + 1] - 1);
                suitCount[0] = (byte)(suitCount[0] - 2);
                found = true;
            }
            if (!skipRun && suitCount[start] > 0 && start < 8 && suitCount[(byte)(start + 2)] > 0) {
                suitCount[start] = (byte)(suitCount[start] - 1);
                suitCount[start + 2] = (byte)(suitCount[start + 2] - 1);
                suitCount[0] = (byte)(suitCount[0] - 2);
                found = true;
            }
            if (!found) {
                ++start;
            }
        } while (start < 10);
        return flagged;
    }

    /**
     * Recursive test that one suit's counts split entirely into triplets and, unless
     * meldCountResult is true, runs. It works on the lowest rank still present: with three or more
     * copies it commits to a triplet and returns that branch's result without trying a run;
     * otherwise that rank must start a run. Counts are restored after each branch, so the row is
     * unchanged on return. tiles[1] (triplets) and tiles[0] (runs), however, keep every increment
     * made along the way. An empty row returns true at once.
     */
    public static boolean isCompleteHand(byte[] suitCount, boolean meldCountResult, byte[] tiles) {
        if (suitCount[0] == 0) {
            return true;
        }
        byte i = 1;
        while (i < 10 && suitCount[i] == 0) {
            i = (byte)(i + 1);
        }
        // Example: ranks 1, 1, 1, 2, 3, 4 take the triplet of 1, then the run 2-3-4, and return
        // true.
        if (suitCount[i] >= 3) {
            suitCount[i] = (byte)(suitCount[i] - 3);
            suitCount[0] = (byte)(suitCount[0] - 3);
            tiles[1] = (byte)(tiles[1] + 1);
            boolean result = TileSolver.isCompleteHand(suitCount, meldCountResult, tiles);
            suitCount[i] = (byte)(suitCount[i] + 3);
            suitCount[0] = (byte)(suitCount[0] + 3);
            return result;
        }
        // i < 8 keeps i+2 inside the ten-entry row.
        if (!meldCountResult && i < 8 && suitCount[(byte)(i + 1)] > 0 && suitCount[(byte)(i + 2)] > 0) {
            suitCount[i] = (byte)(suitCount[i] - 1);
            suitCount[i + 1] = (byte)(suitCount[i + 1] - 1);
            suitCount[i + 2] = (byte)(suitCount[i + 2] - 1);
            suitCount[0] = (byte)(suitCount[0] - 3);
            tiles[0] = (byte)(tiles[0] + 1);
            boolean result = TileSolver.isCompleteHand(suitCount, meldCountResult, tiles);
            suitCount[i] = (byte)(suitCount[i] + 1);
            suitCount[(byte)(i + 1)] = (byte)(suitCount[(byte)(i + 1)] + 1);
            suitCount[(byte)(i + 2)] = (byte)(suitCount[(byte)(i + 2)] + 1);
            suitCount[0] = (byte)(suitCount[0] + 3);
            return result;
        }
        return false;
    }

    /**
     * Rebuilds the static meld lists for a hand. It resets every count and list, copies each
     * three-slot meld group from the front of the hand by its type, then splits the loose tiles
     * suit by suit with fillMelds. A suit whose loose count is a multiple of three must split
     * wholly into sets. A suit with a remainder of two is tried with each rank holding two copies
     * as the pair, and the first pair that leaves a full split goes into pairWaits. Suits with a
     * remainder of one are skipped.
     */
    public static void computeWaits(byte[] handCells, byte[] meldTypes) {
        byte[][] tileCount = new byte[4][10];
        boolean result = false;
        chowCount = 0;
        pungCount = 0;
        concealedKongCount = 0;
        exposedKongCount = 0;
        pairWaits[0] = -1;
        pairWaits[1] = -1;
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            for (byte j = 0; j < 3; j = (byte)(j + 1)) {
                pungTiles[i][j] = -1;
                chowTiles[i][j] = -1;
            }
            for (byte j = 0; j < 10; j = (byte)(j + 1)) {
                tileCount[i][j] = 0;
            }
        }
        byte handEnd = TileSolver.findFirstZero(meldTypes);
        // Meld groups are three slots wide, so stepping by three reads each group once from its
        // first slot. Kong groups of types 3, 4 and 5 are stored like pungs and also counted by
        // kind.
        for (byte i = 0; i < handEnd; i = (byte)(i + 3)) {
            if (meldTypes[i] == 1) {
                chowTiles[chowCount][0] = handCells[i];
                chowTiles[chowCount][1] = handCells[i + 1];
                chowTiles[chowCount][2] = handCells[i + 2];
                chowCount = (byte)(chowCount + 1);
                continue;
            }
            if (meldTypes[i] == 2) {
                pungTiles[pungCount][0] = handCells[i];
                pungTiles[pungCount][1] = handCells[i + 1];
                pungTiles[pungCount][2] = handCells[i + 2];
                pungCount = (byte)(pungCount + 1);
                continue;
            }
            if (meldTypes[i] == 3 || meldTypes[i] == 4) {
                pungTiles[pungCount][0] = handCells[i];
                pungTiles[pungCount][1] = handCells[i + 1];
                pungTiles[pungCount][2] = handCells[i + 2];
                pungCount = (byte)(pungCount + 1);
                exposedKongCount = (byte)(exposedKongCount + 1);
                continue;
            }
            if (meldTypes[i] != 5) continue;
            pungTiles[pungCount][0] = handCells[i];
            pungTiles[pungCount][1] = handCells[i + 1];
            pungTiles[pungCount][2] = handCells[i + 2];
            pungCount = (byte)(pungCount + 1);
            concealedKongCount = (byte)(concealedKongCount + 1);
        }
        for (byte i = handEnd; i < 14; i = (byte)(i + 1)) {
            byte suit = CardTable.suitOfTile[handCells[i]];
            tileCount[suit][0]++;
            tileCount[suit][handCells[i] - CardTable.suitStarts[suit] + 1]++;
        }
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            if (tileCount[i][0] == 0) continue;
            if (tileCount[i][0] % 3 == 0) {
                if (TileSolver.fillMelds(tileCount[i], i == 3, (byte)i)) continue;
                // When the split fails, the suit number is printed and the loop goes on; fillMelds
                // has already taken back any sets it pushed for this suit.
                System.out.println(new StringBuffer().append("error - ").append(i).toString());
                continue;
            }
            if (tileCount[i][0] % 3 != 2) continue;
            // try each possible pair and see whether the rest splits into sets
            for (byte j = 1; j < 10; j = (byte)(j + 1)) {
                if (tileCount[i][j] < 2) continue;
                // The pair is removed from both the rank and the total before the split and put
                // back afterwards, so the counts are whole again whatever the result.
                tileCount[i][j] = (byte)(tileCount[i][j] - 2);
                tileCount[i][0] = (byte)(tileCount[i][0] - 2);
                if (TileSolver.fillMelds(tileCount[i], i == 3, (byte)i)) {
                    result = true;
                }
                tileCount[i][j] = (byte)(tileCount[i][j] + 2);
                tileCount[i][0] = (byte)(tileCount[i][0] + 2);
                if (result) {
                    // The tile id is suit*9 + rank - 1; for example, suit 2 rank 5 gives 22.
                    TileSolver.pairWaits[0] = (byte)(i * 9 + j - 1);
                    TileSolver.pairWaits[1] = (byte)(i * 9 + j - 1);
                    break;
                }
            }
        }
    }

    /**
     * Uses the same lowest-rank split as isCompleteHand, but records each triplet or run it takes.
     * Each set is pushed onto pungTiles or chowTiles as tile ids, where tiles holds the suit index
     * and an id is tiles*9 + rank - 1. It is popped again, with its row reset to -1, when the rest
     * of the split fails. On success the pushed sets stay while the counts are restored.
     * meldCountResult true disables runs, as for the honour row. Example: suit 1 ranks 4, 5, 6
     * record the run 12, 13, 14.
     */
    private static boolean fillMelds(byte[] suitCount, boolean meldCountResult, byte tiles) {
        if (suitCount[0] == 0) {
            return true;
        }
        byte i = 1;
        while (i < 10 && suitCount[i] == 0) {
            i = (byte)(i + 1);
        }
        if (suitCount[i] >= 3) {
            suitCount[i] = (byte)(suitCount[i] - 3);
            suitCount[0] = (byte)(suitCount[0] - 3);
            TileSolver.pungTiles[TileSolver.pungCount][0] = (byte)(tiles * 9 + i - 1);
            TileSolver.pungTiles[TileSolver.pungCount][1] = (byte)(tiles * 9 + i - 1);
            TileSolver.pungTiles[TileSolver.pungCount][2] = (byte)(tiles * 9 + i - 1);
            TileSolver.pungCount = (byte)(TileSolver.pungCount + 1);
            boolean result = TileSolver.fillMelds(suitCount, meldCountResult, tiles);
            if (!result) {
                TileSolver.pungCount = (byte)(TileSolver.pungCount - 1);
                TileSolver.pungTiles[TileSolver.pungCount][0] = -1;
                TileSolver.pungTiles[TileSolver.pungCount][1] = -1;
                TileSolver.pungTiles[TileSolver.pungCount][2] = -1;
            }
            suitCount[i] = (byte)(suitCount[i] + 3);
            suitCount[0] = (byte)(suitCount[0] + 3);
            return result;
        }
        if (!meldCountResult && i < 8 && suitCount[(byte)(i + 1)] > 0 && suitCount[(byte)(i + 2)] > 0) {
            suitCount[i] = (byte)(suitCount[i] - 1);
            suitCount[i + 1] = (byte)(suitCount[i + 1] - 1);
            suitCount[i + 2] = (byte)(suitCount[i + 2] - 1);
            suitCount[0] = (byte)(suitCount[0] - 3);
            TileSolver.chowTiles[TileSolver.chowCount][0] = (byte)(tiles * 9 + i - 1);
            TileSolver.chowTiles[TileSolver.chowCount][1] = (byte)(tiles * 9 + i);
            TileSolver.chowTiles[TileSolver.chowCount][2] = (byte)(tiles * 9 + i + 1);
            TileSolver.chowCount = (byte)(TileSolver.chowCount + 1);
            boolean result = TileSolver.fillMelds(suitCount, meldCountResult, tiles);
            if (!result) {
                TileSolver.chowCount = (byte)(TileSolver.chowCount - 1);
                TileSolver.chowTiles[TileSolver.chowCount][0] = -1;
                TileSolver.chowTiles[TileSolver.chowCount][1] = -1;
                TileSolver.chowTiles[TileSolver.chowCount][2] = -1;
            }
            suitCount[i] = (byte)(suitCount[i] + 1);
            suitCount[i + 1] = (byte)(suitCount[i + 1] + 1);
            suitCount[i + 2] = (byte)(suitCount[i + 2] + 1);
            suitCount[0] = (byte)(suitCount[0] + 3);
            return result;
        }
        return false;
    }

    /**
     * Returns the suit of slot 0 when all 14 slots share it, else -1. Every slot must hold a tile,
     * since each one is looked up in suitOfTile.
     */
    public static byte singleSuit(byte[] handCells) {
        byte suit = CardTable.suitOfTile[handCells[0]];
        for (byte i = 1; i < 14; i = (byte)(i + 1)) {
            if (suit == CardTable.suitOfTile[handCells[i]]) continue;
            return -1;
        }
        return suit;
    }

    /**
     * With tile -1, reports whether any slot belongs to a pung or kong group (meld types 2 to 5).
     * Otherwise it reports whether such a group holds the tile, or whether the tile appears at
     * least three times across all 14 slots, melds and loose tiles together.
     */
    public static boolean hasMeldOf(byte[] handCells, byte[] meldTypes, byte tile) {
        byte sameTileCount = 0;
        if (tile == -1) {
            for (byte i = 0; i < 14; i = (byte)(i + 1)) {
                if (meldTypes[i] != 2 && meldTypes[i] != 3 && meldTypes[i] != 4 && meldTypes[i] != 5) continue;
                return true;
            }
        } else {
            for (byte i = 0; i < 14; i = (byte)(i + 1)) {
                if ((meldTypes[i] == 2 || meldTypes[i] == 3 || meldTypes[i] == 4 || meldTypes[i] == 5) && handCells[i] == tile) {
                    return true;
                }
                if (handCells[i] != tile) continue;
                sameTileCount = (byte)(sameTileCount + 1);
            }
            if (sameTileCount >= 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shuffles the wall and, for dealType 1, 2, 4, 6, 7 or 8, moves chosen tiles to the front of
     * the wall. It then deals 13 tiles to each of four seats and, in mode 5, draws the joker tile.
     * state.score serves as the next-draw position in state.cells, and the method always returns
     * true.
     */
    public final boolean dealHand(byte dealType) {
        state.score = 0;
        // Each of the 144 wall slots is swapped with a randomly chosen slot.
        for (short i = 0; i < 144; i = (short)(i + 1)) {
            short j = (short)(Math.abs(random.nextInt()) % 144);
            byte swap = state.cells[i];
            state.cells[i] = state.cells[j];
            state.cells[j] = swap;
        }
        // some deal types move chosen tiles to the front of the wall before dealing
        switch (dealType) {
            // Builds four three-tile groups and a pair, sorts them, and moves 13 of them to the
            // front of the wall.
            case 6: {
                byte suit = 0;
                byte[] setCells = new byte[14];
                for (byte i = 0; i < 14; i = (byte)(i + 1)) {
                    setCells[i] = -1;
                }
                // Each group gets its own random suit; suit keeps the last group's suit for the
                // pair.
                for (byte set = 0; set < 4; set = (byte)(set + 1)) {
                    byte start = (byte)(Math.abs(random.nextInt()) % 9);
                    suit = (byte)(Math.abs(random.nextInt()) % 3);
                    boolean found = false;
                    while (!found) {
                        byte matches = 0;
                        // Only the first 12 entries hold groups. The check counts earlier copies
                        // of the id start+suit*9+2; when two are already present, start moves up
                        // by one, wrapping from 8 to 0.
                        for (byte k = 0; k < 12; k = (byte)(k + 1)) {
                            if (start + suit * 9 + 2 == setCells[k]) {
                                matches = (byte)(matches + 1);
                            }
                        }
                        if (matches < 2) {
                            found = true;
                            continue;
                        }
                        start = (byte)((byte)(start + 1) % 9);
                    }
                    setCells[set * 3] = (byte)(start + suit * 9);
                    // A group that would run past rank index 8 wraps inside the top three ranks:
                    // start 7 gives 7, 8, 6 and start 8 gives 8, 6, 7, each offset by suit*9.
                    if (start + 1 < 9) {
                        setCells[set * 3 + 1] = (byte)(start + 1 + suit * 9);
                    } else {
                        setCells[set * 3 + 1] = (byte)(start / 3 * 3 + (start + 1) % 3 + suit * 9);
                    }
                    if (start + 2 < 9) {
                        setCells[set * 3 + 2] = (byte)(start + 2 + suit * 9);
                        continue;
                    }
                    setCells[set * 3 + 2] = (byte)(start / 3 * 3 + (start + 2) % 3 + suit * 9);
                }
                // The pair uses the last group's suit and moves up from its random rank until
                // fewer than three copies of it are already in the groups.
                byte pairTile = (byte)(Math.abs(random.nextInt()) % 9);
                boolean found = false;
                while (!found) {
                    byte matches = 0;
                    for (byte k = 0; k < 12; k = (byte)(k + 1)) {
                        if (pairTile + suit * 9 == setCells[k]) {
                            matches = (byte)(matches + 1);
                        }
                    }
                    if (matches < 3) {
                        found = true;
                        continue;
                    }
                    pairTile = (byte)((byte)(pairTile + 1) % 9);
                }
                // Slots 12 and 13 hold the pair, so before the overwrite below the 14 entries are
                // four groups and a pair.
                setCells[12] = setCells[13] = (byte)(pairTile + suit * 9);
                // One random slot of the 14 is overwritten with tile 27, which can replace part of
                // a group or part of the pair.
                setCells[Math.abs(random.nextInt()) % 14] = 27;
                // Sorting fixes the order in which the front of the wall receives them, with the
                // mode 5 joker trade applied.
                TileSolver.sortTiles(setCells, (byte)setCells.length);
                // Only the first 13 sorted entries go to the front of the wall: for each slot that
                // differs, a later wall slot holding the wanted tile is swapped forward.
                for (int j = 0; j < 13; j++) {
                    if (state.cells[j] != setCells[j]) {
                        for (int k = j + 1; k < 144; k++) {
                            if (state.cells[k] != setCells[j]) continue;
                            state.cells[k] = state.cells[j];
                            state.cells[j] = setCells[j];
                        }
                    }
                }
                break;
            }
            // One row of CardTable.nineGatesTiles, chosen at random among three, plus a random
            // extra from its first nine entries, is shuffled. The first 7 or 8 entries then go to
            // the front of the wall.
            case 7: {
                byte color2 = (byte)(Math.abs(random.nextInt()) % 3);
                byte[] setCells = new byte[14];
                for (byte i = 0; i < 13; i = (byte)(i + 1)) {
                    setCells[i] = CardTable.nineGatesTiles[color2][i];
                }
                setCells[13] = CardTable.nineGatesTiles[color2][Math.abs(random.nextInt()) % 9];
                for (byte i = 0; i < 14; i = (byte)(i + 1)) {
                    byte r = (byte)(Math.abs(random.nextInt()) % 14);
                    byte t = setCells[i];
                    setCells[i] = setCells[r];
                    setCells[r] = t;
                }
                byte setCount = (byte)(Math.abs(random.nextInt()) % 2);
                // Each chosen tile is swapped into slot i from the first later slot that holds it;
                // a tile with no later copy leaves slot i as shuffled.
                for (int i = 0; i < setCount + 7; i++) {
                    for (int j = i + 1; j < 144; j++) {
                        if (setCells[i] != state.cells[j]) continue;
                        byte t = state.cells[i];
                        state.cells[i] = state.cells[j];
                        state.cells[j] = t;
                        break;
                    }
                }
                break;
            }
            // Three copies each of six fixed tile ids make 18 entries; after shuffling, the first
            // 7 to 9 go to the front of the wall.
            case 8: {
                byte[] universal = new byte[]{19, 20, 21, 23, 25, 32};
                byte[] ref = new byte[18];
                for (byte i = 0; i < 18; i = (byte)(i + 1)) {
                    ref[i] = universal[i / 3];
                }
                for (byte i = 0; i < 18; i = (byte)(i + 1)) {
                    byte r = (byte)(Math.abs(random.nextInt()) % 18);
                    byte t = ref[i];
                    ref[i] = ref[r];
                    ref[r] = t;
                }
                byte j = (byte)(Math.abs(random.nextInt()) % 3);
                for (int i = 0; i < j + 7; i++) {
                    for (int k = i + 1; k < 144; k++) {
                        if (ref[i] != state.cells[k]) continue;
                        byte t = state.cells[i];
                        state.cells[i] = state.cells[k];
                        state.cells[k] = t;
                        break;
                    }
                }
                break;
            }
            // The thirteen entries of CardTable.thirteenOrphanTiles plus a random duplicate are
            // shuffled, and the first 9 to 11 go to the front of the wall.
            case 1: {
                byte[] setCells = new byte[14];
                for (byte i = 0; i < 13; i = (byte)(i + 1)) {
                    setCells[i] = CardTable.thirteenOrphanTiles[i];
                }
                setCells[13] = CardTable.thirteenOrphanTiles[Math.abs(random.nextInt()) % 13];
                for (byte i = 0; i < 14; i = (byte)(i + 1)) {
                    byte r = (byte)(Math.abs(random.nextInt()) % 14);
                    byte t = setCells[i];
                    setCells[i] = setCells[r];
                    setCells[r] = t;
                }
                byte setCount = (byte)(Math.abs(random.nextInt()) % 3);
                for (int i = 0; i < setCount + 9; i++) {
                    for (int j = i + 1; j < 144; j++) {
                        if (setCells[i] != state.cells[j]) continue;
                        byte t = state.cells[i];
                        state.cells[i] = state.cells[j];
                        state.cells[j] = t;
                        break;
                    }
                }
                break;
            }
            // Four copies each of tiles 27 to 30 are shuffled, and 7 to 9 of them go to the front
            // of the wall.
            case 4: {
                byte[] setCells = new byte[16];
                for (byte i = 0; i < 16; i = (byte)(i + 1)) {
                    setCells[i] = (byte)(27 + i / 4);
                }
                for (byte i = 0; i < 16; i = (byte)(i + 1)) {
                    byte j = (byte)(Math.abs(random.nextInt()) % 16);
                    byte t = setCells[i];
                    setCells[i] = setCells[j];
                    setCells[j] = t;
                }
                byte setCount = (byte)(Math.abs(random.nextInt()) % 3);
                for (int i = 0; i < setCount + 7; i++) {
                    for (int j = i + 1; j < 144; j++) {
                        if (setCells[i] != state.cells[j]) continue;
                        byte t = state.cells[i];
                        state.cells[i] = state.cells[j];
                        state.cells[j] = t;
                        break;
                    }
                }
                break;
            }
            // Four copies each of tiles 31 to 33 are shuffled, and 5 to 7 of them go to the front
            // of the wall. Any other dealType keeps the plain shuffle.
            case 2: {
                byte[] setCells = new byte[12];
                for (byte i = 0; i < 12; i = (byte)(i + 1)) {
                    setCells[i] = (byte)(31 + i / 4);
                }
                for (byte i = 0; i < 12; i = (byte)(i + 1)) {
                    byte j = (byte)(Math.abs(random.nextInt()) % 12);
                    byte t = setCells[i];
                    setCells[i] = setCells[j];
                    setCells[j] = t;
                }
                byte setCount = (byte)(Math.abs(random.nextInt()) % 3);
                for (int i = 0; i < setCount + 5; i++) {
                    for (int j = i + 1; j < 144; j++) {
                        if (setCells[i] != state.cells[j]) continue;
                        byte t = state.cells[i];
                        state.cells[i] = state.cells[j];
                        state.cells[j] = t;
                        break;
                    }
                }
            }
        }
        // Seat i takes wall slots 13i to 13i+12 in order, so every seeded tile goes to seat 0
        // because at most 13 are placed. state.score ends at 52.
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            for (byte j = 0; j < 13; j = (byte)(j + 1)) {
                state.hands[i][j] = state.cells[state.score];
                state.tileKinds[i][j] = 0;
                ++state.score;
            }
        }
        // Slot 13 of every hand starts as -1 with type 0; checkWinOnDiscard and checkWinWithTile
        // put trial tiles there.
        for (byte i = 0; i < 4; i = (byte)(i + 1)) {
            state.hands[i][13] = -1;
            state.tileKinds[i][13] = 0;
        }
        // In mode 5 the next wall tile becomes the joker tile and leaves the draw, so state.score
        // ends at 53.
        if (CardTable.gameMode == 5) {
            FanCalculator.jokerTile = state.cells[state.score];
            ++state.score;
        }
        return true;
    }

    /**
     * Applies chow option number seat recorded by findChowOptions, whose state.pairTiles holds two
     * hand indexes per option, provided at least one option exists. The two hand tiles and slot 13
     * are cleared to -1 and the loose part is sorted, which moves the three -1s to the first loose
     * slots. The claimed tile and the two hand tiles are written there and marked type 1, and the
     * last sort orders the three tiles of the new run.
     */
    public final void makeChow(byte[] handCells, byte[] meldTypes, byte meldTile, byte seat) {
        if (state.dealerSeat2 > 0) {
            byte tailStart = TileSolver.findFirstZero(meldTypes);
            // The two tiles are read before their slots are cleared, because the sort below moves
            // every loose tile.
            byte tilePosX = handCells[state.pairTiles[seat << 1]];
            byte tilePosY = handCells[state.pairTiles[(seat << 1) + 1]];
            handCells[13] = -1;
            handCells[state.pairTiles[seat << 1]] = -1;
            handCells[state.pairTiles[(seat << 1) + 1]] = -1;
            TileSolver.sortTilesFrom(handCells, tailStart, (byte)(14 - tailStart));
            handCells[tailStart] = meldTile;
            handCells[(byte)(tailStart + 1)] = tilePosX;
            handCells[(byte)(tailStart + 2)] = tilePosY;
            meldTypes[tailStart] = 1;
            meldTypes[(byte)(tailStart + 1)] = 1;
            meldTypes[(byte)(tailStart + 2)] = 1;
            TileSolver.sortTilesFrom(handCells, tailStart, (byte)3);
        }
    }

    /**
     * Turns two loose copies of meldTile plus the claimed tile into a pung at the first loose
     * slot. The two copies become -1, and the sort moves them to the front of the loose part
     * together with one -1 already there, such as slot 13 left empty by dealHand. The three front
     * slots then take meldTile with type 2. Without that third -1, a loose tile would be
     * overwritten.
     */
    public static void addPung(byte[] tiles, byte[] defaultMeld, byte meldTile) {
        byte i;
        short count = 0;
        // i keeps the first loose slot while i2 scans; at most two copies are cleared.
        byte i2 = i = TileSolver.findFirstZero(defaultMeld);
        while (i2 < 14) {
            if (tiles[i2] == meldTile) {
                tiles[i2] = -1;
                ++count;
                if (count == 2) break;
            }
            i2 = (byte)(i2 + 1);
        }
        TileSolver.sortTilesFrom(tiles, i, (byte)(14 - i));
        tiles[i] = meldTile;
        tiles[(byte)(i + 1)] = meldTile;
        tiles[(byte)(i + 2)] = meldTile;
        defaultMeld[i] = 2;
        defaultMeld[(byte)(i + 1)] = 2;
        defaultMeld[(byte)(i + 2)] = 2;
    }

    /**
     * Does for a kong what addPung does for a pung, using three loose copies and a claimed tile.
     * Three copies in slots up to 12 become -1, slots up to 12 are sorted so the -1s come first,
     * and the three front slots take the tile with type 3. Slot 13 is left out of both the search
     * and the sort, and the kong is held in three slots.
     */
    public static void addKong(byte[] tiles, byte[] meldTypes, byte tile) {
        byte i;
        short count = 0;
        byte i2 = i = TileSolver.findFirstZero(meldTypes);
        while (i2 < 13) {
            if (tiles[i2] == tile) {
                tiles[i2] = -1;
                ++count;
                if (count == 3) break;
            }
            i2 = (byte)(i2 + 1);
        }
        TileSolver.sortTilesFrom(tiles, i, (byte)(13 - i));
        tiles[i] = tile;
        tiles[(byte)(i + 1)] = tile;
        tiles[(byte)(i + 2)] = tile;
        meldTypes[i] = 3;
        meldTypes[(byte)(i + 1)] = 3;
        meldTypes[(byte)(i + 2)] = 3;
    }

    /**
     * Adds a kong from a fourth tile. When state.activeSlot is 0 and a pung (type 2) of the tile
     * sits among the melds, that group becomes type 4; one loose copy is removed by marking it 50,
     * which sorts after every tile id, and slot 13 is then cleared. Otherwise the first three
     * loose copies become -1 and a fourth becomes 50. The sort puts the -1s first and the 50 last,
     * the front three take the tile with type 5, and slot 13 is cleared. Example: meld end 3 and
     * loose 7, 7, 7, 7 give slots 3 to 5 of type 5 and an empty slot 13.
     */
    public final void addExposedKong(byte[] tiles, byte[] meldTypes, byte tile) {
        byte i;
        byte count;
        byte handEnd = TileSolver.findFirstZero(meldTypes);
        if (state.activeSlot == 0) {
            // an existing pung of this tile is upgraded in place
            count = 0;
            i = 0;
            while (i < handEnd) {
                if (meldTypes[i] == 2 && tiles[i] == tile) {
                    count = 1;
                    meldTypes[i] = 4;
                    meldTypes[(byte)(i + 1)] = 4;
                    meldTypes[(byte)(i + 2)] = 4;
                }
                i = (byte)(i + 3);
            }
            // When the upgrade happened but no loose copy exists, the method returns without
            // building a new group.
            if (count != 0) {
                i = handEnd;
                while (i < tiles.length) {
                    if (tiles[i] == tile) {
                        tiles[i] = 50;
                        TileSolver.sortTilesFrom(tiles, handEnd, (byte)(14 - handEnd));
                        tiles[13] = -1;
                        return;
                    }
                    i = (byte)(i + 1);
                }
                return;
            }
        }
        // A new group needs slots handEnd to handEnd+2 below 14, so a meld end past 11 stops here.
        if (handEnd > 11) {
            return;
        }
        count = 0;
        i = handEnd;
        while (i < 14) {
            if (tiles[i] == tile) {
                if (count <= 2) {
                    tiles[i] = -1;
                } else if (count == 3) {
                    tiles[i] = 50;
                }
                ++count;
                if (count == 4) break;
            }
            i = (byte)(i + 1);
        }
        TileSolver.sortTilesFrom(tiles, handEnd, (byte)(14 - handEnd));
        tiles[handEnd] = tile;
        tiles[(byte)(handEnd + 1)] = tile;
        tiles[(byte)(handEnd + 2)] = tile;
        meldTypes[handEnd] = 5;
        meldTypes[(byte)(handEnd + 1)] = 5;
        meldTypes[(byte)(handEnd + 2)] = 5;
        tiles[13] = -1;
    }

    /**
     * Moves the seat's special tiles out of the first 13 hand slots into its discardPile,
     * appending at handSizes[seat], and replaces each one from the wall at state.score. Mode 2
     * treats tiles 31 to 35 as special, other modes only 34 and 35. A replacement is not checked
     * again in this pass, so a special tile drawn as a replacement stays until the next call. The
     * result is true when at least one tile moved.
     */
    public final boolean collectSpecialTiles(byte seat) {
        boolean r1 = false;
        if (CardTable.gameMode == 2) {
            for (byte i = 0; i < 13; i = (byte)(i + 1)) {
                if (state.hands[seat][i] != 31 && state.hands[seat][i] != 32 && state.hands[seat][i] != 33 && state.hands[seat][i] != 34 && state.hands[seat][i] != 35) continue;
                r1 = true;
                state.discardPile[seat][state.handSizes[seat]] = state.hands[seat][i];
                state.handSizes[seat] = (byte)(state.handSizes[seat] + 1);
                state.hands[seat][i] = state.cells[state.score++];
            }
        } else {
            for (byte i = 0; i < 13; i = (byte)(i + 1)) {
                if (state.hands[seat][i] != 34 && state.hands[seat][i] != 35) continue;
                r1 = true;
                state.discardPile[seat][state.handSizes[seat]] = state.hands[seat][i];
                state.handSizes[seat] = (byte)(state.handSizes[seat] + 1);
                state.hands[seat][i] = state.cells[state.score++];
            }
        }
        return r1;
    }

    /**
     * For a special kind (the same sets as collectSpecialTiles), appends it to the seat's
     * discardPile and returns 2 when the pile then holds exactly four of that kind, else 1. Any
     * other kind returns 0 and records nothing.
     */
    public final byte countSpecialTile(byte seat, byte kind) {
        if (CardTable.gameMode == 2) {
            if (kind == 31 || kind == 32 || kind == 33 || kind == 34 || kind == 35) {
                state.discardPile[seat][state.handSizes[seat]] = kind;
                state.handSizes[seat] = (byte)(state.handSizes[seat] + 1);
                byte count = 0;
                for (byte i = 0; i < state.handSizes[seat]; i = (byte)(i + 1)) {
                    if (state.discardPile[seat][i] != kind) continue;
                    count = (byte)(count + 1);
                }
                if (count == 4) {
                    return 2;
                }
                return 1;
            }
        } else if (kind == 34 || kind == 35) {
            state.discardPile[seat][state.handSizes[seat]] = kind;
            state.handSizes[seat] = (byte)(state.handSizes[seat] + 1);
            byte count = 0;
            for (byte i = 0; i < state.handSizes[seat]; i = (byte)(i + 1)) {
                if (state.discardPile[seat][i] != kind) continue;
                count = (byte)(count + 1);
            }
            if (count == 4) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Finds every way to make a run with the offered tile and stores each as two hand indexes in
     * state.pairTiles, up to three options. The option count goes in state.dealerSeat2, and
     * state.cursor2 is reset. Honours (suit 3) never form runs. Searches use a copy with the mode
     * 5 joker trade, which keeps each tile at its own index, so the stored indexes fit handCells.
     * Returns whether any option exists, except that mode 2 returns false while keeping the
     * options.
     */
    public final boolean findChowOptions(byte[] handCells, byte[] meldTypes, byte meldTile) {
        // Three options of two indexes each fill the six entries; -1 marks an unused option.
        for (byte i = 0; i < 6; i = (byte)(i + 1)) {
            state.pairTiles[i] = -1;
        }
        state.dealerSeat2 = 0;
        state.cursor2 = 0;
        byte suit = CardTable.suitOfTile[meldTile];
        if (suit != 3) {
            byte[] jokerTiles = new byte[14];
            for (byte i = 0; i < jokerTiles.length; i = (byte)(i + 1)) {
                jokerTiles[i] = handCells[i];
                if (CardTable.gameMode == 5) {
                    if (jokerTiles[i] == FanCalculator.jokerTile) {
                        jokerTiles[i] = 33;
                        continue;
                    }
                    if (jokerTiles[i] != 33) continue;
                    jokerTiles[i] = FanCalculator.jokerTile;
                }
            }
            // rank runs from 1 to 9. Example: a rank-5 tile with ranks 3, 4 and 6 loose gives the
            // options (4, 3) and (4, 6), count 2, while (6, 7) fails for lack of a 7.
            byte rank = (byte)(meldTile - CardTable.suitStarts[suit] + 1);
            // rank >= 3 keeps meldTile - 2 inside the suit, rank <= 7 does the same for meldTile +
            // 2, and the middle option needs both neighbours.
            if (rank >= 3) {
                byte searchA = TileSolver.findTileIndex(jokerTiles, meldTypes, (byte)(meldTile - 1));
                byte searchB = TileSolver.findTileIndex(jokerTiles, meldTypes, (byte)(meldTile - 2));
                if (searchA != -1 && searchB != -1) {
                    state.pairTiles[state.dealerSeat2 << 1] = searchA;
                    state.pairTiles[(state.dealerSeat2 << 1) + 1] = searchB;
                    state.dealerSeat2 = (byte)(state.dealerSeat2 + 1);
                }
            }
            if (rank >= 2 && rank <= 8) {
                byte searchA = TileSolver.findTileIndex(jokerTiles, meldTypes, (byte)(meldTile - 1));
                byte searchB = TileSolver.findTileIndex(jokerTiles, meldTypes, (byte)(meldTile + 1));
                if (searchA != -1 && searchB != -1) {
                    state.pairTiles[state.dealerSeat2 << 1] = searchA;
                    state.pairTiles[(state.dealerSeat2 << 1) + 1] = searchB;
                    state.dealerSeat2 = (byte)(state.dealerSeat2 + 1);
                }
            }
            if (rank <= 7) {
                byte searchA = TileSolver.findTileIndex(jokerTiles, meldTypes, (byte)(meldTile + 1));
                byte searchB = TileSolver.findTileIndex(jokerTiles, meldTypes, (byte)(meldTile + 2));
                if (searchA != -1 && searchB != -1) {
                    state.pairTiles[state.dealerSeat2 << 1] = searchA;
                    state.pairTiles[(state.dealerSeat2 << 1) + 1] = searchB;
                    state.dealerSeat2 = (byte)(state.dealerSeat2 + 1);
                }
            }
        }
        if (state.dealerSeat2 != 0) {
            if (CardTable.gameMode == 2) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Counts copies of the tile in loose slots up to 12, leaving slot 13 out, and reports two or
     * more.
     */
    public static boolean hasTwoOf(byte[] handCells, byte[] flags, byte tile) {
        byte im;
        byte count = 0;
        byte i2 = im = TileSolver.findFirstZero(flags);
        while (i2 < 13) {
            if (handCells[i2] == tile) {
                count = (byte)(count + 1);
            }
            i2 = (byte)(i2 + 1);
        }
        if (count >= 2) {
            return true;
        }
        return false;
    }

    /**
     * Reports exactly three copies among loose slots up to 12, leaving slot 13 out. It always
     * returns false while CardTable.debug is set.
     */
    public static boolean hasThreeOf(byte[] handCells, byte[] flags, byte tile) {
        if (CardTable.debug) {
            return false;
        }
        byte i;
        byte count = 0;
        byte i2 = i = TileSolver.findFirstZero(flags);
        while (i2 < 13) {
            if (handCells[i2] == tile) {
                count = (byte)(count + 1);
            }
            i2 = (byte)(i2 + 1);
        }
        if (count == 3) {
            return true;
        }
        return false;
    }

    /**
     * Lists every tile value with four copies among all 14 slots whose slots are all loose (type
     * 0) or in a pung (type 2). Each accepted value takes four entries of state.choiceIndexes,
     * ordered by its first slot, and state.meldType counts them; every later entry is set to -1.
     * Returns whether any was found, and always false while CardTable.debug is set.
     */
    public final boolean findQuads(byte[] handCells, byte[] meldTypes) {
        if (CardTable.debug) {
            return false;
        }
        state.meldType = 0;
        for (byte i = 0; i < 14; i = (byte)(i + 1)) {
            // The current candidate's entries are written before the count is known; with fewer
            // than four copies, the next i overwrites them or the final loop clears them. Each
            // value is listed once, because only the scan from its first copy reaches four.
            state.choiceIndexes[state.meldType << 2] = i;
            byte tile = handCells[i];
            byte count = 1;
            for (byte j = (byte)(i + 1); j < 14; j = (byte)(j + 1)) {
                if (handCells[j] == tile) {
                    state.choiceIndexes[(state.meldType << 2) + count] = j;
                    count = (byte)(count + 1);
                }
                if (count != 4) continue;
                // only loose tiles or a pung may form the kong
                if ((meldTypes[state.choiceIndexes[state.meldType << 2]] == 0 || meldTypes[state.choiceIndexes[state.meldType << 2]] == 2) && (meldTypes[state.choiceIndexes[(state.meldType << 2) + 1]] == 0 || meldTypes[state.choiceIndexes[(state.meldType << 2) + 1]] == 2) && (meldTypes[state.choiceIndexes[(state.meldType << 2) + 2]] == 0 || meldTypes[state.choiceIndexes[(state.meldType << 2) + 2]] == 2) && (meldTypes[state.choiceIndexes[(state.meldType << 2) + 3]] == 0 || meldTypes[state.choiceIndexes[(state.meldType << 2) + 3]] == 2)) {
                    state.meldType = (byte)(state.meldType + 1);
                }
                break;
            }
        }
        for (byte i2 = (byte)(state.meldType << 2); i2 < state.choiceIndexes.length; i2 = (byte)(i2 + 1)) {
            state.choiceIndexes[i2] = -1;
        }
        if (state.meldType != 0) {
            return true;
        }
        return false;
    }

    /**
     * Tests whether the hand, after a kong of suitIndex is applied to copies by addExposedKong,
     * would win with some tile 0 to 33 in slot 13. It stops at the first tile that checkWin
     * accepts. The caller's arrays stay unchanged, but the kong step depends on state.activeSlot.
     */
    public final boolean checkWinWithTile(byte[] handCells, byte[] meldTypes, byte suitIndex, byte[] mainSuit, byte handIndex, byte[][] candidateSlots, byte[] candidate2, byte[][] candidate3, byte[][] candidate4) {
        boolean result = false;
        byte[] tmpMeld = new byte[14];
        byte[] tmpMeld2 = new byte[14];
        byte i = 0;
        while (i < 14) {
            tmpMeld[i] = handCells[i];
            tmpMeld2[i] = meldTypes[i];
            i = (byte)(i + 1);
        }
        addExposedKong(tmpMeld, tmpMeld2, suitIndex);
        i = 0;
        while (i < 34) {
            // Overwriting slot 13 tries each of the 34 ids in turn as the completing tile.
            tmpMeld[13] = i;
            if (checkWin(tmpMeld, tmpMeld2, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4)) {
                result = true;
                break;
            }
            i = (byte)(i + 1);
        }
        return result;
    }

    /**
     * Clears calledFlags, then asks the scorer for CardTable.gameMode whether the 14 slots form a
     * winning hand. Modes 0 and 1 share one scorer, modes 2 to 6 each have their own, and any
     * other mode gives false. Only modes 2 and 5 receive kongFlag, and only mode 2 receives
     * ruleFlag. The instance built before each static call is not kept.
     */
    public final boolean checkWin(byte[] handCells, byte[] meldTypes, byte[] mainSuit, byte handIndex, byte[][] candidateSlots, byte[] candidate2, byte[][] candidate3, byte[][] candidate4) {
        byte i = 0;
        while (i < TileSolver.calledFlags.length) {
            TileSolver.calledFlags[i] = false;
            i = (byte)(i + 1);
        }
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            new MahjongFanCalculator();
            return MahjongFanCalculator.checkWinningHand(handCells, meldTypes);
        }
        if (CardTable.gameMode == 4) {
            new GuangdongScorer();
            return GuangdongScorer.checkHu(handCells, meldTypes);
        }
        if (CardTable.gameMode == 3) {
            new SichuanScorer();
            return SichuanScorer.checkHu(handCells, meldTypes, mainSuit, handIndex, candidateSlots, candidate2);
        }
        if (CardTable.gameMode == 5) {
            new FanCalculator();
            return FanCalculator.checkHu(handCells, meldTypes, TileSolver.kongFlag);
        }
        if (CardTable.gameMode == 2) {
            new MahjongScorer();
            return MahjongScorer.checkHu(handCells, meldTypes, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4, TileSolver.kongFlag, TileSolver.ruleFlag);
        }
        if (CardTable.gameMode == 6) {
            new FanCalculator2();
            return FanCalculator2.checkHu(handCells, meldTypes, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4);
        }
        return false;
    }

    /**
     * Places the discarded tile in slot 13, runs the same per-mode check as checkWin with the
     * flags passed as false, and resets slot 13 to -1 before returning. Whatever slot 13 held on
     * entry is therefore replaced. In mode 5 the check runs only when exactly one of baseSuit and
     * adjSuit equals handType2; otherwise the result stays false.
     */
    public final boolean checkWinOnDiscard(byte[] handCells, byte[] meldTypes, byte suitIndex, byte[] mainSuit, byte handIndex, byte[][] candidateSlots, byte[] candidate2, byte[][] candidate3, byte[][] candidate4, byte baseSuit, byte adjSuit, byte handType2) {
        byte i = 0;
        while (i < TileSolver.calledFlags.length) {
            TileSolver.calledFlags[i] = false;
            i = (byte)(i + 1);
        }
        boolean result = false;
        handCells[13] = suitIndex;
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            new MahjongFanCalculator();
            result = MahjongFanCalculator.checkWinningHand(handCells, meldTypes);
        } else if (CardTable.gameMode == 4) {
            new GuangdongScorer();
            result = GuangdongScorer.checkHu(handCells, meldTypes);
        } else if (CardTable.gameMode == 3) {
            new SichuanScorer();
            result = SichuanScorer.checkHu(handCells, meldTypes, mainSuit, handIndex, candidateSlots, candidate2);
        } else if (CardTable.gameMode == 5) {
            if (adjSuit == handType2 && baseSuit != handType2 || baseSuit == handType2 && adjSuit != handType2) {
                new FanCalculator();
                result = FanCalculator.checkHu(handCells, meldTypes, false);
            }
        } else if (CardTable.gameMode == 2) {
            new MahjongScorer();
            result = MahjongScorer.checkHu(handCells, meldTypes, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4, false, false);
        } else if (CardTable.gameMode == 6) {
            new FanCalculator2();
            result = FanCalculator2.checkHu(handCells, meldTypes, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4);
        }
        handCells[13] = -1;
        return result;
    }

    /**
     * Has the current mode's scorer fill state.candidateSlots with the tiles that would complete
     * the hand. It then sets state.mode to the number of entries that are not -1 and resets
     * state.candidateCursor. Mode 5 receives kongFlag, and mode 6 both kongFlag and ruleFlag.
     * Returns the scorer's result; a mode outside 0 to 6 returns false and counts whatever the
     * slots already hold.
     */
    public final boolean canDeclareReady(byte[] handCells, byte[] meldTypes, byte[] mainSuit, byte handIndex, byte[][] candidateSlots, byte[] candidate2, byte[][] candidate3, byte[][] candidate4) {
        boolean result = false;
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            new MahjongFanCalculator();
            result = MahjongFanCalculator.collectWinningTiles(handCells, meldTypes, state.candidateSlots);
        } else if (CardTable.gameMode == 4) {
            new GuangdongScorer();
            result = GuangdongScorer.findWinTiles(handCells, meldTypes, state.candidateSlots);
        } else if (CardTable.gameMode == 3) {
            new SichuanScorer();
            result = SichuanScorer.findWinTiles(handCells, meldTypes, state.candidateSlots, mainSuit, handIndex, candidateSlots, candidate2);
        } else if (CardTable.gameMode == 5) {
            new FanCalculator();
            result = FanCalculator.findWinningTiles(handCells, meldTypes, state.candidateSlots, TileSolver.kongFlag);
        } else if (CardTable.gameMode == 2) {
            new MahjongScorer();
            result = MahjongScorer.collectWaitingTiles(handCells, meldTypes, state.candidateSlots, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4);
        } else if (CardTable.gameMode == 6) {
            new FanCalculator2();
            result = FanCalculator2.findWaitTiles(handCells, meldTypes, state.candidateSlots, mainSuit, handIndex, candidateSlots, candidate2, candidate3, candidate4, TileSolver.kongFlag, TileSolver.ruleFlag);
        }
        state.mode = 0;
        for (byte i = 0; i < state.candidateSlots.length; i = (byte)(i + 1)) {
            if (state.candidateSlots[i] == -1) continue;
            ++state.mode;
        }
        state.candidateCursor = 0;
        return result;
    }

    /**
     * Clears the surakartaResult flags, then runs the current mode's scorer in two steps: first
     * the fan checks on the hand, then the totals. Each mode takes a different subset of the
     * arguments; mode 5 uses only the given seat's rows of discardTile and discardTile2, plus
     * kind.
     */
    public final void settleRound(byte[] handCells, byte[] meldTypes, byte[] discardSlot, byte discardSuit, byte[][] discardTile, byte[] discardTile2, short discardSuit2, byte actionState, boolean[] surakartaResult, byte[][] cells, byte[][] turnSlot, byte kind, byte seat) {
        byte i = 0;
        while (i < surakartaResult.length) {
            surakartaResult[i] = false;
            i = (byte)(i + 1);
        }
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            MahjongFanCalculator.evaluateFanFlags(handCells, meldTypes, discardSuit, discardTile, discardTile2, discardSuit2, actionState, surakartaResult);
            MahjongFanCalculator.calculateFan();
        } else if (CardTable.gameMode == 4) {
            GuangdongScorer.checkAllFans(handCells, meldTypes, actionState, discardTile, discardTile2);
            GuangdongScorer.computeScore();
        } else if (CardTable.gameMode == 3) {
            SichuanScorer.checkAllFans(handCells, meldTypes, discardTile, discardTile2);
            SichuanScorer.computeScore();
        } else if (CardTable.gameMode == 5) {
            FanCalculator.analyzeHand(handCells, meldTypes, discardTile[seat], discardTile2[seat], kind);
            FanCalculator.calculateScore();
        } else if (CardTable.gameMode == 2) {
            MahjongScorer.evaluateFan(handCells, meldTypes, discardSlot, discardSuit, discardTile, discardTile2, cells, turnSlot);
            MahjongScorer.computeScore();
        } else if (CardTable.gameMode == 6) {
            FanCalculator2.markFanTypes(handCells, meldTypes, discardSuit);
            FanCalculator2.tallyFan();
        }
    }

    /**
     * Returns the string table of fans kept by the current mode's scorer, or null for a mode
     * outside 0 to 6; fanCount gives the matching count.
     */
    public final String[][] fanTable() {
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            return MahjongFanCalculator.fanResults;
        }
        if (CardTable.gameMode == 4) {
            return GuangdongScorer.achievedFans;
        }
        if (CardTable.gameMode == 3) {
            return SichuanScorer.achievedFans;
        }
        if (CardTable.gameMode == 5) {
            return FanCalculator.fanResults;
        }
        if (CardTable.gameMode == 2) {
            return MahjongScorer.fanList;
        }
        if (CardTable.gameMode == 6) {
            return FanCalculator2.scoreLines;
        }
        return null;
    }

    /**
     * Returns the fan count kept by the current mode's scorer, or 0 for a mode outside 0 to 6.
     */
    public final byte fanCount() {
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            return MahjongFanCalculator.fanCount;
        }
        if (CardTable.gameMode == 4) {
            return GuangdongScorer.achievedCount;
        }
        if (CardTable.gameMode == 3) {
            return SichuanScorer.achievedCount;
        }
        if (CardTable.gameMode == 5) {
            return FanCalculator.fanCount;
        }
        if (CardTable.gameMode == 2) {
            return MahjongScorer.fanCount;
        }
        if (CardTable.gameMode == 6) {
            return FanCalculator2.scoreLineCount;
        }
        return 0;
    }

    /**
     * Returns the array of four score values produced by the current mode's scorer. The scorer's
     * array replaces out, so the zeroed out is returned only for a mode outside 0 to 6. Mode 5
     * also receives winningHand and dealer, and mode 2 receives actionState.
     */
    public final int[] score(byte handType, byte seat, byte[] actionState, byte winningHand, byte dealer) {
        int[] out = new int[4];
        byte i = 0;
        while (i < out.length) {
            out[i] = 0;
            i = (byte)(i + 1);
        }
        if (CardTable.gameMode == 0 || CardTable.gameMode == 1) {
            out = MahjongFanCalculator.calculateScores(handType, seat);
        } else if (CardTable.gameMode == 4) {
            out = GuangdongScorer.scoreDeltas(handType, seat);
        } else if (CardTable.gameMode == 3) {
            out = SichuanScorer.scoreDeltas(handType, seat);
        } else if (CardTable.gameMode == 5) {
            out = FanCalculator.computeScores(handType, seat, winningHand, dealer);
        } else if (CardTable.gameMode == 2) {
            out = MahjongScorer.calcPengScore(handType, seat, actionState);
        } else if (CardTable.gameMode == 6) {
            out = FanCalculator2.scoreDeltas(handType, seat);
        }
        return out;
    }
}
