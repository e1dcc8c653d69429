/*
 * One result section, filled only by reflection because it has no setters. An absent score reads
 * as 0, which counts as no score.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 解疑结果的一段：有分数时显示为分数卡（-1 或 0 表示没有分数），否则显示标题和多段说明。
 */
public class ResultData {

    private String title;
    private int score;
    private String[] description;

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public String[] getDescription() {
        return description;
    }
}
