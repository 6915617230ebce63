/*
 * Receives a contract request's outcome: its details, an error, or missing permission.
 */
package optionmodel.order;

import jclient.ContractDetails;

public interface ContractRequestCallback {

    void onResult(ContractDetails details);

    void onError(String message);

    void onNoPermission();
}
