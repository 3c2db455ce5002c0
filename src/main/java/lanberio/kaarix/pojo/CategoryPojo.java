/*
 * Plain holder of a category id, title, photo, icon and parent id.
 */
package lanberio.kaarix.pojo;

public class CategoryPojo {
    public int id;
    public String title;
    public String photo;
    public int icon;
    public int parentId;
}
