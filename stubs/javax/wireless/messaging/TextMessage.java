package javax.wireless.messaging;

/**
 * Stand-in for JSR-120's text message: called members only.
 */
public interface TextMessage extends Message {
    void setPayloadText(String text);
}
