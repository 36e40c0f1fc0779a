import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class CardTable {

    private static final byte LEFT = (byte) 102;
    private static final byte RIGHT = (byte) 104;
    private static final byte UP = (byte) 116;
    private static final byte DOWN = (byte) 98;
    private static final byte FIRE = (byte) 103;

    private static GameCanvas game;
    private Random random;
    byte phase;
    private byte dealerSeat, pendingAction;
    private static int[] scores;
    private static String[] labels;
    private static final byte[] indexes = {0, 1, 2, 3, 4, 6, 7, 12, 13, 14, 15, 16, 17};
    private boolean finished = false;
    private byte hintType = 0;
    private byte choice = 0; 
    private byte rewardType = 0;
    private byte rewardAmount = 0; 
    private boolean actionOpen = false;
    private byte actionIndex = 0;
    private byte cursor = 0;
    private byte chosenTile = 0; 
    private byte discardIndex = 0;
    private byte pairRow = 0;
    private byte bonusCount = 0;
    private byte luckCursor = 0;
    private byte flowerCount = 0;
    private byte kongCount = 0;
    private byte[] lastTiles = {-1, -1, -1};
    private byte banChoice = 0;
    public short score;
    public byte dealerSeat2;
    public byte mode;
    private boolean locked;
	private byte dealCount;
	private byte dealRound;
	private byte cell;
	private byte[] lastMeld;
	private static boolean confirming;
    private boolean actionOpen2=false;
    private boolean menuOpen;
    private byte bannerIndex;
    private boolean animating2;
    private byte menuIndex;
    private byte focus;
    
    
    private void randomizeTarget() {
        this.finished = false;
        this.hintType = (byte) Math.abs(this.random.nextInt() % 4);
        switch (this.hintType) {
            case 0:
                this.choice = (byte) (Math.abs(this.random.nextInt() % 87) + 1);
                break;
            case 1:
                this.choice = (byte) Math.abs(this.random.nextInt() % wordsA.length);
                break;
            case 2:
                this.choice = (byte) Math.abs(this.random.nextInt() % 34);
                break;
            case 3:
                this.choice = (byte) Math.abs(this.random.nextInt() % 4);
                break;
        }
        this.rewardType = (byte) Math.abs(this.random.nextInt() % 3);
        switch (this.rewardType) {
            case 0:
                this.rewardAmount = (byte) Math.abs(this.random.nextInt() % indexes.length);
                return;
            case 1:
                this.rewardAmount = (byte) (2 + Math.abs(this.random.nextInt() % 2));
                return;
            case 2:
                this.rewardAmount = (byte) (1 + Math.abs(this.random.nextInt() % 9));
                return;
            default:
                return;
        }
    }
    
    
    private void setPages (byte[] bary){
    	this.lastMeld = null;
		this.lastMeld = bary;
		this.actionOpen = false;
		this.actionIndex = 0;
		this.dealCount = 0;
		this.dealRound = 0;
		this.cell = 0;
		this.confirming = false;
			
    }
    
    private void drawPage(Graphics g) {
    	 if(this.lastMeld.length == 1){
             dealCount = 1;
         }
    	
        drawTable(g);
        MahjongRenderer.drawRoundIndicator(0, 2);
        MahjongRenderer.addShapeSprite((byte)0, 91+dealRound*66, 40,68, 25, 8, 8, true, 20, 15042013, 1);
        MahjongRenderer.addShapeSprite((byte)0,80, 73, 160, 106, 8, 8, true, 20, 15042013, 1);
    	MahjongRenderer.addRectSprite((byte)1, 60,269, 201, 22, true, 20, 10970584, 1);
    	
        // slots 5 and 11 are empty and get no label
        if(lastMeld[dealRound]*6+cell != 5 && lastMeld[dealRound]*6+cell != 11){
        	MahjongRenderer.addOutlinedText((byte)4, labels[lastMeld[dealRound]*6+cell], 160,  191, 17,0xffffff, 0x000000, 1);
        }
    	
    	for(int i = 0; i < lastMeld.length;i++){
    		MahjongRenderer.addImageRegionSprite(95,95+i*66, 45, 0, 16*lastMeld[i], 58, 16, 20, (byte)0,1);
    	}
	
    	for(int i = 0; i < 6;i++){
    		if(lastMeld[dealRound]*6+i != 5 && lastMeld[dealRound]*6+i != 11){
    		MahjongRenderer.addImageSprite(lastMeld[dealRound]*6+i +96, 79+(i%3)*53+5,77+(i/3)*53, 20, (byte)0,1);
      		// slots 9 and 10 show no count
    		if(lastMeld[dealRound]*6+i != 9 && lastMeld[dealRound]*6+i != 10){
    		MahjongRenderer.addNumberString(33, 112+(i%3)*53+5,109+(i/3)*53,new StringBuffer().append("").append(game.countsA[lastMeld[dealRound]*6+i]).toString(), 8, 13);
    		}
    		// grey out the slots that cannot be used right now
    		if((menuIndex == 2 || animating2) && (lastMeld[dealRound]*6+i ==7 || lastMeld[dealRound]*6+i ==8)){
    			MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    			
    		}
    		if(lastMeld[dealRound]*6+i <6 && locked)   MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    		if(focus != -1 && lastMeld[dealRound]*6+i ==4)  MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    		if(lastMeld[dealRound]*6+i ==3 && 144-score <3)  MahjongRenderer.addBlankSprite(79+(i%3)*53+5,77+(i/3)*53, 45, 45, 0x90000000, 1);
    		}
    	}
    
    	 int x;
       	 int y;
       	 if(dealCount == 0){
       		 x = 97+dealRound*66;
       		 y = 26;
       	 }else{
       		 x = 75+cell%3*53;
       		 y = 71+cell/3*53;
       	 }
       	 MahjongRenderer.drawHand(x, y);

       	   // use / buy choice popup
       	   if (this.actionOpen) {
       	    MahjongRenderer.addBlankSprite(0, 0, 320, 240,0x90000000, 1);
       	    MahjongRenderer.addRectSprite((byte) 1, 136, 99, 48, 42, true, 20, 0, 1);
       	    MahjongRenderer.addShapeSprite((byte) 0, 135, 98, 49, 44, 8, 8, false, 20, 0xC72A99, 1);
       	    MahjongRenderer.addShapeSprite((byte) 0, 136, 99, 47, 42, 8, 8, false, 20, 0xFFAFE2, 1);
       	    MahjongRenderer.addShapeSprite((byte) 0, 137, 100, 45, 40, 8, 8, false, 20, 0xBF0EC1, 1);
       	    MahjongRenderer.addRectSprite((byte) 1, 138, 102 + 20 * this.actionIndex, 44, 18, true, 20, 0xE484DD, 1);
       	    MahjongRenderer.addTextSprite((byte) 4, "使用", 160, 103, 17, 0xFFFFFF, 1);
       	    MahjongRenderer.addTextSprite((byte) 4, "购买", 160, 122, 17, 0xFFFFFF, 1);
       	   }

       	   // purchase confirmation popup
       	   if (this.confirming) {
       		if (lastMeld[dealRound]*6+cell < 8) {
       			MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
       			MahjongRenderer.addImageSprite(7, 54, 14, 20, (byte) 0, 1);
       			MahjongRenderer.addImageSprite(7, 161, 14, 20, (byte) 1, 1);
       			MahjongRenderer.addImageRegionSprite(19, 55, 207, 0, 57, 54, 19, 20, (byte) 0, 1);
       			MahjongRenderer.addImageRegionSprite(19, 213, 207, 0, 19, 54, 19, 20, (byte) 0, 1);
       			MahjongRenderer.addRectSprite((byte) 1, 60, 78, 201, 20, true, 20, 0x4B0876, 1);
       			MahjongRenderer.addImageSprite(32, 97, 180, 20, (byte) 0, 1);
       			MahjongRenderer.addImageSprite(31, 149, 64, 20, (byte) 0, 1);
       			MahjongRenderer.addImageSprite(31, 195, 64, 20, (byte) 1, 1);
       			MahjongRenderer.addOutlinedText((byte) 4, "是否购买？", 160, 125, 17, 0x460C16, 0xFFF720, 1);
       			MahjongRenderer.drawDiceFaces(155, 68);
       			MahjongRenderer.addNumberString(33, 210, 71, new StringBuffer().append("").append(Integer.parseInt(labels[lastMeld[dealRound]*6+cell+18])).toString(), 8, 13);
       			if (scores[0] >= 0) {
       				MahjongRenderer.addNumberString(33, 205, 181, new StringBuffer().append("").append(scores[0]).toString(), 8, 13);
       			    }
       			else {
       				MahjongRenderer.addNumberString(33, 205, 181, "0", 8, 13);
       			}
       			MahjongRenderer.addImageSprite(96+lastMeld[dealRound]*6+cell, 85, 54, 20, (byte) 0, 1);
       			MahjongRenderer.addNumberString(33, 120, 85, new StringBuffer().append("").append(game.countsA[lastMeld[dealRound]*6+cell]).toString(), 8, 13);
       		}else {
       			MahjongRenderer.drawBackgroundGrid();
       			MahjongRenderer.addBlankSprite(0, 0, 320, 240, 0x90000000, 1);
    MahjongRenderer.addOutlinedText((byte) 4, "发送一条短信可以购买", 160, 20, 17, 0x460C16, 0xFFF720, 1);
    if (lastMeld[dealRound]*6+cell == 9){
    	MahjongRenderer.addOutlinedText((byte) 4, labels[9]+"道具"+labels[27]+"个", 160, 20, 17, 0x460C16, 0xFFF720, 1);
    }else if(lastMeld[dealRound]*6+cell==10 ){
    	MahjongRenderer.addOutlinedText((byte) 4, labels[10], 160, 20, 17, 0x460C16, 0xFFF720, 1);
    }else {
    	MahjongRenderer.addOutlinedText((byte) 4, labels[lastMeld[dealRound]*6+cell]+"道具"+labels[18+lastMeld[dealRound]*6+cell]+"个", 160, 20, 17, 0x460C16, 0xFFF720, 1);
    }
    MahjongRenderer.addOutlinedText((byte) 4, "是否购买？", 160, 40, 17, 0x460C16, 0xFFF720, 1);
    MahjongRenderer.addImageRegionSprite(5, 40, 220, 0, 0, 20, 18, 20, (byte) 0, 1);
    MahjongRenderer.addImageRegionSprite(5, 200, 220, 20, 0, 20, 18, 20, (byte) 0, 1);
  
       		}
       	   }

}


private void handleKey2(int key) {
	byte item = (byte) (this.lastMeld[this.dealRound] * 6 + this.cell);
    switch (key) {
    	case -6:
        case FIRE:
        case -5:
            // slots 5 and 11 are empty
            if (item == 5 || item == 11) {
                return;
                }  
            if (this.confirming) {
            	int dice = Integer.parseInt(this.labels[this.lastMeld[this.dealRound]*6+this.cell+18]);
            	if(item < 8){
            		if(this.scores[0] >= dice){
            			scores[0] -= dice;
            			game.money = this.scores[0];
            			game.countsA[item]++;
            	       	switch (item) {
            	            case 7:
            	                if (!game.unlocked[15]) {
            	                    game.choose((byte) 15);
            	                }
            	                break;

            	        }
            		}else{
            			GameCanvas.addText("金钱不足，无法购买！");
            		}
            	}else{
            		game.saveGameQuietly();
            	}
            } 
            else if (this.actionOpen) {
            	if (this.actionIndex == 1) {
                    if (game.currentButton == 0 && !game.unlocked[0]) {
                        GameCanvas.addText("此功能暂未开启");
                    }else if(this.lastMeld[this.dealRound]*6+this.cell < 8){
                    	this.confirming = true;
                    	actionOpen = false; actionIndex = 0;
                    }else{
	                    	   switch(this.lastMeld[this.dealRound]*6+this.cell){
                               case  12:
                                   game.gameData.purchase(2);
                                      break;

                               case  13:
                                   game.gameData.purchase(3);
                                      break;

                               case  14:
                                   game.gameData.purchase(4);
                                      break;
                               case 15:
                                   game.gameData.purchase(5);
                                      break;

                               case 16:
                                   game.gameData.purchase(6);
                                      break;
                               case 17:
                                   game.gameData.purchase(7);
                                      break;  
                               default:
                                break;
                                   }
                    	}
            	}else if (game.countsA[item] > 0) {
                                 switch (item) {
                                     case 0:
                                     case 1:
                                     case 2:
                                     case 3:
                                     case 4:
        			actionOpen =false; actionIndex = 0;
        cursor      = 0;
        chosenTile  = 0;
        discardIndex = 0;
        pairRow     = 0;
        bonusCount  = 0;
        dealerSeat  = 0;
        luckCursor  = 0;
        flowerCount = 0;
        kongCount   = 0;
        lastTiles[0] = -1;
        lastTiles[1] = -1;
        lastTiles[2] = -1;
        banChoice   = 0;
        menuOpen  = true;
        bannerIndex = item;
                                     break;
                                     case 6:
                                     menuIndex = 1;
                                     actionOpen2 = false;
                                     actionOpen = false; actionIndex = 0;
                                       game.countsA[item]--;
                                       GameCanvas.overlayFade = 2;
                                       GameCanvas.addText("使用道具无懈可击");
                                      
                                     break;
                                   case 7:
                                	   if(animating2){
                                		   GameCanvas.addText("道具不可以使用");
                                		   return;
                                	   }
                                       menuIndex = 2;
                                       actionOpen2 = false;
                                       actionOpen = false; actionIndex = 0;
                                       game.countsA[item]--;
                                       GameCanvas.overlayFade = 2;
                                       GameCanvas.addText("使用道具无中生有");
                                    break;
                        	   case 12:
                            pendingAction = 6;
                            game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具手眼通天");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 13:
                            pendingAction = 4;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具大四喜");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;

                         case 14:
                            pendingAction = 1;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具十三幺");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 15:
                            pendingAction = 8;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具绿一色");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 16:
                            pendingAction = 7;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具九莲宝灯");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                         case 17:
                            pendingAction = 2;	  game.countsA[item]--;
                            GameCanvas.overlayFade = 2;
                            GameCanvas.addText("使用道具大三元");
                            this.confirming = false;actionOpen = false; actionIndex = 0;randomizeTarget();
                            this.phase = -2;
                            if (!game.achievements[16]) {
           						GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
               					
           					}
                            break;
                            

                                 default:break;
                       }
                        	 game.saveGameQuietly();
            		}else{
                    	GameCanvas.addText("没有该道具，请先购买！");
            		}
            }else{
            		if (this.dealCount == 0) {
                        dealCount ++;	
            		}else {
                        if (item < 6 && this.locked) {
                            return;
                        }if (item == 4 && this.focus != -1) {
                            return;
                        }if(item == 3 && 144 - score < 3) {
                        	return;
                        }
                        if(item == 10) {
                        	game.gameData.purchase(1);
                        	return;
                        }if(item == 9) {
                        	game.gameData.purchase(8);
                        	return;
                        }if(item == 8) {
                        	game.gameData.purchase(9);
                        	return;
                        }
            			 this.actionOpen = true;
            			
            		}
            		

                }
               return;

        case -7:
            if (this.confirming) {
            	this.confirming = false;
            	return;
            }
            if (this.actionOpen) {
            	this.actionOpen = false;
            	this.actionIndex = 0;
            	return;
            }
            if (this.actionOpen2) {
            	if (this.dealCount == 1) {
            		this.dealCount--;
            		return;
            	}
            	this.actionOpen2 = false;
            	return;
            }
            // the first round has to be played with an item
            if (!GameCanvas.itemUseOptional && game.currentButton == 0 && game.level == 0) {
            	GameCanvas.addText("第一局必须使用道具");
            	return;
            }
            randomizeTarget();
            this.phase = -2;
            if (!game.achievements[16]) {
            	GameCanvas.setPages(GameCanvas.loadText("tishi_11"),(byte) 16);
            }
            return;

        case UP:
        case -1:
            if (this.confirming) {                  // purchase popup ignores the key
            	return;
            }
            if (this.actionOpen) {                  // use/buy popup: toggle the index (0/1)
            	this.actionIndex++; this.actionIndex %= 2;
                return;
            }
            if (this.dealCount == 1 && this.cell > 2 ) {                        // item grid: cursor up one row
            	this.cell-=3;
            }
            return;                                 

        case DOWN:
        case -2:
            if (this.confirming) {
            	return;
            }
            if (this.actionOpen) {
            	this.actionIndex++; this.actionIndex %= 2;
                return;
            } 
            if (this.dealCount == 1 && this.cell < 3) {                        // item grid: cursor down one row
            	this.cell+=3;
            	if (this.lastMeld[this.dealRound]*6+this.cell == 5 || this.lastMeld[this.dealRound]*6+this.cell == 11) {
                	cell -=3;
                	}
            	return;
                }   
            
           return;

        case RIGHT:
        case -4:
                if (this.confirming) {
                	return;
                }
                if (this.actionOpen) {
                	this.actionIndex++; this.actionIndex %= 2;
                    return;
                }
                if (this.dealCount == 0) {                      // tab row: next tab
                	if (this.dealRound < this.lastMeld.length -1) {
                		this.dealRound+=1;
                		this.cell = 0; 
                	}
                } else if (this.dealCount == 1) {                // item grid: cursor right
                	if (this.cell < 5) {
                		this.cell+=1;
                		if (this.lastMeld[this.dealRound]*6+this.cell == 5 || this.lastMeld[this.dealRound]*6+this.cell == 11) {
                        	cell -=1;
                        	}
                	}
                
                }
                return;
        case LEFT:
        case -3:
                if (this.confirming) {
                	return;
                }
                if (this.actionOpen) {
                	this.actionIndex++; this.actionIndex %= 2;
                    return;
                }
                if (this.dealCount == 0) {                      // tab row: previous tab
                	if (this.dealRound > 0) {
                		this.dealRound-=1;
                		this.cell = 0; 
                	}
                } else if (this.dealCount == 1) {                // item grid: cursor left
                	if (this.cell > 0) {
                		this.cell-=1;
                	}
                
                }
                return;
    }

	

    return;
}
}
