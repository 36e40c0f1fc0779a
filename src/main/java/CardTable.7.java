import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class CardTable {
   private static GameCanvas game;
   private TileSolver deck;
   private Random random;
   byte phase;
   private byte pendingAction;
   private static int[] scores;
   private boolean finished = false;
   private static final short[][] coords = new short[][]{
      {107, 251}, {189, 191}, {107, 174}, {25, 191}
   };
   static boolean debug = false;
   public static boolean autoPlay = false;
   private byte bonusCountA = 0;
   private byte bonusCountB = 0;
   private short animOffset = -54;
   private short keyRepeatB = -54;
   public short score;
   public byte[] pairTiles;
   public byte dealerSeat2;
   public byte mode;
   private boolean locked;
   private byte betMin;
   private byte betMax;
   public byte activeSlot;
   private byte lastDiscardSeat;
   private byte[][] discardHistory;
   private byte[] auxBuf;
   public byte[][] hands;
   public byte[][] tileKinds;
   public byte[][] discardPile;
   public byte[] handSizes;
   public static byte gameMode;
   private byte dealCount;
   private byte dealRound;
   private byte cell;
   private byte[] lastMeld;
   private static boolean confirming;
   private byte[] counts;
   private byte dealSeatIndex;
   private byte dealCounter;
   private boolean[] flags;
   private byte claimType;
   private boolean actionOpen2;
   private boolean[] introSteps;
   private boolean introShown;
   private boolean listExpanded;
   private byte counterA;
   private byte counterB;
   private byte animFrame;
   private byte handIndex;
   private int[] payouts;
   private byte dealerOffset = 0;
   private static final short[] iconPositions;

   private void drawSettlement(Graphics gfx) {
      this.drawTable(gfx);
      this.drawPlayerTiles(gfx, false);
      this.updateFlowers();
      if (this.introShown) {
         String suffix;
         if (gameMode == 2) {
            suffix = " 花";
         } else {
            suffix = " 番";
         }

         Renderer.addBlankSprite(0, 0, 320, 240, -1157627904, 1);
         Renderer.addRectSprite((byte)1, -1, 78, 322, 120, false, 20, 16750128, 1);
         int i;
         if (this.listExpanded) {
            for(i = this.counterA; i < this.counterA + 4; ++i) {
               if (i < this.deck.getVersion()) {
                  Renderer.addOutlinedText((byte)4, this.deck.getNames()[i][0], 80, 85 + (i - this.counterA) * 30, 20, 11997186, 16774944, 1);
                  Renderer.addOutlinedText((byte)4, this.deck.getNames()[i][1] + suffix, 230, 85 + (i - this.counterA) * 30, 24, 11997186, 16774944, 1);
               }
            }
         } else {
            for(i = this.counterA; i < this.counterB; ++i) {
               if (i < this.deck.getVersion()) {
                  Renderer.addOutlinedText((byte)4, this.deck.getNames()[i][0], 80, 85 + (i - this.counterA) * 30, 20, 11997186, 16774944, 1);
                  Renderer.addOutlinedText((byte)4, this.deck.getNames()[i][1] + suffix, 230, 85 + (i - this.counterA) * 30, 24, 11997186, 16774944, 1);
               }
            }
         }

         i = 0;

         for(byte s = 0; s < this.deck.getVersion(); ++s) {
            i += Integer.parseInt(this.deck.getNames()[s][1]);
         }

         if (this.listExpanded) {
            if (MahjongScorer.doubleScore) {
               Renderer.addOutlinedText((byte)4, "比下胡", 80, 190, 20, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, "x 2", 230, 190, 24, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, "总计:", 80, 215, 20, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, (i << 1) + suffix, 230, 215, 24, 11997186, 16774944, 1);
            } else {
               Renderer.addOutlinedText((byte)4, "总计:", 80, 200, 20, 11997186, 16774944, 1);
               Renderer.addOutlinedText((byte)4, i + suffix, 230, 200, 24, 11997186, 16774944, 1);
            }
         }

         if (i > 50) {
            Renderer.drawSparkle();
         }

         this.drawTiles(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], (byte)0, 46, 20);
         this.drawEffect(this.hands[this.activeSlot][13], (byte)3, 258, 20);
         Renderer.addImageSprite(34, 57, 50, 20, (byte)0, 1);
         Renderer.addNumberString(33, 90, 55, this.handSizes[this.activeSlot] + "", 8, 13);
         if (this.listExpanded) {
            // scroll arrows for the fan list
            if (this.counterA > 0) {
               Renderer.addImageRegionSprite(27, 152, 70 - this.animFrame / 2, 15, 0, 15, 15, 20, (byte)0, 1);
            }

            if (this.counterA + 3 < this.deck.getVersion() - 1) {
               Renderer.addImageRegionSprite(27, 152, 190 + this.animFrame / 2, 15, 0, 15, 15, 20, (byte)2, 1);
            }
         }

         Renderer.addOutlinedText((byte)4, "确定", 2, 220, 20, 11997186, 16774944, 1);
      }
   }

   private void updateIntro() {
      if (!this.introShown) {
         for(byte i = 0; i < this.introSteps.length; ++i) {
            if (this.introSteps[i]) {
               if (Renderer.drawPointsPanel(i)) {
                  break;
               }

               this.introSteps[i] = false;
               if (i == (byte)(this.introSteps.length - 1)) {
                  this.introShown = true;
                  this.counterA = 0;
                  this.counterB = 0;
                  this.animFrame = 0;
               }
            } else if (i == (byte)(this.introSteps.length - 1)) {
               this.introShown = true;
               this.counterA = 0;
               this.counterB = 0;
               this.animFrame = 0;
            }
         }
      } else if (!this.listExpanded) {
         // reveal one more fan entry every third frame, paging by four
         ++this.animFrame;
         if (this.animFrame == 3) {
            this.animFrame = 0;
            ++this.counterB;
            if (this.counterB % 4 == 1 && this.counterB > 1) {
               this.counterA += 4;
            }

            if (this.counterB == this.deck.getVersion()) {
               this.listExpanded = true;
            }
         }
      } else {
         ++this.animFrame;
         this.animFrame = (byte)(this.animFrame % 2);
      }

   }

   private void drawScoreBoard(Graphics gfx) {
      this.drawTable(gfx);
      Renderer.drawRoundIndicator(1, 0);
      Renderer.addImageRegionSprite(181, 85, 36, 0, 48, 43, 24, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(181, 143, 36, 0, 72, 43, 24, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(181, 199, 36, 0, 96, 43, 24, 20, (byte)0, 1);

      byte i;
      for(i = 0; i < 4; ++i) {
         Renderer.addRectSprite((byte)1, 63, 70 + i * 34, 195, 26, true, 20, 10970329, 1);
         Renderer.addShapeSprite((byte)0, 78, 72 + i * 34, 56, 22, 4, 4, true, 20, 2883658, 1);
         Renderer.addShapeSprite((byte)0, 137, 72 + i * 34, 54, 22, 4, 4, true, 20, 2883658, 1);
         Renderer.addShapeSprite((byte)0, 194, 72 + i * 34, 54, 22, 4, 4, true, 20, 2883658, 1);
      }

      if (this.activeSlot == this.lastDiscardSeat) {
         Renderer.addImageRegionSprite(182, 58, 61 + this.activeSlot * 34, 0, 0, 29, 29, 20, (byte)0, 1);
         Renderer.addClipSprite(44, 47 + this.activeSlot * 34);
      } else {
         Renderer.addImageRegionSprite(182, 58, 61 + this.activeSlot * 34, 29, 0, 29, 29, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(182, 58, 61 + this.lastDiscardSeat * 34, 58, 0, 29, 29, 20, (byte)0, 1);
         Renderer.addClipSprite(44, 47 + this.activeSlot * 34);
      }

      if (MahjongScorer.pengFrom != -1 && gameMode == 2) {
         Renderer.addImageRegionSprite(182, 58, 61 + MahjongScorer.pengFrom * 34, 116, 0, 29, 29, 20, (byte)0, 1);
      }

      Renderer.addImageRegionSprite(214, 106, 74, 0, 108, 45, 18, 17, (byte)0, 1);
      Renderer.addImageRegionSprite(214, 106, 108, 0, game.pickedTiles[0] * 18, 45, 18, 17, (byte)0, 1);
      Renderer.addImageRegionSprite(214, 106, 142, 0, game.pickedTiles[1] * 18, 45, 18, 17, (byte)0, 1);
      Renderer.addImageRegionSprite(214, 106, 176, 0, game.pickedTiles[2] * 18, 45, 18, 17, (byte)0, 1);

      for(i = 0; i < 4; ++i) {
         if (this.payouts[i] >= 0) {
            Renderer.addNumberString(183, 164, 75 + i * 34, ":" + Math.abs(this.payouts[i]), 8, 13);
         } else {
            Renderer.addNumberString(184, 164, 75 + i * 34, ":" + Math.abs(this.payouts[i]), 8, 13);
         }
      }

      for(i = 0; i < 4; ++i) {
         if (scores[i] <= 0) {
            scores[i] = 0;
         }

         Renderer.addNumberString(33, 220, 75 + i * 34, scores[i] + "", 8, 13);
      }

      if (gameMode == 2 && MahjongScorer.doubleScore) {
         Renderer.addImageSprite(35, 57, 220, 20, (byte)0, 1);
      }

      if (gameMode == 0 && this.finished) {
         Renderer.addImageSprite(225, 100, -21, 20, (byte)0, 1);
      }

   }

   private void handleKey3(int keyCode) {
      debug = false;
      if (!GameCanvas.debugMode) {
         GameCanvas.hasSave = true;
         GameCanvas.instance.gameData.open(0);
      } else if (!GameCanvas.instance.paused) {
         String[] menuItems = new String[5];
         menuItems[0] = " ";
         menuItems[1] = "马小诺：好困，再不睡觉我的身材要走样了，我们明天接着再打。";
         menuItems[2] = "孟小非：好，明天早点来，我们好好的大战三百回合。";
         menuItems[3] = "凉爽妹：帅哥，明天一定要早点来哟～";
         menuItems[4] = "张奀琳：明天再来肯定要你输的只剩小底裤，嘻嘻！";
         applyStageResult();
         GameCanvas.setMenu(menuItems, (byte)25);
         GameCanvas.mapManager.state = 20;
         GameCanvas.setScene((byte)19);
      } else {
         if (keyCode == 103 || keyCode == -6 || keyCode == -5) {
            byte i;
            if (gameMode == 0) {
               for(i = 1; i < 4; ++i) {
                  if (scores[i] <= 0) {
                     scores[i] = 0;
                     this.phase = 19;
                     this.keyRepeatB = -54;
                     if (game.heroes[game.pickedTiles[i - 1]].extra != 0 && !game.unlocked[game.pickedTiles[i - 1] + 3]) {
                        game.choose((byte)(game.pickedTiles[i - 1] + 3));
                     }
                  }
               }

               if (game.unlocked[3] && game.unlocked[4] && game.unlocked[5] && game.unlocked[6] && game.unlocked[7] && game.unlocked[8] && !game.unlocked[9]) {
                  game.choose((byte)9);
               }

               this.applyStageResult();
               if (game.money >= 10000) {
                  game.available[3] = true;
               }

               if (game.money >= 50000) {
                  game.available[4] = true;
               }

               if (game.money >= 100000) {
                  game.available[5] = true;
               }

               game.saveGameQuietly();
               if (this.phase == 19) {
                  return;
               }

               if (scores[0] <= 0) {
                  scores[0] = 0;
                  SoundPlayer.play("gamestart", -1);
                  GameCanvas.setScene((byte)5);
                  Renderer.releaseImagesExcept(new int[0]);
               }
            }

            boolean done = false;
            switch(gameMode) {
            case 0:
               if (game.curStage >= 3 && !GameCanvas.debugMode) {
                  GameCanvas.hasSave = true;
                  game.gameData.open(0);
                  break;
               }

               this.pendingAction = 0;
               this.setPages(new byte[]{2});
               this.dealCount = 0;
               this.dealRound = 0;
               this.cell = 0;
               confirming = false;
               this.phase = -1;
               if (!game.achievements[14] && this.lastMeld.length == 1) {
                  GameCanvas.setPages(GameCanvas.loadText("tishi_9"), (byte)14);
               }
               break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
               this.pendingAction = 0;
               this.phase = 0;
               break;
            case 2:
               MahjongScorer.extraFlag = false;

               for(i = 0; i < 13; ++i) {
                  System.out.println("MaJiangNanJing.check_Fan[" + i + "] == " + MahjongScorer.fanFlags[i]);
                  if (MahjongScorer.fanFlags[i]) {
                     MahjongScorer.extraFlag = true;
                     System.out.println("大胡比下盘");
                     done = true;
                     break;
                  }
               }

               if (MahjongScorer.pengFrom != -1) {
                  MahjongScorer.extraFlag = true;
                  System.out.println("包牌比下盘");
               }

               this.pendingAction = 0;
               this.phase = 0;
               break;
            default:
               break;
            }

            // pass the dealer seat on according to the rules of the current mode
            for(i = 0; i < 4; ++i) {
               if (this.payouts[i] > 0) {
                  if (i != this.betMin) {
                     if (gameMode == 0 || gameMode == 1 || gameMode == 4) {
                        this.betMin = (byte)((this.betMin + 1) % 4);
                        this.betMax = 1;
                     } else if (gameMode == 3 || gameMode == 5 || gameMode == 6) {
                        this.betMin = i;
                        this.betMax = 1;
                     } else if (gameMode == 2 && !done) {
                        this.betMin = (byte)((this.betMin + 1) % 4);
                        this.betMax = 1;
                     }
                  } else {
                     ++this.betMax;
                  }
               }
            }

            this.reset();
         }

      }
   }

   private void drawMenuBar(Graphics gfx) {
      Renderer.drawBackgroundGrid();
      Renderer.drawRoundIndicator(0, 3);

      int i;
      for(i = 0; i < 4; ++i) {
         Renderer.addImageRegionSprite(11, 119, 57 + i * 34, 0, i * 24, 83, 24, 20, (byte)0, 1);
      }

      Renderer.addImageRegionSprite(12, 85, 52 + 33 * this.handIndex, 0, 0, 75, 36, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(12, 160, 52 + 33 * this.handIndex, 0, 0, 75, 36, 20, (byte)1, 1);
      Renderer.addImageRegionSprite(11, 119, 57 + 34 * this.handIndex, 83, 24 * this.handIndex, 83, 24, 20, (byte)0, 1);
   }

   private void drawSelectPanel(Graphics gfx) {
      this.drawTable(gfx);
      this.drawPlayerTiles(gfx, false);
      int i;
      if (this.bonusCountB == 0) {
         this.updateFlowers();
         Renderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
         Renderer.addImageRegionSprite(7, 54, 70, 0, 0, 107, 50, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(7, 161, 70, 0, 0, 107, 50, 20, (byte)1, 1);
         Renderer.addImageRegionSprite(7, 54, 120, 0, 162, 107, 50, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(7, 161, 120, 0, 162, 107, 50, 20, (byte)1, 1);
         Renderer.addImageRegionSprite(5, 66, 150, 0, 0, 20, 18, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(5, 235, 150, 20, 0, 20, 18, 20, (byte)0, 1);
         Renderer.addOutlinedText((byte)4, "是否摸海底牌", 160, 95, 17, 16777215, 0, 1);
         if (game.currentButton == 0 && !game.unlocked[0]) {
            return;
         }

         Renderer.addOutlinedText((byte)4, "需要支付5000", 160, 125, 17, 16777215, 0, 1);
      } else if (this.bonusCountB == 1) {
         Renderer.addBlankSprite(0, 0, 320, 240, -1879048192, 1);
         i = TileSolver.findFirstZero(this.tileKinds[this.activeSlot]);

         int y;
         for(y = 0; y < i; ++y) {
            if (this.tileKinds[this.activeSlot][y] != 5) {
               this.drawEffect(this.hands[this.activeSlot][y], (byte)3, 45 + y * 16, 192);
            } else {
               Renderer.addImageRegionSprite(81 + game.currentButton % 4, 45 + y * 16, 192, 32, 1, 16, 24, 20, (byte)0, 1);
            }
         }

         for(y = 0; y < i; y += 3) {
            if (this.tileKinds[this.activeSlot][y] == 5 || this.tileKinds[this.activeSlot][y] == 3 || this.tileKinds[this.activeSlot][y] == 4) {
               this.drawEffect(this.hands[this.activeSlot][y], (byte)3, 53 + y * 16, 187);
            }
         }

         for(y = i; y < 14 && this.hands[this.activeSlot][y] != -1; ++y) {
            int x;
            if (y == 13) {
               x = 10 + y * 16;
            } else {
               x = 7 + y * 16;
            }

            this.drawEffect(this.hands[this.activeSlot][y], (byte)3, x + 40, 189);
         }
      } else if (this.bonusCountB == 2) {
         Renderer.addImageRegionSprite(185, 110, this.animOffset, 0, 47, 100, 47, 20, (byte)0, 1);
      }

   }

   private void updateSelection() {
      if (!this.locked) {
         this.bonusCountB = 2;
      }

      if (this.bonusCountB == 1) {
         if (Renderer.drawCountdown(this.locked)) {
            if (this.deck.checkWin(this.hands[0], this.tileKinds[0], this.discardPile[0], this.handSizes[0], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
               for(byte i = 0; i < this.flags.length; ++i) {
                  this.flags[i] = false;
               }

               this.flags[4] = true;
               this.claimType = 4;
               this.phase = 10;
            } else {
               // give up after ten draws, otherwise draw another random tile
               ++this.bonusCountA;
               if (this.bonusCountA == 10) {
                  this.bonusCountB = 2;
               } else {
                  this.hands[0][13] = (byte)(Math.abs(this.random.nextInt()) % 34);
               }
            }
         }
      } else if (this.bonusCountB == 2) {
         this.animOffset += 20;
         if (this.animOffset > 136) {
            this.animOffset = 136;
         }
      }

   }

   private void drawTable(Graphics gfx) {
      ++this.dealerOffset;
      this.dealerOffset = (byte)(this.dealerOffset % 12);
      Renderer.addImageSprite(186 + game.currentButton % 4, 0, 28, 20, (byte)0, 1);
      Renderer.addImageSprite(162, 0, 0, 20, (byte)0, 1);
      Renderer.addImageRegionSprite(162, 120, 0, 40, 0, 80, 28, 20, (byte)0, 1);
      Renderer.addImageSprite(162, 200, 0, 20, (byte)1, 1);
      Renderer.addNumberString(33, 267, 6, scores[1] + "", 8, 13);
      Renderer.addNumberString(33, 160, 6, scores[2] + "", 8, 13);
      Renderer.addNumberString(33, 53, 6, scores[3] + "", 8, 13);
      Renderer.drawDiceFaces(0, 5);
      Renderer.drawDiceFaces(296, 5);
      if (gameMode == 2 && MahjongScorer.doubleScore) {
         Renderer.addImageSprite(35, 62, 51, 20, (byte)0, 1);
      }

      if (gameMode == 5 && this.phase > 1) {
         this.drawEffect(FanCalculator.jokerTile, (byte)1, 202, 28);
      }

      if (gameMode > 0) {
         Renderer.addImageSprite(218, 218, 25, 20, (byte)0, 1);
         Renderer.addImageRegionSprite(217, 225, 29, 0, 17 * (gameMode - 1), 51, 17, 20, (byte)0, 1);
      }

      if (this.phase >= 2) {
         Renderer.addImageSprite(224, 40, 28, 20, (byte)0, 1);
         Renderer.addNumberString(33, 106, 33, 144 - this.score + "", 8, 13);
      }

      game.heroes[game.pickedTiles[2]].drawTiles(-60, 40, (byte)1);
      game.heroes[game.pickedTiles[1]].drawTiles(135, 28, (byte)0);
      game.heroes[game.pickedTiles[0]].drawTiles(258, 40, (byte)0);
      if (!this.actionOpen2 && !GameCanvas.musicPlaying) {
         game.heroes[game.pickedTiles[2]].drawPanel(gfx, 15, 55, (byte)1);
         game.heroes[game.pickedTiles[1]].drawPanel(gfx, 85, 15, (byte)0);
         game.heroes[game.pickedTiles[0]].drawPanel(gfx, 230, 55, (byte)0);
      }

      Renderer.addImageSprite(163 + game.currentButton % 4, 0, 240, 36, (byte)0, 1);
      Renderer.addImageRegionSprite(161, 0, 240, 0, 24, 56, 24, 36, (byte)0, 1);
      Renderer.addImageRegionSprite(160, 100, 219, this.dealerOffset / 3 * 54, 0, 54, 19, 20, (byte)0, 1);
      if (gameMode == 0 && (!this.locked || !game.unlocked[0])) {
         Renderer.addImageRegionSprite(161, 264, 240, 0, 0, 56, 24, 36, (byte)0, 1);
      }

      if (gameMode == 2 || gameMode == 6 || gameMode == 0) {
         Renderer.addImageSprite(34, 183, 219, 20, (byte)0, 1);
         Renderer.addNumberString(33, 216, 222, this.handSizes[0] + "", 8, 13);
         Renderer.addImageRegionSprite(213, 0, 147, 0, game.pickedTiles[2] * 22, 49, 22, 20, (byte)0, 1);
         Renderer.addImageSprite(34, 0, 167, 20, (byte)0, 1);
         Renderer.addNumberString(33, 33, 170, this.handSizes[3] + "", 8, 13);
         Renderer.addImageRegionSprite(213, 126, 87, 0, game.pickedTiles[1] * 22, 49, 22, 20, (byte)0, 1);
         Renderer.addImageSprite(34, 176, 87, 20, (byte)0, 1);
         Renderer.addNumberString(33, 209, 90, this.handSizes[2] + "", 8, 13);
         Renderer.addImageRegionSprite(213, 270, 147, 0, game.pickedTiles[0] * 22, 49, 22, 20, (byte)0, 1);
         Renderer.addImageSprite(34, 279, 167, 20, (byte)0, 1);
         Renderer.addNumberString(33, 312, 170, this.handSizes[1] + "", 8, 13);
      }

      Renderer.addImageSprite(36, iconPositions[this.betMin << 1], iconPositions[(this.betMin << 1) + 1], 20, (byte)0, 1);
   }

   private void drawTileRow() {
      for(int i = 0; i < this.dealCounter; ++i) {
         Renderer.addImageRegionSprite(81 + game.currentButton % 4, 108 + i * 26, 160, 48, 1, 26, 27, 20, (byte)0, 1);
      }

      if (this.dealCounter != 4 || this.counts[0] != 0) {
         Renderer.addImageRegionSprite(81 + game.currentButton % 4, coords[this.dealSeatIndex][0] + 40, coords[this.dealSeatIndex][1] - 40, 48, 1, 26, 27, 20, (byte)0, 1);
      }

   }
}
