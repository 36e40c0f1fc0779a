import javax.microedition.lcdui.Graphics;

public final class CardTable {
    private static GameCanvas game;
    byte phase;
    public byte activeSlot;
    public byte[] pairTiles;
    public byte cursor2;
    public byte[] choiceIndexes;
    private byte groupIndex;
    public byte[] candidateSlots;
    public byte mode;
    public byte candidateCursor;
    private boolean locked;
    private byte flashFrame;
    public byte[][] hands;
    public byte[][] tileKinds;
    public byte[][] discardPile;
    private byte claimFromSeat;
    private static boolean confirming;
    public static byte gameMode;
    private byte[] counts;
    private byte cursorTile;
    private byte discardTile;
    private byte[] claimed;
    private static int[] scores;//剩余金额A、玩家B、玩家C、玩家D
    private static final byte[][] handRules;
    private int maxDisplay = 40;
    private static int[][] flowerPos;
    private byte frameCounter2 = 0;
    private byte animStep = 0;
    private static final short[][] effectPos;
    public static boolean autoPlay = false;
    static int frameCounter;
    public short score;

    private static final short[][] bannerRects;
    private byte animTicks = 0;

    private void drawMeldCounters(Graphics graphics) {
        int index;
        for (index = 0; index < this.counts[2]; index++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 90 + (index * 10), 112, 42, 28, 10, 14, 20, (byte) 0, 1);

        }

        if (this.counts[3] == 13) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 90, 119, 108, 35, 15, 21, 20, (byte) 0, 1);
        }
        if (this.counts[3] >= 12) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 76, 131, 88, 33, 19, 24, 20, (byte) 0, 1);
        }
        if (this.counts[3] >= 8) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 60, 145, 101, 0, 23, 28, 20, (byte) 0, 1);
        }
        if (this.counts[3] >= 4) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 42, 161, 74, 0, 27, 33, 20, (byte) 0, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 36, 181, 53, 35, 16, 20, 20, (byte) 0, 1);

        if (this.counts[1] >= 12) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 220, 121, 88, 33, 19, 24, 20, (byte) 1, 1);
        }
        if (this.counts[1] >= 8) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 232, 135, 101, 0, 23, 28, 20, (byte) 1, 1);
        }
        if (this.counts[1] >= 4) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 246, 151, 74, 0, 27, 33, 20, (byte) 1, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 263, 171, 53, 35, 16, 20, 20, (byte) 1, 1);


        for (index = 0; index < this.counts[0]; index++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 47 + (index * 16), 189, 0, 0, 16, 25, 20, (byte) 0, 1);
            drawTile(this.hands[0][index], 47 + (index * 16), 189);
        }
    }

    private static void drawTile(int type, int x, int y) {
        int imageId, row;

        if (type < 9) {
            imageId = 86;
            row = 0;
        } else if (type < 18) {
            imageId = 88;
            row = 1;
        } else if (type < 27) {
            imageId = 90;
            row = 2;
        } else {
            imageId = 92;
            row = 3;
        }

        MahjongRenderer.addImageRegionSprite(
                imageId,
                x + handRules[row][4],
                y + handRules[row][5],
                handRules[row][2] * (type % 9),
                0,
                handRules[row][2],
                handRules[row][3],
                20,
                (byte) 0,
                1
        );
    }


    private void drawPlayerTiles(Graphics graphics, boolean skipBottom) {
        int x;
        byte count = TileSolver.findFirstZero(this.tileKinds[2]);
        for (int i = 0; i < count; i++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 226 - (i * 10), 108, 42, 43, 10, 13, 20, (byte) 0, 1);
        }
        for (int i = count; i < 14 && this.hands[2][i] != -1; i++) {
            int x2 = 50;
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x2 + maxDisplay + ((i - count) * 10), 113, 42, 28, 10, 14, 20, (byte) 0, 1);
        }
        byte count2 = TileSolver.findFirstZero(this.tileKinds[1]);
        for (int i2 = 0; i2 < count2 / 3; i2++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 218 - (i2 * 9), 122, 70, 38, 18, 17, 20, (byte) 1, 1);
        }
        if (count2 == 0) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 210, 119, 108, 35, 15, 21, 20, (byte) 1, 1);
        }
        if (count2 <= 3) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 220, 131, 88, 33, 19, 24, 20, (byte) 1, 1);
        }
        if (count2 <= 6) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 232, 145, 101, 0, 23, 28, 20, (byte) 1, 1);
        }
        if (count2 <= 9) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 246, 161, 74, 0, 27, 33, 20, (byte) 1, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 263, 181, 53, 35, 16, 20, 20, (byte) 1, 1);
        if (this.hands[1][13] != -1) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 268, 188, 53, 35, 16, 20, 20, (byte) 1, 1);
        }
        byte count3 = TileSolver.findFirstZero(this.tileKinds[3]);
        for (int i3 = 0; i3 < count3 / 3; i3++) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 82 + (i3 * 9), 122, 70, 38, 18, 17, 20, (byte) 0, 1);
        }
        if (count3 == 0) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 90, 119, 108, 35, 15, 21, 20, (byte) 0, 1);
        }
        if (count3 <= 3) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 76, 131, 88, 33, 19, 24, 20, (byte) 0, 1);
        }
        if (count3 <= 6) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 60, 145, 101, 0, 23, 28, 20, (byte) 0, 1);
        }
        if (count3 <= 9) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 42, 161, 74, 0, 27, 33, 20, (byte) 0, 1);
        }
        MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 36, 181, 53, 35, 16, 20, 20, (byte) 0, 1);
        if (this.hands[3][13] != -1) {
            MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 31, 188, 53, 35, 16, 20, 20, (byte) 0, 1);
        }
        if (skipBottom) {
            return;
        }
        byte count4 = TileSolver.findFirstZero(this.tileKinds[0]);
        for (int i4 = 0; i4 < count4; i4++) {
            if (this.tileKinds[0][i4] != 5) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i4 * 16), 192, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i4], 45 + (i4 * 16), 188);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i4 * 16), 192, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
        for (int i5 = 0; i5 < count4; i5 += 3) {
            if (this.tileKinds[0][i5] == 5 || this.tileKinds[0][i5] == 3 || this.tileKinds[0][i5] == 4) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 50 + (i5 * 16), 187, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i5], 50 + (i5 * 16), 182);
            }
        }
        for (int i6 = count4; i6 < 14 && this.hands[0][i6] != -1; i6++) {

            if (i6 == 13) {

                x = 10 + (i6 * 16);
            } else {
                x = 7 + (i6 * 16);
            }

            if (cursorTile == i6) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x + 40, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i6], x + 40, 185);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x + 40, 189, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i6], x + 40, 189);
            }
        }
    }

    private void drawSelfHand(Graphics graphics) {

        byte count = TileSolver.findFirstZero(this.tileKinds[0]);
        for (int i = 0; i < count; i++) {
            if (this.tileKinds[0][i] != 5) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i * 16), 192, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i], 45 + (i * 16), 188);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 45 + (i * 16), 192, 32, 1, 16, 24, 20, (byte) 0, 1);
            }
        }
        for (int i2 = 0; i2 < count; i2 += 3) {
            if (this.tileKinds[0][i2] == 5 || this.tileKinds[0][i2] == 3 || this.tileKinds[0][i2] == 4) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), 50 + (i2 * 16), 187, 16, 1, 16, 24, 20, (byte) 0, 1);
                drawTile(this.hands[0][i2], 50 + (i2 * 16), 182);
            }
        }
        for (int i3 = count; i3 < 14 && this.hands[0][i3] != -1; i3++) {
            int x;
            if (i3 == 13) {
                x = 50 + (i3 * 16);
            } else {
                x = 47 + (i3 * 16);
            }
            if (this.phase == 13 && (this.pairTiles[this.cursor2 << 1] == i3 || this.pairTiles[(this.cursor2 << 1) + 1] == i3)) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i3], x, 185);
            } else if (this.phase == 11 && (this.choiceIndexes[this.groupIndex << 2] == i3 || this.choiceIndexes[(this.groupIndex << 2) + 1] == i3 || this.choiceIndexes[(this.groupIndex << 2) + 2] == i3 || this.choiceIndexes[(this.groupIndex << 2) + 3] == i3)) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i3], x, 185);
            } else if (this.phase == 14 && this.candidateSlots[this.candidateCursor] == i3) {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 185, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i3], x, 185);
            } else {
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, 189, 0, 0, 16, 25, 20, (byte) 0, 1);
                drawTile(this.hands[0][i3], x, 189);
            }
        }
    }

    private void updateFlowers() {
        this.frameCounter2++;
        this.frameCounter2 = (byte) (this.frameCounter2 % 8);

        for (int i = 0; i < 4; i++) {
            if (!((this.phase == 12 && this.frameCounter2 < 4 && i == this.activeSlot) || ((this.phase == 9 || this.phase == 6 || this.phase == 7) && this.frameCounter2 < 4 && i == this.claimFromSeat && this.animStep < 15))) {
                if (!(this.discardTile == -1 || this.claimed[i] == -1)) {
                    drawEffect(this.claimed[i], (byte) 2, effectPos[i][0], effectPos[i][1]);
                }
            }
        }

        if (this.locked) {
            this.flashFrame++;
            this.flashFrame = (byte) (this.flashFrame % 12);

            // 绘制闪烁效果
            MahjongRenderer.addImageRegionSprite(178, 41, 170, 0, 50 * (this.flashFrame % 3), 110, 50, 20, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(178, 151, 170, 0, 50 * (this.flashFrame % 3), 110, 50, 20, (byte) 1, 1);

            MahjongRenderer.addImageRegionSprite(173, flowerPos[this.flashFrame / 3][0], flowerPos[this.flashFrame / 3][1], 93, 24, 31, 31, 20, (byte) 0, 1);

            if (gameMode == 0 && game.unlocked[0]) {
                MahjongRenderer.addImageSprite(232, 275, 238 - ((this.flashFrame % 4) / 2), 36, (byte) 0, 1);
            }
        }
    }


    static void applyStageResult() {
        switch (gameMode) {
            case 0:
                game.curStage++;
                if (!game.unlocked[1] && game.curStage == 10) {
                    game.choose((byte) 1);
                } else if (!game.unlocked[2] && game.curStage == 100) {
                    game.choose((byte) 2);
                }

                game.money = scores[0];
                // 同步各个角色的金额
                if (game.heroes[game.pickedTiles[0]].money != 0) {
                    game.heroes[game.pickedTiles[0]].money = scores[1];

                }

                if (game.heroes[game.pickedTiles[1]].money != 0) {
                    game.heroes[game.pickedTiles[1]].money = scores[2];
                }

                if (game.heroes[game.pickedTiles[2]].money != 0) {
                    game.heroes[game.pickedTiles[2]].money = scores[3];
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                game.cellValues[gameMode - 1][0] = scores[0];
                game.cellValues[gameMode - 1][1] = scores[1];
                game.cellValues[gameMode - 1][2] = scores[2];
                game.cellValues[gameMode - 1][3] = scores[3];
                break;
        }


    }

    public static void grantJackpot() {
        confirming = false;

        scores[0] += 50000;
        game.money += 50000;
        frameCounter += 50000;
        GameCanvas.addText("购买道具恭喜发财");
        if (!game.unlocked[18]) {
            game.choose((byte) 18);
        }
    }

    public static void grantSuperGift() {
        confirming = false;

        game.countsA[12] += 2;
        game.countsA[13] += 2;
        game.countsA[14] += 2;
        game.countsA[15] += 2;
        game.countsA[16] += 2;
        game.countsA[17] += 2;
        GameCanvas.addText("购买道具超级礼包");
        if (!game.unlocked[17]) {
            game.choose((byte) 17);
        }
    }

    public static void grantSmallBonus() {
        game.countsA[8] += 10;
        confirming = false;
        if (!game.unlocked[16]) {
            game.choose((byte) 16);
        }
    }

    public static void grantMinorBonus() {
        game.countsA[12] += 5;
        confirming = false;
    }

    public static void addBonus(int index) {
        game.countsA[index] += 5;
        confirming = false;
    }

    private static void drawEffect(byte tileType, byte effectType, int x, int y) {
        switch (effectType) {
            case 0:
                MahjongRenderer.addImageRegionSprite(13, x, y, 0, 0, 13, 18, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(14 + (tileType / 9), x + 1, y + 1, 11 * (tileType % 9), 0, 11, 13, 20, (byte) 0, 1);
                return;
            case 1:
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(86 + ((tileType / 9) << 1), x + handRules[tileType / 9][4], y + handRules[tileType / 9][5], handRules[tileType / 9][2] * (tileType % 9), 0, handRules[tileType / 9][2], handRules[tileType / 9][3], 20, (byte) 0, 1);
                return;
            case 2:
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, y, 22, 26, 20, 30, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(85 + ((tileType / 9) << 1), (x - 2) + handRules[4][4], (y - 8) + handRules[4][5], handRules[4][2] * (tileType % 9), 0, handRules[4][2], handRules[4][3], 20, (byte) 0, 1);
                return;
            case 3:
                MahjongRenderer.addImageRegionSprite(81 + (game.currentButton % 4), x, y, 16, 1, 16, 24, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(86 + ((tileType / 9) << 1), x + handRules[tileType / 9][4], (y - 4) + handRules[tileType / 9][5], handRules[tileType / 9][2] * (tileType % 9), 0, handRules[tileType / 9][2], handRules[tileType / 9][3], 20, (byte) 0, 1);
                return;
            case 4:
                MahjongRenderer.addImageRegionSprite(13, x, y, 13, 0, 13, 18, 20, (byte) 0, 1);
                return;
            case 5:
                MahjongRenderer.addImageRegionSprite(13, x, y, 26, 0, 13, 18, 20, (byte) 0, 1);
                MahjongRenderer.addImageRegionSprite(14 + (tileType / 9), x + 1, y + 1, 11 * (tileType % 9), 0, 11, 13, 20, (byte) 0, 1);
                return;
            default:
                return;
        }
    }


    private boolean drawWinAnimation(byte FrontText, byte caShair, byte IDtext1, byte IDtext2, byte dealer) {
        MahjongRenderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
        this.animTicks = (byte) (this.animTicks + 1);
        byte b7 = (byte) (this.animTicks / 2);
        if (b7 == 0) {
            if (caShair != 0) {
                switch (FrontText) {

                    case 0:
                        SoundPlayer.play("chi", 1);
                        break;
                    case 1:
                        SoundPlayer.play("peng", 1);
                        break;
                    case 2:
                        SoundPlayer.play("gang", 1);
                        break;
                }
            } else {
                switch (FrontText) {
                    case 0:
                        SoundPlayer.play("chi1", 1);
                        break;
                    case 1:
                        SoundPlayer.play("peng1", 1);
                        break;
                    case 2:
                        SoundPlayer.play("gang1", 1);
                        break;
                    case 3:
                        SoundPlayer.play("ting1", 1);
                        break;
                }
            }


            MahjongRenderer.addImageRegionSprite(174, 94, 78, 0, 0, 127, 115, 20, (byte) 0, 1);
        } else if (b7 == 1) {
            MahjongRenderer.addImageRegionSprite(174, 94, 13, 0, 0, 127, 115, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 125, 55, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 104, 74, 20, (byte) 1, 1);
        } else if (b7 == 2) {
            MahjongRenderer.addImageRegionSprite(174, 102, 9, 127, 0, 105, 61, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 121, 44, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 64, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 84, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 94, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 15, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 3) {
            MahjongRenderer.addImageRegionSprite(174, 102, 5, 127, 61, 105, 54, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 121, 42, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 62, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 82, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 92, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 17, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 4) {
            MahjongRenderer.addImageSprite(176, 121, 46, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 66, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 86, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 136, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 15, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 5 || b7 == 7 || b7 == 9 || b7 == 11 || b7 == 13 || b7 == 15 || b7 == 17 || b7 == 19) {
            MahjongRenderer.addImageSprite(176, 121, 43, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 63, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 83, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 93, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 16, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else if (b7 == 6 || b7 == 8 || b7 == 10 || b7 == 12 || b7 == 14 || b7 == 16 || b7 == 18 || b7 == 20) {
            MahjongRenderer.addImageSprite(176, 121, 46, 20, (byte) 3, 1);
            MahjongRenderer.addImageSprite(176, 91, 66, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(176, 130, 86, 20, (byte) 2, 1);
            MahjongRenderer.addImageSprite(176, 111, 96, 20, (byte) 1, 1);
            MahjongRenderer.addImageRegionSprite(175, (320 - bannerRects[FrontText][2]) / 2, (240 - bannerRects[FrontText][3]) / 2 - 15, bannerRects[FrontText][0], bannerRects[FrontText][1], bannerRects[FrontText][2], bannerRects[FrontText][3], 20, (byte) 0, 1);
        } else {
            if (b7 >= 21) {
                this.animTicks = (byte) 0;
                return true;
            }
        }
        if (b7 > 7) {
            if (FrontText == 3) {
                this.animTicks = (byte) 42;
            }
            if (b7 % 2 == 0) {
                if (FrontText < 2) {
                    drawEffect(IDtext1, (byte) 2, 150, 145);
                    drawEffect(IDtext2, (byte) 2, 120, 145);
                    drawEffect(dealer, (byte) 2, 180, 145);
                } else if (FrontText == 2) {
                    drawEffect(IDtext1, (byte) 2, 114, 145);
                    drawEffect(IDtext2, (byte) 2, 138, 145);
                    drawEffect(dealer, (byte) 2, 162, 145);
                    drawEffect(dealer, (byte) 2, 184, 145);
                }
            }
        } else if (b7 > 3) {
            if (FrontText < 2) {
                drawEffect(IDtext1, (byte) 2, 150, 135 + ((b7 - 2) * 10) - 40);
                drawEffect(IDtext2, (byte) 2, 70 + ((b7 - 2) * 10), 145);
                drawEffect(dealer, (byte) 2, 230 - ((b7 - 2) * 10), 145);
            } else if (FrontText == 2) {
                drawEffect(IDtext1, (byte) 2, 64 + ((b7 - 2) * 10), 145);
                drawEffect(IDtext2, (byte) 2, 138, 135 + ((b7 - 2) * 10) - 40);
                drawEffect(dealer, (byte) 2, 162, 135 + ((b7 - 2) * 10) - 40);
                drawEffect(dealer, (byte) 2, 234 - ((b7 - 2) * 10), 145);
            }
        }
        return false;
    }

}
