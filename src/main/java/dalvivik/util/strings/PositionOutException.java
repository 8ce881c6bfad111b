/*
 * Checked exception that Extractor throws when a numeric move leaves the string.
 */
package dalvivik.util.strings;

public class PositionOutException extends Exception {

}
