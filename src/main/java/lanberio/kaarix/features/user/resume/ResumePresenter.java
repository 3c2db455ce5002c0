/*
 * Serves the resume dialog from memory. It keeps only a weak reference to the view, and both
 * loadResumes and registerResume call back into that view synchronously, so attachView must run
 * first. loadResumes builds a single item and hands it to showResumes. registerResume just reports
 * completion through onResumeRegistered.
 */
package lanberio.kaarix.features.user.resume;

import lanberio.kaarix.interactors.cache.UserPreferences;
import lanberio.kaarix.interactors.remote.MyApiService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

public class ResumePresenter implements ResumeContract.Presenter {


    /**
     * Cleared in destroy; clear unsubscribes any held subscriptions while keeping the container
     * reusable.
     */
    private rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();
    /**
     * A weak reference keeps the presenter from holding the dialog alive, so get() returns null
     * once the dialog has been collected.
     */
    private WeakReference<ResumeContract.View2> view;
    UserPreferences interactor;
    private MyApiService apiService;

    @Inject
    public ResumePresenter(UserPreferences interactor, MyApiService apiService) {
        this.interactor = interactor;
        this.apiService = apiService;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {
        disposables.clear();
    }

    @Override
    public void attachView(ResumeContract.View2 mvpView) {
        view = new WeakReference<>(mvpView);
    }

    @Override
    public void loadResumes() {
        ArrayList<ResumeItem> resumes = new ArrayList<>();

        // The loop runs once, with i equal to 0, so the i==0 branch replaces the numbered title
        // with a fixed text and a blue color.
        for (int i=0;i<1;i++){
            ResumeItem item = new ResumeItem();
            item.title="روزمه یک"+i;
            if(i==0){
                item.title = "ارسال صفحه ی کاری من در اپ نمونه ب عنوان رزومه";
                item.color="#64a9ce";
            }
            resumes.add(item);
        }
        view.get().showResumes(resumes);


    }

    @Override
    public void registerResume() {
        view.get().onResumeRegistered();
    }


}
