/*
 * Steps a rebound spring system by hand instead of on a frame clock. start resets the running time
 * to zero, and each step adds its delta to that time before looping the system. Nothing advances
 * until start has been called.
 */
package com.fennotec.tooglebutton;

import com.facebook.rebound.SpringLooper;

/**
 * This looper can be used to manually step the simulation by a specified time
 * delta. This can be useful for writing unit tests against the physics solver
 * for example.
 */
public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  /**
   * Advances the simulation by the given time delta.
   * @param time the time delta to step by
   * @return true if the spring system is idle after the step
   */
  public boolean step(long time) {

    // The looper controls calling back into the spring system.
    boolean idle = false;
    // Before start, after stop, or with no spring system attached, step returns false and leaves
    // the system untouched.
    if (mSpringSystem != null && mStarted) {
      // Deltas add up to an absolute time: after start, steps of 16 and then 16 pass 16 and then
      // 32 to loop.
      time += mLastTime;
      mSpringSystem.loop(time);
      mLastTime = time;
      idle = mSpringSystem.getIsIdle();
    }
    return idle;
  }

  @Override
  public void start() {
    // By resetting the last time to 0 we start the next step at time delta 0
    // which simplify the SteppingLooper API so that the user only needs to
    // keep track of step deltas.
    mStarted = true;
    mLastTime = 0;
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
