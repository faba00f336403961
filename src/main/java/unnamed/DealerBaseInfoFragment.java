/*
 * Shows a dealer's basic profile read-only from the Serializable dealerDetail argument, or a
 * no-permission panel when mServiceStatus is 0. The fields are read in onCreateView before the
 * base view setup, and initContent looks up the panels and the profile text views. afterInit then
 * picks the panel and, when content is shown, calls fillInfo to copy values from dealerDetail and
 * its nested infovo. Raw codes become text through the DisplayLabels and CommonUtils helpers. The
 * Dagger-injected presenter is not called here, and both contract callbacks leave the screen
 * unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.entity.LearningEvaluationBean;

public class DealerBaseInfoFragment extends BaseMvpFragment<LearningEvaluationPresenter> implements DealerLearningContract.DealerInfoView {
    DealerDetailsEntity dealerDetail;
    int serviceStatus;
    private LinearLayout noPermissionLayout, contentLayout;
    /**
     * One text view per profile entry; each is assigned in initContent and written only in
     * fillInfo.
     */
    private TextView customerNameView, customerPhoneView, customerWechatView, customerTypeView, customerAddressView, customerAgeView
            , shopNameView, hasBranchView, referrerRelationView, ageLimitView,
            experienceView, knowProjectView, processView, coreFactorView, hairSalonNumView, clientNumView,
            weixinFriendNumView, hairGoodsNumView, shopNumView, staffNumView, turnoverView,
            annualProfitView, hasPartnerView, mainBusinessAreaView, mediumLargeStoresNumView, marriageStoreNumView, avgMoneyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dealerDetail = (DealerDetailsEntity) getArguments().getSerializable("dealerDetail");
        // Bundle.getInt without a default returns 0 for a missing key, so a missing status shows
        // the no-permission panel.
        serviceStatus = getArguments().getInt("mServiceStatus");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The two panels are found first; afterInit toggles them, so both must exist in
        // fragment_new_dealer_base_info.
        noPermissionLayout = findView(R.id.linNoPermission);
        contentLayout = findView(R.id.linContent);

        customerNameView = findView(R.id.tv_dealer_info_customer_name);
        customerPhoneView = findView(R.id.tv_dealer_info_customer_phone);
        customerWechatView = findView(R.id.tv_dealer_info_customer_weixin);
        customerTypeView = findView(R.id.tv_dealer_info_customer_type);
        shopNameView = findView(R.id.tv_shop_name);
        customerAddressView = findView(R.id.tv_dealer_info_customer_address);
        customerAgeView = findView(R.id.tv_dealer_info_customer_age);
        hasBranchView = findView(R.id.tv_dealer_info_customer_has_branch);
        referrerRelationView = findView(R.id.tv_dealer_info_customer_referr_relation);
        ageLimitView = findView(R.id.tv_dealer_info_customer_age_limit);
        experienceView = findView(R.id.tv_dealer_info_customer_experience);
        knowProjectView = findView(R.id.tv_dealer_info_customer_know_project);
        processView = findView(R.id.tv_dealer_info_customer_process);
        coreFactorView = findView(R.id.tv_dealer_info_customer_core_factor);
        hairSalonNumView = findView(R.id.tv_dealer_info_customer_hair_salon_num);
        clientNumView = findView(R.id.tv_dealer_info_customer_client_num);
        weixinFriendNumView = findView(R.id.tv_dealer_info_customer_weixin_friend_num);
        hairGoodsNumView = findView(R.id.tv_dealer_info_customer_hair_goods_num);
        shopNumView = findView(R.id.tv_dealer_info_customer_shop_num);
        staffNumView = findView(R.id.tv_dealer_info_customer_staff_num);
        turnoverView = findView(R.id.tv_dealer_info_customer_turnover);
        annualProfitView = findView(R.id.tv_dealer_info_customer_annual_profit);
        hasPartnerView = findView(R.id.tv_dealer_info_customer_has_partner);
        mainBusinessAreaView = findView(R.id.tv_dealer_info_customer_main_business_area);
        mediumLargeStoresNumView = findView(R.id.tv_dealer_info_customer_medium_large_stores_num);
        marriageStoreNumView = findView(R.id.tv_dealer_info_customer_marriage_store_num);
        avgMoneyView = findView(R.id.tv_dealer_info_customer_avg_money);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        if (serviceStatus == 0) {
            noPermissionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noPermissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // fillInfo runs only on the content branch, so with status 0 dealerDetail is never
            // read.
            fillInfo();
        }
    }

    /**
     * Top-level fields are written first, then the infovo block; this needs a non-null
     * dealerDetail and the views found by initContent.
     */
    public void fillInfo() {
        // memberName is shown as stored, while the phone, WeChat id and shop name are formatted by
        // CommonUtils first.
        customerNameView.setText(dealerDetail.memberName);
        customerPhoneView.setText(CommonUtils.formatMobile(dealerDetail.mobileNo));
        customerWechatView.setText(CommonUtils.formatWechat(dealerDetail.wechat));
        customerTypeView.setText(DisplayLabels.getCustomerTypeLabel(dealerDetail.memberType));
        shopNameView.setText(CommonUtils.formatValue(dealerDetail.cropName));
        customerAddressView.setText(dealerDetail.getWholeAddress());
        hasBranchView.setText(DisplayLabels.getYesNoFlagLabel(dealerDetail.isChain));
        // This referrer text is provisional: when infovo exists, the relationship label below
        // replaces it, so the referrer name stays visible only when infovo is null.
        referrerRelationView.setText(dealerDetail.recomMemberName);

        // With a null infovo, the age, history, count and finance views keep whatever the layout
        // gives them.
        if (dealerDetail.infovo != null) {
            customerAgeView.setText(CommonUtils.formatValue(dealerDetail.infovo.age));
            referrerRelationView.setText(DisplayLabels.getRelationshipLabel(dealerDetail.infovo.relation));
            // Both time fields go through CommonUtils.formatTime, while the free-text memos beside
            // them are shown as stored.
            ageLimitView.setText(CommonUtils.formatTime(dealerDetail.infovo.beginTime));
            experienceView.setText(dealerDetail.infovo.beginMemo);
            knowProjectView.setText(CommonUtils.formatTime(dealerDetail.infovo.hearProjectTime));
            processView.setText(dealerDetail.infovo.memo);
            coreFactorView.setText(dealerDetail.infovo.centralMemo);
            // Counts are joined to a fixed unit suffix by string concatenation, so a count of 3
            // shows as 3家 and never passes through CommonUtils.
            hairSalonNumView.setText(dealerDetail.infovo.resources + "家");
            clientNumView.setText(dealerDetail.infovo.customers + "位");
            weixinFriendNumView.setText(dealerDetail.infovo.weChatFriends + "位");
            hairGoodsNumView.setText(dealerDetail.infovo.localDistributors + "家");
            shopNumView.setText(dealerDetail.infovo.myStores + "家");
            staffNumView.setText(dealerDetail.infovo.employees + "位");
            turnoverView.setText(CommonUtils.formatValue(dealerDetail.infovo.turnovers));
            annualProfitView.setText(CommonUtils.formatValue(dealerDetail.infovo.profit));
            // isPartner uses the backup yes/no mapping, unlike isChain above, which uses
            // getYesNoFlagLabel.
            hasPartnerView.setText(DisplayLabels.getBackupYesNoFlagLabel(dealerDetail.infovo.isPartner));
            mainBusinessAreaView.setText(CommonUtils.formatValue(dealerDetail.infovo.businessAddress));
            mediumLargeStoresNumView.setText(CommonUtils.formatValue(dealerDetail.infovo.partnerBigNum));
            marriageStoreNumView.setText(CommonUtils.formatValue(dealerDetail.infovo.partnerMarriageNum));
            avgMoneyView.setText(CommonUtils.formatValue(dealerDetail.infovo.partnerAvgMoney));
        }
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_dealer_base_info;
    }

    /**
     * Neither contract callback touches the views.
     */
    @Override
    public void showEvaluation(LearningEvaluationBean learningEvaluationBean) {

    }

    @Override
    public void onSubmitSuccess() {

    }

}
