package com.torlanix.data.model.home;

/**
 * A family member's point balance under a family point code.
 */
public class FamilyPointRoot {
    public String ReturnCode;
    public Data Data;
    public String Message;

    public static class Data {
        public String Code;
        /**
         * Primitive int, so a missing Point reads 0, not null.
         */
        public int Point;
    }
}
