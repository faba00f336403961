/*
 * Maps numeric and string codes found in records to display text, drawable and color resource ids,
 * and ordered option lists for pickers. Two static initializers fill every table once when the
 * class loads. Each getter then does one map lookup, boxing its int argument, and returns a fixed
 * fallback chosen per table when the key is absent. Some tables depend on each other:
 * FOLLOW_UP_OPTIONS copies its labels out of FOLLOW_UP_TYPE_LABELS, and several maps share keys
 * with an option list or constant set, so a new code has to be added to each of them.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTag;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTagContainer;
import com.lansanex.oa.xt.data.entity.StatusEntity;
import com.lansanex.oa.xt.data.entity.VisitDuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisplayLabels {

    /**
     * These status codes are the shared keys of the three maps below; a code missing from any one
     * of them makes that getter fall back independently of the others.
     */
    public static final int SERVICE_STATUS_FINISHED = 0;
    public static final int SERVICE_STATUS_NOT_STARTED = 1;
    public static final int SERVICE_STATUS_ON_THE_WAY = 2;
    public static final int SERVICE_STATUS_IN_SERVICE = 3;

    private static final Map<Integer, String> SERVICE_STATUS_LABELS;
    private static final Map<Integer, Integer> SERVICE_STATUS_DRAWABLES;
    private static final Map<Integer, Integer> SERVICE_STATUS_TEXT_COLORS;

    static {
        // Double-brace initialization: each table is an anonymous HashMap or ArrayList subclass
        // whose instance initializer calls put or add.
        SERVICE_STATUS_LABELS = new HashMap<Integer, String>() {{
            put(SERVICE_STATUS_FINISHED, "已结束");
            put(SERVICE_STATUS_NOT_STARTED, "未启程");
            put(SERVICE_STATUS_ON_THE_WAY, "在途中");
            put(SERVICE_STATUS_IN_SERVICE, "服务中");
        }};
        SERVICE_STATUS_DRAWABLES = new HashMap<Integer, Integer>() {{
            put(SERVICE_STATUS_FINISHED, R.drawable.label_finish_shape);
            put(SERVICE_STATUS_NOT_STARTED, R.drawable.label_not_set_out_shape);
            put(SERVICE_STATUS_ON_THE_WAY, R.drawable.label_on_the_way_shape);
            put(SERVICE_STATUS_IN_SERVICE, R.drawable.label_in_server_shape);
        }};
        SERVICE_STATUS_TEXT_COLORS = new HashMap<Integer, Integer>() {{
            put(SERVICE_STATUS_FINISHED, R.color.label_finish_text_color);
            put(SERVICE_STATUS_NOT_STARTED, R.color.label_not_set_out_text_color);
            put(SERVICE_STATUS_ON_THE_WAY, R.color.label_on_the_way_text_color);
            put(SERVICE_STATUS_IN_SERVICE, R.color.label_in_server_text_color);
        }};
    }

    /**
     * Visit stage codes start at 1; code 0 is labelled only in VISIT_STAGE_LABELS.
     */
    public static final int VISIT_STAGE_DEPARTING = 1;
    public static final int VISIT_STAGE_ARRIVED = 2;
    public static final int VISIT_STAGE_ENDED = 3;

    private static final Map<Integer, String> VISIT_STAGE_LABELS;
    private static final Map<Integer, String> VISIT_STAGE_LABELS_NO_SUMMARY;
    private static final Map<Integer, String> VISIT_DURATION_RANGES;
    public static final List<VisitDuration> VISIT_DURATION_OPTIONS;
    public static final List<StatusEntity> VISITED_STATUS_OPTIONS;
    public static final List<StatusEntity> MY_VISIT_FILTER_OPTIONS;
    public static final List<StatusEntity> PROJECT_OPTIONS;
    public static final List<StatusEntity> STORE_OPTIONS;
    public static final List<StatusEntity> CORE_DISTRIBUTOR_OPTIONS;
    public static final List<StatusEntity> STORE_LEVEL_OPTIONS;
    public static final List<StatusEntity> SPECIAL_DISTRIBUTOR_OPTIONS;
    public static final List<StatusEntity> DISTRIBUTOR_LEVEL_OPTIONS;
    public static final Map<Integer, String> CUSTOMER_TYPE_LABELS;
    public static final Map<String, String> YES_NO_FLAG_LABELS;
    public static final Map<String, String> YES_NO_FLAG_LABELS_BACKUP;
    private static final Map<Integer, String> RELATIONSHIP_LABELS;
    private static final Map<Integer, String> ATTITUDE_LABELS;
    private static final Map<Integer, String> CUSTOMER_SOURCE_LABELS;
    private static final Map<Integer, String> GRADE_LABELS;
    private static final Map<Integer, String> TIME_AVAILABILITY_LABELS;
    private static final Map<Integer, String> ACCEPTANCE_LABELS;
    private static final Map<Integer, String> ORDER_AMOUNT_RANGE_LABELS;
    private static final Map<Integer, String> PROJECT_TYPE_LABELS;
    private static final Map<Integer, Integer> PROJECT_ICONS;
    private static final Map<Integer, Integer> CUSTOMER_TAG_ICONS;
    private static final Map<Integer, String> DISTRIBUTOR_LEVEL_LABELS;
    private static final Map<Integer, String> MEETING_TYPE_LABELS;
    private static final Map<Integer, String> MEETING_STATUS_LABELS;
    private static final Map<Integer, String> UPGRADE_TYPE_LABELS;
    private static final Map<Integer, String> STORE_SCALE_LABELS;
    private static final Map<Integer, String> BRAND_LEVEL_LABELS;
    private static final Map<Integer, String> SHOP_TYPE_CODES;
    private static final Map<Integer, String> FOLLOW_UP_TYPE_LABELS;
    public static final List<StatusEntity> FOLLOW_UP_OPTIONS;
    private static final Map<Integer, String> GRADE_CODES;
    private static final Map<Integer, String> FOLLOW_UP_VALIDITY_LABELS;
    private static final Map<Integer, String> PROGRESS_LABELS;

    static {

        // Key 0 exists only in this map, so getVisitStageLabel(0) returns its text while
        // getVisitStageLabelNoSummary(0) returns the unknown-status fallback.
        VISIT_STAGE_LABELS = new HashMap<Integer, String>() {{
            put(0, "市场总结");
            put(VISIT_STAGE_DEPARTING, "启程前往");
            put(VISIT_STAGE_ARRIVED, "确认到达");
            put(VISIT_STAGE_ENDED, "结束服务");
        }};

        VISIT_STAGE_LABELS_NO_SUMMARY = new HashMap<Integer, String>() {{
            put(VISIT_STAGE_DEPARTING, "启程前往");
            put(VISIT_STAGE_ARRIVED, "确认到达");
            put(VISIT_STAGE_ENDED, "结束服务");
        }};

        // Codes 1 to 5 here match VISIT_DURATION_OPTIONS entry for entry. The map serves
        // getVisitDurationLabel lookups and the list supplies pickers in order, so both must be
        // edited together.
        VISIT_DURATION_RANGES = new HashMap<Integer, String>() {{
            put(1, "0～20分钟");
            put(2, "30～40分钟");
            put(3, "40～60分钟");
            put(4, "60～90分钟");
            put(5, "90分钟以上");
        }};

        VISIT_DURATION_OPTIONS = new ArrayList<VisitDuration>() {{
            add(new VisitDuration(1, "0～20分钟"));
            add(new VisitDuration(2, "30～40分钟"));
            add(new VisitDuration(3, "40～60分钟"));
            add(new VisitDuration(4, "60～90分钟"));
            add(new VisitDuration(5, "90分钟以上"));
        }};

        // Option lists hold StatusEntity pairs of code and label; list order is the order callers
        // receive them in.
        VISITED_STATUS_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(0, "未拜访"));
            add(new StatusEntity(1, "已拜访"));
            add(new StatusEntity(2, "已转派"));
            add(new StatusEntity(3, "已退回"));
        }};

        MY_VISIT_FILTER_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(0, "我的拜访"));
            add(new StatusEntity(1, "其他XT拜访"));
            add(new StatusEntity(2, "全部"));
        }};

        // Codes 1 to 3 also key PROJECT_TYPE_LABELS and PROJECT_ICONS; code 4 exists only in this
        // list.
        PROJECT_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(1, "护肤彩妆"));
            add(new StatusEntity(2, "塑形减脂"));
            add(new StatusEntity(3, "伊树发品"));
            add(new StatusEntity(4, "VCX"));
        }};

        STORE_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(2, "门店"));
        }};

        // CORE_DISTRIBUTOR_OPTIONS and SPECIAL_DISTRIBUTOR_OPTIONS hold the same two entries but
        // are separate list instances.
        CORE_DISTRIBUTOR_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(2, "核心经销商"));
            add(new StatusEntity(4, "特约经销店"));
        }};

        // Codes 7 and 8 appear in no lookup map in this class, so no getter here turns them back
        // into text.
        STORE_LEVEL_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(7, "高级门店"));
            add(new StatusEntity(8, "初级门店"));
        }};

        SPECIAL_DISTRIBUTOR_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(2, "核心经销商"));
            add(new StatusEntity(4, "特约经销店"));
        }};

        // Codes 1 and 2 match keys 1 and 2 of DISTRIBUTOR_LEVEL_LABELS, with the same text.
        DISTRIBUTOR_LEVEL_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(1, "大区经销商"));
            add(new StatusEntity(2, "核心经销商"));
        }};

        // This map is public like the option lists and is also read through getCustomerTypeLabel,
        // whose fallback covers codes outside 1 to 5.
        CUSTOMER_TYPE_LABELS = new HashMap<Integer, String>() {{
            put(1, "美业发品商");
            put(2, "门店");
            put(3, "个人代理");
            put(4, "普通消费者");
            put(5, "公司员工");
        }};

        // Keyed by the strings "1" and "0", not integers, so lookups must pass a String;
        // getYesNoFlagLabel takes one.
        YES_NO_FLAG_LABELS = new HashMap<String, String>() {{
            put("1", "有");
            put("0", "无");
        }};

        // Holds the same entries as YES_NO_FLAG_LABELS but is a separate map, read only by
        // getBackupYesNoFlagLabel.
        YES_NO_FLAG_LABELS_BACKUP = new HashMap<String, String>() {{
            put("1", "有");
            put("0", "无");
        }};

        RELATIONSHIP_LABELS = new HashMap<Integer, String>() {{
            put(1, "亲属");
            put(2, "朋友");
            put(3, "生意合作");
            put(4, "其他");
        }};

        ATTITUDE_LABELS = new HashMap<Integer, String>() {{
            put(1, "很积极");
            put(2, "一般");
            put(3, "不积极");
        }};

        CUSTOMER_SOURCE_LABELS = new HashMap<Integer, String>() {{
            put(1, "经销商本人");
            put(2, "经销商家人");
            put(3, "业务员");
        }};

        GRADE_LABELS = new HashMap<Integer, String>() {{
            put(1, "优");
            put(2, "良");
            put(3, "及格");
            put(4, "不及格");
        }};

        // Keyed 1 and 0 as ints, unlike the string-keyed yes/no maps; values such as 2 or -1 fall
        // back to the unknown text.
        TIME_AVAILABILITY_LABELS = new HashMap<Integer, String>() {{
            put(1, "有时间");
            put(0, "无时间");
        }};

        ACCEPTANCE_LABELS = new HashMap<Integer, String>() {{
            put(1, "接受");
            put(0, "不接受");
        }};

        // Keys 1 to 5 are range buckets; getOrderAmountRangeLabel returns the unknown text for
        // anything else, including 0.
        ORDER_AMOUNT_RANGE_LABELS = new HashMap<Integer, String>() {{
            put(1, "100以下");
            put(2, "100～200");
            put(3, "200～300");
            put(4, "300～400");
            put(5, "400以上");
        }};

        // Covers codes 1 to 3 only, while PROJECT_OPTIONS also offers 4, so getProjectTypeLabel(4)
        // returns the unknown-name fallback.
        PROJECT_TYPE_LABELS = new HashMap<Integer, String>() {{
            put(1, "护肤彩妆");
            put(2, "塑形减脂");
            put(3, "伊树发品");
        }};

        // Keys match PROJECT_CATEGORY_SKIN_CARE, SHAPING and CHAIN (1, 2, 3).
        PROJECT_ICONS = new HashMap<Integer, Integer>() {{
            put(1, R.mipmap.ic_project_skin_care);
            put(2, R.mipmap.ic_project_shaping);
            put(3, R.mipmap.ic_project_chain);
        }};

        // Two key groups, 1 to 3 and 11 to 15; any other tag, such as 4 or 10, has no icon, and
        // getCustomerTagIcon returns -1 for it.
        CUSTOMER_TAG_ICONS = new HashMap<Integer, Integer>() {{
            put(1, R.mipmap.ic_im_customer_tag_1);
            put(2, R.mipmap.ic_im_customer_tag_2);
            put(3, R.mipmap.ic_im_customer_tag_3);

            put(11, R.mipmap.ic_im_customer_tag_11);
            put(12, R.mipmap.ic_im_customer_tag_12);
            put(13, R.mipmap.ic_im_customer_tag_13);
            put(14, R.mipmap.ic_im_customer_tag_14);
            put(15, R.mipmap.ic_im_customer_tag_15);
        }};

        DISTRIBUTOR_LEVEL_LABELS = new HashMap<Integer, String>() {{
            put(1, "大区经销商");
            put(2, "核心经销商");
            put(3, "特约经销店（原一级）");
            put(4, "特约经销店");
            put(5, "无等级");
        }};

        MEETING_TYPE_LABELS = new HashMap<Integer, String>() {{
            put(1, "MT会议");
            put(2, "省级会议");
        }};

        // Status keys start at 0 here, so getMeetingLabel(0) finds an entry.
        MEETING_STATUS_LABELS = new HashMap<Integer, String>() {{
            put(0, "待参会");
            put(1, "已参会");
            put(2, "已过期");
        }};

        UPGRADE_TYPE_LABELS = new HashMap<Integer, String>() {{
            put(1, "原特约升核心");
            put(2, "特约升核心");
            put(3, "核心经销商返单");
        }};

        STORE_SCALE_LABELS = new HashMap<Integer, String>() {{
            put(1, "大（100平以上）");
            put(2, "中（100-50平）");
            put(3, "小（50平以下）");
        }};

        BRAND_LEVEL_LABELS = new HashMap<Integer, String>() {{
            put(1, "豪华");
            put(2, "一般");
            put(3, "差");
        }};

        // Holds short letter codes rather than descriptions; getShopTypeCode falls back to a dash
        // placeholder.
        SHOP_TYPE_CODES = new HashMap<Integer, String>() {{
            put(1, "XT");
            put(2, "MT");
            put(3, "DT");
        }};

        FOLLOW_UP_TYPE_LABELS = new HashMap<Integer, String>() {{
            put(1, "引新");
            put(2, "谈升级");
            put(3, "线下服务");
            put(4, "邀约会议");
            put(5, "谈返单");
            put(6, "谈卖货");
        }};

        // Built from FOLLOW_UP_TYPE_LABELS, so it must stay after that map in this block; placed
        // earlier, the lookups would hit a still-null field and throw NullPointerException. It
        // offers codes 2, 5, 6 and 4 in that order and leaves out 1 and 3.
        FOLLOW_UP_OPTIONS = new ArrayList<StatusEntity>() {{
            add(new StatusEntity(2, FOLLOW_UP_TYPE_LABELS.get(2)));
            add(new StatusEntity(5, FOLLOW_UP_TYPE_LABELS.get(5)));
            add(new StatusEntity(6, FOLLOW_UP_TYPE_LABELS.get(6)));
            add(new StatusEntity(4, FOLLOW_UP_TYPE_LABELS.get(4)));
        }};

        // Letter codes for the same keys 1 to 4 that GRADE_LABELS describes in words.
        GRADE_CODES = new HashMap<Integer, String>() {{
            put(1, "A");
            put(2, "B");
            put(3, "C");
            put(4, "D");
        }};

        // FOLLOW_UP_VALID and FOLLOW_UP_INVALID are declared further down, but as compile-time
        // constants their values 1 and 2 are already fixed here.
        FOLLOW_UP_VALIDITY_LABELS = new HashMap<Integer, String>() {{
            put(FOLLOW_UP_VALID, "有效跟进");
            put(FOLLOW_UP_INVALID, "无效跟进");
        }};

        PROGRESS_LABELS = new HashMap<Integer, String>() {{
            put(1, "进行中");
            put(2, "未开始");
            put(3, "已结束");
        }};
    }

    /**
     * Every label getter follows this pattern: box the code, look it up, and return the table's
     * fallback when nothing is stored. Here keys 0 to 3 return their status text, and any other
     * value, such as 4 or -1, returns the unknown text.
     */
    public static String getServiceStatusLabel(int serviceStatus) {
        String label = SERVICE_STATUS_LABELS.get(serviceStatus);
        return label == null || TextUtils.isEmpty(label) ? "未知 " : label;
    }

    public static String getVisitStageLabel(int visitStage) {
        String label = VISIT_STAGE_LABELS.get(visitStage);
        return label == null || TextUtils.isEmpty(label) ? "未知状态" : label;
    }

    /**
     * Unknown statuses get the finished-shape background, while getServiceStatusTextColor falls
     * back to the not-set-out text color, so the two fallbacks come from different statuses.
     */
    public static int getServiceStatusDrawable(int serviceStatus) {
        Integer drawableId = SERVICE_STATUS_DRAWABLES.get(serviceStatus);
        return drawableId == null ? R.drawable.label_finish_shape : drawableId;
    }

    public static int getServiceStatusTextColor(int serviceStatus) {
        Integer drawableId = SERVICE_STATUS_TEXT_COLORS.get(serviceStatus);
        return drawableId == null ? R.color.label_not_set_out_text_color : drawableId;
    }

    /**
     * The fallback is an empty string, so an unknown duration code renders as nothing rather than
     * a placeholder.
     */
    public static String getVisitDurationLabel(int durationFlag) {
        String label = VISIT_DURATION_RANGES.get(durationFlag);
        return label == null || TextUtils.isEmpty(label) ? "" : label;
    }

    public static String getCustomerTypeLabel(int customerType) {
        String label = CUSTOMER_TYPE_LABELS.get(customerType);
        return label == null || TextUtils.isEmpty(label) ? "未知类型" : label;
    }

    /**
     * HashMap accepts a null key, so a null flag finds nothing and returns the same text that "0"
     * maps to.
     */
    public static String getYesNoFlagLabel(String flag) {
        String label = YES_NO_FLAG_LABELS.get(flag);
        return label == null || TextUtils.isEmpty(label) ? "无" : label;
    }

    public static String getBackupYesNoFlagLabel(String flag) {
        String label = YES_NO_FLAG_LABELS_BACKUP.get(flag);
        return label == null || TextUtils.isEmpty(label) ? "无" : label;
    }

    public static String getRelationshipLabel(int relationship) {
        String label = RELATIONSHIP_LABELS.get(relationship);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getAttitudeLabel(int attitude) {
        String label = ATTITUDE_LABELS.get(attitude);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getCustomerSourceLabel(int customerSource) {
        String label = CUSTOMER_SOURCE_LABELS.get(customerSource);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getGradeLabel(int grade) {
        String label = GRADE_LABELS.get(grade);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getTimeAvailabilityLabel(int timeAvailability) {
        String label = TIME_AVAILABILITY_LABELS.get(timeAvailability);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getAcceptanceLabel(int acceptance) {
        String label = ACCEPTANCE_LABELS.get(acceptance);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getOrderAmountRangeLabel(int orderRangeFlag) {
        String label = ORDER_AMOUNT_RANGE_LABELS.get(orderRangeFlag);
        return label == null || TextUtils.isEmpty(label) ? "未知" : label;
    }

    public static String getProjectTypeLabel(int projectType) {
        String label = PROJECT_TYPE_LABELS.get(projectType);
        return label == null || TextUtils.isEmpty(label) ? "未知名称" : label;
    }

    /**
     * Unknown project codes, including 4 from PROJECT_OPTIONS, fall back to the skin-care icon for
     * code 1.
     */
    public static int getProjectIconResId(int projectFlag) {
        Integer drawable = PROJECT_ICONS.get(projectFlag);
        return drawable == null ? R.mipmap.ic_project_skin_care : drawable;
    }

    /**
     * -1 is a sentinel, not a resource id; callers must check for it before passing the result to
     * any resource API.
     */
    public static int getCustomerTagIcon(int tag) {
        Integer drawable = CUSTOMER_TAG_ICONS.get(tag);
        return drawable == null ? -1 : drawable;
    }

    /**
     * Reads DISTRIBUTOR_LEVEL_LABELS: codes 1 to 5 have text, and any other code gets the
     * unknown-level fallback.
     */
    public static String getProjectLevelLabel(int level) {
        String label = DISTRIBUTOR_LEVEL_LABELS.get(level);
        return label == null || TextUtils.isEmpty(label) ? "未知级别" : label;
    }

    public static String getMeetingTypeLabel(int type) {
        String label = MEETING_TYPE_LABELS.get(type);
        return label == null || TextUtils.isEmpty(label) ? "未知类型" : label;
    }

    public static String getMeetingLabel(int status) {
        String label = MEETING_STATUS_LABELS.get(status);
        return label == null || TextUtils.isEmpty(label) ? "未知状态" : label;
    }

    public static String getUpgradeTypeLabel(int type) {
        String label = UPGRADE_TYPE_LABELS.get(type);
        return label == null || TextUtils.isEmpty(label) ? "未知类型" : label;
    }

    public static String getStoreScaleLabel(int scale) {
        String label = STORE_SCALE_LABELS.get(scale);
        return label == null || TextUtils.isEmpty(label) ? "- - - -" : label;
    }

    /**
     * Zero is handled before the lookup and gets the short two-dash placeholder; any other missing
     * level, such as 4, gets the four-dash one.
     */
    public static String getBrandLevelLabel(int level) {
        if (level == 0) {
            return "- -";
        }
        String label = BRAND_LEVEL_LABELS.get(level);
        return label == null || TextUtils.isEmpty(label) ? "- - - -" : label;
    }

    public static String getShopTypeCode(int type) {
        String label = SHOP_TYPE_CODES.get(type);
        return label == null || TextUtils.isEmpty(label) ? "- - " : label;
    }

    /**
     * Returns an empty string for codes outside 1 to 6, like the other empty-fallback getters
     * below.
     */
    public static String getFollowUpTypeLabel(int followUpType) {
        String label = FOLLOW_UP_TYPE_LABELS.get(followUpType);
        return label == null || TextUtils.isEmpty(label) ? "" : label;
    }

    public static String getGradeCode(int grade) {
        String label = GRADE_CODES.get(grade);
        return label == null || TextUtils.isEmpty(label) ? "" : label;
    }

    public static String getFollowUpValidityLabel(int validity) {
        String label = FOLLOW_UP_VALIDITY_LABELS.get(validity);
        return label == null || TextUtils.isEmpty(label) ? "" : label;
    }

    /**
     * Returns a new tag on every call, with id 1 and the same label as project code 1, so callers
     * never share one instance.
     */
    public static IMCustomerFilterTag createDefaultProjectTag() {
        return new IMCustomerFilterTag(1L, "护肤彩妆");
    }

    /**
     * Only projectTag is set; every other field keeps whatever the IMCustomerFilterTagContainer
     * constructor gives it.
     */
    public static IMCustomerFilterTagContainer createDefaultFilterContainer() {
        IMCustomerFilterTagContainer container = new IMCustomerFilterTagContainer();
        container.projectTag = createDefaultProjectTag();
        return container;
    }

    public static final int FOLLOW_UP_VALID = 1;
    public static final int FOLLOW_UP_INVALID = 2;

    /**
     * Only keys 1 to 3 are stored; values such as 0 or 4 return the unknown-status text.
     */
    public static String getProgressLabel(int progress) {
        String label = PROGRESS_LABELS.get(progress);
        return label == null || TextUtils.isEmpty(label) ? "未知状态" : label;
    }

    /**
     * True only for exactly 1; 0, 2 and negative values are all false.
     */
    public static boolean isFlagSet(int flagValue) {
        return flagValue == 1;
    }

    /**
     * The range is inclusive: 11 and 14 return true, while 10 and 15 return false.
     */
    public static boolean isSpecialCustomerTag(int levelCode) {
        return levelCode >= 11 && levelCode <= 14;
    }

    /**
     * These are the same codes as the keys of PROJECT_ICONS and PROJECT_TYPE_LABELS.
     */
    public static final int PROJECT_CATEGORY_SKIN_CARE = 1;
    public static final int PROJECT_CATEGORY_SHAPING = 2;
    public static final int PROJECT_CATEGORY_CHAIN = 3;

    /**
     * Same lookup as getVisitStageLabel but without the 0 entry: 1 to 3 return text, while 0 and
     * anything else return the unknown-status fallback.
     */
    public static String getVisitStageLabelNoSummary(int type) {
        String label = VISIT_STAGE_LABELS_NO_SUMMARY.get(type);
        return label == null || TextUtils.isEmpty(label) ? "未知状态" : label;
    }
}
