package com.qq.sms;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the QQ SMS billing SDK (not served by any registry). It answers in SMS fee mode
 * with the fee command and number of the settings qqsms.command and qqsms.number; the payment
 * SMS itself goes through the phone's SMS API, which the emulator lacks, so every payment fails:
 * the player stays unpaid. The Do fee mode has no fee code.
 */
public class QQSMS {
    public QQSMS(MIDlet midlet) {
    }

    public int getFeeMode() {
        return 0;
    }

    public String[] requestSMS(int count) {
        return new String[] { setting("qqsms.command", "QQ"), setting("qqsms.number", "0") };
    }

    /** The emulator serves System.getProperty with one argument only. */
    private static String setting(String key, String otherwise) {
        String value = System.getProperty(key);
        return value == null ? otherwise : value;
    }

    public String getChannelFirst() {
        return "0";
    }

    public String getChannelSecond() {
        return "0";
    }

    public String getInterChannel() {
        return "0";
    }

    public String getTerm() {
        return "MIDP";
    }

    public String getQQ() {
        return "0";
    }

    public String[] getDoFeeCode(int feeType, int cpId) {
        return null;
    }
}
