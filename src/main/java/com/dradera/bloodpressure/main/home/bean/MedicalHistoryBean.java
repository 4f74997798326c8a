/*
 * Pairs an option name with an int tag. The tag is unchecked, so values other than 1 and 0 pass
 * through unchanged.
 */
package com.dradera.bloodpressure.main.home.bean;

/**
 * 既往病史选项；tag 1 选中，0 未选
 */
public class MedicalHistoryBean {
    private String name;
    private int tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
