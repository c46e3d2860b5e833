/*
 * Declares the callbacks a listener gets as a rebound Spring updates, comes to rest, activates or
 * changes its end state.
 */
package com.fennotec.tooglebutton;

import com.facebook.rebound.Spring;

public interface SpringListener {

  public void onSpringUpdate(Spring spring);

  public void onSpringAtRest(Spring spring);

  public void onSpringActivate(Spring spring);

  public void onSpringEndStateChange(Spring spring);
}
