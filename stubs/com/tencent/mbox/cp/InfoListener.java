package com.tencent.mbox.cp;

/**
 * Stand-in for the QQ platform SDK's reply listener (the SDK is not served by any registry).
 * Only the member the game implements.
 */
public interface InfoListener {
    void notify(int type, ResponseInfo info);
}
