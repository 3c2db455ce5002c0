/*
 * Plain holder of an id, a name, an icon int and a type string.
 */
package lanberio.kaarix.pojo;

public class Category {
    public int id;
    public String name;
    public int icon;
    public String type;
}
