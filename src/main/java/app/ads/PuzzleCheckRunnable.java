/*
 * Runs on the owner's outer object: if its purchase record is present and valid it sets finished;
 * if the record is null or invalid it calls handleMissingRecord.
 */
package app.ads;

import ocos.app.puzzle.PuzzleActivity;

public final class PuzzleCheckRunnable
  implements Runnable
{
  public final CheckHost owner;
  
  public PuzzleCheckRunnable(CheckHost paramCheckHost)
  {
    owner = paramCheckHost;
  }
  
  @Override
  public final void run()
  {
    PurchaseRecord localPurchaseRecord = owner.outer.purchaseRecord;
    if (localPurchaseRecord != null ? localPurchaseRecord.isValid() : false) {
      String str = PuzzleActivity.TAG;
      owner.outer.finished.set(true);
    } else {
      owner.outer.handleMissingRecord();
    }
  }
}
