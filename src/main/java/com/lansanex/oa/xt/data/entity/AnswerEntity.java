/*
 * Serializable answer set for one configId, whose content list holds options that each carry a
 * channel, their own configId, text and an isChoose flag.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnswerEntity implements Serializable {

    public int configId;
    public List<ContentBean> content;

    public static class ContentBean implements Serializable {

        public int channel;
        public int configId;
        public String content;
        public int isChoose;

    }
}
