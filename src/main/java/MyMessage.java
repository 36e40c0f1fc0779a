/*
 * Loads billing points from a text resource, then builds each point's SMS body and destination
 * number through qqsms in one of two fee modes. It also drives a paged confirmation screen. drawPP
 * renders the selected point every frame. Once ctrlPP sets isKey, drawPP counts frames, starts run
 * on a new thread to send one SMS through setMessage, shows the outcome and then applies it. When
 * a point's remaining message count reaches zero, sendSucess grants the purchase; sendfaile
 * handles cancel or failure. All per-point data lives in static parallel arrays indexed by
 * PPIndex, and the send thread reports back through isWait and isSuess.
 */
import com.qq.sms.QQSMS;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class MyMessage implements Runnable{

	/**
	 * Created in the constructor and queried for the fee mode, fee codes and channel strings.
	 */
	QQSMS qqsms;
	static String M_扣费指令; //扣费指令
	
	/**
	 * feeMode must be read before initPPData, because initPPData checks it for the first point's
	 * price and calls initQQ, which switches on it.
	 */
	public MyMessage()
	{
		qqsms = new QQSMS(GameMIDlet.instance);
		feeMode = qqsms.getFeeMode();
		initPPData();
	}
	

    

    /**
     * In mode 0 these constants and the values gathered in initSmsMode are joined with single
     * spaces into the SMS body.
     */
    static String M_CPID = "83";
    static String M_GAMEID = "155";  //游戏编号
    static String M_渠道编号 = "Z600";

    static String M_一级渠道ID;
    static String M_二级渠道ID;
    static String M_内部渠道ID;
    static String M_机型信息;
    static String M_QQ号码;
    static String M_计费点类型;
    static String M_计费点序号;
    static String M_免费指令;
    static String M_上行号码; //计费端口

    /**
     * A value of 0 selects initSmsMode and 1 selects initDoMode; any other value leaves the body
     * and number exactly as read from the file.
     */
    int feeMode;
    public void initQQ(int PPId)
    {
        switch(feeMode)
        {
            case 0:
                initSmsMode(PPId);
                break;
            case 1:
                initDoMode(PPId);
                break;
        }
    }

    /*
     * 	返回格式：  String[0] :扣费指令
     *             String[1] :上行号码
     */
    void initSmsMode(int PPId){
        // PPid 6 maps to type "06" and 10 maps to "01"; every other id, including 0, maps to "17".
        switch(PPid[PPId])
        {
	        case 6:
	        	M_计费点类型 = "06";
	            break;
        	case 10:
	        	M_计费点类型 = "01";
	            break;
	        default:
	        	M_计费点类型 = "17";
        }
    	
        String[]sms = qqsms.requestSMS(2) ;
        M_扣费指令 = sms[0] ;
        M_上行号码 = sms[1] ;
    	M_一级渠道ID = qqsms.getChannelFirst(); 
    	M_二级渠道ID = qqsms.getChannelSecond();
    	M_内部渠道ID = qqsms.getInterChannel();
    	M_机型信息     = qqsms.getTerm();
    	M_QQ号码       = qqsms.getQQ(); 


        // Pads the array index to two digits, so index 3 gives "03" and 12 gives "12"; this is the
        // position in the file, not the PPid value.
        if (PPId < 10)
        {
        	M_计费点序号 = "0".concat(Integer.toString(PPId));
        }else
        {
            M_计费点序号 = Integer.toString(PPId);
        }
        // Replaces the number and body read from the file for this point.
        PPNumber[PPId] =  M_上行号码;
        PPContext[PPId] = M_扣费指令 + " " + M_CPID + " " + M_GAMEID + " " + M_渠道编号 + " " + M_一级渠道ID
                + " " + M_二级渠道ID + " " + M_内部渠道ID + " " + M_机型信息 + " " + M_QQ号码 + " " + M_计费点类型
                + " " + M_计费点序号 + " " + M_渠道编号;
    }
    
    /*
     *  返回格式：  String[0] 是内容
     *  			String[1] 是号码
     */
    void initDoMode(int PPId) {
    	// Mode 1 makes each point a single message at its full price: a point priced 6 becomes one
    	// message of 6.
    	perMsgPirce[PPId] = PPPrice[PPId];
		PPData[PPId] = 1;
		int feeType;
		switch(PPid[PPId])
        {
        	case 10: feeType = 1; break;
	        case 6: 	 feeType = 2;break;				  
	        case 0: feeType = 4; break;
	        default:feeType = 3;
        }
		
		String []feeData = qqsms.getDoFeeCode(feeType, Integer.parseInt(M_CPID));
		// A null result leaves an empty number, which setMessage later reports as a failed send.
		if(feeData == null)
		{
			PPContext[PPId] = "";
    		PPNumber[PPId] =  "";
		}else{
			PPContext[PPId] =  feeData[0];
    		PPNumber[PPId] =  feeData[1];
		}

	}
    
    
	/**
	 * Cleared just before the send thread starts and set again by run, so drawPP can hold its
	 * frame counter until the send finishes.
	 */
	public static boolean isWait = true;
	private Thread thread1 = null;
	static byte []PPid;//计费点ID
	
	/**
	 * Starts as price divided by per-message price, drops by one per successful send, and is
	 * restored by reSetPP only when reBuy is nonzero.
	 */
	static byte []PPData;//还可以发送几条数据， 数据为0的时候不可发送
	static String []PPName;//计费点的名字
	static String []PPInfo;//计费点的提示信息
	static byte[]  PPPrice;//计费点的资费
	static byte[]  perMsgPirce;
	static String[] PPContext;//短信正文
	static String[] PPNumber;//短信号码
	static byte[]reBuy;//是否可以再次购买相同的计费点
	
	static boolean endPage;//是否需要翻到最后一页才能确认购买
	
	static boolean showPriceOnFristPage;//第一页是否显示价钱
	
	/**
	 * Frame counter for the send overlay in drawPP: frame 5 starts the send, frame 6 waits for
	 * isWait, "请稍候" shows below 20, and the result is applied at 40.
	 */
	private int index;
    
	/**
	 * These values equal the positions of the '#'-separated fields parsed in initPPData; for
	 * example, FORMAT_NUMBER 2 is the number column.
	 */
	public final static byte FORMAT_TYPE = 0;
	public final static byte FORMAT_CONTEXT = 1;
	public final static byte FORMAT_NUMBER = 2;
	public final static byte FORMAT_ID = 3;
	public final static byte FORMAT_PRICE = 4;
	public final static byte FORMAT_CANBUY = 5;
	public final static byte FORMAT_NAME = 6;
	public final static byte FORMAT_INFO = 7;
	
	/**
	 * The selected billing point, read by drawing, key handling, result handling and the send
	 * thread.
	 */
	public static int PPIndex;
	
	/**
	 * Set by the confirm key and cleared by init once drawPP has applied the result; ctrlPP
	 * ignores all keys while it is set.
	 */
	boolean isKey;
	int pages;
	int pageIndex;

	/**
	 * The first two lines are key=value flags, and every later line is one point with at least
	 * eight '#'-separated fields.
	 */
	private void initPPData(){
		 String PPString = Tools.loadTxt("/payPoint.txt");
		 String[]pp = Tools.splitString(PPString, "\n");
		 
		 //第一个参数：表示是否在显示完整条文后开始执行购买
		 //第二个参数：表示是否在第一页就显示计费信息
		 endPage = Tools.splitString(pp[0], "=")[1].equals("true");
		 showPriceOnFristPage = Tools.splitString(pp[1], "=")[1].equals("true");

		// A file with 5 lines yields 3 billing points.
		int n = pp.length - 2;
		
		PPData = new byte[n];
		perMsgPirce = new byte[n];
		PPContext = new String[n];
		PPNumber = new String[n];
		PPid = new byte[n];
		PPPrice = new byte[n];
		reBuy = new byte[n];
		PPName = new String[n];
		PPInfo = new String[n];
		
		for (int i = 0 ; i < n; i ++ ) {
			String[] fields = Tools.splitString(pp[i + 2], "#");
			 perMsgPirce[i] = Byte.parseByte(fields[0]);
			 if(feeMode == 0 && i == 0)
			 {
				 perMsgPirce[i] = 2;
			 }
			PPContext[i] = fields[1];
			PPNumber[i] = fields[2];
			PPid[i] = Byte.parseByte(fields[3]);
			PPPrice[i] = Byte.parseByte(fields[4]);
			reBuy[i] = Byte.parseByte(fields[5]);
			PPName[i] = fields[6];
			// Integer division: a price of 6 at 2 per message gives 3 messages, while 5 at 2 gives
			// 2.
			PPData[i] = (byte) (PPPrice[i] / perMsgPirce[i]);
			
			 // Runs after PPData is computed, so in mode 1 the overwritten single-message values
			 // are what the info string below shows.
			 initQQ(i);
			String  infoStr = "需支付信息费"+ PPPrice[i] + "元，" + "需发送" 
			+ PPData[i] + "条短信，" + perMsgPirce[i] + "元/条（不含通信费），" + "是否发送？";
			if(showPriceOnFristPage)
			{
				PPInfo[i] = fields[7] + infoStr;
			}else
			{
				PPInfo[i] = fields[7] + infoStr;
			}
		}
		

	}
	/**
	 * 切换到计费界面并重置界面状态
	 * @param PPId 计费点序号，为 -1 时保持当前计费点和界面状态
	 */
	public void toSendState(int PPId)
	{
		// Passing -1 keeps the current point and screen and only resets the paging and send state,
		// which is how the next message of a multi-message point starts.
		if(PPId != -1)
		{
			MyGameCanvas.setST(MyGameCanvas.ST_PP);
			PPIndex = PPId; 
		}
		
		init();
	}
	
	/**
	 * True while nothing has been sent for the point, meaning the remaining count still equals the
	 * full count.
	 */
	private boolean isFristSend(){
		
		if(PPData[PPIndex] ==  (PPPrice[PPIndex] / perMsgPirce[PPIndex]))
			return true;
		else
			return false;
	}
	
	
	/**
	 * pages is recomputed on the next drawPP, so zero here is only temporary.
	 */
	private void init(){
		isKey = false;
		
		 pages = 0;
		 pageIndex = 0;
		
		 index = 0;
	}
	
	/**
	 * 在新线程中发送短信
	 */
	private void sendMessage()
	{
		// isWait is cleared before the thread starts so that run's loop body executes.
		isWait = false;
		thread1 = new Thread(this); //创建一线程对象
		thread1.start();
	}
	/**
	 * 添加渲染
	 */
	public void drawPP(Graphics g, int x, int y){
		Tools.drawBG();
		
		Tools.addMask(0, 0, MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT, 0x90000000, 1);
		

		Tools.addImage(5, 0, 300, 0, 0, 20, 18, 20, (byte) 0, 1);
		Tools.addImage(5, 220, 300, 20, 0, 20, 18, 20, (byte) 0, 1);
		
		// After a partial send, the configured text is replaced by a progress prompt. For example,
		// price 6 at 2 per message with PPData 2 gives temp 3, one sent, and an offer to send
		// message 2.
		String context = PPInfo[PPIndex];
		if(!isFristSend())
		{
			int temp = PPPrice[PPIndex] / perMsgPirce[PPIndex];
			context = "您选择了[" + PPName[PPIndex] + "]功能，" + "需要花费" +  PPPrice[PPIndex]  + "元，发送" + temp +
					"条短信, " + perMsgPirce[PPIndex] + "元/条（不含通信费）。您已经发送了" + (temp - PPData[PPIndex]) + "条短信，是否" + "继续发送第" + (temp - PPData[PPIndex] + 1) + "条？";
		}
		
		// Wraps the text at charLineMax characters per line.
		String[] cStr = Tools.changeString(context, charLineMax); // 将信息分隔到一个字符串列表中
		
		// This is ceiling division: 23 lines with rowMax 10 give 22/10+1 = 3 pages. An empty list
		// gives -1/10+1 = 1, because Java division truncates toward zero.
		pages = (cStr.length - 1) / rowMax + 1;
		// Wraps an out-of-range page: index 3 with 3 pages becomes 0, and -1 becomes 2.
		if(pageIndex >= pages || pageIndex < 0)
		{
			pageIndex = (pageIndex + pages) % pages;
		}
		
		int sindex = pageIndex * rowMax;
		for(int j=0; j<rowMax && sindex+j<cStr.length; j++) // 显示cStr信息
		{
			Tools.addString((byte) 4, cStr[sindex+j], x + 120, y + 10 + j * 19 , Graphics.TOP | Graphics.HCENTER, 0xffffff, 10);
		}
		
		// The previous-page arrow blinks white on every third gameIndex value, and the next-page
		// arrow does the same.
		if(pageIndex != 0)
		{
			Tools.addString((byte) 4, "<<", x + 120 - 1, y + 320 - 1, Graphics.BOTTOM | Graphics.RIGHT,
					MyGameCanvas.gameIndex % 3 ==  0?0xffffff:0xff0000, 10);
		}
		
		if(pageIndex != pages - 1)
		{
			Tools.addString((byte) 4, ">>", x + 120 + 1, y + 320 - 1, Graphics.BOTTOM | Graphics.LEFT,
					MyGameCanvas.gameIndex % 3 ==  0?0xffffff:0xff0000, 10);
		}
		
		if (isKey)
		{
			Tools.addRect((byte) 1, x + 120 - 60, y + 160 - 10, 124, 28, true, 20, 0x000000, 1150);
			Tools.addRect((byte) 1, x + 120 - 60 + 1, y + 160 - 10 + 1, 122, 26, true, 20, 0x6EB0FF, 1150);
			Tools.addRect((byte) 1, x + 120 - 60 + 2, y + 160 - 10 + 2, 120, 24, true, 20, 0x000000, 1150);
			// Frames 0–4 only count. Frame 5 launches the send once. Frame 6 holds until run sets
			// isWait, so the result text at frame 20 and later reflects the finished send.
			if(index == 5)
			{
				sendMessage();
				index++;
			}else if(index == 6)
			{
				if(isWait)index++;
			}else index++;
			if(index<20)
				Tools.addString((byte) 4, "请稍候", x + 120, y + 160 - 10 + 2, Graphics.TOP | Graphics.HCENTER, 0xffffff, 1200);
			else
				Tools.addString((byte) 4, isSuess?"发送成功":"发送失败", x + 120, y + 160 - 10 + 2, Graphics.TOP | Graphics.HCENTER, 0xffffff, 1200);
			if(index>=40)
			{
				if(isSuess)
				{
					// A successful send credits one message and then either completes the point or
					// returns to the prompt for the next message.
					PPData[PPIndex]--;
					if(PPData[PPIndex] == 0)
					{
						sendSucess();
					}else
					{
						toSendState(-1);
						index = 0;
					}
					// Saves after every successful message, so partial progress survives a
					// restart.
					MyGameCanvas.writeSmsDB();
				}else{
					sendfaile();
				}
				// Clears isKey and the counters so keys are accepted again.
				init();
			}
		}

	}
	
	/**
	 * 处理控制逻辑
	 */
	public void ctrlPP(int keyCode){
		if(isKey) return;
		switch(keyCode)
		{
		case -7: // 取消购买
			sendfaile();
			break;
		case -6: // 确认购买
			// When endPage is set, confirm only works on the last page; otherwise it works on any
			// page.
			if( !endPage || pageIndex==pages-1 )
			{
				isKey = true;
			}
			break;
		case -4: // 下一页
		case 54:
			if(pageIndex<pages-1)
				pageIndex++;
			break;
		case -3: // 上一页
		case 52:
			if(pageIndex>0)
				pageIndex--;
			break;
		}
	}
	
	/**
	 * Restores the full message count only for points that allow repurchase; other points stay at
	 * 0, so canSendAgian returns false for them.
	 */
	private void reSetPP(){
		if(reBuy[PPIndex] != 0)
		{
			PPData[PPIndex] =  (byte) (PPPrice[PPIndex] / perMsgPirce[PPIndex]);
		}
	}
	
	static boolean canSendAgian(int PPId){
		if(PPData[PPId] > 0)
			return true;
		else
			return false;
	}

	//短信相关
	

	public void run() {
		// isWait is set true at the end of the body, so one start sends one message.
		while(!isWait)
		{
			setMessage();
			try{
				// Wakes any thread waiting on the game thread's monitor once the send attempt is
				// over.
				synchronized(GameMIDlet.instance.thread){
					GameMIDlet.instance.thread.notifyAll();
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			isWait = true;
		}
	}

	static boolean isSuess = true;

	public static final byte PP_多倍经验 = 00;
	
	public static final byte PP_多倍金钱 = 01;

	public static final byte PP_死亡复活 = 02;

	public static final byte PP_购买存档 = 03;

	public static final byte PP_不遇敌或无敌 = 04;

	public static final byte PP_购买等级 = 05;

	public static final byte PP_购买金钱 = 06;

	public static final byte PP_购买生命 = 07;

	public static final byte PP_秒杀 = 8;

	public static final byte PP_开启关卡或模式1 = 10;

	public static final byte PP_开启关卡或模式2 = 11;

	public static final byte PP_开启关卡或模式3 = 12;

	public static final byte PP_开启关卡或模式4 = 13;

	public static final byte PP_开启关卡或模式5 = 14;

	public static final byte PP_等级限制1 = 20;

	public static final byte PP_等级限制2 = 21;

	public static final byte PP_等级限制3 = 22;

	public static final byte PP_等级限制4 = 23;

	public static final byte PP_等级限制5 = 24;

	//武器
	public static final byte PP_购买装备1 = 30;

	public static final byte PP_购买装备2 = 31;

	public static final byte PP_购买装备3 = 32;

	public static final byte PP_购买装备4 = 33;

	public static final byte PP_购买装备5 = 34;

	public static final byte PP_购买装备6 = 35;

	public static final byte PP_购买装备7 = 36;

	public static final byte PP_购买装备8 = 37;

	public static final byte PP_购买装备9 = 38;

	public static final byte PP_购买装备10 = 39;

	//道具
	public static final byte PP_购买道具1 = 40;

	public static final byte PP_购买道具2 = 41;

	public static final byte PP_购买道具3 = 42;

	public static final byte PP_购买道具4 = 43;

	public static final byte PP_购买道具5 = 44;

	public static final byte PP_购买道具6 = 45;

	public static final byte PP_购买道具7 = 46;

	public static final byte PP_购买道具8 = 47;

	public static final byte PP_购买道具9 = 48;

	public static final byte PP_购买道具10 = 49;

	//技能
	public static final byte PP_购买技能1 = 50;

	public static final byte PP_购买技能2 = 51;

	public static final byte PP_购买技能3 = 52;

	public static final byte PP_购买技能4 = 53;

	public static final byte PP_购买技能5 = 54;

	public static final byte PP_购买技能6 = 55;

	public static final byte PP_购买技能7 = 56;

	public static final byte PP_购买技能8 = 57;

	public static final byte PP_购买技能9 = 58;

	public static final byte PP_购买技能10 = 59;

	//角色
	public static final byte PP_购买角色1 = 60;

	public static final byte PP_购买角色2 = 61;

	public static final byte PP_购买角色3 = 62;

	public static final byte PP_购买角色4 = 63;

	public static final byte PP_购买角色5 = 64;

	//储存点
	public static final byte PP_购买存储点1 = 70;

	public static final byte PP_购买存储点2 = 71;

	public static final byte PP_购买存储点3 = 72;

	public static final byte PP_购买存储点4 = 73;

	public static final byte PP_购买存储点5 = 74;

	//其他
	public static final byte PP_其他功能1 = 80;

	public static final byte PP_其他功能2 = 81;

	public static final byte PP_其他功能3 = 82;

	public static final byte PP_其他功能4 = 83;

	public static final byte PP_其他功能5 = 84;

	public static final byte PP_其他功能6 = 85;

	public static final byte PP_其他功能7 = 86;

	public static final byte PP_其他功能8 = 87;

	public static final byte PP_其他功能9 = 88;

	public static final byte PP_其他功能10 = 89;
	
    //打开短信连接，组装并发送短信，号码为空时视为失败
    private boolean setMessage(){
    	// An empty or blank number fails immediately, without opening a connection.
    	if(PPNumber[PPIndex].trim().equals(""))
    	{
    		isSuess = false;
    		return false;
    	}else
    	{
    		isSuess = true;
    	}
        MessageConnection messageconnection = null;
        try
        {
            String number = "sms://"+PPNumber[PPIndex]; 
            String context = PPContext[PPIndex];
            messageconnection = (MessageConnection)Connector.open(number);
            TextMessage textmessage = (TextMessage)messageconnection.newMessage("text");
            textmessage.setAddress(number);
            textmessage.setPayloadText(context);
            messageconnection.send(textmessage);
        }
        catch(Exception Exception)
        {
        	// Any exception during the send is recorded as failure in isSuess, which is what
        	// drawPP reads; run ignores the return value.
        	isSuess = false;
			Exception.printStackTrace();
        }
        finally
        {
            // Closes the connection whether or not the send succeeded.
            if(messageconnection != null)
            {
                try
                {
                    messageconnection.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    
	/**
	 * Lines per page and characters per line used by drawPP's wrapping and paging.
	 */
	private int rowMax = 10;
	private int charLineMax = 11;

	/**
	 * Grants the purchase according to the point's PPid, then restores its count if repurchase is
	 * allowed and saves.
	 */
	private void sendSucess(){
		
		switch(PPid[PPIndex])
		{
		//购买金钱
		case PP_购买金钱:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyMoney();
			break;
		case PP_购买道具1:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItem12();
			break;
		case PP_购买道具2:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItems(13);
			break;
		case PP_购买道具3:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItems(14);
			break;
		case PP_购买道具4:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItems(15);
			break;
		case PP_购买道具5:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItems(16);
			break;	
		case PP_购买道具6:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItems(17);
			break;
		//全部购买
		case PP_购买道具7:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyAll();
			break;
		case PP_购买道具8:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			GameEngine.BuyItem8();
			break;
		//开启关卡（或模式）
		case PP_开启关卡或模式1:
			String[] Duihua = null;
			Duihua = new String[5];
			Duihua[0] = " ";
			Duihua[1] = "马小诺：好困，再不睡觉我的身材要走样了，我们明天接着再打。";
			Duihua[2] = "孟小非：好，明天早点来，我们好好的大战三百回合。";
			Duihua[3] = "凉爽妹：帅哥，明天一定要早点来哟～";
			Duihua[4] = "张奀琳：明天再来肯定要你输的只剩小底裤，嘻嘻！";
			
			// Saves the score unless the purchase began from the menu.
			if(MyGameCanvas.lastStatus != MyGameCanvas.ST_MENU)
			{
				MyGameCanvas.engine.saveScore();
			}
			MyGameCanvas.setDuiHua(Duihua, (byte) 25);
			MyGameCanvas.engine.byte_Game_State = GameEngine.GAME_JUQING;
			
			MyGameCanvas.setST(MyGameCanvas.ST_PLAY);
			MyGameCanvas.game_isMessage = true;
			try {
				MyGameCanvas.me.writeDB();
			} catch (Exception e) {

			}
			break;
		}
		reSetPP();
		try {
			MyGameCanvas.me.writeDB();
		} catch (Exception Exception) {

		}
	}
	/**
	 * Runs on cancel or failed send; it returns to the previous screen, or to the menu for the
	 * unlock point, and changes no screen for ids not listed.
	 */
	private void sendfaile(){
		switch(PPid[PPIndex])
		{
		case PP_开启关卡或模式1:
			MyGameCanvas.setST(MyGameCanvas.ST_MENU);
			break;
			//购买金钱
		case PP_购买金钱:
		//道具
		case PP_购买道具1:
		case PP_购买道具2:
		case PP_购买道具3:
		case PP_购买道具4:
		case PP_购买道具5:
		case PP_购买道具6:
		//全部购买
		case PP_购买道具7:
		case PP_购买道具8:
			MyGameCanvas.setST(MyGameCanvas.lastStatus);
			break;

		}
	}
}
