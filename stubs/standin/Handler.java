// Stand-in network: one host's server (backend, PubNub, box, sign-in services) answering on this machine.
package standin;

public interface Handler {
    Response handle(Request request) throws Exception;
}
