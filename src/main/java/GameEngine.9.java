import javax.microedition.lcdui.Graphics;

/**
 * Holds the round state for four seats. Seat 0 is the human, driven by keys; seats 1..3 are
 * computers, whose figures are canvas.role[peida_base[seat-1]]. The phase is byte_Game_State.
 */
public final class GameEngine {
static MyGameCanvas canvas;
GameRule rule;
byte byte_Game_State;
static String[] str_talk_words;

byte byte_jingtan_frame = 0;

byte byte_xuanpai_frame = 0;

long long_last_time = 0L;

boolean isHaiDi = false;
public short short_in_cards_index;
public boolean bool_Ting_Player;
private byte byte_Zhuang_Number;
private byte byte_Zhuang_Times;
public byte byte_Current_Player;
private byte byte_FangPao_Player;
public byte[][] byte_Player_OutCards;
public byte[] byte_Player_OutCardNum;
public boolean[][] bool_Player_OutCardGet;
public byte[][] byte_Player_HandCards;
public byte[][] byte_Player_HandCardState;
public byte[][] byte_Player_HandHuas;
public byte[] byte_Player_HandHuaNum;
public byte byte_Player_ToDown;
public static byte byte_MaJiang_Type;
private boolean[] bool_Action;
private short short_Action_Pos;
private byte byte_Action_Choose;
private byte byte_XuanPai_Index;
private byte byte_XuanPai_Pai;
private byte byte_Cut_Out_Turn;
private byte[] byte_Cut_Out_Pai;
private boolean bool_Select_Gang_OK;
private byte byte_HuPaiType;
private boolean[] bool_SuanFanDongHua;
private boolean bool_SuanFanDongHuaEnd;
private boolean bool_SuanFan_End;
private byte byte_SuanFan_Start;
private byte byte_SuanFan_End;
private byte byte_SuanFan_Frame;
private byte[] byte_SuanFan_Hua;
public boolean bool_ShiyongZiMo;
byte byte_DongHua_Frame = 0;

private void runDaPai(){
	// A computer seat waits until its speech animation has reached frame 10 before its discard is
	// played.
	if(byte_Current_Player > 0 && 
		canvas.role[canvas.peida_base[byte_Current_Player-1]].byte_duihua_frame < 10){
		return;
	}
	byte_Cut_Out_Pai[byte_Current_Player] = byte_XuanPai_Pai;
	// Appends the discard to the discarder's out-card row; the post-increment keeps the count
	// equal to the row length.
	byte_Player_OutCards[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player]++]
		= byte_XuanPai_Pai;
	byte_Cut_Out_Turn = byte_Current_Player;
	byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;

	byte_FangPao_Player = byte_Cut_Out_Turn;
	
	GameSound.playMusic("dachu", 1);
	
	// in the ZheJiang rules tile 33 stands for the wild card
	if(byte_MaJiang_Type == 5 && byte_XuanPai_Pai == 33){
		// The discard was already recorded as 33 above, so the out-card lists keep 33 while the
		// claim checks below test the wild-card value.
		byte_XuanPai_Pai = MaJiangZheJiang.byte_card_caishen;
	}

	for(byte i=0;i<bool_Action.length;i++){
		bool_Action[i] = false;
	}
	
	for(byte i=0;i<4;i++){
		if (byte_Current_Player != i){
			// Under type 5 after more than one dealer round, a discard can be claimed only between
			// the dealer and someone else; two non-dealers never claim from each other.
			if(byte_MaJiang_Type == 5 && byte_Zhuang_Times > 1 && byte_Current_Player != byte_Zhuang_Number && i != byte_Zhuang_Number){
				continue;
			}
			if(rule.checkHu(byte_Player_HandCards[i], byte_Player_HandCardState[i],
								byte_XuanPai_Pai,byte_Player_HandHuas[i], 
								byte_Player_HandHuaNum[i],byte_Player_OutCards, 
								byte_Player_OutCardNum, byte_Player_HandCards,
								byte_Player_HandCardState, byte_Current_Player, 
								byte_FangPao_Player, byte_Zhuang_Number)){
				// Computer wins are only checked when game_player_goal[0] is set; the human is
				// always checked.
				if(canvas.game_player_goal[0] || i == 0){
					byte_HuPaiType = 1;
					if (i == 0){
						bool_Action[4] = true;
						bool_Action[5] = true;
						// Once the human can win, the loop stops, so no later seat's win is
						// considered.
						break;
					}else{
						byte_Player_HandCards[i][13] = byte_XuanPai_Pai;
						byte_Current_Player = i;
						byte_Game_State = 15;
						byte_hu_frame = 0;
					}
				}
			}
		}
	}
	
	for(byte i=0; i<4; i++){
		if(byte_Current_Player != i && !bool_Ting_Player){
			if(rule.checkGang(byte_Player_HandCards[i], byte_Player_HandCardState[i], byte_XuanPai_Pai)){
				byte_Player_ToDown = byte_Current_Player;
				if (i != 0) {
					// A computer only claims if the human cannot win and no earlier claim has
					// moved the state off 5.
					if (!bool_Action[4] && byte_Game_State == 5) {
						// Marks the last discard as taken so it is no longer treated as lying on
						// the table.
						bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
						byte_Current_Player = i;
						byte_Game_State = 7;
						byte_jingtan_frame = 0;
					}
				}else{
						bool_Action[2] = true;
						bool_Action[5] = true;
				}
			}
		}
	}
	
	for(byte i=0; i<4; i++){
		if(byte_Current_Player != i){
			if (rule.checkPeng(byte_Player_HandCards[i],
									byte_Player_HandCardState[i], byte_XuanPai_Pai)) {
				// Only seats 0 and 1 are offered a pung.
				if(i < 2){
					byte_Player_ToDown = byte_Current_Player;
					if (i != 0) {
						if (!bool_Action[4] && byte_Game_State == 5) {
							bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
							byte_Current_Player = i;
							byte_Game_State = 6;
							byte_jingtan_frame = 0;
						}
					} else {
						bool_Action[1] = true;
						bool_Action[5] = true;
					}
				}
			}
		}
	}
	
	if(canvas.game_player_goal[0] || byte_Current_Player == 3){
		byte tmp_next = (byte)((byte_Current_Player + 1) % 4);
		if (rule.checkChi(byte_Player_HandCards[tmp_next], byte_Player_HandCardState[tmp_next],
													byte_XuanPai_Pai)) {
			// A chow is only offered to seat 0, which means only when seat 3 discarded.
			if(tmp_next == 0){
				byte_Player_ToDown = byte_Current_Player;
					if (tmp_next != 0) {// Computer
						if (!bool_Action[4] && !bool_Action[1] && byte_Game_State == 5) {
							bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
							byte_Current_Player = tmp_next;
							byte_Game_State = 9;
							byte_jingtan_frame = 0;
						}
					} else {
						bool_Action[0] = true;
						bool_Action[5] = true;
					}
			}
		}
	}  
	
	// State still 5 means no computer claimed. If the human has any option, the choice panel opens
	// on the first enabled one.
	if (byte_Game_State == 5) {
			if(!bool_Ting_Player){
				for(byte i=0;i<bool_Action.length;i++){
					if(bool_Action[i]){
						short_Action_Pos = 700;
						byte_Action_Choose = i;
						byte_Game_State = 12;
						break;
					}
				}
			}else{
				// A player who has declared ting may only take the win; every other option is
				// withdrawn.
				if(bool_Action[4]){
					bool_Action[0] = false;
					bool_Action[1] = false;
					bool_Action[2] = false;
					bool_Action[3] = false;
					
					short_Action_Pos = 700;
					byte_Action_Choose = 4;
					byte_Game_State = 12;
				}
			}
	}
	
	// A wild-card discard can never be claimed: this overrides any claim or choice set above, and
	// play passes to the next player.
	if(byte_MaJiang_Type == 5 && byte_XuanPai_Pai == MaJiangZheJiang.byte_card_caishen){
		byte_Game_State = 5;
	} 
	
	// Unclaimed: the next seat draws (state 3), the timer restarts and that seat's shown discard
	// is cleared.
	if (byte_Game_State == 5) {
		GameRule.bool_gangkai = false;
		byte_Current_Player = (byte) ((byte_Current_Player + 1) % 4);
		byte_Game_State = 3;
		long_last_time = System.currentTimeMillis();
		
		Tools.byte_MoPai_Frame = 0;
		byte_Cut_Out_Pai[byte_Current_Player] = -1;
	}
	
}

private void paintAction(Graphics g){
	paintJieMian(g);
	paintMaJiangZhuoMian(g, false);
	paintDaPai(g);
	paintActionChoose(g);
}

private void paintActionChoose(Graphics g){
	// The panel starts at 700 and moves 65 px per frame. For example, it reaches 50 on the tenth
	// frame and snaps to 54 on the eleventh.
	if(short_Action_Pos > 54){
		short_Action_Pos -= 65;
	}else if(short_Action_Pos != 54){
		short_Action_Pos = 54;
	}
	
	Tools.addImage(173, short_Action_Pos + 18, 243, 0, 0, 168, 24, 20, (byte)0, 1);
	Tools.addImage(173, short_Action_Pos, 240, 0, 24, 186, 31, 20, (byte)0, 1);
	// Each of the six slots is 31 px wide and matches bool_Action by index; disabled slots are
	// drawn over.
	for(byte i=0;i<6;i++){
		if(!bool_Action[i]){
			Tools.addImage(173, short_Action_Pos + 31 * i, 240, 31 * i, 55, 31, 31, 20, (byte)0, 1);
		}
	}
	Tools.addImage(173, short_Action_Pos + 31 * byte_Action_Choose - 3,
			       237, 37 * byte_Action_Choose, 86, 37, 37, 20, (byte)0, 1);
	Tools.drawSelect(short_Action_Pos + 31 * byte_Action_Choose - 13, 227);
}

static boolean isTing = false;

private void ctrlAction(int keyCode) {
	// Keys are ignored until the panel has settled at 54.
	if(short_Action_Pos != 54){
		return;
	}
	switch (keyCode) {
	case 52:
	case -3:
		do {
			byte_Action_Choose = (byte)((byte_Action_Choose - 1 + 6) % 6);
		} while (!bool_Action[byte_Action_Choose]);
		break;
	case 54:
	case -4:
		do {
			byte_Action_Choose = (byte)((byte_Action_Choose + 1) % 6);
		} while (!bool_Action[byte_Action_Choose]);
		break;
	// Pass. On a claimable discard (state 12) the turn moves on. With ting, the drawn tile in slot
	// 13 is discarded automatically. Otherwise the cursor starts on slot 13 to choose a discard.
	case -7:
		if (isHaiDi || bool_ShiyongZiMo) {
			return;
		}
		GameRule.bool_gangkai = false;
		GameRule.bool_huakai = false;

		if (byte_Game_State == 12) {
			byte_Current_Player = (byte)((byte_Current_Player + 1) % 4);
			byte_Game_State = 3;
			long_last_time = System.currentTimeMillis();
			
			Tools.byte_MoPai_Frame = 0;
			byte_Cut_Out_Pai[byte_Current_Player] = -1;
			return;
		}
		if (byte_Current_Player == 0 && bool_Ting_Player) {// 听了牌
			byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][13];
			byte_Cut_Out_Turn = byte_Current_Player;
			byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;
			byte_Player_HandCards[byte_Current_Player][13] = -1;
			byte_Game_State = 5;
			return;
		}
		byte_XuanPai_Index = 13;
		byte_Game_State = 4;
		byte_xuanpai_frame = 0;
		break;
	case -6:
	case -5:
	case 53:
		short_Action_Pos = 700;
		switch (byte_Action_Choose) {
		case 0:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			byte_Game_State = 13;
			break;
		case 1:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
			byte_Current_Player = 0;
			byte_Game_State = 6;
			byte_jingtan_frame = 0;
			break;
		case 2:
			GameRule.bool_huakai = false;
			// State 12 means a kong on the discard; otherwise the kong comes from the own hand,
			// chosen in state 11.
			if(byte_Game_State == 12){
				bool_Player_OutCardGet[byte_Current_Player][byte_Player_OutCardNum[byte_Current_Player] - 1] = true;
				byte_Current_Player = 0;
				byte_Game_State = 7;
				byte_jingtan_frame = 0;
			}else{
				bool_Select_Gang_OK = false;
				byte_Game_State = 11; 
			}
			break;
		case 3:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			isTing = true;
			Tools.byte_DongHua_Frame = 0;
			byte_Game_State = 14;
			break;
		case 5:
			GameRule.bool_gangkai = false;
			GameRule.bool_huakai = false;
			if(byte_Game_State == 12){
				byte_Current_Player = (byte)((byte_Current_Player + 1) % 4);
				byte_Game_State = 3;
				long_last_time = System.currentTimeMillis();
				
				Tools.byte_MoPai_Frame = 0;
				byte_Cut_Out_Pai[byte_Current_Player] = -1;
				return;
			}
			if (byte_Current_Player == 0 && bool_Ting_Player) {// 听了牌
				byte_XuanPai_Pai = byte_Player_HandCards[byte_Current_Player][13];
				byte_Cut_Out_Turn = byte_Current_Player;
				byte_Cut_Out_Pai[byte_Cut_Out_Turn] = byte_XuanPai_Pai;
				byte_Player_HandCards[byte_Current_Player][13] = -1;
				byte_Game_State = 5;
				return;
			}
			byte_XuanPai_Index = 13;
			byte_Game_State = 4;
			byte_xuanpai_frame = 0;
			break;
		case 4:
			// Winning on a discard puts that tile into slot 13 with type 1; a self-draw is type 0
			// with no discarder.
			if(byte_Game_State == 12){
				byte_HuPaiType = 1;
				byte_Player_HandCards[0][13] = byte_XuanPai_Pai;
			}else{
				byte_HuPaiType = 0;
				byte_FangPao_Player = 0;
			}
			byte_Current_Player = 0;
			byte_Game_State = 15;
			byte_jingtan_frame = 0;
			byte_hu_frame = 0;
			break;
		}
		break;
	}
}

public static boolean bool_ting_action = false;

private void paintChoosePai(Graphics g) {
	paintJieMian(g);
	paintMaJiangZhuoMian(g, true);
	paintDaPai(g);
	paintActionChoosePai(g);
	if(bool_ting_action){
		Tools.addRect((byte)1,0,0,240,320,true,20,0,1);
	}
	paintXuanActionPai(g);
}
byte byte_hu_frame = 0;

private void paintHuPai(Graphics g) {
	paintJieMian(g);
	paintMaJiangZhuoMian(g, false);
	paintDaPai(g);
	if(byte_hu_frame == 0 || byte_hu_frame == 2){
		Tools.addImage(198, 0, 0, 20, (byte) 0, 1);
		Tools.addImage(198, 122, 0, 20, (byte) 1, 1);
		Tools.addImage(198, 0, 167, 20, (byte) 2, 1);
		Tools.addImage(198, 122, 167, 20, (byte) 3, 1);
	}
}

private void runHuPai(){
		// The human skips the nine-tick wait, so the next increment lands on 10; 10 then jumps to
		// 40, and a self-draw (FangPao 0) jumps to 70 in the same call.
		if(byte_Current_Player == 0 && byte_hu_frame == 0){
					byte_hu_frame = 9;
			}

			byte_hu_frame++;
			if (byte_hu_frame < 10) {
				return;
			}
		
			if (byte_hu_frame == 10) {
				if(byte_Current_Player > 0){
					if(!canvas.role[canvas.peida_base[byte_Current_Player-1]].bool_duihua){
						
						canvas.role[canvas.peida_base[byte_Current_Player-1]].setDuihua(
															str_talk_words[18+canvas.peida_base[byte_Current_Player-1]], (byte)45, 862304, 4712959);
					}
			    }else if(byte_Current_Player == 0){
			    	byte_hu_frame = 40;
				}
			}
			
			if(byte_hu_frame == 40){
				if (byte_FangPao_Player > 0 && byte_HuPaiType == 1) {
					if (!canvas.role[canvas.peida_base[byte_FangPao_Player - 1]].bool_duihua) {
						canvas.role[canvas.peida_base[byte_FangPao_Player - 1]].setDuihua(
							str_talk_words[12+canvas.peida_base[byte_FangPao_Player - 1]], (byte)45, 862304, 4712959);
					}
				} else if (byte_FangPao_Player == 0) {
					byte_hu_frame = 70;
				} else if (byte_FangPao_Player > 0 && byte_HuPaiType == 0) {
					for(int i = 1; i < 4; i ++){
						if(i != byte_FangPao_Player){
							canvas.role[canvas.peida_base[byte_FangPao_Player - 1]].setDuihua(
									str_talk_words[30+canvas.peida_base[byte_Current_Player-1]], 
									(byte)45, 862304, 4712959);
						}
					}
				}	
			}
			
			if(byte_hu_frame >= 70){
				if(Tools.doZiMoDongHua(byte_HuPaiType, byte_Current_Player) &&
					Tools.doHuPaiDongHua(byte_HuPaiType, byte_Current_Player) ){
					rule.checkFan(byte_Player_HandCards[byte_Current_Player],
		                    byte_Player_HandCardState[byte_Current_Player],
			                  byte_Player_HandHuas[byte_Current_Player],
			                  byte_Player_HandHuaNum[byte_Current_Player],
			                  byte_Player_OutCards, byte_Player_OutCardNum, 
			                  short_in_cards_index, byte_HuPaiType, 
			                  bool_SuanFanDongHua, byte_Player_HandCards, 
			                  byte_Player_HandCardState, byte_Zhuang_Times, byte_Current_Player);
			     byte_Game_State = 17;
					Tools.bool_suanfan_donghua = false;
					for(int i=0; i<5; i++){
						byte_SuanFan_Hua[i] = 0;
					}
				    for(int i=0; i<byte_Player_HandHuaNum[byte_Current_Player]; i++){
				    	// Flower values are counted into five slots by value minus 31, so every
				    	// flower must be in 31..35.
				    	byte_SuanFan_Hua[byte_Player_HandHuas[byte_Current_Player][i] - 31] ++;
				    }
					byte_SuanFan_Start = 0;
					byte_SuanFan_End = 0;
					byte_SuanFan_Frame = 0;
					bool_SuanFan_End = false;
					return;
				}
			}
}

private void paintSuanFan(Graphics g) {
	paintJieMian(g);
	paintMaJiangZhuoMian(g, false);
	paintDaPai(g);
	
	if (bool_SuanFanDongHuaEnd){
		String str = "";
		if(byte_MaJiang_Type == 2){
			str = " 花";
		} else {
			str = " 番";
		}
		
		Tools.addMask(0, 0, 240, 320, 0xBB000000, 1);
		Tools.addRect((byte) 1, -1, 78, 242, 184, false, 20, 0xFF9630, 1);
		if (bool_SuanFan_End){
			// Shows a window of six rows 30 px apart from y 85. For example, start 2 shows entries
			// 2..7 at y 85..235.
			for (byte i = byte_SuanFan_Start; i < byte_SuanFan_Start + 6; i++) {
				if(i < rule.getFanNameIndex()){
					Tools.addShandowString((byte) 4, rule.getFanName()[i][0], 40,
							85 + (i - byte_SuanFan_Start) * 30, 20, 0xB71002,
							0xFFF720, 1);
					Tools.addShandowString((byte) 4,
							rule.getFanName()[i][1] + str, 190,
							85 + (i - byte_SuanFan_Start) * 30, 8 | 16,
							0xB71002, 0xFFF720, 1);
				}
			}
		} else {
			for (byte i = byte_SuanFan_Start; i < byte_SuanFan_End; i++) {
				if(i < rule.getFanNameIndex()){
					Tools.addShandowString((byte) 4, rule.getFanName()[i][0], 40,
							85 + (i - byte_SuanFan_Start) * 30, 20, 0xB71002,
							0xFFF720, 1);
					Tools.addShandowString((byte) 4,
							rule.getFanName()[i][1] + str, 190,
							85 + (i - byte_SuanFan_Start) * 30, 8 | 16,
							0xB71002, 0xFFF720, 1);
				}
			}
		}
		
		int tmp = 0;
		for(byte i=0; i<rule.getFanNameIndex(); i++){
			// Every second column must be a decimal integer, or parseInt throws.
			tmp += Integer.parseInt(rule.getFanName()[i][1]);
		}
		if(bool_SuanFan_End){
			if(MaJiangNanJing.gameShuangBei){
				Tools.addShandowString((byte) 4, "比下胡", 40, 270, 20, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, "x 2", 190, 270, 8 | 16, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, "总计:", 40, 295, 20, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, (tmp * 2) + str, 190, 295, 8 | 16, 0xB71002, 0xFFF720, 1);				
			}else{
				Tools.addShandowString((byte) 4, "总计:", 40, 280, 20, 0xB71002, 0xFFF720, 1);
				Tools.addShandowString((byte) 4, tmp + str, 190, 280, 8 | 16, 0xB71002, 0xFFF720, 1);
			}
		}
		
	if(tmp > 50){
		Tools.paintLihua();
	}
	
	paintHandcard(g, byte_Player_HandCards[byte_Current_Player],
			      byte_Player_HandCardState[byte_Current_Player],
			      (byte) 0, 6, 20);
	paintMaJiangPai(byte_Player_HandCards
			[byte_Current_Player][13], 
			        (byte) 3, 218, 20);
	Tools.addImage(34, 17, 50, 20, (byte) 0, 1);
	Tools.drawNumber(33, 50, 55, "" + byte_Player_HandHuaNum[byte_Current_Player], 8, 13);
	
	if(bool_SuanFan_End){
		if (byte_SuanFan_Start > 0) {
			// The arrows bob by half the frame counter.
			Tools.addImage(27, 112, 70 - byte_SuanFan_Frame / 2, 15,
					       0, 15, 15, 20,
					       (byte) 0, 1);
		}
		// This is the same as start + 6 < count: it is true while rows remain below the window.
		// With 8 entries, start 1 shows the arrow and start 2 does not.
		if (byte_SuanFan_Start + 5 < rule.getFanNameIndex()-1) {
			Tools.addImage(27, 112, 256 + byte_SuanFan_Frame / 2, 15,
					       0, 15, 15, 20,
					       (byte) 2, 1);
		}
	}
	Tools.addShandowString((byte) 4, "确定", 2, 300, 20, 0xB71002, 0xFFF720, 1);
  }
}

}
