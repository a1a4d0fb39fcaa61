package com.evrozo.ocr.scanner;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Just quietly finishes the given {@link Activity} when the dialog is clicked or cancelled.
 */
public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

  /**
   * Held for the listener's whole life, so the activity stays reachable as long as the dialog
   * keeps this listener.
   */
  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  /**
   * Clicking any button and cancelling both end here, so every way out of the dialog closes the
   * activity.
   */
  private void run() {
    activityToFinish.finish();
  }

}
