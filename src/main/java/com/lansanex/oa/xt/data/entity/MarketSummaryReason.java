/*
 * Two-level lookup, groups then items, both keyed by Integer in HashMaps that have no iteration
 * order. The maps and lists start empty rather than null, and putting a repeated key replaces the
 * earlier entry.
 */
package com.lansanex.oa.xt.data.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketSummaryReason {



    public static class ReasonGroup {
        public String groupName;
        public Map<Integer, ReasonItem> reasonItemMap = new HashMap<>();
    }

    public static class ReasonItem {
        public String itemName;
        public String remark;
        public List<String> tagReasons = new ArrayList<>();
    }

    public Map<Integer, ReasonGroup> reasonGroupMap = new HashMap<>();



}
