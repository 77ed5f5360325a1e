/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package database;

public abstract class DatabaseBase {

}
