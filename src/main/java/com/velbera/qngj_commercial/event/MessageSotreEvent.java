/*
 * Immutable event carrying a numeric code plus an optional message and store id.
 */
package com.velbera.qngj_commercial.event;

/**
 * Store-level change: 2001 store switched, 813 menu changed, 434 restaurants changed,
 * 250 store created, 303 personal info edited.
 */
public class MessageSotreEvent {
    private final String message;
    private final int code;
    private final String store_id;

    /**
     * Shorthand for code-only posts. For example, new MessageSotreEvent(813) leaves message and
     * store_id null, so listeners must not rely on them for such codes.
     */
    public MessageSotreEvent(int code) {
        this(null, code, null);
    }

    public MessageSotreEvent(String message, int code, String store_id) {
        this.message = message;
        this.code = code;
        this.store_id = store_id;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getStore_id() {
        return store_id;
    }
}
