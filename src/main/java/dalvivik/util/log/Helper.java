/*
 * Finds the first stack frame whose class lies outside dalvivik.util.log and java packages, which
 * skips Thread.getStackTrace and this package's own frames.
 */
package dalvivik.util.log;

public class Helper {

    private static final String[] OMITIR = new String[]{
        "dalvivik.util.log.",
        "java."
    };
  
    public static StackTraceElement getCaller() {
        for (StackTraceElement t : Thread.currentThread().getStackTrace()) {
            String cls = t.getClassName();
            if (!cls.startsWith(OMITIR[0]) && !cls.startsWith(OMITIR[1])) {
                return t;
            }
        }
        // Reached when every frame matches; getCallerClass dereferences the result directly.
        return null;
    }

    public static String getCallerClass() {
        return getCaller().getClassName();
    }
}
