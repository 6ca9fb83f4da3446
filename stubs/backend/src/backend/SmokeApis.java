package backend;

/**
 * Part of the backend stand-in: the smoke survey's endpoints.
 */
class SmokeApis {

    static void register(BackendServer s) {
    }
}
