package com.lansanex.oa.xt.data.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * An entry of an index-bar list: subclasses give getTarget(), the text its index letter comes
 * from.
 */
public abstract class TargetEntity extends BaseIndexPinyinBean implements Serializable {
    public boolean isChecked;
}
