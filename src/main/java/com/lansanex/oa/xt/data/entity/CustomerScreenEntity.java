/*
 * Filter group with a title, selection rules and items; each item may nest further
 * CustomerScreenEntity groups, so filters form a tree of any depth.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选列表
 */
public class CustomerScreenEntity implements Serializable {
    public String title;
    public boolean isMuitSelect;//是否能够多选
    public boolean mustCheckOne;//至少选中一个
    public List<Item> items;

    public static class Item implements Serializable {
        public long id;
        public String name;
        public boolean isChecked;
        public CustomerScreenEntity relationEntity;//相关关联性的筛选
        public CustomerScreenEntity noRelationEntity;//相关非关联性的筛选
    }
}
