/*
 * Stand-in for the operator's back-office server: a refusal. The router answers it as HTTP 500 with
 * the ResponseWrapper body the app reads ({"response": {"errorMsg1": Arabic, "errorMsg2": English}}).
 */
package backend;

public class BackendError extends RuntimeException {
    final int status;
    final String arabic;

    public BackendError(String arabic, String english) {
        this(500, arabic, english);
    }

    public BackendError(int status, String arabic, String english) {
        super(english);
        this.status = status;
        this.arabic = arabic;
    }
}
