// Stand-in for the PrivatBank terminal library's ClientConnectionListener: the link to the terminal.
package ua.pbank.dio.verifoneecr.interfaces;

public interface ClientConnectionListener {
    void onDisconnectedWithError(Throwable error, long applicationId);

    void onDisconnected(long applicationId);

    void onConnectedSuccess();
}
