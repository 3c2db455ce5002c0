/*
 * Callbacks a registration screen implements to be told what to show: job groups, steps, skills,
 * experts, prices, errors, loading state and the final result.
 */
package lanberio.kaarix.features.register;

import lanberio.kaarix.pojo.JobGroup;

import java.util.ArrayList;
import java.util.List;

public interface RegisterView {
    void clearForm();
    void showJobGroup(String titleFirst, JobGroup jobGroup);
    void showStep(String type, int nextStep, String jobTitle);
    void showSkills(String genJobTitle);
    void showPrice(String item);
    void showToast(String message);
    void showSkillError(String error);
    void showJobGroups(ArrayList<JobGroup> items);
    void showExperts(List<String> expertTitle);
    void showErrorRes(int res);
    void showLoading();
    void hideProgress();
    void showResult(boolean success, String msg);

}
