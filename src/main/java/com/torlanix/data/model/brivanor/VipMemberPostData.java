package com.torlanix.data.model.brivanor;

import java.util.LinkedHashMap;
import java.util.Map;

/** The member form as it is sent to bind the member: the shop and each field's value by column name. */
public class VipMemberPostData {
    public int ShopId;
    /**
     * Fields keep the order they were put in. Putting a column again replaces its value.
     */
    public Map<String, String> Fields = new LinkedHashMap<>();
}
