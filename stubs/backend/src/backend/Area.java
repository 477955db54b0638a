/*
 * Stand-in for the operator's back-office server (the real one can't be had): one area of its
 * services. Each area class adds its own routes; BackendServer.AREAS lists them.
 */
package backend;

public interface Area {
    void register(Router router, State state);
}
