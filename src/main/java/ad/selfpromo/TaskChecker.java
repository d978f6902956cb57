/*
 * Loops forever, calling TaskManager.grantRewards with no listener every 60 seconds; an interrupt
 * is printed and the loop carries on.
 */
package ad.selfpromo;

/**
 * Background reward checker thread.
 */
final class TaskChecker implements Runnable {
    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(60000);
                TaskManager.grantRewards(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
