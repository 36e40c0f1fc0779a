/**
 * Decides whether a 14-tile hand wins, sets per-pattern flags, turns them into a scored list of
 * fan names and points, and splits that score among four players. checkHu first sets fanFlags for
 * the seven-pairs patterns, or calls evaluateFan, which fills the other flags and the flower and
 * wind counts from TileSolver's decomposition. computeScore then reads those static fields
 * together with TileSolver's kong counts, and calcPengScore multiplies its result per player. All
 * state is static and shared, so checkHu must run before computeScore or calcPengScore for the
 * same hand, and fanFlags exists only after the constructor has run.
 */
public final class MahjongScorer {
	/**
	 * Each row holds a fan name and its point value as text; computeScore copies these rows into
	 * fanList but adds the points from its own index ranges, which match the values listed here.
	 */
	private static final String fanTable[][] = {
		    {"天胡", "320"}, {"地胡", "280"}, {"豪华七对", "160"}, {"七对", "80"},
		    {"全球独钓", "60"},{"清一色", "60"},{"混一色", "40"}, {"对对胡", "40"},
		    {"压绝", "40"}, {"大杠开花", "40"},{"小杠开花", "20"},{"门清", "20"},
		    {"无花果", "40"},{"缺一","2"},{"独占","2"},{"压档","2"},{"边枝","2"},{"跟20","20"}
	};
	
	public static boolean[] fanFlags;
	/**
	 * Copied from the hardFlowers argument by evaluateFan; computeScore adds two points per
	 * flower.
	 */
	private static byte hardFlowerCount;
	private static int totalScore;
	/**
	 * Filled by computeScore: up to 30 rows of {name, points}, with fanCount giving how many rows
	 * are in use.
	 */
	public static String[][] fanList;
	public static byte fanCount;
	/**
	 * Set by calcPengScore: the one player index named by pengByte who pays in place of the
	 * others, or -1 when there is none.
	 */
	public static byte pengFrom;
	public static boolean extraFlag;
	public static boolean doubleScore;
	/**
	 * After evaluateFan finishes, holds only the tile values 27 to 30 whose meld did not turn out
	 * to be a kong, because each kong found moves one count from here to a kong counter.
	 */
	private static byte windPairCount = 0;
	private static byte windDarkKongCount = 0;
	private static byte windBrightKongCount = 0;
	
	/**
	 * Allocates the 18 flags, one per fanTable row; checkHu and evaluateFan write fanFlags without
	 * allocating it, so an instance must be built first.
	 */
	public MahjongScorer() {
		this.fanFlags = new boolean[18];
		for(byte i = 0;i < this.fanFlags.length;i++) {
			this.fanFlags[i] = false;
		}
	}
	
	public static boolean collectWaitingTiles(byte[] handTiles,byte[] handKinds,byte[] outWaits,byte[] slotTiles,byte hardFlowers,byte[][] performFlags,
			byte[] fixedSets,byte[][] extraSets,byte[][] extraMeta)
	{
		boolean flag = false;
		byte count = 0;
		
		byte[] tpHandTiles = new byte[handTiles.length]; 
		for(byte i = 0;i < tpHandTiles.length;i++) {
			tpHandTiles[i] = handTiles[i];
		}
		
		// Positions before the first zero in handKinds are skipped; only positions from there
		// onward are tried.
		byte firstZero = TileSolver.findFirstZero(handKinds);
		
		// For each position from firstZero, tile values 0 to 30 are tried in turn, and the index
		// of the position (not the tile) is recorded when any value makes the hand win. outWaits
		// needs room for one entry per position tried.
		for(byte i = firstZero;i < tpHandTiles.length;i++) {
			for(byte j = 0;j <31;j++) {
				tpHandTiles[i] = j;
				// Each trial call rewrites fanFlags and TileSolver state, so those hold the last
				// tried hand afterwards.
				if(checkHu(tpHandTiles, handKinds, slotTiles, hardFlowers, performFlags, fixedSets, extraSets, extraMeta,false,false)) {
					outWaits[count++] = i;
					flag = true;
					break;
				}
			}
			// Restores the real tile before moving on, so each trial changes only one position.
			tpHandTiles[i] = handTiles[i];
		}
		
		return flag;
	}
	
	
	public static boolean checkHu(byte[] handTiles,byte[] handKinds,byte[] slotTiles,byte hardFlowers,byte[][] performFlags,
			byte[] fixedSets,byte[][] extraSets,byte[][] extraMeta,boolean isGangShangKai,boolean isGangShangPao) 
	{
		// Flags 9 and 10 come straight from the caller, and since the standard-hand test accepts
		// any set flag from 0 to 12, either one alone lets the hand count as a win.
		fanFlags[9] = isGangShangKai;
		fanFlags[10]= isGangShangPao;
		fanFlags[2] = false;
		fanFlags[3] = false;
		if(MahjongFanCalculator.isSevenPairs(handTiles, handKinds)) {
			boolean isHaoHua = false;
			byte count = 0;
			// Counts every copy of each of the first 11 tiles across all 14; any count reaching 4
			// marks the luxury variant, e.g. four copies of one tile among the seven pairs.
			for(byte i = 0;i < 11;i++) {
				count = 0;
                for(int j = 0;j < 14;j++) {
                    if(handTiles[j] == handTiles[i])
                    {
                        count++;
                        if(count == 4){
                            isHaoHua = true;
                        }
                    }        
                }
            }
			
			if(isHaoHua) {
				System.out.println("MaJiangNanJing -- check_Hu_HaoHuaQiDui");
				fanFlags[2] = true;
			}else {
				System.out.println("MaJiangNanJing -- check_Hu_QiDui");
				fanFlags[3] = true;
			}
			return true;
		}
		
		//接下来的程序是4+1型 或者 八张找
        if(MahjongFanCalculator.isStandardHand(handTiles, handKinds)) {
        	boolean flag = false;
        	// evaluateFan sets every flag from 0 to 17 except 9 and 10, so the loop below reads
        	// fresh values.
        	evaluateFan(handTiles, handKinds, slotTiles, hardFlowers, performFlags, fixedSets, extraSets, extraMeta);
        	
        	for(byte i = 0;i<13;i++) {
        		if(fanFlags[i] == true) {
        			flag = true;
        			break;
        		}
        	}
        	
        	// A standard shape with no fan flag still wins when at least four hard flowers were
        	// given.
        	if(flag != true && hardFlowers >= 4) {
        		flag = true;
        	}
        	
        	return flag;
        }
        
        return false;
	}
	
	public static int computeScore() {
		totalScore = 0;
		// Rows are rebuilt on every call, so calling it repeatedly gives the same list and score
		// for unchanged state.
		fanList = new String[30][2];
		for(int i = 0;i < fanList.length;i++) {
			fanList[i][0] = null;
			fanList[i][1] = null;
		}
		
		fanCount = 0;
		for(byte i = 0;i <fanFlags.length;i++) {
			if(fanFlags[i]) {
				fanList[fanCount][0] = fanTable[i][0];
				fanList[fanCount][1] = fanTable[i][1];
				fanCount++;
				
				// Points by index: 0 gives 320, 1 gives 280, 2 gives 160, 3 gives 80, 4 and 5 give
				// 60, 6 to 9 give 40, 10 and 11 fall through to 20, 12 gives 40, 13 to 16 give 2,
				// 17 gives 20. For example flags 5 and 17 with three hard flowers give 60 + 20 + 6
				// = 86, or 172 when doubleScore is set.
				if(i<1) totalScore += 320;
				else
				if(i<2) totalScore += 280;
				else
				if(i<3) totalScore += 160;
				else
				if(i<4) totalScore += 80;
				else
				if(i<6) totalScore += 60;
				else
				if(i<10) totalScore += 40;
				else
				if(i>=12 && i<13) totalScore += 40;
				else
				if(i>=13 && i<17) totalScore += 2;
				else
				totalScore += 20;
			}
		}
		
		if(hardFlowerCount != 0) {
			fanList[fanCount][0] = "硬花";
			fanList[fanCount][1] = ""+(hardFlowerCount<<1);
			fanCount++;
			totalScore += hardFlowerCount<<1;
		}
		
		if(windDarkKongCount != 0) {
			fanList[fanCount][0] = "风暗杠";
			fanList[fanCount][1] = ""+(windDarkKongCount*6);
			fanCount++;
			totalScore += windDarkKongCount * 6;
		}
		
		if(windBrightKongCount != 0) {
			fanList[fanCount][0] = "风明杠";
			fanList[fanCount][1] = ""+(windBrightKongCount<<2);
			fanCount++;
			totalScore += windBrightKongCount<<2;
		}
		
		if(windPairCount != 0) {
			fanList[fanCount][0] = "风头对子";
			fanList[fanCount][1] = ""+(windPairCount<<1);
			fanCount++;
			totalScore += windPairCount<<1;
		}
		
		// Kongs already counted as wind kongs are subtracted from TileSolver's totals so each kong
		// is scored once.
		if((TileSolver.concealedKongCount - windDarkKongCount) != 0) {
			fanList[fanCount][0] = "暗杠";
			fanList[fanCount][1] = ""+((TileSolver.concealedKongCount - windDarkKongCount)<<2);
			fanCount++;
			totalScore +=(TileSolver.concealedKongCount - windDarkKongCount)<<2;
		}
		
		if((TileSolver.exposedKongCount - windBrightKongCount) > 0) {
			fanList[fanCount][0] = "明杠";
			fanList[fanCount][1] = ""+((TileSolver.exposedKongCount - windBrightKongCount)<<1);
			fanCount++;
			totalScore +=(TileSolver.exposedKongCount - windBrightKongCount)<<1;
		}
		
		if(doubleScore) {
			return totalScore << 1;
		}
		return totalScore;
	}
	
	/**
	 * Returns one score per player index 0 to 3; opt is the winner and operator the player who
	 * supplied the winning tile, equal to opt on a self-draw.
	 */
	public static int[] calcPengScore(byte opt,byte operator,byte[] pengByte)  //opt == operator 自摸
																				//pengByte == {A 碰，B 碰，C 碰，开杠}
	{
		int[] gPC = new int[4];
		for(byte i = 0;i < gPC.length;i++) {
			gPC[i] = 0;
		}
		pengFrom = -1;
		System.out.println("peng_from == "+pengByte[0]+"--"+pengByte[1]+"--"+pengByte[2]+"--"+pengByte[3]);
		// A value of 4 in pengByte means that slot names no one. When all three of the first slots
		// are 4, the fourth slot is the payer. Otherwise the first three must agree on a single
		// non-4 value, or pengFrom stays -1.
		if(pengByte[3] != -1) { //玩家A,B,C玩法
			//当操作者为开杠，三方特殊处理
			if(pengByte[0] == 4 && pengByte[1] == 4 && pengByte[2] == 4 && pengByte[3] != 4) {
				pengFrom = pengByte[3];
			}else{
				for(int i = 0;i < 3;i++) {
					if(pengByte[i] != 4) {
						if(pengFrom == -1)
							pengFrom = pengByte[i];
						else {
							if(pengFrom != pengByte[i]) {
								pengFrom = -1;
								break;
							}
						}
					}
				}
			}
		}
		
		// Self-draw: with no payer, for a score of 86 the winner gets 2580 and each other player
		// -860. With a payer, that player alone is charged -2580.
		if(opt == operator) {//自摸
			for(byte i = 0;i < gPC.length;i++) {
				if(i == opt) {
					gPC[i] = computeScore() * 30;
				}else {
					// The same payer slot is written once per losing index, each time with the
					// same value.
					if(pengFrom != -1) {
						//查找捕杠者
						//捕杠者要给该分
						gPC[pengFrom] = computeScore() * -30;
					}else {
						gPC[i] = computeScore() * -10;
					}
				}
			}
		}else{								//捉炮
			// Discard win: only the winner and the discarder, or the payer in the discarder's
			// place, get scores, each ten times computeScore; other entries stay 0.
			for(byte i = 0;i < gPC.length;i++) {
				if(i == opt) {
					gPC[i] = computeScore() * 10;
				}else if(i == operator){
					if(pengFrom != -1) {
						//开杠者
						//开杠后被别人秒杠
						gPC[pengFrom] = computeScore() * -10;
					}else {
						gPC[i] = computeScore() * -10;
					}
				}
			}
		}
		
		return gPC;
	}
	
	// Sets fanFlags for a winning hand; each index matches a row of fanTable
	public static void evaluateFan(byte[] handTiles,byte[] handKinds,byte[] slotTiles,byte hardFlowers,byte[][] performFlags,
			byte[] fixedSets,byte[][] extraSets,byte[][] extraMeta) 
	{
		// Row per suit 0 to 3: column 0 counts tiles of that suit and columns 1 to 9 count each
		// rank, offset from the suit's start in CardTable.suitStarts.
		byte[][] count = new byte[4][10];
		byte[] tpHandTiles = new byte[14];
		byte[] tpHandKinds = new byte[14];
		
		for(byte i = 0;i < 4;i++) {
			for(byte j = 0;j<10;j++) {
				count[i][j] = 0;
			}
		}
		
		for(byte i = 0;i < 14;i++) {
			tpHandTiles[i] = handTiles[i];
			tpHandKinds[i] = handKinds[i];
			byte level = CardTable.suitOfTile[handTiles[i]];
			count[level][0]++;
			count[level][handTiles[i] - CardTable.suitStarts[level]+ 1]++;
		}
		
		// computeWaits fills TileSolver's chow, pung and pair data used below and may modify its
		// arguments, so the copies are refilled from the caller's arrays afterwards.
		TileSolver.computeWaits(tpHandTiles, tpHandKinds);
		
		for(byte i = 0;i < 14;i++) {
			tpHandTiles[i] = handTiles[i];
			tpHandKinds[i] = handKinds[i];
		}
		
		byte[] performFlags2 = fixedSets;
		byte [] updatedFlags = tpHandKinds;
		byte firstZero = TileSolver.findFirstZero(updatedFlags);
		
		// Flag 0 needs the first four fixedSets entries to be zero and handKinds to have a zero at
		// position 0.
		if(performFlags2[0] == 0 && performFlags2[1] == 0 &&performFlags2[2] == 0 && performFlags2[3] ==0&&firstZero == 0) {
			fanFlags[0] = true;
		}else {
			fanFlags[0] = false;
		}
		
		byte[] updatedFlags2 = tpHandKinds;
		byte hand = TileSolver.findFirstZero(updatedFlags2);
		// Flag 4 holds only when the first zero in handKinds is at position 12.
		if(hand == 12) {
			fanFlags[4] = true;
		}else {
			fanFlags[4] = false;
		}
		
		byte[] handTiles2 = tpHandTiles;
		fanFlags[5] = true;
		byte level = CardTable.suitOfTile[handTiles2[0]];
		if(level == 0 || level == 2 || level == 1) {
		}else {
			fanFlags[5] = false;
		}
		for(int i = 0;i < 14;i++) {
			if(level != CardTable.suitOfTile[handTiles2[i]]) {
				fanFlags[5] = false;
				break;
			}
		}
		
		byte[] handTiles3 = tpHandTiles;
		boolean flag = false;
		byte level2 = -1;
		// Flag 6 needs at least one suit-3 tile, with every other tile sharing one suit.
		fanFlags[6] = true;
		for(int i = 0;i < handTiles3.length;i++) {
			if(CardTable.suitOfTile[handTiles3[i]] == 3) {
				flag = true;
				continue;
			}

			if(level2 == -1) {
				level2 = CardTable.suitOfTile[handTiles3[i]];
			}else {
				if(CardTable.suitOfTile[handTiles3[i]] != level2) {
					fanFlags[6] = false;
					break;
				}
			}
		}
		if(!flag) {
			fanFlags[6] = false;
		}
		
		if(TileSolver.chowCount == 0 && TileSolver.pungCount == 4) {
			flag = true;
		}else {
			flag = false;
		}
		fanFlags[7] = flag;
		
		byte[] handTiles4 = tpHandTiles;
		// Flag 15: the last tile, index 13, is the middle tile of some chow and not an end tile of
		// any chow.
		fanFlags[15] = false;
		for(int i = 0;i < TileSolver.chowCount;i++) {
			if(TileSolver.chowTiles[i][1] == handTiles4[13]) {
				fanFlags[15] = true;
			}
		}
		
		for(int i = 0;i < TileSolver.chowCount;i++) {
			if(TileSolver.chowTiles[i][0] == handTiles4[13] || TileSolver.chowTiles[i][2] == handTiles4[13]) {
				fanFlags[15] = false;
			}
		}
		
		byte hardFlowers_fan = hardFlowers;
		byte[][] performFlags2_fan = extraMeta;
		byte[][] fixedSets_fan = extraSets;
		byte[] handTiles_fan = tpHandTiles;
		flag = false;
		// Scans extraMeta in steps of three for a 2 whose matching extraSets entry equals the last
		// tile; with flag 15 and four or more hard flowers, flag 8 replaces flag 15.
		for(byte i = 0;i < 4;i++) {
			byte count_fan = TileSolver.findFirstZero(performFlags2_fan[i]);
			for(byte j = 0;j < count_fan;j+=3) {
				if(performFlags2_fan[i][j] == 2 && fixedSets_fan[i][j] == handTiles_fan[13]) {
					flag = true;
				}
			}
		}
		if(fanFlags[15] == true && flag == true && hardFlowers_fan >= 4) {
			fanFlags[8] = true;
			fanFlags[15] = false;
		}else {
			fanFlags[8] = false;
		}
		
		byte[] handKinds2 = tpHandKinds;
		byte tileMax = TileSolver.findFirstZero(handKinds2);
		// Flag 11 is cleared when any used handKinds entry is 1, 2 or 4.
		fanFlags[11] = true;
		if(tileMax != 0) {
			for(int i = 0;i <tileMax;i++) {
				if(handKinds2[i] == 1|| handKinds2[i] == 2 || handKinds2[i] == 4) {
					fanFlags[11] = false;
				}
			}
		}
		
		byte hardFlowers_fan2 = hardFlowers;
		fanFlags[12] = false;
		// Flag 12 requires zero hard flowers and at least one of flags 0 to 11, which includes 9
		// and 10 set by checkHu.
		for(byte i = 0;i < 12; i++) {
			if(fanFlags[i] == true && hardFlowers_fan2 == 0) {
				fanFlags[12] = true;
			}
		}
		
		byte[][] count_fan2 = count;
		// Flag 13: exactly one of suits 0, 1 and 2 is absent while the other two are present; suit
		// 3 is ignored.
		if(count_fan2[0][0] == 0 && count_fan2[1][0] != 0 && count_fan2[2][0] != 0||
		   count_fan2[0][0] != 0 && count_fan2[1][0] ==0 && count_fan2[2][0] != 0||
		   count_fan2[0][0] != 0 && count_fan2[1][0] != 0 && count_fan2[2][0] == 0) 
		{
			fanFlags[13] = true;
		}else {
			fanFlags[13] = false;
		}
		
		byte[] handTiles_fan2 = tpHandTiles;
		fanFlags[14] = true;
		// Flag 14: the last tile must equal the first pair wait and lie in no chow nor just
		// outside one. The % 9 checks stop a chow starting at rank 0 or at rank 8 from being
		// matched across a suit edge.
		if(TileSolver.pairWaits[0] == handTiles_fan2[13]) {
			for(int i = 0;i < TileSolver.chowCount;i++) {
				if(TileSolver.chowTiles[i][0] == handTiles_fan2[13] ||
				   TileSolver.chowTiles[i][1] == handTiles_fan2[13] ||
				   TileSolver.chowTiles[i][2] == handTiles_fan2[13]   ) 
				{
					fanFlags[14] = false;
					break;
				}
				
				if(TileSolver.chowTiles[i][0] % 9 >  0 && (byte)(TileSolver.chowTiles[i][0] - 1) == handTiles_fan2[13]) {
					fanFlags[14] = false;
				}
				
				if(TileSolver.chowTiles[i][0] % 9 <  8 && (byte)(TileSolver.chowTiles[i][2] + 1) == handTiles_fan2[13]) {
					fanFlags[14] = false;
				}
			}
		}else {
			fanFlags[14] = false;
		}
		
		byte[] handTiles_fan3 = tpHandTiles;
		fanFlags[16] = false;
		// Only tiles whose value % 9 is 2 or 6 qualify. Flag 16 is set when tile 6 starts a chow
		// such as 6-7-8, or a rank-2 tile ends one. It is cleared when that tile is the middle of
		// any chow, or sits at the opposite end.
		if(handTiles_fan3[13] == 2 ||handTiles_fan3[13] ==11 ||handTiles_fan3[13] == 20 ||handTiles_fan3[13] == 6 ||
				handTiles_fan3[13] == 15 ||handTiles_fan3[13] ==24) 
		{
			for(int i = 0;i < TileSolver.chowCount;i++) {
				if(TileSolver.chowTiles[i][0] == handTiles_fan3[13] && handTiles_fan3[13] % 9 == 6) {
					fanFlags[16] = true;
					continue;
				}else
				if(TileSolver.chowTiles[i][2] == handTiles_fan3[13] && handTiles_fan3[13] % 9 == 2) {
					fanFlags[16] = true;
					continue;
				}
			}
			
			for(int i = 0;i < TileSolver.chowCount;i++) {
				if(TileSolver.chowTiles[i][1] == handTiles_fan3[13] ) {
					fanFlags[16] = false;
					continue;
				}else 
				if(TileSolver.chowTiles[i][0] == handTiles_fan3[13] && handTiles_fan3[13] % 9 == 2) {
					fanFlags[16] = false;
					continue;
				}else
				if(TileSolver.chowTiles[i][2] == handTiles_fan3[13] && handTiles_fan3[13] % 9 == 6) {
					fanFlags[16] = false;
					continue;
				}
			}
		}
		
		// Flag 17 is always set, so every winning standard hand scores its 20 points.
		fanFlags[17] = true;
		hardFlowerCount = hardFlowers;
		byte[] handKinds3 = tpHandKinds;
		byte[] handTiles_fan4 = tpHandTiles;
		windPairCount = 0;
		// Counts tile values 27 to 30 for which hasMeldOf finds a meld in the hand.
		for(int i = 0;i<4;i++) {
			if(TileSolver.hasMeldOf(handTiles_fan4, handKinds3, (byte)(27+i))) {
				windPairCount++;
			}
		}
		
		byte[] handKinds_wind = tpHandKinds;
		byte[] handTiles_wind = tpHandTiles;
		windDarkKongCount = 0;
		windBrightKongCount = 0;
		// Walks handKinds in steps of three up to its first zero: kind 5 counts as a dark kong and
		// kinds 3 or 4 as a bright kong, each taking one from windPairCount.
		if(windPairCount != 0) {
			byte tileMax_wind = TileSolver.findFirstZero(handKinds_wind);
			for(int i = 0;i < tileMax_wind;i+=3) {
				if(handTiles_wind[i] == 27 || handTiles_wind[i] == 28 || handTiles_wind[i] == 29 || handTiles_wind[i] == 30) {
					if(handKinds_wind[i] == 5) {
						windDarkKongCount++;
						windPairCount--;
					}else
					if(handKinds_wind[i] == 3 || handKinds_wind[i] == 4) {
						windBrightKongCount++;
						windPairCount--;
					}
				}
			}
		}
	}

}
