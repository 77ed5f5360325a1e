/*
 * Declares no members; an empty type beside the subtitle model classes.
 */
package subtitle.model;

public class TargetInfo {
}
