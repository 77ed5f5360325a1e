/*
 * Callback reporting the position of a clicked list item.
 */
package callback;

public interface ItemClickListener {
    void onItemClick(int position);
}
