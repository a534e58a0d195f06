// Stand-in for the channel SDK's order entity (not rebuilt): it holds what its setters get.
package com.quicksdk.entity;

import java.util.LinkedHashMap;

public class OrderInfo extends LinkedHashMap<String, Object> {
    public void setCpOrderID(String value) { put("cpOrderID", value); }
    public String getCpOrderID() { return (String) get("cpOrderID"); }
    public void setGoodsName(String value) { put("goodsName", value); }
    public void setCount(int value) { put("count", value); }
    public void setAmount(double value) { put("amount", value); }
    public void setGoodsID(String value) { put("goodsID", value); }
    public void setExtrasParams(String value) { put("extrasParams", value); }
}
