package lanberio.kaarix.features.user.resume;

import lanberio.kaarix.utils.base.MvpView;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public class ResumeContract {
    /**
     * The presenter calls these on the view it was given in attachView.
     */
    public interface View2 extends MvpView<Presenter> {

        void showResumes(ArrayList<ResumeItem> resumes);

        void onResumeRegistered();

    }

    /**
     * loadResumes and registerResume report back through the View2 callbacks.
     */
    public interface Presenter extends lanberio.kaarix.utils.base.Presenter<View2> {


        void loadResumes();

        void registerResume();
    }
}
