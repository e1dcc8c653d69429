/*
 * Holds the token and user id in one eagerly built instance; each setter overwrites the stored
 * value and accepts null.
 */
package session;

/**
 * The signed-in session of this process: the user id and the token the app servers know it by.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private String token;
    private String userId;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
