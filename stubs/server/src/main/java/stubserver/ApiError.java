package stubserver;

/** An answer that is not a success: the envelope carries this code and message. */
public class ApiError extends Exception {
    public static final String LOGIN_PAST_DUE = "Err302";
    public static final String FAILED = "Err001";

    final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(String message) {
        this(FAILED, message);
    }
}
