/*
 * An immutable country entry of cname, ename and areanum; AreaAdapter shows it as "cname
 * +areanum".
 */
package com.evbenia.layout.bean;

public class AreaListInfo {
    private final String cname;
    private final String ename;
    private final String areanum;

    public AreaListInfo(String cname, String ename, String areanum) {
        this.cname = cname;
        this.ename = ename;
        this.areanum = areanum;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public String getAreanum() {
        return areanum;
    }
}
