/*
 * Pairs the presenter and view interfaces of the visit statistics screen: the presenter loads
 * statistics and verifies the user, and the view shows loading, content and error states, real or
 * sample data, and the approval result.
 */
package lanberio.kaarix.features.user.visit_statistics;

import lanberio.kaarix.pojo.StatisticsVisitBody;
import lanberio.kaarix.utils.base.MvpView;
import lanberio.kaarix.utils.base.Presenter;

public class VisitStatisticsContract {

    public interface VisitStatisticsPresenter extends Presenter< VisitStatisticsView> {
        void loadStatistics(String authToken);
        void verifyUser();
    }

    public interface VisitStatisticsView extends MvpView<VisitStatisticsPresenter> {
        void showLoading();
        void showContent();
        void showError(String errorMessage);
        void showVisitStatistics(StatisticsVisitBody statisticsVisitBody,boolean isApproved);
        void showSampleData();
        void handleApprovalStatus(boolean isApproved);
    }
}
