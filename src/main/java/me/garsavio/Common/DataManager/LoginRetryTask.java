/*
 * Runnable that starts the AutoLoginManager login again by calling startLogin(false).
 */
package me.garsavio.Common.DataManager;

final class LoginRetryTask implements Runnable {
    final AutoLoginManager loginManager;

    LoginRetryTask(AutoLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void run() {
        this.loginManager.startLogin(false);
    }
}
