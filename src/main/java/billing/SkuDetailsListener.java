/*
 * Callback that receives a billing result together with the list of SKU details.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult billingResult,
                              List skuDetailsList);
}
