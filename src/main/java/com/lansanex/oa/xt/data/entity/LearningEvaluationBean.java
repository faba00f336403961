/*
 * Serializable evaluation record for one member, with four int grades, an evaluation id and a
 * learning record string.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class LearningEvaluationBean implements Serializable {

    public int marketGrade;
    public long xtAgentLearningEvaluationId;
    public String learningRecord;
    public long memberId;
    public int businessGrade;
    public int psychologyGrade;
    public int productGrade;
}
