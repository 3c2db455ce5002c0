/*
 * Callback surface a job-group screen implements, so other code can push a message, a list of job
 * groups or a fragment for it to show.
 */
package lanberio.kaarix.features.user.manage_register_job;

import android.support.v4.app.Fragment;

import lanberio.kaarix.pojo.JobGroup;

import java.util.List;

public interface JobGroupView {
    void showMessage(String message);
    void showJobGroups(List<JobGroup> jobGroups);
    void showFragment (Fragment userJobCatFragment) ;
}
