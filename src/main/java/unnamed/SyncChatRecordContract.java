/*
 * A paged-list contract whose view narrows getPage to the coaching-record page type and supplies
 * member and project ids. The presenter adds a sync that takes a list of records, and the view has
 * a sync-success callback and a way to show one chat record.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMChatRecordEntity;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntity;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntityPage;
import java.util.List;

/**
 * 辅导记录：好友关系列表和聊天记录同步
 */
public interface SyncChatRecordContract {

    interface View2 extends PagedListContract.View2 {

        @Override
        IMCoachingRecordEntityPage getPage();

        long getMemberId();

        long getProjectId();

        void showChatRecord(IMChatRecordEntity chatRecord);

        void onSyncHistorySuccess();
    }

    interface Presenter extends PagedListContract.Presenter<View2> {

        void syncChatHistory(List<IMCoachingRecordEntity> records);
    }
}
