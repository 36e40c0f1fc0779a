import javax.microedition.lcdui.Graphics;

public final class GameEngine {

	static MyGameCanvas canvas;
	GameRule rule;
	byte byte_Game_State;

	/**玩家分数*/
	private static int[] byte_Game_Score;

	boolean bool_renwu_goal = false;
	byte byte_jiangli_type = 0, byte_jiangli_num = 0;

	/**庄家编号*/
	private byte byte_Zhuang_Number;

	/**庄家次数*/
	private byte byte_Zhuang_Times;

	/**当前玩家编号*/
	public byte byte_Current_Player;

	/**放炮玩家编号*/
	private byte byte_FangPao_Player;

	public byte[][] byte_Player_DownFrom;

	/**麻将种类*/
	public static byte byte_MaJiang_Type;

	private boolean[] bool_SuanFanDongHua;
	private boolean bool_SuanFanDongHuaEnd;
	private boolean bool_SuanFan_End;
	private byte byte_SuanFan_Start, byte_SuanFan_End, byte_SuanFan_Frame;
	private int[] int_addScore;
	public byte bool_ShiyongBeishu;

	/**
	 * Plays the settlement animation one frame per call. Phase one runs each flagged entry of
	 * bool_SuanFanDongHua in index order until Tools.doSuanFanDongHua returns false. Phase two
	 * then reveals the fan names one at a time.
	 */
	private void runSuanFan(){
		if(!bool_SuanFanDongHuaEnd){
			for(byte i=0;i<bool_SuanFanDongHua.length;i++){
				if(!bool_SuanFanDongHua[i]){
					if(i==bool_SuanFanDongHua.length-1){
						bool_SuanFanDongHuaEnd=true;
						byte_SuanFan_Start=0;
						byte_SuanFan_End=0;
						byte_SuanFan_Frame=0;
						break;
					}
					continue;
				}else{
					// A true result means this entry is still animating, so the loop stops here
					// and resumes at the same index next frame.
					if(Tools.doSuanFanDongHua(i)){
						break;
					}else{
						// Clearing the flag lets the loop fall through to the next index in the
						// same frame. Reaching the last index ends phase one whether or not it was
						// flagged.
						bool_SuanFanDongHua[i]=false;
						if(i==bool_SuanFanDongHua.length-1){
							bool_SuanFanDongHuaEnd=true;
							byte_SuanFan_Start=0;
							byte_SuanFan_End=0;
							byte_SuanFan_Frame=0;
							break;
						}
					}
				}
			}
		}else{
			if(!bool_SuanFan_End){
				byte_SuanFan_Frame++;
				// One more fan name is revealed every 5 frames.
				if(byte_SuanFan_Frame==5){
					byte_SuanFan_Frame=0;
					byte_SuanFan_End++;
					// Pages hold 6 names, so revealing the 7th, 13th, ... name moves the page. For
					// example, End 7 gives Start 6.
					if(byte_SuanFan_End%6==1&&byte_SuanFan_End>1){
						byte_SuanFan_Start+=6;
					}
					if(byte_SuanFan_End==rule.getFanNameIndex()){
						bool_SuanFan_End=true;
					}
				}
			}else{
				byte_SuanFan_Frame++;
				// Once every name is shown, the frame only cycles 0 to 3.
				byte_SuanFan_Frame%=4;
			}
		}
	}
	
	/**
	 * Keys act only after both animation phases have finished. Before that, a confirm key just
	 * sets Tools.bool_suanfan_donghua, and only once.
	 */
	private void ctrlSuanFan(int key_code){
		if(bool_SuanFanDongHuaEnd&&bool_SuanFan_End){
			switch(key_code){
			// 确认：结算分数
			case 53:
			case -6:
			case -5:
				for(byte i=0;i<int_addScore.length;i++){
					int_addScore[i] = 0;
				}
				int_addScore=rule.getScore(byte_Current_Player, byte_FangPao_Player, 
					byte_Player_DownFrom[byte_Current_Player], byte_Zhuang_Number, byte_Zhuang_Times);
				for(byte i=0;i<4;i++){
					if (byte_MaJiang_Type == 0 && i == 0) {
						// Only player 0 in type 0 is affected. Mode 1 halves losses only, with
						// integer division truncating toward zero (-15 becomes -7). Mode 2 doubles
						// wins and losses.
						if(bool_ShiyongBeishu == 1&&int_addScore[0]<0){
							int_addScore[0]/=2;
						}else if(bool_ShiyongBeishu == 2){
							int_addScore[0]*=2;
						}
						// The task reward is checked on the already-multiplied score and only when
						// it is a win.
						if(int_addScore[0]>0){
							bool_renwu_goal = checkRenWu();
							if(bool_renwu_goal){
								canvas.setChengjiu("任务目标达成！", false);
								switch(byte_jiangli_type){
								case 0:
									canvas.setChengjiu("奖励道具" + JIANGLI[byte_jiangli_num], false);
									canvas.game_player_item[byte_jiangli_num]+=1;
									break;
								case 1:
									canvas.setChengjiu("获得金币翻" + byte_jiangli_num + "倍", false);
									// A reward multiplier of 0 would wipe the win.
									int_addScore[i] *= (byte_jiangli_num);
									break;
								case 2:
									canvas.setChengjiu("额外获得金币" + (byte_jiangli_num * 100), false);
									int_addScore[i] += (byte_jiangli_num*100);
									break;
								}
							}
						}
					}
					// The score is added after the reward so bonus coins count toward the total.
					byte_Game_Score[i]+=int_addScore[i];
					//剧情连胜
					if (i == 0 && int_addScore[0] <= 0) {
						canvas.game_juqing_liansheng = 0;
					}			
					if(i==0&&int_addScore[0]>0){
						canvas.game_juqing_liansheng++;
						// Equality checks mean each streak achievement triggers only on the exact
						// streak count.
						if(canvas.game_juqing_liansheng==1&&!canvas.game_player_goal[23])
							canvas.getChengJiu((byte)23);
						if(canvas.game_juqing_liansheng==5&&!canvas.game_player_goal[24])
							canvas.getChengJiu((byte)24);
						if(canvas.game_juqing_liansheng==10&&!canvas.game_player_goal[25])
							canvas.getChengJiu((byte)25);
						if(canvas.game_juqing_liansheng==20&&!canvas.game_player_goal[26])
							canvas.getChengJiu((byte)26);
			
						//剧情成绩赢
						switch(byte_MaJiang_Type){
						case 0:		
							canvas.game_win_jq += int_addScore[0];
							break;
						case 1:
							canvas.game_win_gb += int_addScore[0];
							break;
						case 2:
							canvas.game_win_nj += int_addScore[0];
							break;					
						case 3:
							canvas.game_win_sc += int_addScore[0];
							break;					
						case 4:
							canvas.game_win_gz += int_addScore[0];
							break;					
						case 5:					
							canvas.game_win_zj += int_addScore[0];
							break;					
						case 6:					
							canvas.game_win_sh += int_addScore[0];
							break;
						}
					}
				}
				if(byte_MaJiang_Type == 0){
					for(byte i=0;i<rule.getFanNameIndex();i++){
						if(!canvas.game_player_goal[27] && rule.getFanName()[i][0].equals("七对")){
							canvas.getChengJiu((byte)27);
						}else if(!canvas.game_player_goal[28] && rule.getFanName()[i][0].equals("九莲宝灯")){
							canvas.getChengJiu((byte)28);
						}else if(!canvas.game_player_goal[29] && rule.getFanName()[i][0].equals("大三元")){
							canvas.getChengJiu((byte)29);
						}else if(!canvas.game_player_goal[30] && rule.getFanName()[i][0].equals("大四喜")){
							canvas.getChengJiu((byte)30);
						}else if(!canvas.game_player_goal[31] && rule.getFanName()[i][0].equals("四暗刻")){
							canvas.getChengJiu((byte)31);
						}else if(!canvas.game_player_goal[32] && rule.getFanName()[i][0].equals("清一色")){
							canvas.getChengJiu((byte)32);
						}else if(!canvas.game_player_goal[33] && rule.getFanName()[i][0].equals("十三幺")){
							canvas.getChengJiu((byte)33);
						}
					}
				}
				int t = 200000;
				// The else-if chain grants at most one total-win achievement per settlement. Any
				// other earned one waits for a later settlement.
				if(canvas.game_win_jq >= t && !canvas.game_player_goal[34]){
					canvas.getChengJiu((byte)34);
				}else if(canvas.game_win_gb >= t && !canvas.game_player_goal[35]){
					canvas.getChengJiu((byte)35);
				}else if(canvas.game_win_gz >= t && !canvas.game_player_goal[36]){
					canvas.getChengJiu((byte)36);
				}else if(canvas.game_win_sc >= t && !canvas.game_player_goal[37]){
					canvas.getChengJiu((byte)37);
				}else if(canvas.game_win_zj >= t && !canvas.game_player_goal[38]){
					canvas.getChengJiu((byte)38);
				}else if(canvas.game_win_nj >= t && !canvas.game_player_goal[39]){
					canvas.getChengJiu((byte)39);
				}else if(canvas.game_win_sh >= t && !canvas.game_player_goal[40]){
					canvas.getChengJiu((byte)40);
				}
				byte_Game_State=18;
				if(byte_MaJiang_Type == 0){
					int Maobi = 0;
					for(byte i=0;i<rule.getFanNameIndex();i++){
						Maobi += Integer.parseInt(rule.getFanName()[i][1]);
					}
				}
				if(!canvas.game_player_goal[0]){
					canvas.getChengJiu((byte)0);
				}
				break;
			// 上翻番种列表
			case 50:
			case -1:
				if(byte_SuanFan_Start>0){
					byte_SuanFan_Start-=6;
				}
				break;
			// 下翻番种列表
			case 56:
			case -2:
				// Advances only when a name exists past the current page. With 13 names, Start
				// moves from 6 to 12. With 12 names, it stays at 6.
				if(byte_SuanFan_Start+5<rule.getFanNameIndex()-1){
					byte_SuanFan_Start+=6;
				}
				break;
			}
		}else{
			if(!Tools.bool_suanfan_donghua &&
					(key_code==53||key_code==-6||key_code==-5)
				){
				System.out.println("bool_suanfan_donghua");
				Tools.bool_suanfan_donghua=true;
				return;
			}
		}		
	}
	
	private void paintJieSuan(Graphics g){
	paintJieMian(g);
	Tools.drawCaiDanBeiJing(g, 1, 0);
	// 表头
	Tools.addImage(181, 45, 76, 0, 48, 43, 24, 20, (byte) 0, 1);
	Tools.addImage(181, 103, 76, 0, 72, 43, 24, 20, (byte) 0, 1);
	Tools.addImage(181, 159, 76, 0, 96, 43, 24, 20, (byte) 0, 1);
	// Each player's row is 34 pixels below the previous one.
	for (int i = 0; i < 4; i++) {
		Tools.addRect((byte) 1, 23, 110 + i * 34, 195, 26, true, 20, 0xa764d9, 1);
		Tools.addARC((byte) 0, 38, 112 + i * 34, 56, 22, 4, 4, true, 20, 0x2c004a, 1);
		Tools.addARC((byte) 0, 97, 112 + i * 34, 54, 22, 4, 4, true, 20, 0x2c004a, 1);
		Tools.addARC((byte) 0, 154, 112 + i * 34, 54, 22, 4, 4, true, 20, 0x2c004a, 1);
	}
	
	if(byte_Current_Player==byte_FangPao_Player){
		Tools.addImage(182, 18, 101 + byte_Current_Player * 34, 0, 0, 29, 29, 20, (byte) 0, 1);
		Tools.drawSelect(4, 87 + byte_Current_Player * 34);
	}else{
		Tools.addImage(182, 18, 101 + byte_Current_Player * 34, 29, 0, 29, 29, 20, (byte) 0, 1);
		Tools.addImage(182, 18, 101 + byte_FangPao_Player * 34, 58, 0, 29, 29, 20, (byte) 0, 1);
		Tools.drawSelect(4, 87 + byte_Current_Player * 34);
	}
	if(MaJiangNanJing.gameBaoPai != -1 && byte_MaJiang_Type == 2){
		Tools.addImage(182, 18, 101 + MaJiangNanJing.gameBaoPai * 34, 29 * 4, 0, 29, 29, 20, (byte) 0, 1);
	}
	//平 赢的图片
	Tools.addImage(214, 66, 114, 0, 36 * 3, 45, 18, 0x10 | 1, (byte) 0, 1);
	Tools.addImage(214, 66, 148, 0, 18 * canvas.peida_base[0], 45, 18, 0x10 | 1, (byte) 0, 1);
	Tools.addImage(214, 66, 182, 0, 18 * canvas.peida_base[1], 45, 18, 0x10 | 1, (byte) 0, 1);
	Tools.addImage(214, 66, 216, 0, 18 * canvas.peida_base[2], 45, 18, 0x10 | 1, (byte) 0, 1);
	String tmp_addscore = "";
	for (int i = 0; i < 4; i++) {		
		// Wins and losses use different digit images, and both show the absolute value.
		if(int_addScore[i]>=0){
			tmp_addscore=":"+Math.abs(int_addScore[i]);
			Tools.drawNumber(183, 124, 115 + i * 34, tmp_addscore, 8, 13);
		}else if(int_addScore[i]<0){
			tmp_addscore=":"+Math.abs(int_addScore[i]);
			Tools.drawNumber(184, 124, 115 + i * 34, tmp_addscore, 8, 13);
		}
	}
	
	for (byte i = 0; i < 4; i++) {
		// Painting also clamps the stored scores, so a negative total is saved as 0.
		if(byte_Game_Score[i]<=0){
			byte_Game_Score[i]=0;
		}
		Tools.drawNumber(33,180, 115 + i * 34,
				"" + byte_Game_Score[i], 8, 13);
	}
	if(byte_MaJiang_Type == 2 && MaJiangNanJing.gameShuangBei){
		Tools.addImage(35, 17, 260, 20, (byte) 0, 1);
	}
	if(byte_MaJiang_Type == 0 && bool_renwu_goal){
		Tools.addImage(225, 60, 19, 20, (byte) 0, 1);
	}
}


}
