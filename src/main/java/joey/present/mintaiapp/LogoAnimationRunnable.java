/*
 * Drives the logo fade loop. While phase is 0, it waits one second and calls startFade. At other
 * phases below 2, it waits 50 ms. After each wait it calls step.
 */
package joey.present.mintaiapp;

final class LogoAnimationRunnable
        implements Runnable {
    final LogoView logo;

    LogoAnimationRunnable(LogoView paramLogoView) {
        this.logo = paramLogoView;
    }

    @Override
    public final void run() {
        // Nothing in this class changes phase. The loop ends only once phase reaches 2 or more.
        while (this.logo.phase < 2) {
            try {
                if (this.logo.phase == 0) {
                    Thread.sleep(1000L);
                    LogoView.startFade(this.logo);
                } else {
                    Thread.sleep(50L);
                }
                this.logo.step();
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
    }
}
