/*
 * Holds one page of query rows along with the counts needed to draw a pager.
 * CommonDao.queryPageInfo builds it, and it has getters only.
 */
package _common.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 分页信息：当前页、每页行数、总行数、总页数及本页数据
 */
public class PageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int currPage;
	private int pageSize;
	private int totalRows;
	private int totalPages;
	private List<Map<String, Object>> rows;

	public PageInfo(int currPage, int pageSize, int totalRows, List<Map<String, Object>> rows) {
		this.currPage = currPage;
		this.pageSize = pageSize;
		this.totalRows = totalRows;
		// Ceiling division: 21 rows at 10 per page give (21+9)/10 = 3 pages, 20 rows give 2, and 0
		// rows give 0. A pageSize of 0 or less gives 0 pages and avoids division by zero.
		this.totalPages = pageSize > 0 ? (totalRows + pageSize - 1) / pageSize : 0;
		this.rows = rows;
	}

	public int getCurrPage() {
		return currPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotalRows() {
		return totalRows;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public List<Map<String, Object>> getRows() {
		return rows;
	}
}
