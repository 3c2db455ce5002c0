/*
 * Plain holder pairing a step type with job group, expert and skill titles, with no JSON or Parcel
 * mapping.
 */
package lanberio.kaarix.pojo;

public class JobStep {
    public String type;
    public String title_jobGroup;
    public String title_expert;
    public String title_skill;
}
