/*
 * Requests quick registration with the given promotion string placed in the URL path, and reads
 * the reply into an SmsRegResult.
 */
package me.garsavio.Common.Network.WebOperations40;

import me.garsavio.Common.Data40.SmsRegResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;

public final class QuickRegisterOperation extends JsonWebOperation {
    public QuickRegisterOperation(String promotion, WebOperation.OperationCallback callback) {
        super(String.format("/api/v4/register/quick/%s/", promotion), SmsRegResult.class, callback);
    }
}
