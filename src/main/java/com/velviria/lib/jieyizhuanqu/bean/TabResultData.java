/*
 * A titled tab holding an array of ResultData sections. An absent array stays null rather than
 * empty.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 解疑结果的一个分页。
 */
public class TabResultData {

    private String title;
    private ResultData[] data;

    public String getTitle() {
        return title;
    }

    public ResultData[] getData() {
        return data;
    }
}
