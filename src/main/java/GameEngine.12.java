import javax.microedition.lcdui.Graphics;

// This file holds one section of the GameEngine class: the drawing code for the table, hands,
// tile piles and score, plus the shengli animation and key handling. Members it uses but
// that are declared in other sections:
//   private void setST(byte st)
//   private void paintMaJiangPai(byte index, byte type, int x, int y)
public final class GameEngine{
		static MyGameCanvas canvas;
		GameRule rule;
		
		byte byte_Game_State;
		private static int[] byte_Game_Score;
		private static final short[][] byte_FaPai_DuiPos =new short[][]{{107,251},{189,211},{107,174},{25,211}};
		
		short short_shengli_posY = -54;
		public short short_in_cards_index;
		public boolean bool_Ting_Player;
		/**
		 * Must be 0 to 3; it picks the x,y pair at 2n and 2n+1 in short_Zhuang_Pos.
		 */
		private byte byte_Zhuang_Number;
		public byte[][] byte_Player_HandCards;
		public byte[][] byte_Player_HandCardState;
		public byte[] byte_Player_HandHuaNum;
		public static byte byte_MaJiang_Type;
		/**
		 * 各家已发到手的牌张数
		 */
		private byte[] byte_FaPai_Num;
		/**
		 * 当前发牌堆所在位置
		 */
		private byte byte_FaPai_Index;
		/**
		 * 当前摞已经发了几轮了
		 */
		private byte byte_FaPai_Dui;
		//当前选中的手牌
		private byte byte_XuanPai_Index;
		private boolean bool_DaoJu;
		//各家庄标志坐标 x,y
		private static final short[] short_Zhuang_Pos = new short[]{
			117,304,207,215,144,175,8,215};
		
		//Game State 游戏主状态
		protected static final byte GAME_RENWU = -2;
		protected static final byte GAME_SHANGDIAN = -1;
		//游戏状态序列
		protected static final byte GAME_XIPAI = 0;
		protected static final byte GAME_FAPAI = 1;
		protected static final byte GAME_LIPAI = 2;
		protected static final byte GAME_MOPAI = 3;
		protected static final byte GAME_XUANPAI = 4;
		protected static final byte GAME_DAPAI = 5;
		protected static final byte GAME_PENGPAI = 6;
		protected static final byte GAME_GANGPAI = 7;
		protected static final byte GAME_ANGANGPAI = 8;
		protected static final byte GAME_CHIPAI = 9;
		protected static final byte GAME_MOPAIACTION = 10;
		//	玩家摸牌时杠牌选择
		protected static final byte GAME_MOPAISELECTGANG = 11;
		//玩家摸牌时吃牌选择
		protected static final byte GAME_CHIPAIACTION = 12;
		//玩家选择吃牌位置
		protected static final byte GAME_MESELECTCHIPAI = 13;		
		//	玩家摸牌时宣布听牌
		protected static final byte GAME_MOPAISELECTTING = 14;
		protected static final byte GAME_HUPAI = 15;
		//流局
		protected static final byte GAME_LIUJU = 16;
		protected static final byte GAME_SUANFAN = 17;
		protected static final byte GAME_JIESUAN = 18;
		protected static final byte GAME_SHENGLI = 19;
		protected static final byte GAME_JUQING = 20;

		//牌编号
		public static final byte CARD_WAN1 = 0;
		public static final byte CARD_WAN2 = 1;
		public static final byte CARD_WAN3 = 2;
		public static final byte CARD_WAN4 = 3;
		public static final byte CARD_WAN5 = 4;
		public static final byte CARD_WAN6 = 5;
		public static final byte CARD_WAN7 = 6;
		public static final byte CARD_WAN8 = 7;
		public static final byte CARD_WAN9 = 8;
		
		public static final byte CARD_TONG1 = 9;
		public static final byte CARD_TONG2 = 10;
		public static final byte CARD_TONG3 = 11;
		public static final byte CARD_TONG4 = 12;
		public static final byte CARD_TONG5 = 13;
		public static final byte CARD_TONG6 = 14;
		public static final byte CARD_TONG7 = 15;
		public static final byte CARD_TONG8 = 16;
		public static final byte CARD_TONG9 = 17;
		
		public static final byte CARD_SUO1 = 18;
		public static final byte CARD_SUO2 = 19;
		public static final byte CARD_SUO3 = 20;
		public static final byte CARD_SUO4 = 21;
		public static final byte CARD_SUO5 = 22;
		public static final byte CARD_SUO6 = 23;
		public static final byte CARD_SUO7 = 24;
		public static final byte CARD_SUO8 = 25;
		public static final byte CARD_SUO9 = 26;
		
		public static final byte CARD_DONG = 27;
		public static final byte CARD_NAN = 28;
		public static final byte CARD_XI = 29;
		public static final byte CARD_BEI = 30;
		public static final byte CARD_ZHONG = 31;
		public static final byte CARD_FA = 32;
		public static final byte CARD_BAI = 33;
		
		public static final byte CARD_HUA1 = 34;
		public static final byte CARD_HUA2 = 35;
		public static final byte CARD_WAN = 0;//0～8
		public static final byte CARD_TONG = 1;//9-17
		public static final byte CARD_SUO = 2;//18-26
		public static final byte CARD_ZI = 3;//27-33
		public static final byte CARD_HUA = 4;//34,35
		public static final short CARD_COUNT = 144;//全部牌张数
		public static final byte CARD_KIND_COUNT = 36;//牌种数
		public static final byte CARD_HAND_COUNT = 14;//手牌张数
		
		public static final byte CARD_NORMAL = 0x00;
		public static final byte CARD_SHUN = 0x01;
		public static final byte CARD_KE = 0x02;
		public static final byte CARD_GANG1 = 0x03;
		public static final byte CARD_GANG2 = 0x04;
		public static final byte CARD_ANGANG = 0x05;
		
		private void runShengLi(){
			// Moves the banner 20 px per call from -54 and pins it at 136. Steps of 20 from -54
			// never land on 136 (after 10 calls it would be 146), so without the clamp the exact
			// test in ctrlShengLi would never pass.
			short_shengli_posY += 20; 
			if(short_shengli_posY>136){
				short_shengli_posY = 136;
			}
		}
		private void ctrlShengLi(int key){
			// 53 is Canvas.KEY_NUM5; -5 is accepted as a second confirm code.
			if((key==53)
			||key == -5){
				// The key does nothing until the slide has finished and the position sits exactly
				// at 136.
				if(short_shengli_posY == 136){
					// Type 0 leads to state 10 and types 1 to 6 lead to state 6. Any other type
					// ignores the key and leaves the screen unchanged.
					switch(byte_MaJiang_Type){
					case 0:
						GameSound.playMusic("gamestart", -1);
						MyGameCanvas.setST((byte)10);
						Tools.removeAllSinleImage(new int[0]);
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						GameSound.playMusic("gamestart", -1);
						MyGameCanvas.setST((byte)6);
						Tools.removeAllSinleImage(new int[0]);
						break;
					}
				}
			}
		}
		//各牌种编号的开始值
		public final static byte[] CARD_KIND_START = new byte[]{0,9,18,27,34}; 
		/**
		 * These tables are indexed by card id 0 to 35, so each needs CARD_KIND_COUNT entries.
		 */
		public final static byte[] CARD_KIND = new byte[]{
			//万		
			0,0,0,0,0,0,0,0,0,
			//筒
			1,1,1,1,1,1,1,1,1,
			//索
			2,2,2,2,2,2,2,2,2,
			//东南西北中发白
			3,3,3,3,3,3,3,
			//花
			4,4};	//每张牌所属的牌种 { CARD_WAN, CARD_TONG, CARD_SUO, CARD_ZI, CARD_HUA }
		
		public final static boolean[] CARD_YAOJIUPAI= new boolean[]{
			//幺九牌标识
			//万		
			true,false,false,false,false,false,false,false,true,
			//筒
			true,false,false,false,false,false,false,false,true,
			//索
			true,false,false,false,false,false,false,false,true,
			//东南西北中发白
			false,false,false,false,false,false,false,
			//花
			false,false
			};
		
		/**
		 * True for the suit ids 0 to 26 and false for honors and for ids 34 and 35.
		 */
		public final static boolean[] CARD_HUAPAI= new boolean[]{
				//花牌标识
				//万
				true,true,true,true,true,true,true,true,true,
				//筒
				true,true,true,true,true,true,true,true,true,
				//索
				true,true,true,true,true,true,true,true,true,
				//字
				false,false,false,false,false,false,false,
				false,false};
		
		public final static boolean[] CARD_ZIPAI = new boolean[]{
				//字牌标识
				//万
				false,false,false,false,false,false,false,false,false,
				//筒
				false,false,false,false,false,false,false,false,false,
				//索
				false,false,false,false,false,false,false,false,false,
				//字
				true,true,true,true,true,true,true,
				//花牌
				false,false};
		
		public final static byte[] SHISANYAO_CARDS = new byte[]{
			CARD_WAN1,CARD_WAN9,CARD_TONG1,CARD_TONG9,CARD_SUO1,
			CARD_SUO9,CARD_DONG,CARD_NAN,CARD_XI,CARD_BEI,
			CARD_ZHONG,CARD_FA,CARD_BAI	
		};
		
		/**
		 * Each row is the 13-tile pattern 1112345678999 in one suit.
		 */
		public final static byte[][] JIUBAOLIANDENG_CARDS = new byte[][]{
				
				{CARD_WAN1,CARD_WAN1,CARD_WAN1,CARD_WAN2,
				 CARD_WAN3,CARD_WAN4,CARD_WAN5,CARD_WAN6,
			     CARD_WAN7,CARD_WAN8,CARD_WAN9,CARD_WAN9,
			     CARD_WAN9},
			     
			     {CARD_TONG1,CARD_TONG1,CARD_TONG1,CARD_TONG2,
				  CARD_TONG3,CARD_TONG4,CARD_TONG5,CARD_TONG6,
			      CARD_TONG7,CARD_TONG8,CARD_TONG9,CARD_TONG9,
			      CARD_TONG9},
			      
			      {CARD_SUO1,CARD_SUO1,CARD_SUO1,CARD_SUO2,
				   CARD_SUO3,CARD_SUO4,CARD_SUO5,CARD_SUO6,
				   CARD_SUO7,CARD_SUO8,CARD_SUO9,CARD_SUO9,
				   CARD_SUO9}
				
		};
		byte byte_chakan_frame = 0;
		
		private void paintJieMian(Graphics g){
			// The counter runs 0 to 11. At the frame draw it is divided by 3, so each of the four
			// 54 px frames stays for three paints.
			byte_chakan_frame++;
			byte_chakan_frame%=12;
			Tools.addImage(186+canvas.changjing_choose%4,0,28,20,(byte)0,1);
			Tools.addImage(162,0,0,20,(byte)0,1);
			Tools.addImage(162,120,0,20,(byte)1,1);
			Tools.addImage(94,216,5,0,0,24,18,20,(byte)0,1);
			// Only seats 1 to 3 get a score here; entry 0 is not drawn.
			Tools.drawNumber(33,187,6,""+byte_Game_Score[1],8,13);
			Tools.drawNumber(33,120,6,""+byte_Game_Score[2],8,13);
			Tools.drawNumber(33,53,6,""+byte_Game_Score[3],8,13);
			Tools.drawZuanShi(g, 0, 5);
			Tools.drawZuanShi(g, 216, 5);
			if(byte_MaJiang_Type==2){
				if(MaJiangNanJing.gameShuangBei){
					Tools.addImage(35,161,44,20,(byte)0,1);
				}
			}
			// The caishen tile appears only for type 5, and only after dealing (states above
			// GAME_FAPAI).
			if(byte_MaJiang_Type==5 && byte_Game_State > GAME_FAPAI){
				paintMaJiangPai(MaJiangZheJiang.byte_card_caishen, (byte)1, 162, 28);
			}
			if(byte_MaJiang_Type>0){Tools.addImage(218,178,25,20,(byte)0,1);
			// Source y advances 17 per type, starting at type 1: type 1 reads y 0 and type 6 reads
			// y 85.
			Tools.addImage(217,185,29,0,17*(byte_MaJiang_Type-1),51,17,20,(byte)0,1);}
			if(byte_Game_State>=GAME_LIPAI){
				Tools.addImage(224,0,28,20,(byte)0,1);
				// Shows tiles left as 144 minus short_in_cards_index; for example, 53 drawn gives
				// 91. It is shown only from GAME_LIPAI on.
				Tools.drawNumber(33,66,33,""+(144-short_in_cards_index),8,13);
				}
			canvas.role[canvas.peida_base[2]].paintPlayer(g,-60,80,(byte)1);
			canvas.role[canvas.peida_base[1]].paintPlayer(g,75,40,(byte)0);
			canvas.role[canvas.peida_base[0]].paintPlayer(g,178,80,(byte)0);
			// Speech bubbles are hidden while bool_DaoJu or canvas.bool_tishi is set.
			if(!bool_DaoJu && !canvas.bool_tishi){	
				canvas.role[canvas.peida_base[2]].paintTalk(g,0,95,(byte)1);
				canvas.role[canvas.peida_base[1]].paintTalk(g,45,55,(byte)0);
				canvas.role[canvas.peida_base[0]].paintTalk(g,150,95,(byte)0);}
			Tools.addImage(163+canvas.changjing_choose%4,0,320,36,(byte)0,1);
			Tools.addImage(161,0,320,0,24,56,24,36,(byte)0,1);
			Tools.addImage(160,60,299,byte_chakan_frame/3*54,0,54,19,20,(byte)0,1);
			if(byte_MaJiang_Type==0&&(!bool_Ting_Player||!canvas.game_player_goal[0]))
			Tools.addImage(161,184,320,0,0,56,24,36,(byte)0,1);
			// Flower counts appear only for types 0, 2 and 6. Seat 0 is bottom, 3 is left, 2 is
			// top and 1 is right. These match peida_base[2], [1] and [0] for left, top and right,
			// as in the figures drawn above.
			if(byte_MaJiang_Type==2||byte_MaJiang_Type==6||byte_MaJiang_Type==0){
				//显示：花牌数量
				Tools.addImage(34,143,299,20,(byte)0,1);
				Tools.drawNumber(33,176,302,""+byte_Player_HandHuaNum[0],8,13);
				Tools.addImage(213,0,187,0,canvas.peida_base[2]*22,49,22,20,(byte)0,1);
				Tools.addImage(34,0,207,20,(byte)0,1);
				Tools.drawNumber(33,33,210,""+byte_Player_HandHuaNum[3],8,13);
				Tools.addImage(213,86,157,0,canvas.peida_base[1]*22,49,22,20,(byte)0,1);
				Tools.addImage(34,136,157,20,(byte)0,1);
				Tools.drawNumber(33,169,160,""+byte_Player_HandHuaNum[2],8,13);
				Tools.addImage(213,190,187,0,canvas.peida_base[0]*22,49,22,20,(byte)0,1);
				Tools.addImage(34,199,207,20,(byte)0,1);
				Tools.drawNumber(33,232,210,""+byte_Player_HandHuaNum[1],8,13);
			}
				//庄家/头家
				Tools.addImage(36,short_Zhuang_Pos[byte_Zhuang_Number*2],short_Zhuang_Pos[byte_Zhuang_Number*2+1],20,(byte)0,1);
				
			}
			/**
			 * 发牌堆
			 * 主发牌过程
			 * @param g
			 */
			private void paintFaPaiDui(Graphics g){
				// Draws one finished stack per completed round, 26 px apart. byte_FaPai_Index must
				// stay 0 to 3 because it indexes byte_FaPai_DuiPos.
				for(int i=0;i<byte_FaPai_Dui;i++){
					Tools.addImage(81+canvas.changjing_choose%4,68+26*i,220,48,1,26,27,20,(byte)0,1);
				}
				// After the fourth round, while seat 0 still holds no tiles, the moving stack is
				// not drawn.
				if(byte_FaPai_Dui==4&&byte_FaPai_Num[0]==0)return;
				Tools.addImage(81+canvas.changjing_choose%4,byte_FaPai_DuiPos[byte_FaPai_Index][0],byte_FaPai_DuiPos[byte_FaPai_Index][1],48,1,26,27,20,(byte)0,1);
			}
			/**
			 * 发牌发到桌面
			 * @param g
			 */
			private void paintFaPaiZhuoMian(Graphics g){
				for(int i=0;i<byte_FaPai_Num[2];i++){
					Tools.addImage(81+canvas.changjing_choose%4,50+10*i,183,42,28,10,14,20,(byte)0,1);						
				}
				for(int i=0;i<byte_FaPai_Num[0];i++){
					Tools.addImage(81+canvas.changjing_choose%4,7+16*i,269,0,0,16,25,20,(byte)0,1);						
					paintFaPaiWord(g,byte_Player_HandCards[0][i],7+16*i,269);				
				}
				// Side hands are drawn as layered pieces added at 4, 8, 12 and 13 dealt tiles. The
				// last piece shows even with none dealt. Seat 1 repeats this mirrored with flag 1.
				if(byte_FaPai_Num[3]==13){
					Tools.addImage(81+canvas.changjing_choose%4,55,189,108,35,15,21,20,(byte)0,1);		
				}
				if(byte_FaPai_Num[3]>=12){
					Tools.addImage(81+canvas.changjing_choose%4,41,201,88,33,19,24,20,(byte)0,1);		
				}
				if(byte_FaPai_Num[3]>=8){
					Tools.addImage(81+canvas.changjing_choose%4,25,215,101,0,23,28,20,(byte)0,1);		
				}
				if(byte_FaPai_Num[3]>=4){
					Tools.addImage(81+canvas.changjing_choose%4,7,231,74,0,27,33,20,(byte)0,1);		
				}
				Tools.addImage(81+canvas.changjing_choose%4,1,251,53,35,16,20,20,(byte)0,1);
				
				
				if(byte_FaPai_Num[1]==13){
					Tools.addImage(81+canvas.changjing_choose%4,170,189,108,35,15,21,20,(byte)1,1);		
				}
				if(byte_FaPai_Num[1]>=12){
					Tools.addImage(81+canvas.changjing_choose%4,180,201,88,33,19,24,20,(byte)1,1);		
				}
				if(byte_FaPai_Num[1]>=8){
					Tools.addImage(81+canvas.changjing_choose%4,192,215,101,0,23,28,20,(byte)1,1);		
				}
				if(byte_FaPai_Num[1]>=4){
					Tools.addImage(81+canvas.changjing_choose%4,206,231,74,0,27,33,20,(byte)1,1);		
				}
				Tools.addImage(81+canvas.changjing_choose%4,223,251,53,35,16,20,20,(byte)1,1);
			}	
		
			//各牌种牌面文字的裁剪参数
			private static final byte[][] byte_WordClip = new byte[][]{{99,16,11,16,2,7},{126,17,14,17,1,6},{99,17,11,17,2,6},{96,15,12,15,2,7},{126,19,14,19,4,10}};
			/**
			 * Picks the kind from id ranges below 9, 18 and 27. Every id from 27 up, including 34
			 * and 35, uses row 3. The column is index%9 times the clip width. For example, id 13
			 * picks image 88 with source x 14*4 = 56, drawn at x+1, y+6. Only columns 2 to 5 of a
			 * row are read here: width, height, x offset and y offset.
			 */
			private void paintFaPaiWord(Graphics g,int index,int x,int y){
				short imgIndex;
				byte kindIndex;
				if(index<9){imgIndex = 86;kindIndex=0;}
				else if(index<18){imgIndex = 88;kindIndex=1;}
				else if(index<27){imgIndex = 90;kindIndex=2;}
				else {imgIndex = 92;kindIndex=3;}
				Tools.addImage(imgIndex,x+byte_WordClip[kindIndex][4],y+byte_WordClip[kindIndex][5],byte_WordClip[kindIndex][2]*(index%9),0,byte_WordClip[kindIndex][2],byte_WordClip[kindIndex][3],20,(byte)0,1);

			}
			/**
			 * Entries before the search_Index result are drawn as exposed melds. The rest are
			 * drawn as the concealed hand, up to slot 14 or the first -1. Side hands lose one
			 * piece for each 3 melded entries, at thresholds 0, 3, 6 and 9.
			 */
			private void paintMaJiangZhuoMian(Graphics g,boolean bool_offLine){
				byte index = 0;
				index = GameRule.search_Index(byte_Player_HandCardState[2]);
				for(int i=0;i<index;i++){
					Tools.addImage(81+canvas.changjing_choose%4,176-10*i,185,42,43,10,13,20,(byte)0,1);						
				}
					for(int i=index;i<CARD_HAND_COUNT&&byte_Player_HandCards[2][i]!=-1;i++){
						Tools.addImage(81+canvas.changjing_choose%4,50+10*(i-index),183,42,28,10,14,20,(byte)0,1);						
					}
					index = GameRule.search_Index(byte_Player_HandCardState[1]);
					for(int i=0;i<index/3;i++){
						Tools.addImage(81+canvas.changjing_choose%4,178-9*i,192,70,38,18,17,20,(byte)1,1);						
					}
					if(index==0)Tools.addImage(81+canvas.changjing_choose%4,170,189,108,35,15,21,20,(byte)1,1);		
					if(index<=3)Tools.addImage(81+canvas.changjing_choose%4,180,201,88,33,19,24,20,(byte)1,1);		
					if(index<=6)Tools.addImage(81+canvas.changjing_choose%4,192,215,101,0,23,28,20,(byte)1,1);		
					if(index<=9)Tools.addImage(81+canvas.changjing_choose%4,206,231,74,0,27,33,20,(byte)1,1);		
					Tools.addImage(81+canvas.changjing_choose%4,223,251,53,35,16,20,20,(byte)1,1);
					// A tile in slot 13 adds one extra piece for the fresh draw.
					if(byte_Player_HandCards[1][13]!=-1)
					Tools.addImage(81+canvas.changjing_choose%4,228,258,53,35,16,20,20,(byte)1,1);
				
					index = GameRule.search_Index(byte_Player_HandCardState[3]);
					for(int i=0;i<index/3;i++){
						Tools.addImage(81+canvas.changjing_choose%4,42+9*i,192,70,38,18,17,20,(byte)0,1);						
					}
					if(index==0)Tools.addImage(81+canvas.changjing_choose%4,55,189,108,35,15,21,20,(byte)0,1);		
					if(index<=3)Tools.addImage(81+canvas.changjing_choose%4,41,201,88,33,19,24,20,(byte)0,1);		
					if(index<=6)Tools.addImage(81+canvas.changjing_choose%4,25,215,101,0,23,28,20,(byte)0,1);		
					if(index<=9)Tools.addImage(81+canvas.changjing_choose%4,7,231,74,0,27,33,20,(byte)0,1);		
					Tools.addImage(81+canvas.changjing_choose%4,1,251,53,35,16,20,20,(byte)0,1);
					if(byte_Player_HandCards[3][13]!=-1)
					Tools.addImage(81+canvas.changjing_choose%4,-4,258,53,35,16,20,20,(byte)0,1);
				
					// In offline mode seat 0's melds and hand are left undrawn.
					if(bool_offLine)return;
					index = GameRule.search_Index(byte_Player_HandCardState[0]);
					for(int i=0;i<index;i++){
						// State 5 (CARD_ANGANG) tiles show the back and no face.
						if(byte_Player_HandCardState[0][i]!=5)
						{Tools.addImage(81+canvas.changjing_choose%4,5+16*i,272,16,1,16,24,20,(byte)0,1);
						this.paintFaPaiWord(g, this.byte_Player_HandCards[0][i], 5+16*i, 268);}
						else Tools.addImage(81+canvas.changjing_choose%4,5+16*i,272,32,1,16,24,20,(byte)0,1);//暗杠牌背面朝上
					}
					//杠牌的第四张叠在一组的上面
					for(int i=0;i<index;i+=3){
						// Steps in threes from slot 0, so melds must fill whole groups of three. A
						// group whose first state is 3, 4 or 5 (the gang kinds) gets its fourth
						// tile drawn over it, 8 px right and 5 px up.
						if(byte_Player_HandCardState[0][i]==5||byte_Player_HandCardState[0][i]==3||byte_Player_HandCardState[0][i]==4)
						{Tools.addImage(81+canvas.changjing_choose%4,13+16*i,267,16,1,16,24,20,(byte)0,1);
						this.paintFaPaiWord(g, this.byte_Player_HandCards[0][i], 13+16*i, 262);}
					}
					int tmp_x;
					for(int i=index;i<CARD_HAND_COUNT&&byte_Player_HandCards[0][i]!=-1;i++){
						// Slot 13 holds the extra drawn tile and is pushed 3 px further right to
						// leave a gap: 10+16*13 = 218 instead of 215.
						if(i==13){
							tmp_x = 10+16*i;
						}else tmp_x = 7+16*i;
						// The selected tile is drawn 4 px higher (265 rather than 269).
						if(byte_XuanPai_Index==i){
							Tools.addImage(81+canvas.changjing_choose%4,tmp_x,265,0,0,16,25,20,(byte)0,1);
							paintFaPaiWord(g,byte_Player_HandCards[0][i],tmp_x,265);
						}
						else{
							 Tools.addImage(81+canvas.changjing_choose%4,tmp_x,269,0,0,16,25,20,(byte)0,1);
							 paintFaPaiWord(g,byte_Player_HandCards[0][i],tmp_x,269);
						}
					}
			}	
}
