// Stand-in for the PrivatBank terminal library's OperationListener: the callback of one operation.
package ua.pbank.dio.verifoneecr.interfaces;

import ua.pbank.dio.verifoneecr.models.OperationResult;

public interface OperationListener {
    void onOperationComplete(OperationResult result);

    void onOperationError(Throwable error);
}
