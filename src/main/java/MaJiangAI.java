/**
 * Chooses a target hand pattern for a computer mahjong player and then picks a card value that
 * serves that pattern. check_cards_AI_type runs the bool_can_to_* tests in a fixed priority order
 * and stores the first match in the static AI_type; the same-kind tests also store the chosen kind
 * in Yise_kind. getCard then reads AI_type, and for the same-kind patterns Yise_kind, so it relies
 * on check_cards_AI_type having run first. The card pickers gather candidates and choose one at
 * random with MyGameCanvas.rnd. Pair detection only compares neighbouring cards, so it finds equal
 * cards only when they sit next to each other.
 */
public class MaJiangAI {
    // 0-qidui
    // 1-duiduihu
    // 2-qingyise
    // 3-hunyise
    // 4-dasanyuan
    // 5-dasixi
    // 6-kuaisu
    static byte [][] AI_percents = new byte[6][7];
    static byte [] AI_types = new byte[3];
	static void set_AI_percents() {
	}
	
    // 麻将AI部分
    static byte AI_type = -1;
    static byte Yise_kind = -1;
    static final byte TYPE_QIDUI = 0;
    static final byte TYPE_DUIDUIHU = 1;
    static final byte TYPE_QINGYISE = 2;
    static final byte TYPE_HUNYISE = 3;
    static final byte TYPE_DASANYUAN = 4;
    static final byte TYPE_DASIXI = 5;
    static final byte TYPE_KUAISU = 6;
    
    /**
     * Counts the distinct values that start a run of equal neighbours, and flags any value that
     * runs three or more long. For example, 1,1,2,2,3,3,5,5 gives time=4 and no triplet, so it
     * returns true; 1,1,1 sets dui.
     */
    static boolean bool_can_to_QiDui(byte[] cards) {
        byte time = 0;
        byte card = -1;
        boolean dui = false;
        for(int i=0; i<cards.length-1; i++) {
            if(cards[i] == cards[i+1]) {
                if(card != cards[i]) {
                    time++;
                    card = cards[i];
                } else {
                    dui = true;
                }
            }
        }
        if(time>=4 && !dui) {
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Uses the same scan as bool_can_to_QiDui but requires at least one triplet run as well as
     * three or more paired values.
     */
    static boolean bool_can_to_DuiDuiHu(byte[] cards) {
        byte time = 0;
        byte card = -1;
        boolean dui = false;
        for(int i=0; i<cards.length-1; i++) {
            if(cards[i] == cards[i+1]) {
                if(card != cards[i]) {
                    time++;
                    card = cards[i];
                } else {
                    dui = true;
                }
            }
        }
        if(time>=3 && dui) {
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Tallies cards by GameEngine.CARD_KIND. Only kinds 0 to 2 are tested, and the first with
     * seven or more cards is stored in Yise_kind.
     */
    static boolean bool_can_to_QingYiSe(byte [] cards) {
        byte [] tmp_kind = new byte[]{0,0,0,0};
        for(int i=0; i<cards.length; i++) {
            if(cards[i]>=0) {
                tmp_kind[GameEngine.CARD_KIND[cards[i]]] ++;
            }
        }
        for(byte i=0; i<3; i++) {
            if(tmp_kind[i]>=7) {
                Yise_kind = i;
                return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * A kind qualifies if no other of kinds 0 to 2 has more cards and its count plus the kind-3
     * count is at least 8. Ties go to the lower kind: counts {5,2,1,4} pass at kind 0, since
     * 5+4=9>7.
     */
    static boolean bool_can_to_HunYiSe(byte [] cards) {
        byte [] tmp_kind = new byte[]{0,0,0,0};
        for(int i=0; i<cards.length; i++) {
            if(cards[i]>=0) {
                tmp_kind[GameEngine.CARD_KIND[cards[i]]] ++;
            }
        }
        if(tmp_kind[0] >= tmp_kind[1] && tmp_kind[0] >= tmp_kind[2]
           && (tmp_kind[0] +tmp_kind[3]) > 7) {
            Yise_kind = 0;
            return true;
        }
        if(tmp_kind[1] >= tmp_kind[0] && tmp_kind[1] >= tmp_kind[2]
           && (tmp_kind[1] +tmp_kind[3]) > 7) {
            Yise_kind = 1;
            return true;
        }
        if(tmp_kind[2] >= tmp_kind[1] && tmp_kind[2] >= tmp_kind[0]
           && (tmp_kind[2] +tmp_kind[3]) > 7) {
            Yise_kind = 2;
            return true;
        }
        
        return false;
    }
    
    
    // 三元牌:0(31)-中,1(32)-发,2(33)-白
    static boolean bool_can_to_DaSanYuan(byte [] cards) {
        byte [] sanyuan_card = new byte[]{0,0,0};
        for(int i=0; i<cards.length; i++) {
            if(cards[i]>=0) {
               if(cards[i] == 31) {
                    sanyuan_card[0]++;
                } else if(cards[i] == 32) {
                    sanyuan_card[1]++;
                } else if(cards[i] == 33) {
                    sanyuan_card[2]++;
                } 
            }
        }
        if(sanyuan_card[0]>=2 && sanyuan_card[1]>=2 && sanyuan_card[2]>=2) {
            return true;
        }
        
        return false;
    }
    
    // 四喜牌:0(27)-东,1(28)-南,2(29)-西,3(30)-北
    static boolean bool_can_to_DaSiXi(byte [] cards) {
        byte [] sixi_card = new byte[]{0,0,0,0};
        for(int i=0; i<cards.length; i++) {
            if(cards[i]>=0) {
                if(cards[i] == 27) {
                    sixi_card[0]++;
                } else if(cards[i] == 28) {
                    sixi_card[1]++;
                } else if(cards[i] == 29) {
                    sixi_card[2]++;
                } else if(cards[i] == 30) {
                    sixi_card[3]++;
                }
            }
        }
        if(sixi_card[0]>=2 && sixi_card[1]>=2 && sixi_card[2]>=2
            && sixi_card[3]>=2) {
            return true;
        }
        
        return false;
    }
    
    
    // 检查执行所有的牌型，优先执行符合条件的
    static void check_cards_AI_type(byte[] cards) {
        // Copies into a fixed 14-slot array; slots past cards.length stay -1, and more than 14
        // cards throws ArrayIndexOutOfBoundsException.
        byte [] tmp_cards = new byte[14];
        for(int i=0; i<tmp_cards.length; i++) {
            tmp_cards[i] = -1;
        }
        for(int i=0; i<cards.length; i++) {
            tmp_cards[i] = cards[i];
        }
        // The order of this chain sets priority. A hand that fits several patterns takes the
        // first, and Yise_kind is only updated when the same-kind tests are reached. TYPE_KUAISU
        // is the fallback.
        if(bool_can_to_QiDui(tmp_cards)) {
            AI_type = TYPE_QIDUI;
        } else if(bool_can_to_DaSanYuan(tmp_cards)) {
            AI_type = TYPE_DASANYUAN;
        } else if(bool_can_to_DaSiXi(tmp_cards)) {
            AI_type = TYPE_DASIXI;
        } else if(bool_can_to_DuiDuiHu(tmp_cards)) {
            AI_type = TYPE_DUIDUIHU;
        } else if(bool_can_to_QingYiSe(tmp_cards)) {
            AI_type = TYPE_QINGYISE;
        } else if(bool_can_to_HunYiSe(tmp_cards)) {
            AI_type = TYPE_HUNYISE;
        } else {
            AI_type = TYPE_KUAISU;
        }
    }
    
    /**
     * Collects cards that are not paired with their right neighbour and returns one at random.
     */
    static byte getCard_QiDui(byte[] cards) {
        byte [] tmp_get = new byte[14];
        byte tmp_num = 0;
        for(int i=0; i<tmp_get.length; i++) {
            tmp_get[i] = -1;
        }
        for(int i=0; i<cards.length-1; i++) {
            if(cards[i] == cards[i+1]) {
                // Skips the partner of a matched pair so it is not compared with the next card.
                // With 1,1,2,3,3 only 2 is collected.
                i++;
            } else {
                tmp_get[tmp_num] = cards[i];
                tmp_num ++;
            }
        }
        
        // Math.abs of nextInt modulo the candidate count picks an index in 0..tmp_num-1.
        byte rand = (byte)(Math.abs(MyGameCanvas.rnd.nextInt())%tmp_num);
        
        return tmp_get[rand];
    }
    
    // 检查三元牌，尚未成刻的放进候选
    // 从tmp_get数组中随机返回一张。
    static byte getCard_DaSanYuan(byte[] cards,byte[] state) {
        byte [] tmp_get = new byte[14];
        byte tmp_num = 0;
        for(int i=0; i<tmp_get.length; i++) {
            tmp_get[i] = -1;
        }
        // 0x1f, 0x20 and 0x21 are 31, 32 and 33, the dragon values from the comment above. Each
        // one that GameRule.check_Has_Ke reports as not yet a set becomes a candidate.
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x1f)) {
            tmp_get[tmp_num] = (byte)31;
            tmp_num ++;
        }
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x20)) {
            tmp_get[tmp_num] = (byte)32;
            tmp_num ++;
        }
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x21)) {
            tmp_get[tmp_num] = (byte)33;
            tmp_num ++;
        }
        // If all three dragons already form sets, falls back to the first of the first three cards
        // that has no set, or -1 if every one does.
        if(tmp_num == 0 ) {
            for(int i=0; i<3; i++) {
                if (!GameRule.check_Has_Ke(cards, state, cards[i])) {
                    return cards[i];
                }
            }
            return -1;
        }
        byte rand = (byte)(Math.abs(MyGameCanvas.rnd.nextInt())%tmp_num);
        return tmp_get[rand];
    }
    
    static byte getCard_DaSiXi(byte[] cards,byte[] state) {
        byte [] tmp_get = new byte[14];
        byte tmp_num = 0;
        for(int i=0; i<tmp_get.length; i++) {
            tmp_get[i] = -1;
        }
        // 0x1b to 0x1e are 27 to 30, the wind values. Unlike the dragon picker, this returns -1
        // with no fallback when all four are sets.
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x1b)) {
            tmp_get[tmp_num] = (byte)27;
            tmp_num++;
        }
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x1c)) {
            tmp_get[tmp_num] = (byte)28;
            tmp_num++;
        }
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x1d)) {
            tmp_get[tmp_num] = (byte)29;
            tmp_num++;
        }
        if(!GameRule.check_Has_Ke(cards, state, (byte)0x1e)) {
            tmp_get[tmp_num] = (byte)30;
            tmp_num++;
        }
        
        if(tmp_num == 0 ) {
            return -1;
        }
        byte rand = (byte)(Math.abs(MyGameCanvas.rnd.nextInt())%tmp_num);
        
        
        return tmp_get[rand];
    }
    
    static byte getCard_DuiDuiHu(byte[] cards,byte[] state) {
        byte [] tmp_get = new byte[14];
        byte tmp_num = 0;
        for(int i=0; i<cards.length-1; i++) {
            // The cards[i] >= 0 test keeps the -1 padding slots from counting as a pair.
            if(cards[i] >= 0 && cards[i] == cards[i+1]) {
                // Only pairs without an existing set are candidates. In a run of three, both the
                // first and second positions can add the same value.
                if(!GameRule.check_Has_Ke(cards, state, cards[i])) {
                    tmp_get[tmp_num] = cards[i];
                    tmp_num++;
                }
            }
        }
        if(tmp_num == 0 ) {
            return -1;
        }
        byte rand = (byte)(Math.abs(MyGameCanvas.rnd.nextInt())%tmp_num);
        return tmp_get[rand];
    }
    
    /**
     * Returns one of the nine consecutive values starting at CARD_KIND_START for the kind chosen
     * earlier in Yise_kind.
     */
    static byte getCard_QingYiSe() {
        byte rand = (byte)(Math.abs(MyGameCanvas.rnd.nextInt())%9);
        
        return (byte)(GameEngine.CARD_KIND_START[Yise_kind]+rand);
    }
    
    static byte getCard_HunYiSe() {
        // Draws from 13 outcomes: 0 to 8 map into the chosen kind, and 9 to 12 map to the first
        // four values from CARD_KIND_START[3]. For example, rand=11 gives CARD_KIND_START[3]+2.
        byte rand = (byte)(Math.abs(MyGameCanvas.rnd.nextInt())%13);
        if(rand < 9) {
            return (byte)(GameEngine.CARD_KIND_START[Yise_kind]+rand);
        } else {
            return (byte)(GameEngine.CARD_KIND_START[3]+(byte)(rand-9));
        }
    }
    
    static byte getCard(byte[] cards,byte[] state) {
        // The helpers receive 14-slot copies, with -1 past cards.length, so the caller's arrays are
        // never touched here.
        byte [] tmp_cards = new byte[14];
        // tmp_state stays 0, not -1, past cards.length.
        byte [] tmp_state = new byte[14];
        for(int i=0; i<tmp_cards.length; i++) {
            tmp_cards[i] = -1;
        }
        for(int i=0; i<cards.length; i++) {
            tmp_cards[i] = cards[i];
            tmp_state[i] = state[i];
        }
        switch(AI_type) {
            case TYPE_QIDUI :
                return getCard_QiDui(tmp_cards);
            case TYPE_DUIDUIHU:
                return getCard_DuiDuiHu(tmp_cards, tmp_state);
            case TYPE_QINGYISE:
                return getCard_QingYiSe();
            case TYPE_HUNYISE:
                return getCard_HunYiSe();
            case TYPE_DASANYUAN:
                return getCard_DaSanYuan(tmp_cards, tmp_state);
            case TYPE_DASIXI:
                return getCard_DaSiXi(tmp_cards, tmp_state);
            // TYPE_KUAISU, the initial -1 and any other value have no picker and fall through to
            // return -1.
            default:
                break;
        }
        
        return -1;
    }
    
}
