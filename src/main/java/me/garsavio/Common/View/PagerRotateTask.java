package me.garsavio.Common.View;

/**
 * Turns the pager to its next page (the last wraps to the first) and comes back after the
 * interval while rotation is on.
 */
final class PagerRotateTask implements Runnable {
    final RotatableImagesPager pager;

    PagerRotateTask(RotatableImagesPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        if (!pager.mShouldAutoRotate || pager.getCount() < 2) {
            return;
        }
        pager.mPager.setCurrentItem((pager.mPager.getCurrentItem() + 1) % pager.getCount());
        pager.mHandler.postDelayed(this, RotatableImagesPager.ROTATE_INTERVAL);
    }
}
