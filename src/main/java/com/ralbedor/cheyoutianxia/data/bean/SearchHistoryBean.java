package com.ralbedor.cheyoutianxia.data.bean;

/**
 * One row of SearchHistoryTable: a searched keyword and when it was searched.
 */
public class SearchHistoryBean {
    private String keyWord;
    /**
     * There is no getter, so time can be set but not read back through this class.
     */
    private String time;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
