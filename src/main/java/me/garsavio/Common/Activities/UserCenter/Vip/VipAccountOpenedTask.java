package me.garsavio.Common.Activities.UserCenter.Vip;

final class VipAccountOpenedTask implements Runnable {
    final VipIntroActivity activity;

    VipAccountOpenedTask(VipIntroActivity vipIntroActivity) {
        this.activity = vipIntroActivity;
    }

    public final void run() {
        this.activity.finishAndJump();
    }
}
