/*
 * Passes click callbacks from an ad's click handling to its AdController. Each callback except
 * markClicked and interceptClick does nothing once the controller is closed. For offers that track
 * clicks, the click mode decides whether the click is reported and whether the controller's
 * listener hears about it. markClicked sets a shared flag on the IncentiveState singleton.
 */
package com.belrenor.ad;

import com.belrenor.click.ClickCallback;
import com.belrenor.event.AdClickInfo;
import com.belrenor.incentive.IncentiveState;
import com.belrenor.incentive.IncentiveTaskHolder;
import com.belrenor.report.ClickReporter;
import com.belrenor.sdk.api.IOfferClickHandler;
import com.belrenor.sdk.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;

public final class AdActionListener implements ClickCallback {
    public final AdController owner;
    public final int sourceType;
    public final int sourceId;

    @Override
    public final boolean interceptClick(String query, IOfferClickHandler offerClickHandler) {
        // Returns false for every query and never uses the handler.
        return false;
    }

    public AdActionListener(AdController owner, int sourceType, int sourceId) {
        this.owner = owner;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick() {
        if (!owner.closed) {
            // Mode 2 reports with type 2 and goes on to notify the listener. Any other mode, or a
            // missing click setting, reports with type 1 and returns before the listener is
            // called.
            if (owner.offer != null && owner.offer.isClickTracked()) {
                if (owner.offer.clickSetting == null || owner.offer.clickSetting.clickMode != 2) {
                    ClickReporter.report(1, owner.request, owner.offer);
                    return;
                }
                ClickReporter.report(2, owner.request, owner.offer);
            }

            if (owner.listener != null) {
                AdClickInfo info = new AdClickInfo();
                info.sourceType = sourceType;
                info.sourceId = sourceId;
                info.format = owner.request.placement.format;
                // The result of the task view check is not used, so this block does not change
                // what the listener receives.
                if (owner.incentiveManager != null) {
                    IncentiveTaskHolder pStatus = owner.incentiveManager.getCurrentTask();
                    if (pStatus != null && pStatus.taskView instanceof CountDownSkipIncentiveTaskView) {
                        CountDownSkipIncentiveTaskView pView = (CountDownSkipIncentiveTaskView) pStatus.taskView;
                        pView.isShowingTaskCompletedManualClaimUi();
                    }
                }

                owner.listener.onAdClick(info);
            }
        }

    }

    @Override
    public final void onDeeplinkResult(boolean success) {
        if (!owner.closed) {
            if (owner.offer != null && owner.offer.isClickTracked()) {
                // Here the deeplink result is dropped only when a click setting exists with a mode
                // other than 2. A missing setting falls through to the listener, which differs
                // from onClick.
                if (owner.offer.clickSetting != null && owner.offer.clickSetting.clickMode != 2) {
                    return;
                }
            }

            if (owner.listener != null) {
                owner.listener.onDeeplinkCallback(success);
            }
        }
    }

    @Override
    public final void onClickEnd() {
        // Runs even when the controller is closed, unlike the other callbacks.
        owner.endClick();
    }

    @Override
    public final void markClicked() {
        IncentiveState status = IncentiveState.getInstance();
        // The write happens under the singleton's lock, so code that synchronizes on the same lock
        // sees the update.
        synchronized (status.lock) {
            status.clicked = true;
        }
    }
}
