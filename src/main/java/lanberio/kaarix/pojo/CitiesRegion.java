/*
 * Plain holder of a region's id, title and region code, all public.
 */
package lanberio.kaarix.pojo;

public class CitiesRegion {
    public int Id;
    public String Title;
    public int RegionCode;
}
