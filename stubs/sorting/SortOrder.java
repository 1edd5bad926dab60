// Stand-in for the photo_manager plugin's OrderByCond.
package sorting;

public class SortOrder {
    public final String column;
    public final boolean ascending;

    public SortOrder(String column, boolean ascending) { this.column = column; this.ascending = ascending; }
}
