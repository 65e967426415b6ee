/*
 * A plain data holder with a mini program's userName, path and type.
 */
package com.lt.plugin.wx;

public class MiniProgramRequest {
    public String userName;
    public String path;
    /** 0 release, 1 test, 2 preview. */
    public int type;
}
