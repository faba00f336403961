/*
 * Loads a coach record for a dealer and work date, and submits an edited record as a string-keyed
 * map, with one view callback for each.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.CoachRecordEntity;

import java.util.Map;

public interface CoachRecordContract {
    interface CoachRecordPresenter extends BasePresenter<CoachRecordView>{

        void loadCoachRecord(Long dealerId, String workDate);

        void submitCoachRecord(Map<String, Object> map);

    }

    interface CoachRecordView extends BaseView{

        void showCoachRecord(CoachRecordEntity coachRecordEntity);

        void showSubmitSuccess();

    }
}
