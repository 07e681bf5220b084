package com.torlanix.data.model.notify;

import java.util.List;

/** A page of the shop's front-end feed for the member asking: its entries, newest first. */
public class FrontendList {
    public String ReturnCode;
    public String Message;
    public Data Data;

    public static class Data {
        /**
         * Primitive int, so a missing TotalCount reads 0; List may still be null.
         */
        public int TotalCount;
        public List<Entry> List;
    }

    /** One entry: its kind (ActType), the message it shows and the target a tap opens. */
    public static class Entry {
        public String Type;
        public String Title;
        public String Content;
        public String TargetType;
        public String CustomField1;
        public String CustomField2;
        public String Cbd;
    }
}
