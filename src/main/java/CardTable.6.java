import javax.microedition.lcdui.Graphics;

public final class CardTable {

    private static GameCanvas canvas;

    private TileSolver solver;

    byte state;

    private static int[] scores;

    private static String[] dialogues;

    private byte playerCursor = 0;

    private byte swapStep = 0;

    private byte swapHandIndex = 0;

    private byte swapOpponent = 0;

    private byte swapOpponentIndex = 0;

    private byte exchangeStep = 0;

    private byte exchangeHandIndex = 0;

    private byte exchangeTile = 0;

    private byte pickCursor = 0;

    private byte[] pickedTiles = {-1, -1, -1};

    private byte bannedCursor = 0;

    private byte kongDelay = 0;

    // x and y of the speech bubble for each seat
    private int[] bubblePositions = {0, 0, 255, 50, 160, 30, 40, 50};

    private byte turnStep = 0;

    private long stateStartTime = 0L;

    public static boolean active = false;

    private byte winSequenceTimer = 0;

    public short baseScore;

    public byte[] chowOptions;

    public byte chowOptionCount;

    public byte chowChoice;

    public byte[] kongOptions;

    private byte kongChoice;

    public byte[] readyDiscards;

    public byte readyDiscardCount;

    public byte readyCursor;

    private boolean declaredReady;

    private byte winTile;

    public byte currentPlayer;

    private byte dealInPlayer;

    private byte[][] discards;

    private byte[] discardCounts;

    public byte[][] hands;

    public byte[][] meldFlags;

    public byte[][] flowers;

    public byte[] flowerCounts;

    private byte[][] meldSources;

    private byte lastDiscarder;

    public static byte gameMode;

    private byte[] wallCounts;

    private byte dealPhase;

    private boolean[] actionAvailable;

    private short actionBarX;

    private byte actionCursor;

    private byte stateDelay;

    private byte lastDiscard;

    private byte[] drawnTiles;

    private boolean canConcealedKong;

    private boolean canChow;

    private byte winKind;

    private boolean[] winFlags;

    private boolean resultShown;

    private byte resultPage;

    private byte resultScroll;

    private byte resultStep;

    private byte[] flowerTally;

    private boolean winOnly;

    private byte pendingAction;

    // true for the ones and nines of the three suits
    public static final boolean[] terminalTiles = {true, false, false, false, false, false, false, false, true, true, false, false,
            false, false, false, false, false, true, true, false, false, false, false, false, false, false, true, false,
            false, false, false, false, false, false, false, false};

    private void drawRuleScreen(Graphics graphics, byte rule) {
        MahjongRenderer.fillRect(0, 0, 320, 240, -2013265920, 1);
        MahjongRenderer.drawText((byte) 4, wordsD[rule << 1], 160, 10, 17, 4590614, 16774944, 1);
        MahjongRenderer.drawText((byte) 4, wordsD[(rule << 1) + 1], 160, 30, 17, 4590614, 16774944, 1);
        switch (rule) {
            case 0:
                for (byte row = 0; row < 3; row++) {
                    MahjongRenderer.drawText((byte) 4, canvas.characterTexts[canvas.opponents[row] * 7], 56, 50 + row * 45, 20, 4590614, 16774944, 1);
                    drawHand(hands[row + 1], meldFlags[row + 1], (byte) (row + 1), 56, 70 + row * 45);
                }
                drawHand(hands[0], meldFlags[0], (byte) 0, 56, 205);
                MahjongRenderer.drawImage(27, 152, 50 + playerCursor * 45, 15, 0, 15, 15, 20, (byte) 2, 1);
                return;
            case 1:
                {
                    byte meldCount = TileSolver.countMeldTiles(meldFlags[0]);
                    if (swapHandIndex < meldCount && swapStep == 0) {
                        swapHandIndex = meldCount;
                    }
                    drawHand(hands[0], meldFlags[0], (byte) 0, 56, 60);
                    for (byte col = 0; col < 13; col++) {
                        if (col != swapHandIndex) {
                            MahjongRenderer.fillRect(56 + col * 16, 60, 16, 30, -2013265920, 1);
                        }
                    }
                    for (byte row = 0; row < 3; row++) {
                        MahjongRenderer.drawText((byte) 4, canvas.characterTexts[canvas.opponents[row] * 7], 56, 85 + row * 45, 20, 4590614, 16774944, 1);
                        drawHand(hands[row + 1], meldFlags[row + 1], (byte) (row + 1), 56, 105 + row * 45);
                        for (byte col = 0; col < 13; col++) {
                            if (row != swapOpponent || col != swapOpponentIndex || swapStep != 1) {
                                MahjongRenderer.fillRect(56 + col * 16, 105 + row * 45, 16, 30, -2013265920, 1);
                            }
                        }
                    }
                    if (swapStep == 0) {
                        MahjongRenderer.drawImage(27, 56 + 16 * swapHandIndex, 40, 15, 0, 15, 15, 20, (byte) 2, 1);
                    } else {
                        MahjongRenderer.drawImage(27, 56 + 16 * swapOpponentIndex, 85 + swapOpponent * 45, 15, 0, 15, 15, 20, (byte) 2, 1);
                    }
                    MahjongRenderer.drawImage(5, 5, 215, 0, 0, 20, 18, 20, (byte) 0, 1);
                    MahjongRenderer.drawImage(5, 295, 215, 20, 0, 20, 18, 20, (byte) 0, 1);
                    return;
                }
            case 2:
                {
                    byte meldCount = TileSolver.countMeldTiles(meldFlags[0]);
                    if (exchangeHandIndex < meldCount && exchangeStep == 0) {
                        exchangeHandIndex = meldCount;
                    }
                    drawHand(hands[0], meldFlags[0], (byte) 0, 56, 60);
                    for (byte col = 0; col < 13; col++) {
                        if (col != exchangeHandIndex) {
                            MahjongRenderer.fillRect(56 + col * 16, 60, 16, 30, -2013265920, 1);
                        }
                    }
                    // all 34 tile kinds, nine per row
                    for (byte tile = 0; tile < 34; tile++) {
                        drawTile(tile, (byte) 3, 72 + tile % 9 * 20, 105 + tile / 9 * 35);
                        if (tile != exchangeTile || exchangeStep != 1) {
                            MahjongRenderer.fillRect(72 + tile % 9 * 20, 105 + tile / 9 * 35, 16, 30, -2013265920, 1);
                        }
                    }
                    if (exchangeStep == 0) {
                        MahjongRenderer.drawImage(27, 56 + 16 * exchangeHandIndex, 45, 15, 0, 15, 15, 20, (byte) 2, 1);
                    } else {
                        MahjongRenderer.drawImage(27, 72 + exchangeTile % 9 * 20, 85 + exchangeTile / 9 * 35, 15, 0, 15, 15, 20, (byte) 2, 1);
                    }
                    MahjongRenderer.drawImage(5, 5, 212, 0, 0, 20, 18, 20, (byte) 0, 1);
                    MahjongRenderer.drawImage(5, 295, 212, 20, 0, 20, 18, 20, (byte) 0, 1);
                    return;
                }
            case 3:
                {
                    byte meldCount = TileSolver.countMeldTiles(meldFlags[0]);
                    if (pickCursor < meldCount) {
                        pickCursor = meldCount;
                    }
                    drawHand(hands[0], meldFlags[0], (byte) 0, 56, 70);
                    for (byte col = 0; col < 13; col++) {
                        if (col != pickedTiles[0] && col != pickedTiles[1] && col != pickedTiles[2]) {
                            MahjongRenderer.fillRect(56 + col * 16, 70, 16, 30, -2013265920, 1);
                        }
                    }
                    MahjongRenderer.drawImage(27, 56 + 16 * pickCursor, 55, 15, 0, 15, 15, 20, (byte) 2, 1);
                    if (pickedTiles[0] != -1 && pickedTiles[1] != -1 && pickedTiles[2] != -1) {
                        MahjongRenderer.drawImage(5, 5, 212, 0, 0, 20, 18, 20, (byte) 0, 1);
                    }
                    MahjongRenderer.drawImage(5, 295, 212, 20, 0, 20, 18, 20, (byte) 0, 1);
                    return;
                }
            case 4:
                MahjongRenderer.drawText((byte) 4, "\u9009\u62e9\u88ab\u7981\u6b62\u7684\u5bf9\u624b", 160, 50, 17, 4590614, 16774944, 1);
                for (byte row = 0; row < 3; row++) {
                    MahjongRenderer.drawText((byte) 4, canvas.characterTexts[canvas.opponents[row] * 7], 160, 90 + row * 40, 17, 4590614, 16774944, 1);
                }
                MahjongRenderer.drawImage(27, 152, 70 + bannedCursor * 40, 15, 0, 15, 15, 20, (byte) 2, 1);
                MahjongRenderer.drawImage(5, 5, 212, 0, 0, 20, 18, 20, (byte) 0, 1);
                MahjongRenderer.drawImage(5, 295, 212, 20, 0, 20, 18, 20, (byte) 0, 1);
                break;
            default:
                break;
        }
    }

    private void drawHand(byte[] tiles, byte[] flags, byte player, int x, int y) {
        byte meldCount = TileSolver.countMeldTiles(flags);
        for (int index = 0; index < meldCount; index++) {
            if (flags[index] != 5) {
                drawTile(tiles[index], (byte) 3, x + index * 16, y);
            } else {
                MahjongRenderer.drawImage(81, x + 16 * index, y + 5, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
        // the fourth tile of a kong sits on top of its first tile
        for (int index = 0; index < meldCount; index += 3) {
            if (flags[index] == 5 || flags[index] == 3 || flags[index] == 4) {
                drawTile(tiles[index], (byte) 3, x + 6 + index * 16, y);
            }
        }
        // only the human player's free tiles are shown face up
        for (int index = meldCount; index < 13 && tiles[index] != -1; index++) {
            if (player == 0) {
                drawTile(tiles[index], (byte) 3, x + index * 16, y);
            } else {
                MahjongRenderer.drawImage(81, x + 16 * index, y, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
    }

    private void drawDealing(Graphics graphics) {
        drawTable(graphics);
        if (dealPhase < 4) {
            for (int index = 0; index < wallCounts[2]; index++) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 90 + index * 10, 113, 42, 28, 10, 14, 20, (byte) 0, 1);
            }
            for (int index = 0; index < wallCounts[0]; index++) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 47 + index * 16, 189, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTileFace(hands[0][index], 47 + index * 16, 189);
            }
            if (wallCounts[3] == 13) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 90, 119, 108, 35, 15, 21, 20, (byte) 0, 1);
            }
            if (wallCounts[3] >= 12) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 76, 131, 88, 33, 19, 24, 20, (byte) 0, 1);
            }
            if (wallCounts[3] >= 8) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 60, 145, 101, 0, 23, 28, 20, (byte) 0, 1);
            }
            if (wallCounts[3] >= 4) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 42, 161, 74, 0, 27, 33, 20, (byte) 0, 1);
            }
            MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 36, 181, 53, 35, 16, 20, 20, (byte) 0, 1);
            if (wallCounts[1] >= 12) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 220, 121, 88, 33, 19, 24, 20, (byte) 1, 1);
            }
            if (wallCounts[1] >= 8) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 232, 135, 101, 0, 23, 28, 20, (byte) 1, 1);
            }
            if (wallCounts[1] >= 4) {
                MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 246, 151, 74, 0, 27, 33, 20, (byte) 1, 1);
            }
            MahjongRenderer.drawImage(81 + canvas.tableSkin % 4, 263, 171, 53, 35, 16, 20, 20, (byte) 1, 1);
            return;
        }
        drawGameScreen(graphics);
    }

    private void processExposedKong() {
        kongDelay++;
        if (kongDelay < 20) {
            if (kongDelay % 2 == 0 && currentPlayer > 0) {
                MahjongRenderer.drawFullImage(246, bubblePositions[currentPlayer << 1], bubblePositions[(currentPlayer << 1) + 1], 20, (byte) 0, 1);
                return;
            }
            if (currentPlayer == 0) {
                kongDelay = 20;
            }
            return;
        }
        kongDelay = 20;
        if (currentPlayer > 0) {
            if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[6 + currentPlayer % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.characters[canvas.opponents[currentPlayer - 1]].speechTimer < 17) {
                return;
            }
        }
        if (showMeld((byte) 2, currentPlayer, lastDiscard, lastDiscard, lastDiscard)) {
            TileSolver.kongFlag = true;
            System.out.println("玩家" + currentPlayer + "明杠牌");
            byte meldIndex = (byte) (TileSolver.countMeldTiles(meldFlags[currentPlayer]) / 3);
            meldSources[currentPlayer][meldIndex] = lastDiscarder;
            TileSolver.makeExposedKong(hands[currentPlayer], meldFlags[currentPlayer], lastDiscard);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            drawnTiles[currentPlayer] = -1;
            if (gameMode == 2) {
                for (byte player = 0; player < 4; player++) {
                    if (player == currentPlayer) {
                        scores[player] += 60;
                    } else if (player == lastDiscarder) {
                        scores[player] -= 60;
                    }
                }
            }
            state = 3;
            stateStartTime = System.currentTimeMillis();
            stateDelay = 13;
            MahjongRenderer.frameCounter = 0;
        }
    }

    private void processConcealedKong() {
        kongDelay++;
        if (currentPlayer < 0) {
            return;
        }
        if (kongDelay < 20) {
            if (kongDelay % 2 == 0 && currentPlayer > 0) {
                MahjongRenderer.drawFullImage(246, bubblePositions[currentPlayer << 1], bubblePositions[(currentPlayer << 1) + 1], 20, (byte) 0, 1);
                return;
            }
            if (currentPlayer == 0) {
                kongDelay = 20;
            }
            return;
        }
        kongDelay = 20;
        if (currentPlayer > 0) {
            if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[6 + currentPlayer % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.characters[canvas.opponents[currentPlayer - 1]].speechTimer < 17) {
                return;
            }
        }
        if (showMeld((byte) 2, currentPlayer, hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]])) {
            TileSolver.kongFlag = true;
            System.out.println("玩家" + currentPlayer + "暗杠牌");
            byte meldIndex = (byte) (TileSolver.countMeldTiles(meldFlags[currentPlayer]) / 3);
            meldSources[currentPlayer][meldIndex] = 4;
            solver.addExposedKong(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[0]]);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            drawnTiles[currentPlayer] = -1;
            if (gameMode == 2) {
                for (byte player = 0; player < 4; player++) {
                    if (player == currentPlayer) {
                        scores[player] += 90;
                    } else {
                        scores[player] -= 30;
                    }
                }
            }
            state = 3;
            stateStartTime = System.currentTimeMillis();
            stateDelay = 13;
            MahjongRenderer.frameCounter = 0;
        }
    }

    private void processAddedKong() {
        if (currentPlayer > 0) {
            if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[6 + currentPlayer % 3], (byte) 61, 862304, 4712959);
            }
            if (canvas.characters[canvas.opponents[currentPlayer - 1]].speechTimer < 17) {
                return;
            }
            if (showMeld((byte) 2, currentPlayer, hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]], hands[currentPlayer][kongOptions[0]])) {
                TileSolver.kongFlag = true;
                System.out.println("玩家" + currentPlayer + "加明杠牌");
                solver.addExposedKong(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[0]]);
                if (!canvas.achievement[19]) {
                    GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
                }
                drawnTiles[currentPlayer] = -1;
                if (gameMode == 2) {
                    for (byte player = 0; player < 4; player++) {
                        if (player == currentPlayer) {
                            scores[player] += 60;
                        } else if (player == lastDiscarder) {
                            scores[player] -= 60;
                        }
                    }
                }
                state = 3;
                stateStartTime = System.currentTimeMillis();
                stateDelay = 13;
                MahjongRenderer.frameCounter = 0;
                return;
            }
        } else if (canConcealedKong && showMeld((byte) 2, currentPlayer, hands[currentPlayer][kongOptions[kongChoice << 2]], hands[currentPlayer][kongOptions[kongChoice << 2]], hands[currentPlayer][kongOptions[kongChoice << 2]])) {
            TileSolver.kongFlag = true;
            System.out.println("玩家" + currentPlayer + "暗杠牌");
            byte meldIndex;
            if ((meldIndex = (byte) (TileSolver.countMeldTiles(meldFlags[currentPlayer]) / 3)) < 4) {
                meldSources[currentPlayer][meldIndex] = 4;
            }
            solver.addExposedKong(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[kongChoice << 2]]);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            drawnTiles[currentPlayer] = -1;
            kongChoice = 0;
            if (gameMode == 2) {
                for (byte player = 0; player < 4; player++) {
                    if (player == currentPlayer) {
                        scores[player] += 90;
                    } else {
                        scores[player] -= 30;
                    }
                }
            }
            state = 3;
            stateStartTime = System.currentTimeMillis();
            stateDelay = 13;
            MahjongRenderer.frameCounter = 0;
        }
    }

    private void processChow() {
        if (canChow && showMeld((byte) 0, (byte) 0, lastDiscard, hands[0][chowOptions[chowChoice << 1]], hands[0][chowOptions[(chowChoice << 1) + 1]])) {
            System.out.println("玩家" + currentPlayer + "打出");
            currentPlayer = (byte) ((currentPlayer + 1) % 4);
            System.out.println("玩家" + currentPlayer + "吃牌");
            solver.makeChow(hands[currentPlayer], meldFlags[currentPlayer], lastDiscard, chowChoice);
            if (!canvas.achievement[19]) {
                GameCanvas.setPages(GameCanvas.loadText("tishi_14"), (byte) 19);
            }
            for (byte action = 0; action < actionAvailable.length; action++) {
                actionAvailable[action] = false;
            }
            if (!declaredReady && solver.findQuads(hands[currentPlayer], meldFlags[currentPlayer]) && currentPlayer == 0) {
                if (!declaredReady) {
                    actionAvailable[2] = true;
                    actionAvailable[5] = true;
                } else if (solver.tryDiscard(hands[currentPlayer], meldFlags[currentPlayer], hands[currentPlayer][kongOptions[0]], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, hands, meldFlags)) {
                    actionAvailable[2] = true;
                    actionAvailable[5] = true;
                }
            }
            if (currentPlayer == 0 && !declaredReady) {
                for (byte index = 0; index < readyDiscards.length; index++) {
                    readyDiscards[index] = -1;
                }
                readyDiscardCount = 0;
                readyCursor = 0;
                if (solver.evaluateHand(hands[currentPlayer], meldFlags[currentPlayer], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, hands, meldFlags)) {
                    actionAvailable[3] = true;
                    actionAvailable[5] = true;
                }
            }
            if ((canvas.unlocked[0] || currentPlayer == 0) && solver.checkWin(hands[currentPlayer], meldFlags[currentPlayer], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, hands, meldFlags)) {
                winKind = 0;
                if (currentPlayer == 0) {
                    actionAvailable[4] = true;
                    actionAvailable[5] = true;
                }
            }
            // only the win action is offered in this case
            if (winOnly && actionAvailable[4]) {
                for (byte action = 0; action < actionAvailable.length; action++) {
                    actionAvailable[action] = false;
                }
                actionAvailable[4] = true;
            }
            for (byte action = 0; action < actionAvailable.length; action++) {
                if (actionAvailable[action]) {
                    actionBarX = 700;
                    actionCursor = action;
                    state = 10;
                    break;
                }
            }
            if (state != 10) {
                stateStartTime = System.currentTimeMillis();
                state = 4;
                turnStep = 0;
                stateDelay = 13;
            }
            return;
        }
    }

    private void drawActionBar() {
        // the bar slides in from the right and stops at 54
        if (actionBarX > 54) {
            actionBarX -= 65;
        } else if (actionBarX != 54) {
            actionBarX = 54;
        }
        MahjongRenderer.drawImage(173, actionBarX + 18 + 80, 163, 0, 0, 168, 24, 20, (byte) 0, 1);
        MahjongRenderer.drawImage(173, actionBarX + 80, 160, 0, 24, 186, 31, 20, (byte) 0, 1);
        for (byte action = 0; action < 6; action++) {
            if (!actionAvailable[action]) {
                MahjongRenderer.drawImage(173, actionBarX + action * 31 + 80, 160, action * 31, 55, 31, 31, 20, (byte) 0, 1);
            }
        }
        MahjongRenderer.drawImage(173, actionBarX + 31 * actionCursor - 3 + 80, 157, 37 * actionCursor, 86, 37, 37, 20, (byte) 0, 1);
        MahjongRenderer.drawPointer(actionBarX + 31 * actionCursor - 13 + 80, 147);
    }

    private void processWinSequence() {
        if (currentPlayer == 0 && winSequenceTimer == 0) {
            winSequenceTimer = 9;
        }
        winSequenceTimer++;
        if (winSequenceTimer < 10) {
            return;
        }
        // at 10 the winner speaks, at 40 the player who dealt in, from 70 on the round is settled
        if (winSequenceTimer == 10) {
            if (currentPlayer > 0) {
                if (!canvas.characters[canvas.opponents[currentPlayer - 1]].speaking) {
                    canvas.characters[canvas.opponents[currentPlayer - 1]].showText(dialogues[18 + canvas.opponents[currentPlayer - 1]], (byte) 45, 862304, 4712959);
                }
            } else if (currentPlayer == 0) {
                winSequenceTimer = 40;
            }
        }
        if (winSequenceTimer == 40) {
            if (dealInPlayer > 0 && winKind == 1) {
                if (!canvas.characters[canvas.opponents[dealInPlayer - 1]].speaking) {
                    canvas.characters[canvas.opponents[dealInPlayer - 1]].showText(dialogues[12 + canvas.opponents[dealInPlayer - 1]], (byte) 45, 862304, 4712959);
                }
            } else if (dealInPlayer == 0) {
                winSequenceTimer = 70;
            } else if (dealInPlayer > 0 && winKind == 0) {
                for (int seat = 1; seat < 4; seat++) {
                    if (seat != dealInPlayer) {
                        canvas.characters[canvas.opponents[dealInPlayer - 1]].showText(dialogues[30 + canvas.opponents[currentPlayer - 1]], (byte) 45, 862304, 4712959);
                    }
                }
            }
        }
        if (winSequenceTimer >= 70 && MahjongRenderer.winEffectDone(winKind, currentPlayer) && MahjongRenderer.winBannerDone(winKind, currentPlayer)) {
            solver.settleRound(hands[currentPlayer], meldFlags[currentPlayer], flowers[currentPlayer], flowerCounts[currentPlayer], discards, discardCounts, baseScore, winKind, winFlags, hands, meldFlags, winTile, currentPlayer);
            state = 17;
            MahjongRenderer.overlayVisible = false;
            for (int index = 0; index < 5; index++) {
                flowerTally[index] = 0;
            }
            for (int index = 0; index < flowerCounts[currentPlayer]; index++) {
                flowerTally[flowers[currentPlayer][index] - 31]++;
            }
            resultPage = 0;
            resultScroll = 0;
            resultStep = 0;
            resultShown = false;
        }
    }
}
