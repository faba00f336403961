/*
 * Holds the paging state passed with onPageSuccess; currentPage starts at 1 and the counts at 0
 * when a response supplies none.
 */
package unnamed;

public class PageInfo {

    public int currentPage = 1;
    public int pageSize;
    public int totalPages;
    public int totalRecords;
}
