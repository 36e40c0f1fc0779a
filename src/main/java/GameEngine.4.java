public final class GameEngine{
	static MyGameCanvas canvas;
	byte byte_Game_State;
	private byte byte_Game_Start;
	private static int[] byte_Game_Score; // 0缓存金钱

	static String[] daoju_shuoming; // 道具说明
	public short short_in_cards_index;
	public boolean bool_Ting_Player; //玩家是否听牌

	private byte byte_DaoJu_Step;
	private byte byte_DaoJu_Type;
	private byte byte_DaoJu_Index;
	private byte[] byte_DaoJu_Types;
	private static boolean bool_DaoJu_Buy;

	private boolean bool_DaoJu;// 道具选择界面
	private boolean bool_jjj_xuanze;
	private byte byte_jjj_xuanze;

	public boolean bool_ShiyongZiMo;
	public byte bool_ShiyongBeishu;
	public byte bool_ShiyongJinZhi;

	private void ctrlShangDian(int keyCode) { // 道具面板控制
		// Flat item number: each page in byte_DaoJu_Types holds 6 slots, so page 2, slot 1 gives
		// 13. It is taken before the key is handled, so confirm acts on the highlighted item.
		byte tmp_index = (byte) (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index);
		// Digit keys '2', '4', '6', '8' and '5' repeat the direction and select codes.
		switch(keyCode){
			case 50:
			case -1:// 上
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					// While the yes/no dialog is open, every direction flips the choice between 0
					// and 1. A value of 1 means yes.
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index>2){
					// Slots form a 3-by-2 grid: indices 0-2 are the top row and 3-5 the bottom
					// row.
					byte_DaoJu_Index-=3;
				}
				return;
			case 52:
			case -3:// 左
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==0&&byte_DaoJu_Type>0){
					byte_DaoJu_Type--;
					byte_DaoJu_Index=0;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index>0){
					byte_DaoJu_Index--;
				}
				return;
			case 54:
			case -4:// 右
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==0&&byte_DaoJu_Type<byte_DaoJu_Types.length-1){
					byte_DaoJu_Type++;
					byte_DaoJu_Index=0;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index<5){
					byte_DaoJu_Index++;
					// Flat numbers 5 and 11 are empty slots. The move is undone so the cursor
					// never rests on them.
					if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==5||
							byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==11){
						byte_DaoJu_Index--;
					}
				}
				return;
			case 56:
			case -2:// 下
				if(bool_DaoJu_Buy){
					return;
				}else if(bool_erjicaidai){
					byte_erjiqueren++;
					byte_erjiqueren%=2;
				}else if(byte_DaoJu_Step==1&&byte_DaoJu_Index<3){
					byte_DaoJu_Index+=3;
					if(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==5||
							byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index==11){
						byte_DaoJu_Index-=3;
					}
				}
				return;
			case 53:
			case -6:
			case -5:// 确定
				// Confirm on an empty slot does nothing.
				if (tmp_index == 5 || tmp_index == 11) {
					return;
				}
				if(bool_DaoJu_Buy ){
					// The price of item n is entry n+18 of the description table. It must parse as
					// an integer, or parseInt throws.
					int tmp = Integer.parseInt(
							daoju_shuoming[byte_DaoJu_Types[byte_DaoJu_Type]
											* 6 + byte_DaoJu_Index+18]);
					// Only items 0-7 can be bought. Other items only save and return.
					if (tmp_index < 8) {
						if (byte_Game_Score[0] >= tmp) {
							byte_Game_Score[0] -= tmp;
							canvas.game_money_juqing=byte_Game_Score[0];
							canvas.game_player_item[tmp_index]++;
							switch(tmp_index){
							case 7:
								// Buying item 7 grants achievement 15 the first time only.
								if(!canvas.game_player_goal[15]){
									canvas.getChengJiu((byte)15);
								}
								break;
							default:
								break;
							}
						}else {
							canvas.setTiShi("金钱不足，无法购买！");
						}
						return;
					}
					canvas.writeRms();
					return;
				}else if(bool_erjicaidai){
					if(byte_erjiqueren==1){//是
						if(canvas.changjing_choose==0&&!canvas.game_player_goal[0]){
							canvas.setTiShi("此功能暂未开启");
						}else if (byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index < 8) {
							bool_DaoJu_Buy=true;
							bool_erjicaidai=false;
							byte_erjiqueren=0;
						} else {
							// Items 12-17 send states 2-7, which is the item number minus 10.
							switch(byte_DaoJu_Types[byte_DaoJu_Type] * 6 + byte_DaoJu_Index){
							case 12:
								canvas.msg.toSendState(2);
								break;
							case 13:
								canvas.msg.toSendState(3);
								break;
							case 14:
								canvas.msg.toSendState(4);
								break;
							case 15:
								canvas.msg.toSendState(5);
								break;
							case 16:
								canvas.msg.toSendState(6);
								break;
							case 17:
								canvas.msg.toSendState(7);
								break;
							default:break;
							}
						}
					}else{
						// A choice of 0 uses the item, but only when at least one is held.
						byte tmp=0;
						if(canvas.game_player_item[tmp_index]>0){
							switch(tmp_index){
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:// 进入道具目标选择
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								byte_jjj_case0_choose=0;
								byte_jjj_case1_step=0;
								byte_jjj_case1_choose1=0;
								byte_jjj_case1_choose2=0;
								byte_jjj_case1_choose3=0;
								byte_jjj_case2_step=0;
								byte_jjj_case2_choose1=0;
								byte_jjj_case2_choose2=0;
								byte_jjj_case3_current=0;
								// -1 marks an unchosen card, matching the field's initial value.
								byte_jjj_case3_choose[0]=-1;
								byte_jjj_case3_choose[1]=-1;
								byte_jjj_case3_choose[2]=-1;
								byte_jjj_case4_choose=0;
								bool_jjj_xuanze=true;
								byte_jjj_xuanze=(byte) tmp_index;
								break;
							case 6://无懈可击
								bool_ShiyongBeishu=1;
								bool_DaoJu=false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具无懈可击");
								break;
							case 7://无中生有
								if(bool_ShiyongZiMo){
									canvas.setTiShi("道具不可以使用");
									return;
								}
								bool_ShiyongBeishu=2;
								bool_DaoJu=false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具无中生有");
								break;
							case 12://手眼通天
								// Each hand item from 12 to 17 sets its own start mode and goes to
								// state -2. This is the same exit that back uses.
								byte_Game_Start=6;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具手眼通天");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = -2;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 13://大四喜
								byte_Game_Start=4;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具大四喜");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = -2;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 14://十三幺
								byte_Game_Start=1;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具十三幺");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = -2;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 15://绿一色
								byte_Game_Start=8;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具绿一色");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = -2;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 16://九莲宝灯
								byte_Game_Start=7;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具九莲宝灯");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = -2;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							case 17://大三元
								byte_Game_Start=2;
								canvas.game_player_item[tmp_index]--;
								canvas.byte_shanshuo_frame=2;
								canvas.setTiShi("使用道具大三元");
								bool_DaoJu_Buy = false;
								bool_erjicaidai=false;
								byte_erjiqueren=0;
								setRenWu();
								byte_Game_State = -2;
								if(!canvas.bool_TiShi_Do[16]){
									canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
								}
								break;
							default:
								break;
							}
							// Saves after any use attempt while the stock was positive, even when
							// nothing was consumed.
							canvas.writeRms();
						}else{
							canvas.setTiShi("没有该道具，请先购买！");
						}
					}
				}else if(byte_DaoJu_Step==0){
					byte_DaoJu_Step++;
				}else{
					// Items 0-5 are refused once the player has declared ting.
					if (tmp_index < 6 && bool_Ting_Player) {// 听牌后不能使用
						return;
					}
					// Item 4 works only while bool_ShiyongJinZhi is -1.
					if(tmp_index==4&&bool_ShiyongJinZhi!=-1){
						return;
					}
					// The wall has 144 tiles and short_in_cards_index counts those taken. At 142
					// only 2 remain, so item 3 is refused.
					if(tmp_index==3&&144-short_in_cards_index<3){//剩余牌不足
						return;
					}
					// Items 8-10 send their state at once. Every other item opens the yes/no
					// dialog.
					switch(tmp_index){
					case 10:
						canvas.msg.toSendState(1);
						break;
					case 9:
						canvas.msg.toSendState(8);
						break;
					case 8:
						canvas.msg.toSendState(9);
						break;
					default:
						bool_erjicaidai=true;
						break;
					}
				}
				return;
			case -7:
				// Back closes one layer per press, in this order: buy mode, the yes/no dialog,
				// step 1, then the panel.
				if (bool_DaoJu_Buy) {
					bool_DaoJu_Buy = false;
					return;
				}
				if(bool_erjicaidai){
					bool_erjicaidai = false;
					byte_erjiqueren=0;
					return;
				}
				if (!bool_DaoJu) {
					// Outside the panel, back starts the round. The exception is the first round
					// of scene 0 in a new game, which needs an item first.
					if (!canvas.isLoadGame&&canvas.changjing_choose==0&&canvas.game_play_times == 0) {
						canvas.setTiShi("第一局必须使用道具");
						return;
					}
					setRenWu();
					byte_Game_State = -2;
					if(!canvas.bool_TiShi_Do[16]){
						canvas.setInfo2(canvas.loadTxt("tishi_11"),(byte) 16);
					}
					return;
				} else {
					if (byte_DaoJu_Step == 1) {
						byte_DaoJu_Step--;
						return;
					}
					bool_DaoJu = false;
					return;
				}
			default:
				return;
		}
	}
	boolean bool_erjicaidai=false;
	byte byte_erjiqueren=0;
	byte byte_jjj_case0_choose = 0;
	byte byte_jjj_case1_step = 0;
	byte byte_jjj_case1_choose1 = 0;
	byte byte_jjj_case1_choose2 = 0;
	byte byte_jjj_case1_choose3 = 0;
	byte byte_jjj_case2_step = 0;
	byte byte_jjj_case2_choose1 = 0;
	byte byte_jjj_case2_choose2 = 0;
	byte byte_jjj_case3_current = 0;
	byte[] byte_jjj_case3_choose = new byte[] { -1, -1, -1 };// -1未选牌
	byte byte_jjj_case4_choose = 0;
	private static final String[] str_shuoming = new String[] { "移形换影",
			"和指定对手换整套牌", "顺手牵羊",
			"和对手互换一张指定的牌", "偷天换日",
			"将一张牌换为指定牌", "浑水摸鱼",
			"抽三张不想要的牌换掉", "美人心计",
			"禁止对手出牌一轮" };

}
