/*
 * Shows and edits one member's coaching record for a single chosen day. The header view inflated
 * into the list holds the date bar, the read-only counters and the entry form. Member id and
 * service status come from fragment arguments. afterInit sets the selected date to today and asks
 * the presenter for that day's record. Each date change, whether from the picker or the
 * previous/next bars, goes through refreshDate, which reloads the record; showCoachRecord fills
 * the form and keeps the entity, and submit validates the form and sends a parameter map through
 * the presenter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.CoachRecordEntity;
import com.lansanex.oa.xt.ui.adapter.AreaBaseInfoListAdapter;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DealerCoachFragment extends BaseMvpFragment<CoachRecordPresenter> implements CoachRecordContract.CoachRecordView {

    private RecyclerView recyclerView;
    /**
     * The day whose record is shown and submitted. afterInit sets it to today, and the picker and
     * the previous/next bars move it; submit formats it as coachTime.
     */
    private Date selectedDate;
    /**
     * Read from "key_member_id" with 0 as the default, and stays null when the fragment has no
     * arguments. It is sent as xtMemberId and passed to every record load.
     */
    private Long currentMemberId;
    /**
     * Defaults to 0 when the argument is absent. In showCoachRecord, a value of 0 makes a stored
     * phone number display masked.
     */
    private int currentServiceStatus;

    private View datePreLayout;
    private TextView datePreText;
    private View dateNextLayout;
    private TextView dateNextText;
    private View currentTimeLayout;
    private TextView currentTimeText;
    private TextView understandProductNumberText;   // 了解产品人数
    private TextView experienceProductNumberText;   // 体验产品人数
    private TextView buyingCustomersNumberText;     // 洽购客户数
    private TextView stayStoreNumberText;           // 留驻门店人数
    private TextView enterStoreNumberText;          // 进门店人数
    private TextView sellGoodsNumberText;           // 卖货数
    private CheckBox enterStoreCheckBox;             // 是否入店
    private CheckBox onlineCheckBox;              // 是否线上
    private EditText mobileEdit;      // 手机号
    private EditText wechatEdit;      // 微信号
    private EditText remarkEdit;             // 备注
    /**
     * Set by the last showCoachRecord call. submit reads its mobileNo when the phone field still
     * holds the masked text.
     */
    private CoachRecordEntity coachRecordEntity;     // 辅导记录详情实体

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments both fields keep their field defaults: the member id stays null and
        // the status stays 0.
        if (getArguments() != null) {
            currentMemberId = getArguments().getLong("key_member_id", 0L);
            currentServiceStatus = getArguments().getInt("key_service_status", 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initContent() {
        super.initContent();
        //初始化recyclerview
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // No data list is given to the adapter here. The form controls below are looked up in the
        // inflated header view, not in the fragment layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        AreaBaseInfoListAdapter adapter = new AreaBaseInfoListAdapter();
        View view = View.inflate(getActivity(), R.layout.fragment_head_dealer_coach, null);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);


        // 初始化日期控件
        datePreLayout = view.findViewById(R.id.ll_date_pre);
        datePreText = view.findViewById(R.id.tv_date_pre);
        dateNextLayout = view.findViewById(R.id.ll_date_next);
        dateNextText = view.findViewById(R.id.tv_date_next);
        currentTimeLayout = view.findViewById(R.id.ll_current_time);
        currentTimeText = view.findViewById(R.id.tv_cur_time);

        // 辅导内容控件初始化
        understandProductNumberText = view.findViewById(R.id.tvUnderstandProductNumber);
        experienceProductNumberText = view.findViewById(R.id.tvExperienceProductNumber);
        buyingCustomersNumberText = view.findViewById(R.id.tvBuyingCustomersNumber);
        stayStoreNumberText = view.findViewById(R.id.tvStayStoreNumber);
        enterStoreNumberText = view.findViewById(R.id.tvEnterStoreNumber);
        sellGoodsNumberText = view.findViewById(R.id.tvSellGoodsNumber);
        enterStoreCheckBox = view.findViewById(R.id.checkboxEnterStore);
        onlineCheckBox = view.findViewById(R.id.checkboxOnline);
        mobileEdit = view.findViewById(R.id.etMoblie);
        wechatEdit = view.findViewById(R.id.evWeChat);
        remarkEdit = view.findViewById(R.id.et_dealer_customer_remark);
        //保存
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        //是否入店的点击事件监听
        enterStoreCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 根据是否入店的点击事件改变是否线上的选中状态
                if (onlineCheckBox.isChecked() == isChecked) {
                    onlineCheckBox.setChecked(!isChecked);
                }
            }
        });
        //是否线上的点击事件
        onlineCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 根据是否线上的点击事件改变是否入店的选中状态
                if (enterStoreCheckBox.isChecked() == isChecked) {
                    enterStoreCheckBox.setChecked(!isChecked);
                }
            }
        });
        // 当前时间点击事件
        currentTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar startDate = Calendar.getInstance();
                // startDate is set to 1 January 2000 (Calendar months start at 0) and keeps the
                // current time of day. endDate is now; both are passed to the picker along with
                // the flag array.
                startDate.set(2000, 0, 1);

                Calendar endDate = Calendar.getInstance();

                PickerView pickerView = new PickerView(DealerCoachFragment.this.getActivity());
                pickerView.show(view, endDate, startDate, endDate,
                        new boolean[]{true, true, true, false, false, false},
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // A picked date replaces selectedDate and updates the label as
                                // month and day. refreshDate then reloads the record and decides
                                // whether the next-day bar is usable.
                                selectedDate = date;
                                String dateStr = DateUtils2.formatDate(selectedDate, "MM月dd日");
                                currentTimeText.setText(dateStr);
                                refreshDate();
                            }
                        });
                KeyboardUtils.hideKeyboard(view);
            }
        });
    }


    /**
     * 根据判断保存
     */
    public void submit() {
        // Parameters are collected while the form is checked. Any failed check shows a toast and
        // returns before the presenter is called, so nothing is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("xtMemberId", currentMemberId);
        // The coach time is the date chosen in the header, as yyyy-MM-dd.
        params.put("coachTime", DateUtils2.formatDate(selectedDate, "yyyy-MM-dd"));

        // At least one coaching way must be chosen. coachType is 1 when entering-store is checked
        // and 2 otherwise, so entering-store wins if both were checked.
        if (!enterStoreCheckBox.isChecked() && !onlineCheckBox.isChecked()) {
            ToastUtils.showToast("请选择辅导方式");
            return;
        }
        params.put("coachType", enterStoreCheckBox.isChecked() ? 1 : 2);

        // 判断微信和电话
        if (onlineCheckBox.isChecked() && (TextUtils.isEmpty(mobileEdit.getText()) && TextUtils.isEmpty(wechatEdit.getText()))) {
            ToastUtils.showToast("请填写微信或电话");
            return;
        }

        if (!TextUtils.isEmpty(mobileEdit.getText())) {
            // Text containing "*" is taken as the masked number from showCoachRecord. It skips
            // validation, and the stored mobileNo from coachRecordEntity is sent in its place. Any
            // other non-empty text must pass PhoneNumberValidator and is sent as typed.
            if (!mobileEdit.getText().toString().contains("*") && !PhoneNumberValidator.isValid(mobileEdit.getText())) {
                ToastUtils.showToast(R.string.login_input_phone_number_invalid_hint);
                return;
            }
            if (mobileEdit.getText().toString().contains("*")) {
                params.put("mobileNo", coachRecordEntity.mobileNo);
            } else {
                params.put("mobileNo", mobileEdit.getText().toString());
            }
        }

        // Empty WeChat and remark fields are left out of the map entirely rather than sent as
        // empty strings.
        if (!TextUtils.isEmpty(wechatEdit.getText())) {
            params.put("wechat", wechatEdit.getText().toString());
        }

        if (!TextUtils.isEmpty(remarkEdit.getText())) {
            params.put("coachRecord", remarkEdit.getText().toString());
        }

        presenter.submitCoachRecord(params);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Today is the newest allowed day, so the next-day bar starts unselected and disabled
        // while the previous-day bar is active. refreshDate recomputes the next-day state after
        // each change.
        datePreLayout.setSelected(true);
        dateNextLayout.setSelected(false);
        dateNextLayout.setEnabled(false);
        // selectedDate and the label both start at today, and the first load asks for today's
        // record formatted as yyyy-MM-dd.
        selectedDate = DateUtils2.today();
        currentTimeText.setText(DateUtils2.currentDate("MM月dd日"));
        // 获取辅导记录详情
        presenter.loadCoachRecord(currentMemberId, DateUtils2.currentDate("yyyy-MM-dd"));
    }

    @Override
    public void showCoachRecord(CoachRecordEntity coachRecordEntity) {

        // Stored before the views are filled so that a later submit can send the real number
        // behind a masked display.
        this.coachRecordEntity = coachRecordEntity;
        // 显示辅导内容数据
        understandProductNumberText.setText(formatNumber(coachRecordEntity.understandProductNumber));
        experienceProductNumberText.setText(formatNumber(coachRecordEntity.experienceProductNumber));
        buyingCustomersNumberText.setText(formatNumber(coachRecordEntity.buyingCustomersNumber));
        stayStoreNumberText.setText(formatNumber(coachRecordEntity.stayStoreNumber));
        enterStoreNumberText.setText(formatNumber(coachRecordEntity.enterStoreNumber));
        sellGoodsNumberText.setText(formatNumber(coachRecordEntity.sellGoodsNumber));
        // A null type leaves both boxes as they are. Otherwise both boxes are set from the type.
        if (coachRecordEntity.coachType != null) {
            // Type 1 checks entering-store and any other non-null value checks online. Set in this
            // order, the checkbox listeners leave the two boxes in opposite states without
            // flipping them again.
            enterStoreCheckBox.setChecked(coachRecordEntity.coachType == 1);
            onlineCheckBox.setChecked(coachRecordEntity.coachType != 1);
        }

        // With service status 0, a non-empty number is shown through CommonUtils.maskPhone;
        // otherwise the raw value is shown, even if null or empty. submit recognises masked text
        // only by a "*" character in it.
        if (currentServiceStatus == 0 && !TextUtils.isEmpty(coachRecordEntity.mobileNo)) {
            mobileEdit.setText(CommonUtils.maskPhone(coachRecordEntity.mobileNo));
        } else {
            mobileEdit.setText(coachRecordEntity.mobileNo);
        }

        wechatEdit.setText(coachRecordEntity.wechat);
        remarkEdit.setText(coachRecordEntity.coachRecord);
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.showToast("提交成功");

    }

    @Override
    protected void initData() {
        super.initData();

        // Opens the same date picker as the handler in initContent, with the same date range and
        // the same result handling through refreshDate.
        currentTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar startDate = Calendar.getInstance();
                startDate.set(2000, 0, 1);

                Calendar endDate = Calendar.getInstance();

                PickerView pickerView = new PickerView(DealerCoachFragment.this.getActivity());
                pickerView.show(view, endDate, startDate, endDate,
                        new boolean[]{true, true, true, false, false, false},
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                selectedDate = date;
                                String dateStr = DateUtils2.formatDate(selectedDate, "MM月dd日");
                                currentTimeText.setText(dateStr);
                                refreshDate();
                            }
                        });
                KeyboardUtils.hideKeyboard(view);
            }
        });
        //前一天点击事件
        datePreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one day back, updates the label, then refreshDate re-evaluates the
                // next-day bar and reloads that day.
                selectedDate = DateUtils2.previousDay(selectedDate);
                currentTimeText.setText(DateUtils2.formatDate(selectedDate, "MM月dd日"));
                refreshDate();
            }
        });
        //后一天点击事件
        dateNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one day forward. The bar can be clicked only while refreshDate has left it
                // enabled.
                selectedDate = DateUtils2.nextDay(selectedDate);
                currentTimeText.setText(DateUtils2.formatDate(selectedDate, "MM月dd日"));
                refreshDate();
            }
        });
    }

    //刷新日期
    @SuppressWarnings("ConstantConditions")
    private void refreshDate() {
        // Both states are computed from the day after the selected one. With today selected,
        // nextDay gives tomorrow, and isNextDayAllowed decides whether stepping there is
        // permitted. Selected and enabled always take the same value.
        dateNextLayout.setSelected(DateUtils2.isNextDayAllowed(DateUtils2.nextDay(this.selectedDate)));
        dateNextLayout.setEnabled(DateUtils2.isNextDayAllowed(DateUtils2.nextDay(this.selectedDate)));
        // Every date change ends in a reload of that day's record, formatted yyyy-MM-dd like
        // coachTime in submit.
        presenter.loadCoachRecord(currentMemberId, DateUtils2.formatDate(this.selectedDate, "yyyy-MM-dd"));
    }

    public String formatNumber(Integer number) {
        // Null becomes "--"; otherwise string concatenation gives the decimal text, so 12 becomes
        // "12".
        return number == null ? "--" : (number + "");
    }

    @Override
    protected void initComponent() {
        // Builds the Dagger fragment component from the application's app component and injects
        // this fragment's dependencies.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain recycler_view, which initContent looks up.
        return R.layout.fragment_dealer_coach;
    }


}
