/*
 * Declares no members; an empty type in the subtitle model.
 */
package subtitle.model;

public class Entry {
}
