/*
 * Holds a suggestion's title, id and date string as plain public fields.
 */
package lanberio.kaarix.pojo;

public class SuggestionSearch {
    public String title;
    public int id;
    public String date;
}
