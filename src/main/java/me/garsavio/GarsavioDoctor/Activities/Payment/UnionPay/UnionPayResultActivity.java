/*
 * Subclasses the shared payment-result screen; its one override returns the parent's main-screen
 * URL unchanged.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay;

public class UnionPayResultActivity extends me.garsavio.Common.Activities.Payment.UnionPay.UnionPayResultActivity {
    public UnionPayResultActivity() {
    }

    @Override
    protected String mainActivityURL() {
        return super.mainActivityURL();
    }
}
