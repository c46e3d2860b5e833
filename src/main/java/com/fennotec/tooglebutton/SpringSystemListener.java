package com.fennotec.tooglebutton;

import com.facebook.rebound.BaseSpringSystem;

/**
 * An interface for being notified of global spring system state.
 * Useful if you want your app to do something in every rendering frame. This
 * is a generally advanced use case, but methods like onBeforeIntegrate can be
 * used to process transitive physics interactions or infinite scrolling
 * effects that don't naturally fit into individual Spring observables.
 */
public interface SpringSystemListener {

  /**
   * This method is called before the physics solver loop is executed. This
   * happens once per animation frame batch.
   */
  public void onBeforeIntegrate(BaseSpringSystem springSystem);

  /**
   * This method is called after the physics solver loop is executed. This
   * happens once per animation frame batch only after the last spring is
   * still moving.
   */
  public void onAfterIntegrate(BaseSpringSystem springSystem);
}
