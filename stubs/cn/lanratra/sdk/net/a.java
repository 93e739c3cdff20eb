package cn.lanratra.sdk.net;

/**
 * Stand-in for the beauty SDK's online licence request (its name is obfuscated; see TiSDK). The
 * licence server can't be reached, and a licence may not pass unchecked, so this stand-in server
 * refuses every app key: it answers at once with a reply whose code is not 10001, the one code
 * TiSDK accepts.
 */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(String appKey, b listener) {
        listener.a("{\"code\":10002,\"msg\":\"licence refused: no licence server is reachable\"}");
    }

    /**
     * The answer to a licence request.
     */
    public interface b {
        /** The server's reply: JSON with a code (10001 accepted) and, when accepted, a body. */
        void a(String body);

        /** The request failed. */
        void a();

        /** Any other outcome; the stand-in never gives one. */
        void b();
    }
}
