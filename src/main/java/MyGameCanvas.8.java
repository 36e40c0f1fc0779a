import com.tencent.mbox.cp.InfoListener;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MyGameCanvas extends Canvas implements InfoListener{

    static Random rnd;
    public static boolean bool_buy_money = false;		//表示是否购买金钱

    public int game_money_juqing;

    public boolean[] game_player_goal;						//成就获得情况，true表示已获得

	//小游戏1（水果机）的游戏次数
    public short game_xiaoyouxi1_times = 0;

	//-----------------------游戏变量部分_水果机------------------//
	private static final short []game_laba_peilv = {100,50,30,20,10,5,2,1}; //赔率

	private boolean game_laba_end = false;				//水果机停止旋转
	private byte game_laba_end_frame = 0;				//水果机结束后闪烁帧

	private byte[] game_laba_game = {0, 0, 0};				//水果机三列的目标数值，0~5
	private boolean game_laba_start = false;			//水果机是否开始
	private short game_laba_start_frame = 0;			//水果机开始旋转的帧数
	private byte game_laba_state = 0;					//水果机状态 0为压数选择，1为游戏中, 2为金钱不足
	private byte game_laba_result = -1;					//水果机结果,0~5为三列相同图案，6为两个5号图案，7为一个5号图案，-1为未中
	private int game_laba_yazhu = 100;					//实际压数 100，500，1000
	private short game_laba_yazhubase = 100;		//压数基数
	private byte game_laba_yazhuchs = 0;				//选择压数，0对应100，1对应500，2对应1000
    private int game_laba_yingqu = 0;                                //本局赢取的金额
    private byte game_laba_change_frame = 0;                        //划拉钱数显示时间
    private int game_laba_change_num = 0;                            //划拉钱数显示的数值

	/*
	 * 水果机游戏绘制
	 */
	private void gameLabaDraw(Graphics g)
	{
		Tools.drawBG();
		if (game_laba_state == 0)//压数选择
		{
                //背景遮罩
                Tools.addMask(0,0,240,320,0x90000000,1);
				Tools.addImage(7,14,54,20,(byte)0,1);
				Tools.addImage(7,121,54,20,(byte)1,1);
				Tools.addImage(5,26,236,0,0,20,18,20,(byte)0,1);
				Tools.addImage(5,195,236,20,0,20,18,20,(byte)0,1);

                Tools.addImage(12,45,82+60*game_laba_yazhuchs,20,(byte)0,1);
                Tools.addImage(12,120,82+60*game_laba_yazhuchs,20,(byte)1,1);
				Tools.drawNumber(70,120,89,"100",13,22);
				Tools.drawNumber(70,120,149,"500",13,22);
				Tools.drawNumber(70,120,209,"1000",13,22);

				Tools.addImage(196, 5, 20, 20, (byte)0, 1);
		}
		else//游戏中
		{
			if (game_laba_state == 2)
			{
                //背景遮罩
                Tools.addMask(0,0,240,320,0x90000000,1);
				Tools.addImage(7,14,54,20,(byte)0,1);
				Tools.addImage(7,121,54,20,(byte)1,1);
				Tools.addImage(5,26,236,0,0,20,18,20,(byte)0,1);
				Tools.addImage(5,195,236,20,0,20,18,20,(byte)0,1);
				Tools.addShandowString((byte)4,"金钱不足，无法游戏",120,110,1|0x10,0xffffff,0x000000,1);
				return;
			}

			// This counts down once per paint, so the floating number rises from y=80 to y=53 over
			// ten paints.
			if (game_laba_change_frame > 0)
			{
				game_laba_change_frame --;
			}

			//积分显示
			Tools.addImage(31,0,0,20,(byte)0,1);
			Tools.addImage(31,44,0,20,(byte)1,1);
			Tools.drawZuanShi(g,4,3);
			Tools.drawNumber(33,56,6,""+game_money_juqing,8,13);
			
			//小旋转框
			Tools.addImage(58,0,32,0,0,20,144,20,(byte)0,1);
			Tools.addImage(58,220,32,0,0,20,144,20,(byte)0,1);
			if (game_laba_end && game_laba_end_frame<2 && game_laba_result != -1)
			{
				Tools.addImage(58,0,32,20,0,20,144,20,(byte)0,1);
				Tools.addImage(58,220,32,20,0,20,144,20,(byte)0,1);
			}
			//大旋转框
			Tools.addRect((byte)1, 20,28,200,154,true,20,0x111111,1);
			Tools.addRect((byte)1, 21,29,198,152,true,20,0x8548f6,1);
			Tools.addRect((byte)1, 22,30,196,150,true,20,0x3a01ad,1);
			Tools.addRect((byte)1, 23,31,194,148,true,20,0x80050,1);
			
			Tools.addImage(31, 20, 28, 0,15,46,11, 20,(byte)2,1);
			Tools.addImage(31, 174, 28, 0,15,46,11, 20,(byte)3,1);
			Tools.addImage(31, 20, 171, 0,15,46,11, 20,(byte)0,1);
			Tools.addImage(31, 174, 171, 0,15,46,11, 20,(byte)1,1);

			for (int i=0;i<3;i++)
			{
				Tools.addImage(72,26+63*i,36,20,(byte)1,1);
			}
			if (!game_laba_start)
			{
				for (int i=0;i<3;i++)
				{
					Tools.addImage(56,40+63*i,37,34,0,33,21,20,(byte)0,1);
					Tools.addImage(56,40+63*i,81,0,0,33,42,20,(byte)0,1);
					Tools.addImage(56,40+63*i,153,34,21,33,21,20,(byte)0,1);

					// The middle row shows the target symbol; the row above shows the previous
					// symbol and the row below the next, modulo 6. For target 0 that is 5 above
					// and 1 below.
					Tools.addImage(65,44+63*i,37,(game_laba_game[i]+5)%6*25,20,25,11,20,(byte)0,1);
					Tools.addImage(65,44+63*i,83,game_laba_game[i]*25,0,25,31,20,(byte)0,1);
					Tools.addImage(65,44+63*i,155,(game_laba_game[i]+1)%6*25,0,25,19,20,(byte)0,1);
				}
			}
			else
			{

				gameLabaDrawRun();
				// Reel 2 is the last to lock (after frame 115), so once it is locked and its speed
				// reaches 0, the spin is over and the result is settled exactly once.
				if (laba_j[2] && laba_s[2]==0)
				{
					game_laba_start = false;
					game_laba_end = true;
					game_laba_start_frame = 0;
					game_laba_result = (byte)gameLabaGet();
					if (game_laba_result == -1)
					{
						game_laba_yingqu = 0;
					}
				
					else
					{
						// The payout includes the stake already taken at the start: with one 5
						// (multiplier 1) and a bet of 500 the player gets 500 back and nets zero;
						// three 0s with a bet of 1000 pay 100000.
						game_laba_yingqu = game_laba_peilv[game_laba_result] * game_laba_yazhu;
					}
					
					game_money_juqing += game_laba_yingqu;
					
					if (game_laba_yingqu > 0)
					{
                        game_laba_change_frame = 10;
                        game_laba_change_num=game_laba_yingqu;
					}
				}
			}
			//绘制赔率区背景
			Tools.addImage(59,0,177,20,(byte)0,1);
			Tools.addImage(59,120,177,20,(byte)1,1);
			Tools.addImage(60,14,182,20,(byte)0,1);
			Tools.addImage(60,126,182,20,(byte)0,1);
			//绘制8个赔率框
			for (int i=0;i<8;i++)
			{
				// Box i sits in column i%2 (112 px apart) and row i/2 (22 px apart); result 7
				// lands at x=126, y=277.
				Tools.addARC((byte)0,14+112*(i%2),211+22*(i/2),100,20,8,8, true,20, 0x7c2449, 1);
				if (game_laba_result == i && game_laba_end_frame<2)
				{
					Tools.addARC((byte)0,14+112*(i%2),211+22*(i/2),100,20,8,8,true,20,0xff00b4, 1);
				}
				Tools.addARC((byte)0,14+112*(i%2),211+22*(i/2),100,20,8,8,false,20,0x3c0124, 1);
			}
			//绘制各赔率对应的图案
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 22+14*i, 212, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 23+14*i, 213, 44, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 134+14*i, 212, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 135+14*i, 213, 55, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 22+14*i, 234, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 23+14*i, 235, 0, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 134+14*i, 234, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 135+14*i, 235, 11, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 22+14*i, 256, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(17, 23+14*i, 257, 33, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 3; i++)
			{
				Tools.addImage(13, 134+14*i, 256, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(16, 135+14*i, 257, 0, 0, 11, 13, 20, (byte)0, 1);
			}
			for (int i = 0; i < 2; i++)
			{
				Tools.addImage(13, 27+18*i, 278, 0, 0, 13, 18, 20, (byte)0, 1);
				Tools.addImage(16, 28+18*i, 279, 0, 0, 11, 13, 20, (byte)0, 1);
			}
			Tools.addImage(13, 148, 278, 0, 0, 13, 18, 20, (byte)0, 1);
			Tools.addImage(16, 149, 279, 0, 0, 11, 13, 20, (byte)0, 1);
			for (int i=0;i<8;i++)
			{
				Tools.drawNumber(71,86+(i%2)*112,215+(i/2)*22,""+game_laba_peilv[i],10,12);
			}
			//绘制结果高亮
			if (game_laba_result != -1 && game_laba_end_frame<2)
			{
				Tools.addImage(68,12+112*(game_laba_result%2),209+22*(game_laba_result/2),0,4,52,24,20,(byte)0,1);
				Tools.addImage(68,64+112*(game_laba_result%2),209+22*(game_laba_result/2),0,4,52,24,20,(byte)1,1);
			}
			
			//绘制下面压数条
			Tools.addRect((byte)1, 0,300,240,20,true,20,0x752386,1);
			Tools.addImage(19,0,301,0,76,54,19,20,(byte)0,1);
			Tools.addImage(19,186,301,0,19,54,19,20,(byte)0,1);
			
			if (!game_laba_start)
			{
				Tools.addARC((byte)0,79,301,82,18,8,8,true,20,0xf6ff, 1);
			}
			Tools.addImage(61,80,302,20,(byte)0,1);
			Tools.drawNumber(33,138,304,""+game_laba_yazhu,8,13);
			
			//绘制划拉分的显示信息
                     String tmp_addscore="";
			if (game_laba_change_frame > 0)
			{
				if (game_laba_change_num >= 0)
				{
					tmp_addscore = ":"+Math.abs(game_laba_change_num);
					Tools.drawNumber(183,120,50+game_laba_change_frame*3,tmp_addscore,8,13);
				}
				else
				{
					tmp_addscore = ":"+Math.abs(game_laba_change_num);
					Tools.drawNumber(184,120,50+game_laba_change_frame*3,tmp_addscore,8,13);
				}
			}
			
		}
	}
	
	/*
	 * 水果机逻辑
	 */
	private void gameLabaRun()
	{
		if (game_laba_start)
		{
			game_laba_start_frame++;
			// Capped at 120 because all reels have locked after frame 115, and the later
			// thresholds only need frame > 115.
			if (game_laba_start_frame > 120)
				game_laba_start_frame = 120;
		}
		if (game_laba_end)
		{
			game_laba_end_frame++;
			// Cycles 0..3; highlights are drawn while it is below 2, so they blink two frames on
			// and two frames off.
			if (game_laba_end_frame == 4)
				game_laba_end_frame = 0;
		}
	}
	
	/*
	 * 获得水果机的结果：三列相同时为该图案0~5，两个5号图案为6，一个5号图案为7，其他为-1
	 */
	private int gameLabaGet()
	{
		// Three-of-a-kind is tested first, so three 5s give result 5 and not 6; tmp_ counts the 5s
		// for the partial wins.
		byte tmp_ = 0;
		if (game_laba_game[0] == game_laba_game[1] && game_laba_game[0] == game_laba_game[2])
			return game_laba_game[0];
		for (int i=0;i<3;i++)
		{
			if (game_laba_game[i] == 5)
			{
				tmp_ ++;
			}
		}
		if (tmp_ == 2)
			return 6;
		if (tmp_ == 1)
			return 7;
		return -1;
	}
	
	private void gameLabaCtrl(int keyCode)
	{
		
		if (game_laba_state == 2)
		{
			// 金钱不足时，按确认或返回键退出
			if (keyCode == -7||keyCode == -5||keyCode == 53||keyCode == -6)
			{
				setST((byte)13);
			}
                     // Any key in this state sets the flag, whether or not the key also leaves the
                     // game.
                     bool_buy_money = true;
			return;
		}
		else if (game_laba_state == 0)
		{
			switch (keyCode)
			{
			case -2:
			case 56:
				// The choice wraps through 0..2 in both directions.
				game_laba_yazhuchs ++;
				if (game_laba_yazhuchs > 2)
					game_laba_yazhuchs = 0;
				break;
			case -1:
			case 50:
				game_laba_yazhuchs --;
				if (game_laba_yazhuchs < 0)
					game_laba_yazhuchs = 2;
				break;
			case -6:
			case -5:
			case 53:
				if (game_laba_yazhuchs == 0)
				{
					game_laba_yazhubase = 100;
					game_laba_yazhu = 100;
				}
				else if (game_laba_yazhuchs == 1)
				{
					game_laba_yazhubase = 500;
					game_laba_yazhu = 500;
				}
				else 
				{
					game_laba_yazhubase = 1000;
					game_laba_yazhu = 1000;
				}
				// Play starts only if the balance covers the chosen stake; otherwise the
				// not-enough-money screen is shown.
				if (game_money_juqing >= game_laba_yazhu)
					game_laba_state = 1;	//切换游戏中
				else
				{
					game_laba_state = 2;	//金钱不足
				}
				break;
			case -7:
				setST((byte)13);
				break;
			}
		}
		else
		{
			if (game_laba_start)			//游戏开赌后不可按键
				return;
			switch (keyCode)
			{
			case -7:
				setST((byte)13);
				break;
			case -6:
			case -5:
			case 53:
				/*如果残余赌金小于压数基数，则切换到金钱不足界面*/
				if (game_money_juqing<game_laba_yazhubase)
				{
					game_laba_state = 2;	//金钱不足
					break;
				}

				if (game_money_juqing>=game_laba_yazhu)
				{
					//积分划减
                                game_laba_change_frame = 10;
                                // A negative value makes the draw pick image 184 for the floating
                                // number; wins use 183.
                                game_laba_change_num=0-game_laba_yazhu;
					game_money_juqing -= game_laba_yazhu;
					
					//成就
					game_xiaoyouxi1_times++;
					// The achievement fires only on the exact 100th play, and only if it is not
					// yet held.
					if (game_xiaoyouxi1_times == 100 && game_player_goal[10] == false)
						getChengJiu((byte)10);
					
					// Values 0..10 fold onto 0..5, so symbols 0 to 4 each come from two residues
					// and symbol 5 from only one, which makes 5 half as likely as any other
					// symbol.
					game_laba_game[0] = (byte)(Math.abs(rnd.nextInt())%11%6);
					game_laba_game[1] = (byte)(Math.abs(rnd.nextInt())%11%6);
					game_laba_game[2] = (byte)(Math.abs(rnd.nextInt())%11%6);

					laba_s[0] = 0;
					laba_s[1] = 0;
					laba_s[2] = 0;

					laba_j[0] = false;
					laba_j[1] = false;
					laba_j[2] = false;

					game_laba_start = true;
					game_laba_end = false;
					game_laba_result = -1;
					game_laba_yingqu = 0;
				}
				break;
			}
		}
	}
	/**
	 * Per reel: laba_y is the strip offset, laba_s the speed in px per frame, and laba_j whether
	 * the stop position has been set.
	 */
	short laba_y[] = {13,13,13},laba_s[] = {0,0,0};
	boolean[] laba_j = {false,false,false};

	/*
	 * 水果机滚轮旋转的绘制，并更新滚轮位置与速度
	 */
	private void gameLabaDrawRun()
	{
		
		// During frames 20..75 the strip is not drawn; two images alternate by frame parity to
		// show a blur.
		if (game_laba_start_frame >= 20 &&game_laba_start_frame <= 75)
		{
			for(byte i=0;i<3;i++){
				if(game_laba_start_frame%2 == 0){
					Tools.addImage(64,40+63*i,49,20,(byte)0,1);
					Tools.addImage(63,40+63*i,70,20,(byte)0,1);
					Tools.addImage(64,40+63*i,118,20,(byte)0,1);
					Tools.addImage(63,40+63*i,139,20,(byte)0,1);
				}else if(game_laba_start_frame%2 == 1 )
				{
					Tools.addImage(63,40+63*i,37,20,(byte)0,1);
					Tools.addImage(64,40+63*i,81,20,(byte)0,1);
					Tools.addImage(63,40+63*i,102,20,(byte)0,1);
					Tools.addImage(64,40+63*i,150,20,(byte)0,1);
				}
			}
		}
		else{
			for (byte j = 0; j < 3; j++) {
				for (byte i = 0; i < 8; i++) {
					// Only cells overlapping the window 37..174 are drawn; the first two branches
					// clip a cell that crosses the top or bottom edge.
					if (laba_y[j] + 69 * i + 42 > 37 && laba_y[j] + 69 * i < 174) {
						if (laba_y[j] + 69 * i < 37 && laba_y[j] + 69 * i + 42 > 37) {
							Tools.addImage(56, 40 + 63 * j, 37, 0, 37 - (laba_y[j] + 68 * i), 33, 42 - (37 - (laba_y[j] + 68 * i)), 20, (byte) 0, 1);
							Tools.addImage(65, 44 + 63 * j, 37, (i + 5) % 6 * 25, 37 - (laba_y[j] + 68 * i), 25, 31 - (37 - (laba_y[j] + 68 * i)), 20, (byte) 0, 1);
						}else if(laba_y[j] + 69 * i < 174 && laba_y[j] + 69 * i + 42 > 174) {
							Tools.addImage(56, 40 + 63 * j, laba_y[j] + 68 * i, 0, 0, 33, 174 - (laba_y[j] + 68 * i), 20, (byte) 0, 1);
							Tools.addImage(65, 44 + 63 * j, laba_y[j] + 68 * i, (i + 5) % 6 * 25, 0, 25, 174 - (laba_y[j] + 68 * i), 20, (byte) 0, 1);
						}
						else{
							Tools.addImage(56, 40 + 63 * j, laba_y[j] + 68 * i, 0, 0, 33, 42, 20, (byte) 0, 1);
							Tools.addImage(65, 44 + 63 * j, laba_y[j] + 68 * i, (i + 5) % 6 * 25, 0, 25, 31, 20, (byte) 0, 1);
						}
					}
				}
			}
		}
		// Once a strip's top passes the window top (y=37), it moves back one full strip so the
		// eight drawn cells always cover the window.
		if(laba_y[0]>=37) laba_y[0] -= 408;
		if(laba_y[1]>=37) laba_y[1] -= 408;
		if(laba_y[2]>=37) laba_y[2] -= 408;

		if(game_laba_start_frame < 15){
			laba_s[0] += 4;
			laba_s[1] += 4;
			laba_s[2] += 4;
		}else {
			// This is an else-if chain, so on the frame a reel locks its target, no reel slows
			// down.
			if(game_laba_start_frame > 85 && !laba_j[0]) {
				// Each symbol cell is 68 px and 408 = 6 × 68 is one full strip, so the start
				// offset moves one cell per target symbol and wraps back by one strip; target 1
				// gives -472, below -371, so it becomes -64.
				laba_y[0] = (short)(-404 - 68 * game_laba_game[0]);
				if(laba_y[0] < -371) laba_y[0] += 408;
				laba_j[0] = true;
			}else if(game_laba_start_frame > 100&& !laba_j[1]) {
				laba_y[1] = (short)(-404 - 68 * game_laba_game[1]);
				if(laba_y[1] < -371) laba_y[1] += 408;
				laba_j[1] = true;
			}else if(game_laba_start_frame > 115&& !laba_j[2]) {
				laba_y[2] = (short)(-404 - 68 * game_laba_game[2]);
				if(laba_y[2] < -371) laba_y[2] += 408;
				laba_j[2] = true;
			}else {
				if(laba_j[0]){
					laba_s[0] -= 4;
					if(laba_s[0] <= 0) laba_s[0] = 0;
				}
				if(laba_j[1]){
					laba_s[1] -= 4;
					if(laba_s[1] <= 0) laba_s[1] = 0;
				}
				if(laba_j[2]){
					laba_s[2] -= 4;
					if(laba_s[2] <= 0) laba_s[2] = 0;
				}
			}
		}

		laba_y[0] += laba_s[0];
		laba_y[1] += laba_s[1];
		laba_y[2] += laba_s[2];
	}

	private static final byte []game_shuiguoji_peilv = {50,30,20,20,10,5,2,1};
	private static final byte []game_shuiguoji_map = {6,2,7,0,5,3,4,7,5,8,6,7,4,2,5,1,7,3,5,4,6,8,7,4};
	private static final short []game_shuiguoji_pos = 
	{
		27,35, 54,35, 81,35, 108,35, 135,35, 162,35, 
		189,35, 189,62, 189,89, 189,116, 189,143, 189,170, 
		189,197, 162,197, 135,197, 108,197, 81,197, 54,197, 
		27,197, 27,170, 27,143, 27,116, 27,89, 27,62, 
	};

}
