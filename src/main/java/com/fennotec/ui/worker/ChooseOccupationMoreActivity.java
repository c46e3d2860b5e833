/*
 * Declares an activity that adds nothing to BaseActivity's inherited behaviour.
 */
package com.fennotec.ui.worker;

import com.fennotec.base.BaseActivity;

public class ChooseOccupationMoreActivity extends BaseActivity {

}
