package backend;

/**
 * Part of the backend stand-in: the water survey's endpoints.
 */
class WaterApis {

    static void register(BackendServer s) {
    }
}
