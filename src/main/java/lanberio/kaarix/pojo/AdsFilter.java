/*
 * Paging, search and sort options for an ads query; firstRequestDate is set to the current
 * Persian-calendar date when the object is created.
 */
package lanberio.kaarix.pojo;

import lanberio.kaarix.utils.calendar.PersianDate;

public class AdsFilter {

    public int pageNumber;
    public int numberPerPage;
    public boolean totalCount = false;
    public String searchValue;
    public boolean isFavorite;
    public String firstRequestDate = new PersianDate(System.currentTimeMillis()).format();
    public boolean forYou;
    public boolean newest;
    public boolean highSalary;
    public Integer cityId;

}
