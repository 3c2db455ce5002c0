/*
 * Operations for changing a displayed skill list: append one entry, replace or remove an entry by
 * position, or remove an entry by the object itself.
 */
package lanberio.kaarix.features.user.manage_register_job;

import lanberio.kaarix.pojo.JobUserSkills;

public interface JobSkillsView {
    void addSkill(JobUserSkills jobUserSkills);

    void updateSkill(JobUserSkills jobUserSkills, int position);

    void removeSkillAt(int position);

    void removeSkill(JobUserSkills job);
}
