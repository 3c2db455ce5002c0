// Stand-in for loading-button-android's OnAnimationEndListener: told when the button is back to
// its normal state.
package br.com.simplepass.loading_button_lib.interfaces;

public interface OnAnimationEndListener {

    void onAnimationEnd();
}
