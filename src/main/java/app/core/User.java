package app.core;

/**
 * The signed-in user as the session holds it: server id, auth token, name, e-mail and support hash.
 */
public final class User {
    public final long userId;
    public final String token;
    public final String name;
    public final String email;
    public final String supportHash;

    public User(long userId, String token, String name, String email, String supportHash) {
        this.userId = userId;
        this.token = token;
        this.name = name;
        this.email = email;
        this.supportHash = supportHash;
    }

    @Override
    public String toString() {
        return "User(userId=" + userId + ", name=" + name + ", email=" + email + ")";
    }
}
