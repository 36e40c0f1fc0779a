package com.tencent.mbox;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.tencent.mbox.cp.InfoListener;
import com.tencent.mbox.cp.ResponseInfo;

/**
 * Stand-in for the QQ platform's sign-in and score server client (not rebuilt: no such server
 * can be reached). startMBox signs in at once as a guest with empty user data; every request
 * is answered as a network timeout (code -1), with no opponent and no rank.
 */
public class MBoxClient {
    /** Called when a request is answered; the game handles type 3. */
    static final int REPLY = 3;

    private final InfoListener listener;
    private UserInfo user;

    public MBoxClient(MIDlet midlet, Display display, Canvas canvas, InfoListener listener,
            int width, int height, int leftSoftKey, int rightSoftKey, int cpId, int gameId,
            String channel) {
        this.listener = listener;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void startMBox(int mode, int timeout) {
        user = new UserInfo();
    }

    public void requestData(int type) {
        timeout();
    }

    public UserInfo getUserInfo() {
        return user;
    }

    public UserInfo getOppUserInfo() {
        return null;
    }

    public void uploadUserData(int score, String oppUid, int oppScore, int flag, String key,
            String value, String text) {
        timeout();
    }

    private void timeout() {
        listener.notify(REPLY, new ResponseInfo(-1, null));
    }

    /** A platform user: id, score and the saved data pair. */
    public static class UserInfo {
        public String uid = "";
        public int score;
        public String dataKey = "";
        public String dataValue = "";
    }
}
