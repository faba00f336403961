/*
 * Builds a dynamic form of dealer project options from server data and submits the chosen values.
 * When service status is non-zero, initContent asks the presenter for the subject form.
 * showMemberProjectForm then draws the subject pickers and requests the first project's form
 * through loadProjectForm. That form arrives in showUpdatedForm and replaces the earlier operation
 * views, and selecting a different subject option repeats the same request. The input views write
 * the user's answers back into their SubjectListBean through inputText and operationSelectIds.
 * onClickSubmit checks these values, collects them, and sends them with updateServiceOptions.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerDetailsEntity;
import com.lansanex.oa.xt.data.entity.MemberProjectFormEntity;
import com.lansanex.oa.xt.data.entity.OperationOptionListBean;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewDealerInfoFragment extends BaseMvpFragment<MemberProjectPresenter> implements MemberProjectFormContract.MemberProjectFormView{

    DealerDetailsEntity dealerDetail;
    Long memberId;
    Long xtOrderId;
    int serviceStatus;

    private LinearLayout noPermissionLayout;
    private LinearLayout contentLayout;
    private LinearLayout subjectLayout;

    /**
     * The subject form from the first load. Its choices decide which project form is requested.
     */
    private MemberProjectFormEntity subjectForm;
    /**
     * The most recent project form. It is replaced on each showUpdatedForm.
     */
    private MemberProjectFormEntity operationForm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dealerDetail = (DealerDetailsEntity) getArguments().getSerializable("dealerDetail");
        // The defaults of 0 apply when an argument is missing, and they are boxed into Long
        // fields.
        memberId = getArguments().getLong("mMemberId",0l);
        xtOrderId = getArguments().getLong("mXTOrderId",0l);
        serviceStatus = getArguments().getInt("mServiceStatus",0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();
        noPermissionLayout = findView(R.id.linNoPermission);
        contentLayout = findView(R.id.linContent);
        subjectLayout = findView(R.id.linSubject);
        findView(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });

        // A status of 0 shows the no-permission panel and skips the load, so neither form ever
        // arrives and both stay null.
        if (serviceStatus == 0) {
            noPermissionLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            noPermissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            presenter.loadMemberProjectForm(memberId);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_dealer_info;
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

    /**
     * 点击提交
     */
    private void onClickSubmit(){
        // Builds one OperationOptionListBean for each chosen value, first for the subject form and
        // then for the project form. It returns early with a toast at the first required field
        // that has no answer, so nothing is submitted in that case.
        List<OperationOptionListBean> list = new ArrayList<>();
        if (subjectForm != null) {
            for (MemberProjectFormEntity.SubjectListBean subListBean : subjectForm.subjectList) {
                // Every subject must have a selection, whether required or not.
                if (subListBean.operationSelectIds == null) {
                    ToastUtils.showToast("请选择渠道");
                    return ;
                }
                OperationOptionListBean listBean = new OperationOptionListBean();
                listBean.dynamicFieldNameId = subListBean.dynamicFieldNameId;

                for (MemberProjectFormEntity.SubjectListBean.OperationListBean operationListBean : subListBean.operationList) {
                    // The selected id string is compared with each option's
                    // dynamicFieldValueTransferId turned into a string, and the first match
                    // supplies fieldValue. If nothing matches, the entry is still added without
                    // fieldValue being assigned.
                    if (("" + operationListBean.dynamicFieldValueTransferId).equals(subListBean.operationSelectIds)) {
                        listBean.fieldValue = operationListBean.fieldValue;
                        break;
                    }
                }
                list.add(listBean);
            }
        }


        // The project form is null until the first showUpdatedForm, and then this part adds
        // nothing.
        if (operationForm != null) {
            for (MemberProjectFormEntity.SubjectListBean subListBean : operationForm.subjectList) {
                // Types 1, 4 and 5 carry free text or a date string. Types 2 and 3 carry tag
                // selections. Any other type adds no entry.
                switch (subListBean.type) {
                    case 1:
                    case 4:
                    case 5:


                        // TextUtils.isEmpty treats a null inputText as empty, so a field the user
                        // never touched fails the check when it is required. An empty optional
                        // field is still sent, with its value as is.
                        if (TextUtils.isEmpty(subListBean.inputText) && subListBean.isRequired == 1) {
                            ToastUtils.showToast("请填写" + subListBean.fieldMeaning);
                            return ;
                        }
                        OperationOptionListBean listBean = new OperationOptionListBean();
                        listBean.dynamicFieldNameId = subListBean.dynamicFieldNameId;
                        listBean.fieldValue = subListBean.inputText;
                        list.add(listBean);
                        break;
                    case 2:
                    case 3:

                        // The required check tests only for null. The emptiness check below then
                        // skips an optional field that has no selection.
                        if (subListBean.operationSelectIds == null && subListBean.isRequired == 1) {
                            ToastUtils.showToast("请选择" + subListBean.fieldMeaning);
                            return ;
                        }
                        if (!TextUtils.isEmpty(subListBean.operationSelectIds)) {
                            // Each selected option becomes its own entry with the same
                            // dynamicFieldNameId. For example, "12,15" gives two entries, one per
                            // matching option, in the order of operationList.
                            String[] split = subListBean.operationSelectIds.split(",");
                            List<String> li = new ArrayList<>();
                            for (String s : split) {
                                li.add(s);
                            }

                            for (MemberProjectFormEntity.SubjectListBean.OperationListBean operationListBean : subListBean.operationList) {
                                if (li.contains("" + operationListBean.dynamicFieldValueTransferId)) {
                                    OperationOptionListBean listBean1 = new OperationOptionListBean();
                                    listBean1.dynamicFieldNameId = subListBean.dynamicFieldNameId;
                                    listBean1.fieldValue = operationListBean.fieldValue;
                                    list.add(listBean1);
                                }
                            }
                        }

                        break;
                }
            }
        }


        // The third argument, 1, is passed as given. onSaveSuccess is called on success.
        presenter.updateServiceOptions(memberId,xtOrderId,1,list);
    }

    /**
     * 显示项目选择表单，并加载第一个项目的表单
     */
    @Override
    public void showMemberProjectForm(MemberProjectFormEntity entity) {
        // The form is stored before the checks below, so submit still iterates it even when
        // drawing is skipped.
        this.subjectForm = entity;
        // Only the first subject is checked for options. If its list is empty, no views are added
        // and no project form is requested.
        if (entity.subjectList == null || entity.subjectList.size() == 0 || entity.subjectList.get(0).operationList.size() == 0) {
            return;
        }
        for (MemberProjectFormEntity.SubjectListBean subListBean : entity.subjectList) {
            addSubjectView(subListBean, true);
        }
        // The first option of the first subject is preselected in addSubjectView, so its
        // fieldValue is loaded as the starting project.
        String fieldValue = entity.subjectList.get(0).operationList.get(0).fieldValue;
        loadProjectForm(fieldValue);
    }

    /**
     * fieldValue must be a decimal integer string, or else parseInt throws NumberFormatException.
     * The fixed arguments 2 and 1 are passed as given, and the reply comes back through
     * showUpdatedForm.
     */
    private void loadProjectForm(String memberProjectId) {
        int projectId = Integer.parseInt(memberProjectId);
        presenter.saveMemberProject(2,projectId,memberId,xtOrderId,1);
    }

    /**
     * 显示所选项目的表单，替换之前添加的条目
     */
    @Override
    public void showUpdatedForm(MemberProjectFormEntity entity) {
        // Clearing the layout keeps only its first child and removes every later one, so a new
        // project form replaces the previous form's views instead of being added after them.
        operationForm = entity;
        if (subjectLayout.getChildCount() > 1) {
            subjectLayout.removeViews(1,subjectLayout.getChildCount() - 1);
        }
        for (MemberProjectFormEntity.SubjectListBean subListBean : entity.subjectList) {
            addSubjectView(subListBean, false);
        }
    }

    /**
     * 提交成功
     */
    @Override
    public void onSaveSuccess() {
        // The host activity is closed once the save succeeds.
        ToastUtils.showToast("提交成功");
        getActivity().finish();
    }



    /**
     * Adds one input view to subjectLayout based on subListBean.type: 1 is a single-line text
     * field, 5 is a text area, 4 is a date picker, and 2 and 3 are tag choices. Other types add
     * nothing. isSubject marks the subject pickers, whose selection requests a new project form.
     */
    private void addSubjectView(MemberProjectFormEntity.SubjectListBean subListBean, boolean isSubject) {
        if(subListBean.type == 1 || subListBean.type ==5 ){
            View view = null;
            if (subListBean.type == 1) {
                view = View.inflate(getActivity(),R.layout.layout_visity_config_item_input_text, null);
            } else if (subListBean.type == 5) {
                view = View.inflate(getActivity(),R.layout.layout_visity_config_item_input_text_area, null);
            }

            view.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            if (subListBean.isRequired == 1) {
                view.findViewById(R.id.textRequired).setVisibility(View.VISIBLE);
            }
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(subListBean.fieldMeaning);

            EditText etInput = view.findViewById(R.id.etInput);
            // A prefilled value is copied into inputText right away, so an untouched field is
            // still submitted.
            if (subListBean.value != null) {
                etInput.setText("" + subListBean.value);
                subListBean.inputText = etInput.getText().toString();
            }
            // Only afterTextChanged stores anything. An empty edit is stored as "" instead of
            // null.
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        subListBean.inputText = "";
                    } else {
                        subListBean.inputText = s.toString();
                    }
                }
            });
            subjectLayout.addView(view);
        }else if(subListBean.type == 4){
            View view = View.inflate(getActivity(),R.layout.layout_visity_config_item_date, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            if (subListBean.isRequired == 1) {
                view.findViewById(R.id.textRequired).setVisibility(View.VISIBLE);
            }
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(subListBean.fieldMeaning);

            EditText etInput = (EditText) view.findViewById(R.id.etInput);
            if (subListBean.value != null) {
                etInput.setText("" + subListBean.value);
                subListBean.inputText = etInput.getText().toString();
            }
            // The date field opens a picker on tap instead of taking typed input.
            etInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Calendar start = Calendar.getInstance();
                    // The earliest date that can be picked is 1 January 2000.
                    start.set(2000, Calendar.JANUARY, 1);
                    Calendar end = Calendar.getInstance();
                    PickerView signDatePV = new PickerView(getActivity());
                    // the current date is both the preselected and the latest date
                    signDatePV.show(view,end,start,end, new boolean []{true, true, true, false, false, false}, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The chosen date is stored as text such as 2024-03-05, both in the
                            // field and in inputText.
                            String dateStr = DateParseUtils.format(date, "yyyy-MM-dd");
                            etInput.setText(dateStr);
                            subListBean.inputText = dateStr;
                        }
                    });
                    KeyboardUtils.hideKeyboard(view);
                }
            });

            subjectLayout.addView(view);
        }else if (subListBean.type == 2 || subListBean.type == 3) {
            View view = View.inflate(getActivity(),R.layout.layout_visity_config_item_check_flow, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
            if (subListBean.isRequired == 1) {
                view.findViewById(R.id.textRequired).setVisibility(View.VISIBLE);
            }
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(subListBean.fieldMeaning);

            // Tag choices: type 2 is single choice and type 3 is multiple choice.
            FlowTagLayout flFlowLayout = view.findViewById(R.id.flow);
            // 1: single choice, 2: multiple choice
            if (subListBean.type == 2) {
                flFlowLayout.setTagCheckedMode(1);
            } else {
                flFlowLayout.setTagCheckedMode(2);
            }

            flFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedPositionList) {
                    // operationSelectIds is rebuilt from the positions given. For type 3,
                    // positions [0,2] with ids 7 and 9 give "7,9". For type 2, only the first
                    // position is used. An empty selection sets it back to null.
                    if (selectedPositionList.size() > 0) {
                        if (subListBean.type == 2) {
                            subListBean.operationSelectIds = subListBean.operationList.get(selectedPositionList.get(0)).dynamicFieldValueTransferId + "";
                        } else {
                            for (int i = 0; i < selectedPositionList.size(); i++) {
                                if (i == 0) {
                                    subListBean.operationSelectIds = subListBean.operationList.get(selectedPositionList.get(i)).dynamicFieldValueTransferId + "";
                                } else {
                                    subListBean.operationSelectIds += "," + subListBean.operationList.get(selectedPositionList.get(i)).dynamicFieldValueTransferId;
                                }
                            }
                        }
                    } else {
                        subListBean.operationSelectIds = null;
                    }
                    // On a subject picker, each non-empty selection loads the form for the first
                    // selected option's fieldValue.
                    if (isSubject && subListBean.operationSelectIds != null) {
                        loadProjectForm(subListBean.operationList.get(selectedPositionList.get(0)).fieldValue);
                    }
                }
            });
            // The adapter is set before the initial selection below, so the positions passed to
            // setSelect refer to the options already shown.
            MemberOperationAdapter operationAdapter = new MemberOperationAdapter(subListBean.operationList,getActivity());
            flFlowLayout.setAdapter(operationAdapter);
            operationAdapter.notifyDataSetChanged();
            subjectLayout.addView(view);
            // A subject picker always starts with its first option chosen, which matches the
            // project that showMemberProjectForm loads.
            if (isSubject) {
                subListBean.operationSelectIds = subListBean.operationList.get(0).dynamicFieldValueTransferId + "";
                List<Integer> li = new ArrayList<>();
                li.add(0);
                flFlowLayout.setSelect(li);
            } else {
                // A project field starts with every option whose isSelect is 1 chosen, and their
                // ids are joined with commas in list order.
                List<Integer> li = new ArrayList<>();
                for (int i = 0; i < subListBean.operationList.size(); i++) {
                    MemberProjectFormEntity.SubjectListBean.OperationListBean operationListBean = subListBean.operationList.get(i);
                    if (operationListBean.isSelect == 1) {
                        li.add(i);
                        if (TextUtils.isEmpty(subListBean.operationSelectIds)) {
                            subListBean.operationSelectIds = operationListBean.dynamicFieldValueTransferId + "";
                        } else {
                            subListBean.operationSelectIds += "," + operationListBean.dynamicFieldValueTransferId;
                        }
                    }
                }
                flFlowLayout.setSelect(li);
            }
        }
    }

}
