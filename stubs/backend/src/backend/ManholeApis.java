package backend;

/**
 * Part of the backend stand-in: the manhole survey's endpoints.
 */
class ManholeApis {

    static void register(BackendServer s) {
    }
}
