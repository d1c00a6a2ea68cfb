// Shared switch of the billing stand-ins in stubs/java (carrier and payment SDKs): every order is
// unpaid unless a test's own call to setPaid marks it paid. Nothing in the app calls setPaid.
package standins;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BillingStandIns {
    private static final Set<String> sPaidOrders = Collections.synchronizedSet(new HashSet<String>());

    private BillingStandIns() {
    }

    /** For tests only: the billing stand-ins report this order as paid. */
    public static void setPaid(String orderId) {
        sPaidOrders.add(orderId);
    }

    /** For tests only: every order is unpaid again. */
    public static void reset() {
        sPaidOrders.clear();
    }

    public static boolean isPaid(String orderId) {
        return orderId != null && sPaidOrders.contains(orderId);
    }
}
