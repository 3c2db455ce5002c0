/*
 * Seven boxed integer fields named after ordering options. Each stays null until it is set.
 */
package lanberio.kaarix.pojo;

public class OrderType {
    public Integer MostViewed;
    public Integer MostRecent;
    public Integer Suggested ;
    public Integer Special ;
    public Integer Discounted ;
    public Integer Portfolio ;
    public Integer Licence ;

}
