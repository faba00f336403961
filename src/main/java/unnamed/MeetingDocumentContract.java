/*
 * Contract whose presenter loads a document by id or refreshes documents, and whose view shows one
 * MeetingDocumentEntity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MeetingDocumentEntity;

public interface MeetingDocumentContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        void loadDocument(long id);

        void refreshDocuments();
    }

    interface View2 extends BaseContract.MvpViewOps {
        void showDocument(MeetingDocumentEntity entity);
    }
}
