/*
 * Question entry holding answer options and a set of selected integers.
 */
package com.lansanex.oa.xt.data.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecomInfoEntity {

    /**
     * An answerType of 1 marks single choice; the three title codes 3 to 5 are separate ints.
     */
    public static final int ANSWER_TYPE_SINGLE = 1;
    public static final int TITLE_DONE_OTHER_PROJECT = 3;
    public static final int TITLE_DONE_OTHER_PROJECT_TYPE = 4;
    public static final int TITLE_DONE_OTHER_PROJECT_STILL = 5;

    public List<AnswerList> answerList;
    public int answerType;
    public String content;
    public int memberRecomInfoConfigId;

    /**
     * A HashSet, so adding a value twice keeps one copy and the iteration order is unspecified.
     */
    public Set<Integer> selectList = new HashSet<>();

    public static class AnswerList {
        public int answerType;
        public int channel;
        public String content;
        public String inputContent;
        public int memberRecomInfoConfigId;
        public String otherContent;
    }
}
