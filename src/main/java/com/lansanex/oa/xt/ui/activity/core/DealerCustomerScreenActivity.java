/*
 * Shows a filter screen for a dealer's customer list and returns the chosen filters to the calling
 * activity. The current filters come in as a SelectCustomerScreenEntity extra. initViews asks the
 * presenter for tags, and showTagList then asks for meeting subjects. Only showSubjects builds the
 * filter groups, so nothing is shown until both loads have finished. Reset rebuilds the groups
 * from an empty entity. Confirm reads the checked items back from the adapter by group title,
 * packs them into a new entity and finishes with it as the result.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.CustomerScreenEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingSubjectEntity;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;
import com.lansanex.oa.xt.ui.adapter.SelectCustomerScreenAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.ListUtils;
import unnamed.MeetingSubjectContract;
import unnamed.MeetingSubjectPresenter;
import unnamed.ResourceUtils;

public class DealerCustomerScreenActivity extends BaseMvpActivity<MeetingSubjectPresenter> implements MeetingSubjectContract.MeetingSubjectView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static final int REQUEST_CODE_SCREEN = 10001;
    public static final String KEY_CUSTOMER_SCREEN_ENTITY = "key_customer_screen_entity";
    private SelectCustomerScreenEntity screenEntity;
    public static final String KEY_DEALER_ID = "key_dealer_id";
    public static final long VISIT_STATE_NO = 0L;
    public static final long VISIT_STATE_YES = 1L;
    public static final long SELF_VISITED_ME = 1L;
    public static final long SELF_VISITED_OTHER = 0L;
    public static final long LIST_TYPE_WITH_INTENTION = 2L;
    public static final long INTENTION_LOW = 0L;
    public static final long INTENTION_CENTRE = 2L;
    public static final long INTENTION_HIGH = 1L;
    public static final long ATTEND_MEETING_YES = 1L;
    public static final long ATTEND_MEETING_NO = 0L;
    private long dealerId;
    private Integer listTypeTag;

    private List<CustomerScreenEntity> filterGroups = new ArrayList<>();
    private SelectCustomerScreenAdapter filterAdapter;
    private List<DealerCustomerEntity.TagList> tagList;
    private List<MTMeetingSubjectEntity> meetingSubjects;


    /**
     * The caller must pass a non-null screenEntity, because initViews reads customerListTypeTag
     * from it straight away. The answer arrives in the caller's onActivityResult under request
     * code REQUEST_CODE_SCREEN.
     */
    public static void start(Activity activity, long dealerId, SelectCustomerScreenEntity screenEntity) {
        Intent intent = new Intent(activity, DealerCustomerScreenActivity.class);
        intent.putExtra(KEY_CUSTOMER_SCREEN_ENTITY, screenEntity);
        intent.putExtra(KEY_DEALER_ID, dealerId);
        activity.startActivityForResult(intent, REQUEST_CODE_SCREEN);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.dealer_customer_screen_title)).showBackIcon(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        screenEntity = (SelectCustomerScreenEntity) getIntent().getSerializableExtra(KEY_CUSTOMER_SCREEN_ENTITY);
        // A missing dealer id falls back to 0, and that value is what loadMeetingSubjects receives
        // later.
        dealerId = getIntent().getLongExtra(KEY_DEALER_ID, 0L);
        // The list type is kept apart from screenEntity so that a reset, which replaces
        // screenEntity, still knows whether the intention group belongs on screen.
        listTypeTag = screenEntity.customerListTypeTag;

        filterAdapter = new SelectCustomerScreenAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(filterAdapter);

        // Starts the load chain tagList, then meetingSubjects, then refreshFilters. The list stays
        // empty until both callbacks have run.
        presenter.loadTagList();
    }

    @OnClick({R.id.text_reset, R.id.text_sure})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.text_reset:
                // A fresh entity leaves every filter unset, so each group rebuilds in its default
                // state. Visit state falls back to "all" and my-visit to "all", while intention
                // and meeting attendance end up with nothing checked. The list type is copied back
                // so that the same groups appear.
                screenEntity = new SelectCustomerScreenEntity();
                screenEntity.customerListTypeTag = listTypeTag;
                refreshFilters();
                break;
            case R.id.text_sure:
                submitFilters();
                break;
        }
    }

    @Override
    public void showTagList(List<DealerCustomerEntity.TagList> tagList) {
        this.tagList = tagList;
        // Subjects are requested only after tags have arrived, so that showSubjects can build
        // every group from both lists at once.
        presenter.loadMeetingSubjects(dealerId);
    }

    @Override
    public void showSubjects(List<MTMeetingSubjectEntity> meetingSubjects) {
        this.meetingSubjects = meetingSubjects;
        refreshFilters();
    }

    private void refreshFilters() {
        // The group list is refilled from scratch on each call, so a reset or reload never adds
        // duplicate groups.
        filterGroups.clear();
        // 拜访状态
        buildVisitFilters();
        // 意向程度
        if (screenEntity.customerListTypeTag == LIST_TYPE_WITH_INTENTION) {
            buildIntentionFilters();
        }
        // 云会议筛选
        buildMeetingFilters();
        // 标签筛选
        buildTagFilters();

        filterAdapter.setNewData(filterGroups);
    }

    /**
     * Builds two single-choice groups that always keep one item checked. The visit-state group
     * offers all (-1), not visited (0) and visited (1). The my-visit group offers all (-1), me (1)
     * and other (0). The my-visit group is shown only while the incoming visit state is 1.
     */
    private void buildVisitFilters() {
        // 拜访状态
        CustomerScreenEntity visitStateGp = new CustomerScreenEntity();
        visitStateGp.title = getString(R.string.dealer_customer_screen_visit_type);
        visitStateGp.isMuitSelect = false;
        visitStateGp.mustCheckOne = true;
        List<CustomerScreenEntity.Item> visitStateItems = new ArrayList<>();
        CustomerScreenEntity.Item visitStateAll = new CustomerScreenEntity.Item();
        visitStateAll.name = getString(R.string.dealer_customer_screen_visit_all);
        visitStateAll.id = -1;
        visitStateItems.add(visitStateAll);
        CustomerScreenEntity.Item visitStateNo = new CustomerScreenEntity.Item();
        visitStateNo.name = getString(R.string.dealer_customer_screen_no_visit);
        visitStateNo.id = 0;
        visitStateItems.add(visitStateNo);
        CustomerScreenEntity.Item visitStateYes = new CustomerScreenEntity.Item();
        visitStateYes.name = getString(R.string.dealer_customer_screen_yet_visit);
        visitStateYes.id = 1;
        visitStateItems.add(visitStateYes);

        // A null tag means no filter, so "all" is checked. A value other than 0 or 1 leaves all
        // three items unchecked.
        if (screenEntity.customerListVisitsTag == null) {
            visitStateAll.isChecked = true;
        } else if (screenEntity.customerListVisitsTag == VISIT_STATE_NO) {
            visitStateNo.isChecked = true;
        } else if (screenEntity.customerListVisitsTag == VISIT_STATE_YES) {
            visitStateYes.isChecked = true;
        }
        visitStateGp.items = visitStateItems;
        filterGroups.add(visitStateGp);

        // 我的拜访
        CustomerScreenEntity myVisitGp = new CustomerScreenEntity();
        myVisitGp.title = getString(R.string.dealer_customer_screen_visit);
        myVisitGp.isMuitSelect = false;
        myVisitGp.mustCheckOne = true;
        List<CustomerScreenEntity.Item> myVisitItems = new ArrayList<>();
        CustomerScreenEntity.Item myVisitAll = new CustomerScreenEntity.Item();
        myVisitAll.name = getString(R.string.dealer_customer_screen_visit_all);
        myVisitAll.id = -1;
        myVisitItems.add(myVisitAll);
        CustomerScreenEntity.Item myVisitMe = new CustomerScreenEntity.Item();
        myVisitMe.name = getString(R.string.dealer_customer_screen_visit_me);
        myVisitMe.id = 1;
        myVisitItems.add(myVisitMe);
        CustomerScreenEntity.Item myVisitOther = new CustomerScreenEntity.Item();
        myVisitOther.name = getString(R.string.dealer_customer_screen_visit_other);
        myVisitOther.id = 0;
        myVisitItems.add(myVisitOther);

        if (screenEntity.customerListSelfVisitedTag == null) {
            myVisitAll.isChecked = true;
        } else if (screenEntity.customerListSelfVisitedTag == SELF_VISITED_ME) {
            myVisitMe.isChecked = true;
        } else if (screenEntity.customerListSelfVisitedTag == SELF_VISITED_OTHER) {
            myVisitOther.isChecked = true;
        }
        myVisitGp.items = myVisitItems;
        // The null check comes first because the comparison with the long constant unboxes the
        // value.
        if (screenEntity.customerListVisitsTag != null && screenEntity.customerListVisitsTag == VISIT_STATE_YES) {
            filterGroups.add(myVisitGp);
        }

        // Every visit-state item holds a reference to the my-visit group, even when that group was
        // left out of filterGroups. "Visited" holds it as relationEntity, while "all" and "not
        // visited" hold it as noRelationEntity.
        visitStateAll.noRelationEntity = myVisitGp;
        visitStateNo.noRelationEntity = myVisitGp;
        visitStateYes.relationEntity = myVisitGp;
    }


    /**
     * Builds a single-choice intention group that does not set mustCheckOne, so it may end with
     * nothing checked. The items are listed high, centre, low, with ids 1, 2 and 0 that match the
     * INTENTION_ constants, not their display order.
     */
    private void buildIntentionFilters() {
        // 意向程度
        CustomerScreenEntity intentionGp = new CustomerScreenEntity();
        intentionGp.title = getString(R.string.dealer_customer_screen_intention);
        intentionGp.isMuitSelect = false;
        List<CustomerScreenEntity.Item> intentionItems = new ArrayList<>();
        CustomerScreenEntity.Item intentionHight = new CustomerScreenEntity.Item();
        intentionHight.name = getString(R.string.dealer_customer_screen_intention_hight);
        intentionHight.id = 1;
        intentionItems.add(intentionHight);
        CustomerScreenEntity.Item intentionCentre = new CustomerScreenEntity.Item();
        intentionCentre.name = getString(R.string.dealer_customer_screen_intention_centre);
        intentionCentre.id = 2;
        intentionItems.add(intentionCentre);
        CustomerScreenEntity.Item intentionLow = new CustomerScreenEntity.Item();
        intentionLow.name = getString(R.string.dealer_customer_screen_intention_low);
        intentionLow.id = 0;
        intentionItems.add(intentionLow);

        // A null intention, or a value other than 0, 1 or 2, leaves every item unchecked.
        if (screenEntity.intention != null) {
            if (screenEntity.intention == INTENTION_HIGH) {
                intentionHight.isChecked = true;
            } else if (screenEntity.intention == INTENTION_CENTRE) {
                intentionCentre.isChecked = true;
            } else if (screenEntity.intention == INTENTION_LOW) {
                intentionLow.isChecked = true;
            }
        }
        intentionGp.items = intentionItems;
        filterGroups.add(intentionGp);
    }

    /**
     * Adds a single-choice attendance group with attended (1) and not attended (0). It then adds a
     * multi-choice subject group, one item per loaded meeting subject, whose id is the meetingId.
     * The subject group is skipped when no subjects were loaded.
     */
    private void buildMeetingFilters() {
        // 云会议
        CustomerScreenEntity mtMeetingGp = new CustomerScreenEntity();
        mtMeetingGp.title = getString(R.string.dealer_customer_screen_mt_meeting);
        mtMeetingGp.isMuitSelect = false;

        List<CustomerScreenEntity.Item> mtMeetingItems = new ArrayList<>();
        CustomerScreenEntity.Item mtMeetingYes = new CustomerScreenEntity.Item();
        mtMeetingYes.name = getString(R.string.dealer_customer_screen_attend);
        mtMeetingYes.id = 1;
        mtMeetingItems.add(mtMeetingYes);
        CustomerScreenEntity.Item mtMeetingNo = new CustomerScreenEntity.Item();
        mtMeetingNo.name = getString(R.string.dealer_customer_screen_no_attend);
        mtMeetingNo.id = 0;
        mtMeetingItems.add(mtMeetingNo);

        mtMeetingGp.items = mtMeetingItems;
        if (screenEntity.attendMtMeeting != null) {
            if (screenEntity.attendMtMeeting == ATTEND_MEETING_YES) {
                mtMeetingYes.isChecked = true;
            } else if (screenEntity.attendMtMeeting == ATTEND_MEETING_NO) {
                mtMeetingNo.isChecked = true;
            }
        }
        filterGroups.add(mtMeetingGp);

        // 云会议主题
        if (!ListUtils.isEmpty(meetingSubjects)) {
            CustomerScreenEntity mtMeetingSubjectGp = new CustomerScreenEntity();
            mtMeetingSubjectGp.title = getString(R.string.dealer_customer_screen_meeting_subject);
            mtMeetingSubjectGp.isMuitSelect = true;
            List<CustomerScreenEntity.Item> mtMeetingSubjectItems = new ArrayList<>();
            for (MTMeetingSubjectEntity meetingSubjectEntity : meetingSubjects) {
                CustomerScreenEntity.Item subjectEntity = new CustomerScreenEntity.Item();
                subjectEntity.name = meetingSubjectEntity.subject;
                subjectEntity.id = meetingSubjectEntity.meetingId;
                // A subject is checked when any previously selected subject has the same id. For
                // example, loaded meetingIds 5 and 7 with a prior selection holding id 7 check
                // only the second item.
                for (CustomerScreenEntity.Item item : screenEntity.curSelectedMeetingSubjectList) {
                    if (item.id == subjectEntity.id) {
                        subjectEntity.isChecked = true;
                    }
                }
                mtMeetingSubjectItems.add(subjectEntity);

            }
            mtMeetingSubjectGp.items = mtMeetingSubjectItems;
            filterGroups.add(mtMeetingSubjectGp);
        }
    }

    /**
     * Adds a multi-choice tag group, one item per loaded tag, using xtUserTagInfoId as the id. The
     * group is skipped when the tag list is null or empty.
     */
    private void buildTagFilters() {
        // 标签
        if (!ListUtils.isEmpty(tagList)) {
            CustomerScreenEntity tagGp = new CustomerScreenEntity();
            tagGp.title = getString(R.string.dealer_customer_screen_tag);
            tagGp.isMuitSelect = true;
            List<CustomerScreenEntity.Item> items = new ArrayList<>();
            for (DealerCustomerEntity.TagList tag : tagList) {
                CustomerScreenEntity.Item tadItem = new CustomerScreenEntity.Item();
                tadItem.name = tag.tagName;
                tadItem.id = tag.xtUserTagInfoId;
                // When no tags were selected before, the group is built with every tag unchecked.
                if (!ListUtils.isEmpty(screenEntity.tadItemList)) {
                    for (CustomerScreenEntity.Item item : screenEntity.tadItemList) {
                        if (item.id == tadItem.id) {
                            tadItem.isChecked = true;
                        }
                    }
                }
                items.add(tadItem);
            }
            tagGp.items = items;
            filterGroups.add(tagGp);
        }
    }

    /**
     * Reads the adapter's current groups, which hold the user's toggles, and finds each group by
     * comparing its title with the string resources. Those titles must stay distinct, or one
     * group's choice would land in another field. For example, checking "visited" (1) and "me" (1)
     * yields customerListVisitsTag 1 and customerListSelfVisitedTag 1.
     */
    private void submitFilters() {
        List<CustomerScreenEntity.Item> tagSelected = new ArrayList<>();
        List<CustomerScreenEntity.Item> meetingSubjectSelected = new ArrayList<>();
        Integer vititedType = null;
        Integer visitStateType = null;
        // -1 stands for "nothing chosen" here. It covers the case where the my-visit group was not
        // on screen, and it is also the id of that group's "all" item. Both cases become null
        // below.
        Integer myVisitedType = -1;
        Integer intentionType = null;
        List<CustomerScreenEntity> filterEntities = filterAdapter.getData();
        for (CustomerScreenEntity filter : filterEntities) {
            for (CustomerScreenEntity.Item item : filter.items) {
                if (item.isChecked) {
                    if (filter.title.equals(getString(R.string.dealer_customer_screen_visit_type))) {
                        // The "all" item's id -1 maps to null, meaning no visit-state filter.
                        visitStateType = item.id == -1 ? null : (int) item.id;
                    }
                    if (filter.title.equals(getString(R.string.dealer_customer_screen_visit))) {
                        myVisitedType =(int) item.id;
                    }
                    // This check starts a separate if/else chain from the two checks above, so a
                    // visit-state or my-visit item falls through it without matching.
                    if (filter.title.equals(getString(R.string.dealer_customer_screen_intention))) {
                        intentionType = (int) item.id;
                    } else if (filter.title.equals(getString(R.string.dealer_customer_screen_mt_meeting))) {
                        vititedType =(int) item.id;
                    } else if (filter.title.equals(getString(R.string.dealer_customer_screen_meeting_subject))) {
                        // A new item copies only the name and id, whereas the tag branch below
                        // keeps the adapter's own item object.
                        CustomerScreenEntity.Item subject = new CustomerScreenEntity.Item();
                        subject.name = item.name;
                        subject.id = item.id;
                        meetingSubjectSelected.add(subject);
                    } else if (filter.title.equals(getString(R.string.dealer_customer_screen_tag))) {
                        tagSelected.add(item);
                    }
                }
            }
        }

        // This local entity shadows the field and is the one sent back. The field stays as it was.
        SelectCustomerScreenEntity screenEntity = new SelectCustomerScreenEntity();
        if (myVisitedType == -1) {
            myVisitedType = null;
        }
        screenEntity.customerListTypeTag = this.listTypeTag;
        screenEntity.customerListVisitsTag = visitStateType;
        screenEntity.customerListSelfVisitedTag = myVisitedType;
        screenEntity.intention = intentionType;
        screenEntity.tadItemList = tagSelected;
        screenEntity.attendMtMeeting = vititedType;
        screenEntity.curSelectedMeetingSubjectList = meetingSubjectSelected;

        Intent data = new Intent();
        data.putExtra(KEY_CUSTOMER_SCREEN_ENTITY, screenEntity);
        // REQUEST_CODE_SCREEN is also used as the result code, so the caller must compare
        // resultCode against that value rather than against RESULT_OK.
        setResult(REQUEST_CODE_SCREEN, data);
        finish();
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and this activity's
        // module. It then injects this activity, which supplies the presenter used by initViews
        // and the callbacks.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_customer_screen;
    }
}
