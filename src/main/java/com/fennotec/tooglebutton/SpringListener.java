package com.fennotec.tooglebutton;

public interface SpringListener {

  public void onSpringUpdate(Spring spring);

  public void onSpringAtRest(Spring spring);

  public void onSpringActivate(Spring spring);

  public void onSpringEndStateChange(Spring spring);
}
