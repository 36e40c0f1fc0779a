package javax.wireless.messaging;

/**
 * Stand-in for JSR-120 (the phone's SMS API), which MicroEmulator lacks: called members only.
 */
public interface Message {
    void setAddress(String address);
}
