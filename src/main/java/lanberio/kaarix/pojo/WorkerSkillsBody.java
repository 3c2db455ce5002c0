/*
 * Plain holder of an integer id and two job-related text fields.
 */
package lanberio.kaarix.pojo;

public class WorkerSkillsBody {
    public int id;
    public String titleJob;
    public String SkilsJob;
}
