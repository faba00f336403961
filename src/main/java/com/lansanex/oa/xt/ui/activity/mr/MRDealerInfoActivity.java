/*
 * Loads and displays one dealer's details in a single pass. initLayout builds a component from the
 * app-wide component plus this activity's module and injects this activity. initContentView looks
 * up every view into the fields below and resizes the header. initData reads the order id and
 * service status from the intent, then either shows a no-permission state or asks the presenter to
 * load. The presenter answers through showDetails, which writes into the fields found earlier.
 * Binding therefore relies on initContentView having run first, since every bind step dereferences
 * those view fields.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.ui.view.StatusLayout;
import com.lansanex.oa.xt.utils.global.BarUtils;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.ActivityComponentImpl;
import unnamed.DealerDetailsContract;
import unnamed.DealerDetailsPresenter2;
import unnamed.DensityUtil;
import unnamed.DisplayLabels;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ResourceUtils;

/**
 * Shows one dealer's profile, business details, agent projects and level counts for the order id
 * passed in the intent. The presenter loads the data and calls back into showDetails.
 */
public class MRDealerInfoActivity extends BaseMvpActivity<DealerDetailsPresenter2> implements DealerDetailsContract.View2 {
    /**
     * Header block whose height and top padding are rewritten in initContentView so it extends
     * under the status bar.
     */
    private View topLayout;
    private ImageView customerIcon;
    private TextView customerName;
    private ImageView genderIcon;
    private TextView customerPhone;
    private TextView customerWeixin;
    private TextView customerType;
    private TextView customerAddress;
    private TextView customerHasBranch;
    private TextView customerReferrer;
    /**
     * Container for agent project rows. bindDealerDetails only adds rows here and never removes
     * any, so each showDetails call appends to what is already present.
     */
    private LinearLayout agentProjectLayout;
    /**
     * Used only to switch to the no-permission state when serviceStatus is 0.
     */
    private StatusLayout statusLayout;
    /**
     * Business info section, made visible only when the dealer's memberType flag is set and hidden
     * otherwise.
     */
    private View businessInfoLayout;
    private TextView referrerRelation;
    private TextView ageLimit;
    private TextView experience;
    private TextView knowProject;
    private TextView process;
    private TextView coreFactor;
    private TextView hairSalonNum;
    private TextView clientNum;
    private TextView weixinFriendNum;
    private TextView hairGoodsNum;
    private TextView shopNum;
    private TextView staffNum;
    private TextView turnover;
    private TextView annualProfit;

    private TextView actively;
    private TextView market;
    private TextView skill;
    private TextView notJoin;
    private TextView toMarket;
    private TextView isBonus;
    private TextView surplusGoods;
    private TextView remark;

    /**
     * Three rows of four level counts. bindProjectLevels fills row one from projectLevelList index
     * 0, row two from index 1 and row three from index 2.
     */
    private TextView oneExecutiveDirectorCount;
    private TextView oneExecutiveFounderCount;
    private TextView oneExecutiveFirstAgencyCount;
    private TextView oneExecutiveTwoAgencyCount;

    private TextView twoExecutiveDirectorCount;
    private TextView twoExecutiveFounderCount;
    private TextView twoExecutiveFirstAgencyCount;
    private TextView twoExecutiveTwoAgencyCount;

    private TextView threeExecutiveDirectorCount;
    private TextView threeExecutiveFounderCount;
    private TextView threeExecutiveFirstAgencyCount;
    private TextView threeExecutiveTwoAgencyCount;

    /**
     * Taken from the intent extra, defaulting to 0 when absent, and passed unchanged to the
     * presenter.
     */
    private long orderId;
    /**
     * Defaults to -1 when the extra is missing. Only the exact value 0 blocks loading.
     */
    private int serviceStatus;

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initContentView() {
        // The base setup runs before any lookups so the views from getLayoutId can be found.
        super.initContentView();

        topLayout = findViewById(R.id.ll_top_layout);
        customerIcon = (ImageView)findViewById(R.id.iv_dealer_info_customer_icon);
        customerName = (TextView)findViewById(R.id.tv_dealer_info_customer_name);
        genderIcon = (ImageView)findViewById(R.id.iv_gender);
        customerPhone = (TextView)findViewById(R.id.tv_dealer_info_customer_phone);
        customerWeixin = (TextView)findViewById(R.id.tv_dealer_info_customer_weixin);
        customerType = (TextView)findViewById(R.id.tv_dealer_info_customer_type);
        customerAddress = (TextView)findViewById(R.id.tv_dealer_info_customer_address);
        customerHasBranch = (TextView)findViewById(R.id.tv_dealer_info_customer_has_branch);
        customerReferrer = (TextView)findViewById(R.id.tv_dealer_info_customer_referrer);

        referrerRelation = (TextView)findViewById(R.id.tv_dealer_info_customer_referr_relation);
        ageLimit = (TextView)findViewById(R.id.tv_dealer_info_customer_age_limit);
        experience = (TextView)findViewById(R.id.tv_dealer_info_customer_experience);
        knowProject = (TextView)findViewById(R.id.tv_dealer_info_customer_know_project);
        process = (TextView)findViewById(R.id.tv_dealer_info_customer_process);
        coreFactor = (TextView)findViewById(R.id.tv_dealer_info_customer_core_factor);
        hairSalonNum = (TextView)findViewById(R.id.tv_dealer_info_customer_hair_salon_num);
        clientNum = (TextView)findViewById(R.id.tv_dealer_info_customer_client_num);
        weixinFriendNum = (TextView)findViewById(R.id.tv_dealer_info_customer_weixin_friend_num);
        hairGoodsNum = (TextView)findViewById(R.id.tv_dealer_info_customer_hair_goods_num);
        shopNum = (TextView)findViewById(R.id.tv_dealer_info_customer_shop_num);
        staffNum = (TextView)findViewById(R.id.tv_dealer_info_customer_staff_num);
        turnover = (TextView)findViewById(R.id.tv_dealer_info_customer_turnover);
        annualProfit = (TextView)findViewById(R.id.tv_dealer_info_customer_annual_profit);

        agentProjectLayout = (LinearLayout)findViewById(R.id.ll_agent_project_layout);

        actively = (TextView)findViewById(R.id.tv_actively);
        market = (TextView)findViewById(R.id.tv_market);
        skill = (TextView)findViewById(R.id.tv_skill);
        notJoin = (TextView)findViewById(R.id.tv_not_join);
        toMarket = (TextView)findViewById(R.id.tv_to_market);
        isBonus = (TextView)findViewById(R.id.tv_is_bonus);
        surplusGoods = (TextView)findViewById(R.id.tv_surplus_goods);
        remark = (TextView)findViewById(R.id.tv_remart);

        oneExecutiveDirectorCount = (TextView)findViewById(R.id.tv_one_executive_director_count);
        oneExecutiveFounderCount = (TextView)findViewById(R.id.tv_one_executive_founder_count);
        oneExecutiveFirstAgencyCount = (TextView)findViewById(R.id.tv_one_executive_first_agency_count);
        oneExecutiveTwoAgencyCount = (TextView)findViewById(R.id.tv_one_executive_two_agency_count);
        // The row-two ids are spelled with tow in the layout resources, so these lookups must keep
        // that spelling to resolve.
        twoExecutiveDirectorCount = (TextView)findViewById(R.id.tv_tow_executive_director_count);
        twoExecutiveFounderCount = (TextView)findViewById(R.id.tv_tow_executive_founder_count);
        twoExecutiveFirstAgencyCount = (TextView)findViewById(R.id.tv_tow_executive_first_agency_count);
        twoExecutiveTwoAgencyCount = (TextView)findViewById(R.id.tv_tow_executive_two_agency_count);
        threeExecutiveDirectorCount = (TextView)findViewById(R.id.tv_three_executive_director_count);
        threeExecutiveFounderCount = (TextView)findViewById(R.id.tv_three_executive_founder_count);
        threeExecutiveFirstAgencyCount = (TextView)findViewById(R.id.tv_three_executive_first_agency_count);
        threeExecutiveTwoAgencyCount = (TextView)findViewById(R.id.tv_three_executive_two_agency_count);

        statusLayout = (StatusLayout)findViewById(R.id.status_layout);
        businessInfoLayout = findViewById(R.id.ll_business_info_layout);

        // Extend the header under the status bar and push its content below it
        int statusBarHeight = BarUtils.getStatusBarHeight((Context) this);
        // The cast needs topLayout's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. At density 3 with a 72px status bar, the height is 600 + 72 = 672px
        // with 72px top padding, leaving the content 600px below the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)topLayout.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(200.0F) + statusBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mr_dealer_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // With no extra, 0 is sent to the presenter rather than skipping the load.
        orderId = getIntent().getLongExtra("key_xt_order_id", 0L);
        serviceStatus = getIntent().getIntExtra("key_service_status", -1);

        // Only 0 shows the no-permission state. A missing extra gives -1, and -1 or any other
        // value goes on to load the details.
        if (serviceStatus == 0) {
            statusLayout.showNoPermission();
        } else {
            presenter.loadDealerDetails(orderId);
        }
    }

    /**
     * Has the public void (View) shape that android:onClick handlers need, and simply closes the
     * screen.
     */
    public void onClickBack(View view) {
        finish();
    }

    /**
     * View-contract callback through which the presenter delivers the loaded dealer, and all
     * binding happens here.
     */
    @Override
    public void showDetails(DealerDetailsEntity entity) {
        bindDealerDetails(entity);
    }

    private void bindDealerDetails(final DealerDetailsEntity details) {
        // Shows ic_default_avatar through the image options when memberUrl cannot supply an image.
        ImageLoader.getInstance().loadImage(customerIcon,
                details.memberUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        customerName.setText(details.memberName);
        genderIcon.setImageResource(details.getGenderRes());
        customerPhone.setText(CommonUtils.formatMobile(details.mobileNo));
        customerWeixin.setText(CommonUtils.formatWechat(details.wechat));
        customerType.setText(DisplayLabels.getCustomerTypeLabel(details.memberType));
        customerAddress.setText(details.getWholeAddress());
        customerHasBranch.setText(DisplayLabels.getYesNoFlagLabel(details.isChain));
        customerReferrer.setText(details.recomMemberName);
        // Fallback text: the relation field first gets the referrer's name and is overwritten only
        // when the business section is shown and infovo is present. If the flag is set but infovo
        // is null, it keeps the name and the other business fields keep their layout text.
        referrerRelation.setText(details.recomMemberName);

        // The business section and its fields depend on this memberType flag check, not on whether
        // infovo is null.
        if (DisplayLabels.isFlagSet(details.memberType)) {
            businessInfoLayout.setVisibility(View.VISIBLE);

            if (details.infovo != null) {
                referrerRelation.setText(DisplayLabels.getRelationshipLabel(details.infovo.relation));
                ageLimit.setText(CommonUtils.formatTime(details.infovo.beginTime));
                experience.setText(details.infovo.beginMemo);
                knowProject.setText(CommonUtils.formatTime(details.infovo.hearProjectTime));
                process.setText(details.infovo.memo);
                coreFactor.setText(details.infovo.centralMemo);
                // Raw counts get a unit suffix by string concatenation. For example, resources of
                // 12 displays as 12家.
                hairSalonNum.setText(details.infovo.resources + "家");
                clientNum.setText(details.infovo.customers + "位");
                weixinFriendNum.setText(details.infovo.weChatFriends + "位");
                hairGoodsNum.setText(details.infovo.localDistributors + "家");
                shopNum.setText(details.infovo.myStores + "家");
                staffNum.setText(details.infovo.employees + "位");
                turnover.setText(CommonUtils.formatMoney(details.infovo.turnovers));
                annualProfit.setText(CommonUtils.formatMoney(details.infovo.profit));
            }
        } else {
            businessInfoLayout.setVisibility(View.GONE);
        }

        // A null or empty project list adds no rows.
        if (!CollectionUtils.isEmpty(details.projectList)) {
            for (DealerDetailsEntity.ProjectVo projectVo : details.projectList) {
                // Each project gets a freshly inflated row, which is filled before it is attached
                // to the container.
                final View projectItemView = ResourceUtils.inflate(R.layout.item_dealer_details_agent_project);
                bindProjectItem(projectItemView, projectVo);
                agentProjectLayout.addView(projectItemView);
            }
        }

        // Runs whether or not any projects were listed, because the level counts come from a
        // separate list.
        bindProjectLevels(details.projectLevelList);

        // When there is no assessment, those eight fields keep whatever text the layout gave them.
        if (details.assessmentVo != null) {
            actively.setText(DisplayLabels.getAttitudeLabel(details.assessmentVo.isActively));
            market.setText(DisplayLabels.getCustomerSourceLabel(details.assessmentVo.isMarket));
            skill.setText(DisplayLabels.getGradeLabel(details.assessmentVo.isSkill));
            notJoin.setText(details.assessmentVo.notJoin);
            toMarket.setText(DisplayLabels.getTimeAvailabilityLabel(details.assessmentVo.isToMarket));
            isBonus.setText(DisplayLabels.getAcceptanceLabel(details.assessmentVo.isBonus));
            surplusGoods.setText(DisplayLabels.getOrderAmountRangeLabel(details.assessmentVo.surplusGoods));
            remark.setText(details.assessmentVo.remark);
        }
    }

    /**
     * Looks up the views inside the given row rather than in the activity, so each inflated row is
     * filled independently. It turns project and level ids into display labels and copies the
     * other fields as they are.
     */
    private void bindProjectItem(View projectItemView, DealerDetailsEntity.ProjectVo projectVo) {
        TextView projectItemName = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_item_name);
        TextView agencyLevel = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_agency_level);
        TextView joinTime = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_join_time);
        TextView superiorAgency = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_superior_agency);
        TextView wtTeacher = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_wt_teacher);
        TextView monitor = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_monitor);
        TextView onePm = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_one_pm);
        TextView htTeacher = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_ht_teacher);
        TextView twoPm = (TextView)projectItemView.findViewById(R.id.tv_dealer_info_customer_two_pm);

        projectItemName.setText(DisplayLabels.getProjectTypeLabel(projectVo.projectId));
        agencyLevel.setText(DisplayLabels.getProjectLevelLabel(projectVo.levelId));
        joinTime.setText(projectVo.joinTime);
        superiorAgency.setText(projectVo.superMember);
        wtTeacher.setText(projectVo.stUser);
        monitor.setText(projectVo.user);
        onePm.setText(projectVo.projectUser);
        htTeacher.setText(projectVo.etUser);
        twoPm.setText(projectVo.secProjectUser);
    }

    // Each of the first three rows holds four counts: director, founder, first agency, second agency
    private void bindProjectLevels(List<List<Integer>> projectLevelList) {
        // Only rows at index 0, 1 and 2 with exactly four entries are shown. Any other row leaves
        // its line untouched, and rows past index 2 are ignored. For example,
        // [[1,2,3,4],[5,6],[7,8,9,10],[0,0,0,0]] sets row one to 1 2 3 4, leaves row two as it
        // was, sets row three to 7 8 9 10 and drops the fourth row.
        if (!CollectionUtils.isEmpty(projectLevelList)) {
            for (int i = 0; i < projectLevelList.size(); i++) {
                List<Integer> levelList = projectLevelList.get(i);

                if (!CollectionUtils.isEmpty(levelList) && levelList.size() == 4 && i == 0) {
                    // Concatenating with the empty string turns each Integer into text. A null
                    // element shows as null.
                    oneExecutiveDirectorCount.setText(levelList.get(0) + "");
                    oneExecutiveFounderCount.setText(levelList.get(1) + "");
                    oneExecutiveFirstAgencyCount.setText(levelList.get(2) + "");
                    oneExecutiveTwoAgencyCount.setText(levelList.get(3) + "");
                }

                if (!CollectionUtils.isEmpty(levelList) && levelList.size() == 4 && i == 1) {
                    twoExecutiveDirectorCount.setText(levelList.get(0) + "");
                    twoExecutiveFounderCount.setText(levelList.get(1) + "");
                    twoExecutiveFirstAgencyCount.setText(levelList.get(2) + "");
                    twoExecutiveTwoAgencyCount.setText(levelList.get(3) + "");
                }

                if (!CollectionUtils.isEmpty(levelList) && levelList.size() == 4 && i == 2) {
                    threeExecutiveDirectorCount.setText(levelList.get(0) + "");
                    threeExecutiveFounderCount.setText(levelList.get(1) + "");
                    threeExecutiveFirstAgencyCount.setText(levelList.get(2) + "");
                    threeExecutiveTwoAgencyCount.setText(levelList.get(3) + "");
                }
            }
        }
    }

    /**
     * Together with the false return from isFitsSystemWindows, this lets the header draw behind a
     * transparent status bar. That is why initContentView adds the status bar height as top
     * padding.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }
}
