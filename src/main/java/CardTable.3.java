import java.util.Random;

public final class CardTable {
   private static GameCanvas game;
   private TileSolver deck;
   private Random random;
   byte phase;
   private byte pendingAction;
   private static String[] messages;
   static boolean ready = false;
   private byte rewardType = 0;
   private byte animStep = 0;
   private int[] costs = new int[]{0, 0, 255, 50, 160, 30, 40, 50};
   private boolean hasBonus = false;
   private byte hintOffset = 0;
   private byte dealCount2 = 0;
   private long lastDrawTime = 0L;
   private long currentTime = 0L;
   public static boolean autoPlay = false;
   private byte drawCount = 0;
   private boolean drawing = false;
   private byte bonusCountA = 0;
   private byte bonusCountB = 0;
   private short lastX = -54;
   private short keyRepeatB = -54;
   public byte[] cells;
   public short score;
   public byte[] pairTiles;
   public byte dealerSeat2;
   public byte[] kongSlots;
   public byte[] candidateSlots;
   public byte mode;
   public byte candidateCursor;
   private boolean locked;
   private byte betMin;
   private byte betMax;
   public byte activeSlot;
   private byte lastDiscardSeat;
   private byte[][] discardHistory;
   private byte[] auxBuf;
   private boolean[][] gridMarks;
   public byte[][] hands;
   public byte[][] tileKinds;
   public byte[][] discardPile;
   public byte[] handSizes;
   private byte[][] meldRecords;
   private byte claimFromSeat;
   public static byte gameMode;
   private byte dealCount;
   private byte dealRound;
   private byte cell;
   private byte[] lastMeld;
   private static boolean confirming;
   private byte[] counts;
   private byte dealSeatIndex;
   private byte dealTick;
   private byte dealCounter;
   private byte idleTicks;
   private byte penalty;
   private boolean[] flags;
   private short cursorTimer;
   private byte claimType;
   private byte handCursor;
   private byte currentTile;
   private byte discardTile;
   private byte[] claimed;
   private boolean awaitingClaim;
   private boolean kongAllowed;
   private boolean animating;
   private boolean actionOpen2;
   private byte bonusMode;
   private byte bonusIndex;
   private boolean animating2;
   private byte focus;
   public static final boolean[] initialFlags = {true, false, false, false, false, false, false, false, true, true, false, false,
         false, false, false, false, false, true, true, false, false, false, false, false, false, false, true, false,
         false, false, false, false, false, false, false, false};

   public final void tick() {
      if (this.deck == null) {
         this.deck = GameCanvas.panel;
      }

      if (this.kongAllowed) {
         return;
      }

      if (this.animating) {
         return;
      }

      if (this.actionOpen2) {
         return;
      }

      switch (this.phase) {
         case -3:
            if (!GameCanvas.confirmOpen) {
               if (game.pickedTiles[1] == -1 || game.pickedTiles[2] == -1) {
                  SoundPlayer.play("gamestart", -1);
                  GameCanvas.setScene((byte)16);
                  GameCanvas.addText("\u9700\u8981\u518d\u9009\u62e9\u4e24\u540d\u966a\u6253\u540d\u5a9b");
                  return;
               }

               if (++this.bonusIndex > 25) {
                  this.pendingAction = 0;
                  if (gameMode == 0) {
                     this.setPages(new byte[]{2});
                     this.dealCount = 0;
                     this.dealRound = 0;
                     this.cell = 0;
                     confirming = false;
                     this.phase = -1;
                     if (!game.achievements[14] && this.lastMeld.length == 1) {
                        GameCanvas.showTip(GameCanvas.loadText("tishi_9"), (byte)14);
                        return;
                     }
                  } else {
                     this.phase = 0;
                  }
               }
            }
            break;
         case -2:
            return;
         case -1:
            return;
         case 0:
            this.deck.dealHand(this.pendingAction);
            if (gameMode == 2) {
               if (MahjongScorer.wonLastRound) {
                  MahjongScorer.carryOver = true;
                  MahjongScorer.wonLastRound = false;
               } else {
                  MahjongScorer.carryOver = false;
                  MahjongScorer.wonLastRound = false;
               }
            }

            this.phase = 1;
            break;
         case 1:
            ++this.idleTicks;
            if (this.idleTicks >= 10) {
               if (this.dealCounter == 4) {
                  --this.dealCounter;
               }

               if (this.counts[0] == this.counts[1] && this.counts[0] == this.counts[2] && this.counts[0] == this.counts[3]) {
                  this.dealCounter = 4;
               }

               ++this.dealTick;
               if (this.dealTick == 3) {
                  SoundPlayer.play("fapai", 1);
                  this.dealTick = 0;
                  this.counts[this.dealSeatIndex] += 4;
                  if (this.counts[this.dealSeatIndex] > 13) {
                     this.counts[this.dealSeatIndex] = 13;
                  }

                  this.dealSeatIndex = (byte)((this.dealSeatIndex + 1) % 4);
                  if (this.counts[0] == 13 && this.counts[1] == 13 && this.counts[2] == 13 && this.counts[3] == 13) {
                     this.phase = 2;
                  }

                  --this.dealCounter;
               }
            }
            break;
         case 2:
            ++this.penalty;
            if (this.penalty == 4) {
               for (byte seat = 0; seat < 4; ++seat) {
                  boolean more = true;

                  while (more) {
                     more = this.deck.collectSpecialTiles(seat);
                  }
               }

               for (byte seat = 0; seat < 4; ++seat) {
                  TileSolver.sortTiles(this.hands[seat], (byte)13);
               }

               this.phase = 3;
               this.lastDrawTime = System.currentTimeMillis();
               MahjongRenderer.countdownFrames = 0;
            }
            break;
         case 3: {
            if ((this.activeSlot + 3) % 4 != 0 && game.heroes[game.pickedTiles[(this.activeSlot + 3) % 4 - 1]].active) {
               return;
            }

            // Wall exhausted: the round ends in a draw
            if (this.score == 144) {
               System.out.println("GAME_LIUJU");
               this.drawing = false;
               this.bonusCountA = 0;
               this.bonusCountB = 0;
               this.lastX = -54;
               this.phase = 16;
               if (!game.achievements[21] && gameMode == 0) {
                  GameCanvas.showTip(GameCanvas.loadText("tishi_17"), (byte)21);
               }
               break;
            }

            if (this.focus == this.activeSlot) {
               this.activeSlot = (byte)((this.activeSlot + 1) % 4);
               this.phase = 3;
               this.lastDrawTime = System.currentTimeMillis();
               MahjongRenderer.countdownFrames = 0;
               this.claimed[this.activeSlot] = -1;
               this.focus = -1;
            }

            byte drawn = this.cells[this.score];
            this.hands[this.activeSlot][13] = drawn;
            this.lastDiscardSeat = this.activeSlot;
            // Let the player draw the first tile that completes a winning hand
            if (this.animating2 && this.activeSlot == 0) {
               for (byte tile = 0; tile < 34; ++tile) {
                  this.hands[this.activeSlot][13] = tile;
                  if (this.deck.checkWin(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                     this.hands[this.activeSlot][13] = tile;
                     break;
                  }
               }
            }

            this.currentTime = System.currentTimeMillis();
            if (this.currentTime - this.lastDrawTime < 400L && this.activeSlot != 0) {
               return;
            }

            if (this.activeSlot == 0 && !MahjongRenderer.canProceed(this.locked)) {
               return;
            }

            ++this.score;
            byte special;
            if ((special = this.deck.countSpecialTile(this.activeSlot, drawn)) == 1) {
               TileSolver.tenpaiFlag = false;
               TileSolver.ruleFlag = true;
               MahjongRenderer.countdownFrames = 0;
               this.hasBonus = true;
               this.hintOffset = 0;
               break;
            }

            if (special == 2) {
               TileSolver.tenpaiFlag = true;
               TileSolver.ruleFlag = false;
               MahjongRenderer.countdownFrames = 0;
               this.hasBonus = true;
               this.hintOffset = 0;
               break;
            }

            for (byte index = 0; index < this.flags.length; ++index) {
               this.flags[index] = false;
            }

            if (!this.locked && this.deck.findQuads(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]) && this.activeSlot == 0) {
               if (!this.locked) {
                  this.flags[2] = true;
                  this.flags[5] = true;
               } else if (this.deck.checkWinWithTile(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.hands[this.activeSlot][this.kongSlots[0]], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                  this.flags[2] = true;
                  this.flags[5] = true;
               }
            }

            if (this.activeSlot == 0 && !this.locked) {
               for (byte index = 0; index < this.candidateSlots.length; ++index) {
                  this.candidateSlots[index] = -1;
               }

               this.mode = 0;
               this.candidateCursor = 0;
               if (this.deck.canDeclareReady(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                  this.flags[3] = true;
                  this.flags[5] = true;
               }
            }

            if ((game.unlocked[0] || this.activeSlot == 0) && this.deck.checkWin(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
               this.bonusMode = 0;
               if (this.activeSlot == 0) {
                  this.flags[4] = true;
                  this.flags[5] = true;
               } else {
                  this.phase = 15;
                  this.drawCount = 0;
               }
            }

            if (this.animating2 && this.flags[4]) {
               for (byte index = 0; index < this.flags.length; ++index) {
                  this.flags[index] = false;
               }

               this.flags[4] = true;
            }

            for (byte index = 0; index < this.flags.length; ++index) {
               if (this.flags[index]) {
                  this.cursorTimer = 700;
                  this.claimType = index;
                  this.phase = 10;
                  break;
               }
            }

            if (this.phase != 3) {
               break;
            }

            TileSolver.ruleFlag = false;
            if (this.activeSlot == 0 && this.locked) {
               this.currentTile = this.hands[this.activeSlot][13];
               this.discardTile = this.activeSlot;
               this.claimed[this.discardTile] = this.currentTile;
               this.hands[this.activeSlot][13] = -1;
               this.phase = 5;
               break;
            }

            this.handCursor = 13;
            this.phase = 4;
            this.dealCount2 = 0;
            break;
         }
         case 4: {
            if (this.activeSlot == 0) {
               ++this.dealCount2;
               if (this.dealCount2 == 100) {
                  this.dealCount2 = 0;
                  byte pick = (byte)(Math.abs(this.random.nextInt()) % 3);
                  game.heroes[game.pickedTiles[pick]].showText(messages[24 + game.pickedTiles[pick]], (byte)40, 70746, 16740596);
               }
               break;
            }

            this.currentTime = System.currentTimeMillis();
            if (this.currentTime - this.lastDrawTime < 800L && this.activeSlot != 0) {
               return;
            }

            this.lastDrawTime = System.currentTimeMillis();
            this.currentTile = TileSolver.findTripleTile(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]);
            if (!this.locked && this.currentTile != -1) {
               this.phase = 8;
               this.animStep = 0;
               break;
            }

            byte slot = this.deck.chooseDiscard(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]);
            if (slot == -1) {
               slot = 13;
            }

            this.currentTile = this.hands[this.activeSlot][slot];
            this.discardTile = this.activeSlot;
            this.hands[this.activeSlot][slot] = -1;
            TileSolver.removeFirstEmpty(this.hands[this.activeSlot]);
            byte meldStart = TileSolver.findFirstZero(this.tileKinds[this.activeSlot]);
            TileSolver.sortTilesFrom(this.hands[this.activeSlot], meldStart, (byte)(13 - meldStart));
            this.phase = 5;
            if (this.activeSlot > 0) {
               game.heroes[game.pickedTiles[this.activeSlot - 1]].showText(TILE_NAMES[this.currentTile], (byte)24, 19790, 10288896);
            }
            break;
         }
         case 5:
            if (this.activeSlot > 0 && game.heroes[game.pickedTiles[this.activeSlot - 1]].timer < 10) {
               return;
            }

            this.claimed[this.activeSlot] = this.currentTile;
            this.discardHistory[this.activeSlot][this.auxBuf[this.activeSlot]++] = this.currentTile;
            this.discardTile = this.activeSlot;
            this.claimed[this.discardTile] = this.currentTile;
            this.lastDiscardSeat = this.discardTile;
            SoundPlayer.play("dachu", 1);
            if (gameMode == 5 && this.currentTile == 33) {
               this.currentTile = FanCalculator.jokerTile;
            }

            for (byte index = 0; index < this.flags.length; ++index) {
               this.flags[index] = false;
            }

            for (byte seat = 0; seat < 4; ++seat) {
               if (this.activeSlot != seat && (gameMode != 5 || this.betMax <= 1 || this.activeSlot == this.betMin || seat == this.betMin) && this.deck.checkWinOnDiscard(this.hands[seat], this.tileKinds[seat], this.currentTile, this.discardPile[seat], this.handSizes[seat], this.discardHistory, this.auxBuf, this.hands, this.tileKinds, this.activeSlot, this.lastDiscardSeat, this.betMin) && (game.unlocked[0] || seat == 0)) {
                  this.bonusMode = 1;
                  if (seat == 0) {
                     this.flags[4] = true;
                     this.flags[5] = true;
                     break;
                  }

                  this.hands[seat][13] = this.currentTile;
                  this.activeSlot = seat;
                  this.phase = 15;
                  this.drawCount = 0;
               }
            }

            for (byte seat = 0; seat < 4; ++seat) {
               if (this.activeSlot != seat && !this.locked && TileSolver.hasThreeOf(this.hands[seat], this.tileKinds[seat], this.currentTile)) {
                  this.claimFromSeat = this.activeSlot;
                  if (seat == 0) {
                     this.flags[2] = true;
                     this.flags[5] = true;
                  } else if (!this.flags[4] && this.phase == 5) {
                     this.gridMarks[this.activeSlot][this.auxBuf[this.activeSlot] - 1] = true;
                     this.activeSlot = seat;
                     this.phase = 7;
                     this.animStep = 0;
                  }
               }
            }

            for (byte seat = 0; seat < 4; ++seat) {
               if (this.activeSlot != seat && TileSolver.hasTwoOf(this.hands[seat], this.tileKinds[seat], this.currentTile) && seat < 2) {
                  this.claimFromSeat = this.activeSlot;
                  if (seat == 0) {
                     this.flags[1] = true;
                     this.flags[5] = true;
                  } else if (!this.flags[4] && this.phase == 5) {
                     this.gridMarks[this.activeSlot][this.auxBuf[this.activeSlot] - 1] = true;
                     this.activeSlot = seat;
                     this.phase = 6;
                     this.animStep = 0;
                  }
               }
            }

            if (game.unlocked[0] || this.activeSlot == 3) {
               byte nextSeat = (byte)((this.activeSlot + 1) % 4);
               if (this.deck.findChowOptions(this.hands[nextSeat], this.tileKinds[nextSeat], this.currentTile) && nextSeat == 0) {
                  this.claimFromSeat = this.activeSlot;
                  if (nextSeat == 0) {
                     this.flags[0] = true;
                     this.flags[5] = true;
                  } else if (!this.flags[4] && !this.flags[1] && this.phase == 5) {
                     this.gridMarks[this.activeSlot][this.auxBuf[this.activeSlot] - 1] = true;
                     this.activeSlot = nextSeat;
                     this.phase = 9;
                     this.animStep = 0;
                  }
               }
            }

            if (this.phase == 5) {
               if (!this.locked) {
                  for (byte index = 0; index < this.flags.length; ++index) {
                     if (this.flags[index]) {
                        this.cursorTimer = 700;
                        this.claimType = index;
                        this.phase = 12;
                        break;
                     }
                  }
               } else if (this.flags[4]) {
                  this.flags[0] = false;
                  this.flags[1] = false;
                  this.flags[2] = false;
                  this.flags[3] = false;
                  this.cursorTimer = 700;
                  this.claimType = 4;
                  this.phase = 12;
               }
            }

            if (gameMode == 5 && this.currentTile == FanCalculator.jokerTile) {
               this.phase = 5;
            }

            if (this.phase != 5) {
               break;
            }

            TileSolver.tenpaiFlag = false;
            this.activeSlot = (byte)((this.activeSlot + 1) % 4);
            this.phase = 3;
            this.lastDrawTime = System.currentTimeMillis();
            MahjongRenderer.countdownFrames = 0;
            this.claimed[this.activeSlot] = -1;
            break;
         case 6:
            ++this.animStep;
            if (this.animStep < 15) {
               if (this.activeSlot <= 0) {
                  if (this.activeSlot == 0) {
                     this.animStep = 15;
                  }
                  break;
               }

               MahjongRenderer.addBlankSprite(246, this.costs[this.activeSlot << 1], this.costs[(this.activeSlot << 1) + 1], 20, (byte)0, 1);
               return;
            }

            this.animStep = 15;
            if (this.activeSlot > 0) {
               if (!game.heroes[game.pickedTiles[this.activeSlot - 1]].active) {
                  game.heroes[game.pickedTiles[this.activeSlot - 1]].showText(messages[3 + this.activeSlot % 3], (byte)61, 862304, 4712959);
               }

               if (game.heroes[game.pickedTiles[this.activeSlot - 1]].timer < 17) {
                  return;
               }
            }

            if (this.drawWinAnimation((byte)1, this.activeSlot, this.currentTile, this.currentTile, this.currentTile)) {
               System.out.println("玩家" + this.activeSlot + "碰牌");
               byte meldIndex = (byte)(TileSolver.findFirstZero(this.tileKinds[this.activeSlot]) / 3);
               this.meldRecords[this.activeSlot][meldIndex] = this.claimFromSeat;
               TileSolver.addPung(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.currentTile);
               if (!game.achievements[19]) {
                  GameCanvas.showTip(GameCanvas.loadText("tishi_14"), (byte)19);
               }

               this.claimed[this.activeSlot] = -1;

               for (byte index = 0; index < this.flags.length; ++index) {
                  this.flags[index] = false;
               }

               if (!this.locked && this.deck.findQuads(this.hands[this.activeSlot], this.tileKinds[this.activeSlot]) && this.activeSlot == 0) {
                  if (!this.locked) {
                     this.flags[2] = true;
                     this.flags[5] = true;
                  } else if (this.deck.checkWinWithTile(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.hands[this.activeSlot][this.kongSlots[0]], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                     this.flags[2] = true;
                     this.flags[5] = true;
                  }
               }

               if (this.activeSlot == 0 && !this.locked) {
                  for (byte index = 0; index < this.candidateSlots.length; ++index) {
                     this.candidateSlots[index] = -1;
                  }

                  this.mode = 0;
                  this.candidateCursor = 0;
                  if (this.deck.canDeclareReady(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                     this.flags[3] = true;
                     this.flags[5] = true;
                  }
               }

               if ((game.unlocked[0] || this.activeSlot == 0) && this.deck.checkWin(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.discardPile[this.activeSlot], this.handSizes[this.activeSlot], this.discardHistory, this.auxBuf, this.hands, this.tileKinds)) {
                  this.bonusMode = 0;
                  if (this.activeSlot == 0) {
                     this.flags[4] = true;
                     this.flags[5] = true;
                  }
               }

               if (this.animating2 && this.flags[4]) {
                  for (byte index = 0; index < this.flags.length; ++index) {
                     this.flags[index] = false;
                  }

                  this.flags[4] = true;
               }

               for (byte index = 0; index < this.flags.length; ++index) {
                  if (this.flags[index]) {
                     this.cursorTimer = 700;
                     this.claimType = index;
                     this.phase = 10;
                     break;
                  }
               }

               if (this.phase == 10) {
                  return;
               }

               this.lastDrawTime = System.currentTimeMillis();
               this.phase = 4;
               this.dealCount2 = 0;
               this.handCursor = 13;
            }
            break;
         case 7:
            this.tryExposedKong();
            break;
         case 8:
            this.tryConcealedKong();
            break;
         case 9:
            ++this.animStep;
            if (this.animStep < 20) {
               if (this.animStep % 2 == 0 && this.activeSlot > 0) {
                  MahjongRenderer.addBlankSprite(246, this.costs[this.activeSlot << 1], this.costs[(this.activeSlot << 1) + 1], 20, (byte)0, 1);
                  return;
               }

               if (this.activeSlot == 0) {
                  this.animStep = 20;
               }
               break;
            }

            this.animStep = 20;
            if (this.activeSlot > 0) {
               if (!game.heroes[game.pickedTiles[this.activeSlot - 1]].active) {
                  game.heroes[game.pickedTiles[this.activeSlot - 1]].showText(messages[0 + this.activeSlot % 3], (byte)61, 862304, 4712959);
               }

               if (game.heroes[game.pickedTiles[this.activeSlot - 1]].timer < 17) {
                  return;
               }
            }

            if (this.drawWinAnimation((byte)0, this.activeSlot, this.currentTile, this.pairTiles[0], this.pairTiles[1])) {
               System.out.println("玩家" + this.activeSlot + "吃牌");
               byte meldIndex = (byte)(TileSolver.findFirstZero(this.tileKinds[this.activeSlot]) / 3);
               this.meldRecords[this.activeSlot][meldIndex] = this.claimFromSeat;
               this.deck.makeChow(this.hands[this.activeSlot], this.tileKinds[this.activeSlot], this.currentTile, (byte)0);
               if (!game.achievements[19]) {
                  GameCanvas.showTip(GameCanvas.loadText("tishi_14"), (byte)19);
               }

               this.claimed[this.activeSlot] = -1;
               this.lastDrawTime = System.currentTimeMillis();
               this.phase = 4;
               this.dealCount2 = 0;
               this.handCursor = 13;
            }
            break;
         case 11:
            this.tryAddKong();
            break;
         case 13:
            this.handleDiscard();
            break;
         case 14:
            if (this.awaitingClaim && MahjongRenderer.nextStage() && this.drawWinAnimation((byte)3, (byte)0, (byte)0, (byte)0, (byte)0)) {
               autoPlay = false;
               this.currentTile = this.hands[0][this.candidateSlots[this.candidateCursor]];
               this.discardTile = 0;
               this.claimed[this.discardTile] = this.currentTile;
               this.hands[0][this.candidateSlots[this.candidateCursor]] = -1;
               TileSolver.removeFirstEmpty(this.hands[0]);
               this.handCursor = 13;
               byte meldStart = TileSolver.findFirstZero(this.tileKinds[0]);
               TileSolver.sortTilesFrom(this.hands[0], meldStart, (byte)(13 - meldStart));
               this.locked = true;
               this.phase = 5;
               this.awaitingClaim = false;
            }
            break;
         case 15:
            this.processClaimTimer();
            break;
         case 16:
            this.updateSelection();
            break;
         case 17:
            this.updateIntro();
            break;
         case 18:
            return;
         case 19:
            this.keyRepeatB += 20;
            if (this.keyRepeatB > 136) {
               this.keyRepeatB = 136;
            }
            break;
         case 20:
            if (!GameCanvas.confirmOpen) {
               GameCanvas.setScene((byte)22);
               GameCanvas.showNotice(GameCanvas.loadText("tishi_4"), (byte)4);
               GameCanvas.showTip(GameCanvas.loadText("tishi_16"), (byte)20);
               ready = true;
            }
            return;
         default:
            break;
      }
   }

}
