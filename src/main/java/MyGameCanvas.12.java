import com.tencent.mbox.cp.InfoListener;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Runs the tile-waiting minigame. Its state codes are 0, 1, 2 and 4 to 6 for overlay screens, 7
 * for the dealing animation and 3 for the timed choice.
 */
public final class MyGameCanvas extends Canvas implements InfoListener {
	
	private boolean game_tingpai_shin;
	private byte game_tingpai_shinframe;
	private boolean[] game_tingpai_choose;
	private boolean[] game_tingpai_result;
	private byte game_tingpai_curchs;
	private byte game_tingpai_curchsframe;
	private byte[] game_tingpai_map;
	private byte game_tingpai_kind;
	private byte game_tingpai_level;
	private byte game_tingpai_state;
	private short game_tingpai_base;
	private byte game_tingpai_basekind;
	private int game_tingpai_yingqu;
	public int game_money_juqing;
	private boolean game_tingpai_debug=false;
	private int game_tingpai_leftTime=100;
	private byte game_tingpai_clip=0;
	private long game_tingpai_starttime=0;
	private long game_tingpai_curtime=0;
	private void gameTingpaiInitgame() {
		game_tingpai_shin=false;
		game_tingpai_shinframe=0;
		game_tingpai_kind=(byte) (Math.abs(rnd.nextInt())%3);
		// All 14 slots start at -1 before gameTingpaiSet fills the hand. The draw loops only ever
		// read slots 0 to 12.
		game_tingpai_map=new byte[14];
		for(byte i=0;i<14;i++){
			game_tingpai_map[i]=-1;
		}
		game_tingpai_choose=new boolean[9];
		for(byte i=0;i<9;i++){
			game_tingpai_choose[i]=false;
		}
		game_tingpai_result=new boolean[9];
		for(byte i=0;i<9;i++){
			game_tingpai_result[i]=false;
		}
		// The arguments 1, 3 and 0 pair with the state 2 hints: basekind 0 gets the one-tile hint,
		// 1 the three-tile hint, anything else the any-tile hint.
		if(game_tingpai_basekind==0){
			gameTingpaiSet((byte) 1);
		}else if(game_tingpai_basekind==1){
			gameTingpaiSet((byte) 3);
		}else if(game_tingpai_basekind==2){
			gameTingpaiSet((byte) 0);
		}
		// The sort runs before slot 13 is reused as the candidate slot. After the loop below, slot
		// 13 is left holding 8.
		gameTingpaiSort(game_tingpai_map);
		// try every candidate tile as the 14th card to find the winning ones
		for(byte i=0;i<9;i++){
			game_tingpai_map[13]=i;
			if(gameTingpaiCheck(game_tingpai_map)){
				game_tingpai_result[i]=true;
			}
		}
		// The limit is counted in run ticks, not milliseconds. Level 0 gives 1500 ticks and level
		// 5 gives 1000; a level above 15 starts negative, so the round is lost on the first tick.
		game_tingpai_leftTime=(15-game_tingpai_level)*100;
	}
	/**
	 * Only the counters are reset here. The hand, choices and results stay as they were, so the
	 * draw code must still cope with a null map.
	 */
	private void gameTingpaiStart() {
		game_tingpai_shin=false;
		game_tingpai_shinframe=0;
		game_tingpai_level=0;
		game_tingpai_curchs=0;
		game_tingpai_curchsframe=0;
		game_tingpai_state=0;
		game_tingpai_yingqu=0;
		game_tingpai_clip=0;
		
	}
	private void gameTingpaiDraw(Graphics g) {
		Tools.drawBG();
		if(game_tingpai_state==0){
			Tools.addMask(0, 0, 240, 320, 0x90000000, (byte)1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, (byte)1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, (byte)1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addImage(12, 45, 82+60*game_tingpai_basekind, 20, (byte) 0, (byte)1);
			Tools.addImage(12, 120, 82+60*game_tingpai_basekind, 20, (byte) 1, (byte)1);
			Tools.drawNumber(70, 120, 89, "100", 13, 22);
			Tools.drawNumber(70, 120, 149, "500", 13, 22);
			Tools.drawNumber(70, 120, 209, "1000", 13, 22);
			Tools.addImage(196, 5, 20, 20, (byte) 0, (byte)1);
			
		}else if(game_tingpai_state==1){
			Tools.addMask(0, 0, 240, 320, 0x90000000, (byte)1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, (byte)1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, (byte)1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, (byte)1);
			// The reward shown is base*2*(level+1); for example, base 100 at level 2 shows 600.
			Tools.addShandowString((byte)4, "此局胜利获得:"+game_tingpai_base*2*(game_tingpai_level+1), 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
			Tools.addShandowString((byte)4, "目前已经赢取:"+game_tingpai_yingqu, 120, 130, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
			Tools.addShandowString((byte)4, "继续挑战需要:"+game_tingpai_base, 120, 150, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
			Tools.addShandowString((byte)4, "是否开始", 120, 170, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
		}else if(game_tingpai_state==2){
			Tools.addMask(0, 0, 240, 320, 0x90000000, (byte)1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, (byte)1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, (byte)1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, (byte)1);
			if(game_tingpai_basekind==0){
				Tools.addShandowString((byte)4, "此难度只听一张牌", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
			}else if(game_tingpai_basekind==1){
				Tools.addShandowString((byte)4, "此难度听三张牌", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
			}else{
				Tools.addShandowString((byte)4, "此难度有任意张牌可听", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
			}			
		}else if(game_tingpai_state==4){
			Tools.addMask(0, 0, 240, 320, 0x90000000, (byte)1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, (byte)1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, (byte)1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addShandowString((byte)4, "金钱不足，无法游戏", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);
		}else if(game_tingpai_state==5){
			Tools.addMask(0, 0, 240, 320, 0x90000000, (byte)1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, (byte)1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, (byte)1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addShandowString((byte)4, "游戏失败，无法获得奖励", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);	
			Tools.addShandowString((byte)4, "是否重新开始", 120, 130, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);	
		}else if(game_tingpai_state==6){
			Tools.addMask(0, 0, 240, 320, 0x90000000, (byte)1);
			Tools.addImage(7, 14, 54, 20, (byte) 0, (byte)1);
			Tools.addImage(7, 121, 54, 20, (byte) 1, (byte)1);
			Tools.addImage(5, 26, 236, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addImage(5, 195, 236, 20, 0, 20, 18, 20, (byte) 0, (byte)1);
			Tools.addShandowString((byte)4, "退出游戏，无法获得奖励", 120, 110, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);	
			Tools.addShandowString((byte)4, "是否确定退出", 120, 130, Graphics.TOP|Graphics.HCENTER, 0xffffff, 0, (byte)1);	
		}else if(game_tingpai_state==7){
			Tools.addImage(119, 0, 0, 20, (byte) 0, (byte)1);
			Tools.addImage(119, 120, 0, 20, (byte) 1, (byte)1);
			Tools.addImage(62, 0, 0, 20, (byte) 0, (byte)1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, (byte)1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, (byte)1);
			Tools.drawNumber(33, 192, 6, ""+game_money_juqing, 8, 13);
			Tools.drawNumber(33, 94, 6, ""+game_tingpai_yingqu, 8, 13);
			Tools.addImage(59, 0, 112, 20, (byte) 0, (byte)1);
			Tools.addImage(59, 120, 112, 20, (byte) 1, (byte)1);
			Tools.addImage(69, 14, 123, 20, (byte) 0, (byte)1);
			Tools.addRect((byte)1, 19, 197, 202, 23, true, 20, 0xb28083, 1);
			Tools.drawTime(11, 248, 100, 100);
			Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte) 0, (byte)1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, (byte)1);
			if(game_tingpai_map==null){
				return;
			}
			for(byte i=0;i<13;i++){
				// Hand tile i shows its face once clip is at least i+2, image 197 at clip i+1, and
				// image 57 before that. Tile 12 is face-up from clip 14.
				if(game_tingpai_clip-i>1){
					Tools.addImage(81, 16+i*16, 86, 0, 0, 16, 25, 20, (byte) 0, (byte)1);
					Tools.addImage(85+game_tingpai_kind*2, 16+i*16, 91, 14*game_tingpai_map[i], 0, 14, 19, 20, (byte) 0, (byte)1);
				}else if(game_tingpai_clip-i==1){
					Tools.addImage(197, 19+i*16, 86, 20, (byte) 0, (byte)1);
				}else if(game_tingpai_clip-i<1){
					Tools.addImage(57, 16+i*16, 86, 20, (byte) 0, (byte)1);
				}
			}
			for(byte i=0;i<9;i++){
				// The candidates reveal right to left: candidate 8 is face-up from clip 3, and
				// candidate 0 only from clip 11.
				if(game_tingpai_clip+i>10){
					Tools.addImage(81, 22+i*22, 187, 22, 26, 20, 30, 20, (byte) 0, (byte)1);
					Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 189, 14*i, 0, 14, 19, 20, (byte) 0, (byte)1);
				}else if(game_tingpai_clip+i==10){
					Tools.addImage(197, 25+i*22, 187, 20, (byte) 1, (byte)1);
				}else if(game_tingpai_clip+i<10){
					Tools.addImage(57, 22+i*22, 187, 20, (byte) 0, (byte)1);
				}
			}
			if(game_tingpai_clip==16){
				// Integer division turns the elapsed milliseconds into whole seconds, so this
				// counts 3, 2, 1 until run switches to state 3 after 3000 ms.
				Tools.drawNumber(70, 120, 149, ""+(3-(game_tingpai_curtime-game_tingpai_starttime)/1000), 13, 22);
			}
		}else if(game_tingpai_state==3){
			Tools.addImage(119, 0, 0, 20, (byte) 0, (byte)1);
			Tools.addImage(119, 120, 0, 20, (byte) 1, (byte)1);
			Tools.addImage(62, 0, 0, 20, (byte) 0, (byte)1);
			Tools.addImage(31, 148, 0, 20, (byte) 0, (byte)1);
			Tools.addImage(31, 192, 0, 20, (byte) 1, (byte)1);
			Tools.drawNumber(33, 192, 6, ""+game_money_juqing, 8, 13);
			Tools.drawNumber(33, 94, 6, ""+game_tingpai_yingqu, 8, 13);
			Tools.addImage(59, 0, 112, 20, (byte) 0, (byte)1);
			Tools.addImage(59, 120, 112, 20, (byte) 1, (byte)1);
			Tools.addImage(69, 14, 123, 20, (byte) 0, (byte)1);
			Tools.addRect((byte)1, 19, 197, 202, 23, true, 20, 0xb28083, 1);
			Tools.drawTime(11, 248, game_tingpai_leftTime, (15-game_tingpai_level)*100);
			Tools.addImage(19, 0, 301, 0, 0, 54, 19, 20, (byte) 0, (byte)1);
			Tools.addImage(19, 186, 301, 0, 114, 54, 19, 20, (byte) 0, (byte)1);
			if(game_tingpai_map==null){
				return;
			}
			for(byte i=0;i<13;i++){
				Tools.addImage(81, 16+i*16, 86, 0, 0, 16, 25, 20, (byte) 0, (byte)1);
				Tools.addImage(85+game_tingpai_kind*2, 16+i*16, 91, 14*game_tingpai_map[i], 0, 14, 19, 20, (byte) 0, (byte)1);
			}
			if(game_tingpai_shin){
				for(byte i=0;i<9;i++){
					if(game_tingpai_choose[i]){
						Tools.addImage(81, 22+i*22, 180, 22, 26, 20, 30, 20, (byte) 0, (byte)1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 182, 14*i, 0, 14, 19, 20, (byte) 0, (byte)1);
					}else{
						Tools.addImage(81, 22+i*22, 187, 22, 26, 20, 30, 20, (byte) 0, (byte)1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 189, 14*i, 0, 14, 19, 20, (byte) 0, (byte)1);
					}
					// The reveal is staged by shinframe. Above 5, chosen tiles get their mark;
					// above 10, missed winners are flagged; above 15, the verdict below appears.
					if(game_tingpai_result[i]){//答案是对的
						if(game_tingpai_choose[i]&&game_tingpai_shinframe>5){//正确的选择
							Tools.addImage(5, 22+i*22, 170, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
						}
						if(!game_tingpai_choose[i]&&game_tingpai_shinframe>10){//漏选了
							Tools.addImage(5, 22+i*22, 195, 0, 0, 20, 18, 20, (byte) 0, (byte)1);
						}
					}else{//答案是错的
						if(game_tingpai_choose[i]&&game_tingpai_shinframe>5){//选错了
							Tools.addImage(5, 22+i*22, 170, 20, 0, 20, 18, 20, (byte) 0, (byte)1);
						}
					}
				}
				// Any mismatch counts as an error, so a missed winner fails the round just like a
				// wrong pick.
				boolean err=false;
				for(byte i=0;i<9;i++){
					if(game_tingpai_choose[i]!=game_tingpai_result[i]){
						err=true;
					}
				}
				if(game_tingpai_shinframe>15){
					if(err){
						Tools.addImage(209, 120, 110, 0, 0, 110, 71, 20, (byte) 0, (byte)1);
					}else{
						Tools.addImage(209, 120, 110, 0, 71, 110, 71, 20, (byte) 0, (byte)1);
					}
				}
			}else{
				for(byte i=0;i<9;i++){
					if(!game_tingpai_choose[i]){
						Tools.addImage(81, 22+i*22, 187, 22, 26, 20, 30, 20, (byte) 0, (byte)1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 189, 14*i, 0, 14, 19, 20, (byte) 0, (byte)1);
						Tools.addMask(22+i*22, 187, 20, 30, 0x44000000, (byte)1);
					}else{
						Tools.addImage(81, 22+i*22, 180, 22, 26, 20, 30, 20, (byte) 0, (byte)1);
						Tools.addImage(85+game_tingpai_kind*2, 24+i*22, 182, 14*i, 0, 14, 19, 20, (byte) 0, (byte)1);
					}
				}
				// curchsframe cycles 0 to 11, so the cursor is visible for 3 frames and hidden for
				// 3.
				if(game_tingpai_curchsframe%6<3){
					// A chosen tile is drawn 7 px higher (180 instead of 187), so the cursor moves
					// up with it.
					if(!game_tingpai_choose[game_tingpai_curchs]){
						Tools.addImage(66, 20+game_tingpai_curchs*22, 185, 48, 0, 12, 34, 20, (byte) 0, (byte)1);
						Tools.addImage(66, 32+game_tingpai_curchs*22, 185, 48, 0, 12, 34, 20, (byte) 1, (byte)1);
					}else{
						Tools.addImage(66, 20+game_tingpai_curchs*22, 178, 48, 0, 12, 34, 20, (byte) 0, (byte)1);
						Tools.addImage(66, 32+game_tingpai_curchs*22, 178, 48, 0, 12, 34, 20, (byte) 1, (byte)1);
					}
				}
			}
		}
	}
	private void gameTingpaiRun() {
		if(game_tingpai_state==7){
			game_tingpai_curtime=System.currentTimeMillis();
			// starttime is only refreshed when clip reaches 16. After the first second has passed,
			// clip therefore advances by one on every tick.
			if(game_tingpai_clip<=15&&(game_tingpai_curtime-game_tingpai_starttime)>1000){
				game_tingpai_clip++;
				// Restarting the clock here makes the 3-second countdown measure from the end of
				// the deal.
				if(game_tingpai_clip==16){
					game_tingpai_starttime=System.currentTimeMillis();
				}
			}else if(game_tingpai_clip==16&&(game_tingpai_curtime-game_tingpai_starttime)>3000){
				game_tingpai_state=3;
			}			
		}
		// While the answer is being revealed, the timer and the cursor blink both stop. shinframe
		// stops at 35, which is past every reveal threshold.
		if(game_tingpai_shin){
			if(game_tingpai_shinframe<35){
				game_tingpai_shinframe++;
			}
		}else{
			if(game_tingpai_state==3){
				game_tingpai_leftTime--;
				// The check is strictly below zero, so the tick at 0 is still playable.
				if(game_tingpai_leftTime<0){
					game_tingpai_state=5;
				}
			}
			game_tingpai_curchsframe++;
			if(game_tingpai_curchsframe==12){
				game_tingpai_curchsframe=0;
			}
		}
	}
	private void gameTingpaiGet() {
		
	}
    static Random rnd;
}
