/*
 * Checked exception whose message is fixed at construction, either generic or naming a mark
 * number, and returned by getMessage.
 */
package dalvivik.util.strings;

public class NoMarkException extends Exception {
	private String message = "";
	public NoMarkException() {
		message = "Not mark found";
	}
	public NoMarkException( int numMark ) {
		message = new StringBuilder().append("Not found mark #").append(numMark).toString();
	}
	public String getMessage() {
		return message;
	}
}
