/*
 * Shows one dealer customer's profile in a collapsing header page, filled from a
 * DealerDetailsEntity that the host hands in through the setters before the fragment initialises.
 * The base-class hooks run the work in order: initContent finds the views and resizes the header
 * for the status bar, initData wires the back icon and the scroll-driven header fade, and
 * afterInit binds the data. bindBasicInfo always fills avatar, name and phone; displayMode then
 * picks between a locked no-permission view (mode 0) and bindDetailInfo, which fills the manager,
 * project, level-count and assessment sections. Back and edit taps leave the page through an
 * ExitDealerInfoEvent on the app bus or through the edit activity.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.event.ExitDealerInfoEvent;
import com.lansanex.oa.xt.ui.activity.core.DealerCostomerInfoEditActivity;
import com.lansanex.oa.xt.ui.view.StatusLayout;
import com.lansanex.oa.xt.utils.global.BarUtils;

import java.util.List;

/**
 * 客户详情信息
 */
public class DealerCustomerInfoFragment extends BaseFragment {

    /**
     * Its scroll offset drives the title and header fade in initData, and in mode 0
     * disableAppBarScroll clears the scroll flags of its first child.
     */
    private AppBarLayout appBarLayout;
    /**
     * Header bar that initContent grows by the status bar height. Its background alpha follows the
     * app bar offset.
     */
    private View topLayout;
    private TextView titleText;
    // 页面展示模式
    private int displayMode;
    private ImageView avatarImage;
    private TextView customerName, phone, wechat, memberType, shopName, age, hasBranch, referrRelation,
            address, referrer, ageLimit, experience, process, coreFactor,
            knowProject, hairSalonNum, clientNum, weixinFriendNum, hairGoodsNum,
            shopNum, staffNum, turnover, annualProfit, hasPartner, mainBusinessArea, mediumLargeStoresNum,
            marriageStoreNum, avgMoney;

    //加盟过的项目
    private LinearLayout projectLayout;
    /**
     * Assessment fields, filled only when dealerDetails.assessmentVo is non-null.
     */
    private TextView actively, market, skill, notJoin, toMarket, isBonus, surplusGoods, remark;

    // 级别项目分类人数
    private TextView oneExecutiveDirectorCount, oneExecutiveFounderCount, oneExecutiveFirstAgencyCount, oneExecutiveTwoAgencyCount,
            towExecutiveDirectorCount, towExecutiveFounderCount, towExecutiveFirstAgencyCount, towExecutiveTwoAgencyCount,
            threeExecutiveDirectorCount, threeExecutiveFounderCount, threeExecutiveFirstAgencyCount, threeExecutiveTwoAgencyCount;

    /**
     * Switched to its no-permission state in mode 0 instead of showing the detail sections.
     */
    private StatusLayout statusLayout;
    /**
     * businessInfoLayout is shown only when the memberType flag is set. assessmentLayout is shown
     * only when assessmentVo exists.
     */
    private View businessInfoLayout, assessmentLayout;
    private TextView editButton;
    /**
     * Passed unchanged to the edit activity. They stay null if the host never calls setOrderId or
     * setMemberId.
     */
    private Long memberId, orderId; // 编辑页参数

    /**
     * Must be set before afterInit runs, because bindBasicInfo reads its fields without a null
     * check.
     */
    private DealerDetailsEntity dealerDetails; // 经销商详情数据

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dealer_customer_info;
    }

    /**
     * The four setters only store values. They take effect only if called before afterInit, which
     * reads them once to bind the page.
     */
    public void setDealerDetails(DealerDetailsEntity model) {
        this.dealerDetails = model;
    }

    /**
     * 0 means the restricted view: masked phone, no-permission status and a header that cannot
     * collapse. Any other value binds the full detail sections.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    @Override
    protected void initContent() {
        super.initContent();
        topLayout = findView(R.id.ll_top_layout);
        // The header is extended into the status bar area. For example, with a 144 px header and a
        // 72 px status bar, the height becomes 216 and the top padding 72, so the visible content
        // keeps its 144 px.
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) getActivity());
        // The cast holds only while ll_top_layout sits directly inside a CollapsingToolbarLayout
        // in the layout file.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) topLayout.getLayoutParams();
        lp.height += statusBarHeight;
        topLayout.setLayoutParams(lp);
        topLayout.setPadding(0, statusBarHeight, 0, 0);
        appBarLayout = (AppBarLayout) findView(R.id.ab_bar_layout);
        titleText = (TextView) findView(R.id.tv_dealer_title);
        avatarImage = (ImageView) findView(R.id.iv_dealer_info_customer_icon);
        customerName = (TextView) findView(R.id.tv_dealer_info_customer_name);
        phone = (TextView) findView(R.id.tv_dealer_info_customer_phone);
        wechat = (TextView) findView(R.id.tv_dealer_info_customer_weixin);
        memberType = (TextView) findView(R.id.tv_dealer_info_customer_type);
        shopName = (TextView) findView(R.id.tv_shop_name);
        address = (TextView) findView(R.id.tv_dealer_info_customer_address);
        age = (TextView) findView(R.id.tv_dealer_info_customer_age);
        hasBranch = (TextView) findView(R.id.tv_dealer_info_customer_has_branch);
        referrer = (TextView) findView(R.id.tv_dealer_info_customer_referrer);
        referrRelation = (TextView) findView(R.id.tv_dealer_info_customer_referr_relation);
        ageLimit = (TextView) findView(R.id.tv_dealer_info_customer_age_limit);
        experience = (TextView) findView(R.id.tv_dealer_info_customer_experience);
        knowProject = (TextView) findView(R.id.tv_dealer_info_customer_know_project);
        process = (TextView) findView(R.id.tv_dealer_info_customer_process);
        coreFactor = (TextView) findView(R.id.tv_dealer_info_customer_core_factor);
        hairSalonNum = (TextView) findView(R.id.tv_dealer_info_customer_hair_salon_num);
        clientNum = (TextView) findView(R.id.tv_dealer_info_customer_client_num);
        weixinFriendNum = (TextView) findView(R.id.tv_dealer_info_customer_weixin_friend_num);
        hairGoodsNum = (TextView) findView(R.id.tv_dealer_info_customer_hair_goods_num);
        shopNum = (TextView) findView(R.id.tv_dealer_info_customer_shop_num);
        staffNum = (TextView) findView(R.id.tv_dealer_info_customer_staff_num);
        turnover = (TextView) findView(R.id.tv_dealer_info_customer_turnover);
        annualProfit = (TextView) findView(R.id.tv_dealer_info_customer_annual_profit);
        hasPartner = (TextView) findView(R.id.tv_dealer_info_customer_has_partner);
        mainBusinessArea = (TextView) findView(R.id.tv_dealer_info_customer_main_business_area);
        mediumLargeStoresNum = (TextView) findView(R.id.tv_dealer_info_customer_medium_large_stores_num);
        marriageStoreNum = (TextView) findView(R.id.tv_dealer_info_customer_marriage_store_num);
        avgMoney = (TextView) findView(R.id.tv_dealer_info_customer_avg_money);
        // 加盟项目
        projectLayout = (LinearLayout) findView(R.id.ll_agent_project_layout);
        // 智评结果
        actively = (TextView) findView(R.id.tv_actively);
        market = (TextView) findView(R.id.tv_market);
        skill = (TextView) findView(R.id.tv_skill);
        notJoin = (TextView) findView(R.id.tv_not_join);
        toMarket = (TextView) findView(R.id.tv_to_market);
        isBonus = (TextView) findView(R.id.tv_is_bonus);
        surplusGoods = (TextView) findView(R.id.tv_surplus_goods);
        remark = (TextView) findView(R.id.tv_remart);
        // 级别及代理项目分类人数
        oneExecutiveDirectorCount = (TextView) findView(R.id.tv_one_executive_director_count);
        oneExecutiveFounderCount = (TextView) findView(R.id.tv_one_executive_founder_count);
        oneExecutiveFirstAgencyCount = (TextView) findView(R.id.tv_one_executive_first_agency_count);
        oneExecutiveTwoAgencyCount = (TextView) findView(R.id.tv_one_executive_two_agency_count);
        towExecutiveDirectorCount = (TextView) findView(R.id.tv_tow_executive_director_count);
        towExecutiveFounderCount = (TextView) findView(R.id.tv_tow_executive_founder_count);
        towExecutiveFirstAgencyCount = (TextView) findView(R.id.tv_tow_executive_first_agency_count);
        towExecutiveTwoAgencyCount = (TextView) findView(R.id.tv_tow_executive_two_agency_count);
        threeExecutiveDirectorCount = (TextView) findView(R.id.tv_three_executive_director_count);
        threeExecutiveFounderCount = (TextView) findView(R.id.tv_three_executive_founder_count);
        threeExecutiveFirstAgencyCount = (TextView) findView(R.id.tv_three_executive_first_agency_count);
        threeExecutiveTwoAgencyCount = (TextView) findView(R.id.tv_three_executive_two_agency_count);
        statusLayout = (StatusLayout) findView(R.id.status_layout);
        businessInfoLayout = findView(R.id.ll_business_info_layout);
        assessmentLayout = findView(R.id.ll_xt_assessment);
        editButton = (TextView) findView(R.id.btn_edit);
        // The edit button is shown only when the privilege check returns true. Without the
        // privilege it is GONE, so openEditPage cannot be reached from here.
        editButton.setVisibility(!PrivilegeChecker.getInstance().hasPriv50809() ? View.GONE : View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        findView(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack(v);
            }
        });
        // Called on every header scroll step, so title and header colour track the collapse
        // continuously.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 (expanded) to minus the total scroll range (collapsed),
                // so alpha goes from 0 to 1. For example, a range of 300 and an offset of -150
                // gives 0.5.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                titleText.setAlpha(alpha);
                // Fades in the same base colour as the title becomes visible, so a fully collapsed
                // header is opaque.
                topLayout.setBackgroundColor(CommonUtils.adjustAlpha(ResourceUtils.getColor(R.color.app_bg_color_2), alpha));
            }
        });
    }

    public void openEditPage() {
        // The activity receives the ids stored by the setters, which may be null.
        DealerCostomerInfoEditActivity.start(getActivity(), orderId, memberId);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Runs before the mode check, so name, avatar and phone appear even in the restricted
        // view.
        bindBasicInfo();
        if (displayMode == 0) {
            statusLayout.showNoPermission();
            // Keeps the header from collapsing while only the basic info is shown.
            disableAppBarScroll();
        } else {
            bindDetailInfo();
        }
    }

    private void bindBasicInfo() {
        // The builder argument supplies the default avatar drawable used by ImageLoader for the
        // image.
        ImageLoader.getInstance().display(avatarImage, dealerDetails.memberUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        customerName.setText(dealerDetails.memberName);
        if (displayMode == 0) {
            // The phone number is masked in restricted mode and otherwise shown with the orNoPhone
            // fallback.
            phone.setText(CommonUtils.maskPhone(dealerDetails.mobileNo));
        } else {
            phone.setText(CommonUtils.orNoPhone(dealerDetails.mobileNo));
        }
    }

    /**
     * Runs only when displayMode is non-zero, and reads the sections of dealerDetails that may be
     * absent: infovo, projectList, projectLevelList and assessmentVo.
     */
    private void bindDetailInfo() {
        wechat.setText(CommonUtils.orNoWechat(dealerDetails.wechat));
        memberType.setText(DisplayLabels.getCustomerTypeLabel(dealerDetails.memberType));
        shopName.setText(CommonUtils.orDashIfEmpty(dealerDetails.cropName));
        address.setText(dealerDetails.getWholeAddress());
        hasBranch.setText(DisplayLabels.getYesNoFlagLabel(dealerDetails.isChain));
        referrer.setText(dealerDetails.recomMemberName);
        // referrRelation first shows the recommender's name. If the manager block below runs with
        // infovo present, that text is replaced by the relationship label.
        referrRelation.setText(dealerDetails.recomMemberName);
        // 经理人信息
        if (DisplayLabels.isFlagSet(dealerDetails.memberType)) {
            businessInfoLayout.setVisibility(View.VISIBLE);
            if (dealerDetails.infovo != null) {
                age.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.age));
                referrRelation.setText(DisplayLabels.getRelationshipLabel(dealerDetails.infovo.relation));
                ageLimit.setText(CommonUtils.stripMidnight(dealerDetails.infovo.beginTime));
                experience.setText(dealerDetails.infovo.beginMemo);
                knowProject.setText(CommonUtils.stripMidnight(dealerDetails.infovo.hearProjectTime));
                process.setText(dealerDetails.infovo.memo);
                coreFactor.setText(dealerDetails.infovo.centralMemo);
                // Count fields get a unit suffix appended: 家 for establishments and 位 for people.
                hairSalonNum.setText(dealerDetails.infovo.resources + "家");
                clientNum.setText(dealerDetails.infovo.customers + "位");
                weixinFriendNum.setText(dealerDetails.infovo.weChatFriends + "位");
                hairGoodsNum.setText(dealerDetails.infovo.localDistributors + "家");
                shopNum.setText(dealerDetails.infovo.myStores + "家");
                staffNum.setText(dealerDetails.infovo.employees + "位");
                turnover.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.turnovers));
                annualProfit.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.profit));
                hasPartner.setText(DisplayLabels.getBackupYesNoFlagLabel(dealerDetails.infovo.isPartner));
                mainBusinessArea.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.businessAddress));
                mediumLargeStoresNum.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.partnerBigNum));
                marriageStoreNum.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.partnerMarriageNum));
                avgMoney.setText(CommonUtils.orDashIfEmpty(dealerDetails.infovo.partnerAvgMoney));
            }
        } else {
            businessInfoLayout.setVisibility(View.GONE);
        }
        // A row is inflated and appended for each project. projectLayout is never cleared here, so
        // each call to bindDetailInfo adds another full set of rows.
        if (!CollectionUtils.isEmpty(dealerDetails.projectList)) {
            for (DealerDetailsEntity.ProjectVo vo : dealerDetails.projectList) {
                View projectView = ResourceUtils.inflate(R.layout.item_dealer_details_agent_project);
                bindProjectItem(projectView, vo);
                projectLayout.addView(projectView);
            }
        }
        // 级别代理分类人数
        bindProjectLevels(dealerDetails.projectLevelList);
        // Visibility and content both key off assessmentVo, so a missing assessment hides the
        // whole block rather than showing empty fields.
        assessmentLayout.setVisibility(dealerDetails.assessmentVo != null ? View.VISIBLE : View.GONE);
        if (dealerDetails.assessmentVo != null) {
            actively.setText(DisplayLabels.getAttitudeLabel(dealerDetails.assessmentVo.isActively));
            market.setText(DisplayLabels.getCustomerSourceLabel(dealerDetails.assessmentVo.isMarket));
            skill.setText(DisplayLabels.getGradeLabel(dealerDetails.assessmentVo.isSkill));
            notJoin.setText(dealerDetails.assessmentVo.notJoin);
            toMarket.setText(DisplayLabels.getTimeAvailabilityLabel(dealerDetails.assessmentVo.isToMarket));
            isBonus.setText(DisplayLabels.getAcceptanceLabel(dealerDetails.assessmentVo.isBonus));
            surplusGoods.setText(DisplayLabels.getOrderAmountRangeLabel(dealerDetails.assessmentVo.surplusGoods));
            remark.setText(dealerDetails.assessmentVo.remark);
        }
    }

    /**
     * Fills one inflated item_dealer_details_agent_project row. Each id must exist in that item
     * layout, or findViewById returns null and setText fails.
     */
    private void bindProjectItem(View view, DealerDetailsEntity.ProjectVo vo) {
        TextView itemName = (TextView) view.findViewById(R.id.tv_dealer_info_customer_item_name);
        TextView agencyLevel = (TextView) view.findViewById(R.id.tv_dealer_info_customer_agency_level);
        TextView joinTime = (TextView) view.findViewById(R.id.tv_dealer_info_customer_join_time);
        TextView superiorAgency = (TextView) view.findViewById(R.id.tv_dealer_info_customer_superior_agency);
        TextView wtTeacher = (TextView) view.findViewById(R.id.tv_dealer_info_customer_wt_teacher);
        TextView monitor = (TextView) view.findViewById(R.id.tv_dealer_info_customer_monitor);
        TextView onePm = (TextView) view.findViewById(R.id.tv_dealer_info_customer_one_pm);
        TextView htTeacher = (TextView) view.findViewById(R.id.tv_dealer_info_customer_ht_teacher);
        TextView twoPm = (TextView) view.findViewById(R.id.tv_dealer_info_customer_two_pm);

        itemName.setText(vo.projectName);
        agencyLevel.setText(vo.levelName);
        joinTime.setText(vo.joinTime);
        superiorAgency.setText(vo.superMember);
        wtTeacher.setText(vo.stUser);
        monitor.setText(vo.user);
        onePm.setText(vo.projectUser);
        htTeacher.setText(vo.etUser);
        twoPm.setText(vo.secProjectUser);
    }

    /**
     * Each outer index is a level (0, 1 or 2), and each inner list must hold exactly four counts
     * in the order director, founder, first agency, two agency. For example,
     * [[1,2,3,4],[5,6,7],[0,0,0,0],[9,9,9,9]] fills level one with 1,2,3,4, skips level two
     * because it has three entries, fills level three with zeros, and ignores the fourth list.
     * Skipped cells keep their layout text.
     */
    private void bindProjectLevels(List<List<Integer>> levels) {
        // 每一级别对应四项人数，仅填写前三个级别
        if (!CollectionUtils.isEmpty(levels)) {
            for (int i = 0; i < levels.size(); i++) {
                List<Integer> countList = levels.get(i);
                if (!CollectionUtils.isEmpty(countList) && countList.size() == 4 && i == 0) {
                    oneExecutiveDirectorCount.setText(countList.get(0) + "");
                    oneExecutiveFounderCount.setText(countList.get(1) + "");
                    oneExecutiveFirstAgencyCount.setText(countList.get(2) + "");
                    oneExecutiveTwoAgencyCount.setText(countList.get(3) + "");
                }
                if (!CollectionUtils.isEmpty(countList) && countList.size() == 4 && i == 1) {
                    towExecutiveDirectorCount.setText(countList.get(0) + "");
                    towExecutiveFounderCount.setText(countList.get(1) + "");
                    towExecutiveFirstAgencyCount.setText(countList.get(2) + "");
                    towExecutiveTwoAgencyCount.setText(countList.get(3) + "");
                }
                if (!CollectionUtils.isEmpty(countList) && countList.size() == 4 && i == 2) {
                    threeExecutiveDirectorCount.setText(countList.get(0) + "");
                    threeExecutiveFounderCount.setText(countList.get(1) + "");
                    threeExecutiveFirstAgencyCount.setText(countList.get(2) + "");
                    threeExecutiveTwoAgencyCount.setText(countList.get(3) + "");
                }
            }
        }
    }

    public void onClickBack(View view) {
        // Closing is left to whoever listens for ExitDealerInfoEvent on the app bus. This fragment
        // does not pop itself.
        AppEventBusProvider.getBus().post(new ExitDealerInfoEvent());
    }

    private void disableAppBarScroll() {
        // Clearing the flags on the first child's params stops that child from scrolling with
        // content. This assumes child 0 uses AppBarLayout.LayoutParams.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
        params.setScrollFlags(0);
    }
}
