import javax.microedition.lcdui.Graphics;

public final class CardTable {
    private static GameCanvas game;
    // 当前界面状态，paint 按此分支绘制
    byte phase;
    private static int[] scores;
    private static int[] hintCoords=new int[]{216, 222, 292, 170, 190, 102, 33, 170};
    private byte hintType=0;
    private byte choice=0;
    private byte rewardType=0;
    private byte rewardAmount=0;
    private boolean hasBonus=false;
    private byte hintOffset=0;
    public static boolean autoPlay = false;
    private byte drawCount=0;
    private short keyRepeatB=-54;
    public short score;
    public byte pairTiles[];
    public byte dealerSeat2;
    public byte cursor2;
    public byte choiceIndexes[];
    private byte groupIndex;
    public byte candidateSlots[];
    public byte mode;
    public byte candidateCursor;
    public byte activeSlot;
    private byte discardHistory[][];
    private byte auxBuf[];
    private boolean gridMarks[][];
    public byte hands[][];
    public byte tileKinds[][];
    public byte discardPile[][];
    public byte handSizes[];
    public static byte gameMode;
    private byte idleTicks;
    private byte cursorTile;
    private boolean kongAllowed;
    private boolean animating;
    private boolean actionOpen2;
    private boolean gameStartOpen;
    private boolean menuOpen;
    private byte bannerIndex;
    private byte bonusIndex;
    private static final byte handRules[][];
    private byte animTick=0;

    public final void paint(Graphics g) {
        GameCanvas.clearScreen(g, 0);
        if(gameStartOpen){
            MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
            MahjongRenderer.addImageSprite(7, 54, 14, 20, (byte) 0, 1);
            MahjongRenderer.addImageSprite(7, 161, 14, 20, (byte) 1, 1);
            
            MahjongRenderer.addTextSprite((byte) 4, "是否返回主菜单",
                    320 / 2, 60, Graphics.HCENTER | Graphics.TOP, 0xffffff, 1);
            
            MahjongRenderer.addImageRegionSprite(5, 66, 196, 0, 0, 20, 18, 20, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(5, 235, 196, 20, 0, 20, 18, 20, (byte) 0, 1);
            return;
        }else if (kongAllowed) {
            MahjongRenderer.drawBackgroundGrid();
            for (int i = 0; i < 4; i++) {
                MahjongRenderer.addRectSprite((byte) 1, 7 + 80 * i, 50, 61, 69, false, 20, 0x5f46bd, 1);
                MahjongRenderer.addRectSprite((byte) 1, 8 + 80 * i, 51, 59, 67, false, 20, 0xbc84eb, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 52, 57, 65, true, 20, 0x903f9f, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 52, 57, 65, false, 20, 0x0, 1);
                MahjongRenderer.addRectSprite((byte) 1, 7 + 80 * i, 122, 61, 197, false, 20, 0x5f46bd, 1);
                MahjongRenderer.addRectSprite((byte) 1, 8 + 80 * i, 123, 59, 196, false, 20, 0xbc84eb, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 124, 57, 194, true, 20, 0x903f9f, 1);
                MahjongRenderer.addRectSprite((byte) 1, 9 + 80 * i, 124, 57, 194, false, 20, 0x0, 1);
                for (int j = 0; j < 3; j++) {//格子分隔线
                    MahjongRenderer.addRectSprite((byte) 1, 24 + 80 * i + 14 * j, 52, 1, 66, true, 20, 0x0, 1);
                    MahjongRenderer.addRectSprite((byte) 1, 10 + 80 * i, 67 + (j << 4), 57, 1, true, 20, 0x0, 1);
                    MahjongRenderer.addRectSprite((byte) 1, 24 + 80 * i + 14 * j, 124, 1, 98, true, 20, 0x0, 1);
                }
                for (int j = 0; j < 6; j++) {//下方格子横线
                    MahjongRenderer.addRectSprite((byte) 1, 10 + 80 * i, 142 + 15 * j, 57, 1, true, 20, 0x0, 1);
                }
            }
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 14; j++) {
                    if (tileKinds[i][j] == 5) {
                        drawEffect(hands[i][j], (byte) 4, 10 + 14 * (j % 3) + 80 * i, 53 - 1 + 16 * (j / 3));
                        drawEffect(hands[i][j], (byte) 0, 52 + 80 * i, 53 - 1 + 16 * (j / 3));
                    } else {
                        if (tileKinds[i][j] == 3 || tileKinds[i][j] == 4) {
                            drawEffect(hands[i][j], (byte) 0, 10 + 14 * (j % 3) + 80 * i, 53 - 1 + 16 * (j / 3));
                            drawEffect(hands[i][j], (byte) 0, 52 + 80 * i, 53 - 1 + 16 * (j / 3));
                        } else if (tileKinds[i][j] != 0) {
                            drawEffect(hands[i][j], (byte) 0, 10 + 14 * (j % 3) + 80 * i, 53 - 1 + 16 * (j / 3));
                        }
                    }
                }
                for (int j = 0; j < auxBuf[i]; j++) {
                    if (gridMarks[i][j]) {
                        drawEffect(discardHistory[i][j], (byte) 5, 10 + 14 * (j % 4) + 80 * i , 123 + 16 * (j / 4));
                    } else {
                        drawEffect(discardHistory[i][j], (byte) 0, 10 + 14 * (j % 4) + 80 * i , 123 + 16 * (j / 4));
                    }
                }
            }
            
            MahjongRenderer.addImageRegionSprite(213, 25, 10,
                    0, 132, 49, 22, 17, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(213, 105, 10,
                    0, game.pickedTiles[0] * 22, 49, 22, 17, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(213, 185, 10,
                    0, game.pickedTiles[1] * 22, 49, 22, 17, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(213, 265, 10,
                    0, game.pickedTiles[2] * 22, 49, 22, 17, (byte) 0, 1);
            //各家牌数绘制
            for (int i = 0; i < 4; i++) {
                MahjongRenderer.addImageSprite(34, 10 + 80 * i, 34, 20, (byte) 0, 1);
                MahjongRenderer.addNumberString(33, 40 + 80 * i, 38, handSizes[i] + "", 8, 13);
            }
            
            MahjongRenderer.addRectSprite((byte) 1, 0, 220, 320, 20, true, 20, 0x752386, 1);
            MahjongRenderer.addImageRegionSprite(19, 0, 221, 0, 0, 54, 19, 20, (byte) 0, 1);
            MahjongRenderer.addImageRegionSprite(19, 266, 221, 0, 19, 54, 19, 20, (byte) 0, 1);
            
            MahjongRenderer.drawDiceFaces(135,222);
            MahjongRenderer.addNumberString(33, 180, 224, scores[0] + "", 8, 13);
            return;
        } else if(animating){
            drawAnimation(g);
            return;
        }else if (actionOpen2) {

            drawPage(g);
            if (menuOpen) {
                drawSelection(g, bannerIndex);
            }
            return;
        } else {
            switch (phase) {
                case -3:
                    
                    MahjongRenderer.addRectSprite((byte) 1, 0, 0, 240, 320, true, 20, 0x000000, 1);
                    MahjongRenderer.addImageSprite(186 + game.currentButton % 4, 0, 0, 20, (byte) 0, 1);
                    if(bonusIndex > 20)game.heroes[game.pickedTiles[2]].draw(-60,40, (byte) 1);
                    if(bonusIndex > 15)game.heroes[game.pickedTiles[1]].draw(115, 0, (byte) 0);
                    if(bonusIndex > 10)game.heroes[game.pickedTiles[0]].draw(258, 40, (byte) 0);
                    if(bonusIndex > 2)MahjongRenderer.addImageSprite(163 + game.currentButton % 4, 0, 240, 36, (byte) 0, 1);
                    if(bonusIndex > 0){
                        MahjongRenderer.addImageSprite(162, 0, 0, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(162, 320/8*3, 0, 40, 0, 320/4, 28, 20, (byte) 0, 1);
                        MahjongRenderer.addImageSprite(162, 320/8*5, 0, 20, (byte) 1, 1);
                        MahjongRenderer.addNumberString(33, 267, 6, scores[1] + "", 8, 13);
                        MahjongRenderer.addNumberString(33, 160, 6, scores[2] + "", 8, 13);
                        MahjongRenderer.addNumberString(33, 53, 6, scores[3] + "", 8, 13);
                        MahjongRenderer.drawDiceFaces(0, 5);
                        MahjongRenderer.drawDiceFaces(296, 5);
                    }                        
                    break;
                case -2:
                    {
                        drawTable(g);
                        //半透明遮罩
                        MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
                        MahjongRenderer.addImageSprite(7, 54, 14, 20, (byte) 0, 1);
                        MahjongRenderer.addImageSprite(7, 161, 14, 20, (byte) 1, 1);
                        MahjongRenderer.addImageRegionSprite(5, 66, 196, 0, 0, 20, 18, 20, (byte) 0, 1);                       
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 4, 35 + 5, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 5, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 4, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 6, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        MahjongRenderer.addOutlinedText((byte) 4, "本局任务",
                                320 / 2 + 5, 35 + 5, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        
                        //胡牌任务
                        switch(hintType){
                            case 0:
                                MahjongRenderer.addOutlinedText((byte) 4, "胡牌时，番数为 "+choice,
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　　　 "+choice,
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 1:
                                MahjongRenderer.addOutlinedText((byte) 4, "胡牌时，含有牌型",
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, patternNames[choice],
                                    320 / 2 + 5, 85 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 2:
                                MahjongRenderer.addOutlinedText((byte) 4, "胡牌时，胡牌为"+waitNames[choice],
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　　　"+waitNames[choice],
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 3:
                                if(choice==0)
                                {
                                    MahjongRenderer.addOutlinedText((byte) 4, "自摸胡牌",
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                    MahjongRenderer.addOutlinedText((byte) 4,"　　　　",
                                    320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                    break;
                                }
                                MahjongRenderer.addOutlinedText((byte) 4,"由 "+game.labels2[game.pickedTiles[choice-1]*7]+" 放炮胡牌",
                                320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4,"　 "+game.labels2[game.pickedTiles[choice-1]*7]+" 　　　　",
                                320 / 2 + 5, 65 + 5, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            default:
                                break;
                        }
                        //奖励任务标签
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 4, 35 + 105, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 105, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 104, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 106, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                            MahjongRenderer.addOutlinedText((byte) 4, "任务奖励",
                                320 / 2 + 5, 35 + 105, Graphics.HCENTER | Graphics.TOP, 0x410800, 0xFFB400, 1);
                        //奖励内容提示
                        switch(rewardType)
                        {
                            case 0:
                                MahjongRenderer.addOutlinedText((byte) 4, "奖励道具　"+rewardNames[rewardAmount],
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　"+rewardNames[rewardAmount],
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 1:
                                MahjongRenderer.addOutlinedText((byte) 4, "获得金币翻 "+rewardAmount+"倍",
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　 "+rewardAmount+"　",
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            case 2:
                                MahjongRenderer.addOutlinedText((byte) 4, "额外获得金币 "+rewardAmount*100,
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0x56EEFF, 0x2372, 1);
                                MahjongRenderer.addOutlinedText((byte) 4, "　　　　　　 "+rewardAmount*100,
                                    320 / 2 + 5, 140 + 30, Graphics.HCENTER | Graphics.TOP, 0X520, 0xA3FF00, 1);
                                break;
                            default:
                                break;                            
                        }
                        
                    }
                    break;
                case -1:
                    drawPage(g);
                    break;
                case 0:
                case 1:
                    {
                        drawTable(g);
                        if (idleTicks >= 10) {
                            drawMeldCounters(g);
                            drawTileRow();
                        }
                    }
                    break;
                case 2:
                    drawRound(g);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    break;
                case 4:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    if (activeSlot == 0) {
                        MahjongRenderer.addImageRegionSprite(81 + game.currentButton % 4, 44 + 16 * cursorTile, 150, 0, 25, 22, 32, 20, (byte) 0, 1);
                        byte hand = hands[0][cursorTile];
                        MahjongRenderer.addImageRegionSprite(hand < 9 ? 85 : hand < 18 ? 87 : hand < 27 ? 89 : 91, 43 + 16 * cursorTile + handRules[4][4], 150 + handRules[4][5], handRules[4][2] * (hand % 9), 0, handRules[4][2], handRules[4][3], 20, (byte) 0, 1);
                    }
                    break;
                case 10:
                case 12:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    drawSlideMenu();
                    break;
                case 11:
                case 13:
                case 14:
                    cursorTile = (byte)-1;
                    
                    drawTable(g);
                    drawPlayerTiles(g, true);
                    updateFlowers();
                    animTick++;
                    animTick %= 4;
                    if (phase == (byte) 13) {
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * pairTiles[(cursor2 << 1)], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * pairTiles[(cursor2 << 1) + 1], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                    } else if (phase == (byte) 11) {
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 0], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 1], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 2], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * choiceIndexes[(groupIndex << 2) + (byte) 3], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                    } else if (phase ==(byte)14) {
                        MahjongRenderer.addImageRegionSprite(173, 12 + 16 * candidateSlots[candidateCursor], 261 - (animTick / 2) * 3, 168, 0, 6, 3, 20, (byte) 0, 1);
                    }
                    if(autoPlay)
                    {
                        MahjongRenderer.addRectSprite((byte) 1, 0, 0, 320, 240, true, 20, 0x0, 1);
                    }
                    drawSelfHand(g);
                    break;
                case 15:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    if(drawCount==0||drawCount==2)
                    {
                        MahjongRenderer.addImageSprite(198, 0, 0, 20, (byte) 0, 1);
                        MahjongRenderer.addImageSprite(198, 202, 0, 20, (byte) 1, 1);
                        MahjongRenderer.addImageSprite(198, 0, 87, 20, (byte) 2, 1);
                        MahjongRenderer.addImageSprite(198, 202, 87, 20, (byte) 3, 1);
                    }
                    break;
                case 16:
                    drawSelectPanel(g);
                    break;
                case 17:
                drawSettlement(g);
                    break;
                case 18:
                drawScoreBoard(g);
                    break;
                case 19:
                    drawTable(g);
                    drawPlayerTiles(g, false);
                    updateFlowers();
                    MahjongRenderer.addImageRegionSprite(185, 62, keyRepeatB, 0, 0, 195, 47, 20, (byte) 0, 1);
                    MahjongRenderer.drawSparkle();
                    break;
                case 20:
                    MahjongRenderer.addImageSprite(186 + game.currentButton % 4, 0, 0, 20, (byte) 0, 1);
                    break;
                default:
                    break;
            }
        }
        if(hasBonus)
        {
            MahjongRenderer.addNumberString(183,hintCoords[activeSlot<<1],hintCoords[(activeSlot<<1)+1]-hintOffset,":1",8,13);
            hintOffset++;
            if(hintOffset>10)
            {
                hintOffset=0;
                hasBonus=false;
            }
        }
    }

}
